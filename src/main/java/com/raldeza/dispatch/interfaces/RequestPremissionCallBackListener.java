/*
 * Single callback, onPremissionGranted, taking no arguments and returning nothing.
 */
package com.raldeza.dispatch.interfaces;

public interface RequestPremissionCallBackListener {

    void onPremissionGranted();
}
