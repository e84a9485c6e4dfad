package com.dev.esportgaminglogomaker.logos;

/**
 * Callback for a tap on a logo; receives the tapped logo's drawable resource id.
 */
public interface LogoClickListener {
    public void clickOnLogoImage(Integer position);
}
