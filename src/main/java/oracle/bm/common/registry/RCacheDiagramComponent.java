/*
 * Registers the diagram component set "CacheDiagramComponents". On top of what the default
 * component registers, it adds two drop handlers and a cache model bridge.
 */
package oracle.bm.common.registry;

import oracle.bm.common.dropHandler.ArtifactFolderDropHandler;
import oracle.bm.common.dropHandler.ModelNodeDropHandler;
import oracle.bm.common.resolve.CacheBridge;
import oracle.bm.diagrammer.registry.RDefaultDiagramComponent;

public class RCacheDiagramComponent extends RDefaultDiagramComponent
{
    public RCacheDiagramComponent()
    {
        super("CacheDiagramComponents", false);
    }

    @Override
    protected void registerDropHandlers()
    {
        // Both handlers are keyed by their class names and registered before the superclass's
        // handlers.
        registerDropHandler("oracle.bm.common.dropHandler.ModelNodeDropHandler", new ModelNodeDropHandler());
        registerDropHandler("oracle.bm.common.dropHandler.ArtifactFolderDropHandler", new ArtifactFolderDropHandler());
        super.registerDropHandlers();
    }

    @Override
    protected void registerModelBridges()
    {
        // The cache bridge is added after the superclass's bridges.
        super.registerModelBridges();
        registerModelBridge(new CacheBridge());
    }
}
