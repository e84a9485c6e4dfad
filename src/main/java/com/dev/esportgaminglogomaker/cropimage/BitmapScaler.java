package com.dev.esportgaminglogomaker.cropimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.InputStream;

/**
 * Bitmap loading shared by the screens: the image loader options of the saved-logos grid, and
 * decoding an image Uri through the content resolver.
 */
public class BitmapScaler {

    /**
     * Options for universal-image-loader: images are scaled exactly to the requested size and
     * turned upright from their EXIF data; cacheInMemory keeps decoded images in the memory cache.
     */
    public static DisplayImageOptions getDisplayImageOptions(boolean cacheInMemory) {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(cacheInMemory)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .build();
    }

    /**
     * Decodes the image at a content:// or file:// Uri. Returns null when the Uri is null or the
     * image cannot be read or decoded.
     */
    public static Bitmap decodeUri(Context context, Uri uri) {
        if (uri == null) return null;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return in == null ? null : BitmapFactory.decodeStream(in);
        } catch (Exception | OutOfMemoryError e) {
            Log.d("BitmapScaler", e.toString());
            return null;
        }
    }
}
