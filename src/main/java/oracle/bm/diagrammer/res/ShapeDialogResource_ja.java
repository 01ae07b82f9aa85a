/*
 * Japanese strings for the shape alignment, distribution and custom layout dialogs, served through
 * ListResourceBundle. The table maps each key to its text. Every public constant below holds one
 * of those keys, so callers can look strings up without retyping them. ListResourceBundle reads
 * getContents lazily on the first lookup and keeps the result, so changes to the table after that
 * are not seen.
 */
package oracle.bm.diagrammer.res;

import java.util.ListResourceBundle;

public class ShapeDialogResource_ja extends ListResourceBundle {
    public ShapeDialogResource_ja() {
    }

    /**
     * Returns the shared static table itself, not a copy. ListResourceBundle turns it into its
     * lookup map and throws NullPointerException if any key or value is null.
     */
    public Object[][] getContents() {
        return theResources;
    }

    /**
     * Each row is a key followed by its text, and a key repeated later in the array would replace
     * the earlier one. The NoHorz.text value is the literal string @>NoVert.text, which
     * ListResourceBundle returns unchanged, so any following of it to NoVert.text happens in the
     * caller rather than here.
     */
    static final Object[][] theResources = new Object[][]{{"AlignShape.title", "位置合せ"}, {"Left.text", "左揃え"}, {"Right.text", "右揃え"}, {"Center.text", "中央揃え"}, {"Top.text", "上"}, {"Bottom.text", "下"}, {"Middle.text", "中央"}, {"Vertical.text", "同じ高さ"}, {"Horizontal.text", "同じ幅"}, {"NoVert.text", "なし"}, {"NoHorz.text", "@>NoVert.text"}, {"HorzAlign.bordertitle", "水平位置"}, {"VertAlign.bordertitle", "垂直位置"}, {"NormSize.bordertitle", "サイズの調整"}, {"DistributeShape.title", "配置"}, {"VertDis.text", "垂直方向"}, {"HorizDis.text", "水平方向"}, {"CustomLayout.title", "カスタム・レイアウト"}, {"Type.text", "タイプ"}, {"Style.bordertitle", "レイアウト・スタイル"}, {"Options.bordertitle", "レイアウト・オプション"}, {"HierarchyOrientation.bordertitle", "向き"}, {"HierarchyNodePositionWithinLevel.bordertitle", "ノード位置"}, {"HierarchyOrientationLeftRight.text", "左右"}, {"HierarchyOrientationRightLeft.text", "右左"}, {"HierarchyOrientationTopBottom.text", "上下"}, {"HierarchyOrientationBottomTop.text", "下上"}, {"HierarchyNodePosCenter.text", "中央揃え"}, {"HierarchyNodePosTopLeft.text", "上/左"}, {"HierarchyNodePosBottomRight.text", "下/右"}};
    /**
     * Key names kept in step with the table: renaming a key in one place but not the other makes
     * getString throw MissingResourceException for that constant.
     */
    public static final String ALIGNSHAPE_TITLE = "AlignShape.title";
    public static final String LEFT_TEXT = "Left.text";
    public static final String RIGHT_TEXT = "Right.text";
    public static final String CENTER_TEXT = "Center.text";
    public static final String TOP_TEXT = "Top.text";
    public static final String BOTTOM_TEXT = "Bottom.text";
    public static final String MIDDLE_TEXT = "Middle.text";
    public static final String VERTICAL_TEXT = "Vertical.text";
    public static final String HORIZONTAL_TEXT = "Horizontal.text";
    public static final String NOVERT_TEXT = "NoVert.text";
    public static final String NOHORZ_TEXT = "NoHorz.text";
    public static final String HORZALIGN_BORDERTITLE = "HorzAlign.bordertitle";
    public static final String VERTALIGN_BORDERTITLE = "VertAlign.bordertitle";
    public static final String NORMSIZE_BORDERTITLE = "NormSize.bordertitle";
    public static final String DISTRIBUTESHAPE_TITLE = "DistributeShape.title";
    public static final String VERTDIS_TEXT = "VertDis.text";
    public static final String HORIZDIS_TEXT = "HorizDis.text";
    public static final String CUSTOMLAYOUT_TITLE = "CustomLayout.title";
    public static final String TYPE_TEXT = "Type.text";
    public static final String STYLE_BORDERTITLE = "Style.bordertitle";
    public static final String OPTIONS_BORDERTITLE = "Options.bordertitle";
    public static final String HIERARCHYORIENTATION_BORDERTITLE = "HierarchyOrientation.bordertitle";
    public static final String HIERARCHYNODEPOSITIONWITHINLEVEL_BORDERTITLE = "HierarchyNodePositionWithinLevel.bordertitle";
    public static final String HIERARCHYORIENTATIONLEFTRIGHT_TEXT = "HierarchyOrientationLeftRight.text";
    public static final String HIERARCHYORIENTATIONRIGHTLEFT_TEXT = "HierarchyOrientationRightLeft.text";
    public static final String HIERARCHYORIENTATIONTOPBOTTOM_TEXT = "HierarchyOrientationTopBottom.text";
    public static final String HIERARCHYORIENTATIONBOTTOMTOP_TEXT = "HierarchyOrientationBottomTop.text";
    public static final String HIERARCHYNODEPOSCENTER_TEXT = "HierarchyNodePosCenter.text";
    public static final String HIERARCHYNODEPOSTOPLEFT_TEXT = "HierarchyNodePosTopLeft.text";
    public static final String HIERARCHYNODEPOSBOTTOMRIGHT_TEXT = "HierarchyNodePosBottomRight.text";
}
