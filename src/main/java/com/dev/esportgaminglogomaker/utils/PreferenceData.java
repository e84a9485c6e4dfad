package com.dev.esportgaminglogomaker.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings kept in SharedPreferences, so they survive a restart: the editor's grid on/off state.
 */
public class PreferenceData {
    private static final String PREFS_NAME = "logo_maker_prefs";
    private static final String KEY_GRID_ON = "grid_on";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Whether the grid is shown; off by default.
     */
    public static boolean isGridON(Context context) {
        return prefs(context).getBoolean(KEY_GRID_ON, false);
    }

    public static void setGridONOFF(Context context, boolean gridOn) {
        prefs(context).edit().putBoolean(KEY_GRID_ON, gridOn).apply();
    }
}
