/*
 * Holds twelve distinct int constants that readers inline at compile time, so a changed value
 * reaches them only when they are recompiled.
 */
package app.resources2;

public final class ColorIds {

   public static final int color01 = 2131099689;
   public static final int color02 = 2131099670;
   /**
    * color03 holds the largest value, though its name comes third.
    */
   public static final int color03 = 2131099999;
   public static final int color04 = 2131099671;
   public static final int color05 = 2131099690;
   public static final int color06 = 2131099996;
   public static final int color07 = 2131099703;
   public static final int color08 = 2131099658;
   public static final int color09 = 2131099995;
   public static final int color10 = 2131099998;
   public static final int color11 = 2131099657;
   public static final int color12 = 2131099702;

}
