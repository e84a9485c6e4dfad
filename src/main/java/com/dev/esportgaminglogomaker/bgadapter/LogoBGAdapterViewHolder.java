package com.dev.esportgaminglogomaker.bgadapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dev.esportgaminglogomaker.R;

/**
 * Holds the thumbnail view of one tile in the logo, background and shape grids
 * (R.layout.logo_adapter).
 */
public class LogoBGAdapterViewHolder extends RecyclerView.ViewHolder {
    public ImageView logoImageView;

    public LogoBGAdapterViewHolder(View itemView) {
        super(itemView);
        logoImageView = itemView.findViewById(R.id.logoImageView);
    }
}
