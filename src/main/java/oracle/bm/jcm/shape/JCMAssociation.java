/*
 * Diagram edge for a Java field reference from one classifier to another. New edges get an open
 * arrowhead at the target end. notifyChange finds the association adapter by the edge's reference
 * ID and refreshes the labels: the association label, the field name, a fixed port text and a "1"
 * or "*" multiplicity, then sets or clears the aggregation glyph at the source end.
 */
package oracle.bm.jcm.shape;

import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.data.InfoTuple;
import oracle.bm.diagrammer.shape.BaseDiagramEdge;
import oracle.bm.diagrammer.shape.DataSlot;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.diagrammer.shape.helper.Aggregation;
import oracle.bm.diagrammer.shape.helper.ArrowHead;
import oracle.bm.diagrammer.shape.helper.Glyph;
import oracle.bm.jcm.jot.JCMAssociationAdapter;

public class JCMAssociation extends BaseDiagramEdge {
  private static int s_LABELS = 120 ;

  public JCMAssociation(ElementReference elemRef, EdgeTargetElement src, EdgeTargetElement dst) {
    // The same label setting goes to the base class in both constructors, so new and restored
    // edges match.
    super(elemRef, s_LABELS, src, dst);
    Glyph glyph = new ArrowHead(ArrowHead.OPEN_HEAD, 6, 6, 100);
    getPathRef().setLastGlyph(glyph);
  }

  public JCMAssociation(InfoMap map) {
    // No arrowhead is set here; only edges made with the constructor above get one.
    super(map, s_LABELS);
  }

  @Override
  public void notifyChange() throws Exception {
   String assocID = (String)getPrimaryElement().getReferenceID();
    // The field name is the text after the last ':', so "Foo::bar" gives "bar".
    String fieldName =  assocID.substring(assocID.lastIndexOf(':')+1);
    
    JCMAssociationAdapter assoc = JCMAssociationAdapter.findAssociation(assocID);
    // With no adapter found, labels and glyphs stay as they are and only the base update runs.
    if (assoc != null) {
      String assocLabel = assoc.getLabel();
      DiagramShape slotShape = getShape("starbordName");
      if (slotShape != null) {
        slotShape.setDisplayProperty("textShape",
                                     new InfoTuple(getPrimaryElement(), assocLabel));
        slotShape.setDisplayProperty("dataSlotProperty",
                                     "NAME");
      }

      slotShape = getShape("dstWithershins");
      if (slotShape != null)
        slotShape.setDisplayProperty("textShape",
                                     new InfoTuple(DataSlot.s_LABEL, fieldName ));

      //## TODO - Localize
      slotShape = getShape("portName");
      if (slotShape != null)
        slotShape.setDisplayProperty("textShape",
                                    new InfoTuple(DataSlot.s_LABEL, "Java Reference"));

      // Any reference type above zero is shown as "*"; zero or below is shown as "1".
      String cardType = (assoc.getReferenceType() > 0 ? "*" : "1");
      slotShape = getShape("dstDeasil");
      if (slotShape != null)
        slotShape.setDisplayProperty("textShape",
                                    new InfoTuple(DataSlot.s_LABEL, cardType));

      Glyph glyph = null;
      int agg =  assoc.getAggregation();
      // 0 means no aggregation glyph; 2 gives a filled head and any other nonzero value an open
      // head.
      if (agg != 0)
      {

          glyph = new Aggregation(agg == 2 ? Aggregation.FILLED_HEAD :
              Aggregation.OPEN_HEAD, 6, 6, 0);
      }

      // A null glyph clears the aggregation mark when the association no longer has one.
      getPathRef().setFirstGlyph(glyph);

    }
    // The base update always runs, after the labels are set.
    super.notifyChange();
  }
}
