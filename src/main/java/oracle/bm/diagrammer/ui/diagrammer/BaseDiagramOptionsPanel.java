/*
 * Hosts several option pages behind a combo box. Each PanelContentHandler supplies a presentation
 * name, a namespace key and a UI that is built only when first needed and shown as a card in a
 * CardLayout. onEntry finds each handler's namespace in the traversable context, loads its data,
 * fills the combo and selects the initial page. onExit deactivates the current page, saves each
 * handler's data back and empties the combo, so the next onEntry can refill it. The combo's item
 * listener drives activation: SELECTED shows the chosen card, and DESELECTED deactivates the card
 * recorded in m_lastSelectedIndex.
 */
package oracle.bm.diagrammer.ui.diagrammer;

import java.awt.CardLayout;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.ui.PanelContentHandler;
import oracle.bm.diagrammer.ui.shape.BaseNamespace;
import oracle.bm.diagrammer.ui.shape.BasePanel;
import oracle.bm.util.ResourcePicker;
import oracle.ide.panels.TraversableContext;
import oracle.ide.util.Namespace;
import oracle.javatools.columnlayout.LayoutBuilder;
import oracle.javatools.util.BundleLoader;

/**
 * This is a base class for diagram options panel
 */
public class BaseDiagramOptionsPanel extends BasePanel

{
  /**
   * Combo index i, handler i, m_contentPanels[i] and m_cardNames[i] all refer to the same page.
   */
  private final PanelContentHandler[] m_handlers;
  /**
   * An entry stays null until its page is first activated, and it remains null if createUI throws.
   */
  private JComponent[] m_contentPanels = null;
  private String[] m_cardNames = null;
  private JLabel m_elementComboLabel;
  private JComboBox m_elementCombo;
  private JPanel m_contentPanel;
  
  /**
   * Index of the page currently active, or -1 when none is. DESELECTED needs it because by then
   * the combo already reports the new selection.
   */
  private int m_lastSelectedIndex = -1;

  /**
   * constructor
   * @param handlers the panel content handlers for all tabs
   */
  public BaseDiagramOptionsPanel(PanelContentHandler[] handlers)

  {
    m_handlers = handlers;
    this.setName("DiagrammerOptionsPanel");
    initialize();
  }

  public BaseDiagramOptionsPanel(PanelContentHandler handler)

  {
    this(new PanelContentHandler[] { handler });
  }

  @Override
  public void onEntry(TraversableContext tc)

  {
    super.onEntry(tc);
    // The search is one level deep: it tries the context, then only its direct parent. If neither
    // has the key, null is passed to loadFromStorage. A null namespace key means the context
    // itself is the data.
    for (int i = 0; i < m_handlers.length; i++)   
    {
         // get namespace and search for it in parents
         Namespace parentNS = tc;
         PanelContentHandler handler = m_handlers[i];
         String ns = handler.getNamespace();
         Object data;
         if (ns != null)
         {
           data = parentNS.get(ns);
           if (data == null)
           {
             parentNS = parentNS.getParent();
             data = parentNS.get(ns);
           }
         }   
         else
         {
           data = parentNS;
         }

         
       // InfoMap for backward compatibility 
       if (data instanceof InfoMap)
       {
         // A non-null value that is neither an InfoMap nor a Namespace fails the cast below with
         // ClassCastException.
         data = new BaseNamespace((InfoMap)data, parentNS);        
       } 
       m_handlers[i].loadFromStorage((Namespace)data, null, true);
      
    }

    // Defaults to the first page. If several handlers are flagged as initial, the last one wins;
    // for example, flags on handlers 1 and 3 select 3.
    int initialSelection = m_handlers.length > 0 ? 0 : -1;
    for (int i = 0; i < m_handlers.length; i++)   
    {
      m_elementCombo.addItem(m_handlers[i].getPresentationName());
      if (m_handlers[i].isInitialSelection())
        initialSelection = i;
    }
    // Adding the first item selects and activates it, so that card is tracked here and the
    // DESELECTED event fired by this selection deactivates it. The SELECTED event then activates
    // the chosen card through the item listener.
    m_lastSelectedIndex = m_elementCombo.getSelectedIndex();
     m_elementCombo.setSelectedIndex(initialSelection);
    if (m_handlers.length < 2)
      m_elementCombo.setEnabled(false);
    // Records the page just shown so that onExit or the next DESELECTED event deactivates it.
    m_lastSelectedIndex = initialSelection;
  }

  @Override
  public void onExit(TraversableContext tc)

  {
    super.onExit(tc);
    // Resetting to -1 matters because removeAllItems below fires a DESELECTED event, and without
    // the reset the page would be deactivated twice.
    if (m_lastSelectedIndex != -1)
    {
      deactivatePanel(m_lastSelectedIndex);
      m_lastSelectedIndex = -1;
    }
    // Uses the same one-level namespace lookup and InfoMap wrapping as onEntry, so each handler
    // saves to the same place it loaded from.
    for (int i = 0; i < m_handlers.length; i++)   
    {
         // get namespace and search for it in parents
         Namespace parentNS = tc;
         PanelContentHandler handler = m_handlers[i];
         String ns = handler.getNamespace();
         Object data;
         if (ns != null)
         {
           data = parentNS.get(ns);
           if (data == null)
           {
             parentNS = parentNS.getParent();
             data = parentNS.get(ns);
           }
         }   
         else
         {
           data = parentNS;
         }

       // InfoMap for backward compatibility 
       if (data instanceof InfoMap)
       {
         data = new BaseNamespace((InfoMap)data, parentNS);        
       }          
       
       m_handlers[i].saveToStorage((Namespace)data, null, true);
    }

    // Empties the combo so that the addItem calls in the next onEntry do not duplicate entries.
    m_elementCombo.removeAllItems();
  }

  protected void initialize()

  {
    createComponents();
    m_contentPanels = new JComponent[m_handlers.length];
    m_cardNames = new String[m_handlers.length];
    for (int i = 0; i < m_handlers.length; i++)
    {
       // Card names are the handler indexes as strings, for example "0", "1", "2".
       m_cardNames[i] = new Integer(i).toString();
    }
    layoutComponents();
    localizeComponentsMethod();
    m_elementCombo.addItemListener(new ItemListener()
      {
        public void itemStateChanged(ItemEvent e)

        {
          processStateChange(e);
        }
      });
  }


  
  /**
   * Builds and adds the card only on first activation and reuses it afterwards. If createUI
   * throws, onActivate still runs, and show is given a name with no card, which CardLayout
   * ignores.
   */
  private void activatePanel(int i)

  {

    PanelContentHandler handler = m_handlers[i];
    if (m_contentPanels[i] == null)
       try 
       {
          m_contentPanels[i] = handler.createUI();
          m_contentPanel.add(m_contentPanels[i], m_cardNames[i]);    
       } 
       catch (Exception ex)  
       {
         ex.printStackTrace();
       }
    
    handler.onActivate();
    CardLayout layout = (CardLayout)m_contentPanel.getLayout();
    layout.show(m_contentPanel, m_cardNames[i]);
    m_lastSelectedIndex= i; 
  }

  /**
   * Only notifies the handler; the card stays in the content panel and is reused on the next
   * activation.
   */
  private void deactivatePanel(int i)

  {
    PanelContentHandler handler = m_handlers[i];
    JComponent panel = m_contentPanels[i];
    handler.onDeactivate();
  }

  /**
   * SELECTED reads the combo's current index. DESELECTED relies on the stored index, because by
   * then the combo already points at the new item.
   */
  private void processStateChange(ItemEvent e)

  {
    switch (e.getStateChange())
    {
    case ItemEvent.SELECTED:
      activatePanel(m_elementCombo.getSelectedIndex());
      break;
    case ItemEvent.DESELECTED:
      if (m_lastSelectedIndex != -1)
        deactivatePanel(m_lastSelectedIndex);
      break;
    }
  }

  private void createComponents()

  {
    m_elementComboLabel = new JLabel();
    m_elementComboLabel.setName("ElementComboLabel");
    m_elementCombo = new JComboBox();
    m_elementCombo.setName("ElementCombo");
    m_elementComboLabel.setLabelFor(m_elementCombo);
    m_contentPanel = new JPanel(new CardLayout());
  }

  private void layoutComponents()

  {
    int insetSize = 2;
    Insets i = new Insets(insetSize, insetSize, insetSize, insetSize);
    LayoutBuilder builder = new LayoutBuilder();
    builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
    builder.pushPanel();
    builder.add(m_elementComboLabel, i, 1, false, false);
    builder.add(m_elementCombo, i, 1, false, true);
    builder.addHGap();
    builder.nl();
    builder.popPanel();
    builder.nl();
    builder.addVGap();
    builder.nl();
    builder.pushPanel();
    builder.add(m_contentPanel, i, 3, true, true, 18, 3);
    builder.nl();
    builder.popPanel();
    builder.nl();
    builder.addToPanel(this);
  }

  /**
   * Same rule as the options panel: either the bundle is applied, or an IllegalStateException
   * stops construction.
   */
  private void localizeComponentsMethod()

  {
    try
    {
      ResourcePicker rp =
        new ResourcePicker(BundleLoader.getBundle("oracle.bm.diagrammer.res.DiagramPrefResource"));
      rp.start(this);
      return ;
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
    throw new IllegalStateException("Cannot find resource for " + "oracle.bm.diagrammer.res.DiagramPrefResource");
  }

}
