package com.dev.esportgaminglogomaker.stickerlib;

import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Turns a view in 3-D about its centre, from the "from" angles to the "to" angles (degrees about
 * the X, Y and Z axes).
 */
public class RotationAnimationClass extends Animation {
    /**
     * How far in front of the view the eye is, in pixels (Camera's default of 8 inches at 72 dpi).
     */
    private static final float CAMERA_DISTANCE = 576f;
    private final float fromX;
    private final float toX;
    private final float fromY;
    private final float toY;
    private final float fromZ;
    private final float toZ;
    private float centerX;
    private float centerY;

    public RotationAnimationClass(float fromX, float toX, float fromY, float toY, float fromZ, float toZ) {
        this.fromX = fromX;
        this.toX = toX;
        this.fromY = fromY;
        this.toY = toY;
        this.fromZ = fromZ;
        this.toZ = toZ;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        this.centerX = width / 2f;
        this.centerY = height / 2f;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        double x = Math.toRadians(this.fromX + (this.toX - this.fromX) * interpolatedTime);
        double y = Math.toRadians(this.fromY + (this.toY - this.fromY) * interpolatedTime);
        double z = Math.toRadians(this.fromZ + (this.toZ - this.fromZ) * interpolatedTime);
        float sx = (float) Math.sin(x), cx = (float) Math.cos(x);
        float sy = (float) Math.sin(y), cy = (float) Math.cos(y);
        float sz = (float) Math.sin(z), cz = (float) Math.cos(z);
        // The plane turned about Z, then Y, then X, seen in perspective from CAMERA_DISTANCE in
        // front of it. Built by hand: android.graphics.Camera gives no turn on the Robolectric host.
        Matrix matrix = t.getMatrix();
        matrix.setValues(new float[]{
                cy * cz, -cy * sz, 0,
                cx * sz + sx * sy * cz, cx * cz - sx * sy * sz, 0,
                (sx * sz - cx * sy * cz) / CAMERA_DISTANCE, (sx * cz + cx * sy * sz) / CAMERA_DISTANCE, 1});
        // The rotation is about the origin, so move the centre there and back.
        matrix.preTranslate(-this.centerX, -this.centerY);
        matrix.postTranslate(this.centerX, this.centerY);
    }
}
