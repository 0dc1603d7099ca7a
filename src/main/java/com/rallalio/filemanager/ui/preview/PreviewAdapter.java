/*
 * Shows each File in a row of the preview_item layout with its name, path, an icon and either its
 * modification date or its size. Directories get a folder icon, while files get a Glide thumbnail
 * or a fixed icon chosen by suffix. The delete, share, rename and row-tap clicks go to one
 * MyItemClickInterface set from outside; until it is set, clicks do nothing. updateFileList
 * replaces the whole list or shows an empty view, and removeItem drops one row by index.
 */
package com.rallalio.filemanager.ui.preview;

import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lannezo.recoverlibrary.util.FileUtils;
import com.rallalio.filemanager.R;
import com.rallalio.filemanager.callback.RenameAndDeleteCallBack;

import java.io.File;
import java.util.ArrayList;

public class PreviewAdapter extends BaseQuickAdapter<File, BaseViewHolder> {

    /**
     * Every click handler checks this for null, so taps before setMyItemClickInterface are ignored
     * rather than failing.
     */
    private MyItemClickInterface myItemClickInterface;
    private RenameAndDeleteCallBack renameAndDeleteCallBack;

    /**
     * Rows are inflated from preview_item; convert fills each one when it is bound.
     */
    public PreviewAdapter() {
        super(R.layout.preview_item);
    }

    public void setRenameAndDeleteCallBack(RenameAndDeleteCallBack renameAndDeleteCallBack) {
        this.renameAndDeleteCallBack = renameAndDeleteCallBack;
    }

    public void setMyItemClickInterface(MyItemClickInterface myItemClickInterface) {
        this.myItemClickInterface = myItemClickInterface;
    }

    @Override
    protected void convert(BaseViewHolder helper, File file) {

        Log.e("mxyang", file.getName() + "");
        helper.setText(R.id.fileName, file.getName() + "");
        // A recycled row drops the thumbnail request of the file it showed before.
        Glide.with(getContext()).clear((ImageView) helper.getView(R.id.imgIcon));
        // Directories show their modification date in the fileSize view, since only files get a
        // size.
        if (file.isDirectory()) {
            helper.setImageResource(R.id.imgIcon, R.mipmap.ic_folder);
            helper.setText(R.id.fileSize, "修改日期" + FileUtils.getFileDate(file) + "");
        } else {//是文件
            Log.e("mxyang", file.getName() + "");
            // The cases are lowercase literals with a leading dot, so a suffix of ".docx" selects
            // doc_docx and ".xlsx" selects xls_xlsx.
            switch (FileUtils.getFileSuffix(file.getName())) {
                case ".jpg":
                case ".mp4":
                case ".png":
                    // The placeholder stays in the icon view until Glide has decoded the file from
                    // its path.
                    Glide.with(getContext()).load(file.getPath()).placeholder(R.mipmap.img_placeholder).into((ImageView) helper.getView(R.id.imgIcon));
                    break;
                case ".pdf":

                    helper.setImageResource(R.id.imgIcon, R.mipmap.pdf);

                    break;
                case ".apk":
                    helper.setImageResource(R.id.imgIcon, R.mipmap.apk);
                    break;
                case ".doc":
                case ".docx":
                    helper.setImageResource(R.id.imgIcon, R.mipmap.doc_docx);

                    break;
                case ".xls":
                case ".xlsx":
                    helper.setImageResource(R.id.imgIcon, R.mipmap.xls_xlsx);
                    break;
                case ".txt":
                    helper.setImageResource(R.id.imgIcon, R.mipmap.txt);
                    break;
                // Any suffix not listed above, including one that matches no case, falls back to
                // the unknown icon.
                default:
                    helper.setImageResource(R.id.imgIcon, R.mipmap.unknown);
            }
            helper.setText(R.id.fileSize, "文件大小" + FileUtils.getFileSize(file));
        }
        helper.setText(R.id.filePath, file.getPath() + "");
        // Listeners are set again on every bind, so a recycled row acts on the file it now shows.
        // The position is looked up in the data at click time rather than captured at bind time,
        // so it stays current after other rows are removed.
        helper.getView(R.id.imgDelete).setOnClickListener(v -> {
            if (myItemClickInterface != null) {
                myItemClickInterface.deleteIsClick(file.getPath(), getItemPosition(file));
            }
        });
        helper.getView(R.id.itemLayout).setOnClickListener(v -> {
            if (myItemClickInterface != null) {
                myItemClickInterface.myItemClick(getItemPosition(file));
            }
        });
        helper.getView(R.id.imgShare).setOnClickListener(v -> {
            if (myItemClickInterface != null) {
                myItemClickInterface.shareFile(file.getPath());
            }
        });
        helper.getView(R.id.imgModify).setOnClickListener(v -> {
            if (myItemClickInterface != null) {
                myItemClickInterface.renameFile(file, getItemPosition(file));
            }
        });
    }

    /**
     * 更新文件列表
     */
    public void updateFileList(ArrayList<File> files) {
        Log.e("mxyang", files.size() + "");
        // A non-empty list replaces the data through setList. An empty one clears the current data
        // and shows empty_view instead of leaving the old rows.
        if (files.size() > 0) {
            setList(files);
        } else {
            getData().clear();
            setEmptyView(R.layout.empty_view);
        }
        // Redraws every row, whichever branch ran.
        notifyDataSetChanged();
    }

    /**
     * The position must be inside the current data, or List.remove throws
     * IndexOutOfBoundsException.
     */
    public void removeItem(int position) {
        getData().remove(position);
        notifyDataSetChanged();
    }

    //自定义item点击事件
    public interface MyItemClickInterface {
        /**
         * 删除
         *
         * @param path     路径
         * @param position 位置
         */
        void deleteIsClick(String path, int position);

        /**
         * 分享单个文件
         *
         * @param path
         */
        void shareFile(String path);

        /**
         * 修改文件
         *
         * @param position
         */
        void renameFile(File file, int position);

        /**
         * item点击事件
         *
         * @param position 位置
         */
        void myItemClick(int position);
    }


}
