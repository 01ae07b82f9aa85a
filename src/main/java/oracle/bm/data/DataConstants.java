package oracle.bm.data;

/****************************************************************************/
/**
 * Bundles all information and tag constants to parse serialized values
 *
 */
/****************************************************************************/

public interface DataConstants
{
  /** Root node containing all information */
  public static final String s_ROOT_NODE = "diagramShape";

  /** presentation data block */
  public static final String s_PRESENTATION_DATA = "presentationData";

  /** element reference block to retrieve ElementReference */
  public static final String s_ELEMENT_REFERENCE = "elementReference";

  /** tag containing the parent ElementReference of the node */
  public static final String s_PAR_ELEMENT_REFERENCE = "parentElementReference";

  /** tag containing the owning ElementReference */
  public static final String s_OWNING_ELEMENT_REFERENCE =
    "owningElementReference";

  /** tag containing the parent id of the node */
  public static final String s_PARENT_DRUID = "parentDrUID";

  /** tag containing persistent druid of the node */
  public static final String s_DrUID = "DrUID";

  /** Graphical data that describe a shape */
  public static final String s_GRAPHICAL_DATA = "graphicalData";

  /** tag containing contained shapes (in s_GRAPHICAL_DATA-Tag) */
  public static final String s_CONTAINED_SHAPES = "containedShapes";

  /** Related element references block to retrieve ElementReferences found in the underlying data object */
  public static final String s_RELATED_ELEMENT_REFERENCES =
    "relatedElementReferences";

  /** Serialization tag for all BaseDisplayShapePreference properties */
  public static final String s_DISPLAY_PREFERENCE = "displayPreference";

  /** Serialization tag for DisplayData */
  public static final String s_DISPLAY_DATA = "displayData";

  /** Serialization tag for the connectionPoints of a shape (list) (in s_GRAPHICAL_DATA-Tag) */
  public static final String s_CONNECTION_POINTS = "connectionPoints";

  /** Serialization tag for one of 3 shapestates of a shape (in s_GRAPHICAL_DATA-Tag) */
  public static final String s_SHAPE_STATE = "shapeState";

  /** Serialization tag for the visibility of a shape (in s_GRAPHICAL_DATA-Tag) */
  public static final String s_VISIBILITY = "visibility";

  /** Serialization tag for the 3 properties that define a shapestate (in s_GRAPHICAL_DATA-Tag) */
  public static final String s_SHAPE_STATE_PROPERTIES =
    "diagramStateProperties";

  /** Serialization tag for ElementPosition (in s_DISPLAY_DATA-Tag) */
  public static final String s_ELEMENT_POSITION = "elementPosition";

  /** Serialization tag for the points beyond the center that disturb the line (in s_DISPLAY_DATA-Tag) */
  public static final String s_ELEMENT_POINTS = "elementPoints";

  /** Serialization tag for ElementContainer Insets (in s_DISPLAY_DATA-Tag) */
  public static final String s_CONTAINER_INSETS = "containerInsets";

  /** Serialization tag for a list of GraphicalProperty items... (in s_DISPLAY_DATA-Tag) */
  public static final String s_GRAPHICAL_PROPERTIES = "graphicalProperties";

  // Glyphs

  /** Serialization tag for side 1 of glyphs (in s_DISPLAY_DATA-Tag) */
  public static final String s_FIRST_GLYPH = "startGlyph";

  /** Serialization tag for mid-glyph of glyphs (in s_DISPLAY_DATA-Tag) */
  public static final String s_MID_GLYPH = "midGlyph";

  /** Serialization tag for side 2 of a glyphs (in s_DISPLAY_DATA-Tag)   */
  public static final String s_LAST_GLYPH = "lastGlyph";

  // Graphical node shape styles needed to generate the correct display data type

  /** Enum for the shape style "Iconic" */
  public static final String s_BDS_ICONIC = "iconic";

  /** Enum for the shape style "Symbolic" */
  public static final String s_BDS_SYMBOLIC = "symbolic";

  /** Enum for the shape style "Expanded" */
  public static final String s_BDS_EXPANDED = "expanded";

  // Graphical edge style needed to generate the correct display data type

  public static final String s_EDGE_TYPE = "edgeType";

  /** Enum for the edge style "Oblique" */
  public static final String s_BDE_OBLIQUE = "oblique";

  /** Enum for the edge style "Rectilinear" */
  public static final String s_BDE_RECTILINEAR = "rectilinear";

  // Layout styles needed to get the correct layouter

  /** Enum for the style "hierachical - top to bottom" */
  public static final String s_BDS_HIERARCHICAL_TTB = "hierarchical_ttb";

  /** Enum for the style "hierachical - bottom to top" */
  public static final String s_BDS_HIERARCHICAL_BTT = "hierarchical_btt";

  /** Enum for the style "hierachical - left to right" */
  public static final String s_BDS_HIERARCHICAL_LTR = "hierarchical_ltr";

  /** Enum for the style "hierachical - right to left" */
  public static final String s_BDS_HIERARCHICAL_RTL = "hierarchical_rtl";

  /** Enum for the style "symmetric" */
  public static final String s_BDS_SYMMETRIC = "symmetric";

  /** Enum for the style "grid" */
  public static final String s_BDS_GRID = "grid";

  /** Serialization tag for size (height and width) of a shape (in s_DISPLAY_DATA-Tag) */
  public static final String s_ELEMENT_SIZE = "elementSize";

  /** Serialization tag for the used layouts */
  public static final String s_SHAPES_USED = "shapesUsed";

  /** Tag containing all constraints for one parent and its child shapes */
  public static final String s_LAYOUT_CONSTRAINTS = "layoutConstraints";

  /**
   * Tag names are written to and parsed from serialized diagram data. Changing a value makes data
   * stored under the old name unreadable.
   */
  public static final String s_SRC_SHAPE_REF = "sourceShapeRef";

  /**
   * Counterpart of s_SRC_SHAPE_REF for the edge's end shape. Keep the two in step when either
   * changes.
   */
  public static final String s_DST_SHAPE_REF = "destinationShapeRef";

  /**
   * The source side's hierarchy is stored under its own tag, separate from s_SRC_SHAPE_REF and
   * s_SRC_SHAPE_DRUID.
   */
  public static final String s_SRC_SHAPE_HIERARCHY = "sourceShapeHierarchy";

  /**
   * Counterpart of s_SRC_SHAPE_HIERARCHY for the destination side. The value is part of the
   * serialized format.
   */
  public static final String s_DST_SHAPE_HIERARCHY =
    "destinationShapeHierarchy";

  /** DrUID of the start presentation element */
  public static final String s_SRC_SHAPE_DRUID = "sourceShapeDrUID";

  /** DrUID of the end presentation element */
  public static final String s_DST_SHAPE_DRUID = "destinationShapeDrUID";

  // ---------------------------------
  // Diagram specific styles
  // ---------------------------------

  public static final String s_DGR_NAME = "diagramName";

  /** Serialization tag for style of page size dimension */
  public static final String s_DGR_PAGESIZE = "pageSize";

  /** Serialization tag for style of page top and left (x/y) values */
  public static final String s_DGR_PAGETL = "pageTL";

  /** Serialization tag for style of page x/y coordinate values */
  public static final String s_DGR_PAGEXY = "pageXY";

  /** Serialization tag for style of grid spacing x/y values */
  public static final String s_DGR_GRIDSP = "gridSpacing";

  /** Serialization tag for style of Grid-Visibility */
  public static final String s_DGR_SHOW_GRID = "showGrid";

  /** Serialization tag for style of Grid-Snapping */
  public static final String s_DGR_ENABLE_GRID = "enableGrid";

  /** Serialization tag for style of Page Break Visibility */
  public static final String s_DGR_SHOW_PAGE_BREAKS = "showPageBreaks";

  /** Serialization tag for style of Element Display (max count) */
  public static final String s_DGR_MAX_LIST_ENTRIES = "maxEntriesShownInList";

  /** Serialization tag for style of Max value for width */
  public static final String s_DGR_MAX_WIDTH = "maxWidth";

  /** Serialization tag for style of Edge shape */
  public static final String s_DGR_STRAIGHTEN_EDGES = "straightenEdges";

  /** Serialization tag for style of Layout style */
  public static final String s_DGR_LAYOUT_STYLE = "layoutStyle";

  /** Serialization tag for style of Container layout style */
  public static final String s_DGR_CONTAINER_LAYOUT_STYLE =
    "containerLayoutStyle";

  /** Serialization tag for style of Layout distance */
  public static final String s_DGR_LAYOUT_DISTANCE = "layoutDistance";

  /** Serialization tag for style of Next ID for next shape in Diagram */
  public static final String s_DGR_NEXT_DRUID = "nextDruid";

  /** Serialization tag for style of used printer paper Size */
  public static final String s_DGR_PAPERSIZE = "paperSize";

  /** Serialization tag for style of paper margins */
  public static final String s_DGR_PAPERMARGINS = "paperMargins";

  /** Serialization tag for style of used printer name */
  public static final String s_DGR_PRINTERNAME = "printerName";

  /** Serialization tag for style of paper top and left (2x/y coordinates) values */
  public static final String s_DGR_PAPERTL = "paperTL";

  /** Serialization tag for orientation of paper */
  public static final String s_DGR_PAPER_ORIENTATION = "paperOrientation";

  /** Serialization tag for style of Edge antialias setting */
  public static final String s_DGR_ANTIALIAS_TEXT = "antialiasText";

  /** Serialization tag for the original source reference of a surrogate */
  public static final String s_ORIGINAL_SRC_TARGET_ELEMENT =
    "surrogateOriginalSrcRef";

  /** Serialization tag for the original destination reference of a surrogate */
  public static final String s_ORIGINAL_DST_TARGET_ELEMENT =
    "surrogateOriginalDstRef";

  /** Serialization tag for style of surrogate edges */
  public static final String s_DGR_SURROGATE_EDGES = "surrogateEdges";

  /** Serialization tag for style of a Surrogate Edge */
  public static final String s_DGR_SE_EDGE = "surrogateEdgeRef";

  /** Serialization tag for style of a Surrogate Edge Start Point */
  public static final String s_DGR_SE_SRC = "surrogateSrcRef";

  /** Serialization tag for style of a Surrogate Edge End Point */
  public static final String s_DGR_SE_DST = "surrogateDstRef";

  /** Serialization tag for style of Points in an Edge */
  public static final String s_DGR_SE_POINTS = "surrogatePoints";

  /** Diagram layer Base */
  public static final String s_LAYER_BASE = "base";

  /** Diagram layer Structure */
  public static final String s_LAYER_STRUCTURE = "structure";

  // ---------------------------------
  // Data object specific tags
  // ---------------------------------

  /** Serialization tag for InfoTupel: Name (Type of entity reference) */
  public static final String s_INFOTUPLE_ELEMREF = "elementReference";

  /** Serialization tag for InfoTupel: FlaG (Value of entity reference) */
  public static final String s_INFOTUPLE_FLAG = "flag";

  /** Serialization tag for InfoTupel: serialized object (Type of entity reference) */
  public static final String s_INFOTUPLE_OBJECT = "object";
}
