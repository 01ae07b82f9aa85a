/*
 * Describes the include edge of a use case diagram, built on REdge. The constructor binds the edge
 * shape to the include meta type and puts a use case at each end. Connection checks admit only
 * links between two distinct use case shapes. Each newly connected edge is named with the include
 * stereotype text. The property list adds a show-stereotype entry to the inherited list, and it is
 * built once and then cached.
 */
package oracle.bm.ucmodel.registry;

import java.awt.Frame;

import oracle.bm.commonIde.inspector.PropertyInfo;
import oracle.bm.data.DataElement;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.diagrammer.property.PropertyUtil;
import oracle.bm.diagrammer.registry.RegisteredDiagram;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.diagrammer.ui.PanelConstants;
import oracle.bm.diagrammer.ui.PanelContentHandler;
import oracle.bm.diagrammer.ui.TabbedPanelContentHandler;
import oracle.bm.diagrammer.ui.shape.ColorFontOptionsContentHandler;
import oracle.bm.ucmodel.property.ExtendIncludeProperties;
import oracle.bm.ucmodel.shape.UMIncludes;
import oracle.bm.ucmodel.shape.UMUseCase;
import oracle.bm.ucmodel.ui.RelationshipOptionsPanel;
import oracle.bm.uml.metamodel.MMInclude;

/**
 * Your one stop shop for all things to do with the use case's 'include unidirectional edge.
 * <p>
 * 
 * RIncludes describes:
 * - anything extra on top of of REdge specific to the use case include unidirectional edge.
 * 
 */
public class RIncludes extends REdge {
    // cached values
    private PropertyInfo[] m_propertyData = null;

    /**
     * RIncludes constructor
     */
    public RIncludes() {
        // The source end is stored under the base reference and the destination end under the
        // addition reference, and each end is restricted to use case shapes.
        super(UMIncludes.class,
                MMInclude.ME$.getName(),
                UMUseCase.class,
                MMInclude.BASE_REFERENCE,
                UMUseCase.class,
                MMInclude.ADDITION_REFERENCE,
                false);
    }

    @Override
    protected void connectUpEdge(Frame modelContext, IProjectCache bmc, DataElement newEdge, DataElement source, DataElement dest)
                          throws Exception {
        super.connectUpEdge(modelContext, bmc, newEdge, source, dest);
        // This runs after the base class has wired the source and the destination, so the edge
        // already exists when its name is set.
        newEdge.setProperty(MMInclude.NAME, "<<include>>");
    }

    @Override
    public boolean isValidSource(EdgeTargetElement source) {
        return source instanceof UMUseCase;
    }

    @Override
    public boolean isValidConnection(EdgeTargetElement source, EdgeTargetElement destination) {
        // The identity check rejects an edge from a use case back to itself, and an actor or
        // subject at either end is refused.
        return (source instanceof UMUseCase) && (destination instanceof UMUseCase) && (source != destination);
    }

    @Override
    public Object getPreferencesUI(RegisteredDiagram rd, String nlsName, String subProperty) {
        return new TabbedPanelContentHandler(
                subProperty,
                getPresentationName(),
                new PanelContentHandler[] { new RelationshipOptionsPanel.PanelContentHandler(PanelConstants.s_NLS_GENERAL),
                        new ColorFontOptionsContentHandler() },
                false);

    }

    @Override
    public PropertyInfo[] getPropertyData() {
        if (m_propertyData == null) {
            // This list is built on the first call and kept in the field, so every later call
            // returns the same array even if the inherited list would change.
            m_propertyData = PropertyUtil.combinePropertyLists(super.getPropertyData(), new PropertyInfo[] { ExtendIncludeProperties.s_SHOW_STEREOTYPE });
        }

        return m_propertyData;
    }

    @Override
    public boolean isDuplicatableAtOtherLevels() {
        return true;
    }

    @Override
    public boolean isDuplicatable() {
        return true;
    }

}
