/*
 * Binds the Channel element and its properties at positions 5 to 11. These are partition and
 * messaging-adapter references, queue-name and queue-table texts, and protocol,
 * implementation-type and direction lists of values. Each list of values is paired with a null
 * field typed by its domain interface, so its constants can be reached through that field.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaLOV;
import oracle.bm.meta.MetaReference;
import oracle.bm.meta.MetaText;

public interface MMChannel extends MMModelElement {
  static final MetaElement ME$ = MMUML.MM$.getElement("Channel");
  static final MetaReference PARTITION_REFERENCE = (MetaReference)ME$.getPropertyAt(5);
  static final MetaReference MESSAGING_ADAPTER_REFERENCE = (MetaReference)ME$.getPropertyAt(6);
  static final MetaText QUEUE_NAME = (MetaText)ME$.getPropertyAt(7);
  static final MetaLOV PROTOCOL = (MetaLOV)ME$.getPropertyAt(8);
  static final MMD_ChannelProtocol PROTOCOL_val = null;
  static final MetaLOV IMPLEMENTATION_TYPE = (MetaLOV)ME$.getPropertyAt(9);
  static final MMD_ChannelImplementationType IMPLEMENTATION_TYPE_val = null;
  static final MetaText AQ_QUEUE_TABLE = (MetaText)ME$.getPropertyAt(10);
  static final MetaLOV DIRECTION = (MetaLOV)ME$.getPropertyAt(11);
  static final MMD_ChannelDirection DIRECTION_val = null;
  static final String TYPE$ = ME$.getName();
}
