// Stand-in for the IDE host's XML model change event.
package oracle.bali.xml.model;

import java.util.EventObject;

/**
 * An event of an {@link AbstractModel}: the model and a set of flags saying what changed.
 */
public class XmlModelEvent
  extends EventObject
{
  /** Nodes were inserted into the document. */
  public static final int NODES_INSERTED = 0x01;
  /** Nodes were removed from the document. */
  public static final int NODES_REMOVED = 0x02;
  /** Attributes were added, changed or removed. */
  public static final int ATTRIBUTES_CHANGED = 0x04;
  /** Character data (text, comments, CDATA) changed. */
  public static final int TEXT_CHANGED = 0x08;
  /** The document was read again from its source, or restored, as a whole. */
  public static final int DOCUMENT_REPLACED = 0x10;
  /** No change. */
  public static final int NO_CHANGE = 0;

  private final int m_changeFlags;

  public XmlModelEvent(AbstractModel model, int changeFlags)
  {
    super(model);
    m_changeFlags = changeFlags;
  }

  /** The model that changed. */
  public AbstractModel getModel()
  {
    return (AbstractModel)getSource();
  }

  /** The bitwise or of the change constants of this class. */
  public int getChangeFlags()
  {
    return m_changeFlags;
  }

  public String toString()
  {
    return getClass().getSimpleName() + "[flags=0x" + Integer.toHexString(m_changeFlags) + "]";
  }
}
