/*
 * Supplies the Japanese display strings for the diagram preference screens as a class-based Java
 * resource bundle, found by the usual _ja locale suffix. Public string constants name each key,
 * and the static contents table pairs each of those keys with its value. getContents hands that
 * table to ListResourceBundle, which builds its lookup map from it the first time any key is
 * requested and answers later getString calls from that map. Many values are not Japanese text but
 * the literal text "@>" followed by a key name, and ListResourceBundle returns those strings
 * unchanged.
 */
package oracle.bm.diagrammer.res;

import java.util.ListResourceBundle;

/**
 * ListResourceBundle supplies all lookup behaviour, including handleGetObject, getKeys and parent
 * fallback, so this class only has to provide the key/value table through getContents. Each
 * constant's value, not its field name, is what must equal the first element of a row in contents.
 */
public class DiagramPrefResource_ja extends ListResourceBundle {

  /**
   * These are compile-time constants, so Java copies their string values into every class that
   * uses them. Changing a key string here therefore means recompiling those callers and also
   * changing the matching row in contents, or lookups of the old string stop finding a value.
   * DIAGRAM_TEXT and DIAGRAMMERPREFS_TEXT carry the same Japanese word but are separate rows, so
   * editing one leaves the other as it is.
   */
  public static final String DIAGRAM_TEXT = "Diagram.text";
  public static final String ALLDIAGRAMS_TEXT = "AllDiagrams.text";
  public static final String ALLNODES_TEXT = "AllNodes.text";
  public static final String ALLEDGES_TEXT = "AllEdges.text";
  public static final String COLORFONT_TEXT = "ColorFont.text";
  public static final String ENTIRESELECTION_TEXT = "EntireSelection.text";
  /**
   * The twelve GlobalDiagrammerOptionsPanel keys declared from here on all map to values that
   * begin with "@>" and continue with a DiagrammerOptionsPanel key name, rather than to Japanese
   * text. ListResourceBundle does not interpret that prefix, so getString on any of these keys
   * returns the "@>" string itself. Renaming the DiagrammerOptionsPanel key strings below,
   * therefore, leaves these values naming keys that no longer exist in this table.
   */
  public static final String GLOBALDIAGRAMMEROPTIONSPANEL_SHOWPAGEBORDERS_TEXT =
    "GlobalDiagrammerOptionsPanel.ShowPageBorders.text";
  public static final String GLOBALDIAGRAMMEROPTIONSPANEL_SHOWPAGEBORDERS_MNEMONIC =
    "GlobalDiagrammerOptionsPanel.ShowPageBorders.mnemonic";
  public static final String GLOBALDIAGRAMMEROPTIONSPANEL_SHOWGRID_TEXT =
    "GlobalDiagrammerOptionsPanel.ShowGrid.text";
  public static final String GLOBALDIAGRAMMEROPTIONSPANEL_SHOWGRID_MNEMONIC =
    "GlobalDiagrammerOptionsPanel.ShowGrid.mnemonic";
  public static final String GLOBALDIAGRAMMEROPTIONSPANEL_ENABLEGRID_TEXT =
    "GlobalDiagrammerOptionsPanel.EnableGrid.text";
  public static final String GLOBALDIAGRAMMEROPTIONSPANEL_ENABLEGRID_MNEMONIC =
    "GlobalDiagrammerOptionsPanel.EnableGrid.mnemonic";
  public static final String GLOBALDIAGRAMMEROPTIONSPANEL_GRIDSIZELABEL_TEXT =
    "GlobalDiagrammerOptionsPanel.GridSizeLabel.text";
  public static final String GLOBALDIAGRAMMEROPTIONSPANEL_GRIDSIZELABEL_MNEMONIC =
    "GlobalDiagrammerOptionsPanel.GridSizeLabel.mnemonic";
  public static final String GLOBALDIAGRAMMEROPTIONSPANEL_GRIDSIZE_TEXT =
    "GlobalDiagrammerOptionsPanel.GridSize.text";
  public static final String GLOBALDIAGRAMMEROPTIONSPANEL_GRIDSIZE_MNEMONIC =
    "GlobalDiagrammerOptionsPanel.GridSize.mnemonic";
  public static final String GLOBALDIAGRAMMEROPTIONSPANEL_ANTIALIASTEXT_TEXT =
    "GlobalDiagrammerOptionsPanel.AntialiasText.text";
  public static final String GLOBALDIAGRAMMEROPTIONSPANEL_ANTIALIASTEXT_MNEMONIC =
    "GlobalDiagrammerOptionsPanel.AntialiasText.mnemonic";

  /**
   * The node panel's hint is a plain sentence, and so are its show-package and show-stereotype
   * labels. Each mnemonic value is a single Latin letter ("P", "S") even though the label it
   * belongs to is Japanese and does not contain that letter. The node hint and the edge hint hold
   * the same sentence as two separate literals, so editing one does not change the other.
   */
  public static final String MULTINODEDISPLAYOPTIONSPANEL_HINTTEXT_TEXT =
    "MultiNodeDisplayOptionsPanel.HintText.text";
  public static final String MULTINODEDISPLAYOPTIONSPANEL_SHOWPACKAGE_TEXT =
    "MultiNodeDisplayOptionsPanel.ShowPackage.text";
  public static final String MULTINODEDISPLAYOPTIONSPANEL_SHOWPACKAGE_MNEMONIC =
    "MultiNodeDisplayOptionsPanel.ShowPackage.mnemonic";
  public static final String MULTINODEDISPLAYOPTIONSPANEL_SHOWSTEREOTYPE_TEXT =
    "MultiNodeDisplayOptionsPanel.ShowStereotype.text";
  public static final String MULTINODEDISPLAYOPTIONSPANEL_SHOWSTEREOTYPE_MNEMONIC =
    "MultiNodeDisplayOptionsPanel.ShowStereotype.mnemonic";

  /**
   * The edge panel's stereotype label and mnemonic are "@>" values naming the
   * MultiNodeDisplayOptionsPanel.ShowStereotype keys, so they share one source with the node
   * panel's stereotype entries. Changing those node key strings would leave these two values
   * pointing at keys this table no longer defines, while the edge hint stays unaffected because it
   * is its own literal.
   */
  public static final String MULTIEDGEDISPLAYOPTIONSPANEL_HINTTEXT_TEXT =
    "MultiEdgeDisplayOptionsPanel.HintText.text";
  public static final String MULTIEDGEDISPLAYOPTIONSPANEL_SHOWSTEREOTYPE_TEXT =
    "MultiEdgeDisplayOptionsPanel.ShowStereotype.text";
  public static final String MULTIEDGEDISPLAYOPTIONSPANEL_SHOWSTEREOTYPE_MNEMONIC =
    "MultiEdgeDisplayOptionsPanel.ShowStereotype.mnemonic";

  /**
   * The label text ends in a colon, and its mnemonic is the single letter "y". Like the other
   * mnemonics here, the value is a one-character string, not a char, and callers receive it
   * through getString.
   */
  public static final String EDGETYPELABEL_TEXT = "EdgeTypeLabel.text";
  public static final String EDGETYPELABEL_MNEMONIC = "EdgeTypeLabel.mnemonic";
  /**
   * The two EdgeType keys differ only in their final digit. The table gives EdgeType.0 the text
   * for an oblique line and EdgeType.1 the text for a straight line, so anything that builds these
   * keys from a number must keep to that pairing.
   */
  public static final String EDGETYPE_0 = "EdgeType.0";
  public static final String EDGETYPE_1 = "EdgeType.1";

  /**
   * The UMLDiagramNode and ShapePanelNode hints are written in contents as two string literals
   * joined with +. Because both operands are constants, Java folds each pair into a single string
   * at compile time, so the value returned is one sentence with no separator added. The
   * HintPagePanel text asks the user to report to support if that page appears.
   */
  public static final String UMLDIAGRAMNODE_HINTTEXT_TEXT =
    "UMLDiagramNode.HintText.text";
  public static final String SHAPEPANELNODE_HINTTEXT_TEXT =
    "ShapePanelNode.HintText.text";
  public static final String HINTPAGEPANEL_HINTTEXT_TEXT =
    "HintPagePanel.HintText.text";
  /**
   * Each of the line, fill, secondary and font colour controls has three keys: a label text, an
   * accessibleName and a mnemonic. Every accessibleName value here is "@>" plus the label-text key
   * of the same control, which keeps the accessible name tied to the label key rather than to its
   * wording. Trailing spaces in label texts such as the line, fill and secondary colour labels are
   * part of the value and come back exactly as stored.
   */
  public static final String COLORFONTOPTIONSPANEL_HINTTEXT_TEXT =
    "ColorFontOptionsPanel.HintText.text";
  public static final String COLORFONTOPTIONSPANEL_LINECOLORLABEL_TEXT =
    "ColorFontOptionsPanel.LineColorLabel.text";
  public static final String COLORFONTOPTIONSPANEL_LINECOLOR_ACCESSIBLENAME =
    "ColorFontOptionsPanel.LineColor.accessibleName";
  public static final String COLORFONTOPTIONSPANEL_LINECOLORLABEL_MNEMONIC =
    "ColorFontOptionsPanel.LineColorLabel.mnemonic";
  public static final String COLORFONTOPTIONSPANEL_FILLCOLORLABEL_TEXT =
    "ColorFontOptionsPanel.FillColorLabel.text";
  public static final String COLORFONTOPTIONSPANEL_FILLCOLOR_ACCESSIBLENAME =
    "ColorFontOptionsPanel.FillColor.accessibleName";
  public static final String COLORFONTOPTIONSPANEL_FILLCOLORLABEL_MNEMONIC =
    "ColorFontOptionsPanel.FillColorLabel.mnemonic";
  public static final String COLORFONTOPTIONSPANEL_SECONDARYCOLORLABEL_TEXT =
    "ColorFontOptionsPanel.SecondaryColorLabel.text";
  public static final String COLORFONTOPTIONSPANEL_SECONDARYCOLOR_ACCESSIBLENAME =
    "ColorFontOptionsPanel.SecondaryColor.accessibleName";
  public static final String COLORFONTOPTIONSPANEL_SECONDARYCOLORLABEL_MNEMONIC =
    "ColorFontOptionsPanel.SecondaryColorLabel.mnemonic";
  public static final String COLORFONTOPTIONSPANEL_FONTCOLORLABEL_TEXT =
    "ColorFontOptionsPanel.FontColorLabel.text";
  public static final String COLORFONTOPTIONSPANEL_FONTCOLOR_ACCESSIBLENAME =
    "ColorFontOptionsPanel.FontColor.accessibleName";
  public static final String COLORFONTOPTIONSPANEL_FONTCOLORLABEL_MNEMONIC =
    "ColorFontOptionsPanel.FontColorLabel.mnemonic";
  public static final String COLORFONTOPTIONSPANEL_FONTPREVIEWLABEL_TEXT =
    "ColorFontOptionsPanel.FontPreviewLabel.text";
  public static final String COLORFONTOPTIONSPANEL_FONTPREVIEWPANEL_ACCESSIBLENAME =
    "ColorFontOptionsPanel.FontPreviewPanel.accessibleName";
  public static final String COLORFONTOPTIONSPANEL_FONTPREVIEWLABEL_MNEMONIC =
    "ColorFontOptionsPanel.FontPreviewLabel.mnemonic";

  /**
   * This panel repeats the label, accessibleName and mnemonic pattern for line, fill and font
   * colour, but without a secondary colour or a preview. Its labels are shorter words with no
   * colon: the line and fill labels end in a space, the font label does not. Its accessibleName
   * values name this panel's own label keys, not the ColorFontOptionsPanel ones.
   */
  public static final String COLOROPTIONSPANEL_HINTTEXT_TEXT =
    "ColorOptionsPanel.HintText.text";
  public static final String COLOROPTIONSPANEL_LINECOLORLABEL_TEXT =
    "ColorOptionsPanel.LineColorLabel.text";
  public static final String COLOROPTIONSPANEL_LINECOLOR_ACCESSIBLENAME =
    "ColorOptionsPanel.LineColor.accessibleName";
  public static final String COLOROPTIONSPANEL_LINECOLORLABEL_MNEMONIC = "ColorOptionsPanel.LineColorLabel.mnemonic";
  public static final String COLOROPTIONSPANEL_FILLCOLORLABEL_TEXT = "ColorOptionsPanel.FillColorLabel.text";
  public static final String COLOROPTIONSPANEL_FILLCOLOR_ACCESSIBLENAME =
    "ColorOptionsPanel.FillColor.accessibleName";
  public static final String COLOROPTIONSPANEL_FILLCOLORLABEL_MNEMONIC = "ColorOptionsPanel.FillColorLabel.mnemonic";
  public static final String COLOROPTIONSPANEL_FONTCOLORLABEL_TEXT = "ColorOptionsPanel.FontColorLabel.text";
  public static final String COLOROPTIONSPANEL_FONTCOLOR_ACCESSIBLENAME =
    "ColorOptionsPanel.FontColor.accessibleName";
  public static final String COLOROPTIONSPANEL_FONTCOLORLABEL_MNEMONIC = "ColorOptionsPanel.FontColorLabel.mnemonic";
  /**
   * This panel has only a hint key in this bundle. Its sentence matches the colour panels' hints
   * except for the noun describing the kind of display property.
   */
  public static final String FONTOPTIONSPANEL_HINTTEXT_TEXT = "FontOptionsPanel.HintText.text";

  /**
   * These five short entries are single words or names used as headings. DiagrammerPrefs.text and
   * Diagram.text return the same word, and Font.text returns the same word as the
   * ColorOptionsPanel font label, yet each is stored separately, so a change to one must be
   * repeated wherever the same wording is wanted.
   */
  public static final String SHAPEFILTER_TEXT = "ShapeFilter.text";
  public static final String COLOR_TEXT = "Color.text";
  public static final String FONT_TEXT = "Font.text";
  public static final String GRAPHICAL_TEXT = "Graphical.text";
  public static final String DIAGRAMMERPREFS_TEXT = "DiagrammerPrefs.text";

  /**
   * The element-combo label and its mnemonic "t" are plain entries. The hint and sub-hint
   * sentences that follow are literal text for the DiagrammerOptionsPanel keys, and the matching
   * AM keys refer to them through "@>" values.
   */
  public static final String DIAGRAMMEROPTIONSPANEL_ELEMENTCOMBOLABEL_TEXT =
    "DiagrammerOptionsPanel.ElementComboLabel.text";
  public static final String DIAGRAMMEROPTIONSPANEL_ELEMENTCOMBOLABEL_MNEMONIC =
    "DiagrammerOptionsPanel.ElementComboLabel.mnemonic";
  public static final String DIAGRAMMEROPTIONSPANEL_HINTTEXT_TEXT = "DiagrammerOptionsPanel.HintText.text";
  /**
   * Each AMDiagrammerOptionsPanel key shown here has a DiagrammerOptionsPanel counterpart, and its
   * value in contents is "@>" followed by that counterpart's key. The AM set covers hint,
   * sub-hint, grid, page borders, snapping, grid size, maximum entries, maximum width, layout
   * distance and antialiasing, but has no layout-style, container-style or orientation keys. Any
   * lookup of those through an AM key would fall through to the parent bundle.
   */
  public static final String AMDIAGRAMMEROPTIONSPANEL_HINTTEXT_TEXT = "AMDiagrammerOptionsPanel.HintText.text";
  public static final String DIAGRAMMEROPTIONSPANEL_SUBHINTTEXT_TEXT = "DiagrammerOptionsPanel.SubHintText.text";
  public static final String AMDIAGRAMMEROPTIONSPANEL_SUBHINTTEXT_TEXT = "AMDiagrammerOptionsPanel.SubHintText.text";
  public static final String DIAGRAMMEROPTIONSPANEL_SHOWGRID_TEXT = "DiagrammerOptionsPanel.ShowGrid.text";
  public static final String DIAGRAMMEROPTIONSPANEL_SHOWGRID_MNEMONIC = "DiagrammerOptionsPanel.ShowGrid.mnemonic";
  public static final String AMDIAGRAMMEROPTIONSPANEL_SHOWGRID_TEXT = "AMDiagrammerOptionsPanel.ShowGrid.text";
  public static final String AMDIAGRAMMEROPTIONSPANEL_SHOWGRID_MNEMONIC =
    "AMDiagrammerOptionsPanel.ShowGrid.mnemonic";
  public static final String DIAGRAMMEROPTIONSPANEL_SHOWPAGEBORDERS_TEXT =
    "DiagrammerOptionsPanel.ShowPageBorders.text";
  public static final String DIAGRAMMEROPTIONSPANEL_SHOWPAGEBORDERS_MNEMONIC =
    "DiagrammerOptionsPanel.ShowPageBorders.mnemonic";
  public static final String AMDIAGRAMMEROPTIONSPANEL_SHOWPAGEBORDERS_TEXT =
    "AMDiagrammerOptionsPanel.ShowPageBorders.text";
  public static final String AMDIAGRAMMEROPTIONSPANEL_SHOWPAGEBORDERS_MNEMONIC =
    "AMDiagrammerOptionsPanel.ShowPageBorders.mnemonic";
  public static final String DIAGRAMMEROPTIONSPANEL_ENABLEGRID_TEXT =
    "DiagrammerOptionsPanel.EnableGrid.text";
  public static final String DIAGRAMMEROPTIONSPANEL_ENABLEGRID_MNEMONIC =
    "DiagrammerOptionsPanel.EnableGrid.mnemonic";
  public static final String AMDIAGRAMMEROPTIONSPANEL_ENABLEGRID_TEXT =
    "AMDiagrammerOptionsPanel.EnableGrid.text";
  public static final String AMDIAGRAMMEROPTIONSPANEL_ENABLEGRID_MNEMONIC =
    "AMDiagrammerOptionsPanel.EnableGrid.mnemonic";
  public static final String DIAGRAMMEROPTIONSPANEL_GRIDSIZELABEL_TEXT =
    "DiagrammerOptionsPanel.GridSizeLabel.text";
  public static final String DIAGRAMMEROPTIONSPANEL_GRIDSIZELABEL_MNEMONIC =
    "DiagrammerOptionsPanel.GridSizeLabel.mnemonic";
  public static final String AMDIAGRAMMEROPTIONSPANEL_GRIDSIZELABEL_TEXT =
    "AMDiagrammerOptionsPanel.GridSizeLabel.text";
  public static final String AMDIAGRAMMEROPTIONSPANEL_GRIDSIZELABEL_MNEMONIC =
    "AMDiagrammerOptionsPanel.GridSizeLabel.mnemonic";
  /**
   * The maximum-entries and maximum-width labels end in colons, and the width label states its
   * unit, pixels, inside the text itself. The matching Pref display names below repeat the same
   * wording without the colon, stored as separate literals.
   */
  public static final String DIAGRAMMEROPTIONSPANEL_MAXENTRIESSHOWNINLISTLABEL_TEXT =
    "DiagrammerOptionsPanel.MaxEntriesShownInListLabel.text";
  public static final String DIAGRAMMEROPTIONSPANEL_MAXENTRIESSHOWNINLISTLABEL_MNEMONIC =
    "DiagrammerOptionsPanel.MaxEntriesShownInListLabel.mnemonic";
  public static final String AMDIAGRAMMEROPTIONSPANEL_MAXENTRIESSHOWNINLISTLABEL_TEXT =
    "AMDiagrammerOptionsPanel.MaxEntriesShownInListLabel.text";
  public static final String AMDIAGRAMMEROPTIONSPANEL_MAXENTRIESSHOWNINLISTLABEL_MNEMONIC =
    "AMDiagrammerOptionsPanel.MaxEntriesShownInListLabel.mnemonic";
  public static final String DIAGRAMMEROPTIONSPANEL_MAXWIDTHLABEL_TEXT =
    "DiagrammerOptionsPanel.MaxWidthLabel.text";
  public static final String DIAGRAMMEROPTIONSPANEL_MAXWIDTHLABEL_MNEMONIC =
    "DiagrammerOptionsPanel.MaxWidthLabel.mnemonic";
  public static final String AMDIAGRAMMEROPTIONSPANEL_MAXWIDTHLABEL_TEXT =
    "AMDiagrammerOptionsPanel.MaxWidthLabel.text";
  public static final String AMDIAGRAMMEROPTIONSPANEL_MAXWIDTHLABEL_MNEMONIC =
    "AMDiagrammerOptionsPanel.MaxWidthLabel.mnemonic";
  /**
   * The layout-style label is followed by six option keys numbered 0 to 5. The label's mnemonic is
   * "L", the same letter used by the line-colour labels of the colour panels, a clash that only
   * matters if those labels ever share a window.
   */
  public static final String DIAGRAMMEROPTIONSPANEL_DIAGRAMLAYOUTSTYLELABEL_TEXT =
    "DiagrammerOptionsPanel.DiagramLayoutStyleLabel.text";
  public static final String DIAGRAMMEROPTIONSPANEL_DIAGRAMLAYOUTSTYLELABEL_MNEMONIC =
    "DiagrammerOptionsPanel.DiagramLayoutStyleLabel.mnemonic";
  /**
   * The table maps 0 to 3 to the four hierarchical directions (top to bottom, bottom to top, left
   * to right, right to left), 4 to symmetric and 5 to grid. Only the key's final digit separates
   * the options, so the numbering must stay in step with whatever indexes them.
   */
  public static final String DIAGRAMMEROPTIONSPANEL_DIAGRAMLAYOUTSTYLE_0 =
    "DiagrammerOptionsPanel.DiagramLayoutStyle.0";
  public static final String DIAGRAMMEROPTIONSPANEL_DIAGRAMLAYOUTSTYLE_1 =
    "DiagrammerOptionsPanel.DiagramLayoutStyle.1";
  public static final String DIAGRAMMEROPTIONSPANEL_DIAGRAMLAYOUTSTYLE_2 =
    "DiagrammerOptionsPanel.DiagramLayoutStyle.2";
  public static final String DIAGRAMMEROPTIONSPANEL_DIAGRAMLAYOUTSTYLE_3 =
    "DiagrammerOptionsPanel.DiagramLayoutStyle.3";
  public static final String DIAGRAMMEROPTIONSPANEL_DIAGRAMLAYOUTSTYLE_4 =
    "DiagrammerOptionsPanel.DiagramLayoutStyle.4";
  public static final String DIAGRAMMEROPTIONSPANEL_DIAGRAMLAYOUTSTYLE_5 =
    "DiagrammerOptionsPanel.DiagramLayoutStyle.5";
  /**
   * The container layout-style keys carry the same six texts, in the same 0 to 5 order, as the
   * diagram layout-style keys. They are separate literals rather than "@>" references, so a
   * wording change must be made in both groups to keep them alike.
   */
  public static final String DIAGRAMMEROPTIONSPANEL_CONTAINERLAYOUTSTYLELABEL_TEXT =
    "DiagrammerOptionsPanel.ContainerLayoutStyleLabel.text";
  public static final String DIAGRAMMEROPTIONSPANEL_CONTAINERLAYOUTSTYLELABEL_MNEMONIC =
    "DiagrammerOptionsPanel.ContainerLayoutStyleLabel.mnemonic";
  /**
   * As with the diagram styles, 0 to 3 are the hierarchical directions, 4 is symmetric and 5 is
   * grid. The container label uses mnemonic "C".
   */
  public static final String DIAGRAMMEROPTIONSPANEL_CONTAINERLAYOUTSTYLE_0 =
    "DiagrammerOptionsPanel.ContainerLayoutStyle.0";
  public static final String DIAGRAMMEROPTIONSPANEL_CONTAINERLAYOUTSTYLE_1 =
    "DiagrammerOptionsPanel.ContainerLayoutStyle.1";
  public static final String DIAGRAMMEROPTIONSPANEL_CONTAINERLAYOUTSTYLE_2 =
    "DiagrammerOptionsPanel.ContainerLayoutStyle.2";
  public static final String DIAGRAMMEROPTIONSPANEL_CONTAINERLAYOUTSTYLE_3 =
    "DiagrammerOptionsPanel.ContainerLayoutStyle.3";
  public static final String DIAGRAMMEROPTIONSPANEL_CONTAINERLAYOUTSTYLE_4 =
    "DiagrammerOptionsPanel.ContainerLayoutStyle.4";
  public static final String DIAGRAMMEROPTIONSPANEL_CONTAINERLAYOUTSTYLE_5 =
    "DiagrammerOptionsPanel.ContainerLayoutStyle.5";
  /**
   * The layout-distance label describes the shortest distance between laid-out shapes and uses
   * mnemonic "d". Its AM counterparts refer to these two keys through "@>" values.
   */
  public static final String DIAGRAMMEROPTIONSPANEL_LAYOUTDISTANCELABEL_TEXT =
    "DiagrammerOptionsPanel.LayoutDistanceLabel.text";
  public static final String DIAGRAMMEROPTIONSPANEL_LAYOUTDISTANCELABEL_MNEMONIC =
    "DiagrammerOptionsPanel.LayoutDistanceLabel.mnemonic";
  public static final String AMDIAGRAMMEROPTIONSPANEL_LAYOUTDISTANCELABEL_TEXT =
    "AMDiagrammerOptionsPanel.LayoutDistanceLabel.text";
  public static final String AMDIAGRAMMEROPTIONSPANEL_LAYOUTDISTANCELABEL_MNEMONIC =
    "AMDiagrammerOptionsPanel.LayoutDistanceLabel.mnemonic";
  /**
   * The orientation keys have no panel prefix, unlike the other option labels, so their key
   * strings are OrientationLabel.* and Orientation.* exactly as written.
   */
  public static final String ORIENTATIONLABEL_TEXT = "OrientationLabel.text";
  public static final String ORIENTATIONLABEL_MNEMONIC = "OrientationLabel.mnemonic";
  /**
   * ORIENTATION_1 is declared, and listed in contents, before ORIENTATION_0. Row order has no
   * effect on lookup because the bundle is keyed, so 1 returns portrait and 0 returns landscape
   * regardless of their position.
   */
  public static final String ORIENTATION_1 = "Orientation.1";
  public static final String ORIENTATION_0 = "Orientation.0";
  /**
   * The antialias label uses mnemonic "A"; the AM keys refer to these two through "@>" values. The
   * global panel's antialias keys refer to the same DiagrammerOptionsPanel keys, so three key sets
   * share one wording.
   */
  public static final String DIAGRAMMEROPTIONSPANEL_ANTIALIASTEXT_TEXT =
    "DiagrammerOptionsPanel.AntialiasText.text";
  public static final String DIAGRAMMEROPTIONSPANEL_ANTIALIASTEXT_MNEMONIC =
    "DiagrammerOptionsPanel.AntialiasText.mnemonic";
  public static final String AMDIAGRAMMEROPTIONSPANEL_ANTIALIASTEXT_TEXT =
    "AMDiagrammerOptionsPanel.AntialiasText.text";
  public static final String AMDIAGRAMMEROPTIONSPANEL_ANTIALIASTEXT_MNEMONIC =
    "AMDiagrammerOptionsPanel.AntialiasText.mnemonic";

  /**
   * The Pref display names reuse the wording of the panel labels but drop trailing colons and
   * spaces. They are stored as independent literals, not "@>" references, so the same change must
   * be made in two places to keep a panel label and its display name alike.
   */
  public static final String PREFSHOWPACKAGE_DISPLAYNAME = "PrefShowPackage.displayname";
  public static final String PREFSHOWSTEREOTYPE_DISPLAYNAME = "PrefShowStereotype.displayname";
  public static final String PREFSHOWNAME_DISPLAYNAME = "PrefShowName.displayname";
  public static final String PREFFILLCOLOR_DISPLAYNAME = "PrefFillColor.displayname";
  public static final String PREFLINECOLOR_DISPLAYNAME = "PrefLineColor.displayname";
  public static final String PREFFONTCOLOR_DISPLAYNAME = "PrefFontColor.displayname";
  public static final String PREFSECONDARYCOLOR_DISPLAYNAME = "PrefSecondaryColor.displayname";
  public static final String PREFFONTTYPE_DISPLAYNAME = "PrefFontType.displayname";
  public static final String PREFEDGETYPE_DISPLAYNAME = "PrefEdgeType.displayname";

  /**
   * The three group keys have no .text or .displayname suffix. PrefGroupColorFont returns a text
   * ending in "...", while ColorFont.text returns the same words without it.
   */
  public static final String PREFGROUPDISPLAY = "PrefGroupDisplay";
  public static final String PREFGROUPCOLORFONT = "PrefGroupColorFont";
  public static final String PREFDIAGRAMGROUP = "PrefDiagramGroup";

  /**
   * PrefShowPageBreaks returns the same wording as the ShowPageBorders labels, and PrefSnapToGrid
   * uses different wording from the EnableGrid label it appears to match. Each is its own entry,
   * so these pairs can be changed independently.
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
  public static final String PREFANTIALIASTEXT_DISPLAYNAME = "PrefAntialiasText.displayname";

  /**
   * Each row is a two-element {key, value} pair, and every constant declared above has a row here.
   * ListResourceBundle copies the rows into a map when it first loads the table, throwing
   * NullPointerException if a key or value is null. If two rows share a key, the one loaded later
   * replaces the earlier one. Row order otherwise has no effect, and values are returned exactly
   * as written, "@>" prefixes and trailing spaces included.
   */
  static final Object[][] contents = {
      { DIAGRAM_TEXT, "ダイアグラム" },
      { ALLDIAGRAMS_TEXT, "すべてのダイアグラム" },
      { ALLNODES_TEXT, "すべてのノード" },
      { ALLEDGES_TEXT, "すべての端" },
      { COLORFONT_TEXT, "色/フォント" },
      { ENTIRESELECTION_TEXT, "選択した図形" },
      { GLOBALDIAGRAMMEROPTIONSPANEL_SHOWPAGEBORDERS_TEXT,
            "@>DiagrammerOptionsPanel.ShowPageBorders.text" },
      { GLOBALDIAGRAMMEROPTIONSPANEL_SHOWPAGEBORDERS_MNEMONIC,
            "@>DiagrammerOptionsPanel.ShowPageBorders.mnemonic" },
      { GLOBALDIAGRAMMEROPTIONSPANEL_SHOWGRID_TEXT,
            "@>DiagrammerOptionsPanel.ShowGrid.text" },
      { GLOBALDIAGRAMMEROPTIONSPANEL_SHOWGRID_MNEMONIC,
            "@>DiagrammerOptionsPanel.ShowGrid.mnemonic" },
      { GLOBALDIAGRAMMEROPTIONSPANEL_ENABLEGRID_TEXT,
            "@>DiagrammerOptionsPanel.EnableGrid.text" },
      { GLOBALDIAGRAMMEROPTIONSPANEL_ENABLEGRID_MNEMONIC,
            "@>DiagrammerOptionsPanel.EnableGrid.mnemonic" },
      { GLOBALDIAGRAMMEROPTIONSPANEL_GRIDSIZELABEL_TEXT,
            "@>DiagrammerOptionsPanel.GridSizeLabel.text" },
      { GLOBALDIAGRAMMEROPTIONSPANEL_GRIDSIZELABEL_MNEMONIC,
            "@>DiagrammerOptionsPanel.GridSizeLabel.mnemonic" },
      { GLOBALDIAGRAMMEROPTIONSPANEL_GRIDSIZE_TEXT,
            "@>DiagrammerOptionsPanel.GridSize.text" },
      { GLOBALDIAGRAMMEROPTIONSPANEL_GRIDSIZE_MNEMONIC,
            "@>DiagrammerOptionsPanel.GridSize.mnemonic" },
      { GLOBALDIAGRAMMEROPTIONSPANEL_ANTIALIASTEXT_TEXT,
            "@>DiagrammerOptionsPanel.AntialiasText.text" },
      { GLOBALDIAGRAMMEROPTIONSPANEL_ANTIALIASTEXT_MNEMONIC,
            "@>DiagrammerOptionsPanel.AntialiasText.mnemonic" },
      { MULTINODEDISPLAYOPTIONSPANEL_HINTTEXT_TEXT, "複数図形のダイアグラム表示プロパティを指定します。" } ,
      { MULTINODEDISPLAYOPTIONSPANEL_SHOWPACKAGE_TEXT, "パッケージの表示" } ,
      { MULTINODEDISPLAYOPTIONSPANEL_SHOWPACKAGE_MNEMONIC, "P" } ,
      { MULTINODEDISPLAYOPTIONSPANEL_SHOWSTEREOTYPE_TEXT, "ステレオタイプの表示" } ,
      { MULTINODEDISPLAYOPTIONSPANEL_SHOWSTEREOTYPE_MNEMONIC, "S" } ,
      { MULTIEDGEDISPLAYOPTIONSPANEL_HINTTEXT_TEXT, "複数図形のダイアグラム表示プロパティを指定します。" } ,
      { MULTIEDGEDISPLAYOPTIONSPANEL_SHOWSTEREOTYPE_TEXT, "@>MultiNodeDisplayOptionsPanel.ShowStereotype.text" } ,
      { MULTIEDGEDISPLAYOPTIONSPANEL_SHOWSTEREOTYPE_MNEMONIC,
            "@>MultiNodeDisplayOptionsPanel.ShowStereotype.mnemonic"  },
      { EDGETYPELABEL_TEXT, "線のスタイル:" } ,
      { EDGETYPELABEL_MNEMONIC, "y" } ,
      { EDGETYPE_0, "斜線" } ,
      { EDGETYPE_1, "直線" } ,
      { UMLDIAGRAMNODE_HINTTEXT_TEXT,
            "ダイアグラムのタイプまたはダイアグラムの要素タイプのデフォルト・プロパティを変更するには、" +
            "ツリー・コントロールから対象項目を選択します。" } ,
      { SHAPEPANELNODE_HINTTEXT_TEXT,
            "このダイアグラム要素のデフォルト・プロパティを変更するには、" +
            "ツリー・コントロールから対象項目を選択します。" } ,
      { HINTPAGEPANEL_HINTTEXT_TEXT,
            "このページが表示された場合は、サポート要員に報告してください。" } ,
      { COLORFONTOPTIONSPANEL_HINTTEXT_TEXT,
            "このダイアグラムの要素またはダイアグラムの要素タイプに対する色およびフォントの表示プロパティを指定します。" } ,
      { COLORFONTOPTIONSPANEL_LINECOLORLABEL_TEXT, "線の色: " } ,
      { COLORFONTOPTIONSPANEL_LINECOLOR_ACCESSIBLENAME, "@>ColorFontOptionsPanel.LineColorLabel.text" } ,
      { COLORFONTOPTIONSPANEL_LINECOLORLABEL_MNEMONIC, "L" } ,
      { COLORFONTOPTIONSPANEL_FILLCOLORLABEL_TEXT, "塗りつぶしの色: " } ,
      { COLORFONTOPTIONSPANEL_FILLCOLOR_ACCESSIBLENAME, "@>ColorFontOptionsPanel.FillColorLabel.text" } ,
      { COLORFONTOPTIONSPANEL_FILLCOLORLABEL_MNEMONIC, "i" } ,
      { COLORFONTOPTIONSPANEL_SECONDARYCOLORLABEL_TEXT, "第2の色: " } ,
      { COLORFONTOPTIONSPANEL_SECONDARYCOLOR_ACCESSIBLENAME, "@>ColorFontOptionsPanel.SecondaryColorLabel.text" } ,
      { COLORFONTOPTIONSPANEL_SECONDARYCOLORLABEL_MNEMONIC, "c" } ,
      { COLORFONTOPTIONSPANEL_FONTCOLORLABEL_TEXT, "フォントの色:" } ,
      { COLORFONTOPTIONSPANEL_FONTCOLOR_ACCESSIBLENAME, "@>ColorFontOptionsPanel.FontColorLabel.text" } ,
      { COLORFONTOPTIONSPANEL_FONTCOLORLABEL_MNEMONIC, "O" } ,
      { COLORFONTOPTIONSPANEL_FONTPREVIEWLABEL_TEXT, "プレビュー:" } ,
      { COLORFONTOPTIONSPANEL_FONTPREVIEWPANEL_ACCESSIBLENAME, "@>ColorFontOptionsPanel.FontPreviewLabel.text" } ,
      { COLORFONTOPTIONSPANEL_FONTPREVIEWLABEL_MNEMONIC, "P" } ,
      { COLOROPTIONSPANEL_HINTTEXT_TEXT,
            "このダイアグラムの要素またはダイアグラムの要素タイプに対する色の表示プロパティを指定します。" } ,
      { COLOROPTIONSPANEL_LINECOLORLABEL_TEXT, "線 " } ,
      { COLOROPTIONSPANEL_LINECOLOR_ACCESSIBLENAME, "@>ColorOptionsPanel.LineColorLabel.text" } ,
      { COLOROPTIONSPANEL_LINECOLORLABEL_MNEMONIC, "L" } ,
      { COLOROPTIONSPANEL_FILLCOLORLABEL_TEXT, "塗りつぶし " } ,
      { COLOROPTIONSPANEL_FILLCOLOR_ACCESSIBLENAME, "@>ColorOptionsPanel.FillColorLabel.text" } ,
      { COLOROPTIONSPANEL_FILLCOLORLABEL_MNEMONIC, "i" } ,
      { COLOROPTIONSPANEL_FONTCOLORLABEL_TEXT, "フォント" } ,
      { COLOROPTIONSPANEL_FONTCOLOR_ACCESSIBLENAME, "@>ColorOptionsPanel.FontColorLabel.text" } ,
      { COLOROPTIONSPANEL_FONTCOLORLABEL_MNEMONIC, "F" } ,
      { FONTOPTIONSPANEL_HINTTEXT_TEXT,
            "このダイアグラムの要素またはダイアグラムの要素タイプに対するフォントの表示プロパティを指定します。" } ,
      { SHAPEFILTER_TEXT, "図形" } ,
      { COLOR_TEXT,"色" } ,
      { FONT_TEXT, "フォント" } ,
      { GRAPHICAL_TEXT, "表示" } ,
      { DIAGRAMMERPREFS_TEXT, "ダイアグラム" } ,
      { DIAGRAMMEROPTIONSPANEL_ELEMENTCOMBOLABEL_TEXT,
            "次のプリファレンスを編集:" } ,
      { DIAGRAMMEROPTIONSPANEL_ELEMENTCOMBOLABEL_MNEMONIC, "t" } ,
      { DIAGRAMMEROPTIONSPANEL_HINTTEXT_TEXT,
            "このダイアグラムまたはダイアグラム・タイプに、グリッド設定を指定します。" } ,
      { AMDIAGRAMMEROPTIONSPANEL_HINTTEXT_TEXT, "@>DiagrammerOptionsPanel.HintText.text" } ,
      { DIAGRAMMEROPTIONSPANEL_SUBHINTTEXT_TEXT,
            "このダイアグラムまたはダイアグラム・タイプに、追加の設定を指定します。"} ,
      { AMDIAGRAMMEROPTIONSPANEL_SUBHINTTEXT_TEXT, "@>DiagrammerOptionsPanel.SubHintText.text" } ,
      { DIAGRAMMEROPTIONSPANEL_SHOWGRID_TEXT, "グリッドの表示" } ,
      { DIAGRAMMEROPTIONSPANEL_SHOWGRID_MNEMONIC, "S" } ,
      { AMDIAGRAMMEROPTIONSPANEL_SHOWGRID_TEXT, "@>DiagrammerOptionsPanel.ShowGrid.text" } ,
      { AMDIAGRAMMEROPTIONSPANEL_SHOWGRID_MNEMONIC, "@>DiagrammerOptionsPanel.ShowGrid.mnemonic" } ,
      { DIAGRAMMEROPTIONSPANEL_SHOWPAGEBORDERS_TEXT, "改ページの表示" } ,
      { DIAGRAMMEROPTIONSPANEL_SHOWPAGEBORDERS_MNEMONIC, "B" } ,
      { AMDIAGRAMMEROPTIONSPANEL_SHOWPAGEBORDERS_TEXT, "@>DiagrammerOptionsPanel.ShowPageBorders.text" } ,
      { AMDIAGRAMMEROPTIONSPANEL_SHOWPAGEBORDERS_MNEMONIC,
            "@>DiagrammerOptionsPanel.ShowPageBorders.mnemonic" } ,
      { DIAGRAMMEROPTIONSPANEL_ENABLEGRID_TEXT, "グリッドに合せる" } ,
      { DIAGRAMMEROPTIONSPANEL_ENABLEGRID_MNEMONIC, "p" } ,
      { AMDIAGRAMMEROPTIONSPANEL_ENABLEGRID_TEXT, "@>DiagrammerOptionsPanel.EnableGrid.text" } ,
      { AMDIAGRAMMEROPTIONSPANEL_ENABLEGRID_MNEMONIC,
            "@>DiagrammerOptionsPanel.EnableGrid.mnemonic" } ,
      { DIAGRAMMEROPTIONSPANEL_GRIDSIZELABEL_TEXT, "グリッド・サイズ:" } ,
      { DIAGRAMMEROPTIONSPANEL_GRIDSIZELABEL_MNEMONIC, "G" } ,
      { AMDIAGRAMMEROPTIONSPANEL_GRIDSIZELABEL_TEXT, "@>DiagrammerOptionsPanel.GridSizeLabel.text" } ,
      { AMDIAGRAMMEROPTIONSPANEL_GRIDSIZELABEL_MNEMONIC,
            "@>DiagrammerOptionsPanel.GridSizeLabel.mnemonic" } ,
      { DIAGRAMMEROPTIONSPANEL_MAXENTRIESSHOWNINLISTLABEL_TEXT,
            "図形コンパートメントの最大エントリ数:" } ,
      { DIAGRAMMEROPTIONSPANEL_MAXENTRIESSHOWNINLISTLABEL_MNEMONIC, "x" } ,
      { AMDIAGRAMMEROPTIONSPANEL_MAXENTRIESSHOWNINLISTLABEL_TEXT,
            "@>DiagrammerOptionsPanel.MaxEntriesShownInListLabel.text" } ,
      { AMDIAGRAMMEROPTIONSPANEL_MAXENTRIESSHOWNINLISTLABEL_MNEMONIC,
            "@>DiagrammerOptionsPanel.MaxEntriesShownInListLabel.mnemonic" } ,
      { DIAGRAMMEROPTIONSPANEL_MAXWIDTHLABEL_TEXT, "最大図形幅(ピクセル):" } ,
      { DIAGRAMMEROPTIONSPANEL_MAXWIDTHLABEL_MNEMONIC, "w" } ,
      { AMDIAGRAMMEROPTIONSPANEL_MAXWIDTHLABEL_TEXT,
            "@>DiagrammerOptionsPanel.MaxWidthLabel.text" } ,
      { AMDIAGRAMMEROPTIONSPANEL_MAXWIDTHLABEL_MNEMONIC,
            "@>DiagrammerOptionsPanel.MaxWidthLabel.mnemonic" } ,
      { DIAGRAMMEROPTIONSPANEL_DIAGRAMLAYOUTSTYLELABEL_TEXT, "レイアウト・スタイル:" } ,
      { DIAGRAMMEROPTIONSPANEL_DIAGRAMLAYOUTSTYLELABEL_MNEMONIC, "L" } ,
      { DIAGRAMMEROPTIONSPANEL_DIAGRAMLAYOUTSTYLE_0, "階層(上から下)" } ,
      { DIAGRAMMEROPTIONSPANEL_DIAGRAMLAYOUTSTYLE_1, "階層(下から上)" } ,
      { DIAGRAMMEROPTIONSPANEL_DIAGRAMLAYOUTSTYLE_2, "階層(左から右)" } ,
      { DIAGRAMMEROPTIONSPANEL_DIAGRAMLAYOUTSTYLE_3, "階層(右から左)" } ,
      { DIAGRAMMEROPTIONSPANEL_DIAGRAMLAYOUTSTYLE_4, "対称" } ,
      { DIAGRAMMEROPTIONSPANEL_DIAGRAMLAYOUTSTYLE_5, "グリッド" } ,
      { DIAGRAMMEROPTIONSPANEL_CONTAINERLAYOUTSTYLELABEL_TEXT,
            "コンテナ・レイアウト・スタイル:" } ,
      { DIAGRAMMEROPTIONSPANEL_CONTAINERLAYOUTSTYLELABEL_MNEMONIC, "C" } ,
      { DIAGRAMMEROPTIONSPANEL_CONTAINERLAYOUTSTYLE_0, "階層(上から下)" } ,
      { DIAGRAMMEROPTIONSPANEL_CONTAINERLAYOUTSTYLE_1, "階層(下から上)" } ,
      { DIAGRAMMEROPTIONSPANEL_CONTAINERLAYOUTSTYLE_2, "階層(左から右)" } ,
      { DIAGRAMMEROPTIONSPANEL_CONTAINERLAYOUTSTYLE_3, "階層(右から左)" } ,
      { DIAGRAMMEROPTIONSPANEL_CONTAINERLAYOUTSTYLE_4, "対称" } ,
      { DIAGRAMMEROPTIONSPANEL_CONTAINERLAYOUTSTYLE_5, "グリッド" } ,
      { DIAGRAMMEROPTIONSPANEL_LAYOUTDISTANCELABEL_TEXT, "レイアウト図形間の最短距離:" } ,
      { DIAGRAMMEROPTIONSPANEL_LAYOUTDISTANCELABEL_MNEMONIC, "d" } ,
      { AMDIAGRAMMEROPTIONSPANEL_LAYOUTDISTANCELABEL_TEXT, "@>DiagrammerOptionsPanel.LayoutDistanceLabel.text" } ,
      { AMDIAGRAMMEROPTIONSPANEL_LAYOUTDISTANCELABEL_MNEMONIC,
            "@>DiagrammerOptionsPanel.LayoutDistanceLabel.mnemonic" } ,
      { ORIENTATIONLABEL_TEXT, "ページ印刷の方向:" } ,
      { ORIENTATIONLABEL_MNEMONIC, "O" } ,
      { ORIENTATION_1, "縦" } ,
      { ORIENTATION_0, "横" } ,
      { DIAGRAMMEROPTIONSPANEL_ANTIALIASTEXT_TEXT, "アンチエイリアス・テキスト" } ,
      { DIAGRAMMEROPTIONSPANEL_ANTIALIASTEXT_MNEMONIC, "A"  } ,
      { AMDIAGRAMMEROPTIONSPANEL_ANTIALIASTEXT_TEXT,
            "@>DiagrammerOptionsPanel.AntialiasText.text"  } ,
      { AMDIAGRAMMEROPTIONSPANEL_ANTIALIASTEXT_MNEMONIC,
            "@>DiagrammerOptionsPanel.AntialiasText.mnemonic" } ,
      { PREFSHOWPACKAGE_DISPLAYNAME, "パッケージの表示" },
      { PREFSHOWSTEREOTYPE_DISPLAYNAME, "ステレオタイプの表示" },
      { PREFSHOWNAME_DISPLAYNAME, "名前の表示" },
      { PREFFILLCOLOR_DISPLAYNAME, "塗りつぶしの色" },
      { PREFLINECOLOR_DISPLAYNAME, "線の色" },
      { PREFFONTCOLOR_DISPLAYNAME, "フォントの色" },
      { PREFSECONDARYCOLOR_DISPLAYNAME, "第2の色" },
      { PREFFONTTYPE_DISPLAYNAME, "フォント" },
      { PREFEDGETYPE_DISPLAYNAME, "線のスタイル" },

      { PREFGROUPDISPLAY, "表示" },
      { PREFGROUPCOLORFONT, "色/フォント..." },
      { PREFDIAGRAMGROUP, "ダイアグラム" },

      { PREFSHOWPAGEBREAKS_DISPLAYNAME, "改ページの表示" },
      { PREFSHOWGRID_DISPLAYNAME, "グリッドの表示" },
      { PREFSNAPTOGRID_DISPLAYNAME, "グリッドのスナップ" },
      { PREFGRIDSIZE_DISPLAYNAME, "グリッド・サイズ" },
      { PREFMAXENTRIES_DISPLAYNAME,
            "図形コンパートメントの最大エントリ数" },
      { PREFMAXWIDTH_DISPLAYNAME, "最大図形幅(ピクセル)" },
      { PREFDIAGRAMLAYOUTSTYLE_DISPLAYNAME, "レイアウト・スタイル"  },
      { PREFLAYOUTDISTANCE_DISPLAYNAME, "レイアウト図形間の最短距離"},
      { PREFCONTAINERLAYOUTSTYLE_DISPLAYNAME, "コンテナ・レイアウト・スタイル" },
      { PREFPAPERORIENTATION_DISPLAYNAME, "ページ印刷の方向" },
      { PREFANTIALIASTEXT_DISPLAYNAME, "アンチエイリアス・テキスト"}
    };

  /**
   * ResourceBundle.getBundle creates class-based bundles by calling a public no-argument
   * constructor, so this constructor must stay public and parameterless. The super() call adds
   * nothing beyond ListResourceBundle's own setup.
   */
  public DiagramPrefResource_ja() {
    super();
  }

  /**
   * Returns the shared static table itself. ListResourceBundle calls this when it first builds its
   * lookup map. A key missing from the result is then searched for in the parent bundle assigned
   * by getBundle, and if no bundle in the chain has it, getString throws MissingResourceException.
   */
  public Object[][] getContents() {
    return contents;
  }
}
