/*
 * Holds forty-six int constants in a final class with no behaviour, so there is no shared state or
 * call order to keep. Every field is a compile-time constant, copied by the compiler into each
 * class that reads it, so changing a number here means recompiling those readers too. All
 * forty-six values are distinct, which lets any of them serve as separate case labels in one
 * switch.
 */
package app.resources2;

public final class DimenIds {

   public static final int dimen01 = 2131165197;
   public static final int dimen02 = 2131165257;
   public static final int dimen03 = 2131165270;
   public static final int dimen04 = 2131165214;
   public static final int dimen05 = 2131165261;
   public static final int dimen06 = 2131165254;
   public static final int dimen07 = 2131165217;
   public static final int dimen08 = 2131165271;
   public static final int dimen09 = 2131165193;
   public static final int dimen10 = 2131165273;
   public static final int dimen11 = 2131165258;
   public static final int dimen12 = 2131165269;
   public static final int dimen13 = 2131165266;
   public static final int dimen14 = 2131165209;
   public static final int dimen15 = 2131165194;
   public static final int dimen16 = 2131165233;
   public static final int dimen17 = 2131165248;
   public static final int dimen18 = 2131165245;
   public static final int dimen19 = 2131165255;
   public static final int dimen20 = 2131165265;
   public static final int dimen21 = 2131165198;
   public static final int dimen22 = 2131165272;
   public static final int dimen23 = 2131165256;
   public static final int dimen24 = 2131165274;
   public static final int dimen25 = 2131165220;
   public static final int dimen26 = 2131165206;
   public static final int dimen27 = 2131165200;
   public static final int dimen28 = 2131165259;
   public static final int dimen29 = 2131165264;
   public static final int dimen30 = 2131165216;
   public static final int dimen31 = 2131165219;
   public static final int dimen32 = 2131165221;
   public static final int dimen33 = 2131165244;
   public static final int dimen34 = 2131165192;
   public static final int dimen35 = 2131165205;
   public static final int dimen36 = 2131165263;
   public static final int dimen37 = 2131165207;
   public static final int dimen38 = 2131165260;
   public static final int dimen39 = 2131165246;
   /**
    * dimen40 holds the smallest value, and dimen24 the largest is 84 above it. Only forty-six of
    * those eighty-five slots are used (the next one up, ending 191, is absent), so no name can be
    * worked out from a value by arithmetic.
    */
   public static final int dimen40 = 2131165190;
   public static final int dimen41 = 2131165210;
   public static final int dimen42 = 2131165268;
   public static final int dimen43 = 2131165267;
   public static final int dimen44 = 2131165211;
   public static final int dimen45 = 2131165199;
   public static final int dimen46 = 2131165247;

}
