/*
 * Supplies the English text for the diagram preference screens as an in-memory list resource
 * bundle, along with public String constants that name the keys of that list. Callers go through
 * the static get, res or format helpers, which all end in getBundle; getBundle loads the bundle
 * once and keeps it in a static field. ResourceBundle builds its lookup from the contents table,
 * which getContents hands over. Some values start with @> followed by another key from the same
 * table, and the helpers here return those values exactly as stored.
 */
package oracle.bm.diagrammer.res;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * ResourceBundle.getBundle finds this class by its fully qualified base name and creates it
 * reflectively. A class named with a locale suffix in the same package, if one were on the class
 * path, would be tried before this one for a matching locale. Lookups that miss there fall back to
 * the entries here.
 */
public class DiagramPrefResource extends ListResourceBundle {
  /**
   * Null until the first successful getBundle call, then reused by every later lookup. The bundle
   * is therefore resolved for the default locale in effect at that first call, and a later
   * Locale.setDefault does not change which bundle these helpers read.
   */
  private static ResourceBundle instance = null;

  /**
   * Must stay public with no parameters, because ResourceBundle.getBundle instantiates the class
   * reflectively through this constructor when it loads the bundle.
   */
  public DiagramPrefResource() {
    super();
  }
  
  /**
   * Loads the bundle lazily on first use. If ResourceBundle.getBundle throws
   * MissingResourceException, the field stays null and the next call tries again. There is no lock
   * here, so two threads making the first call together can each run the lookup before either
   * assigns the field.
   */
  public static final ResourceBundle getBundle() {
    if (instance == null) {
      // The base name string must match this class's package and simple name exactly. Moving or
      // renaming the class without changing this literal makes every helper throw
      // MissingResourceException.
      instance = ResourceBundle.getBundle("oracle.bm.diagrammer.res.DiagramPrefResource");
    }
     
    // Once assigned, the same bundle object is returned on every call for the rest of the class's
    // lifetime.
    return instance;
  }
  
  //---------------------------------------------------------------------
  // Helper methods for displaying translatable messages
  //---------------------------------------------------------------------

  public static String get(String key) {
    // Looks the key up in the cached bundle and returns the stored text unchanged. For example,
    // get(EDGETYPE_1) returns "Rectilinear", and get(AMDIAGRAMMEROPTIONSPANEL_HELP) returns the
    // literal "@>DiagrammerOptionsPanel.help" because nothing here follows @> values. An unknown
    // key throws MissingResourceException, and a null key throws NullPointerException, as
    // ResourceBundle.getString specifies.
    return getBundle().getString(key);
  }

  /**
   * Gives the same result as get and throws the same exceptions. Both names exist so callers can
   * use either spelling.
   */
  public static String res(String key) {
    // Delegates directly, so any change to how get resolves keys also applies to res.
    return get(key);
  }

  /**
   * Fetches the pattern text for the key, then substitutes the arguments with MessageFormat. For
   * example, a stored value of "Size: {0}" formatted with 8 would give "Size: 8". None of the
   * stored values contain braces or apostrophes, so today format(EDGETYPELABEL_TEXT) returns "Line
   * Style:" unchanged.
   */
  public static String format(String key, Object... arguments) {
    // A missing key throws before any formatting happens. Any text added later must write a
    // literal apostrophe as two apostrophes and avoid bare braces, because MessageFormat treats
    // both as syntax.
    return MessageFormat.format(get(key), arguments);
  }

  //---------------------------------------------------------------------
  // Constants
  //---------------------------------------------------------------------
  @Override
  public Object[][] getContents() {
    // Returns the shared static array itself. ListResourceBundle reads it into its lookup map on
    // the first lookup, so rows edited after that point are not seen. Every key and value must be
    // non-null, because ListResourceBundle rejects null entries while building that map.
    return contents;
  }
  
  // Keys are written out here because the key constants are declared further down
  static final Object[][] contents = {
     {"Diagram.text","Diagram"},
     {"AllDiagrams.text","All Diagrams"},
     {"AllNodes.text","All Nodes"},
     {"AllEdges.text","All Edges"},
     {"ColorFont.text","Color / Font"},
     {"EntireSelection.text","Selected Shapes"},
     {"GlobalDiagrammerOptionsPanel.ShowPageBorders.text","@>DiagrammerOptionsPanel.ShowPageBorders.text"},
     {"GlobalDiagrammerOptionsPanel.ShowPageBorders.mnemonic","@>DiagrammerOptionsPanel.ShowPageBorders.mnemonic"},
     {"GlobalDiagrammerOptionsPanel.ShowGrid.text","@>DiagrammerOptionsPanel.ShowGrid.text"},
     {"GlobalDiagrammerOptionsPanel.ShowGrid.mnemonic","@>DiagrammerOptionsPanel.ShowGrid.mnemonic"},
     {"GlobalDiagrammerOptionsPanel.EnableGrid.text","@>DiagrammerOptionsPanel.EnableGrid.text"},
     {"GlobalDiagrammerOptionsPanel.EnableGrid.mnemonic","@>DiagrammerOptionsPanel.EnableGrid.mnemonic"},
     {"GlobalDiagrammerOptionsPanel.GridSizeLabel.text","@>DiagrammerOptionsPanel.GridSizeLabel.text"},
     {"GlobalDiagrammerOptionsPanel.GridSizeLabel.mnemonic","@>DiagrammerOptionsPanel.GridSizeLabel.mnemonic"},
     {"GlobalDiagrammerOptionsPanel.GridSize.text","@>DiagrammerOptionsPanel.GridSize.text"},
     {"GlobalDiagrammerOptionsPanel.GridSize.mnemonic","@>DiagrammerOptionsPanel.GridSize.mnemonic"},
     {"GlobalDiagrammerOptionsPanel.AntialiasText.text","@>DiagrammerOptionsPanel.AntialiasText.text"},
     {"GlobalDiagrammerOptionsPanel.AntialiasText.mnemonic","@>DiagrammerOptionsPanel.AntialiasText.mnemonic"},
     {"GlobalDiagrammerOptionsPanel.help","f1_idedtemporaryprefscontainer_html"},
     {"MultiNodeDisplayOptionsPanel.HintText.text","Specify diagram display properties for multiple shapes."},
     {"MultiNodeDisplayOptionsPanel.ShowPackage.text","Show Package"},
     {"MultiNodeDisplayOptionsPanel.ShowPackage.mnemonic","P"},
     {"MultiNodeDisplayOptionsPanel.ShowStereotype.text","Show Stereotype"},
     {"MultiNodeDisplayOptionsPanel.ShowStereotype.mnemonic","S"},
     {"MultiEdgeDisplayOptionsPanel.HintText.text","Specify diagram display properties for multiple shapes."},
     {"MultiEdgeDisplayOptionsPanel.ShowStereotype.text","@>MultiNodeDisplayOptionsPanel.ShowStereotype.text"},
     {"MultiEdgeDisplayOptionsPanel.ShowStereotype.mnemonic","@>MultiNodeDisplayOptionsPanel.ShowStereotype.mnemonic"},
     {"EdgeTypeLabel.text","Line Style:"},
     {"EdgeTypeLabel.mnemonic","y"},
     {"EdgeType.0","Oblique"},
     {"EdgeType.1","Rectilinear"},
     {"UMLDiagramNode.HintText.text","To modify the default properties of a diagram type or diagram element type select it from the tree control."},
     {"ShapePanelNode.HintText.text","To modify the default properties of this diagram element, select it from the tree control."},
     {"HintPagePanel.HintText.text","If you see this page please report it to your Support Representative."},
     {"ColorFontOptionsPanel.HintText.text","Specify color and font display properties for this diagram element or diagram element type."},
     {"ColorFontOptionsPanel.help","f1_mcomdcolorproperties_html"},
     {"ColorFontOptionsPanel.LineColorLabel.text","Line Color: "},
     {"ColorFontOptionsPanel.LineColor.accessibleName","@>ColorFontOptionsPanel.LineColorLabel.text"},
     {"ColorFontOptionsPanel.LineColorLabel.mnemonic","L"},
     {"ColorFontOptionsPanel.FillColorLabel.text","Fill Color: "},
     {"ColorFontOptionsPanel.FillColor.accessibleName","@>ColorFontOptionsPanel.FillColorLabel.text"},
     {"ColorFontOptionsPanel.FillColorLabel.mnemonic","i"},
     {"ColorFontOptionsPanel.SecondaryColorLabel.text","Secondary Color: "},
     {"ColorFontOptionsPanel.SecondaryColor.accessibleName","@>ColorFontOptionsPanel.SecondaryColorLabel.text"},
     {"ColorFontOptionsPanel.SecondaryColorLabel.mnemonic","c"},
     {"ColorFontOptionsPanel.FontColorLabel.text","Font Color:"},
     {"ColorFontOptionsPanel.FontColor.accessibleName","@>ColorFontOptionsPanel.FontColorLabel.text"},
     {"ColorFontOptionsPanel.FontColorLabel.mnemonic","O"},
     {"ColorFontOptionsPanel.FontPreviewLabel.text","Preview:"},
     {"ColorFontOptionsPanel.FontPreviewPanel.accessibleName","@>ColorFontOptionsPanel.FontPreviewLabel.text"},
     {"ColorFontOptionsPanel.FontPreviewLabel.mnemonic","P"},
     {"ColorOptionsPanel.HintText.text","Specify color display properties for this diagram element or diagram element type."},
     {"ColorOptionsPanel.help","f1_mcomdcolorproperties_html"},
     {"ColorOptionsPanel.LineColorLabel.text","Line "},
     {"ColorOptionsPanel.LineColor.accessibleName","@>ColorOptionsPanel.LineColorLabel.text"},
     {"ColorOptionsPanel.LineColorLabel.mnemonic","L"},
     {"ColorOptionsPanel.FillColorLabel.text","Fill "},
     {"ColorOptionsPanel.FillColor.accessibleName","@>ColorOptionsPanel.FillColorLabel.text"},
     {"ColorOptionsPanel.FillColorLabel.mnemonic","i"},
     {"ColorOptionsPanel.FontColorLabel.text","Font"},
     {"ColorOptionsPanel.FontColor.accessibleName","@>ColorOptionsPanel.FontColorLabel.text"},
     {"ColorOptionsPanel.FontColorLabel.mnemonic","F"},
     {"FontOptionsPanel.HintText.text","Specify font display properties for this diagram element or diagram element type."},
     {"FontOptionsPanel.help","f1_mcomdfontproperties_html"},
     {"ShapeFilter.text","Shape"},
     {"Color.text","Colors"},
     {"Font.text","Font"},
     {"Graphical.text","Display"},
     {"DiagrammerPrefs.text","Diagrams"},
     {"DiagrammerOptionsPanel.ElementComboLabel.text","Edit Preferences for:"},
     {"DiagrammerOptionsPanel.ElementComboLabel.mnemonic","t"},
     {"DiagrammerOptionsPanel.HintText.text","Specify the grid setting for this diagram or diagram type."},
     {"AMDiagrammerOptionsPanel.HintText.text","@>DiagrammerOptionsPanel.HintText.text"},
     {"DiagrammerOptionsPanel.SubHintText.text","Specify additional settings for this diagram or diagram type."},
     {"AMDiagrammerOptionsPanel.SubHintText.text","@>DiagrammerOptionsPanel.SubHintText.text"},
     {"DiagrammerOptionsPanel.ShowGrid.text","Show Grid"},
     {"DiagrammerOptionsPanel.ShowGrid.mnemonic","S"},
     {"AMDiagrammerOptionsPanel.ShowGrid.text","@>DiagrammerOptionsPanel.ShowGrid.text"},
     {"AMDiagrammerOptionsPanel.ShowGrid.mnemonic","@>DiagrammerOptionsPanel.ShowGrid.mnemonic"},
     {"DiagrammerOptionsPanel.ShowPageBorders.text","Show Page Breaks"},
     {"DiagrammerOptionsPanel.ShowPageBorders.mnemonic","B"},
     {"AMDiagrammerOptionsPanel.ShowPageBorders.text","@>DiagrammerOptionsPanel.ShowPageBorders.text"},
     {"AMDiagrammerOptionsPanel.ShowPageBorders.mnemonic","@>DiagrammerOptionsPanel.ShowPageBorders.mnemonic"},
     {"DiagrammerOptionsPanel.EnableGrid.text","Snap to Grid"},
     {"DiagrammerOptionsPanel.EnableGrid.mnemonic","p"},
     {"AMDiagrammerOptionsPanel.EnableGrid.text","@>DiagrammerOptionsPanel.EnableGrid.text"},
     {"AMDiagrammerOptionsPanel.EnableGrid.mnemonic","@>DiagrammerOptionsPanel.EnableGrid.mnemonic"},
     {"DiagrammerOptionsPanel.GridSizeLabel.text","Grid Size:"},
     {"DiagrammerOptionsPanel.GridSizeLabel.mnemonic","G"},
     {"DiagrammerOptionsPanel.help","f1_mcomddiagramdisplay_html"},
     {"AMDiagrammerOptionsPanel.GridSizeLabel.text","@>DiagrammerOptionsPanel.GridSizeLabel.text"},
     {"AMDiagrammerOptionsPanel.GridSizeLabel.mnemonic","@>DiagrammerOptionsPanel.GridSizeLabel.mnemonic"},
     {"AMDiagrammerOptionsPanel.help","@>DiagrammerOptionsPanel.help"},
     {"DiagrammerOptionsPanel.MaxEntriesShownInListLabel.text","Max Entries in Shape Compartments:"},
     {"DiagrammerOptionsPanel.MaxEntriesShownInListLabel.mnemonic","x"},
     {"AMDiagrammerOptionsPanel.MaxEntriesShownInListLabel.text","@>DiagrammerOptionsPanel.MaxEntriesShownInListLabel.text"},
     {"AMDiagrammerOptionsPanel.MaxEntriesShownInListLabel.mnemonic","@>DiagrammerOptionsPanel.MaxEntriesShownInListLabel.mnemonic"},
     {"DiagrammerOptionsPanel.MaxWidthLabel.text","Max Shape Width (Pixels):"},
     {"DiagrammerOptionsPanel.MaxWidthLabel.mnemonic","w"},
     {"AMDiagrammerOptionsPanel.MaxWidthLabel.text","@>DiagrammerOptionsPanel.MaxWidthLabel.text"},
     {"AMDiagrammerOptionsPanel.MaxWidthLabel.mnemonic","@>DiagrammerOptionsPanel.MaxWidthLabel.mnemonic"},
     {"DiagrammerOptionsPanel.DiagramLayoutStyleLabel.text","Layout Style:"},
     {"DiagrammerOptionsPanel.DiagramLayoutStyleLabel.mnemonic","L"},
     {"DiagrammerOptionsPanel.DiagramLayoutStyle.0","Hierarchical ( Top to Bottom)"},
     {"DiagrammerOptionsPanel.DiagramLayoutStyle.1","Hierarchical ( Bottom to Top )"},
     {"DiagrammerOptionsPanel.DiagramLayoutStyle.2","Hierarchical ( Left to Right )"},
     {"DiagrammerOptionsPanel.DiagramLayoutStyle.3","Hierarchical ( Right to Left )"},
     {"DiagrammerOptionsPanel.DiagramLayoutStyle.4","Symmetric"},
     {"DiagrammerOptionsPanel.DiagramLayoutStyle.5","Grid"},
     {"DiagrammerOptionsPanel.ContainerLayoutStyleLabel.text","Container Layout Style:"},
     {"DiagrammerOptionsPanel.ContainerLayoutStyleLabel.mnemonic","C"},
     {"DiagrammerOptionsPanel.ContainerLayoutStyle.0","Hierarchical ( Top to Bottom)"},
     {"DiagrammerOptionsPanel.ContainerLayoutStyle.1","Hierarchical ( Bottom to Top )"},
     {"DiagrammerOptionsPanel.ContainerLayoutStyle.2","Hierarchical ( Left to Right )"},
     {"DiagrammerOptionsPanel.ContainerLayoutStyle.3","Hierarchical ( Right to Left )"},
     {"DiagrammerOptionsPanel.ContainerLayoutStyle.4","Symmetric"},
     {"DiagrammerOptionsPanel.ContainerLayoutStyle.5","Grid"},
     {"DiagrammerOptionsPanel.LayoutDistanceLabel.text","Min Distance between Layout Shapes:"},
     {"DiagrammerOptionsPanel.LayoutDistanceLabel.mnemonic","d"},
     {"AMDiagrammerOptionsPanel.LayoutDistanceLabel.text","@>DiagrammerOptionsPanel.LayoutDistanceLabel.text"},
     {"AMDiagrammerOptionsPanel.LayoutDistanceLabel.mnemonic","@>DiagrammerOptionsPanel.LayoutDistanceLabel.mnemonic"},
     {"OrientationLabel.text","Page Orientation:"},
     {"OrientationLabel.mnemonic","O"},
     {"Orientation.1","Portrait"},
     {"Orientation.0","Landscape"},
     {"DiagrammerOptionsPanel.AntialiasText.text","Antialias Text"},
     {"DiagrammerOptionsPanel.AntialiasText.mnemonic","A"},
     {"AMDiagrammerOptionsPanel.AntialiasText.text","@>DiagrammerOptionsPanel.AntialiasText.text"},
     {"AMDiagrammerOptionsPanel.AntialiasText.mnemonic","@>DiagrammerOptionsPanel.AntialiasText.mnemonic"},
     {"PrefShowPackage.displayname", "Show Package" },
     {"PrefShowStereotype.displayname", "Show Stereotype"},
     {"PrefShowName.displayname", "Show Name"},
     {"PrefFillColor.displayname","Fill Color"},
    {"PrefLineColor.displayname","Line Color"},
    {"PrefFontColor.displayname", "Font Color"},
    {"PrefSecondaryColor.displayname", "Secondary Color"},
    {"PrefFontType.displayname","Font"},
    {"PrefEdgeType.displayname","Line Style"},
    {"PrefGroupDisplay", "Display"},
    {"PrefGroupColorFont", "Color/Font"},
    {"PrefDiagramGroup","Diagram"},
    {"PrefShowPageBreaks.displayname","Show Page Breaks"},
    {"PrefShowGrid.displayname","Show Grid"},
    {"PrefSnapToGrid.displayname","Grid Snap"},
    {"PrefGridSize.displayname","Grid Size"},
    {"PrefMaxEntries.displayname","Max Entries in Shape Compartment"},
    {"PrefMaxWidth.displayname","Max Shape Width (pixels)"},
    {"PrefDiagramLayoutStyle.displayname","Layout Style"},
    {"PrefLayoutDistance.displayname","Min Distance between Layout Shapes"},
    {"PrefContainerLayoutStyle.displayname","Container Layout Style"},
    {"PrefPaperOrientation.displayname","Page Orientation"},
    {"PrefAntialiasText.displayname","Antialias Text"}
   
   };
  
  /**
   * Each constant must equal a key string in contents character for character. A typo still
   * compiles, but it fails only at lookup time with MissingResourceException.
   */
  public static final String DIAGRAM_TEXT = "Diagram.text";
  public static final String ALLDIAGRAMS_TEXT = "AllDiagrams.text";
  public static final String ALLNODES_TEXT = "AllNodes.text";
  public static final String ALLEDGES_TEXT = "AllEdges.text";
  public static final String COLORFONT_TEXT = "ColorFont.text";
  public static final String ENTIRESELECTION_TEXT = "EntireSelection.text";
  /**
   * In contents, every GlobalDiagrammerOptionsPanel row except help holds an @> reference to the
   * matching DiagrammerOptionsPanel key. get therefore returns the reference text rather than a
   * label, for example "@>DiagrammerOptionsPanel.ShowGrid.text" for the ShowGrid text key.
   */
  public static final String GLOBALDIAGRAMMEROPTIONSPANEL_SHOWPAGEBORDERS_TEXT = "GlobalDiagrammerOptionsPanel.ShowPageBorders.text";
  public static final String GLOBALDIAGRAMMEROPTIONSPANEL_SHOWPAGEBORDERS_MNEMONIC = "GlobalDiagrammerOptionsPanel.ShowPageBorders.mnemonic";
  public static final String GLOBALDIAGRAMMEROPTIONSPANEL_SHOWGRID_TEXT = "GlobalDiagrammerOptionsPanel.ShowGrid.text";
  public static final String GLOBALDIAGRAMMEROPTIONSPANEL_SHOWGRID_MNEMONIC = "GlobalDiagrammerOptionsPanel.ShowGrid.mnemonic";
  public static final String GLOBALDIAGRAMMEROPTIONSPANEL_ENABLEGRID_TEXT = "GlobalDiagrammerOptionsPanel.EnableGrid.text";
  public static final String GLOBALDIAGRAMMEROPTIONSPANEL_ENABLEGRID_MNEMONIC = "GlobalDiagrammerOptionsPanel.EnableGrid.mnemonic";
  public static final String GLOBALDIAGRAMMEROPTIONSPANEL_GRIDSIZELABEL_TEXT = "GlobalDiagrammerOptionsPanel.GridSizeLabel.text";
  public static final String GLOBALDIAGRAMMEROPTIONSPANEL_GRIDSIZELABEL_MNEMONIC = "GlobalDiagrammerOptionsPanel.GridSizeLabel.mnemonic";
  public static final String GLOBALDIAGRAMMEROPTIONSPANEL_GRIDSIZE_TEXT = "GlobalDiagrammerOptionsPanel.GridSize.text";
  public static final String GLOBALDIAGRAMMEROPTIONSPANEL_GRIDSIZE_MNEMONIC = "GlobalDiagrammerOptionsPanel.GridSize.mnemonic";
  public static final String GLOBALDIAGRAMMEROPTIONSPANEL_ANTIALIASTEXT_TEXT = "GlobalDiagrammerOptionsPanel.AntialiasText.text";
  public static final String GLOBALDIAGRAMMEROPTIONSPANEL_ANTIALIASTEXT_MNEMONIC = "GlobalDiagrammerOptionsPanel.AntialiasText.mnemonic";
  /**
   * The help rows hold an identifier string rather than display text. ColorFontOptionsPanel.help
   * and ColorOptionsPanel.help store the same value, so both keys yield identical strings.
   */
  public static final String GLOBALDIAGRAMMEROPTIONSPANEL_HELP = "GlobalDiagrammerOptionsPanel.help";
  public static final String MULTINODEDISPLAYOPTIONSPANEL_HINTTEXT_TEXT = "MultiNodeDisplayOptionsPanel.HintText.text";
  public static final String MULTINODEDISPLAYOPTIONSPANEL_SHOWPACKAGE_TEXT = "MultiNodeDisplayOptionsPanel.ShowPackage.text";
  /**
   * The mnemonic rows each hold a one-character string. The same letter appears under more than
   * one key, for example "P" for both ShowPackage and the font preview label, because each key is
   * looked up on its own.
   */
  public static final String MULTINODEDISPLAYOPTIONSPANEL_SHOWPACKAGE_MNEMONIC = "MultiNodeDisplayOptionsPanel.ShowPackage.mnemonic";
  public static final String MULTINODEDISPLAYOPTIONSPANEL_SHOWSTEREOTYPE_TEXT = "MultiNodeDisplayOptionsPanel.ShowStereotype.text";
  public static final String MULTINODEDISPLAYOPTIONSPANEL_SHOWSTEREOTYPE_MNEMONIC = "MultiNodeDisplayOptionsPanel.ShowStereotype.mnemonic";
  public static final String MULTIEDGEDISPLAYOPTIONSPANEL_HINTTEXT_TEXT = "MultiEdgeDisplayOptionsPanel.HintText.text";
  /**
   * Both MultiEdgeDisplayOptionsPanel ShowStereotype rows hold @> references to the
   * MultiNodeDisplayOptionsPanel ShowStereotype keys. The edge hint text is a separate row that
   * repeats the node hint wording, so editing one does not change the other.
   */
  public static final String MULTIEDGEDISPLAYOPTIONSPANEL_SHOWSTEREOTYPE_TEXT = "MultiEdgeDisplayOptionsPanel.ShowStereotype.text";
  public static final String MULTIEDGEDISPLAYOPTIONSPANEL_SHOWSTEREOTYPE_MNEMONIC = "MultiEdgeDisplayOptionsPanel.ShowStereotype.mnemonic";
  public static final String EDGETYPELABEL_TEXT = "EdgeTypeLabel.text";
  public static final String EDGETYPELABEL_MNEMONIC = "EdgeTypeLabel.mnemonic";
  /**
   * Only suffixes 0 and 1 have rows: "EdgeType.0" gives "Oblique" and "EdgeType.1" gives
   * "Rectilinear". A key built with any other suffix would not be found, and get would throw
   * MissingResourceException.
   */
  public static final String EDGETYPE_0 = "EdgeType.0";
  public static final String EDGETYPE_1 = "EdgeType.1";
  public static final String UMLDIAGRAMNODE_HINTTEXT_TEXT = "UMLDiagramNode.HintText.text";
  public static final String SHAPEPANELNODE_HINTTEXT_TEXT = "ShapePanelNode.HintText.text";
  public static final String HINTPAGEPANEL_HINTTEXT_TEXT = "HintPagePanel.HintText.text";
  public static final String COLORFONTOPTIONSPANEL_HINTTEXT_TEXT = "ColorFontOptionsPanel.HintText.text";
  public static final String COLORFONTOPTIONSPANEL_HELP = "ColorFontOptionsPanel.help";
  /**
   * Each ColorFontOptionsPanel colour has a label text, a mnemonic and an accessibleName row. The
   * accessibleName value is an @> reference to the label text key, so
   * get(COLORFONTOPTIONSPANEL_LINECOLOR_ACCESSIBLENAME) returns
   * "@>ColorFontOptionsPanel.LineColorLabel.text" and not "Line Color: ".
   */
  public static final String COLORFONTOPTIONSPANEL_LINECOLORLABEL_TEXT = "ColorFontOptionsPanel.LineColorLabel.text";
  public static final String COLORFONTOPTIONSPANEL_LINECOLOR_ACCESSIBLENAME = "ColorFontOptionsPanel.LineColor.accessibleName";
  public static final String COLORFONTOPTIONSPANEL_LINECOLORLABEL_MNEMONIC = "ColorFontOptionsPanel.LineColorLabel.mnemonic";
  public static final String COLORFONTOPTIONSPANEL_FILLCOLORLABEL_TEXT = "ColorFontOptionsPanel.FillColorLabel.text";
  public static final String COLORFONTOPTIONSPANEL_FILLCOLOR_ACCESSIBLENAME = "ColorFontOptionsPanel.FillColor.accessibleName";
  public static final String COLORFONTOPTIONSPANEL_FILLCOLORLABEL_MNEMONIC = "ColorFontOptionsPanel.FillColorLabel.mnemonic";
  public static final String COLORFONTOPTIONSPANEL_SECONDARYCOLORLABEL_TEXT = "ColorFontOptionsPanel.SecondaryColorLabel.text";
  public static final String COLORFONTOPTIONSPANEL_SECONDARYCOLOR_ACCESSIBLENAME = "ColorFontOptionsPanel.SecondaryColor.accessibleName";
  public static final String COLORFONTOPTIONSPANEL_SECONDARYCOLORLABEL_MNEMONIC = "ColorFontOptionsPanel.SecondaryColorLabel.mnemonic";
  public static final String COLORFONTOPTIONSPANEL_FONTCOLORLABEL_TEXT = "ColorFontOptionsPanel.FontColorLabel.text";
  public static final String COLORFONTOPTIONSPANEL_FONTCOLOR_ACCESSIBLENAME = "ColorFontOptionsPanel.FontColor.accessibleName";
  public static final String COLORFONTOPTIONSPANEL_FONTCOLORLABEL_MNEMONIC = "ColorFontOptionsPanel.FontColorLabel.mnemonic";
  /**
   * The preview label follows the same pattern as the colour rows: its accessibleName key refers
   * to FontPreviewLabel.text, and its mnemonic row holds "P".
   */
  public static final String COLORFONTOPTIONSPANEL_FONTPREVIEWLABEL_TEXT = "ColorFontOptionsPanel.FontPreviewLabel.text";
  public static final String COLORFONTOPTIONSPANEL_FONTPREVIEWPANEL_ACCESSIBLENAME = "ColorFontOptionsPanel.FontPreviewPanel.accessibleName";
  public static final String COLORFONTOPTIONSPANEL_FONTPREVIEWLABEL_MNEMONIC = "ColorFontOptionsPanel.FontPreviewLabel.mnemonic";
  /**
   * The ColorOptionsPanel keys form a smaller, parallel set with shorter labels ("Line ", "Fill ",
   * "Font") and no secondary colour. Its accessibleName rows point at this panel's own label keys,
   * not at the ColorFontOptionsPanel ones.
   */
  public static final String COLOROPTIONSPANEL_HINTTEXT_TEXT = "ColorOptionsPanel.HintText.text";
  public static final String COLOROPTIONSPANEL_HELP = "ColorOptionsPanel.help";
  public static final String COLOROPTIONSPANEL_LINECOLORLABEL_TEXT = "ColorOptionsPanel.LineColorLabel.text";
  public static final String COLOROPTIONSPANEL_LINECOLOR_ACCESSIBLENAME = "ColorOptionsPanel.LineColor.accessibleName";
  public static final String COLOROPTIONSPANEL_LINECOLORLABEL_MNEMONIC = "ColorOptionsPanel.LineColorLabel.mnemonic";
  public static final String COLOROPTIONSPANEL_FILLCOLORLABEL_TEXT = "ColorOptionsPanel.FillColorLabel.text";
  public static final String COLOROPTIONSPANEL_FILLCOLOR_ACCESSIBLENAME = "ColorOptionsPanel.FillColor.accessibleName";
  public static final String COLOROPTIONSPANEL_FILLCOLORLABEL_MNEMONIC = "ColorOptionsPanel.FillColorLabel.mnemonic";
  public static final String COLOROPTIONSPANEL_FONTCOLORLABEL_TEXT = "ColorOptionsPanel.FontColorLabel.text";
  public static final String COLOROPTIONSPANEL_FONTCOLOR_ACCESSIBLENAME = "ColorOptionsPanel.FontColor.accessibleName";
  public static final String COLOROPTIONSPANEL_FONTCOLORLABEL_MNEMONIC = "ColorOptionsPanel.FontColorLabel.mnemonic";
  /**
   * FontOptionsPanel has only a hint row and a help row in the table.
   */
  public static final String FONTOPTIONSPANEL_HINTTEXT_TEXT = "FontOptionsPanel.HintText.text";
  public static final String FONTOPTIONSPANEL_HELP = "FontOptionsPanel.help";
  /**
   * These keys have single-word or short values with no panel prefix: "Shape", "Colors", "Font",
   * "Display" and "Diagrams".
   */
  public static final String SHAPEFILTER_TEXT = "ShapeFilter.text";
  public static final String COLOR_TEXT = "Color.text";
  public static final String FONT_TEXT = "Font.text";
  public static final String GRAPHICAL_TEXT = "Graphical.text";
  public static final String DIAGRAMMERPREFS_TEXT = "DiagrammerPrefs.text";
  public static final String DIAGRAMMEROPTIONSPANEL_ELEMENTCOMBOLABEL_TEXT = "DiagrammerOptionsPanel.ElementComboLabel.text";
  public static final String DIAGRAMMEROPTIONSPANEL_ELEMENTCOMBOLABEL_MNEMONIC = "DiagrammerOptionsPanel.ElementComboLabel.mnemonic";
  public static final String DIAGRAMMEROPTIONSPANEL_HINTTEXT_TEXT = "DiagrammerOptionsPanel.HintText.text";
  /**
   * Every AMDiagrammerOptionsPanel row in contents holds an @> reference to the
   * DiagrammerOptionsPanel key with the same suffix, and none holds text of its own. Changing the
   * wording of a DiagrammerOptionsPanel row therefore changes what every matching AM reference
   * points to.
   */
  public static final String AMDIAGRAMMEROPTIONSPANEL_HINTTEXT_TEXT = "AMDiagrammerOptionsPanel.HintText.text";
  public static final String DIAGRAMMEROPTIONSPANEL_SUBHINTTEXT_TEXT = "DiagrammerOptionsPanel.SubHintText.text";
  public static final String AMDIAGRAMMEROPTIONSPANEL_SUBHINTTEXT_TEXT = "AMDiagrammerOptionsPanel.SubHintText.text";
  public static final String DIAGRAMMEROPTIONSPANEL_SHOWGRID_TEXT = "DiagrammerOptionsPanel.ShowGrid.text";
  public static final String DIAGRAMMEROPTIONSPANEL_SHOWGRID_MNEMONIC = "DiagrammerOptionsPanel.ShowGrid.mnemonic";
  public static final String AMDIAGRAMMEROPTIONSPANEL_SHOWGRID_TEXT = "AMDiagrammerOptionsPanel.ShowGrid.text";
  public static final String AMDIAGRAMMEROPTIONSPANEL_SHOWGRID_MNEMONIC = "AMDiagrammerOptionsPanel.ShowGrid.mnemonic";
  public static final String DIAGRAMMEROPTIONSPANEL_SHOWPAGEBORDERS_TEXT = "DiagrammerOptionsPanel.ShowPageBorders.text";
  public static final String DIAGRAMMEROPTIONSPANEL_SHOWPAGEBORDERS_MNEMONIC = "DiagrammerOptionsPanel.ShowPageBorders.mnemonic";
  public static final String AMDIAGRAMMEROPTIONSPANEL_SHOWPAGEBORDERS_TEXT = "AMDiagrammerOptionsPanel.ShowPageBorders.text";
  public static final String AMDIAGRAMMEROPTIONSPANEL_SHOWPAGEBORDERS_MNEMONIC = "AMDiagrammerOptionsPanel.ShowPageBorders.mnemonic";
  public static final String DIAGRAMMEROPTIONSPANEL_ENABLEGRID_TEXT = "DiagrammerOptionsPanel.EnableGrid.text";
  public static final String DIAGRAMMEROPTIONSPANEL_ENABLEGRID_MNEMONIC = "DiagrammerOptionsPanel.EnableGrid.mnemonic";
  public static final String AMDIAGRAMMEROPTIONSPANEL_ENABLEGRID_TEXT = "AMDiagrammerOptionsPanel.EnableGrid.text";
  public static final String AMDIAGRAMMEROPTIONSPANEL_ENABLEGRID_MNEMONIC = "AMDiagrammerOptionsPanel.EnableGrid.mnemonic";
  public static final String DIAGRAMMEROPTIONSPANEL_GRIDSIZELABEL_TEXT = "DiagrammerOptionsPanel.GridSizeLabel.text";
  public static final String DIAGRAMMEROPTIONSPANEL_GRIDSIZELABEL_MNEMONIC = "DiagrammerOptionsPanel.GridSizeLabel.mnemonic";
  /**
   * The DiagrammerOptionsPanel help row sits among the grid rows in the table.
   * AMDiagrammerOptionsPanel.help refers to it through @>, as the other AM rows refer to theirs.
   */
  public static final String DIAGRAMMEROPTIONSPANEL_HELP = "DiagrammerOptionsPanel.help";
  public static final String AMDIAGRAMMEROPTIONSPANEL_GRIDSIZELABEL_TEXT = "AMDiagrammerOptionsPanel.GridSizeLabel.text";
  public static final String AMDIAGRAMMEROPTIONSPANEL_GRIDSIZELABEL_MNEMONIC = "AMDiagrammerOptionsPanel.GridSizeLabel.mnemonic";
  public static final String AMDIAGRAMMEROPTIONSPANEL_HELP = "AMDiagrammerOptionsPanel.help";
  /**
   * The label texts end with a colon and the mnemonic rows hold a single letter. The MaxEntries
   * and MaxWidth labels differ in wording from the Pref display names further down, which are
   * separate rows.
   */
  public static final String DIAGRAMMEROPTIONSPANEL_MAXENTRIESSHOWNINLISTLABEL_TEXT = "DiagrammerOptionsPanel.MaxEntriesShownInListLabel.text";
  public static final String DIAGRAMMEROPTIONSPANEL_MAXENTRIESSHOWNINLISTLABEL_MNEMONIC = "DiagrammerOptionsPanel.MaxEntriesShownInListLabel.mnemonic";
  public static final String AMDIAGRAMMEROPTIONSPANEL_MAXENTRIESSHOWNINLISTLABEL_TEXT = "AMDiagrammerOptionsPanel.MaxEntriesShownInListLabel.text";
  public static final String AMDIAGRAMMEROPTIONSPANEL_MAXENTRIESSHOWNINLISTLABEL_MNEMONIC = "AMDiagrammerOptionsPanel.MaxEntriesShownInListLabel.mnemonic";
  public static final String DIAGRAMMEROPTIONSPANEL_MAXWIDTHLABEL_TEXT = "DiagrammerOptionsPanel.MaxWidthLabel.text";
  public static final String DIAGRAMMEROPTIONSPANEL_MAXWIDTHLABEL_MNEMONIC = "DiagrammerOptionsPanel.MaxWidthLabel.mnemonic";
  public static final String AMDIAGRAMMEROPTIONSPANEL_MAXWIDTHLABEL_TEXT = "AMDiagrammerOptionsPanel.MaxWidthLabel.text";
  public static final String AMDIAGRAMMEROPTIONSPANEL_MAXWIDTHLABEL_MNEMONIC = "AMDiagrammerOptionsPanel.MaxWidthLabel.mnemonic";
  public static final String DIAGRAMMEROPTIONSPANEL_DIAGRAMLAYOUTSTYLELABEL_TEXT = "DiagrammerOptionsPanel.DiagramLayoutStyleLabel.text";
  public static final String DIAGRAMMEROPTIONSPANEL_DIAGRAMLAYOUTSTYLELABEL_MNEMONIC = "DiagrammerOptionsPanel.DiagramLayoutStyleLabel.mnemonic";
  /**
   * The diagram layout style rows cover suffixes 0 through 5 in this order: four hierarchical
   * directions, then "Symmetric" and then "Grid". The container layout style rows repeat the same
   * six texts under their own keys, so keeping the two lists identical means editing both.
   */
  public static final String DIAGRAMMEROPTIONSPANEL_DIAGRAMLAYOUTSTYLE_0 = "DiagrammerOptionsPanel.DiagramLayoutStyle.0";
  public static final String DIAGRAMMEROPTIONSPANEL_DIAGRAMLAYOUTSTYLE_1 = "DiagrammerOptionsPanel.DiagramLayoutStyle.1";
  public static final String DIAGRAMMEROPTIONSPANEL_DIAGRAMLAYOUTSTYLE_2 = "DiagrammerOptionsPanel.DiagramLayoutStyle.2";
  public static final String DIAGRAMMEROPTIONSPANEL_DIAGRAMLAYOUTSTYLE_3 = "DiagrammerOptionsPanel.DiagramLayoutStyle.3";
  public static final String DIAGRAMMEROPTIONSPANEL_DIAGRAMLAYOUTSTYLE_4 = "DiagrammerOptionsPanel.DiagramLayoutStyle.4";
  public static final String DIAGRAMMEROPTIONSPANEL_DIAGRAMLAYOUTSTYLE_5 = "DiagrammerOptionsPanel.DiagramLayoutStyle.5";
  public static final String DIAGRAMMEROPTIONSPANEL_CONTAINERLAYOUTSTYLELABEL_TEXT = "DiagrammerOptionsPanel.ContainerLayoutStyleLabel.text";
  public static final String DIAGRAMMEROPTIONSPANEL_CONTAINERLAYOUTSTYLELABEL_MNEMONIC = "DiagrammerOptionsPanel.ContainerLayoutStyleLabel.mnemonic";
  /**
   * Container layout suffixes 0 through 5 hold the same texts as the diagram layout rows. No key
   * exists for a seventh style, so suffix 6 would throw MissingResourceException.
   */
  public static final String DIAGRAMMEROPTIONSPANEL_CONTAINERLAYOUTSTYLE_0 = "DiagrammerOptionsPanel.ContainerLayoutStyle.0";
  public static final String DIAGRAMMEROPTIONSPANEL_CONTAINERLAYOUTSTYLE_1 = "DiagrammerOptionsPanel.ContainerLayoutStyle.1";
  public static final String DIAGRAMMEROPTIONSPANEL_CONTAINERLAYOUTSTYLE_2 = "DiagrammerOptionsPanel.ContainerLayoutStyle.2";
  public static final String DIAGRAMMEROPTIONSPANEL_CONTAINERLAYOUTSTYLE_3 = "DiagrammerOptionsPanel.ContainerLayoutStyle.3";
  public static final String DIAGRAMMEROPTIONSPANEL_CONTAINERLAYOUTSTYLE_4 = "DiagrammerOptionsPanel.ContainerLayoutStyle.4";
  public static final String DIAGRAMMEROPTIONSPANEL_CONTAINERLAYOUTSTYLE_5 = "DiagrammerOptionsPanel.ContainerLayoutStyle.5";
  /**
   * Layout distance has plain label and mnemonic rows, and the AM pair below refers to them
   * through @>.
   */
  public static final String DIAGRAMMEROPTIONSPANEL_LAYOUTDISTANCELABEL_TEXT = "DiagrammerOptionsPanel.LayoutDistanceLabel.text";
  public static final String DIAGRAMMEROPTIONSPANEL_LAYOUTDISTANCELABEL_MNEMONIC = "DiagrammerOptionsPanel.LayoutDistanceLabel.mnemonic";
  public static final String AMDIAGRAMMEROPTIONSPANEL_LAYOUTDISTANCELABEL_TEXT = "AMDiagrammerOptionsPanel.LayoutDistanceLabel.text";
  public static final String AMDIAGRAMMEROPTIONSPANEL_LAYOUTDISTANCELABEL_MNEMONIC = "AMDiagrammerOptionsPanel.LayoutDistanceLabel.mnemonic";
  /**
   * The orientation label and values carry no panel prefix, so any panel can look them up under
   * these shared keys.
   */
  public static final String ORIENTATIONLABEL_TEXT = "OrientationLabel.text";
  public static final String ORIENTATIONLABEL_MNEMONIC = "OrientationLabel.mnemonic";
  /**
   * "Orientation.1" maps to "Portrait" and "Orientation.0" maps to "Landscape". Lookup goes by
   * key, not by declaration order, so the 1-before-0 order here has no effect on the result.
   */
  public static final String ORIENTATION_1 = "Orientation.1";
  public static final String ORIENTATION_0 = "Orientation.0";
  /**
   * The antialias text row is plain text. Both the AM and the Global antialias rows refer to it
   * through @>.
   */
  public static final String DIAGRAMMEROPTIONSPANEL_ANTIALIASTEXT_TEXT = "DiagrammerOptionsPanel.AntialiasText.text";
  public static final String DIAGRAMMEROPTIONSPANEL_ANTIALIASTEXT_MNEMONIC = "DiagrammerOptionsPanel.AntialiasText.mnemonic";
  public static final String AMDIAGRAMMEROPTIONSPANEL_ANTIALIASTEXT_TEXT = "AMDiagrammerOptionsPanel.AntialiasText.text";
  public static final String AMDIAGRAMMEROPTIONSPANEL_ANTIALIASTEXT_MNEMONIC = "AMDiagrammerOptionsPanel.AntialiasText.mnemonic";
  /**
   * The Pref display-name rows hold plain text with no @> references. Some repeat wording from the
   * panel labels, such as "Show Stereotype", but they are separate rows and are edited
   * independently.
   */
  public static final String PREFSHOWPACKAGE_DISPLAYNAME = "PrefShowPackage.displayname";
  public static final String PREFSHOWSTEREOTYPE_DISPLAYNAME = "PrefShowStereotype.displayname";
  public static final String PREFSHOWNAME_DISPLAYNAME = "PrefShowName.displayname";

  /**
   * Colour and font display names, from "Fill Color" to "Font", are followed by "Line Style" for
   * the edge type. None of these values ends with the trailing space or colon that the panel label
   * rows use.
   */
  public static final String PREFFILLCOLOR_DISPLAYNAME = "PrefFillColor.displayname";
  public static final String PREFLINECOLOR_DISPLAYNAME = "PrefLineColor.displayname";
  public static final String PREFFONTCOLOR_DISPLAYNAME = "PrefFontColor.displayname";
  public static final String PREFSECONDARYCOLOR_DISPLAYNAME = "PrefSecondaryColor.displayname";
  public static final String PREFFONTTYPE_DISPLAYNAME = "PrefFontType.displayname";
  public static final String PREFEDGETYPE_DISPLAYNAME = "PrefEdgeType.displayname";
  /**
   * The three group keys have no ".displayname" suffix. Their values are "Display", "Color/Font"
   * and "Diagram".
   */
  public static final String PREFGROUPDISPLAY = "PrefGroupDisplay";
  public static final String PREFGROUPCOLORFONT = "PrefGroupColorFont";
  public static final String PREFDIAGRAMGROUP = "PrefDiagramGroup";
  /**
   * "Show Page Breaks" and "Grid Size" also appear as DiagrammerOptionsPanel label rows, but these
   * display-name rows are independent, so changing one wording does not change the other.
   */
  public static final String PREFSHOWPAGEBREAKS_DISPLAYNAME = "PrefShowPageBreaks.displayname";
  public static final String PREFSHOWGRID_DISPLAYNAME = "PrefShowGrid.displayname";
  public static final String PREFSNAPTOGRID_DISPLAYNAME = "PrefSnapToGrid.displayname";
  public static final String PREFGRIDSIZE_DISPLAYNAME = "PrefGridSize.displayname";
  public static final String PREFMAXENTRIES_DISPLAYNAME = "PrefMaxEntries.displayname";
  public static final String PREFMAXWIDTH_DISPLAYNAME = "PrefMaxWidth.displayname";
  public static final String PREFDIAGRAMLAYOUTSTYLE_DISPLAYNAME = "PrefDiagramLayoutStyle.displayname";
  public static final String PREFLAYOUTDISTANCE_DISPLAYNAME = "PrefLayoutDistance.displayname";
  public static final String PREFCONTAINERLAYOUTSTYLE_DISPLAYNAME = "PrefContainerLayoutStyle.displayname";
  public static final String PREFPAPERORIENTATION_DISPLAYNAME = "PrefPaperOrientation.displayname";
  /**
   * A new key needs both a row in contents and a constant here. Without the row, lookups through
   * the constant throw MissingResourceException. Without the constant, callers must spell the key
   * string by hand.
   */
  public static final String PREFANTIALIASTEXT_DISPLAYNAME = "PrefAntialiasText.displayname";
}
