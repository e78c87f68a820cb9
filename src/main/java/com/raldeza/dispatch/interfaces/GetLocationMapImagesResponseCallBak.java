/*
 * Task-completion callback specialised to deliver a DownloadSiteImages result.
 */
package com.raldeza.dispatch.interfaces;

import com.raldeza.dispatch.pojomodels.DownloadSiteImages;

public interface GetLocationMapImagesResponseCallBak extends TaskCompletedListner<DownloadSiteImages> {
}
