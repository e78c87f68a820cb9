/*
 * Task-completion callback typed to deliver a SaveOnMyInfoResponse result.
 */
package com.raldeza.dispatch.interfaces;

import com.raldeza.dispatch.pojomodels.SaveOnMyInfoResponse;

public interface SaveOnMyWayResponseCallBack extends TaskCompletedListner<SaveOnMyInfoResponse> {
}
