/*
 * Holds twelve int constants whose values run from 2130903040 to 2130903051, one for each offset
 * 0x00 to 0x0B. Each name ends in its own value written in hexadecimal, e.g. 0x7F030000 is
 * 2130903040.
 */
package com.solsatra.android.GAND.res;

public final class ArrayIds
{
	public static final int ID_7F030000 = 2130903040;
	public static final int ID_7F030001 = 2130903041;
	public static final int ID_7F030002 = 2130903042;
	public static final int ID_7F030003 = 2130903043;
	public static final int ID_7F030004 = 2130903044;
	public static final int ID_7F030005 = 2130903045;
	public static final int ID_7F030006 = 2130903046;
	public static final int ID_7F030007 = 2130903047;
	public static final int ID_7F030008 = 2130903048;
	public static final int ID_7F030009 = 2130903049;
	public static final int ID_7F03000A = 2130903050;
	public static final int ID_7F03000B = 2130903051;
}
