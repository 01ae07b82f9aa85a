/*
 * Adds nothing, so the en locale gets the table inherited from ColorFontStyle.
 */
package oracle.bm.diagrammer.res;

public class ColorFontStyle_en extends ColorFontStyle
{
}
