package oracle.bm.uml.transmuters;

import java.util.Iterator;
import java.util.List;

import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.IDataElementManager;
import oracle.bm.data.cache.IDataElementView;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaLOV;
import oracle.bm.transmute.ITransmuter;
import oracle.bm.transmute.TransmutationFailedException;
import oracle.bm.uml.metamodel.MMAssociationEnd;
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

/**
 * Data element transmuter that converts a UMLClass into a UMLINterface
 *
 * Typically associations or methods which are not implemented in the implementer
 * get summead to the new UMLInterface.  This is a best effort transmute that
 * might be expected to be reviewed by the developer.
 */
public class FromUMLClassToUMLInterface  implements ITransmuter {

  private static final MetaElement FROM = MMUMLClass.ME$;
  private static final MetaElement TO = MMUMLInterface.ME$;

  /**
   * Constructor.
   */
  public FromUMLClassToUMLInterface() {
    super();
  }

  /**
  * Transmute the tree rooted by the supplied Data Element to the target meta-element.
  * @param cache The cache interface for storage of the transmuted model
  * @param in The root data element, this will be of an appropriate target meta data element
  * @param old The root of the data element tree being transmuted to the target meta data element
  *
  * @return The root of the transmuted model.
  * @throws TransmutationFailedException The transmutation failed and the root has not been transmuted.
  */
  public DataElement transmute(IDataElementManager cache, DataElement in,
                               DataElement old) throws TransmutationFailedException {
    try {

      // Relationships of the old class are read from this view. The matching elements are then
      // fetched by id from cache and changed there.
      IDataElementView snapshot = old.getCacheUser();

      String className=null;

      className = (String)old.getProperty(MMClassifier.NAME);
      in.setProperty(MMClassifier.NAME, className);
      in.setProperty(MMClassifier.COMMENT, old.getProperty(MMClassifier.COMMENT));
      in.setProperty(MMClassifier.VISIBILITY, old.getProperty(MMClassifier.VISIBILITY));
      in.setProperty(MMClassifier.IS_LEAF, old.getProperty(MMClassifier.IS_LEAF));
      in.setProperty(MMClassifier.IS_ABSTRACT, old.getProperty(MMClassifier.IS_ABSTRACT));

      // remove the generalisations from the child (sub-type)
      List superTypes =
        snapshot.getReferencingElements(old, MMClassifierGeneralization.SUBTYPE_REFERENCE);

      // Every generalization in which the class is the subtype is deleted, so the new interface
      // keeps no class supertypes.
      Iterator iter = superTypes.iterator();
      while(iter.hasNext()) {
        DataElement oldGeneraliz = (DataElement)iter.next();
        DataElement newGeneraliz = cache.getDataElementByIdNoLoad(oldGeneraliz.getId());
        cache.deleteDataElement(newGeneraliz);
      }

      // replace the generalisations of the sub-types by realizations of the interface
      List subTypes =
        snapshot.getReferencingElements(old, MMClassifierGeneralization.SUPERTYPE_REFERENCE);

      // Each subclass generalization becomes a realization of the new interface. Sequences follow
      // list order: three subclasses get 0, 10 and 20.
      for(int i=0; i <subTypes.size(); i++) {
        DataElement oldGeneraliz = (DataElement)subTypes.get(i);
        DataElement oldOtherEnd =
          snapshot.getReferencedElement(oldGeneraliz, MMClassifierGeneralization.SUBTYPE_REFERENCE);
        DataElement newGeneraliz = cache.getDataElementByIdNoLoad(oldGeneraliz.getId());
        DataElement newOtherEnd = cache.getDataElementByIdNoLoad(oldOtherEnd.getId());
        cache.deleteDataElement(newGeneraliz);
        DataElement interf = cache.createDataElement(MMRealization.ME$);
        interf.setProperty(MMRealization.CLASS_REFERENCE, newOtherEnd.getId());
        interf.setProperty(MMRealization.INTERFACE_REFERENCE, in.getId());
        interf.setProperty(MMRealization.SEQUENCE, new Integer (i * 10));
      }

      // replace the realizations by generalisations of the realized interfaces
      List realizations =
        snapshot.getReferencingElements(old, MMRealization.CLASS_REFERENCE, MMRealization.ME$.getName());

      // Interfaces the class realized become supertypes of the new interface through
      // generalizations. These are numbered i * 10, like the realizations above.
      for(int i=0;i < realizations.size(); i++ ) {
        DataElement oldRealiz = (DataElement)realizations.get(i);
        DataElement oldOtherEnd =
          cache.getReferencedElement(oldRealiz, MMRealization.INTERFACE_REFERENCE);
        DataElement newRealiz = cache.getDataElementByIdNoLoad(oldRealiz.getId());
        DataElement newOtherEnd = cache.getDataElementByIdNoLoad(oldOtherEnd.getId());
        cache.deleteDataElement(newRealiz);
        DataElement generaliz = cache.createDataElement(MMClassifierGeneralization.ME$);
        generaliz.setProperty(MMClassifierGeneralization.SUBTYPE_REFERENCE, in.getId());
        generaliz.setProperty(MMClassifierGeneralization.SUPERTYPE_REFERENCE, newOtherEnd.getId());
        generaliz.setProperty(MMClassifierGeneralization.SEQUENCE, new Integer (i * 10));
      }

      // Convert any none constructor methods into abstract operations suitable for
      // realization by the class.  Constructor operations will be deleted
      List methods =
        cache.getReferencingElements
        (in, MMUMLOperation.CLASSIFIER_REFERENCE, MMUMLOperation.ME$.getName());

      // Operations are looked up as referencing in, not old.
      Iterator iter1 = methods.iterator();
      while(iter1.hasNext()) {
        DataElement method = (DataElement)iter1.next();
        String methodName = (String)method.getProperty(MMUMLOperation.NAME);
        // An operation whose name equals the class name counts as a constructor and is deleted.
        // All others become public abstract operations of in.
        if (methodName.equals(className)) {
          // this is the constructor
          method.setProperty(MMUMLOperation.CLASSIFIER_REFERENCE, in.getId());
          cache.deleteDataElement(method);
        }
        else {
          // for other methods set abstract and public
          // so it can be realized
          method.setProperty(MMUMLOperation.VISIBILITY, MMD_VisibilityKind.PUBLIC);
          method.setProperty(MMUMLOperation.IS_ABSTRACT, MMD_Boolean.TRUE);
          method.setProperty(MMUMLOperation.CLASSIFIER_REFERENCE, in.getId());
        }
      }
      // Convert any fields/attributes into attributes
      // The attributes should be set as public and classifier scope
      // (since we are moving the attributes into the Interface); they
      // should also be read-only
      List fields =
        cache.getReferencingElements
        (in, MMUMLAttribute.CLASSIFIER_REFERENCE, MMUMLAttribute.ME$.getName());

      // Fields become public, classifier-scoped and frozen. These are the values UMLInterfaceLogic
      // enforces on attributes of an interface.
      Iterator iter2 = fields.iterator();
      while(iter2.hasNext()) {
        DataElement field = (DataElement)iter2.next();
        field.setProperty(MMUMLAttribute.VISIBILITY, MMD_VisibilityKind.PUBLIC);
        field.setProperty(MMUMLAttribute.OWNER_SCOPE, MMD_ScopeKind.CLASSIFIER);
        field.setProperty(MMUMLAttribute.CHANGEABILITY, MMD_ChangeableKind.FROZEN);
        field.setProperty(MMUMLAttribute.CLASSIFIER_REFERENCE, in.getId());
      }


      // the visibility of any oher association roles on the association are set public

      List assEnds=
        cache.getReferencingElements(in, MMAssociationEnd.CLASSIFIER_REFERENCE, MMAssociationEnd.ME$.getName());

      // For each association end attached to the interface, every other end of the same
      // association is made public. The interface's own end keeps its visibility.
      Iterator iter3 = assEnds.iterator();
      while(iter3.hasNext()) {
        DataElement assEnd = (DataElement)iter3.next();
        DataElement association =
          cache.getReferencedElement(assEnd, MMAssociationEnd.ASSOCIATION_REFERENCE);
        
        List otherEnds = cache.getReferencingElements(association, 
            MMAssociationEnd.ASSOCIATION_REFERENCE, 
            MMAssociationEnd.ME$.getName());
        Iterator eachEnd = otherEnds.iterator();
        while (eachEnd.hasNext()) {
            // set all association roles, except the current one to public
            DataElement anEnd = (DataElement) eachEnd.next();
            if (!(anEnd.equals((Object)assEnd))) {
                anEnd.setProperty(MMAssociationEnd.VISIBILITY, MMD_VisibilityKind.PUBLIC);
            }
        }
        
      }

      return in;
    } catch(UnresolvedElementException e) {
      throw new TransmutationFailedException(e.getMessage());
    }
  }
}
