/*
 * Holds a long list of int ID constants, each built from 0x7f, then type byte 0x06, then the
 * field's hex suffix in the low 16 bits; entry013b, for example, is 0x7f06013b. Because the top
 * byte 0x7f is below 0x80, every value is a positive int: 0x7f060061 is 2130706432 + 393216 + 97 =
 * 2131099745. The fields are declared out of numeric order, and declaration order has no effect on
 * any value.
 */
package app.main.resources.ids;

public final class ResIdsType06 {
/**
 * Same suffix as ResIdsType05.entry0061, but a distinct value because the third byte here is 0x06,
 * not 0x05.
 */
public static final int entry0061 = 0x7f060061;
public static final int entry00ce = 0x7f0600ce;
public static final int entry00f9 = 0x7f0600f9;
public static final int entry0081 = 0x7f060081;
public static final int entry00dd = 0x7f0600dd;
public static final int entry00c7 = 0x7f0600c7;
public static final int entry012d = 0x7f06012d;
public static final int entry0085 = 0x7f060085;
public static final int entry0136 = 0x7f060136;
public static final int entry0133 = 0x7f060133;
public static final int entry010c = 0x7f06010c;
public static final int entry005d = 0x7f06005d;
public static final int entry0121 = 0x7f060121;
public static final int entry00cf = 0x7f0600cf;
/**
 * Highest suffix in this class, 0x013b; entry005b holds the lowest, 0x005b.
 */
public static final int entry013b = 0x7f06013b;
public static final int entry00f7 = 0x7f0600f7;
public static final int entry00ee = 0x7f0600ee;
public static final int entry006e = 0x7f06006e;
public static final int entry0060 = 0x7f060060;
public static final int entry00a4 = 0x7f0600a4;
public static final int entry00aa = 0x7f0600aa;
/**
 * Neighbouring suffixes such as 00a3 to 00a6 are spread through the list rather than grouped; when
 * adding one, keep its value equal to 0x7f06 followed by its name's suffix.
 */
public static final int entry00a6 = 0x7f0600a6;
public static final int entry00c8 = 0x7f0600c8;
public static final int entry00e0 = 0x7f0600e0;
public static final int entry0062 = 0x7f060062;
public static final int entry0118 = 0x7f060118;
public static final int entry00ca = 0x7f0600ca;
public static final int entry0123 = 0x7f060123;
public static final int entry0088 = 0x7f060088;
public static final int entry012a = 0x7f06012a;
public static final int entry0135 = 0x7f060135;
public static final int entry0069 = 0x7f060069;
public static final int entry0064 = 0x7f060064;
public static final int entry00d0 = 0x7f0600d0;
public static final int entry00df = 0x7f0600df;
public static final int entry0082 = 0x7f060082;
public static final int entry0087 = 0x7f060087;
public static final int entry0129 = 0x7f060129;
public static final int entry00a3 = 0x7f0600a3;
public static final int entry012b = 0x7f06012b;
public static final int entry0134 = 0x7f060134;
public static final int entry00a5 = 0x7f0600a5;
public static final int entry005c = 0x7f06005c;
public static final int entry0065 = 0x7f060065;
public static final int entry00de = 0x7f0600de;
public static final int entry006d = 0x7f06006d;
public static final int entry00dc = 0x7f0600dc;
public static final int entry00a8 = 0x7f0600a8;
public static final int entry005b = 0x7f06005b;
public static final int entry0073 = 0x7f060073;
public static final int entry00f6 = 0x7f0600f6;
public static final int entry00ef = 0x7f0600ef;
public static final int entry0130 = 0x7f060130;
public static final int entry0078 = 0x7f060078;
public static final int entry0063 = 0x7f060063;
public static final int entry00a9 = 0x7f0600a9;
}
