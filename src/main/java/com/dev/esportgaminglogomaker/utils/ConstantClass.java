package com.dev.esportgaminglogomaker.utils;

import android.graphics.Bitmap;

/**
 * App-wide flags and the bitmap fitting used for backgrounds.
 */
public class ConstantClass {
    /**
     * True when the gallery pick was started from the background panel, false from the logo panel.
     */
    public static boolean IS_BG_PHOTO;

    /**
     * Scales src to fit inside dstWidth x dstHeight keeping its aspect ratio (FIT); e.g. a
     * 200x100 bitmap in a 1080x1170 box becomes 1080x540.
     */
    public static Bitmap createScaledBitmap(Bitmap src, ScalingUtilities.ScalingLogic scalingLogic,
                                            int dstWidth, int dstHeight) {
        // FIT is the only logic: the smaller of the two ratios decides the scale
        float scale = Math.min((float) dstWidth / src.getWidth(), (float) dstHeight / src.getHeight());
        int width = Math.max(1, Math.round(src.getWidth() * scale));
        int height = Math.max(1, Math.round(src.getHeight() * scale));
        return Bitmap.createScaledBitmap(src, width, height, true);
    }
}
