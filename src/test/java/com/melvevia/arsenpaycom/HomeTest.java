/*
 * Tests the Home fragment of Dashboard_new: day-book and sales-target figures, wallet balances,
 * banners, the service grid and what its tiles open. It also covers the recharge flow, back
 * navigation and the dialogs for AEPS results. openHome starts the dashboard, takes Home from the
 * frame, presses refresh and settles, so every test reads figures from the server replies. show
 * concatenates the texts of several views with a bar after each, so one assertion covers a group
 * of figures. reply turns a JSON string into the response type the parse methods take.
 */
package com.melvevia.arsenpaycom;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.melvevia.arsenpaycom.Activities.AchievedTargetActivity;
import com.melvevia.arsenpaycom.Activities.RechargeFragment;
import com.melvevia.arsenpaycom.Activities.RechargeProviderActivity;
import com.melvevia.arsenpaycom.Api.Response.AppUserListResponse;
import com.melvevia.arsenpaycom.Fragments.Home;
import com.melvevia.arsenpaycom.Fragments.RechargeFragmentNew;

import org.egram.aepslib.DashboardActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTestBase {
    /**
     * Views in the order show prints them: success, failed, pending, commission.
     */
    private static final int[] DAY_BOOK = {R.id.tv_success, R.id.tv_failed, R.id.tv_pending, R.id.tv_commision};
    /**
     * Today's sales, the target, and what remains of the target.
     */
    private static final int[] TARGET = {R.id.todaySales, R.id.salesTarget, R.id.remainTarget};
    private Dashboard_new dash;
    private Home home;

    private void openHome() {
        dash = start(Dashboard_new.class);
        home = (Home) dash.getFragmentManager().findFragmentById(R.id.frame);
        // Refresh is pressed and settled so the figures are loaded before any assertion.
        dash.findViewById(R.id.refreshOperator).performClick();
        settle();
    }

    private String show(int... ids) {
        StringBuilder out = new StringBuilder();
        for (int id : ids)
            out.append(text(dash, id)).append('|');
        return out.toString();
    }

    private Intent tapTile(String name) {
        clickItem(dash.findViewById(R.id.rechargeRecyclerView), name);
        settle();
        return shadowOf(dash).getNextStartedActivity();
    }

    private static AppUserListResponse reply(String json) {
        return new Gson().fromJson(json, AppUserListResponse.class);
    }

    @Test
    public void homeShowsTodaysFiguresAndOpensItsScreens() {
        setRamGb(3);
        openHome();
        assertEquals("₹ 605|₹ 239 (1)|₹ 179 (1)|₹ 14.71 (5)|", show(DAY_BOOK));
        assertEquals("₹ 605|₹ 50000|₹ 31145|", show(TARGET));
        // The two balance views read 2500.00 and 820.00, each with a leading space and two
        // decimals.
        assertEquals(" ₹. 2500.00| ₹. 820.00|", show(R.id.wallet_blnc, R.id.trade_blnc));
        assertEquals(3, ((ViewPager) dash.findViewById(R.id.pager)).getAdapter().getCount());
        assertEquals(3, ((LinearLayout) dash.findViewById(R.id.image_count)).getChildCount());

        dash.findViewById(R.id.viewDetailTarget).performClick();
        assertEquals(AchievedTargetActivity.class.getName(), shadowOf(dash).getNextStartedActivity().getComponent().getClassName());
        Intent postpaid = tapTile("Postpaid");
        assertEquals(RechargeProviderActivity.class.getName(), postpaid.getComponent().getClassName());
        assertEquals("Postpaid", postpaid.getStringExtra("from"));
        assertEquals(2, postpaid.getIntExtra("fromId", 0));

        ViewPager banners = dash.findViewById(R.id.pager);
        // Opening Prepaid replaces Home with RechargeFragment and stops the banners, so the page
        // does not move during 2.5 s.
        tapTile("Prepaid");
        int page = banners.getCurrentItem();
        idle(2500);
        assertEquals(page, banners.getCurrentItem());
        assertTrue(dash.getFragmentManager().findFragmentById(R.id.frame) instanceof RechargeFragment);
        RechargeFragmentNew recharge = (RechargeFragmentNew) dash.getSupportFragmentManager().findFragmentById(R.id.screen_recharge_container);
        TextView number = recharge.getView().findViewById(R.id.et_number);
        // Digits are appended one by one, as typing would; once all ten are in, the operator field
        // shows Airtel.
        for (char c : "9810012345".toCharArray())
            number.append(String.valueOf(c));
        assertEquals("Airtel", ((TextView) recharge.getView().findViewById(R.id.tv_operator)).getText().toString());

        // Back returns to Home and shows the grid again.
        dash.onBackPressed();
        settle();
        assertTrue(dash.getFragmentManager().findFragmentById(R.id.frame) instanceof Home);
        assertEquals(View.VISIBLE, dash.findViewById(R.id.rechargeRecyclerView).getVisibility());
    }

    @Test
    public void dayBookSumsEachFieldOverTheRowsAndTargetRemainder() {
        openHome();
        // Each field is summed over both rows, skipping only values that do not parse. Success:
        // 100.50 plus abc gives 100.50. Failed: 30 + 12 = 42, hits x skipped plus 3 give 3.
        // Pending: 20 + 5.25 = 25.25, hits 1 + 2 = 3. Commission: 1.25 + 0.75 = 2, with totalHits
        // 4 + 6 = 10.
        home.dataDayBookParse(reply("{statuscode:1,userDaybookReport:["
                + "{successAmount:'100.50',successHits:'2',pendingAmount:'20',pendingHits:'1',failedAmount:'30',failedHits:'x',commission:'1.25',totalHits:'4'},"
                + "{successAmount:'abc',successHits:'1',pendingAmount:'5.25',pendingHits:'2',failedAmount:'12',failedHits:'3',commission:'0.75',totalHits:'6'}]}"));
        assertEquals("₹ 100.50|₹ 42 (3)|₹ 25.25 (3)|₹ 2 (10)|", show(DAY_BOOK));

        home.achieveTargetParse(reply("{statuscode:1,targetAchieveds:[{target:10000,targetTillDate:10250.7,todaySale:700.9}]}"));
        // Target figures show as whole numbers with the fraction cut off: todaySale 700.9 shows
        // 700, and the remainder 10000 minus 10250.7 shows -250.
        assertEquals("₹ 700|₹ 10000|₹ -250|", show(TARGET));
        // A target already passed, leaving a negative remainder, is drawn in darkGreen.
        assertEquals(ContextCompat.getColor(dash, R.color.darkGreen), ((TextView) dash.findViewById(R.id.remainTarget)).getCurrentTextColor());

        // With isTargetShow off in the login, the target block is hidden on the next home.
        setLoginField("isTargetShow", false);
        openHome();
        assertEquals(View.GONE, dash.findViewById(R.id.targetView).getVisibility());
    }

    @Test
    public void aepsResultsShowTheirDialogs() {
        openHome();
        Intent started = tapTile("AEPS");
        assertEquals(DashboardActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("BC502110", started.getStringExtra("BcId"));
        // The AEPS library activity is built from the very intent Home started; clicking its third
        // root child finishes it.
        Activity aeps = Robolectric.buildActivity(DashboardActivity.class, started).setup().get();
        ((LinearLayout) ((ViewGroup) aeps.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(2).performClick();
        assertTrue(aeps.isFinishing());
        // Its result code and intent are handed back to the dashboard, and the dialog reads Error,
        // the device message and OK.
        shadowOf(dash).receiveResult(started, shadowOf(aeps).getResultCode(), shadowOf(aeps).getResultIntent());
        assertEquals("Error\nNo biometric device is attached.\nOK\n", dialogText());
        ShadowDialog.reset();
        shadowOf(dash).receiveResult(started, Activity.RESULT_CANCELED, null);
        assertEquals("", dialogText());

        String row = "{Message:'%s',StatusCode:'00',RRN:'RRN7',CustNo:'98100',bankmessage:'Approved',Stan_no:'S1',Balance_Details:'5230.50',Amount:'500'}";
        // One row template is formatted with a different Message for each case. Status 001 prints
        // Balance for a balance inquiry and Amount for a withdrawal; status 009 prints Stan_no
        // right after CustNo.
        shadowOf(dash).receiveResult(started, Activity.RESULT_OK, new Intent().putExtra("StatusCode", "001")
                .putExtra("TransactionType", "BalanceInquiryActivity").putExtra("Response", "[" + String.format(row, "Balance fetched") + "]"));
        assertTrue(dialogText(), dialogText().startsWith("Balance fetched\nRRN :RRN7\nCustNo :98100\nBalance :5230.50\n"));
        shadowOf(dash).receiveResult(started, Activity.RESULT_OK, new Intent().putExtra("StatusCode", "001")
                .putExtra("TransactionType", "CashWithdrawal").putExtra("Response", "[" + String.format(row, "Cash given") + "]"));
        assertTrue(dialogText(), dialogText().startsWith("Cash given\nRRN :RRN7\nCustNo :98100\nAmount :500\n"));
        shadowOf(dash).receiveResult(started, Activity.RESULT_OK, new Intent().putExtra("StatusCode", "009")
                .putExtra("TransactionType", "CashWithdrawal").putExtra("Response", "[" + String.format(row, "Declined") + "]"));
        assertTrue(dialogText(), dialogText().startsWith("Declined\nRRN :RRN7\nCustNo :98100\nStan_no :S1\n"));
    }
}
