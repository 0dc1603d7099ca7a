/*
 * Lists search results with the first occurrence of the search text in each file name drawn in
 * red, plus size and time, a type icon, and either action buttons or a selection toggle.
 * setSearchName must be called before rows are bound, because convert looks up searchName in every
 * name. Tapping a row's toggle flips the item's selected flag, updates selectedList and passes
 * that list to the OnItemSelectedListener. Rename, share and delete taps go to the
 * OnSearchItemClickListener, and rename also gets the item's uid.
 */
package com.rallalio.filemanager.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallalio.filemanager.R;
import com.rallalio.filemanager.bean.ScanFileInfo;
import com.rallalio.filemanager.callback.OnSearchItemClickListener;
import com.rallalio.filemanager.util.Constants;

import java.util.ArrayList;
import java.util.List;

public class SearchedFileAdapter extends BaseQuickAdapter<ScanFileInfo, BaseViewHolder> {

    private List<ScanFileInfo> selectedList = new ArrayList<>();
    private OnSearchItemClickListener onScanItemClickListener;
    private OnItemSelectedListener onItemClickListener;
    private boolean isCollectionMode;
    private String searchName;

    /**
     * Uses the fixed search_item layout and starts with no data; results are supplied later
     * through the base adapter.
     */
    public SearchedFileAdapter() {
        super(R.layout.search_item);
    }

    public void setOnScanItemClickListener(OnSearchItemClickListener onScanItemClickListener) {
        this.onScanItemClickListener = onScanItemClickListener;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setSearchName(String searchName) {
        this.searchName = searchName;
    }

    public void setIsCollectionMode(boolean isCollectionMode) {
        this.isCollectionMode = isCollectionMode;
        Constants.isCollectionMode = isCollectionMode;
        notifyDataSetChanged();
    }

    /**
     * Empties only the tap list. Item flags stay set until setAllIsNoSelected is called, so a full
     * reset needs both calls.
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
    protected void convert(BaseViewHolder baseViewHolder, ScanFileInfo scanFileInfo) {

        //需要高亮的关键字的颜色
        int highlightColor = 0xFFFF0000;

        // The opaque red span (ARGB 0xFFFF0000) covers only the first match found by indexOf. For
        // example, the name "plan_plan.txt" with the search "plan" gives start 0, so characters 0
        // to 3 are red.
        SpannableString spannableString = new SpannableString(scanFileInfo.getFileName());
        ForegroundColorSpan highlightSpan = new ForegroundColorSpan(highlightColor);
        int start = scanFileInfo.getFileName().indexOf(searchName);
        Log.e("searchlog", "start->" + start);
        // If the name lacks the search text, start is -1 and setSpan throws. The catch logs the
        // exception and the name is shown with no highlight.
        try {
            spannableString.setSpan(highlightSpan, start, start + searchName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            Log.e("searchlog", e.toString());
        }

        if (!TextUtils.isEmpty(scanFileInfo.getFileName())) {
            baseViewHolder.setText(R.id.fileName, spannableString);
        }

        if (!TextUtils.isEmpty(scanFileInfo.getFileSize()) && !TextUtils.isEmpty(scanFileInfo.getFileTime())) {
            baseViewHolder.setText(R.id.fileSizeAndTime, scanFileInfo.getFileSize() + " | " + scanFileInfo.getFileTime());
        }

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

        // Selection mode hides the action-button group and shows the toggle; otherwise the group
        // is shown and the toggle is hidden.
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
            // Hands over the live selectedList, then rebinds only this row so its toggle icon
            // matches the new flag.
            onItemClickListener.notify(selectedList);
            notifyItemChanged(getItemPosition(scanFileInfo));

        });

        // The position is read at tap time so it reflects earlier removals. The uid is passed with
        // the rename request alongside the name, path and position.
        baseViewHolder.getView(R.id.imgModify).setOnClickListener(v -> onScanItemClickListener.renameFile(scanFileInfo.getFileName(), scanFileInfo.getFilePath(), getItemPosition(scanFileInfo), scanFileInfo.getUid()));
        baseViewHolder.getView(R.id.imgShare).setOnClickListener(v -> onScanItemClickListener.shareFile(scanFileInfo.getFilePath()));
        baseViewHolder.getView(R.id.imgDelete).setOnClickListener(v -> {
            onScanItemClickListener.deleteFile(scanFileInfo.getFilePath(), getItemPosition(scanFileInfo));
        });
    }


    public interface OnItemSelectedListener {
        void notify(List<ScanFileInfo> list);
    }

}
