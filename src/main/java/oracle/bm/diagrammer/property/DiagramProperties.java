/*
 * Declares the diagram-level inspector properties, built once when the class loads. The static
 * block takes its labels from one resource bundle and creates the diagram group. It then registers
 * eleven properties in that group: plain Boolean, Float and Integer values, plus three Integer
 * properties that carry a list editor and an enum renderer for picking from named choices.
 */
package oracle.bm.diagrammer.property;

import java.util.ResourceBundle;

import oracle.bali.inspector.PropertyEditorAdapter;
import oracle.bali.inspector.PropertyGroup;
import oracle.bm.commonIde.inspector.EnumDisplayValueRenderer;
import oracle.bm.commonIde.inspector.PropertyFactory;
import oracle.bm.commonIde.inspector.PropertyInfo;
import oracle.bm.commonIde.inspector.propertyeditor.ListPropertyEditor;

public class DiagramProperties
{
  public static final PropertyGroup s_DIAGRAM_GROUP;
  public static final PropertyInfo s_SHOW_PAGE_BREAKS;
  public static final PropertyInfo s_SHOW_GRID;
  public static final PropertyInfo s_SNAP_TO_GRID;
  public static final PropertyInfo s_GRID_SIZE;
  public static final PropertyInfo s_MAX_ENTRIES_IN_SHAPE_COMPARTMENT;
  public static final PropertyInfo s_MAX_SHAPE_WIDTH;
  public static final PropertyInfo s_LAYOUT_STYLE;
  public static final PropertyInfo s_CONTAINER_LAYOUT_STYLE;
  public static final PropertyInfo s_LAYOUT_DISTANCE;
  public static final PropertyInfo s_PAGE_ORIENTATION;
  public static final PropertyInfo s_ANTIALIAS_TEXT;

  static
  {
    ResourceBundle rb = ResourceBundle.getBundle (
      "oracle.bm.diagrammer.res.DiagramPrefResource");

    PropertyFactory pf = PropertyFactory.getInstance ();
    
    // This must run before the createProperty calls, since each of them is passed this group.
    s_DIAGRAM_GROUP = pf.createPropertyGroup (rb, "PrefDiagramGroup");
    
    s_SHOW_PAGE_BREAKS = pf.createProperty (
      "showPageBreaks", rb, "PrefShowPageBreaks", s_DIAGRAM_GROUP, Boolean.class);
    
    s_SHOW_GRID = pf.createProperty (
      "showGrid", rb, "PrefShowGrid", s_DIAGRAM_GROUP, Boolean.class);
    
    // The property name is enableGrid while its label key is PrefSnapToGrid, so renaming one does
    // not rename the other.
    s_SNAP_TO_GRID = pf.createProperty (
      "enableGrid", rb, "PrefSnapToGrid", s_DIAGRAM_GROUP, Boolean.class);
    
    // Grid spacing is the only Float-typed property here; the rest are Boolean or Integer.
    s_GRID_SIZE = pf.createProperty (
      "gridSpacing", rb, "PrefGridSize", s_DIAGRAM_GROUP, Float.class);
    
    s_MAX_ENTRIES_IN_SHAPE_COMPARTMENT = pf.createProperty (
      "maxEntriesShownInList", rb, "PrefMaxEntries", s_DIAGRAM_GROUP, Integer.class);

    s_MAX_SHAPE_WIDTH = pf.createProperty (
      "maxWidth", rb, "PrefMaxWidth", s_DIAGRAM_GROUP, Integer.class);

    // The editor and the renderer are built from the same bundle and key prefix; keep the two in
    // step when changing either.
    s_LAYOUT_STYLE = pf.createProperty (
      "layoutStyle", rb, "PrefDiagramLayoutStyle", s_DIAGRAM_GROUP, Integer.class,
      new PropertyEditorAdapter(
        new ListPropertyEditor (rb, "DiagrammerOptionsPanel.DiagramLayoutStyle", true)), 
      new EnumDisplayValueRenderer(rb, "DiagrammerOptionsPanel.DiagramLayoutStyle"), null);

    s_CONTAINER_LAYOUT_STYLE = pf.createProperty (
      "containerLayoutStyle", rb, "PrefContainerLayoutStyle", s_DIAGRAM_GROUP, Integer.class,
      new PropertyEditorAdapter(
        new ListPropertyEditor (rb, "DiagrammerOptionsPanel.ContainerLayoutStyle", true)), 
      new EnumDisplayValueRenderer(rb, "DiagrammerOptionsPanel.ContainerLayoutStyle"), null);

    s_LAYOUT_DISTANCE = pf.createProperty (
      "layoutDistance", rb, "PrefLayoutDistance", s_DIAGRAM_GROUP, Integer.class);

    // Uses the Orientation prefix rather than a DiagrammerOptionsPanel one, with the same
    // editor-plus-renderer pairing.
    s_PAGE_ORIENTATION = pf.createProperty (
      "paperOrientation", rb, "PrefPaperOrientation", s_DIAGRAM_GROUP, Integer.class,
      new PropertyEditorAdapter(new ListPropertyEditor (rb, "Orientation", true)), 
      new EnumDisplayValueRenderer(rb, "Orientation"), null);

    s_ANTIALIAS_TEXT = pf.createProperty (
      "antialiasText", rb, "PrefAntialiasText", s_DIAGRAM_GROUP, Boolean.class);
  }

  /**
   * Private constructor; the class is only a holder for the static property definitions.
   */
  private DiagramProperties()
  {
    super();
  }
}
