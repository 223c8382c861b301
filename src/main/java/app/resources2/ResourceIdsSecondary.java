/*
 * Holds a second set of int constants, each with a distinct value that also differs from every
 * value in ResourceIdsPrimary, so both sets can share one switch statement or lookup map without
 * collisions.
 */
package app.resources2;

/***************************************************************************
 * Resource identifiers.
 ******************************************************************************/
public final class ResourceIdsSecondary {
    /**
     * Like the primary set, these are compile-time constants copied into callers at build time, so
     * editing one here leaves already compiled callers holding the former value until they are
     * rebuilt.
     */
    public static final int altResIdApple = 2131230774;
    public static final int altResIdBanana = 2131231189;
    public static final int altResIdCherry = 2131231237;
    public static final int altResIdDate = 2131230878;
    public static final int altResIdElder = 2131231193;
    public static final int altResIdFig = 2131231183;
    public static final int altResIdGrape = 2131230886;
    public static final int altResIdHoney = 2131231256;
    public static final int altResIdIris = 2131230770;
    public static final int altResIdJuniper = 2131231272;
    public static final int altResIdKiwi = 2131231190;
    public static final int altResIdLemon = 2131231236;
    public static final int altResIdMango = 2131231204;
    public static final int altResIdNectar = 2131230837;
    public static final int altResIdOlive = 2131230773;
    public static final int altResIdPeach = 2131230964;
    public static final int altResIdQuince = 2131231128;
    public static final int altResIdRaisin = 2131230981;
    public static final int altResIdSage = 2131231184;
    public static final int altResIdTulip = 2131231196;
    public static final int altResIdUmber = 2131230776;
    public static final int altResIdViolet = 2131231257;
    public static final int altResIdXenon = 2131231185;
    public static final int altResIdYarrow = 2131231273;
    public static final int altResIdZinnia = 2131230925;
    /**
     * Names restart an alphabetical run here, but values keep no order tied to names, so sorting
     * by name and sorting by value give different sequences.
     */
    public static final int altResIdAcorn = 2131231300;
    public static final int altResIdBirch = 2131230786;
    public static final int altResIdCedar = 2131230782;
    public static final int altResIdDahlia = 2131231191;
    public static final int altResIdElm = 2131231195;
    public static final int altResIdFern = 2131230879;
    public static final int altResIdGarnet = 2131230887;
    public static final int altResIdHazel = 2131231276;
    public static final int altResIdIvy = 2131230932;
    public static final int altResIdJade = 2131230972;
    public static final int altResIdKelp = 2131230769;
    public static final int altResIdLilac = 2131230783;
    public static final int altResIdMaple = 2131231194;
    public static final int altResIdNutmeg = 2131230790;
    public static final int altResIdOak = 2131231192;
    public static final int altResIdPine = 2131231049;
    /**
     * The values are not contiguous, so looping over a numeric range between the smallest and
     * largest would reach numbers that no constant here declares.
     */
    public static final int altResIdQuartz = 2131230768;
    public static final int altResIdRose = 2131230868;
    public static final int altResIdSorrel = 2131231218;
    public static final int altResIdThyme = 2131231216;
    public static final int altResIdUrsa = 2131230869;
    public static final int altResIdVine = 2131230780;
    /**
     * A new constant needs a value not already used in either class, otherwise a switch that
     * combines both sets fails to compile over the duplicate case label.
     */
    public static final int altResIdPlum = 2131231075;
}
