/*
 * Holds int constants with distinct values that callers reference by name; the class carries no
 * behavior and no state beyond these values.
 */
package app.resources2;

/****************************************************************************
 * Resource identifiers.
 *******************************************************************************/
public final class ResourceIdsPrimary {
    /**
     * Each field is a compile-time constant that Java inlines into callers, so changing a value
     * takes effect only after those callers are recompiled.
     */
    public static final int resIdAlpha = 2131427334;
    public static final int resIdBravo = 2131427347;
    public static final int resIdCharlie = 2131427350;
    public static final int resIdDelta = 2131427331;
    public static final int resIdEcho = 2131427344;
    public static final int resIdFoxtrot = 2131427333;
    public static final int resIdGolf = 2131427355;
    public static final int resIdHotel = 2131427335;
    public static final int resIdIndia = 2131427352;
    public static final int resIdJuliet = 2131427342;
    public static final int resIdKilo = 2131427340;
    public static final int resIdLima = 2131427349;
    public static final int resIdMike = 2131427351;
    public static final int resIdNovember = 2131427353;
    /**
     * Declaration order does not follow numeric order, as this value shows, so code must not infer
     * one constant from a neighbour's value.
     */
    public static final int resIdOscar = 2131427482;
    public static final int resIdPapa = 2131427330;
    public static final int resIdQuebec = 2131427341;
    public static final int resIdRomeo = 2131427343;
    public static final int resIdSierra = 2131427328;
    public static final int resIdTango = 2131427345;
    public static final int resIdUniform = 2131427346;
    public static final int resIdVictor = 2131427339;
}
