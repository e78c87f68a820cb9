/*
 * Mutable entry for one salt list item, with an id, a job id, a name, a string NullableId, a
 * double quantity and a selected flag. It is built either empty or through a five-argument
 * constructor; the selected flag is only ever changed through its setter.
 */
package com.raldeza.dispatch.pojomodels;

public class SaltlistPojo {
    /**
     * Not touched by either constructor, so every new entry starts unselected (false).
     */
    private boolean selected;
    private String Name;
    private int Id;
    private int JobId;
    private String NullableId;
    /**
     * Quantity is a double, while the constructor takes an int. Values passed through the
     * constructor are widened, so 3 is stored as 3.0; fractional amounts can only arrive through
     * setQuantity.
     */
    private double Quantity;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public SaltlistPojo() {
    }

    /**
     * The parameter order (id, jobId, name, nullableId, quantity) differs from the order in which
     * the fields are declared, so positional calls must follow this signature.
     */
    public SaltlistPojo(int id, int jobId, String name, String nullableId, int quantity) {
        Id = id;
        JobId = jobId;
        Name = name;
        NullableId = nullableId;
        Quantity = quantity;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getJobId() {
        return JobId;
    }

    public void setJobId(int jobId) {
        JobId = jobId;
    }

    public String getNullableId() {
        return NullableId;
    }

    public void setNullableId(String nullableId) {
        NullableId = nullableId;
    }

    public double getQuantity() {
        return Quantity;
    }

    public void setQuantity(double quantity) {
        Quantity = quantity;
    }
}
