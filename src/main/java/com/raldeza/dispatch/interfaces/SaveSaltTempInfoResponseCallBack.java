/*
 * Task-completion callback that also uses SaveAtSaltPileRespomse as its result.
 */
package com.raldeza.dispatch.interfaces;

import com.raldeza.dispatch.pojomodels.SaveAtSaltPileRespomse;

public interface SaveSaltTempInfoResponseCallBack extends TaskCompletedListner<SaveAtSaltPileRespomse> {
}
