/*
 * Gson-filled holder of the user's assigned op types, from which the dashboards draw their tiles.
 * Services and reports are split at id 100. On the service side, siblings that share a parent fold
 * into group tiles. The role-based report list is built from the report list, not from the raw
 * data.
 */
package com.melvevia.arsenpaycom.Util;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The assigned op types and the tile lists built from them: ids below 100 are services, 100 and
 * up are reports.
 */
public class DataOpType {
    private ArrayList<AssignedOpType> assignedOpTypes;

    public ArrayList<AssignedOpType> getAssignedOpTypes() {
        return assignedOpTypes;
    }

    /**
     * Service tiles in the server's order. Op types of one parent (two or more) become one tile
     * at the place of the first, with the parent's service label; Add Money (37) only when
     * enabled.
     */
    public ArrayList<AssignedOpType> getShowableActiveSerive(boolean isAddMoneyEnable) {
        Map<Integer, ArrayList<AssignedOpType>> byParent = new LinkedHashMap<>();
        ArrayList<AssignedOpType> services = new ArrayList<>();
        // With no data from the server, both tile lists come back empty rather than null.
        if (assignedOpTypes == null)
            return services;
        for (AssignedOpType opType : assignedOpTypes) {
            if (opType.getServiceID() >= 100 || (opType.getServiceID() == 37 && !isAddMoneyEnable))
                continue;
            services.add(opType);
            // Parent id 0 means no parent, so such entries always stay single tiles.
            if (opType.getParentID() != 0) {
                if (!byParent.containsKey(opType.getParentID()))
                    byParent.put(opType.getParentID(), new ArrayList<AssignedOpType>());
                byParent.get(opType.getParentID()).add(opType);
            }
        }
        ArrayList<AssignedOpType> tiles = new ArrayList<>();
        // Example: A (parent 5), B (no parent) and C (parent 5) give a group tile for A and C in
        // A's place, then B; C adds nothing of its own. A parent with only one member keeps that
        // member as a plain tile.
        for (AssignedOpType opType : services) {
            ArrayList<AssignedOpType> siblings = opType.getParentID() != 0 ? byParent.get(opType.getParentID()) : null;
            if (siblings == null || siblings.size() < 2) {
                tiles.add(opType);
            } else if (siblings.get(0) == opType) {
                tiles.add(AssignedOpType.group(opType.getParentID(), opType.getService(), siblings));
            }
        }
        return tiles;
    }

    /**
     * Report tiles (ids 100 and up), in the server's order. Add Money is a service tile, so the
     * flag changes nothing here.
     */
    public ArrayList<AssignedOpType> getShowableOtherReportSerive(boolean isAddMoneyEnable) {
        ArrayList<AssignedOpType> reports = new ArrayList<>();
        if (assignedOpTypes == null)
            return reports;
        for (AssignedOpType opType : assignedOpTypes) {
            if (opType.getServiceID() >= 100)
                reports.add(opType);
        }
        return reports;
    }

    /**
     * Report tiles for the role: shops (roles 3 and 2) create and list no users, so
     * 111, 112 and 116 are left out for them.
     */
    public ArrayList<AssignedOpType> getRetailerReportSerive(String roleId) {
        // A null role matches neither value, so every report is kept.
        boolean isRetailer = "3".equals(roleId) || "2".equals(roleId);
        ArrayList<AssignedOpType> reports = new ArrayList<>();
        // true is passed because the flag does not affect reports.
        for (AssignedOpType opType : getShowableOtherReportSerive(true)) {
            int id = opType.getServiceID();
            if (isRetailer && (id == 111 || id == 112 || id == 116))
                continue;
            reports.add(opType);
        }
        return reports;
    }
}
