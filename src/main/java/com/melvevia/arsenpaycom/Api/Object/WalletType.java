/*
 * Has no accessors, so its id and name can be read or written only through reflection, for example
 * by a JSON converter.
 */
package com.melvevia.arsenpaycom.Api.Object;

/**
 * A wallet the user can move money between (kept in the cache for the wallet screens).
 */
public class WalletType {
    private int id;
    private String name;
}
