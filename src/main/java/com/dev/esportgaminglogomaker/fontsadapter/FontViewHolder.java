/*
 * Holds one font-panel row and caches its thumbnail ImageView, found by id once when the holder is
 * created, so binding does not search the layout again.
 */
package com.dev.esportgaminglogomaker.fontsadapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dev.esportgaminglogomaker.R;

public class FontViewHolder extends RecyclerView.ViewHolder {

    ImageView fontsTxtImageView;


    public FontViewHolder(View itemView) {
        super(itemView);
        fontsTxtImageView = itemView.findViewById(R.id.fontsTxtImageView);
    }
}
