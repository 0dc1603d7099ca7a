/*
 * Binds each RecoverModel to a list row: the file name, a size-and-date line read from the file at
 * data.path, and an icon picked by the name's extension. Delete, rename and share taps on the row
 * go to the OnScanItemClickListener set through setOnScanItemClickListener, which has to be set
 * before any row is tapped.
 */
package com.rallalio.filemanager.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lannezo.recoverlibrary.model.RecoverModel;
import com.rallalio.filemanager.R;
import com.rallalio.filemanager.callback.OnScanItemClickListener;
import com.rallalio.filemanager.util.FileUtils;

import java.io.File;
import java.util.List;

public class BackUpFileAdapter extends BaseQuickAdapter<RecoverModel, BaseViewHolder> {

    private OnScanItemClickListener onScanItemClickListener;

    public BackUpFileAdapter(int layoutResId, List<RecoverModel> data) {
        super(layoutResId, data);
    }

    public void setOnScanItemClickListener(OnScanItemClickListener onScanItemClickListener) {
        this.onScanItemClickListener = onScanItemClickListener;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, RecoverModel data) {
        baseViewHolder.setText(R.id.fileName, data.name);
        baseViewHolder.setText(R.id.fileSizeAndTime, FileUtils.getFileSize(new File(data.path)) + " | " + FileUtils.getFileDate(new File(data.path)));

        // Takes the text after the last dot and lowercases it, so "Report.DOCX" gives "docx". With
        // no dot, lastIndexOf returns -1, so the whole name is used and gets the default zip icon.
        String suffix = data.name.substring(data.name.lastIndexOf(".") + 1).toLowerCase();
        switch (suffix) {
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


        // The position is looked up when the icon is tapped, not when the row is bound. It
        // therefore stays correct after earlier rows have been removed from the list.
        baseViewHolder.getView(R.id.imgDelete).setOnClickListener(v -> onScanItemClickListener.deleteFile(data.path, getItemPosition(data)));
        baseViewHolder.getView(R.id.imgModify).setOnClickListener(v -> onScanItemClickListener.renameFile(data.name, data.path, getItemPosition(data)));
        baseViewHolder.getView(R.id.imgShare).setOnClickListener(v -> onScanItemClickListener.shareFile(data.path));

    }
}
