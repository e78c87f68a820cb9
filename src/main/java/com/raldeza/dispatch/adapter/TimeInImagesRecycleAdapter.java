package com.raldeza.dispatch.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.raldeza.dispatch.ImagesViewPagerActivity;
import com.raldeza.dispatch.pojomodels.ImagesPojo;

import java.util.ArrayList;

/**
 * Shows the time-in photos ("S") of a job, the same way SupervisorImageAdapter shows type "V":
 * same row, decoding and overlay. Tapping an uploaded image opens the pager for this type; tapping
 * a pending one reloads the list of this type from the database.
 */
public class TimeInImagesRecycleAdapter extends SupervisorImageAdapter {

    private Context context;
    private ArrayList<ImagesPojo> mImages;
    private String mImageType;

    public TimeInImagesRecycleAdapter(Context context, ArrayList<ImagesPojo> timeInImages) {
        this(context, timeInImages, "S");
    }

    TimeInImagesRecycleAdapter(Context context, ArrayList<ImagesPojo> images, String imageType) {
        super(context, images);
        this.context = context;
        this.mImages = images;
        this.mImageType = imageType;
    }

    @Override
    public void onBindViewHolder(ViewHolderItem holder, final int position) {
        super.onBindViewHolder(holder, position);
        final ImagesPojo imagesPojo = mImages.get(position);
        // Replaces the supervisor listener, which is bound to type "V".
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imagesPojo.getUploadedImageStatus() == 1) {
                    Intent intent = new Intent(context, ImagesViewPagerActivity.class);
                    intent.putExtra("image_job_id", imagesPojo.getJobId());
                    intent.putExtra("type", mImageType);
                    intent.putExtra("position", position);
                    context.startActivity(intent);
                } else {
                    ArrayList<ImagesPojo> listRefresh = getImagsFromDataBase(imagesPojo.getJobId(), mImageType);
                    mImages.clear();
                    mImages.addAll(listRefresh);
                    notifyDataSetChanged();
                }
            }
        });
    }
}
