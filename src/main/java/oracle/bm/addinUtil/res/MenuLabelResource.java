/*
 * Supplies menu labels, one-character mnemonics and icon names through a lazily cached
 * ResourceBundle. The entries cover diagram, zoom, layout, Java generation, data-model component,
 * database object, web service, BC4J transform and thumbnail items, plus a new-project label.
 * getBundle resolves the bundle once for the default locale. get and res read a string by key,
 * format runs it through MessageFormat, and getContents hands the table to ListResourceBundle.
 * Most items share one name root across three keys, such as "Java.text", "Java.mnemonic" and
 * "Java.icon", and each of these is a separate entry in contents.
 */
package oracle.bm.addinUtil.res;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * 必要なリソース文字列を保持するクラス.<br>
 */
public class MenuLabelResource extends ListResourceBundle {

  // キャッシュされたインスタンス
  private static ResourceBundle instance = null;

  /**
   * リソース文字列群をラップするインスタンスのゲッタ.
   *
   * @return
   */
  public static final ResourceBundle getBundle() {
    // Only the first call resolves the bundle, and the locale in effect then is kept for the rest
    // of the run. Under an English default locale, ResourceBundle finds MenuLabelResource_en,
    // whose inherited getContents returns this same table.
    if (MenuLabelResource.instance == null) {
      MenuLabelResource.instance = ResourceBundle.getBundle(MenuLabelResource.class.getName());
    }
    return MenuLabelResource.instance;
  }

  /**
   * 指定されたキーに対応するリソース文字列を返す
   *
   * @param key
   * @return
   */
  public static String get(final String key) {
    // Throws MissingResourceException for a key that no bundle in the chain holds. A key that is
    // present with an empty text, as most .icon keys are, returns "" instead.
    return getBundle().getString(key);
  }

  /**
   * {@link #get(String)} の別名.
   *
   * @param key
   * @return
   */
  public static String res(final String key) {
    return get(key);
  }

  /**
   * No text here holds {n} placeholders or quotes, so format(key) equals get(key) for this table.
   * MessageFormat would treat a quote or brace added to a text as syntax.
   */
  public static String format(final String key, final Object... arguments) {
    return MessageFormat.format(get(key), arguments);
  }

  /**
   * @see java.util.ListResourceBundle#getContents()
   */
  @Override
  public Object[][] getContents() {
    // The single shared table; ListResourceBundle builds its lookup map from it on first use, and
    // a null key or value there throws NullPointerException.
    return MenuLabelResource.contents;
  }

  ///////////////////////////////////////////////////////////////////////////////////////////////////
  // アクセス用キー一覧.
  ///////////////////////////////////////////////////////////////////////////////////////////////////
  public static final String FILE_NEWPROJECT = "File.NewProject";
  /**
   * get returns MODELMENU_TEXT's text "D&iagram" with the ampersand as written, while MODEL_TEXT
   * maps to plain "Diagram".
   */
  public static final String MODELMENU_TEXT = "ModelMenu.text";
  public static final String MODEL_TEXT = "Model.text";
  public static final String ZOOM_TEXT = "Zoom.text";
  /**
   * Every .mnemonic text in contents is a single character, kept in upper or lower case as
   * written: "Z" here, then "e", "y", "m" and "s" for the next four pairs.
   */
  public static final String ZOOM_MNEMONIC = "Zoom.mnemonic";
  public static final String NODEVIEW_TEXT = "NodeView.text";
  public static final String NODEVIEW_MNEMONIC = "NodeView.mnemonic";
  public static final String LAYOUTSHAPES_TEXT = "LayoutShapes.text";
  public static final String LAYOUTSHAPES_MNEMONIC = "LayoutShapes.mnemonic";
  public static final String OPTIMIZE_TEXT = "Optimize.text";
  public static final String OPTIMIZE_MNEMONIC = "Optimize.mnemonic";
  public static final String EDGETYPE_TEXT = "EdgeType.text";
  public static final String EDGETYPE_MNEMONIC = "EdgeType.mnemonic";
  public static final String JAVA_TEXT = "Java.text";
  public static final String JAVA_MNEMONIC = "Java.mnemonic";
  /**
   * Every .icon key has an entry. All of them except BUSINESSCOMPONENTS_ICON map to an empty
   * string, so get returns "" for them rather than throwing.
   */
  public static final String JAVA_ICON = "Java.icon";
  /**
   * The diagram-scoped Java entry maps to the text "Java for Diagram" with mnemonic "D", and
   * JAVAAUTOMATIC below maps to "Automatically Generate Java" with "A".
   */
  public static final String JAVAFORDIAGRAM_TEXT = "JavaForDiagram.text";
  public static final String JAVAFORDIAGRAM_MNEMONIC = "JavaForDiagram.mnemonic";
  public static final String JAVAFORDIAGRAM_ICON = "JavaForDiagram.icon";
  public static final String JAVAAUTOMATIC_TEXT = "JavaAutomatic.text";
  public static final String JAVAAUTOMATIC_MNEMONIC = "JavaAutomatic.mnemonic";
  public static final String JAVAAUTOMATIC_ICON = "JavaAutomatic.icon";
  public static final String BUSINESSCOMPONENTS_TEXT = "BusinessComponents.text";
  /**
   * Mnemonic letters repeat across keys, and nothing here checks for repeats. "M" here is also
   * TRANSFORMTOBC4JMODELONLY_MNEMONIC's letter, and "S" serves both WEBSERVICESTUB and
   * TRANSFORMTOBC4JSAMEDIAG.
   */
  public static final String BUSINESSCOMPONENTS_MNEMONIC = "BusinessComponents.mnemonic";
  /**
   * The only icon entry with a file name, "bus_comp.gif". It carries no path, so the code that
   * reads it decides where the file is loaded from.
   */
  public static final String BUSINESSCOMPONENTS_ICON = "BusinessComponents.icon";
  public static final String DIAGRAMBUSINESSCOMPONENTS_TEXT = "DiagramBusinessComponents.text";
  public static final String DIAGRAMBUSINESSCOMPONENTS_MNEMONIC = "DiagramBusinessComponents.mnemonic";
  public static final String DIAGRAMBUSINESSCOMPONENTS_ICON = "DiagramBusinessComponents.icon";
  /**
   * The database object keys pair like the business component keys. The Diagram variant's text
   * adds "for Diagram", and the two mnemonics are "O" and "f".
   */
  public static final String DATABASEOBJECTS_TEXT = "DatabaseObjects.text";
  public static final String DATABASEOBJECTS_MNEMONIC = "DatabaseObjects.mnemonic";
  public static final String DATABASEOBJECTS_ICON = "DatabaseObjects.icon";
  public static final String DIAGRAMDATABASEOBJECTS_TEXT = "DiagramDatabaseObjects.text";
  public static final String DIAGRAMDATABASEOBJECTS_MNEMONIC = "DiagramDatabaseObjects.mnemonic";
  public static final String DIAGRAMDATABASEOBJECTS_ICON = "DiagramDatabaseObjects.icon";
  public static final String WEBSERVICE_TEXT = "WebService.text";
  public static final String WEBSERVICE_MNEMONIC = "WebService.mnemonic";
  public static final String WEBSERVICE_ICON = "WebService.icon";
  /**
   * WEBSERVICESTUB_TEXT maps to "Stub/Skeleton...", with the ellipsis as written. The simple Java
   * client entry maps to "Sample Java Client" with mnemonic "l".
   */
  public static final String WEBSERVICESTUB_TEXT = "WebServiceStub.text";
  public static final String WEBSERVICESTUB_MNEMONIC = "WebServiceStub.mnemonic";
  public static final String WEBSERVICESTUB_ICON = "WebServiceStub.icon";
  public static final String WEBSERVICESIMPLEJAVACLIENT_TEXT = "WebServiceSimpleJavaClient.text";
  public static final String WEBSERVICESIMPLEJAVACLIENT_MNEMONIC = "WebServiceSimpleJavaClient.mnemonic";
  public static final String WEBSERVICESIMPLEJAVACLIENT_ICON = "WebServiceSimpleJavaClient.icon";
  /**
   * The three TransformToBC4J groups differ only in their middle word and map to "Model Only",
   * "Same Diagram" and "New Diagram", with mnemonics "M", "S" and "N".
   */
  public static final String TRANSFORMTOBC4JMODELONLY_TEXT = "TransformToBC4JModelOnly.text";
  public static final String TRANSFORMTOBC4JMODELONLY_MNEMONIC = "TransformToBC4JModelOnly.mnemonic";
  public static final String TRANSFORMTOBC4JMODELONLY_ICON = "TransformToBC4JModelOnly.icon";
  public static final String TRANSFORMTOBC4JSAMEDIAG_TEXT = "TransformToBC4JSameDiag.text";
  public static final String TRANSFORMTOBC4JSAMEDIAG_MNEMONIC = "TransformToBC4JSameDiag.mnemonic";
  public static final String TRANSFORMTOBC4JSAMEDIAG_ICON = "TransformToBC4JSameDiag.icon";
  public static final String TRANSFORMTOBC4JNEWDIAG_TEXT = "TransformToBC4JNewDiag.text";
  public static final String TRANSFORMTOBC4JNEWDIAG_MNEMONIC = "TransformToBC4JNewDiag.mnemonic";
  public static final String TRANSFORMTOBC4JNEWDIAG_ICON = "TransformToBC4JNewDiag.icon";
  /**
   * THUMBNAILVIEW_TEXT maps to "Thumbnail", the same text as AddinUtilResource.THUMBNAILNAME_TEXT,
   * but each class resolves and caches its own bundle.
   */
  public static final String THUMBNAILVIEW_TEXT = "ThumbnailView.text";
  public static final String THUMBNAILVIEW_MNEMONIC = "ThumbnailView.mnemonic";
  public static final String THUMBNAILVIEW_ICON = "ThumbnailView.icon";

  /**
   * リソース文字列のリスト.
   */
  static final Object[][] contents = { {FILE_NEWPROJECT, "New Project"},
                                       {MODELMENU_TEXT, "D&iagram"},
                                       {MODEL_TEXT, "Diagram"},
                                       {ZOOM_TEXT, "Zoom"},
                                       {ZOOM_MNEMONIC, "Z"},
                                       {NODEVIEW_TEXT, "View As"},
                                       {NODEVIEW_MNEMONIC, "e"},
                                       {LAYOUTSHAPES_TEXT, "Lay Out Shapes"},
                                       {LAYOUTSHAPES_MNEMONIC, "y"},
                                       {OPTIMIZE_TEXT, "Optimize Shape Size"},
                                       {OPTIMIZE_MNEMONIC, "m"},
                                       {EDGETYPE_TEXT, "Line Style"},
                                       {EDGETYPE_MNEMONIC, "s"},
                                       {JAVA_TEXT, "Java"},
                                       {JAVA_MNEMONIC, "J"},
                                       {JAVA_ICON, ""},
                                       {JAVAFORDIAGRAM_TEXT, "Java for Diagram"},
                                       {JAVAFORDIAGRAM_MNEMONIC, "D"},
                                       {JAVAFORDIAGRAM_ICON, ""},
                                       {JAVAAUTOMATIC_TEXT, "Automatically Generate Java"},
                                       {JAVAAUTOMATIC_MNEMONIC, "A"},
                                       {JAVAAUTOMATIC_ICON, ""},
                                       {BUSINESSCOMPONENTS_TEXT, "Default Data Model Components"},
                                       {BUSINESSCOMPONENTS_MNEMONIC, "M"},
                                       {BUSINESSCOMPONENTS_ICON, "bus_comp.gif"},
                                       {DIAGRAMBUSINESSCOMPONENTS_TEXT, "Default Data Model Components for Diagram"},
                                       {DIAGRAMBUSINESSCOMPONENTS_MNEMONIC, "G"},
                                       {DIAGRAMBUSINESSCOMPONENTS_ICON, ""},
                                       {DATABASEOBJECTS_TEXT, "Database Objects"},
                                       {DATABASEOBJECTS_MNEMONIC, "O"},
                                       {DATABASEOBJECTS_ICON, ""},
                                       {DIAGRAMDATABASEOBJECTS_TEXT, "Database Objects for Diagram"},
                                       {DIAGRAMDATABASEOBJECTS_MNEMONIC, "f"},
                                       {DIAGRAMDATABASEOBJECTS_ICON, ""},
                                       {WEBSERVICE_TEXT, "Web Service"},
                                       {WEBSERVICE_MNEMONIC, "W"},
                                       {WEBSERVICE_ICON, ""},
                                       {WEBSERVICESTUB_TEXT, "Stub/Skeleton..."},
                                       {WEBSERVICESTUB_MNEMONIC, "S"},
                                       {WEBSERVICESTUB_ICON, ""},
                                       {WEBSERVICESIMPLEJAVACLIENT_TEXT, "Sample Java Client"},
                                       {WEBSERVICESIMPLEJAVACLIENT_MNEMONIC, "l"},
                                       {WEBSERVICESIMPLEJAVACLIENT_ICON, ""},
                                       {TRANSFORMTOBC4JMODELONLY_TEXT, "Model Only"},
                                       {TRANSFORMTOBC4JMODELONLY_MNEMONIC, "M"},
                                       {TRANSFORMTOBC4JMODELONLY_ICON, ""},
                                       {TRANSFORMTOBC4JSAMEDIAG_TEXT, "Same Diagram"},
                                       {TRANSFORMTOBC4JSAMEDIAG_MNEMONIC, "S"},
                                       {TRANSFORMTOBC4JSAMEDIAG_ICON, ""},
                                       {TRANSFORMTOBC4JNEWDIAG_TEXT, "New Diagram"},
                                       {TRANSFORMTOBC4JNEWDIAG_MNEMONIC, "N"},
                                       {TRANSFORMTOBC4JNEWDIAG_ICON, ""},
                                       {THUMBNAILVIEW_TEXT, "Thumbnail"},
                                       {THUMBNAILVIEW_MNEMONIC, "b"},
                                       {THUMBNAILVIEW_ICON, ""},
                                     };
}
