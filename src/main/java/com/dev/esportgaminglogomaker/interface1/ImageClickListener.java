/*
 * Callback invoked with a boxed Integer when an image is clicked.
 */
package com.dev.esportgaminglogomaker.interface1;

public interface ImageClickListener {
    void clickOnImage(Integer i);
}
