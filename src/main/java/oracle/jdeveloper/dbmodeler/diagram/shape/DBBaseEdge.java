package oracle.jdeveloper.dbmodeler.diagram.shape;

import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.data.InfoTuple;
import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.shape.BaseDiagramEdge;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.diagrammer.shape.TextShape;
import oracle.bm.diagrammer.shape.helper.Glyph;

/**
 * The base class used to represent edges on the database diagram where
 * some behaviour is reused.
 */
public class DBBaseEdge extends BaseDiagramEdge
{
  /**
   * Multiplicity texts for edge ends. Subclasses choose among them.
   */
  protected static final String s_MAYBEONE = "0..1";
  protected static final String s_ANYNUMBER = "*";
  protected static final String s_EXACTLYONE = "1";
  protected static final String s_ATLEASTONE = "1..*";

  public DBBaseEdge(ElementReference ref, int mask, EdgeTargetElement src, EdgeTargetElement dsc)
  {
    super(ref, mask, src, dsc);
  }

  public DBBaseEdge(InfoMap iMap, int mask)
  {
    super(iMap, mask);
  }

  // Override publicly so we can set the name and stereotype directly, if necessary.
  public void notifyChange() throws Exception
  {
    // If the element no longer resolves, the edge removes itself from its container and returns
    // without calling super.notifyChange().
    AppContext appContext = getDiagram().getApplicationContext();
    Object obj = getPrimaryElement().getElementReferenced(appContext);

    if (obj == null)
    {
      ((DiagramElementContainer) getParentDiagramElement()).removeShape(this);
      return;
    }

    // Each label is loaded only when its shape exists on this edge, so a loader is never called
    // for a label that the edge's mask left out.
    DiagramShape nameShape = getShape("starbordName");
    if (nameShape != null) loadName((TextShape) nameShape, obj);

    DiagramShape stereoShape = getShape("portName");
    if (stereoShape != null) loadStereotype((TextShape) stereoShape, obj);

    // Pass 0 handles the source end and pass 1 the destination end. The glyph is set on every
    // refresh, even when the subclass returns null.
    for (int k = 0; k < 2; k++)
    {
      DiagramShape endLabel = getShape(k == 0 ? "srcWithershins" : "dstWithershins");
      if (endLabel != null) loadEndLabel((TextShape) endLabel, obj, k == 0);

      DiagramShape multiplicityLabel = getShape(k == 0 ? "srcDeasil" : "dstDeasil");
      if (multiplicityLabel != null) loadMultiplicityForEnd((TextShape) multiplicityLabel, obj, k == 0);

      if (k == 0)
        getPathRef().setFirstGlyph(getGlyphForEnd(obj, true));
      else
        getPathRef().setLastGlyph(getGlyphForEnd(obj, false));
    }

    // Runs only after all labels and both glyphs have been updated.
    super.notifyChange();
  }

  /**
   * These hooks do nothing by default. Subclasses fill only the shapes they support.
   */
  protected void loadName(TextShape nameShape, Object obj)
  {
  }

  protected void loadStereotype(TextShape nameShape, Object obj)
  {
  }

  protected void loadEndLabel(TextShape endShape, Object obj, boolean isSrc)
  {
  }

  protected void loadMultiplicityForEnd(TextShape multShape, Object obj, boolean isSrc)
  {
  }

  protected Glyph getGlyphForEnd(Object obj, boolean isSrc)
  {
    return null;
  }

  /**
   * Answer the name of the shape that has been edited by the user. In
   * general, the 'real' name of the association for naming purposes is based on
   * the visual representation, which is assumed to be the starbord label.
   */
  public String getName()
  {
    // Falls back to super.getName() when there is no starbordName shape or it holds no text.
    String edgeLabel = null;
    
    DiagramShape ds = getShape("starbordName");
    if (ds != null)
    {
      InfoTuple t_de = (InfoTuple) ds.getDisplayProperty("textShape");
      if (t_de != null)
        edgeLabel = (String) t_de.getObject();      
    }
    
    return edgeLabel == null ? super.getName() : edgeLabel; 
  }
}
