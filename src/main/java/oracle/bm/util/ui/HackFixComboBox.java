/*
 * Widens the combo box's popup list just before the popup opens. The list's scroller gets a
 * preferred and maximum width equal to the list's preferred width, plus room for a scroll bar when
 * needed, plus 4 pixels. The widening happens only when that width is greater than both the box's
 * width and the scroller's current width.
 */
package oracle.bm.util.ui;

import java.awt.Dimension;

import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.plaf.basic.BasicComboPopup;

/**
 * A combo box whose popup list is as wide as its widest entry, even when the box itself is
 * narrower (as in a table cell).
 */
public class HackFixComboBox extends JComboBox
{
  public HackFixComboBox()
  {
    addPopupMenuListener(new PopupMenuListener()
    {
      public void popupMenuWillBecomeVisible(PopupMenuEvent e)
      {
        widenPopup();
      }

      public void popupMenuWillBecomeInvisible(PopupMenuEvent e)
      {
      }

      public void popupMenuCanceled(PopupMenuEvent e)
      {
      }
    });
  }

  private void widenPopup()
  {
    // The popup is reached as the first accessible child; if that is not a BasicComboPopup,
    // nothing changes.
    Object child = getAccessibleContext().getAccessibleChild(0);
    if (!(child instanceof BasicComboPopup))
    {
      return;
    }
    BasicComboPopup popup = (BasicComboPopup) child;
    JList list = popup.getList();
    JScrollPane scroller =
      (JScrollPane) SwingUtilities.getAncestorOfClass(JScrollPane.class, list);
    if (scroller == null)
    {
      return;
    }
    // For example, a 120-pixel list with 10 items, a maximum of 8 rows and a 17-pixel bar gives
    // 120 + 17 + 4 = 141.
    int wanted = list.getPreferredSize().width +
      (getItemCount() > getMaximumRowCount() ?
       scroller.getVerticalScrollBar().getPreferredSize().width : 0) + 4;
    Dimension size = scroller.getPreferredSize();
    if (wanted > getWidth() && wanted > size.width)
    {
      size.width = wanted;
      scroller.setPreferredSize(size);
      scroller.setMaximumSize(size);
    }
  }
}
