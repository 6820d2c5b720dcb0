/*
 * A single enum constant acts as an app-wide helper with no fields of its own. Everything it
 * remembers lives in two SharedPreferences files: one for cached replies and flags, one for the
 * login reply. Each API method builds its call through endPoint, fills the session fields from
 * getBasicRequest, and passes it to enqueue, which routes a good reply to a ReplyHandler. Recharge
 * runs its own callback so it can also report refusals. The number-list rules read cached JSON, so
 * they return empty or false until NumberList has succeeded.
 */
package com.melvevia.arsenpaycom.Util;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.google.gson.Gson;
import com.melvevia.arsenpaycom.Aeps.dto.OnboardingResponse;
import com.melvevia.arsenpaycom.Api.Object.CompanyProfileResponse;
import com.melvevia.arsenpaycom.Api.Object.NotificationItem;
import com.melvevia.arsenpaycom.Api.Object.RechargePlan;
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
import com.melvevia.arsenpaycom.Api.Response.BasicResponse;
import com.melvevia.arsenpaycom.Api.Response.Data;
import com.melvevia.arsenpaycom.Api.Response.NewsResponse;
import com.melvevia.arsenpaycom.Api.Response.NotificationResponse;
import com.melvevia.arsenpaycom.Api.Response.NumberListResponse;
import com.melvevia.arsenpaycom.Api.Response.PlanResponse;
import com.melvevia.arsenpaycom.Api.Response.RechargeResponse;
import com.melvevia.arsenpaycom.Api.Response.WalletTypeResponse;
import com.melvevia.arsenpaycom.Fragments.dto.OperatorList;
import com.melvevia.arsenpaycom.Login.dto.LoginResponse;
import com.melvevia.arsenpaycom.R;
import com.melvevia.arsenpaycom.dto.HLRLookUp;
import com.melvevia.arsenpaycom.usefull.CustomLoader;

import java.util.ArrayList;
import java.util.Locale;

import cn.pedant.SweetAlert.SweetAlertDialog;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The API calls with their caches, the stored login's flags, device facts and the message
 * dialogs. Every network call builds its request from the stored login; a reply with status 1 is
 * cached and handed to the callback (when not null) on the main thread; any other status shows
 * its message and gives no callback; a transport failure shows the failure. The loader handed
 * in, when not null, is dismissed either way.
 */
public enum UtilMethods {
    /**
     * The only instance; every caller reaches these methods through UtilMethods.INSTANCE.
     */
    INSTANCE;

    /**
     * Success-only callback. It is never called on a refused reply, a null body or a transport
     * failure, so a caller waiting on it gets no signal in those cases.
     */
    public interface ApiCallBack {
        void onSucess(Object o);
    }

    /**
     * Used only by Recharge. onError receives the server's message, "Server error <code>", or the
     * transport failure's message, which may be null.
     */
    public interface ApiCallBackTwoMethod {
        void onSucess(Object o);

        void onError(String s);
    }

    /**
     * Runs only for a non-null body with status code 1, and only after the loader has been
     * dismissed.
     */
    private interface ReplyHandler<T> {
        void onReply(T body);
    }

    private static final String TAG = "UtilMethods";

    //<<<<<<<<<<<<<<<<.......................Network calls.......................>>>>>>>>>>>>>>>>

    /**
     * Caches the balances under balancePref and posts "balanceUpdate". The dialog and password
     * helpers are the dashboards' own; this call needs neither.
     */
    public void BalancecheckNew(final Context context, final CustomLoader loader, CustomAlertDialog customAlertDialog,
                                ChangePassUtils changePassUtils, final ApiCallBack callBack) {
        // Recharge calls this with every argument null after a taken recharge. enqueue and the
        // callback check both accept those nulls.
        enqueue(context, endPoint().GetBalance(getBasicRequest(context)), loader, new ReplyHandler<BalanceResponse>() {
            @Override
            public void onReply(BalanceResponse body) {
                // The balances are cached before the post, so a "balanceUpdate" subscriber that
                // reads balancePref sees the new values.
                putCache(context, ApplicationConstant.INSTANCE.balancePref, body);
                GlobalBus.getBus().post(new ActivityActivityMessage("balanceUpdate", ""));
                if (callBack != null)
                    callBack.onSucess(body);
            }
        });
    }

    /**
     * Caches operators, circles and number series under numberListPref (the int is unused; every
     * caller passes 1).
     */
    public void NumberList(final Context context, final CustomLoader loader, int from) {
        // Nothing is called back. ListScreen and the number-list rules read this cache later, so
        // they see a new list only after this reply has been stored.
        enqueue(context, endPoint().GetNumberList(getBasicRequest(context)), loader, new ReplyHandler<NumberListResponse>() {
            @Override
            public void onReply(NumberListResponse body) {
                putCache(context, ApplicationConstant.INSTANCE.numberListPref, body);
            }
        });
    }

    /**
     * Caches the wallet types under walletTypePref.
     */
    public void WalletType(final Context context, final CustomLoader loader, final ApiCallBack callBack) {
        enqueue(context, endPoint().GetWalletType(getBasicRequest(context)), loader, new ReplyHandler<WalletTypeResponse>() {
            @Override
            public void onReply(WalletTypeResponse body) {
                putCache(context, ApplicationConstant.INSTANCE.walletTypePref, body);
                if (callBack != null)
                    callBack.onSucess(body);
            }
        });
    }

    /**
     * Caches the profile under companyProfilePref and posts "companyProfile".
     */
    public void getCompanyProfile(final Context context, final CustomLoader loader, final ApiCallBack callBack) {
        enqueue(context, endPoint().GetCompanyProfile(getBasicRequest(context)), loader, new ReplyHandler<CompanyProfileResponse>() {
            @Override
            public void onReply(CompanyProfileResponse body) {
                // The profile is cached before "companyProfile" is posted, so a subscriber calling
                // getCompanyProfileDetails reads this reply.
                putCache(context, ApplicationConstant.INSTANCE.companyProfilePref, body);
                GlobalBus.getBus().post(new ActivityActivityMessage("companyProfile", ""));
                if (callBack != null)
                    callBack.onSucess(body);
            }
        });
    }

    /**
     * Caches the op types under opTypesPref and calls back with the OpTypeResponse. The last
     * argument is unused (every caller passes null).
     */
    public void GetOpTypes(final Context context, final CustomLoader loader, final ApiCallBack callBack, Object unused) {
        enqueue(context, endPoint().GetOpTypes(getBasicRequest(context)), loader, new ReplyHandler<OpTypeResponse>() {
            @Override
            public void onReply(OpTypeResponse body) {
                putCache(context, ApplicationConstant.INSTANCE.opTypesPref, body);
                if (callBack != null)
                    callBack.onSucess(body);
            }
        });
    }

    /**
     * Calls back with the number of unread notifications, as an Integer.
     */
    public void GetNotifications(final Context context, final ApiCallBack callBack) {
        // No loader is passed, so the count is fetched silently. NotificationList still caches the
        // full list as a side effect.
        NotificationList(context, null, new ApiCallBack() {
            @Override
            public void onSucess(Object o) {
                // For example, five notifications of which two are read give 3; a null list gives
                // 0.
                int unread = 0;
                ArrayList<NotificationItem> notifications = ((NotificationResponse) o).getNotifications();
                if (notifications != null) {
                    for (NotificationItem item : notifications) {
                        if (!item.isRead())
                            unread++;
                    }
                }
                if (callBack != null)
                    callBack.onSucess(Integer.valueOf(unread));
            }
        });
    }

    /**
     * Caches the notifications under prefNotificationPref and calls back with the
     * NotificationResponse.
     */
    public void NotificationList(final Context context, final CustomLoader loader, final ApiCallBack callBack) {
        enqueue(context, endPoint().GetNotifications(getBasicRequest(context)), loader, new ReplyHandler<NotificationResponse>() {
            @Override
            public void onReply(NotificationResponse body) {
                putCache(context, ApplicationConstant.INSTANCE.prefNotificationPref, body);
                if (callBack != null)
                    callBack.onSucess(body);
            }
        });
    }

    /**
     * Marks the given notifications read; calls back with the NotificationResponse whose
     * getMarked() tells how many were unread.
     */
    public void ReadNotifications(final Context context, ArrayList<Integer> ids, final CustomLoader loader, final ApiCallBack callBack) {
        // Nothing is cached here, so prefNotificationPref keeps the pre-read list until
        // NotificationList runs again.
        enqueue(context, endPoint().ReadNotifications(new NotificationReadRequest(getBasicRequest(context), ids)), loader,
                new ReplyHandler<NotificationResponse>() {
                    @Override
                    public void onReply(NotificationResponse body) {
                        if (callBack != null)
                            callBack.onSucess(body);
                    }
                });
    }

    /**
     * Day book of one date ("dd MMM yyyy"); an empty mobile asks for the user's own. Cached under
     * dayBookPref.
     */
    public void UserDayBook(final Context context, String mobile, String date, final CustomLoader loader, final ApiCallBack callBack) {
        // The same date fills both date arguments of the request, which limits it to that single
        // day.
        enqueue(context, endPoint().UserDaybook(new DayBookRequest(getBasicRequest(context), mobile, date, date)), loader,
                new ReplyHandler<AppUserListResponse>() {
                    @Override
                    public void onReply(AppUserListResponse body) {
                        putCache(context, ApplicationConstant.INSTANCE.dayBookPref, body);
                        if (callBack != null)
                            callBack.onSucess(body);
                    }
                });
    }

    /**
     * Sales target and what is achieved; cached under targetPref.
     */
    public void UserAchieveTarget(final Context context, boolean isTotal, final CustomLoader loader, final ApiCallBack callBack) {
        // isTotal is passed to the request unchanged; the reply replaces whatever targetPref held.
        enqueue(context, endPoint().UserAchieveTarget(new TargetRequest(getBasicRequest(context), isTotal)), loader,
                new ReplyHandler<AppUserListResponse>() {
                    @Override
                    public void onReply(AppUserListResponse body) {
                        putCache(context, ApplicationConstant.INSTANCE.targetPref, body);
                        if (callBack != null)
                            callBack.onSucess(body);
                    }
                });
    }

    /**
     * Onboards the user for the operator's service; calls back with the OnboardingResponse.
     */
    public void CallOnboarding(final Context context, String otp, final CustomLoader loader, String oid, final ApiCallBack callBack) {
        enqueue(context, endPoint().CallOnboarding(new OnboardingRequest(getBasicRequest(context), oid, otp)), loader,
                new ReplyHandler<OnboardingResponse>() {
                    @Override
                    public void onReply(OnboardingResponse body) {
                        if (callBack != null)
                            callBack.onSucess(body);
                    }
                });
    }

    /**
     * Loads the news (HTML) into the WebView.
     */
    public void NewsApi(final Context context, boolean isLoginNews, final WebView webView) {
        // With no loader the call runs silently, but a refused reply or a failure still shows an
        // error dialog.
        enqueue(context, endPoint().GetNews(new NewsRequest(getBasicRequest(context), isLoginNews)), null,
                new ReplyHandler<NewsResponse>() {
                    @Override
                    public void onReply(NewsResponse body) {
                        // A null WebView, such as one from a screen already torn down, skips the
                        // load. A reply with null news also skips it.
                        if (webView != null && body.getNews() != null)
                            webView.loadDataWithBaseURL(null, body.getNews(), "text/html", "UTF-8", null);
                    }
                });
    }

    /**
     * Operator and circle of a ten-digit number; calls back with the HLRLookUp.
     */
    public void getHLRLookUp(final Context context, String number, final ProgressDialog dialog, final ApiCallBack callBack) {
        // Only the number is sent, with an empty oid and circle. The ProgressDialog is a Dialog,
        // so enqueue dismisses it like any loader.
        enqueue(context, endPoint().HLRLookup(new OperatorRequest(getBasicRequest(context), "", "", number)), dialog,
                new ReplyHandler<HLRLookUp>() {
                    @Override
                    public void onReply(HLRLookUp body) {
                        if (callBack != null)
                            callBack.onSucess(body);
                    }
                });
    }

    /**
     * The operator's offers for the number in a list; a choice posts "rOffer_Amount" with
     * "amount_description".
     */
    public void ROffer(final Context context, String oid, String number, final CustomLoader loader) {
        enqueue(context, endPoint().ROffer(new OperatorRequest(getBasicRequest(context), oid, "", number)), loader,
                new ReplyHandler<PlanResponse>() {
                    @Override
                    public void onReply(PlanResponse body) {
                        // A null offer list becomes an empty one, so showList reports "No offer
                        // found" instead of throwing.
                        final ArrayList<RechargePlan> offers = body.getPlans() != null ? body.getPlans() : new ArrayList<RechargePlan>();
                        String[] items = new String[offers.size()];
                        for (int i = 0; i < offers.size(); i++) {
                            // Each row shows the currency string and amount, then the description
                            // on a second line. Row index i matches offers entry i.
                            items[i] = context.getString(R.string.rupiya) + " " + offers.get(i).getAmount() + "\n" + offers.get(i).getDescription();
                        }
                        showList(context, "R-Offer", items, "No offer found for this number.", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                RechargePlan offer = offers.get(which);
                                // The amount and description are joined by "_", so amount 199 with
                                // description "Data pack" posts "199_Data pack".
                                GlobalBus.getBus().post(new ActivityActivityMessage("rOffer_Amount", offer.getAmount() + "_" + offer.getDescription()));
                            }
                        });
                    }
                });
    }

    /**
     * The operator's plans in the circle in a list; a choice posts "planSelected" with the
     * amount.
     */
    public void ViewPlan(final Context context, String oid, String circleId, final CustomLoader loader) {
        enqueue(context, endPoint().GetPlans(new OperatorRequest(getBasicRequest(context), oid, circleId, "")), loader,
                new ReplyHandler<PlanResponse>() {
                    @Override
                    public void onReply(PlanResponse body) {
                        // Same null guard as ROffer: no plans means the empty message is shown
                        // instead of a list.
                        final ArrayList<RechargePlan> plans = body.getPlans() != null ? body.getPlans() : new ArrayList<RechargePlan>();
                        String[] items = new String[plans.size()];
                        for (int i = 0; i < plans.size(); i++) {
                            RechargePlan plan = plans.get(i);
                            // Row text is currency, amount, " | ", validity, then the description
                            // on a second line.
                            items[i] = context.getString(R.string.rupiya) + " " + plan.getAmount() + " | " + plan.getValidity() + "\n" + plan.getDescription();
                        }
                        showList(context, "Browse Plans", items, "No plan found for this operator and circle.", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Unlike ROffer, only the amount is posted.
                                GlobalBus.getBus().post(new ActivityActivityMessage("planSelected", plans.get(which).getAmount()));
                            }
                        });
                    }
                });
    }

    /**
     * The operator's cash-back slabs; calls back with the AppUserListResponse.
     */
    public void IncentiveDetail(final Context context, String oid, final CustomLoader loader, final ApiCallBack callBack) {
        enqueue(context, endPoint().GetIncentive(new OperatorRequest(getBasicRequest(context), oid, "", "")), loader,
                new ReplyHandler<AppUserListResponse>() {
                    @Override
                    public void onReply(AppUserListResponse body) {
                        if (callBack != null)
                            callBack.onSucess(body);
                    }
                });
    }

    /**
     * Takes a recharge. The reply is shown either way; onSucess follows a taken one (and the
     * balance is fetched again), onError a refused one or a failed request.
     */
    public void Recharge(final Context context, int oid, String number, String amount,
                         String optional1, String optional2, String optional3,
                         String optional4, String optional5, String optional6,
                         String latLong, String token, final CustomLoader loader, final ApiCallBackTwoMethod callBack) {
        // This call is built outside enqueue, because a refused reply must also reach onError.
        RechargeRequest request = new RechargeRequest(getBasicRequest(context), oid, number, amount,
                optional1, optional2, optional3, optional4, optional5, optional6, latLong, token);
        endPoint().Recharge(request).enqueue(new Callback<RechargeResponse>() {
            @Override
            public void onResponse(Call<RechargeResponse> call, Response<RechargeResponse> response) {
                dismiss(loader);
                RechargeResponse body = response.body();
                try {
                    // Status 1 means the recharge was taken. Any other status, including a null
                    // body, counts as a refusal.
                    if (body != null && body.getStatuscode() == 1) {
                        Successful(context, body.getMsg());
                        if (callBack != null)
                            callBack.onSucess(body);
                        // The balance is fetched again with no loader or callback. That caches the
                        // new balance and posts "balanceUpdate".
                        BalancecheckNew(context, null, null, null, null);
                    } else {
                        // For example, an HTTP 500 reply with no parsed body gives "Server error
                        // 500". That text goes both to the dialog and to onError.
                        String message = body != null ? body.getMsg() : "Server error " + response.code();
                        Error(context, message);
                        if (callBack != null)
                            callBack.onError(message);
                    }
                } catch (Exception e) {
                    // Errors thrown by the dialogs or by the caller's callback are logged here,
                    // not rethrown.
                    Log.e(TAG, "Recharge reply", e);
                }
            }

            @Override
            public void onFailure(Call<RechargeResponse> call, Throwable t) {
                dismiss(loader);
                // The failure dialog is shown before onError runs. onError gets the raw message,
                // which may be null.
                displayingOnFailuireMessage(context, t.getMessage());
                if (callBack != null)
                    callBack.onError(t.getMessage());
            }
        });
    }

    /**
     * The company's banks for the parent id; calls back with GetBankAndPaymentModeResponse.
     */
    public void GetBankAndPaymentMode(final Context context, String id, final CustomLoader loader, final ApiCallBack callBack) {
        enqueue(context, endPoint().GetBankAndPaymentMode(new BankRequest(getBasicRequest(context), id)), loader,
                new ReplyHandler<GetBankAndPaymentModeResponse>() {
                    @Override
                    public void onReply(GetBankAndPaymentModeResponse body) {
                        if (callBack != null)
                            callBack.onSucess(body);
                    }
                });
    }

    private EndPointInterface endPoint() {
        // Builds the service interface from ApiClient.getClient() on every call.
        return ApiClient.getClient().create(EndPointInterface.class);
    }

    /**
     * The session part of every request, from the stored login.
     */
    private BasicRequest getBasicRequest(Context context) {
        // With no stored login, the user id, login type and both session values are sent empty.
        Data data = getLoginData(context);
        String version = "";
        try {
            // The app's own version name is sent. A failed lookup or a null name leaves it empty.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (info.versionName != null)
                version = info.versionName;
        } catch (Exception e) {
            Log.e(TAG, "version", e);
        }
        // The device id comes from getIMEI and the serial from getSerialNo. One constructor
        // argument is always the empty string.
        return new BasicRequest(data != null ? data.getUserID() : "", data != null ? data.getLoginTypeID() : "",
                ApplicationConstant.INSTANCE.APP_ID, getIMEI(context), "", version, getSerialNo(context),
                data != null ? data.getSessionID() : "", data != null ? data.getSession() : "");
    }

    private <T extends BasicResponse> void enqueue(final Context context, Call<T> call, final Dialog loader, final ReplyHandler<T> handler) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                dismiss(loader);
                T body = response.body();
                try {
                    // Retrofit gives a null body for a non-2xx reply, so an HTTP 404 shows "Server
                    // error 404".
                    if (body == null) {
                        Error(context, "Server error " + response.code());
                    } else if (body.getStatuscode() == 1) {
                        handler.onReply(body);
                    } else {
                        // Any other status shows the server's message, and the handler is skipped.
                        Error(context, body.getMsg());
                    }
                } catch (Exception e) {
                    // A screen gone by the time its reply lands must not take the app down.
                    Log.e(TAG, "reply of " + call.request().url(), e);
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                dismiss(loader);
                // Retrofit also sends converter errors here, so a reply it cannot parse shows as a
                // request failure and the handler is skipped.
                displayingOnFailuireMessage(context, t.getMessage());
            }
        });
    }

    private void dismiss(Dialog loader) {
        try {
            // isShowing avoids dismissing a dialog that was never shown or is already closed. An
            // exception from a detached window is logged, not thrown.
            if (loader != null && loader.isShowing())
                loader.dismiss();
        } catch (Exception e) {
            Log.e(TAG, "dismiss", e);
        }
    }

    //<<<<<<<<<<<<<<<<.......................Caches.......................>>>>>>>>>>>>>>>>

    private SharedPreferences apiPrefs(Context context) {
        // Cached replies and the dashboard flag share this file; the login reply is kept in a
        // separate one.
        return context.getSharedPreferences(ApplicationConstant.INSTANCE.prefNamePref, Context.MODE_PRIVATE);
    }

    private void putCache(Context context, String key, Object reply) {
        // The reply is stored as Gson JSON. apply writes to disk in the background, but later
        // reads in this process already see the new value.
        apiPrefs(context).edit().putString(key, new Gson().toJson(reply)).apply();
    }

    public String getNumberList(Context context) {
        // Returns the empty string when nothing has been cached under that key.
        return apiPrefs(context).getString(ApplicationConstant.INSTANCE.numberListPref, "");
    }

    public String GetOperatortypes(Context context) {
        return apiPrefs(context).getString(ApplicationConstant.INSTANCE.opTypesPref, "");
    }

    public String getActiveService(Context context) {
        // Returns the same stored string as GetOperatortypes.
        return GetOperatortypes(context);
    }

    public String getDayBookData(Context context) {
        return apiPrefs(context).getString(ApplicationConstant.INSTANCE.dayBookPref, "");
    }

    public String getTotalTargetData(Context context) {
        return apiPrefs(context).getString(ApplicationConstant.INSTANCE.targetPref, "");
    }

    public String getLoginPref(Context context) {
        // Reads the login reply from its own preferences file; returns empty when none is stored.
        return context.getSharedPreferences(ApplicationConstant.INSTANCE.prefNameLoginPref, Context.MODE_PRIVATE)
                .getString(ApplicationConstant.INSTANCE.LoginPref, "");
    }

    public CompanyProfileResponse getCompanyProfileDetails(Context context) {
        String json = apiPrefs(context).getString(ApplicationConstant.INSTANCE.companyProfilePref, "");
        // Returns null when no profile is cached; otherwise the cached JSON is parsed again on
        // every call.
        if (json == null || json.isEmpty())
            return null;
        return new Gson().fromJson(json, CompanyProfileResponse.class);
    }

    private NumberListResponse.NumberListData getNumberListData(Context context) {
        String json = getNumberList(context);
        if (json == null || json.isEmpty())
            return null;
        NumberListResponse response = new Gson().fromJson(json, NumberListResponse.class);
        // Returns null when no list is cached or when the parsed reply has no data part.
        return response != null ? response.getData() : null;
    }

    //<<<<<<<<<<<<<<<<.......................Stored login and settings.......................>>>>>>>>>>>>>>>>

    private Data getLoginData(Context context) {
        // The stored login JSON is parsed fresh on every call, so each flag getter reads the
        // current stored login.
        String json = getLoginPref(context);
        if (json == null || json.isEmpty())
            return null;
        LoginResponse response = new Gson().fromJson(json, LoginResponse.class);
        return response != null ? response.getData() : null;
    }

    public boolean getIsTargetShow(Context context) {
        Data data = getLoginData(context);
        // All three login flags read false when no login is stored.
        return data != null && data.getIsTargetShow();
    }

    public boolean getROfferPref(Context context) {
        Data data = getLoginData(context);
        return data != null && data.getIsROffer();
    }

    public boolean getDoubleFactorPref(Context context) {
        Data data = getLoginData(context);
        return data != null && data.getIsDoubleFactor();
    }

    public void setDashboardStatus(Context context, boolean isOnDashboard) {
        // Stored in the reply cache file; isOnDashboard reads false until this is first called.
        apiPrefs(context).edit().putBoolean(ApplicationConstant.INSTANCE.dashboardStatusPref, isOnDashboard).apply();
    }

    public boolean isOnDashboard(Context context) {
        return apiPrefs(context).getBoolean(ApplicationConstant.INSTANCE.dashboardStatusPref, false);
    }

    //<<<<<<<<<<<<<<<<.......................Number list rules.......................>>>>>>>>>>>>>>>>

    /**
     * "oid,circleId" of the number series of the number's first four digits; "" when the series
     * is unknown or no number list is cached.
     */
    public String fetchOperator(Context context, String number) {
        NumberListResponse.NumberListData data = getNumberListData(context);
        // The trimmed number needs at least four characters. A shorter or null number, or no
        // cached series, gives "".
        if (data == null || data.getNumSeries() == null || number == null || number.trim().length() < 4)
            return "";
        // For example, "9876543210" gives prefix "9876". The first series equal to it wins and
        // returns its oid and circle id joined by a comma.
        String prefix = number.trim().substring(0, 4);
        for (NumberListResponse.NumberSeries series : data.getNumSeries()) {
            if (prefix.equals(series.getSeries()))
                return series.getOid() + "," + series.getCircleID();
        }
        return "";
    }

    /**
     * The short code of the operator of that name; "" when none.
     */
    public String fetchShortCode(Context context, String operatorName) {
        NumberListResponse.NumberListData data = getNumberListData(context);
        if (data == null || data.getOperators() == null || operatorName == null)
            return "";
        for (OperatorList operator : data.getOperators()) {
            // Names are compared ignoring case, so "abc" matches "ABC". A matching operator with a
            // null short code returns "".
            if (operatorName.equalsIgnoreCase(operator.getName()))
                return operator.getShortCode() != null ? operator.getShortCode() : "";
        }
        return "";
    }

    /**
     * True when the cached number list holds an operator of that op type.
     */
    public boolean CheckActiveOperator(Context context, int opTypeId) {
        NumberListResponse.NumberListData data = getNumberListData(context);
        if (data == null || data.getOperators() == null)
            return false;
        for (OperatorList operator : data.getOperators()) {
            // The comparison is on text, so opTypeId 1 matches "1" or " 1 " but not "01".
            if (operator.getOpType() != null && operator.getOpType().trim().equals(String.valueOf(opTypeId)))
                return true;
        }
        return false;
    }

    //<<<<<<<<<<<<<<<<.......................Device.......................>>>>>>>>>>>>>>>>

    @SuppressWarnings("deprecation")
    public boolean isNetworkAvialable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null)
            return false;
        NetworkInfo info = manager.getActiveNetworkInfo();
        // Returns false when there is no active network or it is not connected.
        return info != null && info.isConnected();
    }

    /**
     * Apps may not read the IMEI since Android 10; the device's Android id stands in for it.
     */
    public String getIMEI(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A missing Android id is sent as the empty string.
        return id != null ? id : "";
    }

    /**
     * The hardware serial is hidden from apps since Android 8; what remains readable is sent.
     */
    @SuppressWarnings("deprecation")
    public String getSerialNo(Context context) {
        return Build.SERIAL != null ? Build.SERIAL : "";
    }

    private double totalRamGb(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        // If the service is missing, totalMem stays 0 and both RAM methods report 0.
        if (manager != null)
            manager.getMemoryInfo(memoryInfo);
        // Bytes are turned into GB by dividing by 1024 cubed, so 4,000,000,000 bytes give about
        // 3.7253.
        return memoryInfo.totalMem / (1024.0 * 1024.0 * 1024.0);
    }

    /**
     * Total RAM in whole GB, rounded.
     */
    public int getMemorySize(Context context) {
        // For example, 3.7253 rounds to 4.
        return (int) Math.round(totalRamGb(context));
    }

    /**
     * Total RAM in GB as a decimal, e.g. "3.72".
     */
    public String getPhoneRamSize(Context context) {
        // Locale.US forces a dot as the decimal separator, so 3.7253 gives "3.73" on any device
        // language.
        return String.format(Locale.US, "%.2f", totalRamGb(context));
    }

    //<<<<<<<<<<<<<<<<.......................Messages and intents.......................>>>>>>>>>>>>>>>>

    /**
     * "200.00" gives "200", "200.50" stays "200.50".
     */
    public String formatedAmount(String amount) {
        if (amount == null)
            return "";
        String value = amount.trim();
        // The last dot or comma is taken as the decimal point; -1 means there is none and the
        // value is returned as trimmed.
        int point = Math.max(value.lastIndexOf('.'), value.lastIndexOf(','));
        // point > 0 leaves a leading separator alone, so ".00" is returned unchanged. "5." also
        // stays "5.", because an empty tail does not match "0+".
        if (point > 0 && value.substring(point + 1).matches("0+"))
            return value.substring(0, point);
        return value;
    }

    private boolean canShow(Context context) {
        // Dialogs are skipped for a null context or for an activity that is finishing.
        return context != null && !(context instanceof Activity && ((Activity) context).isFinishing());
    }

    private void sweetDialog(Context context, int type, String title, String message) {
        if (!canShow(context))
            return;
        // A null message is shown as empty text, with a single OK button that closes the dialog.
        new SweetAlertDialog(context, type)
                .setTitleText(title)
                .setContentText(message != null ? message : "")
                .setConfirmText("OK")
                .show();
    }

    private void Successful(Context context, String message) {
        sweetDialog(context, SweetAlertDialog.SUCCESS_TYPE, "Success", message);
    }

    public void Error(Context context, String message) {
        sweetDialog(context, SweetAlertDialog.ERROR_TYPE, "Error", message);
    }

    public void Failed(Context context, String message) {
        sweetDialog(context, SweetAlertDialog.ERROR_TYPE, "Failed", message);
    }

    /**
     * A request that did not reach the server or got no readable reply.
     */
    public void displayingOnFailuireMessage(Context context, String message) {
        sweetDialog(context, SweetAlertDialog.ERROR_TYPE, "Request failed",
                message != null && !message.isEmpty() ? message : context.getString(R.string.some_thing_error));
    }

    public void NetworkError(Context context, String title, String message) {
        sweetDialog(context, SweetAlertDialog.WARNING_TYPE, title, message);
    }

    private void showList(Context context, String title, String[] items, String emptyMessage, DialogInterface.OnClickListener listener) {
        if (!canShow(context))
            return;
        // An empty item list shows the empty message as an error, instead of opening an empty list
        // dialog.
        if (items.length == 0) {
            Error(context, emptyMessage);
            return;
        }
        // Tapping a row calls the listener with that row's index, which matches the order of the
        // items array.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(items, listener)
                .setNegativeButton("Close", null)
                .show();
    }

    public void makeCall(Context context, String number) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
        // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (SecurityException | ActivityNotFoundException e) {
            Toast.makeText(context, "Unable to call " + number, Toast.LENGTH_SHORT).show();
        }
    }

    public void sendMail(Context context, String address) {
        // The mailto URI limits the choice to mail apps; the address is also placed in
        // EXTRA_EMAIL.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{address});
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "No mail app found", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Says why calling needs the phone permission, then asks again with that request code.
     */
    public void showPhoneRational(final Activity activity, final int requestCode) {
        if (!canShow(activity))
            return;
        new AlertDialog.Builder(activity)
                .setTitle("Permission needed")
                .setMessage(R.string.call_permission_rationale)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The result returns to the activity's permission-result callback under
                        // requestCode.
                        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CALL_PHONE}, requestCode);
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    /**
     * Offers the app's page in the system settings, where a refused permission can be granted.
     */
    public void dialogForSettings(final Activity activity, String title, String message) {
        if (!canShow(activity))
            return;
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens this app's own details page, found by its package name.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivity(intent);
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }
}
