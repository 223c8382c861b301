/*
 * Holds int ID constants whose third byte is 0x10, the highest type byte among these classes, with
 * the field's hex suffix in the low 16 bits; entry02bb is 0x7f1002bb. 0x10 is sixteen, so this
 * class follows ResIdsType0f in hex order.
 */
package app.main.resources.ids;

public final class ResIdsType10 {
public static final int entry0176 = 0x7f100176;
public static final int entry02a3 = 0x7f1002a3;
public static final int entry025a = 0x7f10025a;
public static final int entry028a = 0x7f10028a;
public static final int entry0267 = 0x7f100267;
public static final int entry016b = 0x7f10016b;
public static final int entry02b7 = 0x7f1002b7;
public static final int entry0256 = 0x7f100256;
public static final int entry0175 = 0x7f100175;
public static final int entry0282 = 0x7f100282;
public static final int entry0287 = 0x7f100287;
public static final int entry0283 = 0x7f100283;
public static final int entry028b = 0x7f10028b;
public static final int entry0210 = 0x7f100210;
public static final int entry02a2 = 0x7f1002a2;
public static final int entry0270 = 0x7f100270;
public static final int entry0254 = 0x7f100254;
public static final int entry0252 = 0x7f100252;
/**
 * Same suffix as ResIdsType03.entry02bb, yet a different value, 0x7f1002bb against 0x7f0302bb,
 * because the third byte differs.
 */
public static final int entry02bb = 0x7f1002bb;
public static final int entry025b = 0x7f10025b;
public static final int entry0268 = 0x7f100268;
public static final int entry027c = 0x7f10027c;
public static final int entry027e = 0x7f10027e;
public static final int entry013a = 0x7f10013a;
public static final int entry0253 = 0x7f100253;
public static final int entry0255 = 0x7f100255;
public static final int entry0284 = 0x7f100284;
/**
 * Smallest suffix in this class, 0x00e1; the largest is entry02bb.
 */
public static final int entry00e1 = 0x7f1000e1;
public static final int entry0257 = 0x7f100257;
public static final int entry0259 = 0x7f100259;
public static final int entry0251 = 0x7f100251;
public static final int entry0285 = 0x7f100285;
}
