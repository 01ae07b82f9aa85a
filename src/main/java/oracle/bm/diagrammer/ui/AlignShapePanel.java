/*
 * Builds and shows a dialog for choosing how shapes line up. show wraps the panel in an ObmDialog
 * that uses the shape dialog resource bundle, and returns the AlignShapeResult that the dialog
 * hands back. initPanel first builds two radio columns of four buttons each, plus two check boxes.
 * It then binds each button except the two "no" radios to the Boolean property of AlignShapeResult
 * with the same name, using a ToggleButtonTransfer.
 */
package oracle.bm.diagrammer.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;

import oracle.bm.dialog.ObmDialog;
import oracle.bm.dialog.ObmDialogPanel;
import oracle.bm.dialog.transfer.ToggleButtonTransfer;
import oracle.bm.util.ResourcePicker;
import oracle.javatools.util.BundleLoader;

/**
 * Display a dialog box to the user to choose how shapes are aligned.
 */
public class AlignShapePanel extends ObmDialogPanel
{
  private JRadioButton m_left;
  private JRadioButton m_center;
  private JRadioButton m_right;
  private JRadioButton m_noVert;
  private JRadioButton m_top;
  private JRadioButton m_middle;
  private JRadioButton m_bottom;
  private JRadioButton m_noHorz;
  private JLabel m_leftLabel;
  private JLabel m_centerLabel;
  private JLabel m_rightLabel;
  private JLabel m_noVertLabel;
  private JLabel m_topLabel;
  private JLabel m_middleLabel;
  private JLabel m_bottomLabel;
  private JLabel m_noHorzLabel;
  /**
   * Each group keeps at most one radio selected. m_horzGroup holds NoHorz, Left, Center and Right,
   * and m_vertGroup holds NoVert, Top, Middle and Bottom.
   */
  private ButtonGroup m_vertGroup;
  private ButtonGroup m_horzGroup;
  private JCheckBox m_horizontal;
  private JCheckBox m_vertical;

  /**
   * Create a new align shape panel
   */
  protected AlignShapePanel(ResourcePicker rp)
  {
    // The grid layout given here is replaced by a BorderLayout in createComponents.
    super("AlignShape", new GridLayout(3,4), rp); //NOI18N
    setName("AlignShape"); //NOI18N
  }

  /**
   * Static method which is used to initiate the dialog box.
   * @param parentFrame is the frame associated with this dialog
   */
  public static AlignShapeResult show(Frame parentFrame)
  {
    //create the resource picker instance
    ResourcePicker rp = new ResourcePicker(BundleLoader.getBundle("oracle.bm.diagrammer.res.ShapeDialogResource"));
    //create the main dialog box
    ObmDialog obmd = new ObmDialog(parentFrame); //NOI18N
    // The same picker goes to the dialog and the panel, so both read from one bundle.
    obmd.setResourcePicker(rp);
    //add the align panel to the main box
    AlignShapePanel asp = new AlignShapePanel(rp);
    asp.setTopic(rp.getString("AlignShape.helptag"));
    obmd.setMainPanel(asp);
    obmd.setResizable(true);

    // A fresh AlignShapeResult, with every flag FALSE, is handed to the dialog, and the object it
    // returns is cast back to that type.
    return (AlignShapeResult)obmd.showDialog(new AlignShapeResult());
  }

  /**
   * Main
   */
  public static void main(String[] args)
  {
    // Standalone harness: a bare Frame parents the dialog, and the result's toString is printed
    // before the JVM exits.
    Frame f = new Frame();

    //create the resource picker instance
    ResourcePicker rp =
      new ResourcePicker(BundleLoader.getBundle("oracle.bm.diagrammer.res.ShapeDialogResource"));
    //create the main dialog box
    ObmDialog obmd = new ObmDialog(f);
    obmd.setResourcePicker(rp);
    //add the align panel to the main box
    AlignShapePanel sp = new AlignShapePanel(rp);
    obmd.setMainPanel(sp);
    obmd.setResizable(true);

    System.out.println(obmd.showDialog(new AlignShapeResult()));
    System.exit(8);
  }

  public void initPanel()
  {
      // The components must exist before the transfers are registered, because each transfer is
      // given a button reference.
      createComponents();

      //register the transfer to the panel
      try
      {
        // Each name matches a getter/setter pair on AlignShapeResult, so Left maps to getLeft and
        // setLeft. NoHorz and NoVert get no transfer, so picking one only leaves the other three
        // buttons of its group unselected.
        registerTransfer(
          new ToggleButtonTransfer(AlignShapeResult.class, "Left", m_left));
        registerTransfer(
          new ToggleButtonTransfer(AlignShapeResult.class, "Center", m_center));
        registerTransfer(
          new ToggleButtonTransfer(AlignShapeResult.class, "Right", m_right));
          registerTransfer(
            new ToggleButtonTransfer(AlignShapeResult.class, "Top",m_top));
          registerTransfer(
            new ToggleButtonTransfer(AlignShapeResult.class, "Middle",m_middle));
          registerTransfer(
            new ToggleButtonTransfer(AlignShapeResult.class, "Bottom",m_bottom));
        registerTransfer(
          new ToggleButtonTransfer(AlignShapeResult.class, "Vertical", m_vertical));
        registerTransfer(
          new ToggleButtonTransfer(AlignShapeResult.class, "Horizontal", m_horizontal));

        ResourcePicker rp =
          new ResourcePicker(BundleLoader.getBundle("oracle.bm.diagrammer.res.ShapeDialogResource"));
      }
      catch (Exception e)
      {
        // A failure is only printed; any buttons after the failing call stay unbound, and the
        // panel is still used.
        e.printStackTrace();
      }
  }

  private void createComponents()
  {
    // Replaces the constructor's grid. The two alignment columns fill the centre, and the size
    // check boxes sit along the bottom.
    setLayout(new BorderLayout());
    JPanel topBit = new JPanel(new GridLayout(1,2));
    add(topBit,BorderLayout.CENTER);

    m_horzGroup = new ButtonGroup();
    JPanel current = new JPanel(new GridLayout(4,1));
    topBit.add(current);
    current.setName("VertAlign"); //NOI18N
    current.setBorder(new TitledBorder("!NLS"));
    m_noHorz = addRadioButton(current, "NoHorz", m_horzGroup);
    m_left = addRadioButton(current, "Left", m_horzGroup);
    m_center = addRadioButton(current, "Center", m_horzGroup);
    m_right = addRadioButton(current, "Right", m_horzGroup);
    // Starting on the "no" choice means each group opens with exactly one selected button.
    m_noHorz.getModel().setSelected(true);

    m_vertGroup = new ButtonGroup();
    current = new JPanel(new GridLayout(4,1));
    topBit.add(current);
    current.setName("HorzAlign"); //NOI18N
    current.setBorder(new TitledBorder("!NLS"));
    m_noVert = addRadioButton(current, "NoVert", m_vertGroup);
    m_top = addRadioButton(current, "Top", m_vertGroup);
    m_middle = addRadioButton(current, "Middle", m_vertGroup);
    m_bottom = addRadioButton(current, "Bottom", m_vertGroup);
    m_noVert.getModel().setSelected(true);

    current = new JPanel(new GridLayout(1,4));
    add(current,BorderLayout.SOUTH);
    current.setName("NormSize"); //NOI18N
    current.setBorder(new TitledBorder("!NLS"));
    m_vertical = addCheckBox(current, "Vertical");
    m_horizontal = addCheckBox(current, "Horizontal");
  }

  /**
   * Puts one radio and its label side by side in a left-aligned row and adds the radio to the
   * group. The label's name is the button name plus Label, and setLabelFor ties the label to the
   * button.
   */
  private final JRadioButton addRadioButton(JPanel current,
                                            String name, ButtonGroup group )
  {
    JRadioButton button = new JRadioButton();
    JLabel label = new JLabel();

    button.setName(name);
    label.setName(name+"Label");
    label.setLabelFor(button);
    group.add(button);

    JPanel internal = new JPanel(new FlowLayout(FlowLayout.LEFT));
    internal.add(button);
    internal.add(label);

    current.add(internal);

    return button;
  }

  /**
   * Uses the same row layout as addRadioButton but no group, so both check boxes can be ticked at
   * once.
   */
  private final JCheckBox addCheckBox(JPanel current,
                                            String name )
  {
    JCheckBox button = new JCheckBox();
    JLabel label = new JLabel();

    button.setName(name);
    label.setName(name+"Label");
    label.setLabelFor(button);

    JPanel internal = new JPanel(new FlowLayout(FlowLayout.LEFT));
    internal.add(button);
    internal.add(label);

    current.add(internal);

    return button;
  }

  protected Component getInitialFocusComponent()
  {
    // Focus starts on the first radio of the left column.
    return m_noHorz;
  }

}
