package oracle.bm.commonIde.explorer;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.tree.DefaultTreeModel;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.common.Util;
import oracle.bm.commonIde.node.ArtifactNode;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.ElementReference;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.ICacheConstants;
import oracle.bm.data.cache.IDataElementView;
import oracle.bm.data.unresolvable.IUnresolvedElementManager;
import oracle.bm.meta.IconFetcherRegistry;
import oracle.bm.meta.MetaDomain;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaElementFetcher;
import oracle.bm.meta.MetaLOV;
import oracle.bm.meta.MetaNumber;
import oracle.bm.meta.MetaProperty;
import oracle.bm.meta.MetaPropertyList;
import oracle.bm.meta.MetaReference;
import oracle.bm.meta.MetaReferenceList;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.bm.uml.metamodel.MMObject;
import oracle.bm.uml.metamodel.MMPseudostate;
import oracle.bm.uml.metamodel.MMSubActivityMachine;
import oracle.bm.util.ResourcePicker;
import oracle.ide.Context;
import oracle.ide.explorer.TNode;
import oracle.ide.explorer.TNodeConstants;
import oracle.ide.model.DefaultElement;
import oracle.ide.model.DefaultFolder;
import oracle.ide.model.Element;
import oracle.ide.util.Assert;
import oracle.ideimpl.explorer.CustomTree;
import oracle.javatools.util.BundleLoader;

/**
 * Build and maintain an explorer plugin for starting 
 * a dialog for an artifact file.
 * 
 */
public class ArtifactExplorer
        extends BaseExplorer
{
    private Icon m_textIcon = new ImageIcon(ArtifactExplorer.class.getResource("/oracle/bm/commonIde/explorer/res/text.png"));
    private Icon m_numberIcon = new ImageIcon(ArtifactExplorer.class.getResource("/oracle/jdeveloper/icons/images/field.png"));
    /**
     * Holds the expanded nodes recorded in annotate and reapplied in getTree. It stays null until
     * the first annotate and is reused afterwards.
     */
    Set m_expandedNodes = null;
    /**
     * Every element referenced by a shown row or descriptor. rebuildRequired compares changed ids
     * against this set, and each build empties it.
     */
    Set m_elementReferences = new HashSet();
    


    /**
     * returns the CID for the top level node.
     * this is the CID currently being edited.
     * @return the top level CID
     */
    protected oracle.bm.data.CID getCID()
    {
        // Assumes the explored document is an ArtifactNode.
        ArtifactNode an = (ArtifactNode)m_document;
        return an.getCacheId();
    }
    
    /**
     * Annotate the tree with the properties of this element.
     * The result is held in a different tree structure from where
     * all of the expand and collapse states are kept.
     */
    protected Element annotate(Context context)
    {
        if (m_expandedNodes == null)
        {
            m_expandedNodes = new HashSet();
        }
        else
        {
            m_expandedNodes.clear();
        }
        // Don't use 'context'!  All of the logic here is keyed off of
        // the root node of the tree.  NOT the contents of the context.
        getExpandedNodes(getRoot(), m_expandedNodes);
        
        // The expansion state has to be read from the current root before the base class
        // annotates.
        return super.annotate(context);
    }
    
    /**
     * Make the expanded tree look like the collapsed tree.
     */
    protected CustomTree getTree(Context context)
    {
        CustomTree tree = super.getTree(context);
        // Expansion is only replayed when a context is given.
        if (context != null)
        {
            setExpandedNodes(getRoot(), m_expandedNodes);
        }
        return tree;
    }

    /**
     * if one of the references we have cares about the contents of
     * the dson doc then we can handle it.
     */
    protected boolean rebuildRequired(oracle.bm.data.DataElement de, 
                                      oracle.bm.data.CID id)
    {

        // something changed within the element we are supposed to be showing.
        if (super.rebuildRequired(de, id))
        {
            return true;
        }

        // did we have any interest in the element that changed?
        Iterator i = m_elementReferences.iterator();
        // Any recorded reference whose target id matches the changed id forces a rebuild.
        while (i.hasNext())
        {
            if (id.equals(((ElementReference)i.next()).getReferenceID()))
            {
                // yes.  we have a reference to the changed element.
                return true;
            }
        }
    
        return false;
    }
    
    /**
     * Extracts all primary, named attributes from the DataElement that
     * is represented in the BaseExplorer.  Also all (1 to 1) and all
     * (1 to N) references are recreated.
     * @param project The ModelerProjectContext
     */
    protected void build(IModelerProjectContext project)
    {
        // The same root folder object is kept across builds and only emptied.
        if (m_root == null)
        {
            m_root = new DefaultFolder();
        }
        else if (((DefaultFolder)m_root).size() > 0)
        {
            ((DefaultFolder)m_root).removeAll();
        }
        
        // Emptied before building so that only references from the current build can trigger a
        // rebuild.
        m_elementReferences.clear();

        try
        {
            DataElement dataElement = getDataElement(); 
            if (dataElement != null)
            {
                buildElementFromCache(project.getCache(), 
                                      m_root,
                                      dataElement);
            }
        }
        catch (UnresolvedElementException urex)
        {
            // An unresolved element leaves the tree only partly built; the failure is only
            // printed.
            Assert.printStackTrace(urex);
        }
        
         
    }
    
    /**
     * Adds the display properties and the composite children of an
     * element below the given folder.
     * @param bmc the cache view to query
     * @param root the folder receiving the nodes
     * @param de the element to show
     */
    private void buildElementFromCache(IDataElementView bmc,
                                       Element root,
                                       DataElement de)
    {
        String value = null;
        Element el = null;
        MetaElement me = de.getMetaType();
        MetaPropertyList mpl = me.getDisplayProperties();
        int loop = mpl.size();
        for (int i = 0; i < loop; i++)
        {
            MetaProperty mp = mpl.get(i);
            if (mp instanceof MetaReference)
            {
                el = createReferenceNode(mp, bmc, de);
            }
            else
            {
                // NAME is shown only at the top level. Nested folders already carry the element's
                // descriptor as their label.
                if (root != m_root && mp.equals(MMModelElement.NAME))
                {
                    continue;
                }

                Object obj = de.getProperty(mp);
                value = (obj == null) ? null : obj.toString();
                // A list-of-values entry is shown as its localized text when the domain knows the
                // stored string; otherwise the raw string is shown.
                if (value != null && mp instanceof MetaLOV)
                {
                    MetaDomain domain = ((MetaLOV)mp).getDomain();
                    if (domain.hasStrValue(value))
                    {
                        value = domain.getNlsValue(domain.getPosByStrValue(value));
                    }
                }
                el = new ArtifactElement(mp.getNlsPrompt(), 
                                         value,
                                         mp instanceof MetaNumber ? m_numberIcon : m_textIcon);
            }
            ((DefaultFolder)root).add(el);
        }

        // Composite elements.
        MetaReferenceList mrl = me.getReferencesToMe();
        loop = mrl.size();
        for (int j = 0; j < loop; j++)
        {
            MetaReference rToMe = mrl.get(j);
            // Children are the elements pointing at this one through a composite reference or the
            // namespace reference. Each such reference type gets its own category folder.
            if (rToMe.isComposite() || rToMe.equals(MMModelElement.NAMESPACE_REFERENCE)/*namespace*/)
            {
                String type = rToMe.getDefiningElement().getName();
                List secondaries =
                    bmc.getReferencingElements(de, rToMe, type);
                int secSize = secondaries.size();
                // An empty category gets no folder.
                if (secSize > 0)
                {
                    CategoryFolder catRoot = new CategoryFolder(type);
                    ((DefaultFolder)root).add(catRoot);
                    for (int k = 0; k < secSize; k++)
                    {
                        DataElement sde = (DataElement)secondaries.get(k);
                        MetaElement meta = sde.getMetaType();
                        // For a usage, only its first non-composite descriptor reference is shown.
                        // The break keeps it to one row, and none is added if no such reference
                        // exists.
                        if (meta.isUsage()) // The dson says it's a usage;
                                            // however, it's commonly the sutff
                                            // within the usage we need to grab.
                        {
                            MetaPropertyList descProps = meta.getDescriptorProperties();
                            int size = descProps.size();
                            for (int i = 0; i < size; i++)
                            {                        
                                MetaProperty mp = descProps.get(i);
                                if (mp instanceof MetaReference)
                                {
                                    MetaReference mr = (MetaReference)mp;
                                    if (!mr.isComposite())
                                    {
                                        // Found it!
                                        catRoot.add(createReferenceNode(mr, bmc, sde));
                                        break;
                                    }
                                }
                            }
                        }
                        else
                        {
                            // The explored element and the current parent are left out of child
                            // descriptors, because the tree already shows them above.
                            Set ignore = new HashSet();
                            ignore.add(getDataElementID());
                            if (!getDataElementID().equals(de.getId()))
                            {
                                ignore.add(de.getId());
                            }
                            MetaPropertyList mplist = meta.getDisplayProperties();
                            // Elements with display properties become folders whose contents are
                            // built on first expansion in treeExpanded; others become a single
                            // leaf row.
                            if (mplist.size() > 0)
                            {
                                // Grab/build all of the attributes of the element.
                                ArtifactFolder af = new ArtifactFolder(
                                            sde.getType(),
                                            getDescriptor(sde,
                                                          sde.getCacheUser(),
                                                          ignore));
                                // treeExpanded later resolves this reference, and
                                // ArtifactFolder.equals compares by the id.
                                af.setElementReference(sde);
                                af.setElementId(sde.getId());
                                catRoot.add(af);
                            }
                            else
                            {
                                catRoot.add(
                                    new ArtifactElement(
                                        getDescriptor(sde, 
                                                      sde.getCacheUser(), 
                                                      ignore), 
                                        IconFetcherRegistry.getInstance().
                                            fetchIcon(meta)));
                            }

                        }
                    }
                }
            }
        }
    }


    /**
     * Creates the node showing the element referenced by a property.
     * @param mp the reference property
     * @param bmc the cache view to query
     * @param de the element holding the reference
     * @return the node for the reference
     */
    private ArtifactElement createReferenceNode(MetaProperty mp,
                                   IDataElementView bmc, 
                                   DataElement de)
    {
        // A reference property holds the CID of its target, or null when unset.
        CID oid = (CID)de.getProperty(mp);
        if (oid != null)
        {
            HashSet ignore = new HashSet();
            ignore.add(getDataElementID());
            if (!getDataElementID().equals(de.getId()))
            {
                ignore.add(de.getId());
            }
            String descriptor = getReferenceDescriptor(oid, bmc, ignore);
            // If leaving out the owners emptied the descriptor, it is built again with nothing
            // left out, so the row is not blank.
            if (descriptor == null || descriptor.length() == 0)
            {
                ignore.clear();
                descriptor = getReferenceDescriptor(oid, bmc, ignore);
            }
            String metaName = oid.getMetaType().getNlsName();
            String refName = mp.getNlsPrompt();
            
            // make an ElementReference object for this element.
            m_elementReferences.add(Util.makeER(oid));
            
            // Example: prompt "Type", meta name "Class", descriptor "Foo" gives the value Class
            // "Foo". When the prompt equals the meta name, the name is dropped and only the quoted
            // descriptor remains.
            descriptor = refName.equals(metaName) ? 
                                      " \"" + descriptor + "\"" :
                                      metaName + " \"" + descriptor + "\"";
                    
            return new ArtifactElement(refName,
                                       descriptor,
                                       IconFetcherRegistry.getInstance().
                                           fetchIcon(oid.getMetaType()));
        }
        // An unset reference shows an empty value, with the icon of the first type it may
        // reference.
        return new ArtifactElement(mp.getNlsPrompt(), 
                                   null, 
                                   IconFetcherRegistry.getInstance().
                                       fetchIcon(((MetaReference)mp).
                                          getReferencedTypes().get(0)));

    }
    
    /**
     * Describes the element with the given id, falling back to the last
     * segment of its UML path when it is not in the cache.
     * @param refID the id of the referenced element
     * @param bmc the cache view to query
     * @param ignore elements to leave out of the descriptor
     * @return the descriptor
     */
    private String getReferenceDescriptor(CID refID, 
                                          IDataElementView bmc, 
                                          Set ignore)
    {
        try
        {
            DataElement refDE = bmc.getDataElementById(refID, ICacheConstants.s_SEARCH_IN_MODEL_PATH);
            if (refDE != null)
            {
                return getDescriptor(refDE, bmc, ignore);
            }
            else
            {
                // Not in the cache: the last segment of the UML path is used, so "a.b.C" gives
                // "C".
                String name = refID.getUMLPath();
                int lastDot = name.lastIndexOf('.');
                if (lastDot != -1)
                {
                    name = name.substring(lastDot + 1);
                }
                return name;
            }
        }
        catch (UnresolvedElementException urex)
        {
            // An unresolvable reference is described by getDescriptor's null case, "reference not
            // resolvable".
            return getDescriptor(null, bmc, ignore);
        }
    }
    

    /**
     * Figure out the string that will define this DataElement.
     * For example, a Term in a Model Dictionary would return
     * the term name.  A DataType's descriptor would be the 
     * name and the element type.  All descriptors will be 
     * prepended by the descripor of the nested element.
     * @param de The element to describe
     * @param bmc A cache view to use to query the DataElement.
     * @param ignore A Set that contains all of the elements that
     *               we shouldn't bother including in the descripor.
     * @return The descriptor for this element.
     */
    private String getDescriptor(DataElement de, IDataElementView bmc, Set ignore)
    {
        String ret = null;
        try
        {
            if (de == null)
            {
                return "reference not resolvable";
            }

            MetaElement me = de.getMetaType();
            // A non-primary element is prefixed with its owner's descriptor and a '.'. Example:
            // owner "Order" and name "id" give "Order.id". Adding its own id to ignore first stops
            // the owner's descriptor from recursing back into it.
            if (!me.isPrimary())
            {
                // Special condition, token this as more important than anything
                // else we have found.
                CID owner =
                    (CID)de.getProperty(me.getOwningReference());
                if (!ignore.contains(de.getId()))
                {
                    ignore.add(de.getId());
                }
                ret = getReferenceDescriptor(owner, de.getCacheUser(), ignore);
                // No prefix when the owner is already shown above or describes itself as empty.
                if (ignore.contains(owner) || ret == null || ret.length() == 0)
                {
                    ret = "";
                }
                else
                {
                    ret += '.';
                }
            }
            else if (ignore.contains(de.getId()))
            {
                return "";
            }
            String name = null;
            // Special hack to get the actual name of the object being
            // referenced.
            if (de.getType().equals(MMObject.TYPE$))
            {
                CID clssID = 
                     (CID)de.getProperty(MMObject.CLASSIFIER_REFERENCE);
                if (clssID == null)
                {
                    name = (String)de.getProperty(MMModelElement.NAME);
                }
                else
                {
                    DataElement clssDE = null;
                    try
                    {
                        clssDE = bmc.getDataElementById(clssID, ICacheConstants.s_SEARCH_IN_MODEL_PATH);
                    } 
                    catch (UnresolvedElementException urex)
                    {
                        // intentionally silent.
                    }
                    if (clssDE == null)
                    {
                        name = (String)de.getProperty(MMModelElement.NAME);
                    }
                    else
                    {
                        name = (String)clssDE.getProperty(MMModelElement.NAME);
                    }
                }
            }
            else if (de.getType().equals(MMSubActivityMachine.TYPE$))
            {
                DataElement deRefedActivity =  bmc.
                                          getReferencedElement(de,
                                                               MMSubActivityMachine.ACTIVITY_REFERENCE, 
                                                               IUnresolvedElementManager.s_NULL_OBJECT);
                name = (String)deRefedActivity.getProperty(MMModelElement.NAME);
                 ResourcePicker rp = new ResourcePicker(BundleLoader.getBundle(("oracle.bm.activitymodel.res.DiagramResource")));
                // The activity name gets a localized suffix in parentheses.
                name += '(' + rp.getStringResource("ActivityReuse", "text") + ')';
            }
            else if (de.getType().equals(MMPseudostate.TYPE$))
            {
                name = (String)de.getProperty(MMModelElement.NAME);
            }
            // Without a special-case name, the descriptor property values are joined with " - ".
            // Example: "Foo" and "int" give "Foo - int". With no descriptor properties, NAME is
            // used.
            if (name == null || name.length() == 0)
            {
                MetaPropertyList mpl = de.getMetaType().getDescriptorProperties();
                int propSize = mpl.size();
                if (propSize == 0)
                {
                    name = (String)de.getProperty(MMModelElement.NAME);
                }
                else
                {
                    name = null;
                    for (int m = 0; m < propSize; m++)
                    {
                        MetaProperty mp = mpl.get(m);
                        String val;
                        if (mp instanceof MetaReference)
                        {
                            CID sid = (CID)de.getProperty(mp);
                            if (sid != null && !ignore.contains(sid))
                            {
                                val = sid.getUMLPath();
                                // When the existing owner prefix already starts with the target's
                                // last path segment, the target goes into ignore. A primary target
                                // then contributes an empty string instead of repeating that name.
                                if (val != null && val.indexOf('.') > -1)
                                {
                                    val = val.substring(val.lastIndexOf('.') + 1);
                                    if (ret != null && ret.length() > 0 && ret.startsWith(val))
                                    {
                                        ignore.add(sid);
                                    }
                                }
                                val = getReferenceDescriptor(sid, bmc, ignore);
                                // References used in descriptors are recorded too, so a change to
                                // them also rebuilds the tree.
                                m_elementReferences.add(Util.makeER(sid));
                            }
                            else
                            {
                                val = null;
                            }
                        }
                        else
                        {
                            Object obj;
                            // Sequence properties are matched by name and never contribute to the
                            // descriptor.
                            if (mp.getName().equals("SEQUENCE_NUMBER") ||
                                mp.getName().equals("SEQ_NUMBER") ||
                                mp.getName().equals("SEQUENCE") ||
                                mp.getName().equals("SEQ"))
                            {
                                obj = null;
                            }
                            else
                            {
                                obj = de.getProperty(mp);
                            }
                            if (obj != null)
                            {
                                val = obj.toString();
                                if (val != null && mp instanceof MetaLOV)
                                {
                                    MetaDomain domain = ((MetaLOV)mp).getDomain();
                                    if (domain.hasStrValue(val))
                                    {
                                        val = domain.getNlsValue(domain.getPosByStrValue(val));
                                    }
                                }
                            }
                            else
                            {
                                val = null;
                            }
                        }
                        if (val != null)
                        {
                            if (name == null || name.length() == 0)
                            {
                                name = val;
                            }
                            else
                            {
                                name += " - " + val;
                            }
                        }
                        else if (name == null)
                        {
                            // Keeps name non-null, so the concatenation below never appends
                            // "null".
                            name = "";
                        }
                    }
                }
            }
            // ret is still null for a primary element; for a non-primary one it holds the owner
            // prefix, either empty or ending in '.'.
            if (ret == null)
            {
                ret = name;
            }
            else
            {
                ret += name;
            }
        }
        catch (UnresolvedElementException urex)
        {
            // Intentionally silent.
        }
        // After an UnresolvedElementException, ret is null or only the owner prefix.
        return ret; 
   }
    
    
    /**
     * This method handles nodes being expanded in the tree.  If a node is or is 
     * not already opened we will ask it to retrieve its "child nodes" and add 
     * them.  Children are identified by those elements in the tree that share 
     * ancestorship with the node being expanded.
     *
     * @param event Expansion event information passed from the UI code.
     *
     */
    public void treeExpanded(TreeExpansionEvent event)
    {
        try
        {
            // Children are only built while the current data element is
            // still available.
            if( getDataElement() != null )
            {
                TNode node = (TNode)event.getPath().getLastPathComponent();
                Object objNode = null;
                if (node != null) 
                {    
                    objNode = node.getData();
                }
                // An ArtifactFolder's contents are built on its first expansion. isLoaded stops a
                // later expansion from adding them again.
                if( objNode != null && objNode instanceof ArtifactFolder )
                {
                    // Null when the referenced element can no longer be resolved in the project;
                    // the folder then stays empty.
                    DataElement de = (DataElement)((ArtifactFolder)objNode).
                                                           getElementReference().
                                                               getElementReferenced(m_cache.
                                                                                    getModelerProjectContext());
                    if( !((ArtifactFolder)objNode).isLoaded() && de != null )
                    {
                        buildElementFromCache(de.getCacheUser(), (Element)objNode, de);
                        ((ArtifactFolder)objNode).setLoaded( true );
                    }
                }
                // We only have to worry about opened child nodes in this situation
                
                // If the node is already open, the children are already in the
                // tree.  We don't want to add every element all over again.
                if (!node.isLeaf() && !node.isSet(TNodeConstants.IS_OPENED))
                {
                    DefaultTreeModel model = getTreeModel();
                    addChildren(node);

                    // the AbsTreeModel that our TreeModel is wrapping will not
                    // notify its listeners about the changes we have made, so
                    // we have to tell the whole tree that it should be reloaded.
                    model.reload(node);
                }  
            }
            else
            {
                // No data element: let the base explorer handle the expansion.
                super.treeExpanded(event);
            }
        }
        catch( oracle.bm.data.UnresolvedElementException urex )
        {
            // After an unresolved element, expansion falls back to the base explorer.
            Assert.printStackTrace(urex);
            super.treeExpanded(event);
        }
    }


    static class ArtifactElement
        extends DefaultElement
    {

        private String m_label;
        private Icon m_icon = null;
        
        /**
         * The label is "name: value", with a null value shown as empty. Example: "Name: Foo".
         */
        ArtifactElement(String name, String value, Icon icon)
        {
            m_label = name + ": " + (value == null ? "" : value);
            m_icon = icon;
        }

        /**
         * The label is the name alone, used for rows whose descriptor is the whole text.
         */
        ArtifactElement(String name, Icon icon)
        {
            m_label = name;
            m_icon = icon;
        }

        public String getShortLabel()
        {
            return m_label;
        }
        public Icon getIcon()
        {
            if (m_icon == null)
            {
                // Without an icon of its own, the default element icon is used.
                return super.getIcon();
            }
            return m_icon;
        }
    }

    static class CategoryFolder
        extends DefaultFolder
    {
        private String m_name;
        private MetaElement m_me;
        private Icon m_icon = null;
        
        /**
         * The label is the type's localized plural name. Equality uses the meta element name, so
         * two folders for the same type are equal.
         */
        CategoryFolder(String type)
        {
            m_me = MetaElementFetcher.fetchMetaElement(type);
            m_name = m_me.getNlsPluralName();
        }
        public String getShortLabel()
        {
            return m_name;
        }

        public Icon getIcon()
        {
            return super.getIcon();
        }

        public String getName()
        {
            return m_me.getName();
        }

        public boolean equals(Object obj)
        {
            if (obj instanceof CategoryFolder)
            {
                return m_me.getName().equals(((CategoryFolder)obj).getName());
            }
            return false;
        }
        
    }
}
