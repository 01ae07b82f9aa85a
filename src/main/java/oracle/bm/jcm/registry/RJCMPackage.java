package oracle.bm.jcm.registry;

import java.awt.Frame;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import oracle.bm.commonIde.inspector.PropertyInfo;
import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.property.PropertyUtil;
import oracle.bm.diagrammer.redact.Redactor;
import oracle.bm.diagrammer.registry.RBaseNode;
import oracle.bm.diagrammer.registry.RBaseShape;
import oracle.bm.diagrammer.registry.RegisteredDiagram;
import oracle.bm.diagrammer.shape.DiagramNode;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.ui.PanelConstants;
import oracle.bm.diagrammer.ui.PanelContentHandler;
import oracle.bm.diagrammer.ui.TabbedPanelContentHandler;
import oracle.bm.diagrammer.ui.shape.ColorFontOptionsContentHandler;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.jcm.property.JavaPackageProperties;
import oracle.bm.jcm.redact.JCMNameRedactor;
import oracle.bm.jcm.resolve.JCMResolveUtil;
import oracle.bm.jcm.resolve.JID;
import oracle.bm.jcm.shape.IJCMShape;
import oracle.bm.jcm.shape.JCMPackage;
import oracle.bm.render.geom.MRDimension;
import oracle.bm.typemodel.ui.PackageOptionsPanel;
import oracle.ide.Ide;
import oracle.ide.model.Project;
import oracle.javatools.util.BundleLoader;
import oracle.jdeveloper.model.JavaProject;
import oracle.jdeveloper.model.PathsConfiguration;

/**
 * Registry for package shapes. They are shown only in the "iconic" state and can be drilled into.
 */
public class RJCMPackage
  extends RBaseNode
{

  private String m_type;
  /**
   * A static counter shared by all instances and package types. It is never reset, so each new
   * package gets the next number.
   */
  private static int s_uniqueVal = 1;
  private PropertyInfo[] m_propertyData = null;
  /**
   * Construct the package registry object.
   */
  public RJCMPackage()
  {
    this(JCMPackage.class, "JavaPackage");
  }

  /**
   * Construct the package factory with a specific shape and type or specialize
   * it.
   */
  public RJCMPackage(Class shape, String type)
  {
    super(shape);
    m_type = type;
  }

  /**
   * Create an actual node instance to be inserted. We create a default
   * package name and add a uniqueID to each newly created one.
   * @param modalContext A context for modal UI's to pop up under.
   * @param parentNode The node to add it under.
   * @return A new Shape, represented by this Registered Shape.
   */
  public DiagramNode createNode(Frame modalContext, boolean prompt, DiagramElementContainer parentNode)
    throws Exception
  {

    Project ActiveProject = Ide.getActiveProject();
    // The result is discarded, but the call throws if the project source path has no entries.
    PathsConfiguration.getInstance(ActiveProject).getProjectSourcePath().getEntries()[0].toString();
    String pkg = JavaProject.getInstance(parentNode.getDiagram().
                                        getApplicationContext().getProject()).
                             getDefaultPackage();

    // Drops the first four characters of the type, e.g. "JavaPackage" gives "package", so the
    // first new node is "package1". A type shorter than four characters throws here.
    String baseName = m_type.substring(4).toLowerCase();
    JID jid = new JID(pkg, baseName + s_uniqueVal++);
    return createNode(JCMResolveUtil.makeER(jid, m_type), parentNode);
  }

  /**
   * Return the presentation name of this type, read from the resource bundle.
   * @return the Captioned Name.
   */
  public String getPresentationName()
  {
    // The bundle key is the type plus ".presentationName", e.g. "JavaPackage.presentationName".
    return BundleLoader.getBundle("oracle.bm.jcm.res.DiagramResource").getString(m_type + ".presentationName");
  }

  /**
   * Doesn't give specific icon, so we fetch the required one.
   * @param iconSize The size of the shape.
   * @return An icon to present.
   */
  protected Icon fetchPresentationIcon(int iconSize)
  {
    return 
    new ImageIcon (RBaseShape.class.getResource("/oracle/ide/icons/images/package.png"));    
  }

  /**
   * Return a list of possible states for a specific shape. As we only require
   * the iconic state, we return an array holding just that state.
   * @param diagramShortcode A shortcode enabling quick access to the DataModel.
   * @return An array of strings, each representing a legal state of the shape.
   */
  public Object[] getShapeStates(Object diagramShortcode)
  {
    return new Object[]
      {"iconic"};
  }

  /**
   * Return the state that will be used when a new shape is created.
   */
  public Object getDefaultState()
  {
    return "iconic";
  }

  /**
   * Return the most preferred size for the receiver and a specific state.
   * @param state The name of the state.
   * @return The default dimensions for the state.
   */
  public MRDimension getDefaultSize(Object state)
  {
    // Only "iconic" gets the fixed 100 x 100 size. A null state throws here.
    if (state.equals("iconic"))
    {
      return new MRDimension(100.0F, 100.0F);
    }
    else
    {
      return super.getDefaultSize(state);
    }
  }

  /**
   * Return the redactor for the name property; other properties have none.
   */
  public Redactor getRedactor(DiagramView diagramView, String shapeType,
                                 String elementType)
  {
    // Only "NAME" is editable; every other element type returns null, meaning no redactor.
    if (elementType.equals("NAME"))
    {
      return new JCMNameRedactor(diagramView.getDoc().getApplicationContext(), diagramView);
    }
    return null;
  }

  /**
   * Return an URL list of URLs from which this element might be
   * generated.
   * this can be used for refresh/focus tracking.
   */
  public URL[] getRepresentedURLs(DiagramElement element)
  {
    AppContext context = element.getDiagram().getApplicationContext();

    IJCMShape pkg = (IJCMShape) getTopLevelNode(element);
    URL dirURL =
      JCMResolveUtil.getURLFromName(context, pkg.getQualifiedName(),
                                                           true);
    // Falls back to the inherited URLs when the package name cannot be resolved to a directory
    // URL.
    return (dirURL != null) ?
      new URL[] {dirURL} :
      super.getRepresentedURLs(element);
  }

  /**
   * Returns the element itself when it is top level; otherwise climbs parents to the first
   * top-level shape.
   */
  protected DiagramElement getTopLevelNode(DiagramElement element)
  {
    if (element.isTopLevelShape())
      return element;
    DiagramElement parent = element.getParentDiagramElement();
    while (!parent.isTopLevelShape())
      parent = parent.getParentDiagramElement();
    return parent;
  }
  /**
   * The Package shape can live on diagram so we can drill down
   * into it.
   */
  public boolean canDrillDown(DiagramShape shape)
  {
    return true;
  }

   /**
    * Can be removed from the diagram.
    */

    public boolean isRemovableFromDiagram(
        ShapeSet shapeSet)
    {
        return true;
    }

   public boolean isRemovableFromContext(ShapeSet shapesToBeRemoved,
                                         DiagramElement src,
                                         boolean isTotal)
      {
          // Removal from the context is allowed only for a total removal.
          return isTotal;
      }

    public Object getPreferencesUI(RegisteredDiagram content, String nlsName,
                                   String treeName)
    {
      return
        new TabbedPanelContentHandler(
          treeName,
          getPresentationName(),
          new PanelContentHandler[]
          {
            new PackageOptionsPanel.PanelContentHandler(PanelConstants.s_NLS_GENERAL)
              ,new ColorFontOptionsContentHandler()
           } ,
          false);
    }

  /**
   * Return a list of properties. Combine the values from parent with our
   * specific property info list.
   */
  public PropertyInfo[] getPropertyData()
  {
    // Built lazily on first call and cached for the life of this instance.
    if(m_propertyData == null)
    m_propertyData = PropertyUtil.combinePropertyLists(super.getPropertyData(),

        new PropertyInfo[]
        {
          JavaPackageProperties.s_SHOW_STEREOTYPE
       ,  JavaPackageProperties.s_SHOW_PACKAGE

       }
        );
    return m_propertyData;
  }

}
