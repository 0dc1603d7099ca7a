/*
 * Shows the documents found in two fixed external-storage folders and lets the user open, share,
 * rename, delete or collect them. loadData checks the storage permission, resets the results and
 * starts one background scan per folder. Each scan reports to mHandler on the main thread, which
 * appends the results, builds a new adapter, posts the count over EventBus and rewrites the stored
 * table. Taps come back through the adapter's two listeners. Rename and delete record clickIndex
 * first, so the dialog callbacks know which row to change. Opening and sharing check
 * SPUtils.isLogin and SPUtils.isVip before acting.
 */
package com.rallalio.filemanager.ui.doc.scan.wx;

import android.Manifest;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.lannezo.recoverlibrary.callback.ProgressCallback;
import com.lannezo.recoverlibrary.manager.RecoverManager;
import com.rallalio.filemanager.MainActivity;
import com.rallalio.filemanager.R;
import com.rallalio.filemanager.base.BaseFragment;
import com.rallalio.filemanager.bean.DeleteOrRenameCompleteEvent;
import com.rallalio.filemanager.bean.QQSelectTypeEvent;
import com.rallalio.filemanager.bean.ScanResultInfo;
import com.rallalio.filemanager.bean.WXScanFileInfo;
import com.rallalio.filemanager.bean.dao.FileDatabase;
import com.rallalio.filemanager.callback.DeleteCompleteCallback;
import com.rallalio.filemanager.callback.OnScanItemClickListener;
import com.rallalio.filemanager.callback.RenameCompleteCallback;
import com.rallalio.filemanager.config.Constant;
import com.rallalio.filemanager.dialog.DeleteDialog;
import com.rallalio.filemanager.dialog.RenameDialog;
import com.rallalio.filemanager.ui.preview.ZipPreviewActivity;
import com.rallalio.filemanager.util.Constants;
import com.rallalio.filemanager.util.FileUtils;
import com.rallalio.filemanager.util.SPUtils;
import com.rallalio.filemanager.util.ShareIntentUtil;
import com.rallalio.filemanager.util.SystemOpen;
import com.rallalio.filemanager.util.ToastUtils;
import com.rallalio.filemanager.util.WXScanFileCountUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

public class WechatScannedFragment extends BaseFragment implements  EasyPermissions.PermissionCallbacks,
        RenameCompleteCallback, DeleteCompleteCallback, ScannedWXFileAdapter.OnItemSelectedListener {
    private RecyclerView recycleView;
    private LinearLayout loadLayout;
    private TextView empty,selectedView,recoverView;
    private ScannedWXFileAdapter scannedFileAdapter;
    private Button begainScan;
    private RelativeLayout bottomLayout;
    private static final int REQUEST_CODE_EXTERNAL_STORAGE=1;
    private static final String SCAN_TYPE = "TYPE";
    private static final String SCAN_PATH = "PATH";
    public static final  int SCAN_SUCCESS=1;
    public static final  int SCAN_FAILED=2;
    private String  scanType;
    /**
     * Adapter index of the row whose rename or delete dialog is open; renameComplete and
     * deleteComplete act on it, so it must still point at that row when the dialog finishes.
     */
    private int clickIndex;
    /**
     * Kept from a share tap so dialogIsClick("share") can share the same file after the
     * one-time-use dialog.
     */
    private String  sharePath;
    /**
     * Kept from a plain row tap for dialogIsClick("open").
     */
    private int itemClickIndex;
    private boolean  isShiYong;
    private String  scanPathWeChat=Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.tencent.mm/MicroMsg/Download/";
    private String  scanPathWork= Environment.getExternalStorageDirectory().getAbsolutePath() + "/Tencent/WeixinWork/filecache/";
    /**
     * onBack resets this to true at the same time it leaves collection mode, which keeps the flag
     * and the adapter's mode in step.
     */
    private boolean isCollection=true;

    /**
     * Packs the path and type into the arguments bundle so they survive re-creation; onCreate
     * reads the type back into scanType, which tags every ScanResultInfo posted here.
     */
    public static WechatScannedFragment newInstance(String  scanPath,String  scanType) {
        WechatScannedFragment fragment = new WechatScannedFragment();
        Bundle args = new Bundle();
        args.putString(SCAN_PATH,scanPath);
        args.putString(SCAN_TYPE,scanType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            scanType=getArguments().getString(SCAN_TYPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_scanned, container, false);
        recycleView=view.findViewById(R.id.recycleView);
        loadLayout=view.findViewById(R.id.loadLayout);
        empty=view.findViewById(R.id.empty);
        selectedView=view.findViewById(R.id.selectedView);
        recoverView=view.findViewById(R.id.recoverView);
        begainScan=view.findViewById(R.id.begainScan);
        begainScan.setVisibility(View.GONE);
        bottomLayout=view.findViewById(R.id.bottomLayout);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadData();
        regToWx();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the static flag in Constants is reset here; the adapter's mode and isCollection
        // keep their values.
        Constants.isCollectionMode=false;
    }

    /**
     * Runs after every successful scan report, so the previous adapter and its selection list are
     * replaced by a fresh one bound to list.
     */
    private  void initData(List<WXScanFileInfo> list){
        scannedFileAdapter=new ScannedWXFileAdapter(R.layout.search_item,list);
        scannedFileAdapter.setOnItemSelectedListener(this);
        recycleView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        recycleView.setAdapter(scannedFileAdapter);
        // The flag flips on every tap; true means the next tap enters collection mode. recover()
        // runs on every tap and stops with a toast when nothing is selected.
        recoverView.setOnClickListener(view -> {
            if(isCollection){
                isCollection=false;
                scannedFileAdapter.setIsCollectionMode(true);
            }else {
                isCollection=true;
                scannedFileAdapter.setIsCollectionMode(false);
            }
            recover();
        });
        scannedFileAdapter.setOnScanItemClickListener(new OnScanItemClickListener() {
            @Override
            public void shareFile(String path) {
                // Without login nothing is shared and sharePath stays unset. When isVip is true
                // the file is shared at once. Otherwise the current time in seconds is compared
                // with a fixed cutoff to choose between the one-time-use dialog and the no-VIP
                // dialog.
                if(!SPUtils.isLogin(requireActivity())){
                    showLoginDialog();
                    return;
                }
                sharePath=path;
                if(SPUtils.isVip(requireActivity())){
                    ShareIntentUtil.shareOneFile(requireActivity(),path,"分享");
                   return;
                }
                if(System.currentTimeMillis()/1000<1612238408L){
                    showUseOnceDialog("share");
                }else {
                    showNoVipDialog();
                }
            }
            @Override
            public void deleteFile(String filePath, int position) {
                // The position comes from getItemPosition at tap time and is read back by
                // deleteComplete.
                clickIndex=position;
                showDeleteDialog(filePath);
            }

            @Override
            public void renameFile(String name, String path, int position) {
                // Same bookkeeping as delete, read back by renameComplete.
                clickIndex=position;
                showRenameDialog(name,path);
            }
        });
    }

    @Override
    protected void dialogIsClick(String btn) {
        super.dialogIsClick(btn);
        // "share" and "open" are the tags this class passes to showUseOnceDialog; either one marks
        // the single use as spent before acting. Other tags fall through after the base class
        // handles them.
        switch (btn){
            case  "share":
                SPUtils.setHasUseOnce(requireActivity(),true);
                ShareIntentUtil.shareOneFile(requireActivity(),sharePath,"分享");
                break;
            case  "open":
                SPUtils.setHasUseOnce(requireActivity(),true);
                openFile(itemClickIndex);
                break;
            case  "recover":
                recover();
                break;
        }
    }

    private void recover(){
        // selectedList holds whatever the adapter last reported through notify.
        if(selectedList==null||selectedList.size()==0){
            ToastUtils.show("请选择要收藏的文件");
            return;
        }
        showLoadingDialog("正在收藏...");
        // The selected items go straight to the library call; progress reports are ignored, and
        // only complete() changes the screen.
        RecoverManager.getInstance().recoverContent("recoverAudio", selectedList, new ProgressCallback() {
            @Override
            public void progress(int progress) {

            }

            @Override
            public void complete(int count) {
                dismissLoadingDialog();
                // Screen work is posted to the main-thread handler. The call to
                // MainActivity.smoothToBackUp means the host activity must be a MainActivity.
                mHandler.post(() -> {
                    ToastUtils.show("收藏成功");
                    SPUtils.setHasUseOnce(requireActivity(),true);
                    // Example: with rows A, B and C and with A and C selected, removeAll leaves B,
                    // and the count then shows 0.
                    list.removeAll(selectedList);
                    isShiYong=false;
                    // recover only gets this far after the adapter has reported a non-empty
                    // selection, so this field is that adapter's own list and clearing it empties
                    // the adapter's selection too.
                    selectedList.clear();
                    WechatScannedFragment.this.notify(selectedList);
                    scannedFileAdapter.notifyDataSetChanged();
                    ((MainActivity)requireActivity()).smoothToBackUp();
                });
            }
        });
    }

   private void showDeleteDialog( String filePath){
       DeleteDialog deleteDialog=new DeleteDialog();
       deleteDialog.setFilePath(filePath);
       deleteDialog.setDeleteCompleteCallback(this);
       // commitAllowingStateLoss does not throw if state is already saved; DeleteDialog reports
       // back through deleteComplete.
       this.getChildFragmentManager().beginTransaction().add(deleteDialog,"delete").commitAllowingStateLoss();
   }

    private void openFile(int position){
        // Example rows have no real file, so they open nothing; any exception from
        // SystemOpen.openText becomes a toast instead of a crash.
        if(!list.get(position).isExample()){
            try {
                SystemOpen.openText(list.get(position).getFilePath(),list.get(position).getFileName(),requireActivity());
            }catch (Exception e){
                ToastUtils.show("抱歉,您手机暂没有打开此文件应用");
            }
        }
    }

    private void showRenameDialog( String fileName,String filePath){
        // Names without a dot get no dialog. The dialog is given the name up to its last dot, so
        // "report.final.pdf" becomes "report.final".
        if(!fileName.contains(".")){
            return;
        }
        String fileNameNoSuffix=fileName.substring(0,fileName.lastIndexOf("."));
        RenameDialog renameDialog=new RenameDialog();
        renameDialog.setRenameCompleteCallback(this);
        renameDialog.setEditContent(fileNameNoSuffix);
        renameDialog.setFilePath(filePath);
        this.getChildFragmentManager().beginTransaction().add(renameDialog,"rename").commitAllowingStateLoss();
    }

    private void loadData(){
        // A stored refusal stops loading with a toast, while a missing WRITE_EXTERNAL_STORAGE
        // grant returns silently; the stored refusal is cleared only once the grant is present.
        if(SPUtils.isPermissionDenied(requireActivity())){
            ToastUtils.show("需要存储权限才能使用哦");
            return;
        }
        if(!EasyPermissions.hasPermissions(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)){
            return;
        }
        SPUtils.setPermissionDenied(requireActivity(),false);
        // A new scan of both folders starts from no results and no failures.
        list=new ArrayList<>();
        failCount=0;
        // Both folders are scanned on every load, the work folder's scan starting first; which one
        // reports first depends on the scanning threads.
        scanFile(scanPathWork);
        scanFile(scanPathWeChat);
    }

    /**
     * Scans both folders only if every requested permission is granted; otherwise it records the
     * refusal that loadData checks later.
     */
    private void requestPermission(){
        Log.e("mxyang","wechat");
        XXPermissions.with(requireActivity())
                .permission(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if(all){
                            SPUtils.setPermissionDenied(requireActivity(),false);
                            scanFile(scanPathWork);
                            scanFile(scanPathWeChat);
                        }else {
                            SPUtils.setPermissionDenied(requireActivity(),true);
                            ToastUtils.show("需要存储权限才能使用哦");
                        }
                    }
                });
    }

    /**
     * Counts SCAN_FAILED reports since the last loadData; at 2 the empty view shows the
     * missing-path text.
     */
    private int failCount;
    /**
     * Rows behind the adapter after each scan: results from both folders, or a single example row
     * when there are none. openFile, itemIsClick and the rename and delete callbacks index into it
     * by position.
     */
    List<WXScanFileInfo>  list=new ArrayList<>();
    /**
     * Bound to the main looper so scan threads can hand results to the UI; what is SCAN_SUCCESS
     * with a List in obj, or SCAN_FAILED.
     */
    private Handler mHandler=new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage( Message msg) {
            super.handleMessage(msg);
            // A scan that reports after the page has left has no activity to show it in.
            if(!isAdded()){
                return;
            }
            // Any report hides the loading view, even while the other folder is still being
            // scanned.
            loadLayout.setVisibility(View.GONE);
            switch (msg.what){
                case  SCAN_SUCCESS:
                    List<WXScanFileInfo> resultList= (List<WXScanFileInfo>) msg.obj;
                    // Results are appended, so the two paths add up in one list. An example row
                    // left by the other path's empty result gives way to them.
                    if(list.size()==1&&list.get(0).isExample()){
                        list.clear();
                    }
                    list.addAll(resultList);
                    // The count is posted before any example row is added, so an empty scan
                    // reports 0.
                    EventBus.getDefault().post(new ScanResultInfo(scanType,list.size()));
                    if(list==null||list.size()==0){
                        empty.setVisibility(View.VISIBLE);
                        bottomLayout.setVisibility(View.GONE);
                        // Example: the first folder reports no files, so one example row is added;
                        // the second then reports three, the example is cleared and list holds 3.
                        list.add(new WXScanFileInfo("示例文档","1kb", FileUtils.getCurrentData(),"pdf","",true));
                    }else {
                        empty.setVisibility(View.GONE);
                        bottomLayout.setVisibility(View.VISIBLE);
                    }
                    initData(list);
                    // The stored table is wiped and rewritten with the whole current list, example
                    // row included, so the filter queries in receiveSelectedEvent read the latest
                    // scan.
                    FileDatabase.getInstance(requireActivity()).getSearchDao().deleteWXTable();
                    FileDatabase.getInstance(requireActivity()).getSearchDao().insertWXFile(list);
                    break;
                case  SCAN_FAILED:
                    failCount++;
                    break;
            }
           // Both message kinds reach this check; one failure and one success still show the list
           // normally.
           if(failCount>=2) {
               empty.setVisibility(View.VISIBLE);
               empty.setText("扫描路径不存在~");
           }
        }
    };

    private void scanFile( final String scanPath){
        // Does nothing unless external storage is mounted. Each call uses its own single-thread
        // executor, shut down once its scan has run.
        if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            return;
        }
        // This touches a view before the scan starts, so scanFile must be called on the main
        // thread.
        loadLayout.setVisibility(View.VISIBLE);
        ExecutorService executorService= Executors.newSingleThreadExecutor();
        executorService.submit(()->{
            // The builder gets mHandler, so results come back as the messages handled above.
            new WXScanFileCountUtil
                    .Builder(mHandler)
                    .setFilePath(scanPath)
                    .setCategorySuffix(Constant.CATEGORY_SUFFIX)
                    .create()
                    .scanCountFile();
        });
        executorService.shutdown();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the system result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied here.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        scanFile(scanPathWork);
        scanFile(scanPathWeChat);
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void renameComplete(String fileName, String filePath) {
        // clickIndex must still be a valid index into list; only that row is redrawn.
        list.get(clickIndex).setFileName(fileName);
        list.get(clickIndex).setFilePath(filePath);
        scannedFileAdapter.notifyItemChanged(clickIndex);
    }

    @Override
    public void deleteComplete() {
        // The size check skips a clickIndex past the end; after removal the row is animated out
        // and the smaller count is posted.
        if(list!=null&&list.size()>clickIndex){
            list.remove(clickIndex);
            scannedFileAdapter.notifyItemRemoved(clickIndex);
            EventBus.getDefault().post(new ScanResultInfo(scanType,list.size()));
        }
    }
    /**
     * Replaced by the list passed to notify, so after the adapter's first report it is the
     * adapter's own selection list.
     */
    private List<WXScanFileInfo> selectedList=new ArrayList<>();

    @Override
    public void notify(List<WXScanFileInfo> selectedList) {
        this.selectedList=selectedList;
        // Switches recoverView's label between its two texts by whether anything is selected, then
        // formats the count into has_selected_file and renders it as HTML.
        if(selectedList.size()>0){
            recoverView.setText("收藏");
        }else {
            recoverView.setText("选择");
        }
        selectedView.setText(Html.fromHtml(String.format(getString(R.string.has_selected_file),selectedList.size()+"")));
    }

    @Override
    public void itemIsClick(int position) {
        if(!SPUtils.isLogin(requireActivity())){
            showLoginDialog();
            return;
        }
        itemClickIndex=position;
        // When isVip is true, zip files open in ZipPreviewActivity and everything else goes
        // through openFile; getSuffix() must not be null here.
        if(SPUtils.isVip(requireActivity())){
            if(list.get(position).getSuffix().equals("zip")){
                ZipPreviewActivity.startZipPreviewActivity(requireActivity(),list.get(position).getFilePath());
            }else {
                Log.e("mxyang",list.get(position).getSuffix());
                openFile(position);
            }
            return;
        }
        // Otherwise the same time cutoff as sharing picks the one-time-use dialog or the no-VIP
        // dialog, with itemClickIndex kept for dialogIsClick("open").
        if(System.currentTimeMillis()/1000<1612238408L){
            showUseOnceDialog("open");
        }else {
            showNoVipDialog();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveSelectedEvent( QQSelectTypeEvent selectTypeEvent) {
       ToastUtils.show(selectTypeEvent.getType());
        // Before the first scan there are no rows to replace.
        if(scannedFileAdapter==null){
            return;
        }
       List<WXScanFileInfo>  list;
       // The all-files label reads every stored row, and any other type is passed as the suffix
       // filter. Only the adapter's rows change here; the field list keeps the scan results.
       if(selectTypeEvent.getType().equals("全部")){
            list=FileDatabase.getInstance(requireActivity()).getSearchDao().getWXAllFile();
        }else {
            list= FileDatabase.getInstance(requireActivity()).getSearchDao().getWXFileByFix(selectTypeEvent.getType());
       }
        scannedFileAdapter.getData().clear();
        scannedFileAdapter.setList(list);
        scannedFileAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveRenameOrCompleteEvent( DeleteOrRenameCompleteEvent completeEvent) {
       // A rename or delete reported on the bus triggers a full rescan through loadData, which
       // also resets list and failCount.
       loadData();
    }

    /**
     * EventBus delivers any posted String here, on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(String  msg) {
        // Nothing is listed before the first scan.
        if(scannedFileAdapter==null){
            return;
        }
        // Leaves collection mode, empties the adapter's selection list and every item's flag, and
        // resets isCollection so the next tap enters the mode again. notify then restores the
        // label and shows a zero count.
        scannedFileAdapter.setIsCollectionMode(false);
        scannedFileAdapter.notifyDataSetChanged();
        scannedFileAdapter.clearSelectedList();
        isCollection=true;
        scannedFileAdapter.setAllIsNoSelected();
        selectedList.clear();
        notify(selectedList);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Same reset as onResume, so the static flag is set to false whenever the page leaves the
        // foreground.
        Constants.isCollectionMode=false;
    }
}
