// Stand-in for the IDE host's transformer helpers.
package oracle.diagram.framework.transformer;

import ilog.views.IlvTransformer;

/**
 * Shared transformers.
 */
public final class TransformerUtil
{
  /** The identity transformer; do not change it. */
  public static final IlvTransformer IDENTITY_TRANSFORMER = new IlvTransformer();

  private TransformerUtil()
  {
  }
}
