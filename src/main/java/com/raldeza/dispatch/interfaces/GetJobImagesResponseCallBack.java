/*
 * Task-completion callback specialised to deliver a GetJobImagesResponse result.
 */
package com.raldeza.dispatch.interfaces;

import com.raldeza.dispatch.pojomodels.GetJobImagesResponse;

public interface GetJobImagesResponseCallBack extends TaskCompletedListner<GetJobImagesResponse> {
}
