// Stand-in for the IDE host's assigner of distinct mnemonics.
package oracle.ide.util;

import java.util.HashSet;
import java.util.Set;

import javax.swing.AbstractButton;

/**
 * Gives buttons and menu items distinct mnemonics: the one they have if still free, else the
 * first free letter of their text.
 */
public class MnemonicSolver
{
  private final Set<Integer> m_used = new HashSet<>();

  public MnemonicSolver()
  {
  }

  public void reset()
  {
    m_used.clear();
  }

  public void assignMnemonic(AbstractButton b)
  {
    int m = b.getMnemonic();
    if (m != 0 && m_used.add(Character.toUpperCase(m)))
    {
      return;
    }
    String text = b.getText();
    if (text == null)
    {
      return;
    }
    for (char c : text.toCharArray())
    {
      if (Character.isLetterOrDigit(c) && m_used.add((int) Character.toUpperCase(c)))
      {
        b.setMnemonic(Character.toUpperCase(c));
        return;
      }
    }
  }
}
