/*
 * Holds four int constants, 2131099648 to 2131099651, each named by its hexadecimal value.
 */
package com.solsatra.android.GAND.res;

public final class ColorIds
{
	public static final int ID_7F060002 = 2131099650;
	public static final int ID_7F060001 = 2131099649;
	public static final int ID_7F060000 = 2131099648;
	public static final int ID_7F060003 = 2131099651;
}
