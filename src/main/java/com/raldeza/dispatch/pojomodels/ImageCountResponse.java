/*
 * Result of GetImageCount holding four image counts. All four are Strings, so any numeric use
 * requires parsing on the caller's side.
 */
package com.raldeza.dispatch.pojomodels;

public class ImageCountResponse {
    /**
     * Integer.parseInt throws NumberFormatException on null or on non-digit text such as an empty
     * String. TotalImages is stored on its own, and nothing here ties it to the other three
     * counts.
     */
    private String SuperVisorImageCount ,StartImageCount ,FinishImageCount ,TotalImages;

    public String getSuperVisorImageCount() {
        return SuperVisorImageCount;
    }

    public void setSuperVisorImageCount(String superVisorImageCount) {
        SuperVisorImageCount = superVisorImageCount;
    }

    public String getStartImageCount() {
        return StartImageCount;
    }

    public void setStartImageCount(String startImageCount) {
        StartImageCount = startImageCount;
    }

    public String getFinishImageCount() {
        return FinishImageCount;
    }

    public void setFinishImageCount(String finishImageCount) {
        FinishImageCount = finishImageCount;
    }

    public String getTotalImages() {
        return TotalImages;
    }

    public void setTotalImages(String totalImages) {
        TotalImages = totalImages;
    }

}
