package oracle.bm.diagrammer.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;

import oracle.bm.diagrammer.DiagramConstants;
import oracle.bm.dialog.ObmDialog;
import oracle.bm.dialog.ObmDialogPanel;
import oracle.bm.util.ResourcePicker;
import oracle.javatools.util.BundleLoader;

/**
 * Display a dialog box to the user to choose the layout style with which the selected shapes (or
 * the whole diagram) are laid out.
 */
public class CustomLayoutPanel extends ObmDialogPanel
{
  /**
   * The styles offered: the name of their label (and its resource key), the layout type and the
   * layout command.
   */
  private static final String[] s_NAMES =
  {
    "HierarchicalTTBLayout", "HierarchicalBTTLayout", "HierarchicalLTRLayout",
    "HierarchicalRTLLayout", "SymmetricLayout", "GridLayout"
  };
  private static final String[] s_TYPES =
  {
    "hierarchical_ttb", "hierarchical_btt", "hierarchical_ltr", "hierarchical_rtl", "symmetric",
    "grid"
  };
  private static final int[] s_COMMANDS =
  {
    DiagramConstants.CMD_HIERARCHICAL_LAYOUT_TTB, DiagramConstants.CMD_HIERARCHICAL_LAYOUT_BTT,
    DiagramConstants.CMD_HIERARCHICAL_LAYOUT_LTR, DiagramConstants.CMD_HIERARCHICAL_LAYOUT_RTL,
    DiagramConstants.CMD_SYMMETRIC_LAYOUT, DiagramConstants.CMD_GRID_LAYOUT
  };

  private JRadioButton[] m_styles;
  private ButtonGroup m_styleGroup;

  /**
   * Create a new custom layout panel
   */
  protected CustomLayoutPanel(ResourcePicker rp)
  {
    super("CustomLayout", new BorderLayout(), rp); //NOI18N
    setName("CustomLayout"); //NOI18N
  }

  /**
   * Shows the dialog.
   * @param parentFrame is the frame associated with this dialog
   * @return the chosen layout, or null when the dialog was cancelled
   */
  public static CustomLayoutResult show(Frame parentFrame)
  {
    // The dialog's own texts come from ShapeDialogResource, the names of the styles from the
    // diagram resource that also labels the layout commands.
    ResourcePicker rp =
      new ResourcePicker(BundleLoader.getBundle("oracle.bm.diagrammer.res.ShapeDialogResource"),
                         BundleLoader.getBundle("oracle.bm.diagrammer.res.DiagramResource"));
    ObmDialog obmd = new ObmDialog(parentFrame);
    obmd.setResourcePicker(rp);
    CustomLayoutPanel clp = new CustomLayoutPanel(rp);
    clp.setTopic(rp.getString("CustomLayout.helptag"));
    obmd.setMainPanel(clp);
    obmd.setResizable(true);

    return (CustomLayoutResult)obmd.showDialog(new CustomLayoutResult());
  }

  public void initPanel()
  {
    removeAll();
    JPanel style = new JPanel(new GridLayout(s_NAMES.length, 1));
    style.setName("Style"); //NOI18N
    style.setBorder(new TitledBorder("!NLS"));
    add(style, BorderLayout.CENTER);

    m_styleGroup = new ButtonGroup();
    m_styles = new JRadioButton[s_NAMES.length];
    for (int i = 0; i < s_NAMES.length; i++)
    {
      // The label carries the text and the icon of the style, so the radio button keeps its own
      // indicator.
      JRadioButton button = new JRadioButton();
      JLabel label = new JLabel();
      label.setName(s_NAMES[i]);
      label.setLabelFor(button);
      m_styleGroup.add(button);

      JPanel internal = new JPanel(new FlowLayout(FlowLayout.LEFT));
      internal.add(button);
      internal.add(label);
      style.add(internal);
      m_styles[i] = button;
    }
    m_styles[0].setSelected(true);
  }

  /**
   * Selects the style of the result's diagram layout type, else the first one.
   */
  public void copyUpPanel(Object input)
  {
    String type = input instanceof CustomLayoutResult ?
      ((CustomLayoutResult)input).getDiagramLayoutType() : null;
    int index = 0;
    for (int i = 0; i < s_TYPES.length; i++)
    {
      if (s_TYPES[i].equals(type))
      {
        index = i;
      }
    }
    m_styles[index].setSelected(true);
  }

  /**
   * Sets the chosen style as the diagram and container layout type and its command; the
   * selection is laid out on the diagram, not inside a container.
   */
  public Object copyDownPanel(Object input)
  {
    CustomLayoutResult result = (CustomLayoutResult)input;
    for (int i = 0; i < m_styles.length; i++)
    {
      if (m_styles[i].isSelected())
      {
        result.setDiagramLayoutType(s_TYPES[i]);
        result.setContainerLayoutType(s_TYPES[i]);
        result.setCommand(s_COMMANDS[i]);
      }
    }
    result.setInternalShapeLayout(false);
    result.setInternalLayoutContainer(null);
    return result;
  }

  /**
   * Focus starts on the selected style.
   */
  protected Component getInitialFocusComponent()
  {
    for (int i = 0; i < m_styles.length; i++)
    {
      if (m_styles[i].isSelected())
      {
        return m_styles[i];
      }
    }
    return null;
  }
}
