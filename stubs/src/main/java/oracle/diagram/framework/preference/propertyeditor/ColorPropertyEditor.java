// Stand-in for the IDE host's property editor of colours.
package oracle.diagram.framework.preference.propertyeditor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditorSupport;
import oracle.bali.ewt.chooser.color.ColorChoice;

/**
 * Edits a {@link Color}: as text "#rrggbb" (or "r, g, b"), painted as a swatch, and with a colour
 * choice button as custom editor.
 */
public class ColorPropertyEditor extends PropertyEditorSupport
{
  public ColorPropertyEditor()
  {
  }

  public String getAsText()
  {
    Object v = getValue();
    if (!(v instanceof Color))
    {
      return "";
    }
    Color c = (Color) v;
    return String.format("#%02x%02x%02x", c.getRed(), c.getGreen(), c.getBlue());
  }

  public void setAsText(String text)
  {
    if (text == null || text.trim().length() == 0)
    {
      setValue(null);
      return;
    }
    String t = text.trim();
    try
    {
      if (t.startsWith("#"))
      {
        setValue(new Color(Integer.parseInt(t.substring(1), 16)));
        return;
      }
      String[] parts = t.split("\\s*,\\s*");
      if (parts.length == 3)
      {
        setValue(new Color(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2])));
        return;
      }
    }
    catch (NumberFormatException nfe)
    {
      // fall through
    }
    throw new IllegalArgumentException("Not a colour: " + text);
  }

  public boolean isPaintable()
  {
    return true;
  }

  public void paintValue(Graphics g, Rectangle box)
  {
    Object v = getValue();
    if (v instanceof Color)
    {
      g.setColor((Color) v);
      g.fillRect(box.x + 2, box.y + 2, Math.min(box.height, box.width) - 4, box.height - 4);
      g.setColor(Color.BLACK);
      g.drawRect(box.x + 2, box.y + 2, Math.min(box.height, box.width) - 4, box.height - 4);
    }
  }

  public boolean supportsCustomEditor()
  {
    return true;
  }

  public Component getCustomEditor()
  {
    final ColorChoice choice = new ColorChoice();
    Object v = getValue();
    if (v instanceof Color)
    {
      choice.setSelectedColor((Color) v);
    }
    choice.addPropertyChangeListener("selectedColor", new PropertyChangeListener()
    {
      public void propertyChange(PropertyChangeEvent e)
      {
        setValue(e.getNewValue());
      }
    });
    return choice;
  }

  public String getJavaInitializationString()
  {
    Object v = getValue();
    if (!(v instanceof Color))
    {
      return "null";
    }
    Color c = (Color) v;
    return "new java.awt.Color(" + c.getRed() + ", " + c.getGreen() + ", " + c.getBlue() + ")";
  }
}
