package oracle.bm.diagrammer.ui.shape;

import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.ui.PanelContentHandler;
import oracle.bm.diagrammer.ui.TabbedPanelContentHandler;
import oracle.ide.util.Namespace;

/**
 * Tabbed handler that applies shared page settings to several shape handlers at once. It writes
 * nothing in saveToStorage and does all its saving when deactivated.
 */
public class MultiShapeContentHandler
    extends TabbedPanelContentHandler
{
  public MultiShapeContentHandler( String  presentationName, 
                                   PanelContentHandler[] subHandlers,  
                                   boolean isInitialSelection, 
                                   PanelContentHandler[] shapeHandlers )
  {
    // The tab handler itself gets a null namespace because storage is handled per shape in
    // onDeactivate.
    super( null, presentationName, subHandlers, isInitialSelection );
    m_shapeHandlers = shapeHandlers;
  }

  protected PanelContentHandler[] getShapeHandlers()
  {
    return m_shapeHandlers;
  }

  @Override
  public void saveToStorage( Namespace storage, String[] specificKeys, boolean isMasterStorage )
  {
    // do nothing, this is saved in onDeactivate
  }

  @Override
  public void onDeactivate()
  {
    super.onDeactivate();

    // Each shape handler saves into an empty local namespace. Every page
    // handler then saves its values into its own sub-namespace of that
    // (or into the whole local namespace when it has none), and the shape
    // handler loads the result back.

    // first level
    PanelContentHandler[] pageHandlers = getSubHandlers();
    // The order for each shape is fixed: save into a fresh map, let the pages overwrite it, then
    // load it back. Loading before the pages write would lose their values.
    for( int i = 0; i < m_shapeHandlers.length; i++ )
    {
      PanelContentHandler shapeHandler = m_shapeHandlers[i];
      Namespace local = new BaseNamespace( new InfoMap(), null );
      shapeHandler.saveToStorage( local, null, false );

      // second level
      for( int j = 0; j < pageHandlers.length; j++ )
      {
        PanelContentHandler pageHandler = pageHandlers[j];
        String pageNs = pageHandler.getNamespace();
        Object pageData;
        if( pageNs != null )
        {
          pageData = local.get( pageNs );
        }
        else
        {
          pageData = local;
        }
        // A sub-entry held as a raw InfoMap is wrapped so the page can write into it. Any other
        // non-null value must already be a Namespace, or the cast below fails.
        if( pageData instanceof InfoMap )
        {
          pageData = new BaseNamespace( (InfoMap) pageData, null );
        }
        // Pages whose namespace has no entry in this shape's data are skipped.
        if( pageData != null )
        {
          pageHandler.saveToStorage( (Namespace) pageData, null, false );
        }
      }

      shapeHandler.loadFromStorage( local, null, false );
    }
  }

  private final PanelContentHandler[ ] m_shapeHandlers;
}
