package oracle.bm.addinUtil;

import java.awt.GraphicsEnvironment;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.commonIde.IDEModelerProjectContext;
import oracle.bm.data.DataElement;
import oracle.bm.data.ElementReference;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.data.cache.PackageUtil;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.bm.uml.metamodel.MMUMLClass;
import oracle.bm.uml.metamodel.MMUMLContainer;
import oracle.ide.Ide;
import oracle.ide.IdeMainWindow;
import oracle.ide.net.URLFactory;

/**
 * Starts the add-ins of the manifest once as the start does, opens a fresh project and creates
 * UML classes and class diagrams in it the way the diagram wizards do.
 */
public final class ModelerTestProject
{
  private ModelerTestProject()
  {
  }

  /** Starts the add-ins (once per run) and answers the modeler context of a new, active project. */
  public static synchronized IModelerProjectContext open() throws Exception
  {
    if (!IdeTestStart.isLoaded("oracle.bm.uml.metamodel.UMLMetaModelAddin"))
    {
      if (!GraphicsEnvironment.isHeadless() && Ide.getMainWindow() == null)
      {
        Ide.setMainWindow(new IdeMainWindow("ModelerTestProject"));
      }
      IdeTestStart.startAddins(false, null);
    }
    IdeTestStart.openProject("modeler", null);
    return IDEModelerProjectContext.getContextFor(Ide.getActiveProject());
  }

  /** Creates UML classes of the names in the package (made when missing), in one transaction. */
  public static DataElement[] createClasses(IModelerProjectContext context, String pkg, String... names)
    throws Exception
  {
    IProjectCache cache = context.getCache();
    cache.getTransactionManager().openTransaction();
    DataElement owner = PackageUtil.ensurePackagePath(cache, pkg, "/$", MMUMLContainer.ME$);
    DataElement[] classes = new DataElement[names.length];
    for (int i = 0; i < names.length; i++)
    {
      classes[i] = cache.createDataElement(MMUMLClass.ME$, names[i]);
      classes[i].setProperty(MMModelElement.NAMESPACE_REFERENCE, owner.getId());
    }
    cache.getTransactionManager().closeTransaction();
    return classes;
  }

  /**
   * Creates, opens and saves the class diagram of the path (relative to the model folder, without
   * extension) with a shape for each element, laid out, as the class diagram wizard does.
   */
  public static Diagram createClassDiagram(IModelerProjectContext context, String path, DataElement... elements)
  {
    ElementReference[] refs = new ElementReference[elements.length];
    for (int i = 0; i < elements.length; i++)
    {
      refs[i] = oracle.bm.common.Util.makeER(elements[i]);
    }
    return DiagramAddInUtil.createNewDiagram(context,
      URLFactory.newURL(context.getDefaultLocation(), path + ".oxd_otd"), refs);
  }
}
