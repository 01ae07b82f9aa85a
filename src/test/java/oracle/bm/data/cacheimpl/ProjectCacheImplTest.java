/*
 * Exercises the project cache's transaction cycle against the UML metamodel, with no IDE running.
 * Each test builds a fresh cache from a segment manager and a proxy project context, and registers
 * a listener that records every change event. The tests then open, nest, close, abort or veto
 * transactions and compare what the cache holds, which elements are marked deleted, the back
 * references and the recorded events. In the tests shown, every committed transaction gives
 * exactly one change event, while aborted and vetoed ones give none.
 */
package oracle.bm.data.cacheimpl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.backref.IBackReferenceContainer;
import oracle.bm.data.cache.CacheSegmentEvent;
import oracle.bm.data.cache.CacheSegmentManager;
import oracle.bm.data.cache.IPersistenceProvider;
import oracle.bm.data.event.CacheChangeEvent;
import oracle.bm.data.event.CacheFlushEvent;
import oracle.bm.data.event.CacheListener;
import oracle.bm.data.event.CacheUnloadEvent;
import oracle.bm.data.event.CacheVetoListener;
import oracle.bm.data.secondary.impl.DefaultSecondaryUpdateEngineFactory;
import oracle.bm.data.transaction.NoActiveTransactionException;
import oracle.bm.data.unresolvable.IUnresolvedElementManager;
import oracle.bm.data.validation.ValidationEngine;
import oracle.bm.data.validation.ValidationException;
import oracle.bm.meta.MetaModelManager;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.bm.uml.metamodel.MMUMLAttribute;
import oracle.bm.uml.metamodel.MMUMLClass;
import oracle.bm.uml.metamodel.MMUMLInterface;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Creates, changes and deletes elements in cache transactions and checks what is committed,
 * aborted and undone, and what the cache listeners hear.
 */
public class ProjectCacheImplTest
{
  /**
   * Rebuilt before every test by createCache, so no state carries over between tests.
   */
  private ProjectCacheImpl m_cache;
  /**
   * Receives every change event the cache announces. Tests clear it before the step whose events
   * they count, so setup commits are not counted.
   */
  private final List<CacheChangeEvent> m_events = new ArrayList<CacheChangeEvent>();

  @BeforeAll
  public static void registerModels()
  {
    // Registered once for the whole class, because every element type the tests create (class,
    // attribute, interface, generalization) is taken from this metamodel.
    MetaModelManager.getInstance()
                    .registerModel(ProjectCacheImplTest.class.getResource("/oracle/bm/uml/metamodel/UML.xmi"))
                    .addURI("UML", "uml");
  }

  @BeforeEach
  public void createCache()
  {
    // The context has to answer the cache, but the cache needs the context in its constructor. The
    // handler therefore reads the cache through this one-slot array, which is filled only after
    // construction.
    final ProjectCacheImpl[] holder = new ProjectCacheImpl[1];
    InvocationHandler handler = (proxy, method, args) ->
      {
        // Only getCache, equals and hashCode are answered; every other call on the context gets
        // null.
        if ("getCache".equals(method.getName()))
          return holder[0];
        // Identity comparison and identity hash keep the proxy consistent with itself wherever it
        // is compared or used as a key.
        if ("equals".equals(method.getName()))
          return proxy == args[0];
        if ("hashCode".equals(method.getName()))
          return System.identityHashCode(proxy);
        return null;
      };
    IModelerProjectContext context = (IModelerProjectContext)Proxy.newProxyInstance(
      getClass().getClassLoader(), new Class[] { IModelerProjectContext.class }, handler);
    m_cache = new ProjectCacheImpl(new CacheSegmentManager(null), context);
    // Any getCache call made before this line, during construction, would get null.
    holder[0] = m_cache;
    m_cache.addCacheListener(new CacheListener()
      {
        public boolean onCacheChanged(CacheChangeEvent event)
        {
          m_events.add(event);
          return true;
        }

        public void onCacheFlushed(CacheFlushEvent event)
        {
        }

        public void onCacheUnloaded(CacheUnloadEvent event)
        {
        }
      });
  }

  /**
   * Creates a class and an attribute that points at it in one transaction. The commit therefore
   * yields one event that lists two created elements, which the first test checks.
   */
  private DataElement createClassWithAttribute(String className, String attributeName) throws Exception
  {
    m_cache.openTransaction();
    DataElement cls = m_cache.createDataElement(MMUMLClass.ME$, className);
    DataElement attr = m_cache.createDataElement(MMUMLAttribute.ME$, attributeName);
    // The attribute is tied to its class only by storing the class's id in this reference
    // property; getReferencingElements finds the attribute through it later.
    attr.setProperty(MMUMLAttribute.CLASSIFIER_REFERENCE, cls.getId());
    m_cache.closeTransaction();
    return cls;
  }

  @Test
  public void commitStoresElementsAndTellsListeners() throws Exception
  {
    DataElement cls = createClassWithAttribute("Order", "total");

    assertFalse(m_cache.hasTransaction());
    // One committed transaction gives one event, and both created elements are listed in it.
    assertEquals(1, m_events.size());
    assertEquals(2, m_events.get(0).getCreatedDataElements().length);
    assertSame(m_cache, m_events.get(0).getCacheContext());
    DataElement found = m_cache.getDataElementByIdNoLoad(cls.getId());
    assertEquals(cls, found);
    assertEquals("Order", found.getProperty(MMModelElement.NAME));
    // Answers the elements whose classifier reference holds the class's id, which here is the
    // attribute alone.
    List owned = m_cache.getReferencingElements(cls, MMUMLAttribute.CLASSIFIER_REFERENCE);
    assertEquals(1, owned.size());
    assertEquals("total", ((DataElement)owned.get(0)).getProperty(MMModelElement.NAME));
    assertEquals(cls, m_cache.findDataElementByName(MMUMLClass.ME$, 1, "Order", ".$"));
  }

  @Test
  public void abortUndoesChangesAndCreations() throws Exception
  {
    DataElement cls = createClassWithAttribute("Order", "total");
    // Cleared so that any event from the transaction below would stand out.
    m_events.clear();

    m_cache.openTransaction();
    cls.setProperty(MMModelElement.NAME, "Invoice");
    DataElement extra = m_cache.createDataElement(MMUMLClass.ME$, "Extra");
    // Inside the open transaction the rename is already visible on the element; the abort below
    // has to restore it.
    assertEquals("Invoice", cls.getProperty(MMModelElement.NAME));
    m_cache.abortTransaction();

    assertFalse(m_cache.hasTransaction());
    assertEquals("Order", cls.getProperty(MMModelElement.NAME));
    // An element created inside an aborted transaction is gone from the cache.
    assertNull(m_cache.getDataElementByIdNoLoad(extra.getId()));
    // It is not marked as deleted either, unlike the committed delete in the next test.
    assertFalse(m_cache.isDataElementDeleted(extra.getId()));
    // Abort tells the listeners nothing.
    assertTrue(m_events.isEmpty());
    // Once no transaction is open, a further abort throws.
    assertThrows(NoActiveTransactionException.class, () -> m_cache.abortTransaction());
  }

  @Test
  public void deleteCascadesAndAbortRestores() throws Exception
  {
    DataElement cls = createClassWithAttribute("Order", "total");
    DataElement attr = (DataElement)m_cache.getReferencingElements(cls, MMUMLAttribute.CLASSIFIER_REFERENCE).get(0);

    m_cache.openTransaction();
    m_cache.deleteDataElement(cls);
    // Deleting the class also removes its attribute, already while the transaction is still open.
    assertNull(m_cache.getDataElementByIdNoLoad(attr.getId()));
    m_cache.abortTransaction();
    assertNotNull(m_cache.getDataElementByIdNoLoad(cls.getId()));
    assertNotNull(m_cache.getDataElementByIdNoLoad(attr.getId()));
    // Abort brings back both elements and the attribute's link to its class.
    assertEquals(1, m_cache.getReferencingElements(cls, MMUMLAttribute.CLASSIFIER_REFERENCE).size());

    m_events.clear();
    m_cache.openTransaction();
    m_cache.deleteDataElement(cls);
    m_cache.closeTransaction();
    // The cascaded attribute counts among the deleted elements, so the event lists two.
    assertEquals(2, m_events.get(0).getDeletedDataElements().length);
    assertNull(m_cache.getDataElementByIdNoLoad(cls.getId()));
    // A committed deletion stays marked as deleted until purgeDeleted clears the mark.
    assertTrue(m_cache.isDataElementDeleted(cls.getId()));
    m_cache.purgeDeleted();
    assertFalse(m_cache.isDataElementDeleted(cls.getId()));
  }

  @Test
  public void nestedTransactionIsCombinedIntoOuter() throws Exception
  {
    m_cache.openTransaction();
    // The second open nests inside the first instead of starting a separate transaction.
    m_cache.openTransaction();
    DataElement cls = m_cache.createDataElement(MMUMLClass.ME$, "Inner");
    m_cache.closeTransaction();
    // Closing the inner transaction only folds its work into the outer one, which stays open, and
    // nothing is announced yet.
    assertTrue(m_cache.hasTransaction());
    assertTrue(m_events.isEmpty());
    assertNotNull(m_cache.getActiveTransaction().getTransactionChange(cls));
    // Aborting the outer transaction also undoes the creation that the inner one closed.
    m_cache.abortTransaction();
    assertNull(m_cache.getDataElementByIdNoLoad(cls.getId()));
    assertTrue(m_events.isEmpty());
  }

  @Test
  public void vetoedCommitLeavesTransactionOpen() throws Exception
  {
    m_cache.addCacheVetoListener(new CacheVetoListener()
      {
        public boolean onCacheChanged(CacheChangeEvent event) throws ValidationException
        {
          // Cancels every commit, so the close below can never succeed.
          throw new CacheVetoListener.CanceledException();
        }
      });
    m_cache.openTransaction();
    DataElement cls = m_cache.createDataElement(MMUMLClass.ME$, "Vetoed");
    // The veto reaches the caller as a ValidationException while the transaction stays open, so
    // the caller has to abort it, as done here.
    assertThrows(ValidationException.class, () -> m_cache.closeTransaction());
    assertTrue(m_cache.hasTransaction());
    assertTrue(m_events.isEmpty());
    m_cache.abortTransaction();
    // Nothing of the vetoed transaction stays in the cache after the abort.
    assertNull(m_cache.getDataElementByIdNoLoad(cls.getId()));
  }

  @Test
  public void eventGroupIsTheDeferredTransaction() throws Exception
  {
    DataElement cls = createClassWithAttribute("Order", "total");
    m_events.clear();

    // The event group is held as the cache's deferred transaction; transactions opened while it is
    // open close into it.
    m_cache.openTransactionAsEventGroup();
    assertTrue(m_cache.hasDeferredTransaction());
    m_cache.openTransaction();
    cls.setProperty(MMModelElement.NAME, "Renamed");
    m_cache.closeTransaction();
    // The inner close moved the rename into the deferred transaction instead of announcing it.
    assertNotNull(m_cache.getDeferredTransaction().getTransactionChange(cls));
    m_cache.closeTransaction();

    assertFalse(m_cache.hasDeferredTransaction());
    // Listeners hear about the group once, when the group itself is closed, and the renamed class
    // is listed as updated.
    assertEquals(1, m_events.size());
    assertEquals(cls, m_events.get(0).getUpdatedDataElements()[0]);
  }

  @Test
  public void backReferencesFollowCommitAndAbort() throws Exception
  {
    // the services ModelersServices plugs in when a cache is created; every file is writable
    IPersistenceProvider provider = (IPersistenceProvider)Proxy.newProxyInstance(
      getClass().getClassLoader(), new Class[] { IPersistenceProvider.class },
      (proxy, method, args) -> "isFileWritable".equals(method.getName()) ? Boolean.TRUE : null);
    // The persistence provider, validation engine and secondary update engine are all set before
    // any element is created in this test.
    m_cache.setPersistenceProvider(provider);
    m_cache.setValidationEngine(new ValidationEngine());
    m_cache.setSecondaryUpdateEngine(new DefaultSecondaryUpdateEngineFactory().createEngine());

    DataElement owner = createClassWithAttribute("Order", "total");
    DataElement attr = (DataElement)m_cache.getReferencingElements(owner, MMUMLAttribute.CLASSIFIER_REFERENCE).get(0);
    m_cache.openTransaction();
    DataElement type = m_cache.createDataElement(MMUMLClass.ME$, "Money");
    // Pointing the attribute's type at Money is what gives Money its back reference after the
    // commit.
    attr.setProperty(MMUMLAttribute.CLASSIFIER_TYPE_REFERENCE, type.getId());
    m_cache.closeTransaction();
    assertEquals(1, ((IBackReferenceContainer)type).getBackReferences().size());

    m_cache.openTransaction();
    m_cache.deleteDataElement(attr);
    // Deleting the attribute takes away the back reference at once, inside the still-open
    // transaction.
    assertEquals(0, ((IBackReferenceContainer)type).getBackReferences().size());
    m_cache.abortTransaction();
    // The abort restores both the back reference and the attribute's type property.
    assertEquals(1, ((IBackReferenceContainer)type).getBackReferences().size());
    assertEquals(type.getId(), attr.getProperty(MMUMLAttribute.CLASSIFIER_TYPE_REFERENCE));

    m_events.clear();
    m_cache.openTransaction();
    m_cache.deleteDataElement(attr);
    m_cache.closeTransaction();
    assertEquals(0, ((IBackReferenceContainer)type).getBackReferences().size());
    // Only the attribute is listed: deleting an attribute removes nothing else with it.
    assertEquals(1, m_events.get(0).getDeletedDataElements().length);
    // The deleted attribute is no longer found among the elements that reference its former owner.
    assertEquals(0, m_cache.getReferencingElements(owner, MMUMLAttribute.CLASSIFIER_REFERENCE).size());
  }

  @Test
  public void failedConversionKeepsTheElement() throws Exception
  {
    DataElement cls = createClassWithAttribute("Order", "total");
    // no transmuter is registered for the conversion
    assertThrows(ValidationException.class, () -> m_cache.convertDataElement(cls, MMUMLInterface.ME$));
    // After the failed conversion the element keeps its meta type and its name.
    assertSame(MMUMLClass.ME$, cls.getMetaType());
    assertEquals("Order", cls.getProperty(MMModelElement.NAME));
    // The lookups by type still count the element as a class and not as an interface.
    assertEquals(1, m_cache.getDataElementsByType(MMUMLClass.ME$.getName()).size());
    assertEquals(0, m_cache.getDataElementsByType(MMUMLInterface.ME$.getName()).size());
  }

  /** An event class of a further cache segment event type, which it takes as the segment's own are taken. */
  private static final class FurtherSegmentEvent extends CacheSegmentEvent
  {
    /**
     * Taken from nextID when the class is initialised, so its value comes from the same numbering
     * that the segment event class uses for its own types.
     */
    static final int s_FURTHER = nextID();

    private FurtherSegmentEvent()
    {
      // Only the event type matters to the test, so the other constructor arguments are null.
      super(null, s_FURTHER, null);
    }
  }

  @Test
  public void furtherSegmentEventTypeIsNeitherReloadedNorClosed()
  {
    // These checks hold only as long as nextID never hands out a number that the built-in reloaded
    // or closed types already use.
    assertNotEquals(CacheSegmentEvent.s_ELEMENT_RELOADED, FurtherSegmentEvent.s_FURTHER, "the reloaded event type");
    assertNotEquals(CacheSegmentEvent.s_ELEMENT_CLOSED, FurtherSegmentEvent.s_FURTHER, "the closed event type");
  }

  @Test
  public void missingElementsAreUnresolvedUnlessIgnored() throws Exception
  {
    // A guid-based identifier with a null key, so it cannot match any stored element.
    CID missing = CID.createGuidBased(null, MMUMLClass.ME$, "a.Missing");
    // The lookups that take a further argument answer null for the missing element. The plain
    // lookup and findDataElementByName instead throw UnresolvedElementException.
    assertNull(m_cache.getDataElementById(missing, 1));
    assertNull(m_cache.getDataElementById(missing, 15, IUnresolvedElementManager.s_NULL_OBJECT));
    assertThrows(UnresolvedElementException.class, () -> m_cache.getDataElementById(missing));
    assertThrows(UnresolvedElementException.class,
                 () -> m_cache.findDataElementByName(MMUMLClass.ME$, "a.Missing", ".$"));
    // Loading by an unknown name answers null rather than throwing.
    assertNull(m_cache.loadDataElementByName("a.Missing", ".$"));
  }
}
