package oracle.bm.ucmodel.dropHandler;

import java.util.ArrayList;
import java.util.List;

import oracle.bm.common.CmnAppContext;
import oracle.bm.common.Util;
import oracle.bm.data.DataElement;
import oracle.bm.data.cache.ICacheConstants;
import oracle.bm.data.cache.IDataElementManager;
import oracle.bm.data.unresolvable.IUnresolvedElementManager;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.dropHandler.BaseDropHandler;
import oracle.bm.ucmodel.html.dom.UmlNode;
import oracle.bm.uml.metamodel.MMClassifier;
import oracle.ide.net.URLPath;

/**
 * A handler for dropping use cases onto diagrams.
 */
public class UseCaseNodeDropHandler extends BaseDropHandler
{
  /**
   * @return true, dropped nodes must belong to the same project
   */
  public boolean requiresSameProject()
  {
    return true ;
  }

  /**
   * Handle the object being dropped.
   * @param view The DiagramView that the object is being dropped on.
   * @param dropped The object dropped.
   * @return true if the object is of a kind which can be handled by this
   * drop handler.
   */
  public boolean interested( DiagramView view, Object dropped )
  {
    return dropped instanceof UmlNode;
  }

  /**
   * Process the objects dropped by looking up the model elements that
   * correspond to the dropped nodes.
   * @param view the view the objects are being dropped onto.
   * @param dropped objects.
   * @return a list of element references for the elements found.
   * @throws Exception if an exception occurs.
   */
  public List processObjects( DiagramView view, Object dropped[] ) throws Exception
  {
    // Assumes the document's application context is a CmnAppContext; any other context type fails
    // the cast.
    CmnAppContext context = (CmnAppContext)view.getDoc().getApplicationContext();
    URLPath modelPath = context.getModelerProjectContext().getModelersPath();
    IDataElementManager cache = context.getModelerCache();

    List thingsToAdd = new ArrayList();
    int k;
    // Every dropped object is cast to UmlNode, so interested() must have accepted the drop first.
    for ( k = 0; k < dropped.length; k++ ) {
      UmlNode node = (UmlNode)dropped[ k ];
      // Strips the file extension from the path relative to the modeler path, e.g.
      // "pkg/Login.xhtml_usc" becomes "pkg/Login".
      String relative = modelPath.toRelativePath( node.getURL() );
      int lastPeriod = relative.lastIndexOf( '.' );
      relative = relative.substring( 0, lastPeriod );

      DataElement de = cache.findDataElementByName( 
          MMClassifier.ME$, ICacheConstants.s_SEARCH_IN_SOURCE_PATH, relative, "/$", IUnresolvedElementManager.s_NULL_OBJECT );
      // Nodes with no matching cache element are skipped silently, so the returned list may be
      // shorter than the dropped array or empty.
      if ( de != null ) {
        thingsToAdd.add( Util.makeER( de ) );
      }
    }
    return thingsToAdd;
  }
}
