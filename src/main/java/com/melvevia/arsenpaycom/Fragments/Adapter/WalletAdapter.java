/*
 * Lists balance entries as rows showing a name and an amount, the amount prefixed with the Rs
 * string resource. When the adapter is built with isBankActive true, tapping any row opens
 * MoveToWallet and passes the full balance list as JSON under the extra "items".
 */
package com.melvevia.arsenpaycom.Fragments.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melvevia.arsenpaycom.Api.Object.BalanceType;
import com.melvevia.arsenpaycom.Fragments.dto.OperatorList;
import com.melvevia.arsenpaycom.MoveToWallet.ui.MoveToWallet;
import com.melvevia.arsenpaycom.R;

import java.util.ArrayList;

public class WalletAdapter extends RecyclerView.Adapter<WalletAdapter.MyViewHolder> {
    int resourceId = 0;
    private Context mContext;
    private boolean isBankActive;
    private ArrayList<OperatorList> operatorList;
    /**
     * The constructor replaces this empty list, so afterwards the field refers to the caller's
     * list, and the row count follows that list.
     */
    ArrayList<BalanceType> mBalanceTypes = new ArrayList<>();

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public AppCompatTextView wallet, wallet_blnc;
        public MyViewHolder(View view) {
            super(view);
            wallet = view.findViewById(R.id.wallet);
            wallet_blnc = view.findViewById(R.id.wallet_blnc);
        }
    }
    public WalletAdapter(ArrayList<BalanceType> balanceTypes, Context mContext, boolean isBankActive) {
        this.mBalanceTypes = balanceTypes;
        this.mContext = mContext;
        this.isBankActive = isBankActive;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.balance_view_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        BalanceType balanceType = mBalanceTypes.get(position);

        // Concatenating with "" turns a null name into the text "null" rather than throwing an
        // exception.
        holder.wallet.setText(""+balanceType.getName());
        // The amount is appended after the Rs string resource and a space, using Java's string
        // conversion of whatever getAmount returns.
        holder.wallet_blnc.setText(mContext.getResources().getString(R.string.Rs)+" "+balanceType.getAmount());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With isBankActive false the tap does nothing. When it is true, the whole list is
                // sent rather than just the tapped row, and the TypeToken keeps the
                // ArrayList<BalanceType> element type for Gson.
                if(isBankActive) {
                    Intent intent = new Intent(mContext, MoveToWallet.class);
                    intent.putExtra("items", "" + new Gson().toJson(mBalanceTypes, new TypeToken<ArrayList<BalanceType>>() {
                    }.getType()));
                    mContext.startActivity(intent);
                }
            }
        });
    }
    @Override
    public int getItemCount() {
        return mBalanceTypes.size();
    }
}
