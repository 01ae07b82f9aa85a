// Stand-in for the IDE host's factory of inspectables for a context.
package oracle.ide.inspector;

import oracle.ide.Context;

/**
 * Makes the inspectable for a context, or returns null to leave it to others.
 */
public interface InspectableFactory
{
  Inspectable getInspectable(Context context);
}
