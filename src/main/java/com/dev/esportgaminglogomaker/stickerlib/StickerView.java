package com.dev.esportgaminglogomaker.stickerlib;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dev.esportgaminglogomaker.stickerlib.stickerutils.Sticker;
import com.dev.esportgaminglogomaker.stickerlib.stickerutils.StickerOperationListener;

/**
 * A movable, resizable item on the canvas: the subclass's main view inside a border, with a
 * delete handle at the top left and a resize handle at the bottom right. The border and handles
 * show only while the sticker is selected. A drag moves it with setX/setY, so the position
 * survives the canvas removing and re-adding its children.
 */
public abstract class StickerView extends FrameLayout implements Sticker {
    /**
     * Side of a handle in dp. The main view and the border are inset by half of it so the handles,
     * centred on the border's corners, stay inside the sticker.
     */
    private static final int HANDLE_SIZE_DP = 24;
    private static final int BORDER_COLOR = 0xFF29B6F6;
    private static final int DELETE_COLOR = 0xFFE53935;
    private static final int RESIZE_COLOR = 0xFF43A047;

    /**
     * The frame's foreground while the controls show, inset like the main view. A drawable, not
     * a child view, so it does not take part in measuring the sticker.
     */
    private final Drawable border;
    private final TextView deleteHandle;
    private final TextView resizeHandle;
    /**
     * The resize handle never makes the sticker smaller than two handles.
     */
    private final int minSize;
    private final int touchSlop;
    private StickerOperationListener listener;
    private boolean locked = false;

    // Where the current drag started: the finger on screen, and the sticker's position and size.
    private float downRawX;
    private float downRawY;
    private float downX;
    private float downY;
    private int downWidth;
    private int downHeight;
    private boolean moved;

    public StickerView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        int handleSize = Math.round(HANDLE_SIZE_DP * density);
        int inset = handleSize / 2;
        this.minSize = handleSize * 2;
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        FrameLayout.LayoutParams mainParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mainParams.setMargins(inset, inset, inset, inset);
        addView(getMainView(), mainParams);

        GradientDrawable frame = new GradientDrawable();
        frame.setColor(Color.TRANSPARENT);
        frame.setStroke(Math.max(1, Math.round(density)), BORDER_COLOR);
        this.border = new InsetDrawable(frame, inset);

        this.deleteHandle = addHandle("X", DELETE_COLOR, handleSize, Gravity.TOP | Gravity.START);
        this.deleteHandle.setOnClickListener(v -> deleteSticker());
        this.resizeHandle = addHandle("\u21F2", RESIZE_COLOR, handleSize, Gravity.BOTTOM | Gravity.END);
        this.resizeHandle.setOnTouchListener((v, event) -> onResizeTouch(event));

        setControlsVisibility(false);
    }

    /**
     * The content of the sticker, the same view on every call. The constructor adds it, so the
     * first call comes before the subclass's own field initialisers have run.
     */
    public abstract View getMainView();

    private TextView addHandle(String label, int color, int size, int gravity) {
        TextView handle = new TextView(getContext());
        handle.setText(label);
        handle.setTextColor(Color.WHITE);
        handle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        handle.setGravity(Gravity.CENTER);
        handle.setIncludeFontPadding(false);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(color);
        handle.setBackground(circle);
        addView(handle, new FrameLayout.LayoutParams(size, size, gravity));
        return handle;
    }

    public void setStickerOperationListener(StickerOperationListener listener) {
        this.listener = listener;
    }

    @Override
    public void setControlsVisibility(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        setForeground(visible ? this.border : null);
        this.deleteHandle.setVisibility(visibility);
        this.resizeHandle.setVisibility(visibility);
    }

    @Override
    public boolean isLocked() {
        return this.locked;
    }

    @Override
    public void lock() {
        this.locked = true;
    }

    @Override
    public void unlock() {
        this.locked = false;
    }

    public boolean isVisibleLayer() {
        return getVisibility() == View.VISIBLE;
    }

    public void stickerVisible() {
        setVisibility(View.VISIBLE);
    }

    public void stickerInVisible() {
        setVisibility(View.INVISIBLE);
    }

    /**
     * Removes the sticker from its parent and reports it closed.
     */
    public void deleteSticker() {
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(this);
        }
        if (this.listener != null) {
            this.listener.onStickerClosed(this);
        }
    }

    private void select() {
        if (this.listener != null) {
            this.listener.onStickerSelected(this);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // A locked sticker, handles included, lets every touch through to the canvas below.
        return !this.locked && super.dispatchTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        super.performClick();
        select();
        return true;
    }

    /**
     * Drags the sticker; a touch that does not move past the touch slop is a tap.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                this.downRawX = event.getRawX();
                this.downRawY = event.getRawY();
                this.downX = getX();
                this.downY = getY();
                this.moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - this.downRawX;
                float dy = event.getRawY() - this.downRawY;
                if (this.moved || Math.hypot(dx, dy) > this.touchSlop) {
                    this.moved = true;
                    setX(this.downX + dx);
                    setY(this.downY + dy);
                }
                break;
            case MotionEvent.ACTION_UP:
                // A dragged sticker is selected as well as a tapped one.
                if (this.moved) {
                    select();
                } else {
                    performClick();
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Resize handle drag: the horizontal move sets the new width and the height follows in
     * proportion, so a square logo stays square.
     */
    private boolean onResizeTouch(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            this.downRawX = event.getRawX();
            this.downWidth = getWidth();
            this.downHeight = getHeight();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            ViewGroup.LayoutParams params = getLayoutParams();
            if (params == null || this.downWidth <= 0) {
                return true;
            }
            int width = Math.max(this.minSize, Math.round(this.downWidth + event.getRawX() - this.downRawX));
            params.width = width;
            params.height = Math.max(this.minSize, this.downHeight * width / this.downWidth);
            setLayoutParams(params);
            if (this.listener != null) {
                this.listener.onStickerZoom(width);
            }
        }
        return true;
    }
}
