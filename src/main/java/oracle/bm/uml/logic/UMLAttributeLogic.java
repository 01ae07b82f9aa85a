package oracle.bm.uml.logic;

import oracle.bm.edit.editor.DisjunctiveEnabler;
import oracle.bm.edit.editor.NotTerm;
import oracle.bm.meta.MetaProperty;
import oracle.bm.uml.metamodel.MMUMLAttribute;
import oracle.bm.uml.metamodel.MMUMLInterface;

/**
 * Enables the visibility, owner scope and changeability of an attribute only if its owning classifier is not an interface.
 */
public class UMLAttributeLogic extends DisjunctiveEnabler
{

  public UMLAttributeLogic()
  {
    // NotTerm inverts the type check. The three properties stay enabled unless the owning
    // classifier is an interface or a subtype.
    super(
      MMUMLAttribute.CLASSIFIER_REFERENCE,
      new NotTerm(new TypeEqualityChecker(MMUMLInterface.ME$)),
      new MetaProperty[]{
        MMUMLAttribute.VISIBILITY,
        MMUMLAttribute.OWNER_SCOPE,
        MMUMLAttribute.CHANGEABILITY
      }
      );
  }
}
