/*
 * Task-completion callback specialised to deliver a SaveImageInfo result.
 */
package com.raldeza.dispatch.interfaces;

import com.raldeza.dispatch.pojomodels.SaveImageInfo;

public interface SaveCaseImagesResponseCallBack extends TaskCompletedListner<SaveImageInfo> {
}
