/*
 * Holds 26 int constants running from 2130837504 (0x7F020000) to 2130837529 (0x7F020019), declared
 * in ascending order with each value one more than the one before. Every name spells its value in
 * hexadecimal, and the leading 0x7F byte keeps all values positive in a signed int.
 */
package com.solsatra.android.GAND.res;

public final class DrawableIds {
   public static final int ID_7F020000 = 2130837504;
   public static final int ID_7F020001 = 2130837505;
   public static final int ID_7F020002 = 2130837506;
   public static final int ID_7F020003 = 2130837507;
   public static final int ID_7F020004 = 2130837508;
   public static final int ID_7F020005 = 2130837509;
   public static final int ID_7F020006 = 2130837510;
   public static final int ID_7F020007 = 2130837511;
   public static final int ID_7F020008 = 2130837512;
   public static final int ID_7F020009 = 2130837513;
   public static final int ID_7F02000A = 2130837514;
   public static final int ID_7F02000B = 2130837515;
   public static final int ID_7F02000C = 2130837516;
   public static final int ID_7F02000D = 2130837517;
   public static final int ID_7F02000E = 2130837518;
   public static final int ID_7F02000F = 2130837519;
   public static final int ID_7F020010 = 2130837520;
   public static final int ID_7F020011 = 2130837521;
   public static final int ID_7F020012 = 2130837522;
   public static final int ID_7F020013 = 2130837523;
   public static final int ID_7F020014 = 2130837524;
   public static final int ID_7F020015 = 2130837525;
   public static final int ID_7F020016 = 2130837526;
   public static final int ID_7F020017 = 2130837527;
   public static final int ID_7F020018 = 2130837528;
   /**
    * Last entry: 0x19 is 25, and 2130837504 + 25 = 2130837529.
    */
   public static final int ID_7F020019 = 2130837529;
}
