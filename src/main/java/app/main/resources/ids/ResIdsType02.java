/*
 * Holds int ID constants whose third byte is 0x02 and whose low 16 bits repeat each field's hex
 * suffix, so entry000d is 0x7f02000d.
 */
package app.main.resources.ids;

public final class ResIdsType02 {
public static final int entry0009 = 0x7f020009;
public static final int entry0007 = 0x7f020007;
public static final int entry0008 = 0x7f020008;
public static final int entry000d = 0x7f02000d;
public static final int entry0002 = 0x7f020002;
public static final int entry0001 = 0x7f020001;
public static final int entry000e = 0x7f02000e;
}
