package oracle.bm.jcm.dropHandler;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.Icon;

import oracle.bm.data.ElementReference;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.dropHandler.AbstractChooserDropSubHandler;
import oracle.bm.diagrammer.registry.RegisteredDiagram;
import oracle.bm.jcm.resolve.JID;
import oracle.bm.util.ResourcePicker;
import oracle.ide.model.Project;
import oracle.ide.model.RelativeDirectoryContextFolder;
import oracle.ide.model.TechId;
import oracle.ide.model.TechnologyRegistry;
import oracle.ide.model.TechnologyScope;
import oracle.ide.model.TechnologyScopeConfiguration;
import oracle.ide.net.URLPath;
import oracle.javatools.util.BundleLoader;
import oracle.jdeveloper.model.PathsConfiguration;

/**
 * JavaPackageDropSubHandler is the sub drop handler used to handle folders dropped onto
 * a UML diagram. The folder needs to be a Java folder.
 */
public class JavaPackageDropSubHandler extends AbstractChooserDropSubHandler {
    protected static final ResourceBundle s_RB = BundleLoader.getBundle("oracle.bm.jcm.res.DiagramResource");
    protected final ResourcePicker m_rp = new ResourcePicker(s_RB);

    public java.lang.String getName() {
        return s_RB.getString("DropJavaPackage.text");
    }

    public Icon getIcon() {
        return m_rp.getImage("DropJavaPackage.image");
    }


    public java.lang.String getDescription() {
        //TODO determine if this is used, value should be in resource file if needed
        return null;
    }

    public java.lang.String getPalettePage() {
        //TODO determine contents of this string
        return "Java Class";
    }

    /**
     * The scope holds only the "Java" technology. It is null when that technology is not
     * registered.
     */
    public TechnologyScope getTechnologyScope() {
        TechId javaTechId = TechnologyRegistry.getInstance().getTechId("Java");
        if (javaTechId != null) {
            TechnologyScope scope = new TechnologyScope();
            scope.add(javaTechId);
            return scope;
        }
        return null;
    }

    /**
     * Check that project has the associated technology for this sub hander
     */
    protected boolean hasTechnologies(Project project) {
        TechId javaTechId = TechnologyRegistry.getInstance().getTechId("Java");
        // Returns false when "Java" is not registered or the project's technology scope lacks it.
        if (javaTechId != null && TechnologyScopeConfiguration.getInstance(project).getTechnologyScope().contains(javaTechId)) {
            return true;
        }
        return false;
    }

    /**
     * This implementation only allows drops in Java diagrams
     */
    protected boolean hasDiagram(Diagram diagram) {
        RegisteredDiagram rd = diagram.getRegisteredDiagram();
        return rd.getType().equals("oxd_java");//TODO do not hardcode here
    }

    public boolean requiresSameProject() {
        return true;
    }

    public boolean interested(DiagramView view, Object object) {
        // Only folders strictly below the project source path qualify. The source root itself and
        // all other object types are rejected.
        if (object instanceof RelativeDirectoryContextFolder) {
            RelativeDirectoryContextFolder folder = (RelativeDirectoryContextFolder) object;
            URLPath folderPath = folder.getRootDirectories();
            String relPath = folder.getRelativePath();
            URL absPath = folderPath.toQualifiedURL(relPath);
            Project project = view.getDoc().getApplicationContext().getProject();
            URLPath sourcePath = PathsConfiguration.getInstance(project).getProjectSourcePath();
            if (sourcePath.toRelativePath(absPath) != null) {
                //the folder is located under the project's source folder
                if (relPath != null && relPath.length() != 0) {
                    //here the folder is not the source folder itself
                    return true;
                }
            }
            return false;
        }

        return false;
    }

    public List processObjects(DiagramView view, Object[] object) throws Exception {
        // Each object is assumed to have passed interested(), so it casts to a folder and has a
        // non-empty relative path.
        List thingsToAdd = new ArrayList(object.length);
        for (int i = 0; i < object.length; i++) {
            RelativeDirectoryContextFolder folder = (RelativeDirectoryContextFolder) object[i];
            String relPath = folder.getRelativePath();
            // The path is split at the last '/' and the separators are kept. "com/acme/util" gives
            // JID("com/acme", null, "util"). "com" gives JID(null, null, "com").
            int index = relPath.lastIndexOf('/');
            JID jid = null;
            if (index != -1) {
                jid = new JID(relPath.substring(0, index), null, relPath.substring(index + 1));
            } else {
                jid = new JID(null, null, relPath);
            }
            thingsToAdd.add(ElementReference.createElementReference(jid, "JavaPackage"));
        }
        // The parent's result is discarded. Only the package references built above are returned.
        super.processObjects(view, object);
        return thingsToAdd;
    }
}
