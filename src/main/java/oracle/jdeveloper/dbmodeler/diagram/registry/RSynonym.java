/*
 * Registers synonym nodes on a database diagram: the shape and type, a general tab and a
 * colour/font tab for preferences, and a cached property list that adds schema and stereotype
 * toggles to the parent's. New synonyms are built in the target schema with a temporary ID and a
 * fresh name-based reference, then given a name unique for that object.
 */
package oracle.jdeveloper.dbmodeler.diagram.registry;

import oracle.bm.commonIde.inspector.PropertyInfo;
import oracle.bm.diagrammer.property.PropertyUtil;
import oracle.bm.diagrammer.registry.RegisteredDiagram;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.ui.PanelConstants;
import oracle.bm.diagrammer.ui.PanelContentHandler;
import oracle.bm.diagrammer.ui.TabbedPanelContentHandler;
import oracle.bm.diagrammer.ui.shape.ColorFontOptionsContentHandler;
import oracle.javatools.db.DBObjectProvider;
import oracle.javatools.db.Schema;
import oracle.javatools.db.SchemaObject;
import oracle.javatools.db.Synonym;
import oracle.javatools.db.TemporaryObjectID;
import oracle.javatools.db.ora.NameBasedRefID;
import oracle.jdeveloper.dbmodeler.diagram.property.SynonymProperties;
import oracle.jdeveloper.dbmodeler.diagram.shape.DBSynonymShape;
import oracle.jdeveloper.dbmodeler.diagram.ui.SynonymOptionsPanel;
import oracle.jdeveloper.dbmodeler.metamodel.MMSynonym;
import oracle.jdeveloper.dbmodeler.util.DBUtil;

/**
 *   This class represents a synonym registry node 
 */

public class RSynonym extends RDatabaseDiagramNode
  {
  /**
   * Null until getPropertyData first builds it; reused afterwards.
   */
  private PropertyInfo[] m_propertyData = null;  

  public RSynonym()
    {
    super(DBSynonymShape.class, MMSynonym.TYPE$, null);  
    }

  public Object getPreferencesUI(RegisteredDiagram rdiag, 
                                 String type, String subProperty)
    {
    PanelContentHandler pmt[] = 
        new PanelContentHandler[] 
            {
            new SynonymOptionsPanel.PanelContentHandler(PanelConstants.s_NLS_GENERAL) ,
            new ColorFontOptionsContentHandler()
            };

    return new TabbedPanelContentHandler(subProperty, getPresentationName(), pmt, false);
    }
  
  public boolean hasRelatedObjects(DiagramShape shape)
    {
    // No synonym shape reports related objects.
    return false;
    }

  public PropertyInfo[] getPropertyData() 
    {
    if (m_propertyData == null)
      m_propertyData = PropertyUtil.combinePropertyLists(
                super.getPropertyData(), 
                new PropertyInfo[]
                     { 
                     SynonymProperties.s_SHOW_SCHEMA,
                     SynonymProperties.s_SHOW_STEREOTYPE
                     } );

    return m_propertyData;
    }

  protected SchemaObject createNewObject(DBObjectProvider pr, 
                                         Schema targetSchema)
                                          throws Exception
    {
    Synonym      obj = new Synonym();
    
    obj.setID(TemporaryObjectID.createID(obj));
    obj.setSchema(targetSchema);
    // The reference is a NameBasedRefID built with no arguments, set before the name is computed.
    obj.setReference(new NameBasedRefID());
    // The name is chosen last, after the ID, schema and reference are all set on the object passed
    // in.
    obj.setName(DBUtil.getUniqueNameForSchemaObject(pr, obj));

    return obj;
    }

  protected String fetchPresentationImagePath()
    {
    return "/oracle/jdeveloper/dbmodeler/diagram/images/synonym.svg";
    }   
  }
