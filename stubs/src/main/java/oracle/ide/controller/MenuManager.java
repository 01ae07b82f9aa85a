// Stand-in for the IDE host's maker of menus and menu items from actions.
package oracle.ide.controller;

import java.awt.Component;
import java.awt.Container;

import javax.swing.Icon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import oracle.ide.keyboard.KeyStrokes;

/**
 * Makes menus and menu items. Items carry a weight (their order) and menus hold sections; an item
 * is placed after the items of lower section and weight.
 */
public class MenuManager
{
  /** Client property with an item's section. */
  public static final String SECTION_PROPERTY = "oracle.ide.controller.section";
  /** Client property with an item's weight. */
  public static final String WEIGHT_PROPERTY = "oracle.ide.controller.weight";

  protected MenuManager()
  {
  }

  /** A menu item bound to the action (a check box item for an action with a state). */
  public JMenuItem createMenuItem(IdeAction action)
  {
    JMenuItem item = action.isToggle() ? new JCheckBoxMenuItem(action) : new JMenuItem(action);
    item.setName(String.valueOf(action.getCommandId()));
    item.putClientProperty(IdeAction.class, action);
    if (!(item instanceof JMenu))
    {
      item.setAccelerator(acceleratorFor(action.getCommandId()));
    }
    Object tip = action.getValue(IdeAction.SHORT_DESCRIPTION);
    if (tip instanceof String)
    {
      item.setToolTipText((String) tip);
    }
    return item;
  }

  /** The first key stroke bound to the command in the global key map, or null. */
  private static KeyStroke acceleratorFor(int cmdId)
  {
    java.util.Collection list = oracle.ide.Ide.getSettings().getKeyStrokeOptions().getGlobalKeyMap()
      .getKeyStrokesFor(Integer.valueOf(cmdId));
    for (Object o : list)
    {
      KeyStrokes ks = (KeyStrokes) o;
      if (ks.getLength() > 0)
      {
        return ks.getKeyStroke(0);
      }
    }
    return null;
  }

  /** Lets the controllers update the actions of the container's items. */
  public static void updateActions(Component[] items)
  {
    for (Component c : items)
    {
      if (c instanceof JMenuItem)
      {
        Object a = ((JMenuItem) c).getClientProperty(IdeAction.class);
        if (a instanceof IdeAction)
        {
          ((IdeAction) a).updateAction();
        }
      }
    }
  }

  /** A menu item bound to the action, with a weight. */
  public JMenuItem createMenuItem(IdeAction action, float weight)
  {
    JMenuItem item = createMenuItem(action);
    item.putClientProperty(WEIGHT_PROPERTY, Float.valueOf(weight));
    return item;
  }

  /** A menu; the mnemonic may be null. */
  public JMenu createMenu(String label, Integer mnemonic)
  {
    final JMenu menu = new JMenu(label);
    if (mnemonic != null)
    {
      menu.setMnemonic(mnemonic.intValue());
    }
    // the items' actions are brought up to date each time the menu opens
    menu.addMenuListener(new MenuListener()
    {
      public void menuSelected(MenuEvent e)
      {
        updateActions(menu.getMenuComponents());
      }

      public void menuDeselected(MenuEvent e)
      {
      }

      public void menuCanceled(MenuEvent e)
      {
      }
    });
    return menu;
  }

  public JMenu createMenu(String label, Integer mnemonic, float weight)
  {
    JMenu menu = createMenu(label, mnemonic);
    menu.putClientProperty(WEIGHT_PROPERTY, Float.valueOf(weight));
    return menu;
  }

  /** A submenu; the mnemonic may be null. */
  public JMenu createSubMenu(String label, Integer mnemonic)
  {
    return createMenu(label, mnemonic);
  }

  public JMenu createSubMenu(String label, Integer mnemonic, float weight)
  {
    return createMenu(label, mnemonic, weight);
  }

  public JMenu createSubMenu(String label, Integer mnemonic, float weight, float section)
  {
    JMenu menu = createMenu(label, mnemonic, weight);
    menu.putClientProperty(SECTION_PROPERTY, Float.valueOf(section));
    return menu;
  }

  public JMenu createSubMenu(String label, Integer mnemonic, Icon icon)
  {
    JMenu menu = createMenu(label, mnemonic);
    menu.setIcon(icon);
    return menu;
  }

  private static float floatProp(Component c, String key, float dflt)
  {
    if (c instanceof javax.swing.JComponent)
    {
      Object v = ((javax.swing.JComponent) c).getClientProperty(key);
      if (v instanceof Float)
      {
        return ((Float) v).floatValue();
      }
    }
    return dflt;
  }

  /** Adds the item to the menu in the given section, ordered by section and weight. */
  public void add(JMenuItem item, JMenu menu, float section)
  {
    item.putClientProperty(SECTION_PROPERTY, Float.valueOf(section));
    insertOrdered(menu.getPopupMenu(), item);
  }

  /** Adds the item to the menu at the end. */
  public void add(JMenuItem item, JMenu menu)
  {
    menu.add(item);
  }

  /**
   * Inserts a component after the last one of lower or equal section and weight; a separator
   * goes between sections.
   */
  protected static void insertOrdered(Container container, Component item)
  {
    float section = floatProp(item, SECTION_PROPERTY, Float.MAX_VALUE);
    float weight = floatProp(item, WEIGHT_PROPERTY, Float.MAX_VALUE);
    int n = container.getComponentCount();
    int index = n;
    for (int i = 0; i < n; i++)
    {
      Component c = container.getComponent(i);
      if (c instanceof javax.swing.JSeparator)
      {
        continue;
      }
      float s = floatProp(c, SECTION_PROPERTY, Float.MAX_VALUE);
      float w = floatProp(c, WEIGHT_PROPERTY, Float.MAX_VALUE);
      if (s > section || (s == section && w > weight))
      {
        index = i;
        break;
      }
    }
    boolean newSection = true;
    for (int i = 0; i < n; i++)
    {
      if (floatProp(container.getComponent(i), SECTION_PROPERTY, Float.MAX_VALUE) == section)
      {
        newSection = false;
        break;
      }
    }
    container.add(item, index);
    if (newSection && n > 0)
    {
      javax.swing.JPopupMenu.Separator sep = new javax.swing.JPopupMenu.Separator();
      sep.putClientProperty(SECTION_PROPERTY, Float.valueOf(section));
      // before the item, or after it when it is the first one
      container.add(sep, index > 0 ? index : 1);
    }
  }

  /** The index of a child in the container, or -1. */
  public int getIndexOfChild(Container container, Component child)
  {
    for (int i = 0; i < container.getComponentCount(); i++)
    {
      if (container.getComponent(i) == child)
      {
        return i;
      }
    }
    return -1;
  }

  /** The component of the container (searched deeply) bound to the command id, or null. */
  public Component getChildById(Component container, int cmdId)
  {
    if (container instanceof JMenuItem)
    {
      Object a = ((JMenuItem) container).getClientProperty(IdeAction.class);
      if (a instanceof IdeAction && ((IdeAction) a).getCommandId() == cmdId)
      {
        return container;
      }
    }
    Component[] children = container instanceof JMenu ? ((JMenu) container).getMenuComponents()
      : container instanceof Container ? ((Container) container).getComponents() : new Component[0];
    for (Component c : children)
    {
      Component found = getChildById(c, cmdId);
      if (found != null)
      {
        return found;
      }
    }
    return null;
  }

  /** The top-level menu of the main menubar with the name, e.g. "View"; null if none. */
  public static JMenu getJMenu(String name)
  {
    return oracle.ide.Ide.getMenubar().getMenu(name);
  }
}
