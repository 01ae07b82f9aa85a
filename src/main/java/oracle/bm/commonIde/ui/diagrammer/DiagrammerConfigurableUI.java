/*
 * Defines the diagrammer preferences node in the IDE options tree. Its own page is the global
 * diagram options panel. Its child pages come from the preferences UIs of the registered diagram
 * types. getChildNavigables builds the children on its first call and caches them, and copyTo lets
 * the options framework duplicate the node.
 */
package oracle.bm.commonIde.ui.diagrammer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.bm.diagrammer.registry.DiagramRoot;
import oracle.bm.diagrammer.registry.RegisteredDiagram;
import oracle.bm.diagrammer.ui.diagrammer.DiagrammerOptionsPanel;
import oracle.bm.diagrammer.ui.diagrammer.GlobalDiagramOptionsPanel;
import oracle.bm.diagrammer.ui.shape.BaseNavigable;
import oracle.ide.panels.ApplyEvent;
import oracle.ide.panels.ApplyListener;
import oracle.ide.panels.Navigable;

public final class DiagrammerConfigurableUI extends BaseNavigable implements ApplyListener {
    public static final String s_ROOT_NAME = "DiagrammerOptions";
    private transient DiagrammerOptionsPanel optionsPanel;
    private transient Navigable[] m_subPanel;
    /**
     * One parameter type, String, paired by position with the one value in the array below.
     */
    public static Class[] s_hintPanelParameterTypes = {String.class};
    public static String[] s_hintPanelParameters = {"UMLDiagramNode"};

    public DiagrammerConfigurableUI() {
        // Passes no child navigables to the base class; the children come from getChildNavigables
        // instead.
        super(BaseNavigable.nls_DIAGRAMMERPREFS, GlobalDiagramOptionsPanel.class, (Navigable[])null, "DiagrammerOptions");
    }

    public Object copyTo(Object target) {
        // Reuses the target when one is given, and the target must be a DiagrammerConfigurableUI
        // or the cast throws ClassCastException.
        DiagrammerConfigurableUI copy = target != null ? (DiagrammerConfigurableUI) target : new DiagrammerConfigurableUI();
        this.copyToImpl(copy);
        return copy;
    }

    public void apply(ApplyEvent e) {
        if (this.optionsPanel == null) {
            return;
        }
    }

    public void cancel(ApplyEvent e) {
    }

    protected Navigable[] getChildNavigables() {
        // Built once; diagram types registered after the first call never appear as children.
        if (this.m_subPanel == null) {
            List navs = new ArrayList();

            Iterator itt = DiagramRoot.getTypes();
            while (itt.hasNext()) {
                String key = itt.next().toString();
                RegisteredDiagram rd = DiagramRoot.getRegisteredDiagram(key);
                // Only presentable diagram types that do not manage their own cores count, and a
                // preferences UI that is not a Navigable, null included, is skipped.
                if (rd.isPresentable() && !rd.isManagingOwnCores()) {
                    Object test = rd.getPreferencesUI();
                    if (test instanceof Navigable) {
                        navs.add(test);
                    }
                }
            }

            // With no matching types the result is an empty array, not null, so the list is not
            // rebuilt on later calls.
            this.m_subPanel = (Navigable[])navs.toArray(new Navigable[navs.size()]);
        }

        return this.m_subPanel;
    }
}
