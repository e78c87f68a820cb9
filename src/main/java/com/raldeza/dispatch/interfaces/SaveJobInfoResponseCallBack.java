/*
 * Task-completion callback typed to deliver a SaveJobInfo result.
 */
package com.raldeza.dispatch.interfaces;

import com.raldeza.dispatch.pojomodels.SaveJobInfo;

public interface SaveJobInfoResponseCallBack extends TaskCompletedListner<SaveJobInfo> {
}
