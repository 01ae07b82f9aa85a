package oracle.bm.data.secondary.impl;

import oracle.bm.data.secondary.ISecondaryUpdateEngine;
import oracle.bm.data.secondary.ISecondaryUpdateEngineFactory;

/**
 * Default factory class producing secondary update engines.
 * 
 * @see ISecondaryUpdateEngine
 * @see DefaultSecondaryUpdateEngine
 *
 */
public class DefaultSecondaryUpdateEngineFactory 
  implements ISecondaryUpdateEngineFactory {

  /**
   * Default method for creating secondary update engines.
   * 
   * @return New DefaultSecondaryUpdateEngine instance.
   */
  @Override
  public ISecondaryUpdateEngine createEngine() {
    // Each engine starts with its own empty logic cache, so logic instances are not shared between
    // engines.
    return new DefaultSecondaryUpdateEngine();
  }
}
