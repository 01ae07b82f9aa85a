package oracle.bm.diagrammer.util;

import java.util.Enumeration;
import java.util.Iterator;

import oracle.bm.data.ElementReference;
import oracle.bm.diagrammer.DiagramElement;

/**  ShapeMap interface supports the storage, regisration, and recall of
 *   distinct shape entities by their associated entity references.
 */
public interface ShapeMap
{
   public boolean contains(ElementReference ref);

   /**
    * Looks a shape up by its drUID alone, without an ElementReference.
    */
   public boolean contains(long drUID);

   public boolean contains(DiagramElement shape);

   public DiagramElement getShapeByReference(ElementReference ref);

   /**
    * Unlike getShapeByReference, this form returns an array of shapes for one reference.
    */
   public DiagramElement[] getShapesByReference(ElementReference ref);

   /** Maps a set of related ER's to their Shapes */

   public DiagramElement[] getShapesByReference(ElementReference[] refs);

   public DiagramElement getShapeByDrUID(long drUID);

   public int size();

   public int size(Class clazz);

   public int size(Filter filter);

   public Enumeration references();

   public Enumeration elements();

   /**
    * The Filter and Class forms take the same arguments as the matching size overloads.
    */
   public Iterator shapes();
   public Iterator shapes(Filter filter);
   public Iterator shapes(Class clazz);


   /** Register interest for a shape.
    */
   public void registerInterest(DiagramElement shape);

   /** Deny interest for a shape.
    */
   public void denyInterest(DiagramElement shape);

   /** Adds the shape to the list of shapes registered under the ER. */
   public void registerInterest(ElementReference ref, DiagramElement shape);

   /** Remove the shape from the list of shapes registered under the ER. */
   public void denyInterest(ElementReference ref, DiagramElement shape);
}
