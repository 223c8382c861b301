/*
 * Defines a read-only lookup table with no methods: 413 named int constants whose values run from
 * 0 to 108, followed by twenty-six int arrays of much larger values. Callers only read fields. The
 * int constants are compile-time constants that the Java compiler copies into every class that
 * reads them. The arrays are built once, when this class is initialized, and one copy of each is
 * shared by all readers. Each array lists its values in strictly ascending order with no repeats
 * inside it, and many arrays share values with one another.
 */
package app.resources.ids;

/**
 * Declared final and holds only static fields. No constructor is written, so Java supplies a
 * default public one, but an instance would carry no state of its own.
 */
public final class ResourceIdTable {
    /**
     * Each of these fields is a static final int set from a literal, so a caller's compiled code
     * holds the number itself rather than a reference to this field. A changed value takes effect
     * elsewhere only after every class that reads it is recompiled. Reading one of these constants
     * does not trigger initialization of this class.
     */
    public static final int resId1 = 11;
    public static final int resId2 = 69;
    public static final int resId3 = 9;
    public static final int resId4 = 15;
    public static final int resId5 = 2;
    /**
     * Holds the same value as resId4, and many other pairs repeat too (resId1 and resId81 are both
     * 11). A value read back therefore cannot be mapped to a single name. Two equal constants also
     * cannot both label cases in one switch statement, because the compiler rejects the duplicate
     * labels.
     */
    public static final int resId6 = 15;
    public static final int resId7 = 3;
    public static final int resId8 = 9;
    public static final int resId9 = 5;
    public static final int resId10 = 1;
    public static final int resId11 = 50;
    public static final int resId12 = 3;
    public static final int resId13 = 4;
    public static final int resId14 = 26;
    public static final int resId15 = 22;
    public static final int resId16 = 23;
    public static final int resId17 = 87;
    public static final int resId18 = 46;
    public static final int resId19 = 2;
    public static final int resId20 = 1;
    public static final int resId21 = 21;
    public static final int resId22 = 55;
    public static final int resId23 = 86;
    public static final int resId24 = 3;
    public static final int resId25 = 3;
    public static final int resId26 = 3;
    public static final int resId27 = 70;
    public static final int resId28 = 1;
    public static final int resId29 = 1;
    public static final int resId30 = 20;
    public static final int resId31 = 32;
    public static final int resId32 = 1;
    public static final int resId33 = 7;
    public static final int resId34 = 2;
    public static final int resId35 = 6;
    public static final int resId36 = 106;
    public static final int resId37 = 5;
    /**
     * The first constant with value 0. Zero is assigned to many constants below, such as resId43,
     * resId47, resId61 and resId70, so a zero is an ordinary entry in this table and matches none
     * of these names uniquely.
     */
    public static final int resId38 = 0;
    public static final int resId39 = 10;
    public static final int resId40 = 8;
    public static final int resId41 = 46;
    public static final int resId42 = 2;
    public static final int resId43 = 0;
    public static final int resId44 = 48;
    public static final int resId45 = 42;
    public static final int resId46 = 3;
    public static final int resId47 = 0;
    public static final int resId48 = 40;
    public static final int resId49 = 9;
    public static final int resId50 = 47;
    public static final int resId51 = 7;
    public static final int resId52 = 43;
    public static final int resId53 = 5;
    public static final int resId54 = 9;
    public static final int resId55 = 62;
    public static final int resId56 = 7;
    public static final int resId57 = 25;
    public static final int resId58 = 8;
    /**
     * Values of 100 or more are held by resId59 (100), resId125 (101), resId305 (102), resId103
     * (103), resId257 (104), resId36 (106), resId358 (107) and resId265 (108).
     */
    public static final int resId59 = 100;
    public static final int resId60 = 57;
    public static final int resId61 = 0;
    public static final int resId62 = 3;
    public static final int resId63 = 17;
    public static final int resId64 = 54;
    public static final int resId65 = 29;
    public static final int resId66 = 87;
    public static final int resId67 = 2;
    public static final int resId68 = 49;
    public static final int resId69 = 70;
    public static final int resId70 = 0;
    public static final int resId71 = 36;
    public static final int resId72 = 14;
    public static final int resId73 = 78;
    public static final int resId74 = 54;
    public static final int resId75 = 89;
    public static final int resId76 = 19;
    public static final int resId77 = 19;
    public static final int resId78 = 41;
    public static final int resId79 = 1;
    public static final int resId80 = 75;
    public static final int resId81 = 11;
    public static final int resId82 = 8;
    public static final int resId83 = 1;
    public static final int resId84 = 10;
    public static final int resId85 = 13;
    public static final int resId86 = 5;
    public static final int resId87 = 75;
    public static final int resId88 = 72;
    public static final int resId89 = 60;
    public static final int resId90 = 63;
    public static final int resId91 = 6;
    public static final int resId92 = 0;
    public static final int resId93 = 4;
    public static final int resId94 = 27;
    public static final int resId95 = 84;
    public static final int resId96 = 35;
    public static final int resId97 = 18;
    public static final int resId98 = 0;
    public static final int resId99 = 37;
    public static final int resId100 = 15;
    public static final int resId101 = 16;
    public static final int resId102 = 0;
    public static final int resId103 = 103;
    public static final int resId104 = 4;
    public static final int resId105 = 55;
    public static final int resId106 = 1;
    public static final int resId107 = 6;
    public static final int resId108 = 52;
    public static final int resId109 = 84;
    public static final int resId110 = 67;
    public static final int resId111 = 78;
    public static final int resId112 = 15;
    public static final int resId113 = 33;
    public static final int resId114 = 3;
    public static final int resId115 = 1;
    public static final int resId116 = 54;
    public static final int resId117 = 27;
    public static final int resId118 = 65;
    public static final int resId119 = 3;
    public static final int resId120 = 59;
    public static final int resId121 = 95;
    public static final int resId122 = 9;
    public static final int resId123 = 0;
    public static final int resId124 = 14;
    public static final int resId125 = 101;
    public static final int resId126 = 2;
    public static final int resId127 = 33;
    public static final int resId128 = 6;
    public static final int resId129 = 37;
    public static final int resId130 = 4;
    public static final int resId131 = 3;
    public static final int resId132 = 3;
    public static final int resId133 = 8;
    public static final int resId134 = 1;
    public static final int resId135 = 4;
    public static final int resId136 = 22;
    public static final int resId137 = 7;
    public static final int resId138 = 76;
    public static final int resId139 = 6;
    public static final int resId140 = 2;
    public static final int resId141 = 8;
    public static final int resId142 = 45;
    public static final int resId143 = 39;
    public static final int resId144 = 44;
    public static final int resId145 = 34;
    public static final int resId146 = 0;
    public static final int resId147 = 17;
    public static final int resId148 = 38;
    public static final int resId149 = 3;
    public static final int resId150 = 7;
    public static final int resId151 = 36;
    public static final int resId152 = 4;
    public static final int resId153 = 66;
    public static final int resId154 = 61;
    public static final int resId155 = 2;
    public static final int resId156 = 58;
    public static final int resId157 = 80;
    public static final int resId158 = 48;
    public static final int resId159 = 74;
    public static final int resId160 = 51;
    public static final int resId161 = 1;
    public static final int resId162 = 13;
    public static final int resId163 = 18;
    public static final int resId164 = 1;
    public static final int resId165 = 5;
    public static final int resId166 = 72;
    public static final int resId167 = 14;
    public static final int resId168 = 22;
    public static final int resId169 = 5;
    public static final int resId170 = 49;
    public static final int resId171 = 8;
    public static final int resId172 = 9;
    public static final int resId173 = 91;
    public static final int resId174 = 0;
    public static final int resId175 = 59;
    public static final int resId176 = 7;
    public static final int resId177 = 57;
    public static final int resId178 = 2;
    public static final int resId179 = 23;
    public static final int resId180 = 80;
    public static final int resId181 = 9;
    public static final int resId182 = 31;
    public static final int resId183 = 19;
    public static final int resId184 = 20;
    public static final int resId185 = 1;
    public static final int resId186 = 35;
    public static final int resId187 = 24;
    public static final int resId188 = 2;
    public static final int resId189 = 45;
    public static final int resId190 = 71;
    public static final int resId191 = 1;
    public static final int resId192 = 23;
    public static final int resId193 = 24;
    public static final int resId194 = 28;
    /**
     * The numeric suffix in each name follows declaration order only, and the values are
     * unordered: resId194 is 28 while this one is 2. A value cannot be located by walking the
     * names in sequence.
     */
    public static final int resId195 = 2;
    public static final int resId196 = 6;
    public static final int resId197 = 62;
    public static final int resId198 = 4;
    public static final int resId199 = 0;
    public static final int resId200 = 33;
    public static final int resId201 = 0;
    public static final int resId202 = 25;
    public static final int resId203 = 58;
    public static final int resId204 = 7;
    public static final int resId205 = 2;
    public static final int resId206 = 12;
    public static final int resId207 = 4;
    public static final int resId208 = 32;
    public static final int resId209 = 25;
    public static final int resId210 = 30;
    public static final int resId211 = 92;
    public static final int resId212 = 2;
    public static final int resId213 = 17;
    public static final int resId214 = 8;
    public static final int resId215 = 38;
    public static final int resId216 = 1;
    public static final int resId217 = 57;
    public static final int resId218 = 4;
    public static final int resId219 = 0;
    public static final int resId220 = 41;
    public static final int resId221 = 47;
    public static final int resId222 = 3;
    public static final int resId223 = 77;
    public static final int resId224 = 7;
    public static final int resId225 = 5;
    public static final int resId226 = 3;
    public static final int resId227 = 4;
    public static final int resId228 = 7;
    public static final int resId229 = 64;
    public static final int resId230 = 0;
    public static final int resId231 = 5;
    public static final int resId232 = 82;
    public static final int resId233 = 31;
    public static final int resId234 = 3;
    public static final int resId235 = 7;
    public static final int resId236 = 66;
    public static final int resId237 = 0;
    public static final int resId238 = 21;
    public static final int resId239 = 83;
    public static final int resId240 = 2;
    public static final int resId241 = 62;
    public static final int resId242 = 0;
    public static final int resId243 = 11;
    public static final int resId244 = 8;
    public static final int resId245 = 0;
    public static final int resId246 = 4;
    public static final int resId247 = 53;
    public static final int resId248 = 40;
    public static final int resId249 = 17;
    public static final int resId250 = 68;
    public static final int resId251 = 74;
    public static final int resId252 = 1;
    public static final int resId253 = 8;
    public static final int resId254 = 6;
    public static final int resId255 = 6;
    public static final int resId256 = 18;
    public static final int resId257 = 104;
    public static final int resId258 = 44;
    public static final int resId259 = 5;
    public static final int resId260 = 1;
    public static final int resId261 = 89;
    public static final int resId262 = 88;
    public static final int resId263 = 8;
    public static final int resId264 = 4;
    /**
     * The largest value in the table. If it were used as a position into one of the arrays below,
     * it would fit attrIdsSetA, whose 109 entries reach index 108, and attrIdsSetD, with 111
     * entries. Shorter arrays such as attrIdsSetB (90 entries) or attrIdsSetL (67) would throw
     * ArrayIndexOutOfBoundsException.
     */
    public static final int resId265 = 108;
    public static final int resId266 = 61;
    public static final int resId267 = 85;
    public static final int resId268 = 52;
    public static final int resId269 = 21;
    public static final int resId270 = 64;
    public static final int resId271 = 5;
    public static final int resId272 = 3;
    public static final int resId273 = 23;
    public static final int resId274 = 6;
    public static final int resId275 = 29;
    public static final int resId276 = 50;
    public static final int resId277 = 1;
    public static final int resId278 = 8;
    public static final int resId279 = 30;
    public static final int resId280 = 11;
    public static final int resId281 = 14;
    public static final int resId282 = 16;
    public static final int resId283 = 56;
    public static final int resId284 = 19;
    public static final int resId285 = 90;
    public static final int resId286 = 7;
    public static final int resId287 = 11;
    public static final int resId288 = 61;
    public static final int resId289 = 18;
    public static final int resId290 = 43;
    public static final int resId291 = 86;
    public static final int resId292 = 1;
    public static final int resId293 = 20;
    public static final int resId294 = 24;
    public static final int resId295 = 79;
    public static final int resId296 = 0;
    public static final int resId297 = 56;
    public static final int resId298 = 94;
    public static final int resId299 = 16;
    public static final int resId300 = 19;
    public static final int resId301 = 9;
    public static final int resId302 = 10;
    public static final int resId303 = 67;
    public static final int resId304 = 22;
    public static final int resId305 = 102;
    public static final int resId306 = 28;
    public static final int resId307 = 2;
    public static final int resId308 = 0;
    public static final int resId309 = 99;
    public static final int resId310 = 1;
    public static final int resId311 = 82;
    public static final int resId312 = 65;
    public static final int resId313 = 34;
    public static final int resId314 = 0;
    public static final int resId315 = 69;
    public static final int resId316 = 9;
    public static final int resId317 = 73;
    public static final int resId318 = 6;
    public static final int resId319 = 12;
    public static final int resId320 = 58;
    public static final int resId321 = 9;
    public static final int resId322 = 24;
    public static final int resId323 = 16;
    public static final int resId324 = 0;
    public static final int resId325 = 81;
    public static final int resId326 = 3;
    public static final int resId327 = 5;
    public static final int resId328 = 10;
    public static final int resId329 = 10;
    public static final int resId330 = 18;
    public static final int resId331 = 88;
    public static final int resId332 = 7;
    public static final int resId333 = 42;
    public static final int resId334 = 26;
    public static final int resId335 = 19;
    public static final int resId336 = 81;
    public static final int resId337 = 55;
    public static final int resId338 = 10;
    public static final int resId339 = 1;
    public static final int resId340 = 17;
    public static final int resId341 = 4;
    public static final int resId342 = 56;
    public static final int resId343 = 4;
    public static final int resId344 = 13;
    public static final int resId345 = 73;
    public static final int resId346 = 5;
    public static final int resId347 = 1;
    public static final int resId348 = 8;
    public static final int resId349 = 13;
    public static final int resId350 = 15;
    public static final int resId351 = 20;
    public static final int resId352 = 0;
    public static final int resId353 = 10;
    public static final int resId354 = 28;
    public static final int resId355 = 4;
    public static final int resId356 = 4;
    public static final int resId357 = 13;
    public static final int resId358 = 107;
    public static final int resId359 = 53;
    public static final int resId360 = 79;
    public static final int resId361 = 68;
    public static final int resId362 = 10;
    public static final int resId363 = 98;
    public static final int resId364 = 4;
    public static final int resId365 = 5;
    public static final int resId366 = 21;
    public static final int resId367 = 18;
    public static final int resId368 = 6;
    public static final int resId369 = 12;
    public static final int resId370 = 77;
    public static final int resId371 = 12;
    public static final int resId372 = 8;
    public static final int resId373 = 60;
    public static final int resId374 = 26;
    public static final int resId375 = 96;
    public static final int resId376 = 4;
    public static final int resId377 = 15;
    public static final int resId378 = 1;
    public static final int resId379 = 29;
    public static final int resId380 = 83;
    public static final int resId381 = 17;
    public static final int resId382 = 0;
    public static final int resId383 = 60;
    public static final int resId384 = 27;
    public static final int resId385 = 3;
    public static final int resId386 = 59;
    public static final int resId387 = 93;
    public static final int resId388 = 7;
    public static final int resId389 = 5;
    public static final int resId390 = 85;
    public static final int resId391 = 2;
    public static final int resId392 = 2;
    public static final int resId393 = 71;
    public static final int resId394 = 16;
    public static final int resId395 = 39;
    public static final int resId396 = 6;
    public static final int resId397 = 10;
    public static final int resId398 = 97;
    public static final int resId399 = 14;
    public static final int resId400 = 11;
    public static final int resId401 = 76;
    public static final int resId402 = 6;
    public static final int resId403 = 11;
    public static final int resId404 = 63;
    public static final int resId405 = 28;
    public static final int resId406 = 0;
    public static final int resId407 = 5;
    public static final int resId408 = 12;
    public static final int resId409 = 5;
    public static final int resId410 = 16;
    public static final int resId411 = 27;
    public static final int resId412 = 13;
    /**
     * Closes the run of int constants, numbered resId1 through resId413 with no gaps in the
     * suffixes.
     */
    public static final int resId413 = 2;
    /**
     * Shared array of 109 values in strictly ascending order. The final modifier binds only the
     * reference, so the elements stay writable. One array object is handed to every reader, so a
     * write through any reference changes what all other readers see. Unlike the int constants,
     * this field is read at run time: reading it triggers initialization of this class, and no
     * copy of the values is compiled into callers.
     */
    public static final int[] attrIdsSetA = {
            16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001,
            16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555,
            16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130903083,
            2130903116, 2130903117, 2130903118, 2130903169, 2130903238, 2130903308, 2130903369, 2130903370,
            2130903371, 2130903372, 2130903373, 2130903374, 2130903375, 2130903376, 2130903377, 2130903378,
            2130903379, 2130903380, 2130903381, 2130903383, 2130903384, 2130903385, 2130903386, 2130903387,
            2130903490, 2130903491, 2130903492, 2130903493, 2130903494, 2130903495, 2130903496, 2130903497,
            2130903498, 2130903499, 2130903500, 2130903501, 2130903502, 2130903503, 2130903504, 2130903505,
            2130903506, 2130903507, 2130903508, 2130903509, 2130903510, 2130903511, 2130903512, 2130903513,
            2130903514, 2130903515, 2130903516, 2130903517, 2130903518, 2130903519, 2130903520, 2130903521,
            2130903522, 2130903523, 2130903524, 2130903525, 2130903526, 2130903527, 2130903528, 2130903529,
            2130903530, 2130903531, 2130903533, 2130903534, 2130903535, 2130903536, 2130903537, 2130903538,
            2130903539, 2130903540, 2130903613, 2130903614, 2130903650, 2130903658, 2130903870, 2130903872,
            2130903883
    };
    /**
     * 90 ascending values. Compared with attrIdsSetA, it adds 16842965 through 16842969, 16843699,
     * 16843700, 2130903235, 2130903482 and 2130903543. It lacks the 16842996 to 16843002 run, the
     * 16843551 to 16843560 run and several higher entries, so neither set can stand in for the
     * other.
     */
    public static final int[] attrIdsSetB = {
            16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972,
            16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 16843840, 2130903116, 2130903117,
            2130903118, 2130903169, 2130903235, 2130903238, 2130903369, 2130903370, 2130903371, 2130903372,
            2130903373, 2130903374, 2130903375, 2130903376, 2130903377, 2130903378, 2130903379, 2130903380,
            2130903381, 2130903383, 2130903384, 2130903385, 2130903386, 2130903387, 2130903482, 2130903490,
            2130903491, 2130903492, 2130903493, 2130903494, 2130903495, 2130903496, 2130903497, 2130903498,
            2130903499, 2130903500, 2130903501, 2130903502, 2130903503, 2130903504, 2130903505, 2130903506,
            2130903507, 2130903508, 2130903509, 2130903510, 2130903511, 2130903512, 2130903513, 2130903514,
            2130903515, 2130903516, 2130903517, 2130903518, 2130903519, 2130903520, 2130903521, 2130903522,
            2130903523, 2130903524, 2130903525, 2130903526, 2130903527, 2130903528, 2130903529, 2130903530,
            2130903531, 2130903533, 2130903534, 2130903535, 2130903536, 2130903537, 2130903538, 2130903539,
            2130903540, 2130903543
    };
    /**
     * Two ascending values, neither of which appears in any other array in this class.
     */
    public static final int[] attrIdsSetC = {2130903240, 2130903662};
    /**
     * 111 ascending values: every entry of attrIdsSetA except its last, 2130903883, plus 16843189,
     * 16843190 and 2130903296. The two extra low values sit right after 16843072, which shifts the
     * positions of later entries. For example, 16843551 is at index 13 in attrIdsSetA but at index
     * 15 here, so a position taken from one array must not be used on the other.
     */
    public static final int[] attrIdsSetD = {
            16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001,
            16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553,
            16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770,
            16843840, 2130903083, 2130903116, 2130903117, 2130903118, 2130903169, 2130903238, 2130903296,
            2130903308, 2130903369, 2130903370, 2130903371, 2130903372, 2130903373, 2130903374, 2130903375,
            2130903376, 2130903377, 2130903378, 2130903379, 2130903380, 2130903381, 2130903383, 2130903384,
            2130903385, 2130903386, 2130903387, 2130903490, 2130903491, 2130903492, 2130903493, 2130903494,
            2130903495, 2130903496, 2130903497, 2130903498, 2130903499, 2130903500, 2130903501, 2130903502,
            2130903503, 2130903504, 2130903505, 2130903506, 2130903507, 2130903508, 2130903509, 2130903510,
            2130903511, 2130903512, 2130903513, 2130903514, 2130903515, 2130903516, 2130903517, 2130903518,
            2130903519, 2130903520, 2130903521, 2130903522, 2130903523, 2130903524, 2130903525, 2130903526,
            2130903527, 2130903528, 2130903529, 2130903530, 2130903531, 2130903533, 2130903534, 2130903535,
            2130903536, 2130903537, 2130903538, 2130903539, 2130903540, 2130903613, 2130903614, 2130903650,
            2130903658, 2130903870, 2130903872
    };
    /**
     * Nine values, with a gap at 2130903283 inside an otherwise consecutive run from 2130903277 to
     * 2130903285. Subtracting a base value therefore does not give a position in this array.
     */
    public static final int[] attrIdsSetE = {
            2130903090, 2130903277, 2130903278, 2130903279, 2130903280, 2130903281, 2130903282, 2130903284,
            2130903285
    };
    /**
     * Nine values, none of which appears in any other array of this class.
     */
    public static final int[] attrIdsSetF = {
            2130903082, 2130903147, 2130903254, 2130903274, 2130903634,
            2130903688, 2130903689, 2130903690, 2130903885
    };
    /**
     * 18 values: the ten from 16843551 to 16843560, then 16843770 and 16843840, then six values
     * from 2130903276 upward. It contains every entry of attrIdsSetX, which equals this array
     * without 16843551 and without the six high values.
     */
    public static final int[] attrIdsSetG = {
            16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
            16843560, 16843770, 16843840, 2130903276, 2130903400, 2130903613, 2130903615, 2130903870, 2130903872
    };
    /**
     * 20 values. It drops 16843552 and 16843553 from the start of attrIdsSetG, keeps the rest of
     * that array in the same order, and appends 2130903887 through 2130903890.
     */
    public static final int[] attrIdsSetH = {
            16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
            16843840, 2130903276, 2130903400, 2130903613, 2130903615, 2130903870, 2130903872, 2130903887,
            2130903888, 2130903889, 2130903890
    };
    /**
     * 12 values. Of these, 2130903276, 2130903400, 2130903615 and 2130903870 also sit in
     * attrIdsSetG, attrIdsSetH and attrIdsSetJ, while 2130903308 and 2130903650 are also in
     * attrIdsSetA. Each array holds its own literal copy, so an edit to a shared value must be
     * repeated in every array that lists it.
     */
    public static final int[] attrIdsSetI = {
            2130903276, 2130903308, 2130903400, 2130903475, 2130903615,
            2130903650, 2130903653, 2130903654, 2130903655, 2130903656, 2130903717, 2130903870
    };
    /**
     * 20 values that match attrIdsSetH position by position through index 15. From index 16, this
     * array holds 2130903886 to 2130903889 where H holds 2130903887 to 2130903890. As a result the
     * same value sits at different indexes: 2130903887 is at index 17 here and at index 16 in H.
     */
    public static final int[] attrIdsSetJ = {
            16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
            16843560, 16843770, 16843840, 2130903276, 2130903400, 2130903613, 2130903615, 2130903870, 2130903872,
            2130903886, 2130903887, 2130903888, 2130903889
    };
    /**
     * Ten values. 2130903400 and 2130903615 are shared with attrIdsSetG, attrIdsSetH, attrIdsSetI
     * and attrIdsSetJ, and the remaining eight appear in no other array here.
     */
    public static final int[] attrIdsSetK = {
            2130903400, 2130903615, 2130903616, 2130903617, 2130903627, 2130903629, 2130903630,
            2130903874, 2130903875, 2130903876
    };
    /**
     * 67 values. Its first 63 entries are all found in attrIdsSetA, but it skips 2130903521, which
     * attrIdsSetA, attrIdsSetB and attrIdsSetD contain. It ends with 2130903593, 2130903597,
     * 2130903601 and 2130903603, which are found in no other array.
     */
    public static final int[] attrIdsSetL = {
            16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701,
            16843702, 2130903116, 2130903117, 2130903118, 2130903169, 2130903238, 2130903490, 2130903491,
            2130903492, 2130903493, 2130903494, 2130903495, 2130903496, 2130903497, 2130903498, 2130903499,
            2130903500, 2130903501, 2130903502, 2130903503, 2130903504, 2130903505, 2130903506, 2130903507,
            2130903508, 2130903509, 2130903510, 2130903511, 2130903512, 2130903513, 2130903514, 2130903515,
            2130903516, 2130903517, 2130903518, 2130903519, 2130903520, 2130903522, 2130903523, 2130903524,
            2130903525, 2130903526, 2130903527, 2130903528, 2130903529, 2130903530, 2130903531, 2130903533,
            2130903534, 2130903535, 2130903536, 2130903537, 2130903538, 2130903539, 2130903540, 2130903593,
            2130903597, 2130903601, 2130903603
    };
    /**
     * Six consecutive values from 2130903604 to 2130903609, so here a value minus the first entry
     * equals its position. For example, 2130903607 sits at index 3.
     */
    public static final int[] attrIdsSetM = {
            2130903604, 2130903605, 2130903606, 2130903607, 2130903608, 2130903609
    };
    /**
     * Six values; all but 2130903612 also appear in attrIdsSetA.
     */
    public static final int[] attrIdsSetN = {
            2130903083, 2130903308, 2130903612, 2130903614, 2130903650, 2130903870
    };
    /**
     * Two values that fall between entries of attrIdsSetK (2130903627, 2130903629, 2130903630)
     * without matching any of them.
     */
    public static final int[] attrIdsSetO = {2130903628, 2130903631};
    /**
     * Six values. 2130903482 is shared with attrIdsSetB, and 2130903613 with attrIdsSetA,
     * attrIdsSetD, attrIdsSetG, attrIdsSetH, attrIdsSetJ and attrIdsSetU.
     */
    public static final int[] attrIdsSetP = {
            2130903086, 2130903275, 2130903482, 2130903610, 2130903613, 2130903710
    };
    /**
     * Two values; 2130903483 also appears in attrIdsSetY.
     */
    public static final int[] attrIdsSetQ = {2130903290, 2130903483};
    /**
     * Three consecutive values. The 2130903786 in attrIdsSetS is one below the first of them, but
     * the two arrays share no entry.
     */
    public static final int[] attrIdsSetR = {
            2130903787, 2130903788, 2130903789
    };
    public static final int[] attrIdsSetS = {2130903199, 2130903786};
    /**
     * 12 values: a consecutive run of three at each end (2130903305 to 2130903307 and 2130903859
     * to 2130903861) with six scattered values between. None of them appears in another array
     * here.
     */
    public static final int[] attrIdsSetT = {
            2130903305, 2130903306, 2130903307, 2130903548, 2130903589, 2130903596, 2130903618,
            2130903624, 2130903632, 2130903859, 2130903860, 2130903861
    };
    /**
     * Five values, each also present in attrIdsSetA. They include 2130903883, which no other array
     * contains, so this set lies within attrIdsSetA but not within attrIdsSetD.
     */
    public static final int[] attrIdsSetU = {
            16842972, 16843551, 2130903521, 2130903613, 2130903883
    };
    /**
     * Two values. 16842960 also appears in attrIdsSetA, attrIdsSetD and attrIdsSetY, and
     * 2130903239 appears in attrIdsSetZ.
     */
    public static final int[] attrIdsSetV = {16842960, 2130903239};
    /**
     * A one-element array: its only valid index is 0, and its value appears in no other array
     * here.
     */
    public static final int[] attrIdsSetW = {2130903292};
    /**
     * 11 values, all contained in attrIdsSetA, attrIdsSetD and attrIdsSetG.
     */
    public static final int[] attrIdsSetX = {
            16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
            16843560, 16843770, 16843840
    };
    /**
     * 11 values. Besides 16842960, it shares 2130903483 with attrIdsSetQ and 2130903650 with
     * attrIdsSetA, attrIdsSetD, attrIdsSetI and attrIdsSetN.
     */
    public static final int[] attrIdsSetY = {
            16842960, 2130903097, 2130903236, 2130903237, 2130903321, 2130903483, 2130903611,
            2130903650, 2130903729, 2130903869, 2130903871
    };
    /**
     * Five values, the last four consecutive from 2130903682. Only 2130903239 is shared, with
     * attrIdsSetV. This is the last field declared, and static fields are initialized in textual
     * order, so its array is built last when the class is initialized.
     */
    public static final int[] attrIdsSetZ = {2130903239, 2130903682, 2130903683, 2130903684, 2130903685};
}
