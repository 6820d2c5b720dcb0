/*
 * Drives Dashboard_new, started through the shared base with its test login and server, and checks
 * what a user sees. That covers the name and role in the header, the Home fragment, the
 * notification badge, the wallet popup, the support panel and the report entry by role. Other
 * tests change the server data or the stored prefs, then press refresh, back or logout and check
 * what is stored or finished afterwards. Each test starts its own activity, and a change to the
 * login fields or the server applies to activities started after it.
 */
package com.melvevia.arsenpaycom;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.melvevia.arsenpaycom.Fragments.Home;
import com.melvevia.arsenpaycom.MoveToWallet.ui.MoveToWallet;
import com.melvevia.arsenpaycom.Util.ApplicationConstant;

import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DashboardNewTest extends AppTestBase {

    private static int visibility(Dashboard_new dash, int id) {
        return dash.findViewById(id).getVisibility();
    }

    @Test
    public void opensWithUserReportHomeWalletsAndSupport() {
        Dashboard_new dash = start(Dashboard_new.class);
        assertEquals("Ravi Kumar (Retailer)", text(dash, R.id.tv_username));
        assertEquals(View.VISIBLE, visibility(dash, R.id.ll_Report));
        assertTrue(dash.getFragmentManager().findFragmentById(R.id.frame) instanceof Home);
        // The badge shows 3, the unread count the test server returns.
        assertEquals("3", badge(dash, R.id.badgesNotification1));

        click(dash, R.id.walletView);
        // The wallet list opens in a popup window, so it is read from the latest popup rather than
        // from the activity's views.
        ListView list = (ListView) shadowOf(app).getLatestPopupWindow().getContentView();
        ListAdapter wallets = list.getAdapter();
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < wallets.getCount(); i++)
            shown.append(texts(wallets.getView(i, null, list)));
        assertEquals("Prepaid Wallet\nRs 2500.00\nUtility Wallet\nRs 1250.50\nBank Wallet\nRs 820.00\n"
                + "Aeps Wallet\nRs 1540.75\nPackage Wallet\nRs 300.00\n", shown.toString());
        // Tapping the first wallet row still passes every wallet as the items extra, which is why
        // the intent names Package Wallet, the last one.
        wallets.getView(0, null, list).performClick();
        Intent move = shadowOf(dash).getNextStartedActivity();
        assertEquals(MoveToWallet.class.getName(), move.getComponent().getClassName());
        assertTrue(move.getStringExtra("items").contains("Package Wallet"));

        // The fab toggles the support panel: the first click shows it filled from the company
        // profile, the second sets it to GONE.
        click(dash, R.id.fab);
        assertEquals(View.VISIBLE, visibility(dash, R.id.ll_Supportlayout));
        assertEquals("011-40001234\n9810000001", text(dash, R.id.tv_suportNo1));
        assertEquals("info@example.com", text(dash, R.id.tv_supportMail));
        click(dash, R.id.fab);
        assertEquals(View.GONE, visibility(dash, R.id.ll_Supportlayout));
    }

    @Test
    public void reportEntryOnlyForRoles2And3() {
        // Role 2 and the default login show the report entry; role 5 hides it.
        setLoginField("roleID", "2");
        assertEquals(View.VISIBLE, visibility(start(Dashboard_new.class), R.id.ll_Report));
        setLoginField("roleID", "5");
        assertEquals(View.GONE, visibility(start(Dashboard_new.class), R.id.ll_Report));
    }

    @Test
    public void bellReadsNotificationsAndBroadcastRecounts() throws Exception {
        Dashboard_new dash = start(Dashboard_new.class);
        readNotifications(dash, R.id.rl_notification);
        // Reading the notifications removes the badge entirely rather than showing 0.
        assertNull(badge(dash, R.id.badgesNotification1));
        // A recount above 99 is capped, so 120 shows as 99+.
        recount(120);
        assertEquals("99+", badge(dash, R.id.badgesNotification1));
    }

    @Test
    public void refreshSpinsAndReloads() throws Exception {
        Dashboard_new dash = start(Dashboard_new.class);
        // Stored replies are cleared and the server now returns a new email, so anything shown
        // after refresh must have been fetched again.
        apiPrefs().edit().clear().commit();
        restartServer(new DataChange() {
            @Override
            public void apply(JsonObject data) {
                data.getAsJsonObject("companyProfile").addProperty("emailId", "help@example.com");
            }
        });
        View refresh = dash.findViewById(R.id.refreshOperator);
        refresh.performClick();
        // The refresh icon spins while the reloads are in flight.
        assertNotNull(refresh.getAnimation());
        settle();
        for (String key : new String[]{"numberListPref", "companyProfilePref", "walletTypePref", "balancePref"})
            assertFalse(key, apiPrefs().getString(key, "").isEmpty());
        assertEquals("help@example.com", text(dash, R.id.tv_supportMail));
        // After five seconds of main-looper time the spin animation has been removed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(refresh.getAnimation());
    }

    @Test
    public void backAsksToExitAndLogoutClearsTheLogin() {
        Dashboard_new dash = start(Dashboard_new.class);
        dash.onBackPressed();
        assertTrue(dialogText().contains("Do you really want to Exist?"));
        yes();
        assertTrue(dash.isFinishing());

        dash = start(Dashboard_new.class);
        click(dash, R.id.ll_logout);
        assertTrue(dialogText().contains("Do you really want to Logout?"));
        yes();
        // Logout removes both the login and the cached balance, then finishes the screen.
        assertNull(loginPref());
        assertNull(apiPrefs().getString(ApplicationConstant.INSTANCE.balancePref, null));
        assertTrue(dash.isFinishing());
    }

    @Test
    public void offlineShowsTheNetworkError() {
        // With the network off, starting the dashboard shows the No Internet Connection dialog
        // instead of loading.
        offline();
        start(Dashboard_new.class);
        assertTrue(dialogText().contains("No Internet Connection"));
    }
}
