/*
 * Holds a list of JobsImagesList. The getter returns the stored list itself, not a copy.
 */
package com.raldeza.dispatch.pojomodels;

import java.util.ArrayList;

public class GetJobImagesResponse {
    private ArrayList<JobsImagesList> Imageslist;

    public ArrayList<JobsImagesList> getImageslist() {
        return Imageslist;
    }

    public void setImageslist(ArrayList<JobsImagesList> imageslist) {
        Imageslist = imageslist;
    }
}
