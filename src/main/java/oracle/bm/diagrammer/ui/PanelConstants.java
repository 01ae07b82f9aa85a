/*
 * Holds only static localized strings, loaded from the diagram preference resource bundle when the
 * class is first initialized.
 */
package oracle.bm.diagrammer.ui;

import java.util.ResourceBundle;

import oracle.javatools.util.BundleLoader;

public abstract class PanelConstants
{
  /**
   * If the bundle or any key below is missing, initializing this class fails, so every constant
   * depends on it.
   */
  public static final ResourceBundle s_RB = BundleLoader.getBundle("oracle.bm.diagrammer.res.DiagramPrefResource");

  public static final String s_NLS_GENERAL = s_RB.getString("Graphical.text");
  public static final String s_NLS_COLOR_FONT = s_RB.getString("ColorFont.text");
  public static final String s_NLS_DIAGRAM = s_RB.getString("Diagram.text");
  public static final String s_NLS_ALL_DIAGRAMS = s_RB.getString("AllDiagrams.text");
  public static final String s_NLS_ALL_NODES = s_RB.getString("AllNodes.text");
  public static final String s_NLS_ALL_EDGES = s_RB.getString("AllEdges.text");
  public static final String s_NLS_ENTIRE_SELECTION = s_RB.getString("EntireSelection.text");

}
