/*
 * Builds the home dashboard: wallet balances, a grid of service tiles, today's day-book totals, a
 * news web view and an auto-scrolling banner pager. Its data comes from JSON cached in shared
 * preferences (login, balance, operator types, day book, number list) and from UtilMethods calls
 * whose callbacks redraw the same views. onAttach registers the fragment as the host's refresh
 * callback, so onRefresh can push new op-type or balance data in later. A tile click goes through
 * openNewScreen, which maps an op type id to a screen; some ids go through hitCallOnboarding
 * first, and its AEPS launch reports back in onActivityResult. onCreateView must run before
 * onStart, because onStart reads myPrefs and the views that onCreateView binds.
 */
package com.melvevia.arsenpaycom.Fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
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
import com.melvevia.arsenpaycom.Activities.RechargeHistory;
import com.melvevia.arsenpaycom.Activities.RechargeProviderActivity;
import com.melvevia.arsenpaycom.Activities.UpgradePackageActivity;
import com.melvevia.arsenpaycom.Activities.UserDayBookActivity;
import com.melvevia.arsenpaycom.Activities.W2RRequest.report.W2RHistory;
import com.melvevia.arsenpaycom.Aeps.UI.AEPSReportActivity;
import com.melvevia.arsenpaycom.Aeps.dto.BcResponse;
import com.melvevia.arsenpaycom.Aeps.dto.OnboardingResponse;
import com.melvevia.arsenpaycom.Api.Object.BalanceType;
import com.melvevia.arsenpaycom.Api.Object.Banners;
import com.melvevia.arsenpaycom.Api.Object.UserDaybookReport;
import com.melvevia.arsenpaycom.Api.Request.BasicRequest;
import com.melvevia.arsenpaycom.Api.Response.AppUserListResponse;
import com.melvevia.arsenpaycom.Api.Response.BalanceResponse;
import com.melvevia.arsenpaycom.Api.Response.NumberListResponse;
import com.melvevia.arsenpaycom.DMRNEW.ui.DMRLogin;
import com.melvevia.arsenpaycom.DMTWithPipe.customView.DMTCustomAlertDialog;
import com.melvevia.arsenpaycom.DMTWithPipe.networkAPI.UtilsMethodDMTPipe;
import com.melvevia.arsenpaycom.DMTWithPipe.ui.DMRLoginNew;
import com.melvevia.arsenpaycom.DthSubscription.Activity.DthSubscriptionReportActivity;
import com.melvevia.arsenpaycom.Fragments.Adapter.DashboardOptionListAdapter;
import com.melvevia.arsenpaycom.Fragments.Adapter.WalletAdapter;
import com.melvevia.arsenpaycom.Fragments.dto.OperatorList;
import com.melvevia.arsenpaycom.Login.dto.LoginResponse;
import com.melvevia.arsenpaycom.NewDashBoard;
import com.melvevia.arsenpaycom.PSA.UI.PanApplicationActivity;
import com.melvevia.arsenpaycom.R;
import com.melvevia.arsenpaycom.Util.ApiClient;
import com.melvevia.arsenpaycom.Util.ApplicationConstant;
import com.melvevia.arsenpaycom.Util.AssignedOpType;
import com.melvevia.arsenpaycom.Util.ChangePassUtils;
import com.melvevia.arsenpaycom.Util.CustomAlertDialog;
import com.melvevia.arsenpaycom.Util.EndPointInterface;
import com.melvevia.arsenpaycom.Util.GooglePlayStoreAppVersionNameLoader;
import com.melvevia.arsenpaycom.Util.OpTypeResponse;
import com.melvevia.arsenpaycom.Util.RefreshCallBack;
import com.melvevia.arsenpaycom.Util.UtilMethods;
import com.melvevia.arsenpaycom.ui.CommissionScreen;
import com.melvevia.arsenpaycom.usefull.CustomLoader;
import com.melvevia.arsenpaycom.usefull.Preferences;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.egram.aepslib.DashboardActivity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements View.OnClickListener for the refresh icon and RefreshCallBack, so a NewDashBoard host
 * can push fresh operator-type or balance data through onRefresh.
 */
public class HomeFragment extends Fragment implements View.OnClickListener, RefreshCallBack {
    /**
     * Three grids bound in getIDS: wallets use two columns and the two dashboard grids use four.
     */
    private RecyclerView walletListView, rechargeDashboardView, OtherDashboardView;
    private DashboardOptionListAdapter mDashboardOptionListAdapter;
    /**
     * Balance parsed from the cache in onCreateView. The wallet grid is drawn only when
     * setBalanceData runs through onRefresh with data type 2, so this cached copy is kept but not
     * rendered here.
     */
    private BalanceResponse balanceCheckResponse;
    private AppCompatImageView refreshOperator;
    /**
     * The four amount views are written by dataDayBookParse. tv_headerTitle is written by onStart
     * and onRefresh according to the role.
     */
    private AppCompatTextView tv_success, tv_commision, tv_pending, tv_failed,tv_headerTitle;
    private WalletAdapter adapter;
    private SharedPreferences myPrefs;
    /**
     * Parsed login record that supplies role, user id, outlet id, mobile number and names. onStart
     * reads it again from myPrefs each time, so a login saved while the fragment was stopped is
     * picked up.
     */
    private LoginResponse LoginPrefResponse;
    /**
     * Role id that decides between the recharge tile list and the report tile list, and which user
     * id the day-book call sends. HitDayReportApi and onRefresh reload it from the login record
     * when it is null or empty.
     */
    private String userRollId;
    private View serviceOptionView;
    private WebView NewsWeb;
    /**
     * One handler field shared by the refresh-icon timeout and the banner auto-scroll. Each post
     * replaces the stored handler, and onDestroyView clears only the one stored last.
     */
    private Handler handler;
    /**
     * Dialog helpers created in onCreateView. customAlertDialog shows the child-service picker
     * and, like mChangePassUtils, is passed to the balance check.
     */
    private CustomAlertDialog customAlertDialog;
    private DMTCustomAlertDialog dmtCustomAlertDialog;
    private ChangePassUtils mChangePassUtils;
    /**
     * Both ends of the day-book range, set to today in onStart before any day-report call. Only
     * fromDate is sent.
     */
    private String fromDate;
    private String toDate;
    /**
     * User and outlet ids are taken from the login only in onCreateView and are later passed to
     * the PAN application screen.
     */
    private String userId;
    private String outletId;
    private Preferences pref;
    private String version = "";
    private View fosMsg;
    /**
     * Tile lists filled by setDashBoardData. The adapter gets the active list for recharge roles
     * and the report list otherwise.
     */
    private List<AssignedOpType> mAssignedOpTypesActiveService = new ArrayList<>();
    private List<AssignedOpType> mAssignedOpTypesReportService = new ArrayList<>();
    private CustomPagerAdapter mCustomPagerAdapter;
    private LinearLayout dotsCount;
    /**
     * Banner records from the latest successful GetAppBanner response. The list is cleared before
     * each refill, so repeated responses do not stack.
     */
    public ArrayList<Banners> bannerList = new ArrayList<>();
    private CardView bannerCardView;
    private ViewPager bannerViewPager;
    /**
     * Number of banner pages, which is also the size of the dot array that the page listener
     * recolours.
     */
    private Integer mDotsCount;
    /**
     * Set to true only when dataDayBookParse receives a null body, so later day-report calls show
     * the loader. No shown code sets it back to false.
     */
    private boolean isLoaderShouldShow;
    /**
     * Values copied from the first BC record by showBCDetail and passed as extras to the AEPS
     * screen.
     */
    private String mobileno = "";
    private String secretKey = "";
    private String saltKey = "";
    private String cpid = "";
    private String aepsOutletId = "";
    private String emailId = "";
    private String bcid = "";
    private String merchantId = "";
    private String password = "";
    /**
     * Set by openNewScreen just before onboarding for DMT, AEPS and PSA. showBCDetail launches the
     * AEPS screen only when it holds "AEPS".
     */
    private String forWhat = "";
    /**
     * Operator id that gettingOperatorID fills from the cached number list, just before the
     * onboarding call reads it.
     */
    private String opID;
    private int INTENT_NOTIFICATIONS = 538;
    /**
     * Full-screen translucent loader created in getIDS. hitCallOnboarding shows it as
     * non-cancelable, and HitDayReportApi shows it only when isLoaderShouldShow is set.
     */
    private CustomLoader loader;
    /**
     * First BC record of the latest successful AEPS onboarding response.
     */
    private BcResponse bcResponse;
    /**
     * Request codes that onActivityResult uses to tell the AEPS screen's result from the
     * package-upgrade result.
     */
    private int INTENT_CODE_APES = 1;
    private int INTENT_UPGRADE_PACKAGE = 6241;
    /**
     * True for roles "3" and "2". It must be set before setDashBoardData, which reads it to pick
     * the tile list.
     */
    private boolean isRechargeViewEnable;
    /**
     * Read once in onCreateView. It decides whether DMT opens DMRLoginNew with an operator or
     * replaces the fragment with DMRLogin.
     */
    private boolean isDMTWithPipe;

    /**
     * Becomes true once a response has the bank-wallet flag and is passed to WalletAdapter. Shown
     * code never sets it back to false.
     */
    boolean isBankWalletActive = false;
    /**
     * Reset from each non-null op-type response, with a null flag read as false. isAddMoneyEnable
     * controls the Add Money tile and the service filters.
     */
    private Boolean isAddMoneyEnable = false, isPaymentGatwayEnable = false, isUPIEnable = false;

    /**
     * Only a NewDashBoard host gets this fragment as its refresh callback. Under any other host,
     * onRefresh is never wired here.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof NewDashBoard) {
            ((NewDashBoard) context).mRefreshCallBack = this;
        }
    }

    /**
     * Order matters: getIDS binds views before anything writes to them, and the login record must
     * already be cached because its data is read at once. BannerApi starts last and fills the
     * pager asynchronously.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.home_fragement, container, false);
        getIDS(v);
        // Reads the DMT pipe mode once. A change made later is not seen until the view is created
        // again.
        isDMTWithPipe = UtilsMethodDMTPipe.INSTANCE.getIsDMTWithPipe(getActivity());
        // Marks the dashboard as shown through UtilMethods before the dialogs and helpers are
        // created.
        UtilMethods.INSTANCE.setDashboardStatus(getActivity(), true);
        customAlertDialog = new CustomAlertDialog(getActivity(), true);
        dmtCustomAlertDialog = new DMTCustomAlertDialog(getActivity());
        mChangePassUtils = new ChangePassUtils(getActivity());
        freeMemory();
        pref = new Preferences(getActivity());
        // Copies the static version name that the Play Store loader set. It is empty if nothing
        // has been loaded yet.
        version = GooglePlayStoreAppVersionNameLoader.newVersion;
        myPrefs = getActivity().getSharedPreferences(ApplicationConstant.INSTANCE.prefNameLoginPref, Context.MODE_PRIVATE);
        String responseData = myPrefs.getString(ApplicationConstant.INSTANCE.LoginPref,"");
        // The saved login is parsed once here for the ids below, and onStart parses it again.
        LoginPrefResponse = new Gson().fromJson(responseData, LoginResponse.class);
        userRollId = LoginPrefResponse.getData().getRoleID();
        userId = LoginPrefResponse.getData().getUserID();
        outletId = LoginPrefResponse.getData().getOutletID();
        SharedPreferences balanceSharedPreferences = getActivity().getSharedPreferences(ApplicationConstant.INSTANCE.prefNamePref, Context.MODE_PRIVATE);
        String balanceData = balanceSharedPreferences.getString(ApplicationConstant.INSTANCE.balancePref,"");
        // Balance is parsed from the cache but not drawn here. Wallets appear only after a balance
        // push through onRefresh.
        balanceCheckResponse = new Gson().fromJson(balanceData, BalanceResponse.class);
        // Starts the banner request. Its Retrofit callback later writes to bannerViewPager and
        // dotsCount, which getIDS has already bound.
        BannerApi();
        return  v;
    }

    /**
     * Runs each time the fragment becomes visible. It sets the header and mode from the role,
     * shows cached op types or fetches them, draws the cached day book, and then refreshes the
     * company profile and day report with DashboardApi(false).
     */
    @Override
    public void onStart() {
        super.onStart();
        String responseData = myPrefs.getString(ApplicationConstant.INSTANCE.LoginPref,"");
        LoginPrefResponse = new Gson().fromJson(responseData, LoginResponse.class);
        userRollId = LoginPrefResponse.getData().getRoleID();
        // Roles "3" and "2" get the recharge tiles and header. Every other role gets the report
        // tiles. The header here uses literal text, while onRefresh uses string resources.
        if (userRollId.equalsIgnoreCase("3") || userRollId.equalsIgnoreCase("2")) {
            isRechargeViewEnable = true;
            tv_headerTitle.setText("Recharge & Pay Bills");
        } else {
            tv_headerTitle.setText("Reports");
            isRechargeViewEnable = false;
        }
        // Cached operator types are drawn without a network call. Only an empty or missing cache
        // triggers getActiveService.
        if (UtilMethods.INSTANCE.GetOperatortypes(getActivity()) != null && !UtilMethods.INSTANCE.GetOperatortypes(getActivity()).isEmpty()) {
            OpTypeResponse opTypeResponse = new Gson().fromJson(UtilMethods.INSTANCE.GetOperatortypes(getActivity()), OpTypeResponse.class);
            setDashBoardData(opTypeResponse);
        } else {
            getActiveService();
        }
        // Locale.US keeps the month abbreviation in English whatever the device locale, so the
        // date string sent to the server does not change with the phone's language.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
        Date currentDate = new Date();
        toDate = dateFormat.format(currentDate);
        // Both ends are today's date, so the day book covers the current day only.
        fromDate = dateFormat.format(currentDate);
        // The cached day book is drawn at once. A null parse sets isLoaderShouldShow, so the
        // network call that follows shows the loader.
        String daybook = UtilMethods.INSTANCE.getDayBookData(getActivity());
        AppUserListResponse mAppUserListResponse = new Gson().fromJson(daybook, AppUserListResponse.class);
        dataDayBookParse(mAppUserListResponse);
        DashboardApi(false);

    }
    /**
     * Binds every view and creates the loader. It must finish before onStart, the banner callback
     * or any API callback touches these fields.
     */
    private void getIDS(View v) {
        loader = new CustomLoader(getActivity(), android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        walletListView = v.findViewById(R.id.rv_balanceView);
        refreshOperator = v.findViewById(R.id.img_refreshOperator);
        bannerCardView = v.findViewById(R.id.bannerCardView);
        bannerViewPager = v.findViewById(R.id.bannerViewPager);

        rechargeDashboardView = v.findViewById(R.id.rv_dashboardRechargeView);
        OtherDashboardView = v.findViewById(R.id.rv_dashboardOtherView);
        tv_success = v.findViewById(R.id.tv_success);
        tv_commision = v.findViewById(R.id.tv_commision);
        tv_pending = v.findViewById(R.id.tv_pending);
        tv_failed = v.findViewById(R.id.tv_failed);
        tv_headerTitle = v.findViewById(R.id.tv_headerTitle);
        NewsWeb = v.findViewById(R.id.newsWeb);
        // The dimension is resolved to pixels and truncated to an int before it is used as the web
        // view's default font size.
        NewsWeb.getSettings().setDefaultFontSize((int) getResources().getDimension(R.dimen.txtSize));
        dotsCount = v.findViewById(R.id.image_count);
        fosMsg = v.findViewById(R.id.fosMsg);
        serviceOptionView = v.findViewById(R.id.serviceOptionView);

        // Service grids use four columns and the wallet grid uses two.
        rechargeDashboardView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        OtherDashboardView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        walletListView.setLayoutManager(new GridLayoutManager(getActivity(), 2));

        setListners();
    }

    private void setListners() {
        refreshOperator.setOnClickListener(this);
    }

    /**
     * Only the refresh icon is registered. A click spins the icon, requests a full refresh with
     * balance, and stops the spin after 10000 ms whether or not the calls have finished.
     */
    @Override
    public void onClick(View v) {
        if (v == refreshOperator) {
            // Turns 0 to 180 degrees about the icon's centre, 5000 ms per cycle, repeating without
            // end. The 10000 ms timeout below therefore allows two cycles before clearAnimation.
            RotateAnimation rotate = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF,
                    0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotate.setDuration(5000);
            rotate.setRepeatCount(Animation.INFINITE);
            rotate.setInterpolator(new LinearInterpolator());
            refreshOperator.startAnimation(rotate);
            DashboardApi(true);
            // Replaces the shared handler field, so if the banner loop had stored its handler
            // there, onDestroyView will only clear this one.
            handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshOperator.clearAnimation();
                }
            }, 10000);
        }
    }

    /**
     * Builds the wallet list in a fixed order from the per-wallet flags, turning each amount into
     * a string. A null argument makes the method read the cached balance and call itself with that
     * value.
     */
    private void setBalanceData(BalanceResponse balanceCheckResponse) {
        ArrayList<BalanceType> walletlist = new ArrayList<>();
        if (balanceCheckResponse != null) {
            if (balanceCheckResponse.getBalanceData().getIsBalance()) {
                walletlist.add(new BalanceType("Prepaid Wallet", "" + balanceCheckResponse.getBalanceData().getBalance()));
            }
            if (balanceCheckResponse.getBalanceData().getIsUBalance()) {
                walletlist.add(new BalanceType("Utility Wallet", "" + balanceCheckResponse.getBalanceData().getuBalance()));
            }
            // Besides adding the row, a set bank-wallet flag turns on isBankWalletActive, which
            // WalletAdapter receives.
            if (balanceCheckResponse.getBalanceData().getIsBBalance()) {
                walletlist.add(new BalanceType("Bank Wallet", "" + balanceCheckResponse.getBalanceData().getbBalance()));
                isBankWalletActive = true;
            }
            if (balanceCheckResponse.getBalanceData().getIsCBalance()) {
                walletlist.add(new BalanceType("Card Wallet", "" + balanceCheckResponse.getBalanceData().getcBalance()));
            }
            if (balanceCheckResponse.getBalanceData().getIsIDBalance()) {
                walletlist.add(new BalanceType("Registration Wallet", "" + balanceCheckResponse.getBalanceData().getIdBalnace()));
            }
            if (balanceCheckResponse.getBalanceData().getIsAEPSBalance()) {
                walletlist.add(new BalanceType("Aeps Wallet", "" + balanceCheckResponse.getBalanceData().getAepsBalnace()));
            }
            if (balanceCheckResponse.getBalanceData().getIsPacakgeBalance()) {
                walletlist.add(new BalanceType("Package Wallet", "" + balanceCheckResponse.getBalanceData().getPackageBalnace()));
            }

            // A new adapter is created on every call. When no flag is set, the grid keeps its old
            // adapter and a toast is shown.
            if (walletlist.size() > 0) {
                adapter = new WalletAdapter(walletlist, getActivity(), isBankWalletActive);
                walletListView.setAdapter(adapter);
            } else {
                Toast.makeText(getActivity(), " No wallet List found!!", Toast.LENGTH_SHORT).show();
            }

        } else {
            SharedPreferences mPrefs = getActivity().getSharedPreferences(ApplicationConstant.INSTANCE.prefNamePref, Context.MODE_PRIVATE);
            String balanceData = mPrefs.getString(ApplicationConstant.INSTANCE.balancePref, "");
            BalanceResponse responseBalance = new Gson().fromJson(balanceData, BalanceResponse.class);
            setBalanceData(responseBalance);
        }
    }


    /**
     * Role "8" gets only the fosMsg panel with the recharge grid hidden, and the response is
     * ignored. Other roles get the recharge grid filled from the response, or a network fetch when
     * the response has no assigned op types.
     */
    private void setDashBoardData(OpTypeResponse response) {
        if(LoginPrefResponse.getData().getRoleID().equalsIgnoreCase("8")){
            fosMsg.setVisibility(View.VISIBLE);
            rechargeDashboardView.setVisibility(View.GONE);
            serviceOptionView.setVisibility(View.VISIBLE);
        }else{

            fosMsg.setVisibility(View.GONE);
            serviceOptionView.setVisibility(View.VISIBLE);
            rechargeDashboardView.setVisibility(View.VISIBLE);

            // The three flags change only for a non-null response. With null they keep their
            // values from the previous call.
            if (response != null) {
                if (response.getAddMoneyEnable() != null)
                    isAddMoneyEnable = response.getAddMoneyEnable().booleanValue();
                else
                    isAddMoneyEnable = false;
                if (response.getPaymentGatway() != null)
                    isPaymentGatwayEnable = response.getPaymentGatway().booleanValue();
                else
                    isPaymentGatwayEnable = false;
                if (response.getUPI() != null)
                    isUPIEnable = response.getUPI().booleanValue();
                else
                    isUPIEnable=false;
            }


            if (response != null && response.getData() != null && response.getData().getAssignedOpTypes() != null && response.getData().getAssignedOpTypes().size() > 0) {
                serviceOptionView.setVisibility(View.VISIBLE);
                // Both lists come from the response data filtered with the Add Money flag. The
                // next steps edit only the active list.
                mAssignedOpTypesActiveService = response.getData().getShowableActiveSerive(isAddMoneyEnable);
                mAssignedOpTypesReportService = response.getData().getShowableOtherReportSerive(isAddMoneyEnable);

                // Drop services 37 and 50 from the list; Add Money is re-added below when enabled
                for(int i=0;i<mAssignedOpTypesActiveService.size();i++){
                    if(mAssignedOpTypesActiveService.get(i).getServiceID()==37) {
                        mAssignedOpTypesActiveService.remove(i);
                        // Stepping back after a removal rechecks the slot that the next element
                        // moved into. With ids [37, 50, 1], 37 is removed at index 0, i returns to
                        // 0 and finds 50, which is also removed, and then 1 is kept. The continue
                        // skips the 50 test when 37 was the last element.
                        i--;
                        continue;
                    }
                    if(mAssignedOpTypesActiveService.get(i).getServiceID()==50) {
                        mAssignedOpTypesActiveService.remove(i);
                        i--;
                    }
                }

                // Appended after the filter, so there is exactly one Add Money tile when enabled
                // and none otherwise, whatever the server sent.
                if(isAddMoneyEnable)
                    mAssignedOpTypesActiveService.add(new AssignedOpType(37,"Add Money",true,true));

                // Fund Request, id 100, is added to the active list on every call. openNewScreen
                // sends ids 100 and 110 to PaymentRequestNew.
                mAssignedOpTypesActiveService.add(new AssignedOpType(100,"Fund Request",true,true));

                // The list is chosen here from isRechargeViewEnable, so callers set that flag
                // first, as onStart and onRefresh do.
                mDashboardOptionListAdapter = new DashboardOptionListAdapter(isRechargeViewEnable ? mAssignedOpTypesActiveService : mAssignedOpTypesReportService, getActivity(), new DashboardOptionListAdapter.ClickView() {
                    @Override
                    public void onClick(int serviceId, int serviceParentId, String serviceName, ArrayList<AssignedOpType> assignedOpTypes) {
                        // A tile with children opens a picker dialog, which passes the chosen id.
                        // A tile without children passes its own service id, and openNewScreen
                        // treats it as the op type id.
                        if (assignedOpTypes != null && assignedOpTypes.size() > 0) {
                            customAlertDialog.serviceListDialog(serviceParentId, serviceName, assignedOpTypes, new CustomAlertDialog.DialogServiceListCallBack() {
                                @Override
                                public void onIconClick(int clickPos) {
                                    openNewScreen(clickPos);
                                }
                            });
                        } else {
                            openNewScreen(serviceId);
                        }
                    }

                    @Override
                    public void onPackageUpgradeClick() {
                        // Started for a result so that a successful upgrade can reload the service
                        // list in onActivityResult.
                        startActivityForResult(new Intent(getActivity(), UpgradePackageActivity.class)
                                        .putExtra("UID", "" + LoginPrefResponse.getData().getUserID())
                                        .putExtra("BENE_NAME", LoginPrefResponse.getData().getName() + " (" + LoginPrefResponse.getData().getRoleName() + ")")
                                        .putExtra("BENE_MOBILE", "" + LoginPrefResponse.getData().getMobileNo())
                                        .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                , INTENT_UPGRADE_PACKAGE);
                    }

                }, R.layout.adapter_dashboard_home_option);
                // Replaces the grid's adapter on every call and turns off nested scrolling for the
                // grid.
                rechargeDashboardView.setAdapter(mDashboardOptionListAdapter);
                rechargeDashboardView.setNestedScrollingEnabled(false);
            } else {
                // With no assigned op types, the data is fetched again when online.
                // getActiveService calls back only with non-empty data, so this cannot loop.
                if (UtilMethods.INSTANCE.isNetworkAvialable(getActivity()))
                    getActiveService();
                else
                    UtilMethods.INSTANCE.NetworkError(getActivity(), getResources().getString(R.string.err_msg_network_title), getResources().getString(R.string.err_msg_network));
            }
        }
    }

    /**
     * Maps an op type id to a screen through independent if blocks. Ids not listed do nothing.
     * Service ids up to 39 mostly check CheckActiveOperator and show NotAuthorized when it fails.
     * Ids from 100 on open their screens with no such check.
     */
    void openNewScreen(int opTypeid) {

        // Prepaid is the only id shown as a fragment. It replaces frame_contentView and goes on
        // the back stack under "Prepaid".
        if (opTypeid == 1) {
            if (UtilMethods.INSTANCE.CheckActiveOperator(getActivity(), opTypeid)) {
                Bundle bundle = new Bundle();
                bundle.putString("Recharge", "Prepaid");
                RechargeFragmentNew prepaidRecharge = new RechargeFragmentNew();
                prepaidRecharge.setArguments(bundle);
                ChangeFragmemt(prepaidRecharge, "Prepaid");
            } else {
                UtilMethods.INSTANCE.Error(getActivity(), getResources().getString(R.string.NotAuthorized));
            }
        }
        // RechargeProviderActivity gets a label in "from" and the same id in "fromId". The same
        // pattern repeats below with other labels.
        if (opTypeid == 2) {
            if (UtilMethods.INSTANCE.CheckActiveOperator(getActivity(), opTypeid)) {
                startActivity(new Intent(getActivity(), RechargeProviderActivity.class)
                        .putExtra("from", "Postpaid").putExtra("fromId", opTypeid));
            } else {
                UtilMethods.INSTANCE.Error(getActivity(), getResources().getString(R.string.NotAuthorized));
            }
        }
        if (opTypeid == 3) {
            if (UtilMethods.INSTANCE.CheckActiveOperator(getActivity(), opTypeid)) {
                startActivity(new Intent(getActivity(), RechargeProviderActivity.class)
                        .putExtra("from", "dth").putExtra("fromId", opTypeid));
            } else {
                UtilMethods.INSTANCE.Error(getActivity(), getResources().getString(R.string.NotAuthorized));
            }
        }
        if (opTypeid == 4) {
            if (UtilMethods.INSTANCE.CheckActiveOperator(getActivity(), opTypeid)) {
                startActivity(new Intent(getActivity(), RechargeProviderActivity.class)
                        .putExtra("from", "landline").putExtra("fromId", opTypeid));
            } else {
                UtilMethods.INSTANCE.Error(getActivity(), getResources().getString(R.string.NotAuthorized));
            }
        }
        if (opTypeid == 5) {
            if (UtilMethods.INSTANCE.CheckActiveOperator(getActivity(), opTypeid)) {
                startActivity(new Intent(getActivity(), RechargeProviderActivity.class)
                        .putExtra("from", "electricity").putExtra("fromId", opTypeid));
            } else {
                UtilMethods.INSTANCE.Error(getActivity(), getResources().getString(R.string.NotAuthorized));
            }
        }
        if (opTypeid == 6) {
            if (UtilMethods.INSTANCE.CheckActiveOperator(getActivity(), opTypeid)) {
                startActivity(new Intent(getActivity(), RechargeProviderActivity.class)
                        .putExtra("from", "gas").putExtra("fromId", opTypeid));
            } else {
                UtilMethods.INSTANCE.Error(getActivity(), getResources().getString(R.string.NotAuthorized));
            }


        }
        // DMT, AEPS and PSA set forWhat before onboarding. Only "AEPS" makes showBCDetail launch
        // anything.
        if (opTypeid == 14) {
            if (UtilMethods.INSTANCE.CheckActiveOperator(getActivity(), opTypeid)) {
                forWhat = "DMT";
                hitCallOnboarding(opTypeid);
            } else {
                UtilMethods.INSTANCE.Error(getActivity(), getResources().getString(R.string.NotAuthorized));
            }
        }
        if (opTypeid == 16) {
            if (UtilMethods.INSTANCE.CheckActiveOperator(getActivity(), opTypeid)) {
                startActivity(new Intent(getActivity(), RechargeProviderActivity.class)
                        .putExtra("from", "broadband").putExtra("fromId", opTypeid));
            } else {
                UtilMethods.INSTANCE.Error(getActivity(), getResources().getString(R.string.NotAuthorized));
            }
        }
        if (opTypeid == 17) {
            if (UtilMethods.INSTANCE.CheckActiveOperator(getActivity(), opTypeid)) {
                startActivity(new Intent(getActivity(), RechargeProviderActivity.class)
                        .putExtra("from", "water").putExtra("fromId", opTypeid));
            } else {
                UtilMethods.INSTANCE.Error(getActivity(), getResources().getString(R.string.NotAuthorized));
            }
        }
        if (opTypeid == 22) {
            if (UtilMethods.INSTANCE.CheckActiveOperator(getActivity(), opTypeid)) {
                forWhat = "AEPS";
                hitCallOnboarding(opTypeid);
            } else {
                UtilMethods.INSTANCE.Error(getActivity(), getResources().getString(R.string.NotAuthorized));
            }
        }
        if (opTypeid == 24) {
            if (UtilMethods.INSTANCE.CheckActiveOperator(getActivity(), opTypeid)) {
                forWhat = "PSA";
                hitCallOnboarding(opTypeid);
            } else {
                UtilMethods.INSTANCE.Error(getActivity(), getResources().getString(R.string.NotAuthorized));
            }
        }
        if (opTypeid == 25) {
            if (UtilMethods.INSTANCE.CheckActiveOperator(getActivity(), opTypeid)) {
                startActivity(new Intent(getActivity(), RechargeProviderActivity.class)
                        .putExtra("from", "Loan Repayment").putExtra("fromId", opTypeid));
            } else {
                UtilMethods.INSTANCE.Error(getActivity(), getResources().getString(R.string.NotAuthorized));
            }
        }
        if (opTypeid == 26) {
            if (UtilMethods.INSTANCE.CheckActiveOperator(getActivity(), opTypeid)) {
                startActivity(new Intent(getActivity(), RechargeProviderActivity.class)
                        .putExtra("from", "Gas Cylinder Booking").putExtra("fromId", opTypeid));
            } else {
                UtilMethods.INSTANCE.Error(getActivity(), getResources().getString(R.string.NotAuthorized));
            }
        }
        if (opTypeid == 27) {
            if (UtilMethods.INSTANCE.CheckActiveOperator(getActivity(), opTypeid)) {
                startActivity(new Intent(getActivity(), RechargeProviderActivity.class)
                        .putExtra("from", "LifeInsurance Premium").putExtra("fromId", opTypeid));
            } else {
                UtilMethods.INSTANCE.Error(getActivity(), getResources().getString(R.string.NotAuthorized));
            }
        }
        // Ids 28 and 29 go straight to onboarding with no active-operator check, and forWhat keeps
        // its earlier value. The onboarding callback acts only on ids 22, 24 and 14.
        if (opTypeid == 28) {
            hitCallOnboarding(opTypeid);
        }
        if (opTypeid == 29) {
            hitCallOnboarding(opTypeid);
        }

        if (opTypeid == 32) {
            if (!UtilMethods.INSTANCE.CheckActiveOperator(getActivity(), opTypeid) || userRollId.equalsIgnoreCase("2")) {
                UtilMethods.INSTANCE.Error(getActivity(), getResources().getString(R.string.NotAuthorized));
            }
        }
        if (opTypeid == 33) {
            // Ids 33 to 36 also refuse role "2", on top of the active-operator check.
            if (UtilMethods.INSTANCE.CheckActiveOperator(getActivity(), opTypeid) && !userRollId.equalsIgnoreCase("2")) {
                startActivity(new Intent(getActivity(), RechargeProviderActivity.class)
                        .putExtra("from", "FRC DTH").putExtra("fromId", opTypeid).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            } else {
                UtilMethods.INSTANCE.Error(getActivity(), getResources().getString(R.string.NotAuthorized));
            }
        }
        if (opTypeid == 34) {
            if (UtilMethods.INSTANCE.CheckActiveOperator(getActivity(), opTypeid) && !userRollId.equalsIgnoreCase("2")) {
                startActivity(new Intent(getActivity(), RechargeProviderActivity.class)
                        .putExtra("from", "DTH Service Request").putExtra("fromId", opTypeid)
                        .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            } else {
                UtilMethods.INSTANCE.Error(getActivity(), getResources().getString(R.string.NotAuthorized));
            }
        }
        if (opTypeid == 35) {
            if (UtilMethods.INSTANCE.CheckActiveOperator(getActivity(), opTypeid) && !userRollId.equalsIgnoreCase("2")) {
                startActivity(new Intent(getActivity(), RechargeProviderActivity.class)
                        .putExtra("from", "HD BOX").putExtra("fromId", opTypeid)
                        .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            } else {
                UtilMethods.INSTANCE.Error(getActivity(), getResources().getString(R.string.NotAuthorized));
            }
        }
        if (opTypeid == 36) {
            if (UtilMethods.INSTANCE.CheckActiveOperator(getActivity(), opTypeid) && !userRollId.equalsIgnoreCase("2")) {
                startActivity(new Intent(getActivity(), RechargeProviderActivity.class)
                        .putExtra("from", "SD BOX").putExtra("fromId", opTypeid)
                        .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            } else {
                UtilMethods.INSTANCE.Error(getActivity(), getResources().getString(R.string.NotAuthorized));
            }
        }
        // Add Money is id 37, the tile that setDashBoardData adds back when Add Money is enabled.
        if (opTypeid == 37) {
            if (UtilMethods.INSTANCE.CheckActiveOperator(getActivity(), opTypeid)) {
                startActivity(new Intent(getActivity(), AddMoneyActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            } else {
                UtilMethods.INSTANCE.Error(getActivity(), getResources().getString(R.string.NotAuthorized));
            }
        }
        if (opTypeid == 38) {
            if (UtilMethods.INSTANCE.CheckActiveOperator(getActivity(), opTypeid)) {
                startActivity(new Intent(getActivity(), RechargeProviderActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        .putExtra("from", "FASTag").putExtra("fromId", opTypeid));

            } else {
                UtilMethods.INSTANCE.Error(getActivity(), getResources().getString(R.string.NotAuthorized));
            }
        }
        if (opTypeid == 39) {
            if (UtilMethods.INSTANCE.CheckActiveOperator(getActivity(), opTypeid)) {
                startActivity(new Intent(getActivity(), RechargeProviderActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        .putExtra("from", "Cable TV").putExtra("fromId", opTypeid));

            } else {
                UtilMethods.INSTANCE.Error(getActivity(), getResources().getString(R.string.NotAuthorized));
            }
        }
        // These screens are started through the host activity, as are ids 109, 111, 112 and 116.
        // None is started for a result.
        if (opTypeid == 100 || opTypeid == 110) {
            Intent intent = new Intent(getActivity(), PaymentRequestNew.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            getActivity().startActivity(intent);
        }

        // Report and account screens from 101 on open directly, with no role or operator check.
        if (opTypeid == 101) {
            Intent intent = new Intent(getActivity(), RechargeHistory.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
        if (opTypeid == 102) {
            Intent intent = new Intent(getActivity(), LedgerReport.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
        if (opTypeid == 103) {
            Intent intent = new Intent(getActivity(), FundReqReport.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
        if (opTypeid == 104) {
            Intent intent = new Intent(getActivity(), DisputeReport.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
        if (opTypeid == 105) {
            Intent intent = new Intent(getActivity(), DMRReport.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }

        if (opTypeid == 107) {
            Intent intent = new Intent(getActivity(), FundRecReport.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
        if (opTypeid == 108) {
            Intent intent = new Intent(getActivity(), UserDayBookActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
        if (opTypeid == 109) {
            Intent intent = new Intent(getActivity(), FundOrderPendingActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            getActivity().startActivity(intent);
        }
        // Ids 111 and 116 open the same screen. Only the "KeyFor" extra differs: "User" or "FOS".
        if (opTypeid == 111) {
            Intent intent = new Intent(getActivity(), CreateUserActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("KeyFor", "User");
            getActivity().startActivity(intent);
        }
        if (opTypeid == 116) {
            Intent intent = new Intent(getActivity(), CreateUserActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("KeyFor", "FOS");
            getActivity().startActivity(intent);
        }
        if (opTypeid == 112) {
            Intent intent = new Intent(getActivity(), AppUserListActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            getActivity().startActivity(intent);
        }
        if (opTypeid == 113) {
            startActivity(new Intent(getActivity(), CommissionScreen.class)
                    .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));

        }
        if (opTypeid == 114) {
            startActivity(new Intent(getActivity(), W2RHistory.class)
                    .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));

        }
        if (opTypeid == 115) {
            startActivity(new Intent(getActivity(), AEPSReportActivity.class)
                    .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));

        }
        // The subscription report gets an empty "from" and a "fromId" of 0.
        if (opTypeid == 119) {
            startActivity(new Intent(getActivity(), DthSubscriptionReportActivity.class)
                    .putExtra("from", "").putExtra("fromId", 0)
                    .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        }

    }

    /**
     * Fetches operator types with no loader. Only a response with assigned op types is drawn, so a
     * failed or empty fetch leaves the current grid as it is. Exceptions raised while starting the
     * call are only printed.
     */
    void getActiveService() {

        try {
            UtilMethods.INSTANCE.GetOpTypes(getActivity(), null, new UtilMethods.ApiCallBack() {
                @Override
                public void onSucess(Object data) {
                    OpTypeResponse response = (OpTypeResponse) data;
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
     * Adds the day-book rows into four amounts and four counts, parsing each field on its own so
     * that a bad field drops only its own part. Double.parseDouble(null) throws
     * NullPointerException, hence the wider catch on amounts. Integer.parseInt(null) throws
     * NumberFormatException, so null counts are skipped too.
     */
    public void dataDayBookParse(AppUserListResponse body) {
        try {

            if (body != null) {
                List<UserDaybookReport> listUserDayBookReport = body.getUserDaybookReport();
                // With success amounts "10.5", "abc" and "4.5", success ends at 15.0, because the
                // unparsable row adds nothing.
                double success = 0, pending = 0, commission = 0, failed = 0;
                int successHits = 0, failedHits = 0, totalHits = 0, pendingHits = 0;

                // An empty or missing row list still updates the views, with every value at zero,
                // for example 0.00 with a count of (0).
                if (listUserDayBookReport != null && listUserDayBookReport.size() > 0) {
                    for (UserDaybookReport userDaybookReport : listUserDayBookReport) {
                        try {
                            success += Double.parseDouble(userDaybookReport.getSuccessAmount());
                        } catch (NumberFormatException | NullPointerException nfe) {
                        }
                        try {
                            successHits += Integer.parseInt(userDaybookReport.getSuccessHits());
                        } catch (NumberFormatException nfe) {
                        }
                        // The self commission is shown with the total hits.
                        try {
                            commission += Double.parseDouble(userDaybookReport.getSelfCommission());
                        } catch (NumberFormatException | NullPointerException nfe) {
                        }
                        try {
                            totalHits += Integer.parseInt(userDaybookReport.getTotalHits());
                        } catch (NumberFormatException nfe) {
                        }
                        try {
                            pending += Double.parseDouble(userDaybookReport.getPendingAmount());
                        } catch (NumberFormatException | NullPointerException nfe) {
                        }
                        try {
                            pendingHits += Integer.parseInt(userDaybookReport.getPendingHits());
                        } catch (NumberFormatException nfe) {
                        }
                        try {
                            failed += Double.parseDouble(userDaybookReport.getFailedAmount());
                        } catch (NumberFormatException | NullPointerException nfe) {
                        }
                        try {
                            failedHits += Integer.parseInt(userDaybookReport.getFailedHits());
                        } catch (NumberFormatException nfe) {
                        }
                    }
                }
                // successHits is summed but not shown.
                tv_success.setText(getString(R.string.rupiya) + " " + UtilMethods.INSTANCE.formatedAmount(String.format("%.2f", success)));
                // Each amount is formatted to two decimals with String.format before
                // UtilMethods.formatedAmount, and failed and pending show their own hit counts in
                // brackets.
                tv_failed.setText(getString(R.string.rupiya) + " " + UtilMethods.INSTANCE.formatedAmount(String.format("%.2f", failed)) + " (" + failedHits + ")");
                tv_pending.setText(getString(R.string.rupiya) + " " + UtilMethods.INSTANCE.formatedAmount(String.format("%.2f", pending)) + " (" + pendingHits + ")");
                tv_commision.setText(getString(R.string.rupiya) + " " + UtilMethods.INSTANCE.formatedAmount(String.format("%.2f", commission)) + " (" + totalHits + ")");
            } else {
                // A null body leaves the four views unchanged and only sets the loader flag for
                // the next day-report call.
                isLoaderShouldShow = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs a network connection. With getBalance true, as from the refresh icon, it also requests
     * balance, news, number list, wallet types, company profile and the day report. In both modes
     * it then requests the company profile and day report, so with true those two are requested
     * twice.
     */
    public void DashboardApi(boolean getBalance) {

        try {
            if (UtilMethods.INSTANCE.isNetworkAvialable(getActivity())) {
                try {
                    if (getBalance) {
                        // The callback does not pass the new balance to the adapter. It only
                        // redraws an existing adapter that has items.
                        UtilMethods.INSTANCE.BalancecheckNew(getActivity(), null, customAlertDialog, mChangePassUtils, new UtilMethods.ApiCallBack() {
                            @Override
                            public void onSucess(Object data) {
                                final BalanceResponse balanceResponse = (BalanceResponse) data;
                                if (balanceResponse != null) {
                                    if (adapter != null && adapter.getItemCount() > 0) {
                                        adapter.notifyDataSetChanged();
                                    }
                                }

                            }
                        });
                        UtilMethods.INSTANCE.NewsApi(getActivity(), false, NewsWeb);
                        UtilMethods.INSTANCE.NumberList(getActivity(), null, 1);
                        HitDayReportApi();
                        UtilMethods.INSTANCE.WalletType(getActivity(), null, null);
                        UtilMethods.INSTANCE.getCompanyProfile(getActivity(), null, null);
                    }
                    UtilMethods.INSTANCE.getCompanyProfile(getActivity(), null, null);
                    HitDayReportApi();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                UtilMethods.INSTANCE.NetworkError(getActivity(), getResources().getString(R.string.err_msg_network_title), getResources().getString(R.string.err_msg_network));

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces frame_contentView in the host's support fragment manager and adds the change to the
     * back stack under the title, so Back returns to this dashboard. commit is asynchronous.
     */
    private void ChangeFragmemt(Fragment fragment, String title) {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.frame_contentView, fragment).addToBackStack(title);
        fragmentTransaction.commit();
    }

    /**
     * Asks for pending finalizers and a garbage collection. The runtime may ignore both requests.
     * It is called once, from onCreateView.
     */
    public void freeMemory() {
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    /**
     * Needs a network connection. Roles "3" and "2" send an empty user id, and other roles send
     * the login's mobile number. The local userId hides the field of the same name. The parsed
     * result goes to dataDayBookParse.
     */
    private void HitDayReportApi() {
        if (UtilMethods.INSTANCE.isNetworkAvialable(getActivity())) {
            String userId;
            if (userRollId == null || userRollId.isEmpty()) {
                userRollId = LoginPrefResponse.getData().getRoleID();
            }
            if (userRollId.equalsIgnoreCase("3") || userRollId.equalsIgnoreCase("2")) {
                userId = "";
            } else {
                userId = LoginPrefResponse.getData().getMobileNo();
            }

            // The loader is shown, and handed to UserDayBook, only when an earlier parse got a
            // null body. Otherwise null is passed and no loader appears.
            if (isLoaderShouldShow) {
                loader.show();
            }
            UtilMethods.INSTANCE.UserDayBook(getActivity(), userId, fromDate, isLoaderShouldShow ? loader : null, new UtilMethods.ApiCallBack() {
                @Override
                public void onSucess(Object data) {
                    AppUserListResponse body = (AppUserListResponse) data;
                    dataDayBookParse(body);
                }
            });
        } else {
            UtilMethods.INSTANCE.NetworkError(getActivity(), getResources().getString(R.string.err_msg_network_title), getResources().getString(R.string.err_msg_network));

        }
    }

    /**
     * Builds a BasicRequest from the saved login, device identifiers and a fixed version string,
     * then posts GetAppBanner asynchronously. Only status code 1 with at least one banner rebuilds
     * the pager. Failures and other codes leave it as it is.
     */
    public void BannerApi() {
        try {
            String loginpref = UtilMethods.INSTANCE.getLoginPref(getActivity());
            LoginResponse loginResponse = new Gson().fromJson(loginpref, LoginResponse.class);
            BasicRequest lBasicRequest = new BasicRequest(loginResponse.getData().getUserID(),
                    loginResponse.getData().getLoginTypeID(),
                    ApplicationConstant.INSTANCE.APP_ID,
                    UtilMethods.INSTANCE.getIMEI(getActivity()),
                    "", "2.8",
                    UtilMethods.INSTANCE.getSerialNo(getActivity()), loginResponse.getData().getSessionID(), loginResponse.getData().getSession());

            ApiClient.getClient().create(EndPointInterface.class).GetAppBanner(lBasicRequest)
                    .enqueue(new Callback<AppUserListResponse>() {
                        @Override
                        public void onResponse(Call<AppUserListResponse> call, final Response<AppUserListResponse> response) {
                            try {
                                if (response.body() != null) {
                                    // Retrofit delivers this callback on the main thread, which is
                                    // why it can update views directly.
                                    if (response.body().getStatuscode() == 1) {
                                        if (response.body().getBanners() != null && response.body().getBanners().size() > 0) {
                                            bannerList.clear();
                                            bannerList.addAll(response.body().getBanners());

                                            if (bannerList != null && bannerList.size() > 0) {
                                                mCustomPagerAdapter = new CustomPagerAdapter(bannerList, getActivity());
                                                bannerViewPager.setAdapter(mCustomPagerAdapter);
                                                // The offscreen limit equals the page count, so
                                                // every banner page stays loaded.
                                                bannerViewPager.setOffscreenPageLimit(mCustomPagerAdapter.getCount());
                                                mDotsCount = bannerViewPager.getAdapter().getCount();
                                                // Makes one dot per page in the shared
                                                // Home.mDotsText array: a bold "." at size 50 in
                                                // grey, appended to the dotsCount layout.
                                                Home.mDotsText = new TextView[mDotsCount];
                                                for (int i = 0; i < mDotsCount; i++) {
                                                    Home.mDotsText[i] = new TextView(getActivity());
                                                    Home.mDotsText[i].setText(".");
                                                    Home.mDotsText[i].setTextSize(50);
                                                    Home.mDotsText[i].setTypeface(null, Typeface.BOLD);
                                                    Home.mDotsText[i].setTextColor(getResources().getColor(R.color.grey));
                                                    dotsCount.addView(Home.mDotsText[i]);
                                                }

                                                bannerViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                                    @Override
                                                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                                                        // On every scroll event all dots return to grey and
                                                        // the dot at the scroll's position takes the primary
                                                        // colour, so the highlight follows the page being
                                                        // left during a drag.
                                                        for (int i = 0; i < mDotsCount; i++) {
                                                            Home.mDotsText[i].setTextColor(getResources().getColor(R.color.grey));
                                                        }
                                                        Home.mDotsText[position].setTextColor(getResources().getColor(R.color.colorPrimary));
                                                    }

                                                    @Override
                                                    public void onPageSelected(int position) {


                                                    }

                                                    @Override
                                                    public void onPageScrollStateChanged(int state) {
                                                    }
                                                });

                                                // The RAM size string is parsed inside slideAnimate.
                                                // A non-numeric value throws there and is caught and
                                                // printed by the surrounding try, with no
                                                // auto-scroll started.
                                                String ramSize = UtilMethods.INSTANCE.getPhoneRamSize(getActivity());
                                                slideAnimate(ramSize);
                                            }

                                        }

                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Call<AppUserListResponse> call, Throwable t) {
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * "3.0" compares above 2 and starts the loop. "2" compares equal and leaves the pager still.
     */
    private void slideAnimate(String ram) {

        float ramSize = Float.parseFloat(ram);
        // Auto-scroll the banners only on devices with more than 2 GB of RAM
        if (Float.compare(ramSize, 2f) > 0) {
            postDelayedScrollNext();

        }
    }

    /**
     * Advances one banner every 2000 ms and wraps from the last to the first. With 3 banners the
     * order is 0, 1, 2, 0. Each tick posts the next one, so the loop stops only when the pager has
     * no adapter or the view is destroyed.
     */
    private void postDelayedScrollNext() {
         handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                if (bannerViewPager.getAdapter() != null)
                    if (bannerViewPager.getCurrentItem() == bannerViewPager.getAdapter().getCount() - 1) {
                        bannerViewPager.setCurrentItem(0);
                        postDelayedScrollNext();
                    } else {
                        bannerViewPager.setCurrentItem(bannerViewPager.getCurrentItem() + 1);
                        postDelayedScrollNext();
                    }
            }
        }, 2000);
    }

    @Override
    public void onDestroyView() {
        // The pending banner tick is on the handler last stored; removing it ends the loop.
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    /**
     * gettingOperatorID must run first, because the onboarding call reads opID. If no cached
     * operator matches, opID is empty.
     */
    private void hitCallOnboarding(int opTypeID) {
        // Needs a network connection. The loader is made modal before the call and passed into
        // CallOnboarding. A failure while starting the call shows its exception message.
        if (UtilMethods.INSTANCE.isNetworkAvialable(getActivity())) {
            gettingOperatorID(opTypeID);
            loader.show();
            loader.setCanceledOnTouchOutside(false);
            loader.setCancelable(false);
            try {
                // opID is concatenated into a string, so a null would be sent as the text "null".
                // gettingOperatorID sets it to an empty string first.
                UtilMethods.INSTANCE.CallOnboarding(getActivity(), "", loader, "" + opID, new UtilMethods.ApiCallBack() {
                    @Override
                    public void onSucess(Object data) {
                        // The instanceof test also rejects null, so any other result type does
                        // nothing.
                        if (data != null && data instanceof OnboardingResponse) {
                            OnboardingResponse response = (OnboardingResponse) data;
                            if (opTypeID == 22) {
                                if (response.getBcResponse() != null && response.getBcResponse().size() > 0) {
                                    // Only the first BC record is used, and only when its error
                                    // code is 0. Any other code shows a generic error.
                                    if (response.getBcResponse().get(0).getErrorCode() == 0) {
                                        bcResponse = response.getBcResponse().get(0);
                                        if (bcResponse != null) {
                                            showBCDetail(bcResponse);
                                        }
                                    } else {
                                        UtilMethods.INSTANCE.Error(getActivity(), "Something went wrong!!");
                                    }

                                } else {
                                    UtilMethods.INSTANCE.Error(getActivity(), "BC Details is not found!!");
                                }
                            } else if (opTypeID == 24) {
                                // An empty or missing PANID shows an error. Otherwise the PAN
                                // screen gets the whole response as JSON, plus outletId and userId
                                // from the login.
                                if (response.getPanid() != null && response.getPanid().length() > 0) {
                                    startActivity(new Intent(getActivity(), PanApplicationActivity.class)
                                            .putExtra("PANID", response.getPanid())
                                            .putExtra("outletId", outletId)
                                            .putExtra("userId", userId)
                                            .putExtra("emailId", response.getEmailID() != null ? response.getEmailID() : "")
                                            .putExtra("mobileNo", response.getMobileNo() != null ? response.getMobileNo() : "")
                                            .putExtra("panList", new Gson().toJson(response)));
                                } else {
                                    UtilMethods.INSTANCE.Error(getActivity(), "Something went wrong!!");
                                }
                            } else if(opTypeID == 14){
                                if(isDMTWithPipe){
                                    final ArrayList<OperatorList> operatorList = UtilsMethodDMTPipe.INSTANCE.getDMTOperatorList(getActivity());
                                    if(operatorList != null && operatorList.size() > 0){
                                        // Several DMT operators open a picker and the chosen one
                                        // is passed on. A single operator is passed directly. No
                                        // operators means OpType 0 and OID "0".
                                        if(operatorList.size() > 1){
                                            dmtCustomAlertDialog.dmtListDialog("Select DMT", operatorList, (operator)-> {
                                                    startActivity(new Intent(getActivity(), DMRLoginNew.class)
                                                            .putExtra("OpType", operator.getOpType())
                                                            .putExtra("OID", operator.getOid())
                                                            .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                                            });
                                        }else{
                                            startActivity(new Intent(getActivity(), DMRLoginNew.class)
                                                    .putExtra("OpType", operatorList.get(0).getOpType())
                                                    .putExtra("OID", operatorList.get(0).getOid())
                                                    .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                                        }
                                    }else{
                                        startActivity(new Intent(getActivity(), DMRLoginNew.class)
                                                .putExtra("OpType", 0)
                                                .putExtra("OID", "0")
                                                .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                                    }
                                }else{
                                    // Without the pipe mode, DMT replaces the dashboard with
                                    // DMRLogin on the back stack under "Dmr".
                                    ChangeFragmemt(new DMRLogin(), "Dmr");
                                }
                            }

                        }
                    }
                });
            } catch (Exception e) {
                UtilMethods.INSTANCE.displayingOnFailuireMessage(getActivity(), e.getMessage());
            }
        } else {
            UtilMethods.INSTANCE.NetworkError(getActivity(), getResources().getString(R.string.err_msg_network_title), getResources().getString(R.string.err_msg_network));

        }
    }

    /**
     * Clears opID and then scans the cached number list for operators whose numeric OpType equals
     * the id. The loop does not break, so the last match wins. With two matches holding oids A and
     * B, opID ends as B.
     */
    private void gettingOperatorID(int opTypeID) {
        opID = "";
        SharedPreferences mPrefs = getActivity().getSharedPreferences(ApplicationConstant.INSTANCE.prefNamePref, Context.MODE_PRIVATE);
        String numberListString = mPrefs.getString(ApplicationConstant.INSTANCE.numberListPref, "");
        NumberListResponse response = new Gson().fromJson(numberListString, NumberListResponse.class);
        if (response != null) {
            ArrayList<OperatorList> operatorList = response.getData().getOperators();
            if (operatorList != null && operatorList.size() > 0) {
                for (OperatorList operator : operatorList) {
                    if (Integer.parseInt(operator.getOpType()) == opTypeID) {
                        opID = operator.getOid();
                    }
                }
            }
        }
    }

    /**
     * Stores the BC fields for every caller, but launches the AEPS screen only when forWhat is
     * "AEPS" and the BC id is non-empty. Any exception shows the some_thing_error text followed by
     * its message.
     */
    private void showBCDetail(BcResponse bcResponse) {
        try {

            // Copies the BC record into fields. The BC user id goes to the AEPS launch only, so
            // userId keeps the login's id for later uses such as the PAN launch.
            mobileno = bcResponse.getMobileno();
            secretKey = bcResponse.getSecretKey();
            saltKey = bcResponse.getSaltKey();
            bcid = bcResponse.getBcid();
            // A null or empty cpid becomes an empty string, so the extra is never null.
            cpid = bcResponse.getCpid() != null && bcResponse.getCpid().length() > 0 ? bcResponse.getCpid() : "";
            emailId = bcResponse.getEmailId();
            aepsOutletId = bcResponse.getAepsOutletId();
            password = bcResponse.getPassword();
            merchantId = bcResponse.getMerchantId();

            if (forWhat != null) {
                if (forWhat.equalsIgnoreCase("AEPS")) {
                    if (bcid != null && bcid.length() > 0) {
                        Intent intent = new Intent(getActivity(), DashboardActivity.class);
                        intent.putExtra("saltKey", saltKey);
                        intent.putExtra("secretKey", secretKey);
                        intent.putExtra("BcId", bcid);
                        intent.putExtra("UserId", bcResponse.getUserId());
                        intent.putExtra("bcEmailId", emailId);
                        intent.putExtra("Phone1", mobileno);
                        intent.putExtra("cpid", cpid);

                        // The result comes back to onActivityResult under INTENT_CODE_APES.
                        startActivityForResult(intent, INTENT_CODE_APES);
                    } else {
                        // A BC record without a BC id is shown as not approved, and no screen
                        // opens.
                        UtilMethods.INSTANCE.Error(getActivity(), getResources().getString(R.string.AepsNotApproved));
                    }
                }
            }
        } catch (Exception e) {
            UtilMethods.INSTANCE.Error(getActivity(), getActivity().getResources().getString(R.string.some_thing_error) + "due to " + e.getMessage());
        }

    }

    /**
     * Handles two request codes. An AEPS result with RESULT_OK is parsed and shown as dialogs. Any
     * other AEPS result that carries an intent shows its Message. A successful package upgrade
     * reloads the service tiles.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == INTENT_CODE_APES) {
            if (resultCode == Activity.RESULT_OK) {
                String transType = data.getStringExtra("TransactionType");
                String response = data.getStringExtra("Response");
                String sCode = data.getStringExtra("StatusCode");
                String msg = data.getStringExtra("Message");

                // The raw Message, TransactionType and Response extras are shown first as a long
                // toast, before parsing.
                Toast.makeText(getActivity(), data.getStringExtra("Message") + "\n" + data.getStringExtra("TransactionType") + "\n" +
                                data.getStringExtra("Response")
                        , Toast.LENGTH_LONG).show();
                String jsonData = data.getStringExtra("Response");
                try {
                    //Json response is parsed here
                    JSONArray jsonArray = new JSONArray(jsonData);
                    for (int i=0;i<jsonArray.length();i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        String message = jsonObject.getString("Message");
                        String statuscode = jsonObject.getString("StatusCode");
                        String RRN = jsonObject.getString("RRN");
                        String CustNo = jsonObject.getString("CustNo");
                        String bankmessage = jsonObject.getString("bankmessage");
                        String stan_no = jsonObject.getString("Stan_no");

                        // The switch tests the intent's StatusCode, not each element's. So every
                        // element gets the same kind of dialog, one dialog per element. Codes
                        // other than "001" and "009" show nothing.
                        switch (sCode) {
                            case "001":
                                // A balance inquiry shows Balance_Details, and any other
                                // transaction type shows Amount. If that key is missing, no dialog
                                // appears for the element.
                                if(transType.equalsIgnoreCase("BalanceInquiryActivity")){
                                    if (jsonObject.has("Balance_Details")) {
                                        String balanceDetails = jsonObject.getString("Balance_Details");

                                        SweetAlertDialog dialog  = new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE)
                                                .setContentText("RRN :" + RRN + "\nCustNo :" + CustNo + "\nBalance :" + balanceDetails + "\nStan_no :" + stan_no + "\nbankmessage :" + bankmessage)
                                                .setTitleText(message)
                                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                    @Override
                                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                        sweetAlertDialog.dismiss();
                                                    }
                                                });
                                        dialog.show();
                                    }
                                }else {
                                    if(jsonObject.has("Amount")) {
                                        String amount = jsonObject.getString("Amount");
                                        SweetAlertDialog dialog  = new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE)
                                                .setContentText("RRN :" + RRN + "\nCustNo :" + CustNo + "\nAmount :" + amount + "\nStan_no :" + stan_no + "\nbankmessage :" + bankmessage)
                                                .setTitleText(message)
                                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                    @Override
                                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                        sweetAlertDialog.dismiss();
                                                    }
                                                });
                                        dialog.show();
                                    }
                                }
                                break;
                            case "009":

                                SweetAlertDialog dialogWarning  = new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                                        .setContentText( "RRN :" + RRN + "\nCustNo :" + CustNo + "\nStan_no :" + stan_no + "\nbankmessage :" + bankmessage)
                                        .setTitleText(message)
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                sweetAlertDialog.dismiss();
                                            }
                                        });
                                dialogWarning.show();
                                break;

                        }


                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (data != null) {
                // On a non-OK AEPS result only the Message extra is shown to the user. StatusCode
                // goes to the log. Back from the AEPS screen returns no intent and shows nothing.
                String msg = data.getStringExtra("StatusCode");
                String msgnew = data.getStringExtra("Message");
                Log.e("datamessage", msg+" , "+msgnew);
                UtilMethods.INSTANCE.Error(getActivity(), data.getStringExtra("Message"));

            }
        } else if (requestCode == INTENT_UPGRADE_PACKAGE) {
            // After a successful upgrade the cached active services are pushed through onRefresh
            // as data type 1, which also resets the header. With no cache they are fetched. A
            // cancelled upgrade changes nothing.
            if (resultCode == Activity.RESULT_OK) {
                if (UtilMethods.INSTANCE.getActiveService(getActivity()) != null && !UtilMethods.INSTANCE.getActiveService(getActivity()).isEmpty()) {
                    OpTypeResponse opTypeResponse = new Gson().fromJson(UtilMethods.INSTANCE.getActiveService(getActivity()), OpTypeResponse.class);
                    onRefresh(opTypeResponse,1);
                } else {
                    getActiveService();
                }
            }

        }
    }

    /**
     * Called by the host, or by onActivityResult. It sets the header and mode from the role, then
     * treats classResponse as an OpTypeResponse for type 1 or a BalanceResponse for type 2. The
     * caller must pass the matching type, or the cast throws. Every call reloads the news web
     * view.
     */
    @Override
    public void onRefresh(Object classResponse, int dataType) {

        if (userRollId == null || userRollId.isEmpty()) {
            userRollId = LoginPrefResponse.getData().getRoleID();
        }
        // Same role split as onStart, but the header text comes from string resources instead of
        // literals.
        if (userRollId.equalsIgnoreCase("3") || userRollId.equalsIgnoreCase("2")) {
            isRechargeViewEnable = true;
            tv_headerTitle.setText(getActivity().getResources().getString(R.string.title_rechrage_dashboard));
        } else {
            tv_headerTitle.setText(getActivity().getResources().getString(R.string.reports));
            isRechargeViewEnable = false;
        }
        if (dataType == 1) {
            setDashBoardData((OpTypeResponse) classResponse);
        } else if (dataType == 2) {
            setBalanceData((BalanceResponse) classResponse);
        }
        UtilMethods.INSTANCE.NewsApi(getActivity(), false, NewsWeb);
    }
}
