/*
 * Binds TaskCompletedListner to SnowingInfo; six SecurityService calls report their results
 * through this one type.
 */
package com.raldeza.dispatch.interfaces;

import com.raldeza.dispatch.pojomodels.SnowingInfo;

public interface SnowingInfoResponseCallBack extends TaskCompletedListner<SnowingInfo> {

}
