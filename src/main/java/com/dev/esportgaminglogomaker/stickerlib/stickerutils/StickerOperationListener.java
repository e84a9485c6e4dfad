package com.dev.esportgaminglogomaker.stickerlib.stickerutils;

/**
 * Callbacks a sticker sends to the screen that holds it.
 */
public interface StickerOperationListener {
    /**
     * The sticker was tapped or dragged.
     */
    void onStickerSelected(Sticker sticker);

    /**
     * The sticker has been removed from its parent.
     */
    void onStickerClosed(Sticker sticker);

    /**
     * The resize handle gave the sticker this new width, in pixels.
     */
    void onStickerZoom(int width);
}
