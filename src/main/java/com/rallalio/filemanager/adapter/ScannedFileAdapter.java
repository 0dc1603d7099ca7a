/*
 * Shows scanned files as rows with name, size and time, a type icon, and either per-row action
 * buttons or a selection toggle. setIsCollectionMode switches every row between those two layouts
 * and copies the mode into the static Constants.isCollectionMode. In selection mode, tapping a
 * row's toggle flips the item's selected flag, adds the item to or removes it from selectedList,
 * and hands that list to the OnItemSelectedListener. Rename, share and delete taps go to the
 * OnScanItemClickListener, and both listeners must be set before rows are tapped.
 */
package com.rallalio.filemanager.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallalio.filemanager.R;
import com.rallalio.filemanager.bean.ScanFileInfo;
import com.rallalio.filemanager.callback.OnScanItemClickListener;
import com.rallalio.filemanager.util.Constants;

import java.util.ArrayList;
import java.util.List;

public class ScannedFileAdapter extends BaseQuickAdapter<ScanFileInfo, BaseViewHolder> {

    /**
     * Holds the items the user has ticked, in tap order. It is kept apart from each item's
     * selected flag, so clearSelectedList and setAllIsNoSelected each reset only one of the two,
     * and a full reset takes both calls.
     */
    private List<ScanFileInfo> selectedList = new ArrayList<>();
    private List<ScanFileInfo> data;
    private OnScanItemClickListener onScanItemClickListener;
    private OnItemSelectedListener onItemClickListener;
    private boolean isCollectionMode;

    public ScannedFileAdapter(int layoutResId, List<ScanFileInfo> data) {
        super(layoutResId, data);
        this.data = data;
    }

    public void setOnScanItemClickListener(OnScanItemClickListener onScanItemClickListener) {
        this.onScanItemClickListener = onScanItemClickListener;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setIsCollectionMode(boolean isCollectionMode) {
        this.isCollectionMode = isCollectionMode;
        // The mode is also written to a shared static so code outside this adapter can read it.
        // notifyDataSetChanged then rebinds every row so each one shows or hides its buttons.
        Constants.isCollectionMode = isCollectionMode;
        notifyDataSetChanged();
    }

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
    protected void convert(BaseViewHolder baseViewHolder, ScanFileInfo scanFileInfo) {

        // Views are recycled, so a row with an empty name, size or time has that text emptied
        // rather than keep what the previous item bound to it left.
        if (!TextUtils.isEmpty(scanFileInfo.getFileName())) {
            baseViewHolder.setText(R.id.fileName, scanFileInfo.getFileName());
        } else {
            baseViewHolder.setText(R.id.fileName, "");
        }

        if (!TextUtils.isEmpty(scanFileInfo.getFileSize()) && !TextUtils.isEmpty(scanFileInfo.getFileTime())) {
            baseViewHolder.setText(R.id.fileSizeAndTime, scanFileInfo.getFileSize() + " | " + scanFileInfo.getFileTime());
        } else {
            baseViewHolder.setText(R.id.fileSizeAndTime, "");
        }

        // getSuffix is compared with exact string equality, so only these lower-case values get
        // their own icon. Anything else, such as "zip" or "PDF", gets the zip icon.
        switch (scanFileInfo.getSuffix()) {
            case "doc":
            case "docx":
                baseViewHolder.setImageResource(R.id.fileIcon, R.mipmap.doc_docx);
                break;
            case "xls":
            case "xlsx":
                baseViewHolder.setImageResource(R.id.fileIcon, R.mipmap.xls_xlsx);
                break;
            case "pdf":
                baseViewHolder.setImageResource(R.id.fileIcon, R.mipmap.pdf);
                break;
            case "txt":
                baseViewHolder.setImageResource(R.id.fileIcon, R.mipmap.txt);
                break;
            default:
                baseViewHolder.setImageResource(R.id.fileIcon, R.mipmap.icon_zip);
                break;
        }

        // Selection mode hides the action-button group and shows the toggle, and normal mode does
        // the reverse. A recycled row therefore never shows both.
        if (isCollectionMode) {
            baseViewHolder.setVisible(R.id.group, false);
            baseViewHolder.setVisible(R.id.imgSelected, true);
        } else {
            baseViewHolder.setVisible(R.id.group, true);
            baseViewHolder.setVisible(R.id.imgSelected, false);
        }

        if (scanFileInfo.isSelected()) {
            baseViewHolder.setImageResource(R.id.imgSelected, R.mipmap.file_selected);
        } else {
            baseViewHolder.setImageResource(R.id.imgSelected, R.mipmap.file_unselected);
        }

        baseViewHolder.getView(R.id.imgSelected).setOnClickListener(v -> {
            if (scanFileInfo.isSelected()) {
                scanFileInfo.setSelected(false);
                selectedList.remove(scanFileInfo);
            } else {
                scanFileInfo.setSelected(true);
                selectedList.add(scanFileInfo);
            }
            // The listener receives the adapter's own selectedList, not a copy, so later taps
            // change the list it holds. notifyItemChanged then rebinds just this row to swap the
            // ticked and unticked icons.
            onItemClickListener.notify(selectedList);
            notifyItemChanged(getItemPosition(scanFileInfo));

        });

        baseViewHolder.getView(R.id.imgModify).setOnClickListener(v -> onScanItemClickListener.renameFile(scanFileInfo.getFileName(), scanFileInfo.getFilePath(), getItemPosition(scanFileInfo)));
        baseViewHolder.getView(R.id.imgShare).setOnClickListener(v -> onScanItemClickListener.shareFile(scanFileInfo.getFilePath()));
        baseViewHolder.getView(R.id.imgDelete).setOnClickListener(v -> {
            onScanItemClickListener.deleteFile(scanFileInfo.getFilePath(), getItemPosition(scanFileInfo));
        });
    }


    public interface OnItemSelectedListener {
        void notify(List<ScanFileInfo> list);
    }

}
