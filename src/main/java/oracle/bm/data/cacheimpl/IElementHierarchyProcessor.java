package oracle.bm.data.cacheimpl;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.backref.IBackReferenceTuple;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaProperty;
import oracle.bm.meta.MetaReference;
import oracle.bm.uml.metamodel.MMClassifier;
import oracle.bm.uml.metamodel.MMModelElement;

/**
 * Used to inspect the relationship between an element, and its owning relationships
 * and namespace hierachy as well as any property changes
 * 
 *
 */
interface IElementHierarchyProcessor {

    public static final boolean s_OLD_BEHAVIOUR = true;
    
    /**
     * Process an ownership hierachy relationship
     * @param child The child or owned element
     * @param parent The parent or owning element
     * @param ref The owning reference containing the element
     * @return <code>true</code> if the hierarchy should continue to be processed. <code>false</code> if not
     */
    boolean processOwnershipRelationship(DataElement child, DataElement parent, MetaReference ref);
    
    /**
     * Process a namespace hierachy relationship
     * @param child The child element containing the reference to the parent via the namespace property
     * @param parent The parent namespace element
     * @param ref The namespace reference
     * @return <code>true</code> if the hierarchy should continue to be processed. <code>false</code> if not
     */
    boolean processNamespaceRelationship(DataElement child, DataElement parent, MetaReference ref);
    
    /**
     * Static walkers that climb the owning references up to a primary, then climb the namespace
     * chain between primaries. A processor returning false ends the current walk.
     */
    public abstract class Util {
        /**
         * Process an element against its relationship, for example due to a change of property value<br>
         * Given the changed element, its old and new value for a property,<br>
         * walk the hierachy of ownership/namespace elements for each old/new parent reference
         * @param context The project context
         * @param prop The property that changed
         */
        public static final void propertyChanged(IModelerProjectContext context, DataElement elChanged, MetaProperty prop,
                Object oldValue, Object newValue, IElementHierarchyProcessor processor) {
            // A plain property change affects only the changed element's own hierarchy.
            if (!(prop instanceof MetaReference)) {
                // If it is not a reference, just walk the ownership/namespace hierarchy and do it
                processOwnershipHierarchy(context, elChanged, processor);
                
                return;
            }
            
            // for composite or namespace references, process the relationship to the
            // old and new referenced parents and walk their hierarchies
            MetaReference refChanged = (MetaReference)prop;
            // A composite or namespace change moves the element between parents, so the
            // hierarchies of both the old and the new parent are processed.
            if (refChanged.isComposite() || refChanged.equals(MMModelElement.NAMESPACE_REFERENCE)) {
                IProjectCache man = context.getCache();
                DataElement oldParent = null;
                DataElement newParent = null;
                
                // A parent that the lookup does not return is treated as null and skipped.
                if (oldValue != null) {
                    oldParent = man.getDataElementByIdNoLoad((CID)oldValue);
                }
                
                if (newValue != null) {
                    newParent = man.getDataElementByIdNoLoad((CID)newValue);
                }
                
                // get the ref target to walk. If it is a owning reference, then walk that
                // hierarchy. If it is a namespace reference, then
                // use the namespace walking mechanism
                for (int i = 0; i < 2; i++) {
                    // Pass 0 handles the old parent and pass 1 the new parent. A stop on one pass
                    // does not prevent the other.
                    DataElement elCheck = (i == 0) ? (oldParent) : (newParent);
                    
                    if (elCheck == null) {
                        continue;
                    }
                    
                    boolean bStop = false;
                    
                    // Composite is tested first, so a reference that is both composite and the
                    // namespace reference is handled as ownership.
                    if (refChanged.isComposite()) {
                        bStop = !processor.processOwnershipRelationship(elChanged, elCheck, refChanged);
                    } else if (refChanged.equals(MMModelElement.NAMESPACE_REFERENCE)) {
                        bStop = !processor.processNamespaceRelationship(elChanged, elCheck,
                                        MMModelElement.NAMESPACE_REFERENCE);
                    }
                    
                    // A stop at the direct relationship skips both walks for this parent only.
                    if (bStop) {
                        continue;
                    }
    
                    // walk the ownership hierarchy up to the primary
                    while (elCheck != null) {
                        if (elCheck.getMetaType().isPrimary()) {
                            break;
                        }
                        
                        // get the owning class
                        MetaElement meThis = elCheck.getMetaType();
                        
                        MetaReference ref = meThis.getOwningReference();
                        if (ref == null) {
                            break;
                        }
                        
                        // get the property value for this
                        CID parentId = (CID)elCheck.getProperty(ref);
                        if (parentId == null) {
                            break;
                        }
    
                        // get the data element
                        DataElement parent = man.getDataElementByIdNoLoad(parentId);
                        if (parent == null) {
                            break;
                        }
                        
                        if (!processor.processOwnershipRelationship(elCheck, parent, ref)) {
                            break;
                        }
                        
                        elCheck = parent;
                    }
    
                    // in order to get a "namespaced" PAC, walk the namespace
                    while (elCheck != null) {
                        // The namespace chain is followed only through primaries. A non-primary
                        // namespace is processed once and then ends the walk.
                        if (!elCheck.getMetaType().isPrimary()) {
                            break;
                        }
                        
                        // get the namespace CID
                        CID cidNamespace = (CID)elCheck.getProperty(MMModelElement.NAMESPACE_REFERENCE);
                        if (cidNamespace == null) {
                            break;
                        }
    
                        // get the element that points to
                        DataElement elNamespace = man.getDataElementByIdNoLoad(cidNamespace);
                        if (elNamespace == null) {
                            break;
                        }
                        
                        if (!processor.processNamespaceRelationship(elCheck, elNamespace,
                                MMModelElement.NAMESPACE_REFERENCE)) {
                            break;
                        }
                        
                        // this is the next element to walk
                        elCheck = elNamespace;
                    }
                }
            } else {
                // if the reference is neither composite nor the namespace, walk the element's own hierachy
                processOwnershipHierarchy(context, elChanged, processor);
            }
        }

        /**
         * Process the ownership hierachy of an element
         * @param context The project context
         * @param elCheck The data element to walk from
         */
        public static final void processOwnershipHierarchy(IModelerProjectContext context, DataElement elCheck,
                                                           IElementHierarchyProcessor processor) {
            // Starts at elCheck itself. If elCheck is already a primary, the ownership loop exits
            // immediately and only the namespace walk runs.
            IProjectCache man = context.getCache();
            
            while (elCheck != null) {
                if (elCheck.getMetaType().isPrimary()) {
                    break;
                }
                
                // get the owning class
                MetaElement meThis = elCheck.getMetaType();
                
                MetaReference ref = meThis.getOwningReference();
                if (ref == null) {
                    break;
                }
                
                // get the property value for this
                CID parentId = (CID)elCheck.getProperty(ref);
                if (parentId == null) {
                    break;
                }

                // get the data element
                DataElement parent = man.getDataElementByIdNoLoad(parentId);
                if (parent == null) {
                    break;
                }
                
                if (!processor.processOwnershipRelationship(elCheck, parent, ref)) {
                    break;
                }
                
                elCheck = parent;
            }

            // in order to get a "namespaced" PAC, walk the namespace
            while (elCheck != null) {
                if (!elCheck.getMetaType().isPrimary()) {
                    break;
                }
                
                // get the namespace CID
                CID cidNamespace = (CID)elCheck.getProperty(MMModelElement.NAMESPACE_REFERENCE);
                if (cidNamespace == null) {
                    break;
                }

                // get the element that points to
                DataElement elNamespace = man.getDataElementByIdNoLoad(cidNamespace);
                if (elNamespace == null) {
                    break;
                }
                
                if (!processor.processNamespaceRelationship(elCheck, elNamespace,
                        MMModelElement.NAMESPACE_REFERENCE)) {
                    break;
                }
                
                // this is the next element to walk
                elCheck = elNamespace;
            }
        }
    }
    
    /**
     * Default implementation used to perform property updates<br>
     * Adds a structure change for every ownership parent and for every
     * classifier in the namespace hierarchy.
     */
    class DefaultPropertyChangeProcessor implements IElementHierarchyProcessor {
        /**
         * Data change transaction to populate
         */
        private final IModelChangeSink m_trans;
        
        /**
         * Constructor
         * @param trans The data change transaction
         */
        public DefaultPropertyChangeProcessor(IModelChangeSink trans) {
            m_trans = trans;
        }

        /** {@inheritDoc} */
        @Override
        public boolean processOwnershipRelationship(DataElement child, DataElement parent, MetaReference ref) {
            m_trans.addStructure(parent, ref);
            return true;
        }

        /** {@inheritDoc} */
        @Override
        public boolean processNamespaceRelationship(DataElement child, DataElement parent, MetaReference ref) {
            // Only classifiers in the namespace chain get a structure change. The first
            // non-classifier ends the namespace walk.
            if (!parent.getMetaType().isTypeOf(MMClassifier.ME$)) {
                return false;
            }
            
            m_trans.addStructure(parent, ref);
            return true;
        }
    }
    
    /**
     * Property change processor only handling the ownership
     * hierachy change processing
     */
    class OldAdaptorPropertyChangeProcessor implements IElementHierarchyProcessor {
        /**
         * Data change transaction to populate
         */
        private final IModelChangeSink m_trans;
        
        /**
         * Constructor
         * @param trans The data change transaction
         */
        public OldAdaptorPropertyChangeProcessor(IModelChangeSink trans) {
            m_trans = trans;
        }

        /** {@inheritDoc} */
        @Override
        public boolean processOwnershipRelationship(DataElement child, DataElement parent, MetaReference ref) {
            m_trans.addStructure(parent, ref);
            return true;
        }

        /** {@inheritDoc} */
        @Override
        public boolean processNamespaceRelationship(DataElement child, DataElement parent, MetaReference ref) {
            // The namespace relationship is purposely not touched
            return false;
        }
    }
    
    /**
     * IElementHierarchyProcessor used to add/remove the given backreference
     * to all relevant elements affected by the property value change. This
     * includes the namespace hierarchy parents/ownership parents/etc.
     */
    class BackreferenceChangeProcessor implements IElementHierarchyProcessor {
        /**
         * IModelChangeSink to which all changes should be added
         */
        private final IModelChangeSink m_trans;
        
        /**
         * The backref tuple being added/etc.
         */
        private final IBackReferenceTuple m_br;
        
        /**
         * <code>true</code> if the backref is being removed or <code>false</code> for an addition
         */
        private final boolean m_remove;
        
        /**
         * Constructor
         * @param trans Transaction to add changes to
         * @param br The backref tuple
         * @param remove <code>true</code> for remove or <code>false</code> for add
         */
        public BackreferenceChangeProcessor(IModelChangeSink trans, IBackReferenceTuple br, boolean remove) {
            m_trans = trans;
            m_br = br;
            m_remove = remove;
        }

        /** {@inheritDoc} */
        @Override
        public boolean processOwnershipRelationship(DataElement child, DataElement parent, MetaReference ref) {
            m_trans.addBackReference(parent, m_br, m_remove);
            return true;
        }

        /** {@inheritDoc} */
        @Override
        public boolean processNamespaceRelationship(DataElement child, DataElement parent, MetaReference ref) {
            // The same classifier filter applies: back references reach only classifier
            // namespaces, and the first non-classifier stops the walk.
            if (!parent.getMetaType().isTypeOf(MMClassifier.ME$)) {
                return false;
            }
            
            m_trans.addBackReference(parent, m_br, m_remove);
            return true;
        }
    }
    
    /**
     * Records the last owning element found while walking the ownership
     * hierarchy; the namespace hierarchy is not walked.
     */
    class OwningPACFinder implements IElementHierarchyProcessor {
        /**
         * The last element processed
         */
        protected DataElement m_last = null;
        
        /** {@inheritDoc} */
        public boolean processOwnershipRelationship(DataElement child, DataElement parent, MetaReference ref) {
            // The processor never stops the ownership walk, so m_last ends as the topmost owner
            // reached. It stays null when the start element is a primary or has no resolvable
            // owner.
            m_last = parent;
            return true;
        }

        /** {@inheritDoc} */
        public boolean processNamespaceRelationship(DataElement child, DataElement parent, MetaReference ref) {
            // Returning false means the walk touches only the first namespace step and records
            // nothing there.
            return false;
        }
        
        /**
         * Get the last DataElement scanned
         * @return The last DataElement
         */
        public DataElement getLastElement() {
            return m_last;
        }
    }
}
