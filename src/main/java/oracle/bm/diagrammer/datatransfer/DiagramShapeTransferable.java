/*
 * Packages a diagram's selected shapes for AWT data transfer under one JVM-local flavor. The
 * constructor copies the shape array into a ShapeData holder that keeps only a weak reference to
 * the source diagram. Each getTransferData call for that flavor builds a fresh ShapeData from the
 * held one, and any other flavor yields null.
 */
package oracle.bm.diagrammer.datatransfer;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.Diagram;

/**
 * Wraps diagram shapes being transferred.
 */
public class DiagramShapeTransferable implements Transferable
{
   /**
    * Our generic datastructure for shapes in Diagrammer
    */
   public class ShapeData
   {
      /**
       * Weak, so the held data does not keep the source diagram reachable; getDiagram returns null
       * once it has been collected.
       */
      private final WeakReference m_refDiagram;
      private final InfoMap[] m_shapes;

      private ShapeData(Diagram srcDiagram, InfoMap[] shapes)
      {
         m_refDiagram = new WeakReference(srcDiagram);
         // A null selection becomes an empty array, so getShapes never returns null and toString
         // can loop safely over it.
         if (shapes!=null)
         {
            m_shapes = new InfoMap[shapes.length];
            // Copies the array so later changes to the caller's array do not reach this holder;
            // the InfoMap entries themselves are shared.
            System.arraycopy(shapes,0,m_shapes,0,shapes.length);
         }
         else
            m_shapes = new InfoMap[0];
      }

      public Diagram getDiagram()
      {
         return (Diagram) m_refDiagram.get();
      }

      public InfoMap[] getShapes()
      {
         return m_shapes;
      }

      public String toString()
      {
         StringBuffer buf = new StringBuffer();
         // Each shape is followed by ";;", so shapes a and b print as "a;;b;;".
         for (int counter=0; counter<m_shapes.length; counter++)
         {
            buf.append(m_shapes[counter]);
            buf.append(";;");
         }
         return buf.toString();
      }
   }

	public static final DataFlavor DIAGRAM_SHAPE_FLAVOR =
			new DataFlavor("application/x-java-jvm-local-objectref; class="+ShapeData.class.getName(),"Diagrammer Shapes");
   
   private final ShapeData m_shapeData;
   
	/**
	 * Flavors offered; the constructor adds only DIAGRAM_SHAPE_FLAVOR, and the list is protected
	 * so subclasses can extend it.
	 */
	protected final List m_flavours = new ArrayList();
	
   public DiagramShapeTransferable(Diagram srcDiagram, InfoMap[] selection)
   {
      m_shapeData = new ShapeData(srcDiagram,selection);
      m_flavours.add(DIAGRAM_SHAPE_FLAVOR);
   }

   public Object getTransferData(DataFlavor flavor)
   {
      if (DIAGRAM_SHAPE_FLAVOR.equals(flavor))
      {
         // Returns a new ShapeData on each call, built from the current diagram reference, which
         // is null if the diagram has been collected.
         return new ShapeData(m_shapeData.getDiagram(),m_shapeData.getShapes());
      }
      return null;
   }

   public DataFlavor[] getTransferDataFlavors()
   {
		DataFlavor[] tempdf = (DataFlavor[])m_flavours.toArray(new DataFlavor[m_flavours.size()]);
      Iterator enm = m_flavours.iterator();
      while (enm.hasNext())
		{
         enm.next();
		}
		return tempdf;
   }

   public boolean isDataFlavorSupported(DataFlavor flavor)
   {
      Iterator enm = m_flavours.iterator();
      while (enm.hasNext())
		{
         // Matches by DataFlavor.equals against each listed flavor in order.
         DataFlavor df = (DataFlavor)enm.next();
         if (df.equals(flavor))
            return true;
      }
      return false;
   }   
   
   public String toString()
   {
      StringBuffer buf = new StringBuffer();
      buf.append("DiagramShapeTransferable [contents=");
		buf.append(m_shapeData.toString());
      buf.append("]");
      return buf.toString();
   }
}
