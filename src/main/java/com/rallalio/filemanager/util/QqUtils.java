/*
 * Runs QQ login through the Tencent SDK as a lazily created singleton that acts as both UI
 * listener and request listener. login stores the Activity, logs out, then starts the SDK login.
 * The result returns through onActivityResult to onComplete(Object), which keeps openid, nickname
 * and avatar URL in fields, installs the token and asks for user info. Once nickname and avatar
 * are both known, it calls the app server. On success it posts the response on EventBus and saves
 * the login state with SPUtils.
 */
package com.rallalio.filemanager.util;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.connect.UserInfo;
import com.tencent.open.utils.HttpUtils;
import com.tencent.tauth.IRequestListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.rallalio.filemanager.App;
import com.rallalio.filemanager.R;
import com.rallalio.filemanager.bean.LoginResponse;
import com.rallalio.filemanager.net.HttpEngine;
import com.rallalio.filemanager.net.observer.MyObserver;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;

import org.apache.http.conn.ConnectTimeoutException;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class QqUtils implements IUiListener, IRequestListener {

    /**
     * Set by login and used later as the context for the server call and the SPUtils writes, so
     * login has to run before these callbacks.
     */
    private Activity mActivity;
    private static QqUtils qqUtils;
    private String loginOpenId;
    /**
     * Created once per instance from the app id string resource, the application context and the
     * package name passed as authority.
     */
    private Tencent tencent = Tencent.createInstance(App.getInstance().getString(R.string.qq_id),App.getInstance(), "com.rallalio.filemanager");
    String openId;
    String nickname;
    String figureurl_2;

    private QqUtils() {
    }

    /**
     * The inner null check stops two threads that both passed the outer check from each building
     * an instance.
     */
    public static QqUtils getInstance() {
        if (qqUtils == null) {
            synchronized (QqUtils.class) {
                if (qqUtils == null) {
                    qqUtils = new QqUtils();
                }
            }
        }
        return qqUtils;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (tencent == null) {
            return;
        }
        // Once SPUtils reports a stored login, SDK results are dropped here and none of this
        // object's login callbacks run.
        if (SPUtils.isLogin(App.getInstance())) {
            return;
        }
        Tencent.onActivityResultData(requestCode, resultCode, intent, QqUtils.this);
    }

    public void login(Activity activity) {
        this.mActivity = activity;
        //登陆之前先注销
        tencent.logout(activity);
        // The scope "all" requests every permission; the SDK reports back to this object.
        tencent.login(activity, "all", this);
    }


    @Override
    public void onComplete(Object value) {
        try {
            JSONObject jsonObject = new JSONObject(value.toString());
            Log.i("qqlogin", "  onComplete   ");
            // Each field is overwritten only when its key is present, so values from an earlier
            // response stay in place.
            if (jsonObject.has("openid")) {
                openId = jsonObject.getString("openid");
            }
            if (jsonObject.has("nickname")) {
                nickname = jsonObject.getString("nickname");
            }
            if (jsonObject.has("figureurl_2")) {
                figureurl_2 = jsonObject.getString("figureurl_2");
            }
            // A missing access_token or expires_in key makes getString throw, which lands in this
            // inner catch and shows the failure toast.
            try {
                String token = jsonObject.getString("access_token");
                String expires = jsonObject.getString("expires_in");
                if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires)
                        && !TextUtils.isEmpty(openId)) {
                    tencent.setAccessToken(token, expires);
                    tencent.setOpenId(openId);
                    loginOpenId = openId;
                    // getUserInfo reports through this listener, so onComplete(Object) can run
                    // again with the profile JSON that carries nickname and figureurl_2.
                    UserInfo info = new UserInfo(App.getInstance(), tencent.getQQToken());
                    info.getUserInfo(QqUtils.this);
                } else {
                    toast();
                }
            } catch (Exception e) {
                e.printStackTrace();
                toast();
            }
            // Both profile values must be non-empty; openId may come from an earlier response held
            // in the field.
            if (!TextUtils.isEmpty(nickname) && !TextUtils.isEmpty(figureurl_2)) {
                loginServer(nickname, figureurl_2, openId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            toast();
        }
    }

    private void loginServer(String nickName, String profile, String openID) {
        HttpEngine.qqLogin(nickName, profile, openID, new MyObserver<LoginResponse>(mActivity){

            @Override
            public void onSuccess(LoginResponse loginResponse) {
                ToastUtils.show("登陆成功");
                EventBus.getDefault().post(loginResponse);
                //保存登陆用户信息
                saveLoginUser(loginResponse);

            }

            @Override
            public void onFail(String message) {

            }

        });
    }

    /**
     * The has-login flag written here is what makes onActivityResult ignore later SDK results.
     */
    private void saveLoginUser(LoginResponse loginResponse) {
        SPUtils.setHasLogin(mActivity,true);
        SPUtils.setAccessToken(mActivity,loginResponse.getAccess_token());
        SPUtils.setUid(mActivity,loginResponse.getClient().getId());
        SPUtils.setVip(mActivity,loginResponse.getClient().getIs_vip());

    }

    @Override
    public void onError(UiError uiError) {
        Log.i("qqlogin", "  onError   " + uiError.errorMessage);
        toast();
    }

    @Override
    public void onCancel() {
        Log.i("qqlogin", "  onCancel   ");
    }

    @Override
    public void onWarning(int i) {
        Log.i("qqlogin", "  onWarning   " + i);
    }

    /**
     * The request-listener variant only logs the JSON and changes no state.
     */
    @Override
    public void onComplete(JSONObject jsonObject) {
        Log.i("qqlogin", " 获取到用户信息    " + jsonObject.toString());
    }

    @Override
    public void onIOException(IOException e) {
        toast();
    }

    @Override
    public void onMalformedURLException(MalformedURLException e) {
        toast();
    }

    @Override
    public void onJSONException(JSONException e) {
        toast();
    }

    @Override
    public void onConnectTimeoutException(ConnectTimeoutException e) {

    }

    @Override
    public void onSocketTimeoutException(SocketTimeoutException e) {
        toast();
    }

    @Override
    public void onNetworkUnavailableException(HttpUtils.NetworkUnavailableException e) {
        toast();
    }

    @Override
    public void onHttpStatusException(HttpUtils.HttpStatusException e) {
        toast();
    }

    @Override
    public void onUnknowException(Exception e) {
        toast();
    }


    /**
     * This is the single failure message shown by the error callbacks and by the parsing paths in
     * onComplete.
     */
    private void toast() {
        ToastUtils.show("登陆失败");
    }
}
