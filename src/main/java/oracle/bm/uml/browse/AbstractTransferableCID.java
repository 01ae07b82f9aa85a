/*
 * Serves one element through the Transferable interface: each request for either supported flavor
 * calls the subclass's fetchId, then returns the CID itself or its UML path.
 */
package oracle.bm.uml.browse;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

import oracle.bm.data.CID;
import oracle.bm.data.UnresolvedElementException;

/**
 * An item that gives the id of its model element in the CID flavor, and the element's UML path
 * as a string.
 */
public abstract class AbstractTransferableCID implements Transferable
{
    private static final DataFlavor[] s_FLAVORS = { CID.CID_FLAVOR, DataFlavor.stringFlavor };

    /**
     * The id of the element, or null.
     */
    protected abstract CID fetchId() throws UnresolvedElementException;

    public DataFlavor[] getTransferDataFlavors()
    {
        // Returns a copy, so callers cannot change the shared static array.
        return s_FLAVORS.clone();
    }

    public boolean isDataFlavorSupported(DataFlavor flavor)
    {
        for (int i = 0; i < s_FLAVORS.length; i++)
        {
            if (s_FLAVORS[i].equals(flavor))
                return true;
        }
        return false;
    }

    public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException
    {
        if (!isDataFlavorSupported(flavor))
            throw new UnsupportedFlavorException(flavor);
        CID cid;
        try
        {
            cid = fetchId();
        }
        catch (UnresolvedElementException uee)
        {
            // An unresolved element surfaces as IOException, the other checked exception
            // getTransferData may throw, with the original as cause.
            IOException ioe = new IOException("Element cannot be resolved");
            ioe.initCause(uee);
            throw ioe;
        }
        if (CID.CID_FLAVOR.equals(flavor))
            return cid;
        // Only stringFlavor reaches this line; a null id gives null rather than a
        // NullPointerException.
        return cid == null ? null : cid.getUMLPath();
    }
}
