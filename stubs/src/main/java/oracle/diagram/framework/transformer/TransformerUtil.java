// Stand-in for the diagram framework's transformer helpers.
package oracle.diagram.framework.transformer;

import ilog.views.IlvTransformer;

/**
 * Shared transformers.
 */
public final class TransformerUtil
{
  /** The identity transformer (transformers are not changed after creation, so it can be shared). */
  public static final IlvTransformer IDENTITY_TRANSFORMER = new IlvTransformer();

  private TransformerUtil()
  {
  }
}
