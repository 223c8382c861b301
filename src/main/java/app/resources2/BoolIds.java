/*
 * Holds eight distinct int constants, each inlined at compile time into any class that reads it,
 * and their values do not rise with the names.
 */
package app.resources2;

public final class BoolIds {

   public static final int bool01 = 2131034133;
   public static final int bool02 = 2131034131;
   public static final int bool03 = 2131034132;
   public static final int bool04 = 2131034134;
   public static final int bool05 = 2131034136;
   public static final int bool06 = 2131034118;
   public static final int bool07 = 2131034117;
   public static final int bool08 = 2131034135;

}
