package oracle.bm.migration;

/**
 * A MigratorHelper instance is responsible for migrating any data in
 * the subsystem they exist in, that is at version $from$ and upgrade it to
 * version $to$.  They are meant to be used to chain together to link
 * older formats to the most recent version.
 *
 * @see Migrator
 */
public abstract class MigratorHelper
{
  private final Version m_from;
  private final Version m_to;

  /**
   * The constructor for the migrator.
   * @param from the version of the content that this Migrator can upgrade to
   * the other version specified.
   * @param to the version of the content that this Migrator updates the
   * other content to.
   */
  protected MigratorHelper(Version from, Version to)
  {
    // Nulls are not rejected here. Migrator uses the from-version as a map key and matches the
    // to-version with equals.
    m_from = from;
    m_to = to;
  }

  /**
   * @return the version of the content that this Migrator can upgrade to
   * the other version specified.
   */
  public Version getVersionFrom() {return m_from;}

  /**
   * @return the version of the content that this Migrator updates the
   * other content to.
   */
  public Version getVersionTo() {return m_to;}

  /**
   * This is the method responsible for actually updating the content
   * from the given version, to the given version.
   *
   * @param context some context information needed for this
   * migrator to do it's job.  This may include a context class that
   * was passed along the chain.  This method is considered responsible
   * for updating that context properly as the context may be used for
   * further migration actions.
   *
   * @throws Exception if there's a problem migrating the content
   */
  public abstract void migrate(MigratorContext context)
    throws Exception;

  /**
   * Returns a descriptive string describing this MigratorHelper.
   */
  public String toString()
  {
    // Produces text such as "Migrator(1.0 -> 1.1)", which is what the Migrator test harness
    // prints.
    return "Migrator("+m_from+" -> "+m_to+")";
  }
}
