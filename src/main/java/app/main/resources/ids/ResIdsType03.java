/*
 * Holds a flat set of int ID constants for use elsewhere; no code runs here, the class only names
 * numbers. Each value puts 0x7f in the top byte, 0x03 in the next byte and the field's four-digit
 * hex suffix in the low 16 bits, so entry02a6 is 0x7f0302a6. The fields are static final with
 * constant initializers, so Java inlines them into calling classes at compile time. Changing a
 * value here therefore needs those callers recompiled, and the fields can serve as switch case
 * labels.
 */
package app.main.resources.ids;

public final class ResIdsType03 {
public static final int entry005d = 0x7f03005d;
public static final int entry02a6 = 0x7f0302a6;
/**
 * 0x0348 is the largest suffix in this class; entry002d, at 0x002d, is the smallest.
 */
public static final int entry0348 = 0x7f030348;
public static final int entry00bd = 0x7f0300bd;
public static final int entry02bb = 0x7f0302bb;
public static final int entry0224 = 0x7f030224;
public static final int entry011c = 0x7f03011c;
public static final int entry0047 = 0x7f030047;
public static final int entry02b8 = 0x7f0302b8;
public static final int entry032e = 0x7f03032e;
public static final int entry02fa = 0x7f0302fa;
public static final int entry00b4 = 0x7f0300b4;
public static final int entry005c = 0x7f03005c;
public static final int entry0148 = 0x7f030148;
public static final int entry0223 = 0x7f030223;
public static final int entry0217 = 0x7f030217;
public static final int entry0247 = 0x7f030247;
public static final int entry02e6 = 0x7f0302e6;
public static final int entry005f = 0x7f03005f;
public static final int entry027c = 0x7f03027c;
public static final int entry011f = 0x7f03011f;
public static final int entry00b0 = 0x7f0300b0;
public static final int entry008d = 0x7f03008d;
public static final int entry02b9 = 0x7f0302b9;
public static final int entry02ce = 0x7f0302ce;
public static final int entry00c0 = 0x7f0300c0;
public static final int entry011e = 0x7f03011e;
public static final int entry013a = 0x7f03013a;
public static final int entry0198 = 0x7f030198;
public static final int entry0033 = 0x7f030033;
public static final int entry009c = 0x7f03009c;
public static final int entry02bc = 0x7f0302bc;
public static final int entry00b1 = 0x7f0300b1;
public static final int entry02ba = 0x7f0302ba;
public static final int entry0218 = 0x7f030218;
public static final int entry002d = 0x7f03002d;
public static final int entry00b9 = 0x7f0300b9;
public static final int entry030c = 0x7f03030c;
public static final int entry0309 = 0x7f030309;
public static final int entry00ba = 0x7f0300ba;
public static final int entry0082 = 0x7f030082;
public static final int entry0221 = 0x7f030221;
}
