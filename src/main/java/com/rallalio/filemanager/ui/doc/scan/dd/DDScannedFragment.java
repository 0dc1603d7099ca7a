/*
 * Scans a directory for document files in the background, lists them, and lets the user open,
 * share, rename, delete or collect them. onViewCreated calls loadData, which checks storage
 * permission and then calls scanFile; DDScanFileCountUtil runs on a one-off executor and reports
 * back through mHandler. On success the handler builds the adapter in initData and copies the rows
 * into the DD table of FileDatabase, which receiveSelectedEvent later reads to filter by type. The
 * field list holds the rows, clickIndex carries a row position from a click to the dialog
 * callback, and selectedList is taken from the adapter through notify.
 */
package com.rallalio.filemanager.ui.doc.scan.dd;

import android.Manifest;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.permissionx.guolindev.PermissionX;
import com.lannezo.recoverlibrary.callback.ProgressCallback;
import com.lannezo.recoverlibrary.manager.RecoverManager;
import com.rallalio.filemanager.MainActivity;
import com.rallalio.filemanager.R;
import com.rallalio.filemanager.base.BaseFragment;
import com.rallalio.filemanager.bean.DDScanFileInfo;
import com.rallalio.filemanager.bean.QQSelectTypeEvent;
import com.rallalio.filemanager.bean.ScanResultInfo;
import com.rallalio.filemanager.bean.dao.FileDatabase;
import com.rallalio.filemanager.callback.DeleteCompleteCallback;
import com.rallalio.filemanager.callback.OnBackPressedInterface;
import com.rallalio.filemanager.callback.OnScanItemClickListener;
import com.rallalio.filemanager.callback.RenameCompleteCallback;
import com.rallalio.filemanager.config.Constant;
import com.rallalio.filemanager.dialog.DeleteDialog;
import com.rallalio.filemanager.dialog.RenameDialog;
import com.rallalio.filemanager.util.Constants;
import com.rallalio.filemanager.util.DDScanFileCountUtil;
import com.rallalio.filemanager.util.FileUtils;
import com.rallalio.filemanager.util.SPUtils;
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
 * Serves as its own permission callback, rename and delete dialog callback, selection listener and
 * back handler, so every result lands back in this fragment's fields.
 */
public class DDScannedFragment extends BaseFragment implements EasyPermissions.PermissionCallbacks, RenameCompleteCallback, DeleteCompleteCallback, ScannedDDFileAdapter.OnItemSelectedListener, OnBackPressedInterface {
    /**
     * Values of Message.what that mHandler's switch acts on; any other value only hides the
     * loading view.
     */
    public static final int SCAN_SUCCESS = 1;
    public static final int SCAN_FAILED = 2;
    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    private static final String SCAN_PATH = "PATH";
    private static final String SCAN_TYPE = "TYPE";
    private static final int REQUEST_CODE_EXTERNAL_STORAGE = 1;
    /**
     * Scan result rows; stays null until the first SCAN_SUCCESS message, and the rename and delete
     * callbacks index into it with clickIndex.
     */
    List<DDScanFileInfo> list;
    private String scanPath;
    private String scanType;
    private RecyclerView recycleView;
    private LinearLayout loadLayout;
    private ScannedDDFileAdapter scannedFileAdapter;
    private RelativeLayout bottomLayout;
    private TextView selectedView, empty;
    /**
     * Row position saved when rename or delete is tapped, and read again in renameComplete or
     * deleteComplete once the dialog finishes.
     */
    private int clickIndex;
    private TextView recoverView;
    /**
     * Starts true and is not changed in this class, so every press on the collect button puts the
     * adapter into selection mode.
     */
    private boolean isCollection = true;

    public static DDScannedFragment newInstance(String scanPath, String type) {
        DDScannedFragment fragment = new DDScannedFragment();
        Bundle args = new Bundle();
        args.putString(SCAN_PATH, scanPath);
        args.putString(SCAN_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, scanPath and scanType stay null.
        if (getArguments() != null) {
            scanPath = getArguments().getString(SCAN_PATH);
            scanType = getArguments().getString(SCAN_TYPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_scanned, container, false);
        recycleView = view.findViewById(R.id.recycleView);
        loadLayout = view.findViewById(R.id.loadLayout);
        empty = view.findViewById(R.id.empty);
        selectedView = view.findViewById(R.id.selectedView);
        recoverView = view.findViewById(R.id.recoverView);
        bottomLayout = view.findViewById(R.id.bottomLayout);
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
        // Clears the static flag that ScannedDDFileAdapter.setIsCollectionMode sets; onPause
        // clears it as well.
        Constants.isCollectionMode = false;
    }

    @Override
    public void onBackPressed() {

    }

    private void openFile(int position) {
        // Sample rows have no real file behind them and are not opened; an open that throws shows
        // a toast instead.
        if (!list.get(position).isExample()) {
            try {
                SystemOpen.openText(list.get(position).getFilePath(), list.get(position).getFileName(), requireActivity());
            } catch (Exception e) {
                ToastUtils.show("抱歉,您手机暂没有打开此文件应用");
            }
        }

    }

    private void initData(List<DDScanFileInfo> list) {
        // A new adapter is built on every SCAN_SUCCESS, and all listeners are attached to it
        // again.
        scannedFileAdapter = new ScannedDDFileAdapter(R.layout.search_item, list);
        recycleView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        recycleView.setAdapter(scannedFileAdapter);
        scannedFileAdapter.setOnItemSelectedListener(this);
        scannedFileAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Opening needs a login first. After that, the current time in seconds is compared
                // with a fixed cutoff: before it, any logged-in user may open the file, and from
                // then on only a VIP may. recover and shareFile use the same gate.
                if (!SPUtils.isLogin(requireActivity())) {
                    showLoginDialog();
                    return;
                }
                if (System.currentTimeMillis() / 1000L < 1612238408L) {
                    openFile(position);
                } else {
                    if (SPUtils.isVip(requireActivity())) {
                        openFile(position);
                    } else {
                        showNoVipDialog();
                    }
                }
            }
        });
        recoverView.setOnClickListener(view -> {
            if (!SPUtils.isLogin(requireActivity())) {
                showLoginDialog();
                return;
            }
            //截至时间，免费
            if (System.currentTimeMillis() / 1000L < 1612238408L) {
                recover();
            } else {
                if (SPUtils.isVip(requireActivity())) {
                    recover();
                } else {
                    showNoVipDialog();
                }
            }
        });

        scannedFileAdapter.setOnScanItemClickListener(new OnScanItemClickListener() {
            @Override
            public void shareFile(String path) {
                if (!SPUtils.isLogin(requireActivity())) {
                    showLoginDialog();
                    return;
                }
                if (System.currentTimeMillis() / 1000L < 1612238408L) {
                    ShareIntentUtil.shareOneFile(requireActivity(), path, "分享");
                } else {
                    if (SPUtils.isVip(requireActivity())) {
                        ShareIntentUtil.shareOneFile(requireActivity(), path, "分享");
                    } else {
                        showNoVipDialog();
                    }
                }
            }

            // Only the position is stored here; the row is removed in deleteComplete after the
            // dialog reports success.
            @Override
            public void deleteFile(String filePath, int position) {
                clickIndex = position;
                showDeleteDialog(filePath);
            }

            @Override
            public void renameFile(String name, String path, int position) {
                clickIndex = position;
                showRenameDialog(name, path);
            }
        });

    }

    /**
     * notify swaps in the list that the adapter passes in, so after the first tick both classes
     * hold one object, and clearing either list clears both.
     */
    private List<DDScanFileInfo> selectedList = new ArrayList<>();

    private void recover() {
        // The first press with nothing ticked turns on selection mode, shows a toast and returns;
        // the user ticks rows and presses again to collect them.
        if (isCollection) {
            scannedFileAdapter.setIsCollectionMode(true);
        }
        if (selectedList == null || selectedList.size() == 0) {
            ToastUtils.show("请选择要收藏的文件");
            return;
        }
        showLoadingDialog("正在收藏...");
        // dismissLoadingDialog runs directly in the callback, and the list updates are posted to
        // mHandler so that they run on the main thread.
        RecoverManager.getInstance().recoverContent("recoverAudio", selectedList, new ProgressCallback() {
            @Override
            public void complete(int i) {
                dismissLoadingDialog();
                mHandler.post(() -> {
                    ToastUtils.show("收藏成功");
                    SPUtils.setHasUseOnce(requireActivity(), true);
                    // Removes the collected rows, then empties the shared selection list; notify
                    // then greys the button and shows a count of 0.
                    list.removeAll(selectedList);
                    selectedList.clear();
                    DDScannedFragment.this.notify(selectedList);
                    scannedFileAdapter.notifyDataSetChanged();
                    ((MainActivity) requireActivity()).smoothToBackUp();

                });
            }

            @Override
            public void progress(int i) {

            }
        });
    }

    private void showDeleteDialog(String filePath) {
        DeleteDialog deleteDialog = new DeleteDialog();
        deleteDialog.setFilePath(filePath);
        deleteDialog.setDeleteCompleteCallback(this);
        // commitAllowingStateLoss lets the dialog be added even after the activity has saved its
        // state, where commit would throw.
        getChildFragmentManager().beginTransaction().add(deleteDialog, "delete").commitAllowingStateLoss();
    }

    private void showRenameDialog(String name, String filePath) {
        // A name with no dot opens no dialog. Otherwise the editable text is everything before the
        // last dot, so "report.v2.pdf" becomes "report.v2".
        if (name.contains(".")) {
            String fileNameNoSuffix = name.substring(0, name.lastIndexOf("."));
            RenameDialog renameDialog = new RenameDialog();
            renameDialog.setRenameCompleteCallback(this);
            renameDialog.setEditContent(fileNameNoSuffix);
            renameDialog.setFilePath(filePath);
            getChildFragmentManager().beginTransaction().add(renameDialog, "rename").commitAllowingStateLoss();
        }
    }

    private void loadData() {
        //检查相关权限
        if (!EasyPermissions.hasPermissions(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            requestPermission();
        } else {
            scanFile();
        }
    }


    private void requestPermission() {
        PermissionX.init(this)
                .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .request((allGranted, grantedList, deniedList) -> {
                    if (allGranted) {
                        scanFile();
                    }
                });
    }

    /**
     * 开启线程扫描文件
     */
    private void scanFile() {
        // If external storage is not mounted, nothing is scanned and the loading view is not
        // shown.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return;
        }
        loadLayout.setVisibility(View.VISIBLE);
        // A new single-thread executor is created per scan and shut down once the scan has run.
        // Results come back through mHandler as SCAN_SUCCESS or SCAN_FAILED.
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        // The counter gets mHandler so it can send its SCAN_SUCCESS or SCAN_FAILED message back to
        // the main thread.
        executorService.submit(() -> {
            //统计文件种类及数量
            new DDScanFileCountUtil.Builder(mHandler)
                    .setFilePath(scanPath)
                    .setCategorySuffix(Constant.CATEGORY_SUFFIX)
                    .create()
                    .scanCountFile();
        });
        // Calling shutdown right after submit does not cancel the scan; the executor refuses new
        // tasks and ends its thread once the scan finishes.
        executorService.shutdown();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //将结果转发给EasyPermission
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        scanFile();
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Only a permanent denial of the write permission opens the settings dialog; a plain
        // denial leaves the page without a scan.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, Collections.singletonList(Manifest.permission.WRITE_EXTERNAL_STORAGE))) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }

    @Override
    public void renameComplete(String newName, String filePath) {
        // Writes the name and path that the dialog returns into the row tapped earlier, then
        // redraws just that row.
        list.get(clickIndex).setFileName(newName);
        list.get(clickIndex).setFilePath(filePath);
        scannedFileAdapter.notifyItemChanged(clickIndex);
    }

    @Override
    public void deleteComplete() {
        // A clickIndex beyond the end of the list is ignored. After a removal, the new count is
        // posted together with scanType so that the matching category count updates.
        if (list != null && list.size() > clickIndex) {
            list.remove(clickIndex);
            scannedFileAdapter.notifyItemRemoved(clickIndex);
            //更新item上面的数量
            EventBus.getDefault().post(new ScanResultInfo(scanType, list.size()));
        }
        if (list == null || list.size() == 0) {
            empty.setVisibility(View.VISIBLE);
        }

    }


    @Override
    public void notify(List<DDScanFileInfo> list) {
        selectedList = list;
        // With at least one row ticked, the button gets the blue background and white text; with
        // none, it goes grey. The label shows the count through an HTML-formatted string.
        if (list.size() > 0) {
            recoverView.setBackground(getResources().getDrawable(R.drawable.bg_42a8ff_20corners));
            recoverView.setTextColor(getResources().getColor(R.color.white));
        } else {
            recoverView.setBackground(getResources().getDrawable(R.drawable.bg_eeeeee_20corners));
            recoverView.setTextColor(getResources().getColor(R.color.color_80000000));
        }
        selectedView.setText(Html.fromHtml(String.format(getString(R.string.has_selected_file), "" + selectedList.size())));
    }

    /**
     * Bound to the main looper, so scan results touch views only on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // A scan that reports after the page has left has no activity to show it in.
            if (!isAdded()) {
                return;
            }
            loadLayout.setVisibility(View.GONE);
            switch (msg.what) {
                case SCAN_SUCCESS:
                    list = (List<DDScanFileInfo>) msg.obj;
                    EventBus.getDefault().post(new ScanResultInfo(scanType, list.size()));
                    // An empty result shows the empty text and hides the bottom bar. It then adds
                    // one sample row, flagged by its last argument, which the adapter draws
                    // without actions and openFile ignores.
                    if (list == null || list.size() == 0) {
                        empty.setVisibility(View.VISIBLE);
                        bottomLayout.setVisibility(View.GONE);
                        //添加个示例
                        list.add(new DDScanFileInfo("示例文档", "1kb", FileUtils.getCurrentData(), "pdf", "", true));
                    } else {
                        bottomLayout.setVisibility(View.VISIBLE);
                        empty.setVisibility(View.GONE);
                    }
                    initData(list);
                    //存储到数据库
                    FileDatabase.getInstance(requireActivity()).getSearchDao().deleteDDTable();
                    FileDatabase.getInstance(requireActivity()).getSearchDao().insertDDFile(list);
                    break;
                case SCAN_FAILED:
                    empty.setVisibility(View.VISIBLE);
                    // A failed scan replaces the empty text but builds no adapter, so
                    // scannedFileAdapter stays null.
                    empty.setText("扫描路径不存在~");
                    break;
                default:
                    break;
            }

        }
    };

    @Override
    public void onPause() {
        super.onPause();
        Constants.isCollectionMode = false;
    }

    /**
     * Fires for any String posted on the EventBus; the value itself is not used.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(String back) {
        // This leaves collection mode, clears selection in both the adapter and the fragment, and
        // greys the button. Nothing is listed before the first scan.
        if (scannedFileAdapter == null) {
            return;
        }
        // Turns off selection mode, empties the adapter's list, unticks every row, then empties
        // the fragment's list and refreshes the button through notify.
        scannedFileAdapter.notifyDataSetChanged();
        scannedFileAdapter.setIsCollectionMode(false);
        scannedFileAdapter.clearSelectedList();
        scannedFileAdapter.setAllIsNoSelected();
        selectedList.clear();
        notify(selectedList);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveSelectedEvent(QQSelectTypeEvent event) {
        ToastUtils.show(event.getType());
        // Before the first scan there are no rows to replace.
        if (scannedFileAdapter == null) {
            return;
        }
        List<DDScanFileInfo> fileList;
        // The type "全部" loads every stored row; any other type is passed to getDDFileByFix to
        // filter by suffix.
        if (event.getType().equals("全部")) {
            fileList = FileDatabase.getInstance(requireActivity()).getSearchDao().getDDAllFile();
        } else {
            fileList = FileDatabase.getInstance(requireActivity()).getSearchDao().getDDFileByFix(event.getType());
        }
        // The old rows are cleared before setList hands the rows from the database to the adapter.
        scannedFileAdapter.getData().clear();
        scannedFileAdapter.setList(fileList);
        scannedFileAdapter.notifyDataSetChanged();

    }

}
