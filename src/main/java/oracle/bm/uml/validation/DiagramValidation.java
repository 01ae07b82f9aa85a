/*
 * Validates diagram elements with the inherited model element checks, and supplies a
 * diagram-specific name pattern. The pattern is compiled once into a static field and returned
 * both through the instance method getNamePattern and through the static getDiagramNamePattern, so
 * code without an instance can use it.
 */
package oracle.bm.uml.validation;

import java.util.Collection;
import java.util.List;
import java.util.regex.Pattern;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.validation.IValidationElement;
import oracle.bm.data.validation.ValidationCallPoint;
import oracle.bm.model.validation.NameValidator;

public class DiagramValidation extends ModelElementValidation
{  
  /**
   * A Java name start expression followed by any number of Java name part characters, spaces,
   * parentheses or hyphens, so a name like Order Flow (draft-1) matches.
   */
  private static final String s_NAME_PATTERN_STRING =
  NameValidator.s_JAVANAME_START_REGEXP + "([" + 
  NameValidator.s_JAVANAME_PART_EXP + " \\(\\)\\-" + "]*)";

  private static Pattern s_NAME_PATTERN;


  /**
   * @throws UnresolvedElementException if any property values can't be
   * found in the Cache, throw an exception.
   */
  public List validate(IModelerProjectContext context,
                       IValidationElement eltToValidate,
                       Collection sameTypeEltsToValidate,
                       Collection allEltsToValidate,
                       ValidationCallPoint callPoint)
    throws UnresolvedElementException
  {
    // No diagram-specific checks are added, so the base messages are returned as they are.
    List supList = super.validate(context, eltToValidate,
                                  sameTypeEltsToValidate,
                                  allEltsToValidate, callPoint);
    return supList;
  }

  public Pattern getNamePattern() {
    return getDiagramNamePattern();
  }
  
  /**
   * Static so that callers without a DiagramValidation instance get the same pattern. It is
   * compiled on the first call and cached in s_NAME_PATTERN.
   */
  public static Pattern getDiagramNamePattern() 
  {
    if(s_NAME_PATTERN == null) {
      s_NAME_PATTERN = Pattern.compile(s_NAME_PATTERN_STRING);
    }
    return s_NAME_PATTERN;
  }
}
