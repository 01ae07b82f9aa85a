package oracle.bm.diagrammer.ui.shape;

import java.awt.Color;

import oracle.bali.ewt.chooser.color.ColorChoice;
import oracle.bali.ewt.model.TwoDModel;

public class ColorNamespaceTransfer extends BaseGraphicalPropertyTransfer {
  private ColorChoice m_component;

  public ColorNamespaceTransfer (Class storageClass, String attribute, ColorChoice component) throws Exception {
    super (storageClass, attribute);
    m_component = component;
  }

  /**
   * Set the specified color as the current color choice value.  Attempts matching the custom
   * color palette first.  Failing that, selects the closest available color.
   *
   * @param color Color
   */
  protected void setColor (Color color) {
    // A null color clears the selection.
    if (color == null) {
      m_component.setSelectedColor (null);
    }
    else {
      //Drop the alpha component
      color = new Color (color.getRed (), color.getGreen (), color.getBlue ());
      boolean isCustom = false;
      // The search stops at the first palette entry equal to the alpha-free color. If nothing
      // matches, the closest available color is selected instead.
      TwoDModel custom = m_component.getCustomColorPalette ();
      if (custom != null) {
        outerloop: for (int row = 0; row < custom.getRowCount (); row++) {
          for (int col = 0; col < custom.getColumnCount (); col++) {
            Color check = (Color) custom.getData (col, row);
            if (check != null && check.equals (color)) {
              //color found
              isCustom = true;
              break outerloop;
            }
          }
        }
      }
      if (!isCustom) {
        color = m_component.getClosestColor (color);
      }
      m_component.setSelectedColor (color, isCustom);
    }
  }

  @Override
  public void copyUp (Object target) throws Exception {
    final Color c = (Color) invokeGet (target);
    setColor (c);
  }

  /**
   * Return the selected color.  If the selected color is the "No Change" color or none is
   * selected, null is returned
   *
   * @return Color
   */
  protected Color getColor () {
    Color color = m_component.getSelectedColor ();
    // s_noChange is compared by reference. Example: a color of (10, 20, 30) with alpha 128 is
    // returned as opaque (10, 20, 30).
    if (color == s_noChange || color == null) {
      return null;
    }
    else {
      //Drop the alpha component
      return new Color (color.getRed (), color.getGreen (), color.getBlue ());
    }
  }

  @Override
  public void copyDown (Object target) throws Exception {
    invokeSet (target, getColor ());
  }
}
