/*
 * Shows the documents found by a background scan of one path and scan type, and lets the user
 * open, share, rename, delete or collect them. The start button checks the all-files storage
 * permission, then scanFile runs ScanFileCountUtil on a single-thread executor. The scanner
 * reports to mHandler on the main thread, which fills list, builds a ScannedAllFileAdapter and
 * stores the rows in a database table chosen by scanType. The adapter reports taps and selections
 * back through OnItemSelectedListener and OnScanItemClickListener. The fragment keeps list,
 * selectedList, clickIndex and itemClickIndex so that later dialog callbacks can find the row they
 * act on. EventBus events reset the selection, start a new scan, or reload rows from the stored
 * table filtered by suffix.
 */
package com.rallalio.filemanager.ui.doc.scan.all;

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
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.lannezo.recoverlibrary.callback.ProgressCallback;
import com.lannezo.recoverlibrary.manager.RecoverManager;
import com.rallalio.filemanager.MainActivity;
import com.rallalio.filemanager.R;
import com.rallalio.filemanager.base.BaseFragment;
import com.rallalio.filemanager.bean.DDScanFileInfo;
import com.rallalio.filemanager.bean.DeleteOrRenameCompleteEvent;
import com.rallalio.filemanager.bean.QQScanFileInfo;
import com.rallalio.filemanager.bean.QQSelectTypeEvent;
import com.rallalio.filemanager.bean.ScanFileInfo;
import com.rallalio.filemanager.bean.ScanResultInfo;
import com.rallalio.filemanager.bean.dao.FileDatabase;
import com.rallalio.filemanager.bean.dao.SearchFileDao;
import com.rallalio.filemanager.callback.DeleteCompleteCallback;
import com.rallalio.filemanager.callback.OnBackPressedInterface;
import com.rallalio.filemanager.callback.OnScanItemClickListener;
import com.rallalio.filemanager.callback.RenameCompleteCallback;
import com.rallalio.filemanager.config.Constant;
import com.rallalio.filemanager.dialog.DeleteDialog;
import com.rallalio.filemanager.dialog.PermissionDialog;
import com.rallalio.filemanager.dialog.RenameDialog;
import com.rallalio.filemanager.ui.preview.ZipPreviewActivity;
import com.rallalio.filemanager.util.FileUtils;
import com.rallalio.filemanager.util.SPUtils;
import com.rallalio.filemanager.util.ScanFileCountUtil;
import com.rallalio.filemanager.util.ShareIntentUtil;
import com.rallalio.filemanager.util.SystemOpen;
import com.rallalio.filemanager.util.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * scanType decides which table the results go to and are read from; the shown code compares it
 * with "all", "QQ" and "dd", so it must be present in the arguments before a scan reports.
 */
public class AllScannedFragment extends BaseFragment implements EasyPermissions.PermissionCallbacks,
        RenameCompleteCallback, DeleteCompleteCallback,
        ScannedAllFileAdapter .OnItemSelectedListener, OnBackPressedInterface {

    /**
     * Message.what codes that mHandler handles from the scanner: with SCAN_SUCCESS the found list
     * arrives in msg.obj, while SCAN_FAILED only shows the empty text.
     */
    public final static int SCAN_SUCCESS = 1;
    public final static int SCAN_FAILED = 2;
    private static final String SCAN_PATH = "PATH";
    private static final String SCAN_TYPE = "TYPE";
    private static final int REQUEST_CODE_EXTERNAL_STORAGE = 1;
    private String scanPath;
    private String scanType;
    private RecyclerView recycleView;
    private LinearLayout loadLayout;
    private TextView empty;
    private TextView selectedView;
    private TextView recoverView;
    private RelativeLayout bottomLayout;
    private Button beganScan;
    /**
     * Rows behind the adapter. Each SCAN_SUCCESS replaces it, and clickIndex and itemClickIndex
     * are indexes into it.
     */
    List<ScanFileInfo> list;
    private ScannedAllFileAdapter scannedFileAdapter;
    /**
     * True while collection mode is off. The recover button flips it, and the adapter's collection
     * mode is set to the opposite value; recover() sets it back to true when a collection starts.
     */
    private boolean isCollection = true;
    /**
     * Row position from the last rename or delete request, read back by renameComplete and
     * deleteComplete after the dialog finishes.
     */
    private int clickIndex;
    /**
     * Row tapped in itemIsClick, kept so that dialogIsClick("open") can open it once the
     * one-time-use dialog is confirmed.
     */
    private int itemClickIndex;
    private boolean isShiYong;
    /**
     * Path from the last share tap, kept for dialogIsClick("share").
     */
    private String sharePath;

    /**
     * Bound to the main looper, so results sent from the scan thread are applied to the views
     * here.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // A scan that reports after the page has left has no activity to show it in.
            if (!isAdded()) {
                return;
            }
            // The loading layout is hidden for both outcomes before the switch.
            loadLayout.setVisibility(View.GONE);
            switch (msg.what) {
                case SCAN_SUCCESS:
                    list = (List<ScanFileInfo>) msg.obj;
                    // The count is posted before any example row is added, so an empty scan
                    // reports 0 and not 1.
                    EventBus.getDefault().post(new ScanResultInfo(scanType,list.size()));
                    if (list == null || list.size() == 0) {
                        empty.setVisibility(View.VISIBLE);
                        bottomLayout.setVisibility(View.GONE);
                        // An empty result gets one row flagged as an example. openFile ignores it
                        // and the adapter hides its buttons and selection box.
                        list.add(new ScanFileInfo("示例文档","1kb",
                                FileUtils.getCurrentData(),"pdf","",true));
                    }else {
                        bottomLayout.setVisibility(View.VISIBLE);
                        empty.setVisibility(View.GONE);
                    }

                    // A new adapter and new listeners are built on every successful scan.
                    initData(list);
                    // Each page rewrites its own table, which receiveSelectedEvent filters later:
                    // the "all" scan the search table, the "QQ" and "dd" scans QQFile and DDFile.
                    // On an empty result the example row is written too. Any database exception
                    // is dropped, so the list stays on screen.
                    try {
                        SearchFileDao dao = FileDatabase.getInstance(requireActivity()).getSearchDao();
                        if (scanType.equals("all")) {
                            dao.deleteAllTable();
                            dao.insertFile(list);
                        } else if (scanType.equals("QQ")) {
                            List<QQScanFileInfo> qqList = new ArrayList<>();
                            for (ScanFileInfo info : list) {
                                qqList.add(new QQScanFileInfo(info.getFileName(), info.getFileSize(), info.getFileTime(), info.getSuffix(), info.getFilePath(), info.isExample()));
                            }
                            dao.deleteQQTable();
                            dao.insertQQFile(qqList);
                        } else if (scanType.equals("dd")) {
                            List<DDScanFileInfo> ddList = new ArrayList<>();
                            for (ScanFileInfo info : list) {
                                ddList.add(new DDScanFileInfo(info.getFileName(), info.getFileSize(), info.getFileTime(), info.getSuffix(), info.getFilePath(), info.isExample()));
                            }
                            dao.deleteDDTable();
                            dao.insertDDFile(ddList);
                        }
                    } catch (Exception e) {

                    }
                    break;
                case SCAN_FAILED:
                    empty.setVisibility(View.VISIBLE);
                    empty.setText("扫描路径不存在~");
                    break;
            }
        }
    };
    /**
     * The adapter's current selection, handed over through notify(); recover() sends these rows
     * and then removes them from list.
     */
    private List<ScanFileInfo> selectedList = new ArrayList<>();


    public AllScannedFragment() {
    }

    /**
     * Packs the path and type into the arguments, which onCreate reads back.
     */
    public static AllScannedFragment newInstance(String scanPath, String type) {
        AllScannedFragment fragment = new AllScannedFragment();
        Bundle args = new Bundle();
        args.putString(SCAN_PATH, scanPath);
        args.putString(SCAN_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            scanPath = getArguments().getString(SCAN_PATH);
            scanType = getArguments().getString(SCAN_TYPE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_scanned, container, false);
        recycleView = view.findViewById(R.id.recycleView);
        loadLayout = view.findViewById(R.id.loadLayout);
        empty = view.findViewById(R.id.empty);
        selectedView = view.findViewById(R.id.selectedView);
        recoverView = view.findViewById(R.id.recoverView);
        bottomLayout = view.findViewById(R.id.bottomLayout);
        beganScan = view.findViewById(R.id.begainScan);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.e("scanlog", "onViewCreated");
        // The permission dialog is shown first only when all-files access is not yet granted;
        // either way the scan itself starts from requestPermission.
        beganScan.setOnClickListener(v -> {
            if (!XXPermissions.isGranted(requireActivity(), Permission.MANAGE_EXTERNAL_STORAGE)) {
                needPermissionDialog();
            } else {
                requestPermission();
            }
        });
        regToWx();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("scanlog", "onResume");
    }

    /**
     * Example rows are skipped. Any exception from SystemOpen, such as no app for the file type,
     * is turned into a toast.
     */
    private void openFile(int position) {
        if (!list.get(position).isExample()){
            try {
                SystemOpen.openText(list.get(position).getFilePath(),list.get(position).getFileName(),requireActivity());
            } catch (Exception e) {
                ToastUtils.show("抱歉,您手机暂没有打开此文件应用");
            }
        }
    }

    private void initData(List<ScanFileInfo> list) {
        scannedFileAdapter = new ScannedAllFileAdapter(R.layout.search_item, list);
        recycleView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        recycleView.setAdapter(scannedFileAdapter);
        scannedFileAdapter.setOnItemSelectedListener(this);
        // Toggles the mode and then calls recover(). On the first tap nothing is selected, so
        // recover only shows the choose-files toast. A second tap with rows selected turns the
        // mode off and collects them.
        recoverView.setOnClickListener(v -> {
            if (isCollection) {
                isCollection = false;
                scannedFileAdapter.setIsCollectionMode(true);
            } else {
                isCollection = true;
                scannedFileAdapter.setIsCollectionMode(false);
            }
            recover();
        });
        scannedFileAdapter.setOnScanItemClickListener(new OnScanItemClickListener() {
            @Override
            public void shareFile(String path) {
                // Login is required. VIP users share at once; other users see the one-time-use
                // dialog before a fixed seconds value and the VIP dialog after it.
                if (!SPUtils.isLogin(requireActivity())){
                    showLoginDialog();
                    return;
                }
                sharePath = path;
                if (SPUtils.isVip(requireActivity())){
                    ShareIntentUtil.shareOneFile(requireActivity(), path,"分享");
                }else {
                    if (System.currentTimeMillis()/1000 < 1612238408) {
                        showUseOnceDialog("share");
                    }else {
                        showNoVipDialog();
                    }
                }

            }

            @Override
            public void deleteFile(String filePath, int position) {
                // The position is kept because deleteComplete runs later, once the dialog reports.
                clickIndex = position;
                showDeleteDialog(filePath);
            }

            @Override
            public void renameFile(String name, String path, int position) {
                // The position is kept for renameComplete, which runs after the dialog reports.
                clickIndex = position;
                showRenameDialog(name, path);
            }
        });
    }

    /**
     * Runs when the one-time-use dialog is confirmed, and carries on the action that opened it,
     * using the saved itemClickIndex or sharePath. The "open" and "share" cases also record that
     * the one-time use has been taken.
     */
    @Override
    protected void dialogIsClick(String type) {
        super.dialogIsClick(type);
        isShiYong = true;
        switch (type){
            case "open":
                SPUtils.setHasUseOnce(requireActivity(), true);
                openFile(itemClickIndex);
                break;
            case "recover":
                recover();
                break;
            case "share":
                SPUtils.setHasUseOnce(requireActivity(), true);
                ShareIntentUtil.shareOneFile(requireActivity(), sharePath,"分享");
                break;
            default:
                break;
        }
    }

    /**
     * Sends selectedList to RecoverManager under the "recoverAudio" key. The UI changes in
     * complete() are posted through mHandler, so they run on the main thread whichever thread
     * calls complete.
     */
    private void recover() {
        Log.e("scanlog", "4444444444444444");
        if (selectedList != null && selectedList.size() != 0) {
            isCollection = true;
            showLoadingDialog("正在收藏...");
            RecoverManager.getInstance().recoverContent("recoverAudio", selectedList, new ProgressCallback() {
                @Override
                public void progress(int num) {
                }

                @Override
                public void complete(int num) {
                    dismissLoadingDialog();
                    mHandler.post(() -> {
                        ToastUtils.show("收藏成功");
                        SPUtils.setHasUseOnce(requireActivity(), true);
                        isShiYong = false;
                        // Collected rows leave list. Then the selection is cleared and notify()
                        // resets the button text and the count to zero.
                        list.removeAll(selectedList);
                        scannedFileAdapter.setIsCollectionMode(false);
                        isCollection = true;
                        selectedList.clear();
                        AllScannedFragment.this.notify(selectedList);
                        scannedFileAdapter.notifyDataSetChanged();
                        ((MainActivity)requireActivity()).smoothToBackUp();
                    });
                }
            });
        } else {
            ToastUtils.show("请选择要收藏的文件");
        }

    }

    /**
     * commitAllowingStateLoss lets the dialog be added even after the fragment's state was saved,
     * where a plain commit would throw.
     */
    private void showDeleteDialog(String filePath) {
        DeleteDialog deleteDialog = new DeleteDialog();
        deleteDialog.setFilePath(filePath);
        deleteDialog.setDeleteCompleteCallback(this);
        getChildFragmentManager().beginTransaction().add(deleteDialog, "delete").commitAllowingStateLoss();
    }

    private void showRenameDialog(String name, String path) {
        // Names without a dot get no dialog. For other names the part from the last dot on is
        // dropped, so "report.v2.pdf" pre-fills "report.v2".
        if (name.contains(".")) {
            String prefix = name.substring(0, name.lastIndexOf("."));
            RenameDialog renameDialog = new RenameDialog();
            renameDialog.setRenameCompleteCallback(this);
            renameDialog.setEditContent(prefix);
            renameDialog.setFilePath(path);
            getChildFragmentManager().beginTransaction().add(renameDialog, "rename").commitAllowingStateLoss();
        }
    }

    /**
     * Clears the stored denied flag and scans again without checking the permission.
     */
    private void loadData() {
        Log.e("scanlog", "all");
        SPUtils.setPermissionDenied(requireActivity(), false);
        scanFile();
    }

    private void needPermissionDialog() {
        PermissionDialog permissionDialog = new PermissionDialog();
        // Confirming the explanation dialog goes on to the real permission request.
        permissionDialog.setDeleteCompleteCallback(AllScannedFragment.this::requestPermission);
        permissionDialog.show(getParentFragmentManager(), "");
    }

    private void requestPermission() {
        // Once a denial has been stored, no new system request is made until loadData clears the
        // flag; the user is told to grant access in settings.
        if (SPUtils.isPermissionDenied(requireActivity())) {
            ToastUtils.show("请手动设置，同意存储权限");
            return;
        }
        XXPermissions.with(requireActivity())
                .permission(Permission.MANAGE_EXTERNAL_STORAGE)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // The scan starts only when every requested permission is granted.
                        if (all) {
                            SPUtils.setPermissionDenied(requireActivity(), false);
                            scanFile();
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                        OnPermissionCallback.super.onDenied(permissions, doNotAskAgain);
                        SPUtils.setPermissionDenied(requireActivity(), true);
                        ToastUtils.show("需要存储权限才能使用哦");
                    }
                });
    }

    private void scanFile() {
        // Without mounted external storage the call returns with no message, so the start button
        // stays visible.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return;
        }
        loadLayout.setVisibility(View.VISIBLE);
        beganScan.setVisibility(View.GONE);

        // A new single-thread executor is created on every call and shut down once its scan has
        // run. The scanner reports back through mHandler with SCAN_SUCCESS or SCAN_FAILED.
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        executorService.submit(() -> {
            new ScanFileCountUtil.Builder(mHandler)
                    .setFilePath(scanPath)
                    .setScanType(scanType)
                    .setCategorySuffix(Constant.CATEGORY_SUFFIX)
                    .create()
                    .scanCountFile();
        });
        executorService.shutdown();
    }

    /**
     * Hands system permission results to EasyPermissions, which then calls onPermissionsGranted or
     * onPermissionsDenied below.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        scanFile();

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // The app settings dialog is shown only when write storage access is permanently denied.
        if (EasyPermissions.somePermissionPermanentlyDenied(this,
                Collections.singletonList(Manifest.permission.WRITE_EXTERNAL_STORAGE))) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }


    @Override
    public void renameComplete(String fileName, String filePath) {
        // Uses clickIndex from renameFile; that row must still be in list at the same position.
        list.get(clickIndex).setFileName(fileName);
        list.get(clickIndex).setFilePath(filePath);
        scannedFileAdapter.notifyItemChanged(clickIndex);
    }

    @Override
    public void deleteComplete() {
        // The bounds check skips removal if the list has shrunk to clickIndex or below. The new
        // count is posted so listeners see the smaller total.
        if (list != null && list.size() > clickIndex) {
            list.remove(clickIndex);
            scannedFileAdapter.notifyItemRemoved(clickIndex);
            EventBus.getDefault().post(new ScanResultInfo(scanType,list.size()));
        }
        if (list == null || list.size() == 0) {
            empty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The adapter passes its own selectedList on each change, so after this call both classes hold
     * the same list object. Clearing it here also clears the adapter's selection.
     */
    @Override
    public void notify(List<ScanFileInfo> list) {
        this.selectedList = list;
        if (list.size() > 0) {
            recoverView.setText("收藏");
        } else {
            recoverView.setText("选择");
        }
        // The count is put into the has_selected_file string, which is then read as HTML.
        selectedView.setText(Html.fromHtml(String.format(getString(R.string.has_selected_file), "" + selectedList.size())));
    }

    /**
     * Login comes first. VIP users open zip files in ZipPreviewActivity and other types through
     * openFile; other users get the same one-time-use or VIP dialog as sharing.
     */
    @Override
    public void itemIsClick(int position) {
        if (!SPUtils.isLogin(requireActivity())){
            showLoginDialog();
            return;
        }
        itemClickIndex = position;
        if (SPUtils.isVip(requireActivity())){
            if (list.get(position).getSuffix().equals("zip")){
                ZipPreviewActivity.startZipPreviewActivity(requireActivity(),list.get(position).getFilePath());
            }else {
                Log.e("scanlog", list.get(position).getSuffix());
                openFile(position);
            }
        }else {
            if (System.currentTimeMillis()/1000 < 1612238408) {
                showUseOnceDialog("open");
            }else {
                showNoVipDialog();
            }
        }
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Any String event leaves collection mode and clears the selection, both the adapter's flags
     * and the shared list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(String back) {
        // Nothing is listed before the first scan.
        if (scannedFileAdapter == null) {
            return;
        }
        scannedFileAdapter.notifyDataSetChanged();
        scannedFileAdapter.setIsCollectionMode(false);
        scannedFileAdapter.clearSelectedList();
        isCollection = true;
        scannedFileAdapter.setAllIsNoSelected();
        selectedList.clear();
        notify(selectedList);
    }

    /**
     * A delete or rename reported elsewhere triggers a full new scan.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveRenameOrCompleteEvent(DeleteOrRenameCompleteEvent event){
        loadData();
    }
    /**
     * The event type is either "全部" or a suffix, and rows are read back from the table that this
     * page's last scan filled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveSelectedEvent(QQSelectTypeEvent event){
        ToastUtils.show(event.getType());
        // Before the first scan there are no rows to replace.
        if (scannedFileAdapter == null) {
            return;
        }
        List<ScanFileInfo> list;
        // Reads the table that this page's scan wrote. "全部" returns every row of it; any other
        // type filters by suffix.
        SearchFileDao dao = FileDatabase.getInstance(requireActivity()).getSearchDao();
        if (scanType.equals("QQ")) {
            // Copying into a new ArrayList widens the QQ rows to a ScanFileInfo list.
            list = new ArrayList<>(event.getType().equals("全部") ? dao.getQQAllFile() : dao.getQQFileByFix(event.getType()));
        } else if (scanType.equals("dd")) {
            list = new ArrayList<>(event.getType().equals("全部") ? dao.getDDAllFile() : dao.getDDFileByFix(event.getType()));
        } else if (event.getType().equals("全部")){
            list = dao.getAllFile(scanType);
        }else {
            list = dao.getAllFileByFix(event.getType(),scanType);
        }
        // The old rows are cleared before setList puts in the filtered ones.
        scannedFileAdapter.getData().clear();
        scannedFileAdapter.setList(list);
        scannedFileAdapter.notifyDataSetChanged();
    }
}
