package app.resources2;

/**
 * Holds only static constants and declares no constructor, so the compiler supplies a public
 * no-argument one. Being final, the class cannot be subclassed, and every member is read directly
 * through the class name.
 */
public final class ResourceIds {
    /**
     * Each int field here is a compile-time constant, so javac copies its value into every class
     * that reads it. Editing a value in this file has no effect on readers that were already
     * compiled until they are rebuilt too.
     */
    public static final int resourceId001 = 2;
    /**
     * Values are not unique: this field, resourceId009, resourceId026 and several others all hold
     * 0. Code that receives one of these numbers therefore cannot tell which field it came from.
     */
    public static final int resourceId002 = 0;
    public static final int resourceId003 = 5;
    public static final int resourceId004 = 1;
    public static final int resourceId005 = 16;
    public static final int resourceId006 = 15;
    public static final int resourceId007 = 10;
    public static final int resourceId008 = 8;
    public static final int resourceId009 = 0;
    public static final int resourceId010 = 12;
    public static final int resourceId011 = 7;
    public static final int resourceId012 = 21;
    public static final int resourceId013 = 7;
    public static final int resourceId014 = 28;
    public static final int resourceId015 = 3;
    public static final int resourceId016 = 1;
    /**
     * Eleven fields together hold each whole number from 114 to 124 exactly once, and this field
     * holds 119. Apart from resourceId164 at 84, every other int field holds a value from 0 to 29.
     */
    public static final int resourceId017 = 119;
    public static final int resourceId018 = 8;
    public static final int resourceId019 = 123;
    public static final int resourceId020 = 6;
    public static final int resourceId021 = 13;
    public static final int resourceId022 = 15;
    public static final int resourceId023 = 114;
    public static final int resourceId024 = 25;
    public static final int resourceId025 = 22;
    public static final int resourceId026 = 0;
    public static final int resourceId027 = 3;
    public static final int resourceId028 = 8;
    public static final int resourceId029 = 15;
    public static final int resourceId030 = 3;
    public static final int resourceId031 = 2;
    public static final int resourceId032 = 4;
    public static final int resourceId033 = 6;
    public static final int resourceId034 = 10;
    public static final int resourceId035 = 26;
    public static final int resourceId036 = 7;
    public static final int resourceId037 = 3;
    public static final int resourceId038 = 1;
    public static final int resourceId039 = 0;
    public static final int resourceId040 = 6;
    public static final int resourceId041 = 0;
    public static final int resourceId042 = 1;
    public static final int resourceId043 = 3;
    public static final int resourceId044 = 0;
    public static final int resourceId045 = 5;
    public static final int resourceId046 = 6;
    public static final int resourceId047 = 21;
    public static final int resourceId048 = 117;
    public static final int resourceId049 = 18;
    public static final int resourceId050 = 15;
    public static final int resourceId051 = 1;
    public static final int resourceId052 = 9;
    public static final int resourceId053 = 2;
    /**
     * Holds 1, as do resourceId004, resourceId016, resourceId038 and more. A lookup keyed on the
     * value 1 alone would find many matching fields.
     */
    public static final int resourceId054 = 1;
    public static final int resourceId055 = 20;
    public static final int resourceId056 = 3;
    public static final int resourceId057 = 18;
    public static final int resourceId058 = 1;
    public static final int resourceId059 = 115;
    public static final int resourceId060 = 0;
    public static final int resourceId061 = 3;
    public static final int resourceId062 = 2;
    public static final int resourceId063 = 0;
    public static final int resourceId064 = 3;
    public static final int resourceId065 = 3;
    public static final int resourceId066 = 4;
    public static final int resourceId067 = 14;
    public static final int resourceId068 = 11;
    public static final int resourceId069 = 10;
    public static final int resourceId070 = 4;
    public static final int resourceId071 = 24;
    public static final int resourceId072 = 4;
    public static final int resourceId073 = 0;
    public static final int resourceId074 = 7;
    public static final int resourceId075 = 8;
    public static final int resourceId076 = 4;
    public static final int resourceId077 = 11;
    public static final int resourceId078 = 14;
    public static final int resourceId079 = 5;
    public static final int resourceId080 = 17;
    public static final int resourceId081 = 4;
    public static final int resourceId082 = 11;
    public static final int resourceId083 = 3;
    public static final int resourceId084 = 15;
    public static final int resourceId085 = 0;
    public static final int resourceId086 = 3;
    public static final int resourceId087 = 12;
    public static final int resourceId088 = 5;
    public static final int resourceId089 = 2;
    public static final int resourceId090 = 1;
    public static final int resourceId091 = 4;
    public static final int resourceId092 = 8;
    public static final int resourceId093 = 6;
    public static final int resourceId094 = 1;
    public static final int resourceId095 = 10;
    public static final int resourceId096 = 2;
    public static final int resourceId097 = 2;
    public static final int resourceId098 = 7;
    public static final int resourceId099 = 0;
    public static final int resourceId100 = 0;
    public static final int resourceId101 = 2;
    public static final int resourceId102 = 2;
    public static final int resourceId103 = 1;
    public static final int resourceId104 = 1;
    public static final int resourceId105 = 14;
    /**
     * Holds 29, the largest value outside the 114 to 124 run and resourceId164.
     */
    public static final int resourceId106 = 29;
    public static final int resourceId107 = 5;
    public static final int resourceId108 = 0;
    public static final int resourceId109 = 4;
    public static final int resourceId110 = 13;
    public static final int resourceId111 = 27;
    public static final int resourceId112 = 23;
    public static final int resourceId113 = 3;
    public static final int resourceId114 = 0;
    public static final int resourceId115 = 5;
    public static final int resourceId116 = 4;
    public static final int resourceId117 = 7;
    public static final int resourceId118 = 2;
    public static final int resourceId119 = 13;
    public static final int resourceId120 = 0;
    public static final int resourceId121 = 3;
    public static final int resourceId122 = 5;
    public static final int resourceId123 = 9;
    public static final int resourceId124 = 13;
    public static final int resourceId125 = 10;
    public static final int resourceId126 = 28;
    public static final int resourceId127 = 14;
    public static final int resourceId128 = 5;
    public static final int resourceId129 = 11;
    public static final int resourceId130 = 19;
    public static final int resourceId131 = 1;
    public static final int resourceId132 = 2;
    public static final int resourceId133 = 0;
    public static final int resourceId134 = 13;
    public static final int resourceId135 = 10;
    public static final int resourceId136 = 0;
    public static final int resourceId137 = 7;
    public static final int resourceId138 = 118;
    public static final int resourceId139 = 2;
    public static final int resourceId140 = 9;
    public static final int resourceId141 = 4;
    public static final int resourceId142 = 121;
    public static final int resourceId143 = 8;
    public static final int resourceId144 = 6;
    public static final int resourceId145 = 1;
    public static final int resourceId146 = 2;
    public static final int resourceId147 = 9;
    public static final int resourceId148 = 5;
    public static final int resourceId149 = 2;
    public static final int resourceId150 = 3;
    public static final int resourceId151 = 2;
    public static final int resourceId152 = 2;
    public static final int resourceId153 = 11;
    public static final int resourceId154 = 25;
    public static final int resourceId155 = 9;
    public static final int resourceId156 = 26;
    public static final int resourceId157 = 27;
    public static final int resourceId158 = 10;
    public static final int resourceId159 = 17;
    public static final int resourceId160 = 0;
    public static final int resourceId161 = 116;
    public static final int resourceId162 = 1;
    public static final int resourceId163 = 4;
    /**
     * Holds 84, the only int value that falls between 29 and 114.
     */
    public static final int resourceId164 = 84;
    public static final int resourceId165 = 13;
    public static final int resourceId166 = 0;
    public static final int resourceId167 = 2;
    public static final int resourceId168 = 0;
    public static final int resourceId169 = 1;
    public static final int resourceId170 = 122;
    public static final int resourceId171 = 22;
    public static final int resourceId172 = 0;
    public static final int resourceId173 = 2;
    public static final int resourceId174 = 1;
    public static final int resourceId175 = 12;
    public static final int resourceId176 = 5;
    public static final int resourceId177 = 12;
    public static final int resourceId178 = 1;
    public static final int resourceId179 = 0;
    public static final int resourceId180 = 124;
    public static final int resourceId181 = 22;
    public static final int resourceId182 = 4;
    public static final int resourceId183 = 3;
    public static final int resourceId184 = 14;
    public static final int resourceId185 = 1;
    public static final int resourceId186 = 16;
    public static final int resourceId187 = 3;
    public static final int resourceId188 = 120;
    public static final int resourceId189 = 12;
    public static final int resourceId190 = 1;
    public static final int resourceId191 = 0;
    public static final int resourceId192 = 12;
    public static final int resourceId193 = 18;
    public static final int resourceId194 = 8;
    public static final int resourceId195 = 2;
    public static final int resourceId196 = 7;
    public static final int resourceId197 = 17;
    public static final int resourceId198 = 4;
    public static final int resourceId199 = 3;
    public static final int resourceId200 = 6;
    public static final int resourceId201 = 11;
    public static final int resourceId202 = 5;
    public static final int resourceId203 = 14;
    public static final int resourceId204 = 13;
    public static final int resourceId205 = 16;
    public static final int resourceId206 = 20;
    public static final int resourceId207 = 5;
    public static final int resourceId208 = 1;
    public static final int resourceId209 = 1;
    public static final int resourceId210 = 0;
    public static final int resourceId211 = 20;
    public static final int resourceId212 = 17;
    public static final int resourceId213 = 7;
    public static final int resourceId214 = 0;
    public static final int resourceId215 = 12;
    public static final int resourceId216 = 9;
    public static final int resourceId217 = 6;
    public static final int resourceId218 = 0;
    /**
     * Last of 219 int fields, numbered resourceId001 through resourceId219 with no gaps. That
     * numbering exists only in the names and is unrelated to the values the fields hold.
     */
    public static final int resourceId219 = 19;

    /**
     * Array fields are not compile-time constants, so readers share the single array created when
     * ResourceIds is initialized rather than holding copies. final fixes only the reference, so
     * elements can still be written, and any write is seen by every reader. Every array in this
     * class is in strictly ascending order with no repeats within it; Arrays.binarySearch over any
     * of them depends on keeping that order. This one holds 29 entries, so valid positions run
     * from 0 to 28.
     */
    public static final int[] styleableIds001 = {
        2130903099, 2130903106, 2130903107, 2130903242, 2130903243, 2130903244, 2130903245, 2130903246, 2130903247, 2130903283,
        2130903300, 2130903301, 2130903325, 2130903412, 2130903418, 2130903424, 2130903425, 2130903428, 2130903439, 2130903459,
        2130903566, 2130903622, 2130903665, 2130903672, 2130903673, 2130903748, 2130903751, 2130903837, 2130903847
    };
    /**
     * One entry, so 0 is its only valid index; any other index throws
     * ArrayIndexOutOfBoundsException. The same value is also the first entry of styleableIds015.
     */
    public static final int[] styleableIds002 = {
        16842931
    };
    /**
     * Also a single entry, readable only at index 0.
     */
    public static final int[] styleableIds003 = {
        16843071
    };
    /**
     * Five of these six values also appear in styleableIds001, but at different positions. For
     * example, 2130903412 sits at index 3 here and at index 13 there, so a position is only
     * meaningful together with its array.
     */
    public static final int[] styleableIds004 = {
        2130903099, 2130903106, 2130903207, 2130903412, 2130903751, 2130903847
    };
    public static final int[] styleableIds005 = {
        2130903344, 2130903445
    };
    /**
     * Eight entries: one smaller value first, then seven larger ones, all in a single ascending
     * run.
     */
    public static final int[] styleableIds006 = {
        16842994, 2130903155, 2130903156, 2130903555, 2130903556, 2130903619, 2130903712, 2130903714
    };
    public static final int[] styleableIds007 = {
        16843033, 2130903727, 2130903835, 2130903836
    };
    public static final int[] styleableIds008 = {
        16843074, 2130903832, 2130903833, 2130903834
    };
    /**
     * Seven entries, all from the smaller range. The last two, 16843666 and 16843667, follow the
     * run 16843117 to 16843120.
     */
    public static final int[] styleableIds009 = {
        16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667
    };
    /**
     * Twenty-one entries with valid positions 0 to 20. The first value, 16842804, is also the
     * first entry of styleableIds009.
     */
    public static final int[] styleableIds010 = {
        16842804, 2130903092, 2130903093, 2130903094, 2130903095, 2130903096, 2130903309, 2130903310,
        2130903311, 2130903312, 2130903314, 2130903315, 2130903316, 2130903317, 2130903367, 2130903389,
        2130903397, 2130903480, 2130903549, 2130903790, 2130903818
    };
    /**
     * The largest array, with 125 entries and valid positions 0 to 124. It starts with two smaller
     * values followed by 123 larger ones. Inserting a value anywhere but the end shifts the
     * position of every later entry by one.
     */
    public static final int[] styleableIds011 = {
        16842839, 16842926, 2130903040, 2130903041, 2130903042, 2130903043, 2130903044, 2130903045,
        2130903046, 2130903047, 2130903048, 2130903049, 2130903050, 2130903051, 2130903052, 2130903054,
        2130903055, 2130903056, 2130903057, 2130903058, 2130903059, 2130903060, 2130903061, 2130903062,
        2130903063, 2130903064, 2130903065, 2130903066, 2130903067, 2130903068, 2130903069, 2130903070,
        2130903074, 2130903075, 2130903076, 2130903077, 2130903078, 2130903091, 2130903131, 2130903148,
        2130903149, 2130903150, 2130903151, 2130903152, 2130903157, 2130903158, 2130903170, 2130903177,
        2130903213, 2130903214, 2130903215, 2130903216, 2130903217, 2130903218, 2130903219, 2130903226,
        2130903227, 2130903233, 2130903255, 2130903297, 2130903298, 2130903299, 2130903302, 2130903304,
        2130903319, 2130903320, 2130903322, 2130903323, 2130903324, 2130903424, 2130903437, 2130903551,
        2130903552, 2130903553, 2130903554, 2130903557, 2130903558, 2130903559, 2130903560, 2130903561,
        2130903562, 2130903563, 2130903564, 2130903565, 2130903642, 2130903643, 2130903644, 2130903664,
        2130903666, 2130903676, 2130903678, 2130903679, 2130903680, 2130903697, 2130903698, 2130903699,
        2130903700, 2130903724, 2130903725, 2130903758, 2130903801, 2130903803, 2130903804, 2130903805,
        2130903807, 2130903808, 2130903809, 2130903810, 2130903813, 2130903814, 2130903853, 2130903854,
        2130903855, 2130903856, 2130903882, 2130903891, 2130903892, 2130903893, 2130903894, 2130903895,
        2130903896, 2130903897, 2130903898, 2130903899, 2130903900
    };
    public static final int[] styleableIds012 = {
        2130903079
    };
    /**
     * Four entries; the last three share the larger range.
     */
    public static final int[] styleableIds013 = {
        16843015, 2130903153, 2130903159, 2130903160
    };
    /**
     * Nine entries, with valid positions 0 to 8.
     */
    public static final int[] styleableIds014 = {
        16842927, 16842948, 16843046, 16843047, 16843048, 2130903301, 2130903303, 2130903599, 2130903708
    };
    public static final int[] styleableIds015 = {
        16842931, 16842996, 16842997, 16843137
    };
    public static final int[] styleableIds016 = {
        16843436, 16843437
    };
    public static final int[] styleableIds017 = {
        16842766, 16842960, 16843156, 16843230, 16843231, 16843232
    };
    /**
     * Twenty-three entries, with valid positions 0 to 22. The first thirteen come from the smaller
     * range and the remaining ten from the larger one, still in ascending order.
     */
    public static final int[] styleableIds018 = {
        16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233,
        16843234, 16843235, 16843236, 16843237, 16843375, 2130903053, 2130903071, 2130903073,
        2130903081, 2130903241, 2130903434, 2130903435, 2130903626, 2130903707, 2130903858
    };
    /**
     * Nine entries. The six consecutive values 16843052 to 16843057 fill positions 1 to 6.
     */
    public static final int[] styleableIds019 = {
        16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130903670,
        2130903746
    };
    public static final int[] styleableIds020 = {
        16843126, 16843465, 2130903633
    };
    public static final int[] styleableIds021 = {
        2130903635, 2130903641
    };
    /**
     * Seventeen entries, with valid positions 0 to 16.
     */
    public static final int[] styleableIds022 = {
        16842970, 16843039, 16843296, 16843364, 2130903200, 2130903234, 2130903291, 2130903407,
        2130903436, 2130903481, 2130903674, 2130903675, 2130903695, 2130903696, 2130903747, 2130903755,
        2130903884
    };
    public static final int[] styleableIds023 = {
        16842930, 16843126, 16843131, 16843362, 2130903665
    };
    /**
     * Fourteen entries; the first three are smaller values, and 2130903711 through 2130903868 fill
     * positions 3 to 13.
     */
    public static final int[] styleableIds024 = {
        16843044, 16843045, 16843074, 2130903711, 2130903726, 2130903756, 2130903757, 2130903759,
        2130903826, 2130903827, 2130903828, 2130903862, 2130903867, 2130903868
    };
    /**
     * Sixteen entries. The last four, 2130903389, 2130903397, 2130903790 and 2130903818, also
     * appear in styleableIds010 at positions 15, 16, 19 and 20.
     */
    public static final int[] styleableIds025 = {
        16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106,
        16843107, 16843108, 16843692, 16844165, 2130903389, 2130903397, 2130903790, 2130903818
    };
    /**
     * Thirty entries, with valid positions 0 to 29. The values 2130903242 to 2130903247 repeat a
     * run that styleableIds001 also holds at its positions 3 to 8.
     */
    public static final int[] styleableIds026 = {
        16842927, 16843072, 2130903154, 2130903208, 2130903209, 2130903242, 2130903243, 2130903244,
        2130903245, 2130903246, 2130903247, 2130903566, 2130903567, 2130903591, 2130903600, 2130903620,
        2130903621, 2130903665, 2130903748, 2130903749, 2130903750, 2130903837, 2130903839, 2130903840,
        2130903841, 2130903842, 2130903843, 2130903844, 2130903845, 2130903846
    };
    /**
     * Five entries, with valid positions 0 to 4.
     */
    public static final int[] styleableIds027 = {
        16842752, 16842970, 2130903637, 2130903640, 2130903820
    };
    /**
     * Three entries: one smaller value followed by two consecutive larger ones.
     */
    public static final int[] styleableIds028 = {
        16842964, 2130903108, 2130903109
    };
    /**
     * The last array, with three entries. 16842994 appears here at index 1 and in styleableIds006
     * at index 0.
     */
    public static final int[] styleableIds029 = {
        16842960, 16842994, 16842995
    };
}
