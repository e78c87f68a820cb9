/*
 * Wraps a list of Cases objects behind one getter and one setter. The field is package-private and
 * shares its name with its element type.
 */
package com.raldeza.dispatch.pojomodels;

import java.util.ArrayList;

public class PushNotificationResponse {
    ArrayList<Cases> Cases;

    public ArrayList<com.raldeza.dispatch.pojomodels.Cases> getCases() {
        return Cases;
    }

    public void setCases(ArrayList<com.raldeza.dispatch.pojomodels.Cases> cases) {
        Cases = cases;
    }

}
