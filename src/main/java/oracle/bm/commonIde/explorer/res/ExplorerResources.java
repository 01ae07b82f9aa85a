package oracle.bm.commonIde.explorer.res;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * This class provides a programmatic interface to localized strings.
 * <p>
 * There are two approaches to accessing the strings in this messages resource.
 * We may either access them via 'human-readable' keys, or via 'implicit' keys.
 * <br>
 * <pre class="prettyprint">
 * ResourceBundle bundle = ... //
 *
 * // Access by 'human-readable' key
 * bundle.getString("title");
 *
 * // Access by 'implicit' key
 * bundle.getString(NAME);
 * </pre>
 * <p>
 * The 'implicit' key approach allows us to programmatically generate
 * localized strings from the resource bundle.
 * <p>
 * Locale     | File
 * ---------- | ---------------------------------------------------------
 * Default    | {@link ExplorerResources}
 * en	      | {@link ExplorerResources_en}
 * ja         | {@link ExplorerResources_ja}
 * <p>
 * Keys
 * <pre class="prettyprint">
 * <strong>oxd_otd</strong>
 *   <code>public static final String OXD_OTD = "oxd_otd";</code>
 *   <br>English: <em><samp>Class Diagram</samp></em>
 *
 * <strong>oxd_oam</strong>
 *   <code>public static final String OXD_OAM = "oxd_oam";</code>
 *   <br>English: <em><samp>Activity Diagram</samp></em>
 *
 * <strong>BPK</strong>
 *   <code>public static final String BPK = "BPK";</code>
 *   <br>English: <em><samp>BC4J Package</samp></em>
 *
 * <strong>DiagramFileNotFound.text</strong>
 *   <code>public static final String DIAGRAMFILENOTFOUND_TEXT = "DiagramFileNotFound.text";</code>
 *   <br>English: <em><samp>No file found for this diagram node</samp></em>
 *   <br>Japanese: <em><samp>このダイアグラム・ノードにはファイルがありません</samp></em>
 *
 * <strong>NameOrdering.text</strong>
 *   <code>public static final String NAMEORDERING_TEXT = "NameOrdering.text";</code>
 *   <br>English: <em><samp>Order by Name</samp></em>
 *   <br>Japanese: <em><samp>名前順</samp></em>
 *
 * <strong>TypeOrdering.text</strong>
 *   <code>public static final String TYPEORDERING_TEXT = "TypeOrdering.text";</code>
 *   <br>English: <em><samp>Order by Type</samp></em>
 *   <br>Japanese: <em><samp>タイプ順</samp></em>
 *
 * <strong>VisibilityOrdering.text</strong>
 *   <code>public static final String VISIBILITYORDERING_TEXT = "VisibilityOrdering.text";</code>
 *   <br>English: <em><samp>Order by Visibility</samp></em>
 *   <br>Japanese: <em><samp>可視性順</samp></em>
 *
 * <strong>DiagramCenter.text</strong>
 *   <code>public static final String DIAGRAMCENTER_TEXT = "DiagramCenter.text";</code>
 *   <br>English: <em><samp>Find Element on Diagram</samp></em>
 *   <br>Japanese: <em><samp>ダイアグラムでこの要素を検索</samp></em>
 *
 * <strong>HideShape.text</strong>
 *   <code>public static final String HIDESHAPE_TEXT = "HideShape.text";</code>
 *   <br>English: <em><samp>Hide Shape</samp></em>
 *   <br>Japanese: <em><samp>図形の非表示</samp></em>
 *
 * <strong>DiagramExplorerTooltip.text</strong>
 *   <code>public static final String DIAGRAMEXPLORERTOOLTIP_TEXT = "DiagramExplorerTooltip.text";</code>
 *   <br>English: <em><samp>Diagram Structure</samp></em>
 *   <br>Japanese: <em><samp>ダイアグラムの構造</samp></em>
 *
 * <strong>DiagramExplorerADAName.text</strong>
 *   <code>public static final String DIAGRAMEXPLORERADANAME_TEXT = "DiagramExplorerADAName.text";</code>
 *   <br>English: <em><samp>{0} - Diagram Structure</samp></em>
 *   <br>Japanese: <em><samp>{0} - ダイアグラムの構造</samp></em>
 *
 * <strong>ArtifactExplorerTooltip.text</strong>
 *   <code>public static final String ARTIFACTEXPLORERTOOLTIP_TEXT = "ArtifactExplorerTooltip.text";</code>
 *   <br>English: <em><samp>Element Structure</samp></em>
 *   <br>Japanese: <em><samp>要素の構造</samp></em>
 *
 * <strong>ArtifactExplorerADAName.text</strong>
 *   <code>public static final String ARTIFACTEXPLORERADANAME_TEXT = "ArtifactExplorerADAName.text";</code>
 *   <br>English: <em><samp>{0} - Model Element Structure</samp></em>
 *   <br>Japanese: <em><samp>{0} - モデル要素の構造</samp></em>
 *
 * <strong>ExplorerDiagramElement.label</strong>
 *   <code>public static final String EXPLORERDIAGRAMELEMENT_LABEL = "ExplorerDiagramElement.label";</code>
 *   <br>English: <em><samp>{0} : {1}{2}</samp></em>
 *   <br>Japanese: <em><samp>{0} : {1}{2}</samp></em>
 *
 * <strong>HiddenText.text</strong>
 *   <code>public static final String HIDDENTEXT_TEXT = "HiddenText.text";</code>
 *   <br>English: <em><samp>(Hidden)</samp></em>
 *   <br>Japanese: <em><samp>(非表示)</samp></em>
 *
 * <strong>HideShapes.text</strong>
 *   <code>public static final String HIDESHAPES_TEXT = "HideShapes.text";</code>
 *   <br>English: <em><samp>Hide Shapes</samp></em>
 *   <br>Japanese: <em><samp>図形の非表示</samp></em>
 *
 * <strong>UnHideShapes.text</strong>
 *   <code>public static final String UNHIDESHAPES_TEXT = "UnHideShapes.text";</code>
 *   <br>English: <em><samp>Unhide Shapes</samp></em>
 *   <br>Japanese: <em><samp>図形の非表示解除</samp></em>
 * </pre>
 * <p>
 */
public class ExplorerResources extends ListResourceBundle
{
  /**
   * This is one shared instance for the class, created on the first getBundle call.
   */
  private static ResourceBundle instance;

  /**
   * Returns the bundle instance.
   */
  public static final ResourceBundle getBundle()
  {
    // The locale in effect at the first call is kept. Later locale changes do not reload the
    // bundle.
    if (instance == null)
    {
      // Standard lookup picks ExplorerResources_ja or ExplorerResources_en by locale, with this
      // class as the parent. Keys missing from a locale bundle, such as oxd_otd, oxd_oam and BPK
      // under ja, are found in the parent's English entries.
      instance = ResourceBundle.getBundle("oracle.bm.commonIde.explorer.res.ExplorerResources");
    }

    return instance;
  }

  /**
   * Returns a {@link String} from the bundle with a human-readable name.
   */
  public static String get(final String key)
  {
    // An unknown key throws MissingResourceException. The package explorer catches it to fall back
    // to the persisted type registry's NLS name.
    return getBundle().getString(key);
  }

  /**
   * Returns a {@link String} from the bundle with an implicit name.
   */
  public static String res(final String key)
  {
    // Both key styles are the same strings, so this is identical to get.
    return get(key);
  }

  /**
   * Returns a formatted {@link String} from the bundle with an implicit name.
   */
  public static String format(final String key, Object...arguments)
  {
    // The bundle text is used as a MessageFormat pattern. For example,
    // format(DIAGRAMEXPLORERADANAME_TEXT, "Main") gives "Main - Diagram Structure". A single quote
    // in a pattern is a quoting character and must be doubled to appear.
    return MessageFormat.format(get(key), arguments);
  }

  /**
   * Returns the contents.
   */
  @SuppressWarnings("override")
  public Object[][] getContents()
  {
    // This returns the shared array itself, which ListResourceBundle reads to build its lookup
    // table.
    return contents;
  }

  /**
   * Each row is {key, text}, and the keys must equal the constants below. oxd_otd, oxd_oam and BPK
   * are looked up by file extension in the package explorer. ExplorerDiagramElement.label takes
   * three arguments: name, presentation name and hidden suffix. The "{0}" entries take one.
   */
  static final Object[][] contents = 
  {
    // oxd_otd
    {"oxd_otd", "Class Diagram"},
    // oxd_oam
    {"oxd_oam", "Activity Diagram"},
    // BPK
    {"BPK", "BC4J Package"},
    // DiagramFileNotFound.text
    {"DiagramFileNotFound.text", "No file found for this diagram node"},
    // NameOrdering.text
    {"NameOrdering.text", "Order by Name"},
    // TypeOrdering.text
    {"TypeOrdering.text", "Order by Type"},
    // VisibilityOrdering.text
    {"VisibilityOrdering.text", "Order by Visibility"},
    // DiagramCenter.text
    {"DiagramCenter.text", "Find Element on Diagram"},
    // HideShape.text
    {"HideShape.text", "Hide Shape"},
    // DiagramExplorerTooltip.text
    {"DiagramExplorerTooltip.text", "Diagram Structure"},
    // DiagramExplorerADAName.text
    {"DiagramExplorerADAName.text", "{0} - Diagram Structure"},
    // ArtifactExplorerTooltip.text
    {"ArtifactExplorerTooltip.text", "Element Structure"},
    // ArtifactExplorerADAName.text
    {"ArtifactExplorerADAName.text", "{0} - Model Element Structure"},
    // ExplorerDiagramElement.label
    {"ExplorerDiagramElement.label", "{0} : {1}{2}"},
    // HiddenText.text
    {"HiddenText.text", "(Hidden)"},
    // HideShapes.text
    {"HideShapes.text", "Hide Shapes"},
    // UnHideShapes.text
    {"UnHideShapes.text", "Unhide Shapes"},
  };

  /**
   * oxd_otd
   * [English] Class Diagram [/English]
   */
  public static final String OXD_OTD = "oxd_otd";
  /**
   * oxd_oam
   * [English] Activity Diagram [/English]
   */
  public static final String OXD_OAM = "oxd_oam";
  /**
   * BPK
   * [English] BC4J Package [/English]
   */
  public static final String BPK = "BPK";
  /**
   * DiagramFileNotFound.text
   * [English] No file found for this diagram node [/English]
   * [Japanese] このダイアグラム・ノードにはファイルがありません [/Japanese]
   */
  public static final String DIAGRAMFILENOTFOUND_TEXT = "DiagramFileNotFound.text";
  /**
   * NameOrdering.text
   * [English] Order by Name [/English]
   * [Japanese] 名前順 [/Japanese]
   */
  public static final String NAMEORDERING_TEXT = "NameOrdering.text";
  /**
   * TypeOrdering.text
   * [English] Order by Type [/English]
   * [Japanese] タイプ順 [/Japanese]
   */
  public static final String TYPEORDERING_TEXT = "TypeOrdering.text";
  /**
   * VisibilityOrdering.text
   * [English] Order by Visibility [/English]
   * [Japanese] 可視性順 [/Japanese]
   */
  public static final String VISIBILITYORDERING_TEXT = "VisibilityOrdering.text";
  /**
   * DiagramCenter.text
   * [English] Find Element on Diagram [/English]
   * [Japanese] ダイアグラムでこの要素を検索 [/Japanese]
   */
  public static final String DIAGRAMCENTER_TEXT = "DiagramCenter.text";
  /**
   * HideShape.text
   * [English] Hide Shape [/English]
   * [Japanese] 図形の非表示 [/Japanese]
   */
  public static final String HIDESHAPE_TEXT = "HideShape.text";
  /**
   * DiagramExplorerTooltip.text
   * [English] Diagram Structure [/English]
   * [Japanese] ダイアグラムの構造 [/Japanese]
   */
  public static final String DIAGRAMEXPLORERTOOLTIP_TEXT = "DiagramExplorerTooltip.text";
  /**
   * DiagramExplorerADAName.text
   * [English] {0} - Diagram Structure [/English]
   * [Japanese] {0} - ダイアグラムの構造 [/Japanese]
   */
  public static final String DIAGRAMEXPLORERADANAME_TEXT = "DiagramExplorerADAName.text";
  /**
   * ArtifactExplorerTooltip.text
   * [English] Element Structure [/English]
   * [Japanese] 要素の構造 [/Japanese]
   */
  public static final String ARTIFACTEXPLORERTOOLTIP_TEXT = "ArtifactExplorerTooltip.text";
  /**
   * ArtifactExplorerADAName.text
   * [English] {0} - Model Element Structure [/English]
   * [Japanese] {0} - モデル要素の構造 [/Japanese]
   */
  public static final String ARTIFACTEXPLORERADANAME_TEXT = "ArtifactExplorerADAName.text";
  /**
   * ExplorerDiagramElement.label
   * [English] {0} : {1}{2} [/English]
   * [Japanese] {0} : {1}{2} [/Japanese]
   */
  public static final String EXPLORERDIAGRAMELEMENT_LABEL = "ExplorerDiagramElement.label";
  /**
   * HiddenText.text
   * [English] (Hidden) [/English]
   * [Japanese] (非表示) [/Japanese]
   */
  public static final String HIDDENTEXT_TEXT = "HiddenText.text";
  /**
   * HideShapes.text
   * [English] Hide Shapes [/English]
   * [Japanese] 図形の非表示 [/Japanese]
   */
  public static final String HIDESHAPES_TEXT = "HideShapes.text";
  /**
   * UnHideShapes.text
   * [English] Unhide Shapes [/English]
   * [Japanese] 図形の非表示解除 [/Japanese]
   */
  public static final String UNHIDESHAPES_TEXT = "UnHideShapes.text";
}
