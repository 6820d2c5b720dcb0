/*
 * Receivers get a plain Object and must cast it according to tag.
 */
package com.melvevia.arsenpaycom.Util;

/**
 * Hands fresh API data to the shown fragment; tag 1 is an OpTypeResponse, 2 a BalanceResponse.
 */
public interface RefreshCallBack {
    void onRefresh(Object o, int tag);
}
