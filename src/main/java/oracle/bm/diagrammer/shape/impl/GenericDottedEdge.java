/*
 * Draws a plain edge between two edge targets. Each constructor passes straight to the base edge;
 * the class adds only a readable label and a validation step that discards the edge when it cannot
 * connect.
 */
package oracle.bm.diagrammer.shape.impl;

import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.shape.BaseDiagramEdge;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaElementFetcher;

/**
 * This edge doesn't implement any relationship semantics.
 */
public class GenericDottedEdge extends BaseDiagramEdge
{
    public GenericDottedEdge( ElementReference elemRef,
                              EdgeTargetElement source,
                              EdgeTargetElement target )
    {
        super( elemRef, source, target );
    }

    public GenericDottedEdge( ElementReference elemRef,
                              int labelsToCreate,
                              EdgeTargetElement source,
                              EdgeTargetElement target )
    {
        super( elemRef, labelsToCreate, source, target );
    }

    public GenericDottedEdge( InfoMap rootNode )
    {
        super( rootNode );
    }

    public GenericDottedEdge( InfoMap rootNode, int labelsToCreate )
    {
        super( rootNode, labelsToCreate );
    }

    public String toString()
    {
        // An unnamed edge falls back to the base text. A named edge shows the meta element's
        // localized name followed by the name in quotes.
        String name = getName();
        if ( name == null )
        {
            return super.toString();
        }
        MetaElement me;
        try
        {
            // Any failure in the meta element lookup is treated the same as a null result, so
            // toString falls back to the base text and never throws.
            me = MetaElementFetcher.fetchMetaElement( getPrimaryElement().getType() );
        }
        catch( Throwable t )
        {
            me = null;
        }
        if ( me == null )
            return super.toString();
        else
        {
            return me.getNlsName() + " \"" + name + "\"";
        }
    }

    public boolean validate() throws Exception
    {
        // When connect fails, the edge removes itself from its parent, which must be a
        // DiagramElementContainer. Validation then both reports the broken edge and takes it out
        // of the diagram.
        if ( !connect() )
        {
            ( (DiagramElementContainer)getParentDiagramElement() ).removeShape( this );
            return false;
        }
        return true;
    }
}
