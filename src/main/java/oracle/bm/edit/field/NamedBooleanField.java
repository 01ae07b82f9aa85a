package oracle.bm.edit.field;

import oracle.bm.edit.editor.ElementEditor;
import oracle.bm.meta.MetaLOV;

/**
 * A variant of the boolean field which uses a specified name.
 */
public class NamedBooleanField extends BooleanField
{
  private final String m_nlsText;

  public NamedBooleanField( ElementEditor editor, MetaLOV property, 
    String trueValue, String falseValue, String nlsText )
  {
    super( editor, property, trueValue, falseValue );
    m_nlsText = nlsText;
  }
  
  /**
   * Returns the text given to the constructor, which may be null.
   */
  public String getLabelText()
  {
    return m_nlsText;
  }
}
