/*
 * Task-completion callback specialised to deliver a Cases result.
 */
package com.raldeza.dispatch.interfaces;

import com.raldeza.dispatch.pojomodels.Cases;

public interface GetPushNotificationResponseCallBack extends TaskCompletedListner<Cases> {
}
