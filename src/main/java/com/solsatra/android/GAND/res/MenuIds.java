/*
 * Holds 28 int constants covering each offset from 0x00 to 0x1B above 2131361792 (0x7F0A0000)
 * exactly once, declared out of numeric order. Each name is its value written in hexadecimal,
 * which gives a quick check when editing: the name and the number must agree.
 */
package com.solsatra.android.GAND.res;

public final class MenuIds
{
	/**
	 * 0x1A is 26, so 2131361792 + 26 = 2131361818.
	 */
	public static final int ID_7F0A001A = 2131361818;
	public static final int ID_7F0A001B = 2131361819;
	public static final int ID_7F0A000A = 2131361802;
	public static final int ID_7F0A0001 = 2131361793;
	public static final int ID_7F0A000D = 2131361805;
	public static final int ID_7F0A000C = 2131361804;
	public static final int ID_7F0A0009 = 2131361801;
	public static final int ID_7F0A000B = 2131361803;
	public static final int ID_7F0A000E = 2131361806;
	public static final int ID_7F0A0011 = 2131361809;
	public static final int ID_7F0A000F = 2131361807;
	public static final int ID_7F0A0010 = 2131361808;
	public static final int ID_7F0A0002 = 2131361794;
	public static final int ID_7F0A0013 = 2131361811;
	public static final int ID_7F0A0014 = 2131361812;
	public static final int ID_7F0A0012 = 2131361810;
	public static final int ID_7F0A0003 = 2131361795;
	public static final int ID_7F0A0005 = 2131361797;
	public static final int ID_7F0A0008 = 2131361800;
	public static final int ID_7F0A0004 = 2131361796;
	public static final int ID_7F0A0006 = 2131361798;
	/**
	 * Offset zero: the shared base value 0x7F0A0000 = 2131361792.
	 */
	public static final int ID_7F0A0000 = 2131361792;
	public static final int ID_7F0A0007 = 2131361799;
	public static final int ID_7F0A0015 = 2131361813;
	public static final int ID_7F0A0016 = 2131361814;
	public static final int ID_7F0A0017 = 2131361815;
	public static final int ID_7F0A0018 = 2131361816;
	/**
	 * 0x19 is 25, giving 2131361817; the highest offset, 0x1B, is declared near the top of the
	 * class.
	 */
	public static final int ID_7F0A0019 = 2131361817;
}
