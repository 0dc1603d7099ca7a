/*
 * Binds scanned document rows into a BaseQuickAdapter list, choosing an icon from each row's
 * suffix. A row has two modes: normal mode shows the rename, share and delete group, and
 * collection mode shows a selection box instead. Tapping the box toggles the item's selected flag
 * and its membership in selectedList, then passes the whole list to OnItemSelectedListener. The
 * row buttons go to OnScanItemClickListener with the file path and the row's current position.
 * Both listeners must be set before a row is tapped.
 */
package com.rallalio.filemanager.ui.doc.scan.qq;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallalio.filemanager.R;
import com.rallalio.filemanager.bean.QQScanFileInfo;
import com.rallalio.filemanager.callback.OnScanItemClickListener;
import com.rallalio.filemanager.util.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * desc   : 扫描到的文件适配器
 */
public class ScannedQQFileAdapter extends BaseQuickAdapter<QQScanFileInfo, BaseViewHolder> {

    private OnScanItemClickListener onScanItemClickListener;
    private OnItemSelectedListener onItemClickListener;
    private boolean isCollectionMode;
    private List<QQScanFileInfo> data;

    public ScannedQQFileAdapter(int layoutResId, @Nullable List<QQScanFileInfo> data) {
        super(layoutResId, data);
        this.data = data;
    }

    public void setOnScanItemClickListener(OnScanItemClickListener onScanItemClickListener) {
        this.onScanItemClickListener = onScanItemClickListener;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener itemClickListener) {
        this.onItemClickListener = itemClickListener;
    }

    /**
     * The mode is mirrored into the global Constants.isCollectionMode, and every row is rebound so
     * its buttons and selection box swap visibility.
     */
    public void setIsCollectionMode(boolean isCollectionMode) {
        this.isCollectionMode = isCollectionMode;
        Constants.isCollectionMode = isCollectionMode;
        notifyDataSetChanged();
    }

    /**
     * Only empties the list; the items' selected flags stay set until setAllIsNoSelected runs, and
     * onBack calls both.
     */
    public void clearSelectedList() {
        selectedList.clear();
    }

    public void setAllIsNoSelected() {
        for (int i = 0; i < getData().size(); i++) {
            getData().get(i).setSelected(false);
        }
        notifyDataSetChanged();
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, QQScanFileInfo item) {
        // Empty values leave the text empty, so a recycled row shows nothing of its last binding.
        if (!TextUtils.isEmpty(item.getFileName()))
            helper.setText(R.id.fileName, item.getFileName());
        else
            helper.setText(R.id.fileName, "");
        if (!TextUtils.isEmpty(item.getFileSize()) && !TextUtils.isEmpty(item.getFileTime()))
            helper.setText(R.id.fileSizeAndTime, item.getFileSize() + " | " + item.getFileTime());
        else
            helper.setText(R.id.fileSizeAndTime, "");
        // Suffixes must match exactly, so "PDF" or any suffix not listed gets the zip icon.
        switch (item.getSuffix()) {
            case "doc":
            case "docx":
                helper.setImageResource(R.id.fileIcon, R.mipmap.doc_docx);
                break;
            case "pdf":
                helper.setImageResource(R.id.fileIcon, R.mipmap.pdf);
                break;
            case "xls":
            case "xlsx":
                helper.setImageResource(R.id.fileIcon, R.mipmap.xls_xlsx);
                break;
            case "txt":
                helper.setImageResource(R.id.fileIcon, R.mipmap.txt);
                break;
            default:
                helper.setImageResource(R.id.fileIcon, R.mipmap.icon_zip);
                break;
        }
        // Example rows never show the action group or the selection box, whatever the mode.
        if (item.isExample()) {
            helper.setVisible(R.id.group, false);
            helper.setVisible(R.id.imgSelected, false);
        } else {
            colectMode(helper);
        }
        // The selection icon is set even while the box is hidden, so it shows the right state as
        // soon as collection mode turns on.
        if (item.isSelected()) {
            helper.setImageResource(R.id.imgSelected, R.mipmap.file_selected);
        } else {
            helper.setImageResource(R.id.imgSelected, R.mipmap.file_unselected);
        }
        // Tapping a selected row unselects it and removes it from selectedList, so the listener
        // receives one entry fewer; tapping an unselected row adds it.
        helper.getView(R.id.imgSelected).setOnClickListener(view -> {
            if (item.isSelected()) {
                item.setSelected(false);
                selectedList.remove(item);
            } else {
                item.setSelected(true);
                selectedList.add(item);
            }
            onItemClickListener.notify(selectedList);
            notifyItemChanged(getItemPosition(item));
        });
        // Positions are looked up when a button is tapped rather than at bind time, so they stay
        // correct after earlier rows have been removed.
        helper.getView(R.id.imgModify).setOnClickListener(view ->
                onScanItemClickListener.renameFile(item.getFileName(), item.getFilePath(), getItemPosition(item)));
        helper.getView(R.id.imgShare).setOnClickListener(view ->
                onScanItemClickListener.shareFile(item.getFilePath()));
        // The fragment hands the file path to DeleteDialog.setFilePath.
        helper.getView(R.id.imgDelete).setOnClickListener(view ->
                onScanItemClickListener.deleteFile(item.getFilePath(), getItemPosition(item)));
    }

    private void colectMode(BaseViewHolder helper) {
        if (isCollectionMode) {
            helper.setVisible(R.id.group, false);
            helper.setVisible(R.id.imgSelected, true);
        } else {
            helper.setVisible(R.id.group, true);
            helper.setVisible(R.id.imgSelected, false);
        }
    }

    /**
     * The same list object is passed to the fragment through notify, so the fragment's selection
     * and this one stay the same list.
     */
    private List<QQScanFileInfo> selectedList = new ArrayList<>();

    /**
     * Receives the full current selection after each toggle of a selection box.
     */
    public interface OnItemSelectedListener {
        void notify(List<QQScanFileInfo> selectedList);
    }
}
