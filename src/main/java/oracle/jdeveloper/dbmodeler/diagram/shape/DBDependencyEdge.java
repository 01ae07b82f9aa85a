/*
 * Draws a «based on» edge whose model element must be a FromObject, labelled with the owning
 * query's parent and the FROM item and ending in an open arrowhead at the destination. The base
 * edge's notifyChange drives the label and glyph hooks below; end labels and multiplicities are
 * not supported.
 */
package oracle.jdeveloper.dbmodeler.diagram.shape;

import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.data.InfoSet;
import oracle.bm.data.InfoTuple;
import oracle.bm.diagrammer.shape.DataSlot;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.diagrammer.shape.TextShape;
import oracle.bm.diagrammer.shape.helper.ArrowHead;
import oracle.bm.diagrammer.shape.helper.Glyph;
import oracle.ide.model.Project;
import oracle.ide.util.FastStringBuffer;
import oracle.javatools.db.DBObject;
import oracle.javatools.db.DBObjectProvider;
import oracle.javatools.db.sql.FromObject;
import oracle.javatools.db.sql.RelationUsage;
import oracle.javatools.db.sql.SQLQueryBuilder;
import oracle.jdeveloper.dbmodeler.data.resolve.DBERMaker;
import oracle.jdeveloper.dbmodeler.util.DBUtil;

public class DBDependencyEdge extends DBBaseEdge
{
  /**
   * Passed to DBBaseEdge as the mask for both constructors.
   */
  public static int s_MASK_FOR_LABELS = 96;

  public DBDependencyEdge(ElementReference ref, EdgeTargetElement src, EdgeTargetElement dst)
  {
    super(ref, s_MASK_FOR_LABELS, src, dst);
  }

  public DBDependencyEdge(InfoMap iMap)
  {
    super(iMap, s_MASK_FOR_LABELS);
  }

  protected Project getProject()
  {
    return getDiagram().getApplicationContext().getProject();  
  }

  // The text displayed on the edge describes the query.
  protected void loadName(TextShape nameShape, Object obj)
  {
    // Any other element type fails here, before a label is built.
    if (!(obj instanceof FromObject))
    {
      throw new IllegalArgumentException("Invalid FromObject passed into loadName()");
    }
    else
    {
      FastStringBuffer buf = new FastStringBuffer();
      FromObject from = (FromObject)obj;
      // Only relation usages get text; for other expressions the buffer stays empty and the label
      // is blank.
      if (from.getExpression() instanceof RelationUsage)
      {
        // this only displays columns or tables. For subqueries we just return
        // the blank string
        DBObjectProvider pr = DBUtil.getProvider(getProject());
        SQLQueryBuilder builder = DBUtil.getSQLQueryBuilder(pr, (FromObject)obj);
        DBObject parent = builder.getSQLQuery().getParent();
        // The label names the view, so the edge is refreshed with the view, which is updated
        // also when its base relation changes.
        InfoSet related = getRelatedElementReferences();
        // The related references are replaced by a single reference to the parent, so for a parent
        // named "EMP_V" the label reads "EMP_V - " followed by the FROM item's text.
        related.doEmpty();
        related.addObject(DBERMaker.makeER(parent));
        buf.append(parent.getName());
        buf.append(" - ");
        buf.append(from.toString());
      }
        
      String name = buf.toString();
      nameShape.setDisplayProperty("textShape", new InfoTuple(DataSlot.s_LABEL, name != null ? name : ""));
    }
  }

  protected void loadStereotype(TextShape stereoShape, Object obj)
  {
    stereoShape.setDisplayProperty("textShape", new InfoTuple(DataSlot.s_LABEL, "\u00abbased on\u00bb"));
  }

  /**
   * Reaching this means an end-label shape exists on the edge; it fails instead of filling it.
   */
  protected void loadEndLabel(TextShape endShape, Object obj, boolean isSrc)
  {
    throw new IllegalStateException("Dependency edges being asked for their end labels");
  }

  protected void loadMultiplicityForEnd(TextShape multShape, Object obj, boolean isSrc)
  {
    throw new IllegalStateException("Dependency edges being asked for their multiplicity");
  }

  protected Glyph getGlyphForEnd(Object obj, boolean isSrc)
  {
    // The arrowhead is drawn only at the destination end, each edge placing its own.
    return isSrc ? null : new ArrowHead(ArrowHead.OPEN_HEAD, 6.0f, 6.0f, 100.0f);
  }
}
