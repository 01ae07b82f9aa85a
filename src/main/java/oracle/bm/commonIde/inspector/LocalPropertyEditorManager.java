package oracle.bm.commonIde.inspector;

import java.awt.Color;
import java.awt.Font;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;
import java.util.HashMap;
import java.util.Map;

import oracle.bali.inspector.PropertyEditorAdapter;
import oracle.bali.inspector.PropertyEditorFactory;
import oracle.bm.commonIde.inspector.propertyeditor.StringPropertyEditor;
import oracle.diagram.framework.preference.propertyeditor.ColorPropertyEditor;
import oracle.diagram.framework.preference.propertyeditor.FontPropertyEditor;

/**
 * Singleton providing a simple property editor registry.
 * <p>
 * Editors for Font, Color and String are registered by default.
 */
public final class LocalPropertyEditorManager
{
  /**
   * Created when the class loads, so the Font, Color and String editors are always registered.
   */
  private final static LocalPropertyEditorManager s_INSTANCE = 
    new LocalPropertyEditorManager();
  
  private final Map m_editorRegistry = new HashMap();
  
  public static LocalPropertyEditorManager getInstance()
  {
    return s_INSTANCE;
  }
  
  private LocalPropertyEditorManager()
  {
    registerLocalEditor(Font.class, FontPropertyEditor.class);
    registerLocalEditor(Color.class, ColorPropertyEditor.class);
    registerLocalEditor(String.class, 
      StringPropertyEditor.class);
  }
  
  /**
   * Each type can be registered only once, including the three default types; a repeat throws
   * IllegalArgumentException. The editor class needs a public no-argument constructor because
   * findEditorFactory calls newInstance.
   */
  public void registerLocalEditor(Class forType, Class editor)
  {
    if (!m_editorRegistry.containsKey(forType))
    {
      m_editorRegistry.put(forType, editor);
    }
    else
    {
      throw new IllegalArgumentException("Error: Editor already registered for " + 
                                         forType);
    }
  }
  
  /**
   * Find an editor for this type of value.  If an editor is registered locally 
   * it is used in preference to the PropertyEditorManager.  Property Editors
   * of type java.beans.PropertyEditor are automatically wrapped with a 
   * PropertyEditorAdapter before they are returned if necessary.
   */
  public PropertyEditorFactory findEditorFactory(Class forType)
  {
    // Lookup is by exact class, so a subtype of a registered type falls through to
    // PropertyEditorManager.
    Class clazz = (Class) m_editorRegistry.get(forType);
    Object editor = null;
    
    if (clazz != null)
    {
      try
      {
        // A new editor instance is created on every call.
        editor = clazz.newInstance();
      }
      catch (Exception ex)
      {
        // If instantiation fails the result is null; there is no fallback to
        // PropertyEditorManager.
        ex.printStackTrace();
        return null;
      }
    }
    else
    {
      editor = PropertyEditorManager.findEditor(forType);
    }
    
    if (editor != null)
    {
      if (editor instanceof PropertyEditorFactory)
      {
        return (PropertyEditorFactory)editor;
      }
      
      if (editor instanceof PropertyEditor)
      {
        return new PropertyEditorAdapter((PropertyEditor) editor);
      }
      
      // An editor of neither type throws instead of returning null.
      throw new IllegalStateException("Must be a PropertyEditor or " +
                                      "PropertyEditorAdaptor");    
    }
    
    return null;
  }
}
