/*
 * Turns a UML attribute into an association inside one cache transaction. The association is
 * placed in the owning classifier's namespace and given a unique name. Two ends are built: an
 * unnamed, non-navigable end on the classifier, and a navigable end on the attribute's type that
 * takes over the attribute's name, visibility, changeability, scope and comment. The attribute is
 * then deleted.
 */
package oracle.bm.acmodel.util;

import oracle.bm.data.DataElement;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.data.transaction.NoActiveTransactionException;
import oracle.bm.data.validation.ValidationException;
import oracle.bm.uml.metamodel.MMAssociation;
import oracle.bm.uml.metamodel.MMAssociationEnd;
import oracle.bm.uml.metamodel.MMD_AssociationEndMultiplicity;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.bm.uml.metamodel.MMUMLAttribute;
import oracle.bm.util.alert.CWException;
import oracle.bm.util.alert.Util;

/**
 * Static helper functions for cache actions on shapes.
 */
public class CacheAttributeHelper extends oracle.bm.typemodel.util.CacheAttributeHelper
{
  /**
   * Promote a DE attribute to an DE association
   * @param bmc cache
   * @param attribute DataElement to promote
   * @param owning_classifier the owning Classifier DataElement
   */
  public static void convertToAssociation(IProjectCache bmc,
                                          DataElement attribute,
                                          DataElement owning_classifier)
   throws CWException
  {
    // The owning end is the classifier holding the attribute, and the other end is the attribute's
    // type.
    DataElement owning_end,other_end;

    // This check runs before the transaction opens, so a null attribute leaves nothing to abort.
    if (attribute == null) {throw new IllegalStateException("No Attribute to convert"); };

    try
    {
      bmc.getTransactionManager().openTransaction();
      // Create the association and set its namespace to the same as the classifier
      DataElement assoc = bmc.createDataElement(MMAssociation.ME$);
      assoc.setProperty(MMModelElement.NAMESPACE_REFERENCE,owning_classifier.getProperty(MMModelElement.NAMESPACE_REFERENCE));
      // The association must already exist and sit in its namespace, because the name generator
      // receives it to pick a name that is unique in that context.
      String name =  bmc.getPersistenceProvider().getNextUniqueNameForElement(bmc.getModelerProjectContext(),assoc);
      assoc.setProperty(MMModelElement.NAME,name);

      owning_end = bmc.createDataElement(MMAssociationEnd.ME$);
      other_end  = bmc.createDataElement(MMAssociationEnd.ME$);

      owning_end.setProperty(MMAssociationEnd.ASSOCIATION_REFERENCE, assoc.getId());
      other_end.setProperty(MMAssociationEnd.ASSOCIATION_REFERENCE, assoc.getId());

      owning_end.setProperty(MMAssociationEnd.CLASSIFIER_REFERENCE, owning_classifier.getId());
      // The far end points to whatever classifier the attribute was typed with.
      other_end.setProperty(MMAssociationEnd.CLASSIFIER_REFERENCE, attribute.getProperty(MMUMLAttribute.CLASSIFIER_TYPE_REFERENCE));

      owning_end.setProperty(MMAssociationEnd.NAME,"");
      other_end.setProperty(MMAssociationEnd.NAME, attribute.getProperty(MMUMLAttribute.NAME));
      // The new end always gets multiplicity ONE, whatever the attribute had.
      other_end.setProperty(MMAssociationEnd.MULTIPLICITY,MMD_AssociationEndMultiplicity.ONE);
      other_end.setProperty(MMAssociationEnd.VISIBILITY, attribute.getProperty(MMUMLAttribute.VISIBILITY));
      other_end.setProperty(MMAssociationEnd.CHANGEABILITY, attribute.getProperty(MMUMLAttribute.CHANGEABILITY));
      // An attribute without an owner scope gives the end INSTANCE scope, so the end never carries
      // a null scope.
      other_end.setProperty(MMAssociationEnd.SCOPE,
                            (attribute.getProperty(MMUMLAttribute.OWNER_SCOPE) == null)?
                                MMAssociationEnd.SCOPE_val.INSTANCE :
                                attribute.getProperty(MMUMLAttribute.OWNER_SCOPE));
      // Navigation runs one way only, from the owning classifier to the attribute's type, like the
      // attribute it replaces.
      owning_end.setProperty(MMAssociationEnd.IS_NAVIGABLE,MMAssociationEnd.IS_NAVIGABLE_val.FALSE);
      other_end.setProperty(MMAssociationEnd.IS_NAVIGABLE,MMAssociationEnd.IS_NAVIGABLE_val.TRUE);

       // The sequence numbers 0 and 10 put the owning end first.
       owning_end.setProperty(MMAssociationEnd.SEQUENCE, new Integer(0));
       other_end.setProperty(MMAssociationEnd.SEQUENCE, new Integer(10));

       other_end.setProperty(MMAssociationEnd.COMMENT, attribute.getProperty(MMUMLAttribute.COMMENT));

       // The attribute is deleted only after all of its properties have been copied, within the
       // same transaction.
       bmc.deleteDataElement(attribute);
       // Closing commits the transaction, and this is where a ValidationException can come from.
       bmc.getTransactionManager().closeTransaction();

     } catch (ValidationException vex){
        // A validation failure aborts the transaction and is then thrown to the caller; a failed
        // abort is printed.
        try {
          bmc.getTransactionManager().abortTransaction();
        }
        catch(NoActiveTransactionException nate2)
        {
          nate2.printStackTrace();
        }
        throw Util.returnException(vex);
      }
      catch(NoActiveTransactionException exc)
      {
        // A missing transaction is rethrown without trying an abort.
        throw Util.returnException(exc);
      }
    }


}
