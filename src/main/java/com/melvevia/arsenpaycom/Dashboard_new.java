/*
 * Hosts the main screen after login: it shows the home fragment, the user's name and role, a
 * wallet balance popup, a notification badge and a slide-in support panel. Start-up reads the
 * saved login JSON from shared preferences, and DashboardApi starts the UtilMethods network calls.
 * Results come back in two ways. EventBus messages make the activity re-read balance or company
 * profile data that was saved elsewhere. Notification counts arrive through callbacks. The
 * notification count is shared state: a local broadcast, the notification list screen's result and
 * DashboardApi all update it, and setNotificationCount redraws the badge from it.
 */
package com.melvevia.arsenpaycom;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.core.widget.ImageViewCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.melvevia.arsenpaycom.Api.Object.BalanceType;
import com.melvevia.arsenpaycom.Api.Object.CompanyProfile;
import com.melvevia.arsenpaycom.Api.Object.CompanyProfileResponse;
import com.melvevia.arsenpaycom.Api.Response.BalanceResponse;
import com.melvevia.arsenpaycom.Fragments.Home;
import com.melvevia.arsenpaycom.Login.dto.LoginResponse;
import com.melvevia.arsenpaycom.Notification.NotificationListActivity;
import com.melvevia.arsenpaycom.UPIPayment.UI.QrCodeActivity;
import com.melvevia.arsenpaycom.Util.ActivityActivityMessage;
import com.melvevia.arsenpaycom.Util.ApplicationConstant;
import com.melvevia.arsenpaycom.Util.Bank;
import com.melvevia.arsenpaycom.Util.ChangePassUtils;
import com.melvevia.arsenpaycom.Util.CustomAlertDialog;
import com.melvevia.arsenpaycom.Util.GetBankAndPaymentModeResponse;
import com.melvevia.arsenpaycom.Util.ListPopupWindowAdapter;
import com.melvevia.arsenpaycom.Util.RefreshCallBack;
import com.melvevia.arsenpaycom.Util.UtilMethods;
import com.melvevia.arsenpaycom.usefull.CustomLoader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class Dashboard_new extends AppCompatActivity implements View.OnClickListener{

    /**
     * Version string compared against the installed versionName in getVersionInfo; the update
     * prompt appears only when it is non-empty and differs.
     */
    private String version = "";
    String versionName = "";
    int versionCode = -1;
    /**
     * Becomes true when the parsed balance data reports a bank wallet, and is passed to the popup
     * adapter; nothing in this class sets it back to false.
     */
    boolean isBankWalletActive = false;
    SharedPreferences myPrefs;
    ImageView homeImageView, profile, more, support, logout;
    TextView homeTextView, nearbyTextView, eventmore, eventTextView, moreTextView;

    CustomLoader loader;
    /**
     * Parsed balance kept between popup openings, so the wallet list is built from it without
     * re-reading preferences each time.
     */
    private BalanceResponse balanceCheckResponse;
    private CustomAlertDialog customAlertDialog;
    ChangePassUtils mChangePassUtils;
    TextView tv_username, tv_userrole, tv_userdetail, utility, balance;
    View ll_userdetails;
    TextView badges_Notification1;
    RelativeLayout rl_notification;
    public RefreshCallBack mRefreshCallBack;
    ImageView refresh;
    RelativeLayout ll_more, ll_Report, homeButton, ll_logout;
    ImageView qrCode;
    /**
     * Unread notification count behind the badge, replaced by API results and reduced when the
     * notification list screen returns.
     */
    private int notificationCount;
    LinearLayout ll_Supportlayout;
    RelativeLayout profiles;
    ImageView fab;
    /**
     * Request code that lets onActivityResult tell the notification list's result apart from other
     * launched screens.
     */
    private int INTENT_NOTIFICATIONS = 538;
    TextView tv_supportMail, tv_suportNo1, tv_suportNo2;
    CompanyProfileResponse companyProfileResponse;
    /**
     * Listens for the local "New_Notification_Detect" broadcast and asks the server for a fresh
     * count instead of incrementing locally, so the badge matches the server total.
     */
    private BroadcastReceiver mNewNotificationReciver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            UtilMethods.INSTANCE.GetNotifications(Dashboard_new.this, new UtilMethods.ApiCallBack() {
                @Override
                public void onSucess(Object o) {
                    // The callback's Object is cast straight to int, so GetNotifications must
                    // deliver an Integer here.
                    notificationCount = (int) o;
                    setNotificationCount();
                }
            });
        }
    };
    /**
     * Index of the bottom menu item currently highlighted; starts at 0, so the first item counts
     * as selected before any call to setBottomMenuColor.
     */
    int selectBottomMenuIndex;
    View walletView;

    Handler handler;

    /**
     * Order matters here: getID must run before the username text is set and before listeners
     * exist, because every view field is null until then. The saved login JSON must be present,
     * since its name, role name and role ID are read without a null check. Role IDs "3" and "2"
     * show the report entry; every other role hides it. The home button is visible in both
     * branches.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        UtilMethods.INSTANCE.setDashboardStatus(this, true);
        LocalBroadcastManager.getInstance(this).registerReceiver(mNewNotificationReciver, new IntentFilter("New_Notification_Detect"));

        customAlertDialog = new CustomAlertDialog(Dashboard_new.this, true);
        mChangePassUtils = new ChangePassUtils(Dashboard_new.this);// change password Dailog
        ChangeFragment(getFragmentManager(), new Home());
        getID();
        myPrefs = getSharedPreferences(ApplicationConstant.INSTANCE.prefNameLoginPref, MODE_PRIVATE);
        String json = myPrefs.getString(ApplicationConstant.INSTANCE.LoginPref, "");
        LoginResponse loginResponse = new Gson().fromJson(json, LoginResponse.class);
        tv_username.setText(loginResponse.getData().getName() + " (" + loginResponse.getData().getRoleName() + ")");
        if (loginResponse.getData().getRoleID().equalsIgnoreCase("3") || loginResponse.getData().getRoleID().equalsIgnoreCase("2")) {
            ll_Report.setVisibility(View.VISIBLE);
            homeButton.setVisibility(View.VISIBLE);
        } else {
            ll_Report.setVisibility(View.GONE);
            homeButton.setVisibility(View.VISIBLE);

        }
        DashboardApi(false);


    }

    /**
     * Refreshes the balance each time the screen returns to the foreground. It registers for
     * EventBus here and unregisters in onPause, so balance and profile messages reach the activity
     * only while it is resumed and each register has a matching unregister.
     */
    @Override
    protected void onResume() {
        super.onResume();
        UtilMethods.INSTANCE.BalancecheckNew(Dashboard_new.this, loader, customAlertDialog, mChangePassUtils, null);

        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    /**
     * Starts a balance check, then swaps the given fragment into R.id.frame and pushes the change
     * onto the back stack under the name "a", so Back can undo the swap.
     */
    private void ChangeFragment(final FragmentManager fragmentManager, final Fragment fragment) {

        UtilMethods.INSTANCE.BalancecheckNew(Dashboard_new.this, loader, customAlertDialog, mChangePassUtils, null);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.frame, fragment).addToBackStack("a");
        fragmentTransaction.commit();
    }

    /**
     * Binds every view field and creates the loader, then wires the click listeners. Listener
     * setup must come last because setLisener dereferences these fields.
     */
    private void getID() {
        walletView = findViewById(R.id.walletView);
        homeImageView = findViewById(R.id.homeImageView);
        profile = findViewById(R.id.profile);
        more = findViewById(R.id.more);
        support = findViewById(R.id.support);
        logout = findViewById(R.id.logout);
        homeTextView = findViewById(R.id.homeTextView);
        nearbyTextView = findViewById(R.id.nearbyTextView);
        eventmore = findViewById(R.id.eventmore);
        eventTextView = findViewById(R.id.eventTextView);
        moreTextView = findViewById(R.id.moreTextView);
        ll_userdetails = findViewById(R.id.ll_userdetails);
        tv_username = findViewById(R.id.tv_username);

        loader = new CustomLoader(Dashboard_new.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        rl_notification = findViewById(R.id.rl_notification);
        badges_Notification1 = findViewById(R.id.badgesNotification1);
        refresh = findViewById(R.id.refreshOperator);
        ll_more = findViewById(R.id.ll_more);
        ll_Supportlayout = findViewById(R.id.ll_Supportlayout);
        homeButton = findViewById(R.id.homeButton);
        ll_Report = findViewById(R.id.ll_Report);
        ll_logout = findViewById(R.id.ll_logout);
        profiles = findViewById(R.id.profiles);
        fab = findViewById(R.id.fab);
        tv_supportMail = findViewById(R.id.tv_supportMail);
        tv_suportNo1 = findViewById(R.id.tv_suportNo1);
        tv_suportNo2 = findViewById(R.id.tv_suportNo2);

        setLisener();

    }

    /**
     * Routes clicks from these views to onClick; the walletView, rl_notification, refresh, fab and
     * ll_logout branches there act on them.
     */
    private void setLisener() {
        refresh.setOnClickListener(this);
        fab.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        ll_Report.setOnClickListener(this);
        profiles.setOnClickListener(this);
        ll_logout.setOnClickListener(this);
        ll_more.setOnClickListener(this);
        walletView.setOnClickListener(this);
        rl_notification.setOnClickListener(this);
    }


    /**
     * While UtilMethods reports the dashboard as showing, Back opens an exit confirmation dialog
     * instead of popping the back stack; otherwise the default behaviour applies.
     */
    @Override
    public void onBackPressed() {
        if (UtilMethods.INSTANCE.isOnDashboard(Dashboard_new.this)) {
            new CustomAlertDialog(Dashboard_new.this, true).SuccessfulWithCallBack("Do you really want to Exist?", Dashboard_new.this);
        } else
            super.onBackPressed();
    }

    /**
     * Each branch compares the clicked view by identity, and a click can match at most one of
     * them.
     */
    @Override
    public void onClick(View view) {
        if (view == walletView) {
            showWalletListPopupWindow(view);
        }
        if (view == rl_notification) {
            startActivityForResult(new Intent(Dashboard_new.this, NotificationListActivity.class), INTENT_NOTIFICATIONS);
        }
        if (view == refresh) {
            // The refresh icon spins 0 to 180 degrees around its centre every 500 ms, repeating
            // without end. The delayed clear after 5000 ms stops it after about ten half-turns,
            // whether or not the refresh calls have finished.
            RotateAnimation rotate = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF
                    , 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotate.setDuration(500);
            rotate.setRepeatCount(Animation.INFINITE);
            rotate.setInterpolator(new LinearInterpolator());
            refresh.startAnimation(rotate);
            DashboardApi(true);
            handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refresh.clearAnimation();
                }
            }, 5000);
        }
        // Toggles the support panel: a hidden panel slides in from the right and becomes visible,
        // and a visible one fades out and is set to GONE.
        if (view == fab) {
            if (ll_Supportlayout.getVisibility() == View.GONE) {
                Animation slideLeft = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.right_to_left_slide);
                ll_Supportlayout.startAnimation(slideLeft);
                ll_Supportlayout.setVisibility(View.VISIBLE);
            } else {
                Animation slideOut = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out);
                ll_Supportlayout.startAnimation(slideOut);
                ll_Supportlayout.setVisibility(View.GONE);
            }

        }
        if (view == ll_logout) {
            new CustomAlertDialog(Dashboard_new.this, true).Successfullogout("Do you really want to Logout?", Dashboard_new.this);
        }


    }

    /**
     * With isRefressing true, used by the refresh icon, it requests balance, number list, company
     * profile and wallet types. With false, used at start-up, it fetches only the company profile
     * and the notification count. Without a network, either path shows the network error dialog
     * and makes no calls.
     */
    public void DashboardApi(boolean isRefressing) {
        if (UtilMethods.INSTANCE.isNetworkAvialable(Dashboard_new.this)) {

            try {
                if (isRefressing) {

                    UtilMethods.INSTANCE.BalancecheckNew(Dashboard_new.this, loader, customAlertDialog, mChangePassUtils, null);
                    UtilMethods.INSTANCE.NumberList(Dashboard_new.this, null, 1);
                    UtilMethods.INSTANCE.getCompanyProfile(Dashboard_new.this, loader,null);
                    UtilMethods.INSTANCE.WalletType(Dashboard_new.this, loader, null);
                } else if (UtilMethods.INSTANCE.isNetworkAvialable(Dashboard_new.this)) {
                    try {
                        UtilMethods.INSTANCE.getCompanyProfile(Dashboard_new.this, loader, null);
                        UtilMethods.INSTANCE.GetNotifications(Dashboard_new.this, new UtilMethods.ApiCallBack() {
                            @Override
                            public void onSucess(Object o) {
                                notificationCount = (int) o;
                                setNotificationCount();
                            }
                        });

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    UtilMethods.INSTANCE.NetworkError(Dashboard_new.this, getResources().getString(R.string.err_msg_network_title),
                            getResources().getString(R.string.err_msg_network));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {

            UtilMethods.INSTANCE.NetworkError(Dashboard_new.this, getResources().getString(R.string.err_msg_network_title),
                    getResources().getString(R.string.err_msg_network));

        }

    }

    /**
     * EventBus subscriber. "balanceUpdate" makes it re-read the stored balance and
     * "companyProfile" makes it redraw the support details. The comparison ignores case, and any
     * other message is ignored.
     */
    @Subscribe
    public void onActivityActivityMessage(ActivityActivityMessage mMessage) {
        if (mMessage.getMessage().equalsIgnoreCase("balanceUpdate")) {
            SetBalance();
        }
        if (mMessage.getMessage().equalsIgnoreCase("companyProfile")) {
            setSupportDetails();
        }

    }

    /**
     * Reads the saved company profile. When phone and mobile numbers are equal the number is shown
     * once; when they differ both appear on separate lines. If either is null the number text is
     * left as it was. A missing email shows "NA".
     */
    private void setSupportDetails() {
        companyProfileResponse = UtilMethods.INSTANCE.getCompanyProfileDetails(this);
        if (companyProfileResponse != null) {
            CompanyProfile companyProfile = companyProfileResponse.getCompanyProfile();
            if (companyProfile != null) {
                if (companyProfile.getPhoneNo() != null && companyProfile.getMobileNo() != null) {
                    if (companyProfile.getPhoneNo().equals(companyProfile.getMobileNo())) {
                        tv_suportNo1.setText("" + companyProfile.getPhoneNo());
                    } else {
                        tv_suportNo1.setText(companyProfile.getPhoneNo() + "\n" +
                                companyProfile.getMobileNo());
                    }
                }
                tv_supportMail.setText(companyProfile.getEmailId() != null ? companyProfile.getEmailId() : "NA");
                tv_suportNo2.setVisibility(View.GONE);

            }
        }
    }

    /**
     * Re-parses the balance JSON saved in preferences into balanceCheckResponse, so the next
     * wallet popup shows fresh figures; any parse or null error is caught and printed.
     */
    public void SetBalance() {
        try {

            SharedPreferences prefs = getSharedPreferences(ApplicationConstant.INSTANCE.prefNamePref, MODE_PRIVATE);
            String json = prefs.getString(ApplicationConstant.INSTANCE.balancePref, "");
            balanceCheckResponse = new Gson().fromJson(json, BalanceResponse.class);
            balanceCheckResponse.getBalanceData().getBalance();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    /**
     * Reads the installed versionName and versionCode from the package manager. When the stored
     * version string is non-empty and differs from versionName, it shows a cancellable dialog
     * whose OK button opens the store listing.
     */
    private void getVersionInfo() {

        try {
            PackageInfo info = getPackageManager().getPackageInfo(
                    getPackageName(), 0);
            versionName = info.versionName;
            versionCode = info.versionCode;

            if (version != null && version.length() > 0) {
                if (!version.equals(versionName)) {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(Dashboard_new.this);
                    alertDialog.setTitle("Alert ! NEW UPDATE AVAILABLE");
                    alertDialog.setCancelable(true);
                    alertDialog.setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int which) {
                                    goToVersionUpdate();
                                    dialog.dismiss();
                                }
                            });

                    alertDialog.show();
                }
            }

            Log.e("vers", versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Tries the market: URI first. If no installed app handles it, ActivityNotFoundException is
     * caught and the https store page is opened instead. Both use request code 41.
     */
    private void goToVersionUpdate() {
        try {
            startActivityForResult(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=com.melvevia.arsenpaycom")), 41);
        } catch (android.content.ActivityNotFoundException anfe) {
            startActivityForResult(
                    new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.melvevia.arsenpaycom")), 41);
        }
    }

    /**
     * Lists only the wallets whose flag in the balance data is true, in a fixed order (prepaid,
     * utility, bank, card, registration, AEPS, package). For example, if only the prepaid and bank
     * flags are set, two rows appear and the bank flag also sets isBankWalletActive.
     */
    private void showWalletListPopupWindow(View anchorView) {
        ArrayList<BalanceType> balanceTypes = new ArrayList<>();

        if (balanceCheckResponse != null) {
            if (this.balanceCheckResponse.getBalanceData().getIsBalance())
                balanceTypes.add(new BalanceType("Prepaid Wallet", "" + balanceCheckResponse.getBalanceData().getBalance()));

            if (this.balanceCheckResponse.getBalanceData().getIsUBalance())
                balanceTypes.add(new BalanceType("Utility Wallet", "" + balanceCheckResponse.getBalanceData().getuBalance()));
            if (this.balanceCheckResponse.getBalanceData().getIsBBalance()) {
                balanceTypes.add(new BalanceType("Bank Wallet", "" + balanceCheckResponse.getBalanceData().getbBalance()));
                isBankWalletActive = true;
            }
            if (this.balanceCheckResponse.getBalanceData().getIsCBalance())
                balanceTypes.add(new BalanceType("Card Wallet", "" + balanceCheckResponse.getBalanceData().getcBalance()));
            if (this.balanceCheckResponse.getBalanceData().getIsIDBalance())
                balanceTypes.add(new BalanceType("Registration Wallet", "" + balanceCheckResponse.getBalanceData().getIdBalnace()));
            if (this.balanceCheckResponse.getBalanceData().getIsAEPSBalance())
                balanceTypes.add(new BalanceType("Aeps Wallet", "" + balanceCheckResponse.getBalanceData().getAepsBalnace()));
            if (this.balanceCheckResponse.getBalanceData().getIsPacakgeBalance())
                balanceTypes.add(new BalanceType("Package Wallet", "" + balanceCheckResponse.getBalanceData().getPackageBalnace()));
        } else {
            // With no balance in memory, it loads the saved one and calls itself once. That second
            // call takes the branch above because the field is then non-null, so the recursion
            // stops after one step. If nothing could be parsed, no popup appears.
            SharedPreferences prefs = getSharedPreferences(ApplicationConstant.INSTANCE.prefNamePref, MODE_PRIVATE);
            String json = prefs.getString(ApplicationConstant.INSTANCE.balancePref, "");
            balanceCheckResponse = new Gson().fromJson(json, BalanceResponse.class);
            // Only retry when a stored balance could be loaded
            if (balanceCheckResponse != null) {
                showWalletListPopupWindow(anchorView);
            }
            return;
        }
        createListPopupWindow(
                anchorView,
                ViewGroup.LayoutParams.WRAP_CONTENT,

                balanceTypes).show();
    }

    /**
     * Fetches banks and payment modes for the given id and keeps the banks with QR enabled. It
     * opens QrCodeActivity for the first such bank with the extras shown, reusing the top instance
     * through SINGLE_TOP. The same toast appears when no QR bank exists or when an exception is
     * thrown while starting the call.
     */
    void GetQRBank(String id) {
        try {
            loader.show();
            UtilMethods.INSTANCE.GetBankAndPaymentMode(this, id, loader, new UtilMethods.ApiCallBack() {
                @Override
                public void onSucess(Object o) {


                    GetBankAndPaymentModeResponse obj = (GetBankAndPaymentModeResponse) o;
                    List<Bank> qrBanks = new ArrayList<>();
                    for (int i = 0; i < obj.getBanks().size(); i++) {
                        if (obj.getBanks().get(i).isIsqrenable())
                            qrBanks.add(obj.getBanks().get(i));
                    }
                    if (qrBanks.size() > 0) {
                        Bank bank = qrBanks.get(0);
                        if (bank != null && bank.isIsqrenable()) {

                            startActivity(new Intent(Dashboard_new.this, QrCodeActivity.class).
                                    putExtra("SelectedBank", bank).putExtra("FROMINTENT", 0).putExtra("ParentId",1).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                        } else {
                            Toast.makeText(Dashboard_new.this, "QR Code supported Bank not found.", Toast.LENGTH_LONG).show();
                        }

                    } else {
                        Toast.makeText(Dashboard_new.this, "QR Code supported Bank not found.", Toast.LENGTH_LONG).show();
                    }
                }

            });
        } catch (Exception ex) {
            ex.printStackTrace();
            Toast.makeText(Dashboard_new.this, "QR Code supported Bank not found.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Return a ListPopupWindow pinned to
     * {@code anchorView}
     *
     * @return a populated ListPopupWindow
     */
    private ListPopupWindow createListPopupWindow(View anchorView, int height,
                                                  ArrayList<BalanceType> list) {
        // The adapter gets isBankWalletActive as it stands when the popup is built, so
        // showWalletListPopupWindow must set that flag before calling this. The width comes from
        // the _200sdp dimension resource.
        final ListPopupWindow popup = new ListPopupWindow(this);
        ListPopupWindowAdapter adapter = new ListPopupWindowAdapter(list, this, isBankWalletActive, R.layout.item_list_popup, null);
        popup.setWidth((int) getResources().getDimension(R.dimen._200sdp));
        popup.setAnchorView(anchorView);


        popup.setAdapter(adapter);

        return popup;
    }

    /**
     * A zero count hides the badge. Counts above 99 show "99+", for example 150 becomes "99+", and
     * other non-zero counts show as is, for example 7 shows "7".
     */
    void setNotificationCount() {
        if (notificationCount != 0) {
            badges_Notification1.setVisibility(View.VISIBLE);
            if (notificationCount > 99)
                badges_Notification1.setText("99+");
            else
                badges_Notification1.setText("" + notificationCount);
        } else {
            badges_Notification1.setVisibility(View.GONE);
        }
    }

    /**
     * When the notification list returns RESULT_OK, its "Notification_Count" extra, defaulting to
     * 0, is subtracted from the badge count. For example, a count of 10 and a returned 4 leave 6.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == INTENT_NOTIFICATIONS) {
            if (resultCode == Activity.RESULT_OK) {
                notificationCount = notificationCount - data.getIntExtra("Notification_Count", 0);
                setNotificationCount();
            }
        }
    }

    /**
     * Registers the notification receiver on each start, and onDestroy unregisters it.
     */
    @Override
    protected void onStart() {
        LocalBroadcastManager.getInstance(this).registerReceiver(mNewNotificationReciver, new IntentFilter("New_Notification_Detect"));
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mNewNotificationReciver);
        super.onDestroy();
    }

    /**
     * Greys out the icon and label of the previously selected bottom item, indices 0 to 3, then
     * records the new index. The new item itself is not recoloured here, and an index outside 0 to
     * 3 greys nothing on the next call.
     */
    void setBottomMenuColor(int index) {
        if (selectBottomMenuIndex == 0) {
            ImageViewCompat.setImageTintList(homeImageView, AppCompatResources.getColorStateList(Dashboard_new.this, R.color.light_grey));
            homeTextView.setTextColor(getResources().getColor(R.color.light_grey));
        }
        if (selectBottomMenuIndex == 1) {
            ImageViewCompat.setImageTintList(profile, AppCompatResources.getColorStateList(Dashboard_new.this, R.color.light_grey));
            nearbyTextView.setTextColor(getResources().getColor(R.color.light_grey));
        }
        if (selectBottomMenuIndex == 2) {
            ImageViewCompat.setImageTintList(more, AppCompatResources.getColorStateList(Dashboard_new.this, R.color.light_grey));
            eventmore.setTextColor(getResources().getColor(R.color.light_grey));
        }
        if (selectBottomMenuIndex == 3) {
            ImageViewCompat.setImageTintList(support, AppCompatResources.getColorStateList(Dashboard_new.this, R.color.light_grey));
            eventTextView.setTextColor(getResources().getColor(R.color.light_grey));
        }
        selectBottomMenuIndex = index;
    }
}
