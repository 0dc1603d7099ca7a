/*
 * Lists the documents that a background scan of one directory finds and lets the user collect
 * selected rows or rename, delete and share single files. onViewCreated calls loadData, which
 * makes sure the storage permission is granted, sometimes by asking for it, and then calls
 * scanFile. scanFile runs a QQScanFileCountUtil scan on a worker thread, and that scan reports
 * back through mHandler on the main thread. mHandler builds the adapter in initData and copies the
 * rows into the QQ table of FileDatabase. The adapter reports selections through notify, which
 * fills selectedList for recover, while the rename and delete dialogs report back through
 * callbacks that use clickIndex. EventBus events on the main thread reset the selection (onBack)
 * or reload rows of one type from the database (receiveSelectedEvent).
 */
package com.rallalio.filemanager.ui.doc.scan.qq;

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
import com.rallalio.filemanager.bean.QQScanFileInfo;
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
import com.rallalio.filemanager.util.FileUtils;
import com.rallalio.filemanager.util.QQScanFileCountUtil;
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
 * desc   : 扫描到的文件页面
 */
public class QQScannedFragment extends BaseFragment implements EasyPermissions.PermissionCallbacks, RenameCompleteCallback, DeleteCompleteCallback, ScannedQQFileAdapter.OnItemSelectedListener, OnBackPressedInterface {

    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    private final static String SCAN_TYPE = "TYPE";
    private final static String SCAN_PATH = "PATH";
    private static final int REQUEST_CODE_EXTERNAL_STORAGE = 1;
    /**
     * Message codes that mHandler handles; a SCAN_SUCCESS message carries the found rows in obj.
     */
    public static final int SCAN_SUCCESS = 1;
    public static final int SCAN_FAILED = 2;
    private RecyclerView recycleView;

    private String scanType;

    private String scanPath;
    private LinearLayout loadLayout;
    private TextView empty, selectedView, recoverView;
    /**
     * Rows from the latest scan; initData hands this same list to the adapter, and recover and
     * deleteComplete remove entries from it before telling the adapter.
     */
    List<QQScanFileInfo> list;
    private RelativeLayout bottomLayout;
    /**
     * Never reassigned here, so recover always switches the adapter into collection mode.
     */
    private boolean isCollection = true;

    private ScannedQQFileAdapter scannedFileAdapter;

    /**
     * Adapter position of the row whose rename or delete button was last tapped; renameComplete
     * and deleteComplete apply the dialog's result at this index.
     */
    private int clickIndex;

    /**
     * Path and type go into the arguments Bundle so they survive recreation of the fragment;
     * onCreate copies them into fields.
     */
    public static QQScannedFragment newInstance(String scanPath, String type) {
        QQScannedFragment fragment = new QQScannedFragment();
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
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_scanned, container, false);
        recycleView = inflate.findViewById(R.id.recycleView);
        loadLayout = inflate.findViewById(R.id.loadLayout);
        empty = inflate.findViewById(R.id.empty);
        selectedView = inflate.findViewById(R.id.selectedView);
        recoverView = inflate.findViewById(R.id.recoverView);
        bottomLayout = inflate.findViewById(R.id.bottomLayout);
        return inflate;
    }

    /**
     * Bound to the main looper so the scanner, which runs on a worker thread, can deliver results
     * that touch views.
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
                    list = (List<QQScanFileInfo>) msg.obj;
                    // The count is posted before the placeholder row is added, so an empty scan
                    // reports 0, and a scan with 3 files reports ScanResultInfo(scanType, 3).
                    EventBus.getDefault().post(new ScanResultInfo(scanType, list.size()));
                    if (list == null || list.size() == 0) {
                        empty.setVisibility(View.VISIBLE);
                        bottomLayout.setVisibility(View.GONE);
                        // Adds one example row flagged isExample, which openFile ignores and the
                        // adapter shows without action buttons or a selection box.
                        list.add(new QQScanFileInfo("示例文档", "1kb", FileUtils.getCurrentData(), "pdf", "", true));
                    } else {
                        bottomLayout.setVisibility(View.VISIBLE);
                        empty.setVisibility(View.GONE);
                    }
                    initData(list);
                    // The table is cleared before the insert so it holds only the latest scan,
                    // including the placeholder row. receiveSelectedEvent reloads rows from this
                    // table.
                    FileDatabase.getInstance(requireActivity()).getSearchDao().deleteQQTable();
                    FileDatabase.getInstance(requireActivity()).getSearchDao().insertQQFile(list);
                    break;

                // No adapter is built in this case, so onBack and receiveSelectedEvent return
                // early because scannedFileAdapter stays null.
                case SCAN_FAILED:
                    empty.setVisibility(View.VISIBLE);
                    empty.setText("扫描路径不存在~");
                    break;
            }
        }
    };

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The scan starts only once the views exist, because mHandler writes to loadLayout, empty
        // and the list.
        loadData();
        regToWx();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the global collection-mode flag that the adapter sets, so each visit starts in
        // normal mode.
        Constants.isCollectionMode = false;
    }

    /**
     * Example rows open nothing, and any exception from SystemOpen, such as having no app for the
     * file, becomes a toast.
     */
    private void openFile(int position) {
        if (!list.get(position).isExample()) {
            try {
                SystemOpen.openText(list.get(position).getFilePath(), list.get(position).getFileName(), requireActivity());
            } catch (Exception e) {
                ToastUtils.show("抱歉,您手机暂没有打开此文件应用");
            }
        }
    }

    private void initData(List<QQScanFileInfo> list) {
        // A new adapter is built for each scan result and gets the listeners below.
        scannedFileAdapter = new ScannedQQFileAdapter(R.layout.search_item, list);
        recycleView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        recycleView.setAdapter(scannedFileAdapter);
        scannedFileAdapter.setOnItemSelectedListener(this);
        scannedFileAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // A tap on a row requires a login first; before the cutoff, in epoch seconds, the
                // file opens freely, and after it only VIP users can open it.
                if (!SPUtils.isLogin(requireActivity())) {
                    showLoginDialog();
                    return;
                }
                // 免费使用期限内无需会员
                if (System.currentTimeMillis() / 1000 < 1612238408L) {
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

        // The collect button goes through the same login, cutoff and VIP check before it calls
        // recover.
        recoverView.setOnClickListener(view -> {
            if (!SPUtils.isLogin(requireActivity())) {
                showLoginDialog();
                return;
            }
            if (System.currentTimeMillis() / 1000 < 1612238408L) {
                recover();
            } else {
                if (SPUtils.isVip(requireActivity())) {
                    recover();
                } else {
                    showNoVipDialog();
                }
            }
        });

        // The row buttons call back here; delete and rename store the row position in clickIndex
        // before opening their dialog so the completion callback knows which row to update.
        scannedFileAdapter.setOnScanItemClickListener(new OnScanItemClickListener() {

            @Override
            public void shareFile(String path) {
                if (!SPUtils.isLogin(requireActivity())) {
                    showLoginDialog();
                    return;
                }
                if (System.currentTimeMillis() / 1000 < 1612238408L) {
                    recover();
                } else {
                    if (SPUtils.isVip(requireActivity())) {
                        ShareIntentUtil.shareOneFile(requireActivity(), path, "分享");
                    } else {
                        showNoVipDialog();
                    }
                }
            }

            @Override
            public void deleteFile(String filePath, int position) {
                clickIndex = position;
                showDeleteDialog(filePath);
            }

            @Override
            public void renameFile(String fileName, String filePath, int position) {
                clickIndex = position;
                showRenameDialog(fileName, filePath);
            }
        });
    }


    /**
     * The first call switches on selection boxes; with nothing selected it stops at the toast, so
     * a user taps once to see the boxes and again after choosing rows. Selected rows are passed to
     * RecoverManager, and on completion they leave the list and the selection is reset. The host
     * activity must be a MainActivity, because it is cast to one.
     */
    private void recover() {
        if (isCollection) {
            scannedFileAdapter.setIsCollectionMode(true);
        }
        if (selectedList == null || selectedList.size() == 0) {
            ToastUtils.show("请选择要收藏的文件");
            return;
        }
        showLoadingDialog("正在收藏...");
        RecoverManager.getInstance().recoverContent("recoverAudio", selectedList, new ProgressCallback() {
            @Override
            public void progress(int progress) {
            }

            @Override
            public void complete(int result) {
                dismissLoadingDialog();
                // Posting through mHandler runs the list and view updates on the main thread,
                // whatever thread calls complete.
                mHandler.post(() -> {
                    ToastUtils.show("收藏成功");
                    SPUtils.setHasUseOnce(requireActivity(), true);
                    // Collected rows are removed before selectedList is cleared; in the other
                    // order removeAll would remove nothing.
                    list.removeAll(selectedList);
                    selectedList.clear();
                    // notify with the now-empty list greys out the collect button and sets the
                    // selected count to 0.
                    QQScannedFragment.this.notify(selectedList);
                    scannedFileAdapter.notifyDataSetChanged();
                    ((MainActivity) requireActivity()).smoothToBackUp();
                });
            }
        });

    }

    private void showDeleteDialog(String filePath) {
        DeleteDialog deleteDialog = new DeleteDialog();
        deleteDialog.setFilePath(filePath);
        deleteDialog.setDeleteCompleteCallback(this);
        // commitAllowingStateLoss still adds the dialog when the fragment state has already been
        // saved, where commit would throw.
        getChildFragmentManager().beginTransaction().add(deleteDialog, "delete").commitAllowingStateLoss();
    }

    /**
     * A rename dialog opens only for names containing a dot; the edit box gets the part before the
     * last dot, so "report.final.pdf" becomes "report.final". Names without a dot open no dialog.
     */
    private void showRenameDialog(String fileName, String filePath) {
        if (fileName.contains(".")) {
            String editContent = fileName.substring(0, fileName.lastIndexOf("."));
            RenameDialog renameDialog = new RenameDialog();
            renameDialog.setRenameCompleteCallback(this);
            renameDialog.setEditContent(editContent);
            renameDialog.setFilePath(filePath);
            getChildFragmentManager().beginTransaction().add(renameDialog, "rename").commitAllowingStateLoss();
        }
    }

    private void loadData() {
        // Only the write permission is checked; when it is missing, both read and write are
        // requested.
        if (!EasyPermissions.hasPermissions(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            requestPermission();
            return;
        }
        scanFile();
    }

    /**
     * The scan starts only when every requested permission is granted; otherwise nothing more
     * happens here.
     */
    private void requestPermission() {
        PermissionX.init(this).permissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                .request((allGranted, grantedList, deniedList) -> {
                    if (allGranted) {
                        scanFile();
                    }
                });
    }

    private void scanFile() {
        // When external storage is not mounted the method returns before showing the loading
        // layout, so the page shows neither a loader nor a result.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return;
        }
        loadLayout.setVisibility(View.VISIBLE);
        // A new single-thread executor is created on each call and shut down once its scan has
        // run. The scanner gets mHandler, so its result comes back on the main thread.
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        // The builder receives mHandler, the directory from the arguments and the document
        // suffixes in Constant.CATEGORY_SUFFIX.
        executorService.submit(() -> new QQScanFileCountUtil.Builder(mHandler)
                .setFilePath(scanPath)
                .setCategorySuffix(Constant.CATEGORY_SUFFIX)
                .create().scanCountFile());
        executorService.shutdown();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.e("All", "onRequestPermissionsResult");
        // EasyPermissions looks at the result and calls onPermissionsGranted or
        // onPermissionsDenied below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        Log.e("All", "onPermissionsGranted");
        scanFile();
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        Log.e("All", "onPermissionsDenied");
        // Only when the write permission is permanently denied does the app-settings dialog open,
        // since asking again would show nothing.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, Collections.singletonList(Manifest.permission.WRITE_EXTERNAL_STORAGE))) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }

    /**
     * Writes the new name and path into the row at clickIndex and redraws just that row.
     */
    @Override
    public void renameComplete(String fileName, String filePath) {
        list.get(clickIndex).setFileName(fileName);
        list.get(clickIndex).setFilePath(filePath);
        scannedFileAdapter.notifyItemChanged(clickIndex);
    }

    @Override
    public void deleteComplete() {
        // The size check skips removal when clickIndex is out of range; with one row at index 0,
        // the row is removed, count 0 is posted and the empty view appears.
        if (list != null && list.size() > clickIndex) {
            list.remove(clickIndex);
            scannedFileAdapter.notifyItemRemoved(clickIndex);
            EventBus.getDefault().post(new ScanResultInfo(scanType, list.size()));
        }
        if (list == null || list.size() == 0) {
            empty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The adapter passes its own selected list here, so selectedList and the adapter's list are
     * the same object after the first call. A non-empty selection turns the collect button blue
     * with white text, and an empty one greys it out. The count is formatted into
     * has_selected_file, so two selected rows insert "2".
     */
    @Override
    public void notify(List<QQScanFileInfo> list) {
        selectedList = list;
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
     * Starts empty so that recover before any selection only shows the prompt toast.
     */
    private List<QQScanFileInfo> selectedList = new ArrayList<>();

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the page also clears the global collection-mode flag.
        Constants.isCollectionMode = false;
    }

    /**
     * Any String event leaves collection mode: the adapter's selection is emptied, every row is
     * marked unselected, and the collect button is reset through notify.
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
        scannedFileAdapter.setAllIsNoSelected();
        selectedList.clear();
        this.notify(selectedList);
    }


    /**
     * Replaces the rows with those stored by the last scan result: all of them for the "全部" type,
     * otherwise only those matching the event's type through getQQFileByFix.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveSelectedEvent(QQSelectTypeEvent event) {
        ToastUtils.show(event.getType());
        // Before the first scan there are no rows to replace.
        if (scannedFileAdapter == null) {
            return;
        }
        List<QQScanFileInfo> qqAllFile;
        if (event.getType().equals("全部")) {
            qqAllFile = FileDatabase.getInstance(requireActivity()).getSearchDao().getQQAllFile();
        } else {
            qqAllFile = FileDatabase.getInstance(requireActivity()).getSearchDao().getQQFileByFix(event.getType());
            Log.e("mxyang11111", qqAllFile.size() + "");
        }
        // The adapter's current data is cleared before setList swaps in the rows loaded from the
        // database.
        scannedFileAdapter.getData().clear();
        scannedFileAdapter.setList(qqAllFile);
        scannedFileAdapter.notifyDataSetChanged();
    }
}
