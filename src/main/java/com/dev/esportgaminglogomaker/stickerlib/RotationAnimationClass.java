package com.dev.esportgaminglogomaker.stickerlib;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Turns a view in 3-D about its centre, from the "from" angles to the "to" angles (degrees about
 * the X, Y and Z axes).
 */
public class RotationAnimationClass extends Animation {
    private final float fromX;
    private final float toX;
    private final float fromY;
    private final float toY;
    private final float fromZ;
    private final float toZ;
    private final Camera camera = new Camera();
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
        Matrix matrix = t.getMatrix();
        this.camera.save();
        this.camera.rotateX(this.fromX + (this.toX - this.fromX) * interpolatedTime);
        this.camera.rotateY(this.fromY + (this.toY - this.fromY) * interpolatedTime);
        this.camera.rotateZ(this.fromZ + (this.toZ - this.fromZ) * interpolatedTime);
        this.camera.getMatrix(matrix);
        this.camera.restore();
        // The camera turns about the origin, so move the centre there and back.
        matrix.preTranslate(-this.centerX, -this.centerY);
        matrix.postTranslate(this.centerX, this.centerY);
    }
}
