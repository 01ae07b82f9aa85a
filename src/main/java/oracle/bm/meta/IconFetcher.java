package oracle.bm.meta;

import javax.swing.Icon;

/**
 * Finds the icon of the element types of a metamodel.
 */
public interface IconFetcher
{
  /**
   * Returns the type's icon, or null if this fetcher has none for it.
   */
  Icon fetchIcon(MetaElement type);
}
