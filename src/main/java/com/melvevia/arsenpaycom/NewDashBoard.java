/*
 * Runs the main dashboard screen: it wires the toolbar, the bottom navigation and the notification
 * badge, then shows a home fragment in the content frame. Each navigation choice replaces that
 * fragment and starts a balance check, whose result goes to whichever fragment has set
 * mRefreshCallBack, tagged 2, while operator types arrive tagged 1. The unread count lives in
 * notificationCount and is updated from the network, from a local broadcast and from the
 * notification list's result, each time redrawn through setNotificationCount. getIDS has to run
 * before anything that reads activity, loader or the views.
 */
package com.melvevia.arsenpaycom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.melvevia.arsenpaycom.Activities.MoreFragment;
import com.melvevia.arsenpaycom.Api.Response.BalanceResponse;
import com.melvevia.arsenpaycom.Fragments.HomeFragment;
import com.melvevia.arsenpaycom.Fragments.ProfileDashboard;
import com.melvevia.arsenpaycom.Fragments.ReportFragment;
import com.melvevia.arsenpaycom.Fragments.dto.GetUserResponse;
import com.melvevia.arsenpaycom.Login.dto.LoginResponse;
import com.melvevia.arsenpaycom.Notification.NotificationListActivity;
import com.melvevia.arsenpaycom.Util.ActivityActivityMessage;
import com.melvevia.arsenpaycom.Util.ApplicationConstant;
import com.melvevia.arsenpaycom.Util.ChangePassUtils;
import com.melvevia.arsenpaycom.Util.CustomAlertDialog;
import com.melvevia.arsenpaycom.Util.RefreshCallBack;
import com.melvevia.arsenpaycom.Util.UtilMethods;
import com.melvevia.arsenpaycom.usefull.CustomLoader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements both the click and the navigation listener, so setListener can pass this for the
 * refresh icon, the notification view and the bottom menu.
 */
public class NewDashBoard extends AppCompatActivity implements View.OnClickListener, BottomNavigationView.OnNavigationItemSelectedListener {
    private Toolbar toolbar;
    private AppCompatImageView refresh,logo;
    private CustomLoader loader;
    /**
     * Holds this same instance; it stays null until getIDS runs, so code that uses it must come
     * after that call.
     */
    private NewDashBoard activity;
    private AppCompatTextView tv_username;
    private FrameLayout frameView;
    private SharedPreferences myPrefs;
    private BottomNavigationView navigation;
    private ConstraintLayout notificationView;
    /**
     * Unread count behind the badge, replaced by each GetNotifications result and lowered by the
     * count returned from the notification list.
     */
    private int notificationCount;
    private AppCompatTextView badgesNotification;
    private CustomAlertDialog customAlertDialog;
    private ChangePassUtils mChangePassUtils;
    private Handler handler;
    public GetUserResponse mGetUserResponse;
    /**
     * Set from outside this class; it receives operator types with code 1 and balance results with
     * code 2, and results are dropped while it is null.
     */
    public RefreshCallBack mRefreshCallBack;
    private BalanceResponse balanceCheckResponse;
    /**
     * Request code matched in onActivityResult to pick out the notification list's answer.
     */
    private int INTENT_NOTIFICATIONS = 538;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dashboard_layout);
        // Must come first because it sets activity and loader, which ChangeFragment and the
        // helpers built below are given.
        getIDS();
        ChangeFragment(getSupportFragmentManager(), new HomeFragment());
        LocalBroadcastManager.getInstance(NewDashBoard.this).
                registerReceiver(mNewNotificationReciver, new IntentFilter("New_Notification_Detect"));
        customAlertDialog = new CustomAlertDialog(activity, true);
        mChangePassUtils = new ChangePassUtils(activity);
        myPrefs = getSharedPreferences(ApplicationConstant.INSTANCE.prefNameLoginPref, MODE_PRIVATE);
        // Login data is kept as JSON under LoginPref and parsed back into LoginResponse for the
        // name and role shown in the toolbar.
        String userDataString = myPrefs.getString(ApplicationConstant.INSTANCE.LoginPref, "");
        LoginResponse loginResponse = new Gson().fromJson(userDataString, LoginResponse.class);
        // For name A and role name R the toolbar reads "A (R)".
        tv_username.setText(loginResponse.getData().getName() + " (" + loginResponse.getData().getRoleName() + ")");
        // Items are taken by position in the menu, index 2 and index 0, not by id.
        MenuItem nav_chart = navigation.getMenu().getItem(2);
        MenuItem home = navigation.getMenu().getItem(0);
        // Role IDs are compared as strings; roles "3" and "2" get item 2 checkable, and every
        // other role gets it uncheckable so it cannot show as selected.
        if (loginResponse.getData().getRoleID().equalsIgnoreCase("3") ||
                loginResponse.getData().getRoleID().equalsIgnoreCase("2")) {
            nav_chart.setCheckable(true);
            home.setCheckable(true);
        } else {
            nav_chart.setCheckable(false);
            home.setCheckable(true);
        }
        // The number list is fetched only when none is stored, then DashboardApi(false) loads just
        // notifications and wallet types.
        CheckNumberList();
        DashboardApi(false);
    }

    private void getIDS() {
        activity = NewDashBoard.this;
        loader = new CustomLoader(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        toolbar = findViewById(R.id.toolbar);
        refresh = findViewById(R.id.img_refreshDashboard);
        tv_username = findViewById(R.id.tv_username);
        logo = findViewById(R.id.img_logo);
        badgesNotification = findViewById(R.id.badgesNotification);
        frameView = findViewById(R.id.frame_contentView);
        navigation = findViewById(R.id.navView_dashboard);
        notificationView = findViewById(R.id.notification_parentView);
        setListener();
    }

    private void setListener() {
        navigation.setOnNavigationItemSelectedListener(this);
        refresh.setOnClickListener(this);
        notificationView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The two checks are independent, but a view can match at most one of them.
        if (v == notificationView) {
            Intent intent = new Intent(activity, NotificationListActivity.class);
            // Started for a result so the list can report how many notifications were read and the
            // badge can drop by that much.
            startActivityForResult(intent, INTENT_NOTIFICATIONS);
        }
        if (v == refresh) {
            // Half turns about the icon's center, 500 ms each, repeated forever at linear speed;
            // the spin stops only when the delayed task below clears it after 5000 ms, about ten
            // half turns, whether or not the requests have finished.
            RotateAnimation rotate = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotate.setDuration(500);
            rotate.setRepeatCount(RotateAnimation.INFINITE);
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
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Handled items return true so the bar shows them selected; logout only opens a confirm
        // dialog and leaves the fragment as is, and unknown ids return false.
        switch (item.getItemId()) {
            case R.id.menu_home:
                ChangeFragment(getSupportFragmentManager(), new HomeFragment());
                return true;
            case R.id.menu_report:
                ChangeFragment(getSupportFragmentManager(), new ReportFragment());
                return true;
            case R.id.menu_profile:
                ChangeFragment(getSupportFragmentManager(), new ProfileDashboard());
                return true;
            case R.id.menu_logout:
                CustomAlertDialog alert = new CustomAlertDialog(activity, true);
                alert.Successfullogout("Do you really want to Logout?", activity);
                return true;
            case R.id.menu_support:
                ChangeFragment(getSupportFragmentManager(), new MoreFragment());
                return true;
        }
        return false;
    }

    private void ChangeFragment(FragmentManager fragmentManager, Fragment fragment) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Added to the back stack, so pressing back restores the fragment that was replaced.
        fragmentTransaction.replace(R.id.frame_contentView, fragment).addToBackStack(null);
        fragmentTransaction.commit();
        // A balance check runs on every fragment change; its result is forwarded with code 2 only
        // when it is non-null and a callback is set.
        UtilMethods.INSTANCE.BalancecheckNew(this, loader, customAlertDialog, mChangePassUtils, new UtilMethods.ApiCallBack() {
            @Override
            public void onSucess(Object obj) {
                if (obj != null)
                    if (mRefreshCallBack != null)
                        mRefreshCallBack.onRefresh(obj, 2);
            }
        });
    }

    /**
     * Zero hides the badge, 1 to 99 show the number, and anything above 99 shows "99+"; for
     * example 7 shows "7" and 150 shows "99+".
     */
    void setNotificationCount() {
        if (notificationCount != 0) {
            badgesNotification.setVisibility(View.VISIBLE);
            if (notificationCount > 99)
                badgesNotification.setText("99+");
            else
                badgesNotification.setText("" + notificationCount);
        } else
            badgesNotification.setVisibility(View.GONE);
    }

    private void CheckNumberList() {
        // The null test short-circuits, so isEmpty is only called on a non-null list; the request
        // goes out only when nothing is stored and the network is available.
        if ((UtilMethods.INSTANCE.getNumberList(activity) == null || UtilMethods.INSTANCE.getNumberList(activity).isEmpty()) &&
                UtilMethods.INSTANCE.isNetworkAvialable(activity))
            UtilMethods.INSTANCE.NumberList(activity, null, 1);
    }

    /**
     * true is the full refresh from the refresh icon, false the light load from onCreate; with no
     * network only the error dialog is shown and nothing is requested.
     */
    public void DashboardApi(boolean type) {
        if (UtilMethods.INSTANCE.isNetworkAvialable(activity)) {
            try {
                // The five requests are fired one after another without waiting, so this code sets
                // no order in which they complete; only the balance and operator-type results are
                // forwarded to mRefreshCallBack.
                if (type) {
                    //Check Balance
                    UtilMethods.INSTANCE.BalancecheckNew(this, loader, customAlertDialog, mChangePassUtils, new UtilMethods.ApiCallBack() {
                        @Override
                        public void onSucess(Object obj) {
                            if (mRefreshCallBack != null)
                                mRefreshCallBack.onRefresh(obj, 2);
                        }
                    });
                    // GET Number List
                    UtilMethods.INSTANCE.NumberList(activity, null, 1);
                    // Get Company Profile
                    UtilMethods.INSTANCE.getCompanyProfile(activity, null, null);
                    // Get Wallet Types
                    UtilMethods.INSTANCE.WalletType(activity, null, null);
                    // GET OP TYPES
                    UtilMethods.INSTANCE.GetOpTypes(activity, null, new UtilMethods.ApiCallBack() {
                        @Override
                        public void onSucess(Object obj) {
                            if (mRefreshCallBack != null)
                                mRefreshCallBack.onRefresh(obj, 1);
                        }
                    }, null);
                } else
                    // Just Notification & Wallet Initialized
                    if (UtilMethods.INSTANCE.isNetworkAvialable(activity)) {
                        try {
                            // Send Request
                            UtilMethods.INSTANCE.GetNotifications(activity, new UtilMethods.ApiCallBack() {
                                @Override
                                public void onSucess(Object obj) {
                                    // The callback's object is cast straight to Integer as the
                                    // unread count.
                                    notificationCount = (Integer) obj;
                                    setNotificationCount();
                                }
                            });
                            UtilMethods.INSTANCE.WalletType(activity, null, null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            UtilMethods.INSTANCE.NetworkError(activity, getResources().getString(R.string.err_msg_network_title), getResources().getString(R.string.err_msg_network));
        }
    }

    /**
     * Answers the "New_Notification_Detect" local broadcast by fetching the count again rather
     * than adding one to it.
     */
    private BroadcastReceiver mNewNotificationReciver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Notification recived
            UtilMethods.INSTANCE.GetNotifications(activity, new UtilMethods.ApiCallBack() {
                @Override
                public void onSucess(Object obj) {
                    notificationCount = (Integer) obj;
                    setNotificationCount();
                }
            });
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        LocalBroadcastManager.getInstance(NewDashBoard.this).
                registerReceiver(mNewNotificationReciver, new IntentFilter("New_Notification_Detect"));
        // onStart can run many times in one lifetime, so registration is skipped when already
        // registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The balance is checked again on every resume, including on return from other activities.
        UtilMethods.INSTANCE.BalancecheckNew(this, loader, customAlertDialog, mChangePassUtils, new UtilMethods.ApiCallBack() {
            @Override
            public void onSucess(Object obj) {
                if (mRefreshCallBack != null)
                    mRefreshCallBack.onRefresh(obj, 2);
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with the registration in onStart, so events are only delivered while the screen is
        // started.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        // The broadcast receiver is removed only here, so notification broadcasts still update the
        // badge while the screen is stopped.
        LocalBroadcastManager.getInstance(NewDashBoard.this).unregisterReceiver(mNewNotificationReciver);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the notification list's RESULT_OK is handled; a missing "Notification_Count" extra
        // reads as 0 and changes nothing. With 10 unread and 4 returned, the badge shows 6.
        if (requestCode == INTENT_NOTIFICATIONS && resultCode == RESULT_OK) {
            int count = data.getIntExtra("Notification_Count", 0);
            notificationCount = notificationCount - count;
            setNotificationCount();
        }
    }

    @Subscribe
    public void onActivityActivityMessage(ActivityActivityMessage message) {
        if (message.getMessage().equalsIgnoreCase("balanceUpdate")) {
        } else if (message.getMessage().equalsIgnoreCase("companyProfile")) {
        }
    }

    @Override
    public void onBackPressed() {
        // On the dashboard, back opens an exit confirmation instead of leaving; elsewhere the
        // default back action pops the fragment stack.
        if (UtilMethods.INSTANCE.isOnDashboard(activity)) {
            CustomAlertDialog alert = new CustomAlertDialog(activity, true);
            alert.SuccessfulWithCallBack("Do you really want to Exist?", activity);
        } else {
            super.onBackPressed();
        }
    }
}
