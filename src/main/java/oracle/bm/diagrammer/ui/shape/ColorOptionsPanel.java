/*
 * Builds a preferences page with four label-and-color-chooser rows (line, fill, secondary, font)
 * under a hint label, and binds each chooser to a namespace attribute through a registered
 * ColorNamespaceTransfer. The constructor creates the components, lays them out in a column grid
 * and then applies resource-bundle text, in that order. When the page is filled from a
 * TraversableContext, copyUpPanel reads the property mask of the context's graphicalProperties
 * entry and enables or disables each row to match. A main method shows the panel on its own in a
 * frame.
 */
package oracle.bm.diagrammer.ui.shape;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Insets;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JLabel;

import oracle.bm.diagrammer.util.GraphicalProperties;
import oracle.bm.util.ResourcePicker;
import oracle.bm.util.ui.HintLabel;
import oracle.ide.controls.CustomColorChoice;
import oracle.ide.panels.TraversableContext;
import oracle.javatools.columnlayout.LayoutBuilder;

public class ColorOptionsPanel
  extends BasePanel
{
  /**
   * Each chooser field pairs with the label declared just before it, and each pair is laid out,
   * labelled and enabled together.
   */
  private HintLabel m_HintText = null;
  private JLabel m_LineColorLabel = null;
  private CustomColorChoice m_LineColor = null;
  private JLabel m_FillColorLabel = null;
  private CustomColorChoice m_FillColor = null;
  private JLabel m_SecondaryColorLabel = null;
  private CustomColorChoice m_SecondaryColor = null;
  private JLabel m_FontColorLabel = null;
  private CustomColorChoice m_FontColor = null;

  private int m_testField;

  public ColorOptionsPanel()
  {
    setName("ColorOptionsPanel");
    // Components must exist before layoutComponents reads the fields, and localization runs last,
    // on the fully assembled panel.
    createComponents();
    layoutComponents();
    localizeComponentsMethod();
  }

  private void createComponents()
  {
    m_HintText = new oracle.bm.util.ui.HintLabel();
    m_HintText.setName("HintText");
    m_LineColorLabel = new JLabel();
    m_LineColorLabel.setName("LineColorLabel");
    m_LineColor = new oracle.ide.controls.CustomColorChoice();
    m_LineColor.setName("LineColor");
    m_FillColorLabel = new JLabel();
    m_FillColorLabel.setName("FillColorLabel");
    m_FillColor = new oracle.ide.controls.CustomColorChoice();
    m_FillColor.setName("FillColor");
    m_SecondaryColorLabel = new JLabel();
    m_SecondaryColorLabel.setName("SecondaryColorLabel");
    m_SecondaryColor = new oracle.ide.controls.CustomColorChoice();
    m_SecondaryColor.setName("SecondaryColor");
    m_FontColorLabel = new JLabel();
    m_FontColorLabel.setName("FontColorLabel");
    m_FontColor = new oracle.ide.controls.CustomColorChoice();
    m_FontColor.setName("FontColor");
    // setLabelFor ties each label to its chooser, so the label's mnemonic, once localized, moves
    // focus to the chooser.
    m_LineColorLabel.setLabelFor(m_LineColor);
    m_FillColorLabel.setLabelFor(m_FillColor);
    m_SecondaryColorLabel.setLabelFor(m_SecondaryColor);
    m_FontColorLabel.setLabelFor(m_FontColor);
    // All four registrations share one try block, so if one constructor throws, the trace is
    // printed and the transfers after it are skipped while the panel is still built; for example,
    // a failure on FILL_COLOR leaves only LINE_COLOR bound.
    try
    {
      // The string names the attribute this chooser is bound to.
      registerTransfer(new ColorNamespaceTransfer(oracle.ide.util.Namespace.class, "LINE_COLOR", m_LineColor));
      registerTransfer(new ColorNamespaceTransfer(oracle.ide.util.Namespace.class, "FILL_COLOR", m_FillColor));
      registerTransfer(new ColorNamespaceTransfer(oracle.ide.util.Namespace.class, "SECONDARY_COLOR", m_SecondaryColor));
      registerTransfer(new ColorNamespaceTransfer(oracle.ide.util.Namespace.class, "FONT_COLOR", m_FontColor));
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  private void layoutComponents()
  {
    // Every cell uses the same 2-pixel inset on all four sides.
    int insetSize = 2;
    Insets i = new Insets(insetSize, insetSize, insetSize, insetSize);
    LayoutBuilder builder = new LayoutBuilder();
    Component c = m_HintText;
    builder.setDefaultAnchor(java.awt.GridBagConstraints.NORTHWEST);
    // The hint spans 3 cells, matching the label, chooser and horizontal filler that each color
    // row adds.
    builder.add(c, i, 3, false, true);
    builder.nl();
    c = m_LineColorLabel;
    builder.setDefaultAnchor(java.awt.GridBagConstraints.NORTHWEST);
    builder.add(c, i, 1, false, false);
    c = m_LineColor;
    builder.setDefaultAnchor(java.awt.GridBagConstraints.NORTHWEST);
    builder.add(c, i, 1, false, false);
    // The horizontal filler takes up spare width to the right of the chooser, keeping label and
    // chooser together at the left.
    builder.addHFiller();
    builder.nl();
    c = m_FillColorLabel;
    builder.setDefaultAnchor(java.awt.GridBagConstraints.NORTHWEST);
    builder.add(c, i, 1, false, false);
    c = m_FillColor;
    builder.setDefaultAnchor(java.awt.GridBagConstraints.NORTHWEST);
    builder.add(c, i, 1, false, false);
    builder.addHFiller();
    builder.nl();
    c = m_SecondaryColorLabel;
    builder.setDefaultAnchor(java.awt.GridBagConstraints.NORTHWEST);
    builder.add(c, i, 1, false, false);
    c = m_SecondaryColor;
    builder.setDefaultAnchor(java.awt.GridBagConstraints.NORTHWEST);
    builder.add(c, i, 1, false, false);
    builder.addHFiller();
    builder.nl();
    c = m_FontColorLabel;
    builder.setDefaultAnchor(java.awt.GridBagConstraints.NORTHWEST);
    builder.add(c, i, 1, false, false);
    c = m_FontColor;
    builder.setDefaultAnchor(java.awt.GridBagConstraints.NORTHWEST);
    builder.add(c, i, 1, false, false);
    builder.addHFiller();
    builder.nl();
    // The closing vertical filler takes spare height, keeping the rows at the top of the panel.
    builder.addVFiller();
    builder.nl();
    builder.addToPanel(this);
  }

  private void localizeComponentsMethod()
  {
    // Any failure here, such as a missing bundle, is printed and rethrown as
    // IllegalStateException, so the constructor fails rather than showing a page without its text.
    try
    {
      ResourcePicker rp = new ResourcePicker(oracle.javatools.util.BundleLoader.getBundle("oracle.bm.diagrammer.res.DiagramPrefResource"));
      rp.start(this);
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
      throw new IllegalStateException("Cannot find resource for oracle.bm.diagrammer.res.DiagramPrefResource");
    }
  }

  public HintLabel getHintText()
  {
    return m_HintText;
  }

  public JLabel getLineColorLabel()
  {
    return m_LineColorLabel;
  }

  public CustomColorChoice getLineColor()
  {
    return m_LineColor;
  }

  public JLabel getFillColorLabel()
  {
    return m_FillColorLabel;
  }

  public CustomColorChoice getFillColor()
  {
    return m_FillColor;
  }

  public JLabel getSecondaryColorLabel()
  {
    return m_SecondaryColorLabel;
  }

  public CustomColorChoice getSecondaryColor()
  {
    return m_SecondaryColor;
  }

  public JLabel getFontColorLabel()
  {
    return m_FontColorLabel;
  }

  public CustomColorChoice getFontColor()
  {
    return m_FontColor;
  }

  public void copyUpPanel(Object input)
  {
    // Input that is not a TraversableContext is ignored entirely, and the superclass is not
    // called.
    if (!(input instanceof TraversableContext)) return;
    super.copyUpPanel(input);

    // The context is expected to hold a GraphicalProperties under the key graphicalProperties, and
    // its bit mask decides which rows stay editable.
    GraphicalProperties gp = (GraphicalProperties) ((TraversableContext) input).find("graphicalProperties");
    int mask = gp.getPropertyMask();

    // A row is enabled when its bit is set in the mask; for example, a mask holding only the
    // FILL_COLOR bit enables the fill row and disables the other three. The font color row follows
    // the FONT_TYPE bit.
    setItemEnabled(m_FillColorLabel, m_FillColor, (mask & GraphicalProperties.FILL_COLOR) > 0);
    setItemEnabled(m_LineColorLabel, m_LineColor, (mask & GraphicalProperties.LINE_COLOR) > 0);
    setItemEnabled(m_FontColorLabel, m_FontColor, (mask & GraphicalProperties.FONT_TYPE) > 0);
    setItemEnabled(m_SecondaryColorLabel, m_SecondaryColor, (mask & GraphicalProperties.SECONDARY_COLOR) > 0);
  }

  /**
   * Label and chooser are toggled together, so a disabled row also looks disabled.
   */
  private void setItemEnabled(JLabel lab, AbstractButton cmd, boolean enabled)
  {
    lab.setEnabled(enabled);
    cmd.setEnabled(enabled);
  }

  public static void main(String[] argv)
  {
    JFrame frame = new JFrame("Test");
    frame.getContentPane().setLayout(new BorderLayout());
    frame.getContentPane().add("Center", new ColorOptionsPanel());
    frame.pack();
    frame.setVisible(true);
  }
}
