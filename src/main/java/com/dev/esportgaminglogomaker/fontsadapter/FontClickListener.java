/*
 * Callback that receives the font file name chosen in the fonts panel.
 */
package com.dev.esportgaminglogomaker.fontsadapter;

public interface FontClickListener {
    void clickOnFont(String str);
}
