/*
 * Holds the image view for one saved logo and forces the cell's container to the width and height
 * it is given, so every cell in the grid takes the size the activity computed.
 */
package com.dev.esportgaminglogomaker.mysavelogo;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dev.esportgaminglogomaker.R;

public class MySaveLogoViewHolder extends RecyclerView.ViewHolder {

    ImageView mySaveLogoImage;
    LinearLayout mySaveLogoAdapterView;

    @SuppressLint("CutPasteId")
    public MySaveLogoViewHolder(View itemView, int screenW, int screenH) {
        super(itemView);

        mySaveLogoImage = itemView.findViewById(R.id.mySaveLogoImage);

        mySaveLogoAdapterView = itemView.findViewById(R.id.mySaveLogoAdapterView);
        ViewGroup.LayoutParams params = mySaveLogoAdapterView.getLayoutParams();
        // The values are pixels: on a 1080-pixel-wide screen the activity passes 330 by 360.
        params.width = screenW;
        params.height = screenH;
        mySaveLogoAdapterView.setLayoutParams(params);
    }
}
