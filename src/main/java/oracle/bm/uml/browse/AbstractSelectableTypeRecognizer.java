package oracle.bm.uml.browse;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.tree.TreeModel;

import oracle.bm.browse.SelectableTypeRecognizer;
import oracle.bm.browse.meta.CompositeReferenceFactoryRegistry;
import oracle.bm.browse.meta.TypeInfo;
import oracle.bm.common.IModelerProjectContext;
import oracle.bm.commonIde.IDEModelerProjectContext;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaElementList;
import oracle.bm.meta.MetaModel;
import oracle.bm.meta.MetaReference;
import oracle.bm.meta.MetaReferenceList;
import oracle.bm.meta.PartialInheritanceGraph;
import oracle.ide.Context;
import oracle.ide.model.Project;
import oracle.ide.util.Flavors;

/**
 * Builds the element tree of one metamodel for the browse dialogs. The tree is rooted at the
 * project's first container element of the model and goes down through the owning references
 * of the model's types, as far as they lead to a type that can be picked. Picked nodes give the
 * element's id in the CID flavor.
 */
public abstract class AbstractSelectableTypeRecognizer implements SelectableTypeRecognizer
{
    /**
     * The metamodel whose types this recognizer recognizes.
     */
    protected abstract MetaModel getMetaModel();

    /**
     * The type of the element at the root of the tree.
     */
    protected abstract MetaElement getContainerType();

    /**
     * The mini for the root of the tree.
     * @param context the project context browsed
     * @param container the project's container element of the model
     */
    protected abstract MiniDataElement createRootMini(IModelerProjectContext context, DataElement container);

    public TreeModel createTreeModel(Transferable context, Object[] types, DataFlavor[] flavors)
    {
        if (!offers(flavors))
            return null;
        MetaElement[] selected = recognizedTypes(types);
        if (selected.length == 0)
            return null;
        Project project = projectOf(context);
        if (project == null)
            return null;
        IModelerProjectContext projectContext = IDEModelerProjectContext.getContextFor(project);
        if (projectContext == null)
            return null;
        IProjectCache cache = projectContext.getCache();
        List containers = cache == null ? null : cache.getDataElementsByType(getContainerType().getName());
        if (containers == null || containers.isEmpty())
            return null;
        MiniDataElement root = createRootMini(projectContext, (DataElement)containers.get(0));
        if (root == null)
            return null;
        return new ElementTreeModel(buildTypeInfo(selected), projectContext, root);
    }

    private static boolean offers(DataFlavor[] flavors)
    {
        if (flavors == null)
            return false;
        for (int i = 0; i < flavors.length; i++)
        {
            if (CID.CID_FLAVOR.equals(flavors[i]))
                return true;
        }
        return false;
    }

    /**
     * The given types that belong to this recognizer's metamodel; a type may be given as a
     * metamodel element or by name.
     */
    protected MetaElement[] recognizedTypes(Object[] types)
    {
        List recognized = new ArrayList();
        MetaModel model = getMetaModel();
        for (int i = 0; types != null && i < types.length; i++)
        {
            MetaElement type = null;
            if (types[i] instanceof MetaElement)
                type = (MetaElement)types[i];
            else if (types[i] instanceof String && model != null)
                type = model.getElement((String)types[i]);
            if (type != null && type.getModel() == model && !recognized.contains(type))
                recognized.add(type);
        }
        return (MetaElement[])recognized.toArray(new MetaElement[recognized.size()]);
    }

    /**
     * The project of the browse context, or null.
     */
    private static Project projectOf(Transferable context)
    {
        if (context == null || !context.isDataFlavorSupported(Flavors.CONTEXT_FLAVOR))
            return null;
        try
        {
            Object data = context.getTransferData(Flavors.CONTEXT_FLAVOR);
            return data instanceof Context ? ((Context)data).getProject() : null;
        }
        catch (Exception e)
        {
            return null;
        }
    }

    /**
     * The type info of the container: each type shows as children the types its elements own
     * through their owning reference, kept only where they lead to a selected type.
     */
    protected TypeInfo buildTypeInfo(MetaElement[] selected)
    {
        PartialInheritanceGraph selectable = new PartialInheritanceGraph(selected, null, null, null);
        Map infos = new IdentityHashMap();
        Map useful = new IdentityHashMap();
        MetaElement container = getContainerType();
        TypeInfo rootInfo = new TypeInfo(container, selectable);
        infos.put(container, rootInfo);

        LinkedList queue = new LinkedList();
        queue.add(container);
        while (!queue.isEmpty())
        {
            MetaElement type = (MetaElement)queue.removeFirst();
            TypeInfo info = (TypeInfo)infos.get(type);
            List links = childLinks(type);
            for (int i = 0; i < links.size(); i++)
            {
                Object[] link = (Object[])links.get(i);
                MetaElement child = (MetaElement)link[1];
                if (!isUseful(child, selectable, useful, new HashSet()))
                    continue;
                TypeInfo childInfo = (TypeInfo)infos.get(child);
                if (childInfo == null)
                {
                    childInfo = new TypeInfo(child, selectable);
                    infos.put(child, childInfo);
                    queue.add(child);
                }
                info.addChild((MetaReference)link[0], child, childInfo);
            }
        }
        return rootInfo;
    }

    /**
     * Whether elements of the type can be picked or can own, at any depth, elements that can.
     */
    private boolean isUseful(MetaElement type, PartialInheritanceGraph selectable, Map known, Set visiting)
    {
        Boolean answer = (Boolean)known.get(type);
        if (answer != null)
            return answer.booleanValue();
        boolean result = selectable.isMember(type);
        if (!result)
        {
            visiting.add(type);
            List links = childLinks(type);
            for (int i = 0; i < links.size() && !result; i++)
            {
                MetaElement child = (MetaElement)((Object[])links.get(i))[1];
                if (!visiting.contains(child))
                    result = isUseful(child, selectable, known, visiting);
            }
            visiting.remove(type);
        }
        if (result || visiting.isEmpty())
            known.put(type, Boolean.valueOf(result));
        return result;
    }

    /**
     * The (owning reference, owned type) pairs of the concrete types of this metamodel whose
     * owning reference may point at an element of the type.
     */
    private List childLinks(MetaElement type)
    {
        List links = new ArrayList();
        MetaReferenceList references = type.getReferencesToMe();
        CompositeReferenceFactoryRegistry composites = CompositeReferenceFactoryRegistry.getInstance();
        for (int i = 0; i < references.size(); i++)
        {
            MetaReference reference = references.get(i);
            List candidates = new ArrayList();
            addWithSubtypes(reference.getDefiningElement(), candidates);
            for (int j = 0; j < candidates.size(); j++)
            {
                MetaElement candidate = (MetaElement)candidates.get(j);
                if (candidate.getModel() == getMetaModel() && !candidate.isAbstract() &&
                    composites.findCompositeReference(candidate) == reference)
                    links.add(new Object[] { reference, candidate });
            }
        }
        return links;
    }

    private static void addWithSubtypes(MetaElement type, List into)
    {
        if (type == null || into.contains(type))
            return;
        into.add(type);
        MetaElementList subtypes = type.getSubtypes();
        for (int i = 0; i < subtypes.size(); i++)
            addWithSubtypes(subtypes.get(i), into);
    }
}
