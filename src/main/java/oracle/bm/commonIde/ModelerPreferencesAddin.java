/*
 * An IDE addin that installs BaseCoreProvider as the default diagram core provider when
 * initialized, then listens for IDE events. Once all addins are loaded it stops listening, has the
 * default provider register its UI, and ensures its cores once. configurePalette builds palette
 * pages from each registered diagram type's toolbar definitions.
 */
package oracle.bm.commonIde;

import java.util.Iterator;
import java.util.Map;

import oracle.bm.diagrammer.registry.DiagramRoot;
import oracle.bm.diagrammer.registry.RegisteredDiagramAddin;
import oracle.bm.diagrammer.registry.RegisteredShape;
import oracle.ide.Addin;
import oracle.ide.Ide;
import oracle.ide.IdeAdapter;
import oracle.ide.IdeEvent;
import oracle.ide.palette.Palette;
import oracle.ide.palette.PaletteManager;
import oracle.ide.palette.PalettePage;

public class ModelerPreferencesAddin extends IdeAdapter implements Addin {
    private boolean m_ensure = false;

    public ModelerPreferencesAddin() {
        super();
    }

    public void initialize() {
        // Set during initialize, before other addins finish loading, so that the provider is in
        // place before registerUI and ensureCores run.
        DiagramRoot.setDefaultCoreProvider(new BaseCoreProvider());

        Ide.addIdeListener(this);
    }

    public boolean canShutdown() {
        return true;
    }

    public void shutdown() {
    }

    public void addinsLoaded(IdeEvent e) {
        // Unregisters first, so this handler runs only once even if the event is sent again.
        Ide.removeIdeListener(this);

        // Uses whatever provider is current, which may be another one installed after initialize.
        DiagramRoot.getDefaultCoreProvider().registerUI();

        ensureCores();
    }

    public void mainWindowClosing(IdeEvent e) {
    }

    public void mainWindowOpened(IdeEvent e) {
    }

    //  Invoked once all addins have been loaded; ensures cores only once
    private void ensureCores() {
        // The flag keeps ensureCores from reaching the provider more than once per addin instance.
        if (!m_ensure) {
            m_ensure = true;

            DiagramRoot.getDefaultCoreProvider().ensureCores();
        }
    }

    /**
     * For each registered diagram type, adds one palette page per toolbar definition and one item
     * per named shape, labelled by the shape's presentation name.
     */
    private void configurePalette() {
        // fill in toolbars with appropriate shapes
        Iterator it = DiagramRoot.getTypes();

        while (it.hasNext()) {
            String next = (String)it.next();

            RegisteredDiagramAddin registeredAddin =
                DiagramRoot.getRegisteredDiagramAddin(next);

            Map toolBarMap = registeredAddin.getToolBarDefinitions();

            Palette pal = PaletteManager.getPaletteManager().getPalette();

            Iterator keys = toolBarMap.keySet().iterator();

            while (keys.hasNext()) {
                String pageName = keys.next().toString();

                // Pages already on the palette are skipped, so a page name shared by several
                // diagram types is filled only by the first type seen.
                if (PaletteManager.getPaletteManager().getPalette().getPalettePage(pageName) !=
                    null) {
                    continue;
                }

                PalettePage page =
                        pal.addPage(pageName, "", next, true, true, true);

                String[] toolBarEntries =
                    (String[])toolBarMap.get(pageName);

                for (int i = 0; i < toolBarEntries.length; i++) {
                    RegisteredShape shape =
                        registeredAddin.getRegisteredShape(toolBarEntries[i]);

                    page.addPaletteItem("", "", true,
                                        shape.getPresentationName(),
                                        shape.getPresentationName(), "Diagram",
                                        "", "");
                }
            }
        }
    }

}
