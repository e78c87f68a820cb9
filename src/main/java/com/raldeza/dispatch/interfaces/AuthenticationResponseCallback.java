/*
 * Task-completion callback typed to deliver an AuthenticationData result.
 */
package com.raldeza.dispatch.interfaces;

import com.raldeza.dispatch.pojomodels.AuthenticationData;

public interface AuthenticationResponseCallback extends TaskCompletedListner<AuthenticationData> {

}
