package com.raldeza.dispatch.widgit;

import android.content.Context;

/**
 * Items of a WheelView, read from the array each time they are drawn, so slots filled after the
 * adapter was made show up; a null slot shows as an empty row.
 */
public class ArrayWheelAdapter<T> {

    private final T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        this.items = items;
    }

    public int getItemsCount() {
        return items == null ? 0 : items.length;
    }

    public CharSequence getItemText(int index) {
        if (index < 0 || index >= getItemsCount() || items[index] == null) {
            return "";
        }
        return items[index].toString();
    }
}
