// Stand-in for the IDE host's card layout that flips by component.
package oracle.bali.ewt.layout;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.LayoutManager;

/**
 * A card layout whose cards need no names: a card is shown by passing the component itself.
 */
public class NamelessCardLayout extends CardLayout
{
  public NamelessCardLayout()
  {
  }

  /**
   * Returns a new nameless card layout.
   */
  public static LayoutManager getLayoutManager()
  {
    return new NamelessCardLayout();
  }

  /**
   * Shows the given component in its parent, when the parent uses a nameless card layout.
   */
  public static void flipToComponent(Component card)
  {
    if (card == null)
    {
      return;
    }
    Container parent = card.getParent();
    if (parent == null || !(parent.getLayout() instanceof NamelessCardLayout))
    {
      return;
    }
    Component[] cards = parent.getComponents();
    for (int i = 0; i < cards.length; i++)
    {
      cards[i].setVisible(cards[i] == card);
    }
    parent.revalidate();
    parent.repaint();
  }

  public void addLayoutComponent(Component comp, Object constraints)
  {
    super.addLayoutComponent(comp, constraints instanceof String ? constraints
                                                                  : Integer.toHexString(System.identityHashCode(comp)));
  }
}
