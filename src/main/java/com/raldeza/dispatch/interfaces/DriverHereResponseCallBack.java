/*
 * Task-completion callback specialised to deliver a ResponseDriverHere result.
 */
package com.raldeza.dispatch.interfaces;

import com.raldeza.dispatch.pojomodels.ResponseDriverHere;

public interface DriverHereResponseCallBack extends TaskCompletedListner<ResponseDriverHere> {
}
