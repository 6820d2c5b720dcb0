/*
 * Retrofit service interface that ApiClient's Retrofit turns into calls. Each method returns an
 * unexecuted Call; the caller runs it, and the Gson converter parses the reply into the named
 * type. The paths are relative, so they resolve under the base URL, which getBaseUrl always ends
 * with a slash.
 */
package com.melvevia.arsenpaycom.Util;

import com.melvevia.arsenpaycom.Aeps.dto.OnboardingResponse;
import com.melvevia.arsenpaycom.Api.Object.CompanyProfileResponse;
import com.melvevia.arsenpaycom.Api.Request.BankRequest;
import com.melvevia.arsenpaycom.Api.Request.BasicRequest;
import com.melvevia.arsenpaycom.Api.Request.DayBookRequest;
import com.melvevia.arsenpaycom.Api.Request.NewsRequest;
import com.melvevia.arsenpaycom.Api.Request.NotificationReadRequest;
import com.melvevia.arsenpaycom.Api.Request.OnboardingRequest;
import com.melvevia.arsenpaycom.Api.Request.OperatorRequest;
import com.melvevia.arsenpaycom.Api.Request.RechargeRequest;
import com.melvevia.arsenpaycom.Api.Request.TargetRequest;
import com.melvevia.arsenpaycom.Api.Response.AppUserListResponse;
import com.melvevia.arsenpaycom.Api.Response.BalanceResponse;
import com.melvevia.arsenpaycom.Api.Response.NewsResponse;
import com.melvevia.arsenpaycom.Api.Response.NotificationResponse;
import com.melvevia.arsenpaycom.Api.Response.NumberListResponse;
import com.melvevia.arsenpaycom.Api.Response.PlanResponse;
import com.melvevia.arsenpaycom.Api.Response.RechargeResponse;
import com.melvevia.arsenpaycom.Api.Response.WalletTypeResponse;
import com.melvevia.arsenpaycom.dto.HLRLookUp;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The company's API: every call is a POST with a JSON body that carries the session.
 */
public interface EndPointInterface {

    /**
     * The banner, daybook, target and incentive replies all share AppUserListResponse as their
     * reply type.
     */
    @POST("App/GetAppBanner")
    Call<AppUserListResponse> GetAppBanner(@Body BasicRequest request);

    @POST("App/GetBalance")
    Call<BalanceResponse> GetBalance(@Body BasicRequest request);

    /**
     * Once this reply is cached, UtilsMethodDMTPipe picks the money-transfer operators from it.
     */
    @POST("App/GetNumberList")
    Call<NumberListResponse> GetNumberList(@Body BasicRequest request);

    @POST("App/GetWalletType")
    Call<WalletTypeResponse> GetWalletType(@Body BasicRequest request);

    @POST("App/GetCompanyProfile")
    Call<CompanyProfileResponse> GetCompanyProfile(@Body BasicRequest request);

    /**
     * OpTypeResponse and GetBankAndPaymentModeResponse need no import because they come from this
     * package.
     */
    @POST("App/GetOpTypes")
    Call<OpTypeResponse> GetOpTypes(@Body BasicRequest request);

    @POST("App/GetNotifications")
    Call<NotificationResponse> GetNotifications(@Body BasicRequest request);

    /**
     * The reply's marked count is what NotificationListActivity adds up and returns to the
     * dashboards.
     */
    @POST("App/ReadNotifications")
    Call<NotificationResponse> ReadNotifications(@Body NotificationReadRequest request);

    @POST("App/UserDaybook")
    Call<AppUserListResponse> UserDaybook(@Body DayBookRequest request);

    @POST("App/UserAchieveTarget")
    Call<AppUserListResponse> UserAchieveTarget(@Body TargetRequest request);

    @POST("App/CallOnboarding")
    Call<OnboardingResponse> CallOnboarding(@Body OnboardingRequest request);

    @POST("App/GetNews")
    Call<NewsResponse> GetNews(@Body NewsRequest request);

    /**
     * HLR lookup, offers, plans and incentive all take an OperatorRequest; ROffer and GetPlans
     * share PlanResponse, so both replies are read through getPlans.
     */
    @POST("App/HLRLookup")
    Call<HLRLookUp> HLRLookup(@Body OperatorRequest request);

    @POST("App/ROffer")
    Call<PlanResponse> ROffer(@Body OperatorRequest request);

    @POST("App/GetPlans")
    Call<PlanResponse> GetPlans(@Body OperatorRequest request);

    @POST("App/GetIncentive")
    Call<AppUserListResponse> GetIncentive(@Body OperatorRequest request);

    /**
     * Recharge replies with a RechargeResponse, whose message carries the transaction id.
     */
    @POST("App/Recharge")
    Call<RechargeResponse> Recharge(@Body RechargeRequest request);

    @POST("App/GetBankAndPaymentMode")
    Call<GetBankAndPaymentModeResponse> GetBankAndPaymentMode(@Body BankRequest request);
}
