/*
 * A single log page for mapping messages, built in the static initializer, added to the log
 * manager and seeded with the hint text and two blank lines. updateToken lets callers tell whether
 * a token repeats the last one seen.
 */
package oracle.bm.commonIde;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.bm.commonIde.res.MappingResources;
import oracle.ide.layout.ViewId;
import oracle.ide.log.LogManager;
import oracle.ide.log.MessagePage;

/**
 * Implements a MessagePage
 */
class MappingManagerPage extends MessagePage {

  private static final MappingManagerPage INSTANCE;
  static {
    // These texts stay in use when the bundle lacks either key, because MissingResourceException
    // is swallowed.
    String name = "!NLS: UML";
    String hinttext = "!NLS: Page hinttext";
    try {
      ResourceBundle res = MappingResources.getBundle();
      name = res.getString("MappingManagerPage.name");
      hinttext = res.getString("MappingManagerPage.hinttext");
    }
    catch (MissingResourceException mre) {
    }
    INSTANCE = new MappingManagerPage(name);
    LogManager.getLogManager().addPage(INSTANCE);
    INSTANCE.log(hinttext);
    INSTANCE.log("\n");
    INSTANCE.log("\n");
  }

  private Object m_lastToken;

  private MappingManagerPage(String name) {
    super(new ViewId(MappingManagerPage.class.getName(), name), null, false, true);
  }

  public boolean updateToken(Object token) {
    // Call with null to force update
    Object oldToken = m_lastToken;
    m_lastToken = token;
    // Stores the new token either way, and returns true only if it equals the previous one. For
    // example, "A" then "A" returns true, while any call right after null returns false.
    return oldToken != null && oldToken.equals(token);
  }

  public static MappingManagerPage getInstance() {
    return INSTANCE;
  }
}
