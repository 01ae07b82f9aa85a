package oracle.bm.persist.diagram.impl;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import oracle.bm.common.BaseDiagram;
import oracle.bm.common.CmnAppContext;
import oracle.bm.data.DataElement;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.data.element.IPersistable;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.migration.ComponentVersion;
import oracle.bm.uml.metamodel.MMDiagram;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.ide.net.URLFileSystem;
import oracle.ide.util.Assert;

/**
 * Reads a diagram using the modeler cache.
 * <p>
 * Defines inner class to verify ComponentVersion for a diagram object file.
 */
public class CacheBasedDiagramReader extends BaseDiagramReader {

    public CacheBasedDiagramReader() {
        super();
    }

    /**
     * Create a MyDiagramHandler to verify the version of the file being read.
     * 
     * @param versionData version information read from the file.
     * @return a DiagramHandler object
     */
    protected BaseDiagramReader.DiagramHandler createDiagramHandler(ComponentVersion[] versionData) {
        return new MyDiagramHandler(versionData);
    }

    /**
     * Creates diagram object from the information parsed from a diagram file. And sets the diagram model element.
     * 
     * @param handler the DiagramHandler returned by createDiagramHandler()
     * @param diagram
     * @param file the diagram object file to load
     * @throws Exception
     */
    protected void postInitialParse(BaseDiagramReader.DiagramHandler handler, Diagram diagram, URL file) throws Exception {
        // The first model path entry that contains the file wins. If none does, loadedFrom stays
        // null.
        URL[] modelPathEntries = ((CmnAppContext) diagram.getApplicationContext()).getModelerProjectContext()
        .getModelersPathEntries();
        // find the model path entry the file was loaded from
        URL loadedFrom = null;
        for (int i = 0; i < modelPathEntries.length; i++) {
            if (URLFileSystem.toRelativeSpec(file, modelPathEntries[i], true) != null) {
                loadedFrom = modelPathEntries[i];
                break;
            }
        }

        DataElement list[] = handler.getDefinedDataElements();

        DataElement returnDe = null;

        // load elements into the cache; the first one is the diagram element
        IProjectCache cache = ((CmnAppContext) diagram.getApplicationContext()).getModelerCache();
        // The first defined element is taken as the diagram element. Only that one gets the
        // diagram type and namespace resolution, and it becomes the returned element.
        boolean isDiagramElement = true;
        List loaded = new ArrayList(list.length);
        for (int counter = 0; counter < list.length; counter++) {
            DataElement skeleton = list[counter];
            if (isDiagramElement) {
                // The diagram type is the file suffix lowercased without its first character;
                // suffix ".Abc" gives "abc".
                String diagramType = URLFileSystem.getSuffix(file).toLowerCase().substring(1);
                skeleton.setProperty(MMDiagram.DIAGRAM_TYPE, diagramType);
            }
            DataElement current = cache.createDataElementOnLoad(skeleton, loadedFrom);
            // returnDe is set even when the cache returns null for the diagram element.
            if (isDiagramElement) {
                returnDe = current;
            }

            if (current != null) {
                if (current instanceof IPersistable) {
                    // Only persistable elements with a known model path entry are recorded. With
                    // loadedFrom null, none are notified below.
                    if (loadedFrom != null) {
                        ((IPersistable) current).setLoadedFrom(loadedFrom);
                        loaded.add(current);
                    }
                }
                if (isDiagramElement)
                {
                    // resolve the namespace reference of the diagram element
                    cache.getReferencedElement(current, MMModelElement.NAMESPACE_REFERENCE);
                }
            }
            isDiagramElement = false;
        }

        // Notifications start only after every element has been created in the cache.
        int loadedCount = loaded.size();

        for (int i = 0; i < loadedCount; i++) {
            // A failing notification is logged and does not stop the remaining ones.
            try {
                cache.elementLoaded((DataElement) loaded.get(i), loadedFrom);
            } catch (Exception ex) {
                Assert.printStackTrace(ex);
            }
        }

        ((BaseDiagram) diagram).setDiagramObject(returnDe, file);
    }

    /**
     * Helper class to verify the version the of associated ModelElements.
     */
    protected static class MyDiagramHandler extends BaseDiagramReader.DiagramHandler {

        protected MyDiagramHandler(ComponentVersion[] versionData) {
            // Versions read from the file are checked with WithArtifactVersionChecker.
            super(new WithArtifactVersionChecker(versionData), true);
        }
    }
}
