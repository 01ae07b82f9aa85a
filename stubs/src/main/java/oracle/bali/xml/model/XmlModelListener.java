// Stand-in for the IDE host's listener on an XML model.
package oracle.bali.xml.model;

/**
 * Told when it is attached to or detached from a model, and of every change to the model's document.
 */
public interface XmlModelListener
{
  /** Called once when the listener is added to a model. */
  public void listenerAttached(XmlModelEvent event);

  /** Called once when the listener is removed from a model. */
  public void listenerDetached(XmlModelEvent event);

  /** The document changed; {@link XmlModelEvent#getChangeFlags()} says how. */
  public void modelChanged(XmlModelEvent event);

  /** A transaction ended, or the source was read again, with no change to the document. */
  public void noChange(XmlModelEvent event);

  /** The model's source could not be read or parsed; the document may no longer match it. */
  public void invalidate(XmlModelEvent event);
}
