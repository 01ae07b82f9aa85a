/*
 * Collects a preferences handler from every registered diagram type that is presentable and does
 * not manage its own cores, and nests them all under one combined handler for the shared settings.
 * Each per-diagram handler is built reflectively from that diagram's preferences class. The
 * resulting array is handed to the base options panel at construction.
 */
package oracle.bm.diagrammer.ui.diagrammer;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.bm.diagrammer.registry.DiagramRoot;
import oracle.bm.diagrammer.registry.RegisteredDiagram;
import oracle.bm.diagrammer.ui.GenericCombiningPanelContentHandler;
import oracle.bm.diagrammer.ui.PanelConstants;
import oracle.bm.diagrammer.ui.PanelContentHandler;

/**
 *  Options panel combining the preferences of all registered diagrams
 */
public class GlobalDiagramOptionsPanel extends DiagramOptionsPanel
{

  public GlobalDiagramOptionsPanel( ) {
    // The handlers come from a static method because they are needed as the superclass constructor
    // argument, before this instance exists.
    super(buildContentHandlers()); // -- call the constructor of base class with a list of content handlers
  }

  /**
   * Builds the content handlers from the preference panels of the
   * registered, presentable diagrams
   *
   * @return the content handlers for this panel
   */
  protected static PanelContentHandler[] buildContentHandlers() {
    List allNodes = new ArrayList(128);
    List allEdges = new ArrayList(128);

    List allDiagrams = new ArrayList(128);


    // Each type from DiagramRoot.getTypes() is turned into a key with toString() and resolved back
    // to its registration.
    for (Iterator itt = DiagramRoot.getTypes();
         itt.hasNext(); ) {

      String key = itt.next().toString();
      RegisteredDiagram rd =
        DiagramRoot.getRegisteredDiagram(key);

      if (rd.isPresentable()) {
        if (!rd.isManagingOwnCores()) {
          Class clazz = (Class)rd.getPreferencesUIForDiagram();
          try {
            // getConstructor finds only a public constructor taking (String, String, boolean); it
            // is called with the diagram type, the shared diagram label and true. Any failure,
            // such as a missing constructor or a result that is not a PanelContentHandler, prints
            // a trace and drops only that diagram.
            Constructor
              fac = clazz.getConstructor(new Class[] { String.class, String.class, boolean.class });
            PanelContentHandler diagHandler =
              ((PanelContentHandler)fac.newInstance(new Object[] {
                                                    rd.getType(), PanelConstants.s_NLS_DIAGRAM, Boolean.TRUE }));
            allDiagrams.add(diagHandler);
          } catch (Exception ex) {
            ex.printStackTrace();
          }
        }

      }  // --- isPresentable
    }

    List allHandlers = new ArrayList( );


    // One combining handler for GlobalDiagrammerOptionsPanel carries the five shared keys,
    // matching that panel's five transfers, and takes every per-diagram handler as a child. With
    // no presentable diagrams, the child array is empty but the handler is still made, so the
    // returned array always has exactly one element.
    allHandlers.add(new GenericCombiningPanelContentHandler(GlobalDiagrammerOptionsPanel.class,
                                                            new String[] {"showPageBreaks",
                                                        "showGrid",
                                                        "enableGrid",
                                                        "gridSpacing",
                                                        "antialiasText"
                                                        },
                                                            null,
                                                            PanelConstants.s_NLS_ALL_DIAGRAMS, null, false,
                                                            (PanelContentHandler[])allDiagrams.toArray(new PanelContentHandler[allDiagrams.size()]),
                                                            true)); //isInitialSelection

    if ( !allNodes.isEmpty() ) {
    }
    if ( !allEdges.isEmpty() ) {
    }

    return (PanelContentHandler[])allHandlers.toArray(new PanelContentHandler[allHandlers.size()]);
  }
}
