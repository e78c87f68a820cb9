/*
 * Task-completion callback typed to deliver a HistroyResponse result.
 */
package com.raldeza.dispatch.interfaces;

import com.raldeza.dispatch.pojomodels.HistroyResponse;

public interface GetEventsForStormHistoryResponseCallBack extends TaskCompletedListner<HistroyResponse> {
}
