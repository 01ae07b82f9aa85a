package oracle.bm.annotation.registry;

import oracle.bm.diagrammer.registry.RBaseDiagramComponent;
import oracle.bm.diagrammer.shape.ShapeTypes;

/**
 * Registers the shapes and edges of the annotation diagram.
 */
public final class RCoreDiagramComponent extends RBaseDiagramComponent
{
    public final static String s_ANNOTATION_TYPE = "oxd_ann";        // i.e., type name -- oxd_ann
    /**
     * Defaults to true, so the no-argument constructor registers URLLink.
     */
    private boolean m_hasURLLink = true;

    public RCoreDiagramComponent()
    {
        super(s_ANNOTATION_TYPE, true);
    }
    
    /**
     * Only this constructor can turn off the URLLink shape. It chains to this() first, so the base
     * type stays s_ANNOTATION_TYPE.
     */
    public RCoreDiagramComponent(boolean hasURLLink)
    {
        this();
        m_hasURLLink = hasURLLink;
    }

    @Override
    protected void registerElements()
    {
        // Base registrations come first, and the shapes below are added on top of them.
        super.registerElements();

        registerShape("TEXT", ShapeTypes.s_TEXTTYPE_RS);
        registerShape("LIST", ShapeTypes.s_LISTTYPE_RS);
        registerShape("FORMATTED", ShapeTypes.s_FORMATTEDTYPE_RS);
        registerShape("IMAGE", ShapeTypes.s_IMAGETYPE_RS);
        registerShape("RAttach", "oracle.bm.diagrammer.registry.impl.RAttach");
        registerEdge("RAttach", "DiagramNoteConnector", "oracle.bm.diagrammer.registry.impl.RAttachNoteAndLink");
        registerShape("DiagramNote", "oracle.bm.diagrammer.registry.impl.RUMLNote");
        
        // With the flag false, URLLink is never registered and cannot be placed.
        if (m_hasURLLink)
            registerShape("URLLink", "oracle.bm.diagrammer.registry.impl.RURLLink");
        
    }

    /**
     * Queries a property based on the name of the property.
     * <br><br>
     * @param name the name of the property associated with this registration component.
     * @return the value associated with the named property associated with this DiagramComponent.
     */
    @Override
    public Object getProperty(String name)
    {
        // Adds no properties of its own, so every lookup goes to the base component.
        return super.getProperty(name);
    }
    

}
