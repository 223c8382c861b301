/*
 * Holds fixed integer data and no behavior: 382 int constants, all between 0 and 61, and 44 int
 * arrays, each listing its entries in strictly ascending order. No method here reads or combines
 * them, so any link between a constant and an array position lives in the code that reads them.
 * The constants are compile-time constants, so their values are copied into each class that uses
 * them. Each array, by contrast, is one shared object that callers reach at run time.
 */
package app.resources;

/**
 * The class is final, so it cannot be subclassed, and it keeps no instance state. With no explicit
 * constructor, Java supplies a default one, but every member is static and is reached through the
 * class name.
 */
public final class StyleableIds {
    /**
     * Each of these constants is a static final int with a literal initializer, so javac inlines
     * its value into every class that refers to it. Changing a value here has no effect on a
     * caller until that caller is recompiled as well. Values repeat freely: attrId001 and
     * attrId028 are both 5, and attrId006, attrId025 and attrId030 are all 0, so a value cannot be
     * mapped back to a single constant name.
     */
    public static final int attrId001 = 5;
    public static final int attrId002 = 1;
    public static final int attrId003 = 3;
    public static final int attrId004 = 4;
    /**
     * At 61, this is the largest value among the constants. The longest array, styleableIds42, has
     * 62 entries, so 61 is its last position. Any pairing of a constant with a shorter array must
     * keep the value below that array's length. For example, 61 read as a position in
     * styleableIds01, which has 8 entries, would throw ArrayIndexOutOfBoundsException.
     */
    public static final int attrId005 = 61;
    /**
     * Zero is the smallest value any constant holds, so no constant is negative. Zero is also a
     * valid position in every array below, because none of them is empty.
     */
    public static final int attrId006 = 0;
    public static final int attrId007 = 14;
    public static final int attrId008 = 16;
    public static final int attrId009 = 1;
    public static final int attrId010 = 3;
    public static final int attrId011 = 3;
    public static final int attrId012 = 9;
    public static final int attrId013 = 20;
    public static final int attrId014 = 6;
    public static final int attrId015 = 4;
    public static final int attrId016 = 3;
    /**
     * This value, 60, is the second largest among the constants, one below attrId005. Only
     * styleableIds42 has enough entries for either value to be a valid position.
     */
    public static final int attrId017 = 60;
    public static final int attrId018 = 9;
    public static final int attrId019 = 19;
    public static final int attrId020 = 3;
    public static final int attrId021 = 4;
    public static final int attrId022 = 1;
    public static final int attrId023 = 3;
    public static final int attrId024 = 3;
    public static final int attrId025 = 0;
    public static final int attrId026 = 47;
    public static final int attrId027 = 1;
    public static final int attrId028 = 5;
    public static final int attrId029 = 8;
    public static final int attrId030 = 0;
    public static final int attrId031 = 2;
    public static final int attrId032 = 2;
    public static final int attrId033 = 23;
    public static final int attrId034 = 5;
    public static final int attrId035 = 30;
    public static final int attrId036 = 3;
    public static final int attrId037 = 0;
    public static final int attrId038 = 35;
    public static final int attrId039 = 1;
    public static final int attrId040 = 22;
    public static final int attrId041 = 2;
    public static final int attrId042 = 1;
    public static final int attrId043 = 36;
    public static final int attrId044 = 27;
    public static final int attrId045 = 0;
    public static final int attrId046 = 4;
    public static final int attrId047 = 9;
    public static final int attrId048 = 23;
    public static final int attrId049 = 2;
    public static final int attrId050 = 4;
    public static final int attrId051 = 0;
    public static final int attrId052 = 8;
    public static final int attrId053 = 40;
    public static final int attrId054 = 8;
    public static final int attrId055 = 2;
    public static final int attrId056 = 18;
    public static final int attrId057 = 8;
    public static final int attrId058 = 1;
    public static final int attrId059 = 2;
    public static final int attrId060 = 1;
    public static final int attrId061 = 0;
    public static final int attrId062 = 5;
    public static final int attrId063 = 5;
    public static final int attrId064 = 29;
    public static final int attrId065 = 0;
    public static final int attrId066 = 3;
    public static final int attrId067 = 2;
    public static final int attrId068 = 13;
    public static final int attrId069 = 0;
    public static final int attrId070 = 11;
    public static final int attrId071 = 5;
    public static final int attrId072 = 7;
    public static final int attrId073 = 7;
    public static final int attrId074 = 3;
    public static final int attrId075 = 0;
    public static final int attrId076 = 31;
    public static final int attrId077 = 8;
    public static final int attrId078 = 39;
    public static final int attrId079 = 24;
    public static final int attrId080 = 1;
    public static final int attrId081 = 7;
    public static final int attrId082 = 2;
    public static final int attrId083 = 5;
    public static final int attrId084 = 12;
    public static final int attrId085 = 9;
    public static final int attrId086 = 33;
    public static final int attrId087 = 5;
    public static final int attrId088 = 4;
    public static final int attrId089 = 2;
    public static final int attrId090 = 15;
    public static final int attrId091 = 1;
    public static final int attrId092 = 17;
    public static final int attrId093 = 0;
    public static final int attrId094 = 10;
    public static final int attrId095 = 21;
    public static final int attrId096 = 25;
    public static final int attrId097 = 4;
    public static final int attrId098 = 6;
    public static final int attrId099 = 10;
    public static final int attrId100 = 29;
    public static final int attrId101 = 8;
    public static final int attrId102 = 0;
    public static final int attrId103 = 1;
    public static final int attrId104 = 1;
    public static final int attrId105 = 9;
    public static final int attrId106 = 10;
    public static final int attrId107 = 1;
    public static final int attrId108 = 2;
    public static final int attrId109 = 10;
    public static final int attrId110 = 11;
    public static final int attrId111 = 5;
    public static final int attrId112 = 10;
    public static final int attrId113 = 13;
    public static final int attrId114 = 0;
    public static final int attrId115 = 0;
    public static final int attrId116 = 8;
    public static final int attrId117 = 19;
    public static final int attrId118 = 5;
    public static final int attrId119 = 9;
    public static final int attrId120 = 6;
    public static final int attrId121 = 14;
    public static final int attrId122 = 13;
    public static final int attrId123 = 55;
    public static final int attrId124 = 4;
    public static final int attrId125 = 30;
    public static final int attrId126 = 17;
    public static final int attrId127 = 14;
    public static final int attrId128 = 19;
    public static final int attrId129 = 7;
    public static final int attrId130 = 9;
    public static final int attrId131 = 39;
    public static final int attrId132 = 1;
    public static final int attrId133 = 2;
    public static final int attrId134 = 19;
    public static final int attrId135 = 1;
    public static final int attrId136 = 14;
    public static final int attrId137 = 3;
    public static final int attrId138 = 0;
    public static final int attrId139 = 15;
    public static final int attrId140 = 0;
    public static final int attrId141 = 6;
    public static final int attrId142 = 1;
    public static final int attrId143 = 16;
    public static final int attrId144 = 16;
    public static final int attrId145 = 7;
    public static final int attrId146 = 1;
    public static final int attrId147 = 4;
    public static final int attrId148 = 1;
    public static final int attrId149 = 3;
    public static final int attrId150 = 2;
    public static final int attrId151 = 14;
    public static final int attrId152 = 54;
    public static final int attrId153 = 4;
    public static final int attrId154 = 1;
    public static final int attrId155 = 5;
    public static final int attrId156 = 32;
    public static final int attrId157 = 3;
    public static final int attrId158 = 35;
    public static final int attrId159 = 42;
    public static final int attrId160 = 9;
    public static final int attrId161 = 9;
    public static final int attrId162 = 7;
    public static final int attrId163 = 34;
    public static final int attrId164 = 5;
    public static final int attrId165 = 18;
    public static final int attrId166 = 0;
    public static final int attrId167 = 32;
    public static final int attrId168 = 3;
    public static final int attrId169 = 36;
    public static final int attrId170 = 8;
    public static final int attrId171 = 4;
    public static final int attrId172 = 16;
    public static final int attrId173 = 7;
    public static final int attrId174 = 12;
    public static final int attrId175 = 0;
    public static final int attrId176 = 2;
    public static final int attrId177 = 1;
    public static final int attrId178 = 0;
    public static final int attrId179 = 1;
    public static final int attrId180 = 4;
    public static final int attrId181 = 11;
    public static final int attrId182 = 6;
    public static final int attrId183 = 31;
    public static final int attrId184 = 23;
    public static final int attrId185 = 13;
    /**
     * This value, 58, is one of the few constants above 55. Like the other high values, it is in
     * range only for styleableIds42, whose 62 entries cover positions 0 through 61.
     */
    public static final int attrId186 = 58;
    public static final int attrId187 = 2;
    public static final int attrId188 = 0;
    public static final int attrId189 = 6;
    public static final int attrId190 = 7;
    public static final int attrId191 = 2;
    public static final int attrId192 = 0;
    public static final int attrId193 = 2;
    public static final int attrId194 = 9;
    public static final int attrId195 = 1;
    public static final int attrId196 = 6;
    public static final int attrId197 = 10;
    public static final int attrId198 = 0;
    public static final int attrId199 = 18;
    public static final int attrId200 = 34;
    public static final int attrId201 = 3;
    public static final int attrId202 = 6;
    public static final int attrId203 = 21;
    public static final int attrId204 = 10;
    public static final int attrId205 = 1;
    public static final int attrId206 = 12;
    public static final int attrId207 = 57;
    public static final int attrId208 = 10;
    public static final int attrId209 = 50;
    public static final int attrId210 = 16;
    public static final int attrId211 = 6;
    public static final int attrId212 = 9;
    public static final int attrId213 = 4;
    public static final int attrId214 = 0;
    public static final int attrId215 = 10;
    public static final int attrId216 = 1;
    public static final int attrId217 = 5;
    public static final int attrId218 = 0;
    public static final int attrId219 = 7;
    public static final int attrId220 = 2;
    public static final int attrId221 = 8;
    public static final int attrId222 = 45;
    public static final int attrId223 = 16;
    public static final int attrId224 = 5;
    public static final int attrId225 = 0;
    public static final int attrId226 = 17;
    public static final int attrId227 = 10;
    public static final int attrId228 = 9;
    public static final int attrId229 = 13;
    public static final int attrId230 = 44;
    public static final int attrId231 = 46;
    public static final int attrId232 = 3;
    public static final int attrId233 = 1;
    public static final int attrId234 = 20;
    public static final int attrId235 = 11;
    public static final int attrId236 = 1;
    public static final int attrId237 = 7;
    public static final int attrId238 = 2;
    public static final int attrId239 = 6;
    public static final int attrId240 = 0;
    public static final int attrId241 = 3;
    public static final int attrId242 = 22;
    public static final int attrId243 = 24;
    public static final int attrId244 = 11;
    public static final int attrId245 = 27;
    public static final int attrId246 = 6;
    public static final int attrId247 = 6;
    public static final int attrId248 = 8;
    public static final int attrId249 = 10;
    public static final int attrId250 = 25;
    public static final int attrId251 = 9;
    public static final int attrId252 = 3;
    public static final int attrId253 = 10;
    public static final int attrId254 = 4;
    public static final int attrId255 = 12;
    public static final int attrId256 = 8;
    public static final int attrId257 = 48;
    public static final int attrId258 = 7;
    public static final int attrId259 = 6;
    public static final int attrId260 = 4;
    public static final int attrId261 = 59;
    public static final int attrId262 = 7;
    public static final int attrId263 = 0;
    public static final int attrId264 = 3;
    public static final int attrId265 = 12;
    public static final int attrId266 = 2;
    public static final int attrId267 = 13;
    public static final int attrId268 = 8;
    public static final int attrId269 = 14;
    public static final int attrId270 = 2;
    public static final int attrId271 = 3;
    public static final int attrId272 = 4;
    public static final int attrId273 = 7;
    public static final int attrId274 = 2;
    public static final int attrId275 = 15;
    public static final int attrId276 = 7;
    public static final int attrId277 = 12;
    public static final int attrId278 = 2;
    public static final int attrId279 = 18;
    public static final int attrId280 = 0;
    public static final int attrId281 = 6;
    public static final int attrId282 = 20;
    public static final int attrId283 = 5;
    public static final int attrId284 = 28;
    public static final int attrId285 = 8;
    public static final int attrId286 = 17;
    public static final int attrId287 = 15;
    public static final int attrId288 = 15;
    public static final int attrId289 = 11;
    public static final int attrId290 = 6;
    public static final int attrId291 = 2;
    public static final int attrId292 = 3;
    public static final int attrId293 = 6;
    public static final int attrId294 = 26;
    public static final int attrId295 = 15;
    public static final int attrId296 = 1;
    public static final int attrId297 = 9;
    public static final int attrId298 = 2;
    public static final int attrId299 = 0;
    public static final int attrId300 = 1;
    public static final int attrId301 = 0;
    public static final int attrId302 = 18;
    public static final int attrId303 = 0;
    public static final int attrId304 = 43;
    public static final int attrId305 = 12;
    public static final int attrId306 = 5;
    public static final int attrId307 = 7;
    public static final int attrId308 = 22;
    public static final int attrId309 = 3;
    public static final int attrId310 = 15;
    public static final int attrId311 = 0;
    public static final int attrId312 = 1;
    public static final int attrId313 = 38;
    public static final int attrId314 = 28;
    public static final int attrId315 = 5;
    public static final int attrId316 = 4;
    public static final int attrId317 = 20;
    public static final int attrId318 = 2;
    public static final int attrId319 = 0;
    public static final int attrId320 = 7;
    public static final int attrId321 = 20;
    public static final int attrId322 = 4;
    public static final int attrId323 = 0;
    public static final int attrId324 = 11;
    public static final int attrId325 = 3;
    public static final int attrId326 = 56;
    public static final int attrId327 = 1;
    public static final int attrId328 = 11;
    public static final int attrId329 = 49;
    public static final int attrId330 = 24;
    public static final int attrId331 = 0;
    public static final int attrId332 = 0;
    public static final int attrId333 = 1;
    public static final int attrId334 = 16;
    public static final int attrId335 = 37;
    public static final int attrId336 = 21;
    public static final int attrId337 = 6;
    public static final int attrId338 = 6;
    public static final int attrId339 = 8;
    public static final int attrId340 = 14;
    public static final int attrId341 = 0;
    public static final int attrId342 = 0;
    public static final int attrId343 = 40;
    public static final int attrId344 = 41;
    public static final int attrId345 = 8;
    public static final int attrId346 = 2;
    public static final int attrId347 = 14;
    public static final int attrId348 = 4;
    public static final int attrId349 = 17;
    public static final int attrId350 = 12;
    public static final int attrId351 = 1;
    public static final int attrId352 = 13;
    public static final int attrId353 = 51;
    public static final int attrId354 = 6;
    public static final int attrId355 = 1;
    public static final int attrId356 = 19;
    public static final int attrId357 = 5;
    public static final int attrId358 = 11;
    public static final int attrId359 = 9;
    public static final int attrId360 = 38;
    public static final int attrId361 = 2;
    public static final int attrId362 = 8;
    public static final int attrId363 = 4;
    public static final int attrId364 = 4;
    public static final int attrId365 = 0;
    public static final int attrId366 = 16;
    public static final int attrId367 = 5;
    public static final int attrId368 = 33;
    public static final int attrId369 = 4;
    public static final int attrId370 = 15;
    public static final int attrId371 = 1;
    public static final int attrId372 = 0;
    public static final int attrId373 = 11;
    public static final int attrId374 = 2;
    public static final int attrId375 = 26;
    public static final int attrId376 = 7;
    public static final int attrId377 = 6;
    public static final int attrId378 = 5;
    public static final int attrId379 = 12;
    public static final int attrId380 = 2;
    public static final int attrId381 = 3;
    /**
     * The last constant holds 1, the same value as attrId002, attrId009 and others. Every array
     * except the five single-entry ones (styleableIds15, 19, 31, 32, 37 and 41) has a position 1.
     */
    public static final int attrId382 = 1;

    /**
     * Each array lists its values in strictly ascending order, so no array holds a value twice.
     * The values fall in two bands: from 16842754 to 16844165, and from 2130903072 to 2130903903.
     * The largest value fits below Integer.MAX_VALUE, 2147483647, so every literal is a plain int.
     * The final modifier fixes only the reference, not the elements, so every reader shares the
     * same array object and sees any element write. Inserting or removing an entry shifts the
     * position of each later entry by one. This array has eight entries: three from the low band,
     * then five from the high band.
     */
    public static final int[] styleableIds01 = {
            16842964,
            16843919,
            16844096,
            2130903325,
            2130903345,
            2130903546,
            2130903547,
            2130903742
    };

    /**
     * The two entries, 2130903544 and 2130903545, are consecutive. They sit just below 2130903546
     * and 2130903547 in styleableIds01, yet the two arrays share no value.
     */
    public static final int[] styleableIds02 = {
            2130903544,
            2130903545
    };

    /**
     * Seven entries, all from the high band, from 2130903100 up to 2130903881.
     */
    public static final int[] styleableIds03 = {
            2130903100,
            2130903110,
            2130903112,
            2130903426,
            2130903592,
            2130903625,
            2130903881
    };

    /**
     * Eleven entries. The last three, 2130903636, 2130903638 and 2130903639, match styleableIds18
     * in the same order, but at positions 8 to 10 here instead of 0 to 2. The value 2130903325
     * recurs in styleableIds01, 05, 12, 14, 20, 30 and 36, so arrays overlap and do not split the
     * values among themselves.
     */
    public static final int[] styleableIds04 = {
            2130903108,
            2130903325,
            2130903355,
            2130903356,
            2130903357,
            2130903358,
            2130903359,
            2130903419,
            2130903636,
            2130903638,
            2130903639
    };

    /**
     * Twelve entries. They open with the same pair as styleableIds04, 2130903108 and 2130903325,
     * and share several values with styleableIds30, such as 2130903451, 2130903474 and 2130903600.
     */
    public static final int[] styleableIds05 = {
            2130903108,
            2130903325,
            2130903451,
            2130903454,
            2130903456,
            2130903457,
            2130903460,
            2130903472,
            2130903473,
            2130903474,
            2130903479,
            2130903600
    };

    /**
     * Thirteen entries: one low-band value first, then twelve high-band values. The closing pair,
     * 2130903702 and 2130903705, is the whole of styleableIds27. It also appears in
     * styleableIds08, 14, 20, 24, 34 and 42.
     */
    public static final int[] styleableIds06 = {
            16843840,
            2130903108,
            2130903121,
            2130903122,
            2130903123,
            2130903124,
            2130903125,
            2130903127,
            2130903128,
            2130903129,
            2130903403,
            2130903702,
            2130903705
    };

    /**
     * Thirteen entries, opening with the low-band pair 16843071 and 16843072, which styleableIds44
     * also holds at positions 3 and 4. A run from 2130903248 to 2130903252 ends the array.
     */
    public static final int[] styleableIds07 = {
            16843071,
            16843072,
            2130903161,
            2130903162,
            2130903163,
            2130903165,
            2130903166,
            2130903167,
            2130903248,
            2130903249,
            2130903250,
            2130903251,
            2130903252
    };

    /**
     * With 41 entries, this is the second-longest array after styleableIds42. Six low-band values
     * come first, so the first high-band value, 2130903173, sits at position 6. Runs such as
     * 2130903200 to 2130903206 fill positions 24 to 30.
     */
    public static final int[] styleableIds08 = {
            16842804,
            16842904,
            16842923,
            16843039,
            16843087,
            16843237,
            2130903173,
            2130903174,
            2130903175,
            2130903176,
            2130903178,
            2130903179,
            2130903180,
            2130903182,
            2130903183,
            2130903184,
            2130903185,
            2130903186,
            2130903187,
            2130903188,
            2130903193,
            2130903194,
            2130903195,
            2130903197,
            2130903200,
            2130903201,
            2130903202,
            2130903203,
            2130903204,
            2130903205,
            2130903206,
            2130903336,
            2130903417,
            2130903429,
            2130903433,
            2130903687,
            2130903702,
            2130903705,
            2130903709,
            2130903815,
            2130903819
    };

    /**
     * Seven entries. It shares 2130903701 and 2130903716 with styleableIds21, and 2130903715 lies
     * between those two in value.
     */
    public static final int[] styleableIds09 = {
            2130903172,
            2130903189,
            2130903190,
            2130903191,
            2130903701,
            2130903715,
            2130903716
    };

    /**
     * Seventeen entries, all from the high band. The run 2130903346 to 2130903352 fills positions
     * 3 to 9.
     */
    public static final int[] styleableIds10 = {
            2130903210,
            2130903211,
            2130903253,
            2130903346,
            2130903347,
            2130903348,
            2130903349,
            2130903350,
            2130903351,
            2130903352,
            2130903595,
            2130903691,
            2130903693,
            2130903743,
            2130903837,
            2130903838,
            2130903852
    };

    /**
     * Two consecutive high-band values.
     */
    public static final int[] styleableIds11 = {
            2130903488,
            2130903489
    };

    /**
     * Five high-band entries, each of which also appears in at least one longer array, such as
     * styleableIds14.
     */
    public static final int[] styleableIds12 = {
            2130903325,
            2130903353,
            2130903417,
            2130903709,
            2130903713
    };

    /**
     * Two consecutive values. The first, 2130903119, is the only entry of styleableIds15.
     */
    public static final int[] styleableIds13 = {
            2130903119,
            2130903120
    };

    /**
     * Seventeen entries, led by one low-band value, 16842766, which also opens styleableIds35 and
     * styleableIds42.
     */
    public static final int[] styleableIds14 = {
            16842766,
            2130903108,
            2130903109,
            2130903130,
            2130903325,
            2130903336,
            2130903360,
            2130903361,
            2130903417,
            2130903427,
            2130903594,
            2130903671,
            2130903687,
            2130903702,
            2130903705,
            2130903709,
            2130903878
    };

    /**
     * This single-entry array has 0 as its only valid position.
     */
    public static final int[] styleableIds15 = {
            2130903119
    };

    /**
     * Two high-band entries that are not consecutive.
     */
    public static final int[] styleableIds16 = {
            2130903468,
            2130903550
    };

    /**
     * Three entries: two low-band values, then one high-band value.
     */
    public static final int[] styleableIds17 = {
            16843017,
            16843264,
            2130903399
    };

    /**
     * Three entries, the same values in the same order as the tail of styleableIds04. It is a
     * separate array, so writing to one does not change the other.
     */
    public static final int[] styleableIds18 = {
            2130903636,
            2130903638,
            2130903639
    };

    /**
     * A single low-band value. Only this array and styleableIds38 hold no high-band value.
     */
    public static final int[] styleableIds19 = {
            16843296
    };

    /**
     * Twenty-one entries. Six low-band values come first, including the run 16843191 to 16843194
     * that also opens styleableIds23. The last four entries equal styleableIds34 in order.
     */
    public static final int[] styleableIds20 = {
            16842964,
            16843191,
            16843192,
            16843193,
            16843194,
            16843237,
            2130903108,
            2130903109,
            2130903262,
            2130903325,
            2130903428,
            2130903430,
            2130903431,
            2130903432,
            2130903434,
            2130903435,
            2130903687,
            2130903702,
            2130903705,
            2130903744,
            2130903745
    };

    /**
     * Three high-band entries: 2130903171, followed by two values shared with styleableIds09.
     */
    public static final int[] styleableIds21 = {
            2130903171,
            2130903701,
            2130903716
    };

    /**
     * Nine entries. The final value, 2130903903, is the largest value in any array here.
     */
    public static final int[] styleableIds22 = {
            16843277,
            2130903286,
            2130903287,
            2130903288,
            2130903289,
            2130903677,
            2130903901,
            2130903902,
            2130903903
    };

    /**
     * Ten entries. The four low-band values 16843191 to 16843194 take positions 0 to 3, and the
     * high-band values follow from position 4.
     */
    public static final int[] styleableIds23 = {
            16843191,
            16843192,
            16843193,
            16843194,
            2130903452,
            2130903461,
            2130903462,
            2130903469,
            2130903470,
            2130903474
    };

    /**
     * Ten entries. One low-band value, 16843237, comes first. The array ends with 2130903738, then
     * the 2130903744 and 2130903745 pair also found in styleableIds20 and 34.
     */
    public static final int[] styleableIds24 = {
            16843237,
            2130903164,
            2130903173,
            2130903175,
            2130903687,
            2130903702,
            2130903705,
            2130903738,
            2130903744,
            2130903745
    };

    /**
     * The same two values as styleableIds26, but the two arrays are separate objects. Comparing
     * them with == gives false, while java.util.Arrays.equals gives true.
     */
    public static final int[] styleableIds25 = {
            2130903159,
            2130903879
    };

    /**
     * Identical in content to styleableIds25. Its second value, 2130903879, is also the only entry
     * of styleableIds37.
     */
    public static final int[] styleableIds26 = {
            2130903159,
            2130903879
    };

    /**
     * Two high-band entries, which recur together in several longer arrays, such as styleableIds06
     * and styleableIds34.
     */
    public static final int[] styleableIds27 = {
            2130903702,
            2130903705
    };

    /**
     * Two entries: a low-band value, then 2130903549.
     */
    public static final int[] styleableIds28 = {
            16844159,
            2130903549
    };

    /**
     * This array is styleableIds28 with 16842804 added in front. Every shared value therefore sits
     * one position later here; for example, 2130903549 is at position 1 there and at position 2
     * here.
     */
    public static final int[] styleableIds29 = {
            16842804,
            16844159,
            2130903549
    };

    /**
     * Twenty-one entries, three from the low band first. The run 2130903461 to 2130903467 fills
     * positions 11 to 17.
     */
    public static final int[] styleableIds30 = {
            16842964,
            16842973,
            16843039,
            2130903325,
            2130903411,
            2130903451,
            2130903453,
            2130903455,
            2130903456,
            2130903457,
            2130903458,
            2130903461,
            2130903462,
            2130903463,
            2130903464,
            2130903465,
            2130903466,
            2130903467,
            2130903471,
            2130903474,
            2130903600
    };

    /**
     * A single high-band entry, so only position 0 is valid.
     */
    public static final int[] styleableIds31 = {
            2130903446
    };

    /**
     * A single high-band entry, 2130903126, which falls between 2130903125 and 2130903127 in
     * styleableIds06 but is not held there.
     */
    public static final int[] styleableIds32 = {
            2130903126
    };

    /**
     * Ten high-band entries running from 2130903257 to 2130903267, skipping 2130903262, which
     * styleableIds20 holds. Because of that gap, the value at position i is 2130903257 + i for i
     * up to 4, and 2130903258 + i from i = 5 on. For example, position 5 holds 2130903263.
     */
    public static final int[] styleableIds33 = {
            2130903257,
            2130903258,
            2130903259,
            2130903260,
            2130903261,
            2130903263,
            2130903264,
            2130903265,
            2130903266,
            2130903267
    };

    /**
     * Four entries: the 2130903702 and 2130903705 pair, then the 2130903744 and 2130903745 pair.
     * Together they match the last four entries of styleableIds20.
     */
    public static final int[] styleableIds34 = {
            2130903702,
            2130903705,
            2130903744,
            2130903745
    };

    /**
     * Nineteen entries. Five low-band values come first, so the high-band values start at position
     * 5 and end with the run 2130903863 to 2130903866.
     */
    public static final int[] styleableIds35 = {
            16842766,
            16842788,
            16843078,
            16843486,
            16843487,
            2130903409,
            2130903410,
            2130903477,
            2130903478,
            2130903823,
            2130903824,
            2130903825,
            2130903829,
            2130903830,
            2130903831,
            2130903863,
            2130903864,
            2130903865,
            2130903866
    };

    /**
     * Eight entries, one from the low band first. Its second entry, 2130903072, is the smallest
     * high-band value in any array here.
     */
    public static final int[] styleableIds36 = {
            16843039,
            2130903072,
            2130903084,
            2130903105,
            2130903108,
            2130903109,
            2130903325,
            2130903590
    };

    /**
     * A single entry, 2130903879, which also appears as the second entry of styleableIds25 and
     * styleableIds26.
     */
    public static final int[] styleableIds37 = {
            2130903879
    };

    /**
     * Three entries, all from the low band. The first, 16842754, is the smallest value in any
     * array here.
     */
    public static final int[] styleableIds38 = {
            16842754,
            16842994,
            16843087
    };

    /**
     * Twenty-five high-band entries running from 2130903760 to 2130903785, skipping 2130903782.
     * For i up to 21, position i holds 2130903760 + i; after that, it holds 2130903761 + i. For
     * example, position 22 holds 2130903783 and position 24 holds 2130903785.
     */
    public static final int[] styleableIds39 = {
            2130903760,
            2130903761,
            2130903762,
            2130903763,
            2130903764,
            2130903765,
            2130903766,
            2130903767,
            2130903768,
            2130903769,
            2130903770,
            2130903771,
            2130903772,
            2130903773,
            2130903774,
            2130903775,
            2130903776,
            2130903777,
            2130903778,
            2130903779,
            2130903780,
            2130903781,
            2130903783,
            2130903784,
            2130903785
    };

    /**
     * Sixteen entries. Twelve come from the low band, ending with 16844165, the largest low-band
     * value here, and four come from the high band.
     */
    public static final int[] styleableIds40 = {
            16842901,
            16842902,
            16842903,
            16842904,
            16842906,
            16842907,
            16843105,
            16843106,
            16843107,
            16843108,
            16843692,
            16844165,
            2130903389,
            2130903397,
            2130903790,
            2130903818
    };

    /**
     * A single high-band entry, so only position 0 is valid.
     */
    public static final int[] styleableIds41 = {
            2130903816
    };

    /**
     * Sixty-two entries, the longest array, with positions 0 to 61. That range is exactly the
     * range of values the int constants take. Three low-band values come first, then runs such as
     * 2130903136 to 2130903146 at positions 3 to 13.
     */
    public static final int[] styleableIds42 = {
            16842766,
            16842906,
            16843088,
            2130903136,
            2130903137,
            2130903138,
            2130903139,
            2130903140,
            2130903141,
            2130903142,
            2130903143,
            2130903144,
            2130903145,
            2130903146,
            2130903268,
            2130903269,
            2130903270,
            2130903271,
            2130903272,
            2130903273,
            2130903328,
            2130903329,
            2130903330,
            2130903331,
            2130903332,
            2130903333,
            2130903337,
            2130903338,
            2130903339,
            2130903340,
            2130903341,
            2130903342,
            2130903343,
            2130903413,
            2130903414,
            2130903415,
            2130903416,
            2130903420,
            2130903421,
            2130903422,
            2130903423,
            2130903645,
            2130903646,
            2130903647,
            2130903648,
            2130903649,
            2130903659,
            2130903660,
            2130903661,
            2130903667,
            2130903668,
            2130903669,
            2130903702,
            2130903705,
            2130903730,
            2130903731,
            2130903732,
            2130903733,
            2130903734,
            2130903752,
            2130903753,
            2130903754
    };

    /**
     * Three entries: the low-band value 16842804, then the consecutive pair 2130903334 and
     * 2130903335.
     */
    public static final int[] styleableIds43 = {
            16842804,
            2130903334,
            2130903335
    };

    /**
     * Seven entries: six low-band values in ascending order, then a single high-band value,
     * 2130903108. That value also opens styleableIds04 and styleableIds05.
     */
    public static final int[] styleableIds44 = {
            16842804,
            16842965,
            16842998,
            16843071,
            16843072,
            16843087,
            2130903108
    };
}
