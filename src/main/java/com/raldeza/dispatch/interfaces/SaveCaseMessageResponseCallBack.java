/*
 * Task-completion callback that reuses SaveAtSaltPileRespomse as its result.
 */
package com.raldeza.dispatch.interfaces;

import com.raldeza.dispatch.pojomodels.SaveAtSaltPileRespomse;

public interface SaveCaseMessageResponseCallBack extends TaskCompletedListner<SaveAtSaltPileRespomse> {
}
