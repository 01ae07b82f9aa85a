/*
 * Draws a «foreign key» edge from the constraint's details: the constraint name as its label,
 * multiplicities at both ends, and a glyph at the source end chosen by the delete rule. The base
 * edge's notifyChange calls these hooks for each end.
 */
package oracle.jdeveloper.dbmodeler.diagram.shape;

import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.data.InfoTuple;
import oracle.bm.diagrammer.shape.DataSlot;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.diagrammer.shape.TextShape;
import oracle.bm.diagrammer.shape.helper.Aggregation;
import oracle.bm.diagrammer.shape.helper.Glyph;
import oracle.javatools.db.Column;
import oracle.javatools.db.FKConstraint;

public class DBForeignKeyEdge extends DBBaseEdge
{
  /**
   * Passed to DBBaseEdge as the mask for both constructors.
   */
  public static int s_MASK_FOR_LABELS = 116;

  public DBForeignKeyEdge(ElementReference ref, EdgeTargetElement src, EdgeTargetElement dsc)
  {
    super(ref, s_MASK_FOR_LABELS, src, dsc);
  }

  public DBForeignKeyEdge(InfoMap iMap)
  {
    super(iMap, s_MASK_FOR_LABELS);
  }

  protected void loadName(TextShape nameShape, Object obj)
  {
    FKConstraint fk = (FKConstraint)obj;
    String fkName = fk.getName();
    
    // A constraint with no name gets an empty label.
    nameShape.setDisplayProperty("textShape", new InfoTuple(DataSlot.s_LABEL, (fkName != null ? fkName : "")));
  }

  protected void loadStereotype(TextShape stereoShape, Object obj)
  {
    stereoShape.setDisplayProperty("textShape", new InfoTuple(DataSlot.s_LABEL, "\u00abforeign key\u00bb"));
  }

  protected void loadMultiplicityForEnd(TextShape endLabel, Object obj, boolean isSrc)
  {
    // The destination end keeps "*"; only the source end is worked out below.
    String label = s_ANYNUMBER;
    
    if (isSrc)
    {
      boolean mandatory = true;
      FKConstraint fk = (FKConstraint)obj;
      Column[] cols = fk.getColumns();
      // Stops at the first nullable column: columns NOT NULL, nullable gives "0..1", while all NOT
      // NULL, or no columns at all, gives "1".
      for (int index = 0; index < cols.length && mandatory; index++)
      {
        if (!cols[index].isNotNull())
        {
          mandatory = false;
        }
      }
      label = (mandatory ? s_EXACTLYONE : s_MAYBEONE);
    }
    endLabel.setDisplayProperty("textShape", new InfoTuple(DataSlot.s_LABEL, label));
    // Both ends are drawn in the small font.
    endLabel.setFontStyle(true, TextShape.SMALL); 
  }

  protected Glyph getGlyphForEnd(Object obj, boolean isSrc)
  {
    Glyph glyph = null;

    if (isSrc)
    {
      FKConstraint fk = (FKConstraint)obj;

      // The same size and percentage are used for both delete rules.
      float wt = -6, ht = -6, pct = 100.0f;
      // glyph depends on the delete rule of the foreign key
      switch (fk.getDeleteMode())
      {
        // Cascade gives a filled head and set-null an open one; any other delete mode leaves the
        // glyph null, so the source end has none.
        case FKConstraint.DELETE_CASCADE:
          glyph = new Aggregation(Aggregation.FILLED_HEAD, wt, ht, pct);
          break;
        case FKConstraint.DELETE_SET_NULL:
          glyph = new Aggregation(Aggregation.OPEN_HEAD, wt, ht, pct);
          break;
      }
    }
    return glyph;
  }
}
