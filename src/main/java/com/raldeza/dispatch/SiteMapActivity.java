/*
 * Shows a job's site-map pictures in two linked views: a horizontal strip of 70dp thumbnails and a
 * swipeable full-size pager. Both are built from the same mImagesList of base64-encoded images,
 * fetched for the job id passed in the "site_map" extra. onCreate loads the list, builds the strip
 * with addImageViews, then attaches CustomPagerAdapter, so the list must be filled before either
 * is built. Tapping a thumbnail moves the pager to the same index, and each page the pager creates
 * scrolls the strip so the current item's thumbnail sits at its left edge.
 */
package com.raldeza.dispatch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldeza.dispatch.pojomodels.SiteMapImages;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

public class SiteMapActivity extends DriverBaseActivity {
    private ViewPager pager;
    private TextView mImageCountTV;
    private CustomPagerAdapter adapter;
    private ArrayList<SiteMapImages> mImagesList;
    private LinearLayout scrollerLinearLayout;

    int width, height;
    int jobId, index;

    HorizontalScrollView horizontalScrollView = null;

    /**
     * The thumbnail tapped last, kept so its background can be cleared when another one is tapped;
     * null until the first tap.
     */
    private View previousClickedView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_images_view_pager);

        mImageCountTV = findViewById(R.id.count);
        mImagesList = new ArrayList<>();
        // The job id arrives under the "site_map" key and falls back to 0 when the extra is
        // absent.
        jobId = getIntent().getIntExtra("site_map", 0);
        mImagesList = getSitemapImages(jobId);
        mImageCountTV.setText("Picture (" + mImagesList.size() + ")");
        pager = findViewById(R.id.pager);
        horizontalScrollView = findViewById(R.id.horizontal_scroll_view);

        scrollerLinearLayout = findViewById(R.id.scrollerLinearLayout);
        addImageViews();

        adapter = new CustomPagerAdapter(SiteMapActivity.this);
        pager.setAdapter(adapter);
    }

    /**
     * Rebuilds the strip from scratch. removeAllViews runs first so a second call does not append
     * a duplicate set. Each thumbnail is added at index i, so its position in the layout equals
     * its position in mImagesList, which the click handler relies on to pick the pager page.
     */
    public void addImageViews() {

        scrollerLinearLayout.removeAllViews();

        for (int i = 0; i < mImagesList.size(); i++) {

            final SiteMapImages imagesPojo = mImagesList.get(i);

            ImageView imageView = new ImageView(this);
            float scale = getResources().getDisplayMetrics().density;
            // Converts 70dp to pixels, rounding to the nearest pixel: at density 2.0 this is 70 *
            // 2 + 0.5 = 140.5, truncated to 140.
            int dpAsPixels = (int) (70 * scale + 0.5f);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dpAsPixels, dpAsPixels);

            // This margin is in raw pixels, not dp, so the gap between thumbnails shrinks relative
            // to their size on denser screens.
            params.leftMargin = 10;
            imageView.setLayoutParams(params);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            // Null when the string is empty or cannot be decoded, which leaves this thumbnail
            // blank but still clickable.
            final Bitmap bitmapFromBase64String = getBitmapFromBase64String(imagesPojo.getBase64ImageString());

            imageView.setImageBitmap(bitmapFromBase64String);

            scrollerLinearLayout.addView(imageView, i);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The index is read from the layout at click time rather than captured from i,
                    // so the page chosen matches wherever this view currently sits in the strip.
                    int positionInLayout = scrollerLinearLayout.indexOfChild(v);

                    if (previousClickedView != null) {
                        previousClickedView.setBackgroundResource(0);
                    }

                    previousClickedView = v;

                    pager.setCurrentItem(positionInLayout);
                }
            });


            for (int k = i; k < index; k++) {

                imageView.getViewTreeObserver().addOnPreDrawListener(
                        new ViewTreeObserver.OnPreDrawListener() {

                            @Override
                            public boolean onPreDraw() {

                                return true;
                            }
                        });
            }
        }

        final Handler h = new Handler();
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                horizontalScrollView.scrollTo(height * 2, 0);
            }
        }, 250);
    }

    /**
     * Returns null for a null or empty string, when the decoded bytes are not an image
     * BitmapFactory can read, or when decoding throws, for example on malformed base64. Callers
     * must therefore accept a null bitmap.
     */
    protected Bitmap getBitmapFromBase64String(String mBase64String) {

        Bitmap bitmap = null;

        if (!TextUtils.isEmpty(mBase64String)) {

            try {
                byte[] decodedString = Base64.decode(mBase64String, Base64.DEFAULT);
                bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return bitmap;
    }


    /**
     * Pages over the same mImagesList as the strip, so page count and thumbnail count agree as
     * long as the list is not replaced after onCreate.
     */
    class CustomPagerAdapter extends PagerAdapter {

        Context mContext;
        LayoutInflater mLayoutInflater;

        public CustomPagerAdapter(Context context) {
            mContext = context;
            mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return mImagesList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The key object for each page is the PhotoView returned by instantiateItem, so an
            // identity comparison is enough.
            return view == object;
        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final View helpView = mLayoutInflater.inflate(R.layout.help, container, false);

            final SiteMapImages imagesPojo = mImagesList.get(position);

            // The image is decoded again for every page the pager creates; bitmaps from the
            // thumbnails are not reused.
            final Bitmap bitmapFromBase64String = getBitmapFromBase64String(imagesPojo.getBase64ImageString());
            PhotoView photoView = new PhotoView(container.getContext());
            photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);

            photoView.setImageBitmap(bitmapFromBase64String);
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            final Handler h = new Handler();
            // A zero delay still defers the scroll until the current message finishes, after the
            // pager has placed this page. It uses the pager's current item, not this page's
            // position, and getChildAt would return null if the strip held fewer views than the
            // list.
            h.postDelayed(new Runnable() {

                @Override
                public void run() {
                    horizontalScrollView.scrollTo(scrollerLinearLayout.getChildAt(pager.getCurrentItem()).getLeft(), 0);

                }
            }, 0);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
