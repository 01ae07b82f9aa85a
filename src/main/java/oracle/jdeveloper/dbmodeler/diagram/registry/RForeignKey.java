package oracle.jdeveloper.dbmodeler.diagram.registry;

import java.awt.Frame;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.Icon;

import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.bm.common.CmnAppContext;
import oracle.bm.commonIde.inspector.PropertyInfo;
import oracle.bm.data.ProcessedVetoException;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.property.PropertyUtil;
import oracle.bm.diagrammer.registry.RBaseEdge;
import oracle.bm.diagrammer.registry.RegisteredDiagram;
import oracle.bm.diagrammer.registry.RegisteredEdge;
import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.diagrammer.ui.PanelConstants;
import oracle.bm.diagrammer.ui.PanelContentHandler;
import oracle.bm.diagrammer.ui.TabbedPanelContentHandler;
import oracle.bm.diagrammer.ui.shape.ColorFontOptionsContentHandler;
import oracle.bm.meta.IconFetcherRegistry;
import oracle.bm.uml.metamodel.MMAssociationEnd;
import oracle.bm.uml.metamodel.MMD_AggregationKind;
import oracle.bm.uml.metamodel.MMD_AssociationEndMultiplicity;
import oracle.ide.dialogs.MessageDialog;
import oracle.ide.help.HelpSystem;
import oracle.javatools.db.Column;
import oracle.javatools.db.DBException;
import oracle.javatools.db.DBObjectProvider;
import oracle.javatools.db.FKConstraint;
import oracle.javatools.db.PKConstraint;
import oracle.javatools.db.Relation;
import oracle.javatools.db.Table;
import oracle.javatools.db.datatypes.DataTypeUsage;
import oracle.javatools.util.BundleLoader;
import oracle.jdeveloper.dbmodeler.data.exception.DBModelerException;
import oracle.jdeveloper.dbmodeler.data.resolve.DBERMaker;
import oracle.jdeveloper.dbmodeler.diagram.property.ForeignKeyProperties;
import oracle.jdeveloper.dbmodeler.diagram.shape.DBForeignKeyEdge;
import oracle.jdeveloper.dbmodeler.diagram.shape.DBTableShape;
import oracle.jdeveloper.dbmodeler.diagram.ui.ForeignKeyCreatePanel;
import oracle.jdeveloper.dbmodeler.diagram.ui.ForeignKeyOptionsPanel;
import oracle.jdeveloper.dbmodeler.metamodel.MMDatabaseTable;
import oracle.jdeveloper.dbmodeler.metamodel.MMForeignKey;
import oracle.jdeveloper.dbmodeler.util.DBUtil;
import oracle.jdeveloper.offlinedb.OfflineDBObjectFactory;
import oracle.jdeveloper.offlinedb.OfflineDBObjectProvider;
import oracle.jdeveloper.offlinedb.handler.HandlerFailedException;
import oracle.jdeveloper.offlinedb.wizard.SchemaObjectWizard;

/**
 * Registered data for table to table foreign key association.
 * 
 * <p>The class <code>RForeignKey</code> is the default, non-mandatory
 * foreign key relationship.
 */
public class RForeignKey extends RBaseEdge 
{

  /**
   * Used for overriding the type namespace of an RForeignKey instance to
   * 'RAss1MS' for a mandatory foreign key.
   */
  public static class RMan extends RForeignKey
  {

    /**
     * @see RForeignKey#getMultiplicity(boolean)
     */
    protected Object getMultiplicity(boolean src1)
    {
      // A mandatory key reverses the base multiplicities. The source end is MANY and the
      // destination end is exactly ONE, where the base class has MAYBE_ONE at the source and MANY
      // at the destination.
      return src1 ? 
                  MMAssociationEnd.MULTIPLICITY_val.MANY : 
                  MMAssociationEnd.MULTIPLICITY_val.ONE;
    }

    /**
     * Mandatory versions return true
     * 
     * @return boolean
     */
    protected boolean isMandatory() 
    {
      return true;
    }

    /**
     * Type extension for the mandatory foreign key
     */
    protected String getTypeExtension() 
    {
      // This suffix is what distinguishes the mandatory registration from the optional one; the
      // two classes differ only in it, the destination multiplicity and isMandatory.
      return "RAss1MS";
    }

    /**
     * Not presentable
     * @return boolean
     */
    public boolean isPresentable() 
    {
      return false;
    }

  }//end of inner class RMan


  /**
   * Used for overriding the type namespace of an RForeignKey instance to
   * 'RAss1MD' for an optional foreign key.
   */
  public static class ROpt extends RForeignKey
  {

    /**
     * @see RForeignKey#getMultiplicity(boolean)
     */
    protected Object getMultiplicity(boolean src1)
    {
      // Same as the mandatory form except the destination end is MAYBE_ONE, so a row may have no
      // parent.
      return src1 ? 
                  MMAssociationEnd.MULTIPLICITY_val.MANY : 
                  MMAssociationEnd.MULTIPLICITY_val.MAYBE_ONE;
    }

    /**
     * All unmandatory's return false.
     * @return boolean
     */
    protected boolean isMandatory() 
    {
      return false;
    }

    /**
     * Type extension for the optional foreign key
     */
    protected String getTypeExtension() 
    {
      return "RAss1MD";
    }

    /**
     * Not presentable
     * @return boolean
     */
    public boolean isPresentable() 
    {
      return false;
    }


  }//end of inner class ROpt


  /**
   * Filled lazily by getPropertyData and then reused for the life of this instance.
   */
  private PropertyInfo[] m_propertyData = null;
  

  /**
   * Default Constructor
   *
   */
  public RForeignKey()
  {
    super(DBForeignKeyEdge.class);
  }


  /**
   * Template method to determine in a subtype is mandatory/unmandatory
   * foreign key.
   * @return boolean
   */
  protected boolean isMandatory() 
  {
    return false;
  }
  
  /**
   * @see RBaseEdge#isEditable(DiagramElement)
   */
  public boolean isEditable(DiagramElement element) 
  {
    return true;
  }

  /**
   * @see RBaseEdge#editContents(java.awt.Frame, DiagramElement)
   */
  public void editContents(Frame modalContext, DiagramElement element)
    throws Exception 
  {
    // Assumes the project's provider is an OfflineDBObjectProvider; any other provider fails this
    // cast before the wizard opens.
    CmnAppContext app = (CmnAppContext) element.getDiagram().getApplicationContext();
    OfflineDBObjectProvider offline = (OfflineDBObjectProvider)
      DBUtil.getProvider(app.getProject());
    // get the referenced foreign key
    FKConstraint fk = (FKConstraint) element.getPrimaryElement().
                        getElementReferenced(app, 
                          app.getUnresolvedElementManager());
    // The wizard is opened on the table that owns the constraint, with the constraint preselected.
    Table table = (Table) fk.getRelation();
    SchemaObjectWizard.editObject(offline, table, fk);
  }

  /**
   * Returns the multiplicity of the given end of the association
   */
  protected Object getMultiplicity(boolean src)
  {
    return src ? 
                MMAssociationEnd.MULTIPLICITY_val.MAYBE_ONE : 
                MMAssociationEnd.MULTIPLICITY_val.MANY;
  }

  /**
   * Returns MMD_AggregationKind.NONE
   */
  protected Object getAggregation(boolean src) 
  {
    return MMAssociationEnd.AGGREGATION_val.NONE;
  }

  /**
   * Pops up the wizard to create a FK, changes it to a ER and returns the edge.
   * @see oracle.bm.diagrammer.registry.RBaseEdge#createEdge(boolean, RegisteredEdge.EdgeContext)
   */
  public DiagramEdge createEdge(boolean prompt, RegisteredEdge.EdgeContext context)
    throws Exception 
  {
    // get provider
    DiagramElementContainer parentContext = context.getParentContext();
    CmnAppContext app = (CmnAppContext) parentContext.getDiagram().getApplicationContext();
    DBObjectProvider pr = DBUtil.getProvider(app.getProject());
    // get the tables referenced by the source and destination elements
    Table srcTableOrig = (Table) context.getSourceElement().
      getPrimaryElement().getElementReferenced(app);
    Table dstTableOrig = (Table) context.getDestinationElement().
      getPrimaryElement().getElementReferenced(app);
    ///////////////////////////////////////////////////////////////////////////
    // get copy from provider
    ///////////////////////////////////////////////////////////////////////////
    Table srcTableCopy = (Table) DBUtil.getCopy(srcTableOrig);
    // A self-referencing key must share one copy, so the new columns and the constraint land on
    // the same object that updateObjects receives for both ends.
    Table dstTableCopy = srcTableOrig.equals(dstTableOrig) ?
                         srcTableCopy : (Table) DBUtil.getCopy(dstTableOrig);
    // create the FK
    FKConstraint fk = null;
    // Only an offline provider yields a factory-built key with a unique name already attached to
    // the destination copy. Otherwise a bare constraint is used.
    if (pr instanceof OfflineDBObjectProvider)
    {
      OfflineDBObjectProvider op = (OfflineDBObjectProvider) pr;
      OfflineDBObjectFactory fac = op.getObjectFactory();
      // The key lives on the destination (child) table and references the source table's primary
      // key.
      fk = fac.newFKConstraint(
              DBUtil.getUniqueNameForForeignKeyConstraint(pr, dstTableCopy, srcTableCopy), 
              dstTableCopy);
    }
    else
    {
      fk = new FKConstraint();
    }
    // get the bundle
    ResourceBundle rb = BundleLoader.getBundle("oracle.jdeveloper.dbmodeler.diagram.res.DialogResource");
    // get the pk
    PKConstraint srcPK = DBUtil.findPrimaryKey(pr, srcTableOrig);
    // The source has no primary key. The user is told, and one is created on the source copy, so
    // it only reaches the database model through updateObjects below.
    if (srcPK == null)
    {
      MessageDialog.information(context.getModalContext(),
            rb.getString("ForeignKeyMessage.Message.text"),
            rb.getString("ForeignKeyMessage.Title.text"), null);
      srcPK = DBUtil.findOrCreatePrimaryKey(pr, srcTableCopy, true);
    }
    // Candidates come from the destination table as it was before this edit, one entry per primary
    // key column.
    List colList = createFKColumnList(pr, srcPK, dstTableOrig);
    // Single-element argument array for MessageFormat. Header 0 names the destination table and
    // header 1 the source table.
    String[] tableName = new String[1]; 
    String[] columnHeaders = new String[2];
    String base = null;
    base = rb.getString("ForeignKeyCreatePanel.ColumnHeaderThis.text");
    tableName[0] = DBUtil.getName(pr, dstTableOrig);
    columnHeaders[0] = MessageFormat.format(base, tableName);
    base = rb.getString("ForeignKeyCreatePanel.ColumnHeaderJoin.text");
    tableName[0] = DBUtil.getName(pr, srcTableOrig);
    columnHeaders[1] = MessageFormat.format(base, tableName);
    ForeignKeyCreatePanel fkp = new ForeignKeyCreatePanel();
    fkp.initialize(rb, "NameLabel", "AssocLabel", "NotNullLabel",
                    DBUtil.getName(pr, fk), columnHeaders, colList);
    JEWTDialog dlg = JEWTDialog.createDialog(context.getModalContext(),
        rb.getString("ForeignKeyCreatePanel.Title.text"),
        JEWTDialog.BUTTON_DEFAULT);
    dlg.setContent(fkp);
    dlg.setResizable(true);
    dlg.setInitialFocus(fkp.getInitialFocus());
    dlg.setPreferredSize(fkp.getInitialHorizontalExtent(), fkp.getInitialVerticalExtent());
    HelpSystem.getHelpSystem().registerTopic(fkp, "f1_offdbcreatefk_html");
    // run dialog
    if (!dlg.runDialog())
    {
      // Cancelling returns before anything is written; the copies are simply discarded.
      return null;
    }
    //create the foreign key and columns
    fk.setName(fkp.getForeignKeyName());
    fk.setEnabled(true);
    // The key is tied to the parent by the primary key's ID, not by its name.
    fk.setReferenceID(srcPK.getID());
    // now add column names selected by user
    Map userColMapping = fkp.getUserColumnMapping();
    Column[] pkCols = srcPK.getColumns();
    boolean notNull = fkp.getNotNull();
    // Walks the primary key columns in order, so the key's column i pairs with primary key column
    // i. The table copies are only written back after the loop.
    for (int colIndex = 0; colIndex < pkCols.length; colIndex++)
    {
      Column thisPkCol = pkCols[colIndex];
      String thisPkColName = DBUtil.getName(pr, thisPkCol);
      String fkColName = (String) userColMapping.get(thisPkColName);
      // A user-entered name that matches no existing column causes a new column to be created on
      // the destination copy.
      Column col = dstTableCopy.getColumn(pr.getInternalName(fkColName, "COLUMN"));
      // add column to the destination table copy
      if (col == null)
      {
        // Creating a column needs the offline factory; with another provider this cast fails.
        OfflineDBObjectProvider offline = (OfflineDBObjectProvider) pr;
        OfflineDBObjectFactory fac = offline.getObjectFactory();
        col = fac.newColumn(dstTableCopy);
        dstTableCopy.addColumn(col);
        DBUtil.setName(pr, col, fkColName);
        col.setNotNull(notNull);
        DataTypeUsage thisDtu = thisPkCol.getDataTypeUsage();
        // The new column takes the referenced primary key column's data type, so it would also
        // pass columnsMatch.
        col.setDataTypeUsage(thisDtu.copyTo(null));
      }
      if (col != null)
        fk.addColumn(col);
    }
    // update objects
    pr.updateObjects(new Table[] {srcTableOrig, dstTableOrig},
                     new Table[] {srcTableCopy, dstTableCopy});
    // change FK to ER,
    return createEdge(DBERMaker.makeER(fk), context);
  }

  /**
   * Creates a list of ValidColumnList instances, one per pkColumn
   * @param src is the PrimaryKeyConstraint for the join
   * @param dst is the table on which the FK is to be created
   * @return ArrayList of ValidColumnList instances in order of src columns
   */
  private static List createFKColumnList(
    DBObjectProvider prv, Object src, Object dst)
  {
    // check parameters
    if (src == null || !(src instanceof PKConstraint) ||
        dst == null || !(dst instanceof Table) ||
        prv == null)
      return new ArrayList();
    // Reached only with a PKConstraint, a Table and a provider; any other input gave an empty list
    // above.
    PKConstraint pk = (PKConstraint) src;
    Table tbl = (Table) dst;
    // get the pk columns from "this" and the columns in the *child* table
    Column[] pkCols = pk.getColumns();
    Column[] tblCols = tbl.getColumns();
    // Create the list to be passed to the panel
    ArrayList colList = new ArrayList();
    // loop through pk columns (this partially fills out colList)
    for (int pkIndex = 0; pkIndex < pkCols.length; pkIndex++)
    {
      Column thisPkCol = pkCols[pkIndex];
      // Create the ValidColumnList instance for this pk column
      ForeignKeyCreatePanel.ValidColumnList candidateNames = 
        new ForeignKeyCreatePanel.ValidColumnList();
      // set the base column name
      candidateNames.setBaseColumnName(
        prv.getExternalName(thisPkCol.getName(), "COLUMN"));
      /**
       * Create a suggestion for FK column name that won't conflict with
       * anything
       */
      String suggestedName = 
        prv.getExternalName(
                pk.getRelation().getName() + "_" + thisPkCol.getName(), 
              "COLUMN");
      // Suggests "<parent table>_<pk column>", e.g. table DEPT and column ID give DEPT_ID, made
      // unique among the child table's columns.
      candidateNames.setSuggestedColumnName(
                              DBUtil.getUniqueNameForColumn(prv, tbl, suggestedName));
      //add all matching columns to list
      for (int tblIndex = 0; tblIndex < tblCols.length; tblIndex++)
      {
        Column thisTblCol = tblCols[tblIndex];
        // Existing child columns qualify by data type alone; their names are not compared.
        if (columnsMatch(thisTblCol, thisPkCol))
        {
          // add it to the list of valid column names for this column
          String thisTblColName = 
            prv.getExternalName(thisTblCol.getName(), "COLUMN");
          candidateNames.add(thisTblColName);
        }
      }//end of for tblIndex
      // add this ValidColumnList instance to "colList"
      colList.add(candidateNames);
    }//end of for pkIndex
    // Holds one entry per primary key column even when no child column matched, so the panel
    // always has a row to fill.
    return colList;
  }//end of method createFKColumnList


  /**
   * Returns true if the DataTypeUsages of the given columns match.
   * @param col1
   * @param col2
   * @return boolean
   */
  private static boolean columnsMatch(Column col1, Column col2)
  {
    // A column without a data type usage never matches anything.
    if (col1 == null || col1.getDataTypeUsage() == null ||
        col2 == null || col2.getDataTypeUsage() == null)
      return false;
    return col1.getDataTypeUsage().equals(col2.getDataTypeUsage());
  }

  /**
   * Indicates if the type nsName is a database table.
   * @param type
   * @return boolean
   */
  private boolean validType(String type)
  {
    return type.equals(MMDatabaseTable.TYPE$);
  }

  /**
   * Presentation name of the foreign key
   * @return the NLS name of the foreign key metamodel element
   */
  public String getPresentationName()
  {
    return MMForeignKey.ME$.getNlsName();
  }

  /**
   * @see RBaseEdge#fetchPresentationIcon(int)
   */
  protected Icon fetchPresentationIcon(int iconSize)
  {
    return IconFetcherRegistry.getInstance().fetchIcon(MMForeignKey.ME$);
  }
  
  /**
   * @see RBaseEdge#getPreferencesUI(RegisteredDiagram, String, String)
   */
  public Object getPreferencesUI(RegisteredDiagram rd, String nlsName, String subProperty)
  {
    return new TabbedPanelContentHandler(subProperty, 
                            getPresentationName(), 
      new PanelContentHandler[]{
            new ForeignKeyOptionsPanel.PanelContentHandler(PanelConstants.s_NLS_GENERAL),
            new ColorFontOptionsContentHandler()},
            false);
  }

  /**
   * Foreign key edges cannot be reparented
   * @see RBaseEdge#reparentEdge(DiagramEdge, boolean, RegisteredEdge.EdgeContext)
   */
  public void reparentEdge(DiagramEdge target, boolean isSrc,
    RegisteredEdge.EdgeContext edgeContext)
    throws Exception 
  {
    // foreign key edges are not re-parentable
  }

  /**
   * PropertiesType
   * @see RBaseEdge#getPropertyData()
   */
  public PropertyInfo[] getPropertyData() 
  {
    if (m_propertyData == null)
    {
         // Combined once and cached, so later changes to the superclass list are not picked up by
         // this instance.
         m_propertyData = PropertyUtil.combinePropertyLists(super.getPropertyData(), 
           new PropertyInfo[] {
              ForeignKeyProperties.s_SHOW_FK_NAME,
              ForeignKeyProperties.s_SHOW_STEREOTYPE,
              ForeignKeyProperties.s_SHOW_ROLE_NAMES,
              ForeignKeyProperties.s_SHOW_CARDINALITY,
              ForeignKeyProperties.s_EDGE_STYLE });
    }
    return m_propertyData;
  }

  public boolean isValidSource(EdgeTargetElement source)
  {
    // Both ends must be table shapes. The same shape may be both ends, which createEdge handles
    // with a single table copy.
    return source instanceof DBTableShape;
  }

  public boolean isValidDestination(EdgeTargetElement destination)
  {
    return destination instanceof DBTableShape;
  }

  public boolean isValidConnection(EdgeTargetElement source, 
    EdgeTargetElement destination)
  {
    return isValidSource(source) && isValidDestination(destination);
  }

  public void removeElement(DiagramElement element, boolean removeTotal,
    boolean removeInternal)
    throws Exception
  {
    // Only total removal deletes the constraint from the database model; otherwise just the
    // diagram element goes.
    if(removeTotal)
    {
      try
      {
        CmnAppContext app = (CmnAppContext) element.getDiagram().getApplicationContext();
        DBObjectProvider pr = DBUtil.getProvider(app.getProject());
        FKConstraint fk = (FKConstraint) element.getPrimaryElement().
                          getElementReferenced(app);
        Relation orig = fk.getRelation();
        // The constraint is removed from a copy of the owning relation and written back through
        // the provider, matching how createEdge writes changes.
        Relation copy = (Relation) DBUtil.getCopy(orig);
        FKConstraint copyFk = (FKConstraint) copy.getConstraint(fk.getName());
        copy.removeConstraint(copyFk);
        pr.updateObject(orig, copy);
      }
      catch(HandlerFailedException hfe)
      {
        // A failed handler becomes a veto, so super.removeElement is skipped and the diagram
        // element stays.
        throw new ProcessedVetoException();
      }
      catch (DBException err)
      {
        throw new DBModelerException(err);
      }
    }
   // Runs only if the database update above did not throw.
   super.removeElement(element, removeTotal, removeInternal);
  }

}
