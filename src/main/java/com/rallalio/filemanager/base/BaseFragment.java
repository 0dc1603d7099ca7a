/*
 * Fragment counterpart of the activity base: the same VIP, use-once and login prompts, the WeChat,
 * QQ and phone login sheet and WeChat registration, plus a progress dialog and EventBus
 * membership. The fragment joins EventBus in onCreate and leaves in onDestroy, where the WeChat
 * receiver, which lives on the host activity, is released too. Prompts go through the child
 * fragment manager, while the progress dialog goes through the parent manager and must be shown by
 * showLoadingDialog before dismissLoadingDialog is called. wxLogin() needs regToWx() first.
 */
package com.rallalio.filemanager.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.liys.dialoglib.LDialog;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.rallalio.filemanager.R;
import com.rallalio.filemanager.VipCenterActivity;
import com.rallalio.filemanager.dialog.MyProgressDialog;
import com.rallalio.filemanager.dialog.NoVipTipsDialog;
import com.rallalio.filemanager.dialog.callback.DialogClickListener;
import com.rallalio.filemanager.login.LoginActivity;
import com.rallalio.filemanager.util.QqUtils;
import com.rallalio.filemanager.util.SPUtils;

import org.greenrobot.eventbus.EventBus;

public class BaseFragment extends Fragment {
    private IWXAPI api;
    private BroadcastReceiver wxReceiver;
    LDialog dialog;
    /**
     * Holds only the latest progress dialog; a second showLoadingDialog replaces it, so
     * dismissLoadingDialog closes only the newest one.
     */
    private MyProgressDialog myProgressDialog;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus rejects registering a class that has no @Subscribe method, so each subclass
        // needs at least one.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With no layout id passed to the Fragment constructor, the default returns null, so
        // subclasses supply their view by overriding this.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public void showLoadingDialog(String content) {
        myProgressDialog = new MyProgressDialog(content);
        // Added to the parent fragment manager under the tag "delete", unlike the prompts, which
        // use the child manager.
        getParentFragmentManager().beginTransaction().add(myProgressDialog, "delete").commitAllowingStateLoss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the bus keeps no reference to a destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
        if (wxReceiver != null) {
            // The receiver was registered on the activity in regToWx, so it must be removed from
            // that same context; the fragment is still attached during onDestroy, so
            // requireActivity does not throw here.
            requireActivity().unregisterReceiver(wxReceiver);
        }
    }

    public void regToWx() {
        //通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(requireActivity(), "WX_APP_ID_PLACEHOLDER", true);
        // The receiver is registered on the activity, not on the fragment. It re-registers the app
        // when WeChat sends its refresh broadcast. One receiver serves every call (onViewCreated
        // calls it again for each new view) and is unregistered in onDestroy.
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
        requireActivity().registerReceiver(wxReceiver, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }

    /**
     * 登陆弹窗
     */
    public void login() {
        // Built on the activity context; after starting the chosen login route, each branch closes
        // the sheet through the dialog field.
        dialog = LDialog.newInstance(requireActivity(), R.layout.login_dialog)
                .setGravity(Gravity.BOTTOM)
                .setOnClickListener(new LDialog.DialogOnClickListener() {
                    @Override
                    public void onClick(View view, LDialog lDialogClick) {
                        switch (view.getId()) {
                            case R.id.wxLogin:
                                wxLogin();//微信登陆
                                dialog.dismiss();
                                break;
                            case R.id.qqLogin:
                                QqUtils.getInstance().login(requireActivity());//QQ登陆
                                dialog.dismiss();
                                break;
                            case R.id.phoneLogin:
                                startActivity(new Intent(requireActivity(), LoginActivity.class));//登陆页面
                                dialog.dismiss();
                                break;
                        }
                    }
                }, R.id.wxLogin, R.id.phoneLogin, R.id.qqLogin);
        dialog.show();
    }


    public void wxLogin() {
        // api is set only by regToWx(), which must run before this.
        if (!api.isWXAppInstalled()) {
            Toast.makeText(requireActivity(), "您还未安装微信客户端！", Toast.LENGTH_LONG).show();
            return;
        }
        final SendAuth.Req req = new SendAuth.Req();
        // Asks for profile access; state is a fixed string returned with the auth response.
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        api.sendReq(req);
    }

    /**
     * 显示开通VIP的Dialog
     */
    public void showNoVipDialog() {
        NoVipTipsDialog dialog = new NoVipTipsDialog();
        dialog.setContentMsg("开通VIP才能使用哦");
        dialog.setLeftText("取消");
        dialog.setRightText("开通");
        dialog.setDialogType("dialog");
        dialog.setContentGrivity(Gravity.CENTER);
        dialog.setDialogClickListener(new DialogClickListener() {
            @Override
            public void onRightIsClick() {
                // A logged-out user gets the login sheet instead of the VIP page.
                if (!SPUtils.isLogin(requireActivity())) {
                    login();
                    return;
                }
                startActivity(new Intent(requireActivity(), VipCenterActivity.class));
            }

            @Override
            public void onLeftIsClick() {

            }
        });
        // The child fragment manager ties the dialog to this fragment's lifecycle;
        // commitAllowingStateLoss avoids the exception commit() throws once state is saved.
        getChildFragmentManager().beginTransaction().add(dialog, "dialog").commitAllowingStateLoss();
    }

    public void showUseOnceDialog(String clickType) {
        NoVipTipsDialog dialog = new NoVipTipsDialog();
        dialog.setDialogType("useOnce");
        dialog.setContentGrivity(Gravity.CENTER);
        dialog.setDialogClickListener(new DialogClickListener() {
            @Override
            public void onRightIsClick() {
                if (!SPUtils.isLogin(requireActivity())) {
                    login();
                    return;
                }
                startActivity(new Intent(requireActivity(), VipCenterActivity.class));
            }

            @Override
            public void onLeftIsClick() {
                // The left button passes clickType to the dialogIsClick hook.
                dialogIsClick(clickType);
            }
        });
        getChildFragmentManager().beginTransaction().add(dialog, "dialog").commitAllowingStateLoss();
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
        getChildFragmentManager().beginTransaction().add(dialog, "dialog").commitAllowingStateLoss();
    }

    /**
     * Does nothing by default; subclasses override it to react to the use-once dialog's left
     * button.
     */
    protected void dialogIsClick(String clickType) {
    }

    public void dismissLoadingDialog() {
        // myProgressDialog is null until showLoadingDialog has run.
        myProgressDialog.dismissAllowingStateLoss();
    }
}
