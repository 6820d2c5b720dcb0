/*
 * Launches the app through the inherited StartApp run with standard output captured, then checks
 * that the printed screen text, cut between its header and end markers, contains each expected
 * dashboard line.
 */
package com.melvevia.arsenpaycom;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import stubapi.StartApp;

import static org.junit.Assert.assertTrue;

public class StartAppTest extends StartApp {

    @Test
    @Override
    public void start() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Autoflush is on and the encoding matches the decode below, so text such as the rupee
        // sign comes back intact.
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            super.start();
        } finally {
            // Restoring in finally keeps later output going to the console even when the launch
            // throws.
            System.setOut(out);
        }
        String shown = printed.toString("UTF-8");
        // If either marker is missing, indexOf gives -1 and substring throws, which fails the
        // test.
        String screen = shown.substring(shown.indexOf("==== NewDashBoard against the stand-in API at " + server.baseUrl() + " ====\n"),
                shown.indexOf("==== end ===="));
        // Each text must be a whole line, with a newline on both sides, so "3" matches only a line
        // that is exactly 3 and not the 3 inside "Rs 300.00".
        for (String line : new String[]{"Ravi Kumar (Retailer)", "3", "Prepaid Wallet", "Rs 2500.00", "Package Wallet", "Rs 300.00",
                "₹ 605", "₹ 239 (1)", "₹ 179 (1)", "₹ 14.71 (5)", "Prepaid", "Bill Payment", "Fund Request", "Logout"})
            assertTrue(line + " in\n" + screen, screen.contains("\n" + line + "\n"));
    }
}
