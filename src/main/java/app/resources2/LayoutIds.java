/*
 * Holds one int constant, layout01, inlined into any class that reads it.
 */
package app.resources2;

public final class LayoutIds {

   public static final int layout01 = 2130968576;

}
