// Stand-in for the IDE host's refactoring: a handler that takes part in refactorings.
package oracle.jdeveloper.refactoring.model;

import java.net.URL;
import java.util.Set;

import oracle.ide.model.Project;

/**
 * Takes part in refactorings of Java source: it chooses the files (URLs) it must change, finds the
 * usages in them before the source is changed, and makes its changes after.
 */
public abstract class URLRefactoringHandler
{
  protected URLRefactoringHandler()
  {
  }

  /** The URLs this handler must change for the operation, or null if it takes no part. */
  public abstract Set chooseURLs(SearchOperation operation, Project project,
                                 ProgressIndicator progress);

  /** The usages in the chosen URLs. */
  public abstract UsageModel findUsages(SearchOperation operation, Project project, URL[] urls,
                                        ProgressIndicator progress);

  /** Makes the changes after the source was refactored; false if they failed. */
  public abstract boolean doChanges(SearchOperation operation, UsageModel usages, Project project);
}
