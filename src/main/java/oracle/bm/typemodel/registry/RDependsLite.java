/*
 * Registers a lightweight dependency edge that exists only on the diagram as a dotted line with an
 * open arrowhead. The model-backed dependency edge hands off to the registration named
 * "DependsLite" when an end is not CID-referenced, and this class tags its references with that
 * same type name. It is hidden from presentation but borrows the MMDependency name and icon.
 */
package oracle.bm.typemodel.registry;

import java.awt.Frame;

import javax.swing.Icon;

import oracle.bm.data.ElementReference;
import oracle.bm.diagrammer.registry.RBaseEdge;
import oracle.bm.diagrammer.registry.RegisteredEdge;
import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.diagrammer.shape.helper.ArrowHead;
import oracle.bm.diagrammer.shape.impl.GenericDottedEdge;
import oracle.bm.meta.IconFetcherRegistry;
import oracle.bm.uml.metamodel.MMDependency;

public class RDependsLite extends RBaseEdge
{
  /**
   * Construct a RDependsLite.
   */
  public RDependsLite()
  {
    // Lite edges are drawn with the generic dotted edge shape.
    super(GenericDottedEdge.class);
  }

  public boolean isValidSource(EdgeTargetElement source)
  {
    // Accepts every source, including null; null ends are refused only once both ends are checked.
    return( true );
  }

  public boolean isValidConnection(EdgeTargetElement source,
                                   EdgeTargetElement destination)
  {
    if ((source == null) || (destination == null))
      return( false );
    
    // Self-connections are refused by comparing primary elements with equals, matching the rule
    // for full dependencies.
    return( !(source.getPrimaryElement().equals(destination.getPrimaryElement())) );
  }

  /**
   * Create a DependsLite edge connector. These edges are modelled in the
   * graphical diagram but have no analog to or impact on the non-graphical 
   * model.
   */
  @Override
  public DiagramEdge createEdge(boolean prompt, RegisteredEdge.EdgeContext context)
    throws Exception
  {
    // With no model element behind the edge, its reference ID is built from two random numbers
    // joined by a space, giving a practically unique key under the "DependsLite" type.
    DiagramEdge edge = createEdge(ElementReference.createElementReference(Math.random()+" "+Math.random(),"DependsLite"),context);
    // Sets the end glyph to an open arrowhead 6 by 6 units in size.
    edge.getPathRef().setLastGlyph(new ArrowHead(ArrowHead.OPEN_HEAD, 6.0f, 6.0f, 100.0f));
    return edge;
  }

  public boolean isDuplicatable()
  {
    return( true );
  }

  public String getPresentationName()
  {
    return( MMDependency.ME$.getNlsName() );
  }

  @Override
  protected Icon fetchPresentationIcon(int iconSize)
  {
    return( IconFetcherRegistry.getInstance().fetchIcon(MMDependency.ME$) );
  }
  
  public void reparentEdge(Frame modalContext, EdgeTargetElement newEnd,
                           boolean isSrc, DiagramEdge target)
    throws Exception
  {
  }
  
  @Override
  public boolean isPresentable()
  {
    // Returning false keeps this registration from being offered on its own; lite edges arise only
    // through the fallback in the full dependency edge.
    return false;
  }
  
  public boolean hasStrictReferenceChecking()
  {
    return( false );
  }
}
