package oracle.bm.persist.diagram.impl;

import oracle.bm.migration.ComponentVersion;
import oracle.bm.migration.Version;
import oracle.bm.persist.InvalidVersionException;
import oracle.bm.persist.VersionException;

/**
 * Adds an Artifact version check, which must equal "1.1", on top of the Diagram version check.
 */
public class WithArtifactVersionChecker extends DiagramVersionChecker
{

  public WithArtifactVersionChecker(ComponentVersion[] versionData)
  {
    super(versionData);
  }

  /** {@inheritDoc} */
  public void processVersionProcessingInstruction(String target,
                                                  String attribute,
                                                  String value)
    throws InvalidVersionException
  {
    // The base check runs first, so a wrong Diagram version throws before the Artifact value is
    // looked at.
    super.processVersionProcessingInstruction(target, attribute, value);
    if (target.equals("Oracle-JDeveloper")
        && "Artifact".equals(attribute))
    {
      m_artifactVersionChecked = true;
      // Exact string match; any other value is migrated to "1.1" by the reader.
      if (!"1.1".equals(value))
      {
        throw new VersionException("Artifact", new Version(value), new Version("1.1"));
      }
    }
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
    // Validation delegates entirely to the diagram checks.
    super.validateVersionInformation();
  }

  private boolean m_artifactVersionChecked = false;

}
