/*
 * Runs phone-number login: it fetches the agreement page addresses, builds the consent text with
 * two tappable links, and wires the code and login buttons. Tapping the code button checks the
 * number and asks the server to send an SMS code, and startCountDown locks the button for 60
 * seconds only once that request succeeds. Tapping login checks the number, code and consent box,
 * then calls the login endpoint. On success it posts a LoginResponse event, saves the session
 * through SPUtils and closes the activity. The timer field is shared by startCountDown and
 * onDestroyView, which cancels it.
 */
package com.rallalio.filemanager.login;

import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.rallalio.filemanager.H5Activity;
import com.rallalio.filemanager.R;
import com.rallalio.filemanager.base.MyBaseFragment;
import com.rallalio.filemanager.bean.AgreeMentResponse;
import com.rallalio.filemanager.bean.LoginResponse;
import com.rallalio.filemanager.bean.PhoneLoginResponse;
import com.rallalio.filemanager.databinding.FragmentPhoneLoginBinding;
import com.rallalio.filemanager.net.HttpEngine;
import com.rallalio.filemanager.net.observer.BaseObserver;
import com.rallalio.filemanager.net.observer.MyObserver;
import com.rallalio.filemanager.util.NetWorkUtil;
import com.rallalio.filemanager.util.SPUtils;
import com.rallalio.filemanager.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class PhoneLoginFragment extends MyBaseFragment<FragmentPhoneLoginBinding> {

    /**
     * Agreement page addresses, set by getAgreementInfo's onSuccess; they stay null until that
     * reply arrives, and onFail leaves them unchanged.
     */
    private String privacyPolicy;
    private String userAgreement;
    /**
     * Holds the latest countdown so onDestroyView can cancel it.
     */
    private CountDownTimer timer;
    @Override
    protected void init() {
        // The request runs in the background, so the link spans built next read the address fields
        // only when tapped, not while being built.
        getAgreementInfo();
        initAgreeMent();
        initListener();

    }

    void startCountDown(){
                // The timer runs 60 000 ms and ticks every 1 000 ms. Integer division truncates
                // the label, so 59 999 ms left shows 59. The button takes no taps until it ends.
                binding.getCodeTv.setEnabled(false);
                timer = new CountDownTimer(60 * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        binding.getCodeTv.setText("还剩" + millisUntilFinished / 1000 + "秒");
                    }

                    @Override
                    public void onFinish() {
                        // The label is reset and the button enabled again so a new code can be
                        // requested.
                        binding.getCodeTv.setText("获取!!!");
                        binding.getCodeTv.setEnabled(true);

                    }
                };
        timer.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The countdown writes to this view, so it ends with it.
        if (timer != null) {
            timer.cancel();
        }
    }


    private void initAgreeMent() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("我已阅读并同意");
        builder.append(getString(R.string.app_name));
        int left;
        int right;
        // The offsets bracket only the segment just appended. If the app name is n characters, the
        // prefix is 7 + n long, so the user agreement link covers 7 + n to 13 + n. After the
        // one-character 和, the privacy link covers 14 + n to 20 + n.
        left = builder.length();
        builder.append("《用户协议》");
        right = builder.length();
        // EXCLUSIVE_EXCLUSIVE stops text appended later, such as 和, from joining the link span.
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // The page opens only when NetWorkUtil reports a connection; otherwise a toast
                // asks the user to check the network.
                if (!NetWorkUtil.currentNetConn(requireActivity())) {
                    ToastUtils.show("请确认网络连接");
                    return;
                }
                H5Activity.startH5Activity(requireActivity(), "用户协议", userAgreement);
            }
        }, left, right, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_color)), left, right, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append("和");
         left = builder.length();
        builder.append("《隐私协议》");
        right= builder.length();
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (!NetWorkUtil.currentNetConn(requireActivity())) {
                    ToastUtils.show("请确认网络连接");
                    return;
                }
                H5Activity.startH5Activity(requireActivity(), "隐私协议", privacyPolicy);
            }
        }, left, right, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_color)), left, right, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.userTipsTv.setText(builder);
        // A ClickableSpan gets no taps unless the TextView uses LinkMovementMethod.
        binding.userTipsTv.setMovementMethod(LinkMovementMethod.getInstance());

    }


    private void getAgreementInfo() {
        HttpEngine.getAgreementInfo(new BaseObserver<AgreeMentResponse>() {
            @Override
            public void onSuccess(AgreeMentResponse agreeMentResponse) {
                privacyPolicy = agreeMentResponse.getPrivacy_policy();
                userAgreement = agreeMentResponse.getUser_agreement();
            }

            @Override
            public void onFail(String error) {

            }
        });
    }

    private void initListener() {
        // The consent box keeps its state in the view's selected flag, flipped on each tap; the
        // login button reads that flag.
        binding.agreeCheck.setOnClickListener(view -> binding.agreeCheck.setSelected(!binding.agreeCheck.isSelected()));

        binding.getCodeTv.setOnClickListener(view -> {
            if (TextUtils.isEmpty(binding.phoneEdit.getText())) {
                ToastUtils.show("请输入手机号");
                return;
            }
            // The number must be exactly 11 characters long before a code is requested.
            if (binding.phoneEdit.getText().toString().length() != 11) {
                ToastUtils.show("请输入正确手机号");
                return;
            }
            //发送验证码
            HttpEngine.getCode(binding.phoneEdit.getText().toString(), new MyObserver<List<Object>>(requireActivity()) {
                @Override
                public void onFail(String error) {
                    ToastUtils.show(error);
                }

                @Override
                public void onSuccess(List<Object> objectList) {
                    ToastUtils.show("发送成功");
                    // The countdown starts only after the server accepts the request, so a failed
                    // send leaves the button usable.
                    startCountDown();
                }

            });


        });

        binding.loginTv.setOnClickListener(view -> {
            if (TextUtils.isEmpty(binding.phoneEdit.getText().toString())) {
                ToastUtils.show("请输入手机号");
                return;
            }
            if (TextUtils.isEmpty(binding.codeEdit.getText().toString())) {
                ToastUtils.show("请输入验证码");
                return;
            }
            if (!binding.agreeCheck.isSelected()) {
                ToastUtils.show("请同意相关用户协议");
                return;
            }
            HttpEngine.phoneLogin(binding.phoneEdit.getText().toString(), binding.codeEdit.getText().toString(), new MyObserver<PhoneLoginResponse>(requireActivity()) {

                @Override
                public void onSuccess(PhoneLoginResponse phoneLoginResponse) {
                    ToastUtils.show("登陆成功");
                    // The empty LoginResponse is only a signal; it carries none of this reply's
                    // data.
                    EventBus.getDefault().post(new LoginResponse());
                    saveLoginUser(phoneLoginResponse);
                    // finish() comes after saveLoginUser, which needs requireActivity() and throws
                    // if the fragment is no longer attached.
                    requireActivity().finish();
                }

                @Override
                public void onFail(String error) {
                    ToastUtils.show(error);
                }

            });
        });
    }

    /**
     * 保存登录用户
     */
    private void saveLoginUser(PhoneLoginResponse loginResponse) {
        // Stores the login flag, access token, user id and VIP flag from the reply; getClient()
        // must be non-null for the last two.
        SPUtils.setHasLogin(requireActivity(), true);
        SPUtils.setAccessToken(requireActivity(),loginResponse.getAccess_token() );
        SPUtils.setUid(requireActivity(),loginResponse.getClient().getId() );
        SPUtils.setVip(requireActivity(),loginResponse.getClient().getIs_vip() );
    }


}
