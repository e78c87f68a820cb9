/*
 * Task-completion callback typed to deliver a Login result.
 */
package com.raldeza.dispatch.interfaces;

import com.raldeza.dispatch.pojomodels.Login;

public interface LogoutCallBack extends TaskCompletedListner<Login> {
}
