// Stand-in for the IDE host's property editor of fonts.
package oracle.diagram.framework.preference.propertyeditor;

import java.awt.Component;
import java.awt.Font;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditorSupport;
import oracle.bali.ewt.chooser.font.FontPane;

/**
 * Edits a {@link Font}: as text "Family-STYLE-size" (the form Font.decode reads) and with a font
 * pane as custom editor.
 */
public class FontPropertyEditor extends PropertyEditorSupport
{
  public FontPropertyEditor()
  {
  }

  public String getAsText()
  {
    Object v = getValue();
    if (!(v instanceof Font))
    {
      return "";
    }
    Font f = (Font) v;
    String style = f.isBold() ? (f.isItalic() ? "BOLDITALIC" : "BOLD") : (f.isItalic() ? "ITALIC" : "PLAIN");
    return f.getFamily() + "-" + style + "-" + f.getSize();
  }

  public void setAsText(String text)
  {
    if (text == null || text.trim().length() == 0)
    {
      setValue(null);
    }
    else
    {
      setValue(Font.decode(text.trim()));
    }
  }

  public boolean supportsCustomEditor()
  {
    return true;
  }

  public Component getCustomEditor()
  {
    final FontPane pane = new FontPane();
    Object v = getValue();
    if (v instanceof Font)
    {
      pane.setCurrentFont((Font) v);
    }
    pane.addPropertyChangeListener(new PropertyChangeListener()
    {
      public void propertyChange(PropertyChangeEvent e)
      {
        String p = e.getPropertyName();
        if ("fontName".equals(p) || "fontSize".equals(p) || "fontStyle".equals(p))
        {
          setValue(pane.getCurrentFont());
        }
      }
    });
    return pane;
  }

  public String getJavaInitializationString()
  {
    Object v = getValue();
    if (!(v instanceof Font))
    {
      return "null";
    }
    Font f = (Font) v;
    return "new java.awt.Font(\"" + f.getFamily() + "\", " + f.getStyle() + ", " + f.getSize() + ")";
  }
}
