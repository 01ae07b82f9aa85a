package oracle.bm.data.secondary.impl;

import java.util.HashMap;
import java.util.Map;

import oracle.bm.common.Opcode;
import oracle.bm.data.cache.IDataElementManager;
import oracle.bm.data.secondary.ISecondaryEvent;
import oracle.bm.data.secondary.ISecondaryUpdateEngine;
import oracle.bm.data.secondary.ISecondaryUpdateLogic;
import oracle.bm.data.secondary.SecondaryUpdateFetcher;
import oracle.bm.data.secondary.SecondaryUpdateManager;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaElementList;
import oracle.bm.meta.MetaModel;
import oracle.ide.util.Assert;

/**
 * DefaultSecondaryUpdateEngine is a class that actively performs the methods
 * of ISecondaryUpdateLogic on specified ISecondaryUpdateLogic instances
 * in a specified IDataElementManager. If logic instances are not already
 * cached, they will be requested from loadLogicFor(). The engine
 * also manages the dispatching on the OpCode of the event to the 
 * given logic instance, as well as recursing into the nested ISecondaryEvents.
 * The methods the engine handles are:
 *  void onCreate(IDataElementManager cache, ISecondaryEvent event);
 *  void onDelete(IDataElementManager cache, ISecondaryEvent event);
 *  void onUpdate(IDataElementManager cache, ISecondaryEvent event);
 *  void onStructure(IDataElementManager cache, ISecondaryEvent event);
 *  void onTypeChange(IDataElementManager cache, ISecondaryEvent event);
 *
 */
class DefaultSecondaryUpdateEngine implements ISecondaryUpdateEngine, Opcode {
  /** Base package path for secondary update logic classes. */
  protected static final String s_LOGIC_PACKAGE = "oracle.bm.model.secondary";
  
  /** Suffix of secondary update logic class names. */
  protected static final String s_LOGIC_SUFFIX = "Logic";
  
  /**
   * Simple map to keep references to already obtained ISecondaryUpdateLogic
   * instances. This map is indexed on MetaElements.
   */
  protected final Map m_logicCache = new HashMap();
  
  // ----------------------------------------------------------- 
  // ISecondaryUpdateEngine Implementation 
  // ----------------------------------------------------------- 
  
  /**
   * Performs necessary deletion, creation, and update logic on the given
   * IDataElementManager for the given list of ISecondaryEvent instances.
   * Once internal logic for the event has been performed, this method will
   * call itself on the children of the given Event.
   * 
   * @param cache The IDataElementManager in which to perform internal logic
   * @param events Array of ISecondaryEvent instances to process
   * @throws Exception If an error occurred in logic
   * @see #performSecondaryLogic(IDataElementManager, ISecondaryUpdateLogic, ISecondaryEvent)
   */
  @Override
  public void processSecondaryUpdates(IDataElementManager cache, ISecondaryEvent events[]) throws Exception
  {
    // A null cache is rejected up front, before any event is touched, so no logic can run against
    // a missing cache.
    if (cache == null) {
      throw new IllegalArgumentException("cache must not be null");
    }
    
    // A null array ends the recursion when an event has no child events. It also makes a null
    // top-level call do nothing.
    if (events == null)
      return;
    for (int i = 0; i < events.length; ++i) {
      ISecondaryEvent event = events[i];
      // Lookup happens outside the try, so an exception while finding logic stops the whole run.
      // Only exceptions thrown by the logic itself are swallowed.
      ISecondaryUpdateLogic logic = getLogicFor(event);
      try {
        performSecondaryLogic(cache, logic, event);
      } catch (Exception ex) {
        // Logic failures are printed and swallowed, so one failing event neither stops its
        // siblings nor skips its own children.
        Assert.printStackTrace(ex);
      }
      // Children are processed after the parent's logic, depth first, and even when the parent had
      // no logic or its logic failed.
      processSecondaryUpdates(cache, event.getChildEvents());
    }
  }
  
  /**
   * Performs the appropriate secondary update logic on the given IDataElementManager
   * according to the Opcode of the given ISecondaryEvent.
   * 
   * @param cache IDataElementManager on which to perform logic
   * @param logic ISecondaryUpdateLogic to use in the logic
   * @param event ISecondaryEvent holding state 
   * @see ISecondaryUpdateLogic
   * @see ISecondaryEvent
   * @throws Exception If an unrecoverable error in logic occurs
   */
  protected void performSecondaryLogic(IDataElementManager cache,
                                       ISecondaryUpdateLogic logic,
                                       ISecondaryEvent event) throws Exception
  {
    // With no logic for the element type the event is ignored. The opcode is never checked, so
    // even an unrecognised opcode passes silently here.
    if (logic == null)
      return;
    switch(event.getOpcode()) {
      case s_OP_NOOP: {
        break;
      }
      // onStructure runs before onCreate, so onCreate sees whatever onStructure changed in the
      // cache.
      case s_OP_CREATE: {
        logic.onStructure(cache, event);
        logic.onCreate(cache, event);
        break;
      }
      // Same order as above: structure first, then update.
      case s_OP_UPDATE: {
        logic.onStructure(cache, event);
        logic.onUpdate(cache, event);
        break;
      }
      case s_OP_STRUCTURE: {
        logic.onStructure(cache, event);
        break;
      }
      // Opcodes 1 and 4 both go to onDelete, so logic cannot tell them apart through this
      // dispatch.
      case s_OP_DELETE: {
          logic.onDelete(cache, event);
          break;
      }
      case s_OP_CASCADE_DELETE: {
          logic.onDelete(cache, event);
          break;
      }
      case s_OP_TYPE_CHANGE: {
        logic.onTypeChange(cache, event);
        break;
      }
      // Reached only when logic exists, because a missing logic returns earlier.
      default: {
        throw new IllegalArgumentException("Unrecognised OpCode");
      }
    }
  }
 
  /**
   * <p>Returns ISecondaryUpdateLogic instance for the given ISecondaryEvent.
   * The assignable-from types of the event's element type are searched
   * from the last to the first, and the first type for which logic is
   * found determines the logic returned.</p>
   *
   * @param event ISecondaryEvent whose logic is needed
   * @returns ISecondaryUpdateLogic instance appropriate for the event's element type, or null
   */
  protected ISecondaryUpdateLogic getLogicFor(ISecondaryEvent event) {
    MetaElementList assignableFroms = event.getElementType().getAssignableFroms();
    // Walks from the last entry to the first, so a later entry in the list takes precedence over
    // an earlier one that also has logic.
    for (int i = assignableFroms.size() - 1; i >= 0; --i) {
      MetaElement type = assignableFroms.get(i);
      ISecondaryUpdateLogic logic = fetchLogic(type);
      if (logic != null) {
        return logic;
      }
    }
    // Null tells performSecondaryLogic to skip the event.
    return null;
  }
  
  /**
   * Returns the ISecondaryUpdateLogic instance for the given MetaElement. If
   * the logic instance has already been requested, it will be returned from
   * the logic cache instance variable. Otherwise, loadLogicFor will be used
   * to obtain a logic object, which will be returned.
   * 
   * @param me MetaElement for which to return ISecondaryUpdateLogic instance
   * @returns ISecondaryUpdateLogic instance appropriate for given MetaElement, or null
   * @see #loadLogicFor(MetaElement)
   */
  protected ISecondaryUpdateLogic fetchLogic(MetaElement me)
  {
    ISecondaryUpdateLogic logic = (ISecondaryUpdateLogic)m_logicCache.get(me);
    // Only non-null results are cached, so a type without logic is asked of loadLogicFor again on
    // every lookup.
    if (logic == null) {
      logic = loadLogicFor(me);
      if (logic != null) {
        // The cache is keyed by the MetaElement's equals and hashCode and is never cleared, so an
        // instance keeps its logic for as long as the engine lives.
        m_logicCache.put(me, logic);
      }
    }
    return logic;
  }
  
  /**
   * Obtains the logic object appropriate for the given MetaElement type
   * from the SecondaryUpdateFetcher registered for the type's MetaModel.
   *
   * @param type MetaElement whose logic is needed
   * @returns ISecondaryUpdateLogic instance compatible with given MetaElement, or null
   */
  protected ISecondaryUpdateLogic loadLogicFor(MetaElement type) {
    MetaModel mm = type.getModel();
    SecondaryUpdateFetcher secFetcher = 
      SecondaryUpdateManager.getInstance().getSecondaryUpdateFetcher(mm);
    ISecondaryUpdateLogic secLogic = null;
    // A model with no registered fetcher yields null rather than an error.
    if (secFetcher != null)
      secLogic = secFetcher.getSecondaryUpdateLogic(type);
    return secLogic;
  }
}
