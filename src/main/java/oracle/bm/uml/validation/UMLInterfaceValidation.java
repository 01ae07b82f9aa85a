/*
 * Validates UML interfaces on top of the classifier rules. validate takes the superclass messages
 * first and then uses validateVisibility to require every non-deleted operation and attribute
 * child to be public. It then checks realization children, reporting one whose two ends are the
 * same element and one whose two ends are both interfaces. Finally it reports each non-deleted
 * generalization whose supertype is not an interface. Messages added here name the interface as
 * their parent element, and getReferenceNameValidation supplies a Java-name-with-brackets
 * reference rule.
 */
package oracle.bm.uml.validation;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Pattern;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.common.Opcode;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.validation.IValidationElement;
import oracle.bm.data.validation.ValidationCallPoint;
import oracle.bm.data.validation.ValidationMessage;
import oracle.bm.model.validation.INameValidation;
import oracle.bm.model.validation.NameValidator;
import oracle.bm.uml.metamodel.MMClassifierGeneralization;
import oracle.bm.uml.metamodel.MMD_VisibilityKind;
import oracle.bm.uml.metamodel.MMFeature;
import oracle.bm.uml.metamodel.MMRealization;
import oracle.bm.uml.metamodel.MMUMLAttribute;
import oracle.bm.uml.metamodel.MMUMLInterface;
import oracle.bm.uml.metamodel.MMUMLOperation;

public class UMLInterfaceValidation 
  extends ClassifierValidation
{
  /**
   * A Java name optionally followed by any number of "[]" pairs.
   */
  private static final String s_REF_NAME_PATTERN_STRING = NameValidator.s_JAVANAME_REGEXP + "(\\[\\])*";
  /**
   * Built on the first getReferenceNameValidation call and shared by all instances.
   */
  private static INameValidation s_REF_NAME_VALIDATION = null;
  
@Override
public List validate(IModelerProjectContext context, 
                      IValidationElement eltToValidate,
                      Collection sameTypeEltsToValidate,
                      Collection allEltsToValidate, 
                      ValidationCallPoint callPoint)
  throws UnresolvedElementException
{
  List retList = super.validate(context, eltToValidate, sameTypeEltsToValidate, allEltsToValidate, callPoint);
  context.getCache();
  //Validate the visibility of operations and attributes
  List opsToValidate = eltToValidate.getChildEltsByType(MMUMLOperation.ME$.getName());
  // validateVisibility returns an empty list for a null child list, so the null checks here only
  // guard the append.
  List valOpList = validateVisibility(eltToValidate, opsToValidate);
  if (valOpList != null)
    retList.addAll(valOpList);
  List attsToValidate = eltToValidate.getChildEltsByType(MMUMLAttribute.ME$.getName());
  List valAttList = validateVisibility(eltToValidate, attsToValidate);
  if (valAttList != null)
    retList.addAll(valAttList);
  List genToValidate = eltToValidate.getChildEltsByType(MMClassifierGeneralization.ME$.getName());
  List intfToValidate = eltToValidate.getChildEltsByType(MMRealization.ME$.getName());
  //Interface Realizations
  if (intfToValidate != null)
  {
    Iterator intfIte = intfToValidate.iterator();
    while (intfIte.hasNext()) 
    {
      IValidationElement gen = (IValidationElement) intfIte.next();
      DataElement de = gen.getElement();
      // These are the interface and class ends of the realization. Equal CIDs add
      // InterfaceSelfImplement, and when both ends are also interfaces InterfaceImplement is added
      // too, so a self-realizing interface gets both messages.
      CID superType = (CID)de.getProperty(MMRealization.INTERFACE_REFERENCE);
      CID subType = (CID)de.getProperty(MMRealization.CLASS_REFERENCE);
      // an interface cant implement itself
      if (superType.equals(subType))
      {
        List vList = new LinkedList();
        vList.add(de);
        ValidationMessage theMess = new ValidationMessage(eltToValidate.getElement(), vList,
                                                  MMRealization.INTERFACE_REFERENCE, "InterfaceSelfImplement");
        retList.add(theMess);
      }
      // A realization whose two ends are both interfaces is reported, whichever end is which.
      if (superType.getMetaType().isTypeOf(MMUMLInterface.ME$) &&
          subType.getMetaType().isTypeOf(MMUMLInterface.ME$))
      {
        List vList = new LinkedList();
        vList.add(de);
        ValidationMessage theMess = new ValidationMessage(eltToValidate.getElement(), vList,
                                            MMRealization.INTERFACE_REFERENCE, "InterfaceImplement");
        retList.add(theMess);
      }
    }
  }
  //Interface Generalizations
  if (genToValidate != null)
  {
    Iterator genIte = genToValidate.iterator();
    while (genIte.hasNext()) 
    {
      IValidationElement gen = (IValidationElement) genIte.next();
      // Deleted generalizations are ignored.
      if (gen.getState() == Opcode.s_OP_DELETE)
        continue;
      DataElement de = gen.getElement();
      CID superType = (CID)de.getProperty(MMClassifierGeneralization.SUPERTYPE_REFERENCE);
      CID subType = (CID)de.getProperty(MMClassifierGeneralization.SUBTYPE_REFERENCE);
      // Only the supertype end is checked: any supertype that is not an interface, such as a
      // class, yields InterfaceSpecialize.
      if (!superType.getMetaType().isTypeOf(MMUMLInterface.ME$))
      {
        List vList = new LinkedList();
        vList.add(de);
        ValidationMessage theMess = new ValidationMessage(eltToValidate.getElement(), vList,
                                    MMClassifierGeneralization.SUPERTYPE_REFERENCE, "InterfaceSpecialize");
        retList.add(theMess);
      }
    }
  }
  return retList;
}
 /**
  * Validate that visibilities of operations and attributes is public     
  * @param eltToValidate
  * @param toValidate
  * @return list: list of ValidationMessage
  */
  protected List validateVisibility(IValidationElement eltToValidate, List toValidate)
  {
    // Never returns null. Deleted features are skipped, and each remaining feature whose
    // visibility property differs from the PUBLIC value gets one InterfaceFeaturesVisibility
    // message, e.g. a private operation.
    LinkedList retList = new LinkedList();
    if (toValidate == null)
      return retList;
    // Iterate on features to validate
    Iterator iteToVal = toValidate.iterator();
    while (iteToVal.hasNext()) 
    {
      IValidationElement toValElt = (IValidationElement) iteToVal.next();
      DataElement toVal = toValElt.getElement();
      if (toValElt.getState() == Opcode.s_OP_DELETE)
        continue;
      String vis = (String) toVal.getProperty(MMFeature.VISIBILITY);
      if (!vis.equals(MMD_VisibilityKind.PUBLIC))
      {
        List vList = new LinkedList();
        vList.add(toVal);
        ValidationMessage theMess = new ValidationMessage(eltToValidate.getElement(), vList, 
                                MMFeature.VISIBILITY, "InterfaceFeaturesVisibility");
        retList.add(theMess);
      }
    }
    return retList;
  }

@Override
public INameValidation getReferenceNameValidation()
{
  if (s_REF_NAME_VALIDATION == null)
  {
    s_REF_NAME_VALIDATION = new INameValidation()
    {
      @Override
      public Pattern getNamePattern()
      {
        // A new Pattern is compiled on each call, while the wrapping rule object is created only
        // once.
        return Pattern.compile(s_REF_NAME_PATTERN_STRING);
      }
      @Override
      public INameValidation.NameValidatorLogic getValidatorLogic()
      {
        return null;
      }
    };
  }
  return s_REF_NAME_VALIDATION;
}  
} // end of UMLInterfaceValidation
