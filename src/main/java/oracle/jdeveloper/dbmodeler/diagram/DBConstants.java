/*
 * Constants shared by the database diagram code: a name separator used for parsing, a property
 * slot key, a name length limit of 30, and the component version list.
 */
package oracle.jdeveloper.dbmodeler.diagram;

import oracle.bm.migration.ComponentVersion;
import oracle.jdeveloper.dbmodeler.migration.DBDiagramMigratorHelper00to11;

public interface DBConstants
{
  public static final String s_DB_SEPARATORS_PARSE = ".";
  
  public static final String s_PROPDATASLOT = "PropertyDataSlot";
  
  public static final int	  MAX_NAME_LENGTH = 30;
  
  /**
   * Holds a single "DBDiagram" entry whose version string is the target version of the 00-to-11
   * diagram migrator helper.
   */
  public static final ComponentVersion[] s_VERSION = new ComponentVersion[] { new ComponentVersion("DBDiagram", DBDiagramMigratorHelper00to11.s_TO.toString()) };
}
