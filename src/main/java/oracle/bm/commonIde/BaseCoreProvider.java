/*
 * Supplies the default settings map of each registered diagram type, kept inside a
 * DiagrammerOptions object stored under "DiagrammerOptions". A missing entry is filled from the
 * diagram's bundled res/defaults.xml. Migration merges newly added factory keys into an existing
 * user map without overwriting the user's plain values. Subclasses can change where the options
 * live by overriding the root-options hooks, which are typed as Object.
 */
package oracle.bm.commonIde;

import java.io.IOException;
import java.net.URL;
import java.util.Iterator;

import oracle.bm.commonIde.ui.diagrammer.DiagrammerConfigurableUI;
import oracle.bm.commonIde.ui.diagrammer.DiagrammerOptions;
import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.registry.CoreProvider;
import oracle.bm.diagrammer.registry.DiagramRoot;
import oracle.bm.diagrammer.registry.RegisteredDiagram;
import oracle.ide.Ide;
import oracle.ide.config.ClientSetting;
import oracle.ide.config.IdeSettings;
import oracle.ide.marshal.xml.Object2Dom;

public class BaseCoreProvider implements CoreProvider
{
    public BaseCoreProvider()
    {
    }

    public InfoMap getDefaultCore(RegisteredDiagram rd)
    {
        try
        {
            // An IO failure while reading the factory defaults is printed and turns into a null
            // result.
            return findOrCreateDefaultCore(findOrCreateRootOptions(), rd);
        }
        catch (IOException ioe)
        {
            ioe.printStackTrace();
        }
        return null;
    }

    public void migrateDefaultCore(RegisteredDiagram rd)
    {
        Object rootOptions = findRootOptions();
        if (rootOptions == null)
        {
            // There is nothing to migrate when no options have ever been stored.
            return;
        }
        
        try
        {
            upgradeCore(rootOptions, rd);
        }
        catch (IOException ioe)
        {
            ioe.printStackTrace();
        }
    }

    public void registerUI() 
    {
        DiagrammerConfigurableUI editorConfigurableUI = new DiagrammerConfigurableUI();    
        IdeSettings.registerUI(editorConfigurableUI);
    }
    
    protected Object findRootOptions()
    {
        return findLegacyRootOptions();
    }

    /**
     * Returns the diagrammer options stored in the IDE settings, or null if none exist.
     */
    public static Object findLegacyRootOptions()
    {
        IdeSettings settings = Ide.getSettings();
        return (DiagrammerOptions) settings.getData("DiagrammerOptions");
    }

    protected Object findOrCreateRootOptions()
    {
        IdeSettings settings = Ide.getSettings();
        DiagrammerOptions dcui = (DiagrammerOptions) settings.getData("DiagrammerOptions");

        // When no options exist yet, a new empty options object is created and stored in the
        // "oracle.bm" client setting under the same name.
        if (dcui == null)
        {
            dcui = new DiagrammerOptions(new InfoMap());
            ClientSetting.findOrCreate("oracle.bm").putData("DiagrammerOptions", dcui);
        }
        return dcui;
    }

    protected InfoMap findDefaultCore(Object rootOptions, RegisteredDiagram rd)
    {
        DiagrammerOptions dcui = (DiagrammerOptions) rootOptions;
        // Keyed by the diagram's type string; the result is null when no core is stored for that
        // type.
        return (InfoMap) dcui.getCore().get(rd.getType());
    }

    protected InfoMap findOrCreateDefaultCore(Object rootOptions, RegisteredDiagram rd) throws IOException
    {
        DiagrammerOptions dcui = (DiagrammerOptions) rootOptions;
        InfoMap core = (InfoMap) dcui.getCore().get(rd.getType());

        if (core == null)
        {
            core = getFactoryDefaultCore(rd);
            // Only a defaults file that was found is cached, so a type without one returns null on
            // every call and is looked up again.
            if (core != null)
                dcui.getCore().put(rd.getType(), core);
        }
        return core;
    }

    public static InfoMap getFactoryDefaultCore(RegisteredDiagram rd) throws IOException
    {
        // Loads the resource through the diagram object's own class at its package prefix, with
        // dots turned into slashes. Example: prefix "a.b" looks for "/a/b/res/defaults.xml".
        URL defaults = rd.getClass().getResource("/" + rd.getPackagePrefix().replace('.', '/') + "/res/defaults.xml");
        if (defaults != null)
        {
            Object2Dom o2d = Object2Dom.newInstance();
            return (InfoMap) o2d.toObject(defaults);
        }
        return null;
    }

    protected InfoMap upgradeCore(Object rootOptions, RegisteredDiagram rd) throws IOException
    {
        InfoMap currentCore = findDefaultCore(rootOptions, rd);
        // Only cores that are already stored get upgraded; a type that was never used gets fresh
        // defaults on its first getDefaultCore.
        if (currentCore == null)
        {
            return null;
        }

        InfoMap newDefaults = getFactoryDefaultCore(rd);
        if (newDefaults != null)
        {
            mergeCores(currentCore, newDefaults);
        }
        return currentCore;
    }

    @SuppressWarnings({"unchecked"})
    protected void mergeCores(InfoMap currentCore, InfoMap newCore)
    {
        String key = null;
        Object currentCoreObject = null;
        Object newCoreObject = null;

        // Walks the factory keys only, so user keys that the factory set lacks are kept. Missing
        // keys are copied in, maps on both sides merge recursively, and a user map whose factory
        // value is not a map gets replaced; a user's plain value is kept. Example: current {a:1}
        // and new {a:2, b:3} give {a:1, b:3}.
        for (Iterator it = newCore.keys(); it.hasNext();)
        {
            key = it.next().toString();
            currentCoreObject = currentCore.get(key);
            newCoreObject = newCore.get(key);
            if (currentCoreObject == null) // missing from the currentCore
                currentCore.put(key, newCoreObject);
            else // has been preference overrided
            {
                if (currentCoreObject instanceof InfoMap)
                {
                    if (newCoreObject instanceof InfoMap)
                    {
                        mergeCores((InfoMap) currentCoreObject, (InfoMap) newCoreObject);
                    }
                    else // Not Migrable value, give newCoreObject a chance
                    {
                        currentCore.put(key, newCoreObject);
                    }
                }
            }
        }
    }

    public void ensureCores()
    {
        for (Iterator it = DiagramRoot.getTypes(); it.hasNext();)
        {
            String next = (String) it.next();
            RegisteredDiagram rd = DiagramRoot.getRegisteredDiagram(next);
            // Goes through each diagram's own provider; with this class, that creates and caches
            // any missing core.
            rd.getDefaultCoreProvider().getDefaultCore(rd);
        }
    }

    /**
     * Does nothing here; getDefaultCore returns the stored map itself, so edits to it stay in the
     * stored options.
     */
    public void saveCore(RegisteredDiagram rd, InfoMap core)
    {
    }
}
