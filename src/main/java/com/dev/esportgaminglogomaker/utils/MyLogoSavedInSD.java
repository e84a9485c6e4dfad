package com.dev.esportgaminglogomaker.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Saves a logo bitmap into DCIM/LogoMaker_Finkyfour, the folder MySaveLogoWork lists, and toasts
 * the outcome. All the work happens in the constructor.
 */
public class MyLogoSavedInSD {

    // Folder under DCIM that holds the saved logos.
    private static final String FOLDER = "LogoMaker_Finkyfour";

    /**
     * extension ".png" saves a PNG; anything else (the editor passes ".jpeg") a JPEG at quality
     * 100. The file is named "Logo_" + the current time + extension, so each save is a new file.
     */
    public MyLogoSavedInSD(Context context, Bitmap bitmap, String extension) {
        boolean png = ".png".equals(extension);
        Bitmap.CompressFormat format = png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        String name = "Logo_" + System.currentTimeMillis() + extension;

        boolean saved;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            saved = saveInMediaStore(context, bitmap, format, name, png ? "image/png" : "image/jpeg");
        } else {
            saved = saveInFolder(bitmap, format, name);
        }

        Toast.makeText(context, saved ? "Logo saved in DCIM/" + FOLDER + "." : "Logo could not be saved.",
                Toast.LENGTH_LONG).show();
    }

    /**
     * API 29 and up: adds a media store row in DCIM/LogoMaker_Finkyfour and writes the image
     * through it. A row whose image could not be written is removed again.
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    private static boolean saveInMediaStore(Context context, Bitmap bitmap, Bitmap.CompressFormat format,
                                            String name, String mimeType) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/" + FOLDER);

        ContentResolver resolver = context.getContentResolver();
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) return false;

        boolean written = false;
        try (OutputStream out = resolver.openOutputStream(uri)) {
            written = out != null && bitmap.compress(format, 100, out);
        } catch (IOException e) {
            Log.d("MyLogoSavedInSD", e.toString());
        }
        if (!written) {
            resolver.delete(uri, null, null);
        }
        return written;
    }

    /**
     * Below API 29: writes the file straight into the public DCIM/LogoMaker_Finkyfour folder,
     * creating it first. A file that could not be written whole is removed again.
     */
    private static boolean saveInFolder(Bitmap bitmap, Bitmap.CompressFormat format, String name) {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), FOLDER);
        if (!folder.isDirectory() && !folder.mkdirs()) return false;

        File file = new File(folder, name);
        boolean written = false;
        try (OutputStream out = new FileOutputStream(file)) {
            written = bitmap.compress(format, 100, out);
        } catch (IOException e) {
            Log.d("MyLogoSavedInSD", e.toString());
        }
        if (!written) {
            file.delete();
        }
        return written;
    }
}
