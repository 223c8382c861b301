/*
 * Holds thirteen distinct int constants, each inlined at compile time into the classes that read
 * it, so a changed value needs those classes rebuilt.
 */
package app.resources2;

public final class StringIds {

   public static final int string01 = 2131689482;
   public static final int string02 = 2131689480;
   public static final int string03 = 2131689489;
   public static final int string04 = 2131689481;
   public static final int string05 = 2131689483;
   public static final int string06 = 2131689487;
   public static final int string07 = 2131689485;
   public static final int string08 = 2131689476;
   public static final int string09 = 2131689486;
   public static final int string10 = 2131689488;
   public static final int string11 = 2131689473;
   /**
    * string12 is the largest value, twenty above string11, the smallest. Only thirteen of those
    * twenty-one slots have a constant here.
    */
   public static final int string12 = 2131689493;
   public static final int string13 = 2131689484;

}
