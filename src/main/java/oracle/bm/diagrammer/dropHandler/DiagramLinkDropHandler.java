/*
 * Turns dropped diagram nodes into URL link shapes, each an InfoMap with a new GUID reference
 * holding display data that points at the dropped diagram. Drops are restricted to the same
 * project.
 */
package oracle.bm.diagrammer.dropHandler;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import oracle.bm.commonIde.node.DiagramNode;
import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.DiagramView;
import oracle.ide.net.URLFileSystem;
import oracle.ide.util.GuidGen;

public class DiagramLinkDropHandler extends BaseDropHandler
{
  public DiagramLinkDropHandler()
  {
  }

  public boolean requiresSameProject()
  {
    return true;
  }

  public boolean interested(DiagramView view, Object object)
    {
      return (object instanceof DiagramNode);
    }

  public List processObjects(DiagramView view, Object[] object) throws Exception
  {
    List thingsToAdd = new ArrayList();
    URL myURL = view.getDoc().getApplicationContext().getContext().getNode().getURL();
    // Relative links are computed from the parent of the receiving diagram's URL, not from the
    // diagram's own URL.
    URL myURLParent = URLFileSystem.getParent(myURL);
     
    for (int k=0; k<object.length; k++)
    {
      DiagramNode node = (DiagramNode)object[k];
      URL diagramURL = node.getURL();

      // A fresh GUID for each node gives every link shape a distinct reference, even when the same
      // diagram is dropped twice.
      ElementReference ref = ElementReference.createElementReference(GuidGen.toString(GuidGen.uuidCreate()), "URLLink");
      InfoMap map = new InfoMap(ref);
      
      InfoMap display = new InfoMap();
      map.put("displayData", display);
      display.put("RelUrlString", URLFileSystem.toRelativeSpec(diagramURL, myURLParent));
      display.put("AbsUrlString", diagramURL.toString());
      display.put("AnchorText", node.getShortLabel());
      
      thingsToAdd.add(map);
    }
    return thingsToAdd;
  }
}
