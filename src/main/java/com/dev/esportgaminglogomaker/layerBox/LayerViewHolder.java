/*
 * Holds one layer row and takes its widgets by child index from the inflated root, so the layout
 * must keep this order: child 1 thumbnail, 2 shown box, 3 locked box, 4 delete icon. LayersAdapter
 * gives child 1 the handle id, so the thumbnail also acts as the drag handle.
 */
package com.dev.esportgaminglogomaker.layerBox;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.woxthebox.draglistview.DragItemAdapter;

public class LayerViewHolder extends DragItemAdapter.ViewHolder {

    ImageView imgView, lyrDlt;
    CheckBox lyrShown, lyrLocked;


    public LayerViewHolder(View itemView, int handlerId) {
        super(itemView, handlerId, false);
        ViewGroup parent = (ViewGroup) itemView;
        imgView = (ImageView) parent.getChildAt(1);
        lyrDlt = (ImageView) parent.getChildAt(4);
        lyrShown = (CheckBox) parent.getChildAt(2);
        lyrLocked = (CheckBox) parent.getChildAt(3);
    }
}
