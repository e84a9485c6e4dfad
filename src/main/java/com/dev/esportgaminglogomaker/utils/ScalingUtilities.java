package com.dev.esportgaminglogomaker.utils;

/**
 * Names how a bitmap is scaled into a box (see ConstantClass.createScaledBitmap).
 */
public class ScalingUtilities {

    /**
     * FIT keeps the aspect ratio and fits the whole bitmap inside the box.
     */
    public enum ScalingLogic {
        FIT
    }
}
