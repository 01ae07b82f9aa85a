// Stand-in for the IDE host's helper that sets component texts from a bundle.
package oracle.javatools.util;

import java.awt.Component;
import java.awt.Container;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.text.JTextComponent;

/**
 * Walks a component tree and gives every named label, button or text component the text that
 * the bundle holds under "name.text". Components without a name or a key are left alone.
 */
public class ResourcePicker
{
  private final ResourceBundle m_bundle;

  public ResourcePicker(ResourceBundle bundle)
  {
    m_bundle = bundle;
  }

  /**
   * Sets the texts of the given component and of all components below it.
   */
  public void start(Component root)
  {
    if (root == null || m_bundle == null)
    {
      return;
    }
    apply(root);
    if (root instanceof Container)
    {
      Component[] children = ((Container) root).getComponents();
      for (int i = 0; i < children.length; i++)
      {
        start(children[i]);
      }
    }
  }

  private void apply(Component c)
  {
    String name = c.getName();
    if (name == null)
    {
      return;
    }
    String text;
    try
    {
      text = m_bundle.getString(name + ".text");
    }
    catch (MissingResourceException mre)
    {
      return;
    }
    if (c instanceof JLabel)
    {
      ((JLabel) c).setText(text);
    }
    else if (c instanceof AbstractButton)
    {
      ((AbstractButton) c).setText(text);
    }
    else if (c instanceof JTextComponent)
    {
      ((JTextComponent) c).setText(text);
    }
  }
}
