/*
 * Task-completion callback that likewise delivers a SaveImageInfo result.
 */
package com.raldeza.dispatch.interfaces;

import com.raldeza.dispatch.pojomodels.SaveImageInfo;

public interface SaveImageResponseCallBack extends TaskCompletedListner<SaveImageInfo> {
}
