package oracle.bm.jcm;

import oracle.jdeveloper.refactoring.model.URLRefactoringHandler;

/**
 * JCM specific refactoring handler, parent for refactoring handlers managing
 * refactorings in JCM diagrams.
 */
  
public abstract class JCMRefactoringHandler extends URLRefactoringHandler {
}
