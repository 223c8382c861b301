/*
 * Holds int ID constants for type byte 0x07; the low 16 bits of each equal the field's suffix, so
 * entry00b8 is 0x7f0700b8.
 */
package app.main.resources.ids;

public final class ResIdsType07 {
public static final int entry00b0 = 0x7f0700b0;
public static final int entry00a8 = 0x7f0700a8;
public static final int entry00aa = 0x7f0700aa;
public static final int entry00b1 = 0x7f0700b1;
public static final int entry00b8 = 0x7f0700b8;
public static final int entry008d = 0x7f07008d;
public static final int entry0089 = 0x7f070089;
public static final int entry00b3 = 0x7f0700b3;
}
