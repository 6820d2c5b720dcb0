/*
 * Drives the dashboard activity under Robolectric, checking the signed-in header, the
 * bottom-navigation tabs and the fragment each one puts in the content frame, the two refresh
 * buttons, the notification badge, back handling and the offline error. Each test starts a fresh
 * activity with start. After any action that posts work or waits on a reply, it calls settle
 * before reading views, prefs or dialogs. Server replies are changed with restartServer and a
 * DataChange callback that edits the reply JSON. Cached replies are read back through apiPrefs.
 */
package com.melvevia.arsenpaycom;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import com.melvevia.arsenpaycom.Activities.Contactus;
import com.melvevia.arsenpaycom.Activities.MoreFragment;
import com.melvevia.arsenpaycom.Fragments.HomeFragment;
import com.melvevia.arsenpaycom.Fragments.ProfileDashboard;
import com.melvevia.arsenpaycom.Fragments.ReportFragment;
import com.melvevia.arsenpaycom.Util.ApplicationConstant;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NewDashBoardTest extends AppTestBase {

    /**
     * Returns whatever fragment currently occupies the dashboard's content frame, so tests can
     * check a tab switch by the fragment's type; it is null when no fragment is attached.
     */
    private static Fragment shown(NewDashBoard dash) {
        return dash.getSupportFragmentManager().findFragmentById(R.id.frame_contentView);
    }

    /**
     * Selects a bottom-navigation item the way a user tap would, which fires the view's selection
     * listener, then settles so the fragment transaction has run before callers look at shown.
     */
    private void tab(NewDashBoard dash, int item) {
        ((BottomNavigationView) dash.findViewById(R.id.navView_dashboard)).setSelectedItemId(item);
        settle();
    }

    /**
     * Reads the checkable flag of the Report menu item, which the tests use to see how each role's
     * Report tab is set up.
     */
    private static boolean reportCheckable(NewDashBoard dash) {
        return ((BottomNavigationView) dash.findViewById(R.id.navView_dashboard)).getMenu().findItem(R.id.menu_report).isCheckable();
    }

    /**
     * With the default login, the header joins name and role, Home is the first fragment, the
     * badge reads 3, and the startup fetches leave the operator and wallet-type replies cached in
     * the prefs.
     */
    @Test
    public void opensWithUserHomeBadgeAndFetchedLists() {
        NewDashBoard dash = start(NewDashBoard.class);
        assertEquals("Ravi Kumar (Retailer)", text(dash, R.id.tv_username));
        assertTrue(shown(dash) instanceof HomeFragment);
        assertTrue(reportCheckable(dash));
        assertEquals("3", badge(dash, R.id.badgesNotification));
        assertTrue(apiPrefs().getString(ApplicationConstant.INSTANCE.numberListPref, "").contains("Airtel"));
        assertTrue(apiPrefs().getString(ApplicationConstant.INSTANCE.walletTypePref, "").contains("Package Wallet"));
    }

    @Test
    public void reportItemCheckableOnlyForRoles2And3AndCachedNumberListKept() {
        // A cached number list written before start must come through both starts unchanged, so
        // startup keeps a non-empty cache.
        String cached = "{\"statuscode\":1,\"msg\":\"cached\",\"data\":{\"operators\":[]}}";
        apiPrefs().edit().putString(ApplicationConstant.INSTANCE.numberListPref, cached).commit();
        // roleID is set before each start because the menu is set up when the activity is created:
        // role 2 keeps Report checkable and role 5 does not.
        setLoginField("roleID", "2");
        assertTrue(reportCheckable(start(NewDashBoard.class)));
        setLoginField("roleID", "5");
        assertFalse(reportCheckable(start(NewDashBoard.class)));
        assertEquals(cached, apiPrefs().getString(ApplicationConstant.INSTANCE.numberListPref, ""));
    }

    @Test
    public void tabsSwapTheirFragmentAndLogoutAsksThenLogsOut() {
        NewDashBoard dash = start(NewDashBoard.class);
        tab(dash, R.id.menu_report);
        assertTrue(shown(dash) instanceof ReportFragment);
        tab(dash, R.id.menu_profile);
        assertTrue(shown(dash) instanceof ProfileDashboard);
        tab(dash, R.id.menu_support);
        assertTrue(shown(dash) instanceof MoreFragment);
        tab(dash, R.id.menu_home);
        assertTrue(shown(dash) instanceof HomeFragment);

        // Logout does not act at once; it opens a confirmation, and the login pref is cleared and
        // the activity finished only after the positive button.
        tab(dash, R.id.menu_logout);
        assertTrue(dialogText().contains("Do you really want to Logout?"));
        assertNotNull(loginPref());
        yes();
        assertNull(loginPref());
        assertTrue(dash.isFinishing());
    }

    @Test
    public void profileShowsTheUserAndSupportLeadsToContactUs() {
        NewDashBoard dash = start(NewDashBoard.class);
        tab(dash, R.id.menu_profile);
        // Each expected value is matched with a following newline, so it must be a whole line of
        // the collected text and not part of a longer one.
        String profile = texts(shown(dash).getView());
        assertTrue(profile, profile.contains("Ravi Kumar\n") && profile.contains("Retailer\n") && profile.contains("9876543210\n"));
        tab(dash, R.id.menu_support);
        shown(dash).getView().findViewById(R.id.screen_more_contactus).performClick();
        // The support screen's Contact Us entry starts an activity, and that intent is replayed
        // into a real Contactus to check that the care mail reaches its screen.
        Intent contact = shadowOf(dash).getNextStartedActivity();
        assertEquals(Contactus.class.getName(), contact.getComponent().getClassName());
        Contactus contactus = Robolectric.buildActivity(Contactus.class, contact).setup().get();
        assertEquals("care@example.com", text(contactus, R.id.tv_customerCareMail));
    }

    @Test
    public void refreshSpinsReloadsAndRedrawsTiles() throws Exception {
        NewDashBoard dash = start(NewDashBoard.class);
        // Clearing the cached replies first means every key checked after the refresh must have
        // been written by the refresh itself, not left over from startup.
        apiPrefs().edit().clear().commit();
        // The restarted server returns a new balance and drops the first assigned op type, so the
        // redrawn tiles and cached balance can be told apart from the ones loaded at startup.
        restartServer(new DataChange() {
            @Override
            public void apply(JsonObject data) {
                data.getAsJsonObject("wallet").addProperty("balance", 1999.5);
                data.getAsJsonArray("assignedOpTypes").remove(0);
            }
        });
        View refresh = dash.findViewById(R.id.img_refreshDashboard);
        refresh.performClick();
        // The icon starts spinning at click time, before any reply is handled.
        assertNotNull(refresh.getAnimation());
        settle();
        for (String key : new String[]{"numberListPref", "companyProfilePref", "walletTypePref", "opTypesPref", "balancePref"})
            assertFalse(key, apiPrefs().getString(key, "").isEmpty());
        String home = screen(dash);
        // The balance of 1999.5 set on the server is expected in the cached balance reply as
        // 1999.50.
        assertTrue(apiPrefs().getString(ApplicationConstant.INSTANCE.balancePref, "").contains("1999.50"));
        // Once the first op type is removed, the home screen is expected to lose its Prepaid tile.
        assertFalse(home, home.contains("Prepaid\n"));
        // Advancing the main looper by five seconds lets the spin run out, and by then the
        // animation has been cleared from the view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(refresh.getAnimation());
    }

    @Test
    public void homeRefreshSpinsAndReloadsTheDayBookAndBalance() throws Exception {
        NewDashBoard dash = start(NewDashBoard.class);
        apiPrefs().edit().clear().commit();
        restartServer(new DataChange() {
            @Override
            public void apply(JsonObject data) {
                data.getAsJsonObject("wallet").addProperty("balance", 1999.5);
                JsonObject sale = data.getAsJsonArray("transactions").get(0).getAsJsonObject();
                sale.addProperty("amount", 299);
            }
        });
        // This refresh button belongs to the Home fragment rather than the activity, and it
        // reloads a different set of replies that includes the day book.
        View refresh = shown(dash).getView().findViewById(R.id.img_refreshOperator);
        refresh.performClick();
        assertNotNull(refresh.getAnimation());
        settle();
        for (String key : new String[]{"numberListPref", "companyProfilePref", "walletTypePref", "balancePref", "dayBookPref"})
            assertFalse(key, apiPrefs().getString(key, "").isEmpty());
        // The clock is moved ten seconds ahead before reading the screen, so the spin has ended
        // and the totals drawn from the edited transaction are showing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertNull(refresh.getAnimation());
        String home = screen(dash);
        assertTrue(home, home.contains("\u20b9 705\n"));
        assertTrue(apiPrefs().getString(ApplicationConstant.INSTANCE.balancePref, "").contains("1999.50"));
    }

    @Test
    public void bellReadsNotificationsAndBroadcastRecounts() throws Exception {
        NewDashBoard dash = start(NewDashBoard.class);
        // Opening the notification list marks everything read, after which badge returns null
        // rather than "0".
        readNotifications(dash, R.id.notification_parentView);
        assertNull(badge(dash, R.id.badgesNotification));
        // recount delivers a new unread count. Counts above 99 are capped, so 42 shows as is and
        // 120 shows as 99+.
        recount(42);
        assertEquals("42", badge(dash, R.id.badgesNotification));
        recount(120);
        assertEquals("99+", badge(dash, R.id.badgesNotification));
    }

    /**
     * Back on any tab other than Home, or on a screen opened from Home, must return to Home
     * without raising the exit dialog; an empty dialogText confirms that no dialog is up.
     */
    private void backStepsToHome(NewDashBoard dash) {
        dash.onBackPressed();
        settle();
        assertTrue(shown(dash) instanceof HomeFragment);
        assertEquals("", dialogText());
    }

    @Test
    public void backAsksToExitOnlyOnTheHomeTab() {
        NewDashBoard dash = start(NewDashBoard.class);
        for (int item : new int[]{R.id.menu_report, R.id.menu_profile, R.id.menu_support}) {
            tab(dash, item);
            backStepsToHome(dash);
        }
        // Tapping a Home tile replaces the frame with that service's fragment, whose only text is
        // its title.
        clickItem((RecyclerView) shown(dash).getView().findViewById(R.id.rv_dashboardRechargeView), "Money Transfer");
        settle();
        assertEquals("Money Transfer\n", texts(shown(dash).getView()));
        backStepsToHome(dash);
        assertFalse(dash.isFinishing());
        // Back opens the exit confirmation only once Home is showing, and the activity finishes
        // only after the positive button.
        dash.onBackPressed();
        assertTrue(dialogText().contains("Do you really want to Exist?"));
        yes();
        assertTrue(dash.isFinishing());
    }

    @Test
    public void offlineShowsTheNetworkError() {
        // The network is marked offline before start, so the startup fetch reports the connection
        // error in a dialog.
        offline();
        start(NewDashBoard.class);
        assertTrue(dialogText().contains("No Internet Connection"));
    }
}
