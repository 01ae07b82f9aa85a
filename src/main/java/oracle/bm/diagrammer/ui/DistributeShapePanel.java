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

import oracle.bm.dialog.ObmDialog;
import oracle.bm.dialog.ObmDialogPanel;
import oracle.bm.dialog.transfer.ToggleButtonTransfer;
import oracle.bm.util.ResourcePicker;
import oracle.javatools.util.BundleLoader;

// ==================================================
// A example dialog panel
// ==================================================
public class DistributeShapePanel extends ObmDialogPanel
{
  private boolean m_allowHorz;
  private boolean m_allowVert;

  private JRadioButton m_horizontal;
  private JRadioButton m_vertical;
  private JRadioButton m_none;

  // ==================================================
  // A constructor to hold any model information
  // ==================================================
  protected DistributeShapePanel(ResourcePicker rp, boolean allowHorz, boolean allowVert)
  {
    // The GridLayout given here is replaced by a BorderLayout when initPanel builds the
    // components.
    super("DistributeShape", new GridLayout(3, 4), rp);
    this.setName("DistributeShape");
    m_allowHorz = allowHorz;
    m_allowVert = allowVert;
  }


  // ==================================================
  // A simple show method that can read model objects (optional).
  // ==================================================
  public static DistributeShapeResult show(Frame parentFrame,
                                           boolean allowHorz,
                                           boolean allowVert)
  {
    // ObmDialog is needs a resource picker to perform much of its work:
    ResourcePicker rp = new ResourcePicker(BundleLoader.getBundle("oracle.bm.diagrammer.res.ShapeDialogResource"));

    ObmDialog obmd = new ObmDialog(parentFrame);
    obmd.setResourcePicker(rp);

    DistributeShapePanel dsp = new DistributeShapePanel(rp, allowHorz, allowVert);
    dsp.setTopic(rp.getString("DistributeShape.helptag"));

    // The panel must have its help topic set before it becomes the dialog's main panel, as in the
    // harness below.
    obmd.setMainPanel(dsp);
    obmd.setResizable(true);

    // pass in a value-object to hold the chosen result:
    return (DistributeShapeResult)obmd.showDialog(new DistributeShapeResult());
  }


  // ==================================================
  // Test harness
  // ==================================================
  public static void main(String[] args)
  {
    Frame f = new Frame(); // dummy frame as owner
    ResourcePicker rp = new ResourcePicker(BundleLoader.getBundle("oracle.bm.diagrammer.res.ShapeDialogResource"));
    ObmDialog obmd = new ObmDialog(f);
    obmd.setResourcePicker(rp);

    DistributeShapePanel dsp = new DistributeShapePanel(rp, true, true);
    dsp.setTopic(rp.getString("DistributeShape.helptag"));

    obmd.setMainPanel(dsp);
    obmd.setResizable(true);

    // Prints the result through DistributeShapeResult.toString.
    System.out.println(obmd.showDialog(new DistributeShapeResult()));

    System.exit(8);
  }


  // ==================================================
  // Dialog initialization
  // ==================================================
  public void initPanel()
  {
    // GUI buildings
    createComponents();
    // Transfers
    try
    {
      // The buttons must already exist, so createComponents runs first. The property names
      // "Vertical" and "Horizontal" match the accessor pairs in DistributeShapeResult, so renaming
      // either side breaks the pairing.
      registerTransfer(new ToggleButtonTransfer(DistributeShapeResult.class,
                                                "Vertical", m_vertical));
      registerTransfer(new ToggleButtonTransfer(DistributeShapeResult.class,
                                                "Horizontal", m_horizontal));
    }
    catch (Exception e)
    {
      // A failure is only printed and initPanel returns normally, leaving that button unbound.
      e.printStackTrace();
    }
  }


  // ==================================================
  // Create the ButtonGroup and the two JRadioButtons.
  // ==================================================
  private void createComponents()
  {
    // Create and add the current panel
    setLayout(new BorderLayout());
    // One row of two cells: vertical in the first, horizontal in the second.
    JPanel current = new JPanel(new GridLayout(1, 2));
    add(current, BorderLayout.NORTH);
    current.setName("Distribute");
    ButtonGroup group = new ButtonGroup();

    m_vertical = addRadioButton(current, "VertDis", group);
    m_vertical.setEnabled(m_allowVert);

    // Disabled buttons stay in the group. When neither direction is allowed, the default below
    // still selects horizontal even though it is disabled.
    m_horizontal = addRadioButton(current, "HorizDis", group);
    m_horizontal.setEnabled(m_allowHorz);

    // first time default.  allowVert has preference to be the default
    if (m_allowVert)
      m_vertical.getModel().setSelected(true);
    else
      m_horizontal.getModel().setSelected(true);
  }


  // ==================================================
  // Add a radio button to the panel and associate a text label with it.
  // ==================================================
  private final JRadioButton addRadioButton(JPanel current,
                                            String name, ButtonGroup group)
  {
    // The button carries no text of its own; the label named name + "Label" is tied to it through
    // setLabelFor.
    JRadioButton button = new JRadioButton();
    JLabel label = new JLabel();

    button.setName(name);
    label.setName(name + "Label");
    label.setLabelFor(button);

    // The shared group keeps at most one direction selected.
    group.add(button);

    JPanel internal = new JPanel(new FlowLayout(FlowLayout.LEFT));
    internal.add(button);
    internal.add(label);

    current.add(internal);

    return button;
  }

  // ==================================================
  // what component gets focus when the dialog opens
  // ==================================================
  protected Component getInitialFocusComponent()
  {
    // Focus goes to the vertical button even when allowVert is false and that button is disabled.
    return m_vertical;
  }

}
