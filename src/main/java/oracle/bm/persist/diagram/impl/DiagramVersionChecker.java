package oracle.bm.persist.diagram.impl;

import oracle.bm.migration.ComponentVersion;
import oracle.bm.migration.Version;
import oracle.bm.persist.BaseVersionChecker;
import oracle.bm.persist.InvalidVersionException;
import oracle.bm.persist.MissingVersionException;
import oracle.bm.persist.VersionException;

/**
 * Version checker for diagrams.
 */
public class DiagramVersionChecker extends BaseVersionChecker
{

  public DiagramVersionChecker(ComponentVersion[] versionData)
  {
    super(versionData);
  }

  /** {@inheritDoc} */
  public void processVersionProcessingInstruction(String target, String attribute,
                                                  String value)
    throws InvalidVersionException
  {
    if (target.equals("Oracle-JDeveloper")
        && "Diagram".equals(attribute))
    {
      // Set before the comparison, so a wrong value still counts as seen and validation does not
      // also report it as missing.
      m_diagramVersionChecked = true;
      if (!"1.1.2".equals(value))
      {
        // The found value becomes the old version and "1.1.2" the new one. A reader's reparse uses
        // these to pick a migrator for type "Diagram".
        throw new VersionException("Diagram",
                                   new Version(value),
                                   new Version("1.1.2"));
      }
    }

    // Reached only when the Diagram value matches or the instruction is about something else.
    super.processVersionProcessingInstruction(target, attribute, value);
  }

  /**
   * Cause the version checker to validate that it has received version information for all of the
   * components for which it is responsible for. In particular, this method causes the version checker
   * to throw some kind of exception if it encounters any problems with respect to version handling.
   * @exception InvalidVersionException Raised if the version checker determines that this document
   * does not have valid version information at this point.
   */
  public void validateVersionInformation() throws InvalidVersionException
  {
    // The Diagram check comes first, so a document with no Diagram version fails here before the
    // base checks run.
    if (!m_diagramVersionChecked)
    {
      throw new MissingVersionException("Diagram");
    }

    super.validateVersionInformation();
  }

  private boolean m_diagramVersionChecked = false;

}
