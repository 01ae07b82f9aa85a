// Stand-in for the IDE host's contract of an inspected object.
package oracle.ide.inspector;

import java.awt.Component;
import java.beans.Customizer;
import oracle.bali.inspector.PropertyModel;
import oracle.ide.Context;

/**
 * Gives the inspector the property model of the object a context points at.
 */
public interface Inspectable
{
  /** Sets the context (null to let go of it). */
  void setContext(Context context);

  /** Returns the object inspected. */
  Object getTarget();

  /** Returns the property model, or null. */
  PropertyModel getPropertyModel();

  /** Returns more tab pages to show, or null. */
  Component[] getAdditionalTabPages();

  /** Returns a customizer, or null. */
  Customizer getCustomizer();
}
