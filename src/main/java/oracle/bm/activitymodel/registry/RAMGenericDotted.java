package oracle.bm.activitymodel.registry;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import oracle.bm.activitymodel.AMDiagram;
import oracle.bm.activitymodel.shape.AMDottedEdge;
import oracle.bm.data.ElementReference;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.registry.RBaseEdge;
import oracle.bm.diagrammer.registry.RegisteredEdge;
import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.javatools.util.BundleLoader;

/**
 * The <CODE>RAMGenericDotted</CODE> knows how to <code>create</code> an
 * {@link oracle.bm.diagrammer.shape.DiagramEdge}; to determine whether it is
 * <code>valid</code> to connect to this edge; to <code>validate</code> that a
 * valid connection 'was made', and then to create the appropriate
 * 'ModelObject' required for that connection in the model.
 * <p>
 */

public class RAMGenericDotted extends RBaseEdge {

    /**
     * Assigned only here, so isPresentable always returns false.
     */
    private boolean m_isPresented = false;

      /**
       * Constructor.
       */
      public RAMGenericDotted() {
          super(AMDottedEdge.class);
      }

    /**
   * Creates a default shape (Use special case)
   * @param fValidate whether or not to prompt for the creation.
   * @param erc <code>EdgeContext</code> to be passed to create.
   * @return The new DiagramEdge
   */
    @Override
    public DiagramEdge createEdge(boolean fValidate, RegisteredEdge.EdgeContext erc) {
       // fValidate is not used; every edge built this way gets a fresh placeholder reference
       // instead of a model element.
       return createEdge(createElementReference(), erc);
    }
    
    /**
     * Takes the <code>ElementReference</code> and <code>EdgeContext</code> and
     * creates a new <code>AMDottedEdge</code> shape.
     * 
     * @param er <code>ElementReference</code> to dotted
     * @param erc <code>EdgeContext</code> context
     * @return The new DiagramEdge
     */
    @Override
    public DiagramEdge createEdge(ElementReference er, RegisteredEdge.EdgeContext erc) {
        return new AMDottedEdge(er,
                                erc.getSourceElement(),
                                erc.getDestinationElement(),
                                ((AMDiagram)erc.getParentContext().getDiagram()).isShowSwimlanes());
    }
    
    /**
     * Returns an user friendly <code>ElementReference</code> used to present
     * this dynamic object.
     * <p>
     * 
     * @return Dummy <code>ElementReference</code>
     */
    public static ElementReference createElementReference() {
        // A placeholder reference of type DiagramNoteConnector. It does not point at any model
        // element.
        return ElementReference.createElementReference("noteConnector","DiagramNoteConnector");//$NON-NLS-1$
    }

    /**
     * Returns true if the specified <code>EdgeTargetElement</code> is valid as
     * the source for this EdgeShape. In this case only if it is a diagram note.
     * <p>
     * 
     * @param o the EdgeTargetElement object
     * @return true if it is a diagram note.
     */
    @Override
    public boolean isValidSource(EdgeTargetElement o) {
        String type = null;
        // A null target, or any type other than DiagramNote, cannot start this edge.
        if (o != null) {
            type = o.getPrimaryElement().getType();
            if (type.equals("DiagramNote")) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns true if both ends are present and the source is not the
     * destination.
     * <p>
     * 
     * @param source the source shape
     * @param destination the destination shape
     * @return whether the edge is valid
     */
    @Override
    public boolean isValidConnection(EdgeTargetElement source,
            EdgeTargetElement destination) {

        // Rejects missing ends and self-loops. The loop check compares object identity, not model
        // identity.
        if (source == null)
            return false;
        else if (destination == null)
            return false;
        else if (source == destination)
            return false;
        else
            return true;
    }

    
    /**
     * Returns <code>true</code> if this <code>DiagramElement</code> can be
     * removed from its context (destroy = false) or from the persistent model
     * (destroy = true).
     * <p>
     * 
     * @param shapes the shape set
     * @param element the diagram element
     * @param isDestroy if user tries to destroy
     * @return true only when destroying
     */
    @Override
    public boolean isRemovableFromContext(ShapeSet shapes,
            DiagramElement element,
            boolean isDestroy) {
        // The edge can only be destroyed, never removed from its context alone.
        if (isDestroy)
            return true;
        else
            return false;
    }
    
    /**
     * Return true if the shape is Duplicatable
     * 
     * @return <code>true</code> if duplicatable. default
     */
    @Override
    public boolean isDuplicatable(){
        return true;
    }
    
    /**
     * Returns whether this edge is presented.
     * 
     * @return the presented flag
     */
    @Override
    public boolean isPresentable(){
        return m_isPresented;
    }
    
    /**
     * Returns the localized presentation name.
     * 
     * @return the presentation name
     */
    @Override
    public String getPresentationName(){
        return BundleLoader.getBundle("oracle.bm.diagrammer.res.DiagramResource").getString("Attach.text");
    }
    
    @Override
    protected Icon fetchPresentationIcon (int iconSize){
        // A new icon is loaded from the classpath on every call; iconSize is not used.
        return new ImageIcon(RAMGenericDotted.class.getResource("/oracle/bm/uml/images/constraintUsage.png"));
    }    



}
