/*
 * Static helpers that connect diagram shapes to the model elements behind them in the project
 * cache. Most methods take a shape's primary ElementReference, resolve it to a DataElement through
 * the diagram's application context, and then act on that element. They open its edit dialog or
 * its owner's, decide whether it is editable, delete it, copy its properties, find its namespace
 * container, create new elements placed in a container, find its URL, or choose a redactor.
 * Methods that write to the cache open a transaction, close it on success and abort it on failure.
 */
package oracle.bm.common.registry;

import java.awt.Frame;
import java.net.URL;
import java.util.HashMap;

import oracle.bm.common.CmnAppContext;
import oracle.bm.common.redact.DefaultCacheRedactor;
import oracle.bm.common.redact.PackageRedactor;
import oracle.bm.common.util.FileHelper;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.ElementReference;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.ICacheConstants;
import oracle.bm.data.cache.IDataElementView;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.data.cache.PackageUtil;
import oracle.bm.data.unresolvable.IUnresolvedElementManager;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.redact.Redactor;
import oracle.bm.edit.dialoginvocation.DialogInvokerRegistry;
import oracle.bm.edit.field.PropertyElementPair;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaElementFetcher;
import oracle.bm.meta.MetaProperty;
import oracle.bm.meta.MetaReference;
import oracle.bm.uml.metamodel.MMDiagram;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.bm.util.alert.CWAlertData;
import oracle.bm.util.alert.CWException;
import oracle.bm.util.alert.Util;
import oracle.ide.util.Assert;

public abstract class CRBaseUtil
{
  /**
   * Opens an edit dialog for the shape's element. A data slot holding a non-primary type, or a
   * type with no registered dialog, gets its owner's dialog instead, found through the owning
   * reference, with the element's NAME property preselected under the "INITIAL_SELECTION" context
   * key. Any other element opens its own dialog with a null context.
   */
  static void editContents(Frame modalContext, DiagramElement shape) throws Exception {
    CmnAppContext app = (CmnAppContext) shape.getDiagram().getApplicationContext();
    ElementReference elemRef = shape.getPrimaryElement();
    DataElement createdDataElement = (DataElement) elemRef.getElementReferenced(app);
    IProjectCache bmc = app.getModelerCache();
    HashMap context = null;
    MetaElement createdMetaType = createdDataElement.getMetaType();
    DataElement parentDataElement;
    if ((shape.isDataSlot() && !createdMetaType.isPrimary()) ||
        !DialogInvokerRegistry.getInstance().isDialogDefined(createdMetaType))
    {
      context = new HashMap(1);
      context.put("INITIAL_SELECTION",
                  new PropertyElementPair(MMModelElement.NAME, createdDataElement));
      // The owner is the element stored in the meta type's owning reference.
      parentDataElement =
          createdDataElement.getCacheUser().getReferencedElement(createdDataElement, createdDataElement.getMetaType().getOwningReference());
    } else {
      parentDataElement = createdDataElement;
    }
    try {
      DialogInvokerRegistry.getInstance().invoke(app.getParentFrame(), app.getModelerProjectContext(), parentDataElement, context,
                                                 false);
    }
    catch (Exception e) {
      throw e;
    }
  }

  /**
   * A shape is editable when a dialog is registered for its element's type or, failing that, for
   * the owner's type. It is not editable when the element resolves to null or its type has no
   * owning reference.
   */
  static boolean isEditable(DiagramElement shape) {
    ElementReference elemRef = shape.getPrimaryElement();
    try {
      DataElement createdDataElement = (DataElement) elemRef.getElementReferenced(shape.getDiagram().getApplicationContext());
      if (createdDataElement == null) {
        return false;
      }
      if (DialogInvokerRegistry.getInstance().isDialogDefined(createdDataElement.getMetaType())) {
        return true;
      }
      if (createdDataElement.getMetaType().getOwningReference() == null) {
        return false;
      }
      DataElement parent =
          createdDataElement.getCacheUser().getReferencedElement(createdDataElement,
                                                                 createdDataElement.getMetaType().getOwningReference());
      return DialogInvokerRegistry.getInstance().isDialogDefined(parent.getMetaType());
    } catch (UnresolvedElementException urex) {
      // The element could not be resolved, so the meta type is read from the reference ID, which
      // is cast to CID.
      CID cid = (CID) elemRef.getReferenceID();
      return DialogInvokerRegistry.getInstance().isDialogDefined(cid.getMetaType());
    }
  }

  /**
   * This method never removes the shape from the diagram. Only when removeTotal is true does it
   * delete the model element behind the shape, inside a cache transaction. A shape with no
   * diagram, or an element that resolves to null, returns without doing anything.
   */
  public static void removeShape(DiagramElement shape, boolean removeTotal) throws Exception {
    Diagram diagram = shape.getDiagram();
    if (diagram == null) {
      return;
    }
    if (removeTotal) {
      ElementReference elemRef = shape.getPrimaryElement();
      IProjectCache bmc = ((CmnAppContext) diagram.getApplicationContext()).getModelerCache();
      Object id = elemRef.getReferenceID();
      DataElement dataElement = (DataElement) elemRef.getElementReferenced(diagram.getApplicationContext(), IUnresolvedElementManager.s_NULL_OBJECT);
      if (dataElement == null) {
        return;
      }
      try {
        bmc.getTransactionManager().openTransaction();
        bmc.deleteDataElement(dataElement);
        bmc.getTransactionManager().closeTransaction();
      } catch (CWException cwex) {
        /* Abort anything that may be 'busy' after
           removing these elements. */
        try {
          // Aborting here keeps a failed delete from leaving the transaction open. The CWException
          // is then rethrown unchanged.
          bmc.getTransactionManager().abortTransaction();
        } catch (Exception ex2) {
          Assert.printStackTrace(ex2);
        }
        throw cwex;
      } catch (Exception ex) {
        // Any other failure is wrapped as a CWException carrying a "ShapeDelFailed" alert whose
        // message parameter is the shape name. The transaction is aborted before the rethrow.
        CWException cwe = oracle.bm.util.alert.Util.returnException(ex);
        Assert.printStackTrace(cwe);
        CWAlertData aData = new CWAlertData();
        aData.setPackageName("oracle.bm.common");
        aData.setKey("ShapeDelFailed");
        aData.setMsgParams(new String[] { shape.getName() });
        cwe.addAlert(aData);
        /* Abort anything that may be 'busy' after
           removing these elements. */
        try {
          bmc.getTransactionManager().abortTransaction();
        } catch (Exception ex2) {
          Assert.printStackTrace(ex2);
        }
        throw cwe;
      }
    }
  }

  /**
   * Copies each non-null property of from onto to, skipping the property named "ID". For
   * non-primary types the owning reference is copied first. Null source values are skipped, so the
   * target keeps its existing value for those properties.
   */
  public static void copyProperties(IProjectCache rcu, DataElement from,
                                    DataElement to) throws Exception {
    MetaElement mde = from.getMetaType();
    int count = mde.getPropertyCount();
    MetaReference ownerRef = null;
    if (!mde.isPrimary()) {
      ownerRef = mde.getOwningReference();
    }
    if (ownerRef != null) {
      Object value = from.getProperty(ownerRef);
      if (value != null) {
        to.setProperty(ownerRef, value);
      }
    }
    for (int counter = 0; counter < count; counter++) {
      MetaProperty mp = mde.getPropertyAt(counter);
      // Skipping ID lets the target keep its own identity.
      if (mp.getName().equals("ID")) {
        continue;
      }
      // The owning reference has already been copied above.
      if (mp != ownerRef) {
        Object value = from.getProperty(mp);
        if (value != null) {
          to.setProperty(mp, value);
        }
      }
    }
  }

  /**
   * Resolves the container shape's primary element and returns that element's namespace. A
   * container without a primary element yields null.
   */
  public static DataElement getContainer(IDataElementView rcu,
                                         DiagramElementContainer dec) throws Exception {
    ElementReference elemRef = dec.getPrimaryElement();
    if (elemRef != null) {
      return getContainer(rcu, (DataElement) elemRef.getElementReferenced(dec.getDiagram().getApplicationContext()));
    } else {
      return null;
    }
  }

  /**
   * The container is whatever the element's NAMESPACE_REFERENCE points to. A null element yields
   * null.
   */
  public static DataElement getContainer(IDataElementView rcu, DataElement de) throws Exception {
    if (de != null) {
      return rcu.getReferencedElement(de, MMModelElement.NAMESPACE_REFERENCE);
    } else {
      return null;
    }
  }

  /**
   * Walks up the parent chain to the first container whose primary element type is a known meta
   * element. It then resolves that element and delegates to the DataElement overload. An
   * unresolved element is printed and yields null.
   */
  public static DataElement createAndSetContianer(IProjectCache rcu,
                                                  DiagramElementContainer dec, MetaElement mde, boolean deffered) {
    /* Walk up to the nearest container whose element type is a known meta element. */
    while (!MetaElementFetcher.existsMetaElement(dec.getPrimaryElement().getType())) {
      dec = (DiagramElementContainer) dec.getParentDiagramElement();
    }
    ElementReference elemRef = dec.getPrimaryElement();
    try {
      if (elemRef == null) {
        return null;
      } else {
        return createAndSetContianer(rcu, (DataElement) elemRef.getElementReferenced(dec.getDiagram().getApplicationContext()), mde, deffered);
      }
    } catch (UnresolvedElementException urex) {
      Assert.printStackTrace(urex);
      return null;
    }
  }

  /**
   * Creates an element of type mde and sets its namespace. When de is a diagram and the default
   * package provider names a default container type for mde, the package path of the diagram's
   * namespace is ensured to exist, and the resulting package becomes the namespace. Otherwise de
   * itself is used. Any exception is printed and yields null.
   */
  public static DataElement createAndSetContianer(IProjectCache rcu,
                                                  DataElement de, MetaElement mde, boolean deffered) {
    try {
      DataElement defaultPackage = null;
      DataElement properPath = de;
      MetaElement defaultContainerME = null;
      if (de.getMetaType().isTypeOf(MMDiagram.ME$)) {
        try {
          rcu.getTransactionManager().openTransaction();
          // A null result means mde has no default container, so the transaction is aborted and
          // properPath stays the diagram.
          defaultContainerME = rcu.getDefaultPackageProvider().fetchDefaultContainerME(rcu.getModelerProjectContext(), mde);
          /* If no default then abort and move along. */
          if (defaultContainerME != null) {
            /* Ensure the package path of the diagram's container exists
               and use it as the namespace of the new element. */
            String packagePath = oracle.bm.data.cache.PackageUtil.getFullPath(rcu, CRBaseUtil.getContainer(rcu, de), ICacheConstants.s_JAVA_SEPARATORS_RENDER);
            properPath =
                PackageUtil.ensurePackagePath(rcu, packagePath, ".$", defaultContainerME);
            rcu.getTransactionManager().closeTransaction();
          } else {
            rcu.getTransactionManager().abortTransaction();
          }
        }
        catch (Exception ex) {
          // The abort runs before the rethrow so the transaction is not left open. The outer catch
          // then turns the exception into a null return.
          rcu.getTransactionManager().abortTransaction();
          throw ex;
        }
      }
      DataElement createdDataElement;
      // A deferred element comes from createDeferredDataElement; otherwise a normal element is
      // created.
      if (deffered) {
        createdDataElement = rcu.createDeferredDataElement(mde);
      } else {
        createdDataElement = rcu.createDataElement(mde);
      }
      // A non-primary element is returned without a namespace.
      if (!mde.isPrimary()) {
        return createdDataElement;
      }
      if (properPath != null) {
        // The namespace is stored as the container's ID, not as the element.
        createdDataElement.setProperty(MMModelElement.NAMESPACE_REFERENCE, properPath.getId());
      }
      return createdDataElement;
    }

    catch (Exception ex) {
      Assert.printStackTrace(ex);
      return null;
    }
  }

  /**
   * Returns a one-element array holding the model URL that FileHelper derives for the shape's
   * element. It returns null when the element does not resolve, when no URL exists, or on any
   * exception.
   */
  public static URL[] getRepresentedURLs(DiagramElement element) {
    try {
      DataElement de = null;
      CmnAppContext app = (CmnAppContext) element.getDiagram().getApplicationContext();
      IProjectCache bmc = app.getModelerCache();
      de = (DataElement) element.getPrimaryElement().getElementReferenced(app);
      if (de == null) {
        return null;
      }
      URL modelUrl = FileHelper.getURLFromDE(app.getModelerProjectContext(), app.getModelerCache(), de);
      if (modelUrl == null) {
        return null;
      } else {
        return new URL[] { modelUrl };
      }
    } catch (Exception ex) {
      Assert.printStackTrace(ex);
      return null;
    }
  }

  /**
   * The namespace reference property gets a PackageRedactor. Every other property gets a
   * DefaultCacheRedactor built with the type and property. The property argument must not be null,
   * since equals is called on it.
   */
  public static Redactor getRedactor(DiagramView view, String type,
                                     String property) {
    if(property.equals(MMModelElement.NAMESPACE_REFERENCE.getName()))
      return new PackageRedactor((CmnAppContext) view.getDoc().getApplicationContext(),
                                 view);

    return new DefaultCacheRedactor((CmnAppContext) view.getDoc().getApplicationContext(),
                                    view, type,
                                    property);
  }
}
