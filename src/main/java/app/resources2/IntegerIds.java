/*
 * Holds five distinct int constants, inlined by the compiler into each class that reads them.
 */
package app.resources2;

public final class IntegerIds {

   public static final int integer01 = 2131755415;
   public static final int integer02 = 2131755402;
   public static final int integer03 = 2131755414;
   public static final int integer04 = 2131755350;
   public static final int integer05 = 2131755013;

}
