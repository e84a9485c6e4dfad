/*
 * Shows a bitmap in a lazily created ImageView and keeps its 3D rotation, opacity and tint as
 * fields. getMainView creates that ImageView on first call, and until it has run each setter
 * returns without changing state. Rotation setters start a 1 ms animation with fillAfter from the
 * stored angles to the new one, so the view jumps to the new angle and stays there. onSizeChanged
 * replays the stored angles after a resize. Each setter skips all work when the value is
 * unchanged, and the getters report the stored values.
 */
package com.dev.esportgaminglogomaker.stickerlib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.widget.ImageView;

public class StickerImageView extends StickerView {
    /**
     * Holds the last rotation started; each setter replaces it with a new one.
     */
    private RotationAnimationClass rotate3dAnimation;
    /**
     * Each new animation starts from these stored angles, so every setter updates its angle after
     * starting the animation.
     */
    private int xRotate = 0;
    private int yRotate = 0;
    private int zRotate = 0;
    private int opacityVal = 100;
    // White (0xFFFFFFFF): MULTIPLY by white changes no pixel, so it stands for no tint.
    private int stickerColor = Color.WHITE;
    private ImageView imageView;

    public StickerImageView(Context context) {
        super(context);
    }

    public void setXRotate(int val) {
        if (this.xRotate == val) {
            return;
        }
        if (this.imageView == null) {
            return;
        }
        // Only the X pair changes, from the old xRotate to val; Y and Z are passed as equal pairs
        // so they hold still.
        this.rotate3dAnimation = new RotationAnimationClass(this.xRotate, val, this.yRotate, this.yRotate, this.zRotate, this.zRotate);
        this.rotate3dAnimation.setFillAfter(true);
        // A 1 ms duration with fillAfter makes the change look instant and keeps the end transform
        // after the animation finishes.
        this.rotate3dAnimation.setDuration(1L);
        this.imageView.startAnimation(this.rotate3dAnimation);
        this.xRotate = val;
    }

    public int getXRotate() {
        return this.xRotate;
    }

    public void setYRotate(int val) {
        if (this.yRotate == val) {
            return;
        }
        if (this.imageView == null) {
            return;
        }
        this.rotate3dAnimation = new RotationAnimationClass(this.xRotate, this.xRotate, this.yRotate, val, this.zRotate, this.zRotate);
        this.rotate3dAnimation.setFillAfter(true);
        this.rotate3dAnimation.setDuration(1L);
        this.imageView.startAnimation(this.rotate3dAnimation);
        this.yRotate = val;
    }

    public int getYRotate() {
        return this.yRotate;
    }

    public void setZRotate(int val) {
        if (this.zRotate == val) {
            return;
        }
        if (this.imageView == null) {
            return;
        }
        this.rotate3dAnimation = new RotationAnimationClass(this.xRotate, this.xRotate, this.yRotate, this.yRotate, this.zRotate, val);
        this.rotate3dAnimation.setFillAfter(true);
        this.rotate3dAnimation.setDuration(1L);
        this.imageView.startAnimation(this.rotate3dAnimation);
        this.zRotate = val;
    }

    public int getZRotate() {
        return this.zRotate;
    }

    public void setAlphaVal(int val) {
        if (this.opacityVal == val) {
            return;
        }
        if (this.imageView == null) {
            return;
        }
        // Opacity is kept as a percentage: 50 becomes alpha 0.5f and 100 is fully opaque.
        this.imageView.setAlpha(val / 100.0f);
        this.opacityVal = val;
    }

    public int getAlphaVal() {
        return this.opacityVal;
    }

    public void stickerColorChange(int val) {
        if (this.stickerColor == val) {
            return;
        }
        if (this.imageView == null) {
            return;
        }
        try {
            // The colour is stored before the filter is built, so it stays recorded even if
            // applying the filter throws.
            this.stickerColor = val;
            // MULTIPLY scales each pixel by the colour: with red, white pixels turn red and black
            // pixels stay black.
            PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(val, PorterDuff.Mode.MULTIPLY);
            this.imageView.setColorFilter(colorFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getStickerColor() {
        return this.stickerColor;
    }

    public void clearStickerColor() {
        if (this.imageView == null) {
            return;
        }
        // stickerColor goes back to white (no tint), so a colour chosen again is applied again.
        this.imageView.setColorFilter(null);
        this.stickerColor = Color.WHITE;
    }

    @Override
    public View getMainView() {
        if (this.imageView == null) {
            // Created on first call and reused, so later calls return the same view the setters
            // act on.
            this.imageView = new ImageView(getContext());
        }
        return this.imageView;
    }

    public void setImageBitmap(Bitmap bmp) {
        // Needs getMainView to have run first, as imageView is created there.
        this.imageView.setImageBitmap(bmp);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Re-apply the current rotation after a resize
        int x = this.xRotate;
        int y = this.yRotate;
        int z = this.zRotate;
        // Every axis is passed equal from and to values, so this re-applies the stored angles
        // without animating a change.
        RotationAnimationClass rotation = new RotationAnimationClass(x, x, y, y, z, z);
        rotation.setFillAfter(true);
        rotation.setDuration(1L);
        this.imageView.startAnimation(rotation);
    }
}
