// Stand-in for the IDE host's refactoring: what a refactoring searches for.
package oracle.jdeveloper.refactoring.model;

/**
 * What a refactoring looks for; its search type tells the kind of refactoring.
 */
public abstract class SearchCriteria
{
  /** The kind of refactoring, e.g. {@code MoveClassesCriteria.SEARCH_TYPE}. */
  public abstract int getSearchType();
}
