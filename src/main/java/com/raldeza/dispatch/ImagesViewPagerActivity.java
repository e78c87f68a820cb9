/*
 * Shows the images stored for one job and type in a swipeable ViewPager, decoding each Base64
 * image off the main thread. onCreate reads the job id, type and start position from the intent,
 * loads the list from the database and attaches CustomPagerAdapter. The adapter builds a PhotoView
 * for each page and starts a CreateBitmap task that decodes into it. asynckTaskHM maps each page
 * position to whether its decode has finished: false when the page is created, true in
 * onPostExecute.
 */
package com.raldeza.dispatch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldeza.dispatch.pojomodels.ImagesPojo;

import java.util.ArrayList;
import java.util.HashMap;

import uk.co.senab.photoview.PhotoView;

public class ImagesViewPagerActivity extends DriverBaseActivity {
    private ViewPager pager;
    HorizontalScrollView horizontalScrollView=null;
    private TextView mImageCountTV;
    private ArrayList<ImagesPojo> mImagesList;
    private LinearLayout scrollerLinearLayout;
    private View previousClickedView = null;
    private int position;
    int jobId,index;
    int width,height;
    private CustomPagerAdapter adapter;
    String type ;
    /**
     * Keyed by page position; true means that page's bitmap has been set.
     */
    HashMap<Integer,Boolean> asynckTaskHM;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_images_view_pager);
        asynckTaskHM=new HashMap<>();

        mImageCountTV = (TextView) findViewById(R.id.count);
        mImagesList = new ArrayList<>();
        jobId =  getIntent().getIntExtra("image_job_id", 0);
        type = getIntent().getStringExtra("type");
        position=getIntent().getIntExtra("position",0);
        mImagesList = getImagsFromDataBase(jobId,type);
        // The label shows the number of images loaded, for example "Picture (3)" for three rows.
        mImageCountTV.setText("Picture (" + mImagesList.size() + ")");
        pager = (ViewPager) findViewById(R.id.pager);
        horizontalScrollView = (HorizontalScrollView) findViewById(R.id.horizontal_scroll_view);
        scrollerLinearLayout = (LinearLayout) findViewById(R.id.scrollerLinearLayout);
        adapter = new CustomPagerAdapter(this);
        pager.setAdapter(adapter);
        // The jump to the start page is skipped if any recorded decode is still pending; an empty
        // map contains no false value, so the jump happens.
        if(!asynckTaskHM.containsValue(false))
        {
            pager.setCurrentItem(position);
        }

    }
    /**
     * Returns null for a null or empty string, for bytes that BitmapFactory cannot decode, and
     * when decoding throws; setting a null bitmap leaves the view without an image.
     */
    protected Bitmap getBitmapFromBase64String(String base64String) {
        Bitmap bitmap = null;
        if (!TextUtils.isEmpty(base64String)) {
            try {
                byte[] imageAsBytes = Base64.decode(base64String, Base64.DEFAULT);
                bitmap = BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }
    /**
     * The two-argument constructor leaves position at 0, so its completion marks page 0 as
     * finished.
     */
    private class CreateBitmap extends AsyncTask<Void, Void, Bitmap> {
        private String image;
        private ImageView imageView;
        private int position;

        CreateBitmap(String image, ImageView imageView, int position) {
            this.image = image;
            this.imageView = imageView;
            this.position = position;
        }

        CreateBitmap(String image, ImageView imageView) {
            this.image = image;
            this.imageView = imageView;
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            // Runs on a background thread, so large Base64 strings do not block the UI.
            return getBitmapFromBase64String(image);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // Runs on the UI thread, where the bitmap can be set on the view and the page marked
            // finished.
            imageView.setImageBitmap(bitmap);
            asynckTaskHM.put(position,true);
            super.onPostExecute(bitmap);
        }
    }
    class CustomPagerAdapter extends PagerAdapter {

        Context mContext;
        LayoutInflater mLayoutInflater;

        public CustomPagerAdapter(Context context) {
            mContext = context;
            mLayoutInflater = (LayoutInflater)
                    mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }

        @Override
        public int getCount() {
            return mImagesList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the PhotoView itself as the page key, so identity comparison
            // is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {

            mLayoutInflater.inflate(R.layout.help, container, false);
            final ImagesPojo imagesPojo = mImagesList.get(position);

            PhotoView photoView = new PhotoView(container.getContext());
            photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);

            // The page is marked pending before its task starts, so the map never shows it
            // finished before onPostExecute.
            asynckTaskHM.put(position,false);
            // Each instantiation starts a fresh decode, including for a page that is revisited
            // after destroyItem removed it.
            new CreateBitmap(imagesPojo.getImage(),photoView,position).execute();


            container.addView(photoView, ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT);


            // A zero-delay post makes the scroll run in a later main-thread message rather than
            // during page creation; it scrolls the thumbnail strip to x = 300.
            Handler handler = new Handler();

            final Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    horizontalScrollView.scrollTo(300, 0);
                }
            };
            handler.postDelayed(runnable, 0);

            return  photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only the view is removed; a decode still running for it will later set its bitmap on
            // the detached view.
            container.removeView((View) object);
        }
    }
}
