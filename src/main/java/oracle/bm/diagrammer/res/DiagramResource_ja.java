/*
 * Supplies the Japanese-locale strings for the keys this package uses, such as Undo.text,
 * Zoom11.mnemonic and OpeningDiagram.title, through the standard ListResourceBundle mechanism.
 * getContents hands the static contents table to ListResourceBundle, which builds its key lookup
 * from it the first time the bundle is queried. Callers name an entry with one of the public
 * String constants declared after the table, so each constant's literal must equal a table key
 * character for character. Nothing here changes after class initialisation, and a lookup returns
 * the stored value exactly as written, with any placeholders or @> markers left in place.
 */
package oracle.bm.diagrammer.res;

import java.util.ListResourceBundle;

/**
 * Uml Diagramming constants
 */
public class DiagramResource_ja extends ListResourceBundle {
  /**
   * ResourceBundle.getBundle creates locale bundles by reflection, which needs a public class with
   * a public no-argument constructor; this one has nothing to set up because all data sits in the
   * static table.
   */
  public DiagramResource_ja() {
  }

  /**
   * ListResourceBundle calls this when it first needs a lookup and copies the pairs into its own
   * map, so rows are read once per bundle instance. During that copy a null key or null value
   * throws NullPointerException, and a key that appears twice keeps the value from its later row.
   */
  @Override
  public Object[][] getContents() {
    // Returns the shared static array itself, not a copy, so every instance and every caller of
    // getContents sees the same rows.
    return contents;
  }

  static final Object[][] contents = {
        {"ShortName.text", "\u6ce8\u91c8"}, 
        {"ModelActionCategory.text", "\u30c0\u30a4\u30a2\u30b0\u30e9\u30e0"}, 
        {"GraphicalChange.text", "\u30b0\u30e9\u30d5\u30a3\u30c3\u30af\u306e\u5909\u66f4"}, 
        {"Sticky.text", "Sticky\u30e2\u30fc\u30c9\u306e\u5207\u66ff\u3048"}, 
        {"Sticky.tooltip", "Sticky\u30e2\u30fc\u30c9\u306e\u5207\u66ff\u3048"}, 
        {"Selection.text", "\u9078\u629e"}, 
        {"Selection.tooltip", "\u9078\u629e"}, 
        {"Note.text", "\u30ce\u30fc\u30c8"}, 
        {"Note.Empty.text", "<<\u7a7a\u306e\u30ce\u30fc\u30c8>>"}, 
        {"Attach.text", "\u6dfb\u4ed8"}, 
        {"DiagramLink.tooltip", "\u30ea\u30f3\u30af"}, 
        {"FillColor.text", "\u5857\u308a\u3064\u3076\u3057\u306e\u8272"}, 
        {"FillColor.tooltip", "\u5857\u308a\u3064\u3076\u3057\u306e\u8272"}, 
        {"LineColor.text", "\u7dda\u306e\u8272"}, 
        {"LineColor.tooltip", "\u7dda\u306e\u8272"}, 
        {"SecondaryColor.text", "\u7b2c2\u306e\u8272"}, 
        {"SecondaryColor.tooltip", "\u7b2c2\u306e\u8272"}, 
        {"LineWidth.text", "\u7dda\u5e45"}, 
        {"LineWidth.tooltip", "\u7dda\u5e45"}, 
        {"FontColor.text", "\u30d5\u30a9\u30f3\u30c8\u306e\u8272"}, 
        {"FontColor.tooltip", "\u30d5\u30a9\u30f3\u30c8\u306e\u8272"}, 
        {"Font.tooltip", "\u30d5\u30a9\u30f3\u30c8"}, 
        {"ShapeFontName.text", "\u30d5\u30a9\u30f3\u30c8\u540d"}, 
        {"ShapeFontName.tooltip", "\u30d5\u30a9\u30f3\u30c8\u540d"}, 
        {"ShapeFontSize.text", "\u30d5\u30a9\u30f3\u30c8\u30fb\u30b5\u30a4\u30ba"}, 
        {"ShapeFontSize.tooltip", "\u30d5\u30a9\u30f3\u30c8\u30fb\u30b5\u30a4\u30ba"}, 
        {"Undo.text", "\u30c0\u30a4\u30a2\u30b0\u30e9\u30e0\u306e\u51e6\u7406\u3092\u5143\u306b\u623b\u3059"}, 
        {"Undo.mnemonic", "U"}, 
        {"UndoTB.tooltip", "\u5143\u306b\u623b\u3059"}, 
        {"Redo.text", "\u30c0\u30a4\u30a2\u30b0\u30e9\u30e0\u306e\u51e6\u7406\u3092\u3084\u308a\u76f4\u3057"}, 
        {"Redo.mnemonic", "e"}, 
        {"RedoTB.tooltip", "\u3084\u308a\u76f4\u3057"}, 
        {"Cut.text", "\u5207\u53d6\u308a"}, 
        {"Cut.mnemonic", "t"}, 
        {"CutTB.tooltip", "@>Cut.text"}, 
        {"Copy.text", "\u30b3\u30d4\u30fc"}, 
        {"Copy.mnemonic", "C"}, 
        {"CopyTB.tooltip", "@>Copy.text"}, 
        {"Paste.text", "\u8cbc\u4ed8\u3051"}, 
        {"Paste.mnemonic", "P"}, 
        {"PasteTB.tooltip", "@>Paste.text"}, 
        {"Duplicate.text", "\u8cbc\u4ed8\u3051-\u91cd\u8907"}, 
        {"Duplicate.mnemonic", "D"}, 
        {"Delete.text", "\u30c0\u30a4\u30a2\u30b0\u30e9\u30e0\u304b\u3089\u524a\u9664"}, 
        {"Delete.mnemonic", "R"}, 
        {"Destroy.text", "\u30e2\u30c7\u30eb\u304b\u3089\u524a\u9664"}, 
        {"Destroy.mnemonic", "D"}, 
        {"CreatePackage.text", "\u30d1\u30c3\u30b1\u30fc\u30b8\u306e\u4f5c\u6210..."}, 
        {"CreatePackage.mnemonic", "r"}, 
        {"Include.text", "\u30c0\u30a4\u30a2\u30b0\u30e9\u30e0\u306b\u8ffd\u52a0..."}, 
        {"Include.mnemonic", "A"}, 
        {"SyncSelection.text", "Java"}, 
        {"SyncSelection.mnemonic", "J"}, 
        {"SyncDiagram.text", "\u30c0\u30a4\u30a2\u30b0\u30e9\u30e0\u7528\u306eJava"}, 
        {"SyncDiagram.mnemonic", "v"}, 
        {"DiagramCodeSyncState.text", "Java\u306e\u81ea\u52d5\u751f\u6210"}, 
        {"DiagramCodeSyncState.mnemonic", "A"}, 
        {"//DiagramAutoResizeState.text", "@>NodeSizeDefault.text"}, 
        {"//DiagramAutoResizeState.mnemonic", "R"}, 
        {"Requery.text", "\u518d\u554f\u5408\u305b"}, 
        {"Requery.mnemonic", "R"}, 
        {"RequeryTB.tooltip", "@>Requery.text"}, 
        {"RequeryAll.text", "\u3059\u3079\u3066\u518d\u554f\u5408\u305b"}, 
        {"RequeryAll.mnemonic", "y"}, 
        {"SelectAll.text", "\u3059\u3079\u3066\u9078\u629e"}, 
        {"SelectAll.mnemonic", "A"}, 
        {"SelectAllOfType.text", "\u3053\u306e\u30bf\u30a4\u30d7\u3092\u3059\u3079\u3066\u9078\u629e"}, 
        {"SelectAllOfType.mnemonic", "T"}, 
        {"Clear.text", "\u30af\u30ea\u30a2"}, 
        {"Properties.text", "\u30d7\u30ed\u30d1\u30c6\u30a3..."}, 
        {"Properties.mnemonic", "o"}, 
        {"Properties.key", "ENTER"}, 
        {"EmptyWastebasket.text", "\u3054\u307f\u7bb1\u3092\u7a7a\u306b\u3059\u308b..."}, 
        {"EmptyWastebasket.mnemonic", "W"}, 
        {"RestoreWastebasket.text", "\u3054\u307f\u7bb1\u3092\u623b\u3059..."}, 
        {"RestoreWastebasket.mnemonic", "a"}, 
        {"ZoomIn.text", "\u30ba\u30fc\u30e0\u30fb\u30a4\u30f3"}, 
        {"ZoomIn.mnemonic", "Z"}, 
        {"ZoomOut.text", "\u30ba\u30fc\u30e0\u30fb\u30a2\u30a6\u30c8"}, 
        {"ZoomOut.mnemonic", "O"}, 
        {"Zoom11.text", "\u30ba\u30fc\u30e0100%"}, 
        {"Zoom11.mnemonic", "1"}, 
        {"ZoomArea.text", "\u9818\u57df\u306b\u5408\u305b\u3066\u30ba\u30fc\u30e0..."}, 
        {"ZoomArea.mnemonic", "a"}, 
        {"ZoomSel.text", "\u9078\u629e\u9818\u57df\u306e\u30ba\u30fc\u30e0"}, 
        {"ZoomSel.mnemonic", "S"}, 
        {"ZoomDiag.text", "\u30a6\u30a3\u30f3\u30c9\u30a6\u306b\u5408\u305b\u308b"}, 
        {"ZoomDiag.mnemonic", "F"}, 
        {"MessageWin.text", "\u30e1\u30c3\u30bb\u30fc\u30b8\u30fb\u30a6\u30a3\u30f3\u30c9\u30a6\u306e\u8868\u793a"}, 
        {"AlignShapes.text", "\u4f4d\u7f6e\u5408\u305b..."}, 
        {"AlignShapes.mnemonic", "l"}, 
        {"DisShapes.text", "\u914d\u7f6e..."}, 
        {"DisShapes.mnemonic", "i"}, 
        {"NodeSizeBothDefault.text", "\u9ad8\u3055\u3068\u5e45"}, 
        {"NodeSizeBothDefault.mnemonic", "A"}, 
        {"NodeHeightDefault.text", "\u9ad8\u3055"}, 
        {"NodeHeightDefault.mnemonic", "H"}, 
        {"NodeWidthDefault.text", "\u5e45"}, 
        {"NodeWidthDefault.mnemonic", "W"}, 
        {"HideSelectedShapes.text", "\u9078\u629e\u3057\u305f\u56f3\u5f62\u306e\u975e\u8868\u793a"}, 
        {"ShowAllHiddenShapes.text", "\u975e\u8868\u793a\u306e\u56f3\u5f62\u3092\u3059\u3079\u3066\u8868\u793a"}, 
        {"StraightenLineRectilinear.text", "\u7dda\u3092\u76f4\u7dda\u306b\u3059\u308b"}, 
        {"StraightenLineRectilinear.mnemonic", "M"}, 
        {"StraightenLineActual.text", "\u76f4\u7dda\u306b\u3059\u308b"}, 
        {"StraightenLineActual.mnemonic", "S"}, 
        {"PutToBack.text", "\u6700\u80cc\u9762\u3078\u79fb\u52d5"}, 
        {"PutToBack.mnemonic", "B"}, 
        {"BringToFront.text", "\u6700\u524d\u9762\u3078\u79fb\u52d5"}, 
        {"BringToFront.mnemonic", "F"}, 
        {"Grid.text", "\u30b0\u30ea\u30c3\u30c9..."}, 
        {"MinPages.text", "\u30da\u30fc\u30b8\u306e\u6700\u5c0f\u5316"}, 
        {"MinPages.mnemonic", "m"}, 
        {"DrillDown.text", "\u30c9\u30ea\u30eb\u30fb\u30c0\u30a6\u30f3"}, 
        {"DrillDown.mnemonic", "w"}, 
        {"DrillUp.text", "\u30c9\u30ea\u30eb\u30fb\u30a2\u30c3\u30d7"}, 
        {"DrillUp.mnemonic", "r"}, 
        {"AddToDiagram.text", "\u30c0\u30a4\u30a2\u30b0\u30e9\u30e0\u306b\u8ffd\u52a0..."}, 
        {"AddToDiagram.mnemonic", "A"}, 
        {"ExportDiagram.text", "\u30c0\u30a4\u30a2\u30b0\u30e9\u30e0\u306e\u516c\u958b..."}, 
        {"ExportDiagram.mnemonic", "p"}, 
        {"IconicView.text", "\u5727\u7e2e"}, 
        {"IconicView.mnemonic", "C"}, 
        {"SymbolicView.text", "\u6a19\u6e96"}, 
        {"SymbolicView.mnemonic", "S"}, 
        {"ExpandedView.text", "\u62e1\u5f35\u6e08"}, 
        {"ExpandedView.mnemonic", "E"}, 
        {"RelatedShapes.text", "\u95a2\u9023\u3059\u308b\u8981\u7d20"}, 
        {"RelatedShapes.mnemonic", "R"}, 
        {"RelatedJavaFiles.text", "\u5b9f\u88c5\u30d5\u30a1\u30a4\u30eb"}, 
        {"RelatedJavaFiles.mnemonic", "I"}, 
        {"GoToSource.text", "\u30bd\u30fc\u30b9\u306b\u79fb\u52d5"}, 
        {"GoToSource.mnemonic", "u"}, 
        {"DebugOptions.text", "\u8a3a\u65ad\u306e\u8a2d\u5b9a"}, 
        {"Asserts.text", "\u30a2\u30b5\u30fc\u30c8\u306e\u6709\u52b9\u5316/\u7121\u52b9\u5316"}, 
        {"Asserts.mnemonic", "A"}, 
        {"TraceOff.text", "\u30c8\u30ec\u30fc\u30b9\u3092\u30aa\u30d5\u306b\u8a2d\u5b9a"}, 
        {"TraceOff.mnemonic", "o"}, 
        {"Trace1.text", "\u30c8\u30ec\u30fc\u30b9\u30fb\u30ec\u30d9\u30eb\u30921\u306b\u8a2d\u5b9a"}, 
        {"Trace1.mnemonic", "1"}, 
        {"Trace2.text", "\u30c8\u30ec\u30fc\u30b9\u30fb\u30ec\u30d9\u30eb\u30922\u306b\u8a2d\u5b9a"}, 
        {"Trace2.mnemonic", "2"}, 
        {"Trace3.text", "\u30c8\u30ec\u30fc\u30b9\u30fb\u30ec\u30d9\u30eb\u30923\u306b\u8a2d\u5b9a"}, 
        {"Trace3.mnemonic", "3"}, 
        {"Trace4.text", "\u30c8\u30ec\u30fc\u30b9\u30fb\u30ec\u30d9\u30eb\u30924\u306b\u8a2d\u5b9a"}, 
        {"Trace4.mnemonic", "4"}, 
        {"Trace5.text", "\u30c8\u30ec\u30fc\u30b9\u30fb\u30ec\u30d9\u30eb\u30925\u306b\u8a2d\u5b9a"}, 
        {"Trace5.mnemonic", "5"}, 
        {"InitStdOut.text", "StdOut\u306b\u30c8\u30ec\u30fc\u30b9"}, 
        {"InitStdErr.text", "StdErr\u306b\u30c8\u30ec\u30fc\u30b9"}, 
        {"InitFile.text", "\u30d5\u30a1\u30a4\u30eb\u306b\u30c8\u30ec\u30fc\u30b9"}, 
        {"InitConfig.text", "\u30d7\u30ed\u30d1\u30c6\u30a3\u30fb\u30d5\u30a1\u30a4\u30eb\u306b\u57fa\u3065\u3044\u3066\u30c8\u30ec\u30fc\u30b9"}, 
        {"ElementDescription.text", "\u8981\u7d20\u306e\u30d8\u30eb\u30d7..."}, 
        {"ElementDescription.mnemonic", "E"}, 
        {"States.text", "\u8868\u793a\u30e2\u30fc\u30c9"}, 
        {"States.mnemonic", "e"}, 
        {"Optimize.text", "\u56f3\u5f62\u30b5\u30a4\u30ba\u306e\u6700\u9069\u5316"}, 
        {"Optimize.mnemonic", "m"}, 
        {"EdgeType.text", "\u7dda\u306e\u30b9\u30bf\u30a4\u30eb"}, 
        {"EdgeType.mnemonic", "s"}, 
        {"EdgeTypeOblique.text", "\u659c\u7dda"}, 
        {"EdgeTypeOblique.mnemonic", "O"}, 
        {"EdgeTypeRectilinear.text", "\u76f4\u7dda"}, 
        {"EdgeTypeRectilinear.mnemonic", "R"}, 
        {"AutoLayout.text", "\u56f3\u5f62\u306e\u30ec\u30a4\u30a2\u30a6\u30c8"}, 
        {"AutoLayout.mnemonic", "y"}, 
        {"AutoLayoutInternalShapes.text", "\u5185\u90e8\u56f3\u5f62\u306e\u30ec\u30a4\u30a2\u30a6\u30c8"}, 
        {"AutoLayoutInternalShapes.mnemonic", "i"}, 
        {"HierarchicalTTBLayout.text", "\u968e\u5c64(\u4e0a\u304b\u3089\u4e0b)"}, 
        {"HierarchicalTTBLayout.mnemonic", "T"}, 
        {"HierarchicalBTTLayout.text", "\u968e\u5c64(\u4e0b\u304b\u3089\u4e0a)"}, 
        {"HierarchicalBTTLayout.mnemonic", "B"}, 
        {"HierarchicalLTRLayout.text", "\u968e\u5c64(\u5de6\u304b\u3089\u53f3)"}, 
        {"HierarchicalLTRLayout.mnemonic", "L"}, 
        {"HierarchicalRTLLayout.text", "\u968e\u5c64(\u53f3\u304b\u3089\u5de6)"}, 
        {"HierarchicalRTLLayout.mnemonic", "R"}, 
        {"SymmetricLayout.text", "\u5bfe\u79f0"}, 
        {"SymmetricLayout.mnemonic", "S"}, 
        {"GridLayout.text", "\u30b0\u30ea\u30c3\u30c9"}, 
        {"GridLayout.mnemonic", "G"}, 
        {"RowLayout.text", "\u884c"}, 
        {"RowLayout.mnemonic", "R"}, 
        {"GraphicalProperties.text", "\u8272/\u30d5\u30a9\u30f3\u30c8..."}, 
        {"GraphicalProperties.mnemonic", "F"}, 
        {"LayoutThis.text", "\u30ce\u30fc\u30c9\u306e\u30ec\u30a4\u30a2\u30a6\u30c8\u5185\u5bb9"}, 
        {"LayoutThis.mnemonic", "y"}, 
        {"ShowRelated.text", "\u95a2\u9023\u3059\u308b\u8981\u7d20"}, 
        {"ShowRelated.mnemonic", "R"}, 
        {"Show.text", "\u8868\u793a"}, 
        {"Show.mnemonic", "h"}, 
        {"ShowImplementation.text", "\u5b9f\u88c5\u30d5\u30a1\u30a4\u30eb"}, 
        {"ShowImplementation.mnemonic", "I"}, 
        {"Regenerate.text", "\u518d\u751f\u6210"}, 
        {"Regenerate.mnemonic", "R"}, 
        {"Run.text", "\u57cb\u8fbc\u307f\u30b5\u30fc\u30d0\u30fc\u306e\u5b9f\u884c"}, 
        {"Run.mnemonic", "S"}, 
        {"UsePropertyPalette.text", "\u30d7\u30ed\u30d1\u30c6\u30a3\u30fb\u30a4\u30f3\u30b9\u30da\u30af\u30bf\u306e\u4f7f\u7528"}, 
        {"Cardinality.text", "\u591a\u91cd\u5ea6"}, 
        {"Cardinality.mnemonic", "M"}, 
        {"Aggregation.text", "\u96c6\u7d04"}, 
        {"Aggregation.mnemonic", "t"}, 
        {"ConvertToAssociation.text", "\u30a2\u30bd\u30b7\u30a8\u30fc\u30b7\u30e7\u30f3\u306b\u5909\u63db"}, 
        {"ConvertToAssociation.mnemonic", "A"}, 
        {"Display.text", "\u8868\u793a"}, 
        {"ShapeProperties.text", "\u30d3\u30b8\u30e5\u30a2\u30eb\u30fb\u30d7\u30ed\u30d1\u30c6\u30a3..."}, 
        {"ShapeProperties.mnemonic", "v"}, 
        {"ShapePropertiesTitle.text", "\u30d3\u30b8\u30e5\u30a2\u30eb\u30fb\u30d7\u30ed\u30d1\u30c6\u30a3"}, 
        {"ShapePropertiesTitle.mnemonic", "v"}, 
        {"ThumbnailView.text", "\u30b5\u30e0\u30cd\u30a4\u30eb"}, 
        {"ThumbnailView.mnemonic", "b"}, 
        {"ExportDiagramDialog.text", "\u30c0\u30a4\u30a2\u30b0\u30e9\u30e0\u306e\u516c\u958b"}, 
        {"ExportDiagramTooBig.text", "\u591a\u6570\u306e\u30da\u30fc\u30b8\u3092\u6301\u3064\u30c0\u30a4\u30a2\u30b0\u30e9\u30e0\u3092\u516c\u958b\u3057\u3088\u3046\u3068\u3057\u3066" + 
        "\u3044\u307e\u3059\u3002PNG\u307e\u305f\u306fJPEG\u3092\u9078\u629e\u3059\u308b\u5834\u5408\u3001\u3053\u306e\u30d7\u30ed\u30bb\u30b9\u306b\u306f" + 
        "{0}MB\u4ee5\u4e0a\u306e\u30e1\u30e2\u30ea\u30fc\u3092\u5fc5\u8981\u3068\u3057\u307e\u3059\u3002\u304b\u308f\u308a\u306bSVG\u307e\u305f\u306fSVGZ\u3092\u4f7f" + 
        "\u7528\u3057\u3066\u516c\u958b\u3059\u308b\u5834\u5408\u3001\u3088\u308a\u5c0f\u3055\u306a\u30e1\u30e2\u30ea\u30fc\u306e\u30d5\u30a1\u30a4\u30eb\u3067\u30d7" + 
        "\u30ed\u30bb\u30b9\u3092\u5b9f\u884c\u3067\u304d\u308b\u53ef\u80fd\u6027\u304c\u3042\u308a\u307e\u3059\u3002"}, 
        {"SVGFilter.text", "SVG\u30d5\u30a1\u30a4\u30eb"}, 
        {"SVGFilter.mnemonic", "S"}, 
        {"SVGZFilter.text", "SVGZ\u30d5\u30a1\u30a4\u30eb"}, 
        {"SVGZFilter.mnemonic", "Z"}, 
        {"JPGFilter.text", "JPEG\u30d5\u30a1\u30a4\u30eb"}, 
        {"JPGFilter.mnemonic", "J"}, 
        {"PNGFilter.text", "PNG\u30d5\u30a1\u30a4\u30eb"}, 
        {"PNGFilter.mnemonic", "P"}, 
        {"SVGComment.text", "Oracle JDeveloper9i\u304b\u3089\u30c0\u30a4\u30a2\u30b0\u30e9\u30e0{0}\u306eSVG\u516c\u958b"}, 
        {"ConvertClassToInterface.text", "\u30a4\u30f3\u30bf\u30d5\u30a7\u30fc\u30b9\u306b\u5909\u63db"}, 
        {"ConvertClassToInterface.mnemonic", "I"}, 
        {"ConvertInterfaceToClass.text", "\u30af\u30e9\u30b9\u306b\u5909\u63db"}, 
        {"ConvertInterfaceToClass.mnemonic", "l"}, 
        {"EJBMethodExposure.text", "\u6b21\u304b\u3089\u30a2\u30af\u30bb\u30b9\u304c\u53ef\u80fd"}, 
        {"EJBMethodExposure.mnemonic", "A"}, 
        {"MakeLocal.text", "\u30ed\u30fc\u30ab\u30eb\u30fb\u30a4\u30f3\u30bf\u30d5\u30a7\u30fc\u30b9"}, 
        {"MakeLocal.mnemonic", "L"}, 
        {"MakeRemote.text", "\u30ea\u30e2\u30fc\u30c8\u30fb\u30a4\u30f3\u30bf\u30d5\u30a7\u30fc\u30b9"}, 
        {"MakeRemote.mnemonic", "R"}, 
        {"MakeWebService.text", "Web\u30b5\u30fc\u30d3\u30b9\u30fb\u30a4\u30f3\u30bf\u30d5\u30a7\u30fc\u30b9"}, 
        {"MakeWebService.mnemonic", "W"}, 
        {"Statefull.text", "\u30b9\u30c6\u30fc\u30c8\u30d5\u30eb"}, 
        {"Stateless.text", "\u30b9\u30c6\u30fc\u30c8\u30ec\u30b9"}, 
        {"AddingShapeToDiagram.text", "\u56f3\u5f62\u3092\u30c0\u30a4\u30a2\u30b0\u30e9\u30e0\u306b\u8ffd\u52a0\u4e2d"}, 
        {"CreatingShapes.text", "\u56f3\u5f62\u306e\u4f5c\u6210\u4e2d"}, 
        {"LayingOutShapes.text", "\u56f3\u5f62\u306e\u30ec\u30a4\u30a2\u30a6\u30c8\u4e2d"}, 
        {"BorderAreaCreatePages.text", "\u3053\u3053\u3067\u8981\u7d20\u3092\u30c9\u30ed\u30c3\u30d7\u3057\u3066\u65b0\u898f\u30da\u30fc\u30b8\u3092" + 
        "\u4f5c\u6210\u3057\u307e\u3059\u3002"}, 
        {"Transform.text", "\u5909\u63db"}, 
        {"Transform.mnemonic", "n"}, 
        {"Generate.text", "\u751f\u6210"}, 
        {"Generate.mnemonic", "G"}, 
        {"SelectNodeParentDialog.title", "\u65b0\u898f{0}\u306e\u89aa\u3092\u9078\u629e"}, 
        {"SelectNodeParentHint.text", "\u4f5c\u6210\u4e2d\u306e{0}\u306e\u89aa\u3092\u9078\u629e"}, 
        {"SelectEdgeParentDialog.title", "\u65b0\u898f{0}\u306e\u30bd\u30fc\u30b9\u3068\u5b9b\u5148\u3092\u9078\u629e"}, 
        {"SelectEdgeParentHint.text", "\u4f5c\u6210\u4e2d\u306e\u65b0\u898f{0}\u306e\u30bd\u30fc\u30b9\u56f3\u5f62\u3068" + 
        "\u5b9b\u5148\u56f3\u5f62\u3092\u9078\u629e"}, 
        {"SourceList.text", "\u30bd\u30fc\u30b9\u30fb\u30ea\u30b9\u30c8"}, 
        {"DestinationList.text", "\u5b9b\u5148\u30ea\u30b9\u30c8"}, 
        {"ParentList.text", "\u89aa\u30ea\u30b9\u30c8"}, 
        {"DropChooserPanel.HintText.text", "\u4f5c\u6210\u5bfe\u8c61\u3092\u6307\u5b9a\u3057\u3066\u304f\u3060\u3055\u3044\u3002"}, 
        {"DropChooserPanel.FilterLabel.text", "\u30d5\u30a3\u30eb\u30bf\u6761\u4ef6:"}, 
        {"DropChooserPanel.FilterLabel.mnemonic", "F"}, 
        {"DropChooserPanel.ProjectTechnologies", "\u30d7\u30ed\u30b8\u30a7\u30af\u30c8\u30fb\u30c6\u30af\u30ce\u30ed\u30b8"}, 
        {"DropChooserPanel.AllTechnologies", "\u3059\u3079\u3066\u306e\u30c6\u30af\u30ce\u30ed\u30b8"}, 
        {"EraseFromDiskConfirm.title.text", "\u30c7\u30a3\u30b9\u30af\u304b\u3089\u524a\u9664"}, 
        {"EraseFromDiskConfirm.promptsingle.text", "{0}\u3092\u524a\u9664\u3057\u307e\u3059\u304b\u3002"}, 
        {"EraseFromDiskConfirm.promptmulti.text", "\u9078\u629e\u8981\u7d20\u306e\u524a\u9664(&E):"}, 
        {"Navigate.text", "\u30ca\u30d3\u30b2\u30fc\u30c8"}, 
        {"Navigate.mnemonic", "v"}, 
        {"NavigateParent.text", "\u89aa: {0}"}, 
        {"NavigateParent.mnemonic", "P"}, 
        {"NavigateSrcShape.text", "\u30bd\u30fc\u30b9\u56f3\u5f62: {0}"}, 
        {"NavigateSrcShape.mnemonic", "S"}, 
        {"NavigateDstShape.text", "\u5b9b\u5148\u56f3\u5f62: {0}"}, 
        {"NavigateDstShape.mnemonic", "D"}, 
        {"NavigateEdges.text", "\u7aef"}, 
        {"NavigateEdges.mnemonic", "E"}, 
        {"NavigateEdge.text", "\u7aef: {0}"}, 
        {"NavigateChildren.text", "\u5b50"}, 
        {"NavigateChildren.mnemonic", "C"}, 
        {"NavigateChild.text", "\u5b50: {0}"}, 
        {"NavigateComponents.text", "\u30b3\u30f3\u30dd\u30fc\u30cd\u30f3\u30c8"}, 
        {"NavigateComponents.mnemonic", "p"}, 
        {"NavigateComponent.text", "{0}"}, 
        {"NavigateNoName.text", "<\u540d\u524d\u306a\u3057>"}, 
        {"EditShape.text", "\u7de8\u96c6"}, 
        {"EditShape.mnemonic", "E"}, 
        {"EmptyDiagramHint.text", "\u30aa\u30d6\u30b8\u30a7\u30af\u30c8\u3092\u30ca\u30d3\u30b2\u30fc\u30bf\u304b\u3089\n" + 
        "\u3053\u3053\u306b\u30c9\u30e9\u30c3\u30b0\u3057\u3066\u30e2\u30c7\u30eb\u306b\u3057\u307e\u3059\u3002\n" + 
        "\u307e\u305f\u306f\u3001\u30b3\u30f3\u30dd\u30fc\u30cd\u30f3\u30c8\u30fb\u30d1\u30ec\u30c3\u30c8\u3092\n" + 
        "\u4f7f\u7528\u3057\u3066\u30aa\u30d6\u30b8\u30a7\u30af\u30c8\u3092\u65b0\u898f\u4f5c\u6210\n" + 
        "\u3057\u3066\u304f\u3060\u3055\u3044\u3002"}, 
        {"EmptyNodeHint.text", "\u30d1\u30ec\u30c3\u30c8\u3092\u4f7f\u7528\u3059\u308b\u304b\n" + 
        "\u65e2\u5b58\u56f3\u5f62\u3092\u30c9\u30e9\u30c3\u30b0\u3057\u3066\n" + 
        "\u65b0\u898f\u5185\u90e8\u56f3\u5f62\u3092\n" + 
        "\u4f5c\u6210\u3057\u307e\u3059"}, 
        {"OpeningDiagram.title", "\u30c0\u30a4\u30a2\u30b0\u30e9\u30e0\u3092\u958b\u3044\u3066\u3044\u307e\u3059"}, 
        {"OpeningDiagram.text", "\u30c0\u30a4\u30a2\u30b0\u30e9\u30e0{0}\u3092\u958b\u3044\u3066\u3044\u307e\u3059"}
        
    };


  // -----------------------------------------------------
  // ConfirmRemoveSelection
  // -----------------------------------------------------
  public static final String SHORTNAME_TEXT = "ShortName.text";
       
  // -----------------------------------------------------
  // GenericDiagramModelRules
  // -----------------------------------------------------
  public static final String MODELACTIONCATEGORY_TEXT = "ModelActionCategory.text";
       
   
  // -----------------------------------------------------
  // UGraphicsAction
  // -----------------------------------------------------
  public static final String GRAPHICALCHANGE_TEXT = "GraphicalChange.text";
       
   
  // -----------------------------------------------------
  // DiagramArea
  // -----------------------------------------------------
  public static final String STICKY_TEXT = "Sticky.text";
    /**
     * Tooltip keys are separate rows from the matching .text keys even where the table gives both
     * the same value, as it does for Sticky, so either one can be changed without touching code
     * that reads the other.
     */
    public static final String STICKY_TOOLTIP = "Sticky.tooltip";
       
  /**
   * Every key constant in this class is a compile-time constant, so the compiler copies the
   * literal into each class that reads it. Renaming a key means changing both this literal and the
   * table row, then recompiling those callers, or they keep asking for the old key.
   */
  public static final String SELECTION_TEXT = "Selection.text";
    /**
     * Selection.text and Selection.tooltip hold the same value in the table, and like the other
     * pairs they stay independent keys.
     */
    public static final String SELECTION_TOOLTIP = "Selection.tooltip";
       
  /**
   * Lookups are exact, case-sensitive string matches, so Note.text and Note.Empty.text are
   * unrelated keys; the dots create no nesting or inheritance inside ResourceBundle.
   */
  public static final String NOTE_TEXT = "Note.text";
    /**
     * The double angle brackets around this key's value are written into the table string itself,
     * so they are part of the text returned, not something the lookup adds.
     */
    public static final String NOTE_EMPTY_TEXT = "Note.Empty.text";
       
  /**
   * This key has no tooltip or mnemonic row. A lookup such as Attach.mnemonic falls through to the
   * parent bundle, and getString throws MissingResourceException if no bundle in the chain has the
   * key.
   */
  public static final String ATTACH_TEXT = "Attach.text";
       
  /**
   * Only a tooltip form exists for this name; the table has no DiagramLink.text row.
   */
  public static final String DIAGRAMLINK_TOOLTIP = "DiagramLink.tooltip";
       
  /**
   * From FillColor through ShapeFontSize each name has a .text row and a .tooltip row with
   * identical values, except Font, which has only a tooltip row.
   */
  public static final String FILLCOLOR_TEXT = "FillColor.text";
    public static final String FILLCOLOR_TOOLTIP = "FillColor.tooltip";
       
  public static final String LINECOLOR_TEXT = "LineColor.text";
    public static final String LINECOLOR_TOOLTIP = "LineColor.tooltip";
       
  public static final String SECONDARYCOLOR_TEXT = "SecondaryColor.text";
    public static final String SECONDARYCOLOR_TOOLTIP = "SecondaryColor.tooltip";
       
  public static final String LINEWIDTH_TEXT = "LineWidth.text";
    public static final String LINEWIDTH_TOOLTIP = "LineWidth.tooltip";
       
  public static final String FONTCOLOR_TEXT = "FontColor.text";
    public static final String FONTCOLOR_TOOLTIP = "FontColor.tooltip";
       
  /**
   * Font is the one name in this group with just a tooltip key, so code that expects a Font.text
   * row finds it only in a parent bundle, if at all.
   */
  public static final String FONT_TOOLTIP = "Font.tooltip";
       
  public static final String SHAPEFONTNAME_TEXT = "ShapeFontName.text";
    public static final String SHAPEFONTNAME_TOOLTIP = "ShapeFontName.tooltip";
       
  public static final String SHAPEFONTSIZE_TEXT = "ShapeFontSize.text";
    public static final String SHAPEFONTSIZE_TOOLTIP = "ShapeFontSize.tooltip";
       
   
  // -----------------------------------------------------
  // DiagramGraphicResource
  // -----------------------------------------------------
  public static final String UNDO_TEXT = "Undo.text";
    /**
     * Mnemonic rows hold a one-character string, "U" here. The bundle returns it as a String, so
     * turning it into a key code is up to whoever reads it.
     */
    public static final String UNDO_MNEMONIC = "Undo.mnemonic";
    /**
     * The toolbar tooltip has its own key instead of reusing Undo.text, and its table value is a
     * different, shorter string.
     */
    public static final String UNDOTB_TOOLTIP = "UndoTB.tooltip";
  public static final String REDO_TEXT = "Redo.text";
    public static final String REDO_MNEMONIC = "Redo.mnemonic";
    /**
     * Unlike CutTB, CopyTB and PasteTB, the UndoTB and RedoTB rows hold their own strings rather
     * than an @> reference to another key.
     */
    public static final String REDOTB_TOOLTIP = "RedoTB.tooltip";
  // Sticky - defined in DiagramArea
  public static final String CUT_TEXT = "Cut.text";
    public static final String CUT_MNEMONIC = "Cut.mnemonic";
    /**
     * The table value for this key is "@>Cut.text", another key's name after an @> prefix.
     * ListResourceBundle does no substitution, so getString returns those ten characters as
     * written, and the Cut.text value appears only if the code that reads the string follows the
     * reference itself.
     */
    public static final String CUTTB_TOOLTIP = "CutTB.tooltip";
  public static final String COPY_TEXT = "Copy.text";
    public static final String COPY_MNEMONIC = "Copy.mnemonic";
    /**
     * Same @> form, naming Copy.text. If Copy.text is renamed, this row's value has to change by
     * hand, because the compiler does not check key names that sit inside value strings.
     */
    public static final String COPYTB_TOOLTIP = "CopyTB.tooltip";
  public static final String PASTE_TEXT = "Paste.text";
    public static final String PASTE_MNEMONIC = "Paste.mnemonic";
    /**
     * Another @> reference, this time to Paste.text; its mnemonic row is separate and holds "P".
     */
    public static final String PASTETB_TOOLTIP = "PasteTB.tooltip";
  public static final String DUPLICATE_TEXT = "Duplicate.text";
    public static final String DUPLICATE_MNEMONIC = "Duplicate.mnemonic";
  // Delete from Diagram
  public static final String DELETE_TEXT = "Delete.text";
    public static final String DELETE_MNEMONIC = "Delete.mnemonic";
  // Destroy (Delete from Model)
  public static final String DESTROY_TEXT = "Destroy.text";
    public static final String DESTROY_MNEMONIC = "Destroy.mnemonic";
  public static final String CREATEPACKAGE_TEXT = "CreatePackage.text";
    public static final String CREATEPACKAGE_MNEMONIC = "CreatePackage.mnemonic";
  public static final String INCLUDE_TEXT = "Include.text";
    /**
     * Include.text and AddToDiagram.text have the same value and the same mnemonic "A" in the
     * table, but they are separate keys, so changing one leaves the other as it is.
     */
    public static final String INCLUDE_MNEMONIC = "Include.mnemonic";
       
  // Diagram generation subcategory
  public static final String SYNCSELECTION_TEXT = "SyncSelection.text";
    /**
     * The SyncSelection.text value is the plain ASCII word Java, which needs no escapes, and it is
     * still read from this table like any other row.
     */
    public static final String SYNCSELECTION_MNEMONIC = "SyncSelection.mnemonic";
  public static final String SYNCDIAGRAM_TEXT = "SyncDiagram.text";
    public static final String SYNCDIAGRAM_MNEMONIC = "SyncDiagram.mnemonic";
  public static final String DIAGRAMCODESYNCSTATE_TEXT = "DiagramCodeSyncState.text";
    public static final String DIAGRAMCODESYNCSTATE_MNEMONIC = "DiagramCodeSyncState.mnemonic";
  /**
   * The leading // is part of the key string, not a Java comment: the table row starts with the
   * same two slashes. The constant name uses underscores in their place because / cannot appear in
   * an identifier.
   */
  public static final String __DIAGRAMAUTORESIZESTATE_TEXT = "//DiagramAutoResizeState.text";
    /**
     * This row's value is the ordinary letter "R", and the two slashes at the start of the key
     * have no special meaning to the bundle.
     */
    public static final String __DIAGRAMAUTORESIZESTATE_MNEMONIC = "//DiagramAutoResizeState.mnemonic";
       
  public static final String REQUERY_TEXT = "Requery.text";
    public static final String REQUERY_MNEMONIC = "Requery.mnemonic";
    /**
     * The value is "@>Requery.text", so like the Cut, Copy and Paste toolbar tooltips it carries a
     * reference that getString does not resolve.
     */
    public static final String REQUERYTB_TOOLTIP = "RequeryTB.tooltip";
  public static final String REQUERYALL_TEXT = "RequeryAll.text";
    public static final String REQUERYALL_MNEMONIC = "RequeryAll.mnemonic";
  // Select All
  public static final String SELECTALL_TEXT = "SelectAll.text";
    public static final String SELECTALL_MNEMONIC = "SelectAll.mnemonic";
  public static final String SELECTALLOFTYPE_TEXT = "SelectAllOfType.text";
    public static final String SELECTALLOFTYPE_MNEMONIC = "SelectAllOfType.mnemonic";
  public static final String CLEAR_TEXT = "Clear.text";
  // Properties for selection
  public static final String PROPERTIES_TEXT = "Properties.text";
    public static final String PROPERTIES_MNEMONIC = "Properties.mnemonic";
    /**
     * Unlike the mnemonic rows, this value is the word ENTER rather than one character. It comes
     * back as plain text, and any mapping to a keystroke happens where it is read.
     */
    public static final String PROPERTIES_KEY = "Properties.key";
       
  // Diagram level functions
  public static final String EMPTYWASTEBASKET_TEXT = "EmptyWastebasket.text";
    public static final String EMPTYWASTEBASKET_MNEMONIC = "EmptyWastebasket.mnemonic";
  public static final String RESTOREWASTEBASKET_TEXT = "RestoreWastebasket.text";
    public static final String RESTOREWASTEBASKET_MNEMONIC = "RestoreWastebasket.mnemonic";
       
  // Zoom management
  public static final String ZOOMIN_TEXT = "ZoomIn.text";
    public static final String ZOOMIN_MNEMONIC = "ZoomIn.mnemonic";
  public static final String ZOOMOUT_TEXT = "ZoomOut.text";
    public static final String ZOOMOUT_MNEMONIC = "ZoomOut.mnemonic";
  /**
   * The mnemonic value is the digit "1" rather than a letter, and the text value holds an ASCII
   * 100% among its escaped characters. The percent sign means nothing to ResourceBundle, but a
   * caller that sends the string to String.format would have to escape it first.
   */
  public static final String ZOOM11_TEXT = "Zoom11.text";
    public static final String ZOOM11_MNEMONIC = "Zoom11.mnemonic";
  public static final String ZOOMAREA_TEXT = "ZoomArea.text";
    public static final String ZOOMAREA_MNEMONIC = "ZoomArea.mnemonic";
  public static final String ZOOMSEL_TEXT = "ZoomSel.text";
    public static final String ZOOMSEL_MNEMONIC = "ZoomSel.mnemonic";
  public static final String ZOOMDIAG_TEXT = "ZoomDiag.text";
    public static final String ZOOMDIAG_MNEMONIC = "ZoomDiag.mnemonic";
  /**
   * MessageWin.text has no mnemonic row, so only the label comes from this bundle.
   */
  public static final String MESSAGEWIN_TEXT = "MessageWin.text";
       
  // Layout management (Align, Distribute)
  public static final String ALIGNSHAPES_TEXT = "AlignShapes.text";
    public static final String ALIGNSHAPES_MNEMONIC = "AlignShapes.mnemonic";
  public static final String DISSHAPES_TEXT = "DisShapes.text";
    public static final String DISSHAPES_MNEMONIC = "DisShapes.mnemonic";
  /**
   * The three node-size rows use the mnemonics A, H and W, each held in its own .mnemonic row.
   */
  public static final String NODESIZEBOTHDEFAULT_TEXT = "NodeSizeBothDefault.text";
    public static final String NODESIZEBOTHDEFAULT_MNEMONIC = "NodeSizeBothDefault.mnemonic";
  public static final String NODEHEIGHTDEFAULT_TEXT = "NodeHeightDefault.text";
    public static final String NODEHEIGHTDEFAULT_MNEMONIC = "NodeHeightDefault.mnemonic";
  public static final String NODEWIDTHDEFAULT_TEXT = "NodeWidthDefault.text";
    public static final String NODEWIDTHDEFAULT_MNEMONIC = "NodeWidthDefault.mnemonic";
  /**
   * The rows for hiding selected shapes and showing all hidden ones have text values only, with no
   * mnemonic keys.
   */
  public static final String HIDESELECTEDSHAPES_TEXT = "HideSelectedShapes.text";
  public static final String SHOWALLHIDDENSHAPES_TEXT = "ShowAllHiddenShapes.text";
  /**
   * Both straighten-line rows have their own mnemonics, M and S, stored apart from their text
   * values.
   */
  public static final String STRAIGHTENLINERECTILINEAR_TEXT = "StraightenLineRectilinear.text";
    public static final String STRAIGHTENLINERECTILINEAR_MNEMONIC = "StraightenLineRectilinear.mnemonic";
  public static final String STRAIGHTENLINEACTUAL_TEXT = "StraightenLineActual.text";
    public static final String STRAIGHTENLINEACTUAL_MNEMONIC = "StraightenLineActual.mnemonic";
  /**
   * PutToBack and BringToFront use the mnemonics B and F.
   */
  public static final String PUTTOBACK_TEXT = "PutToBack.text";
    public static final String PUTTOBACK_MNEMONIC = "PutToBack.mnemonic";
  public static final String BRINGTOFRONT_TEXT = "BringToFront.text";
    public static final String BRINGTOFRONT_MNEMONIC = "BringToFront.mnemonic";
       
  // Diagram Grid
  public static final String GRID_TEXT = "Grid.text";
       
  // Hierarchical management
  public static final String MINPAGES_TEXT = "MinPages.text";
    /**
     * The three hierarchy rows use the mnemonics m, w and r; case is kept as written, because the
     * bundle stores and returns exact strings.
     */
    public static final String MINPAGES_MNEMONIC = "MinPages.mnemonic";
  public static final String DRILLDOWN_TEXT = "DrillDown.text";
    public static final String DRILLDOWN_MNEMONIC = "DrillDown.mnemonic";
  public static final String DRILLUP_TEXT = "DrillUp.text";
    public static final String DRILLUP_MNEMONIC = "DrillUp.mnemonic";
       
  // Add To Diagram
  public static final String ADDTODIAGRAM_TEXT = "AddToDiagram.text";
    public static final String ADDTODIAGRAM_MNEMONIC = "AddToDiagram.mnemonic";
       
  // Export Diagram
  public static final String EXPORTDIAGRAM_TEXT = "ExportDiagram.text";
    /**
     * The ExportDiagram.text value ends in three ASCII dots, which belong to the stored string.
     */
    public static final String EXPORTDIAGRAM_MNEMONIC = "ExportDiagram.mnemonic";
       
  // Detail level
  public static final String ICONICVIEW_TEXT = "IconicView.text";
    /**
     * The three detail-level rows use the mnemonics C, S and E.
     */
    public static final String ICONICVIEW_MNEMONIC = "IconicView.mnemonic";
  public static final String SYMBOLICVIEW_TEXT = "SymbolicView.text";
    public static final String SYMBOLICVIEW_MNEMONIC = "SymbolicView.mnemonic";
  public static final String EXPANDEDVIEW_TEXT = "ExpandedView.text";
    public static final String EXPANDEDVIEW_MNEMONIC = "ExpandedView.mnemonic";
       
  // Related Shapes
  public static final String RELATEDSHAPES_TEXT = "RelatedShapes.text";
    public static final String RELATEDSHAPES_MNEMONIC = "RelatedShapes.mnemonic";
       
  // Related Implementation Files
  public static final String RELATEDJAVAFILES_TEXT = "RelatedJavaFiles.text";
    public static final String RELATEDJAVAFILES_MNEMONIC = "RelatedJavaFiles.mnemonic";
       
  // Go To Source
  public static final String GOTOSOURCE_TEXT = "GoToSource.text";
    public static final String GOTOSOURCE_MNEMONIC = "GoToSource.mnemonic";
       
  // Debugging section
  public static final String DEBUGOPTIONS_TEXT = "DebugOptions.text";
  /**
   * The Asserts.text value contains an ASCII slash among its escaped characters, and it is
   * returned unchanged like everything else.
   */
  public static final String ASSERTS_TEXT = "Asserts.text";
    public static final String ASSERTS_MNEMONIC = "Asserts.mnemonic";
  public static final String TRACEOFF_TEXT = "TraceOff.text";
    /**
     * The five trace-level rows after this one differ only in the digit inside the text value and
     * in the matching mnemonic digit, 1 to 5. For example Trace3.text holds a 3 and
     * Trace3.mnemonic is "3", so the number and its mnemonic stay in step.
     */
    public static final String TRACEOFF_MNEMONIC= "TraceOff.mnemonic";
  public static final String TRACE1_TEXT = "Trace1.text";
    public static final String TRACE1_MNEMONIC= "Trace1.mnemonic";
  public static final String TRACE2_TEXT = "Trace2.text";
    public static final String TRACE2_MNEMONIC= "Trace2.mnemonic";
  public static final String TRACE3_TEXT = "Trace3.text";
    public static final String TRACE3_MNEMONIC= "Trace3.mnemonic";
  public static final String TRACE4_TEXT = "Trace4.text";
    public static final String TRACE4_MNEMONIC= "Trace4.mnemonic";
  public static final String TRACE5_TEXT = "Trace5.text";
    public static final String TRACE5_MNEMONIC= "Trace5.mnemonic";
  /**
   * The four trace-target rows (StdOut, StdErr, file, config) have text values only, with no
   * mnemonic keys; StdOut and StdErr appear as ASCII inside those values.
   */
  public static final String INITSTDOUT_TEXT = "InitStdOut.text";
  public static final String INITSTDERR_TEXT = "InitStdErr.text";
  public static final String INITFILE_TEXT = "InitFile.text";
  public static final String INITCONFIG_TEXT = "InitConfig.text";
    
  // Other functions
  public static final String ELEMENTDESCRIPTION_TEXT = "ElementDescription.text";
    public static final String ELEMENTDESCRIPTION_MNEMONIC = "ElementDescription.mnemonic";
  /**
   * States.text and its mnemonic "e" are separate rows, looked up with separate keys.
   */
  public static final String STATES_TEXT = "States.text";
    public static final String STATES_MNEMONIC = "States.mnemonic";
  public static final String OPTIMIZE_TEXT = "Optimize.text";
    public static final String OPTIMIZE_MNEMONIC = "Optimize.mnemonic";
       
  // Edge types
  public static final String EDGETYPE_TEXT = "EdgeType.text";
    public static final String EDGETYPE_MNEMONIC = "EdgeType.mnemonic";
  /**
   * The two edge-style rows use the mnemonics O and R; EdgeType.text is the parent entry with
   * mnemonic s.
   */
  public static final String EDGETYPEOBLIQUE_TEXT = "EdgeTypeOblique.text";
    public static final String EDGETYPEOBLIQUE_MNEMONIC = "EdgeTypeOblique.mnemonic";
  public static final String EDGETYPERECTILINEAR_TEXT = "EdgeTypeRectilinear.text";
    public static final String EDGETYPERECTILINEAR_MNEMONIC = "EdgeTypeRectilinear.mnemonic";
    
   // Layout types
  public static final String AUTOLAYOUT_TEXT = "AutoLayout.text";
    public static final String AUTOLAYOUT_MNEMONIC = "AutoLayout.mnemonic";
    
  /**
   * AutoLayoutInternalShapes uses mnemonic i, separate from AutoLayout's y.
   */
  public static final String AUTOLAYOUTINTERNALSHAPES_TEXT = "AutoLayoutInternalShapes.text";
  public static final String AUTOLAYOUTINTERNALSHAPES_MNEMONIC = "AutoLayoutInternalShapes.mnemonic";
  
  /**
   * The four hierarchical rows use the mnemonics T, B, L and R, one per direction key.
   */
  public static final String HIERARCHICALTTBLAYOUT_TEXT = "HierarchicalTTBLayout.text";
  public static final String HIERARCHICALTTBLAYOUT_MNEMONIC = "HierarchicalTTBLayout.mnemonic";
  public static final String HIERARCHICALBTTLAYOUT_TEXT = "HierarchicalBTTLayout.text";
  public static final String HIERARCHICALBTTLAYOUT_MNEMONIC = "HierarchicalBTTLayout.mnemonic";
  public static final String HIERARCHICALLTRLAYOUT_TEXT = "HierarchicalLTRLayout.text";
  public static final String HIERARCHICALLTRLAYOUT_MNEMONIC = "HierarchicalLTRLayout.mnemonic";
  public static final String HIERARCHICALRTLLAYOUT_TEXT = "HierarchicalRTLLayout.text";
  public static final String HIERARCHICALRTLLAYOUT_MNEMONIC = "HierarchicalRTLLayout.mnemonic";
  
  /**
   * The symmetric, grid and row layout rows use the mnemonics S, G and R.
   */
  public static final String SYMMETRICLAYOUT_TEXT = "SymmetricLayout.text";
  public static final String SYMMETRICLAYOUT_MNEMONIC = "SymmetricLayout.mnemonic";
  public static final String GRIDLAYOUT_TEXT = "GridLayout.text";
  public static final String GRIDLAYOUT_MNEMONIC = "GridLayout.mnemonic";
  public static final String ROWLAYOUT_TEXT = "RowLayout.text";
  public static final String ROWLAYOUT_MNEMONIC = "RowLayout.mnemonic";
    
  // Graphical Properties...
  public static final String GRAPHICALPROPERTIES_TEXT = "GraphicalProperties.text";
    /**
     * The GraphicalProperties.text value contains an ASCII slash and ends in three dots, all part
     * of the stored string.
     */
    public static final String GRAPHICALPROPERTIES_MNEMONIC = "GraphicalProperties.mnemonic";
       
   
  // -----------------------------------------------------
  // DiagramMenuAction
  // -----------------------------------------------------
  public static final String LAYOUTTHIS_TEXT = "LayoutThis.text";
    /**
     * LayoutThis.text has mnemonic y, the same letter the AutoLayout row uses.
     */
    public static final String LAYOUTTHIS_MNEMONIC = "LayoutThis.mnemonic";
       
   
  // -----------------------------------------------------
  // LinkRelatedShapesAction
  // -----------------------------------------------------
  public static final String SHOWRELATED_TEXT = "ShowRelated.text";
    /**
     * ShowRelated.text and RelatedShapes.text hold the same value, and both use mnemonic R, but
     * they are distinct keys.
     */
    public static final String SHOWRELATED_MNEMONIC = "ShowRelated.mnemonic";
       
   
  // -----------------------------------------------------
  // Show
  // -----------------------------------------------------
  public static final String SHOW_TEXT = "Show.text";
    /**
     * Show.text and Display.text hold the same value, yet only Show has a mnemonic row.
     */
    public static final String SHOW_MNEMONIC = "Show.mnemonic";
       
   
  // -----------------------------------------------------
  // ImplementationFileProvider
  // -----------------------------------------------------
  public static final String SHOWIMPLEMENTATION_TEXT = "ShowImplementation.text";
    /**
     * ShowImplementation.text has the same value and the same mnemonic "I" as RelatedJavaFiles,
     * again as separate keys.
     */
    public static final String SHOWIMPLEMENTATION_MNEMONIC = "ShowImplementation.mnemonic";
       
   
  // -----------------------------------------------------
  // Regenerate
  // -----------------------------------------------------
  public static final String REGENERATE_TEXT = "Regenerate.text";
    /**
     * Regenerate.mnemonic is "R", a single character.
     */
    public static final String REGENERATE_MNEMONIC = "Regenerate.mnemonic";
       
   
  // -----------------------------------------------------
  // RunPage
  // -----------------------------------------------------
  public static final String RUN_TEXT = "Run.text";
    /**
     * Run.mnemonic is "S" even though the key begins with R; the bundle places no link between the
     * key name and its mnemonic letter.
     */
    public static final String RUN_MNEMONIC = "Run.mnemonic";
       
   
  // -----------------------------------------------------
  // AssociationInplaceEditor
  // -----------------------------------------------------
  public static final String USEPROPERTYPALETTE_TEXT = "UsePropertyPalette.text";
       
   
  // -----------------------------------------------------
  // FloatingToolbar
  // -----------------------------------------------------
  public static final String CARDINALITY_TEXT = "Cardinality.text";
    /**
     * Cardinality, Aggregation and ConvertToAssociation use the mnemonics M, t and A.
     */
    public static final String CARDINALITY_MNEMONIC = "Cardinality.mnemonic";
       
  public static final String AGGREGATION_TEXT = "Aggregation.text";
    public static final String AGGREGATION_MNEMONIC = "Aggregation.mnemonic";
       
  public static final String CONVERTTOASSOCIATION_TEXT = "ConvertToAssociation.text";
    public static final String CONVERTTOASSOCIATION_MNEMONIC = "ConvertToAssociation.mnemonic";
       
  /**
   * Display.text has no mnemonic row.
   */
  public static final String DISPLAY_TEXT = "Display.text";
       
   
  // -----------------------------------------------------
  // DiagramGraphicResource
  // -----------------------------------------------------
  public static final String SHAPEPROPERTIES_TEXT = "ShapeProperties.text";
    /**
     * ShapeProperties.text ends with three dots while ShapePropertiesTitle.text does not; both use
     * mnemonic v.
     */
    public static final String SHAPEPROPERTIES_MNEMONIC = "ShapeProperties.mnemonic";
  public static final String SHAPEPROPERTIESTITLE_TEXT = "ShapePropertiesTitle.text";
    public static final String SHAPEPROPERTIESTITLE_MNEMONIC = "ShapePropertiesTitle.mnemonic";
  /**
   * ThumbnailView.mnemonic is "b", lower case, returned exactly as stored.
   */
  public static final String THUMBNAILVIEW_TEXT = "ThumbnailView.text";
    public static final String THUMBNAILVIEW_MNEMONIC = "ThumbnailView.mnemonic";
       
   
  // -----------------------------------------------------
  // DiagramExportVisitor
  // -----------------------------------------------------
  public static final String EXPORTDIAGRAMDIALOG_TEXT = "ExportDiagramDialog.text";
  /**
   * The value is built from five literals joined with +, which the compiler folds into one
   * constant string. It holds one {0} placeholder just before the ASCII MB, and a plain lookup
   * returns the braces unfilled, so the caller must substitute the number, for example 512 to
   * produce 512MB.
   */
  public static final String EXPORTDIAGRAMTOOBIG_TEXT = "ExportDiagramTooBig.text";
  /**
   * The four export-filter rows use the mnemonics S, Z, J and P, with SVG, SVGZ, JPEG and PNG
   * written as ASCII inside their text values.
   */
  public static final String SVGFILTER_TEXT = "SVGFilter.text";
    public static final String SVGFILTER_MNEMONIC = "SVGFilter.mnemonic";
  public static final String SVGZFILTER_TEXT = "SVGZFilter.text";
    public static final String SVGZFILTER_MNEMONIC = "SVGZFilter.mnemonic";
  public static final String JPGFILTER_TEXT = "JPGFilter.text";
    public static final String JPGFILTER_MNEMONIC = "JPGFilter.mnemonic";
  public static final String PNGFILTER_TEXT = "PNGFilter.text";
    public static final String PNGFILTER_MNEMONIC = "PNGFilter.mnemonic";
  /**
   * This value has a {0} placeholder and no mnemonic row; the caller supplies the argument when it
   * formats the string.
   */
  public static final String SVGCOMMENT_TEXT = "SVGComment.text";
       
   
  // -----------------------------------------------------
  // JavaBasic
  // -----------------------------------------------------
  public static final String CONVERTCLASSTOINTERFACE_TEXT = "ConvertClassToInterface.text";
    public static final String CONVERTCLASSTOINTERFACE_MNEMONIC = "ConvertClassToInterface.mnemonic";
  public static final String CONVERTINTERFACETOCLASS_TEXT = "ConvertInterfaceToClass.text";
    public static final String CONVERTINTERFACETOCLASS_MNEMONIC = "ConvertInterfaceToClass.mnemonic";
       
   
  // -----
  // Java EJB
  // -----
  public static final String EJBMETHODEXPOSURE_TEXT = "EJBMethodExposure.text";
       
  /**
   * EJBMethodExposure.mnemonic is "A", stored apart from its text row.
   */
  public static final String EJBMETHODEXPOSURE_MNEMONIC = "EJBMethodExposure.mnemonic";
       
  public static final String MAKELOCAL_TEXT = "MakeLocal.text";
       
  /**
   * MakeLocal, MakeRemote and MakeWebService use the mnemonics L, R and W.
   */
  public static final String MAKELOCAL_MNEMONIC = "MakeLocal.mnemonic";
       
  public static final String MAKEREMOTE_TEXT = "MakeRemote.text";
       
  public static final String MAKEREMOTE_MNEMONIC = "MakeRemote.mnemonic";
       
  public static final String MAKEWEBSERVICE_TEXT = "MakeWebService.text";
       
  public static final String MAKEWEBSERVICE_MNEMONIC = "MakeWebService.mnemonic";
       
   
   
  // EJB
  public static final String STATEFULL_TEXT = "Statefull.text";
       
  /**
   * Statefull.text and Stateless.text have text values only, with no mnemonic keys.
   */
  public static final String STATELESS_TEXT = "Stateless.text";
       
   
   
  // -----
  // DiagramRun
  // -----
  public static final String ADDINGSHAPETODIAGRAM_TEXT = "AddingShapeToDiagram.text";
       
  /**
   * The three progress rows, AddingShapeToDiagram, CreatingShapes and LayingOutShapes, have no
   * mnemonic or tooltip keys.
   */
  public static final String CREATINGSHAPES_TEXT = "CreatingShapes.text";
       
  public static final String LAYINGOUTSHAPES_TEXT = "LayingOutShapes.text";
       
  /**
   * Two literals joined with + are folded by the compiler into one value string.
   */
  public static final String BORDERAREACREATEPAGES_TEXT = "BorderAreaCreatePages.text";
       
   
  // Transformations management
  public static final String TRANSFORM_TEXT = "Transform.text";
    /**
     * Transform.mnemonic is "n" and Generate.mnemonic is "G".
     */
    public static final String TRANSFORM_MNEMONIC = "Transform.mnemonic";
  public static final String GENERATE_TEXT = "Generate.text";
    public static final String GENERATE_MNEMONIC = "Generate.mnemonic";
       
   
  // -----------------------------------------------------
  // TransformMenuAction
  // -----------------------------------------------------
  public static final String SELECTNODEPARENTDIALOG_TITLE = "SelectNodeParentDialog.title";
       
  /**
   * Both SelectNodeParent rows take one {0} argument, the same position in the title and in the
   * hint, filled in by the caller.
   */
  public static final String SELECTNODEPARENTHINT_TEXT = "SelectNodeParentHint.text";
       
  /**
   * Dialog titles in this table use a .title suffix instead of .text; the suffix is only part of
   * the key string and has no special meaning to ResourceBundle.
   */
  public static final String SELECTEDGEPARENTDIALOG_TITLE = "SelectEdgeParentDialog.title";
       
  /**
   * Built from two literals folded at compile time, with one {0} placeholder in the first part.
   */
  public static final String SELECTEDGEPARENTHINT_TEXT = "SelectEdgeParentHint.text";
       
  public static final String SOURCELIST_TEXT = "SourceList.text";
       
  /**
   * The source, destination and parent list labels have text values only.
   */
  public static final String DESTINATIONLIST_TEXT = "DestinationList.text";
       
  public static final String PARENTLIST_TEXT = "ParentList.text";
       
   
  // -----------------------------------------------------
  // DropChooserPanel
  // -----------------------------------------------------
  public static final String DROPCHOOSERPANEL_HINTTEXT_TEXT = "DropChooserPanel.HintText.text";
       
  /**
   * The value ends with an ASCII colon, and its mnemonic row holds "F".
   */
  public static final String DROPCHOOSERPANEL_FILTERLABEL_TEXT = "DropChooserPanel.FilterLabel.text";
    public static final String DROPCHOOSERPANEL_FILTERLABEL_MNEMONIC = "DropChooserPanel.FilterLabel.mnemonic";
       
  /**
   * This key has no .text suffix, which shows that suffix conventions are not enforced: any string
   * is a valid key as long as the constant and the table row match exactly.
   */
  public static final String DROPCHOOSERPANEL_PROJECTTECHNOLOGIES = "DropChooserPanel.ProjectTechnologies";
       
  public static final String DROPCHOOSERPANEL_ALLTECHNOLOGIES = "DropChooserPanel.AllTechnologies";
       
   
  // -----------------------------------------------------
  // EraseFromDiskConfirm
  // -----------------------------------------------------
  public static final String ERASEFROMDISKCONFIRM_TITLE_TEXT = "EraseFromDiskConfirm.title.text";
       
  /**
   * The single-item prompt takes one {0} argument, while the multi-item prompt takes none.
   */
  public static final String ERASEFROMDISKCONFIRM_PROMPTSINGLE_TEXT = "EraseFromDiskConfirm.promptsingle.text";
       
  /**
   * The value includes the characters (&E) exactly as written, and ResourceBundle passes them
   * through unchanged.
   */
  public static final String ERASEFROMDISKCONFIRM_PROMPTMULTI_TEXT = "EraseFromDiskConfirm.promptmulti.text";
       
   
  // -----------------------------------------------------
  // ShapeNavigationMenu
  // -----------------------------------------------------
  public static final String NAVIGATE_TEXT = "Navigate.text";
    public static final String NAVIGATE_MNEMONIC = "Navigate.mnemonic";
       
  /**
   * NavigateParent and the two shape-navigation rows each take one {0} argument and have their own
   * mnemonics, P, S and D.
   */
  public static final String NAVIGATEPARENT_TEXT = "NavigateParent.text";
    public static final String NAVIGATEPARENT_MNEMONIC = "NavigateParent.mnemonic";
       
  public static final String NAVIGATESRCSHAPE_TEXT = "NavigateSrcShape.text";
    public static final String NAVIGATESRCSHAPE_MNEMONIC = "NavigateSrcShape.mnemonic";
       
  public static final String NAVIGATEDSTSHAPE_TEXT = "NavigateDstShape.text";
    public static final String NAVIGATEDSTSHAPE_MNEMONIC = "NavigateDstShape.mnemonic";
       
  public static final String NAVIGATEEDGES_TEXT = "NavigateEdges.text";
    public static final String NAVIGATEEDGES_MNEMONIC = "NavigateEdges.mnemonic";
       
  /**
   * The singular NavigateEdge row carries a {0} argument and has no mnemonic, unlike the plural
   * NavigateEdges row, which has "E".
   */
  public static final String NAVIGATEEDGE_TEXT = "NavigateEdge.text";
       
  public static final String NAVIGATECHILDREN_TEXT = "NavigateChildren.text";
    public static final String NAVIGATECHILDREN_MNEMONIC = "NavigateChildren.mnemonic";
       
  /**
   * NavigateChild, like NavigateEdge, pairs a plural row that has a mnemonic with a singular row
   * that takes {0} and has none.
   */
  public static final String NAVIGATECHILD_TEXT = "NavigateChild.text";
       
  public static final String NAVIGATECOMPONENTS_TEXT = "NavigateComponents.text";
    public static final String NAVIGATECOMPONENTS_MNEMONIC = "NavigateComponents.mnemonic";
       
  /**
   * The whole value is exactly "{0}", so the displayed string is just the argument the caller
   * substitutes; without substitution the user would see the three characters {0}.
   */
  public static final String NAVIGATECOMPONENT_TEXT = "NavigateComponent.text";
       
  /**
   * The angle brackets around this value are part of the stored string.
   */
  public static final String NAVIGATENONAME_TEXT = "NavigateNoName.text";
       
  /**
   * EditShape.mnemonic is "E".
   */
  public static final String EDITSHAPE_TEXT = "EditShape.text";
    public static final String EDITSHAPE_MNEMONIC = "EditShape.mnemonic";
       
   
  // -----------------------------------------------------
  // EmptyHint
  // -----------------------------------------------------
  public static final String EMPTYDIAGRAMHINT_TEXT = "EmptyDiagramHint.text";
       
  /**
   * Both hint values contain embedded \n characters: EmptyDiagramHint joins five literals with
   * four newlines and EmptyNodeHint joins four literals with three. The line breaks appear only
   * where the displaying component honours \n.
   */
  public static final String EMPTYNODEHINT_TEXT = "EmptyNodeHint.text";
       
   
  // -----------------------------------------------------
  // BBModelBrain
  // -----------------------------------------------------
  public static final String OPENINGDIAGRAM_TITLE = "OpeningDiagram.title";
       
  /**
   * The title row has no placeholder, while this text row takes one {0} argument, so the two keys
   * cannot be swapped without changing what the caller passes.
   */
  public static final String OPENINGDIAGRAM_TEXT = "OpeningDiagram.text";
       
  }
