/*
 * Holds forty-two named int constants in one final class with no methods and no changing state, so
 * no call order matters. Each field is a compile-time constant, so the compiler copies its number
 * into every class that reads it, and a changed value reaches that class only once it is
 * recompiled as well.
 */
package app.resources2;

/**
 * No constructor is declared, so Java supplies a public no-argument one, though an instance
 * carries no fields of its own.
 */
public final class AttrIds {

   public static final int attr01 = 2130903047;
   public static final int attr02 = 2130903437;
   /**
    * The values do not follow the numbered names. For example, attr10 is exactly one below attr03,
    * so nothing may find a constant by its suffix or assume a sorted run.
    */
   public static final int attr03 = 2130903854;
   public static final int attr04 = 2130903077;
   public static final int attr05 = 2130903676;
   public static final int attr06 = 2130903299;
   public static final int attr07 = 2130903091;
   public static final int attr08 = 2130903045;
   public static final int attr09 = 2130903557;
   public static final int attr10 = 2130903853;
   public static final int attr11 = 2130903725;
   public static final int attr12 = 2130903069;
   public static final int attr13 = 2130903046;
   public static final int attr14 = 2130903215;
   public static final int attr15 = 2130903233;
   public static final int attr16 = 2130903217;
   public static final int attr17 = 2130903319;
   public static final int attr18 = 2130903698;
   public static final int attr19 = 2130903048;
   public static final int attr20 = 2130903324;
   public static final int attr21 = 2130903170;
   public static final int attr22 = 2130903063;
   public static final int attr23 = 2130903050;
   public static final int attr24 = 2130903558;
   public static final int attr25 = 2130903697;
   public static final int attr26 = 2130903078;
   public static final int attr27 = 2130903157;
   public static final int attr28 = 2130903213;
   public static final int attr29 = 2130903216;
   public static final int attr30 = 2130903043;
   public static final int attr31 = 2130903052;
   public static final int attr32 = 2130903678;
   public static final int attr33 = 2130903067;
   public static final int attr34 = 2130903643;
   public static final int attr35 = 2130903218;
   public static final int attr36 = 2130903042;
   public static final int attr37 = 2130903070;
   public static final int attr38 = 2130903814;
   public static final int attr39 = 2130903758;
   public static final int attr40 = 2130903076;
   public static final int attr41 = 2130903049;
   /**
    * All forty-two values are distinct, so any two of them can sit as separate case labels in one
    * switch.
    */
   public static final int attr42 = 2130903226;

}
