package com.raldeza.dispatch.widgit;

/**
 * Told when the user starts moving a WheelView and when it has settled on its new current item.
 */
public interface OnWheelScrollListener {

    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
