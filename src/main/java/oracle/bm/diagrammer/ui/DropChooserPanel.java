/*
 * Lets the user pick one DropHandler for a DiagramView from a list filtered by an availability
 * scope chosen in a combo box. populateOptions rebuilds the list: it keeps only the handlers
 * available in the scope and preselects the one whose SelectionPreference wins. It runs while
 * components are created and again whenever the combo selection changes. MyCellRenderer draws each
 * handler by name and icon, and ScopeItem pairs a scope with its localized combo text.
 */
package oracle.bm.diagrammer.ui;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;

import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.dropHandler.DropHandler;
import oracle.bm.util.ResourcePicker;
import oracle.bm.util.ui.HintLabel;
import oracle.javatools.columnlayout.LayoutBuilder;
import oracle.javatools.util.BundleLoader;

public class DropChooserPanel extends JPanel
{
  /**
   * Field initializers run before the constructor body, so this picker exists when the ScopeItem
   * constructors in createComponents look up their descriptions.
   */
  private final ResourcePicker m_rp =
    new ResourcePicker(BundleLoader.getBundle("oracle.bm.diagrammer.res.DiagramResource"));

  // ** GUI component members:
  private HintLabel m_HintText;
  private JLabel m_filterByLabel;
  private JComboBox m_filterByCombo;
  private JScrollPane m_scrollPane;
  /** containes the options, which are DropHandler objects **/
  private JList m_optionsList;
  /**
   * Every candidate handler, stored as passed; populateOptions filters it for each scope.
   */
  private final DropHandler[] m_handlers;
  private final DiagramView m_view;

  public DropChooserPanel(DiagramView view, DropHandler[] handlers)
  {
    super();
    m_view = view;
    m_handlers = handlers;
    setName("DropChooserPanel");
    createComponents();
    layoutComponents();
    localizeComponentsMethod();
  }

  public Component getInitialFocus()
  {
    return m_optionsList;
  }

  public DropHandler getSelection()
  {
    // Returns null when the list has no selection.
    return (DropHandler)m_optionsList.getSelectedValue();
  }

  private void createComponents()
  {
    // ** Create Components **
    m_HintText = new HintLabel();
    m_HintText.setName("HintText");
    m_filterByLabel = new JLabel();
    m_filterByLabel.setName("FilterLabel");
    m_filterByCombo = new JComboBox();
    m_filterByLabel.setLabelFor(m_filterByCombo);
    m_optionsList = new JList();
    m_scrollPane = new JScrollPane(m_optionsList);
    m_optionsList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    m_optionsList.setCellRenderer(new MyCellRenderer());
    m_filterByCombo.addItem(new ScopeItem(DropHandler.s_AVAILABILITY_ALL_TS,
                                          "DropChooserPanel.AllTechnologies"));
    m_filterByCombo.addItem(new ScopeItem(DropHandler.s_AVAILABILITY_PROJECT_TS,
                                          "DropChooserPanel.ProjectTechnologies"));
    // Index 1 is the project-technologies scope, so that filter is tried first.
    m_filterByCombo.setSelectedIndex(1);
    populateOptions((ScopeItem)m_filterByCombo.getSelectedItem());
    // If the project scope yields no handlers, the panel falls back to all technologies and
    // disables the combo, so the user cannot switch back to an empty list.
    if (m_optionsList.getModel().getSize() == 0)
    {
      m_filterByCombo.setSelectedIndex(0);
      populateOptions((ScopeItem)m_filterByCombo.getSelectedItem());
      m_filterByCombo.setEnabled(false);
    }
    // The listener is registered after the setSelectedIndex calls above, so those calls do not
    // trigger extra repopulations.
    m_filterByCombo.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          populateOptions((ScopeItem)m_filterByCombo.getSelectedItem());
        }
      });
  }

  /** sets the DropHandler objects for the options list **/
  protected void populateOptions(ScopeItem scope)
  {
    List options = new ArrayList(m_handlers.length);
    // choose the initial selection based on selectionPreference
    int defaultSelection = -1;
    DropHandler.SelectionPreference defaultSelectionPref = null;
    // j counts only available handlers, so it is each handler's index in the new list rather than
    // in m_handlers.
    for (int i = 0, j = 0; i < m_handlers.length; i++)
    {
      DropHandler dh = m_handlers[i];
      if (dh.isAvailable(scope.getScope(), m_view))
      {
        DropHandler.SelectionPreference pref =
          dh.getSelectionPreference(scope.getScope(), m_view);
        // The first available handler is the initial default; a later one replaces it if its
        // preference has priority or is equal. For example, with preferences low, high, high the
        // default moves 0, then 1, then 2.
        if (defaultSelection == -1)
        {
          defaultSelection = j;
          defaultSelectionPref = pref;
        }
        else if (pref.hasPriorityOver(defaultSelectionPref))
        {
          defaultSelection = j;
          defaultSelectionPref = pref;
        }
        else if (pref.equals(defaultSelectionPref))
        {
          // take the last one defined until otherwise specified
          defaultSelection = j;
          defaultSelectionPref = pref;
        }
        options.add(dh);
        j++;
      }
    }
    m_optionsList.setListData(options.toArray(new DropHandler[options.size()]));
    // defaultSelection is still -1 only when no handler is available in this scope.
    m_optionsList.setSelectedIndex(defaultSelection);
  }

  public void layoutComponents()
  {
    int insetSize = 2;
    Insets i = new Insets(insetSize, insetSize, insetSize, insetSize);
    LayoutBuilder builder = new LayoutBuilder();
    builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
    // The hint and the scroll pane span 2 columns so they cover the label-and-combo row.
    builder.add(m_HintText, i, 2, false, true);
    builder.nl();
    builder.add(m_filterByLabel, i, 1, false, true);
    builder.add(m_filterByCombo, i, 1, false, true);
    builder.nl();
    builder.add(m_scrollPane, i, 2, true, true);
    builder.addToPanel(this);
  }

  private void localizeComponentsMethod()
  {
    m_rp.start(this); // perform the localization
  }

  public HintLabel getHintText()
  {
    return m_HintText;
  }

  public final JList getOptionsJList()
  {
    return m_optionsList;
  }

  class MyCellRenderer extends JLabel
    implements ListCellRenderer
  {
    /**
     * One JLabel is reused for every cell, so every property is reset on each call.
     */
    public Component getListCellRendererComponent(JList list,
                                                  Object value, int index, boolean isSelected,
                                                  boolean cellHasFocus)
    {
      DropHandler dh = (DropHandler)value;
      setText(dh.getName());
      setIcon(dh.getIcon());
      if (isSelected)
      {
        setBackground(list.getSelectionBackground());
        setForeground(list.getSelectionForeground());
      }
      else
      {
        setBackground(list.getBackground());
        setForeground(list.getForeground());
      }
      setEnabled(list.isEnabled());
      setFont(list.getFont());
      // JLabel is not opaque by default; without this the selection background would not paint.
      setOpaque(true);
      return this;
    }
  }

  private class ScopeItem
  {
    private final DropHandler.AvailabilityScope m_scope;
    private final String m_description;

    private ScopeItem(DropHandler.AvailabilityScope scope,
                      String descKey)
    {
      m_scope = scope;
      // The description is resolved once here, and toString returns it so the combo box displays
      // it.
      m_description = m_rp.getString(descKey);
    }

    public DropHandler.AvailabilityScope getScope()
    {
      return m_scope;
    }

    public String toString()
    {
      return m_description;
    }
  }

}
