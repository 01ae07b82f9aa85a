/*
 * Exposes the "Column" metamodel element, a UML attribute subtype, with its column name, type,
 * not-null flag, precision and scale, each looked up by property position.
 */
package oracle.jdeveloper.dbmodeler.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaLOV;
import oracle.bm.meta.MetaText;
import oracle.bm.uml.metamodel.MMD_Boolean;
import oracle.bm.uml.metamodel.MMUMLAttribute;

public interface MMColumn extends MMUMLAttribute
{
  MetaElement ME$ = MMDatabase.MM$.getElement("Column");
  /**
   * Fields initialize in textual order after ME$ is set, so slots 14 to 18 must match the
   * element's property order and kinds, or the cast fails during initialization.
   */
  MetaText COLUMN_NAME = (MetaText)ME$.getPropertyAt(14);
  MetaText TYPE = (MetaText)ME$.getPropertyAt(15);
  MetaLOV IS_NOT_NULL = (MetaLOV)ME$.getPropertyAt(16);
  MetaText PRECISION = (MetaText)ME$.getPropertyAt(17);
  MetaText SCALE = (MetaText)ME$.getPropertyAt(18);

  static final MMD_Boolean IS_NOT_NULL_val = null;

  public static final String TYPE$ = ME$.getName();
}
