// Stand-in for the IDE host's wizard: an add-in the gallery lists and runs.
package oracle.ide.wizard;

import java.awt.Image;

import javax.swing.Icon;

import oracle.ide.Addin;
import oracle.ide.Context;
import oracle.ide.model.Displayable;

/**
 * Something the user starts from the gallery or a menu: {@link #invoke(Context)} runs it.
 */
public abstract class Wizard implements Addin, Displayable
{
  protected Wizard()
  {
  }

  /** Runs the wizard; answers whether it did its work. */
  public abstract boolean invoke(Context context);

  /** Whether the wizard can run in the context. */
  public boolean isAvailable(Context context)
  {
    return true;
  }

  public void initialize()
  {
  }

  public String getShortLabel()
  {
    return getClass().getSimpleName();
  }

  public String getLongLabel()
  {
    return getShortLabel();
  }

  public Icon getIcon()
  {
    return null;
  }

  public String getToolTipText()
  {
    return getLongLabel();
  }

  public Image getBigImage()
  {
    return null;
  }

  public Image getSmallImage()
  {
    return null;
  }

  public String toString()
  {
    return getShortLabel();
  }
}
