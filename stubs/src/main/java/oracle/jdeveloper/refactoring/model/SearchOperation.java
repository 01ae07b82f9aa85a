// Stand-in for the IDE host's refactoring: one run of a refactoring over a project.
package oracle.jdeveloper.refactoring.model;

import oracle.ide.model.Project;

/**
 * One run of a refactoring: its criteria and project.
 */
public class SearchOperation
{
  private final SearchCriteria m_criteria;
  private final Project m_project;

  public SearchOperation(SearchCriteria criteria, Project project)
  {
    m_criteria = criteria;
    m_project = project;
  }

  public SearchCriteria getCriteria()
  {
    return m_criteria;
  }

  public Project getProject()
  {
    return m_project;
  }
}
