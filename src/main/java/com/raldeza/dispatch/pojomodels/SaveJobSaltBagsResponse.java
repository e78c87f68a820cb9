/*
 * Holds two int ids, NullableId and NullableItemId, each with a plain getter and setter.
 */
package com.raldeza.dispatch.pojomodels;

public class SaveJobSaltBagsResponse {

    /**
     * Both fields are primitive ints, so neither can hold null and each reads 0 when absent.
     */
    private int NullableId;
    private int NullableItemId;

    public int getNullableId() {
        return NullableId;
    }

    public void setNullableId(int nullableId) {
        NullableId = nullableId;
    }

    public int getNullableItemId() {
        return NullableItemId;
    }

    public void setNullableItemId(int nullableItemId) {
        NullableItemId = nullableItemId;
    }
}
