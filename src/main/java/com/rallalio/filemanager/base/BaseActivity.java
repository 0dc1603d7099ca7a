/*
 * Gives activities shared VIP and login prompts and the login flows behind them. The VIP and
 * use-once dialogs send a logged-out user to login() and a logged-in one to VipCenterActivity.
 * login() opens a bottom sheet that starts WeChat, QQ or phone login. WeChat login needs regToWx()
 * to have run first, because wxLogin() reads the api it sets; the receiver regToWx() registers is
 * released in onDestroy, and QQ results arrive through onActivityResult.
 */
package com.rallalio.filemanager.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.liys.dialoglib.LDialog;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.rallalio.filemanager.R;
import com.rallalio.filemanager.VipCenterActivity;
import com.rallalio.filemanager.dialog.NoVipTipsDialog;
import com.rallalio.filemanager.dialog.callback.DialogClickListener;
import com.rallalio.filemanager.login.LoginActivity;
import com.rallalio.filemanager.util.QqUtils;
import com.rallalio.filemanager.util.SPUtils;

public class BaseActivity extends AppCompatActivity {
    /**
     * Set only by regToWx(), and each call replaces it; the receiver reads this field when a
     * broadcast arrives, so it always uses the newest instance.
     */
    private IWXAPI api;
    /**
     * Null until the first regToWx(); the null check in onDestroy avoids unregistering a receiver
     * that was never registered, which Android rejects with an IllegalArgumentException.
     */
    private BroadcastReceiver wxReceiver;
    /**
     * Holds the login sheet so its click listener can dismiss it; each login() call overwrites it.
     */
    LDialog dialog;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (wxReceiver != null) {
            unregisterReceiver(wxReceiver);
        }
    }

    public void showNoVipDialog() {
        NoVipTipsDialog dialog = new NoVipTipsDialog();
        dialog.setContentMsg("开通VIP才能使用哦");
        dialog.setLeftText("取消");
        dialog.setRightText("开通");
        dialog.setDialogType("dialog");
        dialog.setContentGrivity(Gravity.CENTER);
        // Right button checks the stored login state: a logged-out user gets login() instead of
        // the VIP page; the left button only closes the dialog.
        dialog.setDialogClickListener(new DialogClickListener() {
            @Override
            public void onRightIsClick() {
                if (!SPUtils.isLogin(BaseActivity.this)) {
                    login();
                    return;
                }
                startActivity(new Intent(BaseActivity.this, VipCenterActivity.class));
            }

            @Override
            public void onLeftIsClick() {

            }
        });
        // commitAllowingStateLoss lets the dialog be added even after the activity saved its
        // state, where commit() would throw; the dialog may then be lost on restore.
        getSupportFragmentManager().beginTransaction().add(dialog, "dialog").commitAllowingStateLoss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the default handling, every result is passed to the QqUtils singleton.
        QqUtils.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Same right-button rule as showNoVipDialog, but no texts are set and the left button hands
     * clickType to dialogIsClick, so an override learns which caller opened the dialog.
     */
    public void showUseOnceDialog(String clickType) {
        NoVipTipsDialog dialog = new NoVipTipsDialog();
        dialog.setDialogType("useOnce");
        dialog.setContentGrivity(Gravity.CENTER);
        dialog.setDialogClickListener(new DialogClickListener() {
            @Override
            public void onRightIsClick() {
                if (!SPUtils.isLogin(BaseActivity.this)) {
                    login();
                    return;
                }
                startActivity(new Intent(BaseActivity.this, VipCenterActivity.class));
            }

            @Override
            public void onLeftIsClick() {
               dialogIsClick(clickType);
            }
        });
        getSupportFragmentManager().beginTransaction().add(dialog, "dialog").commitAllowingStateLoss();
    }

    /**
     * 显示登陆提醒
     */
    public void showLoginDialog() {
        NoVipTipsDialog dialog = new NoVipTipsDialog();
        dialog.setLeftText("取消");
        dialog.setRightText("登陆");
        dialog.setContentMsg("请先登陆！！！");
        dialog.setDialogType("login");
        dialog.setContentGrivity(Gravity.CENTER);
        dialog.setDialogClickListener(new DialogClickListener() {
            @Override
            public void onRightIsClick() {
                login();//登陆
            }

            @Override
            public void onLeftIsClick() {

            }
        });
        getSupportFragmentManager().beginTransaction().add(dialog, "dialog").commitAllowingStateLoss();
    }

    /**
     * 登陆弹窗
     */
    public void login() {
        dialog = LDialog.newInstance(this, R.layout.login_dialog)
                .setGravity(Gravity.BOTTOM)
                .setOnClickListener(new LDialog.DialogOnClickListener() {
            @Override
            public void onClick(View view, LDialog lDialogClick) {
                // The listener dismisses through the dialog field, not lDialogClick; each branch
                // starts its login route, then closes the sheet. The trailing ids name the views
                // that get this listener.
                switch (view.getId()) {
                    case R.id.wxLogin:
                        wxLogin();//微信登陆
                        dialog.dismiss();
                        break;
                    case R.id.qqLogin:
                        QqUtils.getInstance().login(BaseActivity.this);//QQ登陆
                        dialog.dismiss();
                        break;
                    case R.id.phoneLogin:
                        startActivity(new Intent(BaseActivity.this, LoginActivity.class));//登陆页面
                        dialog.dismiss();
                        break;
                }
            }
        }, R.id.wxLogin, R.id.phoneLogin, R.id.qqLogin);
        dialog.show();
    }

    public void wxLogin() {
        // api is null until regToWx() runs, so that call must come first.
        if (!api.isWXAppInstalled()) {
            Toast.makeText(this, "您还未安装微信客户端！", Toast.LENGTH_LONG).show();
            return;
        }
        final SendAuth.Req req = new SendAuth.Req();
        // snsapi_userinfo requests profile access, not only the openid; state is a fixed string
        // that WeChat sends back with the auth response.
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        api.sendReq(req);
    }

    public void regToWx() {
        //通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER", true);
        // Re-registers the app with WeChat whenever WeChat broadcasts its refresh action. One
        // receiver serves every call and is unregistered in onDestroy.
        if (wxReceiver != null) {
            return;
        }
        wxReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // 将该app注册到微信
                api.registerApp("WX_APP_ID_PLACEHOLDER");
            }
        };
        registerReceiver(wxReceiver, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }
    /**
     * Empty hook run by showUseOnceDialog's left button; subclasses override it to act on
     * clickType.
     */
    protected void dialogIsClick(String clickType) {
    }
}
