/*
 * A single int ID constant under type byte 0x0d, with a low half of zero.
 */
package app.main.resources.ids;

public final class ResIdsType0d {
public static final int entry0000 = 0x7f0d0000;
}
