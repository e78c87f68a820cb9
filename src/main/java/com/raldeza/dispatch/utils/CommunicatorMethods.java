/*
 * Collects every stored photo whose images_status is 0 into a list of ImagesPojo objects. Each
 * row's blob becomes Base64 text and is paired with its job and route ids, time, latitude,
 * longitude, type and row id. The Context passed to the constructor is what opens DriverDataBase.
 * The auth token comes from getAuthTokenFromDatabase, inherited from DriverBaseActivity.
 */
package com.raldeza.dispatch.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.raldeza.dispatch.DriverBaseActivity;
import com.raldeza.dispatch.database.DriverDataBase;
import com.raldeza.dispatch.pojomodels.ImagesPojo;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;

public class CommunicatorMethods extends DriverBaseActivity {

    /**
     * Set only by the constructor; getImagsFromDataBase needs it to build DriverDataBase.
     */
    Context context;


    public CommunicatorMethods(Context context) {

        this.context = context;
    }

    /**
     * Opens the database and walks the cursor row by row, then closes the cursor and the database
     * before returning; with no matching rows the list comes back empty.
     */
    private ArrayList<ImagesPojo> getImagsFromDataBase() {
        ArrayList<ImagesPojo> imagesPojosList = new ArrayList<>();
        DriverDataBase mDb = new DriverDataBase(context);
        mDb.openDatabase();
        ImagesPojo images;
        Cursor cursor = mDb.getData("Select * from  images  where images_status = 0");

        if (cursor != null && (cursor.getCount() > 0)) {
            if (cursor.moveToFirst()) {
                do {
                    int imagesJobId = cursor.getInt(cursor.getColumnIndex("images_jobId"));
                    int imagesrouteId = cursor.getInt(cursor.getColumnIndex("images_routeId"));

                    byte[] image = cursor.getBlob(cursor.getColumnIndex("images_photo"));
                    // Base64.DEFAULT wraps its output with line breaks, so the text later stored
                    // via setImage contains newlines.
                    String base64 = Base64.encodeToString(image, Base64.DEFAULT);
                    byte[] decodedString = Base64.decode(base64, Base64.DEFAULT);

                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inScaled = false;
                    options.inPurgeable = true; // Tell to gc that whether it needs free memory, the Bitmap can be cleared
                    options.inInputShareable = true;
                    InputStream inputStream = new ByteArrayInputStream(decodedString);
                    BitmapFactory.decodeStream(inputStream, null, options);

                    String imagesDateTime = cursor.getString(cursor.getColumnIndex("images_time"));
                    double imagesLat = cursor.getDouble(cursor.getColumnIndex("images_Lat"));
                    double imagesLong = cursor.getDouble(cursor.getColumnIndex("images_Long"));
                    String type = cursor.getString(cursor.getColumnIndex("images_type"));
                    int id = cursor.getInt(cursor.getColumnIndex("images_id"));
                    images = new ImagesPojo();
                    images.setId(id);
                    images.setImage(base64);
                    images.setJobId(imagesJobId);
                    // The route id column is stored in the task id field.
                    images.setTaskId(imagesrouteId);
                    images.setImageTime(imagesDateTime);
                    images.setLat(imagesLat);
                    images.setLong(imagesLong);
                    images.setImageType(type);
                    // The token is looked up once per row rather than once per call.
                    images.setToken(getAuthTokenFromDatabase());
                    imagesPojosList.add(images);

                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        mDb.closeDatabase();
        return imagesPojosList;
    }


}
