/*
 * Task-completion callback typed to deliver a SaveDriverNoteResponse result.
 */
package com.raldeza.dispatch.interfaces;

import com.raldeza.dispatch.pojomodels.SaveDriverNoteResponse;

public interface SaveDriverNoteResponseCallBack extends TaskCompletedListner<SaveDriverNoteResponse>{
}
