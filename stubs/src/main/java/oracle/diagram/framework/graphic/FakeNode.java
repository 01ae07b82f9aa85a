// Stand-in for the diagram framework's placeholder node graphic, which layouts leave out.
package oracle.diagram.framework.graphic;

import ilog.views.IlvGraphic;

/**
 * A graphic that stands in a grapher without being a diagram node; layouts filter it out.
 */
public abstract class FakeNode
  extends IlvGraphic
{
}
