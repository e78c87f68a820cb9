/*
 * Binds TaskCompletedListner to SaveOnMyInfoResponse for results of UpdateApprovePay.
 */
package com.raldeza.dispatch.interfaces;

import com.raldeza.dispatch.pojomodels.SaveOnMyInfoResponse;

public interface UpdateApprovePayResponseCallBack extends TaskCompletedListner<SaveOnMyInfoResponse> {
}
