/*
 * Binds scanned files to list rows and picks an icon from each file's suffix. Each row is in one
 * of two modes: normal mode shows rename, share and delete buttons, and collection mode shows a
 * selection box instead. The fragment switches the mode through setIsCollectionMode, which also
 * writes the shared Constants.isCollectionMode flag. Selection toggles update the row's selected
 * flag and the adapter's selectedList, then pass that list to OnItemSelectedListener.notify. Row
 * taps in normal mode and the three buttons go to the listeners the fragment sets, so both
 * listeners must be set before rows are tapped.
 */
package com.rallalio.filemanager.ui.doc.scan.all;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallalio.filemanager.R;
import com.rallalio.filemanager.bean.ScanFileInfo;
import com.rallalio.filemanager.callback.OnScanItemClickListener;
import com.rallalio.filemanager.util.Constants;

import java.util.ArrayList;
import java.util.List;

public class ScannedAllFileAdapter extends BaseQuickAdapter<ScanFileInfo, BaseViewHolder> {

    /**
     * Receives selection changes and plain row taps.
     */
    private OnItemSelectedListener onItemClickListener;
    private boolean isCollectionMode;
    /**
     * Rows selected through this adapter, in tap order. The same object is passed to notify each
     * time.
     */
    private List<ScanFileInfo> selectedList = new ArrayList<>();
    private OnScanItemClickListener onScanItemClickListener;
    private List<ScanFileInfo> data;

    public ScannedAllFileAdapter(int layoutResId, @Nullable List<ScanFileInfo> data) {
        super(layoutResId, data);
        this.data = data;
    }


    public void setOnScanItemClickListener(OnScanItemClickListener onItemClickListener) {
        this.onScanItemClickListener = onItemClickListener;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Rebinds every row, so visibility and click handling follow the new mode.
     */
    public void setIsCollectionMode(boolean isCollectionMode) {
        this.isCollectionMode = isCollectionMode;
        Constants.isCollectionMode = isCollectionMode;
        notifyDataSetChanged();
    }

    /**
     * Empties only the list; rows keep their selected flag until setAllIsNoSelected runs.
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

    /**
     * Listeners are set again on every bind and capture this row's item, so a recycled holder acts
     * on the item it now shows.
     */
    @Override
    protected void convert(BaseViewHolder baseViewHolder, @SuppressLint("RecyclerView") ScanFileInfo scanFileInfo) {

        if (!TextUtils.isEmpty(scanFileInfo.getFileName())) {
            baseViewHolder.setText(R.id.fileName, scanFileInfo.getFileName());
        } else {
            baseViewHolder.setText(R.id.fileName, "");
        }

        // Size and time are shown only when both are non-empty; otherwise this text is emptied.
        if (!TextUtils.isEmpty(scanFileInfo.getFileSize()) && !TextUtils.isEmpty(scanFileInfo.getFileTime())) {
            baseViewHolder.setText(R.id.fileSizeAndTime, scanFileInfo.getFileSize() + " | " + scanFileInfo.getFileTime());
        } else {
            baseViewHolder.setText(R.id.fileSizeAndTime, "");
        }

        // Any suffix not listed, zip included, gets the zip icon.
        switch (scanFileInfo.getSuffix()) {
            case "pdf":
                baseViewHolder.setImageResource(R.id.fileIcon, R.mipmap.pdf);
                break;
            case "txt":
                baseViewHolder.setImageResource(R.id.fileIcon, R.mipmap.txt);
                break;
            case "doc":
            case "docx":
                baseViewHolder.setImageResource(R.id.fileIcon, R.mipmap.doc_docx);
                break;
            case "xls":
            case "xlsx":
                baseViewHolder.setImageResource(R.id.fileIcon, R.mipmap.xls_xlsx);
                break;
            default:
                baseViewHolder.setImageResource(R.id.fileIcon, R.mipmap.icon_zip);
                break;
        }

        // Example rows never show the action group or the selection box, in either mode.
        if (scanFileInfo.isExample()){
            baseViewHolder.setVisible(R.id.group,false);
            baseViewHolder.setVisible(R.id.imgSelected,false);
        }else {
            colectMode(baseViewHolder);
        }

        if (scanFileInfo.isSelected()) {
            baseViewHolder.setImageResource(R.id.imgSelected, R.mipmap.file_selected);
        } else {
            baseViewHolder.setImageResource(R.id.imgSelected, R.mipmap.file_unselected);
        }

        // The box toggles in either mode, but in normal mode and on example rows it is hidden.
        baseViewHolder.getView(R.id.imgSelected).setOnClickListener(v -> {
            if (scanFileInfo.isSelected()) {
                scanFileInfo.setSelected(false);
                selectedList.remove(scanFileInfo);
            } else {
                scanFileInfo.setSelected(true);
                selectedList.add(scanFileInfo);
            }
            onItemClickListener.notify(selectedList);
            // getItemPosition looks the row up by its item, so the correct row is redrawn even if
            // positions have moved.
            notifyItemChanged(getItemPosition(scanFileInfo));
        });
        if (isCollectionMode) {
            // In collection mode a tap anywhere on the row does the same toggle as the box.
            baseViewHolder.itemView.setOnClickListener(v -> {
                if (scanFileInfo.isSelected()) {
                    scanFileInfo.setSelected(false);
                    selectedList.remove(scanFileInfo);
                } else {
                    scanFileInfo.setSelected(true);
                    selectedList.add(scanFileInfo);
                }
                onItemClickListener.notify(selectedList);
                notifyItemChanged(getItemPosition(scanFileInfo));
            });
        } else {
            baseViewHolder.itemView.setOnClickListener(v -> {
                Log.e("scanlog", baseViewHolder.getLayoutPosition() + "");
                // Normal mode passes the current layout position, which the fragment uses as an
                // index into its list.
                onItemClickListener.itemIsClick(baseViewHolder.getLayoutPosition());
            });
        }

        baseViewHolder.getView(R.id.imgModify).setOnClickListener(v -> {
            // Rename and delete report the item's position at tap time, and the fragment keeps it
            // for its completion callbacks.
            onScanItemClickListener.renameFile(scanFileInfo.getFileName(), scanFileInfo.getFilePath(), getItemPosition(scanFileInfo));
        });
        baseViewHolder.getView(R.id.imgShare).setOnClickListener(v -> {
            onScanItemClickListener.shareFile(scanFileInfo.getFilePath());
        });
        baseViewHolder.getView(R.id.imgDelete).setOnClickListener(v -> {
            onScanItemClickListener.deleteFile(scanFileInfo.getFilePath(), getItemPosition(scanFileInfo));
        });

    }

    /**
     * Collection mode hides the action group and shows the box; normal mode does the reverse.
     */
    private void colectMode(BaseViewHolder baseViewHolder) {
        if (isCollectionMode) {
            baseViewHolder.setVisible(R.id.group, false);
            baseViewHolder.setVisible(R.id.imgSelected, true);
        } else {
            baseViewHolder.setVisible(R.id.group, true);
            baseViewHolder.setVisible(R.id.imgSelected, false);
        }
    }

    /**
     * The fragment implements this: notify gets the current selection, and itemIsClick gets the
     * position of a normal-mode tap.
     */
    public interface OnItemSelectedListener {
        void notify(List<ScanFileInfo> selectedList);

        void itemIsClick(int position);
    }
}
