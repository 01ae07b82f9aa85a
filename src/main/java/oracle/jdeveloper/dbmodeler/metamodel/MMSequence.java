/*
 * Exposes the "Sequence" metamodel element with increment, minimum, maximum and start properties,
 * all held as text rather than numbers, from slots 11 to 14.
 */
package oracle.jdeveloper.dbmodeler.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaText;
import oracle.bm.uml.metamodel.MMUMLClass;

public interface MMSequence extends MMUMLClass
{
  MetaElement ME$ = MMDatabase.MM$.getElement("Sequence");
  MetaText INCREMENT = (MetaText)ME$.getPropertyAt(11);
  MetaText MIN_VALUE = (MetaText)ME$.getPropertyAt(12);
  MetaText MAX_VALUE = (MetaText)ME$.getPropertyAt(13);
  MetaText START = (MetaText)ME$.getPropertyAt(14);

  public static final String TYPE$ = ME$.getName();
}
