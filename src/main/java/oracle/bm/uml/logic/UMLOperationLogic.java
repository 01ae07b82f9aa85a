package oracle.bm.uml.logic;

import oracle.bm.edit.editor.DisjunctiveEnabler;
import oracle.bm.edit.editor.NotTerm;
import oracle.bm.meta.MetaProperty;
import oracle.bm.uml.metamodel.MMUMLInterface;
import oracle.bm.uml.metamodel.MMUMLOperation;

/**
 * Enables the visibility, owner scope, concurrency, isAbstract and isLeaf of an operation only if its owning classifier is not an
 * interface.
 */
public class UMLOperationLogic extends DisjunctiveEnabler
{
  public UMLOperationLogic()
  {
    // NotTerm inverts the type check. These five properties are disabled whenever the owning
    // classifier is an interface or a subtype.
    super(MMUMLOperation.CLASSIFIER_REFERENCE,
          new NotTerm(new TypeEqualityChecker(MMUMLInterface.ME$)),
    new MetaProperty[]{
      MMUMLOperation.VISIBILITY, MMUMLOperation.OWNER_SCOPE, MMUMLOperation.CONCURRENCY, MMUMLOperation.IS_ABSTRACT, MMUMLOperation.IS_LEAF
    }
    );
  }
}
