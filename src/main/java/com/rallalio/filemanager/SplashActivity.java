/*
 * Shows a splash screen, starts fetching the agreement links, and after three seconds moves on.
 * startMain goes straight to MainActivity unless SPUtils reports a first open. In that case
 * showDialog shows a consent dialog: agreeing clears the first-open flag and opens MainActivity,
 * and cancelling finishes. The link fields filled by getUserAgreement are read only when a link in
 * the dialog is tapped, so they are still null if the request has not succeeded by then.
 */
package com.rallalio.filemanager;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.rallalio.filemanager.bean.AgreeMentResponse;
import com.rallalio.filemanager.dialog.CoustermDialog;
import com.rallalio.filemanager.net.HttpEngine;
import com.rallalio.filemanager.net.observer.BaseObserver;
import com.rallalio.filemanager.util.NetWorkUtil;
import com.rallalio.filemanager.util.SPUtils;
import com.rallalio.filemanager.util.ToastUtils;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class SplashActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {
    public boolean canJump = false;
    private ImageView imgSplash;
    private RelativeLayout splash_containerAD;
    private TextView skipView;
    private int minSplashTimeWhenNoAD = 5000;
    private static final int REQUEST_CODE_EXTERNAL_STORAGE = 1;
    private long fetchSplashADTime = 0;

    /**
     * Filled asynchronously by getUserAgreement; null until that request succeeds.
     */
    String privacy, agreement;
    private Handler handler =  new Handler(Looper.getMainLooper());

    CoustermDialog coustermDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Started before the three-second delay, so the request has that long before the dialog
        // can appear.
        getUserAgreement();
        initView();

        findViewById(R.id.logoLayout).setVisibility(View.GONE);

        // Posted through imgSplash, so after 3000 ms the runnable runs on the main thread.
        imgSplash.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Back during the wait has already closed the splash.
                if (!isFinishing()) {
                    startMain();
                }
            }
        },3000);
    }

    private void initView() {
        imgSplash = findViewById(R.id.imgSplash);
        splash_containerAD = findViewById(R.id.splash_containerAD);
        skipView = findViewById(R.id.skip_view);
    }

    private void startMain() {
        // A first open shows the consent dialog and keeps the splash open. Later opens start
        // MainActivity and finish the splash, so back does not return here.
        if (SPUtils.getIsFirstOpen(this)) {
            showDialog();
        } else {
            startActivity(new Intent(SplashActivity.this, MainActivity.class));
            finish();
        }
    }

    private void showDialog() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("　本产品尊重并保护所有使用本产品的用户的个人信息及个人隐私。\n");
        builder.append("　我们承诺：");
        builder.append("我们回严格按照《网络安全法》，《信息网络传播保护条例》等保护您的个人信息。在未征得您事先许可的情况下，本产品不会将这些信息对外透漏或向第三方提供。\n");
        builder.append("　为保障我们的APP正常功能使用，我们将会申请：存储权限，摄像头权限，相册权限。\n");
        builder.append("　在使用本产品之前，请您阅读本产品的");
        // start and end bracket only the link text just appended, so the click span and the color
        // span cover exactly that text; start1 and end1 do the same for the second link.
        int start = builder.length();
        builder.append("《用户协议》" );
        int end = builder.length();
        // Checks connectivity first and shows a toast instead of opening the page when offline.
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (!NetWorkUtil.currentNetConn(SplashActivity.this)) {
                    ToastUtils.show("请确认网络连接");
                    return;
                }
                H5Activity.startH5Activity(SplashActivity.this,"用户协议",agreement);
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_color_4499)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append("和");
        int start1 = builder.length();
        builder.append("《隐私协议》");
        int end1 = builder.length();
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (!NetWorkUtil.currentNetConn(SplashActivity.this)) {
                    ToastUtils.show("请确认网络连接");
                    return;
                }
                H5Activity.startH5Activity(SplashActivity.this,"隐私协议",privacy);
            }
        }, start1, end1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_color_4499)), start1, end1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append("，点击“同意”表示您已同意我们按照本协议来收集，存储，使用，共享和保护您的个人信息。");

        // Cancel finishes without saving anything, so the dialog appears again on the next launch.
        coustermDialog = new CoustermDialog(builder,new CoustermDialog.OnClickListener() {
            @Override
            public void cancleClick() {
                finish();
            }

            @Override
            public void sureClick() {
                // The flag is saved before navigating, so later launches skip the dialog.
                SPUtils.setIsFirstOpen(SplashActivity.this, false);
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                finish();
            }
        });
        // commitAllowingStateLoss lets the dialog be added even after the activity's state has
        // been saved; in that case the dialog may not be restored.
        getSupportFragmentManager().beginTransaction().add(coustermDialog,"dialog").commitAllowingStateLoss();

    }

    /**
     * 获取用户协议及隐私协议
     */
    private void getUserAgreement() {
        HttpEngine.getAgreementInfo(new BaseObserver<AgreeMentResponse>() {
            @Override
            public void onSuccess(AgreeMentResponse agreeMentResponse) {
                SplashActivity.this.privacy = agreeMentResponse.getPrivacy_policy();
                SplashActivity.this.agreement = agreeMentResponse.getUser_agreement();
            }
            @Override
            public void onFail(String errorMsg) {
            }
        });
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Denying the requested permission closes the splash.
        finish();
    }

    /**
     * Reads "firstUse" from the "use" preferences and returns true when it was never stored. This
     * is a separate flag from the one startMain checks.
     */
    private boolean isFirstUse() {
        SPUtils utils = new SPUtils(this, "use");
        return utils.getBoolean("firstUse", true);
    }
}
