/*
 * Receives a drawable resource id from ShapeBgAdapter, or -1 to clear.
 */
package com.dev.esportgaminglogomaker.shapeadapter;

public interface ShapeClickListener {
    void clickOnShapeImage(Integer shapeId);
}
