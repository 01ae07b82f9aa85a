// Stand-in for the IDE host's contract of something the palette can run (e.g. an add-item wizard).
package oracle.ide.palette;

import oracle.ide.Context;

/**
 * Runs with a context and hints; returns whether it did its work.
 */
public interface Invokable
{
  boolean invoke(Context context, String[] hints);
}
