/*
 * Binds a caller-owned SaltlistPojo list, held by reference, into total_saltbag_row, one row per
 * entry. Quantities use TimeOutRecycleAdapter.formatQuantity so both salt screens show numbers
 * alike, e.g. 12.0 as "12". Rows take no clicks, and new totals appear only after the owner
 * notifies the adapter.
 */
package com.raldeza.dispatch.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldeza.dispatch.R;
import com.raldeza.dispatch.pojomodels.SaltlistPojo;

import java.util.ArrayList;

/**
 * Read-only rows of the salt bag screen: salt name and the route's total quantity of it.
 */
public class TotalSaltBagRecycleAdapter extends RecyclerView.Adapter<TotalSaltBagRecycleAdapter.ViewHolder> {

    private final LayoutInflater mLayoutInflater;
    private ArrayList<SaltlistPojo> mSaltList;

    public TotalSaltBagRecycleAdapter(Context context, ArrayList<SaltlistPojo> saltList) {
        this.mSaltList = saltList;
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.total_saltbag_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SaltlistPojo saltlistPojo = mSaltList.get(position);
        holder.name.setText(saltlistPojo.getName());
        // The formatter shared with the time-out rows.
        holder.total.setText(TimeOutRecycleAdapter.formatQuantity(saltlistPojo.getQuantity()));
    }

    @Override
    public int getItemCount() {
        // Requires a non-null list; its size is read with no check.
        return mSaltList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView name, total;

        public ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.totalSaltName);
            total = (TextView) itemView.findViewById(R.id.totalSaltQuantity);
        }
    }
}
