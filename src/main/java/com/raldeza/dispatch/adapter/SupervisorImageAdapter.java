/*
 * Shows a job's supervisor images as thumbnails, each with an overlay that depends on its upload
 * status, and decodes the Base64 image data on AsyncTask's thread pool. Binding starts a
 * CreateBitmap task tagged on the row's ImageView and picks the tick overlay from
 * getUploadedImageStatus. Tapping an image with status 1 opens ImagesViewPagerActivity at that
 * position for type "V". Tapping any other image reloads all "V" images of the job from the local
 * images table through getImagsFromDataBase, replaces the adapter's list in place and redraws
 * every row. The constructor's list is kept and changed by reference, so its owner sees the reload
 * too.
 */
package com.raldeza.dispatch.adapter;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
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

import com.raldeza.dispatch.ImagesViewPagerActivity;
import com.raldeza.dispatch.R;
import com.raldeza.dispatch.database.DriverDataBase;
import com.raldeza.dispatch.pojomodels.ImagesPojo;

import java.util.ArrayList;

public class SupervisorImageAdapter extends RecyclerView.Adapter<SupervisorImageAdapter.ViewHolderItem> {

    private Context context;
    private final LayoutInflater mLayoutInflator;
    private ArrayList<ImagesPojo> mSupervisorImages;

    public SupervisorImageAdapter(Context context, ArrayList<ImagesPojo> timeInImages){
        this.context = context;
        this.mSupervisorImages = timeInImages;
        mLayoutInflator = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public ViewHolderItem onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mLayoutInflator.inflate(R.layout.timein_images,parent,false);
        ViewHolderItem holderItem = new ViewHolderItem(itemView);
        return holderItem;
    }

    @Override
    public void onBindViewHolder(ViewHolderItem holder, int position) {

        ImagesPojo imagesPojo = mSupervisorImages.get(position);

        CreateBitmap createBitmap = new CreateBitmap(imagesPojo.getImage(),holder.mTimeInImage);
        // THREAD_POOL_EXECUTOR lets several thumbnails decode in parallel instead of queuing on
        // the serial default, so the view keeps its latest task and only that one sets the image.
        holder.mTimeInImage.setTag(createBitmap);
        createBitmap.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);


        // Only status 1 gets overlay_tick1; every other value, including 0, gets overlay_tick2.
        // This matches the check in Listener.onClick.
        if (imagesPojo.getUploadedImageStatus() == 1){
            holder.mTimeInOverLap.setImageDrawable(context.getResources().getDrawable(R.mipmap.overlay_tick1));
        }else {
            holder.mTimeInOverLap.setImageDrawable(context.getResources().getDrawable(R.mipmap.overlay_tick2));
        }
        // The position is fixed when the row is bound, so it stays the index this item had in the
        // list at that bind.
        holder.itemView.setOnClickListener(new Listener(imagesPojo , position));

    }
    class Listener implements View.OnClickListener{

        ImagesPojo mImages;
        int position ;

        public Listener(ImagesPojo images, int position){
            this.mImages = images;
            this.position = position;
        }

        @Override
        public void onClick(View v){

            if (mImages.getUploadedImageStatus() == 1) {

                Intent timeinImage = new Intent(context, ImagesViewPagerActivity.class);
                // The viewer receives the job id, the type "V" and this index, not the image data.
                timeinImage.putExtra("image_job_id", mImages.getJobId());
                timeinImage.putExtra("type", "V");
                timeinImage.putExtra("position", position);
                context.startActivity(timeinImage);
            }
            else {

                // Not uploaded yet: reload the list from the local database
                ArrayList<ImagesPojo> listRefresh = getImagsFromDataBase(mImages.getJobId(), "V");
                // Calling clear and then addAll keeps the same list object, so getItemCount and
                // later binds read the reloaded rows. If the query finds nothing, the adapter
                // becomes empty.
                mSupervisorImages.clear();
                mSupervisorImages.addAll(listRefresh);
                SupervisorImageAdapter.this.notifyDataSetChanged();

            }
        }
    }

    @Override
    public int getItemCount() {
        return mSupervisorImages.size();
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
            // For example, if the row was rebound to another image while this decode ran, its tag
            // is now that newer task, and this bitmap is dropped.
            if (imageView.getTag() == this) {
                imageView.setImageBitmap(bitmap);
            }
            super.onPostExecute(bitmap);
        }
    }
    /**
     * Returns null for a null or empty string, or when decoding throws, since the exception is
     * caught and printed. decodeByteArray also returns null for bytes it cannot read, and the
     * thumbnail is then left blank.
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
    /**
     * Reads every images row for the given job and type and rebuilds an ImagesPojo from each one.
     * jobId is concatenated as a number and the type is wrapped in single quotes, so jobId 7 with
     * type V gives ... where images_jobId = 7 and images_type = 'V'. Returns an empty list when
     * nothing matches.
     */
    public ArrayList<ImagesPojo> getImagsFromDataBase( int jobId, String mImagetype )  {
        ArrayList<ImagesPojo> imagesPojosList = new ArrayList<>();
        DriverDataBase driverDataBase = new DriverDataBase(context);
        driverDataBase.openDatabase();
        Cursor cursor = driverDataBase.getData("Select " + "*" + " from " + " images "  + " where " + "images_jobId" + " = " +jobId + " and " + "images_type" + " = '" + mImagetype + "'");
                cursor.getCount();

        if( cursor != null && cursor.getCount( ) > 0 ) {
            if( cursor.moveToFirst( ) ) {
                // The do-while runs after moveToFirst, so the first row is read before moveToNext
                // advances.
                do {

                    int imageJobId = cursor.getInt( cursor.getColumnIndex( "images_jobId" ) );
                    // The route column is stored as the item's task id.
                    int imageRouteId = cursor.getInt( cursor.getColumnIndex( "images_routeId" ) );

                    // The stored blob is turned back into a Base64 string so reloaded items have
                    // the same form CreateBitmap decodes. The line breaks that DEFAULT encoding
                    // inserts are accepted by Base64.decode with DEFAULT.
                    String encodedImage = Base64.encodeToString( cursor.getBlob( cursor.getColumnIndex( "images_photo" ) ), Base64.DEFAULT );
                    String imageDateTime = cursor.getString( cursor.getColumnIndex( "images_time" ) );

                    double imageLat = cursor.getDouble( cursor.getColumnIndex( "images_Lat" ) );
                    double imageLong = cursor.getDouble( cursor.getColumnIndex( "images_Long" ) );
                    String imageType = cursor.getString( cursor.getColumnIndex( "images_type" ) );
                    int imageId = cursor.getInt( cursor.getColumnIndex( "images_id" ) );
                    int uploadedStatus = cursor.getInt( cursor.getColumnIndex( "images_status" ) );

                    ImagesPojo imagesPojo = new ImagesPojo( );
                    imagesPojo.setId( imageId );
                    imagesPojo.setImage( encodedImage );
                    imagesPojo.setUploadedImageStatus( uploadedStatus );
                    imagesPojo.setJobId( imageJobId );
                    imagesPojo.setTaskId( imageRouteId );
                    imagesPojo.setImageTime( imageDateTime );
                    imagesPojo.setLat( imageLat );
                    imagesPojo.setLong( imageLong );
                    imagesPojo.setImageType( imageType );
                    imagesPojosList.add( imagesPojo );
                }
                while( cursor.moveToNext( ) );
            }
        }
        if( cursor != null ) {
            cursor.close( );
        }driverDataBase.closeDatabase();
        return imagesPojosList;
    }

    public class ViewHolderItem extends RecyclerView.ViewHolder{

        View itemView;
        ImageView mTimeInImage ;
        ImageView mTimeInOverLap;

        public ViewHolderItem(View itemView) {
            super(itemView);
            this.itemView = itemView;
            mTimeInImage = (ImageView) itemView.findViewById(R.id.imageView_timeIn);
            mTimeInOverLap = (ImageView) itemView.findViewById(R.id.imageTimeIn_overLap);
        }
    }
}
