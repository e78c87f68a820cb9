/*
 * Result item for case status updates, carrying only an Id.
 */
package com.raldeza.dispatch.pojomodels;

public class CaseUpdate {
    private int Id;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }
}
