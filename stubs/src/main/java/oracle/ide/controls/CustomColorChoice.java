// Stand-in for the IDE host's colour choice with custom colours.
package oracle.ide.controls;

import oracle.bali.ewt.chooser.color.ColorChoice;

/**
 * A colour choice button with the standard palette and a row of custom colours the user adds
 * through "More Colors...". It fires "selectedColor" and "defaultSelected".
 */
public class CustomColorChoice extends ColorChoice
{
  public CustomColorChoice()
  {
  }
}
