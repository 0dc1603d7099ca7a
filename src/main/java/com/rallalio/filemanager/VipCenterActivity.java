/*
 * Shows the VIP plans fetched from the server in a three-column grid and lets the user pick a plan
 * and a payment channel, Alipay or WeChat. The pay button asks the server for an order with the
 * chosen plan's amount and id, then hands that order to the matching payment SDK. Alipay results
 * come back from a worker thread through mHandler, and WeChat success arrives as a WxPaySuccess
 * EventBus event. Either path refreshes the VIP status and sets isPaySuccess. Until that flag is
 * set, leaving the screen goes through a confirm dialog. infoBeanList, selectedIndex and payWay
 * are shared by the click listeners and both pay methods.
 */
package com.rallalio.filemanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.rallalio.filemanager.adapter.VipDetailAdapter;
import com.rallalio.filemanager.bean.AliPayResponse;
import com.rallalio.filemanager.bean.PayConfigResponse;
import com.rallalio.filemanager.bean.PayResult;
import com.rallalio.filemanager.bean.UserInfoResponse;
import com.rallalio.filemanager.bean.WeChartPayResponse;
import com.rallalio.filemanager.bean.WxPaySuccess;
import com.rallalio.filemanager.dialog.NoVipTipsDialog;
import com.rallalio.filemanager.dialog.callback.DialogClickListener;
import com.rallalio.filemanager.net.HttpEngine;
import com.rallalio.filemanager.net.observer.BaseObserver;
import com.rallalio.filemanager.net.observer.MyObserver;
import com.rallalio.filemanager.util.AppUtils;
import com.rallalio.filemanager.util.SPUtils;
import com.rallalio.filemanager.util.ToastUtils;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VipCenterActivity extends AppCompatActivity {

    private ImageView imgBack;
    private ImageView wechatSelected, aliSelected;
    private TextView tvVipLevel, tvPay, tvAliAmount, tvWechatAmount, tvRechargeLevel, mTvExpiredTime;
    private RecyclerView recycleView;
    private RelativeLayout aliLayout, wechatLayout;
    /**
     * Holds either "ali" or "wechat"; starts as "ali" to match the selection icons set in
     * initView.
     */
    private String payWay = "ali";
    private VipDetailAdapter vipDetailAdapter;
    /**
     * Stays null until getPayConfig returns a non-empty plan list, which is why the pay button
     * checks it.
     */
    private List<PayConfigResponse.InfoBean> infoBeanList;
    /**
     * Index into infoBeanList of the chosen plan; aliPay and wechatPay both read it to build the
     * order.
     */
    private int selectedIndex;
    private IWXAPI api;
    private BroadcastReceiver wxReceiver;
    /**
     * Becomes true only after a successful Alipay result or a WxPaySuccess event; while false,
     * both back paths show the exit dialog instead of closing.
     */
    private boolean isPaySuccess = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_center);
        // initView must run before initListener because initListener uses vipDetailAdapter, which
        // initView creates; regToWx sets up api, which launchWechatPay needs later.
        initView();
        regToWx();
        getVipDetail();
        initListener();
    }

    private void initListener() {
        // Clearing every other item's flag keeps exactly one plan selected; for example, tapping
        // position 0 after the default 2 clears item 2, sets item 0 and shows item 0's two prices.
        vipDetailAdapter.setOnItemClickListener((adapter, view, position) -> {
            selectedIndex = position;
            tvRechargeLevel.setText("充值: " + infoBeanList.get(selectedIndex).getName());
            for (int i = 0; i < infoBeanList.size(); i++) {
                if (i == position) {
                    infoBeanList.get(position).setSelected(true);
                    tvAliAmount.setText("¥" + infoBeanList.get(position).getAlipay_amount());
                    tvWechatAmount.setText("¥" + infoBeanList.get(position).getWechat_amount());
                } else {
                    infoBeanList.get(i).setSelected(false);
                }
            }
            // Redraws the whole grid, since both the old and the new selected cell change.
            vipDetailAdapter.notifyDataSetChanged();
        });

        aliLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                payWay = "ali";
                wechatSelected.setBackgroundResource(R.mipmap.vip_unselected);
                aliSelected.setBackgroundResource(R.mipmap.vip_selected);
            }
        });
        wechatLayout.setOnClickListener(view -> {
            payWay = "wechat";
            wechatSelected.setBackgroundResource(R.mipmap.vip_selected);
            aliSelected.setBackgroundResource(R.mipmap.vip_unselected);
        });

        tvPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No plan came from the server, so there is nothing to pay for.
                if (infoBeanList == null) {
                    return;
                }
                // Any payWay other than "ali" falls through to WeChat.
                if (payWay.equals("ali")) {
                    aliPay();
                } else {
                    wechatPay();
                }
            }
        });

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPaySuccess) {
                    finish();
                } else {
                    showExitTipsDialog();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (isPaySuccess) {
            super.onBackPressed();
        } else {
            showExitTipsDialog();
        }
    }

    private void initView() {
        // Registration here and unregistration in onDestroy bound the period in which wxPaySuccess
        // can receive events.
        EventBus.getDefault().register(this);
        imgBack = findViewById(R.id.imgBack);
        tvAliAmount = findViewById(R.id.tvAliAmount);
        tvWechatAmount = findViewById(R.id.tvWechatAmount);
        aliLayout = findViewById(R.id.aliLayout);
        wechatLayout = findViewById(R.id.wechatLayout);
        tvWechatAmount = findViewById(R.id.tvWechatAmount);
        tvRechargeLevel = findViewById(R.id.tvRechargeLevel);
        aliSelected = findViewById(R.id.aliSelected);
        wechatSelected = findViewById(R.id.wechatSelected);
        tvVipLevel = findViewById(R.id.tvVipLevel);
        mTvExpiredTime = findViewById(R.id.mTvExpiredTime);
        tvPay = findViewById(R.id.tvPay);
        recycleView = findViewById(R.id.recycleView);
        vipDetailAdapter = new VipDetailAdapter();
        // Three plans per row.
        recycleView.setLayoutManager(new GridLayoutManager(this, 3));
        recycleView.setAdapter(vipDetailAdapter);
        aliSelected.setBackgroundResource(R.mipmap.vip_selected);
        wechatSelected.setBackgroundResource(R.mipmap.vip_unselected);

        // Non-VIP users get the upsell text and no expiry line; VIP users keep the layout's own
        // text until refreshVipInfo runs.
        if (!SPUtils.isVip(this)) {
            tvVipLevel.setText("开通VIP，解锁所有功能与资源");
            mTvExpiredTime.setVisibility(View.INVISIBLE);
        }
    }

    private void getVipDetail() {
        HttpEngine.getPayConfig(new MyObserver<PayConfigResponse>(this) {
            @Override
            public void onFail(String message) {
                ToastUtils.show(message);
            }

            @Override
            public void onSuccess(PayConfigResponse response) {
                // On a null or empty plan list nothing is selected and infoBeanList keeps its
                // previous value, which is null on first load.
                if (response.getInfo() != null && response.getInfo().size() > 0) {
                    infoBeanList = response.getInfo();
                    // The third plan (the last one when there are fewer) starts out as the
                    // default choice and is the one flagged to show.
                    selectedIndex = Math.min(2, infoBeanList.size() - 1);
                    infoBeanList.get(selectedIndex).setSelected(true);
                    infoBeanList.get(selectedIndex).setShow(true);
                    tvAliAmount.setText("¥" + infoBeanList.get(selectedIndex).getAlipay_amount());
                    tvWechatAmount.setText("¥" + infoBeanList.get(selectedIndex).getWechat_amount());
                    tvRechargeLevel.setText("充值: " + infoBeanList.get(selectedIndex).getName());
                }
                // Runs even when the response had no plans, passing the unchanged list to the
                // adapter.
                vipDetailAdapter.setList(infoBeanList);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Pairs with the registerReceiver call made in regToWx during onCreate.
        unregisterReceiver(wxReceiver);
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, so refreshVipInfo and the flag change
     * happen there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxPaySuccess(WxPaySuccess success) {
        refreshVipInfo();
        isPaySuccess = true;
    }

    private void aliPay() {
        // The order is built from the selected plan's Alipay price and id; the response's info
        // string is what PayTask receives in launchAliPay.
        HttpEngine.aliPay(infoBeanList.get(selectedIndex).getAlipay_amount(), infoBeanList.get(selectedIndex).getId(), new BaseObserver<AliPayResponse>() {
            @Override
            public void onSuccess(AliPayResponse response) {
                launchAliPay(response);
            }

            @Override
            public void onFail(String message) {
                ToastUtils.show(message);
            }
        });
    }

    private void wechatPay() {
        // Same flow as aliPay but with the WeChat price, and the prepay fields come back in a
        // WeChartPayResponse.
        HttpEngine.pay(infoBeanList.get(selectedIndex).getWechat_amount(), infoBeanList.get(selectedIndex).getId(), new BaseObserver<WeChartPayResponse>() {
            @Override
            public void onSuccess(WeChartPayResponse response) {
                launchWechatPay(response);
            }

            @Override
            public void onFail(String message) {
                ToastUtils.show(message);
            }
        });

    }

    private void launchAliPay(AliPayResponse aliPayResponse) {
        // payV2 waits for the payment to finish, so it runs on a new thread instead of the UI
        // thread; passing true asks the SDK to show its loading view.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                //支付宝
                PayTask alipay = new PayTask(VipCenterActivity.this);
                Map<String, String> result = alipay.payV2(aliPayResponse.getInfo(), true);
                //对支付结果进行解析
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // Hands the raw result map to mHandler so the UI work in handleMessage happens on
                // the main thread.
                mHandler.sendMessage(msg);
            }

        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private static final int SDK_PAY_FLAG = 1000;
    //处理支付宝支付结果
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        //支付成功
                        refreshVipInfo();
                        isPaySuccess = true;
                    }
                    break;
                }
                default:
                    break;
            }
        };
    };

    private void launchWechatPay(WeChartPayResponse payResponse) {
        // Partner id, prepay id, nonce, timestamp and sign are copied from the server's prepay
        // response, while the app id and package value are fixed strings.
        PayReq request = new PayReq();
        request.appId = "YOUR_WECHAT_APP_ID";
        request.partnerId = payResponse.getPartnerid();
        request.prepayId = payResponse.getPrepayid();
        request.packageValue = "Sign=WXPay";
        request.nonceStr = payResponse.getNoncestr();
        request.timeStamp = payResponse.getTimestamp();
        request.sign = payResponse.getSign();
        // The outcome is not read here; the activity learns of a WeChat payment only through
        // wxPaySuccess.
        api.sendReq(request);
    }

    private void refreshVipInfo() {
        HttpEngine.getUserInfo(new BaseObserver<UserInfoResponse>() {
            @Override
            public void onSuccess(UserInfoResponse response) {
                // Any non-zero is_vip is treated as VIP; only that branch writes the flag to
                // SPUtils, so a zero response changes the labels but not the stored value.
                if (response.getIs_vip() != 0) {
                    mTvExpiredTime.setVisibility(View.VISIBLE);
                    // The due time is formatted with AppUtils.formatTime before it is shown.
                    mTvExpiredTime.setText("到期时间:" + AppUtils.formatTime(response.getVip_due_time()));
                    tvVipLevel.setText(response.getVip_text());
                    SPUtils.setVip(VipCenterActivity.this, response.getIs_vip());
                } else {
                    tvVipLevel.setText("开通VIP，解锁所有功能与资源");
                    mTvExpiredTime.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onFail(String message) {
                ToastUtils.show(message);
            }
        });
    }

    private void regToWx() {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);

        // 将该app注册到微信
        wxReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                api.registerApp("YOUR_WECHAT_APP_ID");
            }
        };
        registerReceiver(wxReceiver, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }

    private void showExitTipsDialog() {
        // Only the left button acts, closing the activity; the right button has an empty handler,
        // so the dialog's own behaviour decides what happens after it is pressed.
        NoVipTipsDialog tipsDialog = new NoVipTipsDialog();
        tipsDialog.setLeftText("放弃购买");
        tipsDialog.setRightText("继续购买");
        tipsDialog.setDialogType("pay");
        tipsDialog.setContentMsg("您未支付，确定要退出吗？");
        tipsDialog.setContentGrivity(Gravity.CENTER);
        tipsDialog.setDialogClickListener(new DialogClickListener() {
            @Override
            public void onLeftIsClick() {
                finish();
            }

            @Override
            public void onRightIsClick() {

            }
        });
        // commitAllowingStateLoss lets the dialog be added even if the activity's state has
        // already been saved.
        getSupportFragmentManager().beginTransaction().add(tipsDialog, "dialog").commitAllowingStateLoss();
    }
}
