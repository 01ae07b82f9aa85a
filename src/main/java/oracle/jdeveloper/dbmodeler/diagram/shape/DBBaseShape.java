/*
 * Abstract base node that shows one database object on a diagram and keeps its sub-shapes in step
 * with that object. notifyChangeFirstAdd and notifyChange both resolve the primary element through
 * the application context, remove the node from its parent when it resolves to null, and swap in a
 * reference built by DBERMaker. notifyChange then fills the stereotype, schema, name, three lists
 * and contained elements, in that order, before loading connections; the load hooks do nothing
 * here and are overridden by subclasses. Sub-shapes are built from a bit mask by
 * createInternalShapes, and getName and getNameIncludingPackage read the text back from the name
 * and schema shapes.
 */
package oracle.jdeveloper.dbmodeler.diagram.shape;

import java.util.regex.Pattern;

import oracle.bm.common.CmnAppContext;
import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.data.InfoTuple;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.shape.BaseDiagramNode;
import oracle.bm.diagrammer.shape.DataSlot;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.shape.ListShape;
import oracle.bm.diagrammer.shape.TextShape;
import oracle.bm.diagrammer.shape.layout.ColumnShapeLayout;
import oracle.bm.diagrammer.shape.layout.ShapeLayoutManager;
import oracle.bm.diagrammer.util.GraphicalProperties;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.ide.model.Project;
import oracle.ide.util.Assert;
import oracle.javatools.db.DBObject;
import oracle.javatools.db.DBObjectProvider;
import oracle.javatools.db.SchemaObject;
import oracle.jdeveloper.dbmodeler.data.resolve.DBERMaker;
import oracle.jdeveloper.dbmodeler.util.DBUtil;

/**
 * Base class for displaying database objects on the diagrammer.
 */
public abstract class DBBaseShape extends BaseDiagramNode
{
  /**
   * Selects which of the DBShapeConstants shapes are built; createIconShapes and
   * createSymbolicShapes narrow it before handing it to createInternalShapes.
   */
  protected int m_shapeMask;

  /**
   * Passes the line colour, fill colour, font type and font colour flags to the superclass; the
   * InfoMap constructor below restores from stored data without them.
   */
  public DBBaseShape(ElementReference ref, int shapeMask)
  {
    // diagram attribute flags for the node
    super(ref, GraphicalProperties.LINE_COLOR | GraphicalProperties.FILL_COLOR
          | GraphicalProperties.FONT_TYPE | GraphicalProperties.FONT_COLOR);

    m_shapeMask = shapeMask;
  }

  public DBBaseShape(InfoMap rootNode, int shapeMask)
  {
    super(rootNode);
    m_shapeMask = shapeMask;
  }

  /**
   * Returns null for a missing or empty property and for text that fails to compile, so a property
   * holding "[" yields null rather than an exception.
   */
  protected static Pattern fetchRE(InfoMap map, String property)
  {
    String regex = (String) map.getProperty(property);
    if (regex != null && regex.length() > 0)
      try
      {
        return Pattern.compile(regex);
      }
      catch (Exception ex)
      {
        return null;
      }
    return null;
  }

  /**
   * An absent property counts as true; only an explicit Boolean.FALSE yields false.
   */
  protected static boolean checkBoolean(InfoMap map, String property)
  {
    Boolean bool = (Boolean) map.getProperty(property);
    if (bool != null)
      return bool;
    return true;
  }

  protected boolean canEditNamespace()
  {
    return true;
  }

  /**
   * Unlike notifyChange, this loads only connections, with firstTime set to true, and fills no
   * labels or lists.
   */
  public void notifyChangeFirstAdd() throws Exception
  {
    Object theObj = null;
    try
    {
      CmnAppContext app = (CmnAppContext) getDiagram().getApplicationContext();
      theObj = getPrimaryElement().getElementReferenced(app, app.getUnresolvedElementManager());
    }
    catch (UnresolvedElementException urex)
    {
      // The element cannot be resolved.
      Assert.printStackTrace(urex);
      // Returning here skips the finally block below, so the superclass first-add notification
      // does not run for an unresolved element.
      return;
    }

    if (theObj == null)
    {
      ((DiagramElementContainer) getParentDiagramElement()).removeShape(this);
      // The node is dropped when its object no longer resolves; the superclass notification is
      // skipped on this path as well.
      return;
    }
    
    if (theObj instanceof DBObject)
    {
      // Later calls to getPrimaryElement, including the InfoTuples built by loadNameFrom and
      // loadSchemaFrom, use this new reference.
      internalSetPrimaryElement(DBERMaker.makeER((DBObject) theObj));
    }

    try
    {
      if (theObj != null)
      {
        loadConnectionsFrom(theObj, true);
      }
    }
    catch (Exception ex)
    {
      oracle.bm.util.alert.Util.throwException(ex);
      return;
    }
    finally
    {
      // Runs after a successful load and after a failure passed to the alert utility alike.
      super.notifyChangeFirstAdd();
    }
  }
  
  public void notifyChange() throws Exception
  {
    // Cleared on every refresh so that only references added during this pass remain.
    getRelatedElementReferences().doEmpty();

    Object theObj = null;
    try
    {
      CmnAppContext app = (CmnAppContext) getDiagram().getApplicationContext();
      theObj = getPrimaryElement().getElementReferenced(app, app.getUnresolvedElementManager());
    }
    catch (UnresolvedElementException urex)
    {
      // The element cannot be resolved.
      Assert.printStackTrace(urex);
      return;
    }

    if (theObj == null)
    {
      ((DiagramElementContainer) getParentDiagramElement()).removeShape(this);
      return;
    }
    
    // Only checked when assertions are on; the instanceof test below still guards the swap of the
    // primary element.
    assert theObj instanceof DBObject : "Database diagram shape not representing a database object";

    if (theObj instanceof DBObject)
    {
      internalSetPrimaryElement(DBERMaker.makeER((DBObject) theObj));
    }

    try
    {
      if (theObj != null)
      {
        // load first the stereotype
        TextShape stereoShape = (TextShape) getShape("stereotypeOfClass");
        if (stereoShape != null) loadStereotypeFrom(stereoShape, theObj);

        // add schema
        TextShape schemaShape = (TextShape) getShape("pathOfClass");
        if (schemaShape != null)
        {
          // The data slot property is set again on every refresh, before the schema text is
          // loaded.
          schemaShape.setDisplayProperty("dataSlotProperty", MMModelElement.NAMESPACE_REFERENCE.getName());
          loadSchemaFrom(schemaShape, theObj);
        }

        TextShape nameShape = (TextShape) getShape("nameOfShape");
        if (nameShape != null) loadNameFrom(nameShape, theObj);

        ListShape listA = (ListShape) getShape("attributesOfClass");
        if (listA != null) loadListAFrom(listA, theObj);

        ListShape listB = (ListShape) getShape("operationsOfClass");
        if (listB != null) loadListBFrom(listB, theObj);

        ListShape listC = (ListShape) getShape("otherInfoOfClass");
        if (listC != null) loadListCFrom(listC, theObj);

        // Contained elements are loaded only while the node is expanded.
        if (getNodeState().equals("expanded")) loadContainedFrom(theObj);

        loadConnectionsFrom(theObj, false);
      }
    }
    catch (Exception ex)
    {
      oracle.bm.util.alert.Util.throwException(ex);
      return;
    }
    finally
    {
      // The superclass notification runs even when a load step throws, but not after the early
      // returns above.
      super.notifyChange();
    }
  }

  protected void loadNameFrom(TextShape shape, Object theObj)
  {
    // Throws ClassCastException if the object is not a DBObject; the name text comes from the
    // project's provider.
    DBObjectProvider pr = DBUtil.getProvider(getProject());
    String name = DBUtil.getName(pr, (DBObject)theObj);
    shape.setDisplayProperty("textShape", new InfoTuple(getPrimaryElement(), name));
  }

  protected void loadSchemaFrom(TextShape shape, Object theObj)
  {
    // Assumes the object is a SchemaObject; the label is the name of its schema.
    SchemaObject theSchemaObj = (SchemaObject)theObj;
    DBObjectProvider pr = DBUtil.getProvider(getProject());
    shape.setDisplayProperty("textShape", new InfoTuple(getPrimaryElement(), DBUtil.getName(pr, theSchemaObj.getSchema())));
  }

  protected void loadStereotypeFrom(TextShape shape, Object theObj)
  {
    // A type of "TABLE" is shown as «table»; a null type is shown as «invalid type».
    String type = ((DBObject)theObj).getType();
    shape
      .setDisplayProperty("textShape", new InfoTuple(DataSlot.s_LABEL, "\u00ab" + (type != null ? type.toLowerCase() : "invalid type") + "\u00bb"));
  }

  protected void loadListAFrom(ListShape shape, Object theObj) throws Exception
  {
  }

  protected void loadListBFrom(ListShape shape, Object theObj) throws Exception
  {
    
  }
  protected void loadListCFrom(ListShape shape, Object theObj) throws Exception
  {
    
  }
  protected void loadContainedFrom(Object theObj) throws Exception
  {
  }
  protected void loadConnectionsFrom(Object theObj, boolean firstTime) throws Exception
  {
  }
  

  /**
   * create an iconic representation of the Class
   */
  protected final void createIconShapes()
  {
    // The icon form keeps only the stereotype, schema and name bits of m_shapeMask, whatever else
    // it holds.
    createInternalShapes(m_shapeMask & (DBShapeConstants.s_STEREO_MASK | DBShapeConstants.s_SCHEMA_MASK
        | DBShapeConstants.s_NAME_MASK));
  }

  /**
   * create a symbolic representation of the Class
   */
  protected final void createSymbolicShapes()
  {
    // expanded nodes leave out the attribute and operation lists
    if (getNodeState().equals("expanded"))
      createInternalShapes(m_shapeMask & ~(DBShapeConstants.s_LISTB_MASK | DBShapeConstants.s_LISTC_MASK));
    else
      createInternalShapes(m_shapeMask);
  }
  

  /**
   * create all parts of the internal shape
   */
  protected final void createInternalShapes(int shapeMask)
  {
    // The extent is shown only when the node is not expanded.
    setExtentShown(!getNodeState().equals("expanded"));
    
    InfoMap t_layoutConstraints = getLayoutConstraintObject();
    ShapeLayoutManager layoutManager;
    
    // Stored layout constraints are reused when present, so a saved column layout survives
    // rebuilding.
    if (t_layoutConstraints == null)
      layoutManager = new ColumnShapeLayout(this, false, true);
    else
      layoutManager = new ColumnShapeLayout(t_layoutConstraints, this, false, true);
    
    createShapes(DBShapeConstants.s_SHAPES, DBShapeConstants.s_SHAPE_TYPES, layoutManager, shapeMask, DBShapeConstants.s_MASKS);
    
    //set some properties of the name shape
    TextShape nameShape = (TextShape) getShape("nameOfShape");
    // The name shape is used without a null check, so every mask passed in must include the name
    // bit.
    nameShape.setBorder(3.0f);
  }

  /**
   * helper method to get the project
   */
  protected Project getProject()
  {
    return getDiagram().getApplicationContext().getProject();
  }

  public boolean isOverlayImageShown()
  {
    // Always true for every database node.
    return true;
  }
  
  /**
   * Answer the name of the shape that has been edited by the user.
   */
  public String getName()
  {
    // Returns null when there is no name shape or it holds no text; it does not fall back to the
    // superclass name.
    DiagramShape ds = getShape("nameOfShape");    
    if (ds != null)
    {
      InfoTuple t_de = (InfoTuple) ds.getDisplayProperty("textShape");
      if (t_de != null)
        return (String) t_de.getObject();      
    }
    
    return null;
  }
  
  /**
   * With schema text "HR" and name "EMP" this returns "HR.EMP"; with only the schema it returns
   * "HR."; with neither it returns null.
   */
  public String getNameIncludingPackage()
  {
    String returnString = "";
    
    DiagramShape nameShape = getShape("nameOfShape");    
    DiagramShape schemaShape = getShape("pathOfClass");
    
    if (schemaShape != null)
    {
      InfoTuple t_de = (InfoTuple) schemaShape.getDisplayProperty("textShape");
      if (t_de != null)
        returnString = (String)t_de.getObject() + "."; 
    }
    
    if (nameShape != null)
    {
      InfoTuple t_de = (InfoTuple) nameShape.getDisplayProperty("textShape");
      if (t_de != null)
        returnString = returnString + (String)t_de.getObject();         
    }
    if (returnString.length() > 0)
      return returnString;
   
    return null;   
  }
}
