/*
 * Lists the extraction folder on external storage and lets the user browse into subfolders and
 * open, share, rename or delete entries. Navigation lives in a stack of path pieces whose bottom
 * is the extraction root. showChange lists whatever directory FileUtils builds from that stack,
 * and popFile walks back up but stops at the root. initData resets the stack and the list, and it
 * runs both at startup and on every UnPackSuccess event. The adapter and mFileList are kept in the
 * same order because click callbacks return positions that index mFileList.
 */
package com.rallalio.filemanager.ui.backup;

import android.Manifest;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.ExplainReasonCallback;
import com.permissionx.guolindev.callback.RequestCallback;
import com.permissionx.guolindev.request.ExplainScope;
import com.lannezo.recoverlibrary.util.FileUtils;
import com.rallalio.filemanager.base.MyBaseFragment;
import com.rallalio.filemanager.bean.UnPackSuccess;
import com.rallalio.filemanager.callback.LocalFileOnBackInterface;
import com.rallalio.filemanager.databinding.FragmentMyFileDeCompressBinding;
import com.rallalio.filemanager.dialog.ZIPDeleteDialog;
import com.rallalio.filemanager.dialog.ZIPRenameDialog;
import com.rallalio.filemanager.ui.preview.PreviewAdapter;
import com.rallalio.filemanager.util.ShareIntentUtil;
import com.rallalio.filemanager.util.SystemOpenUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Stack;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的压缩
 */
public class MyFileDeCompressFragment extends MyBaseFragment<FragmentMyFileDeCompressBinding> implements LocalFileOnBackInterface {

    /**
     * Argument key read in onCreate; newInstance never sets arguments, so mTitle stays null
     * unless a caller supplies them.
     */
    private static final String ARG_TITLE = "title";
    private String mTitle;
    /**
     * Resolved once at class load, e.g. "<storage>/FileManager/unpack"; popFile compares the stack
     * top with this exact string to detect the root.
     */
    public static final String DECOMPRESS_PATH = Environment.getExternalStorageDirectory()
            + File.separator+"FileManager"+File.separator+ "unpack";
    private PreviewAdapter adapter;

    private String mRootPath;
    /**
     * Static, so it is shared by every instance; initData replaces it with a stack holding only
     * the root, and folder taps push "/name" pieces on top.
     */
    public static Stack<String> mNowPathStack;
    private File[] mFilesArray;
    /**
     * Refilled in place on every listing and trimmed together with the adapter after a delete,
     * which keeps row positions aligned.
     */
    private ArrayList<File> mFileList = new ArrayList<>();

    public static MyFileDeCompressFragment newInstance() {
        return new MyFileDeCompressFragment();
    }


    /**
     * The result callback is empty and the explain callback only logs, so listing goes ahead
     * whatever the user answers.
     */
    private void checkPermissions() {
        PermissionX.init(this)
                .permissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .onExplainRequestReason(new ExplainReasonCallback() {
                    @Override
                    public void onExplainReason(@NonNull ExplainScope scope, @NonNull List<String> deniedList) {
                        Log.e("mxyang","onExplainReason");
                    }
                }).request(new RequestCallback() {
            @Override
            public void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {

            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkPermissions();
        if (getArguments() != null) {
            mTitle = getArguments().getString(ARG_TITLE);
        }

    }

    @Override
    protected void init() {
        // Paired with the unregister in onDestroy; while registered, UnPackSuccess events reach
        // unPackSuccess.
        EventBus.getDefault().register(this);
        initRecycleView();
        initData();
    }

    private void initRecycleView() {
        adapter = new PreviewAdapter();
        binding.recyclerview.setLayoutManager(new LinearLayoutManager(requireActivity()));
        binding.recyclerview.setAdapter(adapter);
        adapter.setMyItemClickInterface(new PreviewAdapter.MyItemClickInterface() {
            @Override
            public void myItemClick(int position) {
                Log.e("mxyang",mFileList.size()+"---");
                // Guards the get when the list is empty; a file goes to the system opener, while a
                // folder pushes "/name" and lists the deeper path.
                if (mFileList.size() > 0) {
                    File file = mFileList.get(position);
                    String name = file.getName();
                    if (file.isFile()) {
                        SystemOpenUtil.openFile(requireActivity(),file.getPath());
                    } else {
                        mNowPathStack.push("/" + name);
                        showChange(FileUtils.getNowStackPathString(mNowPathStack));
                    }
                }
            }

            @Override
            public void deleteIsClick(String path,int position) {
                ZIPDeleteDialog deleteDialog = new ZIPDeleteDialog(path);
                deleteDialog.setDeleteCompleteCallback(new ZIPDeleteDialog.DeleteCompleteCallback() {
                    @Override
                    public void deleteComplete() {
                        deleteDialog.dismissAllowingStateLoss();
                        // Both removals use one position so rows and mFileList stay aligned; an
                        // emptied folder steps up a level via popFile, which does nothing at the
                        // root.
                        adapter.removeItem(position);
                        mFileList.remove(position);
                        if(adapter.getData().size() == 0){
                            popFile();
                        }
                    }
                });
                deleteDialog.show(getParentFragmentManager(),"delete");
            }

            @Override
            public void shareFile(String path) {
                // String.equals makes this exact: only the suffix strings ".png" and ".jpg" take
                // the image route, and everything else is shared as a plain file.
                if(FileUtils.getFileSuffix(path).equals(".png") || FileUtils.getFileSuffix(path).equals(".jpg")){
                    ShareIntentUtil.shareOneImg(requireActivity(),path,"share");
                }else {
                    ShareIntentUtil.shareOneFile(requireActivity(),path,"share");
                }
            }

            @Override
            public void renameFile(File file,int position) {
                ZIPRenameDialog dialog = new ZIPRenameDialog();
                dialog.setEditContent(file.getName());
                dialog.setFilePath(file.getPath());
                dialog.setRenameCompleteCallback(new ZIPRenameDialog.RenameCompleteCallback() {
                    @Override
                    public void renameComplete(String newNamePath) {
                        // Re-lists the whole current folder rather than patching one row, so the
                        // renamed entry appears wherever the listing puts it.
                        showChange(FileUtils.getNowStackPathString(mNowPathStack));
                    }
                });
                dialog.show(getParentFragmentManager(),"rename");
            }
        });
        binding.pathLayout.setOnClickListener(view -> {
            popFile();
        });
    }

    private void popFile() {
        if (!mNowPathStack.empty()) {
            // At the root this returns with no re-list, so back and the path bar are no-ops there;
            // from [root, "/a", "/b"] it pops to [root, "/a"] and lists that folder.
            if (mNowPathStack.peek().equals(DECOMPRESS_PATH)) {
                return;
            } else {
                mNowPathStack.pop();
            }
        }
        showChange(FileUtils.getNowStackPathString(mNowPathStack));
    }

    public void showChange(String title) {
        // 显示子文件
        binding.tvNowFilePath.setText("文件路径:" + title);
        mFilesArray = FileUtils.filterSortFileByName(title, true);
        mFileList.clear();
        mFileList.addAll(Arrays.asList(mFilesArray));
        adapter.updateFileList(mFileList);
    }

    /**
     * Delivered on the main thread; a finished extraction resets navigation to the root, dropping
     * any subfolder the user was in.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void unPackSuccess(UnPackSuccess unPackSuccess) {
        initData();
    }

    private void initData() {
        // If listing the root throws, an empty array takes its place and the screen starts with
        // zero rows.
        try {
            mFilesArray = FileUtils.filterSortFileByName(DECOMPRESS_PATH, true);
        } catch (Exception e) {
            mFilesArray = new File[]{};
        }
        mFileList.clear();
        mFileList.addAll(Arrays.asList(mFilesArray));
        mRootPath = DECOMPRESS_PATH;
        mNowPathStack = new Stack<>();
        mNowPathStack.push(mRootPath);
        String title = FileUtils.getNowStackPathString(mNowPathStack);
        binding.tvNowFilePath.setText("文件路径:" + title);
        adapter.updateFileList(mFileList);
    }

    @Override
    public void localFileOnBack() {
        popFile();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
