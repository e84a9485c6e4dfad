package com.dev.esportgaminglogomaker.cropimage;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * Base of the image rotaters: a subclass sets mDegree, and rotate turns a bitmap by that angle.
 */
public abstract class BaseRotater {

    // Angle in degrees used by rotate; positive turns clockwise.
    int mDegree;

    /**
     * Sets mDegree to the angle of this rotater.
     */
    abstract void setmDegree();

    /**
     * Returns a new bitmap holding b turned by mDegree degrees; b itself is left unchanged.
     */
    public Bitmap rotate(Bitmap b) {
        Matrix matrix = new Matrix();
        matrix.postRotate(mDegree);
        return Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), matrix, true);
    }
}
