package com.galsavik.jss.ui.events;

import java.util.Arrays;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.ViewGroup;

import androidx.annotation.RequiresApi;

import com.google.android.material.snackbar.Snackbar;
import com.galsavik.jss.R;
import com.galsavik.jss.uitls.JssSharedPreferenceUtils;


import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

/**
 * Saves bitmaps as PNG into a Pictures subfolder chosen by package name, using a different storage
 * path per API level. The last saved bitmap is kept statically so that repeat saves can be
 * skipped.
 */
public final class EventSaveImages {

    public static final EventSaveImages INSTANCE = new EventSaveImages();
    private static Bitmap lastBitmap;

    private EventSaveImages() {

    }

    private final ContentValues contentValues() {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // DATE_ADDED is in seconds and DATE_TAKEN in milliseconds, as the MediaStore columns
        // expect.
        values.put(MediaStore.Images.Media.DATE_ADDED, (System.currentTimeMillis()/1000));
        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        return values;
    }


    private final void saveImageBelowAndroidQ(Bitmap bitmap,Context mContext,ViewGroup viewGroup) throws FileNotFoundException {
        File file = null;

        // Before Android Q the file goes into the app's external pictures directory, and its path
        // is registered through the DATA column.
        file = mContext.getPackageName().equals("com.galsavik.surveillance")
                ?new File(mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "/JioSmartMonitoring")
                :new File(mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES),"/JioHome");
        if (!file.exists()) {
            file.mkdirs();
        }
        String fileName = System.currentTimeMillis() + ".png";
        File outFile = new File(file, fileName);
        // Every file in the folder is decoded for a pixel comparison, so the cost grows with the
        // folder size. When a match is found nothing is written, but the snackbar still shows.
        if(!isSameBitmapExit(file.listFiles(), bitmap)){
            saveImageToStream(bitmap, new FileOutputStream(outFile));
            ContentValues values = contentValues();
            values.put(MediaStore.Images.Media.DATA, outFile.getAbsolutePath());
            mContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        }
        showSnackBar(mContext.getString(R.string.msg_save_clip_image),viewGroup);
    }
    @RequiresApi(api = Build.VERSION_CODES.Q)
    private final void saveImageOnAndAboveAndroidQ(Bitmap bitmap,Context mContext,ViewGroup viewGroup)  throws FileNotFoundException{
        String relativeLocation = null;
            Boolean flag = false;
        ContentValues values = contentValues();
            relativeLocation = mContext.getPackageName().equals("com.galsavik.surveillance")
                    ?Environment.DIRECTORY_PICTURES + "/JioSmartMonitoring" :
                    Environment.DIRECTORY_PICTURES + "/JioHome";
            values.put(MediaStore.Images.Media.RELATIVE_PATH, relativeLocation);
        // IS_PENDING keeps the new row hidden from other apps until the write finishes and the
        // flag is cleared below.
        values.put(MediaStore.Images.Media.IS_PENDING, true);
        Uri uri = mContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        String savedFilePathPreviously = new JssSharedPreferenceUtils(mContext).getValueString("SAVE_FILE_NAME","");
        // The comparison with lastBitmap happens only when a stored path from an earlier save
        // still points to an existing file.
        if(!(savedFilePathPreviously == null ?  null : savedFilePathPreviously.length() == 0) && new File(savedFilePathPreviously).exists()){
            /* check for an already saved identical bitmap */
            if(lastBitmap != null && lastBitmap.sameAs(bitmap)){
                if (uri != null) {
                    mContext.getContentResolver().delete(uri, null, null);
                }
                showSnackBar(mContext.getString(R.string.msg_save_clip_image), viewGroup);
                return;
            }
            lastBitmap = bitmap;
            // A failed insert leaves uri null, and saveImageToStream then writes nothing.
            saveImageToStream(bitmap, uri == null ?  null : mContext.getContentResolver().openOutputStream(uri));
        }
        else {
            lastBitmap = bitmap;
            saveImageToStream(bitmap, uri == null ?  null : mContext.getContentResolver().openOutputStream(uri));
        }
        values.put(MediaStore.Images.Media.IS_PENDING, flag);
        if(uri != null)
            mContext.getContentResolver().update(uri, values, null, null);
        // The stored path decides whether the next save checks for a duplicate.
        String filePath = uri == null ?  null : getPathString(uri,mContext);
        if(filePath != null)
            new JssSharedPreferenceUtils(mContext).save("SAVE_FILE_NAME",filePath);

        showSnackBar(mContext.getString(R.string.msg_save_clip_image),viewGroup);
    }

    /**
     * Quality is ignored for lossless PNG. The stream is closed here, and failures are only
     * logged.
     */
    private final void saveImageToStream(Bitmap bitmap, OutputStream outputStream) {
        if (outputStream != null) {
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                outputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final Bitmap getLastBitmap() {
        return lastBitmap;
    }

    /**
     * Returns the DATA column for the uri, or "" when the query returns null. The cursor is
     * expected to contain at least one row.
     */
    public final String getPathString( Uri uri, Context mContext) {
        Intrinsics.checkNotNullParameter(uri, "<this>");
        Intrinsics.checkNotNullParameter(mContext, "context");
        Cursor cursor = mContext.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
        String result = "";
        if (cursor == null) {
            result = "";
        } else {
            int idx = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA);
            cursor.moveToFirst();
            result = cursor.getString(idx);
            Intrinsics.checkNotNullExpressionValue(result, "getString(columnIndex)");
            cursor.close();
        }
        return result;
    }

    /**
     * Returns true when any file decodes to pixels equal to the bitmap, and false for a null or
     * empty array.
     */
    public final boolean isSameBitmapExit( File[] filePath, Bitmap bitmap) {
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        if(filePath != null && filePath.length > 0){
            Iterator<File> iterator = Arrays.asList(filePath).iterator();
            while (iterator.hasNext()) {
                Bitmap fileBitmap = BitmapFactory.decodeFile(iterator.next().getAbsolutePath());
                if(bitmap.sameAs(fileBitmap)){
                    return true;
                }

            }
        }
        return false;
    }

    public final void saveImage( Bitmap bitmap,  Context mContext, ViewGroup viewGroup) throws FileNotFoundException {
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        Intrinsics.checkNotNullParameter(mContext, "mContext");
        Intrinsics.checkNotNullParameter(viewGroup, "viewGroup");
        // API 29 is Android Q, where RELATIVE_PATH and IS_PENDING become available.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            saveImageOnAndAboveAndroidQ(bitmap,mContext,viewGroup);
        }
        else{
            saveImageBelowAndroidQ(bitmap,mContext,viewGroup);
        }
    }

    public final void setLastBitmap( Bitmap bitmap) {
        lastBitmap = bitmap;
    }

    public final void showSnackBar( String message, ViewGroup view) {
        Intrinsics.checkNotNullParameter(message, "message");
        Intrinsics.checkNotNullParameter(view, "view");
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
    }
}
