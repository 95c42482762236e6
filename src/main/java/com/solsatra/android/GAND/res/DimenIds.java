/*
 * Holds 45 int constants whose values cover every offset from 0x00 to 0x2C above 2131427328
 * (0x7F0B0000) exactly once, so no two share a value. Each name is its own value in hexadecimal,
 * and the fields are declared in no numeric order. As static final int fields set from literals
 * they are compile-time constants, so code that names them carries the number itself and must be
 * recompiled if one changes.
 */
package com.solsatra.android.GAND.res;

public final class DimenIds {
   /**
    * 0x0B is 11, so the value is 2131427328 + 11 = 2131427339.
    */
   public static final int ID_7F0B000B = 2131427339;
   public static final int ID_7F0B0017 = 2131427351;
   public static final int ID_7F0B001A = 2131427354;
   public static final int ID_7F0B001D = 2131427357;
   public static final int ID_7F0B0020 = 2131427360;
   public static final int ID_7F0B0023 = 2131427363;
   public static final int ID_7F0B002A = 2131427370;
   public static final int ID_7F0B0026 = 2131427366;
   public static final int ID_7F0B0022 = 2131427362;
   public static final int ID_7F0B0001 = 2131427329;
   public static final int ID_7F0B0018 = 2131427352;
   public static final int ID_7F0B001B = 2131427355;
   public static final int ID_7F0B001E = 2131427358;
   public static final int ID_7F0B0021 = 2131427361;
   public static final int ID_7F0B0024 = 2131427364;
   public static final int ID_7F0B000A = 2131427338;
   public static final int ID_7F0B0028 = 2131427368;
   public static final int ID_7F0B0010 = 2131427344;
   public static final int ID_7F0B0029 = 2131427369;
   public static final int ID_7F0B0015 = 2131427349;
   public static final int ID_7F0B0027 = 2131427367;
   public static final int ID_7F0B0019 = 2131427353;
   public static final int ID_7F0B001C = 2131427356;
   public static final int ID_7F0B001F = 2131427359;
   public static final int ID_7F0B0003 = 2131427331;
   public static final int ID_7F0B0025 = 2131427365;
   public static final int ID_7F0B0009 = 2131427337;
   public static final int ID_7F0B0008 = 2131427336;
   public static final int ID_7F0B000C = 2131427340;
   public static final int ID_7F0B0002 = 2131427330;
   public static final int ID_7F0B0007 = 2131427335;
   public static final int ID_7F0B0006 = 2131427334;
   public static final int ID_7F0B000F = 2131427343;
   public static final int ID_7F0B000D = 2131427341;
   /**
    * Largest offset in this class, 0x2C = 44, giving 2131427328 + 44 = 2131427372.
    */
   public static final int ID_7F0B002C = 2131427372;
   public static final int ID_7F0B0014 = 2131427348;
   public static final int ID_7F0B0013 = 2131427347;
   public static final int ID_7F0B000E = 2131427342;
   public static final int ID_7F0B0005 = 2131427333;
   public static final int ID_7F0B0004 = 2131427332;
   /**
    * Offset zero, so this value equals the shared base 0x7F0B0000 itself.
    */
   public static final int ID_7F0B0000 = 2131427328;
   public static final int ID_7F0B002B = 2131427371;
   public static final int ID_7F0B0016 = 2131427350;
   public static final int ID_7F0B0012 = 2131427346;
   public static final int ID_7F0B0011 = 2131427345;
}
