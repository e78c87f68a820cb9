/*
 * Task-completion callback that also delivers a HistroyResponse result.
 */
package com.raldeza.dispatch.interfaces;

import com.raldeza.dispatch.pojomodels.HistroyResponse;

public interface GetStormListHistoryResponseCallBak extends TaskCompletedListner<HistroyResponse> {
}
