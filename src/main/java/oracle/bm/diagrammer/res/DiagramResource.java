/*
 * Supplies the diagrammer's user-interface strings as a list-based resource bundle, with static
 * helpers to read them. A single two-column table maps keys to display text, mnemonic letters,
 * image paths and other string values. The string constants at the end repeat those keys, so
 * callers can name entries without typing literals. Every lookup goes get to getBundle, which
 * loads the bundle by this class's own name on first use and reuses that reference afterwards; res
 * delegates to get, and format passes the looked-up text to MessageFormat as a pattern. No call
 * order is required, because whichever helper runs first triggers the load.
 */
package oracle.bm.diagrammer.res;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * Contains string resources used for a typical diagramming application.
 */
public class DiagramResource extends ListResourceBundle {
    /**
     * Cached bundle shared by every static helper. It is null until the first successful getBundle
     * call, then assigned once and never cleared in this class. Because it is never reset, the
     * locale chosen at that first load stays in effect for later lookups even if the default
     * locale changes afterwards.
     */
    private static ResourceBundle instance = null;
    
    /**
     * Returns the cached bundle, loading it on the first call. The base name given to
     * ResourceBundle.getBundle is this class's own fully qualified name. The lookup therefore uses
     * the default locale and can pick a class named with a locale suffix on that name before
     * falling back to this one. Whichever bundle it finds is what every later call returns.
     */
    public static final ResourceBundle getBundle() {
      // Only the null test decides whether to load. If ResourceBundle.getBundle throws
      // MissingResourceException, instance is left null and the next call simply tries the load
      // again.
      if (instance == null) {
        // Loading by base name rather than with new DiagramResource() lets
        // ResourceBundle.getBundle apply its locale search and parent chaining. A key absent from
        // a localized bundle then falls back to the value held in the parent bundle.
        instance =
                ResourceBundle.getBundle("oracle.bm.diagrammer.res.DiagramResource");
      }
      // After the first load this returns the same reference on every call, so all helpers read
      // from one bundle object.
      return instance;
    }
    
    /**
     * Looks up key through the cached bundle and returns its value as a String. getString throws
     * MissingResourceException when no bundle in the chain has the key, and NullPointerException
     * for a null key. It expects a String value, which every row in contents provides. Values come
     * back exactly as stored: get(CUTTB_TOOLTIP) returns the literal "@>Cut.text", because neither
     * this method nor ListResourceBundle treats that prefix specially.
     */
    public static String get(String key) {
        // getBundle runs first, so the very first lookup of any key is what loads the bundle.
        return getBundle().getString(key);
    }
    
    /**
     * Delegates to get with no change, so its result and its exceptions for null or unknown keys
     * are the same as get's.
     */
    public static String res(String key) {
        return get(key);
    }
    
   /**
    * Allows to get a formatter string. Mimics MessageFormat.format();
    * @param key resource ID
    * @param arguments A list of arguments passed.
    * @return a formatted string.
    */
    public static String format(String key, Object ... arguments) {
        // Uses the looked-up text as a MessageFormat pattern, replacing each {n} with
        // arguments[n]. For example, format(NAVIGATEPARENT_TEXT, "Order") turns "Parent : {0}"
        // into "Parent : Order". A placeholder with no matching argument stays in the output as
        // "{0}", and surplus arguments are ignored. Single quotes in a pattern act as
        // MessageFormat quote marks, so a value containing an apostrophe would need it doubled to
        // appear.
        return MessageFormat.format(get(key), arguments);
    }
    
    /**
     * ListResourceBundle calls this to fill its internal key table, and it returns the static
     * contents array itself, not a copy. The superclass reads it when the bundle first needs its
     * entries, so every row must already be present by then.
     */
    @Override
    public Object[][] getContents() { return contents; }
    
    /**
     * Each row is a {key, value} pair. Keys are case-sensitive and must be unique, since a
     * repeated key leaves only one of its values reachable. Value kinds are told apart only by key
     * suffix: .text and .tooltip hold display text, .mnemonic a single character, .image and .icon
     * slash-separated paths, .help and .key other strings. Rows whose text contains {0} produce
     * substituted text only through format; get returns the braces as written. Row order does not
     * affect lookup.
     */
    static final Object[][] contents = {
        {"ShortName.text",    "Annotation"},
        {"ModelActionCategory.text",    "Diagram"},
        {"GraphicalChange.text",    "Graphical Change"},
        // Diagram Toolbar tools           
        {"Sticky.text",    "Sticky mode toggle"},
        {"Sticky.tooltip",    "Sticky mode toggle"},
        {"Selection.text",    "Select"},
        {"Selection.tooltip",    "Select"},
        {"Note.text",    "Note"},
        {"Note.Empty.text",    "<<empty note>>"},
        {"Attach.text",    "Attachment"},
        {"DiagramLink.tooltip",    "Link"},
        {"FillColor.text",    "Fill Color"},
        {"FillColor.tooltip",    "Fill Color"},
        {"LineColor.text",    "Line Color"},
        {"LineColor.tooltip",    "Line Color"},
        {"SecondaryColor.text",    "Secondary Color"},
        {"SecondaryColor.tooltip",    "Secondary Color"},
        {"LineWidth.text",    "Line Width"},
        {"LineWidth.tooltip",    "Line Width"},

        {"FontColor.text",    "Font Color"},
        {"FontColor.tooltip",    "Font Color"},
        {"Font.tooltip",    "Font"},
        {"Font.help",    "620406"},
        {"ShapeFontName.text",    "Font Name"},
        {"ShapeFontName.tooltip",    "Font Name"},

        {"ShapeFontSize.text",    "Font Size"},
        {"ShapeFontSize.tooltip",    "Font Size"},
        
        // Diagram Edit Menu           
        {"Undo.text",    "Undo Diagram Action"},
        {"Undo.mnemonic",    "U"},
        {"Undo.help",    "620020"},
        {"UndoTB.tooltip",    "Undo"},
        {"UndoTB.help",    "620020"},
        {"Redo.text",    "Redo Diagram Action"},
        {"Redo.mnemonic",    "e"},
        {"Redo.help",    "620021"},
        {"RedoTB.tooltip",    "Redo"},
        {"RedoTB.help",    "620021"},
        {"Cut.text",    "Cut"},
        {"Cut.mnemonic",    "t"},
        {"Cut.help",    "620022"},
        {"Cut.image",    "/oracle/ide/resource/images/cut.gif"},
        {"CutTB.tooltip",    "@>Cut.text"},
        {"CutTB.help",    "@>Cut.help"},
        {"Copy.text",    "Copy"},
        {"Copy.mnemonic",    "C"},
        {"Copy.help",    "620023"},
        {"Copy.image",    "/oracle/ide/resource/images/copy.gif"},
        {"CopyTB.tooltip",    "@>Copy.text"},
        {"CopyTB.help",    "@>Copy.help"},
        {"Paste.text",    "Paste"},
        {"Paste.mnemonic",    "P"},
        {"Paste.help",    "620024"},
        {"Paste.image",    "/oracle/ide/resource/images/paste.gif"},
        {"PasteTB.tooltip",    "@>Paste.text"},
        {"PasteTB.help",    "@>Paste.help"},
        {"Duplicate.text",    "Paste-Duplicate"},
        {"Duplicate.mnemonic",    "D"},
        {"Duplicate.image",    "/oracle/ide/resource/images/paste.gif"},
        {"Delete.text",    "Remove from Diagram"},
        {"Delete.mnemonic",    "R"},
        {"Delete.help",    "620026"},
        {"Destroy.text",    "Delete from Model"},
        {"Destroy.mnemonic",    "D"},
        {"Destroy.help",    "620026"},
        {"CreatePackage.text",    "Create Package..."},
        {"CreatePackage.mnemonic",    "r"},
        {"CreatePackage.help",    "620006"},
        {"Include.text",    "Add to Diagram..."},
        {"Include.mnemonic",    "A"},
        {"Include.help",    "620027"},

        {"SyncSelection.text",    "Java"},
        {"SyncSelection.mnemonic",    "J"},
        {"SyncDiagram.text",    "Java for Diagram"},
        {"SyncDiagram.mnemonic",    "v"},
        {"DiagramCodeSyncState.text",    "Automatically Generate Java"},
        {"DiagramCodeSyncState.mnemonic",    "A"},
        {"//DiagramAutoResizeState.text",    "@>NodeSizeDefault.text"},
        {"//DiagramAutoResizeState.mnemonic",    "R"},
        {"Requery.text",    "Requery"},
        {"Requery.mnemonic",    "R"},
        {"Requery.help",    "620028"},
        {"RequeryTB.tooltip",    "@>Requery.text"},
        {"RequeryTB.help",    "@>Requery.help"},
        {"RequeryAll.text",    "Requery All"},
        {"RequeryAll.mnemonic",    "y"},
        {"RequeryAll.help",    "620029"},
        {"SelectAll.text",    "Select All"},
        {"SelectAll.mnemonic",    "A"},
        {"SelectAll.help",    "620030"},
        {"SelectAllOfType.text",    "Select All This Type"},
        {"SelectAllOfType.mnemonic",    "T"},
        {"SelectAllOfType.help",    "620030"},
        {"Clear.text",    "Clear"},
        {"Properties.text",    "Properties..."},
        {"Properties.mnemonic",    "o"},
        {"Properties.key",    "ENTER"},
        {"Properties.help",    "620031"},
        {"EmptyWastebasket.text",    "Empty Wastebasket..."},
        {"EmptyWastebasket.mnemonic",    "W"},
        {"RestoreWastebasket.text",    "Restore Wastebasket..."},
        {"RestoreWastebasket.mnemonic",    "a"},
        // Zoom
        {"ZoomIn.text",    "Zoom In"},
        {"ZoomIn.mnemonic",    "Z"},
        {"ZoomIn.help",    "620041"},
        {"ZoomIn.icon",    "/oracle/bm/diagrammer/images/zoomin.png"},

        {"ZoomOut.text",    "Zoom Out"},
        {"ZoomOut.mnemonic",    "O"},
        {"ZoomOut.icon",    "/oracle/bm/diagrammer/images/zoomout.png"},
        {"ZoomOut.help",    "620042"},

        {"Zoom11.text",    "Zoom 100%"},
        {"Zoom11.mnemonic",    "1"},
        {"Zoom11.help",    "620040"},
        {"Zoom11.icon",    "/oracle/bm/diagrammer/images/zoomnormal.png"},

        {"ZoomArea.text",    "Zoom to Fit Area..."},
        {"ZoomArea.mnemonic",    "a"},
        {"ZoomArea.help",    "620043"},
        {"ZoomArea.icon",    "/oracle/bm/diagrammer/images/zoomdiagram.png"},

        {"ZoomSel.text",    "Zoom to Selected"},
        {"ZoomSel.mnemonic",    "S"},
        {"ZoomSel.help",    "620044"},
        {"ZoomSel.icon",    "/oracle/bm/diagrammer/images/zoomselection.png"},

        {"ZoomDiag.text",    "Fit to Window"},
        {"ZoomDiag.mnemonic",    "F"},
        {"ZoomDiag.help",    "620045"},
        {"ZoomDiag.icon",    "/oracle/bm/diagrammer/images/zoomdiagram.png"},

        {"MessageWin.text",    "Show Message Window"},

        // Shapes
        {"AlignShapes.text",    "Align..."},
        {"AlignShapes.mnemonic",    "l"},
        {"AlignShapes.help",    "620050"},

        {"DisShapes.text",    "Distribute..."},
        {"DisShapes.mnemonic",    "i"},
        {"DisShapes.help",    "620051"},

        {"NodeSizeBothDefault.text",    "Height and Width"},
        {"NodeSizeBothDefault.mnemonic",    "A"},
        {"NodeSizeBothDefault.help",    "620051"},
        {"NodeHeightDefault.text",    "Height"},
        {"NodeHeightDefault.mnemonic",    "H"},
        {"NodeHeightDefault.help",    "620051"},
        {"NodeWidthDefault.text",    "Width"},
        {"NodeWidthDefault.mnemonic",    "W"},
        {"NodeWidthDefault.help",    "620051"},
        
        {"HideSelectedShapes.text",    "Hide Selected Shapes"},
        {"ShowAllHiddenShapes.text",    "Show All Hidden Shapes"},

        {"StraightenLineRectilinear.text",    "Make Lines Rectilinear"},
        {"StraightenLineRectilinear.mnemonic",    "M"},
        {"StraightenLineRectilinear.icon",    ""},

        {"StraightenLineActual.text",    "Straighten Lines"},
        {"StraightenLineActual.mnemonic",    "S"},
        {"StraightenLineActual.icon",    ""},

        {"PutToBack.text",    "Send to Back"},
        {"PutToBack.mnemonic",    "B"},
        {"PutToBack.image",    "/oracle/bm/diagrammer/images/back.png"},
        {"BringToFront.text",    "Bring to Front"},
        {"BringToFront.mnemonic",    "F"},
        {"BringToFront.image",    "/oracle/bm/diagrammer/images/front.png"},
        {"Grid.text",    "Grid..."},
        {"MinPages.text",    "Minimize Pages"},
        {"MinPages.mnemonic",    "m"},
        {"MinPages.help",    "620052"},
        {"DrillDown.text",    "Drill Down"},
        {"DrillDown.mnemonic",    "w"},
        {"DrillDown.icon",    ""},
        {"DrillUp.text",    "Drill Up"},
        {"DrillUp.mnemonic",    "r"},
        {"DrillUp.icon",    ""},

        {"AddToDiagram.text",    "Add to Diagram..."},
        {"AddToDiagram.mnemonic",    "A"},
        {"AddToDiagram.icon",    ""},
        {"ExportDiagram.text",    "Publish Diagram..."},
        {"ExportDiagram.mnemonic",    "p"},
        {"ExportDiagram.icon",    ""},

        {"IconicView.text",    "Compact"},
        {"IconicView.mnemonic",    "C"},
        {"IconicView.icon",    ""},
        {"SymbolicView.text",    "Standard"},
        {"SymbolicView.mnemonic",    "S"},
        {"SymbolicView.icon",    ""},
        {"ExpandedView.text",    "Expanded"},
        {"ExpandedView.mnemonic",    "E"},
        {"ExpandedView.icon",    ""},

        {"RelatedShapes.text",    "Related Elements"},
        {"RelatedShapes.mnemonic",    "R"},
        {"RelatedShapes.icon",    ""},
        {"RelatedJavaFiles.text",    "Implementation Files"},
        {"RelatedJavaFiles.mnemonic",    "I"},
        {"RelatedJavaFiles.icon",    ""},
        {"GoToSource.text",    "Go to Source"},
        {"GoToSource.mnemonic",    "u"},
        {"GoToSource.icon",    ""},

        {"DebugOptions.text",    "Diagnostic Settings"},
        
        {"Asserts.text",    "Enable/Disabled Asserts"},
        {"Asserts.mnemonic",    "A"},
        {"Asserts.help",    "620081"},

        {"TraceOff.text",    "Set trace off"},
        {"TraceOff.mnemonic",    "o"},
        {"TraceOff.help",    "620082"},
        {"Trace1.text",    "Set trace level 1"},
        {"Trace1.mnemonic",    "1"},
        {"Trace1.help",    "620082"},
        {"Trace2.text",    "Set trace level 2"},
        {"Trace2.mnemonic",    "2"},
        {"Trace2.help",    "620082"},
        {"Trace3.text",    "Set trace level 3"},
        {"Trace3.mnemonic",    "3"},
        {"Trace3.help",    "620082"},
        {"Trace4.text",    "Set trace level 4"},
        {"Trace4.mnemonic",    "4"},
        {"Trace4.help",    "620082"},
        {"Trace5.text",    "Set trace level 5"},
        {"Trace5.mnemonic",    "5"},
        {"Trace5.help",    "620082"},

        {"InitStdOut.text",    "Trace to StdOut"},
        {"InitStdOut.help",    "620083"},
        {"InitStdErr.text",    "Trace to StdErr"},
        {"InitStdErr.help",    "620083"},
        {"InitFile.text",    "Trace to File"},
        {"InitFile.help",    "620083"},
        {"InitConfig.text",    "Trace based on properties file"},
        {"InitConfig.help",    "620084"},
        
        {"ElementDescription.text",    "Element Help..."},
        {"ElementDescription.mnemonic",    "E"},

        {"States.text",    "View As"}, 
        {"States.mnemonic",    "e"}, 
        
        {"Optimize.text",    "Optimize Shape Size"},
        {"Optimize.mnemonic",    "m"},
        {"Optimize.help",    "620051"},
        {"EdgeType.text",    "Line Style"},
        {"EdgeType.mnemonic",    "s"},
        {"EdgeTypeOblique.text",    "Oblique"},
        {"EdgeTypeOblique.mnemonic",    "O"},
        {"EdgeTypeRectilinear.text",    "Rectilinear"},
        {"EdgeTypeRectilinear.mnemonic",    "R"},
        {"AutoLayout.text",    "Lay Out Shapes"},
        {"AutoLayout.mnemonic",    "y"},

        {"AutoLayoutInternalShapes.text",    "Lay Out Internal Shapes"},
        {"AutoLayoutInternalShapes.mnemonic",    "i"},

        // Layouts
        {"HierarchicalTTBLayout.text",    "Hierarchical (Top to Bottom)"},
        {"HierarchicalTTBLayout.mnemonic",    "T"},
        {"HierarchicalTTBLayout.icon",    
                "/oracle/bm/diagrammer/images/layout_ttb.png"},
        {"HierarchicalBTTLayout.text",    "Hierarchical (Bottom to Top)"},
        {"HierarchicalBTTLayout.mnemonic",    "B"},
        {"HierarchicalBTTLayout.icon",    
                "/oracle/bm/diagrammer/images/layout_btt.png"},
        {"HierarchicalLTRLayout.text",    "Hierarchical (Left to Right)"},
        {"HierarchicalLTRLayout.mnemonic",    "L"},
        {"HierarchicalLTRLayout.icon",    
                "/oracle/bm/diagrammer/images/layout_ltr.png"},
        {"HierarchicalRTLLayout.text",    "Hierarchical (Right to Left)"},
        {"HierarchicalRTLLayout.mnemonic",    "R"},
        {"HierarchicalRTLLayout.icon",    
                "/oracle/bm/diagrammer/images/layout_rtl.png"},

        {"SymmetricLayout.text",    "Symmetrical"},
        {"SymmetricLayout.mnemonic",    "S"},
        {"SymmetricLayout.icon",    
                "/oracle/bm/diagrammer/images/layout_symm.png"},
        {"GridLayout.text",    "Grid"},
        {"GridLayout.mnemonic",    "G"},
        {"GridLayout.icon",    
                "/oracle/bm/diagrammer/images/layout_grid.png"},
        {"RowLayout.text",    "Row"},
        {"RowLayout.mnemonic",    "R"},
        {"RowLayout.icon",    
                "/oracle/bm/diagrammer/images/layout_row.gif"},
        
        {"GraphicalProperties.text",    "Color/Font..."},
        {"GraphicalProperties.mnemonic",    "F"},

        {"LayoutThis.text",    "Layout Contents of Node"},
        {"LayoutThis.mnemonic",    "y"},

        {"ShowRelated.text",    "Related Elements"},
        {"ShowRelated.mnemonic",    "R"},
        
        {"Show.text",    "Show"},
        {"Show.mnemonic",    "h"},
        
        {"ShowImplementation.text",    "Implementation Files"},
        {"ShowImplementation.mnemonic",    "I"},
        
        {"Regenerate.text",    "Regenerate"},
        {"Regenerate.mnemonic",    "R"},
        
        {"Run.text",    "Run Embedded Server"},
        {"Run.mnemonic",    "S"},
        {"Run.icon",    "/oracle/jdevimpl/runner/run/images/run.gif"},

        {"UsePropertyPalette.text",    "Use Property Inspector"},

        // Association Options
        {"Cardinality.text",    "Multiplicity"},
        {"Cardinality.mnemonic",    "M"},
        {"Aggregation.text",    "Aggregation"},
        {"Aggregation.mnemonic",    "t"},
        {"ConvertToAssociation.text",    "Convert to Association"},
        {"ConvertToAssociation.mnemonic",    "A"},

        {"Display.text",    "Display"}, 

        {"ShapeProperties.text",    "Visual Properties..."},
        {"ShapeProperties.mnemonic",    "v"},
        {"ShapePropertiesTitle.text",    "Visual Properties"},
        {"ShapePropertiesTitle.mnemonic",    "v"},

        // Thumbnail
        {"ThumbnailView.text",    "Thumbnail"},
        {"ThumbnailView.mnemonic",    "b"},
        {"ThumbnailView.icon",    
                "/oracle/bm/addinUtil/images/bmj_thumbnail.gif"},
        
        // Export Dialog  
        {"ExportDiagramDialog.text",    "Publish Diagram"},
        {"ExportDiagramDialog.help",    "f1_mcomdexportdiagram_html"},

        {"ExportDiagramTooBig.text", "You are trying to publish a diagram that has a large number of pages. This process will take at least {0} MB of memory if you choose PNG or JPEG. You might find that you will get a smaller file if you publish using SVG or SVGZ instead."},
        {"SVGFilter.text",    "SVG Files"},
        {"SVGFilter.mnemonic",    "S"},
        {"SVGZFilter.text",    "SVGZ Files"},
        {"SVGZFilter.mnemonic",    "Z"},
        {"JPGFilter.text",    "JPEG Files"},
        {"JPGFilter.mnemonic",    "J"},
        {"PNGFilter.text",    "PNG Files"},
        {"PNGFilter.mnemonic",    "P"},
        {"SVGComment.text",    
                "SVG Publish of diagram {0} from Oracle JDeveloper9i"},

        //=== EJB
        {"ConvertClassToInterface.text",    "Convert to Interface"},
        {"ConvertClassToInterface.mnemonic",    "I"},

        {"ConvertInterfaceToClass.text",    "Convert to Class"},
        {"ConvertInterfaceToClass.mnemonic",    "l"},

        {"EJBMethodExposure.text",    "Accessible from"},
        {"EJBMethodExposure.mnemonic",    "A"},
        {"MakeLocal.text",    "Local Interface"},
        {"MakeLocal.mnemonic",    "L"},
        {"MakeRemote.text",    "Remote Interface"},
        {"MakeRemote.mnemonic",    "R"},
        {"MakeWebService.text",    "Web Service Interface"},
        {"MakeWebService.mnemonic",    "W"},

        {"Statefull.text",    "Stateful"},
        {"Stateless.text",    "Stateless"},

        {"AddingShapeToDiagram.text",    "Adding Shapes To Diagram"},
        {"CreatingShapes.text",    "Creating Shapes"},
        {"LayingOutShapes.text",    "Laying Out Shapes"},
        {"BorderAreaCreatePages.text",    "Drop elements here to create new pages."},
        // Menu Bar
        {"Transform.text",    "Transform"},
        {"Transform.mnemonic",    "n"},
        {"Generate.text",    "Generate"},
        {"Generate.mnemonic",    "G"},

        {"SelectNodeParentDialog.title",    "Select parent for a new {0}"},
        {"SelectNodeParentHint.text",    
                "Select parent for the {0} you are creating"},
        {"SelectEdgeParentDialog.title",    
                "Select source and destination for a new {0}"},
        {"SelectEdgeParentHint.text",    
                "Select source and destination shape for the new {0} you are creating"},
        {"SourceList.text",    "Source List"},
        {"DestinationList.text",    "Destination List"},

        {"ParentList.text",    "Parent List"},

        // Drop Chooser Panel
        {"DropChooserPanel.HintText.text",    
                "What do you want to create?"},
        {"DropChooserPanel.FilterLabel.text",    "Filter by:"},
        {"DropChooserPanel.FilterLabel.mnemonic",    "F"},
        {"DropChooserPanel.ProjectTechnologies",    
                "Project technologies"},
        {"DropChooserPanel.AllTechnologies",    
                "All technologies"},
        
        // Erase from disk
        {"EraseFromDiskConfirm.title.text",    
                "Erase From Disk"},
        {"EraseFromDiskConfirm.promptsingle.text",    
                "Do you want to erase {0}?"},
        {"EraseFromDiskConfirm.promptmulti.text",    
                "&Erase Selected Elements:"},
        
        {"Navigate.text",    "Navigate"},
        {"Navigate.mnemonic",    "v"},
        {"NavigateParent.text",    "Parent : {0}"},
        {"NavigateParent.mnemonic",    "P"},
        {"NavigateSrcShape.text",    "Source Shape : {0}"},
        {"NavigateSrcShape.mnemonic",    "S"},
        {"NavigateDstShape.text",    
                "Destination Shape : {0}"},
        {"NavigateDstShape.mnemonic",    "D"},
        {"NavigateEdges.text",    "Edges"},
        {"NavigateEdges.mnemonic",    "E"},
        {"NavigateEdge.text",    "Edge : {0}"},
        {"NavigateChildren.text",    "Children"},
        {"NavigateChildren.mnemonic",    "C"},
        {"NavigateChild.text",    "Child : {0}"},
        
        {"NavigateComponents.text",    "Components"},
        {"NavigateComponents.mnemonic",    "p"},
        {"NavigateComponent.text",    "{0}"},
        
        // No name element
        {"NavigateNoName.text",    "<No Name>"},
        
        // Edit shape
        {"EditShape.text",    "Edit"},
        {"EditShape.mnemonic",    "E"},
        
        // Empty diagram / empty node
        {"EmptyDiagramHint.text",    
                "Drag objects from the navigator \n" +
                "here to model them. \n" +
                "Alternatively, use the component \n" +
                "palette to create new objects."},
        {"EmptyNodeHint.text",    
                "Create new inner\n" +
                "shapes using the\n" +
                "palette or drag\n" +
                "existing shapes"},
                
        // Status
        {"OpeningDiagram.title",    "Opening Diagram"},
        {"OpeningDiagram.text",    "Opening Diagram {0}"},

    };
    
    /**
     * The constants below repeat key strings from contents, letting callers write
     * get(DiagramResource.CUT_TEXT) instead of a literal. Each is a separate literal with no
     * compile-time link to the table. Renaming a key in contents needs the matching constant
     * changed as well, or lookups through the old constant throw MissingResourceException. As
     * compile-time constant Strings, their values are copied into calling classes when those
     * classes are compiled.
     */
    public static final String SHORTNAME_TEXT = "ShortName.text";
    public static final String MODELACTIONCATEGORY_TEXT = "ModelActionCategory.text";
    public static final String GRAPHICALCHANGE_TEXT = "GraphicalChange.text";
    /**
     * Sticky and Selection each have a .text and a .tooltip row holding identical words. Either
     * key returns "Sticky mode toggle" or "Select" respectively, but they are separate rows that
     * can be edited apart.
     */
    public static final String STICKY_TEXT = "Sticky.text";
    public static final String STICKY_TOOLTIP = "Sticky.tooltip";
    public static final String SELECTION_TEXT = "Selection.text";
    public static final String SELECTION_TOOLTIP = "Selection.tooltip";
    public static final String NOTE_TEXT = "Note.text";
    /**
     * The whole string "Note.Empty.text" is a single key. ListResourceBundle does no splitting on
     * dots, so this entry is unrelated to NOTE_TEXT for lookup purposes. Its value has no braces,
     * so format and get return the same text.
     */
    public static final String NOTE_EMPTY_TEXT = "Note.Empty.text";
    public static final String ATTACH_TEXT = "Attach.text";
    /**
     * DiagramLink has only a .tooltip row and no matching .text constant, so a lookup of
     * "DiagramLink.text" would throw MissingResourceException.
     */
    public static final String DIAGRAMLINK_TOOLTIP = "DiagramLink.tooltip";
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
     * Font has .tooltip and .help rows but no .text row, unlike the neighbouring color and width
     * entries that pair .text with .tooltip.
     */
    public static final String FONT_TOOLTIP = "Font.tooltip";
    /**
     * The stored value is a string of digits, and get returns it as a String, not as a number.
     */
    public static final String FONT_HELP = "Font.help";
    public static final String SHAPEFONTNAME_TEXT = "ShapeFontName.text";
    public static final String SHAPEFONTNAME_TOOLTIP = "ShapeFontName.tooltip";
    public static final String SHAPEFONTSIZE_TEXT = "ShapeFontSize.text";
    public static final String SHAPEFONTSIZE_TOOLTIP = "ShapeFontSize.tooltip";
    /**
     * Undo and Redo each have a .text row plus a separate TB-suffixed key group. UNDO_HELP and
     * UNDOTB_HELP look up two rows that hold the same value, so changing one row leaves the other
     * unchanged.
     */
    public static final String UNDO_TEXT = "Undo.text";
    /**
     * Mnemonic values are one-character Strings with case kept as stored, for example "U" here and
     * "e" for Redo.
     */
    public static final String UNDO_MNEMONIC = "Undo.mnemonic";
    public static final String UNDO_HELP = "Undo.help";
    public static final String UNDOTB_TOOLTIP = "UndoTB.tooltip";
    public static final String UNDOTB_HELP = "UndoTB.help";
    public static final String REDO_TEXT = "Redo.text";
    public static final String REDO_MNEMONIC = "Redo.mnemonic";
    public static final String REDO_HELP = "Redo.help";
    public static final String REDOTB_TOOLTIP = "RedoTB.tooltip";
    public static final String REDOTB_HELP = "RedoTB.help";
    public static final String CUT_TEXT = "Cut.text";
    public static final String CUT_MNEMONIC = "Cut.mnemonic";
    public static final String CUT_HELP = "Cut.help";
    /**
     * The value is a path string beginning with "/". This class only returns it as text and does
     * not load or check the image.
     */
    public static final String CUT_IMAGE = "Cut.image";
    /**
     * The row for this key holds "@>Cut.text" rather than "Cut", and get returns those ten
     * characters unchanged. The CopyTB and PasteTB tooltip and help rows, and CutTB.help, use the
     * same "@>" form pointing at their plain counterparts.
     */
    public static final String CUTTB_TOOLTIP = "CutTB.tooltip";
    public static final String CUTTB_HELP = "CutTB.help";
    public static final String COPY_TEXT = "Copy.text";
    public static final String COPY_MNEMONIC = "Copy.mnemonic";
    public static final String COPY_HELP = "Copy.help";
    public static final String COPY_IMAGE = "Copy.image";
    public static final String COPYTB_TOOLTIP = "CopyTB.tooltip";
    public static final String COPYTB_HELP = "CopyTB.help";
    public static final String PASTE_TEXT = "Paste.text";
    public static final String PASTE_MNEMONIC = "Paste.mnemonic";
    public static final String PASTE_HELP = "Paste.help";
    public static final String PASTE_IMAGE = "Paste.image";
    public static final String PASTETB_TOOLTIP = "PasteTB.tooltip";
    public static final String PASTETB_HELP = "PasteTB.help";
    /**
     * Duplicate has text, mnemonic and image rows but no help row. Its image path is the same
     * string stored for Paste.image.
     */
    public static final String DUPLICATE_TEXT = "Duplicate.text";
    public static final String DUPLICATE_MNEMONIC = "Duplicate.mnemonic";
    public static final String DUPLICATE_IMAGE = "Duplicate.image";
    /**
     * Delete and Destroy share one help value while their text differs: "Remove from Diagram"
     * versus "Delete from Model".
     */
    public static final String DELETE_TEXT = "Delete.text";
    public static final String DELETE_MNEMONIC = "Delete.mnemonic";
    public static final String DELETE_HELP = "Delete.help";
    public static final String DESTROY_TEXT = "Destroy.text";
    public static final String DESTROY_MNEMONIC = "Destroy.mnemonic";
    public static final String DESTROY_HELP = "Destroy.help";
    public static final String CREATEPACKAGE_TEXT = "CreatePackage.text";
    public static final String CREATEPACKAGE_MNEMONIC = "CreatePackage.mnemonic";
    public static final String CREATEPACKAGE_HELP = "CreatePackage.help";
    public static final String INCLUDE_TEXT = "Include.text";
    public static final String INCLUDE_MNEMONIC = "Include.mnemonic";
    public static final String INCLUDE_HELP = "Include.help";
    /**
     * SyncSelection and SyncDiagram have only .text and .mnemonic rows. DiagramCodeSyncState
     * follows the same two-row pattern.
     */
    public static final String SYNCSELECTION_TEXT = "SyncSelection.text";
    public static final String SYNCSELECTION_MNEMONIC = "SyncSelection.mnemonic";
    public static final String SYNCDIAGRAM_TEXT = "SyncDiagram.text";
    public static final String SYNCDIAGRAM_MNEMONIC = "SyncDiagram.mnemonic";
    public static final String DIAGRAMCODESYNCSTATE_TEXT = "DiagramCodeSyncState.text";
    public static final String DIAGRAMCODESYNCSTATE_MNEMONIC = "DiagramCodeSyncState.mnemonic";
    /**
     * The leading "//" sits inside a Java string literal, so it is part of the key and the row in
     * contents is a live entry. Looking up "DiagramAutoResizeState.text" without the slashes
     * throws MissingResourceException. The value stored under this key is
     * "@>NodeSizeDefault.text", which get returns unchanged. The constant names start with two
     * underscores where the key has slashes.
     */
    public static final String __DIAGRAMAUTORESIZESTATE_TEXT = "//DiagramAutoResizeState.text";
    public static final String __DIAGRAMAUTORESIZESTATE_MNEMONIC = "//DiagramAutoResizeState.mnemonic";
    /**
     * Requery follows the Cut pattern: a plain key group, plus a RequeryTB group whose tooltip and
     * help values are "@>" strings naming Requery.text and Requery.help.
     */
    public static final String REQUERY_TEXT = "Requery.text";
    public static final String REQUERY_MNEMONIC = "Requery.mnemonic";
    public static final String REQUERY_HELP = "Requery.help";
    public static final String REQUERYTB_TOOLTIP = "RequeryTB.tooltip";
    public static final String REQUERYTB_HELP = "RequeryTB.help";
    /**
     * RequeryAll, SelectAll and SelectAllOfType each have text, mnemonic and help rows. SelectAll
     * and SelectAllOfType store the same help value.
     */
    public static final String REQUERYALL_TEXT = "RequeryAll.text";
    public static final String REQUERYALL_MNEMONIC = "RequeryAll.mnemonic";
    public static final String REQUERYALL_HELP = "RequeryAll.help";
    public static final String SELECTALL_TEXT = "SelectAll.text";
    public static final String SELECTALL_MNEMONIC = "SelectAll.mnemonic";
    public static final String SELECTALL_HELP = "SelectAll.help";
    public static final String SELECTALLOFTYPE_TEXT = "SelectAllOfType.text";
    public static final String SELECTALLOFTYPE_MNEMONIC = "SelectAllOfType.mnemonic";
    public static final String SELECTALLOFTYPE_HELP = "SelectAllOfType.help";
    /**
     * Clear has only a .text row, so its mnemonic or help lookups would throw
     * MissingResourceException.
     */
    public static final String CLEAR_TEXT = "Clear.text";
    public static final String PROPERTIES_TEXT = "Properties.text";
    public static final String PROPERTIES_MNEMONIC = "Properties.mnemonic";
    /**
     * Unlike the other Properties rows, this key's value is the word "ENTER" rather than display
     * text, and get returns it as stored.
     */
    public static final String PROPERTIES_KEY = "Properties.key";
    public static final String PROPERTIES_HELP = "Properties.help";
    /**
     * The wastebasket keys have only .text and .mnemonic rows, and both text values end in "...".
     */
    public static final String EMPTYWASTEBASKET_TEXT = "EmptyWastebasket.text";
    public static final String EMPTYWASTEBASKET_MNEMONIC = "EmptyWastebasket.mnemonic";
    public static final String RESTOREWASTEBASKET_TEXT = "RestoreWastebasket.text";
    public static final String RESTOREWASTEBASKET_MNEMONIC = "RestoreWastebasket.mnemonic";
    /**
     * Each zoom action has text, mnemonic, help and icon keys. ZoomOut lists icon before help both
     * in the table and here, which has no effect because lookup is by key string, not position.
     * ZOOMAREA_ICON and ZOOMDIAG_ICON resolve to the same image path.
     */
    public static final String ZOOMIN_TEXT = "ZoomIn.text";
    public static final String ZOOMIN_MNEMONIC = "ZoomIn.mnemonic";
    public static final String ZOOMIN_HELP = "ZoomIn.help";
    public static final String ZOOMIN_ICON = "ZoomIn.icon";
    public static final String ZOOMOUT_TEXT = "ZoomOut.text";
    public static final String ZOOMOUT_MNEMONIC = "ZoomOut.mnemonic";
    public static final String ZOOMOUT_ICON = "ZoomOut.icon";
    public static final String ZOOMOUT_HELP = "ZoomOut.help";
    public static final String ZOOM11_TEXT = "Zoom11.text";
    public static final String ZOOM11_MNEMONIC = "Zoom11.mnemonic";
    public static final String ZOOM11_HELP = "Zoom11.help";
    public static final String ZOOM11_ICON = "Zoom11.icon";
    public static final String ZOOMAREA_TEXT = "ZoomArea.text";
    public static final String ZOOMAREA_MNEMONIC = "ZoomArea.mnemonic";
    public static final String ZOOMAREA_HELP = "ZoomArea.help";
    public static final String ZOOMAREA_ICON = "ZoomArea.icon";
    public static final String ZOOMSEL_TEXT = "ZoomSel.text";
    public static final String ZOOMSEL_MNEMONIC = "ZoomSel.mnemonic";
    public static final String ZOOMSEL_HELP = "ZoomSel.help";
    public static final String ZOOMSEL_ICON = "ZoomSel.icon";
    public static final String ZOOMDIAG_TEXT = "ZoomDiag.text";
    public static final String ZOOMDIAG_MNEMONIC = "ZoomDiag.mnemonic";
    public static final String ZOOMDIAG_HELP = "ZoomDiag.help";
    public static final String ZOOMDIAG_ICON = "ZoomDiag.icon";
    /**
     * MessageWin has only a .text row.
     */
    public static final String MESSAGEWIN_TEXT = "MessageWin.text";
    /**
     * AlignShapes and DisShapes each carry text, mnemonic and help rows, and their text values end
     * in "...".
     */
    public static final String ALIGNSHAPES_TEXT = "AlignShapes.text";
    public static final String ALIGNSHAPES_MNEMONIC = "AlignShapes.mnemonic";
    public static final String ALIGNSHAPES_HELP = "AlignShapes.help";
    public static final String DISSHAPES_TEXT = "DisShapes.text";
    public static final String DISSHAPES_MNEMONIC = "DisShapes.mnemonic";
    public static final String DISSHAPES_HELP = "DisShapes.help";
    /**
     * The three node-size keys, DisShapes and Optimize all store the same help value. Each is
     * still a separate row, so editing one leaves the others unchanged.
     */
    public static final String NODESIZEBOTHDEFAULT_TEXT = "NodeSizeBothDefault.text";
    public static final String NODESIZEBOTHDEFAULT_MNEMONIC = "NodeSizeBothDefault.mnemonic";
    public static final String NODESIZEBOTHDEFAULT_HELP = "NodeSizeBothDefault.help";
    public static final String NODEHEIGHTDEFAULT_TEXT = "NodeHeightDefault.text";
    public static final String NODEHEIGHTDEFAULT_MNEMONIC = "NodeHeightDefault.mnemonic";
    public static final String NODEHEIGHTDEFAULT_HELP = "NodeHeightDefault.help";
    public static final String NODEWIDTHDEFAULT_TEXT = "NodeWidthDefault.text";
    public static final String NODEWIDTHDEFAULT_MNEMONIC = "NodeWidthDefault.mnemonic";
    public static final String NODEWIDTHDEFAULT_HELP = "NodeWidthDefault.help";
    /**
     * The hide and show-hidden keys have .text rows only.
     */
    public static final String HIDESELECTEDSHAPES_TEXT = "HideSelectedShapes.text";
    public static final String SHOWALLHIDDENSHAPES_TEXT = "ShowAllHiddenShapes.text";
    /**
     * This group's .icon rows hold empty strings, so get returns "" rather than throwing. The same
     * holds for StraightenLineActual, DrillDown, DrillUp, AddToDiagram, ExportDiagram, the three
     * view keys, RelatedShapes, RelatedJavaFiles and GoToSource.
     */
    public static final String STRAIGHTENLINERECTILINEAR_TEXT = "StraightenLineRectilinear.text";
    public static final String STRAIGHTENLINERECTILINEAR_MNEMONIC = "StraightenLineRectilinear.mnemonic";
    public static final String STRAIGHTENLINERECTILINEAR_ICON = "StraightenLineRectilinear.icon";
    public static final String STRAIGHTENLINEACTUAL_TEXT = "StraightenLineActual.text";
    public static final String STRAIGHTENLINEACTUAL_MNEMONIC = "StraightenLineActual.mnemonic";
    public static final String STRAIGHTENLINEACTUAL_ICON = "StraightenLineActual.icon";
    /**
     * PutToBack and BringToFront use the .image suffix rather than .icon, so a lookup with the
     * other suffix throws MissingResourceException.
     */
    public static final String PUTTOBACK_TEXT = "PutToBack.text";
    public static final String PUTTOBACK_MNEMONIC = "PutToBack.mnemonic";
    public static final String PUTTOBACK_IMAGE = "PutToBack.image";
    public static final String BRINGTOFRONT_TEXT = "BringToFront.text";
    public static final String BRINGTOFRONT_MNEMONIC = "BringToFront.mnemonic";
    public static final String BRINGTOFRONT_IMAGE = "BringToFront.image";
    /**
     * Grid has only a .text row, while MinPages adds mnemonic and help rows.
     */
    public static final String GRID_TEXT = "Grid.text";
    public static final String MINPAGES_TEXT = "MinPages.text";
    public static final String MINPAGES_MNEMONIC = "MinPages.mnemonic";
    public static final String MINPAGES_HELP = "MinPages.help";
    public static final String DRILLDOWN_TEXT = "DrillDown.text";
    public static final String DRILLDOWN_MNEMONIC = "DrillDown.mnemonic";
    public static final String DRILLDOWN_ICON = "DrillDown.icon";
    public static final String DRILLUP_TEXT = "DrillUp.text";
    public static final String DRILLUP_MNEMONIC = "DrillUp.mnemonic";
    public static final String DRILLUP_ICON = "DrillUp.icon";
    /**
     * ADDTODIAGRAM_TEXT and INCLUDE_TEXT are different keys that hold the same text "Add to
     * Diagram..." and the same mnemonic "A".
     */
    public static final String ADDTODIAGRAM_TEXT = "AddToDiagram.text";
    public static final String ADDTODIAGRAM_MNEMONIC = "AddToDiagram.mnemonic";
    public static final String ADDTODIAGRAM_ICON = "AddToDiagram.icon";
    public static final String EXPORTDIAGRAM_TEXT = "ExportDiagram.text";
    public static final String EXPORTDIAGRAM_MNEMONIC = "ExportDiagram.mnemonic";
    public static final String EXPORTDIAGRAM_ICON = "ExportDiagram.icon";
    /**
     * Three view keys, each with text, mnemonic and an empty icon row. Their text values are
     * "Compact", "Standard" and "Expanded".
     */
    public static final String ICONICVIEW_TEXT = "IconicView.text";
    public static final String ICONICVIEW_MNEMONIC = "IconicView.mnemonic";
    public static final String ICONICVIEW_ICON = "IconicView.icon";
    public static final String SYMBOLICVIEW_TEXT = "SymbolicView.text";
    public static final String SYMBOLICVIEW_MNEMONIC = "SymbolicView.mnemonic";
    public static final String SYMBOLICVIEW_ICON = "SymbolicView.icon";
    public static final String EXPANDEDVIEW_TEXT = "ExpandedView.text";
    public static final String EXPANDEDVIEW_MNEMONIC = "ExpandedView.mnemonic";
    public static final String EXPANDEDVIEW_ICON = "ExpandedView.icon";
    /**
     * RELATEDSHAPES_TEXT and SHOWRELATED_TEXT both return "Related Elements".
     * RELATEDJAVAFILES_TEXT and SHOWIMPLEMENTATION_TEXT both return "Implementation Files". Each
     * is a separate row.
     */
    public static final String RELATEDSHAPES_TEXT = "RelatedShapes.text";
    public static final String RELATEDSHAPES_MNEMONIC = "RelatedShapes.mnemonic";
    public static final String RELATEDSHAPES_ICON = "RelatedShapes.icon";
    public static final String RELATEDJAVAFILES_TEXT = "RelatedJavaFiles.text";
    public static final String RELATEDJAVAFILES_MNEMONIC = "RelatedJavaFiles.mnemonic";
    public static final String RELATEDJAVAFILES_ICON = "RelatedJavaFiles.icon";
    public static final String GOTOSOURCE_TEXT = "GoToSource.text";
    public static final String GOTOSOURCE_MNEMONIC = "GoToSource.mnemonic";
    public static final String GOTOSOURCE_ICON = "GoToSource.icon";
    /**
     * DebugOptions has only a .text row, while the Asserts, Trace and Init keys that follow each
     * carry a help row.
     */
    public static final String DEBUGOPTIONS_TEXT = "DebugOptions.text";
    public static final String ASSERTS_TEXT = "Asserts.text";
    public static final String ASSERTS_MNEMONIC = "Asserts.mnemonic";
    public static final String ASSERTS_HELP = "Asserts.help";
    /**
     * The six trace keys follow one pattern: TraceOff, then Trace1 through Trace5, with mnemonics
     * "o" and "1" to "5". All six store one shared help value.
     */
    public static final String TRACEOFF_TEXT = "TraceOff.text";
    public static final String TRACEOFF_MNEMONIC = "TraceOff.mnemonic";
    public static final String TRACEOFF_HELP = "TraceOff.help";
    public static final String TRACE1_TEXT = "Trace1.text";
    public static final String TRACE1_MNEMONIC = "Trace1.mnemonic";
    public static final String TRACE1_HELP = "Trace1.help";
    public static final String TRACE2_TEXT = "Trace2.text";
    public static final String TRACE2_MNEMONIC = "Trace2.mnemonic";
    public static final String TRACE2_HELP = "Trace2.help";
    public static final String TRACE3_TEXT = "Trace3.text";
    public static final String TRACE3_MNEMONIC = "Trace3.mnemonic";
    public static final String TRACE3_HELP = "Trace3.help";
    public static final String TRACE4_TEXT = "Trace4.text";
    public static final String TRACE4_MNEMONIC = "Trace4.mnemonic";
    public static final String TRACE4_HELP = "Trace4.help";
    public static final String TRACE5_TEXT = "Trace5.text";
    public static final String TRACE5_MNEMONIC = "Trace5.mnemonic";
    public static final String TRACE5_HELP = "Trace5.help";
    /**
     * The stdout, stderr and file Init keys store one shared help value, while InitConfig's help
     * value differs. None of the four has a mnemonic row.
     */
    public static final String INITSTDOUT_TEXT = "InitStdOut.text";
    public static final String INITSTDOUT_HELP = "InitStdOut.help";
    public static final String INITSTDERR_TEXT = "InitStdErr.text";
    public static final String INITSTDERR_HELP = "InitStdErr.help";
    public static final String INITFILE_TEXT = "InitFile.text";
    public static final String INITFILE_HELP = "InitFile.help";
    public static final String INITCONFIG_TEXT = "InitConfig.text";
    public static final String INITCONFIG_HELP = "InitConfig.help";
    /**
     * ElementDescription and States have .text and .mnemonic rows only. The table lists States
     * with "View As" as its text.
     */
    public static final String ELEMENTDESCRIPTION_TEXT = "ElementDescription.text";
    public static final String ELEMENTDESCRIPTION_MNEMONIC = "ElementDescription.mnemonic";
    public static final String STATES_TEXT = "States.text";
    public static final String STATES_MNEMONIC = "States.mnemonic";
    /**
     * Optimize shares its help value with the node-size keys. EdgeType and its two choices,
     * Oblique and Rectilinear, have text and mnemonic rows only.
     */
    public static final String OPTIMIZE_TEXT = "Optimize.text";
    public static final String OPTIMIZE_MNEMONIC = "Optimize.mnemonic";
    public static final String OPTIMIZE_HELP = "Optimize.help";
    public static final String EDGETYPE_TEXT = "EdgeType.text";
    public static final String EDGETYPE_MNEMONIC = "EdgeType.mnemonic";
    public static final String EDGETYPEOBLIQUE_TEXT = "EdgeTypeOblique.text";
    public static final String EDGETYPEOBLIQUE_MNEMONIC = "EdgeTypeOblique.mnemonic";
    public static final String EDGETYPERECTILINEAR_TEXT = "EdgeTypeRectilinear.text";
    public static final String EDGETYPERECTILINEAR_MNEMONIC = "EdgeTypeRectilinear.mnemonic";
    /**
     * AutoLayout and AutoLayoutInternalShapes have text and mnemonic rows only, with no help or
     * icon rows.
     */
    public static final String AUTOLAYOUT_TEXT = "AutoLayout.text";
    public static final String AUTOLAYOUT_MNEMONIC = "AutoLayout.mnemonic";
    public static final String AUTOLAYOUTINTERNALSHAPES_TEXT = "AutoLayoutInternalShapes.text";
    public static final String AUTOLAYOUTINTERNALSHAPES_MNEMONIC = "AutoLayoutInternalShapes.mnemonic";
    /**
     * Each layout group has text, mnemonic and icon rows. In contents the icon values are split
     * onto a second source line but are single strings. RowLayout's icon path ends in .gif while
     * the other layout icons end in .png.
     */
    public static final String HIERARCHICALTTBLAYOUT_TEXT = "HierarchicalTTBLayout.text";
    public static final String HIERARCHICALTTBLAYOUT_MNEMONIC = "HierarchicalTTBLayout.mnemonic";
    public static final String HIERARCHICALTTBLAYOUT_ICON = "HierarchicalTTBLayout.icon";
    public static final String HIERARCHICALBTTLAYOUT_TEXT = "HierarchicalBTTLayout.text";
    public static final String HIERARCHICALBTTLAYOUT_MNEMONIC = "HierarchicalBTTLayout.mnemonic";
    public static final String HIERARCHICALBTTLAYOUT_ICON = "HierarchicalBTTLayout.icon";
    public static final String HIERARCHICALLTRLAYOUT_TEXT = "HierarchicalLTRLayout.text";
    public static final String HIERARCHICALLTRLAYOUT_MNEMONIC = "HierarchicalLTRLayout.mnemonic";
    public static final String HIERARCHICALLTRLAYOUT_ICON = "HierarchicalLTRLayout.icon";
    public static final String HIERARCHICALRTLLAYOUT_TEXT = "HierarchicalRTLLayout.text";
    public static final String HIERARCHICALRTLLAYOUT_MNEMONIC = "HierarchicalRTLLayout.mnemonic";
    public static final String HIERARCHICALRTLLAYOUT_ICON = "HierarchicalRTLLayout.icon";
    public static final String SYMMETRICLAYOUT_TEXT = "SymmetricLayout.text";
    public static final String SYMMETRICLAYOUT_MNEMONIC = "SymmetricLayout.mnemonic";
    public static final String SYMMETRICLAYOUT_ICON = "SymmetricLayout.icon";
    public static final String GRIDLAYOUT_TEXT = "GridLayout.text";
    public static final String GRIDLAYOUT_MNEMONIC = "GridLayout.mnemonic";
    public static final String GRIDLAYOUT_ICON = "GridLayout.icon";
    public static final String ROWLAYOUT_TEXT = "RowLayout.text";
    public static final String ROWLAYOUT_MNEMONIC = "RowLayout.mnemonic";
    public static final String ROWLAYOUT_ICON = "RowLayout.icon";
    /**
     * The keys from GraphicalProperties through Regenerate each have only .text and .mnemonic
     * rows.
     */
    public static final String GRAPHICALPROPERTIES_TEXT = "GraphicalProperties.text";
    public static final String GRAPHICALPROPERTIES_MNEMONIC = "GraphicalProperties.mnemonic";
    public static final String LAYOUTTHIS_TEXT = "LayoutThis.text";
    public static final String LAYOUTTHIS_MNEMONIC = "LayoutThis.mnemonic";
    public static final String SHOWRELATED_TEXT = "ShowRelated.text";
    public static final String SHOWRELATED_MNEMONIC = "ShowRelated.mnemonic";
    public static final String SHOW_TEXT = "Show.text";
    public static final String SHOW_MNEMONIC = "Show.mnemonic";
    public static final String SHOWIMPLEMENTATION_TEXT = "ShowImplementation.text";
    public static final String SHOWIMPLEMENTATION_MNEMONIC = "ShowImplementation.mnemonic";
    public static final String REGENERATE_TEXT = "Regenerate.text";
    public static final String REGENERATE_MNEMONIC = "Regenerate.mnemonic";
    /**
     * Run is the one key in this stretch with an icon row, and its path lies in a different folder
     * from the zoom and layout icons.
     */
    public static final String RUN_TEXT = "Run.text";
    public static final String RUN_MNEMONIC = "Run.mnemonic";
    public static final String RUN_ICON = "Run.icon";
    /**
     * UsePropertyPalette has only a .text row.
     */
    public static final String USEPROPERTYPALETTE_TEXT = "UsePropertyPalette.text";
    /**
     * The CARDINALITY_ constants keep the key name "Cardinality" while the stored text is
     * "Multiplicity". Callers refer to the key, so the shown label can change without touching
     * them.
     */
    public static final String CARDINALITY_TEXT = "Cardinality.text";
    public static final String CARDINALITY_MNEMONIC = "Cardinality.mnemonic";
    public static final String AGGREGATION_TEXT = "Aggregation.text";
    public static final String AGGREGATION_MNEMONIC = "Aggregation.mnemonic";
    public static final String CONVERTTOASSOCIATION_TEXT = "ConvertToAssociation.text";
    public static final String CONVERTTOASSOCIATION_MNEMONIC = "ConvertToAssociation.mnemonic";
    /**
     * Display has only a .text row.
     */
    public static final String DISPLAY_TEXT = "Display.text";
    /**
     * ShapeProperties and ShapePropertiesTitle differ in value only by the trailing "...", and
     * both use mnemonic "v".
     */
    public static final String SHAPEPROPERTIES_TEXT = "ShapeProperties.text";
    public static final String SHAPEPROPERTIES_MNEMONIC = "ShapeProperties.mnemonic";
    public static final String SHAPEPROPERTIESTITLE_TEXT = "ShapePropertiesTitle.text";
    public static final String SHAPEPROPERTIESTITLE_MNEMONIC = "ShapePropertiesTitle.mnemonic";
    /**
     * ThumbnailView has text, mnemonic and icon rows, and its icon value is split across two
     * source lines in contents.
     */
    public static final String THUMBNAILVIEW_TEXT = "ThumbnailView.text";
    public static final String THUMBNAILVIEW_MNEMONIC = "ThumbnailView.mnemonic";
    public static final String THUMBNAILVIEW_ICON = "ThumbnailView.icon";
    /**
     * ExportDiagramDialog's help value is a word-style string rather than digits, and get returns
     * it as stored.
     */
    public static final String EXPORTDIAGRAMDIALOG_TEXT = "ExportDiagramDialog.text";
    public static final String EXPORTDIAGRAMDIALOG_HELP = "ExportDiagramDialog.help";
    /**
     * This text has one placeholder, {0}, which format fills from its first argument; with get the
     * braces come back literally. MessageFormat formats a Number argument using the default
     * locale's grouping. So format(EXPORTDIAGRAMTOOBIG_TEXT, 2048) produces "...at least 2,048 MB
     * of memory..." under an English locale, while a String argument is inserted unchanged.
     */
    public static final String EXPORTDIAGRAMTOOBIG_TEXT = "ExportDiagramTooBig.text";
    /**
     * Four file-filter keys, each with text and mnemonic rows. The mnemonics are "S", "Z", "J" and
     * "P".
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
     * The value contains one {0}, so format(SVGCOMMENT_TEXT, name) places the argument after
     * "diagram" and keeps the rest of the sentence fixed.
     */
    public static final String SVGCOMMENT_TEXT = "SVGComment.text";
    /**
     * The two convert keys and the EJB exposure keys have text and mnemonic rows only.
     */
    public static final String CONVERTCLASSTOINTERFACE_TEXT = "ConvertClassToInterface.text";
    public static final String CONVERTCLASSTOINTERFACE_MNEMONIC = "ConvertClassToInterface.mnemonic";
    public static final String CONVERTINTERFACETOCLASS_TEXT = "ConvertInterfaceToClass.text";
    public static final String CONVERTINTERFACETOCLASS_MNEMONIC = "ConvertInterfaceToClass.mnemonic";
    public static final String EJBMETHODEXPOSURE_TEXT = "EJBMethodExposure.text";
    public static final String EJBMETHODEXPOSURE_MNEMONIC = "EJBMethodExposure.mnemonic";
    public static final String MAKELOCAL_TEXT = "MakeLocal.text";
    public static final String MAKELOCAL_MNEMONIC = "MakeLocal.mnemonic";
    public static final String MAKEREMOTE_TEXT = "MakeRemote.text";
    public static final String MAKEREMOTE_MNEMONIC = "MakeRemote.mnemonic";
    public static final String MAKEWEBSERVICE_TEXT = "MakeWebService.text";
    public static final String MAKEWEBSERVICE_MNEMONIC = "MakeWebService.mnemonic";
    /**
     * Statefull and Stateless have .text rows only. Lookups must use the key strings exactly as
     * written in contents.
     */
    public static final String STATEFULL_TEXT = "Statefull.text";
    public static final String STATELESS_TEXT = "Stateless.text";
    /**
     * These four keys have .text rows only, and none of their values contains a placeholder.
     */
    public static final String ADDINGSHAPETODIAGRAM_TEXT = "AddingShapeToDiagram.text";
    public static final String CREATINGSHAPES_TEXT = "CreatingShapes.text";
    public static final String LAYINGOUTSHAPES_TEXT = "LayingOutShapes.text";
    public static final String BORDERAREACREATEPAGES_TEXT = "BorderAreaCreatePages.text";
    /**
     * Transform and Generate appear under the table's Menu Bar heading, each with text and
     * mnemonic rows.
     */
    public static final String TRANSFORM_TEXT = "Transform.text";
    public static final String TRANSFORM_MNEMONIC = "Transform.mnemonic";
    public static final String GENERATE_TEXT = "Generate.text";
    public static final String GENERATE_MNEMONIC = "Generate.mnemonic";
    /**
     * Both dialog titles and both hints take one {0}. For example,
     * format(SELECTNODEPARENTDIALOG_TITLE, "Class") gives "Select parent for a new Class". The
     * .title suffix is simply part of the key and gets no special handling.
     */
    public static final String SELECTNODEPARENTDIALOG_TITLE = "SelectNodeParentDialog.title";
    public static final String SELECTNODEPARENTHINT_TEXT = "SelectNodeParentHint.text";
    public static final String SELECTEDGEPARENTDIALOG_TITLE = "SelectEdgeParentDialog.title";
    public static final String SELECTEDGEPARENTHINT_TEXT = "SelectEdgeParentHint.text";
    /**
     * The source, destination and parent list labels have .text rows only.
     */
    public static final String SOURCELIST_TEXT = "SourceList.text";
    public static final String DESTINATIONLIST_TEXT = "DestinationList.text";
    public static final String PARENTLIST_TEXT = "ParentList.text";
    /**
     * The DropChooserPanel keys share a dotted prefix. ProjectTechnologies and AllTechnologies
     * have no suffix at all, so their constants end without _TEXT.
     */
    public static final String DROPCHOOSERPANEL_HINTTEXT_TEXT = "DropChooserPanel.HintText.text";
    public static final String DROPCHOOSERPANEL_FILTERLABEL_TEXT = "DropChooserPanel.FilterLabel.text";
    public static final String DROPCHOOSERPANEL_FILTERLABEL_MNEMONIC = "DropChooserPanel.FilterLabel.mnemonic";
    public static final String DROPCHOOSERPANEL_PROJECTTECHNOLOGIES = "DropChooserPanel.ProjectTechnologies";
    public static final String DROPCHOOSERPANEL_ALLTECHNOLOGIES = "DropChooserPanel.AllTechnologies";
    /**
     * The EraseFromDiskConfirm keys have three dot-separated parts. promptsingle takes {0}, so
     * format(ERASEFROMDISKCONFIRM_PROMPTSINGLE_TEXT, "A.java") gives "Do you want to erase
     * A.java?". promptmulti's value begins with "&", which get returns as stored.
     */
    public static final String ERASEFROMDISKCONFIRM_TITLE_TEXT = "EraseFromDiskConfirm.title.text";
    public static final String ERASEFROMDISKCONFIRM_PROMPTSINGLE_TEXT = "EraseFromDiskConfirm.promptsingle.text";
    public static final String ERASEFROMDISKCONFIRM_PROMPTMULTI_TEXT = "EraseFromDiskConfirm.promptmulti.text";
    /**
     * The group keys Navigate, NavigateEdges, NavigateChildren and NavigateComponents have
     * mnemonics. The per-item keys NavigateEdge, NavigateChild and NavigateComponent have only a
     * .text row containing {0}.
     */
    public static final String NAVIGATE_TEXT = "Navigate.text";
    public static final String NAVIGATE_MNEMONIC = "Navigate.mnemonic";
    /**
     * format(NAVIGATEPARENT_TEXT, "Node1") gives "Parent : Node1", whereas get leaves "{0}" in
     * place. The source and destination shape keys follow the same form.
     */
    public static final String NAVIGATEPARENT_TEXT = "NavigateParent.text";
    public static final String NAVIGATEPARENT_MNEMONIC = "NavigateParent.mnemonic";
    public static final String NAVIGATESRCSHAPE_TEXT = "NavigateSrcShape.text";
    public static final String NAVIGATESRCSHAPE_MNEMONIC = "NavigateSrcShape.mnemonic";
    public static final String NAVIGATEDSTSHAPE_TEXT = "NavigateDstShape.text";
    public static final String NAVIGATEDSTSHAPE_MNEMONIC = "NavigateDstShape.mnemonic";
    public static final String NAVIGATEEDGES_TEXT = "NavigateEdges.text";
    public static final String NAVIGATEEDGES_MNEMONIC = "NavigateEdges.mnemonic";
    public static final String NAVIGATEEDGE_TEXT = "NavigateEdge.text";
    public static final String NAVIGATECHILDREN_TEXT = "NavigateChildren.text";
    public static final String NAVIGATECHILDREN_MNEMONIC = "NavigateChildren.mnemonic";
    public static final String NAVIGATECHILD_TEXT = "NavigateChild.text";
    public static final String NAVIGATECOMPONENTS_TEXT = "NavigateComponents.text";
    public static final String NAVIGATECOMPONENTS_MNEMONIC = "NavigateComponents.mnemonic";
    /**
     * The stored value is just "{0}", so format(NAVIGATECOMPONENT_TEXT, x) returns x as formatted
     * by MessageFormat. With no argument it returns "{0}" itself.
     */
    public static final String NAVIGATECOMPONENT_TEXT = "NavigateComponent.text";
    /**
     * The value is "<No Name>". Angle brackets are plain characters to MessageFormat, so format
     * and get return the same text here.
     */
    public static final String NAVIGATENONAME_TEXT = "NavigateNoName.text";
    /**
     * EditShape has text "Edit" and mnemonic "E" only.
     */
    public static final String EDITSHAPE_TEXT = "EditShape.text";
    public static final String EDITSHAPE_MNEMONIC = "EditShape.mnemonic";
    /**
     * Each hint value is joined at compile time from several literals containing "\n", so get
     * returns one String with three line breaks. In EmptyDiagramHint each break follows a space;
     * in EmptyNodeHint none does.
     */
    public static final String EMPTYDIAGRAMHINT_TEXT = "EmptyDiagramHint.text";
    public static final String EMPTYNODEHINT_TEXT = "EmptyNodeHint.text";
    /**
     * OpeningDiagram has a .title with fixed text and a .text with {0}, so
     * format(OPENINGDIAGRAM_TEXT, "Main") gives "Opening Diagram Main".
     */
    public static final String OPENINGDIAGRAM_TITLE = "OpeningDiagram.title";
    /**
     * This is the last key constant, matching the final row of contents.
     */
    public static final String OPENINGDIAGRAM_TEXT = "OpeningDiagram.text";
}
