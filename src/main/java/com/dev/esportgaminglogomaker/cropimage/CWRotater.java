/*
 * Rotates a bitmap by 90 degrees: rotate sets mDegree to 90, then hands the bitmap to the
 * inherited rotate.
 */
package com.dev.esportgaminglogomaker.cropimage;

import android.graphics.Bitmap;

public class CWRotater extends BaseRotater {
    @Override
    void setmDegree() {

        this.mDegree = 90;
    }

    @Override
    public Bitmap rotate(Bitmap b) {

        setmDegree();

        return super.rotate(b);
    }
}
