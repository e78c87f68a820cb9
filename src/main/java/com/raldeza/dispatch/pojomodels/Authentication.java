/*
 * Wraps a single Login object. The accessors are spelled getlogin and setlogin in lower case.
 */
package com.raldeza.dispatch.pojomodels;

public class Authentication {
    private Login Login;

    public Authentication(Login loginobject) {
        Login = loginobject;
    }

    public Login getlogin() {
        return Login;
    }

    public void setlogin(Login login) {
        Login = login;
    }
}
