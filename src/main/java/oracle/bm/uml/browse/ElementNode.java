package oracle.bm.uml.browse;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.util.Enumeration;
import java.util.List;

import javax.swing.Icon;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

import oracle.bm.browse.CompositeCreator;
import oracle.bm.browse.meta.TypeInfo;
import oracle.bm.browse.util.IconNode;
import oracle.bm.data.CID;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.meta.IconFetcherRegistry;
import oracle.bm.meta.MetaElement;
import oracle.ide.util.Assert;

/**
 * A node of an element tree: one mini, shown by its display name and type icon. Its children are
 * read from the mini through the references its type info names, the first time they are asked
 * for, and kept sorted by name. A node of a selectable type gives the element's id in the CID
 * flavor.
 * @see ElementTreeModel
 */
public class ElementNode extends DefaultMutableTreeNode implements Transferable, IconNode, CompositeCreator
{
    private static final DataFlavor[] s_NO_FLAVORS = new DataFlavor[0];
    private static final DataFlavor[] s_CID_FLAVORS = { CID.CID_FLAVOR };

    private final TypeInfo m_info;
    private boolean m_loaded = false;
    private boolean m_iconFetched = false;
    private Icon m_icon;

    /**
     * @param parent the node it is to be added under, or null for the root; it is not added here
     * @param info how the mini's elements show
     * @param mini the element
     */
    public ElementNode(ElementNode parent, TypeInfo info, MiniDataElement mini)
    {
        super(mini, info != null && info.hasChildren());
        if (mini == null)
            throw new IllegalArgumentException("Missing mini");
        m_info = info;
    }

    public MiniDataElement getMini()
    {
        return (MiniDataElement)getUserObject();
    }

    public TypeInfo getTypeInfo()
    {
        return m_info;
    }

    public String getText()
    {
        String text = getMini().getDisplayName();
        return text != null ? text : "";
    }

    public Icon getIcon()
    {
        if (!m_iconFetched)
        {
            m_iconFetched = true;
            MetaElement type = getMini().getType();
            m_icon = type == null ? null : IconFetcherRegistry.getInstance().fetchIcon(type);
        }
        return m_icon;
    }

    public String toString()
    {
        return getText();
    }

    //---------------------------------------------------------------
    // children, read on first use
    //---------------------------------------------------------------

    public boolean isLeaf()
    {
        if (m_info == null || !m_info.hasChildren())
            return true;
        if (!m_loaded)
            return false;
        return super.getChildCount() == 0;
    }

    public int getChildCount()
    {
        ensureLoaded();
        return super.getChildCount();
    }

    public TreeNode getChildAt(int index)
    {
        ensureLoaded();
        return super.getChildAt(index);
    }

    public int getIndex(TreeNode node)
    {
        ensureLoaded();
        return super.getIndex(node);
    }

    public Enumeration children()
    {
        ensureLoaded();
        return super.children();
    }

    private void ensureLoaded()
    {
        if (m_loaded)
            return;
        m_loaded = true;
        if (m_info == null)
            return;
        List children = m_info.getChildren();
        for (int i = 0; i < children.size(); i++)
        {
            TypeInfo.Child child = (TypeInfo.Child)children.get(i);
            List minis;
            try
            {
                minis = getMini().fetchReferencingElements(child.getReference(), child.getEndType());
            }
            catch (UnresolvedElementException uee)
            {
                Assert.printStackTrace(uee);
                continue;
            }
            catch (IllegalArgumentException iae)
            {
                // The mini does not list children of this type through this reference.
                continue;
            }
            if (minis == null)
                continue;
            for (int j = 0; j < minis.size(); j++)
                insertSorted((MiniDataElement)minis.get(j), child.getTypeInfo());
        }
    }

    /**
     * Adds a node for the mini under this one, in name order, shown as the first child entry of
     * the type info whose type the mini's type is of.
     * @return the index of the new node, or -1 if no child entry takes the mini or a node of the
     *         same element is already there
     */
    public int addElement(MiniDataElement mini)
    {
        ensureLoaded();
        if (mini == null || m_info == null)
            return -1;
        MetaElement type = mini.getType();
        List children = m_info.getChildren();
        for (int i = 0; i < children.size(); i++)
        {
            TypeInfo.Child child = (TypeInfo.Child)children.get(i);
            if (type != null && type.isTypeOf(child.getEndType()))
                return insertSorted(mini, child.getTypeInfo());
        }
        return -1;
    }

    private int insertSorted(MiniDataElement mini, TypeInfo info)
    {
        String name = mini.getDisplayName() != null ? mini.getDisplayName() : "";
        int count = super.getChildCount();
        int position = count;
        for (int i = 0; i < count; i++)
        {
            ElementNode node = (ElementNode)super.getChildAt(i);
            int order = node.getText().compareToIgnoreCase(name);
            // Several references may lead to the same element; it is shown once.
            if (order == 0 && node.getText().equals(name) && node.getMini().getType() == mini.getType()
                && isSameElement(node.getMini(), mini))
                return -1;
            if (order > 0 && position == count)
                position = i;
        }
        insert(new ElementNode(this, info, mini), position);
        return position;
    }

    private static boolean isSameElement(MiniDataElement a, MiniDataElement b)
    {
        if (a == b || a.equals(b))
            return true;
        try
        {
            Object id = a.fetchId();
            return id != null && id.equals(b.fetchId());
        }
        catch (UnresolvedElementException uee)
        {
            return false;
        }
    }

    //---------------------------------------------------------------
    // Transferable
    //---------------------------------------------------------------

    /**
     * The CID flavor when the element's type can be picked, none otherwise.
     */
    public DataFlavor[] getTransferDataFlavors()
    {
        return isSelectable() ? s_CID_FLAVORS.clone() : s_NO_FLAVORS;
    }

    public boolean isDataFlavorSupported(DataFlavor flavor)
    {
        return isSelectable() && CID.CID_FLAVOR.equals(flavor);
    }

    public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException
    {
        if (!isDataFlavorSupported(flavor))
            throw new UnsupportedFlavorException(flavor);
        try
        {
            return getMini().fetchId();
        }
        catch (UnresolvedElementException uee)
        {
            IOException ioe = new IOException("Element cannot be resolved");
            ioe.initCause(uee);
            throw ioe;
        }
    }

    private boolean isSelectable()
    {
        return m_info != null && m_info.isSelectable(getMini().getType());
    }

    //---------------------------------------------------------------
    // CompositeCreator
    //---------------------------------------------------------------

    /**
     * Creates the element as a child of this node's element, through the mini.
     */
    public void createComposite(MetaElement type, String name) throws CompositeCreator.CreationFailureException
    {
        getMini().createComposite(type, name);
    }
}
