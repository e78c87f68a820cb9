/*
 * Binds TaskCompletedListner to CaseUpdate, shared by UpdateCaseStatus and UpdateCaseETAStatus.
 */
package com.raldeza.dispatch.interfaces;

import com.raldeza.dispatch.pojomodels.CaseUpdate;

public interface UpdateCaseStatusResponseCallBack extends TaskCompletedListner<CaseUpdate> {
}
