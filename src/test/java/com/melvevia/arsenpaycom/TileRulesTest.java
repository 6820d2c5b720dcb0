/*
 * Checks two app rules under Robolectric. The first is how DataOpType sorts parsed service tiles
 * into a parent-grouped service list and a role-filtered list of report tiles with IDs of 100 and
 * above. The second is how UtilMethods.formatedAmount trims amounts. Each test builds its input
 * inline and compares results in order through the ids helper.
 */
package com.melvevia.arsenpaycom;

import com.google.gson.Gson;
import com.melvevia.arsenpaycom.Util.AssignedOpType;
import com.melvevia.arsenpaycom.Util.DataOpType;
import com.melvevia.arsenpaycom.Util.UtilMethods;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class TileRulesTest {

    /**
     * Reduces tiles to their serviceIDs in list order, so each assertion checks both which tiles
     * appear and where.
     */
    private static List<Integer> ids(List<AssignedOpType> tiles) {
        List<Integer> ids = new ArrayList<>();
        for (AssignedOpType tile : tiles)
            ids.add(tile.getServiceID());
        return ids;
    }

    @Test
    public void tileListsGroupByParentSplitAt100AndFollowTheRole() {
        // Gson reads leniently, so the unquoted keys and single quotes parse. The Java "\\n"
        // becomes a JSON escape that Gson decodes to a real newline, which is checked below.
        DataOpType data = new Gson().fromJson("{assignedOpTypes:["
                + "{serviceID:1,parentID:0,name:'Prepaid'},{serviceID:4,parentID:11,service:'Bill\\nPayment',name:'Landline'},"
                + "{serviceID:37,parentID:0,name:'Add Money'},{serviceID:28,parentID:19,service:'Insurance',name:'Bike'},"
                + "{serviceID:101,parentID:0,name:'Report'},{serviceID:5,parentID:11,service:'Bill\\nPayment',name:'Electricity'},"
                + "{serviceID:99,parentID:0,name:'Last'},{serviceID:100,parentID:0,name:'Fund'},{serviceID:111,parentID:0,name:'User'},"
                + "{serviceID:112,parentID:0,name:'List'},{serviceID:116,parentID:0,name:'FOS'},{serviceID:121,parentID:0,name:'Upgrade'}]}",
                DataOpType.class);
        List<AssignedOpType> services = data.getShowableActiveSerive(true);
        // Only IDs below 100 are kept, so 99 stays and 100 does not. Children 4 and 5 of parent 11
        // collapse into one tile with ID 11, placed where the first child stood. The lone child 28
        // of parent 19 stays as itself.
        assertEquals(Arrays.asList(1, 11, 37, 28, 99), ids(services));
        AssignedOpType bills = services.get(1);
        assertEquals("Bill\nPayment", bills.getService());
        assertEquals(11, bills.getParentID());
        assertEquals(Arrays.asList(4, 5), ids(bills.getSubOpTypeList()));
        // A lone child kept as itself carries a null sub-list, not an empty one.
        assertNull(services.get(3).getSubOpTypeList());
        // With false, the expected list loses only 37, and the order of the rest is unchanged.
        assertEquals(Arrays.asList(1, 11, 28, 99), ids(data.getShowableActiveSerive(false)));

        // The report list keeps the IDs of 100 and above in their input order.
        List<Integer> reports = Arrays.asList(101, 100, 111, 112, 116, 121);
        assertEquals(reports, ids(data.getShowableOtherReportSerive(false)));
        assertEquals(reports, ids(data.getRetailerReportSerive("4")));
        // Role "4" keeps every report tile, while roles "3" and "2" drop 111, 112 and 116.
        assertEquals(Arrays.asList(101, 100, 121), ids(data.getRetailerReportSerive("3")));
        assertEquals(Arrays.asList(101, 100, 121), ids(data.getRetailerReportSerive("2")));
        // A DataOpType with no parsed data still gives an empty list rather than null or an
        // exception.
        assertEquals(0, new DataOpType().getShowableActiveSerive(true).size());
    }

    @Test
    public void formatedAmountDropsOnlyZeroDecimals() {
        // Only a zero fraction is dropped: "200.00" becomes "200", while "200.50" keeps its
        // trailing zero.
        assertEquals("200", UtilMethods.INSTANCE.formatedAmount("200.00"));
        assertEquals("200.50", UtilMethods.INSTANCE.formatedAmount("200.50"));
        assertEquals("200.05", UtilMethods.INSTANCE.formatedAmount("200.05"));
        // A comma as the decimal mark is handled too, giving the "605" that the dashboard test
        // expects to see as "₹ 605".
        assertEquals("605", UtilMethods.INSTANCE.formatedAmount("605,00"));
        assertEquals("1000", UtilMethods.INSTANCE.formatedAmount("1000"));
    }
}
