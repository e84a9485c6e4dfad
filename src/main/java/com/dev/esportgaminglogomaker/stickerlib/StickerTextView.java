package com.dev.esportgaminglogomaker.stickerlib;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dev.esportgaminglogomaker.stickerlib.stickerutils.BGGradientClass;

/**
 * A sticker whose content is a TextView. Every style value is kept here so the editor's bars can
 * read it back. The outline is drawn under the fill, and a gradient, when chosen, paints the fill.
 */
public class StickerTextView extends StickerView {
    /**
     * Pixels moved by each tap on a move arrow.
     */
    private static final int MOVE_STEP = 5;

    // Set by getMainView, which runs inside the super constructor: no initialiser here, or it
    // would clear the view again.
    private OutlineTextView textView;
    private TextGradient gradient;
    private Typeface typeface;
    /**
     * Typeface.BOLD and Typeface.ITALIC bits, each toggled on its own.
     */
    private int typefaceStyle = Typeface.NORMAL;
    private boolean underLine = false;
    private boolean capitalization = false;
    private int textColorVal = Color.BLACK;
    /**
     * Opacity as a percentage, where 100 means fully opaque.
     */
    private int alphaVal = 100;
    /**
     * 0..135; the size in sp is 10 + textSizeVal / 2.
     */
    private int textSizeVal = 50;
    private int zRotate = 0;
    /**
     * Letter spacing in hundredths of an em.
     */
    private int textLetterSpacing = 0;
    /**
     * Extra line spacing in pixels.
     */
    private int textLineSpacing = 0;
    private int shadowRadiusVal = 0;
    private int shadowDyVal = 0;
    private int shadowColor = Color.DKGRAY;
    /**
     * Outline width in pixels; 0 draws none.
     */
    private int strokeWidth = 0;
    /**
     * Outline opacity as a percentage.
     */
    private int strokeAlpha = 100;
    private int strokeColor = Color.BLACK;

    public StickerTextView(Context context) {
        super(context);
        // The text is only as tall as its lines and centred in the sticker, so the outline pass
        // in OutlineTextView lines up with the fill.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.textView.getLayoutParams();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER_VERTICAL;
        this.textView.setGravity(Gravity.CENTER);
        this.textView.setTextColor(this.textColorVal);
        applyTextSize();
        this.gradient = new TextGradient();
    }

    @Override
    public View getMainView() {
        if (this.textView == null) {
            this.textView = new OutlineTextView(getContext());
        }
        return this.textView;
    }

    public void setText(String text) {
        this.textView.setText(text);
    }

    public String getText() {
        return this.textView.getText().toString();
    }

    public void onTextEdited(String text) {
        setText(text);
    }

    /**
     * The new font keeps the bold and italic state.
     */
    public void onTextFontChanged(Typeface typeface) {
        this.typeface = typeface;
        this.textView.setTypeface(typeface, this.typefaceStyle);
    }

    /**
     * A flat colour replaces any gradient (the gradient type goes back to 0; its other values are
     * kept).
     */
    public void setTextColor(int color) {
        this.textColorVal = color;
        this.textView.setTextColor(color);
        if (this.gradient.getGradientType() != 0) {
            this.gradient.setGradientType(0);
        }
    }

    public int getTextColorVal() {
        return this.textColorVal;
    }

    public void setAlphaVal(int val) {
        this.alphaVal = val;
        this.textView.setAlpha(val / 100.0f);
    }

    public int getAlphaVal() {
        return this.alphaVal;
    }

    public void setTextSizeVal(int val) {
        this.textSizeVal = val;
        applyTextSize();
    }

    public int getTextSizeVal() {
        return this.textSizeVal;
    }

    private void applyTextSize() {
        this.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10 + this.textSizeVal / 2f);
    }

    /**
     * Turns the whole sticker, border and handles included, so the text is never clipped.
     */
    public void setZRotate(int degrees) {
        this.zRotate = degrees;
        setRotation(degrees);
    }

    public int getZRotate() {
        return this.zRotate;
    }

    public void setTextLetterSpacing(int val) {
        this.textLetterSpacing = val;
        this.textView.setLetterSpacing(val / 100f);
    }

    public int getTextLetterSpacing() {
        return this.textLetterSpacing;
    }

    public void setTextLineSpacing(int val) {
        this.textLineSpacing = val;
        this.textView.setLineSpacing(val, 1f);
    }

    public int getTextLineSpacing() {
        return this.textLineSpacing;
    }

    public void setShadowRadius(int radius) {
        this.shadowRadiusVal = radius;
        applyShadow();
    }

    public int getShadowRadiusVal() {
        return this.shadowRadiusVal;
    }

    public void setShadowDy(int dy) {
        this.shadowDyVal = dy;
        applyShadow();
    }

    public int getShadowDyVal() {
        return this.shadowDyVal;
    }

    public void setShadowColor(int color) {
        this.shadowColor = color;
        applyShadow();
    }

    public int getShadowColor() {
        return this.shadowColor;
    }

    /**
     * A radius of 0 draws no shadow.
     */
    private void applyShadow() {
        this.textView.setShadowLayer(this.shadowRadiusVal, 0, this.shadowDyVal, this.shadowColor);
    }

    /**
     * The text gets padding as wide as the outline, so the outline is not clipped.
     */
    public void setStrokeWidth(int width) {
        this.strokeWidth = width;
        this.textView.setPadding(width, width, width, width);
        this.textView.invalidate();
    }

    public int getStrokeWidth() {
        return this.strokeWidth;
    }

    public void setStrokeAlpha(int percent) {
        this.strokeAlpha = percent;
        this.textView.invalidate();
    }

    public int getStrokeAlpha() {
        return this.strokeAlpha;
    }

    public void setStrokeColor(int color) {
        this.strokeColor = color;
        this.textView.invalidate();
    }

    public int getStrokeColor() {
        return this.strokeColor;
    }

    /**
     * Typeface.BOLD or Typeface.ITALIC; each call toggles that style.
     */
    public void setTextBold(int style) {
        this.typefaceStyle ^= style;
        this.textView.setTypeface(this.typeface, this.typefaceStyle);
    }

    public void setTextUnderLine() {
        this.underLine = !this.underLine;
        int flags = this.textView.getPaintFlags();
        this.textView.setPaintFlags(this.underLine ? flags | Paint.UNDERLINE_TEXT_FLAG
                : flags & ~Paint.UNDERLINE_TEXT_FLAG);
    }

    public void setTextCapitalization() {
        this.capitalization = !this.capitalization;
        this.textView.setAllCaps(this.capitalization);
    }

    /**
     * Horizontal alignment of the lines, e.g. Gravity.START | Gravity.LEFT or Gravity.CENTER.
     */
    public void textAlignment(int gravity) {
        this.textView.setGravity(gravity | Gravity.CENTER_VERTICAL);
    }

    public void onTextStickerMoveLeft() {
        setX(getX() - MOVE_STEP);
    }

    public void onTextStickerMoveRight() {
        setX(getX() + MOVE_STEP);
    }

    public void onTextStickerMoveUp() {
        setY(getY() - MOVE_STEP);
    }

    public void onTextStickerMoveDown() {
        setY(getY() + MOVE_STEP);
    }

    /**
     * Puts the text on the clipboard; false when there is no clipboard service.
     */
    public boolean copyTxt() {
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null) {
            return false;
        }
        clipboard.setPrimaryClip(ClipData.newPlainText("text", getText()));
        return true;
    }

    // Gradient of the text, kept and drawn by BGGradientClass (see TextGradient).

    public int getGradientFirstColor() {
        return this.gradient.getGradientFirstColor();
    }

    public void setGradientFirstColor(int color) {
        this.gradient.setGradientFirstColor(color);
    }

    public int getGradientSecondColor() {
        return this.gradient.getGradientSecondColor();
    }

    public void setGradientSecondColor(int color) {
        this.gradient.setGradientSecondColor(color);
    }

    public int getGradientType() {
        return this.gradient.getGradientType();
    }

    public void setGradientType(int type) {
        this.gradient.setGradientType(type);
    }

    public int getLinearGradientAngel() {
        return this.gradient.getLinearGradientAngel();
    }

    public void setLinearGradientAngel(int step) {
        this.gradient.setLinearGradientAngel(step);
    }

    public int getLinearGradientHeight() {
        return this.gradient.getLinearGradientHeight();
    }

    public void setLinearGradientHeight(int length) {
        this.gradient.setLinearGradientHeight(length);
    }

    public void setLinearGradientHeightInitial(int length) {
        this.gradient.setLinearGradientHeightInitial(length);
    }

    public int getRadialGradientAngel() {
        return this.gradient.getRadialGradientAngel();
    }

    public void setRadialGradientAngel(int step) {
        this.gradient.setRadialGradientAngel(step);
    }

    public int getRadialGradientHeight() {
        return this.gradient.getRadialGradientHeight();
    }

    public void setRadialGradientHeight(int value) {
        this.gradient.setRadialGradientHeight(value);
    }

    public void setRadialHeightInitial(int value) {
        this.gradient.setRadialHeightInitial(value);
    }

    public int getSweepGradientHeight() {
        return this.gradient.getSweepGradientHeight();
    }

    public void setSweepGradientHeight(int period) {
        this.gradient.setSweepGradientHeight(period);
    }

    public void setSweepHeightInitial(int period) {
        this.gradient.setSweepHeightInitial(period);
    }

    public void setGradient() {
        this.gradient.setGradient();
    }

    public int getTxtWidth() {
        return this.gradient.getTxtWidth();
    }

    public int getTxtHeight() {
        return this.gradient.getTxtHeight();
    }

    public int getTxtTriangleLine() {
        return this.gradient.getTxtTriangleLine();
    }

    /**
     * The gradient over the text view's current size, painted by the text paint's shader.
     */
    private class TextGradient extends BGGradientClass {
        TextGradient() {
            super(textView, 0, 0);
        }

        @Override
        public int getTxtWidth() {
            return textView.getWidth();
        }

        @Override
        public int getTxtHeight() {
            return textView.getHeight();
        }

        @Override
        protected void draw(Shader shader) {
            textView.getPaint().setShader(shader);
            textView.invalidate();
        }
    }

    /**
     * A TextView that first draws its lines as an outline (no shader, stroke colour and opacity),
     * then the normal fill on top.
     */
    private class OutlineTextView extends TextView {
        OutlineTextView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            Layout layout = getLayout();
            if (strokeWidth > 0 && layout != null) {
                TextPaint paint = getPaint();
                Shader shader = paint.getShader();
                paint.setShader(null);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeJoin(Paint.Join.ROUND);
                paint.setStrokeWidth(strokeWidth);
                paint.setColor((strokeColor & 0x00FFFFFF) | (strokeAlpha * 255 / 100 << 24));
                canvas.save();
                canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop());
                layout.draw(canvas);
                canvas.restore();
                paint.setStyle(Paint.Style.FILL);
                paint.setStrokeWidth(0);
                paint.setShader(shader);
            }
            // TextView sets the paint's colour back to the text colour here.
            super.onDraw(canvas);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            // The gradient is laid over the text's size, so it follows a new size.
            if (gradient != null) {
                gradient.setGradient();
            }
        }
    }
}
