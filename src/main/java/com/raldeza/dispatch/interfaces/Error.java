/*
 * Receives a GetError value through its single onError method.
 */
package com.raldeza.dispatch.interfaces;

import com.raldeza.dispatch.pojomodels.GetError;

public interface Error{

     void onError(GetError resultResponse);
}
