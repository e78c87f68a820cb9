/*
 * Mutable holder pairing a token with an int task id, an int PrId and an int quantity, each
 * exposed through a plain getter and setter.
 */
package com.raldeza.dispatch.pojomodels;

public class SendSaltList {

    /**
     * A primitive int, so it cannot be null despite its name and reads 0 when unset.
     */
    private int NullableTaskId;
    private String Token;
    private int PrId;
    /**
     * Quantity is an int here but a double in SaltlistPojo. Copying one into the other needs a
     * narrowing cast that drops the fraction, so 2.5 becomes 2.
     */
    private int Quantity;

    public int getNullableTaskId() {
        return NullableTaskId;
    }

    public void setNullableTaskId(int nullableTaskId) {
        NullableTaskId = nullableTaskId;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }

    public int getPrId() {
        return PrId;
    }

    public void setPrId(int prId) {
        PrId = prId;
    }

    public int getQuantity() {
        return Quantity;
    }

    public void setQuantity(int quantity) {
        Quantity = quantity;
    }
}
