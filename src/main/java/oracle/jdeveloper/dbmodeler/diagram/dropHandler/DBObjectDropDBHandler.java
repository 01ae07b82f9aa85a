/*
 * Handles drops of database connection objects onto "oxd_db" diagrams from the Database palette
 * page. interested accepts only a DBObjectNode whose provider is a Database and whose object type
 * is TABLE, VIEW, SEQUENCE or SYNONYM. processDBObjectNodes then wraps each accepted node's object
 * in a schema object descriptor. The handler is offered only when the Database technology is
 * registered and in the project's technology scope, and only when the target diagram is registered
 * as "oxd_db". The constructor loads the resource bundle that the name and icon come from.
 */
package oracle.jdeveloper.dbmodeler.diagram.dropHandler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.Icon;

import oracle.bm.common.CmnAppContext;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.registry.RegisteredDiagram;
import oracle.bm.typemodel.dropHandler.DBObjectDropSubHandler;
import oracle.bm.util.ResourcePicker;
import oracle.ide.db.SchemaObjectDescriptor;
import oracle.ide.db.model.DBObjectNode;
import oracle.ide.model.Project;
import oracle.ide.model.TechId;
import oracle.ide.model.TechnologyRegistry;
import oracle.ide.model.TechnologyScope;
import oracle.ide.model.TechnologyScopeConfiguration;
import oracle.javatools.db.Database;
import oracle.javatools.db.SchemaObject;
import oracle.javatools.util.BundleLoader;
import oracle.jdeveloper.dbmodeler.util.DBUtil;

public class DBObjectDropDBHandler
  extends DBObjectDropSubHandler
{
  /**
   * Object types are matched exactly and case-sensitively against the value returned by
   * getObjectType.
   */
  private static final Collection<String> s_supportedTypes = new HashSet<>();

  static {
    s_supportedTypes.add("TABLE");
    s_supportedTypes.add("VIEW");
    s_supportedTypes.add("SEQUENCE");
    s_supportedTypes.add("SYNONYM");
  }

  /**
   * Holds the fully qualified name of this class as a string.
   */
  public static final String s_OFFLINE_HANDLER = 
    "oracle.jdeveloper.dbmodeler.diagram.dropHandler.DBObjectDropDBHandler";

  public static final String s_OFFLINE_PAGE = "Database";
  protected ResourceBundle m_rb;
  protected ResourcePicker m_rp;

  /**
   * The bundle and the picker are created once per handler and are then shared by getName and
   * getIcon.
   */
  public DBObjectDropDBHandler()
  {
    this.m_rb = BundleLoader.getBundle("oracle.bm.typemodel.res.DialogResource");

    this.m_rp = new ResourcePicker(this.m_rb);
  }

  @Override
  public String getName()
  {
    return this.m_rb.getString("TableDropPromptPanel.DropTable.text");
  }

  @Override
  public Icon getIcon()
  {
    return this.m_rp.getImage("TableDropPromptPanel.DropTableLabel.image");
  }

  @Override
  public String getPalettePage()
  {
    return "Database";
  }

  /**
   * Returns a scope holding only the Database tech id, or null when the technology registry has no
   * "Database" id.
   */
  @Override
  public TechnologyScope getTechnologyScope() {
    TechId db = TechnologyRegistry.getInstance().getTechId("Database");
    if (db != null) {
      TechnologyScope ts = new TechnologyScope();
      ts.add(db);
      return ts;
    }

    return null;
  }

  @Override
  public boolean interested(DiagramView view, Object object) {
    // A node is accepted only if both checks pass; a node from any other kind of provider is
    // rejected even when its type is supported.
    if ((object instanceof DBObjectNode)) {
      if ((((DBObjectNode)object).getProvider() instanceof Database)) {
        String type = ((DBObjectNode)object).getObjectType();
        return s_supportedTypes.contains(type);
      }
    }
    return false;
  }
  
  @Override
  protected List processDBObjectNodes(CmnAppContext appContext, Diagram diagram, Object[] objects)
    throws Exception
  {
    // System.arraycopy throws ArrayStoreException if any dropped element is not a DBObjectNode, so
    // the objects passed in must already have passed interested.
    DBObjectNode[] nodes = new DBObjectNode[objects.length];
    System.arraycopy(objects, 0, nodes, 0, objects.length);
    int numOfNodes = nodes.length;
    List thingsToAdd = new ArrayList<>();

    SchemaObjectDescriptor[] descriptors  = null;
    descriptors = new SchemaObjectDescriptor[numOfNodes];
    
    Database database = null;
    
    // The cast to Database depends on the provider check in interested. The first node's database
    // becomes the reference database for the nodes that follow.
    for (int i = 0; i < numOfNodes; i++) {
      Database thisDB = (Database)nodes[i].getProvider();
      DBObjectNode thisNode = nodes[i];
      if (database == null) database = thisDB;
      else if (!database.equals(thisDB)){
        
      }
      // Each descriptor is stored at the same index as its node, so descriptors[i] always
      // corresponds to nodes[i].
      descriptors[i] = new SchemaObjectDescriptor((SchemaObject)thisNode.getDBObject());
    }
    
    DBUtil.getProvider(appContext.getModelerProjectContext().getProject());
    
    
    return (thingsToAdd);
  }
  
  @Override
  protected boolean hasTechnologies(Project project)
  {
    TechId db = TechnologyRegistry.getInstance().getTechId("Database");
    // Returns true only when the Database tech id exists and the project's configured technology
    // scope contains it.
    if ((db != null) && (TechnologyScopeConfiguration.getInstance(project).getTechnologyScope().contains(db)))
    {
      return true;
    }
    return false;
  }
  
  @Override
  protected boolean hasDiagram(Diagram diagram)
  {
    // Matches only the "oxd_db" type, which is the same key used by DBNode and DBAppContext.
    RegisteredDiagram rd = diagram.getRegisteredDiagram();
    return rd.getType().equals("oxd_db");
  }
}
