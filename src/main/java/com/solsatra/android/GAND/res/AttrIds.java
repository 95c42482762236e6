/*
 * Holds five consecutive int constants, 2130968576 to 2130968580, each named by its own value in
 * hexadecimal.
 */
package com.solsatra.android.GAND.res;

public final class AttrIds
{
	public static final int ID_7F040000 = 2130968576;
	public static final int ID_7F040001 = 2130968577;
	public static final int ID_7F040002 = 2130968578;
	public static final int ID_7F040003 = 2130968579;
	public static final int ID_7F040004 = 2130968580;
}
