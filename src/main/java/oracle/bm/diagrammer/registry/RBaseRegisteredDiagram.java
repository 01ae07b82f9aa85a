package oracle.bm.diagrammer.registry;

import java.net.URL;

import oracle.bm.commonIde.inspector.PropertyInfo;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.event.DiagramChangeListener;
import oracle.bm.migration.ComponentVersion;

/**
 *  This is the base class for all registered diagram objects. Use this as the
 * parent class if you are creating a new RegisteredDiagram.
 * <br>
 *  For the moment, this simply houses a couple of properties.
 */
public abstract class RBaseRegisteredDiagram extends RBaseRegisteredElement
    implements RegisteredDiagram
{
    /** The property data. */
    private PropertyInfo[]          m_propertyData = null;

    /** The parent registered diagram addin object. */
    private RegisteredDiagramAddin  m_parent;

    /** Is this thing presentable? */
    private boolean                 m_presentable;

    /** The type of the diagram. */
    private String                  m_type;

    /**
     * Create a new RBaseRegisteredDiagram.
     * 
     * @param diagramType
     *            the type of the diagram.
     * @param presentable
     *            is this thing presentable?
     */
    public RBaseRegisteredDiagram(String diagramType, boolean presentable)
    {
        // The type is fixed here, and getType is final, so subclasses cannot change it.
        m_type = diagramType;
        m_presentable = presentable;
    }

    /**
     * Set the parent.
     * 
     * @param rd
     *            the registered diagram.
     */
    public void setParent(RegisteredDiagramAddin rd)
    {
        // Checked only when assertions are enabled. Otherwise a null parent is stored.
        assert rd != null : "Cannot set the parent to null";
        m_parent = rd;
    }

    /**
     * get the parent object.
     * 
     * @return the parent object.
     */
    public RegisteredDiagramAddin getParent()
    {
        // Null until setParent is called.
        return m_parent;
    }

    /**
     * Create the registered change listener. For the default form, return nothing.
     * 
     * @return the listener which will get changes to the diagram, or null if
     *         there is no listener to notify.
     */
    public DiagramChangeListener createDiagramChangeListener()
    {
        return null;
    }

    /**
     *  Does this diagram require a presentation?
     * 
     * @return true if it needs one.
     */
    public boolean isPresentable()
    {
        return m_presentable;
    }

    /**
     *  Get the version of the diagram data for this diagram.
     * 
     * @return the version of the diagram data for this particular type of
     *         diagram, or null by default.
     */
    public ComponentVersion[] getDiagramVersionData()
    {
        // Null, not an empty array, by default.
        return null;
    }

    /**
     *  Get the type of the diagram.
     * 
     * @return the type of diagram.
     */
    public final String getType()
    {
        return m_type;
    }
    
    /**
     * Get the URLs which describe the given element.
     * @return the URL's which represent the given element (defaults to
     * the URL of the given diagram).
     */
    public URL[] getRepresentedURLs(DiagramElement element)
    {
    	// The default assumes the element is a Diagram. Any other element throws
    	// ClassCastException. The result always holds exactly one URL.
    	return new URL[] {((Diagram)element).getApplicationContext().getURL((Diagram)element)};
    }
}
