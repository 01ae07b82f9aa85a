/*
 * Turns an interface element into a class element, with `in` as the new class and `old` as the
 * interface it replaces. It copies the classifier properties from old to in, then rewrites the
 * relationships it reads through old's view. Generalizations to super-interfaces become
 * realizations, and generalizations from sub-interfaces are removed. Realizations by classes
 * become generalizations to the new class where the realizing class has no parent other than
 * java.lang.Object. Last, the operations and attributes owned by in are made public, operations
 * abstract, and attributes classifier-scoped and frozen.
 */
package oracle.bm.uml.transmuters;

import java.util.Iterator;
import java.util.List;

import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.IDataElementManager;
import oracle.bm.data.cache.IDataElementView;
import oracle.bm.meta.MetaElement;
import oracle.bm.transmute.ITransmuter;
import oracle.bm.transmute.TransmutationFailedException;
import oracle.bm.uml.metamodel.MMClassifier;
import oracle.bm.uml.metamodel.MMClassifierGeneralization;
import oracle.bm.uml.metamodel.MMD_Boolean;
import oracle.bm.uml.metamodel.MMD_ChangeableKind;
import oracle.bm.uml.metamodel.MMD_ScopeKind;
import oracle.bm.uml.metamodel.MMD_VisibilityKind;
import oracle.bm.uml.metamodel.MMRealization;
import oracle.bm.uml.metamodel.MMUMLAttribute;
import oracle.bm.uml.metamodel.MMUMLClass;
import oracle.bm.uml.metamodel.MMUMLInterface;
import oracle.bm.uml.metamodel.MMUMLOperation;

public class FromUMLInterfaceToUMLClass implements ITransmuter {

  private static final MetaElement FROM = MMUMLInterface.ME$;
  private static final MetaElement TO   = MMUMLClass.ME$;
  
  public FromUMLInterfaceToUMLClass() {
    super();
  }

  /* (non-Javadoc)
   * @see oracle.bm.transmute.ITransmuter#transmute(oracle.bm.data.cache.IDataElementManager, oracle.bm.data.DataElement, oracle.bm.data.DataElement)
   */
  public DataElement transmute(IDataElementManager cache, DataElement in, DataElement old) throws TransmutationFailedException {
    try {
      // Relationships are read through old's view because they describe the model before the
      // change, while every deletion and creation goes through cache.
      IDataElementView cacheUser = old.getCacheUser();
      
      /* Set attributes, id stays same */
      in.setProperty(MMClassifier.NAME, old.getProperty(MMClassifier.NAME));
      in.setProperty(MMClassifier.COMMENT, old.getProperty(MMClassifier.COMMENT));
      in.setProperty(MMClassifier.VISIBILITY, old.getProperty(MMClassifier.VISIBILITY));
      in.setProperty(MMClassifier.IS_LEAF, old.getProperty(MMClassifier.IS_LEAF));
      in.setProperty(MMClassifier.IS_ABSTRACT, old.getProperty(MMClassifier.IS_ABSTRACT));

      /* Change MMClassifierGeneralization to MMRealization */ 
      List superTypes = cacheUser.getReferencingElements(old, MMClassifierGeneralization.SUBTYPE_REFERENCE);
      // Each generalization with the interface as subtype names one super-interface. In a class,
      // that link becomes a realization of that interface, with sequences 0, 10, 20 and so on in
      // list order.
      for (int i = 0; i < superTypes.size(); i++) {
        DataElement oldGeneraliz = (DataElement) superTypes.get(i);
        DataElement oldOtherEnd = cacheUser.getReferencedElement(oldGeneraliz, MMClassifierGeneralization.SUPERTYPE_REFERENCE);
        // Ids found in the old view are looked up again in cache, so the element deleted and the
        // interface referenced are the cache's copies.
        DataElement newGeneraliz = cache.getDataElementByIdNoLoad(oldGeneraliz.getId());
        DataElement newOtherEnd = cache.getDataElementByIdNoLoad(oldOtherEnd.getId());
        cache.deleteDataElement(newGeneraliz);
        DataElement realiz = cache.createDataElement(MMRealization.ME$);
        realiz.setProperty(MMRealization.CLASS_REFERENCE, in.getId());
        realiz.setProperty(MMRealization.INTERFACE_REFERENCE, newOtherEnd.getId());
        realiz.setProperty(MMRealization.SEQUENCE, new Integer(i * 10));
      }

      List subTypes = cacheUser.getReferencingElements(old, MMClassifierGeneralization.SUPERTYPE_REFERENCE);
      // Generalizations with this interface as supertype are deleted, and nothing replaces them.
      for (Iterator iter = subTypes.iterator(); iter.hasNext();) {
        DataElement oldGeneraliz = (DataElement) iter.next();
        DataElement newGeneraliz = cache.getDataElementByIdNoLoad(oldGeneraliz.getId());
        cache.deleteDataElement(newGeneraliz);
      }

      /* Change MMRealization to MMClassifierGeneralization */
      List realizations = cacheUser.getReferencingElements(old, MMRealization.INTERFACE_REFERENCE);
      // Each class that realized the interface loses that realization. It extends the new class
      // only if it has no supertype yet or its single supertype is java.lang.Object.
      for (int i = 0; i < realizations.size(); i++) {
        DataElement oldRealiz = (DataElement) realizations.get(i); 
        DataElement oldOtherEnd = cacheUser.getReferencedElement(oldRealiz, MMRealization.CLASS_REFERENCE);
        DataElement newRealiz = cache.getDataElementByIdNoLoad(oldRealiz.getId());
        DataElement newOtherEnd = cache.getDataElementByIdNoLoad(oldOtherEnd.getId());
        cache.deleteDataElement(newRealiz);
        DataElement generaliz = null;
        List otherEndsSuperTypes = cache.getReferencingElements(newOtherEnd, MMClassifierGeneralization.SUBTYPE_REFERENCE);
        // With no supertype, a new generalization is created with the realizing class as subtype,
        // and its supertype is set to in below.
        if (otherEndsSuperTypes.size() == 0) {
          generaliz = cache.createDataElement(MMClassifierGeneralization.ME$);
          generaliz.setProperty(MMClassifierGeneralization.SUBTYPE_REFERENCE, newOtherEnd.getId());
        } else if (otherEndsSuperTypes.size() == 1) {
          generaliz = (DataElement) otherEndsSuperTypes.get(0);
          CID otherEndsParent = (CID) generaliz.getProperty(MMClassifierGeneralization.SUPERTYPE_REFERENCE);
          if (!otherEndsParent.getUMLPath().equals("java.lang.Object")) {
            generaliz = null;
          }
          
        }
        if (generaliz != null) {
          generaliz.setProperty(MMClassifierGeneralization.SUPERTYPE_REFERENCE, in.getId());
        }
      }
      /* Change methods and fields */
      List methods = cache.getReferencingElements(in, MMUMLOperation.CLASSIFIER_REFERENCE, MMUMLOperation.ME$.getName());
      for (Iterator iter = methods.iterator(); iter.hasNext();) {
        DataElement method = (DataElement) iter.next();
        method.setProperty(MMUMLOperation.VISIBILITY, MMUMLOperation.VISIBILITY_val.PUBLIC);
        method.setProperty(MMUMLOperation.IS_ABSTRACT, MMUMLOperation.IS_ABSTRACT_val.TRUE);
        method.setProperty(MMUMLOperation.CLASSIFIER_REFERENCE, in.getId());
      }

      // Attributes get public visibility, classifier owner scope and frozen changeability, the UML
      // form of public static final constants.
      List fields = cache.getReferencingElements(in, MMUMLAttribute.CLASSIFIER_REFERENCE, MMUMLAttribute.ME$.getName());
      for (Iterator iter = fields.iterator(); iter.hasNext();) {
        DataElement field = (DataElement) iter.next();
        field.setProperty(MMUMLAttribute.VISIBILITY, MMUMLAttribute.VISIBILITY_val.PUBLIC);
        field.setProperty(MMUMLAttribute.OWNER_SCOPE, MMUMLAttribute.OWNER_SCOPE_val.CLASSIFIER);
        field.setProperty(MMUMLAttribute.CHANGEABILITY, MMUMLAttribute.CHANGEABILITY_val.FROZEN);
        field.setProperty(MMUMLAttribute.CLASSIFIER_REFERENCE, in.getId());
      }
      
    } catch (UnresolvedElementException e) {
      throw new TransmutationFailedException(e.getMessage());
    }

    return in;
  }
  
  

}
