package oracle.jdeveloper.dbmodeler.diagram.shape;

import java.util.ArrayList;
import java.util.List;

import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.data.InfoSet;
import oracle.bm.data.InfoTuple;
import oracle.bm.diagrammer.shape.DataSlot;
import oracle.bm.diagrammer.shape.ListShape;
import oracle.javatools.db.DBObject;
import oracle.javatools.db.DBObjectID;
import oracle.javatools.db.Synonym;

/**
 *   Shape for a synonym
 */
public class DBSynonymShape extends DBBaseShape
{
   /**
    * Mask 4 | 2 | 1 | 8 = 15 gives the same compartments as a sequence.
    */
   private static final int s_MASK =
            DBShapeConstants.s_NAME_MASK |
            DBShapeConstants.s_SCHEMA_MASK |
            DBShapeConstants.s_STEREO_MASK |
            DBShapeConstants.s_LISTA_MASK
            ;


   /**
    *    Constructor from an element reference.
    */
   public DBSynonymShape(ElementReference ref)
   {
      super(ref, s_MASK);
   }

   /**
    *    Constructor from a serialized root node.
    */
   public DBSynonymShape(InfoMap rootNode)
   {
      super(rootNode, s_MASK);
   }

   protected boolean canEditNamespace()
   {
      return true;
   }

   /**
    *  Loads the chain of objects this synonym refers to
    *  @param theShape the listshape to load
    *  @param theObj the object to load it from
    * @throws Exception
    */
   protected void loadListAFrom(ListShape theShape, Object theObj)
         throws Exception
   {
      InfoSet set = new InfoSet();
      // theObj must be a DBObject, or the cast throws. A non-synonym yields an empty list.
      DBObject thisObj = (DBObject)theObj;

      List encountered = new ArrayList();
      // Follows the reference chain one hop at a time and lists each target's name. The loop stops
      // at a null reference, at the first non-synonym target (which is still listed), or at the
      // first repeated object, so a cycle cannot loop forever.
      while (thisObj instanceof Synonym){
         DBObjectID ref = ((Synonym)thisObj).getReference();
         if (ref == null) {
           break;
         }
         // Resolve.
         thisObj = ref.resolveID();
         // A null result ends the loop, because null fails the instanceof test.
         if (thisObj == null){
            continue;
         }
         // ensure not in a loop.
         if (encountered.contains(thisObj)){
            break;
         }
         String[] arrayData = new String[]{thisObj.getName()};
         InfoTuple t_de = new InfoTuple(DataSlot.s_LABEL, arrayData);
         set.addObject(t_de);
         encountered.add(thisObj);
      }

      theShape.setDisplayProperty(
            "List Shape Entries", set);
   }
}
