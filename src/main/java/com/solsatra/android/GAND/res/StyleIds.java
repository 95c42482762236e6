/*
 * Holds two int constants, 2131165184 and 2131165185, named by their hexadecimal values.
 */
package com.solsatra.android.GAND.res;

public final class StyleIds
{
	public static final int ID_7F070000 = 2131165184;
	public static final int ID_7F070001 = 2131165185;
}
