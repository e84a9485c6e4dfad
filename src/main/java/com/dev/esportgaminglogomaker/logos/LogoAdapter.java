package com.dev.esportgaminglogomaker.logos;

import android.content.Context;

import com.dev.esportgaminglogomaker.R;
import com.dev.esportgaminglogomaker.bgadapter.LogoBGAdapter;

/**
 * Grid of the logo drawables, shown like the backgrounds' grid. A tap reports the tapped logo's
 * drawable resource id.
 */
public class LogoAdapter extends LogoBGAdapter {

    public LogoAdapter(Context context, LogoClickListener logoClickListener) {
        super(context, new int[]{R.drawable.logo_1, R.drawable.logo_2, R.drawable.logo_3, R.drawable.logo_4,
                R.drawable.logo_5, R.drawable.logo_6, R.drawable.logo_7, R.drawable.logo_8},
                logoClickListener::clickOnLogoImage);
    }
}
