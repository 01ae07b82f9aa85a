/*
 * Turns dropped explorer artifact nodes and package elements into element references that the
 * diagram can place. Each droppee supplies its cache id; if it has none, a dotted model name is
 * built from its URL and the element is looked up by that name. Droppees with no id are skipped. A
 * metatype the diagram has not registered throws, so the drop yields no list. Elements found in
 * the cache are wrapped and returned in drop order.
 */
package oracle.bm.common.dropHandler;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import oracle.bm.common.CmnAppContext;
import oracle.bm.common.Util;
import oracle.bm.commonIde.explorer.PackageElement;
import oracle.bm.commonIde.node.ArtifactNode;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.cache.ICacheConstants;
import oracle.bm.data.cache.IDataElementManager;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.dropHandler.BaseDropHandler;
import oracle.bm.diagrammer.registry.RegisteredDiagram;
import oracle.bm.meta.MetaElement;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.bm.uml.metamodel.MMUMLContainer;
import oracle.bm.util.alert.CWAlertData;
import oracle.bm.util.alert.CWException;

public class ModelNodeDropHandler extends BaseDropHandler
{
    public ModelNodeDropHandler() {
    }

    /**
     * This drop handler requires the dropped objects to be in the same project.
     * @return true
     */
    public boolean requiresSameProject() {
        return true;
    }

    /**
     * Is the object an artifact node or a package element?
     * @param view the drop target.
     * @param object the droppee.
     * @return true if it is
     */
    public boolean interested(DiagramView view, Object object)
    { 
        return (object instanceof ArtifactNode || 
                object instanceof PackageElement);
    }

    /**
     * List the modeler objects from the given data objects.
     * @param view the drop target.
     * @param objects the droppees.
     * @return a List of Object of modelers matching the data objects.
     */
    public List processObjects(DiagramView view, Object[] objects)
        throws Exception
    {
        Diagram doc = view.getDoc();
        RegisteredDiagram rd = doc.getRegisteredDiagram();
        final CmnAppContext ctx = ((CmnAppContext) doc.getApplicationContext());
        final IDataElementManager cache = ctx.getModelerCache();
        List theRet = new ArrayList();
        for (int i = 0; i < objects.length; i++)
        {
            Object node = objects[i];
            // Anything that is not a PackageElement is cast to ArtifactNode, which relies on
            // interested() having accepted only these two types.
            CID cid = (node instanceof PackageElement) ? 
                        ((PackageElement) node).giveElementId() : 
                        ((ArtifactNode) node).getCacheId();
            if (cid == null) {
                URL url = (node instanceof PackageElement) ?
                        ((PackageElement) node).getURL() :
                        ((ArtifactNode) node).getURL();
                if (url != null) {
                    String path = url.getPath();
                    // Only the first modeler path entry that prefixes the URL path is stripped,
                    // e.g. "/work/models/com/acme/Order.xml" with entry "/work/models/" becomes
                    // "com/acme/Order.xml"; with no match the full path is kept.
                    URL[] modelsLoaded = ctx.getModelerProjectContext().getModelersPathEntries();
                    for(int j=0; j<modelsLoaded.length; j++) {
                        url = modelsLoaded[j];
                        if(path.startsWith(url.getPath())) {
                            path = path.substring(url.getPath().length());
                            break;
                        }
                    }
                    // Drops everything from the last dot, so "com/acme/Order.xml" becomes
                    // "com/acme/Order".
                    path = path.substring(0, path.lastIndexOf('.'));
                    StringBuffer sb = new StringBuffer(path);
                    int sbLength = sb.length();
                    // Turns path separators into name separators, giving "com.acme.Order" for the
                    // name lookup below.
                    for (int idx = 0; idx < sbLength; idx++) {
                        if (sb.charAt(idx) == '/') sb.setCharAt(idx, '.');
                    }

                    path = new String(sb);
                    cid = cache.findDataElementByName(MMModelElement.ME$, path, ".$").getId();
                }
            }
            if (cid == null) {
                continue;
            }
            // The diagram must have a registered element for the droppee's metatype name; the
            // exception abandons any results already collected.
            if (rd.getRegisteredElement(cid.getMetaType().getName()) == null) {
                CWAlertData aData = new CWAlertData();
                aData.setPackageName("oracle.bm.addinUtil");
                aData.setKey("NotSupportedByDiagram");
                throw new CWException(aData);
            }
            // The fetch searches the model path for UML containers; a null result drops this
            // droppee without an error.
            DataElement de = cache.getDataElementById(new MetaElement[]{MMUMLContainer.ME$}, cid,
                                                      ICacheConstants.s_SEARCH_IN_MODEL_PATH, null);
            if (de != null) {
                theRet.add(Util.makeER(de));
            }
        }
        return theRet;
    }
}
