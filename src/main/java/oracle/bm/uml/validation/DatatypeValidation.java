/*
 * Validates datatype elements with only the inherited model element checks: validate passes every
 * argument to the superclass and returns its messages unchanged.
 */
package oracle.bm.uml.validation;

import java.util.Collection;
import java.util.List;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.validation.IValidationElement;
import oracle.bm.data.validation.ValidationCallPoint;

public class DatatypeValidation extends ModelElementValidation
{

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
    // There are no datatype-specific checks yet, so subclasses can add them after this call.
    return super.validate(context, eltToValidate, sameTypeEltsToValidate,
                          allEltsToValidate, callPoint);
  }

}
