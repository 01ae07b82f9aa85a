package oracle.bm.jcm.layout;

import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.shape.DiagramNode;
import oracle.bm.diagrammer.shape.layout.ColumnShapeLayout;

/**
 * A subclass of <code>ColumnShapeLayout</code> used for JCM classifiers.
 */
public class JCMClassifierLayout extends ColumnShapeLayout
{
  /**
   * Creates a new JCMClassifierLayout
   *
   * @param owner the node that owns this JCMClassifierLayout
   * @param threeD true if the layout is drawn three-dimensional
   * @param drawSeparator true if this layout draws separators, false if it doesn't
   */
  public JCMClassifierLayout(DiagramNode owner,
                             boolean threeD,
                             boolean drawSeparator)
  {
    super(owner, threeD, drawSeparator);
  }

  /**
   * Loads a new JCMClassifierLayout from a persistent map
   *
   * @param saved a persistent map
   * @param owner the node that owns this layout
   * @param threeD true if the layout is drawn three-dimensional
   * @param drawSeparator true if this layout draws separators, false if it doesn't
   */
  public JCMClassifierLayout(InfoMap saved,
                             DiagramNode owner,
                             boolean threeD,
                             boolean drawSeparator)
  {
    // The saved map is never read here, so a loaded layout is built exactly as the three-argument
    // constructor builds it, from owner, threeD and drawSeparator alone.
    this(owner, threeD, drawSeparator);
  }

}
