/*
 * Inherits the base contents, so the English locale yields the same dialog strings.
 */
package oracle.bm.diagrammer.res;

public class PageLayoutDialogResource_en
  extends PageLayoutDialogResource
{
}
