/*
 * Binds TaskCompletedListner to SnowRefreshResponse; GetSnowingInfoRefresh reports its results
 * through it.
 */
package com.raldeza.dispatch.interfaces;

import com.raldeza.dispatch.pojomodels.SnowRefreshResponse;

public interface SnowRefreshResponseCallBack extends TaskCompletedListner<SnowRefreshResponse> {

}
