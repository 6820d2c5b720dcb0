/*
 * Tests HomeFragment inside NewDashBoard: the service grid, wallet balances, day-book figures,
 * paging banners, and where each tile leads. openHome starts the dashboard and takes the fragment
 * from its content frame. Lists are read by binding every adapter item directly, so no layout pass
 * is needed. tapTile settles replies and returns the next started screen or null, so null means
 * the tile only showed a dialog, a toast or a fragment. cacheOpTypes rewrites the stored op types
 * between openHome calls, and AEPS tests feed results back through receiveResult.
 */
package com.melvevia.arsenpaycom;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melvevia.arsenpaycom.Activities.*;
import com.melvevia.arsenpaycom.Activities.W2RRequest.report.W2RHistory;
import com.melvevia.arsenpaycom.Aeps.UI.AEPSReportActivity;
import com.melvevia.arsenpaycom.Api.Response.AppUserListResponse;
import com.melvevia.arsenpaycom.DMRNEW.ui.DMRLogin;
import com.melvevia.arsenpaycom.DMTWithPipe.ui.DMRLoginNew;
import com.melvevia.arsenpaycom.DthSubscription.Activity.DthSubscriptionReportActivity;
import com.melvevia.arsenpaycom.Fragments.HomeFragment;
import com.melvevia.arsenpaycom.MoveToWallet.ui.MoveToWallet;
import com.melvevia.arsenpaycom.PSA.UI.PanApplicationActivity;
import com.melvevia.arsenpaycom.Util.ApplicationConstant;
import com.melvevia.arsenpaycom.ui.CommissionScreen;

import org.egram.aepslib.DashboardActivity;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeFragmentTest extends AppTestBase {
    /**
     * All tiles of the default retailer grid, in display order; other tests build their expected
     * grids by removing names from this list.
     */
    private static final List<String> TILES = Arrays.asList("Prepaid", "Postpaid", "DTH", "Bill Payment",
            "Money Transfer", "AEPS", "PAN Card", "Loan Repayment", "Life Insurance", "DTH Connection", "FRC DTH",
            "DTH Service", "HD Box", "SD Box", "FASTag", "Add Money", "Fund Request");
    private NewDashBoard dashboard;
    private HomeFragment home;

    private void openHome() {
        dashboard = start(NewDashBoard.class);
        home = (HomeFragment) dashboard.getSupportFragmentManager().findFragmentById(R.id.frame_contentView);
    }

    private <T extends View> T find(int id) {
        return home.getView().findViewById(id);
    }

    private RecyclerView grid() {
        return find(R.id.rv_dashboardRechargeView);
    }

    /** Each item of the list as its adapter binds it (no layout pass needed). */
    static List<View> items(RecyclerView list) {
        List<View> views = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // A holder is created for each item's own view type and bound, so every item is
            // returned, including ones a laid-out list would not have on screen.
            RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(i));
            list.getAdapter().bindViewHolder(holder, i);
            views.add(holder.itemView);
        }
        return views;
    }

    static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (View item : items(list))
            names.add(texts(item).trim());
        return names;
    }

    /** Rewrites the cached op types: Add Money off, or without the service of that id. */
    static void cacheOpTypes(Context context, int dropId) {
        android.content.SharedPreferences prefs = context.getSharedPreferences(ApplicationConstant.INSTANCE.prefNamePref, 0);
        // Reads the op-types reply cached by an earlier openHome, so the home must have loaded
        // once before this is called.
        JsonObject opTypes = JsonParser.parseString(prefs.getString(ApplicationConstant.INSTANCE.opTypesPref, "")).getAsJsonObject();
        // Passing 0 turns Add Money off; any other id keeps it on and drops that service in the
        // loop below.
        opTypes.addProperty("isAddMoneyEnable", dropId != 0);
        JsonArray kept = new JsonArray();
        // Entries whose serviceID equals dropId are left out; with 0, every entry is kept unless
        // one has serviceID 0.
        for (com.google.gson.JsonElement e : opTypes.getAsJsonObject("data").getAsJsonArray("assignedOpTypes"))
            if (e.getAsJsonObject().get("serviceID").getAsInt() != dropId)
                kept.add(e);
        opTypes.getAsJsonObject("data").add("assignedOpTypes", kept);
        prefs.edit().putString(ApplicationConstant.INSTANCE.opTypesPref, opTypes.toString()).commit();
    }

    static void assertStarted(Intent started, Class<?> screen, Object... extras) {
        assertEquals(screen.getName(), started.getComponent().getClassName());
        // Extras come as key and value pairs compared with equals, so types matter: fromId must be
        // expected as Integer 2, UID as the String "1024".
        for (int i = 0; i < extras.length; i += 2)
            assertEquals((String) extras[i], extras[i + 1], started.getExtras().get((String) extras[i]));
    }

    /** Taps the tile, lets the replies land and returns the screen it started, if any. */
    private Intent tapTile(String name) {
        clickItem(grid(), name);
        settle();
        return shadowOf(dashboard).getNextStartedActivity();
    }

    private Intent acceptUpgrade() {
        // Loan Repayment opens no screen; it offers a package upgrade in a dialog listing the
        // distributor and customer care numbers.
        assertNull(tapTile("Loan Repayment"));
        assertTrue(dialogText().contains("Sharma Distributors : 9811122233\nCustomer Care : 1800-120-4455"));
        yes();
        return shadowOf(dashboard).getNextStartedActivity();
    }

    private Intent startAeps() {
        clickItem(grid(), "AEPS");
        settle();
        // AEPS is started for a result, so it is read from the for-result queue rather than
        // getNextStartedActivity.
        return shadowOf(dashboard).getNextStartedActivityForResult().intent;
    }

    private void aepsResult(int resultCode, String statusCode, String type, String response) {
        // The result's extras carry StatusCode, TransactionType, a JSON Response array and a
        // Message, which the cancelled case shows.
        shadowOf(dashboard).receiveResult(startAeps(), resultCode, new Intent().putExtra("StatusCode", statusCode)
                .putExtra("TransactionType", type).putExtra("Response", response).putExtra("Message", "No device"));
    }

    @Test
    public void homeShowsHeaderServicesWalletsTodaysFiguresAndPagingBanners() {
        // With 3 GB of memory reported, the banners page on their own.
        setRamGb(3);
        openHome();
        assertEquals("Recharge & Pay Bills", text(dashboard, R.id.tv_headerTitle));
        assertEquals(View.GONE, find(R.id.fosMsg).getVisibility());
        assertEquals(TILES, names(grid()));
        assertEquals(Arrays.asList("Prepaid Wallet\nRs 2500.00", "Utility Wallet\nRs 1250.50", "Bank Wallet\nRs 820.00",
                "Aeps Wallet\nRs 1540.75", "Package Wallet\nRs 300.00"), names(find(R.id.rv_balanceView)));
        // Success shows the amount alone; failed, pending and commission add a hit count in
        // brackets.
        assertEquals("₹ 605", text(dashboard, R.id.tv_success));
        assertEquals("₹ 239 (1)", text(dashboard, R.id.tv_failed));
        assertEquals("₹ 179 (1)", text(dashboard, R.id.tv_pending));
        assertEquals("₹ 14.71 (5)", text(dashboard, R.id.tv_commision));
        ViewPager banners = find(R.id.bannerViewPager);
        assertEquals(3, banners.getAdapter().getCount());
        // One indicator dot is added for each of the three banners.
        assertEquals(3, ((LinearLayout) find(R.id.image_count)).getChildCount());
        assertEquals(0, banners.getCurrentItem());
        // After 2.5 s the pager has moved to page 1; another 4 s brings it back to page 0.
        idle(2500);
        assertEquals(1, banners.getCurrentItem());
        idle(4000);
        assertEquals(0, banners.getCurrentItem());
        ((BottomNavigationView) dashboard.findViewById(R.id.navView_dashboard)).setSelectedItemId(R.id.menu_report);
        settle();
        idle(2500);
        assertEquals(0, banners.getCurrentItem());
    }

    @Test
    public void roleMemoryAndAddMoneyRulesOfTheHome() {
        // With 2 GB and role 8 the header reads Reports, the fos message shows, the grid is hidden
        // and the banners do not page.
        setRamGb(2);
        setLoginField("roleID", "8");
        openHome();
        assertEquals("Reports", text(dashboard, R.id.tv_headerTitle));
        assertEquals(View.VISIBLE, find(R.id.fosMsg).getVisibility());
        assertEquals(View.GONE, grid().getVisibility());
        ViewPager banners = find(R.id.bannerViewPager);
        assertEquals(3, banners.getAdapter().getCount());
        idle(4000);
        assertEquals(0, banners.getCurrentItem());

        // Add Money is switched off in the cache before the role 4 home is built; the change still
        // holds for the role 3 home further down.
        cacheOpTypes(app, 0);
        setLoginField("roleID", "4");
        openHome();
        assertEquals("Reports", text(dashboard, R.id.tv_headerTitle));
        // Role 4 gets 18 report tiles. Each is tapped and must open the screen paired with it;
        // Create User and Create FOS both open CreateUserActivity.
        assertEquals(18, names(grid()).size());
        Object[] reports = {"Recharge Report", RechargeHistory.class, "Ledger Report", LedgerReport.class,
                "Fund Order Report", FundReqReport.class, "Dispute Report", DisputeReport.class, "DMT Report", DMRReport.class,
                "Fund Receive", FundRecReport.class, "Day Book", UserDayBookActivity.class, "Fund Order Pending", FundOrderPendingActivity.class,
                "Payment Request", PaymentRequestNew.class, "Create User", CreateUserActivity.class, "User List", AppUserListActivity.class,
                "Commission Slab", CommissionScreen.class, "W2R Report", W2RHistory.class, "AEPS Report", AEPSReportActivity.class,
                "Create FOS", CreateUserActivity.class, "DTH Subscription", DthSubscriptionReportActivity.class};
        for (int i = 0; i < reports.length; i += 2)
            assertStarted(tapTile((String) reports[i]), (Class<?>) reports[i + 1]);

        setLoginField("roleID", "3");
        openHome();
        List<String> tiles = new ArrayList<>(TILES);
        tiles.remove("Add Money");
        // Role 3 sees the retailer tiles minus Add Money, because of the cache written above.
        assertEquals(tiles, names(grid()));
    }

    @Test
    public void dayBookSumsSkipOnlyAnUnparsableField() {
        openHome();
        // Two rows are summed field by field; a value that fails to parse is skipped for that
        // field only, and the rest of its row still counts.
        home.dataDayBookParse(new Gson().fromJson("{userDaybookReport:["
                + "{successAmount:'120.5',successHits:'2',pendingAmount:'10',pendingHits:'1',failedAmount:'5.25',failedHits:'1',totalHits:'4',selfCommission:'1.20'},"
                + "{successAmount:'79.5',successHits:'x',pendingAmount:'NA',pendingHits:'2',failedAmount:'4.75',failedHits:'y',totalHits:'3',selfCommission:'0.3'}]}",
                AppUserListResponse.class));
        // Success: 120.5 + 79.5 = 200. No hit count is shown, so the unparsable successHits does
        // not appear.
        assertEquals("₹ 200", text(dashboard, R.id.tv_success));
        // Pending: 10, with NA skipped, gives 10; hits 1 + 2 = 3.
        assertEquals("₹ 10 (3)", text(dashboard, R.id.tv_pending));
        // Failed: 5.25 + 4.75 = 10; hits 1, with y skipped, give 1.
        assertEquals("₹ 10 (1)", text(dashboard, R.id.tv_failed));
        // Commission: selfCommission 1.20 + 0.3 = 1.50, shown with two decimals, with totalHits 4
        // + 3 = 7 in brackets.
        assertEquals("₹ 1.50 (7)", text(dashboard, R.id.tv_commision));
    }

    @Test
    public void tilesOpenTheirScreensWithTheirExtras() {
        openHome();
        // Each route gives a tile name, the expected from extra and the expected fromId. The five
        // bill types have no tile of their own and are reached through Bill Payment.
        Object[][] routes = {{"Postpaid", "Postpaid", 2}, {"DTH", "dth", 3}, {"FRC DTH", "FRC DTH", 33},
                {"DTH Service", "DTH Service Request", 34}, {"HD Box", "HD BOX", 35}, {"SD Box", "SD BOX", 36},
                {"Landline", "landline", 4}, {"Electricity", "electricity", 5}, {"Gas", "gas", 6},
                {"Broadband", "broadband", 16}, {"Water", "water", 17}};
        List<String> bills = Arrays.asList("Landline", "Electricity", "Gas", "Broadband", "Water");
        for (Object[] route : routes) {
            Intent started = tapTile(bills.contains(route[0]) ? "Bill Payment" : (String) route[0]);
            // A null start means the tile opened its sub-service dialog. The bill is chosen there,
            // the dialog closes, and only then does the screen start.
            if (started == null) {
                Dialog group = ShadowDialog.getLatestDialog();
                assertTrue(dialogText().startsWith("Bill Payment\n"));
                RecyclerView subServices = findIn(group.getWindow().getDecorView(), RecyclerView.class);
                assertEquals(bills, names(subServices));
                clickItem(subServices, (String) route[0]);
                assertFalse(group.isShowing());
                started = shadowOf(dashboard).getNextStartedActivity();
            }
            assertStarted(started, RechargeProviderActivity.class, "from", route[1], "fromId", route[2]);
        }
        assertStarted(tapTile("Add Money"), AddMoneyActivity.class);
        assertStarted(tapTile("Fund Request"), PaymentRequestNew.class);
    }

    /**
     * Depth-first search: returns the view itself if it matches, otherwise the first match among
     * its descendants in child order, or null.
     */
    static <T extends View> T findIn(View view, Class<T> type) {
        if (type.isInstance(view))
            return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = findIn(((ViewGroup) view).getChildAt(i), type);
            if (found != null)
                return found;
        }
        return null;
    }

    @Test
    public void refusedTilesSayWhy() {
        openHome();
        String refused = app.getString(R.string.NotAuthorized);
        assertNull(tapTile("FASTag"));
        // FASTag is refused with the NotAuthorized dialog. ShadowDialog.reset then keeps later
        // dialogText calls from reading this dialog again.
        assertTrue(dialogText().contains(refused));
        ShadowDialog.reset();
        assertNull(tapTile("Life Insurance"));
        // Life Insurance only shows a Coming Soon toast.
        assertEquals("Coming Soon", ShadowToast.getTextOfLatestToast());
        assertNull(tapTile("DTH Connection"));
        // For the default role, DTH Connection shows nothing at all: no screen and no dialog.
        assertEquals("", dialogText());

        // Role 2 is refused all five DTH tiles with the same NotAuthorized message.
        setLoginField("roleID", "2");
        openHome();
        for (String tile : Arrays.asList("DTH Connection", "FRC DTH", "DTH Service", "HD Box", "SD Box")) {
            ShadowDialog.reset();
            assertNull(tile, tapTile(tile));
            assertTrue(tile, dialogText().contains(refused));
        }
    }

    @Test
    public void packageUpgradeIsOfferedAndADoneUpgradeRedrawsTheGrid() {
        openHome();
        Intent upgrade = acceptUpgrade();
        // The upgrade screen gets the user id, the name with role, and the mobile from the login.
        assertStarted(upgrade, UpgradePackageActivity.class, "UID", "1024", "BENE_NAME", "Ravi Kumar (Retailer)", "BENE_MOBILE", "9876543210");

        // The cache now lacks serviceID 38, which the assertions tie to the FASTag tile. Add Money
        // stays on because dropId is not 0.
        cacheOpTypes(app, 38);
        // A cancelled upgrade leaves the grid as built, still with FASTag, even though the cache
        // has changed.
        shadowOf(dashboard).receiveResult(upgrade, Activity.RESULT_CANCELED, null);
        assertTrue(names(grid()).contains("FASTag"));
        // A second accepted upgrade returning RESULT_OK redraws the grid from the cache: FASTag is
        // gone and 16 tiles remain.
        shadowOf(dashboard).receiveResult(acceptUpgrade(), Activity.RESULT_OK, new Intent());
        settle();
        assertFalse(names(grid()).contains("FASTag"));
        assertEquals(TILES.size() - 1, names(grid()).size());
    }

    @Test
    public void aepsTileOnboardsAndStartsTheAepsLibraryWithTheBcRecord() {
        openHome();
        // The AEPS library is started with the BC record from the server plus the user's id, email
        // and phone.
        assertStarted(startAeps(), DashboardActivity.class, "BcId", "BC502110", "saltKey", "3be7d0419c6a", "secretKey", "a91f0c7e55d2",
                "UserId", "1024", "bcEmailId", "ravi.store@example.com", "Phone1", "9876543210", "cpid", "CP7781");
    }

    @Test
    public void aepsResultsShowTheirDialogsAndAnUnapprovedOutletIsTold() throws Exception {
        openHome();
        String row = "[{Message:'Withdrawal done',StatusCode:'00',RRN:'R1',CustNo:'98xx',bankmessage:'OK',Stan_no:'S1'";
        // Status 001 is the success case: the dialog lists Message, RRN, CustNo, Amount, Stan_no
        // and bankmessage, followed by the OK button text.
        aepsResult(Activity.RESULT_OK, "001", "CashWithdrawal", row + ",Amount:'500'}]");
        assertEquals("Withdrawal done\nRRN :R1\nCustNo :98xx\nAmount :500\nStan_no :S1\nbankmessage :OK\nOK\n", dialogText());
        ShadowDialog.reset();
        // A balance inquiry prints Balance from Balance_Details in place of Amount.
        aepsResult(Activity.RESULT_OK, "001", "BalanceInquiryActivity", row + ",Balance_Details:'1200.00'}]");
        assertTrue(dialogText().contains("Balance :1200.00"));
        ShadowDialog.reset();
        // Status 009 gives a dialog without an Amount line, with Stan_no right after CustNo.
        aepsResult(Activity.RESULT_OK, "009", "CashWithdrawal", row + "}]");
        assertTrue(dialogText().startsWith("Withdrawal done\nRRN :R1\nCustNo :98xx\nStan_no :S1"));
        ShadowDialog.reset();
        // A cancelled result that carries data shows its Message extra.
        aepsResult(Activity.RESULT_CANCELED, "009", "", "[]");
        assertTrue(dialogText().contains("No device"));
        ShadowDialog.reset();
        // A cancelled result with no data shows no dialog.
        shadowOf(dashboard).receiveResult(startAeps(), Activity.RESULT_CANCELED, null);
        assertEquals("", dialogText());

        // An empty bcid on the server blocks AEPS: nothing is started and the not-approved dialog
        // appears.
        restartServer(data -> data.getAsJsonObject("bcRecord").addProperty("bcid", ""));
        clickItem(grid(), "AEPS");
        settle();
        assertNull(shadowOf(dashboard).getNextStartedActivityForResult());
        assertTrue(dialogText().contains(app.getString(R.string.AepsNotApproved)));
    }

    @Test
    public void panTileOpensThePanScreenWithItsExtras() throws Exception {
        restartServer(data -> data.getAsJsonObject("bcRecord").addProperty("userId", "BC77"));
        openHome();
        // The AEPS UserId follows the BC record, but the PAN screen's userId below stays the login
        // id 1024.
        assertStarted(startAeps(), DashboardActivity.class, "UserId", "BC77");
        Intent pan = tapTile("PAN Card");
        assertStarted(pan, PanApplicationActivity.class, "PANID", "PSA5021A", "outletId", "5021", "userId", "1024",
                "emailId", "ravi.store@example.com", "mobileNo", "9876543210");
        // panList carries the PAN entries as text that includes the same PANID.
        assertTrue(pan.getStringExtra("panList").contains("PSA5021A"));
    }

    @Test
    public void dmtTileOpensTheMoneyTransferLoginOrThePipePicker() {
        openHome();
        // Without the pipe flag, Money Transfer swaps the DMRLogin fragment into the content frame
        // and starts no activity.
        assertNull(tapTile("Money Transfer"));
        assertTrue(dashboard.getSupportFragmentManager().findFragmentById(R.id.frame_contentView) instanceof DMRLogin);

        // With isDMTWithPipe the tile offers two transfer routes. Picking the second starts
        // DMRLoginNew with OpType and OID passed as strings.
        setLoginField("isDMTWithPipe", true);
        openHome();
        assertNull(tapTile("Money Transfer"));
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(2, picker.getListView().getAdapter().getCount());
        assertEquals("Money Transfer 2", picker.getListView().getAdapter().getItem(1));
        picker.getListView().performItemClick(null, 1, 1);
        assertStarted(shadowOf(dashboard).getNextStartedActivity(), DMRLoginNew.class, "OpType", "14", "OID", "82");
    }

    @Test
    public void walletTileOpensMoveToWalletWithAllWalletsOnlyWhenTheBankWalletIsActive() throws Exception {
        openHome();
        // Tapping item 4, the Package Wallet, passes all five wallets to MoveToWallet as a JSON
        // array of name and amount.
        items(find(R.id.rv_balanceView)).get(4).performClick();
        Intent move = shadowOf(dashboard).getNextStartedActivity();
        assertStarted(move, MoveToWallet.class);
        JsonArray wallets = JsonParser.parseString(move.getStringExtra("items")).getAsJsonArray();
        assertEquals(5, wallets.size());
        assertEquals("Prepaid Wallet", wallets.get(0).getAsJsonObject().get("name").getAsString());
        assertEquals("300.00", wallets.get(4).getAsJsonObject().get("amount").getAsString());

        // With isBBalance false one wallet row is dropped, leaving four, and a wallet tap starts
        // nothing.
        restartServer(data -> data.getAsJsonObject("wallet").addProperty("isBBalance", false));
        openHome();
        assertEquals(4, names(find(R.id.rv_balanceView)).size());
        items(find(R.id.rv_balanceView)).get(0).performClick();
        assertNull(shadowOf(dashboard).getNextStartedActivity());
    }
}
