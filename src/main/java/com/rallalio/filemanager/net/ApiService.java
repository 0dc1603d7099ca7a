/*
 * Declares the server's HTTP endpoints as a Retrofit interface; Retrofit turns each method into a
 * call that yields an RxJava Observable of the BaseResponse envelope around the payload type. POST
 * methods marked FormUrlEncoded send their Field arguments as form body pairs under the given
 * keys. HttpEngine is the shown caller, which schedules and subscribes to these calls.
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

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * Paths starting with a slash resolve from the host root and drop any path in the base URL. The
 * agreement and advertising paths, which have no leading slash, resolve under the base URL's path
 * instead. Both forms agree only when the base URL has no path.
 */
public interface ApiService {

    /*****************登陆*******************/
    @FormUrlEncoded
    @POST("/api/v1/wx-login")
    Observable<BaseResponse<LoginResponse>> getAccessToken(@Field("code") String code);

    /**
     * Sends the user name, avatar and openid as form fields and returns the same LoginResponse
     * payload as the WeChat login.
     */
    @FormUrlEncoded
    @POST("/api/v1/qq-login")
    Observable<BaseResponse<LoginResponse>> qqLogin(@Field("username") String username, @Field("avatar") String avatar, @Field("openid") String openid);

    /**
     * Exchanges the phone number and the SMS code for a PhoneLoginResponse, which
     * PhoneLoginFragment reads for the token and client.
     */
    @FormUrlEncoded
    @POST("/api/v1/mobile-login")
    Observable<BaseResponse<PhoneLoginResponse>> mobileLogin(@Field("mobile") String mobile, @Field("code") String code);


    /*********************获取用户信息******************/
    @GET("/api/v1/user-info")
    Observable<BaseResponse<UserInfoResponse>> getUserInfo();


    /************************支付**************************/
    @FormUrlEncoded
    @POST("/api/v1/pay")
    Observable<BaseResponse<WeChartPayResponse>> pay(@Field("amount") String amount, @Field("pay_type") String pay_type, @Field("vip") int vip);

    /**
     * Same endpoint as pay; the pay_type field tells the server which provider to use, and the
     * reply is parsed into AliPayResponse instead.
     */
    @FormUrlEncoded
    @POST("/api/v1/pay")
    Observable<BaseResponse<AliPayResponse>> aliPay(@Field("amount") String amount, @Field("pay_type") String payType, @Field("vip") int vip);


    @GET("/api/v1/get-pay-config")
    Observable<BaseResponse<PayConfigResponse>> getPayConfig();


    /**************************获取协议******************************/
    @GET("api/v1/get-agreement")
    Observable<BaseResponse<AgreeMentResponse>> getAgreementInfo();

    /*****************************客服***************************/

    @GET("/api/v1/get-customer-service")
    Observable<BaseResponse<CustomerServiceResponse>> getCustomerService();

    /*******************************验证码**************************/
    @FormUrlEncoded
    @POST("/api/v1/sms")
    Observable<BaseResponse<List<Object>>> getCode(@Field("mobile") String phone);

    /******************************广告*****************************/

    @GET("api/v1/advertising")
    Observable<BaseResponse<AdvertingResponse>> getAdverting();

    /****************************广告数据统计***********************/
    @FormUrlEncoded
    @POST("/api/v1/advertising-statistical")
    Observable<BaseResponse<List<Object>>> statistical(@Field("type") int type, @Field("model") String model,
                                                       @Field("brand") String brand, @Field("sdkInt") int sdkInt,
                                                       @Field("release") String release);



}
