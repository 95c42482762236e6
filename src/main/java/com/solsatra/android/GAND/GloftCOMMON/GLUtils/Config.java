package com.solsatra.android.GAND.GloftCOMMON.GLUtils;

/**
 * Marker for the classes that carry the game's configuration; it declares nothing.
 */
public interface Config
{
}
