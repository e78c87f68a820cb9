/*
 * Task-completion callback specialised to deliver a SaveJobSaltBagsResponse result.
 */
package com.raldeza.dispatch.interfaces;

import com.raldeza.dispatch.pojomodels.SaveJobSaltBagsResponse;

public interface SaveJobSaltBagsResponseCallBack extends TaskCompletedListner<SaveJobSaltBagsResponse> {
}
