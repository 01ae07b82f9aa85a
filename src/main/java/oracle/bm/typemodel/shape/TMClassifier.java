package oracle.bm.typemodel.shape;

import java.util.List;

import oracle.bm.common.CmnAppContext;
import oracle.bm.common.Util;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.diagrammer.BaseDiagramView;
import oracle.bm.uml.metamodel.MMAssociation;
import oracle.bm.uml.metamodel.MMAssociationEnd;
import oracle.bm.uml.metamodel.MMClassifierGeneralization;
import oracle.bm.uml.metamodel.MMConstraintUsage;
import oracle.bm.uml.metamodel.MMRealization;
import oracle.bm.uml.metamodel.MMUMLClass;
import oracle.bm.uml.metamodel.MMUMLInterface;

/**
 * Classifier nodes that are upgradable to include attribute and operations lists.
 */
public abstract class TMClassifier extends TMRawClassifier
{
    /**
     * Constructs a Classifier node that is totally based on information
     * stored in a business model element
     * @param ref an ElementReference to the business model element 
     */
    public TMClassifier(ElementReference ref)
    {
        super(ref);
    }

    /**
     * Constructs a Classifier node based on information stored in an
     * InfoMap object
     * @param rootNode an InfoMap data structure used to create a Classifier
     */
    public TMClassifier(InfoMap rootNode)
    {
        super(rootNode);
    }
    
    /**
     * Imposes integrity on a new Classifier.
     * Fixes up connections to Generalizations, Realizations and Constraints.
     * Cascades to superclass.
     */
    public void notifyChangeFirstAdd() throws Exception
    {
    	// The superclass is notified first, so its own integrity work is done before the
    	// connection fix-ups below run.
    	super.notifyChangeFirstAdd();
    	
        CmnAppContext app = (CmnAppContext)getDiagram().getApplicationContext();
        IProjectCache bmc = app.getModelerProjectContext().getCache();
    	// The node's primary element is resolved in the diagram's application context. All three
    	// fix-ups below read from this one element.
    	DataElement de = (DataElement)getPrimaryElement().getElementReferenced(app);
    	
    	// fix up Generalizations
    	verifyConnectionsUsage(bmc, de, MMClassifierGeneralization.TYPE$, 
    							MMClassifierGeneralization.SUPERTYPE_REFERENCE, 
    							MMClassifierGeneralization.SUBTYPE_REFERENCE,
    							false);
        // fix up Realizations
    	if (de.getMetaType().isTypeOf(MMUMLInterface.ME$))
    		verifyConnectionsUsage(bmc, de, MMRealization.TYPE$, 
									MMRealization.INTERFACE_REFERENCE, 
									MMRealization.CLASS_REFERENCE, 
									false);
    	
        // fix up Constraints (must be connected to Classifer)
    	verifyConnectionsUsage(bmc, de, MMConstraintUsage.ME$.getName(), 
    									MMConstraintUsage.ELEMENT_REFERENCE, 
    									MMConstraintUsage.CONSTRAINT_REFERENCE,
    									false);
    	
    }
    
    /**
     * Loads the node with current data from the business model.
     * Loads data for contained attributes and operations, if any.
     */
    protected void loadFromData(IProjectCache bmc, DataElement de) throws Exception
    {
        // A null document means the node has been flushed, so nothing is loaded.
        if (getDocument() == null)
        {
            // document flushing has occurred (probably by deleting myself from the model)
            return;
        }
        
        // Attributes are loaded before operations.
        loadAttributesFrom(bmc, de);
        loadOperationsFrom(bmc, de);
    }

    /**
     * Synchronize connections of the node with data in the business model.
     * Syncs Associations, Generalizations and, for classes, Realizations.
     * @param rcu the business model cache
     * @param de the DataElement in the business model referenced by the node
     * @param first true if this is the first time connections are loaded
     * @throws Exception
     */
    protected void loadConnections( IProjectCache    rcu,
    								DataElement      de,
    								boolean          first ) throws Exception
    {
   		// Associations are synced twice, once for the sources and once for the targets. Each pass
   		// only gathers the ends that match its direction.
   		verifyAssociationConnections(       rcu, de, true  );
   		verifyAssociationConnections(       rcu, de, false );
    	// Generalizations are synced in both directions, first with the subtype reference leading
    	// and true, then with the supertype reference leading and false.
    	verifyConnectionsUsage(rcu, de, MMClassifierGeneralization.TYPE$, 
    								MMClassifierGeneralization.SUBTYPE_REFERENCE, 
    								MMClassifierGeneralization.SUPERTYPE_REFERENCE, 
    								true);
    	verifyConnectionsUsage(rcu, de, MMClassifierGeneralization.TYPE$, 
    								MMClassifierGeneralization.SUPERTYPE_REFERENCE, 
    								MMClassifierGeneralization.SUBTYPE_REFERENCE, 
    								false);
        if (de.getMetaType().isTypeOf(MMUMLClass.ME$))
            verifyConnectionsUsage(rcu, de, MMRealization.TYPE$, 
            							MMRealization.CLASS_REFERENCE, 
            							MMRealization.INTERFACE_REFERENCE, 
            							true);
	}

    /**
     * Tells whether the node can drill into the source code it represents.
     * This node never can.
     *
     * @param view the view that is requesting the drill in operation on this shape
     * @return always false
     */
    public boolean canGotoSource(BaseDiagramView view)
    {
        return false;
    }
    
    /**
     * Verifies and re-establishes the integrity of Association connections.
     * @param bcu the business model cache
     * @param de the DataElement in the business model referenced by the node
     * @param isSrc true if synching Assns that are sources; false to sync Assns
     * that are targets
     * @throws Exception
     */
    public void verifyAssociationConnections(IProjectCache bcu,
                                             DataElement de, 
                                             boolean isSrc) throws Exception
    {
        // navigate my connections backwards thru CL and AE and A
        List possibleList = null;
        // These are the association ends whose classifier reference points at this element. A
        // self-association returns both of its ends, and each one is handled in its own iteration.
        possibleList = bcu.getReferencingElements(de, MMAssociationEnd.CLASSIFIER_REFERENCE, 
                                                  MMAssociationEnd.TYPE$);
 
        if (possibleList != null)
        {
            // Both arrays are sized for the worst case, where every end matches. They are trimmed
            // to arraySize after the loop.
            ElementReference ends[] = new ElementReference[possibleList.size()];
            ElementReference edges[] = new ElementReference[possibleList.size()];
            int arraySize = 0;
            
            for (int counter = 0; counter < possibleList.size(); counter++)
            {
                // end1 is the source
                DataElement end1 = (DataElement)possibleList.get(counter);
            
                DataElement assoc = bcu.getReferencedElement(end1, MMAssociationEnd.ASSOCIATION_REFERENCE);
                
                List assocEnds = bcu.getReferencingElements(assoc, MMAssociationEnd.ASSOCIATION_REFERENCE, 
                                                            MMAssociationEnd.TYPE$);
                // A malformed association aborts the whole sync rather than being skipped.
                if (assocEnds.size() != 2)
                    throw new IllegalStateException("Association must have exactly two ends");
                // end 2 is the target
                DataElement end2 = ((DataElement)assocEnds.get(0));
                // The far end is whichever of the two ends is not end1.
                if(end1.equals(assocEnds.get(0)))
                    end2 = (DataElement)assocEnds.get(1);
                
                // SEQUENCE must hold a non-null Integer on both ends, or the unboxing fails.
                int seq1 = ((Integer)end1.getProperty(MMAssociationEnd.SEQUENCE)).intValue();
                int seq2 = ((Integer)end2.getProperty(MMAssociationEnd.SEQUENCE)).intValue();
                // Since > binds tighter than ^, this reads (seq1 > seq2) ^ isSrc. With seq1=0 and
                // seq2=1 the association is collected when isSrc is true and skipped when it is
                // false. Equal sequences only ever count as a source.
                if(seq1 > seq2 ^ isSrc)
                {                
                    // get the class then resolve it
                    CID umlClass = (CID)end2.getProperty(MMAssociationEnd.CLASSIFIER_REFERENCE);
                    edges[arraySize] = oracle.bm.common.Util.makeER(assoc);
                    ends[arraySize] = oracle.bm.common.Util.makeER(umlClass);
                    arraySize++;
                }
            }
            // resize arrays
            ElementReference endsCut[]  = new ElementReference[arraySize];
            ElementReference edgesCut[] = new ElementReference[arraySize];
            System.arraycopy(ends,  0, endsCut,  0, arraySize);
            System.arraycopy(edges, 0, edgesCut, 0, arraySize);
            ends = endsCut; edges = edgesCut;
            
            // This still runs when no end matched or none references the element, with empty
            // arrays, so an edge of an association that no longer ends here is removed.
            verifyConnections(ends, edges, 
                new String[] {MMAssociation.TYPE$}, isSrc, false);
        }
    }

    /**
     * Returns true if the node is expanded or symbolic--it's not an "icon".
     * This can be overridden by sub-classes.
     *
     * @return true if this node is in business
     */
    public boolean openForBusiness()
    {
        // Only these two node-state strings count. Every other state is treated as an icon.
        return  (getNodeState().equals( "expanded" ) ||
                 getNodeState().equals( "symbolic" )     );

    }
}
