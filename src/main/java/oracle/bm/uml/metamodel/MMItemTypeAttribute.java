/*
 * Binds the ItemTypeAttribute element, with a reference to its workflow item type and two numeric
 * levels, read at indices 11 to 13 of the element's positional property list.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaNumber;
import oracle.bm.meta.MetaReference;

public interface MMItemTypeAttribute extends MMWorkflowAttribute
{
  static final MetaElement ME$ = MMUML.MM$.getElement("ItemTypeAttribute");

  static final MetaReference WORKFLOW_ITEM_TYPE_REFERENCE = (MetaReference)ME$.getPropertyAt(11);
  static final MetaNumber CUSTOM_LEVEL = (MetaNumber)ME$.getPropertyAt(12);
  static final MetaNumber PROTECT_LEVEL = (MetaNumber)ME$.getPropertyAt(13);

  static final String TYPE$ = ME$.getName();
}
