/*
 * Previews a zip archive by extracting all of it into a scratch folder under external storage and
 * listing that folder with PreviewAdapter. A stack of path pieces tracks which subfolder is shown:
 * tapping a folder pushes its name and relists, while tapping a file opens it. Opening a file or
 * extracting the archive to DECOMPRESS_PATH needs a logged-in VIP user; otherwise login or the
 * no-VIP dialog is shown. The scratch folder is deleted when the screen starts and again in
 * onDestroy. A WeChat API handle is created at start for wxLogin.
 */
package com.rallalio.filemanager.ui.preview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.leo618.zip.IZipCallback;
import com.leo618.zip.ZipManager;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.lannezo.recoverlibrary.util.FileUtils;
import com.rallalio.filemanager.R;
import com.rallalio.filemanager.base.BaseActivity;
import com.rallalio.filemanager.bean.UnPackSuccess;
import com.rallalio.filemanager.ui.backup.MyFileDeCompressFragment;
import com.rallalio.filemanager.util.SPUtils;
import com.rallalio.filemanager.util.SystemOpenUtil;
import com.rallalio.filemanager.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Stack;

import org.greenrobot.eventbus.EventBus;

public class ZipPreviewActivity extends BaseActivity {

    /**
     * Full extraction targets the same folder constant that MyFileDeCompressFragment uses.
     */
    public static final String DECOMPRESS_PATH = MyFileDeCompressFragment.DECOMPRESS_PATH;

    private RecyclerView recyclerview;
    private TextView tvUnzip;

    private PreviewAdapter previewAdapter;

    private IWXAPI api;
    private BroadcastReceiver wxRefreshReceiver;
    /**
     * For an external storage root of /storage/emulated/0, previewPath becomes
     * /storage/emulated/0/FileManager/preview.
     */
    final String allPath = Environment.getExternalStorageDirectory().getAbsolutePath();
    final String previewPath = allPath + File.separator + "FileManager" + File.separator + "preview";

    private String zipPath;

    private File[] mFilesArray;
    /**
     * The same list object is handed to the adapter and indexed by myItemClick. It is cleared and
     * refilled in place, so a tapped position maps to the entry shown.
     */
    private ArrayList<File> mFileList = new ArrayList<>();


    private String mRootPath;

    /**
     * Static, so it is shared by every instance of this screen. It is null until the first preview
     * extraction finishes, and initPreviewData replaces it with a fresh stack whose bottom entry
     * is the preview root.
     */
    public static Stack<String> mNowPathStack;

    private ImageView imgBack;
    private TextView tvTitle;

    /**
     * The "path" extra is what initPath reads as the archive location.
     */
    public static void startZipPreviewActivity(Context context, String path) {
        Intent intent = new Intent(context, ZipPreviewActivity.class);
        intent.putExtra("path", path);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zip_preview);
        initView();
        initData();
    }

    private void initView() {
        recyclerview = findViewById(R.id.recyclerview);
        tvUnzip = findViewById(R.id.tvUnzip);
        imgBack = findViewById(R.id.imgBack);
        tvTitle = findViewById(R.id.tvTitle);
    }

    /**
     * Leftover preview files are deleted before extracting, so an earlier archive's entries never
     * appear. Without a "path" extra, a toast is shown and no listener is wired.
     */
    protected void initData() {
        regToWx();
        FileUtils.deleteDirectory(previewPath);
        initPath();
        if (TextUtils.isEmpty(zipPath)) {
            ToastUtils.show("压缩地址错误");
            return;
        }
        previewZip(zipPath);
        initAdapter();
        //去解压列表
        tvUnzip.setOnClickListener(v -> {
            // Login is checked before VIP: a user who is not logged in goes to login(), and a
            // logged-in user without VIP sees the dialog.
            if (!SPUtils.isLogin(this)) {
                login();
                return;
            }
            if (SPUtils.isVip(this)) {
                unZip(zipPath);
            } else {
                showNoVipDialog();
            }
        });
        imgBack.setOnClickListener(v -> {
            finish();
        });
        tvTitle.setText("解压预览");



    }

    @Override
    public void regToWx() {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);

        // Registers the app id with WeChat again whenever WeChat broadcasts its refresh action,
        // until onDestroy.
        registerReceiver(wxRefreshReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // 将该app注册到微信
                api.registerApp("YOUR_WECHAT_APP_ID");
            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }

    @Override
    public void wxLogin() {
        // Uses the api created in regToWx, so regToWx must have run first. If the WeChat client is
        // missing, only a toast is shown.
        if (!api.isWXAppInstalled()) {
            Toast.makeText(this, "您还未安装微信客户端！", Toast.LENGTH_LONG).show();
            return;
        }
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        api.sendReq(req);
    }


    private void initAdapter() {
        previewAdapter = new PreviewAdapter();
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(previewAdapter);
        previewAdapter.setMyItemClickInterface(new PreviewAdapter.MyItemClickInterface() {
            @Override
            public void deleteIsClick(String path, int position) {

            }

            @Override
            public void shareFile(String path) {

            }

            @Override
            public void renameFile(File file, int position) {

            }

            @Override
            public void myItemClick(int position) {
                // Guards against taps while the list is empty, for example before extraction has
                // finished.
                if (mFileList.size() > 0) {
                    File itemFile = mFileList.get(position);
                    String itemFileName = itemFile.getName();
                    // Files need login and VIP before SystemOpenUtil opens them. A folder instead
                    // pushes "/" plus its name: at the root, tapping "docs" makes the stack
                    // [previewPath, "/docs"], and FileUtils turns the stack into the folder to
                    // list.
                    if (itemFile.isFile()) {//是文件


                        if (!SPUtils.isLogin(ZipPreviewActivity.this)) {
                            login();
                            return;
                        }
                        if (SPUtils.isVip(ZipPreviewActivity.this)) {
                            SystemOpenUtil.openFile(ZipPreviewActivity.this, itemFile.getPath());
                        } else {
                            showNoVipDialog();
                        }
                    } else {
                        mNowPathStack.push("/" + itemFileName);
                        showChange(FileUtils.getNowStackPathString(mNowPathStack));
                    }
                }
            }
        });
    }

    /**
     * Lists the folder through FileUtils.filterSortFileByName with true, replaces mFileList's
     * contents, and has the adapter redraw.
     */
    public void showChange(String path) {
        mFilesArray = FileUtils.filterSortFileByName(path, true);
        mFileList.clear();
        mFileList.addAll(Arrays.asList(mFilesArray));
        previewAdapter.updateFileList(mFileList);
    }

    /**
     * Without the extra, zipPath stays null, which initData treats as an error.
     */
    private void initPath() {
        if (getIntent().hasExtra("path")) {
            zipPath = getIntent().getStringExtra("path");
        }
    }

    /**
     * Extracts the whole archive into DECOMPRESS_PATH. On success, an UnPackSuccess event goes out
     * on EventBus for subscribers. A failure reported through onFinish shows a toast, while an
     * exception thrown by the call itself is only printed.
     */
    private void unZip(String path) {
        try {
            ZipManager.unzip(path, DECOMPRESS_PATH, new IZipCallback() {
                @Override
                public void onStart() {
                    Log.e("mxyang", "onStart");
                }

                @Override
                public void onProgress(int percentDone) {
                    Log.e("mxyang", "onProgress->" + percentDone);
                }

                @Override
                public void onFinish(boolean success) {
                    Log.e("mxyang", "onFinish");
                    if (success) {
                        ToastUtils.show("解压完成，请在我的文件查看");
                        EventBus.getDefault().post(new UnPackSuccess());
                    } else {
                        ToastUtils.show("解压失败");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Extracts into previewPath. Only a successful finish fills the list, through initPreviewData;
     * a failure shows a toast and leaves the list empty.
     */
    private void previewZip(String path) {
        try {
            ZipManager.unzip(path, previewPath, new IZipCallback() {
                @Override
                public void onStart() {
                    Log.e("mxyang", "onStart");
                }

                @Override
                public void onProgress(int percentDone) {
                    Log.e("mxyang", "onProgress->" + percentDone);
                }

                @Override
                public void onFinish(boolean success) {
                    Log.e("mxyang", "onFinish");
                    if (success) {
                        initPreviewData();
                    } else {
                        ToastUtils.show("预览失败");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lists the preview root sorted by name and starts the path stack from that root, so folder
     * navigation always begins at the top of the archive.
     */
    private void initPreviewData() {
        // 获取以文件名排序的File列表
        mFilesArray = FileUtils.filterSortFileByName(previewPath, true);
        mFileList.clear();
        mFileList.addAll(Arrays.asList(mFilesArray));
        // 用作初始存放根目录
        mRootPath = previewPath;
        // 初始化栈
        mNowPathStack = new Stack<>();
        mNowPathStack.push(mRootPath);
        // 获取当前栈目录的string
        FileUtils.getNowStackPathString(mNowPathStack);
        // 更新文件列表显示

        previewAdapter.updateFileList(mFileList);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in regToWx and removes the extracted preview files
        // so they do not stay on storage.
        unregisterReceiver(wxRefreshReceiver);
        FileUtils.deleteDirectory(previewPath);
    }
}
