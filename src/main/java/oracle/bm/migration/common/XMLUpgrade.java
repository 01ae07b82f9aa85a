package oracle.bm.migration.common;

import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import oracle.bm.migration.ComponentVersion;
import oracle.bm.migration.Migrator;
import oracle.bm.migration.MigratorRegistry;
import oracle.bm.migration.URLMigratorContext;
import oracle.bm.migration.Version;
import oracle.bm.migration.util.XMLVersionParser;
import oracle.bm.persist.VersionException;
import oracle.bm.persist.VersionMigrationFailureException;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;

/**
 * Class to centralize logic to handle up-converting a file that is an xml file
 */
public class XMLUpgrade
{
  private final ComponentVersion[] m_versionsToCheck;
  private final XMLVersionParser m_parser = new XMLVersionParser();

  public XMLUpgrade(ComponentVersion[] versionsToCheck)
  {
    // A null array is treated as having no expected versions.
    m_versionsToCheck = versionsToCheck != null ? versionsToCheck : new ComponentVersion[0];
  }

  public void upgrade(URL url)
    throws Exception
  {
    // Sized so the map does not resize. For example, 3 entries give a capacity of 4.
    HashMap versionsByType = new HashMap((int)(m_versionsToCheck.length/0.75));
    for (int i = 0; i < m_versionsToCheck.length; i++)
    {
      versionsByType.put(m_versionsToCheck[i].getComponentType(), m_versionsToCheck[i].getVersion());
    }
    ComponentVersion[] additionalVersions = getAdditionalComponentVersions(url);
    if(additionalVersions != null)
    {
      for (int i = 0; i < additionalVersions.length; i++)
      {
        // Additional versions replace the configured ones for the same type.
        versionsByType.put(additionalVersions[i].getComponentType(), additionalVersions[i].getVersion());
      }
    }
    upgrade(url, url, versionsByType, 0);
  }

  /**
   * @param url
   * @param originalURL - used for making backups - should not change on recursive calls
   * @param versionsByType - expected versions, mapped by type
   * @param count - migration count - non-zero indicates that this is a recursive call
   * @throws Exception
   */
  protected void upgrade(URL url, URL originalURL, HashMap versionsByType, int count)
    throws Exception
  {
    try
    {
      // Cloned because checkVersions removes entries, and the same map is reused on every
      // recursive pass.
      checkVersions(url, (Map)versionsByType.clone());
      if(!url.equals(originalURL))
      {
        // The migrated result is copied over the original only once a pass succeeds on a different
        // URL, and only if the original could be made writable.
        if(URLFileSystem.setReadOnly(originalURL, false))
        {
          URLFileSystem.copy(url, originalURL);
        }
      }
    }
    catch (VersionException ve)
    {
      URL backupURL;
      // A backup is made only once, before the first migration. ".bak" is appended until an unused
      // name is found, for example a.xml.bak, then a.xml.bak.bak.
      if (count == 0)
      {
        backupURL = originalURL;
        do
        {
          backupURL = URLFactory.replacePathPart(backupURL, URLFileSystem.getPath(backupURL) + ".bak");
        }
        while(URLFileSystem.exists(backupURL));
        URLFileSystem.copy(originalURL, backupURL);
      }
      URLMigratorContext ctxt = createMigratorContext(url);
      try
      {
        Migrator migrator = getMigratorRegistry().getMigrator(ve.getType());
        // A missing migrator and a missing helper chain both fail the whole upgrade.
        if(migrator == null || !migrator.migrate(ctxt, ve.getOldVersion(), ve.getNewVersion()))
        {
          throw new VersionMigrationFailureException(url, ve.getType(), 
                                                     ve.getOldVersion(), 
                                                     ve.getNewVersion());
        }
        // Each pass resolves one mismatch and then rechecks the file at the context's URL, which
        // the helper may have redirected.
        upgrade(ctxt.getURL(), originalURL, versionsByType, count + 1);
      }
      finally
      {
        // Runs after the deeper passes, including their copy back to originalURL, so this step's
        // temporary files stay available until then. It also runs when migration fails.
        ctxt.dispose();
      }
    }
  }

  protected void checkVersions(URL url, Map versionsByType) throws Exception
  {
    // A null or empty result leaves every expected type to be treated as absent from the file.
    ComponentVersion[] versions = m_parser.parseVersions(url);
    if (versions != null && versions.length != 0)
    {
      for (int i = 0; i < versions.length; i++)
      {
        //removes type from map if present
        Version v = (Version)versionsByType.remove(versions[i].getComponentType());
        // Only the first mismatch is thrown. Types found in the file that are not expected are
        // ignored.
        if (v != null && !v.equals(versions[i].getVersion()))
        {
          throw new VersionException(versions[i].getComponentType(),
                                     versions[i].getVersion(),
                                     v);
        }
      }
    }
    //Types not found in the file are treated as unversioned unless their migrator is optional
    if(versionsByType.size() != 0)
    {
      // HashMap order is unspecified, so which missing type is reported first is not fixed. The
      // reported old version is s_NO_VERSION, so migrators need helpers starting at 0.0.
      Iterator i = versionsByType.keySet().iterator();
      while (i.hasNext())
      {
        String type = (String)i.next();
        if(!getMigratorRegistry().isMigratorOptional(type))
          throw new VersionException(type, Version.s_NO_VERSION, (Version)versionsByType.get(type));
      }
    }
  }

  /**
   *
   * @param url - the url of the file we may consider
   * @return an array of additional component versions to check, or null.
   * always returns null here, but can be overridden in subclasses.
   * @throws Exception
   */
  protected ComponentVersion[] getAdditionalComponentVersions(URL url) throws Exception
  {
    return null;
  }

  /**
   * Gets the migrator context.  URLMigratorContext implementation.  Overridden when the context information
   * requires more information.
   * @param url
   * @return a URLMigratorContext for the specified url.
   */
  protected URLMigratorContext createMigratorContext(URL url)
  {
    return new URLMigratorContext(url);
  }

  protected PartialMigratorRegistry getMigratorRegistry()
  {
    // Subclasses can override this to supply a different registry.
    return MigratorRegistry.getInstance();
  }
}
