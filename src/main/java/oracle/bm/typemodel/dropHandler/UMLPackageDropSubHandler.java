package oracle.bm.typemodel.dropHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.Icon;

import oracle.bm.common.CmnAppContext;
import oracle.bm.common.Util;
import oracle.bm.data.DataElement;
import oracle.bm.data.cache.IDataElementManager;
import oracle.bm.data.cache.PackageUtil;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.dropHandler.AbstractChooserDropSubHandler;
import oracle.bm.diagrammer.registry.RegisteredDiagram;
import oracle.bm.uml.metamodel.MMUMLContainer;
import oracle.bm.util.ResourcePicker;
import oracle.ide.model.Project;
import oracle.ide.model.RelativeDirectoryContextFolder;
import oracle.ide.model.TechId;
import oracle.ide.model.TechnologyRegistry;
import oracle.ide.model.TechnologyScope;
import oracle.ide.model.TechnologyScopeConfiguration;
import oracle.javatools.util.BundleLoader;

/**
 * A sub handler for handling drops of java-packages onto a modeler diagram.  This will
 * be invoked if the user selects to convert JPackages to UML packages.
 *
 */
public class UMLPackageDropSubHandler
    extends AbstractChooserDropSubHandler
{
    /**
     * Default resource bundle
     */
    protected static final ResourceBundle s_RB = BundleLoader.getBundle("oracle.bm.typemodel.res.DialogResource");

    /**
     * My resource picker
     */
    protected final ResourcePicker m_rp = new ResourcePicker(s_RB);

    /**
     * Returns the name to name this event
     */
    @Override
    public String getName()
    {
        return s_RB.getString("PackageDropPromptPanel.DropUMLPackage.text");
    }

    /**
     * Return the icon for this event
     */
    @Override
    public Icon getIcon()
    {
        return m_rp.getImage("PackageDropPromptPanel.DropUMLPackage.image");
    }


    /**
     * Return the description of this event
     */
    @Override
    public String getDescription()
    {
        return null;
    }

    /**
     * Return the page to select
     */
    @Override
    public String getPalettePage()
    {
        return "Class";
    }

    /**
     * Returns the UML technology scope, or null if UML is not registered
     */
    @Override
    public TechnologyScope getTechnologyScope()
    {
        // When UML is not registered, this returns null, not an empty scope.
        TechId umlId = TechnologyRegistry.getInstance().getTechId("UML");

        if (umlId != null) {
            TechnologyScope scope = new TechnologyScope();
            scope.add(umlId);
            return scope;
        }
        else {

            return null;
        }
    }

    /**
     * Returns true if the input project has the technologies set suitable for this handler
     * @param project the project to examine
     * @return true or false
     */
    @Override
    protected boolean hasTechnologies(Project project)
    {
        TechId umlId = TechnologyRegistry.getInstance().getTechId("UML");

        // The id must be registered and also be in the project's own scope. An unregistered UML id
        // always gives false.
        if (umlId != null &&
            TechnologyScopeConfiguration
                .getInstance(project)
                .getTechnologyScope()
                .contains(umlId)) {
            return true;

        }

        return false;
    }

    /**
     * Returns true if the this is for ana diagrams
     * @param diagram the diagram to examine
     * @return true or false
     */
    @Override
    protected boolean hasDiagram(Diagram diagram)
    {
        RegisteredDiagram rd = diagram.getRegisteredDiagram();
        // Exact, case-sensitive match on the registered type. A null registered diagram or type
        // throws NullPointerException here.
        return rd.getType().equals("oxd_ana");
    }

    /**
     * Do we have to be in the same project of not?
     */
    @Override
    public boolean requiresSameProject()
    {
        // Unlike DBObjectDropSubHandler, this handler only accepts drops from the diagram's own
        // project.
        return true;
    }

    @Override
    public boolean interested(DiagramView view, Object obj)
    {
        return obj instanceof RelativeDirectoryContextFolder;
    }

    /**
     * Ensures a UML package path exists for each dropped folder, inside a single transaction.
     */
    @Override
    public List processObjects(DiagramView view, Object[] object) throws Exception
    {
        CmnAppContext context = (CmnAppContext) view.getDoc().getApplicationContext();
        IDataElementManager cache = context.getModelerCache();

        List thingsToAdd = new ArrayList();

        try {
            // All dropped folders are handled in one transaction. Any exception aborts it and is
            // rethrown, so no partial list is ever returned.
            cache.getTransactionManager().openTransaction();

            // An empty drop still opens and closes a transaction and returns an empty list.
            for (int k = 0; k < object.length; k++) {
                // This relies on interested() having limited the drop to folders. Any other object
                // throws ClassCastException, which aborts the transaction.
                RelativeDirectoryContextFolder node = (RelativeDirectoryContextFolder) object[k];
                // Example: relative path a/b/c becomes package name a.b.c.
                String thePackageName = node.getRelativePath().replace('/', '.');

                DataElement el = PackageUtil.ensurePackagePath(cache, thePackageName, ".$", MMUMLContainer.ME$);

                // One entry per dropped folder, in drop order. Duplicate folders are not filtered
                // here.
                thingsToAdd.add(Util.makeER(el));
            }

            cache.getTransactionManager().closeTransaction();
        }
        catch (Exception ex) {
            cache.getTransactionManager().abortTransaction();
            throw ex;
        }

        return thingsToAdd;
    }
}
