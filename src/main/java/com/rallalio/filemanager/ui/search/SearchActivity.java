/*
 * Lets the user search locally stored file records by name and act on the results. Typed text goes
 * through searchAction to a database query, and the matches fill the adapter, whose row buttons
 * call back into shareFile, deleteFile and renameFile. Opening and sharing require a login and
 * then VIP status; otherwise a one-time-use offer or a no-VIP dialog is shown, and the pending
 * target is kept in fields until dialogIsClick acts on it. Delete and rename open dialog
 * fragments, and the row index (plus the record id for rename) is held in fields that the
 * completion callbacks read to update the list, the adapter and the database.
 */
package com.rallalio.filemanager.ui.search;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.rallalio.filemanager.R;
import com.rallalio.filemanager.adapter.SearchedFileAdapter;
import com.rallalio.filemanager.base.BaseActivity;
import com.rallalio.filemanager.bean.DeleteOrRenameCompleteEvent;
import com.rallalio.filemanager.bean.ScanFileInfo;
import com.rallalio.filemanager.bean.dao.FileDatabase;
import com.rallalio.filemanager.callback.DeleteCompleteCallback;
import com.rallalio.filemanager.callback.OnSearchItemClickListener;
import com.rallalio.filemanager.callback.RenameCompleteCallback;
import com.rallalio.filemanager.dialog.DeleteDialog;
import com.rallalio.filemanager.dialog.RenameDialog;
import com.rallalio.filemanager.util.AppUtils;
import com.rallalio.filemanager.util.Constants;
import com.rallalio.filemanager.util.SPUtils;
import com.rallalio.filemanager.util.ShareIntentUtil;
import com.rallalio.filemanager.util.SystemOpen;
import com.rallalio.filemanager.util.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SearchActivity extends BaseActivity implements OnSearchItemClickListener, DeleteCompleteCallback, RenameCompleteCallback {

    private ImageView imgBack;
    private EditText editFileName;
    private TextView tvSearch;
    private RecyclerView recycleView;
    private SearchedFileAdapter adapter;
    /**
     * Results of the last search; adapter positions index straight into it, so it must stay
     * aligned with the adapter's rows.
     */
    List<ScanFileInfo> list;
    /**
     * Together with sharePath, holds the target of an open or share that waits on the one-time-use
     * dialog.
     */
    private int clickItemIndex;
    private String sharePath;
    /**
     * Row under a pending delete or rename, read later by deleteComplete or renameComplete; a
     * second request before completion overwrites it.
     */
    private int selectedIndex;
    /**
     * Database id of the record being renamed, used to update its stored name and path.
     */
    private long uid;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // initView must run first because initListener registers a click listener on the adapter
        // that initView creates.
        initView();
        initListener();
        regToWx();
    }

    private void searchAction() {
        String fileName = editFileName.getText().toString();
        // Blank input stops here with a toast, so the previous results stay on screen.
        if (TextUtils.isEmpty(fileName)) {
            ToastUtils.show("搜索内容不能为空");
            return;
        }
        list = searchFile(fileName);

        Log.e("appdev", list.size() + "");
        // A non-empty result replaces the adapter data and passes the query to the adapter; an
        // empty result clears the adapter and shows the empty layout instead.
        if (list != null && list.size() > 0) {
            initAdapter(list);
            adapter.setSearchName(fileName);
        } else {
            adapter.setList(null);
            adapter.setEmptyView(R.layout.empty_view);
        }

    }

    private void initListener() {
        tvSearch.setOnClickListener(v->searchAction());
        editFileName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search key is handled: the keyboard is hidden, the search
                // runs and true consumes the event, while other actions return false for default
                // handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager inputMethodManager = (InputMethodManager) editFileName.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    searchAction();
                    return true;
                }
                return false;
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick( BaseQuickAdapter<?, ?> adapter,  View view, int position) {
                // Checks run in order: login, then VIP, then the time threshold; the position is
                // stored first so a deferred open can find the row.
                if (!SPUtils.isLogin(SearchActivity.this)) {
                    showLoginDialog();
                    return;
                }
                clickItemIndex = position;
                if (SPUtils.isVip(SearchActivity.this)) {
                    openFile(position);
                } else {
                    // EXPRIED_TIME is compared with the current time in seconds; before it non-VIP
                    // users get the one-time-use offer, after it only the no-VIP dialog.
                    if (System.currentTimeMillis() / 1000 < Constants.EXPRIED_TIME) {
                        showUseOnceDialog("open");
                    } else {
                        showNoVipDialog();
                    }
                }
            }
        });
    }

    private void openFile(int position) {
        // Entries marked as examples are never opened, so clicking them does nothing.
        if (!list.get(position).isExample()) {
            try {
                SystemOpen.openText(list.get(position).getFilePath(), list.get(position).getFileName(), this);
            } catch (Exception e) {
                // Any exception from SystemOpen, such as no app able to open the file, ends in
                // this toast.
                ToastUtils.show("抱歉,您手机暂没有打开此文件应用");
            }
        }

    }

    private void initAdapter(List<ScanFileInfo> list) {
        adapter.setList(list);
    }

    private void initView() {
        imgBack = findViewById(R.id.imgBack);
        editFileName = findViewById(R.id.etFileName);
        tvSearch = findViewById(R.id.tvSearch);
        recycleView = findViewById(R.id.recycleView);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SearchedFileAdapter();
        adapter.setOnScanItemClickListener(this);
        recycleView.setAdapter(adapter);
        AppUtils.showSoftInputFromWindow(this,editFileName);
        imgBack.setOnClickListener(v->finish());
    }

    /**
     * 本地数据库搜索
     */
    private List<ScanFileInfo> searchFile(String fileName) {
        // The DAO returns the list directly, so the query finishes on the calling thread before
        // the results are shown.
        return FileDatabase.getInstance(this).getSearchDao().getAllTableFileByName(fileName);
    }

    @Override
    public void shareFile(String filePath) {
        if (!SPUtils.isLogin(this)) {
            showLoginDialog();
            return;
        }
        // Kept so dialogIsClick can share the same path once the one-time-use dialog is confirmed.
        this.sharePath = filePath;
        if (SPUtils.isVip(this)) {
            ShareIntentUtil.shareOneFile(this, filePath, "分享");
        } else {
            if (System.currentTimeMillis() / 1000 < Constants.EXPRIED_TIME) {
                showUseOnceDialog("share");
            } else {
                showNoVipDialog();
            }
        }
    }

    @Override
    protected void dialogIsClick(String clickType) {
        super.dialogIsClick(clickType);
        // The tags match the strings that shareFile and the item click pass to showUseOnceDialog;
        // each marks the single use as spent and then runs the deferred action with the stored
        // path or index, while other tags reach only the super call.
        switch (clickType) {
            //使用一次
            case "share":
                SPUtils.setHasUseOnce(this, true);
                ShareIntentUtil.shareOneFile(this, sharePath, "分享");
                break;
            //使用一次
            case "open":
                SPUtils.setHasUseOnce(this, true);
                openFile(clickItemIndex);
                break;
            default:
                break;
        }
        Log.e("appdev", clickType);
    }

    @Override
    public void deleteFile(String filePath, int position) {
        selectedIndex = position;
        showDeleteDialog(filePath);
    }

    @Override
    public void renameFile(String fileName, String filePath, int position, long uid) {
        selectedIndex = position;
        this.uid = uid;
        showRenameDialog(fileName, filePath);
    }

    private void showRenameDialog(String fileName, String filePath) {
        String name;
        // Only the last extension is stripped for editing, so "a.b.pdf" becomes "a.b"; a name with
        // no dot shows no dialog.
        if (fileName.contains(".")) {
            name = fileName.substring(0, fileName.lastIndexOf("."));
        } else {
            return;
        }
        RenameDialog renameDialog = new RenameDialog();
        renameDialog.setRenameCompleteCallback(this);
        renameDialog.setEditContent(name);
        renameDialog.setFilePath(filePath);
        // commitAllowingStateLoss lets the add go through even after the activity state is saved,
        // at the cost of the dialog possibly not being restored.
        getSupportFragmentManager().beginTransaction().add(renameDialog, "rename").commitAllowingStateLoss();
    }

    private void showDeleteDialog(String filePath) {
        DeleteDialog deleteDialog = new DeleteDialog();
        deleteDialog.setFilePath(filePath);
        deleteDialog.setDeleteCompleteCallback(this);
        getSupportFragmentManager().beginTransaction().add(deleteDialog, "delete").commitAllowingStateLoss();
    }

    @Override
    public void deleteComplete() {
        Log.e("appdev", "deleteComplete");
        Log.e("appdev", "deleteComplete-->" + selectedIndex);
        // Removes the row at the stored position from the activity's list and the adapter's copy
        // of it, and redraws the whole list. The event then tells other subscribers that files
        // changed.
        list.remove(selectedIndex);
        adapter.getData().remove(selectedIndex);
        adapter.notifyDataSetChanged();
        EventBus.getDefault().post(new DeleteOrRenameCompleteEvent());
    }

    @Override
    public void renameComplete(String fileName, String filePath) {
        Log.e("appdev", "filename->" + fileName);
        // The row is updated in place at the stored index and only that row is redrawn; the
        // database record is then changed by uid in two separate calls, name first and then path.
        list.get(selectedIndex).setFileName(fileName);
        list.get(selectedIndex).setFilePath(filePath);
        adapter.notifyItemChanged(selectedIndex);
        FileDatabase.getInstance(this).getSearchDao().modifyFileName(fileName, uid);
        FileDatabase.getInstance(this).getSearchDao().modifyFilePath(filePath, uid);
    }

}
