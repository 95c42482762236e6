/*
 * Holds 56 int constants that together cover every offset from 0x00 to 0x37 above 2131230720
 * (0x7F080000) exactly once, so each value is distinct. Names give the value in hexadecimal, and
 * declaration order follows no numeric sequence. Because each field is a compile-time constant,
 * callers compile the number in directly, and the values can serve as switch case labels.
 */
package com.solsatra.android.GAND.res;

public final class StringIds {
   /**
    * 0x26 is 38, so 2131230720 + 38 = 2131230758; the next two lines continue at 0x27 and 0x28.
    */
   public static final int ID_7F080026 = 2131230758;
   public static final int ID_7F080027 = 2131230759;
   public static final int ID_7F080028 = 2131230760;
   public static final int ID_7F080023 = 2131230755;
   public static final int ID_7F080030 = 2131230768;
   public static final int ID_7F08001D = 2131230749;
   public static final int ID_7F080025 = 2131230757;
   public static final int ID_7F08001B = 2131230747;
   public static final int ID_7F08001A = 2131230746;
   public static final int ID_7F08001E = 2131230750;
   public static final int ID_7F08001C = 2131230748;
   public static final int ID_7F080019 = 2131230745;
   public static final int ID_7F080032 = 2131230770;
   public static final int ID_7F080033 = 2131230771;
   public static final int ID_7F080031 = 2131230769;
   public static final int ID_7F080034 = 2131230772;
   public static final int ID_7F080036 = 2131230774;
   public static final int ID_7F080035 = 2131230773;
   /**
    * Highest offset in this class: 0x37 = 55, giving 2131230775.
    */
   public static final int ID_7F080037 = 2131230775;
   public static final int ID_7F080029 = 2131230761;
   public static final int ID_7F080021 = 2131230753;
   public static final int ID_7F080020 = 2131230752;
   public static final int ID_7F080024 = 2131230756;
   public static final int ID_7F08002D = 2131230765;
   public static final int ID_7F08002B = 2131230763;
   public static final int ID_7F08002C = 2131230764;
   /**
    * 0x06 = 6 gives 2131230726, well below its neighbours in declaration order.
    */
   public static final int ID_7F080006 = 2131230726;
   public static final int ID_7F080022 = 2131230754;
   public static final int ID_7F08002F = 2131230767;
   public static final int ID_7F08002E = 2131230766;
   public static final int ID_7F08002A = 2131230762;
   public static final int ID_7F08000C = 2131230732;
   public static final int ID_7F080009 = 2131230729;
   public static final int ID_7F08000A = 2131230730;
   public static final int ID_7F08000B = 2131230731;
   public static final int ID_7F080008 = 2131230728;
   public static final int ID_7F080007 = 2131230727;
   /**
    * 0x18 = 24 gives 2131230744; it comes before 0x17 here, so order is not by value.
    */
   public static final int ID_7F080018 = 2131230744;
   public static final int ID_7F080017 = 2131230743;
   public static final int ID_7F08000D = 2131230733;
   public static final int ID_7F08000E = 2131230734;
   public static final int ID_7F080010 = 2131230736;
   public static final int ID_7F080011 = 2131230737;
   public static final int ID_7F080012 = 2131230738;
   public static final int ID_7F08000F = 2131230735;
   public static final int ID_7F080013 = 2131230739;
   public static final int ID_7F080015 = 2131230741;
   public static final int ID_7F080016 = 2131230742;
   public static final int ID_7F080014 = 2131230740;
   /**
    * Offset zero, equal to the base 0x7F080000 = 2131230720.
    */
   public static final int ID_7F080000 = 2131230720;
   public static final int ID_7F080003 = 2131230723;
   public static final int ID_7F080004 = 2131230724;
   public static final int ID_7F080005 = 2131230725;
   public static final int ID_7F080002 = 2131230722;
   public static final int ID_7F080001 = 2131230721;
   /**
    * 0x1F is 31, so 2131230720 + 31 = 2131230751.
    */
   public static final int ID_7F08001F = 2131230751;
}
