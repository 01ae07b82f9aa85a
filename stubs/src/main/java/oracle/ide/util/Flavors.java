// Stand-in for the IDE host's data transfer flavors.
package oracle.ide.util;

import java.awt.datatransfer.DataFlavor;

import oracle.ide.Context;

/**
 * Data flavors of the IDE's transfers.
 */
public final class Flavors
{
  /** A transferred {@link Context}. */
  public static final DataFlavor CONTEXT_FLAVOR =
    new DataFlavor(Context.class, "IDE Context");

  private Flavors()
  {
  }
}
