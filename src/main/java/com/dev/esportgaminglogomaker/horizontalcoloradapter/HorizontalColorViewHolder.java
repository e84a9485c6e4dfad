/*
 * Holds one row of the horizontal colour list and caches its ImageView, found by id once when the
 * holder is created, so binding can set the colour swatch directly.
 */
package com.dev.esportgaminglogomaker.horizontalcoloradapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dev.esportgaminglogomaker.R;

public class HorizontalColorViewHolder extends RecyclerView.ViewHolder {
    ImageView horizontalColorImageView;
    public HorizontalColorViewHolder(View itemView) {
        super(itemView);
        horizontalColorImageView = itemView.findViewById(R.id.horizontalColorImageView);
    }
}
