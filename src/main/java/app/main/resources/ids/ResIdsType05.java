/*
 * Holds int ID constants with 0x05 in the third byte and the low half matching each name, for
 * example entry00c7 = 0x7f0500c7.
 */
package app.main.resources.ids;

public final class ResIdsType05 {
/**
 * Shares the name entry0061 with ResIdsType06, but the values differ, 0x7f050061 against
 * 0x7f060061, so the two constants never collide.
 */
public static final int entry0061 = 0x7f050061;
public static final int entry00c7 = 0x7f0500c7;
public static final int entry005f = 0x7f05005f;
public static final int entry00b1 = 0x7f0500b1;
public static final int entry0060 = 0x7f050060;
public static final int entry0062 = 0x7f050062;
public static final int entry0092 = 0x7f050092;
public static final int entry0090 = 0x7f050090;
public static final int entry005b = 0x7f05005b;
public static final int entry0091 = 0x7f050091;
public static final int entry0093 = 0x7f050093;
public static final int entry003f = 0x7f05003f;
public static final int entry00c3 = 0x7f0500c3;
public static final int entry00c4 = 0x7f0500c4;
public static final int entry008f = 0x7f05008f;
}
