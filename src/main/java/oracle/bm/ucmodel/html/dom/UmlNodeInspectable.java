/*
 * Builds the inspector's property model for a UmlNode from the model element the file stands for.
 * The node's URL is made relative to the project's modeler path. The text after the last dot picks
 * a metamodel type, and the rest is looked up by name in the project cache. A found element is
 * wrapped in a DataElementPropertyModel and kept through setPropertyModel, so later calls reuse
 * it. If any step fails, null is returned and the whole lookup runs again on the next call.
 */
package oracle.bm.ucmodel.html.dom;

import oracle.bali.inspector.PropertyModel;
import oracle.bm.common.IModelerProjectContext;
import oracle.bm.commonIde.IDEModelerProjectContext;
import oracle.bm.commonIde.inspector.AbstractInspectable;
import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.ICacheConstants;
import oracle.bm.data.unresolvable.IUnresolvedElementManager;
import oracle.bm.edit.inspector.DataElementPropertyModel;
import oracle.bm.meta.MetaElement;
import oracle.bm.uml.metamodel.MMActor;
import oracle.bm.uml.metamodel.MMSubject;
import oracle.bm.uml.metamodel.MMUseCase;
import oracle.bm.util.URLUtil;
import oracle.ide.Context;

public class UmlNodeInspectable extends AbstractInspectable
{

    public PropertyModel getPropertyModel()
    {
        // A model kept by an earlier successful call is returned at once.
        PropertyModel model = super.getPropertyModel();
        if(model == null)
        {
            Object target = getTarget();
            if (target instanceof UmlNode)
            {
                UmlNode node =
                    (UmlNode)target;
                // Without a copy context there is no project to resolve against, so the result
                // stays null.
                Context context = getCopyContext();
                if (context!= null)
                {
                    IModelerProjectContext mc =
                        IDEModelerProjectContext.getContextFor(
                            context.getProject());
                    // We need the correct relative name but we
                    // also need the extension too, so carry on using the
                    // url:
                    String relURL =
                        URLUtil.toRelativePath(node.getURL(), mc.getModelersPath());
                    if (relURL != null)
                    {
                        // lastIndexOf splits only at the final dot. "a.b/Login.xhtml_usc" gives
                        // relName "a.b/Login" and ext ".xhtml_usc", which maps to MMUseCase. A
                        // path with no dot yields no model.
                        int index =
                            relURL.lastIndexOf('.');
                        if (index != -1)
                        {
                            String relName =
                                relURL.substring(0,index);
                            String ext =
                                relURL.substring(index);
                            MetaElement type =
                                getMetaTypeFromExtension(ext);
                            if (type != null)
                            {
                                // The lookup uses the extension-free relative name and includes
                                // the class path in its search. An UnresolvedElementException is
                                // swallowed, and null is returned like any other miss.
                                try
                                {

                                    DataElement de =
                                        mc.getCache().
                                               findDataElementByName(type,
                                                            ICacheConstants.s_SEARCH_IN_CLASS_PATH,
                                                            relName,
                                                            "/$",
                                                            IUnresolvedElementManager.s_NULL_OBJECT);
                                    if (de != null)
                                    {
                                        model =
                                            new DataElementPropertyModel(
                                                mc, de);
                                        setPropertyModel(model);
                                    }

                                }
                                catch(UnresolvedElementException urex)
                                {
                                    // Shouldn't have happened!
                                }
                            }


                        }

                    }

                }

            }

        }
        return model;
    }

    /**
     * The match is exact and case-sensitive against the dotted extensions. Any other string, or
     * null, gives null, so no model is built.
     */
    protected MetaElement getMetaTypeFromExtension(String ext)
    {
        if (UmlNode.USECASE_EXTENSION.equals(ext))
        {
            return MMUseCase.ME$;
        }
        else if (UmlNode.ACTOR_EXTENSION.equals(ext))
        {
            return MMActor.ME$;
        }
        else if (UmlNode.SUBJECT_EXTENSION.equals(ext))
        {
            return MMSubject.ME$;
        }
        else
        {
            return null;
        }


    }
}
