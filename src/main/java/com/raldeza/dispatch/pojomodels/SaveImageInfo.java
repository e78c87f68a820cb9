/*
 * Holds a single int Id with a getter and setter; the value reads 0 until it is set.
 */
package com.raldeza.dispatch.pojomodels;

public class SaveImageInfo {
    private int Id;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }
}
