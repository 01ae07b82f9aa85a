/*
 * Static accessors store and fetch an inspector selection and a view on an IDE Context under fixed
 * property keys, so writers and readers share the keys and types.
 */
package oracle.bm.commonIde.inspector;

import oracle.ide.Context;
import oracle.ide.model.Element;
import oracle.ide.view.View;

abstract public class InspectorAwareContextHelper
{
  private final static String s_SELECTION_PROPERTY =
    "oracle.bm.commonIde.inspector.InspectorAwareContext.selection";
  private final static String s_VIEW_CONTEXT_PROPERTY =
    "oracle.bm.commonIde.inspector.InspectorAwareContext.viewContext";
  
  /**
   * Private constructor on an abstract class: the class is only used through its static methods.
   */
  private InspectorAwareContextHelper()
  {
    
  }
  
  public static Element[] getInspectorSelection(Context ctxt)
  {
    // The cast throws ClassCastException if another type was stored under this key.
    return (Element[]) ctxt.getProperty(s_SELECTION_PROPERTY);
  }
  
  public static void setInspectorSelection(Context ctxt, Element[] selection)
  {
    ctxt.setProperty(s_SELECTION_PROPERTY, selection);
  }
  
  public static View getViewContext(Context ctxt)
  {
    return (View) ctxt.getProperty(s_VIEW_CONTEXT_PROPERTY);
  }
  
  public static void setViewContext(Context ctxt, View view)
  {
    ctxt.setProperty(s_VIEW_CONTEXT_PROPERTY, view);
  }
  

}
