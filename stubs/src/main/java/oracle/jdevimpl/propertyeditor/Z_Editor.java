// Stand-in for the IDE host's property editor of booleans.
package oracle.jdevimpl.propertyeditor;

import java.beans.PropertyEditorSupport;

/**
 * Edits a boolean as one of the texts {@link #TRUE} and {@link #FALSE}.
 */
public class Z_Editor extends PropertyEditorSupport
{
  public static final String TRUE = "true";
  public static final String FALSE = "false";

  public Z_Editor()
  {
  }

  public String[] getTags()
  {
    return new String[] { TRUE, FALSE };
  }

  public String getAsText()
  {
    return Boolean.TRUE.equals(getValue()) ? TRUE : FALSE;
  }

  public void setAsText(String text)
  {
    setValue(Boolean.valueOf(TRUE.equalsIgnoreCase(text != null ? text.trim() : null)));
  }

  public String getJavaInitializationString()
  {
    return Boolean.TRUE.equals(getValue()) ? "Boolean.TRUE" : "Boolean.FALSE";
  }
}
