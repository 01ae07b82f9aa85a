/*
 * Validates UML classes by reusing classifier validation and overriding two of its methods.
 * validate delegates unchanged to the superclass. valGeneralizationRestrictions keeps the
 * superclass messages and then reports every generalization of a class whose supertype is not a
 * class, separating interface supertypes from all others. getReferenceNameValidation supplies a
 * shared reference-name rule that accepts a Java name with array brackets.
 */
package oracle.bm.uml.validation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.IDataElementView;
import oracle.bm.data.validation.IValidationElement;
import oracle.bm.data.validation.ValidationCallPoint;
import oracle.bm.data.validation.ValidationMessage;
import oracle.bm.model.validation.INameValidation;
import oracle.bm.model.validation.NameValidator;
import oracle.bm.uml.metamodel.MMClassifierGeneralization;
import oracle.bm.uml.metamodel.MMUMLClass;
import oracle.bm.uml.metamodel.MMUMLInterface;

public class UMLClassValidation 
  extends ClassifierValidation
{
  /**
   * A Java name followed by zero or more "[]" pairs, so the bare name, the name with "[]" and the
   * name with "[][]" all fit the pattern.
   */
  private static final String s_REF_NAME_PATTERN_STRING = NameValidator.s_JAVANAME_REGEXP + "(\\[\\])*";
  /**
   * Created on the first getReferenceNameValidation call and shared by all instances of this
   * class.
   */
  private static INameValidation s_REF_NAME_VALIDATION = null;
  
/**
 * Validate a class element and its children
 * @param context project context
 * @param eltToValidate this is the classifier to validate
 * @return List list of ValidationMessage
 * @throws UnresolvedElementException 
 */
@Override
public List validate(IModelerProjectContext context,
                      IValidationElement eltToValidate,
                      Collection sameTypeEltsToValidate,
                       Collection allEltsToValidate, 
                       ValidationCallPoint callPoint)
  throws UnresolvedElementException
{
  // No class-specific checks are added here.
  return super.validate(context,eltToValidate, sameTypeEltsToValidate, allEltsToValidate,callPoint);
}
  
/**
 * A class can only generalize classes: an interface supertype is reported
 * as "ClassExtInterface", any other non-class supertype as "ClassGeneralize"
 *
 * @param bmc
 * @param toVal 
 * @param parentElt
 * @param allGen
 * @return List of validation messages
 */
  @Override
  protected List valGeneralizationRestrictions(IDataElementView bmc,
                                               DataElement toVal, 
                                               DataElement parentElt,
                                               List allGen,
                                               ValidationCallPoint callPoint)
  {
    List retList = new ArrayList();
    // Superclass messages come first in the result. A null or empty superclass result adds
    // nothing.
    List pRetList = super.valGeneralizationRestrictions(bmc, toVal, parentElt, allGen, callPoint);
    if (pRetList != null && !pRetList.isEmpty())
      retList.addAll(pRetList);
    // Applies only when the owner is a UML class. For any other owner type only the superclass
    // messages are returned, in a fresh list.
    if (parentElt.getMetaType().isTypeOf(MMUMLClass.ME$))
    {
      Iterator testIte = allGen.iterator();
      while (testIte.hasNext()) 
      {
        DataElement theGen = (DataElement) testIte.next();
        CID gensubtypeId = (CID)theGen.getProperty(MMClassifierGeneralization.SUPERTYPE_REFERENCE);
        // The supertype reference's type name is compared with the class meta type name, and a
        // null reference or a class supertype passes. Example: a generalization to an interface
        // yields ClassExtInterface on that generalization, while one to any other type yields
        // ClassGeneralize on toVal.
        if (gensubtypeId != null && !gensubtypeId.getType().equals(MMUMLClass.ME$.getName()))
        {
          if (gensubtypeId.getType().equals(MMUMLInterface.ME$.getName()))
          {
            List vList = new ArrayList();
            vList.add(theGen);
            ValidationMessage theMess = new ValidationMessage(parentElt, vList,
                                                              MMClassifierGeneralization.SUPERTYPE_REFERENCE, 
                                                              "ClassExtInterface");
            retList.add(theMess);
          }
          else
          {
            ArrayList vList = new ArrayList();
            vList.add(toVal);
            ValidationMessage theMess = new ValidationMessage(parentElt, vList,
                                     MMClassifierGeneralization.SUPERTYPE_REFERENCE, "ClassGeneralize");
            retList.add(theMess);
          }
        }
      }
    }
    return retList;
  }  

@Override
public INameValidation getReferenceNameValidation()
{
  if (s_REF_NAME_VALIDATION == null)
  {
    // The anonymous rule returns no validator logic, only a pattern.
    s_REF_NAME_VALIDATION = new INameValidation()
    {
      @Override
      public Pattern getNamePattern()
      {
        // A new Pattern is compiled on each call; only the rule object itself is cached.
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
} // end of UMLClassValidation
