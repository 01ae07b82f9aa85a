/*
 * Application context for the "oxd_db" diagram type; it passes that key to its base class and
 * points F1 help at a fixed help topic id.
 */
package oracle.jdeveloper.dbmodeler.diagram;

import oracle.bm.common.BaseCmnAppContext;
import oracle.bm.diagrammer.AppContext;
import oracle.ide.help.HelpInfo;

public class DBAppContext
  extends BaseCmnAppContext
  implements AppContext
{
  public DBAppContext(){super("oxd_db");}

  public HelpInfo getHelpInfo()
  {
    return new HelpInfo("f1_cmclassdiagram_html");
  }
}
