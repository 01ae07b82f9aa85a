/*
 * Marks elements whose meta type name is UMLPackage or Diagram as not flushable; every other type
 * name is flushable. The name set is static and is filled on the first construction.
 */
package oracle.bm.data.element;

import java.util.HashSet;

import oracle.bm.data.DataElement;

public class TypeFlushableState
    implements IFlushableState {
    protected static HashSet s_nonFlushableTypes = null;
    protected boolean m_typeFlushable = true;

    public TypeFlushableState(DataElement de) {
        this(de.getMetaType().getName());
    }

    public TypeFlushableState(String type) {
        populateNFT();

        if (s_nonFlushableTypes.contains(type)) {
            m_typeFlushable = false;
        }
    }

    public boolean canBeFlushed() {
        return m_typeFlushable;
    }

    private void populateNFT() {
        // Built only while still null, so all instances share one set.
        if (s_nonFlushableTypes == null) {
            s_nonFlushableTypes = new HashSet();
            s_nonFlushableTypes.add("UMLPackage");
            s_nonFlushableTypes.add("Diagram");
        }
    }
}
