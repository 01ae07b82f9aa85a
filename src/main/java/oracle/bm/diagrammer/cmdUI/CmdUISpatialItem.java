/*
 * Extends the command item contract with a point, returned by getContextPoint, that places the
 * command in space.
 */
package oracle.bm.diagrammer.cmdUI;

import java.awt.Point;

public interface CmdUISpatialItem extends CmdUIItem
{
   //----------------------------------------------------------------------------
   // Public Methods
   //----------------------------------------------------------------------------
   public Point getContextPoint();   
}
