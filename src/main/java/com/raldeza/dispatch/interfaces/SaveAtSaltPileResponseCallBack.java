/*
 * Task-completion callback typed to deliver a SaveAtSaltPileRespomse result.
 */
package com.raldeza.dispatch.interfaces;

import com.raldeza.dispatch.pojomodels.SaveAtSaltPileRespomse;

public interface SaveAtSaltPileResponseCallBack extends TaskCompletedListner<SaveAtSaltPileRespomse> {
}
