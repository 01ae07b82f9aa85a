package oracle.bm.migration;

import java.util.Comparator;
import java.util.Iterator;

import oracle.bm.migration.util.ChainedMigratorHelper;
import oracle.bm.migration.util.MigratorHelperToVersionComparator;
import oracle.bm.migration.util.NullMigratorHelper;
import oracle.bm.util.MultiValuedMap;

/**
 * This class can store a list of {@link MigratorHelper}s, then, given a
 * version to migrate from, and a version to migrate to, will return
 * the appropriate helper, creating chained migration helpers if necessary.
 */
public abstract class Migrator
{

  /**
   * Orders candidate helpers by target version, greatest first, so the search tries the longest
   * jump from a version before shorter ones.
   */
  protected static final Comparator s_REVERSE_VERSION_COMPARATOR =
    new MigratorHelperToVersionComparator.Reverse();
  private static final int s_INITIAL_CAPACITY = 128;
  /**
   * Keyed by each helper's from-version. One key can hold several helpers, including chains cached
   * by getHelper.
   */
  private final MultiValuedMap m_helpersByVersionFrom =
    new MultiValuedMap(3*s_INITIAL_CAPACITY/4);

  /**
   * Creates a Migrator with no {@link MigratorHelper}s associated with it.
   */
  protected Migrator(){}

  /**
   * This method attempts to find a {@link MigratorHelper} taking the target
   * from the specified current version to the specified version.  If such
   * a helper is found, {@link MigratorHelper#migrate(MigratorContext)} is
   * invoked on it.
   * @param context the migration context in which to execute the helper.
   * @param currentVersion the version of the target
   * @param desiredVersion the version to migrate to
   * @return true if and only if a migrator was found and executed.
   * @throws Exception
   */
  public boolean migrate(MigratorContext context, Version currentVersion,
                         Version desiredVersion)
    throws Exception
  {
    MigratorHelper helper = getHelper(currentVersion, desiredVersion);
    if(helper != null)
    {
      helper.migrate(context);
      return true;
    }
    return false;
  }

  /**
   * Adds the helper to the list.  Multiple helpers can be added with
   * the same versionFrom value.
   * 
   * @param helper the helper to add
   */
  protected void registerHelper(MigratorHelper helper)
  {
    // Searches lock the same map, so a registration never interleaves with a chain search or a
    // cache insert.
    synchronized(m_helpersByVersionFrom)
    {
      m_helpersByVersionFrom.put(helper.getVersionFrom(), helper);
    }
  }

  /**
   * Returns a migrator helper capable of migrating from the specified
   * current version to the specified desired version.  Returns null if
   * no such helper exists, or cannot be created by chaining helpers together.
   * 
   * @param currentVersion the version to migrate from
   * @param desiredVersion the version to migrate to
   * 
   * @return a {@link MigratorHelper} capable of migrating from the specified
   * current version to the specified desired version.
   */
  protected MigratorHelper getHelper(Version currentVersion,
                                     Version desiredVersion)
  {
    MigratorHelper helper;
    synchronized(m_helpersByVersionFrom)
    {
      helper = getHelperChain(currentVersion, desiredVersion, null);
      if(helper instanceof ChainedMigratorHelper)
      {
        // The built chain is cached under its start version, so a later search for the same pair
        // finds it in the first pass. The cached chain can also become one step of a longer chain.
        m_helpersByVersionFrom.put(currentVersion, helper);
      }
    }
    return helper;
  }

  /**
   * Method so that subclasses can create their own
   * {@link ChainedMigratorHelper} subclasses when building chained
   * migrator helpers.
   */
  protected MigratorHelper createChainedMigratorHelper(
                                     MigratorHelper first,
                                     MigratorHelper second)
  {
    return new ChainedMigratorHelper(first, second);
  }

  /**
   * Simple recursive method to build a chain of helpers starting at the
   * fromVersion, and ending at desiredVersion.  Candidate helpers are
   * tried from greatest to least version number, as it makes use of the
   * {@link #s_REVERSE_VERSION_COMPARATOR} to sort the values of
   * {@link #m_helpersByVersionFrom}.
   *
   * @param fromVersion
   * @param desiredVersion
   * @param helper
   * @return a {@link MigratorHelper} that is capable of migrating from
   * fromVersion to desiredVersion, or null, if no such helper exists.
   */
  private MigratorHelper getHelperChain(Version fromVersion,
                                        Version desiredVersion,
                                        MigratorHelper helper)
  {
    Iterator helpers =
      m_helpersByVersionFrom.valueIterator(fromVersion, s_REVERSE_VERSION_COMPARATOR);

    while(helpers.hasNext())
    {
      MigratorHelper check = (MigratorHelper)helpers.next();
      // First pass: a direct helper to the desired version is always preferred over any multi-step
      // chain.
      if(check.getVersionTo().equals(desiredVersion))
      {
        if(helper == null)
        {
          return check;
        }
        // helper is the step that led to fromVersion, so the result runs helper first, then check.
        return createChainedMigratorHelper(helper, check);
      }
    }

    helpers =
      m_helpersByVersionFrom.valueIterator(fromVersion, s_REVERSE_VERSION_COMPARATOR);
    while(helpers.hasNext())
    {
      MigratorHelper check = (MigratorHelper) helpers.next();
      // Second pass: this is a depth-first search. The first chain found is returned, which is not
      // necessarily the shortest one.
      check = getHelperChain(check.getVersionTo(), desiredVersion, check);
      if(check != null)
      {
        if(helper == null)
        {
          return check;
        }
        else
        {
          // The recursive result already starts with check, so only the step that led here is
          // prepended.
          return createChainedMigratorHelper(helper, check);
        }
      }
    }
    return null;
  }

  /**
   * A little test harness to push Migrator thru it's paces.
   * @param args
   */
  public static void main(String[] args)
  {
    // For 1.0 to 1.4 there is no direct helper. The 1.0 to 1.3 helper is tried first because its
    // target is greatest, giving 1.0 to 1.3 then 1.3 to 1.4.
    Migrator m = new Migrator() {};
    m.registerHelper(new NullMigratorHelper(new Version("1.0"), new Version("1.1")));
    m.registerHelper(new NullMigratorHelper(new Version("1.0"), new Version("1.3")));
    m.registerHelper(new NullMigratorHelper(new Version("1.1"), new Version("1.2")));
    m.registerHelper(new NullMigratorHelper(new Version("1.2"), new Version("1.3")));
    m.registerHelper(new NullMigratorHelper(new Version("1.3"), new Version("1.4")));
    MigratorHelper h = m.getHelper(new Version("1.0"), new Version("1.1"));
    System.out.println(h);
    h = m.getHelper(new Version("1.0"), new Version("1.4"));
    System.out.println(h);
    h = m.getHelper(new Version("1.1"), new Version("1.4"));
    System.out.println(h);

  }
}
