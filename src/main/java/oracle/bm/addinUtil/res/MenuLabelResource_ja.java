/*
 * Supplies Japanese menu labels as key/value rows for a ListResourceBundle, which
 * ResourceBundle.getBundle selects for the Japanese locale by the "_ja" suffix on its family name.
 * Most menu items come as a pair of entries, a ".text" label and a ".mnemonic" letter. The public
 * String constants repeat each key so callers can look entries up without spelling the literal.
 * The static array is the only state: ListResourceBundle reads it through getContents when it
 * first builds its lookup table, and any key missing here is resolved through the parent bundle
 * that getBundle attaches.
 */
package oracle.bm.addinUtil.res;

import java.util.ListResourceBundle;

/**
 * Japanese menulabel resourcebundle.
 */
public class MenuLabelResource_ja extends ListResourceBundle {
  @Override
  public Object[][] getContents() {
    // Returns the shared static array itself, not a copy. ListResourceBundle reads it once to
    // build its lookup map; a null key or value there raises NullPointerException, and a repeated
    // key keeps only its last value.
    return contents;
  }

  /**
   * Each row is a {key, value} pair and each mnemonic value is a single character.
   * "File.NewProject" is the one key with no ".text" suffix and no matching mnemonic row.
   */
  static final Object[][] contents =
  {
    { "File.NewProject", "\u65b0\u898f\u30d7\u30ed\u30b8\u30a7\u30af\u30c8" },

    { "ModelMenu.text", "\u30c0\u30a4\u30a2\u30b0\u30e9\u30e0(&I)" },
    { "Model.text", "\u30c0\u30a4\u30a2\u30b0\u30e9\u30e0" },
    { "Zoom.text", "\u30ba\u30fc\u30e0" },
    { "Zoom.mnemonic", "Z"},
    { "NodeView.text", "\u8868\u793a\u30e2\u30fc\u30c9" },
    { "NodeView.mnemonic", "e" },
    { "LayoutShapes.text", "\u56f3\u5f62\u306e\u30ec\u30a4\u30a2\u30a6\u30c8" },
    { "LayoutShapes.mnemonic", "y" },
    { "Optimize.text", "\u56f3\u5f62\u30b5\u30a4\u30ba\u306e\u6700\u9069\u5316" },
    { "Optimize.mnemonic", "m" },
    { "EdgeType.text", "\u7dda\u306e\u30b9\u30bf\u30a4\u30eb" },
    { "EdgeType.mnemonic", "s" },

    { "Java.text", "Java" },
    { "Java.mnemonic", "J" },
    { "JavaForDiagram.text", "\u30c0\u30a4\u30a2\u30b0\u30e9\u30e0\u7528\u306eJava" },
    { "JavaForDiagram.mnemonic", "D" },
    { "JavaAutomatic.text", "Java\u306e\u81ea\u52d5\u751f\u6210" },
    { "JavaAutomatic.mnemonic", "A" },
 
    { "BusinessComponents.text", "\u30c7\u30d5\u30a9\u30eb\u30c8\u30fb\u30c7\u30fc\u30bf\u30fb\u30e2\u30c7\u30eb\u30fb\u30b3\u30f3\u30dd\u30fc\u30cd\u30f3\u30c8" },
    { "BusinessComponents.mnemonic", "M"},
    { "DiagramBusinessComponents.text", "\u30c0\u30a4\u30a2\u30b0\u30e9\u30e0\u306e\u30c7\u30d5\u30a9\u30eb\u30c8\u30fb\u30c7\u30fc\u30bf\u30fb\u30e2\u30c7\u30eb\u30fb\u30b3\u30f3\u30dd\u30fc\u30cd\u30f3\u30c8" },
    { "DiagramBusinessComponents.mnemonic", "G"},
    
    { "DatabaseObjects.text", "\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u30fb\u30aa\u30d6\u30b8\u30a7\u30af\u30c8" },
    { "DatabaseObjects.mnemonic", "O" },
    { "DiagramDatabaseObjects.text", "\u30c0\u30a4\u30a2\u30b0\u30e9\u30e0\u306e\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u30fb\u30aa\u30d6\u30b8\u30a7\u30af\u30c8" },
    { "DiagramDatabaseObjects.mnemonic","f" },

    { "WebService.text", "Web\u30b5\u30fc\u30d3\u30b9" },
    { "WebService.mnemonic", "W" },
    { "WebServiceStub.text", "\u30b9\u30bf\u30d6/\u30b9\u30b1\u30eb\u30c8\u30f3..."},
    { "WebServiceStub.mnemonic", "S" },
    { "WebServiceSimpleJavaClient.text","\u30b5\u30f3\u30d7\u30ebJava\u30af\u30e9\u30a4\u30a2\u30f3\u30c8"},
    { "WebServiceSimpleJavaClient.mnemonic", "l" },

    { "TransformToBC4JModelOnly.text", "\u30e2\u30c7\u30eb\u306e\u307f" },
    { "TransformToBC4JModelOnly.mnemonic", "M" },
    { "TransformToBC4JSameDiag.text", "\u540c\u4e00\u30c0\u30a4\u30a2\u30b0\u30e9\u30e0" },
    { "TransformToBC4JSameDiag.mnemonic", "S" },
    { "TransformToBC4JNewDiag.text", "\u65b0\u898f\u30c0\u30a4\u30a2\u30b0\u30e9\u30e0" },
    { "TransformToBC4JNewDiag.mnemonic", "N" },

    { "ThumbnailView.text", "\u30b5\u30e0\u30cd\u30a4\u30eb" },
    { "ThumbnailView.mnemonic", "b"},
  };
  
/**
 * Constant keys
 */
  public static final String FILE_NEWPROJECT = "File.NewProject";
  /**
   * Each constant must match its key in contents character for character. A constant whose key is
   * absent from this array falls through to the parent bundle, and if no bundle in the chain has
   * it, getString throws MissingResourceException. As compile-time constants these strings are
   * inlined into callers, so renaming a key needs those callers recompiled.
   */
  public static final String MODELMENU_TEXT = "ModelMenu.text";
  public static final String MODEL_TEXT = "Model.text";
  public static final String ZOOM_TEXT = "Zoom.text";
  public static final String ZOOM_MNEMONIC = "Zoom.mnemonic";
  public static final String NODEVIEW_TEXT = "NodeView.text";
  public static final String NODEVIEW_MNEMONIC = "NodeView.mnemonic";
  public static final String LAYOUTSHAPES_TEXT = "LayoutShapes.text";
  public static final String LAYOUTSHAPES_MNEMONIC = "LayoutShapes.mnemonic";
  public static final String OPTIMIZE_TEXT = "Optimize.text";
  public static final String OPTIMIZE_MNEMONIC = "Optimize.mnemonic";
  public static final String EDGETYPE_TEXT = "EdgeType.text";
  public static final String EDGETYPE_MNEMONIC = "EdgeType.mnemonic";
    /**
     * The Java group is three items, each with a text and a mnemonic key.
     */
    public static final String JAVA_TEXT = "Java.text";
    public static final String JAVA_MNEMONIC = "Java.mnemonic";
    public static final String JAVAFORDIAGRAM_TEXT = "JavaForDiagram.text";
    public static final String JAVAFORDIAGRAM_MNEMONIC = "JavaForDiagram.mnemonic";
    public static final String JAVAAUTOMATIC_TEXT = "JavaAutomatic.text";
    public static final String JAVAAUTOMATIC_MNEMONIC = "JavaAutomatic.mnemonic";

    /**
     * The two BusinessComponents entries differ only by the "Diagram" prefix, and they use
     * different mnemonics, "M" and "G".
     */
    public static final String BUSINESSCOMPONENTS_TEXT = "BusinessComponents.text";
    public static final String BUSINESSCOMPONENTS_MNEMONIC = "BusinessComponents.mnemonic";
    public static final String DIAGRAMBUSINESSCOMPONENTS_TEXT = "DiagramBusinessComponents.text";
    public static final String DIAGRAMBUSINESSCOMPONENTS_MNEMONIC = "DiagramBusinessComponents.mnemonic";

    public static final String DATABASEOBJECTS_TEXT = "DatabaseObjects.text";
    public static final String DATABASEOBJECTS_MNEMONIC = "DatabaseObjects.mnemonic";
    public static final String DIAGRAMDATABASEOBJECTS_TEXT = "DiagramDatabaseObjects.text";
    public static final String DIAGRAMDATABASEOBJECTS_MNEMONIC = "DiagramDatabaseObjects.mnemonic";

    /**
     * The WebService mnemonic "W" differs from "S" and "l" used by its stub and client entries.
     */
    public static final String WEBSERVICE_TEXT = "WebService.text";
    public static final String WEBSERVICE_MNEMONIC = "WebService.mnemonic";
    public static final String WEBSERVICESTUB_TEXT = "WebServiceStub.text";
    public static final String WEBSERVICESTUB_MNEMONIC = "WebServiceStub.mnemonic";
    public static final String WEBSERVICESIMPLEJAVACLIENT_TEXT = "WebServiceSimpleJavaClient.text";
    public static final String WEBSERVICESIMPLEJAVACLIENT_MNEMONIC = "WebServiceSimpleJavaClient.mnemonic";

    /**
     * These mnemonics repeat letters used elsewhere in the table. "M" is also used by
     * BusinessComponents, and "S" by WebServiceStub.
     */
    public static final String TRANSFORMTOBC4JMODELONLY_TEXT = "TransformToBC4JModelOnly.text";
    public static final String TRANSFORMTOBC4JMODELONLY_MNEMONIC = "TransformToBC4JModelOnly.mnemonic";
    public static final String TRANSFORMTOBC4JSAMEDIAG_TEXT = "TransformToBC4JSameDiag.text";
    public static final String TRANSFORMTOBC4JSAMEDIAG_MNEMONIC = "TransformToBC4JSameDiag.mnemonic";
    public static final String TRANSFORMTOBC4JNEWDIAG_TEXT = "TransformToBC4JNewDiag.text";
    public static final String TRANSFORMTOBC4JNEWDIAG_MNEMONIC = "TransformToBC4JNewDiag.mnemonic";

    /**
     * ThumbnailView is the last row in contents. A new menu item needs both a row there and
     * matching constants here, or lookups through the constant fail.
     */
    public static final String THUMBNAILVIEW_TEXT =  "ThumbnailView.text";
    public static final String THUMBNAILVIEW_MNEMONIC = "ThumbnailView.mnemonic";

}
