/*
 * Covers the older Dashboard activity: the badge, refresh reloading the cached lists and balance,
 * the notification bell, back, logout through the bottom navigation, and the offline dialog. The
 * main test runs these steps in one sequence, so later steps see the prefs and server data left by
 * earlier ones. The wallet type list is already cached after start, which the first assertion
 * relies on.
 */
package com.melvevia.arsenpaycom;

import android.os.Looper;
import android.view.View;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import com.melvevia.arsenpaycom.Activities.Dashboard;
import com.melvevia.arsenpaycom.Util.ApplicationConstant;

import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DashboardTest extends AppTestBase {

    @Test
    public void opensWithBadgeAndRefreshesBellLogoutAndBack() throws Exception {
        Dashboard dash = start(Dashboard.class);
        assertEquals("3", badge(dash, R.id.badgesNotification));
        assertTrue(apiPrefs().getString(ApplicationConstant.INSTANCE.walletTypePref, "").contains("Package Wallet"));

        // Two cached lists are removed and the wallet balance is changed on the server, so refresh
        // must fetch again to refill them.
        apiPrefs().edit().remove("numberListPref").remove("walletTypePref").commit();
        restartServer(new DataChange() {
            @Override
            public void apply(JsonObject data) {
                data.getAsJsonObject("wallet").addProperty("balance", 1999.5);
            }
        });
        View refresh = dash.findViewById(R.id.img_refreshDashboard);
        refresh.performClick();
        assertNotNull(refresh.getAnimation());
        settle();
        assertFalse(apiPrefs().getString("numberListPref", "").isEmpty());
        assertFalse(apiPrefs().getString("walletTypePref", "").isEmpty());
        // The server balance 1999.5 is stored as 1999.50, with two decimals.
        assertTrue(apiPrefs().getString("balancePref", "").contains("1999.50"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(refresh.getAnimation());

        readNotifications(dash, R.id.notification_parentView);
        assertNull(badge(dash, R.id.badgesNotification));
        // Same cap as in Dashboard_new: 120 unread shows as 99+.
        recount(120);
        assertEquals("99+", badge(dash, R.id.badgesNotification));

        dash.onBackPressed();
        assertTrue(dialogText().contains("Do you really want to Exist?"));
        yes();
        assertTrue(dash.isFinishing());

        // A fresh activity is needed because the previous one finished on exit. Logout is reached
        // by selecting its item on the bottom navigation.
        dash = start(Dashboard.class);
        ((BottomNavigationView) dash.findViewById(R.id.navView_dashboard)).setSelectedItemId(R.id.menu_logout);
        assertTrue(dialogText().contains("Do you really want to Logout?"));
        yes();
        assertNull(loginPref());
        assertTrue(dash.isFinishing());
    }

    @Test
    public void offlineShowsTheNetworkError() {
        offline();
        start(Dashboard.class);
        assertTrue(dialogText().contains("No Internet Connection"));
    }
}
