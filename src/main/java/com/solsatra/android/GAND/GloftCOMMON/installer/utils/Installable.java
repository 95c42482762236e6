package com.solsatra.android.GAND.GloftCOMMON.installer.utils;

/**
 * Marks the classes that take part in installing the game data. It declares nothing.
 */
public interface Installable
{
}
