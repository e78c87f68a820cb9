/*
 * Shows captured images as thumbnails, with a tick overlay marking the selected ones. Binding
 * starts a SetBitmapImage task that tags the holder's image view with itself, so only the newest
 * task for a holder may set the bitmap when it finishes. Tapping an image flips its selected flag
 * and shows or hides the tick. The change is reported to the hosting CameraActivity through
 * removeImages or AddImages, and then every row is redrawn.
 */
package com.raldeza.dispatch.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.raldeza.dispatch.CameraActivity;
import com.raldeza.dispatch.R;
import com.raldeza.dispatch.pojomodels.ImagesPojo;

import java.util.ArrayList;

public class ImagesRecycleViewAdapter extends RecyclerView.Adapter<ImagesRecycleViewAdapter.ViewHolder> {
    Context context;
    ArrayList<ImagesPojo> mBitmapImages;
    LayoutInflater mLayoutInflater;

    /**
     * The context must be a CameraActivity, because the click listener casts it to one when
     * reporting selections.
     */
    public ImagesRecycleViewAdapter(Context context, ArrayList<ImagesPojo> mImages) {
        this.context = context;
        this.mBitmapImages = mImages;
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }
    /**
     * Replaces the list reference as it is, without notifying the RecyclerView of the change.
     */
    public void setImages(ArrayList<ImagesPojo> mImages){
        this.mBitmapImages = mImages;


    }
    /**
     * Removes every entry with this id, not just the first. The index steps back after a removal
     * because the next entry slides into the same slot. With ids [3, 3, 5] and id 3, both 3s go
     * and [5] remains. It does not notify the RecyclerView.
     */
    public void deleteImage(int id){

            for (int i=0;i<mBitmapImages.size();i++){
               if(mBitmapImages.get(i).getId()==id){
                   mBitmapImages.remove(i);
                   i--;
               }
            }
        }




    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = mLayoutInflater.inflate(R.layout.images, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {


        // The image is set on the main thread when the task finishes, by the holder's latest task
        // only. The entry is fixed at bind time.
        new SetBitmapImage(holder, position).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        final ImagesPojo bitmapImage =mBitmapImages.get(position);

        // Tick visibility is set both ways so a recycled holder does not keep the tick of another
        // image.
        if(bitmapImage.isSelected()) {
            holder.tick.setVisibility(View.VISIBLE);

        }else{

            holder.tick.setVisibility(View.GONE);
        }

        holder.imageView.setOnClickListener(new Listnr(holder.imageView,holder.tick,bitmapImage));

         Log.d("Check","Images");



    }

    @Override
    public int getItemCount() {
        return mBitmapImages.size();
    }
    class ViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        ImageView tick;
        ImageView imageView;
        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            imageView = itemView.findViewById(R.id.imageView);
            tick = itemView.findViewById(R.id.imageTick);
        }
    }
    public class Listnr implements View.OnClickListener {
        ImageView itemView,tick;
        ImagesPojo bitmap;
        public Listnr(ImageView itemView, ImageView tick, ImagesPojo bitmap) {
            this.itemView=itemView;
            this.tick=tick;
            this.bitmap=bitmap;
        }

        @Override
        public void onClick(View view) {

            // Selection state lives on the ImagesPojo itself, so it survives scrolling and
            // rebinding. The tick is updated at once, before the full redraw below.
            if(bitmap.isSelected()){
                bitmap.setSelected(false);
                tick.setVisibility(View.GONE);

                ((CameraActivity) context).removeImages(bitmap);

            }else{
                bitmap.setSelected(true);
                tick.setVisibility(View.VISIBLE);
                tick.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ((CameraActivity) context).AddImages(bitmap);
            }

            // Rebinds every row, which also starts a fresh image task for each row shown.
            notifyDataSetChanged();

        }
    }
    /**
     * Returns null for a null or empty string, for text that is not valid Base64, or for bytes
     * BitmapFactory cannot decode. Errors are printed, not thrown.
     */
    protected Bitmap getBitmapFromBase64String(String capturedImage) {
        Bitmap myBitmap = null;

        if (!TextUtils.isEmpty(capturedImage)) {
            try {
                byte[] decodedString = Base64.decode(capturedImage, Base64.DEFAULT);
                myBitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return myBitmap;

    }
    /**
     * Takes the entry of a bound position when it is made, on the main thread, then sets its
     * bitmap on the main thread if the holder has not been bound again since. A null result leaves
     * the image view unchanged.
     */
    public class SetBitmapImage extends AsyncTask<String, Void, ImagesPojo> {
        ViewHolder viewHolder;
        int position;
        ImagesPojo image;

        public SetBitmapImage(ViewHolder holder, int position) {
            this.viewHolder = holder;
            this.position = position;
            this.image = mBitmapImages.get(position);
            holder.imageView.setTag(this);
        }

        @Override
        protected ImagesPojo doInBackground(String... strings) {

            return image;
        }

        @Override
        protected void onPostExecute(ImagesPojo imagesPojo) {

            if (imagesPojo != null && viewHolder.imageView.getTag() == this) {


                viewHolder.imageView.setImageBitmap(imagesPojo.getByteArrayImages());
                viewHolder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }


            super.onPostExecute(imagesPojo);
        }
    }
}
