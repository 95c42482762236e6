/*
 * Holds ten int constants covering offsets 0x00 to 0x09 above 2131296256 (0x7F090000) once each,
 * declared out of order; each name is its value in hexadecimal.
 */
package com.solsatra.android.GAND.res;

public final class ViewIds
{
	public static final int ID_7F090001 = 2131296257;
	public static final int ID_7F090002 = 2131296258;
	public static final int ID_7F090003 = 2131296259;
	public static final int ID_7F090000 = 2131296256;
	public static final int ID_7F090009 = 2131296265;
	public static final int ID_7F090008 = 2131296264;
	public static final int ID_7F090005 = 2131296261;
	public static final int ID_7F090004 = 2131296260;
	public static final int ID_7F090006 = 2131296262;
	public static final int ID_7F090007 = 2131296263;
}
