/*
 * Holds the English captions, border titles, help tags and image paths for three layout dialogs
 * (align, distribute and custom layout) in one list-backed bundle. Static lookups share a single
 * cached bundle that is loaded by base name on first use. The constants, grouped by dialog, name
 * the keys in contents. All three groups share one table, so every key must be unique across them,
 * and a repeated key would leave only one value.
 */
package oracle.bm.diagrammer.res;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * Captions and help targets for the layout dialogues.
 */
public class ShapeDialogResource
  extends ListResourceBundle
{
  /**
   * Set once by getBundle and reused, so the locale in force at the first call decides every later
   * lookup.
   */
  private static ResourceBundle instance = null;
  public static final ResourceBundle getBundle() 
  {
    if (instance == null)
    {
      instance = ResourceBundle.getBundle(
                       "oracle.bm.diagrammer.res.ShapeDialogResource");
    }
    return instance;
  }

  /**
   * Returns the stored value as it is. It throws MissingResourceException for an unknown key and
   * ClassCastException if the value is not a String.
   */
  public static String get(String name)
  {
    return getBundle().getString(name);
  }

  public static String res(String name)
  {
    return get(name);
  }

  /**
   * None of this bundle's texts holds placeholders or single quotes, so for these keys format
   * returns the same text as get.
   */
  public static String format(String key, Object ... args)
  {
    return MessageFormat.format(get(key), args);
  }
  
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Image entries store absolute classpath-style paths as plain strings, and whoever reads them
   * loads the image. NoHorz.text stores the literal value "@>NoVert.text". Nothing in this class
   * resolves that value, and get returns those characters unchanged.
   */
  static final Object[][] contents = {
    // AlignShape dialog
    {"AlignShape.title", "Align" },
    {"AlignShape.helptag", "f1_mcomdalignprops_html" },
    {"Left.text", "Left" },
    {"LeftLabel.image", "/oracle/jdevimpl/uieditor/assistant/images/left.gif" },
    {"Right.text", "Right" },
    {"RightLabel.image", "/oracle/jdevimpl/uieditor/assistant/images/right.gif" },
    {"Center.text", "Center" },
    {"CenterLabel.image", "/oracle/jdevimpl/uieditor/assistant/images/center.gif" },
    {"Top.text", "Top" },
    {"TopLabel.image", "/oracle/jdevimpl/uieditor/assistant/images/top.gif" },
    {"Bottom.text", "Bottom" },
    {"BottomLabel.image", "/oracle/jdevimpl/uieditor/assistant/images/bottom.gif" },
    {"Middle.text", "Middle" },
    {"MiddleLabel.image", "/oracle/jdevimpl/uieditor/assistant/images/middle.gif" },
    {"Vertical.text", "Same Height" },
    {"VerticalLabel.image", "/oracle/jdevimpl/uieditor/assistant/images/samevert.gif" },
    {"Horizontal.text", "Same Width" },
    {"HorizontalLabel.image", "/oracle/jdevimpl/uieditor/assistant/images/samehoriz.gif" },
    {"NoVert.text", "None" },
    {"NoHorz.text", "@>NoVert.text" },
    {"HorzAlign.bordertitle", "Align Horizontal" },
    {"VertAlign.bordertitle", "Align Vertical" },
    {"NormSize.bordertitle", "Adjust Size" },

    // DistributeShape dialog
    {"DistributeShape.title", "Distribute" },
    {"DistributeShape.helptag", "f1_mcomddistribelems_html" },
    {"VertDis.text", "Vertical" },
    {"VertDisLabel.image", "/oracle/jdevimpl/uieditor/assistant/images/evenvert.gif" },
    {"HorizDis.text", "Horizontal" },
    {"HorizDisLabel.image", "/oracle/jdevimpl/uieditor/assistant/images/evenhoriz.gif" },

    // CustomLayout dialog
    {"CustomLayout.title", "Custom Layout" },
    {"CustomLayout.helptag", "f1_mcomdalignprops_html" },
    {"Type.text", "Type" },
    {"Style.bordertitle", "Layout Style" },
    {"Options.bordertitle", "Layout Options" },
    {"HierarchyOrientation.bordertitle", "Orientation" },
    {"HierarchyNodePositionWithinLevel.bordertitle", "Node Position" },
    {"HierarchyOrientationLeftRight.text", "Left Right" },
    {"HierarchyOrientationRightLeft.text", "Right Left" },
    {"HierarchyOrientationTopBottom.text", "Top Bottom" },
    {"HierarchyOrientationBottomTop.text", "Bottom Top" },
    {"HierarchyNodePosCenter.text", "Center" },
    {"HierarchyNodePosTopLeft.text", "Top / Left" },
    {"HierarchyNodePosBottomRight.text", "Bottom / Right" },
  };

  // Align dialog
  public static final String ALIGNSHAPE_TITLE = "AlignShape.title";
  public static final String ALIGNSHAPE_HELPTAG = "AlignShape.helptag";
  public static final String LEFT_TEXT = "Left.text";
  /**
   * Each label-image key sits beside the text key for the same option in contents, so a caption
   * and its icon path are read with matching names.
   */
  public static final String LEFTLABEL_IMAGE = "LeftLabel.image";
  public static final String RIGHT_TEXT = "Right.text";
  public static final String RIGHTLABEL_IMAGE = "RightLabel.image";
  public static final String CENTER_TEXT = "Center.text";
  public static final String CENTERLABEL_IMAGE = "CenterLabel.image";
  public static final String TOP_TEXT = "Top.text";
  public static final String TOPLABEL_IMAGE = "TopLabel.image";
  public static final String BOTTOM_TEXT = "Bottom.text";
  public static final String BOTTOMLABEL_IMAGE = "BottomLabel.image";
  public static final String MIDDLE_TEXT = "Middle.text";
  public static final String MIDDLELABEL_IMAGE = "MiddleLabel.image";
  public static final String VERTICAL_TEXT = "Vertical.text";
  public static final String VERTICALLABEL_IMAGE = "VerticalLabel.image";
  public static final String HORIZONTAL_TEXT = "Horizontal.text";
  public static final String HORIZONTALLABEL_IMAGE = "HorizontalLabel.image";
  public static final String NOVERT_TEXT = "NoVert.text";
  /**
   * Reading this constant through get yields "@>NoVert.text", not the "None" caption stored under
   * NOVERT_TEXT.
   */
  public static final String NOHORZ_TEXT = "NoHorz.text";
  /**
   * The border-title keys differ from the caption keys only by their suffix, and get reads both as
   * plain strings.
   */
  public static final String HORZALIGN_BORDERTITLE = "HorzAlign.bordertitle";
  public static final String VERTALIGN_BORDERTITLE = "VertAlign.bordertitle";
  public static final String NORMSIZE_BORDERTITLE = "NormSize.bordertitle";

  // DistributeShape dialog
  public static final String DISTRIBUTESHAPE_TITLE = "DistributeShape.title";
  /**
   * The distribute keys follow the same pairing of text and image keys as the align keys above.
   */
  public static final String DISTRIBUTESHAPE_HELPTAG = "DistributeShape.helptag";
  public static final String VERTDIS_TEXT = "VertDis.text";
  public static final String VERTDISLABEL_IMAGE = "VertDisLabel.image";
  public static final String HORIZDIS_TEXT = "HorizDis.text";
  public static final String HORIZDISLABEL_IMAGE = "HorizDisLabel.image";

  // CustomLayout dialog
  public static final String CUSTOMLAYOUT_TITLE = "CustomLayout.title";
  public static final String CUSTOMLAYOUT_HELPTAG = "CustomLayout.helptag";
  public static final String TYPE_TEXT = "Type.text";
  public static final String STYLE_BORDERTITLE = "Style.bordertitle";
  public static final String OPTIONS_BORDERTITLE = "Options.bordertitle";
  /**
   * Four orientation constants follow this title, and three node-position constants follow the
   * next one.
   */
  public static final String HIERARCHYORIENTATION_BORDERTITLE = "HierarchyOrientation.bordertitle";
  public static final String HIERARCHYNODEPOSITIONWITHINLEVEL_BORDERTITLE = "HierarchyNodePositionWithinLevel.bordertitle";
  public static final String HIERARCHYORIENTATIONLEFTRIGHT_TEXT = "HierarchyOrientationLeftRight.text";
  public static final String HIERARCHYORIENTATIONRIGHTLEFT_TEXT = "HierarchyOrientationRightLeft.text";
  public static final String HIERARCHYORIENTATIONTOPBOTTOM_TEXT = "HierarchyOrientationTopBottom.text";
  public static final String HIERARCHYORIENTATIONBOTTOMTOP_TEXT = "HierarchyOrientationBottomTop.text";
  /**
   * This key is separate from Center.text, so changing the custom layout caption leaves the align
   * dialog's Center caption alone.
   */
  public static final String HIERARCHYNODEPOSCENTER_TEXT = "HierarchyNodePosCenter.text";
  public static final String HIERARCHYNODEPOSTOPLEFT_TEXT = "HierarchyNodePosTopLeft.text";
  /**
   * Every constant in this class has a matching entry in contents, so adding a key means adding
   * both the entry and the constant.
   */
  public static final String HIERARCHYNODEPOSBOTTOMRIGHT_TEXT = "HierarchyNodePosBottomRight.text";
}
