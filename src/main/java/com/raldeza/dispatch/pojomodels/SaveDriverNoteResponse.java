/*
 * Holds a single int NullableId. As a primitive int, it can never be null and reads 0 until set.
 */
package com.raldeza.dispatch.pojomodels;

public class SaveDriverNoteResponse {
    private int NullableId;

    public int getNullableId() {
        return NullableId;
    }

    public void setNullableId(int nullableId) {
        NullableId = nullableId;
    }
}
