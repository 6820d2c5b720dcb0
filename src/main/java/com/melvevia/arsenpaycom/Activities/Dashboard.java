/*
 * Hosts the main screen: bottom navigation, a notification badge, a refresh button and a content
 * frame. onCreate sets up views, sets which menu items are checkable from the stored login JSON,
 * makes sure a number list is cached, and fetches notifications and wallet type; onResume then
 * fetches the balance. The notification count is shared state. It is set by the API callback and
 * the local broadcast receiver, reduced by the result from NotificationListActivity, and every
 * path ends in setNotificationCount. EventBus messages are delivered only between onStart and
 * onStop.
 */
package com.melvevia.arsenpaycom.Activities;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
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
import android.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.melvevia.arsenpaycom.Api.Response.BalanceResponse;
import com.melvevia.arsenpaycom.Login.dto.LoginResponse;
import com.melvevia.arsenpaycom.Notification.NotificationListActivity;
import com.melvevia.arsenpaycom.R;
import com.melvevia.arsenpaycom.Util.ActivityActivityMessage;
import com.melvevia.arsenpaycom.Util.ApplicationConstant;
import com.melvevia.arsenpaycom.Util.ChangePassUtils;
import com.melvevia.arsenpaycom.Util.CustomAlertDialog;
import com.melvevia.arsenpaycom.Util.RefreshCallBack;
import com.melvevia.arsenpaycom.Util.UtilMethods;
import com.melvevia.arsenpaycom.usefull.CustomLoader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class Dashboard extends AppCompatActivity implements View.OnClickListener, BottomNavigationView.OnNavigationItemSelectedListener {
    private Activity activity;
    private AppCompatImageView logo, refresh;
    private Toolbar toolbar;
    private BottomNavigationView navigation;
    private SharedPreferences myPrefs;
    private AppCompatTextView badgesNotification;
    private ConstraintLayout notificationView;
    private ChangePassUtils mChangePassUtils;
    private BalanceResponse balanceCheckResponse;
    public RefreshCallBack mRefreshCallBack;
    private int notificationCount;
    /**
     * Request code for NotificationListActivity, matched in onActivityResult.
     */
    private int INTENT_NOTIFICATIONS = 538;
    /**
     * On each "New_Notification_Detect" local broadcast, the full count is fetched again from the
     * server rather than incremented. The callback's object is cast to int.
     */
    private BroadcastReceiver mNewNotificationReciver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            UtilMethods.INSTANCE.GetNotifications(activity, new UtilMethods.ApiCallBack() {
                @Override
                public void onSucess(Object object) {
                    notificationCount = (int) object;
                    setNotificationCount();
                }
            });
        }
    };
    private FrameLayout frameView;
    private CustomAlertDialog customAlertDialog;
    private Handler handler;
    private CustomLoader loader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dashboard_layout);

        // Must run first: it assigns activity and navigation, which every line below depends on.
        getIDS();

        UtilMethods.INSTANCE.setDashboardStatus(activity, true);

        // Local broadcasts only, filtered to the "New_Notification_Detect" action. Unregistered in
        // onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(mNewNotificationReciver, new IntentFilter("New_Notification_Detect"));
        customAlertDialog = new CustomAlertDialog(activity, true);
        mChangePassUtils = new ChangePassUtils(activity);

        myPrefs = getSharedPreferences(ApplicationConstant.INSTANCE.prefNameLoginPref, Context.MODE_PRIVATE);
        String msg = myPrefs.getString(ApplicationConstant.INSTANCE.LoginPref, "");
        // The login response is stored as JSON in the login preferences and parsed here to read
        // the role.
        LoginResponse loginResponse = new Gson().fromJson(msg, LoginResponse.class);
        // Items are taken by position, so reordering the menu resource changes which items these
        // are.
        MenuItem nav_chart = navigation.getMenu().getItem(2);
        MenuItem home = navigation.getMenu().getItem(0);
        // Role "2" or "3" lets the item at index 2 show as checked. Any other role leaves it
        // uncheckable. Home is checkable in both cases.
        if (loginResponse.getData().getRoleID().equalsIgnoreCase("3") || loginResponse.getData().getRoleID().equalsIgnoreCase("2")) {
            nav_chart.setCheckable(true);
            home.setCheckable(true);
        } else {
            nav_chart.setCheckable(false);
            home.setCheckable(true);
        }

        CheckNumberList();

        // false means notifications and wallet type only. The balance for the first display comes
        // from onResume, which always follows onCreate.
        DashboardApi(false);
    }

    private void getIDS() {
        activity = this;

        // A full-screen translucent loader handed to the API calls that show progress.
        loader = new CustomLoader(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        toolbar = findViewById(R.id.toolbar);
        getSupportActionBar();
        refresh = findViewById(R.id.img_refreshDashboard);
        logo = findViewById(R.id.img_logo);
        badgesNotification = findViewById(R.id.badgesNotification);
        frameView = findViewById(R.id.frame_contentView);
        navigation = findViewById(R.id.navView_dashboard);
        notificationView = findViewById(R.id.notification_parentView);

        setListener();
    }

    @Override
    public void onClick(View v) {
        // These are two separate ifs, but a view matches at most one of them.
        if (v == notificationView) {
            startActivityForResult(new Intent(activity, NotificationListActivity.class), INTENT_NOTIFICATIONS);
        }
        if (v == refresh) {
            // Spins the icon 0 to 180 degrees around its centre every 500 ms, repeating without
            // end. It is cleared after 5000 ms whether or not the API calls have finished, which
            // is about ten half-turns.
            RotateAnimation rotateAnimation = new RotateAnimation(
                    0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(500); // = 500ms a rotation
            rotateAnimation.setRepeatCount(Animation.INFINITE);// infinite loop
            rotateAnimation.setInterpolator(new LinearInterpolator());
            refresh.startAnimation(rotateAnimation);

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
    public boolean onNavigationItemSelected(MenuItem item) {
        // Only logout does anything, by opening a confirmation dialog. The other known items
        // return true, so the selection is shown.
        switch (item.getItemId()) {
            case R.id.menu_home:
                return true;
            case R.id.menu_support:
                return true;
            case R.id.menu_report:
                return true;
            case R.id.menu_logout:
                new CustomAlertDialog(activity, true).Successfullogout("Do you really want to Logout?", activity);
                return true;
            case R.id.menu_profile:
                return true;
        }
        // An unknown item id returns false, so the selection is not shown.
        return false;
    }

    private void setListener() {
        navigation.setOnNavigationItemSelectedListener(this);
        refresh.setOnClickListener(this);
        notificationView.setOnClickListener(this);
    }

    /**
     * Replaces whatever is in the content frame and adds the change to the back stack, so Back
     * restores the previous fragment. It uses the android.app fragment classes, not the androidx
     * ones.
     */
    private void ChangeFragment(FragmentManager manager, Fragment fragment) {
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.frame_contentView, fragment).addToBackStack(null);
        transaction.commit();
    }

    /**
     * With no network, only the error dialog is shown and no request is sent.
     */
    public void DashboardApi(boolean isRefresh) {
        if (UtilMethods.INSTANCE.isNetworkAvialable(activity)) {
            try {
                if (isRefresh) {
                    // On refresh, the balance result goes to mRefreshCallBack with code 2, but
                    // only if another component has set it. The number list and wallet type are
                    // reloaded with null callbacks.
                    UtilMethods.INSTANCE.BalancecheckNew(this, loader, customAlertDialog, mChangePassUtils, new UtilMethods.ApiCallBack() {
                        @Override
                        public void onSucess(Object object) {
                            if (mRefreshCallBack != null) {
                                mRefreshCallBack.onRefresh(object, 2);
                            }
                        }
                    });
                    UtilMethods.INSTANCE.NumberList(activity, null, 1);
                    UtilMethods.INSTANCE.WalletType(activity, loader, null);
                } else {
                    if (UtilMethods.INSTANCE.isNetworkAvialable(activity)) {
                        try {
                            UtilMethods.INSTANCE.GetNotifications(activity, new UtilMethods.ApiCallBack() {
                                @Override
                                public void onSucess(Object object) {
                                    notificationCount = (int) object;
                                    setNotificationCount();
                                }
                            });
                            UtilMethods.INSTANCE.WalletType(activity, loader, null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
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
     * Fetches only when the cached list is null or empty and the device is online. When offline it
     * does nothing and shows no error.
     */
    private void CheckNumberList() {
        if (UtilMethods.INSTANCE.getNumberList(activity) == null || UtilMethods.INSTANCE.getNumberList(activity).isEmpty()) {
            if (UtilMethods.INSTANCE.isNetworkAvialable(activity)) {
                UtilMethods.INSTANCE.NumberList(activity, null, 1);
            }
        }
    }

    /**
     * Worked example: a count of 150 shows "99+", 5 shows "5", and 0 hides the badge.
     */
    void setNotificationCount() {
        if (notificationCount != 0) {
            badgesNotification.setVisibility(View.VISIBLE);
            if (notificationCount > 99) {
                badgesNotification.setText("99+");
            } else {
                badgesNotification.setText("" + notificationCount);
            }
        } else {
            badgesNotification.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onStart() {
        // Events are received between onStart and onStop, when EventBus is unregistered.
        LocalBroadcastManager.getInstance(this).registerReceiver(mNewNotificationReciver, new IntentFilter("New_Notification_Detect"));
        super.onStart();
        // Registered after super.onStart and unregistered before super.onStop. Together these
        // bound the window in which @Subscribe methods receive events.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first after onCreate and each return from
        // NotificationListActivity. The callback ignores the result.
        UtilMethods.INSTANCE.BalancecheckNew(this, loader, customAlertDialog, mChangePassUtils, new UtilMethods.ApiCallBack() {
            @Override
            public void onSucess(Object object) {
            }
        });
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {

        // Pairs with the registration in onCreate.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mNewNotificationReciver);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK leave the count unchanged.
        if (requestCode == INTENT_NOTIFICATIONS && resultCode == RESULT_OK) {
            // Subtracts the number of notifications the list screen reports. For example, a count
            // of 7 with 3 returned leaves 4.
            int count = data.getIntExtra("Notification_Count", 0);
            notificationCount = notificationCount - count;
            setNotificationCount();
        }
    }

    @Subscribe
    public void onActivityActivityMessage(ActivityActivityMessage event) {
        // Messages are compared case-insensitively. These are two separate ifs, so each message is
        // checked against both names.
        if (event.getMessage().equalsIgnoreCase("balanceUpdate")) {
            SetBalance();
        }
        if (event.getMessage().equalsIgnoreCase("companyProfile")) {
            setSupportDetails();
        }
    }

    public void SetBalance() {
        try {
            // Reads the balance JSON from preferences. Any parse or null error is caught and
            // printed, so an empty or missing pref never crashes the screen.
            String msg = getSharedPreferences(ApplicationConstant.INSTANCE.prefNamePref, Context.MODE_PRIVATE)
                    .getString(ApplicationConstant.INSTANCE.balancePref, "");
            balanceCheckResponse = new Gson().fromJson(msg, BalanceResponse.class);
            balanceCheckResponse.getBalanceData().getBalance();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setSupportDetails() {
    }

    @Override
    public void onBackPressed() {
        // Asks for exit confirmation only while UtilMethods reports the dashboard state. Otherwise
        // Back behaves normally.
        if (UtilMethods.INSTANCE.isOnDashboard(Dashboard.this)) {
            new CustomAlertDialog(activity, true).SuccessfulWithCallBack("Do you really want to Exist?", activity);
        } else {
            super.onBackPressed();
        }
    }
}
