/*
 * Supplies an options page for editing a shape's line, fill, secondary and font colors and its
 * font, kept as a GraphicalProperties object under the key "graphicalProperties". loadFromStorage
 * builds a private working namespace, m_local, from the storage passed in. onActivate fills the
 * panel from m_local and starts tracking edits, and onDeactivate stops tracking and writes the
 * panel back into m_local. saveToStorage then copies into the target storage only the properties
 * whose edit flags are set. The flags are cleared only in onActivate, so one activate/deactivate
 * cycle is expected before each save.
 */
package oracle.bm.diagrammer.ui.shape;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JLabel;

import oracle.bali.ewt.LookAndFeel;
import oracle.bali.ewt.chooser.font.FontPreviewArea;
import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.ui.BasePanelContentHandler;
import oracle.bm.diagrammer.ui.PanelConstants;
import oracle.bm.diagrammer.util.BaseGraphicalProperties;
import oracle.bm.diagrammer.util.GraphicalProperties;
import oracle.bm.render.MRFont;
import oracle.bm.util.ResourcePicker;
import oracle.bm.util.ui.CustomFontPane;
import oracle.bm.util.ui.HintLabel;
import oracle.ide.controls.CustomColorChoice;
import oracle.ide.util.Namespace;
import oracle.javatools.columnlayout.LayoutBuilder;
import oracle.javatools.util.BundleLoader;

public class ColorFontOptionsContentHandler extends BasePanelContentHandler {
  /**
   * Fallback used when storage holds no graphical properties; loadFromStorage wraps it in a new
   * BaseGraphicalProperties rather than storing this shared instance.
   */
  protected final static BaseGraphicalProperties s_DEFAULT = new BaseGraphicalProperties ("0x0|1|0|0xe0e0e0|SansSerif-PLAIN-12|0x0||||||||||||||||||||||||||)");
  protected ColorFontPanel m_panel = null;
  /**
   * Working namespace that the panel reads from and writes to; it is replaced each time
   * loadFromStorage runs with isInitializing set.
   */
  protected Namespace m_local = null;
  /**
   * Records which fields the user edited between onActivate and the next save.
   */
  private MyPropertyChangeListener m_changeListener = new MyPropertyChangeListener ();

  public ColorFontOptionsContentHandler () {
    super ("graphicalData", PanelConstants.s_NLS_COLOR_FONT);
  }

  @Override
  public JComponent createUI () throws Exception {
    // Built lazily and reused, so the getters on m_panel used by onActivate and onDeactivate need
    // createUI to have run first.
    if (m_panel == null) {
      m_panel = new ColorFontPanel ();
    }

    return m_panel;
  }

  @Override
  public void loadFromStorage (Namespace storage,  String[] specificKeys, boolean isInitializing) {
    //first load children
    super.loadFromStorage(storage, specificKeys, isInitializing);

    //Get the GraphicalProperties from storage
    GraphicalProperties srcProps = null;

    // A null storage leaves srcProps null, which the initializing branch replaces with the
    // default.
    if (storage != null) {
      srcProps = (GraphicalProperties)storage.get("graphicalProperties");
    }

    // Initializing discards any earlier working state and starts from a fresh namespace.
    if (isInitializing) {
      //If initializing, then populate the namespace with information from the master storage
      m_local = new BaseNamespace(new InfoMap(), null);

      if (srcProps == null) {
        srcProps = new BaseGraphicalProperties (s_DEFAULT);
      }
      //If initializing, and no graphical properties are in storage, then we'll save default
      m_local.put("graphicalProperties", srcProps);
    }
    else {
      //If not initializing, then update local storage
      if (srcProps != null) {
        //Get the graphical properties from what is local store
        GraphicalProperties dstProps = (GraphicalProperties)m_local.get("graphicalProperties");

        //Copy over the properties that are exposed in this UI panel
        mergeProp (srcProps, dstProps, 1);
        // The bit values here are the same ones saveToStorage pairs with line color (1), fill
        // color (8), font (16), font color (32) and secondary color (128); mergeProp skips any bit
        // missing from either mask.
        mergeProp (srcProps, dstProps, 8);
        mergeProp (srcProps, dstProps, 16);
        mergeProp (srcProps, dstProps, 32);
        mergeProp (srcProps, dstProps, 128);
      }
    }
  }

  @Override
  public void saveToStorage (Namespace storage,  String[] specificKeys, boolean isMasterStorage) {
    super.saveToStorage(storage, specificKeys, isMasterStorage);
    // m_local must already exist, so loadFromStorage with isInitializing set has to come before
    // any save.
    GraphicalProperties srcProps = (GraphicalProperties)m_local.get("graphicalProperties");
    GraphicalProperties dstProps = storage != null ? (GraphicalProperties)storage.get("graphicalProperties") : null;

    if (storage != null) {
      if (dstProps == null) {
        // With no properties in the target, the working object itself is put there rather than a
        // copy, so later edits to m_local's object are shared with that storage.
        storage.put("graphicalProperties", m_local.get("graphicalProperties"));
      }
      else {
        // Only fields the user touched are written, so untouched properties of the stored object
        // keep their own values.
        if (m_changeListener.hasLineColorChanged()) {
          mergeProp (srcProps, dstProps, 1);
        }
        if (m_changeListener.hasFillColorChanged()) {
          mergeProp (srcProps, dstProps, 8);
        }
        if (m_changeListener.hasSecondaryColorChanged()) {
          mergeProp (srcProps, dstProps, 128);
        }
        if (m_changeListener.hasFontColorChanged()){
          mergeProp (srcProps, dstProps, 32);
        }
        // Any change to the font name, style or size triggers the font merge, which then picks
        // each of those attributes separately.
        if (m_changeListener.hasFontNameChanged() || m_changeListener.hasFontStyleChanged() || m_changeListener.hasFontSizeChanged()) {
          mergeFontProp (srcProps, dstProps, 16);
        }
      }
    }
  }

  @Override
  public void onActivate () {
    // The panel is filled before the listener is attached and the flags are reset, so values set
    // while loading do not count as user edits.
    super.onActivate();
    //Propagate value to the panel
    m_panel.copyUpPanel(m_local);

    m_changeListener.reset ();
    m_panel.getFillColor().addPropertyChangeListener(m_changeListener);
    m_panel.getLineColor().addPropertyChangeListener(m_changeListener);
    m_panel.getFontColor().addPropertyChangeListener(m_changeListener);
    m_panel.getSecondaryColor().addPropertyChangeListener(m_changeListener);

    m_panel.getFontPanel().addPropertyChangeListener (m_changeListener);
  }

  @Override
  public void onDeactivate () {
    super.onDeactivate();

    // Listeners are detached before copyDownPanel, so writing the panel back to m_local cannot set
    // flags; the flags stay set until the next onActivate, which lets a later saveToStorage still
    // read them.
    m_panel.getFillColor().removePropertyChangeListener(m_changeListener);
    m_panel.getLineColor().removePropertyChangeListener(m_changeListener);
    m_panel.getFontColor().removePropertyChangeListener(m_changeListener);
    m_panel.getSecondaryColor().removePropertyChangeListener(m_changeListener);

    m_panel.getFontPanel().removePropertyChangeListener (m_changeListener);

    //Propagate panel changes back down to local storage
    m_panel.copyDownPanel(m_local);
  }


  /**
   * Copies one property only when its bit is fully set in both masks; for example, with the source
   * mask 9 (bits 1 and 8) and property 16, 9 & 16 is 0, so nothing is copied.
   */
  protected void mergeProp (GraphicalProperties from, GraphicalProperties to, int property) {
    int mask = from.getPropertyMask ();
    if ((mask & property) != property) {
      return;
    }
    mask = to.getPropertyMask ();
    if ((mask & property) != property) {
      return;
    }
    // A null source value leaves the destination unchanged.
    Object value = from.getPropertyObject (property);
    if (value != null) {
      to.setPropertyObject (property, value);
    }
  }

  /**
   * Same mask checks as mergeProp, but it merges the font one attribute at a time, taking from the
   * source only the name, style or size the user changed.
   */
  protected void mergeFontProp (GraphicalProperties from, GraphicalProperties to, int property) {
    int mask = from.getPropertyMask ();
    if ((mask & property) != property) {
      return;
    }
    mask = to.getPropertyMask ();
    if ((mask & property) != property) {
      return;
    }
    MRFont fromFont = (MRFont) from.getPropertyObject (property);
    if (fromFont == null) {
      return;
    }
    MRFont toFont = (MRFont) to.getPropertyObject (property);
    if (toFont == null) {
      // With no font in the destination, the whole source font is copied whatever the flags say.
      toFont = new MRFont(fromFont.getName(), fromFont.getStyle(), fromFont.getSize());
      to.setPropertyObject (property, toFont);
      return;
    }
    else {
      // Example: source Serif bold 14, destination SansSerif plain 12, only the size changed,
      // gives SansSerif plain 14.
      String name = m_changeListener.hasFontNameChanged() ? fromFont.getName() : toFont.getName();
      int style = m_changeListener.hasFontStyleChanged ()? fromFont.getStyle() : toFont.getStyle();
      float size = m_changeListener.hasFontSizeChanged() ? fromFont.getSize() : toFont.getSize();
      to.setPropertyObject (property, new MRFont (name, style, size));
    }
  }

  //Listens for changes in the color choice and font fields
  private class  MyPropertyChangeListener implements PropertyChangeListener {
    /**
     * Each flag goes from false to true on the first matching event and is cleared only by reset.
     */
    private boolean m_fillColorChanged = false;
    private boolean m_lineColorChanged = false;
    private boolean m_fontColorChanged = false;
    private boolean m_secondaryColorChanged = false;
    private boolean m_fontNameChanged = false;
    private boolean m_fontSizeChanged = false;
    private boolean m_fontStyleChanged = false;

    /**
     * Called from onActivate so each editing session starts with no recorded changes.
     */
    public void reset () {
      m_fillColorChanged = false;
      m_lineColorChanged = false;
      m_fontColorChanged = false;
      m_secondaryColorChanged = false;

      m_fontNameChanged = false;
      m_fontSizeChanged = false;
      m_fontStyleChanged = false;
    }

    public boolean hasFillColorChanged () {
      return m_fillColorChanged;
    }

    public boolean hasSecondaryColorChanged () {
      return m_secondaryColorChanged;
    }

    public boolean hasLineColorChanged () {
      return m_lineColorChanged;
    }

    public boolean hasFontColorChanged () {
      return m_fontColorChanged;
    }

    public boolean hasFontNameChanged () {
      return m_fontNameChanged;
    }

    public boolean hasFontStyleChanged () {
      return m_fontStyleChanged;
    }

    public boolean hasFontSizeChanged () {
      return m_fontSizeChanged;
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
      Object source = evt.getSource();
      String property = evt.getPropertyName();
      // Color choosers count only "selectedColor" events, and the else-if chain sets at most one
      // flag per event.
      if (source.equals (m_panel.getFillColor()) && ("selectedColor".equals (property))) {
        m_fillColorChanged = true;
      }
      else if (source.equals (m_panel.getLineColor ()) && ("selectedColor".equals (property))) {
        m_lineColorChanged = true;
      }
      else if (source.equals (m_panel.getSecondaryColor ()) && ("selectedColor".equals (property))) {
        m_secondaryColorChanged = true;
      }
      else if (source.equals (m_panel.getFontColor ()) && ("selectedColor".equals (property))) {
        m_fontColorChanged = true;
      }
      else if (source.equals (m_panel.getFontPanel ())) {
        if ("fontSize".equals (property)) {
          m_fontSizeChanged = true;
        }
        else if ("fontName".equals (property)) {
          m_fontNameChanged = true;
        }
        else if ("fontStyle".equals (property)) {
          m_fontStyleChanged = true;
        }
      }
    }
  }

  /**
   * Swing panel holding the four color choosers, the font pane and a font preview, each bound to a
   * namespace attribute through a registered transfer.
   */
  public static class ColorFontPanel extends BasePanel {

    /**
     * Default padding for the visible controls; m_nullInsets is used for the invisible spacer
     * struts.
     */
    protected final Insets m_insets = new Insets(2, 2, 2, 2);
    protected final Insets m_nullInsets = new Insets(0, 0, 0, 0);

    private HintLabel m_hintLabel;

    private JLabel              m_LineColorLabel;
    private CustomColorChoice   m_LineColor;

    private CustomFontPane      m_FontPanel;

    private JLabel              m_FillColorLabel;
    private CustomColorChoice   m_FillColor;

    private JLabel            m_SecondaryColorLabel;
    private CustomColorChoice m_SecondaryColor;

    private JLabel            m_FontColorLabel;
    private CustomColorChoice m_FontColor;

    private JLabel         m_FontPreviewPanelLabel;
    private FontPreviewArea m_FontPreviewPanel;

    public ColorFontPanel() {
      setName("ColorFontOptionsPanel");

      // Call other method to create components.
      createComponents();

      // Call other method to layout components.
      layoutComponents();

      // Apply localized resources to the panel
      localizeComponentsMethod();

      // Links the preview area to the font pane it shows.
      m_FontPreviewPanel.setFontPane(m_FontPanel);
      // Caps the font size that can be picked in the font pane at 72.
      m_FontPanel.setMaximumFontSize (72);
    }

    // This method creates the components.
    private void createComponents() {

     // Component names set here are used only as names by the code shown; localization through the
     // ResourcePicker runs later, in localizeComponentsMethod.
     m_hintLabel = new HintLabel();
     m_hintLabel.setName("HintText");

     m_LineColorLabel = new JLabel();
     m_LineColorLabel.setName("LineColorLabel");

     m_LineColor = new CustomColorChoice();
     m_LineColor.setName("LineColor");
     m_LineColorLabel.setLabelFor(m_LineColor);

     m_FontPanel = new CustomFontPane();
     m_FontPanel.setName("FontPanel");

     m_FillColorLabel = new JLabel();
     m_FillColorLabel.setName("FillColorLabel");

     m_FillColor = new CustomColorChoice();
     m_FillColor.setName("FillColor");
     m_FillColorLabel.setLabelFor(m_FillColor);

     m_SecondaryColorLabel = new JLabel();
     m_SecondaryColorLabel.setName("SecondaryColorLabel");

     m_SecondaryColor = new CustomColorChoice();
     m_SecondaryColor.setName("SecondaryColor");
     m_SecondaryColorLabel.setLabelFor(m_SecondaryColor);

     m_FontColorLabel = new JLabel();
     m_FontColorLabel.setName("FontColorLabel");

     m_FontColor = new CustomColorChoice();
     m_FontColor.setName("FontColor");
     m_FontColorLabel.setLabelFor(m_FontColor);

     //Font Preview
     m_FontPreviewPanelLabel = new JLabel();
     m_FontPreviewPanelLabel.setName("FontPreviewLabel");

     // The anonymous subclass's initializer gives the preview a line border in the look and feel's
     // dark shadow color.
     m_FontPreviewPanel = new FontPreviewArea()
     {{       setBorder(BorderFactory.createLineBorder(getUIDefaults().getColor(LookAndFeel.CONTROL_DK_SHADOW)));}};
     m_FontPreviewPanel.setName("FontPreviewPanel");
     m_FontPreviewPanelLabel.setLabelFor(m_FontPreviewPanel);

     //Namespace transfers

     try {
       // Each transfer ties a namespace attribute to one component for copyUpPanel and
       // copyDownPanel; an exception here is printed and skips the remaining registrations while
       // construction goes on.
       registerTransfer(new ColorNamespaceTransfer(Namespace.class, "LINE_COLOR", m_LineColor));

       registerTransfer(new FontNamespaceTransfer(Namespace.class, "FONT_TYPE", m_FontPanel));

       registerTransfer(new ColorNamespaceTransfer(Namespace.class, "FILL_COLOR", m_FillColor));

       registerTransfer(new ColorNamespaceTransfer(Namespace.class, "SECONDARY_COLOR", m_SecondaryColor));

       registerTransfer(new ColorNamespaceTransfer(Namespace.class, "FONT_COLOR", m_FontColor));

     } catch (Exception e) { e.printStackTrace();

     }
   }

   // This method lays out the components, using
   // the LayoutBuilder.
    private void layoutComponents() {
      //Shorthand for the default insets
      Insets i = m_insets;

      // Components are placed left to right, and each nl() starts a new row; every row begins with
      // a zero-width strut so its first column lines up with the rows above.
      LayoutBuilder builder = new LayoutBuilder();
      builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);

      //spacer at the far left so that the hint label starts in the correct place
      builder.add(Box.createHorizontalStrut(0), m_nullInsets, 1, false, false);

      //Hint label at top
      builder.add(m_hintLabel, i, 7, false, true);
      builder.nl();

      //Vertical spacer to move color options down a little
      builder.add(Box.createVerticalStrut(10), m_nullInsets, 1, false, false);
      builder.nl();

      //spacer at the far left so that the color options start in the correct place
      builder.add(Box.createHorizontalStrut(0), m_nullInsets, 1, false, false);

      //line color
      builder.add(m_LineColorLabel, i, 1, false, true);
      builder.add(m_LineColor, i, 1, false, false);

      //spacing
      builder.addHFiller();

      //font color
      builder.add(m_FontColorLabel, i, 2, false, false);
      builder.add(m_FontColor, i, 1, false, false);

      //spacing
      builder.addHFiller();
      builder.nl();

      //spacer at the far left so that the color options start in the correct place
      builder.add(Box.createHorizontalStrut(0), m_nullInsets, 1, false, false);

      //fill color
      builder.add(m_FillColorLabel, i, 1, false, true);
      builder.add(m_FillColor, i, 1, false, false);

      //spacing
      builder.addHFiller();

      //secondary color
      builder.add(m_SecondaryColorLabel, i, 2, false, false);
      builder.add(m_SecondaryColor, i, 1, false, false);

      //spacing
      builder.addHFiller();

      //Next Line Spacing
      builder.nl();

      //Vertical spacer to move font preview panel esthetically
      builder.add(Box.createVerticalStrut(15), m_nullInsets, 1, false, false);
      builder.nl();

      //spacer at the far left so that the font panel lines up with the elements above
      builder.add(Box.createHorizontalStrut(0), m_nullInsets, 1, false, false);

      // The font pane and the preview below it both span six columns so that they line up with the
      // color rows.
      builder.add(m_FontPanel, i, 6, true, true);
      builder.addHFiller();
      builder.nl();

      //spacer at the far left so that the font preview panel starts the same vertical element
      builder.add(Box.createHorizontalStrut(0), m_nullInsets, 1, false, false);
      builder.add(m_FontPreviewPanelLabel, i, 1, false, true);

      builder.addHFiller();
      builder.nl();

      //spacer at the far left so that the font preview panel starts the same vertical element
      builder.add(Box.createHorizontalStrut(0), m_nullInsets, 1, false, false);

      builder.add(m_FontPreviewPanel, i, 6, true, true);

      builder.addHFiller();

      builder.nl();
      // The vertical filler takes up leftover height and keeps the rows packed at the top.
      builder.addVFiller();

      builder.addToPanel(this);
    }

    private void localizeComponentsMethod() {
      ResourcePicker rp;

      try {
       // A missing bundle becomes an IllegalStateException, which aborts construction of the
       // panel.
       rp = new ResourcePicker(BundleLoader.getBundle("oracle.bm.diagrammer.res.DiagramPrefResource"));
       rp.start(this);

     } catch (Exception ex) { ex.printStackTrace();

       throw new IllegalStateException("Cannot find resource for oracle.bm.diagrammer.res.DiagramPrefResource");
     }
   }



    public JLabel getLineColorLabel() {    return m_LineColorLabel; }

    public CustomColorChoice getLineColor() {    return m_LineColor; }

    public CustomFontPane getFontPanel() { return m_FontPanel; }

    public JLabel getFillColorLabel() {
      return m_FillColorLabel;
    }

    public CustomColorChoice getFillColor() {
      return m_FillColor;
    }

    public JLabel getSecondaryColorLabel() {
      return m_SecondaryColorLabel;
    }

    public CustomColorChoice getSecondaryColor() {
      return m_SecondaryColor;
    }

    public JLabel getFontColorLabel() {
      return m_FontColorLabel;
    }

    public CustomColorChoice getFontColor() {
      return m_FontColor;
    }

    public FontPreviewArea getFontPreviewPanel() {
      return m_FontPreviewPanel;
    }

    /**
     * Disable/Enable input elements based on presence of valid properties within
     * GraphicalProperties object. These are specifically shape properties. The
     * primary purpose of this implementation is to enable/disable based on the
     * availability of properties specified for this selected object.
     *
     * @param input Namespace holding the GraphicalProperties of the selected object
     */
    @Override
    public void copyUpPanel (Object input) {
      super.copyUpPanel (input);
      // The input must be a Namespace whose "graphicalProperties" entry is a GraphicalProperties,
      // or the casts fail.
      GraphicalProperties gp = (GraphicalProperties) ((Namespace) input).get ("graphicalProperties");
      int mask = gp.getPropertyMask ();

      // A label and its chooser are enabled together only when the matching bit is in the mask;
      // only the four color controls are toggled here, and the font pane keeps its state.
      setItemEnabled (m_FillColorLabel, m_FillColor, (mask & GraphicalProperties.FILL_COLOR) > 0);
      setItemEnabled (m_LineColorLabel, m_LineColor, (mask & GraphicalProperties.LINE_COLOR) > 0);
      setItemEnabled (m_SecondaryColorLabel, m_SecondaryColor, (mask & GraphicalProperties.SECONDARY_COLOR) > 0);
      setItemEnabled (m_FontColorLabel, m_FontColor, (mask & GraphicalProperties.FONT_COLOR) > 0);
    }

    /**
     * Helper method for enabling/disabling components
     */
    protected void setItemEnabled (JLabel lab, AbstractButton cmd, boolean enabled) {
      // The chooser is passed as an AbstractButton, so CustomColorChoice must be a button subclass
      // for these calls to compile.
      lab.setEnabled (enabled);
      cmd.setEnabled (enabled);
    }
  }

}
