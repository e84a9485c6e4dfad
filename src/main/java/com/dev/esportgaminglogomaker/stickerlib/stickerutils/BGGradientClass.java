package com.dev.esportgaminglogomaker.stickerlib.stickerutils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

/**
 * Two-colour gradient settings and the shader they make. This class paints the gradient into a
 * width x height bitmap and makes it the target's background, so a shape mask can cut that
 * bitmap later. StickerTextView extends it to paint its text instead (getTxtWidth, getTxtHeight
 * and draw are overridden there). Types: 0 none yet, 1 linear, 2 radial, 3 reflected (the
 * "sweep" bar). A stored value of 0 means "not set yet"; it draws with the starting value the
 * editor would pick.
 */
public class BGGradientClass {
    private static final int TYPE_LINEAR = 1;
    private static final int TYPE_RADIAL = 2;
    private static final int TYPE_REFLECTED = 3;

    private final View target;
    private final int width;
    private final int height;
    private int gradientFirstColor = 0xFFFFF200;
    private int gradientSecondColor = 0xFFD51820;
    private int gradientType = 0;
    /**
     * Linear direction as a step 0..6 of 45 degrees, clockwise from left-to-right.
     */
    private int linearGradientAngel = 0;
    /**
     * Length of the linear gradient along its direction, in pixels.
     */
    private int linearGradientHeight = 0;
    /**
     * 0 puts the radial centre in the middle; 1..6 move it to one of six points around it.
     */
    private int radialGradientAngel = 0;
    /**
     * Radial bar value, up to height / 12; the radius is 12 times it.
     */
    private int radialGradientHeight = 0;
    /**
     * Period of the reflected gradient, in pixels, up to the height.
     */
    private int sweepGradientHeight = 0;

    public BGGradientClass(View target, int width, int height) {
        this.target = target;
        this.width = width;
        this.height = height;
    }

    public int getGradientFirstColor() {
        return this.gradientFirstColor;
    }

    public void setGradientFirstColor(int color) {
        this.gradientFirstColor = color;
        setGradient();
    }

    public int getGradientSecondColor() {
        return this.gradientSecondColor;
    }

    public void setGradientSecondColor(int color) {
        this.gradientSecondColor = color;
        setGradient();
    }

    public int getGradientType() {
        return this.gradientType;
    }

    public void setGradientType(int type) {
        this.gradientType = type;
        setGradient();
    }

    public int getLinearGradientAngel() {
        return this.linearGradientAngel;
    }

    public void setLinearGradientAngel(int step) {
        this.linearGradientAngel = step;
        setGradient();
    }

    public int getLinearGradientHeight() {
        return this.linearGradientHeight;
    }

    public void setLinearGradientHeight(int length) {
        this.linearGradientHeight = length;
        setGradient();
    }

    /**
     * The starting length the editor picks; stored and drawn like any other value.
     */
    public void setLinearGradientHeightInitial(int length) {
        setLinearGradientHeight(length);
    }

    public int getRadialGradientAngel() {
        return this.radialGradientAngel;
    }

    public void setRadialGradientAngel(int step) {
        this.radialGradientAngel = step;
        setGradient();
    }

    public int getRadialGradientHeight() {
        return this.radialGradientHeight;
    }

    public void setRadialGradientHeight(int value) {
        this.radialGradientHeight = value;
        setGradient();
    }

    public void setRadialHeightInitial(int value) {
        setRadialGradientHeight(value);
    }

    public int getSweepGradientHeight() {
        return this.sweepGradientHeight;
    }

    public void setSweepGradientHeight(int period) {
        this.sweepGradientHeight = period;
        setGradient();
    }

    public void setSweepHeightInitial(int period) {
        setSweepGradientHeight(period);
    }

    public int getTxtWidth() {
        return this.width;
    }

    public int getTxtHeight() {
        return this.height;
    }

    /**
     * The diagonal of the painted area.
     */
    public int getTxtTriangleLine() {
        return (int) Math.hypot(getTxtWidth(), getTxtHeight());
    }

    /**
     * Draws with the stored values; does nothing visible until a type is chosen.
     */
    public void setGradient() {
        draw(buildShader());
    }

    /**
     * Paints the shader into a new bitmap (a new one each time, so an earlier snapshot of the
     * background is not changed) and sets it as the target's background. Null means no gradient.
     */
    protected void draw(Shader shader) {
        if (shader == null) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, this.width), Math.max(1, this.height),
                Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(shader);
        new Canvas(bitmap).drawPaint(paint);
        this.target.setBackground(new BitmapDrawable(this.target.getResources(), bitmap));
    }

    /**
     * The shader for the stored values over getTxtWidth() x getTxtHeight(), or null for type 0.
     */
    private Shader buildShader() {
        float w = Math.max(1, getTxtWidth());
        float h = Math.max(1, getTxtHeight());
        int first = this.gradientFirstColor;
        int second = this.gradientSecondColor;
        if (this.gradientType == TYPE_LINEAR) {
            // Steps 0/4 span the width, 2/6 the height, the odd ones the diagonal. The gradient
            // starts where the line through the centre enters that span and runs for its length.
            int step = this.linearGradientAngel;
            float span = (step == 0 || step == 4) ? w : (step == 2 || step == 6) ? h : getTxtTriangleLine();
            float length = this.linearGradientHeight > 0 ? this.linearGradientHeight : span / 2;
            double angle = Math.toRadians(step * 45);
            float dx = (float) Math.cos(angle);
            float dy = (float) Math.sin(angle);
            float startX = w / 2 - dx * span / 2;
            float startY = h / 2 - dy * span / 2;
            return new LinearGradient(startX, startY, startX + dx * length, startY + dy * length,
                    first, second, Shader.TileMode.CLAMP);
        } else if (this.gradientType == TYPE_RADIAL) {
            float centerX = w / 2;
            float centerY = h / 2;
            if (this.radialGradientAngel > 0) {
                double angle = Math.toRadians((this.radialGradientAngel - 1) * 60);
                centerX += (float) Math.cos(angle) * w / 4;
                centerY += (float) Math.sin(angle) * h / 4;
            }
            float radius = this.radialGradientHeight > 0 ? this.radialGradientHeight * 12f : h / 2;
            return new RadialGradient(centerX, centerY, radius, first, second, Shader.TileMode.CLAMP);
        } else if (this.gradientType == TYPE_REFLECTED) {
            // Mirrored bands across the middle: first colour at the centre line, second one
            // period above and below it, and back again.
            float period = this.sweepGradientHeight > 0 ? this.sweepGradientHeight : h / 3;
            return new LinearGradient(0, h / 2, 0, h / 2 + period, first, second, Shader.TileMode.MIRROR);
        }
        return null;
    }
}
