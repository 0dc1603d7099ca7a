/*
 * Binds scanned document rows into a RecyclerView list and tracks which rows the user has ticked.
 * Each bind fills in the name, the size and time, an icon chosen by suffix, and whether the action
 * group or the selection box shows. It then re-attaches click handlers that capture that row's
 * item. In collection mode, a tap on the box or the row toggles the item's flag and its place in
 * selectedList, and the whole list goes to OnItemSelectedListener. Otherwise a row tap reports its
 * position, and the rename, share and delete buttons call OnScanItemClickListener.
 */
package com.rallalio.filemanager.ui.doc.scan.wx;

import android.text.TextUtils;
import android.util.Log;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallalio.filemanager.R;
import com.rallalio.filemanager.bean.WXScanFileInfo;
import com.rallalio.filemanager.callback.OnScanItemClickListener;
import com.rallalio.filemanager.util.Constants;

import java.util.ArrayList;
import java.util.List;

public  class ScannedWXFileAdapter extends BaseQuickAdapter<WXScanFileInfo, BaseViewHolder> {
    private List<WXScanFileInfo>data;
    /**
     * Called without a null check from the rename, share and delete buttons, so it must be set
     * before rows can be tapped.
     */
    private OnScanItemClickListener onScanItemClickListener;
    /**
     * Receives the whole selection list on every toggle and the layout position on a plain row
     * tap; like the other listener, it must be set before any click.
     */
    private OnItemSelectedListener onItemClickListener;
    /**
     * Read at bind time to pick the row-tap handler and which of the action group or selection box
     * shows, so a change only reaches rows bound afterwards.
     */
    private boolean  isCollectionMode;
    /**
     * Items in the order they were ticked; the same List object goes to the listener on every
     * toggle, so the receiver also sees later changes and clearSelectedList.
     */
    private List<WXScanFileInfo>  selectedList=new ArrayList<>();

    public void setOnScanItemClickListener(OnScanItemClickListener onScanItemClickListener) {
        this.onScanItemClickListener = onScanItemClickListener;
    }

    public interface OnItemSelectedListener{
      void  notify(List<WXScanFileInfo> selectedList);
      void itemIsClick(int position);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Also writes the static Constants.isCollectionMode, then rebinds every row so visibility and
     * click handlers follow the new mode.
     */
    public void setIsCollectionMode(boolean isCollectionMode){
        this.isCollectionMode=isCollectionMode;
        Constants.isCollectionMode=isCollectionMode;
        notifyDataSetChanged();
    }

    /**
     * Empties the list only; the items keep their selected flags, which is why the fragment's
     * onBack pairs this with setAllIsNoSelected.
     */
    public  void clearSelectedList(){
        selectedList.clear();
    }

    public ScannedWXFileAdapter(int layoutResId, List<WXScanFileInfo> data) {
        super(layoutResId, data);
        this.data=data;
    }

    /**
     * Clears the flag on every item in the current data and redraws, without touching
     * selectedList.
     */
    public void setAllIsNoSelected(){
       for (int  i=0;i<getData().size();i++){
           getData().get(i).setSelected(false);
       }
       notifyDataSetChanged();
    }


    @Override
    protected void convert( BaseViewHolder baseViewHolder,  WXScanFileInfo scanFileInfo) {
        // Both branches set text because row views are recycled; skipping the empty case would
        // leave the previous row's name showing.
        if(!TextUtils.isEmpty(scanFileInfo.getFileName())){
            baseViewHolder.setText(R.id.fileName,scanFileInfo.getFileName());
        }else {
            baseViewHolder.setText(R.id.fileName,"");
        }
        // Size and time are shown only when both are non-empty; otherwise this view is emptied.
        if(!TextUtils.isEmpty(scanFileInfo.getFileSize())&&!TextUtils.isEmpty(scanFileInfo.getFileTime())){
            baseViewHolder.setText(R.id.fileSizeAndTime,scanFileInfo.getFileSize()+" | "+scanFileInfo.getFileTime());
        }else {
            baseViewHolder.setText(R.id.fileSizeAndTime,"");
        }
        // getSuffix() must not be null here, because a switch on a null String throws. Matching is
        // exact and case-sensitive, so "PDF" or "ppt" fall to the default zip icon.
        switch (scanFileInfo.getSuffix()){
            case "pdf":
                baseViewHolder.setImageResource(R.id.fileIcon,R.mipmap.pdf);
                break;
            case "xlsx":
            case "xls":
                baseViewHolder.setImageResource(R.id.fileIcon,R.mipmap.xls_xlsx);
                break;
            case "doc":
            case "docx":
                baseViewHolder.setImageResource(R.id.fileIcon,R.mipmap.doc_docx);
                break;
            case "txt":
                baseViewHolder.setImageResource(R.id.fileIcon,R.mipmap.txt);
                break;
            default:
                baseViewHolder.setImageResource(R.id.fileIcon,R.mipmap.icon_zip);
                break;
        }

        // Example placeholder rows never show the action group or the selection box. Collection
        // mode decides only for real rows.
        if(scanFileInfo.isExample()){
            baseViewHolder.setVisible(R.id.group,false);
            baseViewHolder.setVisible(R.id.imgSelected,false);
        }else {
            colectMode(baseViewHolder);
        }
        // The box image follows the flag even while the box is hidden, so it is already right when
        // collection mode shows it.
        if(scanFileInfo.isSelected()){
            baseViewHolder.setImageResource(R.id.imgSelected,R.mipmap.file_selected);
        }else {
            baseViewHolder.setImageResource(R.id.imgSelected,R.mipmap.file_unselected);
        }
        // Flips the flag, adds or removes the item, reports the whole list and redraws only this
        // row. Example: ticking two rows reports size 2; ticking the first again reports size 1.
        baseViewHolder.getView(R.id.imgSelected).setOnClickListener(v -> {
            if(scanFileInfo.isSelected()){
                scanFileInfo.setSelected(false);
                selectedList.remove(scanFileInfo);
            }else {
                scanFileInfo.setSelected(true);
                selectedList.add(scanFileInfo);
            }
            onItemClickListener.notify(selectedList);
            notifyItemChanged( getItemPosition(scanFileInfo));
        });
        // Handlers are replaced on every bind because each lambda captures this row's item; in
        // collection mode the whole row acts like the selection box.
        if(isCollectionMode){
            baseViewHolder.itemView.setOnClickListener(view -> {
                if(scanFileInfo.isSelected()){
                    scanFileInfo.setSelected(false);
                    selectedList.remove(scanFileInfo);
                }else {
                    scanFileInfo.setSelected(true);
                    selectedList.add(scanFileInfo);
                }
                onItemClickListener.notify(selectedList);
                notifyItemChanged( getItemPosition(scanFileInfo));
            });
        }else {
            baseViewHolder.itemView.setOnClickListener(view -> {
                Log.e("mxyang",""+baseViewHolder.getLayoutPosition());
                onItemClickListener.itemIsClick(baseViewHolder.getLayoutPosition());
            });
        }
        // Rename and delete pass the item's current index in the adapter data so the callee can
        // update that row later; share needs only the path.
        baseViewHolder.getView(R.id.imgModify).setOnClickListener(v -> {
            onScanItemClickListener.renameFile(scanFileInfo.getFileName(),scanFileInfo.getFilePath(),getItemPosition(scanFileInfo));
        });
        baseViewHolder.getView(R.id.imgShare).setOnClickListener(v -> {
            onScanItemClickListener.shareFile(scanFileInfo.getFilePath());
        });
        baseViewHolder.getView(R.id.imgDelete).setOnClickListener(v -> {
            onScanItemClickListener.deleteFile(scanFileInfo.getFilePath(),getItemPosition(scanFileInfo));
        });
    }

    private void colectMode(BaseViewHolder baseViewHolder){
        if(isCollectionMode){
            baseViewHolder.setVisible(R.id.group,false);
            baseViewHolder.setVisible(R.id.imgSelected,true);
        }else {
            baseViewHolder.setVisible(R.id.group,true);
            baseViewHolder.setVisible(R.id.imgSelected,false);
        }
    }
}
