// Stand-in for the IDE host's XML editing context: one XML source and its model.
package oracle.bali.xml.model;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.text.html.parser.DTD;
import javax.swing.text.html.parser.Entity;
import javax.swing.text.html.parser.ParserDelegator;

import org.xml.sax.InputSource;

/**
 * The place an {@link XmlModel} reads its text from and writes it to. This base class reads and
 * writes the file at its URL (UTF-8); subclasses may go through an editor buffer instead. Setup
 * hooks registered here are run for every context once its model is in place.
 */
public class XmlContext
{
  private static final List<XmlContextSetupHook> s_setupHooks =
    new CopyOnWriteArrayList<XmlContextSetupHook>();

  private static final List<String> PREDEFINED = List.of("amp", "lt", "gt", "quot", "apos");
  private static String s_htmlEntityDeclarations;

  private final URL m_url;
  private XmlModel m_model;

  public XmlContext(URL url)
  {
    m_url = url;
  }

  /** Registers a hook run for every context set up from now on. */
  public static void registerSetupHook(XmlContextSetupHook hook)
  {
    if (hook != null && !s_setupHooks.contains(hook))
    {
      s_setupHooks.add(hook);
    }
  }

  /** Removes a hook registered with {@link #registerSetupHook}. */
  public static void unregisterSetupHook(XmlContextSetupHook hook)
  {
    s_setupHooks.remove(hook);
  }

  /** The URL of the XML source. */
  public URL getURL()
  {
    return m_url;
  }

  /** The model of this context, or null before one is set. */
  public XmlModel getModel()
  {
    return m_model;
  }

  /** Binds a model to this context. */
  protected void setModel(XmlModel model)
  {
    m_model = model;
    if (model != null)
    {
      model.setContext(this);
    }
  }

  /** Runs the registered setup hooks on this context; a failing hook is reported and skipped. */
  protected void runSetupHooks()
  {
    for (XmlContextSetupHook hook : s_setupHooks)
    {
      try
      {
        hook.setup(this);
      }
      catch (RuntimeException ex)
      {
        ex.printStackTrace();
      }
    }
  }

  /**
   * The current text of the source; "" when there is none yet (a file not yet written).
   */
  protected String readSource()
    throws IOException
  {
    if (m_url == null)
    {
      return "";
    }
    File file = toFile(m_url);
    if (file != null)
    {
      try
      {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
      }
      catch (NoSuchFileException | FileNotFoundException ex)
      {
        return "";
      }
    }
    try (InputStream in = m_url.openStream())
    {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      in.transferTo(bytes);
      return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }
    catch (FileNotFoundException ex)
    {
      return "";
    }
  }

  /** Writes the text to the source (the file at the URL, UTF-8, creating missing folders). */
  protected void writeSource(String text)
    throws IOException
  {
    File file = m_url != null ? toFile(m_url) : null;
    if (file == null)
    {
      throw new IOException("Cannot write to " + m_url);
    }
    File parent = file.getParentFile();
    if (parent != null)
    {
      Files.createDirectories(parent.toPath());
    }
    Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
  }

  /**
   * Resolves an external entity met while parsing the source, so parsing never reaches the
   * network: a local file (file: URL) that exists is read; the external DTD subset of any other
   * system id (e.g. the W3C XHTML DTDs) gives the declarations of the HTML character entities, so
   * that references such as {@code &nbsp;} parse; any other entity is empty. Subclasses may map
   * known system ids to local copies first.
   *
   * @param name the entity name, "[dtd]" for the external DTD subset
   * @param publicId the public id, may be null
   * @param systemId the absolute system id
   */
  protected InputSource resolveEntity(String name, String publicId, String systemId)
    throws IOException
  {
    if (systemId != null)
    {
      try
      {
        URL url = new URL(systemId);
        File file = toFile(url);
        if (file != null && file.isFile())
        {
          InputSource source = new InputSource(url.toString());
          source.setPublicId(publicId);
          return source;
        }
      }
      catch (MalformedURLException ex)
      {
        // Not a URL: not a local file either.
      }
    }
    InputSource source =
      new InputSource(new StringReader("[dtd]".equals(name) ? getHtmlEntityDeclarations() : ""));
    source.setPublicId(publicId);
    source.setSystemId(systemId);
    return source;
  }

  /** The HTML character entities (as the JDK's HTML parser knows them), as DTD declarations. */
  private static synchronized String getHtmlEntityDeclarations()
  {
    if (s_htmlEntityDeclarations == null)
    {
      StringBuilder dtd = new StringBuilder();
      try
      {
        new ParserDelegator();
        DTD html = DTD.getDTD("html32");
        for (Object key : html.entityHash.keySet())
        {
          if (!(key instanceof String))
          {
            continue;
          }
          String entityName = (String)key;
          Entity entity = html.getEntity(entityName);
          if (entity == null || !entity.isGeneral() || entity.isParameter()
              || !entityName.matches("[A-Za-z][A-Za-z0-9]*") || PREDEFINED.contains(entityName))
          {
            continue;
          }
          String value = entity.getString();
          if (value == null || value.isEmpty())
          {
            continue;
          }
          dtd.append("<!ENTITY ").append(entityName).append(" \"");
          value.codePoints().forEach(cp -> dtd.append("&#").append(cp).append(';'));
          dtd.append("\">\n");
        }
      }
      catch (IOException | RuntimeException ex)
      {
        // Without the JDK's HTML DTD the named entities stay undeclared.
      }
      s_htmlEntityDeclarations = dtd.toString();
    }
    return s_htmlEntityDeclarations;
  }

  /** The file of a file: URL, or null for other URLs. */
  protected static File toFile(URL url)
  {
    if (!"file".equals(url.getProtocol()))
    {
      return null;
    }
    try
    {
      return new File(url.toURI());
    }
    catch (URISyntaxException | IllegalArgumentException ex)
    {
      return new File(url.getPath());
    }
  }

  public String toString()
  {
    return getClass().getSimpleName() + "[" + m_url + "]";
  }
}
