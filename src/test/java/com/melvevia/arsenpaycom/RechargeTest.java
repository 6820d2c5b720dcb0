/*
 * Exercises the prepaid recharge screen reached from the dashboard's Prepaid tile: operator and
 * circle lookup from the number, picking them by hand through the list and zone screens, field
 * validation, the confirm dialog with its optional PIN, and the server's replies. openPrepaid
 * stores the activity and fragment view in fields that every view helper reads, so each test must
 * call it first. Typing goes through type, which appends one character at a time so the text
 * watchers fire per keystroke as they would for a user. Balances are read back from the test
 * server to prove whether money moved. The shared HLR flag is reset after each test.
 */
package com.melvevia.arsenpaycom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melvevia.arsenpaycom.Activities.SelectZoneOption;
import com.melvevia.arsenpaycom.Fragments.RechargeFragmentNew;
import com.melvevia.arsenpaycom.Util.ApplicationConstant;
import com.melvevia.arsenpaycom.Util.ListScreen;
import com.melvevia.arsenpaycom.Util.UtilityConstantValue;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RechargeTest extends AppTestBase {
    /**
     * Set by openPrepaid, and read by every helper below; calling a helper before openPrepaid
     * fails on a null view.
     */
    private NewDashBoard dash;
    private View screen;

    /**
     * hlrLookupPref lives on a shared singleton, so a test that turns it on would change operator
     * lookup in later tests unless it is reset here.
     */
    @After
    public void resetHlr() {
        UtilityConstantValue.INSTANCE.hlrLookupPref = false;
    }

    private void openPrepaid() {
        dash = start(NewDashBoard.class);
        clickItem(dash.findViewById(R.id.rv_dashboardRechargeView), "Prepaid");
        settle();
        // Keeps the fragment's root view rather than the fragment, since every check goes through
        // findViewById on it.
        screen = ((RechargeFragmentNew) dash.getSupportFragmentManager().findFragmentById(R.id.frame_contentView)).getView();
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private void tap(int id) {
        screen.findViewById(id).performClick();
    }

    private void type(int id, String text) {
        EditText field = screen.findViewById(id);
        // Clearing first and then appending char by char gives the field's watchers one change per
        // digit, which prefix lookup depends on; settle then lets any lookup reply land.
        field.setText("");
        for (char c : text.toCharArray())
            field.append(String.valueOf(c));
        settle();
    }

    private String error(int id) {
        // Converts the TextInputLayout error to a String, or returns null when the layout shows
        // none, so tests can assert that a field passed.
        CharSequence error = ((TextInputLayout) screen.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    private void recharge(String number, String amount) {
        // Fills both fields and taps Recharge, then settles so the confirm dialog that follows the
        // tap is up.
        type(R.id.et_number, number);
        type(R.id.et_amount, amount);
        tap(R.id.bt_recharge);
        settle();
    }

    private void confirm(String pin) {
        // Settles first because the confirm dialog shows only after pending work runs. A null pin
        // leaves the PIN field untouched, for logins without double factor.
        settle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        if (pin != null)
            ((EditText) dialog.findViewById(R.id.screen_recharge_pin)).setText(pin);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /** Runs the screen the fragment started for a result, taps the row and hands its answer back. */
    private void pick(Class<? extends Activity> picker, String row, String extra, String expected) {
        // The started intent must target the expected picker and carry the expected extra: for
        // example, opType 1 for the operator list, or the operator id for the zone list.
        Intent started = shadowOf(dash).getNextStartedActivity();
        assertEquals(picker.getName(), started.getComponent().getClassName());
        assertEquals(expected, started.getStringExtra(extra));
        // The picker is built from the very intent the fragment sent, so it sees the same extras.
        Activity screenActivity = Robolectric.buildActivity(picker, started).setup().get();
        ListView list = screenActivity.findViewById(R.id.screen_list);
        // Every row equal to the wanted label is clicked. The picker must then be finishing, and
        // its result code and intent are handed back to the dashboard.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (row.equals(list.getAdapter().getItem(i)))
                list.performItemClick(null, i, i);
        }
        assertTrue(screenActivity.isFinishing());
        shadowOf(dash).receiveResult(started, shadowOf(screenActivity).getResultCode(), shadowOf(screenActivity).getResultIntent());
        settle();
    }

    private static String chooseFromList(String title, int position) {
        // Collects the first line of each row after the title, for example "Browse Plans: ₹ 199 |
        // 28 days ...", so one assert checks both the offered items and their order; it then
        // clicks the given position.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        StringBuilder items = new StringBuilder(title + ":");
        for (int i = 0; i < dialog.getListView().getAdapter().getCount(); i++)
            items.append(" ").append(dialog.getListView().getAdapter().getItem(i).toString().split("\n")[0]);
        assertTrue(dialogText().startsWith(title));
        dialog.getListView().performItemClick(null, position, position);
        return items.toString();
    }

    @Test
    public void prepaidRechargeIsTakenAfterOneOnboarding() {
        openPrepaid();
        type(R.id.et_number, "9810012345");
        assertEquals("Airtel", text(R.id.tv_operator));
        assertEquals("Delhi NCR", text(R.id.tv_circle));
        type(R.id.et_amount, "199");
        tap(R.id.bt_recharge);
        assertFalse(dialogText().contains("Confirm Recharge"));
        settle();
        assertEquals("Confirm Recharge\nMobile No: 9810012345\nAmount   : ₹199\nOperator : Airtel\nCancel\nOK\n", dialogText());
        confirm(null);
        // The button stays disabled from confirm until the reply is handled.
        assertFalse(screen.findViewById(R.id.bt_recharge).isEnabled());
        settle();
        assertTrue(dialogText().startsWith("Success\nRecharge of Rs 199.00 to 9810012345 (Airtel) is successful"));
        // The starting balance of 2500 minus 199 leaves 2301, and the second recharge of 10 then
        // leaves 2291.
        assertEquals(2301.0, server.balance(), 0.001);
        // A success clears number, amount, operator and circle, and brings back the operator hint.
        assertEquals("", text(R.id.et_number) + text(R.id.et_amount) + text(R.id.tv_operator) + text(R.id.tv_circle));
        assertEquals("Select Operator", ((TextView) screen.findViewById(R.id.tv_operator)).getHint().toString());
        assertTrue(screen.findViewById(R.id.bt_recharge).isEnabled());

        type(R.id.et_number, "8800123456");
        assertEquals("Jio", text(R.id.tv_operator));
        type(R.id.et_amount, "10");
        tap(R.id.bt_recharge);
        assertTrue(dialogText().startsWith("Confirm Recharge\nMobile No: 8800123456"));
        confirm(null);
        settle();
        assertEquals(2291.0, server.balance(), 0.001);

        // Going back to Home redraws the day-book success total.
        dash.onBackPressed();
        settle();
        assertEquals("₹ 814", text(dash, R.id.tv_success));
    }

    @Test
    public void operatorAndCircleArePickedByHand() {
        openPrepaid();
        type(R.id.et_number, "7000123456");
        // 7000123456 matches no prefix in the cached list, so the operator stays empty and has to
        // be chosen by hand.
        assertEquals("", text(R.id.tv_operator));
        tap(R.id.tv_circle);
        // Circle depends on operator, so tapping circle first shows an error and starts no picker.
        assertEquals("Error\nPlease Select the Operator.\nOK\n", dialogText());
        assertNull(shadowOf(dash).getNextStartedActivity());

        tap(R.id.tv_operator);
        pick(ListScreen.class, "Vi", "opType", "1");
        assertEquals("Vi", text(R.id.tv_operator));
        tap(R.id.tv_circle);
        // The zone picker gets the chosen operator's id, VI here, along with the request.
        pick(SelectZoneOption.class, "Mumbai", "operatorId", "VI");
        assertEquals("Mumbai", text(R.id.tv_circle));

        tap(R.id.tv_browse_plan);
        settle();
        assertEquals("Browse Plans: ₹ 179 | 28 days ₹ 269 | 28 days", chooseFromList("Browse Plans", 0));
        assertEquals("179", text(R.id.et_amount));
        // 179 came from a plan, but 3001 is over Vi's maximum of 3000. Switching to BSNL then
        // applies BSNL's own rule that numbers start with 9.
        type(R.id.et_amount, "3001");
        tap(R.id.bt_recharge);
        assertEquals("Amount can't be more then 3000.0", error(R.id.txt_Amount));
        tap(R.id.tv_operator);
        pick(ListScreen.class, "BSNL", "opType", "1");
        tap(R.id.bt_recharge);
        assertEquals("Mobile Number should start with 9", error(R.id.txt_mobileNo));
    }

    @Test
    public void doubleFactorAsksForThePin() {
        // With isDoubleFactor set, the confirm dialog shows a PIN field, and an empty PIN keeps
        // the dialog open with a field error.
        setLoginField("isDoubleFactor", true);
        openPrepaid();
        recharge("9448012345", "107");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText pin = dialog.findViewById(R.id.screen_recharge_pin);
        assertEquals(View.VISIBLE, pin.getVisibility());
        confirm("");
        assertTrue(dialog.isShowing());
        assertEquals("Please enter PIN", pin.getError().toString());
        confirm("1111");
        settle();
        // A wrong PIN is refused: the button is enabled again and the balance stays at 2500.
        assertEquals("Error\nInvalid PIN\nOK\n", dialogText());
        assertTrue(screen.findViewById(R.id.bt_recharge).isEnabled());
        assertEquals(2500.0, server.balance(), 0.001);

        tap(R.id.bt_recharge);
        confirm(server.pin());
        settle();
        // The right PIN debits 107 from 2500, leaving 2393.
        assertEquals(2393.0, server.balance(), 0.001);
    }

    @Test
    public void numberAndAmountAreChecked() {
        openPrepaid();
        tap(R.id.bt_recharge);
        // The number is checked before the amount, so amount errors are first asserted once the
        // number passes.
        assertEquals("This field can't be empty", error(R.id.txt_mobileNo));

        type(R.id.et_number, "9448012345");
        ((EditText) screen.findViewById(R.id.et_number)).getText().replace(0, 1, "8");
        tap(R.id.bt_recharge);
        assertEquals("Mobile Number should start with 9", error(R.id.txt_mobileNo));

        // 9999 matches no operator, so the operator check fires before the length check is
        // reached.
        type(R.id.et_number, "9999123456");
        tap(R.id.bt_recharge);
        assertEquals("Error\nPlease Select the Operator.\nOK\n", dialogText());

        // Nine digits fail the length rule.
        type(R.id.et_number, "944801234");
        tap(R.id.bt_recharge);
        assertEquals("Mobile Number should be length of 10", error(R.id.txt_mobileNo));

        type(R.id.et_number, "9448012345");
        tap(R.id.bt_recharge);
        assertNull(error(R.id.txt_mobileNo));
        assertEquals("Amount can't be empty", error(R.id.txt_Amount));
        // BSNL's range is 10 to 2000. 0 and 5 fall below it and 2001 above it, while 2000 passes
        // with no error, so the last tap opens the confirm dialog.
        String[][] amounts = {{"0", "Amount can't be 0"}, {"5", "Amount can't be less then 10.0"},
                {"2001", "Amount can't be more then 2000.0"}, {"2000", null}};
        for (String[] amount : amounts) {
            type(R.id.et_amount, amount[0]);
            tap(R.id.bt_recharge);
            assertEquals(amount[0], amount[1], error(R.id.txt_Amount));
        }
        settle();
        assertTrue(dialogText().startsWith("Confirm Recharge"));
    }

    @Test
    public void prefixRuleFollowsTheCurrentOperator() {
        openPrepaid();
        type(R.id.et_number, "9810012345");
        // Retyping after an Airtel match replaces the operator with the one found for the new
        // prefix.
        type(R.id.et_number, "9448012345");
        assertEquals("BSNL", text(R.id.tv_operator));
        ((EditText) screen.findViewById(R.id.et_number)).getText().replace(0, 1, "8");
        type(R.id.et_amount, "107");
        tap(R.id.bt_recharge);
        assertEquals("Mobile Number should start with 9", error(R.id.txt_mobileNo));
    }

    @Test
    public void operatorIsFoundByPrefix() {
        openPrepaid();
        type(R.id.et_number, "9448");
        assertEquals("BSNL", text(R.id.tv_operator));
        assertEquals("Karnataka", text(R.id.tv_circle));
        ((EditText) screen.findViewById(R.id.et_number)).getText().delete(3, 4);
        assertEquals("", text(R.id.tv_operator) + text(R.id.tv_circle));
        type(R.id.et_number, "9820");
        assertEquals("Vi", text(R.id.tv_operator));
        assertEquals("Mumbai", text(R.id.tv_circle));
        // With the cached number list removed, a prefix that matched before finds nothing, so the
        // lookup depends on that cache.
        apiPrefs().edit().remove(ApplicationConstant.INSTANCE.numberListPref).commit();
        type(R.id.et_number, "9448");
        assertEquals("", text(R.id.tv_operator) + text(R.id.tv_circle));
    }

    @Test
    public void operatorIsFoundByHlrLookup() {
        // With HLR lookup on, nine digits set no operator. The full ten digits trigger the lookup,
        // and an unknown number gets an error dialog naming it.
        UtilityConstantValue.INSTANCE.hlrLookupPref = true;
        openPrepaid();
        type(R.id.et_number, "982009876");
        assertEquals("", text(R.id.tv_operator));
        type(R.id.et_number, "9820098765");
        assertEquals("Vi", text(R.id.tv_operator));
        assertEquals("Mumbai", text(R.id.tv_circle));
        type(R.id.et_number, "7000123456");
        assertEquals("Error\nNo operator found for 7000123456\nOK\n", dialogText());
    }

    @Test
    public void refusedRechargeSaysWhyAndKeepsTheBalance() {
        openPrepaid();
        // 3000 is more than the 2500 balance, so the server refuses it, and the number stays in
        // the field for a retry.
        recharge("9810012345", "3000");
        confirm(null);
        settle();
        assertEquals("Error\nInsufficient balance: 2500.00 available\nOK\n", dialogText());
        assertTrue(screen.findViewById(R.id.bt_recharge).isEnabled());
        assertEquals("9810012345", text(R.id.et_number));

        SharedPreferences prefs = app.getSharedPreferences(ApplicationConstant.INSTANCE.prefNamePref, Context.MODE_PRIVATE);
        // Raising Vi's max in the cached list lets 3500 pass the screen's own check, so the
        // request reaches the server. The server still applies its 10 to 3000 range and leaves the
        // balance untouched.
        JsonObject cached = JsonParser.parseString(prefs.getString(ApplicationConstant.INSTANCE.numberListPref, "")).getAsJsonObject();
        for (JsonElement operator : cached.getAsJsonObject("data").getAsJsonArray("operators"))
            if (operator.getAsJsonObject().get("name").getAsString().equals("Vi"))
                operator.getAsJsonObject().addProperty("max", "5000");
        prefs.edit().putString(ApplicationConstant.INSTANCE.numberListPref, cached.toString()).commit();
        recharge("9811012345", "3500");
        confirm(null);
        settle();
        assertEquals("Error\nAmount for Vi must be between 10.00 and 3000.00\nOK\n", dialogText());
        assertTrue(screen.findViewById(R.id.bt_recharge).isEnabled());
        assertEquals(2500.0, server.balance(), 0.001);
    }

    @Test
    public void plansOffersAndSlabsFillTheAmount() {
        openPrepaid();
        // Each of the three buttons has its own precondition and message when nothing has been
        // entered yet.
        tap(R.id.tv_browse_plan);
        assertEquals("Error\nPlease select Operator and Circle both\nOK\n", dialogText());
        tap(R.id.tv_roffer_plan);
        assertEquals("Error\nPlease enter Number and select Operator both\nOK\n", dialogText());
        tap(R.id.tv_cashBack);
        assertEquals("Error\nPlease Select Operator.\nOK\n", dialogText());

        type(R.id.et_number, "9810012345");
        // This number resolves to Airtel in Delhi NCR, whose three plans are listed, and position
        // 1 fills in 299.
        tap(R.id.tv_browse_plan);
        settle();
        assertEquals("Browse Plans: ₹ 199 | 28 days ₹ 299 | 28 days ₹ 719 | 84 days", chooseFromList("Browse Plans", 1));
        assertEquals("299", text(R.id.et_amount));

        // Choosing an R-Offer fills the amount and also shows the offer's description under it.
        tap(R.id.tv_roffer_plan);
        settle();
        assertEquals("R-Offer: ₹ 149 ₹ 399", chooseFromList("R-Offer", 1));
        assertEquals("399", text(R.id.et_amount));
        assertEquals("Loyalty offer: 2.5GB/day, unlimited calls, 28 days", text(R.id.desc));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.desc).getVisibility());

        tap(R.id.tv_cashBack);
        settle();
        // The cashback slab dialog closes on a click, filling in the amount and the eligible
        // cashback text.
        RecyclerView slabs = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        clickItem(slabs, "₹ 719");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("719", text(R.id.et_amount));
        assertEquals("You are eligible for 15.0 ₹ Cash Back", text(R.id.desc));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.amountDesCardView).getVisibility());
    }
}
