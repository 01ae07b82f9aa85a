/*
 * Validates activities by adding pseudostate checks to the inherited model element checks. Only
 * pseudostates that are children of the validated activity are checked, and only when their type
 * is new or has changed since the previous version. An initial pseudostate must be the only
 * initial one in its container and must not be the target of a transition. A final pseudostate
 * must not be the source of a transition. The name pattern admits spaces, parentheses and hyphens
 * after a Java-style start.
 */
package oracle.bm.uml.validation;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Pattern;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.IDataElementManager;
import oracle.bm.data.validation.IValidationElement;
import oracle.bm.data.validation.ValidationCallPoint;
import oracle.bm.data.validation.ValidationMessage;
import oracle.bm.model.validation.NameValidator;
import oracle.bm.uml.metamodel.MMD_PseudostateType;
import oracle.bm.uml.metamodel.MMPseudostate;
import oracle.bm.uml.metamodel.MMTransition;

public class ActivityValidation extends ModelElementValidation
{
  /**
   * The part expression is spliced into a character class. A name is therefore a Java name start
   * followed by any run of part characters, spaces, parentheses and hyphens.
   */
  private static final String s_NAME_PATTERN_STRING = 
    NameValidator.s_JAVANAME_START_REGEXP +
    "([" + NameValidator.s_JAVANAME_PART_EXP + " \\(\\)\\-" + "]*)";

  private static Pattern s_NAME_PATTERN = null;

  public ActivityValidation()
  {
    super();
  }

  public Pattern getNamePattern()
  {
    // The pattern is compiled on the first call and kept in a static field shared by every
    // instance.
    if (s_NAME_PATTERN == null)
    {
      s_NAME_PATTERN = Pattern.compile(s_NAME_PATTERN_STRING);
    }

    return s_NAME_PATTERN;
  }

  @Override
  public List validate(IModelerProjectContext context,
                       IValidationElement eltToValidate,
                       Collection sameTypeEltsToValidate,
                       Collection allEltsToValidate,
                       ValidationCallPoint callPoint)
    throws UnresolvedElementException
  {
    // Messages for the pseudostates are appended to the list the superclass returns.
    List retList = super.validate(context, eltToValidate, sameTypeEltsToValidate, allEltsToValidate, callPoint);
    // now validate all pseudostates
    List pseudostatesToValidate = eltToValidate.getChildEltsByType(MMPseudostate.ME$.getName());
    if (pseudostatesToValidate != null)
    {
      List retValidatePseudostates = validatePseudostates(context.getCache(), eltToValidate.getElement(), pseudostatesToValidate, callPoint);
      if (retValidatePseudostates != null)
      {
        retList.addAll(retValidatePseudostates);
      }
    }
    
    return retList;
  }

  protected List validatePseudostates(IDataElementManager bmc, DataElement parentElt, List pseudostatesToValidate, ValidationCallPoint callPoint)
  {
    // Null, not an empty list, means nothing to report, and validate skips the append in that
    // case.
    if (pseudostatesToValidate.isEmpty())
    {
      return null;
    }
    
    List mesList = new LinkedList();
    
    for (Iterator iteToVal = pseudostatesToValidate.iterator(); iteToVal.hasNext();)
    {
      IValidationElement toValElt = (IValidationElement)iteToVal.next();
      DataElement toVal = toValElt.getElement();
      DataElement prevElt = toValElt.getPrevElt();    
      
      String type = (String)toVal.getProperty(MMPseudostate.TYPE);
      
      // first, we need to see if the type of the pseudostate has changed
      // if not, then we do not have to revalidate it
      String prevType;
      // A non-empty previous type equal to the current one means the pseudostate was already
      // checked in this type, so it is skipped. A missing or empty previous type always forces a
      // check.
      if (((prevType = (String)prevElt.getProperty(MMPseudostate.TYPE)) != null) &&
          prevType.length() > 0 && prevType.equals(type))
      {
        continue;
      }
      
      if (type.equals(MMD_PseudostateType.INITIAL))
      {
        // Every pseudostate in the same container is scanned. Any other one of type initial, told
        // apart from toVal by equals, makes this one a second initial state.
        List refs = bmc.getReferencingElements(parentElt, MMPseudostate.CONTAINER_REFERENCE, MMPseudostate.TYPE$);
        boolean bTooManyInitialStates = false;
        
        for (int i=0, refsSize=refs.size(); i<refsSize; i++)
        {
          DataElement pseudostate = (DataElement)refs.get(i);
          Object pseudoType = pseudostate.getProperty(MMPseudostate.TYPE);
          if (MMD_PseudostateType.INITIAL.equals(pseudoType) && !toVal.equals(pseudostate))
          {
            bTooManyInitialStates = true;
            break;
          }
        }
        
        if (bTooManyInitialStates)
        {
          LinkedList messageElts = new LinkedList();
          messageElts.add(toVal);
          ValidationMessage message = new ValidationMessage(null, messageElts, MMPseudostate.TYPE, "TooManyInitialStates");
          mesList.add(message);
          // This break, like the two below, leaves the loop over all pseudostates. The remaining
          // pseudostates go unchecked, so the returned list holds at most one message.
          break;
        }
        
        // also, we need to make sure that the initial state does NOT have any incoming transitions
        refs = bmc.getReferencingElements(toVal, MMTransition.TARGET_TYPE_REFERENCE, MMTransition.TYPE$);
        if (refs.size() > 0)
        {
          LinkedList messageElts = new LinkedList();
          messageElts.add(toVal);
          ValidationMessage message = new ValidationMessage(null, messageElts, MMPseudostate.TYPE, "InitialIsTarget");
          mesList.add(message);
          break;
        }
      }
      else if (type.equals(MMD_PseudostateType.FINAL))
      {        
        // Transitions that name this final pseudostate as their source count as outgoing, and any
        // one of them yields FinalIsSource.
        List refs = bmc.getReferencingElements(toVal, MMTransition.SOURCE_TYPE_REFERENCE, MMTransition.TYPE$);
        if (refs.size() > 0)
        {
          LinkedList messageElts = new LinkedList();
          messageElts.add(toVal);
          ValidationMessage message = new ValidationMessage(null, messageElts, MMPseudostate.TYPE, "FinalIsSource");
          mesList.add(message);
          break;
        }
      }
    }
    
    return mesList;
  }
}
