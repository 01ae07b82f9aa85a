/*
 * Identifier of the activity model plus IDE command IDs, each looked up or registered by
 * Ide.findOrCreateCmdID when the interface initializes.
 */
package oracle.bm.activitymodel;

import oracle.bm.common.CmnConstants;
import oracle.ide.Ide;

public interface AMConstants extends CmnConstants
{
  String s_ACTIVITY_MODEL = "oxd_oam";

  /////////////////////////////////////////
  // IDE menu item IDs
  /////////////////////////////////////////

  int CMD_SHOWDESCORGUNITS= Ide.findOrCreateCmdID("ActivityDgr.ShowDescOrgUnits");


  int CMD_FILE_OPENUP     = Ide.findOrCreateCmdID("ActivityDgr.OpenUp");
  int CMD_FILE_OPENDOWN   = Ide.findOrCreateCmdID("ActivityDgr.OpenDown");
}
