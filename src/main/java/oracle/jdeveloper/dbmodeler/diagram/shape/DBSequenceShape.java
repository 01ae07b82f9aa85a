package oracle.jdeveloper.dbmodeler.diagram.shape;

import java.math.BigInteger;

import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.data.InfoSet;
import oracle.bm.data.InfoTuple;
import oracle.bm.diagrammer.shape.ListShape;
import oracle.javatools.db.Sequence;
import oracle.jdeveloper.dbmodeler.data.resolve.DBERMaker;
import oracle.jdeveloper.dbmodeler.diagram.registry.RSequence;

/**
 *
 *  Shape for a sequence
 */
public class DBSequenceShape extends DBBaseShape
{
   /** Label separator */
   private static final String s_SEPARATOR = ": ";

   /**
    * Mask 1 | 4 | 2 | 8 = 15 covers stereotype, name, schema and the property list.
    */
   private static final int s_MASK =
            DBShapeConstants.s_STEREO_MASK |
            DBShapeConstants.s_NAME_MASK |
            DBShapeConstants.s_SCHEMA_MASK |
            DBShapeConstants.s_LISTA_MASK
            ;


   /**
    *    Constructor from an element reference.
    */
   public DBSequenceShape(ElementReference ref)
   {
      super(ref, s_MASK);
   }

   /**
    *    Constructor from a serialized root node.
    */
   public DBSequenceShape(InfoMap rootNode)
   {
      super(rootNode, s_MASK);
   }

   /**
    *  Loads the attributes of the sequence into the display shape
    *  @param theShape the listshape to load
    *  @param theObj the object to load it from
    * @throws Exception
    */
   protected void loadListAFrom(ListShape theShape, Object theObj)
         throws Exception
   {
      // Any object other than a Sequence leaves the compartment untouched instead of throwing.
      if(theObj instanceof Sequence) {
         InfoSet set = new InfoSet();
         InfoMap preferences = getDisplayPreference();
         BigInteger value = null;
         int index;
         // s_PROPERTIES and s_DISP_PROPERTIES are read with the same index, so they must stay
         // aligned. A property is listed only when its display preference is on.
         for(index = 0; index < RSequence.s_PROPERTIES.length; index++) {
            if(checkBoolean(
                  preferences, RSequence.s_DISP_PROPERTIES[index])) {

               // add an entry describing the property
               Sequence theSeq = (Sequence)theObj;
               String[] arrayData = new String[] {
                     new RSequence.SequencePropertyHandler(
                        theSeq, index).getPropertyDescription()};
               // Every entry points at the sequence itself, not at a separate property element.
               InfoTuple t_de = new InfoTuple(
                     DBERMaker.makeER(theSeq), arrayData, false);
               set.addObject(t_de);
            }
         }
         theShape.setDisplayProperty(
               "List Shape Entries", set);
         theShape.setDisplayProperty(
               "dataSlotType", "PropertyDataSlot");
         theShape.setDisplayProperty("Compartment text", "SequencePropertiesCompartmentTooltip.text");
      }
   }
}
