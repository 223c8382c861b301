/*
 * Holds int ID constants with 0x0b as the third byte; the low 16 bits mirror each name's hex
 * suffix, so entry0086 is 0x7f0b0086.
 */
package app.main.resources.ids;

public final class ResIdsType0b {
public static final int entry004d = 0x7f0b004d;
public static final int entry007d = 0x7f0b007d;
public static final int entry0081 = 0x7f0b0081;
public static final int entry004a = 0x7f0b004a;
public static final int entry0078 = 0x7f0b0078;
public static final int entry004c = 0x7f0b004c;
public static final int entry004e = 0x7f0b004e;
public static final int entry0086 = 0x7f0b0086;
public static final int entry0052 = 0x7f0b0052;
public static final int entry0050 = 0x7f0b0050;
public static final int entry0080 = 0x7f0b0080;
public static final int entry0085 = 0x7f0b0085;
public static final int entry0049 = 0x7f0b0049;
public static final int entry0051 = 0x7f0b0051;
public static final int entry0053 = 0x7f0b0053;
/**
 * Lowest suffix here, 0x0045; values run up to entry0086 but skip numbers, such as 0x0046 through
 * 0x0048.
 */
public static final int entry0045 = 0x7f0b0045;
public static final int entry0079 = 0x7f0b0079;
public static final int entry007b = 0x7f0b007b;
public static final int entry004f = 0x7f0b004f;
}
