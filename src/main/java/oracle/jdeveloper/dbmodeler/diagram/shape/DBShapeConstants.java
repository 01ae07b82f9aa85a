/*
 * Defines the bit flags that choose which sub-shapes a database shape shows. Three arrays are kept
 * in the same order, so index i gives a flag, its sub-shape key, and whether that sub-shape is
 * text or a list.
 */
package oracle.jdeveloper.dbmodeler.diagram.shape;

public interface DBShapeConstants
{
   // String constants identifying shapes on an object

   public static final String s_SHAPE_STEREO =  "stereotypeOfClass";
   public static final String s_SHAPE_SCHEMA =  "pathOfClass";
   public static final String s_SHAPE_LISTA  =  "attributesOfClass";
   public static final String s_SHAPE_LISTB  =  "operationsOfClass";
   public static final String s_SHAPE_LISTC  =  "otherInfoOfClass";

   // Bitwise int constants identifying shapes on an object
   public static final int s_STEREO_MASK = 1;
   public static final int s_SCHEMA_MASK = 1<<1;
   public static final int s_NAME_MASK   = 1<<2;
   public static final int s_LISTA_MASK  = 1<<3;
   public static final int s_LISTB_MASK  = 1<<4;
   public static final int s_LISTC_MASK  = 1<<5;


   /**
    * The order must match s_SHAPES and s_SHAPE_TYPES; for example, index 3 pairs bit 8 with
    * attributesOfClass and LIST.
    */
   public static final int s_MASKS[] = new int[]{
      s_STEREO_MASK,
      s_SCHEMA_MASK,
      s_NAME_MASK,
      s_LISTA_MASK,
      s_LISTB_MASK,
      s_LISTC_MASK
   };
 
   public static final String s_SHAPES[] = new String[]{
      s_SHAPE_STEREO,
      s_SHAPE_SCHEMA,
      "nameOfShape",
      s_SHAPE_LISTA,
      s_SHAPE_LISTB,
      s_SHAPE_LISTC
   };

   public static final String s_SHAPE_TYPES[] = new String[]{
      "TEXT",
      "TEXT",
      "TEXT",
      "LIST",
      "LIST",
      "LIST"
   };

   boolean s_RENDER3D = false;

   float s_EDGE_SIZE = 4.5f;
 }
