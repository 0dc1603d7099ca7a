/*
 * Shows the app's account page: login state, VIP expiry, avatar, customer-service contact,
 * agreement and privacy links, and two on/off switches. onCreateView binds the views.
 * onViewCreated then sends two network requests that fill in the policy URLs and the contact text.
 * Every onResume re-reads the stored login, ad and recommendation flags from SPUtils and, when
 * logged in, refreshes the profile from the server. All taps go through one onClick switch, which
 * gates most actions on login and gates the ad switch on the VIP flag that getUserInfo stores.
 */
package com.rallalio.filemanager.ui.mine;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.google.android.material.imageview.ShapeableImageView;
import com.rallalio.filemanager.H5Activity;
import com.rallalio.filemanager.R;
import com.rallalio.filemanager.VipCenterActivity;
import com.rallalio.filemanager.base.BaseFragment;
import com.rallalio.filemanager.bean.AgreeMentResponse;
import com.rallalio.filemanager.bean.CustomerServiceResponse;
import com.rallalio.filemanager.bean.LoginResponse;
import com.rallalio.filemanager.bean.UserInfoResponse;
import com.rallalio.filemanager.channel.WalleChannelReader;
import com.rallalio.filemanager.dialog.NoVipTipsDialog;
import com.rallalio.filemanager.dialog.callback.DialogClickListener;
import com.rallalio.filemanager.net.HttpEngine;
import com.rallalio.filemanager.net.observer.BaseObserver;
import com.rallalio.filemanager.util.AppUtils;
import com.rallalio.filemanager.util.NetWorkUtil;
import com.rallalio.filemanager.util.SPUtils;
import com.rallalio.filemanager.util.ToastUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseFragment implements View.OnClickListener {
    /**
     * These views are assigned once in initView and later used by onClick, onResume, loginOut and
     * the network callbacks, so initView must have run before any of those.
     */
    private LinearLayout privaceLayout, customerContactLayout,customerLayout,vipLayout,loginLayout,zhuxiaozhanghao;
    private TextView tvVersionName,tvCustomerQQ,tv_login_state,tvLoginOut,mTvExpiredTime;
    private ShapeableImageView img_user_icon;
    /**
     * Set by getAgreementInfo on success and null until then; onFail leaves it untouched, and
     * onClick passes whatever value is present to H5Activity.
     */
    String agreement;
    String privacy;
    private RelativeLayout vipRemoveAd,tuijianLayout;
    private ImageView imgSlide,tuijianSlide;
    /**
     * The default of true only lasts until the first resume, because checkShow overwrites both
     * flags from SPUtils each time; onClick flips them and writes them back.
     */
    private boolean adIsShow = true;
    private boolean tuiJianIsShow = true;
    public MineFragment() {
        // Required empty public constructor
    }
    /**
     * The arguments bundle is empty and nothing reads it here.
     */
    public static MineFragment newInstance() {
        MineFragment fragment = new MineFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        regToWx();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        // initView must come before initListener, since setting listeners dereferences the views
        // that initView assigns.
        initView(view);
        initListener();
        Log.e("tester", "1111");
        return view;
    }
    private void initListener() {
        privaceLayout.setOnClickListener(this);
        customerContactLayout.setOnClickListener(this);
        customerLayout.setOnClickListener(this);
        vipLayout.setOnClickListener(this);
        loginLayout.setOnClickListener(this);
        tvLoginOut.setOnClickListener(this);
        imgSlide.setOnClickListener(this);
        tuijianSlide.setOnClickListener(this);
        vipRemoveAd.setOnClickListener(this);
        zhuxiaozhanghao.setOnClickListener(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both requests run once per view creation, not on each resume, so their results last
        // until the view is rebuilt.
        initData();

    }

    private void initData() {
        tvVersionName.setText("V24.06.14");
        getAgreementInfo();
        getCustomer();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume so that a login or logout made elsewhere shows up here; the
        // logged-out branch resets the same views that loginOut does.
        if (SPUtils.isLogin(requireActivity())){
            tv_login_state.setText(SPUtils.getUserName(requireActivity()));
            loginLayout.setClickable(false);
            tvLoginOut.setVisibility(View.VISIBLE);
            getUserInfo();
        }else {
            tv_login_state.setText("未登录");
            loginLayout.setClickable(true);
            tvLoginOut.setVisibility(View.INVISIBLE);
            Glide.with(this)
                    .load(R.mipmap.ic_launcher)
                    .into(img_user_icon);
        }
        checkMoveADIsShow();
        checkShow();
    }
    /**
     * A true flag shows slide_close and a false one shows slide_open; onClick uses the same
     * mapping when toggling, so icon and flag stay in step.
     */
    private void checkShow(){
        adIsShow = SPUtils.isAdShow(requireActivity());
        if (adIsShow) {
            imgSlide.setImageResource(R.mipmap.slide_close);
        } else {
            imgSlide.setImageResource(R.mipmap.slide_open);
        }
        tuiJianIsShow = SPUtils.isTuiJianShow(requireActivity());
        if (tuiJianIsShow) {
            tuijianSlide.setImageResource(R.mipmap.slide_close);
        } else {
            tuijianSlide.setImageResource(R.mipmap.slide_open);
        }
    }

    /**
     * 推荐位的广告是否显示
     */
    private void checkMoveADIsShow() {
        // Only a channel equal to "oppo", ignoring case, shows the recommendation row; any other
        // channel hides it with GONE, so it takes no layout space.
        String channel = WalleChannelReader.getChannel(requireActivity());
        if (channel.equalsIgnoreCase("oppo")){
            tuijianLayout.setVisibility(View.VISIBLE);
        }else {
            tuijianLayout.setVisibility(View.GONE);

        }
    }

    private void getCustomer(){
        HttpEngine.getCustomerService(new BaseObserver<CustomerServiceResponse>() {
            @Override
            public void onSuccess(CustomerServiceResponse response) {
                // The text carries a three-character "QQ:" prefix, which the customerLayout click
                // strips before copying. getUserInfo also writes this view, so whichever response
                // arrives last decides the text.
                tvCustomerQQ.setText("QQ:"+response.getInfo());
            }

            @Override
            public void onFail(String message) {

            }
        });
    }

    private void getAgreementInfo() {
        HttpEngine.getAgreementInfo(new BaseObserver<AgreeMentResponse>() {
            @Override
            public void onSuccess(AgreeMentResponse response) {
                agreement = response.getUser_agreement();
                privacy =  response.getPrivacy_policy();
            }

            @Override
            public void onFail(String message) {

            }
        });
    }
    private void initView(View view) {
        tvVersionName = view.findViewById(R.id.tvVersionName);
        privaceLayout = view.findViewById(R.id.privaceLayout);
        customerContactLayout = view.findViewById(R.id.customerContactLayout);
        customerLayout = view.findViewById(R.id.customerLayout);
        tvCustomerQQ = view.findViewById(R.id.tvCustomerQQ);
        vipLayout = view.findViewById(R.id.vipLayout);
        loginLayout = view.findViewById(R.id.loginLayout);
        tv_login_state = view.findViewById(R.id.tv_login_state);
        tvLoginOut = view.findViewById(R.id.tvLoginOut);
        mTvExpiredTime = view.findViewById(R.id.mTvExpiredTime);
        img_user_icon = view.findViewById(R.id.img_user_icon);
        vipRemoveAd = view.findViewById(R.id.vipRemoveAd);
        imgSlide = view.findViewById(R.id.imgSlide);
        tuijianSlide = view.findViewById(R.id.tuijianSlide);
        zhuxiaozhanghao = view.findViewById(R.id.zhuxiaozhanghao);
        tuijianLayout = view.findViewById(R.id.tuijianLayout);
        TextView linkTv = view.findViewById(R.id.linkTv);
        // Linkify.ALL makes web addresses, email addresses, phone numbers and similar patterns in
        // this text clickable.
        Linkify.addLinks(linkTv,Linkify.ALL);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.privaceLayout:
                // Both policy rows check connectivity first and show a toast instead of opening
                // the page when offline.
                if (NetWorkUtil.currentNetConn(requireActivity())){
                    H5Activity.startH5Activity(requireActivity(),"隐私政策",privacy);
                }else {
                    ToastUtils.show("请确认网络连接");
                }

                break;
            case R.id.customerContactLayout:
                if (NetWorkUtil.currentNetConn(requireActivity())){
                    H5Activity.startH5Activity(requireActivity(),"用户协议",agreement);
                }else {
                    ToastUtils.show("请确认网络连接");
                }

                break;
            case R.id.customerLayout:
                // The 200 ms vibration happens on every tap, even when there is no text to copy.
                Vibrator vibrator = (Vibrator) requireActivity().getSystemService(Service.VIBRATOR_SERVICE);
                vibrator.vibrate(200);
                String qq = tvCustomerQQ.getText().toString();
                if (!TextUtils.isEmpty(qq)){
                    // Worked example: "QQ:123456" has length 9, so substring(3, 9) yields
                    // "123456", and that is what gets copied.
                    AppUtils.copyTxt(requireActivity(),qq.substring(3,qq.length()));
                    Toast.makeText(requireActivity(),"复制成功",Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.vipLayout:
                if (SPUtils.isLogin(requireActivity())){
                    Intent intent = new Intent(requireActivity(), VipCenterActivity.class);
                    startActivity(intent);
                }else {
                    login();
                }

                break;
            case R.id.loginLayout:
                login();
                break;
            case R.id.tvLoginOut:
                showLoginOutDialog();
                break;
            case R.id.imgSlide:
                // There are three tiers: logged out calls login(), logged in without VIP opens
                // VipCenterActivity, and only a VIP flips the flag and persists it with setAdShow.
                // The VIP flag read here is the one stored by the last successful getUserInfo.
                if (SPUtils.isLogin(requireActivity())) {
                    if (SPUtils.isVip(requireActivity())) {
                        if (adIsShow) {
                            imgSlide.setImageResource(R.mipmap.slide_open);
                            adIsShow = false;
                        } else {
                            imgSlide.setImageResource(R.mipmap.slide_close);
                            adIsShow = true;
                        }
                        SPUtils.setAdShow(requireActivity(), adIsShow);
                    } else {
                        Intent intent = new Intent(requireActivity(), VipCenterActivity.class);
                        startActivity(intent);
                    }
                }else {
                    login();
                }
                break;
            case R.id.vipRemoveAd:
                if (SPUtils.isLogin(requireActivity())){
                    Intent intent = new Intent(requireActivity(), VipCenterActivity.class);
                    startActivity(intent);
                }else {
                    login();
                }

                break;
            case R.id.tuijianSlide:
                // Unlike the ad switch, this switch needs only a login, not VIP.
                if (SPUtils.isLogin(requireActivity())) {
                    if (tuiJianIsShow) {
                        tuijianSlide.setImageResource(R.mipmap.slide_open);
                        tuiJianIsShow = false;
                    } else {
                        tuijianSlide.setImageResource(R.mipmap.slide_close);
                        tuiJianIsShow = true;
                    }
                    SPUtils.setTuiJianShow(requireActivity(), tuiJianIsShow);
                } else {
                    login();
                }
                break;
            case R.id.zhuxiaozhanghao:
                showRealseDialog();
                break;
        }
    }

    /**
     * EventBus delivers this on the main thread when a LoginResponse is posted. It updates the
     * same views as the logged-in branch of onResume, except the user name, which comes later from
     * getUserInfo.
     */
    @Subscribe(threadMode = ThreadMode. MAIN )
    public void receiveLoginInfo(LoginResponse loginResponse){
        ToastUtils.show("登陆成功");
        loginLayout.setClickable(false);
        tvLoginOut.setVisibility(View.VISIBLE);
        getUserInfo();
    }

    private void getUserInfo(){
        HttpEngine.getUserInfo(new BaseObserver<UserInfoResponse>() {
            @Override
            public void onSuccess(UserInfoResponse response) {
                tv_login_state.setText(response.getUsername());
                // Stored so that the imgSlide click can check VIP status without another request.
                SPUtils.setVip(requireActivity(),response.getIs_vip());
                if (response.getIs_vip() == 0){
                    mTvExpiredTime.setVisibility(View.INVISIBLE);
                }else {
                    // Visibility depends on the text field, but the date shown is formatted from
                    // getVip_due_time. If a VIP has no text, the view keeps whatever visibility it
                    // had before.
                    if (response.getVip_due_time_text()!=null && !TextUtils.isEmpty(response.getVip_due_time_text())){
                        mTvExpiredTime.setVisibility(View.VISIBLE);
                        mTvExpiredTime.setText(AppUtils.formatTime(response.getVip_due_time())+"到期");
                    }
                }
                tvCustomerQQ.setText("QQ:"+response.getCustomer_service());
                // An empty avatar leaves the icon that is already loaded.
                if (!TextUtils.isEmpty(response.getAvatar())){
                    Glide.with(requireActivity())
                            .load(response.getAvatar())
                            .into(img_user_icon);
                }
            }

            @Override
            public void onFail(String message) {

            }
        });
    }

    private void showLoginOutDialog() {
        NoVipTipsDialog vipTipsDialog = new NoVipTipsDialog();
        vipTipsDialog.setLeftText("取消");
        vipTipsDialog.setRightText("确定");
        vipTipsDialog.setDialogType("exit");
        vipTipsDialog.setContentMsg("确定退出登陆？");
        vipTipsDialog.setContentGrivity(Gravity.CENTER);
        vipTipsDialog.setDialogClickListener(new DialogClickListener() {
            @Override
            public void onLeftIsClick() {
                // Only the left button dismisses the dialog here; the right handler calls loginOut
                // directly.
                vipTipsDialog.dismissAllowingStateLoss();
            }

            @Override
            public void onRightIsClick() {
                loginOut();
            }
        });
        // The dialog is added through the child fragment manager under the tag "dialog".
        // commitAllowingStateLoss lets the commit go through even after state has been saved, but
        // then the dialog is not restored with that state.
        getChildFragmentManager().beginTransaction().add(vipTipsDialog, "dialog").commitAllowingStateLoss();
    }
        /**
         * Uses the same dialog setup as showLoginOutDialog with a different message; confirming
         * runs loginOut and then shows a success toast.
         */
        private void showRealseDialog() {
        NoVipTipsDialog vipTipsDialog = new NoVipTipsDialog();
        vipTipsDialog.setLeftText("取消");
        vipTipsDialog.setRightText("确定");
        vipTipsDialog.setDialogType("exit");
        vipTipsDialog.setContentMsg("确定注销账号？");
        vipTipsDialog.setContentGrivity(Gravity.CENTER);
        vipTipsDialog.setDialogClickListener(new DialogClickListener() {
            @Override
            public void onLeftIsClick() {
                vipTipsDialog.dismissAllowingStateLoss();
            }

            @Override
            public void onRightIsClick() {
                loginOut();
                Toast.makeText(requireActivity(),"注销成功",Toast.LENGTH_LONG).show();
            }
        });
        getChildFragmentManager().beginTransaction().add(vipTipsDialog, "dialog").commitAllowingStateLoss();
    }

    private void loginOut(){
        // Stored user data is cleared first, so a later onResume takes the logged-out branch. The
        // views are then reset to match that branch, including the launcher icon as avatar.
        SPUtils.clearUser(requireActivity());
        tv_login_state.setText("未登录");
        loginLayout.setClickable(true);
        tvLoginOut.setVisibility(View.INVISIBLE);
        Glide.with(this)
                .load(R.mipmap.ic_launcher)
                .into(img_user_icon);
    }

}
