/*
 * Walks the compiled classes folder for Japanese list bundles (names ending in _ja, not nested
 * classes) and checks them against other data. The first test requires each key of such a bundle
 * to exist in its base bundle. The second requires the DefaultPalette.page value of each bundle
 * that defines that key to name a page of the add-in manifest. Both tests fail when no bundle was
 * checked, so an empty walk cannot pass.
 */
package oracle.bm.res;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.stream.Stream;

import oracle.ideimpl.Main;

import org.junit.jupiter.api.Test;

/**
 * Every key of a Japanese bundle must be found in its base bundle, so that the English text
 * never fails for want of a key.
 */
public class ResourceBundleKeysTest
{
  @Test
  public void baseBundlesHoldTheKeysOfTheirJapaneseSiblings() throws Exception
  {
    URL root = getClass().getClassLoader().getResource("oracle/bm/res/ExtensionResources.class");
    // Four steps up from oracle/bm/res/ExtensionResources.class (to res, bm, oracle, then the
    // root) reach the classes root.
    Path classes = new File(root.toURI()).toPath().getParent().getParent().getParent().getParent();
    List<String> missing = new ArrayList<>();
    int checked = 0;
    try (Stream<Path> files = Files.walk(classes))
    {
      for (Path p : (Iterable<Path>) files::iterator)
      {
        // Separators are normalised to '/' so the suffix test and the class-name conversion work
        // on any platform.
        String rel = classes.relativize(p).toString().replace(File.separatorChar, '/');
        if (!rel.endsWith("_ja.class") || rel.contains("$"))
          continue;
        // For example, "oracle/bm/res/X_ja.class" gives "oracle.bm.res.X_ja", and its base is
        // "oracle.bm.res.X".
        String ja = rel.substring(0, rel.length() - ".class".length()).replace('/', '.');
        String base = ja.substring(0, ja.length() - "_ja".length());
        Class<?> jaClass = Class.forName(ja);
        if (!ListResourceBundle.class.isAssignableFrom(jaClass))
          continue;
        // Locale.ROOT loads the base bundle itself, not the bundle of the default locale.
        ResourceBundle english = ResourceBundle.getBundle(base, Locale.ROOT);
        // Created directly, so the bundle has no parent and keySet holds only the Japanese
        // bundle's own keys.
        ResourceBundle japanese = (ResourceBundle) jaClass.getDeclaredConstructor().newInstance();
        for (String key : japanese.keySet())
        {
          if (!english.containsKey(key))
            missing.add(base + ": " + key);
        }
        checked++;
      }
    }
    // Without this check, a walk that found nothing would pass with no missing keys.
    assertTrue(checked > 0, "no Japanese bundle was found");
    assertTrue(missing.isEmpty(), "keys missing from base bundles: " + missing);
  }

  /**
   * A Japanese bundle that gives its diagram's default palette page names a page of the add-in
   * manifest, as the palette looks the page up by that name.
   */
  @Test
  public void japaneseDefaultPalettePagesAreManifestPages() throws Exception
  {
    URL root = getClass().getClassLoader().getResource("oracle/bm/res/ExtensionResources.class");
    Path classes = new File(root.toURI()).toPath().getParent().getParent().getParent().getParent();
    Set<String> pages = new HashSet<>();
    for (Main.PageSpec page : Main.readManifest().pages)
      pages.add(page.name);
    List<String> unknown = new ArrayList<>();
    int checked = 0;
    try (Stream<Path> files = Files.walk(classes))
    {
      for (Path p : (Iterable<Path>) files::iterator)
      {
        String rel = classes.relativize(p).toString().replace(File.separatorChar, '/');
        if (!rel.endsWith("_ja.class") || rel.contains("$"))
          continue;
        String ja = rel.substring(0, rel.length() - ".class".length()).replace('/', '.');
        Class<?> jaClass = Class.forName(ja);
        // Only bundles that define the key themselves are checked; the direct instance has no
        // parent to inherit it from.
        if (!ListResourceBundle.class.isAssignableFrom(jaClass)
            || !((ResourceBundle) jaClass.getDeclaredConstructor().newInstance()).containsKey("DefaultPalette.page"))
          continue;
        String base = ja.substring(0, ja.length() - "_ja".length());
        // Reads the value through getBundle, so the page name is the one the normal Japanese
        // lookup resolves to.
        String page = ResourceBundle.getBundle(base, Locale.JAPANESE).getString("DefaultPalette.page");
        if (!pages.contains(page))
          unknown.add(base + ": " + page);
        checked++;
      }
    }
    assertTrue(checked > 0, "no Japanese bundle with a default palette page was found");
    assertTrue(unknown.isEmpty(), "default palette pages not in the manifest " + pages + ": " + unknown);
  }
}
