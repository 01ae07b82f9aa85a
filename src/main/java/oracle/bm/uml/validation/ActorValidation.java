/*
 * Validates actors with the inherited classifier checks unchanged. It supplies a name pattern that
 * admits spaces and hyphens but not parentheses, and it answers false to doesCircularValidation.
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

public class ActorValidation extends ClassifierValidation
{
  /**
   * After a Java-style start, the name may hold part characters, spaces and hyphens, but not
   * parentheses.
   */
  private static final String s_NAME_PATTERN_STRING = 
    //in BP name can be: n1 n2-n3 n4
    NameValidator.s_JAVANAME_START_REGEXP +
    "([" + NameValidator.s_JAVANAME_PART_EXP + " \\-" + "]*)";

  private static Pattern s_NAME_PATTERN = null;

  public ActorValidation()
  {
    super();
  }

  public Pattern getNamePattern()
  {
    if (s_NAME_PATTERN == null)
    {
      // The pattern is compiled on the first call and kept in a static field shared by every
      // instance.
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
    return super.validate(context, eltToValidate, sameTypeEltsToValidate, allEltsToValidate, callPoint);
  }
  
  @Override
  protected boolean doesCircularValidation()
  {
    // Returns false for every actor, overriding the inherited answer.
    return false;
  }
}
