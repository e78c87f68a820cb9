/*
 * Holds a list of SiteMapImages. The getter returns the stored list itself, not a copy.
 */
package com.raldeza.dispatch.pojomodels;

import java.util.ArrayList;

public class DownloadSiteImages {
    private ArrayList<SiteMapImages> Imageslist;

    public ArrayList<SiteMapImages> getImageslist() {
        return Imageslist;
    }

    public void setImageslist(ArrayList<SiteMapImages> imageslist) {
        Imageslist = imageslist;
    }
}
