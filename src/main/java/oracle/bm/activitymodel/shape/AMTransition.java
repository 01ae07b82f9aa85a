package oracle.bm.activitymodel.shape;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.List;

import oracle.bm.activitymodel.AMDataConstants;
import oracle.bm.activitymodel.AMDiagram;
import oracle.bm.baseactivitymodel.shape.AMBaseTransition;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.data.InfoTuple;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.data.unresolvable.IUnresolvedElementManager;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.shape.DataSlot;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.diagrammer.shape.TextShape;
import oracle.bm.diagrammer.shape.helper.Glyph;
import oracle.bm.diagrammer.shape.helper.Polyline;
import oracle.bm.meta.MetaElementFetcher;
import oracle.bm.render.geom.MRDimension;
import oracle.bm.uml.metamodel.MMAction;
import oracle.bm.uml.metamodel.MMClassifier;
import oracle.bm.uml.metamodel.MMEvent;
import oracle.bm.uml.metamodel.MMParameter;
import oracle.bm.uml.metamodel.MMTransition;

/**
 * Model object that represents a transition,
 * including its source and destination nodes as well as associated
 * meta data.
 * <p>
 */
public class AMTransition extends AMBaseTransition implements AMEdge, AMDataConstants {
  /**
   * Holds the path used while swimlanes are showing; the superclass path is used while they are
   * hidden. Every path and point accessor below picks one of the two by that state.
   */
  private Polyline        m_path = new Polyline();
  /**
   * Used only when no document is attached; otherwise the document's swimlane setting wins. The
   * InfoMap constructor leaves it false.
   */
  private boolean m_bSwimlanesShowing;
  /**
   * Label offset used while swimlanes are showing, kept apart from m_offset. It stays null until
   * getOffset or restoreGraphicalData fills it.
   */
  private MRDimension m_swimlaneOffset = null;

  /**
   * Creator method for an AMTransition object.
   *
   * @param ref a reference object for the shape
   * @param src the aggregating element associated with the head of the edge
   * @param dst the aggregating element associated with the tail of the edge
   * @param bSwimlanesShowing a flag to denote whether the swimlanes are currently showing
   */
  public AMTransition(ElementReference ref,
    EdgeTargetElement src,
    EdgeTargetElement dst, boolean bSwimlanesShowing) {
    super(ref, src, dst);
    m_bSwimlanesShowing = bSwimlanesShowing;
    addArrowhead();
  }

  /**
   * Creator method for an AMTransition object.
   *
   * @param rootNode the root node for an AMTransition object
   */
  public AMTransition(InfoMap rootNode) {
    super(rootNode);
  }

  @Override
  protected void construct() {}

  /**
   * This clone method is implemented to resolve the 'problem' with variant
   * Polylines, which may or may not contain the same points while
   * representing the exact same graphical values.
   * <p>
   * We <b>must</b> clone any variant Polylines.
   *
   * @return Object of the same type, containing <b>cloned</b> versions of any variant Polylines
   */
  @Override
  public Object clone() {
    try {
      AMTransition tr = (AMTransition)super.clone();
      // super.clone() would leave both copies sharing one m_path, so editing the copy's swimlane
      // path would move the original's too.
      tr.m_path = (Polyline)m_path.clone();
      return tr;
    } catch (Exception e) {
      e.printStackTrace();
      // Any failure yields null rather than a partial copy, so callers must handle a null result.
      return null;
    }
  }

  @Override
  public Polyline getPathRef() {
    AMDiagram doc = (AMDiagram)getDocument();
    boolean bSwimlanesShowing;
    if (doc == null) {
      bSwimlanesShowing = m_bSwimlanesShowing;
    } else {
      bSwimlanesShowing = doc.isShowSwimlanes();
    }
    // described the path
    Rectangle2D.Float extent = new Rectangle2D.Float();

    if (bSwimlanesShowing) {
      try {
        // If getExtent throws, extent keeps the fresh zero-sized rectangle and is treated as
        // empty.
        extent = m_path.getExtent(extent);
      } catch (Exception ex) {
        ex.printStackTrace();
      }
      // An empty swimlane path with no end glyph is seeded from a copy of the other path, so the
      // edge first appears where it already was. Cloning keeps the two paths from sharing points.
      if ((extent == null || isExtentEmpty(extent)) &&
          m_path.getLastGlyph() == null) {
        m_path = (Polyline)super.getPathRef().clone();
      }
      return m_path;
    }
    // The reverse seeding: an empty plain path takes a copy of a non-empty swimlane path. The one
    // extent rectangle is reused, so the superclass extent is tested first and then overwritten by
    // m_path's.
    if ((super.getPathRef().getExtent(extent) == null ||
         isExtentEmpty(extent)) &&
        super.getPathRef().getLastGlyph() == null &&
        m_path != null &&
        m_path.getExtent(extent) != null &&
        !isExtentEmpty(extent)) {
      super.setPath((Polyline)m_path.clone());
    }
    return super.getPathRef();
  }

  @Override
  public Polyline getOtherPathRef() {
    // Returns whichever path is not in use for the current swimlane state, without seeding it.
    AMDiagram doc = (AMDiagram)getDocument();
    boolean bSwimlanesShowing;
    if (doc == null) {
      bSwimlanesShowing = m_bSwimlanesShowing;
    } else {
      bSwimlanesShowing = doc.isShowSwimlanes();
    }
    if (bSwimlanesShowing) {
      return super.getPathRef();
    } else {
      return m_path;
    }
  }

  /**
   * Always returns the swimlane path whatever the current state, seeding it from the other path
   * the same way getPathRef does.
   */
  @Override
  public Polyline getSwimlanePathRef() {
    // described the path
    Rectangle2D.Float extent = new Rectangle2D.Float();
    try {
      extent = m_path.getExtent(extent);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    if ((extent == null || isExtentEmpty(extent)) &&
        m_path.getLastGlyph() == null) {
      m_path = (Polyline)super.getPathRef().clone();
    }
    return m_path;
  }

  /**
   * Empty only when both width and height are under 0.0001. A flat segment with width 50 and
   * height 0 is not empty, and null is never empty.
   */
  static boolean isExtentEmpty(Rectangle2D.Float extent) {
    if (extent != null &&
        Math.abs(extent.width) < 0.0001 &&
        Math.abs(extent.height) < 0.0001) {
      return true;
    } else {
      return false;
    }
  }

  @Override
  public void setPath(Polyline path) {
    AMDiagram doc = (AMDiagram)getDocument();
    boolean bSwimlanesShowing;
    if (doc == null) {
      bSwimlanesShowing = m_bSwimlanesShowing;
    } else {
      bSwimlanesShowing = doc.isShowSwimlanes();
    }
    if (bSwimlanesShowing) {
      // Stores the given Polyline itself, not a copy.
      m_path = path;
    } else {
      super.setPath(path);
    }
  }

  /**
   * Loads and graphically displays the base information (event, guard and action label) for this object
   *
   * @param bmc the element cache
   * @param de the primary data element describing the AMBaseTransition object
   */
  @Override
  public void loadBaseDisplayData(IProjectCache bmc,
    DataElement de) throws Exception {

    // Step 1 - The event and all params are in one text strip
    CID eventID = (CID)de.getProperty(MMTransition.TRIGGER_EVENT_REFERENCE);
    // Builds the event label from the event name and its parameters, e.g. "submit(a:Int,b:Order)".
    String event = null;
    List params = null;
    if (eventID != null) {
      DataElement deEvent =
        bmc.getDataElementById(eventID, IUnresolvedElementManager.s_NULL_OBJECT);
      if (deEvent != null) {
        event = (String)deEvent.getProperty(MMEvent.NAME);
        event += "(";

        params = bmc.getReferencingElements(deEvent,
          MMParameter.OWNING_REFERENCE,
          MMParameter.TYPE$);
        for (int i = 0, pSize = params.size(); i < pSize; i++) {

          if (i > 0) {
            event += ",";
          }

          // Get the type name
          DataElement deParam = (DataElement)params.get(i);
          event += (String)deParam.getProperty(MMParameter.NAME);
          event += ":";
          CID classID =
            (CID)deParam.getProperty(MMParameter.CLASSIFIER_REFERENCE);
          // A name-based classifier reference is shown by its UML path without being looked up.
          if (classID instanceof CID.NameBased) {
            event += classID.getUMLPath();
            continue;
          }

          DataElement deType =
            bmc.getDataElementById(classID, IUnresolvedElementManager.s_NULL_OBJECT);
          if (deType == null) {
            event += "***Type unresolved***";
            continue;
          }

          event += (String)deType.getProperty(MMClassifier.NAME);

        }

        event += ")";
        // Ensure it's on the transition
        ElementReference erEvent = oracle.bm.common.Util.makeER(eventID);
        // Records the event on the transition's related element references.
        getRelatedElementReferences().addObject(erEvent);

      } else {
        // Unresolved
        String eventPath = eventID.getUMLPath();
        if (eventPath != null) {
          // For an unresolved event, the text after the last '.' is used: "pkg.Submit" gives
          // "Submit()" and a path with no '.' is used whole. A path ending in '.' gives no event
          // text.
          int pos = eventPath.lastIndexOf('.') + 1;
          event = null;
          if (pos < eventPath.length()) {
            event = eventPath.substring(pos);
            event += "()";
          }
        }
      }
    }

    String guard =
      (String)de.getProperty(MMTransition.GUARD_CONDITION);
    // A guard such as "x>0" becomes "[x>0]"; an empty guard is left as it is and adds nothing to
    // the label.
    if ((guard != null) && (guard.length() != 0))
      guard = "[" + guard + "]";

    // Step 2 - Get the script of the first owned action
    DataElement deAction = null;
    // Only the first owned action's script is shown.
    List actionList =
      bmc.getReferencingElements(de, MMAction.OWNING_REFERENCE, MMAction.TYPE$);
    if (actionList != null && actionList.size() > 0)
      deAction = (DataElement)actionList.get(0);

    String action = null;
    if (deAction != null)
      action = (String)deAction.getProperty(MMAction.SCRIPT);

    if (action != null && action.length() > 0)
      action = "/" + action;

    // The label joins event, guard and action in that order and skips any part that is absent,
    // e.g. "submit()[ok]/save".
    String transLabel = event;
    if (guard != null && guard.length() > 0)
      transLabel = (transLabel == null ? guard : transLabel + guard);
    if (action != null && action.length() > 0)
      transLabel = (transLabel == null ? action : transLabel + action);

    DiagramShape nameShape = getShape("srcWithershins");
    if (nameShape != null) {
      nameShape.setDisplayProperty(
        "textShape",
        new InfoTuple(DataSlot.s_LABEL,
          transLabel == null ? "" : transLabel));

      // An empty label hides the text shape instead of showing blank text.
      if (transLabel != null && transLabel.length() != 0) {
        nameShape.setVisible(true);
        // NOT centred
        ((TextShape)nameShape).setFontCentred(false);
      } else {
        nameShape.setVisible(false);
      }
    }
  }

  /**
   *
   * @return the string representation of this object instance
   */
  @Override
  public String toString() {
    return MetaElementFetcher.fetchMetaElement(getPrimaryElement().getType()).getNlsName()
           + " " + getName();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void setSrcReference(ElementReference er) {
    super.setSrcReference(er);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void setDstReference(ElementReference er) {
    super.setDstReference(er);
  }

  /**
   * Setter method for the points (as an array of Point2D.Float's)
   *
   * @param arrPoints the value to set
   */
  @Override
  public void setPoints(Point2D.Float[] arrPoints) {
    AMDiagram doc = (AMDiagram)getDocument();
    boolean bSwimlanesShowing;
    if (doc == null) {
      bSwimlanesShowing = m_bSwimlanesShowing;
    } else {
      bSwimlanesShowing = doc.isShowSwimlanes();
    }
    if (bSwimlanesShowing) {
      m_path.setPoints(arrPoints);
      invalidateLayout();
      // Unlike the List overload, this branch also calls warpEdgeEnds.
      warpEdgeEnds();
    } else {
      super.setPoints(arrPoints);
    }
  }

  /**
   * Setter method for the points (as a List of Point2D.Float's)
   *
   * @param vecPoints the value to set
   */
  @Override
  public void setPoints(List vecPoints) {
    AMDiagram doc = (AMDiagram)getDocument();
    boolean bSwimlanesShowing;
    if (doc == null) {
      bSwimlanesShowing = m_bSwimlanesShowing;
    } else {
      bSwimlanesShowing = doc.isShowSwimlanes();
    }
    if (bSwimlanesShowing) {
      m_path.setPoints(vecPoints);
      invalidateLayout();
    } else {
      super.setPoints(vecPoints);
    }
  }

  /**
   * Getter method for the points (as an array of Point2D.Float's)
   *
   * @return the value
   */
  @Override
  public Point2D.Float[] getPoints() {
    AMDiagram doc = (AMDiagram)getDocument();
    boolean bSwimlanesShowing;
    if (doc == null) {
      bSwimlanesShowing = m_bSwimlanesShowing;
    } else {
      bSwimlanesShowing = doc.isShowSwimlanes();
    }
    if (bSwimlanesShowing) {
      List v = m_path.getPoints();
      Point2D.Float[] arr =
        ((Point2D.Float[])v.toArray(new Point2D.Float[v.size()]));
      return arr;
    } else {
      return super.getPoints();
    }
  }

  /**
   * Getter method for the number of points.
   *
   * @return the value
   */
  @Override
  public int getPointCount() {
    AMDiagram doc = (AMDiagram)getDocument();
    boolean bSwimlanesShowing;
    if (doc == null) {
      bSwimlanesShowing = m_bSwimlanesShowing;
    } else {
      bSwimlanesShowing = doc.isShowSwimlanes();
    }
    if (bSwimlanesShowing) {
      return m_path.getPointCount();
    } else {
      return super.getPointCount();
    }
  }

  /**
   * Getter method for the start point.
   *
   * @return the value
   */
  @Override
  public Point2D.Float getStartPoint() {
    AMDiagram doc = (AMDiagram)getDocument();
    boolean bSwimlanesShowing;
    if (doc == null) {
      bSwimlanesShowing = m_bSwimlanesShowing;
    } else {
      bSwimlanesShowing = doc.isShowSwimlanes();
    }
    if (bSwimlanesShowing) {
      return m_path.getStartPoint();
    } else {
      return super.getStartPoint();
    }
  }

  /**
   * Getter method for the end point.
   *
   * @return the value
   */
  @Override
  public Point2D.Float getEndPoint() {
    AMDiagram doc = (AMDiagram)getDocument();
    boolean bSwimlanesShowing;
    if (doc == null) {
      bSwimlanesShowing = m_bSwimlanesShowing;
    } else {
      bSwimlanesShowing = doc.isShowSwimlanes();
    }
    if (bSwimlanesShowing) {
      return m_path.getEndPoint();
    } else {
      return super.getEndPoint();
    }
  }

  /**
   * Stores the swimlane path (relative to the parent element), its glyphs
   * and the swimlane label offset in the graphical data.
   */
  @Override
  public void storeGraphicalData() {
    // Saves the swimlane path relative to the parent's origin. With the parent at (100,50), a
    // point at (120,80) is stored as (20,30). An empty path writes nothing, so any earlier stored
    // value stays.
    super.storeGraphicalData();

    InfoMap graphical = getGraphicalData();

    List v = m_path.getPoints();
    if (v.size() > 0) {
      Point2D.Float[] points =
        ((Point2D.Float[])v.toArray(new Point2D.Float[v.size()]));
      DiagramElement t_ds = getParentDiagramElement();
      if (t_ds != null) {
        Rectangle2D.Float t_pExt = t_ds.getExtent(new Rectangle2D.Float());
        for (int counter = 0; counter < points.length; counter++) {
          points[counter].x -= t_pExt.x;
          points[counter].y -= t_pExt.y;
        }
      }
      graphical.setProperty("swimlaneTransitionPath", points);
    }

    Glyph current = m_path.getFirstGlyph();
    if (current != null)
      graphical.setProperty("swimlaneTransitionFirstGlyph",
        current.createDescriptor());

    current = m_path.getLastGlyph();
    if (current != null)
      graphical.setProperty("swimlaneTransitionLastGlyph",
        current.createDescriptor());


    //get current state
    String t_state =
      (String)graphical.getProperty("shapeState");
    // Expects diagramStateProperties to hold an entry for the current shapeState; a missing map
    // throws.
    InfoMap stateProperties =
      (InfoMap)graphical.getProperty("diagramStateProperties");
    // get value properties for current state
    InfoMap valueProperties =
      (InfoMap)stateProperties.getProperty(t_state);
    if (m_swimlaneOffset != null) {
      MRDimension t_dim =
        new MRDimension(m_swimlaneOffset.getWidth(),
          m_swimlaneOffset.getHeight());
      // Stores a copy so later changes to m_swimlaneOffset leave the stored value alone.
      valueProperties.setProperty("swimlaneLabelOffset", t_dim);
    }
  }

  /**
   * Restores the swimlane path (relative to the parent element), its glyphs
   * and the swimlane label offset from the graphical data.
   */
  @Override
  public void restoreGraphicalData() {
    // Reverses storeGraphicalData by adding the parent's origin back. With no parent, the stored
    // points are used as absolute ones.
    super.restoreGraphicalData();

    InfoMap graphical = getGraphicalData();

    Object obj = null;
    Point2D.Float[] pts = null;
    obj =
        graphical.getProperty("swimlaneTransitionPath");
    // A missing or empty stored path leaves m_path unchanged.
    if (obj != null && ((Object[])obj).length != 0)
      pts = (Point2D.Float[])obj;
    if (pts != null) {
      // New Point2D objects are built so the stored array is never altered.
      Point2D.Float[] points = new Point2D.Float[pts.length];
      DiagramElement t_ds = getParentDiagramElement();
      if (t_ds != null) {
        Rectangle2D.Float t_pExt = t_ds.getExtent(new Rectangle2D.Float());
        for (int counter = 0; counter < pts.length; counter++) {
          points[counter] =
              new Point2D.Float(pts[counter].x + t_pExt.x, pts[counter].y +
                                t_pExt.y);
        }
      } else {
        for (int counter = 0; counter < pts.length; counter++) {
          points[counter] =
              new Point2D.Float(pts[counter].x, pts[counter].y);
        }
      }
      m_path.setPoints(points);
    }

    int[] descriptor = null;
    obj =
        graphical.getProperty("swimlaneTransitionFirstGlyph");
    // Only a non-empty int[] is taken as a glyph descriptor; anything else leaves the glyph
    // unchanged.
    if (obj != null && obj instanceof int[] && ((int[])obj).length != 0)
      descriptor = (int[])obj;
    if (descriptor != null)
      m_path.setFirstGlyph(Glyph.getGlyph(descriptor));

    descriptor = null;
    obj =
        graphical.getProperty("swimlaneTransitionLastGlyph");
    if (obj != null && obj instanceof int[] && ((int[])obj).length != 0)
      descriptor = (int[])obj;
    if (descriptor != null)
      m_path.setLastGlyph(Glyph.getGlyph(descriptor));

    //get current state
    String t_state =
      (String)graphical.getProperty("shapeState");
    InfoMap stateProperties =
      (InfoMap)graphical.getProperty("diagramStateProperties");
    // get value properties for current state
    InfoMap valueProperties =
      (InfoMap)stateProperties.getProperty(t_state);
    MRDimension t_dim =
      (MRDimension)valueProperties.getProperty("swimlaneLabelOffset");
    if (t_dim != null) {
      m_swimlaneOffset =
          new MRDimension(t_dim.getWidth(), t_dim.getHeight());
    }
  }

  /**
   * Unlike the other accessors, this one reads the document's setting directly and needs a
   * document. The active offset is filled on first use from the other offset if that exists, else
   * (-5,5). A copy is returned.
   */
  @Override
  public MRDimension getOffset() {
    AMDiagram doc = (AMDiagram)getDocument();
    if (doc.isShowSwimlanes()) {
      if (m_swimlaneOffset == null) {
        if (m_offset == null) {
          m_swimlaneOffset = new MRDimension(-5f, 5f);
        } else {
          m_swimlaneOffset =
              new MRDimension(m_offset.width, m_offset.height);
        }
      }
      return new MRDimension(m_swimlaneOffset);
    } else {
      if (m_offset == null) {
        if (m_swimlaneOffset == null) {
          m_offset = new MRDimension(-5f, 5f);
        } else {
          m_offset =
              new MRDimension(m_swimlaneOffset.width, m_swimlaneOffset.height);
        }
      }
      return new MRDimension(m_offset);
    }
  }

  /**
   * Returns null without a document. Otherwise it calls getOffset first so the active field is
   * filled, then returns that field itself rather than a copy.
   */
  @Override
  protected MRDimension getOffsetStorage() {
    AMDiagram doc = (AMDiagram)getDocument();
    if (doc == null) {
      return null;
    } else {
      getOffset();
      if (doc.isShowSwimlanes()) {
        return m_swimlaneOffset;
      } else {
        return m_offset;
      }
    }
  }
}
