/*
 * Binds scanned document rows: name, "size | time", an icon chosen by suffix, and either an action
 * group (rename, share, delete) or a selection box. Each tick updates its own selectedList and
 * passes that same list to the OnItemSelectedListener. The action buttons send path and position
 * to the OnScanItemClickListener. setIsCollectionMode switches between the two row layouts and
 * also writes the static flag in Constants.
 */
package com.rallalio.filemanager.ui.doc.scan.dd;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallalio.filemanager.R;
import com.rallalio.filemanager.bean.DDScanFileInfo;
import com.rallalio.filemanager.callback.OnScanItemClickListener;
import com.rallalio.filemanager.util.Constants;

import java.util.ArrayList;
import java.util.List;

public class ScannedDDFileAdapter extends BaseQuickAdapter<DDScanFileInfo, BaseViewHolder> {

    private boolean isCollectionMode;
    private OnItemSelectedListener onItemClickListener;
    private OnScanItemClickListener onScanItemClickListener;
    private List<DDScanFileInfo> data;
    /**
     * This object itself is passed to the listener on every tick, so the listener ends up holding
     * the same list.
     */
    private List<DDScanFileInfo> selectedList = new ArrayList<>();

    public ScannedDDFileAdapter(int layoutResId, @Nullable List<DDScanFileInfo> data) {
        super(layoutResId, data);
        this.data = data;

    }

    public void setOnScanItemClickListener(OnScanItemClickListener onScanItemClickListener) {
        this.onScanItemClickListener = onScanItemClickListener;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Rebinds every row so each one picks up the new layout through colectMode.
     */
    public void setIsCollectionMode(boolean isCollectionMode) {
        this.isCollectionMode = isCollectionMode;
        Constants.isCollectionMode = isCollectionMode;
        notifyDataSetChanged();

    }

    /**
     * Empties only the list; setAllIsNoSelected must also run so that the rows drop their ticked
     * state.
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
    protected void convert(@NonNull BaseViewHolder baseViewHolder, DDScanFileInfo scanFileInfo) {
        if (!TextUtils.isEmpty(scanFileInfo.getFileName())) {
            baseViewHolder.setText(R.id.fileName, scanFileInfo.getFileName());
        } else {
            baseViewHolder.setText(R.id.fileName, "");
        }
        // The size and time line is shown only when both values are present, else emptied.
        if (!TextUtils.isEmpty(scanFileInfo.getFileSize()) && !TextUtils.isEmpty(scanFileInfo.getFileTime())) {
            baseViewHolder.setText(R.id.fileSizeAndTime, scanFileInfo.getFileSize() + " | " + scanFileInfo.getFileTime());
        } else {
            baseViewHolder.setText(R.id.fileSizeAndTime, "");
        }
        //显示文件类型图标
        switch (scanFileInfo.getSuffix()) {
            case "doc":
            case "docx": {
                baseViewHolder.setImageResource(R.id.fileIcon, R.mipmap.doc_docx);
            }
            break;
            case "txt": {
                baseViewHolder.setImageResource(R.id.fileIcon, R.mipmap.txt);
            }
            break;
            case "pdf": {
                baseViewHolder.setImageResource(R.id.fileIcon, R.mipmap.pdf);
            }
            break;
            case "xls":
            case "xlsx": {
                baseViewHolder.setImageResource(R.id.fileIcon, R.mipmap.xls_xlsx);
            }
            break;
            default: {
                baseViewHolder.setImageResource(R.id.fileIcon, R.mipmap.icon_zip);
            }
        }

        // Sample rows never show the action group or the selection box, in either mode.
        if (scanFileInfo.isExample()) {
            baseViewHolder.setVisible(R.id.group, false);
            baseViewHolder.setVisible(R.id.imgSelected, false);
        } else {
            colectMode(baseViewHolder);
        }

        // The tick image is set on every bind because row views are reused, even while the box is
        // hidden.
        if (scanFileInfo.isSelected()) {
            baseViewHolder.setImageResource(R.id.imgSelected, R.mipmap.file_selected);
        } else {
            baseViewHolder.setImageResource(R.id.imgSelected, R.mipmap.file_unselected);
        }

        // The listener is set again on each bind and captures this row's item. A tap flips the
        // selected flag, adds or removes the item, reports the whole list, then redraws just this
        // row.
        baseViewHolder.getView(R.id.imgSelected).setOnClickListener(v -> {
            if (scanFileInfo.isSelected()) {
                scanFileInfo.setSelected(false);
                selectedList.remove(scanFileInfo);
            } else {
                scanFileInfo.setSelected(true);
                selectedList.add(scanFileInfo);
            }
            // The selection listener must be set before any box is tapped.
            onItemClickListener.notify(selectedList);
            notifyItemChanged(getItemPosition(scanFileInfo));
        });


        // Positions are looked up at click time through getItemPosition, so they reflect any rows
        // removed since binding.
        baseViewHolder.getView(R.id.imgModify).setOnClickListener(v -> onScanItemClickListener.renameFile(scanFileInfo.getFileName(), scanFileInfo.getFilePath(), getItemPosition(scanFileInfo)));
        baseViewHolder.getView(R.id.imgShare).setOnClickListener(v -> onScanItemClickListener.shareFile(scanFileInfo.getFilePath()));
        baseViewHolder.getView(R.id.imgDelete).setOnClickListener(v -> onScanItemClickListener.deleteFile(scanFileInfo.getFilePath(), getItemPosition(scanFileInfo)));
    }

    private void colectMode(BaseViewHolder baseViewHolder) {
        // In selection mode the box replaces the action group; otherwise the actions show and the
        // box is hidden.
        if (isCollectionMode) {
            baseViewHolder.setVisible(R.id.group, false);
            baseViewHolder.setVisible(R.id.imgSelected, true);
        } else {
            baseViewHolder.setVisible(R.id.group, true);
            baseViewHolder.setVisible(R.id.imgSelected, false);
        }
    }

    public interface OnItemSelectedListener {
        void notify(List<DDScanFileInfo> list);
    }
}
