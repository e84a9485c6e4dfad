/*
 * Row-position callbacks LayersAdapter fires to delete, lock, unlock, hide or show a layer.
 */
package com.dev.esportgaminglogomaker.layerBox;

public interface LayerListener {
    void deleteSticker(int position);

    void unlock(int pos);

    void lockSticker(int position);

    void inVisibleSticker(int position);

    void visibleSticker(int position);
}
