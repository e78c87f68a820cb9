/*
 * Single-method callback that is handed an Exception through onException.
 */
package com.raldeza.dispatch.interfaces;

public interface ExceptionInterface {
    void onException(Exception e);
}
