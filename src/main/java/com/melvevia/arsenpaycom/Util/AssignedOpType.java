/*
 * Gson-filled service entry for a dashboard tile. It is also built locally, either as a plain
 * entry or as a group tile that holds its siblings. Fields are set only by Gson, the constructors
 * and group, and are read only through getters.
 */
package com.melvevia.arsenpaycom.Util;

import java.util.ArrayList;

/**
 * A service assigned to the user. Op types that share a parent carry that parent's label in
 * service; a grouped tile holds them in subOpTypeList. isActive false: the user's package lacks
 * it (upline and customer care can enable it). isServiceActive false: the service is off.
 */
public class AssignedOpType {
    private int serviceID;
    private int parentID;
    private String service;
    private String name;
    private boolean isActive;
    private boolean isServiceActive;
    private String upline;
    private String uplineMobile;
    private String ccContact;
    private ArrayList<AssignedOpType> subOpTypeList;

    /**
     * No-argument constructor for Gson to instantiate before it fills the fields.
     */
    public AssignedOpType() {
    }

    public AssignedOpType(int serviceID, String name, boolean isActive, boolean isServiceActive) {
        this.serviceID = serviceID;
        this.name = name;
        // A locally built entry uses its name as its service label too, so grouping reads the same
        // label either way.
        this.service = name;
        this.isActive = isActive;
        this.isServiceActive = isServiceActive;
    }

    /**
     * One tile for the op types of a parent, labelled with their service name.
     */
    static AssignedOpType group(int parentID, String service, ArrayList<AssignedOpType> subOpTypes) {
        // The group takes the parent id as its service id as well as its parent id, and both
        // active flags are true whatever its members' flags are.
        AssignedOpType group = new AssignedOpType(parentID, service, true, true);
        group.parentID = parentID;
        group.subOpTypeList = subOpTypes;
        return group;
    }

    public int getServiceID() {
        return serviceID;
    }

    public int getParentID() {
        return parentID;
    }

    public String getService() {
        return service;
    }

    public String getName() {
        return name;
    }

    public boolean isActive() {
        return isActive;
    }

    public boolean isServiceActive() {
        return isServiceActive;
    }

    public String getUpline() {
        return upline;
    }

    public String getUplineMobile() {
        return uplineMobile;
    }

    public String getCcContact() {
        return ccContact;
    }

    public ArrayList<AssignedOpType> getSubOpTypeList() {
        return subOpTypeList;
    }
}
