/*
 * Two int ID constants under type byte 0x09, with low halves matching their names.
 */
package app.main.resources.ids;

public final class ResIdsType09 {
public static final int entry000e = 0x7f09000e;
public static final int entry0002 = 0x7f090002;
}
