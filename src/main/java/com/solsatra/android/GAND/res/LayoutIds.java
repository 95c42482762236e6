/*
 * Holds three int constants, 2131492864 to 2131492866, named by their hexadecimal values.
 */
package com.solsatra.android.GAND.res;

public final class LayoutIds
{
  public static final int ID_7F0C0001 = 2131492865;
  public static final int ID_7F0C0000 = 2131492864;
  public static final int ID_7F0C0002 = 2131492866;
}
