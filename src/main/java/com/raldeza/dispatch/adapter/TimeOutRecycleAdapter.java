/*
 * Binds one of two caller-owned lists into the shared timeout_salt_row layout, with the list
 * chosen once by mCheck at construction. The adapter writes only the selected flag into the
 * models; quantity changes are left to the UpdateSaltQuantity owner, and a row's shown number
 * changes only when the owner has the adapter rebind it. Every listener reads the row position
 * when the click happens, not when the row is bound, so recycled or shifted rows report the index
 * they hold at that moment.
 */
package com.raldeza.dispatch.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.raldeza.dispatch.R;
import com.raldeza.dispatch.interfaces.UpdateSaltQuantity;
import com.raldeza.dispatch.pojomodels.BrineType;
import com.raldeza.dispatch.pojomodels.SaltlistPojo;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Rows of the time-out screen: the job's salt list when check is 0, the brine types when check is
 * 1. Each row shows name and quantity, a minus and a plus button and a check box. Minus and plus
 * report the row position through reduceQuantity / addQuantity; the check box sets the row's
 * selected flag and reports it through changeState (salt) or changeBrineState (brine).
 */
public class TimeOutRecycleAdapter extends RecyclerView.Adapter<TimeOutRecycleAdapter.ViewHolder> {

    /**
     * Obtained once from the context, then reused for every row.
     */
    private final LayoutInflater mLayoutInflater;
    private ArrayList<SaltlistPojo> mSaltList;
    private ArrayList<BrineType> mBrineList;
    private UpdateSaltQuantity mUpdateSaltQuantity;
    /**
     * 1 binds the brine list; any other value binds the salt list. It never changes after
     * construction.
     */
    private int mCheck;

    /**
     * Both lists are kept by reference, so the caller's later edits show after a notify. The list
     * that mCheck does not select may be null, because getItemCount never reads it.
     */
    public TimeOutRecycleAdapter(Context context, ArrayList<SaltlistPojo> saltList, UpdateSaltQuantity updateSaltQuantity, int check, ArrayList<BrineType> brineList) {
        this.mSaltList = saltList;
        this.mUpdateSaltQuantity = updateSaltQuantity;
        this.mCheck = check;
        this.mBrineList = brineList;
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.timeout_salt_row, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The same row views serve both lists; only the model type read here differs.
        if (mCheck == 1) {
            BrineType brineType = mBrineList.get(position);
            holder.name.setText(brineType.getName());
            holder.quantity.setText(formatQuantity(brineType.getQuantity()));
            holder.checkBox.setChecked(brineType.isSelected());
        } else {
            SaltlistPojo saltlistPojo = mSaltList.get(position);
            holder.name.setText(saltlistPojo.getName());
            holder.quantity.setText(formatQuantity(saltlistPojo.getQuantity()));
            holder.checkBox.setChecked(saltlistPojo.isSelected());
        }
        // Click listeners (not a checked-change listener), so setChecked above reports nothing
        // while the row is bound.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition gives the current index even if rows moved since binding. It
                // is NO_POSITION while a removal or pending layout is in progress, and then the
                // click is dropped.
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                // By the time onClick runs the box has already toggled, so this is the new state.
                boolean isChecked = holder.checkBox.isChecked();
                if (mCheck == 1) {
                    // The flag is written to the model before the callback, so the owner sees the
                    // updated list when it reacts.
                    mBrineList.get(pos).setSelected(isChecked);
                    mUpdateSaltQuantity.changeBrineState(isChecked);
                } else {
                    mSaltList.get(pos).setSelected(isChecked);
                    mUpdateSaltQuantity.changeState(isChecked);
                }
            }
        });
        holder.minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) {
                    // Only the position is passed; the owner changes the quantity and refreshes
                    // the row.
                    mUpdateSaltQuantity.reduceQuantity(pos);
                }
            }
        });
        holder.plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) {
                    mUpdateSaltQuantity.addQuantity(pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row ever reads it.
        if (mCheck == 1) {
            return mBrineList == null ? 0 : mBrineList.size();
        }
        return mSaltList == null ? 0 : mSaltList.size();
    }

    /**
     * Whole numbers without decimals, others with up to two: 8.0 shows "8", 2.5 shows "2.5".
     */
    static String formatQuantity(double quantity) {
        // Locale.US keeps the dot separator on any device locale. Extra digits are rounded, e.g.
        // 2.456 shows "2.46". A new formatter is built on each call.
        return new DecimalFormat("0.##", new DecimalFormatSymbols(Locale.US)).format(quantity);
    }

    /**
     * Caches the row's views so binding does not search the layout again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView name, quantity;
        Button minus, plus;
        CheckBox checkBox;

        public ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.saltName);
            quantity = (TextView) itemView.findViewById(R.id.saltQuantity);
            minus = (Button) itemView.findViewById(R.id.minusQuantity);
            plus = (Button) itemView.findViewById(R.id.plusQuantity);
            checkBox = (CheckBox) itemView.findViewById(R.id.saltCheck);
        }
    }
}
