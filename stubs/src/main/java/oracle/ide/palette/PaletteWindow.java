// Stand-in for the IDE host's palette window.
package oracle.ide.palette;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URL;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;

/**
 * Shows the pages of the palette that belong to the current editor type: a page chooser and a
 * column of item buttons, the pointer first. Pressing an item makes it the palette's active item
 * and tells the palette listeners; shift-pressing also turns sticky mode on; a double click asks
 * the ADA listeners for a default creation. Items can be dragged (as
 * {@link PaletteItem#PALETTE_ITEM_FLAVOR}).
 */
public class PaletteWindow extends JPanel
{
  private final Palette m_palette;
  private final JComboBox<PalettePage> m_pageChooser = new JComboBox<PalettePage>();
  private final JPanel m_items = new JPanel(new GridLayout(0, 1, 0, 1));
  private final List<PaletteListener> m_listeners = new ArrayList<PaletteListener>();
  private final List<ADAPaletteListener> m_adaListeners = new ArrayList<ADAPaletteListener>();
  private final Map<PaletteItem, JToggleButton> m_buttons = new IdentityHashMap<PaletteItem, JToggleButton>();
  private ButtonGroup m_group = new ButtonGroup();
  private String m_type;
  private boolean m_noEditor;
  private boolean m_sticky;
  private boolean m_updating;

  PaletteWindow(Palette palette)
  {
    super(new BorderLayout());
    m_palette = palette;
    setName("Palette");
    JPanel top = new JPanel(new BorderLayout());
    top.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
    top.add(m_pageChooser, BorderLayout.CENTER);
    add(top, BorderLayout.NORTH);
    JPanel holder = new JPanel(new BorderLayout());
    holder.add(m_items, BorderLayout.NORTH);
    add(new JScrollPane(holder), BorderLayout.CENTER);
    m_pageChooser.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        if (!m_updating)
        {
          showPage((PalettePage) m_pageChooser.getSelectedItem(), true);
        }
      }
    });
    MouseAdapter popup = new MouseAdapter()
    {
      public void mousePressed(MouseEvent e)
      {
        maybePopup(e);
      }

      public void mouseReleased(MouseEvent e)
      {
        maybePopup(e);
      }
    };
    m_items.addMouseListener(popup);
    holder.addMouseListener(popup);
    palette.addChangeHook(new Runnable()
    {
      public void run()
      {
        if (SwingUtilities.isEventDispatchThread())
        {
          rebuildChooser();
        }
        else
        {
          SwingUtilities.invokeLater(PaletteWindow.this::rebuildChooser);
        }
      }
    });
  }

  /**
   * Offers "Add Item..." when a wizard is registered for the type of the page showing.
   */
  private void maybePopup(MouseEvent e)
  {
    if (!e.isPopupTrigger())
    {
      return;
    }
    final PalettePage page = m_palette.getActivePage();
    if (page == null || PaletteManager.getPaletteManager().getPaletteWizard(page.getType()) == null)
    {
      return;
    }
    javax.swing.JPopupMenu menu = new javax.swing.JPopupMenu();
    javax.swing.JMenuItem add = new javax.swing.JMenuItem("Add Item...");
    add.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent ae)
      {
        PaletteManager.getPaletteManager().invokePaletteWizard(page, new oracle.ide.Context());
      }
    });
    menu.add(add);
    menu.show(e.getComponent(), e.getX(), e.getY());
  }

  public Palette getPalette()
  {
    return m_palette;
  }

  /**
   * Shows the pages meant for editors of the type (all pages when the type is null), none when
   * there is no editor.
   */
  void setEditorType(String type, boolean editor)
  {
    m_type = type;
    m_noEditor = !editor;
    rebuildChooser();
  }

  String getEditorType()
  {
    return m_type;
  }

  private List<PalettePage> visiblePages()
  {
    List<PalettePage> pages = new ArrayList<PalettePage>();
    for (PalettePage p : m_palette.getPalettePages())
    {
      if (!m_noEditor && (m_type == null || p.isShownFor(m_type) || p.isUserPage()))
      {
        pages.add(p);
      }
    }
    return pages;
  }

  private void rebuildChooser()
  {
    PalettePage active = m_palette.getActivePage();
    List<PalettePage> pages = visiblePages();
    m_updating = true;
    try
    {
      m_pageChooser.removeAllItems();
      for (PalettePage p : pages)
      {
        m_pageChooser.addItem(p);
      }
      if (active != null && pages.contains(active))
      {
        m_pageChooser.setSelectedItem(active);
      }
    }
    finally
    {
      m_updating = false;
    }
    PalettePage shown = active != null && pages.contains(active) ? active : pages.isEmpty() ? null : pages.get(0);
    showPage(shown, shown != active);
  }

  /**
   * Shows the page (selecting it in the chooser) and, when asked, tells the listeners.
   */
  void showPage(PalettePage page, boolean notify)
  {
    if (page != null && m_pageChooser.getSelectedItem() != page)
    {
      m_updating = true;
      try
      {
        m_pageChooser.setSelectedItem(page);
      }
      finally
      {
        m_updating = false;
      }
    }
    PaletteItem keep = page != null && page == m_palette.getActivePage() ? m_palette.getActiveItem() : null;
    m_palette.setActivePage(page);
    if (keep != null)
    {
      m_palette.setActiveItem(keep);
    }
    m_items.removeAll();
    m_buttons.clear();
    m_group = new ButtonGroup();
    if (page != null)
    {
      for (PaletteItem item : page.getPaletteItems())
      {
        JToggleButton b = createButton(item);
        m_buttons.put(item, b);
        m_group.add(b);
        m_items.add(b);
      }
      JToggleButton activeButton = m_buttons.get(m_palette.getActiveItem());
      if (activeButton != null)
      {
        activeButton.setSelected(true);
      }
    }
    m_items.revalidate();
    m_items.repaint();
    if (notify)
    {
      fire(2);
    }
  }

  private JToggleButton createButton(final PaletteItem item)
  {
    final JToggleButton b = new JToggleButton(item.getShortLabel());
    b.setHorizontalAlignment(SwingConstants.LEFT);
    b.setToolTipText(item.getDescription());
    b.setFocusable(false);
    String icon = item.getIconPath();
    if (icon != null && icon.length() > 0)
    {
      URL url = PaletteWindow.class.getResource(icon.startsWith("/") ? icon : "/" + icon);
      if (url != null)
      {
        Image img = new ImageIcon(url).getImage();
        if (img != null)
        {
          b.setIcon(new ImageIcon(img));
        }
      }
    }
    b.addMouseListener(new MouseAdapter()
    {
      public void mouseClicked(MouseEvent e)
      {
        if (e.getClickCount() == 2 && b.isEnabled())
        {
          fireAda(2);
        }
      }

      public void mousePressed(MouseEvent e)
      {
        if (!b.isEnabled())
        {
          return;
        }
        boolean sticky = (e.getModifiersEx() & InputEvent.SHIFT_DOWN_MASK) != 0 && item.hasItem();
        b.setSelected(true);
        m_palette.setActiveItem(item);
        if (sticky != m_sticky)
        {
          m_sticky = sticky;
          fireAda(sticky ? 0 : 1);
        }
        fire(3);
      }
    });
    if (item.hasItem())
    {
      b.setTransferHandler(new TransferHandler()
      {
        public int getSourceActions(JComponent c)
        {
          return COPY;
        }

        protected Transferable createTransferable(JComponent c)
        {
          return new ItemTransferable(item);
        }
      });
      MouseAdapter drag = new MouseAdapter()
      {
        private java.awt.Point m_start;

        public void mousePressed(MouseEvent e)
        {
          m_start = e.getPoint();
        }

        public void mouseDragged(MouseEvent e)
        {
          if (m_start != null && b.isEnabled() && m_start.distance(e.getPoint()) > 4)
          {
            m_start = null;
            b.getTransferHandler().exportAsDrag(b, e, TransferHandler.COPY);
          }
        }
      };
      b.addMouseListener(drag);
      b.addMouseMotionListener(drag);
    }
    return b;
  }

  public void addPaletteListener(PaletteListener listener)
  {
    synchronized (m_listeners)
    {
      if (!m_listeners.contains(listener))
      {
        m_listeners.add(listener);
      }
    }
  }

  public void removePaletteListener(PaletteListener listener)
  {
    synchronized (m_listeners)
    {
      m_listeners.remove(listener);
    }
  }

  public void addADAPaletteListener(ADAPaletteListener listener)
  {
    synchronized (m_adaListeners)
    {
      if (!m_adaListeners.contains(listener))
      {
        m_adaListeners.add(listener);
      }
    }
  }

  public void removeADAPaletteListener(ADAPaletteListener listener)
  {
    synchronized (m_adaListeners)
    {
      m_adaListeners.remove(listener);
    }
  }

  /** kind: 0 opened, 1 closed, 2 selection changed, 3 item pressed */
  void fire(int kind)
  {
    PaletteEvent event = new PaletteEvent(m_palette);
    List<PaletteListener> ls;
    synchronized (m_listeners)
    {
      ls = new ArrayList<PaletteListener>(m_listeners);
    }
    for (PaletteListener l : ls)
    {
      switch (kind)
      {
        case 0:
          l.paletteOpened(event);
          break;
        case 1:
          l.paletteClosed(event);
          break;
        case 2:
          l.selectionChanged(event);
          break;
        default:
          l.itemPressed(event);
          break;
      }
    }
  }

  /** kind: 0 sticky on, 1 sticky off, 2 default create */
  private void fireAda(int kind)
  {
    PaletteEvent event = new PaletteEvent(m_palette);
    List<ADAPaletteListener> ls;
    synchronized (m_adaListeners)
    {
      ls = new ArrayList<ADAPaletteListener>(m_adaListeners);
    }
    for (ADAPaletteListener l : ls)
    {
      if (kind == 0)
      {
        l.stickyModeActivated(event);
      }
      else if (kind == 1)
      {
        l.stickyModeDeactivated(event);
      }
      else
      {
        l.defaultCreate(event);
      }
    }
  }

  /**
   * Makes sure the page chooser shows the palette's current pages.
   */
  public void checkIfPopulated()
  {
    if (m_pageChooser.getItemCount() == 0 && !m_palette.getPalettePages().isEmpty())
    {
      rebuildChooser();
    }
  }

  /** Tells whether a page with items is showing. */
  public boolean isPanelActive()
  {
    return m_palette.getActivePage() != null;
  }

  /**
   * Returns the items of the page showing, the pointer first.
   */
  public List getActivePanelItemList()
  {
    PalettePage page = m_palette.getActivePage();
    return page != null ? new ArrayList<PaletteItem>(page.getPaletteItems()) : new ArrayList<PaletteItem>();
  }

  public void setActivePanelItemEnabled(PaletteItem item, boolean enabled)
  {
    JToggleButton b = m_buttons.get(item);
    if (b != null)
    {
      b.setEnabled(enabled);
    }
  }

  /**
   * Shows the item as selected (or not) without telling the listeners.
   */
  public void setActivePanelItemSelected(PaletteItem item, boolean selected)
  {
    JToggleButton b = m_buttons.get(item);
    if (b == null)
    {
      return;
    }
    if (selected)
    {
      b.setSelected(true);
      m_palette.setActiveItem(item);
    }
    else if (b.isSelected())
    {
      m_group.clearSelection();
    }
  }

  boolean isSticky()
  {
    return m_sticky;
  }

  void setSticky(boolean sticky)
  {
    m_sticky = sticky;
  }

  /** Carries one palette item in a drag. */
  private static final class ItemTransferable implements Transferable
  {
    private final PaletteItem m_item;

    ItemTransferable(PaletteItem item)
    {
      m_item = item;
    }

    public DataFlavor[] getTransferDataFlavors()
    {
      return new DataFlavor[] { PaletteItem.PALETTE_ITEM_FLAVOR };
    }

    public boolean isDataFlavorSupported(DataFlavor flavor)
    {
      return PaletteItem.PALETTE_ITEM_FLAVOR.equals(flavor);
    }

    public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException
    {
      if (!isDataFlavorSupported(flavor))
      {
        throw new UnsupportedFlavorException(flavor);
      }
      return m_item;
    }
  }
}
