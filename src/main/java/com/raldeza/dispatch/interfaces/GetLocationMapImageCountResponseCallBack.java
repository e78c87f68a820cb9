/*
 * Task-completion callback typed to deliver a GetLocationMapImageCountResponse result value.
 */
package com.raldeza.dispatch.interfaces;

import com.raldeza.dispatch.pojomodels.GetLocationMapImageCountResponse;

public interface GetLocationMapImageCountResponseCallBack extends TaskCompletedListner<GetLocationMapImageCountResponse> {
}
