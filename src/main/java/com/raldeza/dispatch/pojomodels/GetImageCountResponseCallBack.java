/*
 * Binds TaskCompletedListner to ImageCountResponse for GetImageCount, even though it sits in the
 * models package.
 */
package com.raldeza.dispatch.pojomodels;

import com.raldeza.dispatch.interfaces.TaskCompletedListner;

public interface GetImageCountResponseCallBack extends TaskCompletedListner<ImageCountResponse>{
}
