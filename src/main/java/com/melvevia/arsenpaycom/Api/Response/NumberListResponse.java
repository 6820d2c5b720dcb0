/*
 * SelectZoneOption parses this class with Gson from the cached text and reads only its circles.
 * Each NumberSeries entry ties a number prefix to an oid and a circleID. All three lists can be
 * null when the cached JSON leaves them out.
 */
package com.melvevia.arsenpaycom.Api.Response;

import com.melvevia.arsenpaycom.Fragments.dto.OperatorList;

import java.util.ArrayList;

/**
 * Operators, circles and the number series (four-digit prefix to operator and circle).
 */
public class NumberListResponse extends BasicResponse {
    private NumberListData data;

    public NumberListData getData() {
        return data;
    }

    public static class NumberListData {
        private ArrayList<CircleList> circles;
        private ArrayList<OperatorList> operators;
        private ArrayList<NumberSeries> numSeries;

        /**
         * Returns the circles list as it is held, or null when absent; SelectZoneOption checks for
         * null before copying it.
         */
        public ArrayList<CircleList> getCirlces() {
            return circles;
        }

        public ArrayList<OperatorList> getOperators() {
            return operators;
        }

        public ArrayList<NumberSeries> getNumSeries() {
            return numSeries;
        }
    }

    /**
     * All three values are Strings, so matching a number against series is a text comparison, and
     * circleID is compared as text with CircleList's String id.
     */
    public static class NumberSeries {
        private String series;
        private String oid;
        private String circleID;

        public String getSeries() {
            return series;
        }

        public String getOid() {
            return oid;
        }

        public String getCircleID() {
            return circleID;
        }
    }
}
