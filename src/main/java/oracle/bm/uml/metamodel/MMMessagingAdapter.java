/*
 * Binds the MessagingAdapter element and ten of its properties at indices 5 to 14: one partition
 * reference, five value lists, three texts and one number. Each list has a matching null _val
 * constant whose declared type names that list's value kind.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaLOV;
import oracle.bm.meta.MetaNumber;
import oracle.bm.meta.MetaReference;
import oracle.bm.meta.MetaText;

public interface MMMessagingAdapter extends MMModelElement
{
  static final MetaElement ME$ = MMUML.MM$.getElement("MessagingAdapter");

  static final MetaReference PARTITION_REFERENCE = (MetaReference)ME$.getPropertyAt(5);
  static final MetaLOV SHOW_DEBUG_TRACING = (MetaLOV)ME$.getPropertyAt(6);
  static final MetaLOV DIRECTION = (MetaLOV)ME$.getPropertyAt(7);
  static final MetaText TARGET_CLASS = (MetaText)ME$.getPropertyAt(8);
  /**
   * TYPE is a value list here; TYPE$ below is the element name, a separate constant.
   */
  static final MetaLOV TYPE = (MetaLOV)ME$.getPropertyAt(9);
  static final MetaNumber DEPTH_COUNT = (MetaNumber)ME$.getPropertyAt(10);
  static final MetaText STYLESHEET_URL = (MetaText)ME$.getPropertyAt(11);
  static final MetaLOV SERVICE_LIFETIME = (MetaLOV)ME$.getPropertyAt(12);
  static final MetaLOV USE_SUBCLASSED = (MetaLOV)ME$.getPropertyAt(13);
  static final MetaText ADAPTER_CLASS = (MetaText)ME$.getPropertyAt(14);

  /**
   * There is one _val constant per list property, in the same order as the lists above.
   */
  static final MMD_Boolean SHOW_DEBUG_TRACING_val = null;
  static final MMD_MessagingAdapterDirection DIRECTION_val = null;
  static final MMD_MessagingAdapterType TYPE_val = null;
  static final MMD_MessagingAdapterLifetime SERVICE_LIFETIME_val = null;
  static final MMD_Boolean USE_SUBCLASSED_val = null;

  static final String TYPE$ = ME$.getName();
}
