/*
 * Keeps a set of diagrammer options in an InfoMap and returns that map as the namespace data.
 * copyTo gives the copy a clone of the map and the same parent.
 */
package oracle.bm.commonIde.ui.diagrammer;

import java.util.Map;

import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.ui.shape.BaseNamespace;
import oracle.javatools.util.Copyable;

public final class DiagrammerOptions extends BaseNamespace implements Copyable {
    private InfoMap m_core;

    public DiagrammerOptions() {
        super(null, null);
        int i = 0;
    }

    /**
     * The same map goes to the base namespace and to m_core, but setCore later changes only
     * m_core, which is what getData returns.
     */
    public DiagrammerOptions(InfoMap map) {
        super(map, null);
        this.m_core = map;
    }

    public Object copyTo(Object target) {
        DiagrammerOptions copy = target != null ? (DiagrammerOptions)target : new DiagrammerOptions();
        // A source without a map gives the copy a new empty InfoMap rather than null.
        if (this.m_core != null) {
            copy.m_core = (InfoMap)this.m_core.clone();
        } else {
            copy.m_core = new InfoMap();
        }

        // The parent is shared by reference, not copied.
        copy.setParent(this.getParent());
        return copy;
    }

    public InfoMap getCore() {
        return this.m_core;
    }

    public void setCore(InfoMap map) {
        this.m_core = map;
    }

    @Override
    public Map getData() {
        return this.m_core;
    }
}
