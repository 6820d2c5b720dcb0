/*
 * Adapts a fixed list of balance types to a popup list, one row per entry, using the layout id
 * given to the constructor. The list, the bank-wallet flag and the optional listener are all set
 * once and never change. getView binds the row at a position and attaches its tap handler. That
 * handler first informs the listener and then may start another screen with the whole list.
 */
package com.melvevia.arsenpaycom.Util;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melvevia.arsenpaycom.Api.Object.BalanceType;
import com.melvevia.arsenpaycom.MoveToWallet.ui.MoveToWallet;
import com.melvevia.arsenpaycom.R;

import java.util.ArrayList;

/**
 * The wallet popup's rows: each balance type's name and amount. As in WalletAdapter, a tap opens
 * MoveToWallet with all the wallets, and only when the bank wallet is active.
 */
public class ListPopupWindowAdapter extends BaseAdapter {
    private final ArrayList<BalanceType> mBalanceTypes;
    private final Context mContext;
    private final boolean isBankWalletActive;
    private final int layout;
    private final ClickListener mClickListener;

    /**
     * Told of the tapped row; may be null.
     */
    public interface ClickListener {
        void onItemClick(BalanceType item);
    }

    public ListPopupWindowAdapter(ArrayList<BalanceType> list, Context mContext, boolean isBankWalletActive, int layout, ClickListener mClickListener) {
        this.mBalanceTypes = list;
        this.mContext = mContext;
        this.isBankWalletActive = isBankWalletActive;
        this.layout = layout;
        this.mClickListener = mClickListener;
    }

    @Override
    public int getCount() {
        return mBalanceTypes.size();
    }

    @Override
    public BalanceType getItem(int position) {
        return mBalanceTypes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an entry's id changes if the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when one is given. The layout must contain wallet and
        // wallet_blnc text views, because both are looked up without a null check.
        View view = convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(layout, parent, false);
        TextView wallet = view.findViewById(R.id.wallet);
        TextView walletBlnc = view.findViewById(R.id.wallet_blnc);
        final BalanceType balanceType = mBalanceTypes.get(position);

        // Prefixing "" turns whatever getName returns into a String for setText.
        wallet.setText("" + balanceType.getName());
        walletBlnc.setText(mContext.getResources().getString(R.string.Rs) + " " + balanceType.getAmount());

        // A fresh listener is set on every bind, so a recycled row always acts on the entry now at
        // its position.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null)
                    mClickListener.onItemClick(balanceType);
                if (isBankWalletActive) {
                    Intent intent = new Intent(mContext, MoveToWallet.class);
                    // The whole list, not just the tapped entry, goes under "items" as a JSON
                    // string. The TypeToken makes Gson write it as a list of BalanceType.
                    intent.putExtra("items", "" + new Gson().toJson(mBalanceTypes, new TypeToken<ArrayList<BalanceType>>() {
                    }.getType()));
                    mContext.startActivity(intent);
                }
            }
        });
        return view;
    }
}
