// Stand-in for the IDE host's helpers for labels with mnemonics.
package oracle.ide.util;

import java.awt.Component;

import javax.swing.AbstractButton;
import javax.swing.JLabel;

/**
 * Sets texts written with '&amp;' before the mnemonic letter.
 */
public final class ResourceUtils
{
  private ResourceUtils()
  {
  }

  private static int mnemonicIndex(String text)
  {
    int i = text.indexOf('&');
    while (i >= 0 && i + 1 < text.length() && text.charAt(i + 1) == '&')
    {
      i = text.indexOf('&', i + 2);
    }
    return i >= 0 && i + 1 < text.length() ? i : -1;
  }

  /** The text without the mnemonic marker. */
  public static String stripMnemonic(String text)
  {
    if (text == null)
    {
      return null;
    }
    int i = mnemonicIndex(text);
    String s = i >= 0 ? text.substring(0, i) + text.substring(i + 1) : text;
    return s.replace("&&", "&");
  }

  public static void resButton(AbstractButton button, String text)
  {
    int i = text == null ? -1 : mnemonicIndex(text);
    button.setText(stripMnemonic(text));
    if (i >= 0)
    {
      button.setMnemonic(Character.toUpperCase(text.charAt(i + 1)));
    }
  }

  /** Sets the label's text and mnemonic and makes it the label of the component. */
  public static void resLabel(JLabel label, Component labelFor, String text)
  {
    int i = text == null ? -1 : mnemonicIndex(text);
    label.setText(stripMnemonic(text));
    if (i >= 0)
    {
      label.setDisplayedMnemonic(Character.toUpperCase(text.charAt(i + 1)));
    }
    label.setLabelFor(labelFor);
  }
}
