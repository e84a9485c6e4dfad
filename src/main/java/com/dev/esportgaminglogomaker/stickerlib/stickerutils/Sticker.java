package com.dev.esportgaminglogomaker.stickerlib.stickerutils;

import android.view.ViewGroup;

/**
 * What the editor needs from any sticker on the canvas, whatever it shows. Every View already has
 * the layout params pair.
 */
public interface Sticker {
    boolean isLocked();

    /**
     * A locked sticker ignores touches until unlock is called.
     */
    void lock();

    void unlock();

    /**
     * Shows or hides the border and the delete and resize handles.
     */
    void setControlsVisibility(boolean visible);

    ViewGroup.LayoutParams getLayoutParams();

    void setLayoutParams(ViewGroup.LayoutParams params);
}
