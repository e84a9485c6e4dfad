package com.dev.esportgaminglogomaker.logos;

/**
 * Callback for a tap on a logo; receives the tapped item's adapter position.
 */
public interface LogoClickListener {
    public void clickOnLogoImage(Integer position);
}
