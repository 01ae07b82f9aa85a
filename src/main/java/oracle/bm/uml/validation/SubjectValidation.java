/*
 * Validates subjects with the inherited actor rules unchanged, adding nothing.
 */
package oracle.bm.uml.validation;

public class SubjectValidation 
  extends ActorValidation
{
}
