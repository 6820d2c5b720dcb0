/*
 * Binds a list of IncentiveDetails to row_incentive cells in a RecyclerView. onCreateViewHolder
 * inflates a row, and MyViewHolder looks up its two TextViews once per row. onBindViewHolder fills
 * those views for a position and sets a click listener that passes that position's item to the
 * IncentiveCallBack. The list is held by reference, not copied, so changes the caller makes to it
 * later show up only after the caller notifies the adapter.
 */
package com.melvevia.arsenpaycom.Activities.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.arsenpaycom.Api.Object.IncentiveDetails;
import com.melvevia.arsenpaycom.R;
import com.melvevia.arsenpaycom.Util.UtilMethods;

import java.util.ArrayList;

/**
 * One cell per cash-back slab: the denomination and its cash back, in rupees or per cent. A tap
 * hands the slab back.
 */
public class IncentiveAdapter extends RecyclerView.Adapter<IncentiveAdapter.MyViewHolder> {
    /**
     * Never null: a null list from the caller is replaced by an empty one, so getItemCount returns
     * 0 instead of failing.
     */
    private final ArrayList<IncentiveDetails> incentiveList;
    /**
     * May be null; in that case taps on a row do nothing.
     */
    private final IncentiveCallBack mIncentiveCallBack;

    public interface IncentiveCallBack {
        void incentive(IncentiveDetails item);
    }

    /**
     * mContext is accepted but never stored; inflation uses the parent view's context instead.
     */
    public IncentiveAdapter(ArrayList<IncentiveDetails> incentiveList, Context mContext, IncentiveCallBack mIncentiveCallBack) {
        this.incentiveList = incentiveList != null ? incentiveList : new ArrayList<IncentiveDetails>();
        this.mIncentiveCallBack = mIncentiveCallBack;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView denomination, cashBack;

        public MyViewHolder(View view) {
            super(view);
            denomination = view.findViewById(R.id.row_incentive_denomination);
            cashBack = view.findViewById(R.id.row_incentive_cashback);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_incentive, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final IncentiveDetails item = incentiveList.get(position);
        holder.denomination.setText("\u20b9 " + item.getDenomination());
        // comm is turned into text first ("" + 2.5 gives "2.5") and then passed to formatedAmount.
        // The next line puts the rupee sign in front of the result when isAmtType is true, and a %
        // after it otherwise.
        String comm = UtilMethods.INSTANCE.formatedAmount("" + item.getComm());
        holder.cashBack.setText("Cash Back: " + (item.isAmtType() ? "\u20b9 " + comm : comm + " %"));
        // A new listener is set on every bind, so a recycled row hands back the item it shows now,
        // not the one it was first bound to.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mIncentiveCallBack != null)
                    mIncentiveCallBack.incentive(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return incentiveList.size();
    }
}
