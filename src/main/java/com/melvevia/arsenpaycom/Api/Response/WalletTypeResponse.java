/*
 * Reply that holds the wallet types as a list beside BasicResponse's fields.
 */
package com.melvevia.arsenpaycom.Api.Response;

import com.melvevia.arsenpaycom.Api.Object.WalletType;

import java.util.ArrayList;

public class WalletTypeResponse extends BasicResponse {
    private ArrayList<WalletType> walletTypes;
}
