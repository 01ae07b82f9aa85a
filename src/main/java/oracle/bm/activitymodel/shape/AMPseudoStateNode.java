/*
 * Represents a UML pseudostate node on an activity diagram. It hands extent reads, writes and move
 * restriction to a companion AMDiagramNode, while the getSuper and setSuper methods still reach
 * the superclass's own extent storage. The name label's offset lives in two fields: the inherited
 * m_offset when swimlanes are hidden and m_swimlaneOffset when they are shown. Each is seeded
 * lazily from the other or from the extent width. Store and restore keep the swimlane offset in
 * the graphical data map of the current shape state. The name text sits on the "nameOfShape" child
 * shape, and getName falls back to the localized type name when that shape is hidden.
 */
package oracle.bm.activitymodel.shape;

import java.awt.geom.Rectangle2D;
import java.util.List;

import oracle.bm.activitymodel.AMConstants;
import oracle.bm.activitymodel.AMDataConstants;
import oracle.bm.activitymodel.AMDiagram;
import oracle.bm.baseactivitymodel.shape.AMBasePseudoStateNode;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.data.InfoTuple;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.diagrammer.shape.TextShape;
import oracle.bm.meta.MetaDomain;
import oracle.bm.render.DrawingContext;
import oracle.bm.render.geom.MRDimension;
import oracle.bm.uml.metamodel.MMD_PseudostateType;
import oracle.bm.uml.metamodel.MMPseudostate;
import oracle.ide.util.Assert;

public class AMPseudoStateNode extends AMBasePseudoStateNode implements AMNode, AMExtentManagable,
  AMConstants, AMDataConstants
{

  /**
   * Label offset used while swimlanes are shown. It stays null until getOffset seeds it or
   * restoreGraphicalData finds a stored value.
   */
  private MRDimension m_swimlaneOffset = null;

  /**
   * Holds extent state for this node; built in each constructor and replaced by its own clone in
   * clone().
   */
  private AMDiagramNode m_extentManager;

  public AMPseudoStateNode(ElementReference ref, String type, boolean bSwimlanesShowing)
  {
    super(ref, type);
    m_extentManager = new AMDiagramNode(this, bSwimlanesShowing);
  }

  public AMPseudoStateNode(InfoMap rootNode)
  {
    super(rootNode);
    // Nodes rebuilt from stored data always start with the swimlane flag false.
    m_extentManager = new AMDiagramNode(this, false);
  }

  public Object clone()
  {
    AMPseudoStateNode pn = null;
    try
    {
      pn = (AMPseudoStateNode)super.clone();
      // super.clone() leaves the copied reference, so it is replaced with a clone of the extent
      // manager.
      pn.m_extentManager = (AMDiagramNode)m_extentManager.clone();
    }
    catch (Exception e)
    {
      e.printStackTrace();
      // Any failure while cloning yields null rather than a partly built copy.
      return null;
    }
    return pn;
  }

  public String getName()
  {
    // The stored text is returned only if the name shape exists, is visible and has a "textShape"
    // tuple.
    DiagramShape ds = getShape("nameOfShape");
    if (ds != null && ds.isVisible())
    {

      InfoTuple t_de = (InfoTuple)ds.getDisplayProperty("textShape");

      if (t_de != null)
      {
        return (String)t_de.getObject();
      }
    }

    MetaDomain t_domain = MMPseudostate.TYPE.getDomain();
    // Fallback is the localized value of the pseudostate type, found by the position of getType()
    // in the type domain.
    return t_domain.getNlsValue(t_domain.getPosByStrValue(getType()));
  }

  public void setPseudostateName(String p_sName)
  {
    DiagramShape nameShape = getShape("nameOfShape");
    if (nameShape != null)
    {
      // A null or empty name hides the shape and stores "" as its text, so getName then falls back
      // to the type name.
      if (p_sName != null && p_sName.length() > 0)
      {
        nameShape.setVisible(true);
        nameShape.setDisplayProperty("textShape", new InfoTuple(getPrimaryElement(), p_sName));
        ((TextShape)nameShape).setFontCentred(false);
      }
      else
      {
        nameShape.setVisible(false);
        nameShape.setDisplayProperty("textShape", new InfoTuple(getPrimaryElement(), ""));
      }

      AMDiagram doc = (AMDiagram)getDiagram();
      // Notification and relayout happen only while the IP wizard is showing; exceptions are
      // printed and not passed on.
      if (doc != null && doc.isIPWizardShowing())
      {
        try
        {
          notifyChange();
          invalidateLayout();
        }
        catch (Exception ex)
        {
          Assert.printStackTrace(ex);
        }
      }
    }
  }

  public void loadTypeFrom(IProjectCache bmc, DataElement de) throws Exception
  {
    if (de == null)
    {
      return;
    }

    setType((String)de.getProperty(MMPseudostate.TYPE));

    AMDiagram doc = (AMDiagram)getDiagram();
    // The stored name is applied only when there is no diagram or the wizard is not showing, so a
    // name set during the wizard is not overwritten here.
    if (doc == null || (doc != null && !doc.isIPWizardShowing()))
    {
      setPseudostateName((String)de.getProperty(MMPseudostate.NAME));
    }
  }

  public void storeGraphicalData()
  {
    super.storeGraphicalData();
    m_extentManager.storeGraphicalData();
    InfoMap graphical = getGraphicalData();
    // The offset is kept in the property map of the current "shapeState". Both that map and
    // diagramStateProperties must exist, or a NullPointerException follows.
    String t_state = (String)graphical.getProperty("shapeState");
    InfoMap stateProperties = (InfoMap)graphical.getProperty("diagramStateProperties");
    InfoMap valueProperties = (InfoMap)stateProperties.getProperty(t_state);
    if (m_swimlaneOffset != null)
    {
      // A new dimension is stored, so later changes to the field do not alter the saved value.
      MRDimension t_dim = new MRDimension(m_swimlaneOffset.getWidth(), m_swimlaneOffset.getHeight());
      valueProperties.setProperty("swimlaneLabelOffset", t_dim);
    }
  }

  public void restoreGraphicalData()
  {
    super.restoreGraphicalData();
    m_extentManager.restoreGraphicalData();
    InfoMap graphical = getGraphicalData();
    String t_state = (String)graphical.getProperty("shapeState");
    InfoMap stateProperties = (InfoMap)graphical.getProperty("diagramStateProperties");
    InfoMap valueProperties = (InfoMap)stateProperties.getProperty(t_state);
    // If no offset was stored, the field keeps whatever value it already had.
    MRDimension t_dim = (MRDimension)valueProperties.getProperty("swimlaneLabelOffset");
    if (t_dim != null)
      m_swimlaneOffset = new MRDimension(t_dim.getWidth(), t_dim.getHeight());
  }

  private void updatePseudostate(DataElement de, String p_sType)
  {
    // Caches only when the type actually changes. getDocument must return a non-null AMDiagram.
    if (!p_sType.equals(getType()))
    {
      AMDiagram doc = (AMDiagram)getDocument();
      doc.cachePseudostate(de, p_sType);
    }
  }

  public static boolean hasContainerStartState(IProjectCache bmc, DataElement container)
  {
    // Collects the pseudostates that reference the container. It returns true at the first INITIAL
    // one and false for an empty list.
    List v = bmc.getReferencingElements(container, MMPseudostate.CONTAINER_REFERENCE,
      MMPseudostate.TYPE$);
    for (int i = 0, vsize = v.size(); i < vsize; i++)
    {
      DataElement dePseud = (DataElement)v.get(i);
      if (MMD_PseudostateType.INITIAL.equals(dePseud.getProperty(MMPseudostate.TYPE)))
      {
        return true;
      }
    }
    return false;
  }

  protected EdgeTargetElement getEdgeTargetShape(ElementReference er)
  {
    Diagram doc = getDocument();
    return (EdgeTargetElement)doc.getShapeByReference(er);
  }

  public MRDimension getOffset()
  {
    AMDiagram doc = (AMDiagram)getDocument();
    if (doc.isShowSwimlanes())
    {
      if (m_swimlaneOffset == null)
      {
        // With no offset from the other mode and an extent width of 20, this gives (25, -5).
        // Otherwise the other mode's offset is copied, so the label keeps its place across the
        // switch.
        if (m_offset == null)
          m_swimlaneOffset = new MRDimension(this.getExtent(new Rectangle2D.Float()).width + 5.0F,
            -5.0F);
        else
          m_swimlaneOffset = new MRDimension(m_offset.getWidth(), m_offset.height);
      }
      // Callers get a copy, so changing the result does not move the label.
      return new MRDimension(m_swimlaneOffset);
    }
    else
    {
      if (m_offset == null)
      {
        if (m_swimlaneOffset == null)
          m_offset = new MRDimension(this.getExtent(new Rectangle2D.Float()).width + 5.0F,
            -5.0F);
        else
          m_offset = new MRDimension(m_swimlaneOffset.getWidth(), m_swimlaneOffset.height);
      }
      // Same seeding as above with the roles of the two fields swapped.
      return new MRDimension(m_offset);
    }
  }

  protected MRDimension getOffsetStorage()
  {
    AMDiagram doc = (AMDiagram)getDocument();
    if (doc == null)
    {
      return null;
    }
    // Called only for its side effect of seeding the field for the current mode, so the stored
    // field returned below is not null.
    getOffset();
    if (doc.isShowSwimlanes())
    {
      return m_swimlaneOffset;
    }
    else
    {
      return m_offset;
    }
  }

  public CID getID()
  {
    return (CID)getPrimaryElement().getReferenceID();
  }

  /*******************************************************************
   * Restricts the move delta through the extent manager before
   * passing it on to the superclass.
   *******************************************************************/
  public void onMove(DrawingContext dc, DiagramView view, int nTrackState, float nXChangeDP,
    float nYChangeDP, boolean exit, boolean entry, boolean isModifiedMove)
  {
    // The restricted delta from the extent manager replaces the raw x and y changes before the
    // superclass moves the shape.
    MRDimension dim = m_extentManager.restrictMove(view, this.getRectTrackerStartDP(), nXChangeDP, nYChangeDP);
    super.onMove(dc, view, nTrackState, dim.width, dim.height, exit,
      entry, isModifiedMove);
  }

  /** *** The following are directed to "m_extentManager" - begin *** **/

  @Override
  public boolean isRestrictedMovementShape()
  {
    return m_extentManager.isRestrictedMovementShape();
  }

  @Override
  public void setExtent(Rectangle2D.Float rectExtent)
  {
    m_extentManager.setExtent(rectExtent);
  }

  @Override
  protected Rectangle2D.Float getExtentStorage()
  {
    return m_extentManager.getExtentStorage();
  }

  @Override
  public void descShape(Rectangle2D.Float rectExtent, int dummy)
  {
    // The int argument is ignored.
    descShape(rectExtent);
  }

  @Override
  public void setSwimlaneDiagramExtent(Rectangle2D.Float rectExtent)
  {
    m_extentManager.setSwimlaneDiagramExtent(rectExtent);
  }

  @Override
  public Rectangle2D.Float getSwimlaneDiagramExtent(Rectangle2D.Float rect)
  {
    return m_extentManager.getSwimlaneDiagramExtent(rect);
  }

  @Override
  public Rectangle2D.Float getOtherExtentStorage()
  {
    return m_extentManager.getOtherExtentStorage();
  }

  @Override
  public Rectangle2D.Float getExtentStorage(int dummy)
  {
    // The int argument is ignored; this returns the same storage as getExtentStorage().
    return m_extentManager.getExtentStorage();
  }

  @Override
  public Rectangle2D.Float getExtent(Rectangle2D.Float rectExtent)
  {
    return m_extentManager.getExtent(rectExtent);
  }

  /** *** The above are directed to "m_extentManager" - end *** **/

  /** *** The following are directed to the superclass *** **/

  public Rectangle2D.Float getSuperExtent(Rectangle2D.Float rect)
  {
    // Skips the forwarding above and reads the superclass's own extent.
    return super.getExtent(rect);
  }

  public Rectangle2D.Float getSuperExtentStorage()
  {
    return super.getExtentStorage();
  }

  public void setSuperExtent(Rectangle2D.Float rect)
  {
    super.setExtent(rect);
  }

}
