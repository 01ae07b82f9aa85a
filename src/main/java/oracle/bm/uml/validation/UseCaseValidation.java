package oracle.bm.uml.validation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.IDataElementView;
import oracle.bm.data.unresolvable.IUnresolvedElementManager;
import oracle.bm.data.validation.IValidationElement;
import oracle.bm.data.validation.ValidationCallPoint;
import oracle.bm.data.validation.ValidationMessage;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaReference;
import oracle.bm.model.validation.NameValidator;
import oracle.bm.uml.metamodel.MMCommunicate;
import oracle.bm.uml.metamodel.MMExtend;
import oracle.bm.uml.metamodel.MMInclude;
import oracle.bm.uml.metamodel.MMUseCase;

/**
 * Validates use case model element. The following can be verified
 *
 * <ul>
 * <li>Only one communicate relationship between a actor and a use case</li>
 * <li>Only one <code>extend</code> relationship between the same use cases</li>
 * <li>Only one <code>include</code> relationship between the same use cases</li>
 * </ul>
 */
public class UseCaseValidation extends ClassifierValidation {
  
  /**
   * The first character comes from the NameValidator start set plus space, '-', '+' or '!', and
   * the rest from its part set plus the same four. So a name like "Check-out Cart!" passes, and at
   * least one character is always needed.
   */
  private static final String s_NAME_PATTERN_STRING =
    // First character
    "([" + NameValidator.s_JAVANAME_START_EXP + " \\-\\+!])" +
      // other characters
      "([" + NameValidator.s_JAVANAME_PART_EXP + " \\-\\+!]*)";
  /**
   * Compiled on the first call to getNamePattern and reused after that.
   */
  private static Pattern s_NAME_PATTERN;

  /**
   * Adds a message for every repeated communicate, include or extend link to the superclass
   * results and returns that same list.
   */
  public List validate(IModelerProjectContext context, IValidationElement eltToValidate, Collection sameTypeEltsToValidate, Collection allEltsToValidate, ValidationCallPoint callPoint) throws UnresolvedElementException {
    List supList = super.validate(context, eltToValidate,sameTypeEltsToValidate, allEltsToValidate, callPoint);
    IDataElementView view = context.getCache();

    DataElement element = eltToValidate.getElement();

    // Only one connection of each type between a use case and an actor
    verifyOneConnection(supList, view, element,MMCommunicate.ME$,MMCommunicate.USECASE_REFERENCE,MMCommunicate.ACTOR_REFERENCE);
    // Only one connection of each type between a base use case and a use case included

    verifyOneConnection(supList, view, element,MMInclude.ME$,MMInclude.BASE_REFERENCE,MMInclude.ADDITION_REFERENCE);

    // Only one connection of each type between a extended point and a inclusion use case
    verifyOneConnection(supList, view, element,MMExtend.ME$,MMExtend.EXTENDER,MMExtend.EXTENDEE);  

    return supList;
  }
  
  /**
   * Adds validation messages for unique relationships.
   * 
   * @param supList List of supplemental validation messages
   * @param view Data element view
   * @param element Element to validate
   * @param reference Reference type
   * @param toMe Name of meta reference to the use case
   * @param toOther Name of meta reference to the other end
   * @throws UnresolvedElementException Thrown if referenced objects cannot be resolved
   */
  protected void verifyOneConnection(List supList, IDataElementView view, DataElement element, MetaElement reference, MetaReference toMe, MetaReference toOther) throws UnresolvedElementException {
    // These are the relationship elements whose toMe end points at this element.
    List references = view.getReferencingElements(element, toMe);
    Set found = new HashSet();
    
    // The first link to a given other end is accepted and each later one is reported. Three links
    // to the same actor give two messages.
    for(Iterator it = references.iterator() ; it.hasNext() ; ) {
      DataElement referenceDataElement = (DataElement) it.next();
      DataElement otherEnd = view.getReferencedElement(referenceDataElement,toOther,IUnresolvedElementManager.s_NULL_OBJECT);
      // Links whose far end does not resolve are skipped rather than counted as duplicates.
      if (otherEnd == null) continue; // null can happen with references to unresolved elements handled by unresolved element manager
      if (!found.contains(otherEnd)) {
        found.add(otherEnd);
      } else {
        List vList = new ArrayList();
        vList.add(referenceDataElement);
        List parameterList = new ArrayList();
        // The message parameter is the display name of the relationship type.
        parameterList.add(reference.getNlsName());
        // The "U" key is used when the other end is a use case, otherwise "A". Messages are looked
        // up by this exact key text.
        ValidationMessage theMess = new ValidationMessage(null, vList , null,otherEnd.getMetaType().equals(MMUseCase.ME$) ? "SingleUsecaseRealtionshipsU" : "SingleUsecaseRealtionshipsA", parameterList);
        supList.add(theMess);
      }
    }
  }

  @Override
  public Pattern getNamePattern() {
    if (s_NAME_PATTERN == null) {
        s_NAME_PATTERN = Pattern.compile(s_NAME_PATTERN_STRING);        
    }
    return s_NAME_PATTERN;
  }
  
  @Override
  protected boolean doesCircularValidation() {
    // Use cases do not take part in the superclass circular check.
    return false;
  }

}
