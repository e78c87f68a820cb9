/*
 * Shows a list of site-map images, each held as a Base64 string, as cropped thumbnails in a
 * RecyclerView, and opens SiteMapActivity when one is tapped. onBindViewHolder takes the item at a
 * position, clears the row's ImageView, tags it with a new CreateBitmap task and starts it. The
 * task decodes through getBitmapFromBase64String off the main thread and sets the result only
 * while it is still the view's tag. The list passed to the constructor is kept by reference, not
 * copied, so getItemCount follows that list's current size.
 */
package com.raldeza.dispatch.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.raldeza.dispatch.R;
import com.raldeza.dispatch.SiteMapActivity;
import com.raldeza.dispatch.pojomodels.SiteMapImages;

import java.util.ArrayList;

public class SiteMapImageRecycleAdapter extends RecyclerView.Adapter<SiteMapImageRecycleAdapter.ViewHolderItem> {


    private Context context;
    private final LayoutInflater mLayoutInflator;
    private ArrayList<SiteMapImages> mSiteMapImages;

    public SiteMapImageRecycleAdapter(Context context, ArrayList<SiteMapImages> siteMapImages){
        this.context = context;
        this.mSiteMapImages = siteMapImages;
        // The inflater is fetched once here and reused for every row that onCreateViewHolder
        // builds.
        mLayoutInflator = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public ViewHolderItem onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mLayoutInflator.inflate(R.layout.sitemap_image,parent,false);
        ViewHolderItem holderItem = new ViewHolderItem(itemView);
        return holderItem;
    }

    @Override
    public void onBindViewHolder(ViewHolderItem holder, int position) {

        SiteMapImages siteMapImages = mSiteMapImages.get(position);
        // Decoding runs off the main thread and the bitmap is set on this holder's ImageView when
        // the task finishes. execute() queues tasks on AsyncTask's serial executor, so thumbnails
        // decode one after another. A reused row drops the image it showed, and only the view's
        // latest task sets one.
        holder.siteMapImages.setImageDrawable(null);
        CreateBitmap createBitmap = new CreateBitmap(siteMapImages.getBase64ImageString(), holder.siteMapImages);
        holder.siteMapImages.setTag(createBitmap);
        createBitmap.execute();

        holder.siteMapImages.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // A new listener is attached on every bind and captures this position's item, so a
        // recycled row opens the item it currently shows rather than the one it showed before.
        holder.itemView.setOnClickListener(new Listener(siteMapImages));


    }

    @Override
    public int getItemCount() {
        return mSiteMapImages.size();
    }

    private class CreateBitmap extends AsyncTask<Void,Void,Bitmap> {

        private String image;
        private ImageView imageView;

        CreateBitmap(String image, ImageView imageView) {
            this.image = image;
            this.imageView = imageView;
        }

        @Override
        protected Bitmap doInBackground(Void... voids) {

            return getBitmapFromBase64String(image);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // The identity check compares against the view's current tag. For example, if the row
            // was rebound from item 3 to item 9 before this decode finished, the tag now holds
            // item 9's task, and item 3's bitmap is discarded.
            if (imageView.getTag() == this) {
                imageView.setImageBitmap(bitmap);
            }
            super.onPostExecute(bitmap);
        }
    }
    /**
     * Returns null for a null or empty string. It also returns null when decoding throws, because
     * the exception is caught and printed. BitmapFactory.decodeByteArray returns null for bytes it
     * cannot read, so callers get null instead of an exception, and setImageBitmap(null) just
     * leaves the view blank.
     */
    protected Bitmap getBitmapFromBase64String ( String baseString ) {

        Bitmap bitmap = null;

        if ( !TextUtils.isEmpty( baseString ) ) {
            try {
                byte[] decodedBytes = Base64.decode( baseString, Base64.DEFAULT );
                bitmap = BitmapFactory.decodeByteArray( decodedBytes, 0, decodedBytes.length );
            } catch ( Exception exception ) {
                exception.printStackTrace( );
            }
        }
        return bitmap;
    }

    class Listener implements View.OnClickListener{

     SiteMapImages mImages ;

    public Listener( SiteMapImages images){
        this.mImages = images;
        }

        @Override
        public void onClick(View v) {

            Intent siteMapPreview = new Intent(context,SiteMapActivity.class);
            // Only the item's task id is passed to SiteMapActivity, under the key "site_map"; the
            // image data itself is not sent.
            siteMapPreview.putExtra("site_map",mImages.getTaskId());
            context.startActivity(siteMapPreview);
        }
    }

    public class ViewHolderItem extends RecyclerView.ViewHolder{

        View itemView;
        ImageView siteMapImages;

        public ViewHolderItem(View itemView) {
            super(itemView);
            this.itemView = itemView;
            siteMapImages = (ImageView) itemView.findViewById(R.id.site_map_images);
        }
    }
}
