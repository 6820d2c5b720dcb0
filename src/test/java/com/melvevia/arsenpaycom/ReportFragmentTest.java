/*
 * Checks the Report tab's tile grid. It covers which tiles a shop or a distributor login gets,
 * which screen each tile starts and with what extras, and that an empty op-type reply leaves the
 * grid without an adapter, with no call or looper work pending. It also checks that a successful
 * package upgrade redraws the tiles from the cached op types and a cancelled one does not.
 * openReports starts the dashboard, switches to the Report tab, settles and returns the fragment's
 * RecyclerView. tap and upgrade click a tile and read back the intent the dashboard recorded.
 */
package com.melvevia.arsenpaycom;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonArray;
import com.melvevia.arsenpaycom.Activities.*;
import com.melvevia.arsenpaycom.Activities.W2RRequest.report.W2RHistory;
import com.melvevia.arsenpaycom.Aeps.UI.AEPSReportActivity;
import com.melvevia.arsenpaycom.DthSubscription.Activity.DthSubscriptionReportActivity;
import com.melvevia.arsenpaycom.Fragments.ReportFragment;
import com.melvevia.arsenpaycom.ui.CommissionScreen;

import org.junit.Test;

import java.util.Arrays;

import static com.melvevia.arsenpaycom.HomeFragmentTest.assertStarted;
import static com.melvevia.arsenpaycom.HomeFragmentTest.names;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReportFragmentTest extends AppTestBase {
    private NewDashBoard dashboard;

    private RecyclerView openReports() {
        // Kept in a field because tap and upgrade read the dashboard's started intents.
        dashboard = start(NewDashBoard.class);
        ((BottomNavigationView) dashboard.findViewById(R.id.navView_dashboard)).setSelectedItemId(R.id.menu_report);
        settle();
        ReportFragment reports = (ReportFragment) dashboard.getSupportFragmentManager().findFragmentById(R.id.frame_contentView);
        return reports.getView().findViewById(R.id.rechargeRecyclerView);
    }

    private Intent tap(RecyclerView tiles, String name) {
        clickItem(tiles, name);
        // Returns null when the tile started nothing, which the distributor test relies on for
        // Fund Debit Credit.
        return shadowOf(dashboard).getNextStartedActivity();
    }

    private Intent upgrade(RecyclerView tiles) {
        clickItem(tiles, "Package\nUpgrade");
        // The upgrade tile starts its screen for a result, so its intent is taken from the
        // for-result queue and answered later with receiveResult.
        return shadowOf(dashboard).getNextStartedActivityForResult().intent;
    }

    @Test
    public void reportTilesOfAShopOpenTheirScreens() {
        RecyclerView tiles = openReports();
        assertEquals(Arrays.asList("Recharge\nReport", "Ledger\nReport", "Fund Order\nReport", "Dispute\nReport", "DMT\nReport",
                "Fund\nDebit Credit", "Fund\nReceive", "Day\nBook", "Fund Order\nPending", "Payment\nRequest", "Commission\nSlab",
                "W2R\nReport", "AEPS\nReport", "DTH\nSubscription", "Package\nUpgrade"), names(tiles));
        // Tile labels paired with the activity each one should start, walked two entries at a
        // time; tiles that also pass extras are checked separately.
        Object[] routes = {"Recharge\nReport", RechargeHistory.class, "Ledger\nReport", LedgerReport.class,
                "Fund Order\nReport", FundReqReport.class, "Dispute\nReport", DisputeReport.class, "DMT\nReport", DMRReport.class,
                "Fund\nReceive", FundRecReport.class, "Day\nBook", UserDayBookActivity.class,
                "Fund Order\nPending", FundOrderPendingActivity.class, "Commission\nSlab", CommissionScreen.class,
                "W2R\nReport", W2RHistory.class, "AEPS\nReport", AEPSReportActivity.class};
        for (int i = 0; i < routes.length; i += 2)
            assertStarted(tap(tiles, (String) routes[i]), (Class<?>) routes[i + 1]);
        // DTH Subscription must also pass an empty from and a fromId of 0.
        assertStarted(tap(tiles, "DTH\nSubscription"), DthSubscriptionReportActivity.class, "from", "", "fromId", 0);
    }

    @Test
    public void anEmptyOpTypeReplyEndsTheFetch() throws Exception {
        // An empty assignedOpTypes list ends the fetch before any adapter is set, leaving no calls
        // under way and the main looper idle.
        restartServer(data -> data.add("assignedOpTypes", new JsonArray()));
        assertNull(openReports().getAdapter());
        assertEquals(0, callsUnderWay());
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
    }

    @Test
    public void aDoneUpgradeRedrawsTheReportTiles() {
        RecyclerView tiles = openReports();
        Intent upgrade = upgrade(tiles);
        assertStarted(upgrade, UpgradePackageActivity.class, "UID", "1024", "BENE_NAME", "Ravi Kumar (Retailer)", "BENE_MOBILE", "9876543210");
        // The op-type cache is replaced before either answer. A cancelled upgrade keeps the 15
        // tiles, while RESULT_OK redraws from the new cache and gives 14.
        HomeFragmentTest.cacheOpTypes(app, 119);
        shadowOf(dashboard).receiveResult(upgrade, Activity.RESULT_CANCELED, null);
        assertEquals(15, names(tiles).size());
        shadowOf(dashboard).receiveResult(upgrade(tiles), Activity.RESULT_OK, new Intent());
        assertEquals(14, names(tiles).size());
    }

    @Test
    public void aDistributorGetsAndOpensTheUserTiles() {
        // Role 4 adds user tiles for 18 in all. Create User and Create FOS open the same activity,
        // told apart by KeyFor, and Fund Debit Credit starts nothing for this role.
        setLoginField("roleID", "4");
        RecyclerView tiles = openReports();
        assertEquals(18, names(tiles).size());
        assertStarted(tap(tiles, "Create\nUser"), CreateUserActivity.class, "KeyFor", "User");
        assertStarted(tap(tiles, "Create\nFOS"), CreateUserActivity.class, "KeyFor", "FOS");
        assertStarted(tap(tiles, "User\nList"), AppUserListActivity.class);
        assertNull(tap(tiles, "Fund\nDebit Credit"));
    }
}
