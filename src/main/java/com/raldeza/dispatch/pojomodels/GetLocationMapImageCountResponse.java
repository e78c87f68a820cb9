/*
 * Result holding a single int Count, which is 0 when never set.
 */
package com.raldeza.dispatch.pojomodels;

public class GetLocationMapImageCountResponse {
    private int Count;

    public int getCount() {
        return Count;
    }

    public void setCount(int count) {
        Count = count;
    }
}
