/*
 * Plain holder for one brine type: Id and Name are data, while Quantity and selected are
 * transient, so serializers that honor the modifier skip them.
 */
package com.raldeza.dispatch.pojomodels;

/**
 * One brine type of SnowingInfo.BrineInfo. Quantity and selected are screen state only.
 */
public class BrineType {
    private int Id;
    private String Name;
    /**
     * Starts at 0.0 and is never checked, so a negative amount is kept as given.
     */
    private transient double Quantity;
    private transient boolean selected;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public double getQuantity() {
        return Quantity;
    }

    public void setQuantity(double quantity) {
        Quantity = quantity;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
