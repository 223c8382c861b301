/*
 * Holds int ID constants with 0x0f as the third byte and each field's suffix as the low 16 bits,
 * so entry005d is 0x7f0f005d. Since these are compile-time constants, they are copied into the
 * classes that reference them.
 */
package app.main.resources.ids;

public final class ResIdsType0f {
public static final int entry0027 = 0x7f0f0027;
public static final int entry0046 = 0x7f0f0046;
public static final int entry0059 = 0x7f0f0059;
public static final int entry0022 = 0x7f0f0022;
public static final int entry003c = 0x7f0f003c;
public static final int entry0024 = 0x7f0f0024;
public static final int entry005d = 0x7f0f005d;
public static final int entry0028 = 0x7f0f0028;
public static final int entry005b = 0x7f0f005b;
public static final int entry003a = 0x7f0f003a;
public static final int entry0038 = 0x7f0f0038;
public static final int entry004b = 0x7f0f004b;
public static final int entry005a = 0x7f0f005a;
public static final int entry005c = 0x7f0f005c;
public static final int entry0021 = 0x7f0f0021;
public static final int entry0039 = 0x7f0f0039;
public static final int entry003b = 0x7f0f003b;
/**
 * Smallest suffix in this class, 0x0020; the highest is entry005d, at 0x005d.
 */
public static final int entry0020 = 0x7f0f0020;
public static final int entry003d = 0x7f0f003d;
public static final int entry0040 = 0x7f0f0040;
public static final int entry0034 = 0x7f0f0034;
}
