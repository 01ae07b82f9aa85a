package oracle.bm.persist.diagram.impl;

import oracle.bm.common.CmnAppContext;
import oracle.bm.common.IModelerProjectContext;
import oracle.bm.data.DataElement;
import oracle.bm.data.cache.IDataElementManager;
import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.persist.artifact.ArtifactWriter;
import oracle.bm.persist.artifact.common.ArtifactConstants;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * A DiagramWriter implementation backed by a modeler project cache.
 */
public class CacheBasedDiagramWriter extends BaseDiagramWriter {

    /**
     * One ArtifactWriter is shared by every write made through this writer instance.
     */
    private ArtifactWriter m_aw = new ArtifactWriter(null);

    /**
     * This is called by the super class to add PI's into the document. Adds the artifact data version PI.
     * 
     * @param doc the document to add to
     */
    protected void addAdditionalProcessingInstructions(Document doc) {
        // The artifact data version instruction follows the base diagram instruction and precedes
        // the component version instructions.
        doc.appendChild(doc.createProcessingInstruction("Oracle-JDeveloper", ArtifactConstants.s_PI_DATA_VERSION_CURRENT));
    }

    /**
     * This is overridden to provide additional information.
     * 
     * @param doc the document
     * @param namespace the namespace element for the ns
     * @param diagram the diagram
     */
    protected void postStructural(Document doc, Element namespace, Diagram diagram) throws Exception {
        AppContext appContext = diagram.getApplicationContext();
        IModelerProjectContext context = ((CmnAppContext) appContext).getModelerProjectContext();
        IDataElementManager view = context.getCache();

        namespace.appendChild(doc.createComment("This is the modeler artifact " + "that model element that prepresents the "
                + "diagram in UML"));

        // The diagram's primary element is resolved through the application context to get the
        // model element that is written.
        DataElement de = (DataElement) diagram.getPrimaryElement().getElementReferenced(appContext);
        // Artifact content is appended inside the diagram root, after the structure section and
        // before the graphical section.
        m_aw.buildDocument(context, view, de, doc, namespace, true);
    }
}
