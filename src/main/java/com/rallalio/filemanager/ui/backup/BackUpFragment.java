/*
 * Lists the files RecoverManager keeps for RECOVER_TYPE_AUDIO and lets each row be shared, deleted
 * or renamed. init builds the adapter on the shared list, onResume reloads through loadData, and
 * every delete or rename ends by calling loadData again. The list is therefore always replaced as
 * a whole from RecoverManager, never edited row by row.
 */
package com.rallalio.filemanager.ui.backup;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lannezo.recoverlibrary.callback.ProgressCallback;
import com.lannezo.recoverlibrary.manager.RecoverManager;
import com.lannezo.recoverlibrary.model.RecoverModel;
import com.rallalio.filemanager.R;
import com.rallalio.filemanager.adapter.BackUpFileAdapter;
import com.rallalio.filemanager.base.MyBaseFragment;
import com.rallalio.filemanager.callback.DeleteCompleteCallback;
import com.rallalio.filemanager.callback.OnScanItemClickListener;
import com.rallalio.filemanager.databinding.FragmentBackUpBinding;
import com.rallalio.filemanager.dialog.DeleteDialog;
import com.rallalio.filemanager.dialog.RenameDialog;
import com.rallalio.filemanager.util.FileUtils;
import com.rallalio.filemanager.util.ShareIntentUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 收藏的文件：RecoverManager 复制到恢复文件夹中的文档
 */
public class BackUpFragment extends MyBaseFragment<FragmentBackUpBinding> implements OnScanItemClickListener {
    /**
     * The adapter holds this same list, so clearing and refilling it followed by
     * notifyDataSetChanged updates the rows.
     */
    private final List<RecoverModel> list = new ArrayList<>();
    private BackUpFileAdapter adapter;

    public static BackUpFragment newInstance() {
        return new BackUpFragment();
    }

    @Override
    protected void init() {
        // The fragment itself receives the row button clicks.
        adapter = new BackUpFileAdapter(R.layout.search_item, list);
        adapter.setOnScanItemClickListener(this);
        binding.backUpRecycleView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        binding.backUpRecycleView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 每次显示时重新读取，资料页收藏的文件会出现在这里
        loadData();
    }

    private void loadData() {
        // The result is applied through View.post so the list and views are changed on the UI
        // thread; empty content shows tvEmpty.
        RecoverManager.getInstance().getRecoveredContent(RecoverManager.RECOVER_TYPE_AUDIO, content -> binding.getRoot().post(() -> {
            list.clear();
            list.addAll(content);
            adapter.notifyDataSetChanged();
            binding.tvEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        }));
    }

    @Override
    public void shareFile(String path) {
        ShareIntentUtil.shareOneFile(requireActivity(), path, "share");
    }

    @Override
    public void deleteFile(String filePath, int position) {
        // The model is taken before the dialog opens, so a reload while it is showing does not
        // change which entry is deleted.
        RecoverModel model = list.get(position);
        DeleteDialog deleteDialog = new DeleteDialog();
        deleteDialog.setFilePath(filePath);
        // Deletion runs only after the user confirms; complete reloads the list so the removed row
        // disappears.
        deleteDialog.setDeleteCompleteCallback((DeleteCompleteCallback) () -> RecoverManager.getInstance().deleteRecoveredContent(RecoverManager.RECOVER_TYPE_AUDIO,
                Collections.singletonList(model), new ProgressCallback() {
                    @Override
                    public void complete(int total) {
                        loadData();
                    }

                    @Override
                    public void progress(int complete) {
                    }
                }));
        // commitAllowingStateLoss lets the dialog be added even after the fragment's state was
        // saved.
        getChildFragmentManager().beginTransaction().add(deleteDialog, "delete").commitAllowingStateLoss();
    }

    @Override
    public void renameFile(String name, String path, int position) {
        RenameDialog renameDialog = new RenameDialog();
        renameDialog.setEditContent(FileUtils.getFileName(name));
        renameDialog.setFilePath(path);
        // The new name and path are ignored; a full reload picks up the change.
        renameDialog.setRenameCompleteCallback((fileName, filePath) -> loadData());
        getChildFragmentManager().beginTransaction().add(renameDialog, "rename").commitAllowingStateLoss();
    }
}
