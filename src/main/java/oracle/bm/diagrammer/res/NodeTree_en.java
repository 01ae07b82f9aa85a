/*
 * Inherits the base contents unchanged, so the English locale resolves to the same strings.
 */
package oracle.bm.diagrammer.res;

public class NodeTree_en
  extends NodeTree
{
}
