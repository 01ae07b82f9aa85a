/*
 * Binds the PartitionInstance element: a reference to its partition plus two text properties, an
 * AQ servlet URL and a connection name, at indices 5 to 7.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaReference;
import oracle.bm.meta.MetaText;

public interface MMPartitionInstance extends MMModelElement
{
  static final MetaElement ME$ = MMUML.MM$.getElement("PartitionInstance");

  static final MetaReference PARTITION_REFERENCE = (MetaReference)ME$.getPropertyAt(5);
  static final MetaText AQ_SERVLET_URL = (MetaText)ME$.getPropertyAt(6);
  static final MetaText CONNECTION_NAME = (MetaText)ME$.getPropertyAt(7);

  static final String TYPE$ = ME$.getName();
}
