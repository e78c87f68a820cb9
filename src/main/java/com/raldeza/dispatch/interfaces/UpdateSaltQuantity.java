/*
 * Callback for raising or lowering an int amount and switching two boolean states.
 */
package com.raldeza.dispatch.interfaces;

public interface UpdateSaltQuantity {

    void addQuantity(int amount);
    void reduceQuantity(int amount);
    void changeState(boolean state);
    void changeBrineState(boolean state);
}
