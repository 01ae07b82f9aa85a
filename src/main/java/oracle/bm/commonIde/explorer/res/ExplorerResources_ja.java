package oracle.bm.commonIde.explorer.res;

import java.util.ListResourceBundle;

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
public class ExplorerResources_ja extends ListResourceBundle
{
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
   * Keys must match the base bundle exactly, or lookups fall through to the English text. oxd_otd,
   * oxd_oam and BPK are absent here, so under ja they come from the parent bundle. Placeholders
   * must stay as in the base, so ExplorerDiagramElement.label keeps {0} : {1}{2} for its three
   * arguments, and the structure names keep {0}.
   */
  static final Object[][] contents = 
  {
    // DiagramFileNotFound.text
    {"DiagramFileNotFound.text", "このダイアグラム・ノードにはファイルがありません"},
    // NameOrdering.text
    {"NameOrdering.text", "名前順"},
    // TypeOrdering.text
    {"TypeOrdering.text", "タイプ順"},
    // VisibilityOrdering.text
    {"VisibilityOrdering.text", "可視性順"},
    // DiagramCenter.text
    {"DiagramCenter.text", "ダイアグラムでこの要素を検索"},
    // HideShape.text
    {"HideShape.text", "図形の非表示"},
    // DiagramExplorerTooltip.text
    {"DiagramExplorerTooltip.text", "ダイアグラムの構造"},
    // DiagramExplorerADAName.text
    {"DiagramExplorerADAName.text", "{0} - ダイアグラムの構造"},
    // ArtifactExplorerTooltip.text
    {"ArtifactExplorerTooltip.text", "要素の構造"},
    // ArtifactExplorerADAName.text
    {"ArtifactExplorerADAName.text", "{0} - モデル要素の構造"},
    // ExplorerDiagramElement.label
    {"ExplorerDiagramElement.label", "{0} : {1}{2}"},
    // HiddenText.text
    {"HiddenText.text", "(非表示)"},
    // HideShapes.text
    {"HideShapes.text", "図形の非表示"},
    // UnHideShapes.text
    {"UnHideShapes.text", "図形の非表示解除"},
  };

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
