/*
 * Hosts four child list fragments, each scanning one fixed directory under external storage, and
 * switches between them with a row of tabs. All four are added to one container up front with the
 * inactive ones hidden. Tab taps swap visibility with a show/hide transaction, while
 * mPreFragmentFlag remembers which index is visible. The type dialog posts the chosen type
 * together with that index over EventBus, and incoming ScanResultInfo events update the item count
 * shown on each tab. When the view is recreated, the children already held by the child
 * FragmentManager are reused rather than created again.
 */
package com.rallalio.filemanager.ui.doc;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.rallalio.filemanager.R;
import com.rallalio.filemanager.VipCenterActivity;
import com.rallalio.filemanager.base.BaseFragment;
import com.rallalio.filemanager.bean.QQSelectTypeEvent;
import com.rallalio.filemanager.bean.ScanResultInfo;
import com.rallalio.filemanager.dialog.SelectTypeDialog;
import com.rallalio.filemanager.ui.doc.scan.all.AllScannedFragment;
import com.rallalio.filemanager.ui.doc.scan.wx.WechatScannedFragment;
import com.rallalio.filemanager.ui.search.SearchActivity;
import com.rallalio.filemanager.util.SPUtils;
import com.rallalio.filemanager.widget.FloatDragView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 文档
 */
public class DocumentFragment extends BaseFragment implements View.OnClickListener {
    private LinearLayout allDocumentLayout;
    private LinearLayout qqDocumentLayout;
    private LinearLayout wechatDocumentLayout;
    private LinearLayout ddDocumentLayout;
    private LinearLayout allLayout;
    private LinearLayout searchLayout;
    private ImageView imgGoToVip;

    private ImageView allLine;
    private ImageView qqLine;
    private ImageView ddLine;
    private ImageView wechatLine;

    private TextView qqSize;
    private TextView ddSize;
    private TextView wechatSize;
    private TextView allSize;
    private TextView selectType;
    private RelativeLayout rootView;

    /**
     * Three of the scan roots end with a slash; allPath is the storage root itself without one.
     */
    final String ddPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DingTalk/";//钉钉
    final String wxPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Tencent/WeixinWork/filecache/";//企业微信
    final String qqPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.tencent.mobileqq/Tencent/QQfile_recv/";//手机QQ收到的文件
    final String allPath = Environment.getExternalStorageDirectory().getAbsolutePath();

    /**
     * Index 0 to 3 into mFragments of the visible child; the same index is sent with
     * QQSelectTypeEvent.
     */
    private int mPreFragmentFlag = 0;//当前显示的fragment下标
    /**
     * Slot order (0 all, then 1, 2, 3) must match both the tab-to-index mapping in onClick and the
     * tabs array in initFragment.
     */
    private Fragment[] mFragments = new Fragment[4];//缓存fragment


    public static DocumentFragment newInstance() {
        DocumentFragment fragment = new DocumentFragment();
        // An empty Bundle, so getArguments() is non-null for this fragment.
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        regToWx();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_document, container, false);
        initView(view);
        initFragment();
        return view;
    }

    private void initFragment() {
        // The child fragments outlive this view (back stack, recreation): they are taken back in
        // the order they were added, with the shown one's tab selected.
        List<Fragment> added = getChildFragmentManager().getFragments();
        if (!added.isEmpty()) {
            View[] tabs = {allDocumentLayout, qqDocumentLayout, wechatDocumentLayout, ddDocumentLayout};
            for (int i = 0; i < mFragments.length; i++) {
                // Requires getFragments to return at least the four children in their creation
                // order; slot i is then the same fragment that initLoadFragment added at i.
                mFragments[i] = added.get(i);
                if (!mFragments[i].isHidden()) {
                    mPreFragmentFlag = i;
                    // Here mPreFragmentFlag already equals i, so showAndHideFragment receives the
                    // same fragment twice and commits nothing; the call only moves the tab
                    // underline to the visible child. For example, with child 2 visible the flag
                    // becomes 2 and onClick on the second-to-last tab passes mFragments[2] as both
                    // arguments.
                    onClick(tabs[i]);
                }
            }
            return;
        }
        // The second arguments "all", "QQ", "wechat" and "dd" are the same strings
        // receiveScanResult switches on to pick a count label.
        mFragments[0] = AllScannedFragment.newInstance(allPath, "all");
        mFragments[1] = AllScannedFragment.newInstance(qqPath, "QQ");
        mFragments[2] = WechatScannedFragment.newInstance(wxPath, "wechat");
        mFragments[3] = AllScannedFragment.newInstance(ddPath, "dd");
        initLoadFragment(R.id.container, 0, mFragments);
    }

    private void initFloatButton(){
        // A tap opens VipCenterActivity only when SPUtils.isLogin reports a login; otherwise it is
        // ignored.
        FloatDragView.addFloatDragView(requireActivity(), rootView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!SPUtils.isLogin(requireActivity()))return;
                startActivity(new Intent(requireActivity(), VipCenterActivity.class));
            }
        });
    }

    private void initView(View view) {
        qqDocumentLayout = view.findViewById(R.id.QQDocumentLayout);
        wechatDocumentLayout = view.findViewById(R.id.weChatDocumentLayout);
        ddDocumentLayout = view.findViewById(R.id.ddDocumentLayout);
        allDocumentLayout = view.findViewById(R.id.allDocumentLayout);
        searchLayout = view.findViewById(R.id.searchLayout);
        allLayout = view.findViewById(R.id.allLayout);
        allLine = view.findViewById(R.id.allLine);
        qqLine = view.findViewById(R.id.qqLine);
        ddLine = view.findViewById(R.id.ddLine);
        wechatLine = view.findViewById(R.id.wechatLine);
        qqSize = view.findViewById(R.id.qqSize);
        ddSize = view.findViewById(R.id.ddSize);
        wechatSize = view.findViewById(R.id.wechatSize);
        allSize = view.findViewById(R.id.allSize);
        selectType = view.findViewById(R.id.selectType);
        rootView = view.findViewById(R.id.rootView);
        initListener();
    }

    /**
     * 点击监听事件
     */
    private void initListener() {
        qqDocumentLayout.setOnClickListener(this);
        wechatDocumentLayout.setOnClickListener(this);
        ddDocumentLayout.setOnClickListener(this);
        allDocumentLayout.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
        allLayout.setOnClickListener(this);
    }


    /**
     * 添加全部 Fragment，只显示指定下标的一个。
     */
    private void initLoadFragment(int containerId, int showIndex, Fragment... fragments) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            Fragment fragment = fragments[i];
            // Tags are class names, so the three AllScannedFragment children share one tag and
            // cannot be told apart by tag; initFragment reads them back by position instead.
            transaction.add(containerId, fragment, fragment.getClass().getName());
            // Only showIndex stays visible: with showIndex 0 the "all" child is shown and slots 1
            // to 3 are added hidden, matching the initial mPreFragmentFlag of 0.
            if (i != showIndex) {
                transaction.hide(fragment);
            }
        }
        // commitAllowingStateLoss commits even if state was already saved, where commit() would
        // throw; such a change may be lost on state restore.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 存储空间读写权限
     */
    private void requestPermission() {
        // Requests all-files access through XXPermissions; onGranted is empty, so nothing follows
        // from the answer.
        XXPermissions.with(requireActivity())
                .permission
                        (
                                Manifest.permission.MANAGE_EXTERNAL_STORAGE
                        )
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {

                    }
                });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.QQDocumentLayout:
                // showAndHideFragment must read the old mPreFragmentFlag before it is overwritten.
                // Tapping this tab while slot 3 shows hides mFragments[3], shows mFragments[1],
                // then sets the flag to 1.
                showAndHideFragment(mFragments[1], mFragments[mPreFragmentFlag]);
                mPreFragmentFlag = 1;
                allLine.setVisibility(View.INVISIBLE);
                qqLine.setVisibility(View.VISIBLE);
                ddLine.setVisibility(View.INVISIBLE);
                wechatLine.setVisibility(View.INVISIBLE);
                break;
            case R.id.weChatDocumentLayout:
                showAndHideFragment(mFragments[2], mFragments[mPreFragmentFlag]);
                mPreFragmentFlag = 2;
                allLine.setVisibility(View.INVISIBLE);
                qqLine.setVisibility(View.INVISIBLE);
                ddLine.setVisibility(View.INVISIBLE);
                wechatLine.setVisibility(View.VISIBLE);
                break;
            case R.id.ddDocumentLayout:
                showAndHideFragment(mFragments[3], mFragments[mPreFragmentFlag]);
                mPreFragmentFlag = 3;
                allLine.setVisibility(View.INVISIBLE);
                qqLine.setVisibility(View.INVISIBLE);
                ddLine.setVisibility(View.VISIBLE);
                wechatLine.setVisibility(View.INVISIBLE);
                break;
            case R.id.allDocumentLayout:
                showAndHideFragment(mFragments[0], mFragments[mPreFragmentFlag]);
                mPreFragmentFlag = 0;
                allLine.setVisibility(View.VISIBLE);
                qqLine.setVisibility(View.INVISIBLE);
                ddLine.setVisibility(View.INVISIBLE);
                wechatLine.setVisibility(View.INVISIBLE);
                break;
            case R.id.searchLayout:
                startActivity(new Intent(requireActivity(), SearchActivity.class));
                break;
            case R.id.allLayout:
                showTypeDialog();
                break;
            default:
                break;
        }
    }

    /**
     * 更新UI（显示隐藏）
     *
     * @param show 显示Fragment
     * @param hide 隐藏Fragment
     */
    private void showAndHideFragment(Fragment show, Fragment hide) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // Tapping the tab already shown passes the same fragment twice; the begun transaction is
        // then never committed, so nothing changes.
        if (show != hide) {
            transaction.show(show).hide(hide).commitAllowingStateLoss();
        }
    }

    private void showTypeDialog() {
        SelectTypeDialog dialog = new SelectTypeDialog();
        dialog.setSelectedTypeCallBack(new SelectTypeDialog.TypeSelectedCallback() {
            @Override
            public void selectedType(String type) {
                selectType.setText(type);
                // The posted index is mPreFragmentFlag at the moment of selection, e.g. 2 if the
                // third tab is showing.
                EventBus.getDefault().post(new QQSelectTypeEvent(type, mPreFragmentFlag));
            }
        });
        // The dialog is added through the parent FragmentManager as a plain fragment transaction
        // with tag "dialog", allowing state loss like the tab transactions.
        getParentFragmentManager().beginTransaction().add(dialog, "dialog").commitAllowingStateLoss();
    }

    /**
     * 接受扫描文件结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveScanResult(ScanResultInfo scanResultInfo) {
        // Called on the main thread, so the TextViews can be set directly; the count is shown as
        // size followed by "项", and unknown type strings change nothing.
        switch (scanResultInfo.getType()) {
            case "QQ":
                qqSize.setText(scanResultInfo.getSize() + "项");
                break;
            case "dd":
                ddSize.setText(scanResultInfo.getSize() + "项");
                break;
            case "wechat":
                wechatSize.setText(scanResultInfo.getSize() + "项");
                break;
            case "all":
                allSize.setText(scanResultInfo.getSize() + "项");
                break;
            default:
                break;
        }
    }
}
