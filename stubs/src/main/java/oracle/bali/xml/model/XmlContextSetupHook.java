// Stand-in for the IDE host's hook run when an XML context is set up.
package oracle.bali.xml.model;

/**
 * Registered through {@link XmlContext#registerSetupHook}; called for each new context once its model
 * is in place.
 */
public interface XmlContextSetupHook
{
  /** Called for a context that has just been set up. */
  public void setup(XmlContext context);
}
