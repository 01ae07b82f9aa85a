/*
 * Builds a Swing panel that stacks a hint label, a test-connection button, a status label and a
 * scrollable status text area in one column. Getters expose each component so callers can attach
 * behaviour and text. The constructor creates the components, then lays them out with a
 * LayoutBuilder, runs an empty localization step and finally reads the test field. main shows the
 * panel in a packed frame so it can be viewed by hand.
 */
package oracle.bm.diagrammer.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import oracle.bm.util.ui.HintLabel;
import oracle.bm.util.ui.MultiCapableTextArea;
import oracle.javatools.columnlayout.LayoutBuilder;

public class DiagrammerUITest extends JPanel
{
  // ** GUI component members:
  private HintLabel m_HintText;
  private JButton m_TestConnectionButton;
  private JLabel m_StatusLabel;
  private MultiCapableTextArea m_StatusArea;
  private JScrollPane m_StatusAreaScrollPane;
  private int m_testField;

  /** Constructor for UI panel **/
  public DiagrammerUITest()
  {
    super();
    setName("DiagrammerUITest");
    // Components must exist before layoutComponents runs, because layout adds these fields to the
    // builder and would otherwise add nulls.
    createComponents();
    layoutComponents();
    localizeComponentsMethod();
    getTestField(true);
  }

  /** Create the UI components **/
  private void createComponents()
  {
    // ** Create Components **
    m_HintText = new HintLabel();
    m_HintText.setName("HintText");
    m_TestConnectionButton = new JButton();
    m_TestConnectionButton.setName("TestConnectionButton");
    m_StatusLabel = new JLabel();
    m_StatusLabel.setName("StatusLabel");
    m_StatusArea = new MultiCapableTextArea();
    m_StatusArea.setName("StatusArea");
    // The layout adds this scroll pane rather than the text area, so the area scrolls inside it.
    m_StatusAreaScrollPane = new JScrollPane(m_StatusArea);
  }

  /** Layout the UI components in the panel **/
  private void layoutComponents()
  {
    // ** Layout Components **
    int insetSize = 2;
    // All four rows share this one Insets object, which gives 2 pixels on every side.
    Insets i = new Insets(insetSize, insetSize, insetSize, insetSize);
    LayoutBuilder builder = new LayoutBuilder();

    Component c;

    c = m_HintText;
    // Each row sets its anchor to NORTHWEST, adds one component with a span of 1, and then calls
    // nl to start the next row.
    builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
    builder.add(c, i, 1, false, true);
    builder.nl();

    c = m_TestConnectionButton;
    builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
    builder.add(c, i, 1, false, false);
    builder.nl();

    c = m_StatusLabel;
    builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
    builder.add(c, i, 1, false, true);
    builder.nl();

    c = m_StatusAreaScrollPane;
    builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
    // Only the status scroll pane passes true as the first flag; every other row passes false.
    builder.add(c, i, 1, true, true);
    builder.nl();

    // The builder adds its accumulated rows to this panel only at this point.
    builder.addToPanel(this);
  }

  /** Used to localize the component labels using a ResourceBundle **/
  private void localizeComponentsMethod()
  {
    // no component localisation
  }

  public HintLabel getHintText()
  {
    return m_HintText;
  }

  public JButton getTestConnectionButton()
  {
    return m_TestConnectionButton;
  }

  public JLabel getStatusLabel()
  {
    return m_StatusLabel;
  }

  public MultiCapableTextArea getStatusArea()
  {
    return m_StatusArea;
  }

  public JScrollPane getStatusAreaScrollPane()
  {
    return m_StatusAreaScrollPane;
  }

  /**
   * The isWibble argument is never read; the result is m_testField whatever is passed.
   */
  public int getTestField(boolean isWibble)
  {
    return m_testField;
  }


  //============================================
  // test harness for dialog
  //============================================
  public static void main(String argv[])
  {
    // The frame uses BorderLayout so the panel can go into the Center region, and pack sizes the
    // frame to the panel's preferred size.
    JFrame frame = new JFrame("Test");
    frame.getContentPane().setLayout(new BorderLayout());
    frame.getContentPane().add("Center", new DiagrammerUITest());
    frame.pack();
    frame.setVisible(true);
  }


}
