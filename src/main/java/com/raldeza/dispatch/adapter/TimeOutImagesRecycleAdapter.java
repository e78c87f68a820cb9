package com.raldeza.dispatch.adapter;

import android.content.Context;

import com.raldeza.dispatch.pojomodels.ImagesPojo;

import java.util.ArrayList;

/**
 * Shows the time-out photos ("F") of a job, like TimeInImagesRecycleAdapter does for "S".
 */
public class TimeOutImagesRecycleAdapter extends TimeInImagesRecycleAdapter {

    public TimeOutImagesRecycleAdapter(Context context, ArrayList<ImagesPojo> timeOutImages) {
        super(context, timeOutImages, "F");
    }
}
