/*
 * Wraps each ApiService endpoint in a static method that starts the request and hands the reply to
 * the caller's observer. Every method goes through setSubscribe, which runs the network call on
 * RxJava's io scheduler and delivers results on the Android main thread, so observers may update
 * views. The ApiService proxy is created once, when the class is first used, from the
 * RetrofitServiceManager singleton.
 */
package com.rallalio.filemanager.net;

import com.rallalio.filemanager.bean.AdvertingResponse;
import com.rallalio.filemanager.bean.AgreeMentResponse;
import com.rallalio.filemanager.bean.AliPayResponse;
import com.rallalio.filemanager.bean.CustomerServiceResponse;
import com.rallalio.filemanager.bean.LoginResponse;
import com.rallalio.filemanager.bean.PayConfigResponse;
import com.rallalio.filemanager.bean.PhoneLoginResponse;
import com.rallalio.filemanager.bean.UserInfoResponse;
import com.rallalio.filemanager.bean.WeChartPayResponse;
import com.rallalio.filemanager.net.observer.BaseObserver;
import com.rallalio.filemanager.net.observer.MyObserver;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class HttpEngine {
    /**
     * Built during class initialization, so the first call to any HttpEngine method triggers the
     * Retrofit setup.
     */
    private static ApiService apiService = RetrofitServiceManager.getInstance().create(ApiService.class);
    private static CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * This subscribe compiles only if BaseObserver<T> is an Observer of BaseResponse<T>, so
     * unwrapping the envelope into onSuccess or onFail is the observer's job.
     */
    private static <T> void setSubscribe(Observable<BaseResponse<T>> observable, BaseObserver<T> baseObserver) {

        // Nothing is sent until subscribe runs. subscribe(Observer) returns nothing, so only the
        // observer receives the Disposable, in onSubscribe.
        observable.
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseObserver);
    }

    /*******************************登陆*************************/
    public static void getAccessToken(String code, BaseObserver<LoginResponse> myObserver) {
        setSubscribe(apiService.getAccessToken(code), myObserver);
    }

    /*****************************支付***************************/
    public static void pay(String total, int vip, BaseObserver<WeChartPayResponse> myObserver) {
        // Both payment methods hit the same endpoint, and the fixed pay_type string picks the
        // provider.
        setSubscribe(apiService.pay(total, "wechat", vip), myObserver);
    }

    public static void aliPay(String total, int vip, BaseObserver<AliPayResponse> myObserver) {
        setSubscribe(apiService.aliPay(total, "alipay", vip), myObserver);
    }

    /**
     * MyObserver is accepted here because it is a BaseObserver subtype; PhoneLoginFragment builds
     * one with an activity.
     */
    public static void getPayConfig(MyObserver<PayConfigResponse> myObserver) {
        setSubscribe(apiService.getPayConfig(), myObserver);
    }

    /************************获取用户信息********************/
    public static void getUserInfo(BaseObserver<UserInfoResponse> myObserver) {
        setSubscribe(apiService.getUserInfo(), myObserver);
    }

    /**************************获取用户协议************************/
    public static void getAgreementInfo(BaseObserver<AgreeMentResponse> myObserver) {
        setSubscribe(apiService.getAgreementInfo(), myObserver);
    }


    /**************************获取客服*****************************************/

    public static void getCustomerService(BaseObserver<CustomerServiceResponse> myObserver) {
        setSubscribe(apiService.getCustomerService(), myObserver);
    }

    /********************************验证码*******************************************/

    public static void getCode(String phone, MyObserver<List<Object>> myObserver) {
        setSubscribe(apiService.getCode(phone), myObserver);

    }



    /******************************手机号登陆*************************************************/

    public static void phoneLogin(String phone, String code, MyObserver<PhoneLoginResponse> myObserver) {
        // Maps phone to the mobile field and code to the code field of the mobile login endpoint.
        setSubscribe(apiService.mobileLogin(phone, code), myObserver);
    }



    /******************************qq登陆********************************************/

    public static void qqLogin(String username, String avatar, String openId,  MyObserver<LoginResponse> myObserver) {
        setSubscribe( apiService.qqLogin(username, avatar, openId), myObserver);
    }
    /**********************************************启动广告*****************************************************/
    public static void getAdverting( BaseObserver<AdvertingResponse> myObserver) {
        setSubscribe(apiService.getAdverting(), myObserver);
    }
    /**********************************************广告数据统计*****************************************************/
    public static void statistical(int type, String model,
                                   String brand, int sdkInt,
                                   String release,
                                   BaseObserver<List<Object>> myObserver) {
        // Arguments pass in order to the form fields named type, model, brand, sdkInt and release.
        setSubscribe(apiService.statistical(type,model,brand,sdkInt,release), myObserver);
    }

}
