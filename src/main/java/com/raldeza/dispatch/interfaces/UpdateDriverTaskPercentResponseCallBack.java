/*
 * Binds TaskCompletedListner to SaveAtSaltPileRespomse for results of UpdateDriverTaskPercent.
 */
package com.raldeza.dispatch.interfaces;

import com.raldeza.dispatch.pojomodels.SaveAtSaltPileRespomse;

public interface UpdateDriverTaskPercentResponseCallBack extends TaskCompletedListner<SaveAtSaltPileRespomse> {

}
