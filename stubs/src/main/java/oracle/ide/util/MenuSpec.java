// Stand-in for the IDE host's description of a menu item.
package oracle.ide.util;

import javax.swing.Icon;

/**
 * A menu item's label, mnemonic and icon.
 */
public class MenuSpec
{
  private final String m_label;
  private final Integer m_mnemonic;
  private final Icon m_icon;

  public MenuSpec(String label, Integer mnemonic, Icon icon)
  {
    m_label = label;
    m_mnemonic = mnemonic;
    m_icon = icon;
  }

  public String getLabel()
  {
    return m_label;
  }

  public Integer getMnemonic()
  {
    return m_mnemonic;
  }

  public Icon getIcon()
  {
    return m_icon;
  }
}
