/*
 * Runs a home dashboard fragment that reads the saved login JSON and then fills a banner carousel,
 * wallet balances, a day-book summary, sales-target figures and a grid of service tiles.
 * onCreateView binds the views and starts the banner request. Each onStart re-reads the login and
 * role, paints the cached operator types, day book and target data, and then calls DashboardApi,
 * whose callbacks redraw the same views with fresh data. A tile tap goes to openNewScreen, which
 * maps a numeric service id to a fragment, an activity or an onboarding call. The onboarding
 * result flows through showBCDetail, and onActivityResult shows the AEPS screen's outcome in
 * dialogs. Role decides the grid: roles "3" and "2" get the active-service tiles, other roles get
 * report tiles, and role "8" gets a message instead of tiles.
 */
package com.melvevia.arsenpaycom.Fragments;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.melvevia.arsenpaycom.Activities.AchievedTargetActivity;
import com.melvevia.arsenpaycom.Activities.AddMoneyActivity;
import com.melvevia.arsenpaycom.Activities.AppUserListActivity;
import com.melvevia.arsenpaycom.Activities.CreateUserActivity;
import com.melvevia.arsenpaycom.Activities.DMRReport;
import com.melvevia.arsenpaycom.Activities.DisputeReport;
import com.melvevia.arsenpaycom.Activities.FundOrderPendingActivity;
import com.melvevia.arsenpaycom.Activities.FundRecReport;
import com.melvevia.arsenpaycom.Activities.FundReqReport;
import com.melvevia.arsenpaycom.Activities.LedgerReport;
import com.melvevia.arsenpaycom.Activities.PaymentRequestNew;
import com.melvevia.arsenpaycom.Activities.RechargeFragment;
import com.melvevia.arsenpaycom.Activities.RechargeHistory;
import com.melvevia.arsenpaycom.Activities.RechargeProviderActivity;
import com.melvevia.arsenpaycom.Activities.UpgradePackageActivity;
import com.melvevia.arsenpaycom.Activities.UserDayBookActivity;
import com.melvevia.arsenpaycom.Activities.W2RRequest.report.W2RHistory;
import com.melvevia.arsenpaycom.Aeps.UI.AEPSReportActivity;
import com.melvevia.arsenpaycom.Aeps.dto.BcResponse;
import com.melvevia.arsenpaycom.Aeps.dto.OnboardingResponse;
import com.melvevia.arsenpaycom.Api.Object.Banners;
import com.melvevia.arsenpaycom.Api.Object.TargetAchieved;
import com.melvevia.arsenpaycom.Api.Object.UserDaybookReport;
import com.melvevia.arsenpaycom.Api.Request.BasicRequest;
import com.melvevia.arsenpaycom.Api.Response.AppUserListResponse;
import com.melvevia.arsenpaycom.Api.Response.BalanceResponse;
import com.melvevia.arsenpaycom.Api.Response.Data;
import com.melvevia.arsenpaycom.Api.Response.NumberListResponse;
import com.melvevia.arsenpaycom.Fragments.Adapter.DashboardOptionListAdapter;
import com.melvevia.arsenpaycom.Fragments.dto.OperatorList;
import com.melvevia.arsenpaycom.Login.dto.LoginResponse;
import com.melvevia.arsenpaycom.R;
import com.melvevia.arsenpaycom.Util.ApiClient;
import com.melvevia.arsenpaycom.Util.ApplicationConstant;
import com.melvevia.arsenpaycom.Util.AssignedOpType;
import com.melvevia.arsenpaycom.Util.ChangePassUtils;
import com.melvevia.arsenpaycom.Util.CustomAlertDialog;
import com.melvevia.arsenpaycom.Util.EndPointInterface;
import com.melvevia.arsenpaycom.Util.FragmentActivityMessage;
import com.melvevia.arsenpaycom.Util.GooglePlayStoreAppVersionNameLoader;
import com.melvevia.arsenpaycom.Util.OpTypeResponse;
import com.melvevia.arsenpaycom.Util.RefreshCallBack;
import com.melvevia.arsenpaycom.Util.UtilMethods;
import com.melvevia.arsenpaycom.ui.CommissionScreen;
import com.melvevia.arsenpaycom.usefull.CustomLoader;
import com.melvevia.arsenpaycom.usefull.Preferences;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.egram.aepslib.DashboardActivity;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implementing RefreshCallBack lets a holder of this fragment push a fresh OpTypeResponse through
 * onRefresh, which reapplies the role rules and redraws the tile grid.
 */
public class Home extends Fragment implements View.OnClickListener, RefreshCallBack {

    /**
     * BannerApi clears this list and refills it on each successful response, then hands it to
     * CustomPagerAdapter, so the pager and the dot row are sized from it.
     */
    public ArrayList<Banners> bannerList = new ArrayList<>();
    /***
     * Views
     */

    TextView remainTargetTv, salesTargetTv, todaySalesTv;
    int AEPSFLAG = 0;
    AlertDialog.Builder alertDialog1;
    TextView bank_blnc;
    TextView main_blnc;
    LinearLayout reportView;
    EditText emailaddr;
    LinearLayout rechargeView;
    CustomPagerAdapter mCustomPagerAdapter;
    ViewPager mViewPager;
    WebView NewsWeb;
    Dialog alertDialog;
    Button Notification;
    LinearLayout addFundView;
    CustomLoader loader;
    ImageView refreshOperator;
    LoginResponse LoginPrefResponse;
    /**
     * Holds the banner count when the dots are built; onPageScrolled loops to this bound to grey
     * out every dot.
     */
    Integer mDotsCount;
    // Creating Array of Dots
    public static TextView[] mDotsText;
    public static TextView tv_error;

    Preferences pref;
    String ramSize;
    /***
     * Views ENDs
     */

    TextView tv_success, tv_pending, tv_failed, tv_commision;
    SharedPreferences myPrefs;
    LinearLayout dotsCount;
    /**
     * dataDayBookParse sets this to true only when it receives a null body. HitDayReportApi then
     * shows the loader and hands it to the day-book call. No shown code sets it back to false, so
     * the loader is used on every later refresh of this instance.
     */
    boolean isLoaderShouldShow;
    /**
     * Holds the Handler created by the most recent postDelayedScrollNext call. The pending
     * carousel step is always queued on this Handler, so onDestroyView can cancel it here.
     */
    Handler handler;
    /**
     * getId sets its visibility once from getIsTargetShow. Later code reads that visibility as the
     * switch for loading and parsing target data.
     */
    View tragetView;
    private View balanceView;
    private CustomAlertDialog customAlertDialog;
    private ChangePassUtils mChangePassUtils;
    private int notificationCount;
    /**
     * Of these request codes, only INTENT_CODE_APES is checked in onActivityResult. The upgrade
     * screen uses INTENT_UPGRADE_PACKAGE and the store launch uses a literal 41.
     */
    private int INTENT_NOTIFICATIONS = 538;
    private int INTENT_CODE_APES = 1;
    private int INTENT_CODE_MICRO_ATM = 535;
    private BcResponse bcResponse;
    /**
     * Copied from GooglePlayStoreAppVersionNameLoader.newVersion in onCreateView; getVersionInfo
     * compares it with the installed versionName.
     */
    private String version = "";
    String versionName = "";
    int versionCode = -1;
    /**
     * openNewScreen sets this just before hitCallOnboarding and showBCDetail reads it afterwards.
     * Only the value "AEPS" makes showBCDetail launch a screen.
     */
    private String forWhat = "";
    /**
     * showBCDetail copies these from the first BcResponse of an onboarding reply and passes them
     * as extras to the AEPS dashboard. opID is set by gettingOperatorID.
     */
    private String mobileno = "", secretKey = "", saltKey = "", cpid = "", aepsOutletId = "", emailId = "", userId = "", bcid = "", merchantId = "", password = "", opID;
    /**
     * Both lists are rebuilt from every non-empty OpTypeResponse; isRechargeViewEnable picks which
     * one the grid adapter shows.
     */
    private List<AssignedOpType> mAssignedOpTypesActiveService = new ArrayList<>(), mAssignedOpTypesReportService = new ArrayList<>();
    private RecyclerView rechargeRecyclerView;
    private View serviceOptionView;
    /**
     * True for roles "3" and "2". onStart and onRefresh set it before they call setDashBoardData,
     * which relies on it to pick the tile list.
     */
    boolean isRechargeViewEnable;
    String userRollId;

    private TextView tv_headerTitle;
    private View fosMsg;
    DashboardOptionListAdapter mDashboardOptionListAdapter;
    private int INTENT_UPGRADE_PACKAGE = 6241;
    /**
     * onStart sets both to today's date in "dd MMM yyyy" form with US month names; only fromDate
     * is sent in the day-book request.
     */
    private String fromDate, toDate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        /**
         * Inflate the layout and set up views.
         */
        View view = inflater.inflate(R.layout.cell_home_fragment, container, false);
        // Views must be bound first, because onStart, the parsers and every API callback write
        // into these fields.
        getId(view);

        // Marks the dashboard as showing in UtilMethods before any work starts.
        UtilMethods.INSTANCE.setDashboardStatus(getActivity(), true);
        customAlertDialog = new CustomAlertDialog(getActivity(), true);
        mChangePassUtils = new ChangePassUtils(getActivity());

        // Asks the runtime for finalization and garbage collection before the login JSON is
        // parsed.
        freeMemory();
        pref = new Preferences(getActivity());
        version = GooglePlayStoreAppVersionNameLoader.newVersion;
        // The fragment needs a saved login. If the preference is missing, the JSON is "", Gson
        // returns null for it, and the getData call on the next lines throws.
        myPrefs = getActivity().getSharedPreferences(ApplicationConstant.INSTANCE.prefNameLoginPref, Context.MODE_PRIVATE);
        String json = myPrefs.getString(ApplicationConstant.INSTANCE.LoginPref, "");
        LoginPrefResponse = new Gson().fromJson(json, LoginResponse.class);
        userRollId = LoginPrefResponse.getData().getRoleID();

        // Only the banner request starts here; balances, the day book and tiles are loaded from
        // onStart so they refresh each time the fragment becomes visible.
        BannerApi();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The login is read again on every start, so a role or session saved while the fragment
        // was in the background is picked up before the grid is built.
        String loginPrefJSON = myPrefs.getString(ApplicationConstant.INSTANCE.LoginPref, "");
        LoginPrefResponse = new Gson().fromJson(loginPrefJSON, LoginResponse.class);
        userRollId = LoginPrefResponse.getData().getRoleID();
        // The role decides both the header text and which tile list the adapter gets. The flag
        // must be set before setDashBoardData runs.
        if (userRollId.equalsIgnoreCase("3") || userRollId.equalsIgnoreCase("2")) {
            isRechargeViewEnable = true;
            tv_headerTitle.setText("Recharge & Pay Bills");
        } else {
            tv_headerTitle.setText("Reports");
            isRechargeViewEnable = false;
        }


        // Cached operator types are painted first so the grid appears at once. If the cache is
        // empty, setDashBoardData starts a network fetch itself.
        String operatorTypesJSON = UtilMethods.INSTANCE.GetOperatortypes(getActivity());
        OpTypeResponse opTypeResponse = new Gson().fromJson(operatorTypesJSON, OpTypeResponse.class);
        setDashBoardData(opTypeResponse);

        Date date = new Date();
        // convert Date to String, use format here
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
        // Both dates get the same day-only string, so the day-book request covers a single day.
        toDate = fromDate = dateFormat.format(date);
        // Cached day-book data fills the totals before the network reply arrives. A null cache
        // marks the next request to show the loader.
        String strJson = UtilMethods.INSTANCE.getDayBookData(getActivity());
        dataDayBookParse(new Gson().fromJson(strJson, AppUserListResponse.class));

        // Target data is parsed only when the target card is shown, the same check HitDayReportApi
        // makes before it calls the target API.
        if (tragetView.getVisibility() == View.VISIBLE) {
            String targetJson = UtilMethods.INSTANCE.getTotalTargetData(getActivity());
            achieveTargetParse(new Gson().fromJson(targetJson, AppUserListResponse.class));
        }
        // The network refresh runs last and overwrites the cached figures through its callbacks.
        DashboardApi();
    }

    /**
     * Sums every day-book row into success, pending, failed and commission totals and writes them
     * as two-decimal amounts. For example, rows with successAmount "100.5" and "50", failedAmount
     * "10", and failedHits "1" and "2" give a success total of 150.50 and a failed line of 10.00
     * (3). A field that fails to parse adds nothing, and the other fields of that row still count.
     */
    public void dataDayBookParse(AppUserListResponse body) {
        try {

            if (body != null) {
                List<UserDaybookReport> userDaybookReport = body.getUserDaybookReport();
                // The commission is shown with the total hits.
                double successAmount = 0;
                int successHits = 0;
                double commission = 0;
                int totalHits = 0;
                double pendingAmount = 0;
                int pendingHits = 0;
                double failedAmount = 0;
                int failedHits = 0;
                // A null or empty report list falls through, so all four views show 0.00, with
                // counts of (0) where counts are shown.
                if (userDaybookReport != null && userDaybookReport.size() > 0) {
                    for (UserDaybookReport item : userDaybookReport) {
                        try {
                            // Double.parseDouble(null) throws NullPointerException, not
                            // NumberFormatException, so the amounts catch both.
                            successAmount = successAmount + Double.parseDouble(item.getSuccessAmount());
                        } catch (NumberFormatException | NullPointerException ignored) {
                        }
                        // Integer.parseInt(null) throws NumberFormatException, so one catch is
                        // enough for the hit counts.
                        try {
                            successHits = successHits + Integer.parseInt(item.getSuccessHits());
                        } catch (NumberFormatException ignored) {
                        }

                        try {
                            commission = commission + Double.parseDouble(item.getCommission());
                        } catch (NumberFormatException | NullPointerException ignored) {
                        }
                        try {
                            totalHits = totalHits + Integer.parseInt(item.getTotalHits());
                        } catch (NumberFormatException ignored) {
                        }


                        //pending

                        try {
                            pendingAmount = pendingAmount + Double.parseDouble(item.getPendingAmount());
                        } catch (NumberFormatException | NullPointerException ignored) {
                        }
                        try {
                            pendingHits = pendingHits + Integer.parseInt(item.getPendingHits());
                        } catch (NumberFormatException ignored) {
                        }

                        //failed
                        try {
                            failedAmount = failedAmount + Double.parseDouble(item.getFailedAmount());
                        } catch (NumberFormatException | NullPointerException ignored) {
                        }
                        try {
                            failedHits = failedHits + Integer.parseInt(item.getFailedHits());
                        } catch (NumberFormatException ignored) {
                        }
                    }
                }
                // The success line shows only the amount; the pending, failed and commission lines
                // append a hit count in brackets.
                tv_success.setText(getString(R.string.rupiya) + " " + UtilMethods.INSTANCE.formatedAmount(String.format("%.2f", successAmount)));
                tv_failed.setText(getString(R.string.rupiya) + " " + UtilMethods.INSTANCE.formatedAmount(String.format("%.2f", failedAmount)) + " (" + failedHits + ")");
                tv_pending.setText(getString(R.string.rupiya) + " " + UtilMethods.INSTANCE.formatedAmount(String.format("%.2f", pendingAmount)) + " (" + pendingHits + ")");
                tv_commision.setText(getString(R.string.rupiya) + " " + UtilMethods.INSTANCE.formatedAmount(String.format("%.2f", commission)) + " (" + totalHits + ")");
            } else {
                // A null body means nothing was cached, so the next day-book request shows the
                // loader.
                isLoaderShouldShow = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Role "8" shows fosMsg and hides the grid whatever opTypeResponse holds. For every other
     * role, the response fills both tile lists and the adapter gets the one picked by
     * isRechargeViewEnable, so that flag must be set before this method runs.
     */
    private void setDashBoardData(OpTypeResponse opTypeResponse) {
        // The role is read from LoginPrefResponse, not from userRollId, so the "8" check follows
        // the most recently parsed login.
        if (LoginPrefResponse.getData().getRoleID().equalsIgnoreCase("8")) {
            fosMsg.setVisibility(View.VISIBLE);
            rechargeRecyclerView.setVisibility(View.GONE);
            serviceOptionView.setVisibility(View.VISIBLE);
        } else {
            fosMsg.setVisibility(View.GONE);
            serviceOptionView.setVisibility(View.VISIBLE);
            rechargeRecyclerView.setVisibility(View.VISIBLE);
            // Tiles are built only from a response that has at least one assigned op type.
            // Otherwise the method fetches them and returns.
            if (opTypeResponse != null && opTypeResponse.getData() != null && opTypeResponse.getData().getAssignedOpTypes() != null && opTypeResponse.getData().getAssignedOpTypes().size() > 0) {
                serviceOptionView.setVisibility(View.VISIBLE);
                // A null add-money flag counts as false, so both lists are filtered as if add
                // money were disabled.
                boolean isAddMoneyEnable = opTypeResponse.getAddMoneyEnable() != null && opTypeResponse.getAddMoneyEnable();
                mAssignedOpTypesActiveService = opTypeResponse.getData().getShowableActiveSerive(isAddMoneyEnable);
                mAssignedOpTypesReportService = opTypeResponse.getData().getShowableOtherReportSerive(isAddMoneyEnable);
                // A new adapter is made on each call, so the grid always shows the latest response
                // without merging old tiles.
                mDashboardOptionListAdapter = new DashboardOptionListAdapter(isRechargeViewEnable ? mAssignedOpTypesActiveService : mAssignedOpTypesReportService, getActivity(), new DashboardOptionListAdapter.ClickView() {
                    @Override
                    public void onClick(int serviceId, int parentId, String title, ArrayList<AssignedOpType> subOpTypes) {
                        // A tile with sub-options opens a chooser dialog first. A tile without
                        // them passes its service id straight to openNewScreen.
                        if (subOpTypes != null && subOpTypes.size() > 0) {
                            customAlertDialog.serviceListDialog(parentId, title, subOpTypes, new CustomAlertDialog.DialogServiceListCallBack() {
                                @Override
                                public void onIconClick(int id) {
                                    openNewScreen(id);
                                }
                            });
                        } else {
                            openNewScreen(serviceId);
                        }
                    }

                    @Override
                    public void onPackageUpgradeClick() {
                        // Sends the user id, a "name (role name)" label and the mobile number to
                        // the package upgrade screen under INTENT_UPGRADE_PACKAGE.
                        startActivityForResult(new Intent(getActivity(), UpgradePackageActivity.class)
                                        .putExtra("UID", "" + LoginPrefResponse.getData().getUserID())
                                        .putExtra("BENE_NAME", LoginPrefResponse.getData().getName() + " (" + LoginPrefResponse.getData().getRoleName() + ")")
                                        .putExtra("BENE_MOBILE", "" + LoginPrefResponse.getData().getMobileNo())
                                        .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),
                                INTENT_UPGRADE_PACKAGE);
                    }
                }, R.layout.adapter_dashboard_home_option);
                rechargeRecyclerView.setAdapter(mDashboardOptionListAdapter);
            } else {
                // getActiveService passes only non-empty responses back to this method, so an
                // empty server reply does not cause a repeat fetch.
                if (UtilMethods.INSTANCE.isNetworkAvialable(getActivity())) {
                    getActiveService();
                } else {
                    UtilMethods.INSTANCE.NetworkError(getActivity(), getResources().getString(R.string.err_msg_network_title), getResources().getString(R.string.err_msg_network));
                }

            }
        }
    }

    private void getId(View view) {

        tv_success = view.findViewById(R.id.tv_success);
        tv_commision = view.findViewById(R.id.tv_commision);
        tv_pending = view.findViewById(R.id.tv_pending);
        tv_failed = view.findViewById(R.id.tv_failed);
        // The loader uses a full-screen translucent theme; HitDayReportApi and hitCallOnboarding
        // both show it.
        loader = new CustomLoader(getActivity(), android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        tragetView = view.findViewById(R.id.targetView);
        // The target card's visibility is decided once, when the view is created; onStart and
        // HitDayReportApi read it later.
        if (UtilMethods.INSTANCE.getIsTargetShow(getActivity())) {
            tragetView.setVisibility(View.VISIBLE);
        } else {
            tragetView.setVisibility(View.GONE);
        }
        todaySalesTv = view.findViewById(R.id.todaySales);
        salesTargetTv = view.findViewById(R.id.salesTarget);
        remainTargetTv = view.findViewById(R.id.remainTarget);
        NewsWeb = view.findViewById(R.id.News);

        main_blnc = view.findViewById(R.id.wallet_blnc);
        bank_blnc = view.findViewById(R.id.trade_blnc);

        // JavaScript is turned on for the news WebView.
        NewsWeb.getSettings().setJavaScriptEnabled(true);

        mViewPager = view.findViewById(R.id.pager);
        dotsCount = view.findViewById(R.id.image_count);

        tv_headerTitle = view.findViewById(R.id.tv_headerTitle);
        serviceOptionView = view.findViewById(R.id.serviceOptionView);
        fosMsg = view.findViewById(R.id.fosMsg);
        // The "view detail" control under the target card opens the full achieved-target screen.
        view.findViewById(R.id.viewDetailTarget).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), AchievedTargetActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            }
        });

        rechargeRecyclerView = view.findViewById(R.id.rechargeRecyclerView);
        // Service tiles are laid out four to a row.
        rechargeRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        refreshOperator = view.findViewById(R.id.refreshOperator);

        setListners();

    }

    public void BannerApi() {


        try {


            // The banner request builds its own login copy from UtilMethods.getLoginPref rather
            // than using LoginPrefResponse, which onCreateView sets only after this view setup.
            String loginPrefJSON = UtilMethods.INSTANCE.getLoginPref(getActivity());
            LoginResponse response = new Gson().fromJson(loginPrefJSON, LoginResponse.class);

            // The request carries the user id, login type, app id, IMEI, serial number and both
            // session values from the saved login.
            ApiClient.getClient().create(EndPointInterface.class).
                    GetAppBanner(new BasicRequest(response.getData().getUserID(), response.getData().getLoginTypeID(), ApplicationConstant.INSTANCE.APP_ID
                            , UtilMethods.INSTANCE.getIMEI(getActivity()), "", "2.8", UtilMethods.INSTANCE.getSerialNo(getActivity()), response.getData().getSessionID(),
                            response.getData().getSession())).
                    enqueue(new Callback<AppUserListResponse>() {
                        @Override
                        public void onResponse(Call<AppUserListResponse> call, Response<AppUserListResponse> response) {
                            try {

                                // Anything other than status code 1 with at least one banner
                                // leaves the pager as it was, with no message.
                                if (response.body() != null && response.body().getStatuscode() == 1
                                        && response.body().getBanners() != null
                                        && response.body().getBanners().size() > 0) {

                                    bannerList.clear();
                                    bannerList.addAll(response.body().getBanners());

                                    if (bannerList != null && bannerList.size() > 0) {
                                        mCustomPagerAdapter = new CustomPagerAdapter(bannerList,
                                                getActivity());
                                        mViewPager.setAdapter(mCustomPagerAdapter);
                                        // Setting the offscreen limit to the page count keeps
                                        // every banner page alive, so paging back does not reload
                                        // images.
                                        mViewPager.setOffscreenPageLimit(mCustomPagerAdapter.getCount());

                                        // One grey dot is added to the dot row for each banner.
                                        mDotsCount = mViewPager.getAdapter().getCount();
                                        mDotsText = new TextView[mDotsCount];

                                        for (int i = 0; i < mDotsCount; i++) {

                                            mDotsText[i] = new TextView(getActivity());
                                            mDotsText[i].setText(".");
                                            mDotsText[i].setTextSize(50);
                                            mDotsText[i].setTypeface(null, Typeface.BOLD);
                                            mDotsText[i].setTextColor(getResources().getColor(R.color.grey));
                                            dotsCount.addView(mDotsText[i]);

                                        }
                                        // onPageScrolled greys out every dot and then colours the
                                        // dot at position. During a swipe, that is the page on the
                                        // left, so the highlight moves when the swipe settles.
                                        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                            @Override
                                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                                                for (int j = 0; j < mDotsCount; j++) {

                                                    mDotsText[j].setTextColor(getResources().getColor(R.color.grey));
                                                }
                                                mDotsText[position].setTextColor(getResources().getColor(R.color.colorPrimary));
                                            }

                                            @Override
                                            public void onPageSelected(int position) {

                                            }

                                            @Override
                                            public void onPageScrollStateChanged(int state) {

                                            }
                                        });

                                        // Auto-scroll starts only when UtilMethods.getMemorySize
                                        // reports 2 or more; otherwise the banners change only by
                                        // swiping.
                                        if (UtilMethods.INSTANCE.getMemorySize(getActivity()) >= 2)
                                            postDelayedScrollNext();
                                    }

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Any exception while building the carousel shows
                                // UtilMethods.Failed with the exception's message.
                                UtilMethods.INSTANCE.Failed(getActivity(), e.getMessage());
                            }


                        }

                        // A network failure leaves the carousel empty and shows nothing.
                        @Override
                        public void onFailure(Call<AppUserListResponse> call, Throwable t) {
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the day book and target, then the balance, then the service tiles. Each reply
     * redraws its own views, so the replies may arrive in any order.
     */
    public void DashboardApi() {

        try {
            if (UtilMethods.INSTANCE.isNetworkAvialable(getActivity())) {
                try {
                    HitDayReportApi();
                    // MINI STATEMENT BALANCE CHECK
                    UtilMethods.INSTANCE.BalancecheckNew(getActivity(), null, customAlertDialog, mChangePassUtils, new UtilMethods.ApiCallBack() {
                        @Override
                        public void onSucess(Object o) {
                            BalanceResponse response = (BalanceResponse) o;
                            if (response != null) {
                                // Each balance is shown as the rupiya string resource, a period
                                // and the value from BalanceData: the main wallet in main_blnc and
                                // the bBalance in bank_blnc.
                                main_blnc.setText(" " + getResources().getString(R.string.rupiya) + ". " + response.getBalanceData().getBalance());
                                bank_blnc.setText(" " + getResources().getString(R.string.rupiya) + ". " + response.getBalanceData().getbBalance());
                            }
                        }
                    });
                    // The tiles are fetched again even if the cache filled them in onStart. A
                    // non-empty reply rebuilds the adapter.
                    getActiveService();


                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // With no network, none of the three requests are made and only the network error
                // is shown.
                UtilMethods.INSTANCE.NetworkError(getActivity(), getResources().
                        getString(R.string.err_msg_network_title), getResources().
                        getString(R.string.err_msg_network));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void HitDayReportApi() {
        if (UtilMethods.INSTANCE.isNetworkAvialable(getActivity())) {
            // userRollId is filled from the login if it is still empty, so the role check below
            // always has a value.
            if (userRollId == null || userRollId.isEmpty())
                userRollId = LoginPrefResponse.getData().getRoleID();
            // Roles "3" and "2" send an empty mobile number; every other role sends its own mobile
            // number from the login.
            String userMobile = userRollId.equalsIgnoreCase("3") || userRollId.equalsIgnoreCase("2") ? "" : LoginPrefResponse.getData().getMobileNo();
            if (tragetView.getVisibility() == View.VISIBLE) {
                UtilMethods.INSTANCE.UserAchieveTarget(getActivity(), true, null, new UtilMethods.ApiCallBack() {
                    @Override
                    public void onSucess(Object o) {
                        achieveTargetParse((AppUserListResponse) o);
                    }
                });
            }
            // The loader is shown here and also passed to UserDayBook, but only after a null
            // day-book cache. Otherwise null is passed and the refresh runs without a loader.
            if (isLoaderShouldShow) {
                loader.show();
            }
            UtilMethods.INSTANCE.UserDayBook(getActivity(), userMobile, fromDate, isLoaderShouldShow ? loader : null, new UtilMethods.ApiCallBack() {
                @Override
                public void onSucess(Object o) {
                    dataDayBookParse((AppUserListResponse) o);
                }
            });
        } else {
            UtilMethods.INSTANCE.NetworkError(getActivity(), getResources().getString(R.string.err_msg_network_title), getResources().getString(R.string.err_msg_network));
        }
    }

    /**
     * Uses only the first TargetAchieved entry. The remaining target is target minus
     * target-till-date, cast to int, which cuts toward zero. Target 5000 with 3200.4 achieved
     * shows 1799. With 5200.75 achieved, it shows -200 and the text turns dark green.
     */
    public void achieveTargetParse(AppUserListResponse body) {
        if (body != null) {
            try {
                List<TargetAchieved> targetAchieveds = body.getTargetAchieveds();
                if (targetAchieveds != null && targetAchieveds.size() > 0) {
                    int remainTarget = (int) (targetAchieveds.get(0).getTarget() - targetAchieveds.get(0).getTargetTillDate());
                    if (remainTarget < 0)
                        remainTargetTv.setTextColor(getResources().getColor(R.color.darkGreen));
                    remainTargetTv.setText(getString(R.string.rupiya) + " " + remainTarget);
                    salesTargetTv.setText(getString(R.string.rupiya) + " " + (int) targetAchieveds.get(0).getTarget());
                    todaySalesTv.setText(getString(R.string.rupiya) + " " + (int) targetAchieveds.get(0).getTodaySale());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    void getActiveService() {
        try {
            // Only responses with at least one assigned op type reach setDashBoardData; others
            // leave the grid as it was.
            UtilMethods.INSTANCE.GetOpTypes(getActivity(), null, new UtilMethods.ApiCallBack() {
                @Override
                public void onSucess(Object o) {
                    OpTypeResponse response = (OpTypeResponse) o;
                    if (response != null && response.getData() != null && response.getData().getAssignedOpTypes() != null && response.getData().getAssignedOpTypes().size() > 0) {
                        setDashBoardData(response);
                    }
                }
            }, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each id is tested in its own if, and every if compares with a different constant, so at most
     * one branch runs; an id matching none of them does nothing. Ids below 100 are gated by
     * CheckActiveOperator, while ids 100 and above open report and user screens without that
     * check.
     */
    void openNewScreen(int ids) {
        // Id 1 replaces this fragment with RechargeFragment carrying "Recharge"="Prepaid", so Back
        // returns here; the other bill and recharge ids open RechargeProviderActivity instead.
        if (ids == 1) {
            boolean isValidPermission = UtilMethods.INSTANCE.CheckActiveOperator(getActivity(), ids);
            if (isValidPermission) {
                Bundle bundle = new Bundle();
                bundle.putString("Recharge", "Prepaid");
                RechargeFragment nextFrag = new RechargeFragment();
                nextFrag.setArguments(bundle);
                ChangeFragmemt(nextFrag, "Prepaid");
            } else {
                UtilMethods.INSTANCE.Error(getActivity(), getResources().
                        getString(R.string.NotAuthorized));
            }
        }
        // Bill and recharge ids pass RechargeProviderActivity a "from" label and the id itself as
        // "fromId". Ids 2 to 6, 16, 17, 25 to 27, 38 and 39 follow this pattern with different
        // labels.
        if (ids == 2) {
            boolean isValidPermission = UtilMethods.INSTANCE.CheckActiveOperator(getActivity(), ids);
            if (isValidPermission) {
                Intent intent = new Intent(getActivity(), RechargeProviderActivity.class);
                intent.putExtra("from", "Postpaid");
                intent.putExtra("fromId", ids);
                startActivity(intent);
            } else {
                UtilMethods.INSTANCE.Error(getActivity(), getResources().
                        getString(R.string.NotAuthorized));
            }
        }
        if (ids == 3) {
            boolean isValidPermission = UtilMethods.INSTANCE.CheckActiveOperator(getActivity(), ids);
            if (isValidPermission) {
                Intent intent = new Intent(getActivity(), RechargeProviderActivity.class);
                intent.putExtra("from", "dth");
                intent.putExtra("fromId", ids);
                startActivity(intent);
            } else {
                UtilMethods.INSTANCE.Error(getActivity(), getResources().
                        getString(R.string.NotAuthorized));
            }
        }

        if (ids == 4) {
            boolean isValidPermission = UtilMethods.INSTANCE.CheckActiveOperator(getActivity(), ids);
            if (isValidPermission) {
                Intent intent = new Intent(getActivity(), RechargeProviderActivity.class);
                intent.putExtra("from", "landline");
                intent.putExtra("fromId", ids);
                startActivity(intent);
            } else {
                UtilMethods.INSTANCE.Error(getActivity(), getResources().
                        getString(R.string.NotAuthorized));
            }
        }

        if (ids == 5) {
            boolean isValidPermission = UtilMethods.INSTANCE.CheckActiveOperator(getActivity(), ids);
            if (isValidPermission) {
                Intent intent = new Intent(getActivity(), RechargeProviderActivity.class);
                intent.putExtra("from", "electricity");
                intent.putExtra("fromId", ids);
                startActivity(intent);
            } else {
                UtilMethods.INSTANCE.Error(getActivity(), getResources().
                        getString(R.string.NotAuthorized));
            }
        }

        if (ids == 6) {
            boolean isValidPermission = UtilMethods.INSTANCE.CheckActiveOperator(getActivity(), ids);
            if (isValidPermission) {
                Intent intent = new Intent(getActivity(), RechargeProviderActivity.class);
                intent.putExtra("from", "gas");
                intent.putExtra("fromId", ids);
                startActivity(intent);
            } else {
                UtilMethods.INSTANCE.Error(getActivity(), getResources().
                        getString(R.string.NotAuthorized));
            }
        }

        // Ids 14, 22 and 24 start onboarding after setting forWhat; of these, only the "AEPS"
        // value from id 22 leads showBCDetail to open a screen.
        if (ids == 14) {
            boolean isValidPermission = UtilMethods.INSTANCE.CheckActiveOperator(getActivity(), ids);
            if (isValidPermission) {
                forWhat = "DMT";
                hitCallOnboarding("" + ids);
            } else {
                UtilMethods.INSTANCE.Error(getActivity(), getResources().
                        getString(R.string.NotAuthorized));
            }
        }

        if (ids == 16) {
            boolean isValidPermission = UtilMethods.INSTANCE.CheckActiveOperator(getActivity(), ids);
            if (isValidPermission) {
                Intent intent = new Intent(getActivity(), RechargeProviderActivity.class);
                intent.putExtra("from", "broadband");
                intent.putExtra("fromId", ids);
                startActivity(intent);
            } else {
                UtilMethods.INSTANCE.Error(getActivity(), getResources().
                        getString(R.string.NotAuthorized));
            }
        }
        if (ids == 17) {
            boolean isValidPermission = UtilMethods.INSTANCE.CheckActiveOperator(getActivity(), ids);
            if (isValidPermission) {
                Intent intent = new Intent(getActivity(), RechargeProviderActivity.class);
                intent.putExtra("from", "water");
                intent.putExtra("fromId", ids);
                startActivity(intent);
            } else {
                UtilMethods.INSTANCE.Error(getActivity(), getResources().
                        getString(R.string.NotAuthorized));
            }
        }
        if (ids == 22) {
            boolean isValidPermission = UtilMethods.INSTANCE.CheckActiveOperator(getActivity(), ids);
            if (isValidPermission) {
                forWhat = "AEPS";
                hitCallOnboarding("" + ids);
            } else {
                UtilMethods.INSTANCE.Error(getActivity(), getResources().
                        getString(R.string.NotAuthorized));
            }
        }

        if (ids == 24) {
            boolean isValidPermission = UtilMethods.INSTANCE.CheckActiveOperator(getActivity(), ids);
            if (isValidPermission) {
                forWhat = "PSA";
                hitCallOnboarding("" + ids);
            } else {
                UtilMethods.INSTANCE.Error(getActivity(), getResources().
                        getString(R.string.NotAuthorized));
            }
        }
        if (ids == 25) {
            boolean isValidPermission = UtilMethods.INSTANCE.CheckActiveOperator(getActivity(), ids);
            if (isValidPermission) {
                Intent intent = new Intent(getActivity(), RechargeProviderActivity.class);
                intent.putExtra("from", "Loan Repayment");
                intent.putExtra("fromId", ids);
                startActivity(intent);
            } else {
                UtilMethods.INSTANCE.Error(getActivity(), getResources().
                        getString(R.string.NotAuthorized));
            }
        }


        if (ids == 26) {
            boolean isValidPermission = UtilMethods.INSTANCE.CheckActiveOperator(getActivity(), ids);
            if (isValidPermission) {
                Intent intent = new Intent(getActivity(), RechargeProviderActivity.class);
                intent.putExtra("from", "Gas Cylinder Booking");
                intent.putExtra("fromId", ids);
                startActivity(intent);
            } else {
                UtilMethods.INSTANCE.Error(getActivity(), getResources().
                        getString(R.string.NotAuthorized));
            }

        }

        if (ids == 27) {
            boolean isValidPermission = UtilMethods.INSTANCE.CheckActiveOperator(getActivity(), ids);
            if (isValidPermission) {
                Intent intent = new Intent(getActivity(), RechargeProviderActivity.class);
                intent.putExtra("from", "LifeInsurance Premium");
                intent.putExtra("fromId", ids);
                startActivity(intent);
            } else {
                UtilMethods.INSTANCE.Error(getActivity(), getResources().
                        getString(R.string.NotAuthorized));
            }

        }
        // Ids 28 and 29 go to onboarding without the operator check. forWhat is cleared, so
        // showBCDetail opens nothing for them and only the onboarding call runs.
        if (ids == 28) {
            forWhat = "";
            hitCallOnboarding("" + ids);
        }
        if (ids == 29) {
            forWhat = "";
            hitCallOnboarding("" + ids);
        }

        // Id 37 opens the add-money screen after the operator check, with no extras.
        if (ids == 37) {
            boolean isValidPermission = UtilMethods.INSTANCE.CheckActiveOperator(getActivity(), ids);
            if (isValidPermission) {
                Intent intent = new Intent(getActivity(), AddMoneyActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            } else {
                UtilMethods.INSTANCE.Error(getActivity(), getResources().
                        getString(R.string.NotAuthorized));
            }

        }

        if (ids == 38) {
            boolean isValidPermission = UtilMethods.INSTANCE.CheckActiveOperator(getActivity(), ids);
            if (isValidPermission) {
                Intent intent = new Intent(getActivity(), RechargeProviderActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("from", "FASTag");
                intent.putExtra("fromId", ids);
                startActivity(intent);
            } else {
                UtilMethods.INSTANCE.Error(getActivity(), getResources().
                        getString(R.string.NotAuthorized));
            }

        }

        if (ids == 39) {
            boolean isValidPermission = UtilMethods.INSTANCE.CheckActiveOperator(getActivity(), ids);
            if (isValidPermission) {
                Intent intent = new Intent(getActivity(), RechargeProviderActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("from", "Cable TV");
                intent.putExtra("fromId", ids);
                startActivity(intent);
            } else {
                UtilMethods.INSTANCE.Error(getActivity(), getResources().
                        getString(R.string.NotAuthorized));
            }

        }
        // Ids 100 and 110 both open the payment request screen.
        if (ids == 100 || ids == 110) {
            Intent intent = new Intent(getActivity(), PaymentRequestNew.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            getActivity().startActivity(intent);
        }
        if (ids == 101) {
            Intent intent = new Intent(getActivity(), RechargeHistory.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
        if (ids == 102) {
            Intent intent = new Intent(getActivity(), LedgerReport.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
        if (ids == 103) {
            Intent intent = new Intent(getActivity(), FundReqReport.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
        if (ids == 104) {
            Intent intent = new Intent(getActivity(), DisputeReport.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
        if (ids == 105) {
            Intent intent = new Intent(getActivity(), DMRReport.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
        if (ids == 107) {
            Intent intent = new Intent(getActivity(), FundRecReport.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
        if (ids == 108) {
            Intent intent = new Intent(getActivity(), UserDayBookActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
        if (ids == 109) {
            Intent intent = new Intent(getActivity(), FundOrderPendingActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            getActivity().startActivity(intent);
        }
        // Ids 111 and 116 open the same create-user screen; the "KeyFor" extra, "User" or "FOS",
        // tells it which kind to create.
        if (ids == 111) {
            Intent intent = new Intent(getActivity(), CreateUserActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("KeyFor", "User");
            getActivity().startActivity(intent);
        }

        if (ids == 116) {
            Intent intent = new Intent(getActivity(), CreateUserActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("KeyFor", "FOS");
            getActivity().startActivity(intent);
        }
        if (ids == 112) {
            Intent intent = new Intent(getActivity(), AppUserListActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            getActivity().startActivity(intent);
        }

        if (ids == 113) {
            Intent intent = new Intent(getActivity(), CommissionScreen.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
        if (ids == 114) {
            Intent intent = new Intent(getActivity(), W2RHistory.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
        if (ids == 115) {
            Intent intent = new Intent(getActivity(), AEPSReportActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
    }


    /**
     * Swaps the fragment in the host's R.id.frame container and adds the change to the back stack
     * under title, so Back returns to this dashboard.
     */
    private void ChangeFragmemt(Fragment nextFrag, String title) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();

        transaction.replace(R.id.frame, nextFrag).addToBackStack(title);
        transaction.commit();
    }


    /**
     * The carousel advances every 2000 ms and wraps from the last page to 0: with 3 banners, 0, 1,
     * 2, 0 and so on. Each run schedules the next on a new Handler, and the chain stops only when
     * the pager has no adapter or the view is destroyed.
     */
    private void postDelayedScrollNext() {
        // The field is replaced on every step, and the previous Handler has already run its only
        // message, so onDestroyView can stop the chain through this field.
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // Once the adapter is gone, no new step is posted and the chain ends.
                if (mViewPager.getAdapter() != null) {
                    if (mViewPager.getCurrentItem() == mViewPager.getAdapter().getCount() - 1) {
                        mViewPager.setCurrentItem(0);
                        postDelayedScrollNext();
                    } else {
                        mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
                        postDelayedScrollNext();
                    }
                }
            }
        }, 2000); // 2 seconds
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onPause() {
        // Unregistering here pairs with registration in onResume. EventBus throws if the same
        // subscriber is registered twice, so the pair must stay balanced across pause and resume.
        EventBus.getDefault().unregister(this);
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Events are delivered to onFragmentActivityMessage only between this call and onPause.
        EventBus.getDefault().register(this);


        try {

            UtilMethods.INSTANCE.isNetworkAvialable(getActivity());

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onDestroyView() {
        // Cancels the pending carousel step so it cannot run against a destroyed view.
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    /**
     * Receives FragmentActivityMessage events while the fragment is resumed; getFrom and
     * getMessage must be non-null, or equalsIgnoreCase throws.
     */
    @Subscribe
    public void onFragmentActivityMessage(FragmentActivityMessage frag) {
        if (frag.getFrom().equalsIgnoreCase("videogallery")) {
            String strVideoURL = frag.getMessage();
        } else if (!frag.getMessage().equalsIgnoreCase("balanceUpdate")) {
            frag.getMessage().equalsIgnoreCase("Notification");
        }
    }

    private void getNews() {
        // Reads the cached notification JSON and parses it into Data.
        SharedPreferences myPrefs = getActivity().getSharedPreferences(ApplicationConstant.INSTANCE.prefNamePref, Context.MODE_PRIVATE);
        String json = myPrefs.getString(ApplicationConstant.INSTANCE.prefNotificationPref, null);
        Data obj = new Gson().fromJson(json, Data.class);


    }

    /**
     * Fills both balance views from the balance cache. A missing cache parses to null, the
     * resulting exception is swallowed, and the views keep their previous text.
     */
    public void SetBalance() {

        try {
            SharedPreferences myPrefs = getActivity().getSharedPreferences(ApplicationConstant.INSTANCE.prefNamePref, Context.MODE_PRIVATE);
            String json = myPrefs.getString(ApplicationConstant.INSTANCE.balancePref, "");
            LoginResponse obj = new Gson().fromJson(json, LoginResponse.class);
            main_blnc.setText(" " + getResources().getString(R.string.rupiya) + ". " + obj.getData().getBalance());
            bank_blnc.setText(" " + getResources().getString(R.string.rupiya) + ". " + obj.getData().getbBalance());

        } catch (Exception e) {

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the AEPS request code is handled; results for the upgrade and store request codes
        // fall through with no action.
        if (requestCode == INTENT_CODE_APES) {
            if (resultCode == Activity.RESULT_OK) {
                // The overall status code and transaction type come from the intent extras and
                // apply to every element of the Response array.
                String transactionType = data.getStringExtra("TransactionType");

                String value = data.getStringExtra("Response");
                String statusCode = data.getStringExtra("StatusCode");
                String messgage = data.getStringExtra("Message");
                // Before parsing, a long toast shows the raw message, transaction type and
                // response.
                Toast.makeText(getActivity(), data.getStringExtra("Message") + "\n" + data.getStringExtra("TransactionType") + "\n" + data.getStringExtra("Response"), Toast.LENGTH_LONG).show();

                try {
                    // Response must be a JSON array. Each element needs Message, StatusCode, RRN,
                    // CustNo, bankmessage and Stan_no. If any is missing, getString throws
                    // JSONException, the catch below ends the loop, and dialogs already shown stay
                    // open.
                    JSONArray jsonarr = new JSONArray(value);
                    for (int i = 0; i < jsonarr.length(); i++) {
                        JSONObject jsonobj = jsonarr.getJSONObject(i);
                        String Message = jsonobj.getString("Message");
                        String StatusCode = jsonobj.getString("StatusCode");
                        String RRN = jsonobj.getString("RRN");
                        String CustNo = jsonobj.getString("CustNo");
                        String bankmessage = jsonobj.getString("bankmessage");
                        String Stan_no = jsonobj.getString("Stan_no");

                        // Status "001" shows a success dialog, with Balance_Details for a balance
                        // inquiry and Amount for any other transaction. If that key is missing, no
                        // dialog appears. Status "009" shows an error dialog, and any other status
                        // shows nothing.
                        if (statusCode.equalsIgnoreCase("001")) {
                            if (transactionType.equalsIgnoreCase("BalanceInquiryActivity")) {
                                if (jsonobj.has("Balance_Details")) {
                                    String Balance_Details = jsonobj.getString("Balance_Details");


                                    new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE)
                                            .setContentText("RRN :" + RRN + "\n" + "CustNo :" + CustNo + "\n" + "Balance :" + Balance_Details + "\n" + "Stan_no :" + Stan_no + "\n" + "bankmessage :" + bankmessage)
                                            .setTitleText(Message)
                                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                @Override
                                                public void onClick(SweetAlertDialog sDialog) {
                                                    sDialog.dismiss();
                                                }
                                            })
                                            .show();
                                }
                            } else {

                                if (jsonobj.has("Amount")) {
                                    String Amount = jsonobj.getString("Amount");


                                    new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE)
                                            .setContentText("RRN :" + RRN + "\n" + "CustNo :" + CustNo + "\n" + "Amount :" + Amount + "\n" + "Stan_no :" + Stan_no + "\n" + "bankmessage :" + bankmessage)
                                            .setTitleText(Message)
                                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                @Override
                                                public void onClick(SweetAlertDialog sDialog) {
                                                    sDialog.dismiss();
                                                }
                                            })
                                            .show();
                                }
                            }
                        } else if (statusCode.equalsIgnoreCase("009")) {

                            new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                                    .setContentText("RRN :" + RRN + "\n" + "CustNo :" + CustNo + "\n" + "Stan_no :" + Stan_no + "\n" + "bankmessage :" + bankmessage)
                                    .setTitleText(Message)
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismiss();
                                        }
                                    })
                                    .show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (data != null) {
                String statusCode = data.getStringExtra("StatusCode");
                String massage = data.getStringExtra("Message");


                Log.e("datamessage", data.getStringExtra("StatusCode") + " , " + data.getStringExtra("Message"));

                UtilMethods.INSTANCE.Error(getActivity(), data.getStringExtra("Message"));
            }

        }

    }

    /**
     * Compresses the bitmap at quality 100 and writes it to the external storage root, named from
     * the current time in yyyyMMdd_HHmmss form, and then offers the file for sharing. Only a
     * successful write reaches sendMail; file errors are only logged.
     */
    public void saveBitmap(Bitmap outletImage, Button sale_report) {
        Log.v("first", "first");
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String mPath = Environment.getExternalStorageDirectory().toString() + "/" + timeStamp + ".jpg";
        File imageFile = new File(mPath);
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(imageFile);
            outletImage.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();

            Log.v("first", "second");
            sendMail(mPath);
        } catch (FileNotFoundException e) {
            Log.e("GREC", e.getMessage(), e);
        } catch (IOException e) {
            Log.e("GREC", e.getMessage(), e);
        }

    }

    public void sendMail(String path) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Money Transaction");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, "Receipt");
        sharingIntent.setType("image/png");
        sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + path));
        startActivity(Intent.createChooser(sharingIntent, "Share via Acme..."));
    }

    /**
     * Google Play version update check
     */

    private void getVersionInfo() {
        // Compares the store version name with the installed versionName as plain strings, so any
        // difference, newer or not, brings up the update dialog. An empty or null store version
        // skips the check.
        try {
            PackageInfo packageInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            versionName = packageInfo.versionName;
            versionCode = packageInfo.versionCode;

            if (version != null && version.length() > 0 && !version.equals(versionName)) {

                AlertDialog.Builder b = new AlertDialog.Builder(getActivity());
                b.setTitle("Alert ! NEW UPDATE AVAILABLE");
                b.setCancelable(true);
                b.setPositiveButton("Update", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        goToVersionUpdate();
                        dialog.dismiss();
                    }
                });
                b.show();
            }
            Log.e("vers", versionName);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }

    private void goToVersionUpdate() {
        try {

            // Tries the store app's market URI first; if no activity can handle it, the same
            // listing opens as a web URL.
            startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.melvevia.arsenpaycom")), 41);
        } catch (ActivityNotFoundException anfe) {
            startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + "com.melvevia.arsenpaycom")), 41);
        }
    }


    /**
     * Requests finalization and two garbage collections; the runtime is free to treat these as
     * hints.
     */
    public void freeMemory() {
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    /**
     * The operator id is resolved from the cached number list before the request is built. If
     * nothing matches, opID is empty.
     */
    private void hitCallOnboarding(String id) {
        if (UtilMethods.INSTANCE.isNetworkAvialable(getActivity())) {
            // Must run before the request, because it resets opID and then sets it from the cached
            // operator list.
            gettingOperatorID(id);

            // The loader cannot be dismissed by touch or Back while onboarding runs;
            // CallOnboarding receives it.
            loader.show();
            loader.setCanceledOnTouchOutside(false);
            loader.setCancelable(false);
            try {
                UtilMethods.INSTANCE.CallOnboarding(getActivity(), "", loader, opID + "", new UtilMethods.ApiCallBack() {
                    @Override
                    public void onSucess(Object o) {
                        if (o != null) {
                            OnboardingResponse response = (OnboardingResponse) o;
                            // Only the first BcResponse is used. An empty or missing list leaves
                            // bcResponse null, and no screen opens.
                            bcResponse = response.getBcResponse() != null && response.getBcResponse().size() > 0 ? response.getBcResponse().get(0) : null;
                            if (bcResponse != null) {
                                showBCDetail(bcResponse);
                            }
                        }
                    }
                });
            } catch (Exception e) {
                // An exception thrown while starting the call is shown as a failure message; the
                // loader is not closed in this branch.
                UtilMethods.INSTANCE.displayingOnFailuireMessage(getActivity(), e.getMessage());
            }

        } else {
            UtilMethods.INSTANCE.NetworkError(getActivity(), getResources().getString(R.string.err_msg_network_title), getResources().getString(R.string.err_msg_network));
        }
    }

    /**
     * Scans the cached number list for operators whose op type equals id. The last match wins, so
     * operators "A" and "B" both of type "22" leave opID as "B". Resetting opID first keeps an id
     * from an earlier service from being reused.
     */
    private void gettingOperatorID(String id) {
        opID = "";
        SharedPreferences myPrefs = getActivity().getSharedPreferences(ApplicationConstant.INSTANCE.prefNamePref, Context.MODE_PRIVATE);
        String json = myPrefs.getString(ApplicationConstant.INSTANCE.numberListPref, "");
        NumberListResponse numberListResponse = new Gson().fromJson(json, NumberListResponse.class);
        if (numberListResponse != null) {
            // A cached list whose data is null would throw here; this depends on the cache shape
            // written elsewhere.
            ArrayList<OperatorList> operatorList = numberListResponse.getData().getOperators();
            if (operatorList != null && operatorList.size() > 0) {
                for (OperatorList op : operatorList) {
                    if (op.getOpType().equalsIgnoreCase(id)) {
                        opID = op.getOid();
                    }
                }
            }
        }
    }

    private void showBCDetail(BcResponse bcResponse) {
        try {
            mobileno = bcResponse.getMobileno();
            secretKey = bcResponse.getSecretKey();
            saltKey = bcResponse.getSaltKey();
            bcid = bcResponse.getBcid();
            userId = bcResponse.getUserId();
            // A null or empty cpid is stored as "", so the AEPS extra is never null.
            cpid = bcResponse.getCpid() != null && bcResponse.getCpid().length() > 0 ? bcResponse.getCpid() : "";
            emailId = bcResponse.getEmailId();
            aepsOutletId = bcResponse.getAepsOutletId();
            password = bcResponse.getPassword();
            merchantId = bcResponse.getMerchantId();
            // Only the "AEPS" path launches a screen: the AEPS library's DashboardActivity, with
            // the BC credentials as extras. Its result comes back to onActivityResult under
            // INTENT_CODE_APES.
            if (forWhat != null && forWhat.equalsIgnoreCase("AEPS")) {
                if (bcid != null && bcid.length() > 0) {
                    Intent intent = new Intent(getActivity(), DashboardActivity.class);
                    intent.putExtra("saltKey", saltKey);
                    intent.putExtra("secretKey", secretKey);
                    intent.putExtra("BcId", bcid);
                    intent.putExtra("UserId", userId);
                    intent.putExtra("bcEmailId", emailId);
                    intent.putExtra("Phone1", mobileno);
                    intent.putExtra("cpid", cpid);
                    startActivityForResult(intent, INTENT_CODE_APES);
                } else {
                    // An empty bcid means no usable BC record, so the AepsNotApproved message is
                    // shown instead.
                    UtilMethods.INSTANCE.Error(getActivity(), getResources().
                            getString(R.string.AepsNotApproved));
                }
            }
        } catch (Exception e) {
            // The error text is the generic error string with "due to " and the exception message
            // appended directly.
            UtilMethods.INSTANCE.Error(getActivity(), getActivity().getResources().getString(R.string.some_thing_error) + "due to " + e.getMessage());
        }
    }

    private void setListners() {
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onRefresh(Object o, int tag) {
        // Uses the same role rules as onStart, so a refresh pushed in from outside sets the header
        // and tile list the same way.
        if (userRollId == null || userRollId.isEmpty())
            userRollId = LoginPrefResponse.getData().getRoleID();
        if (userRollId.equalsIgnoreCase("3") || userRollId.equalsIgnoreCase("2")) {
            isRechargeViewEnable = true;
            tv_headerTitle.setText("Recharge & Pay Bills");
        } else {
            tv_headerTitle.setText("Reports");
            isRechargeViewEnable = false;
        }
        // A null object is passed through as it is; for any role except "8", setDashBoardData then
        // fetches the tiles from the network.
        setDashBoardData((OpTypeResponse) o);
    }
}
