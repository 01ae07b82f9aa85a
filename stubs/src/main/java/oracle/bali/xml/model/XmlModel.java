// Stand-in for the IDE host's XML model: the W3C DOM of an XML source, edited in transactions.
package oracle.bali.xml.model;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.io.UncheckedIOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import oracle.bali.xml.metadata.MetadataProvider;

import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventListener;
import org.w3c.dom.events.EventTarget;
import org.w3c.dom.ls.DOMImplementationLS;
import org.w3c.dom.ls.LSOutput;
import org.w3c.dom.ls.LSSerializer;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.ext.EntityResolver2;

/**
 * The namespace-aware W3C DOM of the text of an {@link XmlContext}.
 * <p>
 * The document is read from the context's source when first asked for, and read again whenever the
 * source text has changed since (an edit in the editor, a new buffer), outside of locks and
 * transactions; listeners are then told with {@link XmlModelEvent#DOCUMENT_REPLACED}. Source text
 * that does not parse leaves the document as it was and the listeners are told to invalidate; a
 * source with no text gives an empty document.
 * <p>
 * Changes are made to the document between {@link #startTransaction} and
 * {@link #commitTransaction}, which writes the document back to the source and tells the listeners
 * what changed; {@link #rollbackTransaction} restores the document as it was at the start.
 */
public class XmlModel
  extends AbstractModel
{
  private static final String XML_DECLARATION = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";

  private static final String[] MUTATION_EVENTS =
  { "DOMNodeInserted", "DOMNodeRemoved", "DOMAttrModified", "DOMCharacterDataModified" };

  private final MetadataProvider m_metadataProvider;
  private XmlContext m_context;

  private final Object m_stateLock = new Object();
  private Document m_document;
  private String m_sourceText;
  private boolean m_hasDeclaration;

  private String m_transactionName;
  private Document m_snapshot;
  private int m_transactionFlags;
  private EventListener m_mutationListener;

  public XmlModel(MetadataProvider metadataProvider)
  {
    m_metadataProvider = metadataProvider;
  }

  public XmlModel()
  {
    this(null);
  }

  /** The metadata provider given at construction, may be null. */
  public MetadataProvider getMetadataProvider()
  {
    return m_metadataProvider;
  }

  /** The context that this model reads from and writes to. */
  public XmlContext getContext()
  {
    return m_context;
  }

  void setContext(XmlContext context)
  {
    m_context = context;
  }

  /**
   * The document. Read (again) from the source first when the calling thread holds no lock and the
   * source changed.
   */
  public Document getDocument()
  {
    if (!hasReadLock() && !isWriteLocked())
    {
      syncFromSource();
    }
    synchronized (m_stateLock)
    {
      if (m_document == null)
      {
        m_document = newDocumentBuilder().newDocument();
      }
      return m_document;
    }
  }

  /** Reads the source again if it changed, then takes a read lock. */
  public void acquireReadLock()
  {
    if (!hasReadLock() && !isWriteLocked())
    {
      syncFromSource();
    }
    super.acquireReadLock();
  }

  /**
   * Reads the source again if its text changed since it was last read or written, and tells the
   * listeners. Does nothing while a transaction is open. Call it when the source was edited
   * elsewhere (e.g. an editor's buffer).
   */
  public void syncFromSource()
  {
    if (m_context == null || isWriteLocked() || hasReadLock())
    {
      return;
    }
    int flags = XmlModelEvent.NO_CHANGE;
    boolean parsed = true;
    acquireWriteLock();
    try
    {
      String text;
      try
      {
        text = m_context.readSource();
      }
      catch (IOException ex)
      {
        parsed = false;
        text = null;
      }
      synchronized (m_stateLock)
      {
        boolean first = m_document == null;
        if (text != null && !text.equals(m_sourceText))
        {
          m_sourceText = text;
          Document document = null;
          if (text.trim().length() == 0)
          {
            document = newDocumentBuilder().newDocument();
          }
          else
          {
            try
            {
              document = parse(text);
            }
            catch (SAXException | IOException ex)
            {
              parsed = false;
            }
          }
          if (document != null)
          {
            m_document = document;
            m_hasDeclaration = text.stripLeading().startsWith("<?xml");
            flags = first ? XmlModelEvent.NO_CHANGE : XmlModelEvent.DOCUMENT_REPLACED;
          }
        }
        if (m_document == null)
        {
          m_document = newDocumentBuilder().newDocument();
        }
      }
    }
    finally
    {
      releaseWriteLock();
    }
    if (!parsed)
    {
      fireInvalidate();
    }
    else if (flags != XmlModelEvent.NO_CHANGE)
    {
      fireModelChanged(flags);
    }
  }

  /** The text that the document was last read from or written as, null before the first read. */
  public String getSourceText()
  {
    synchronized (m_stateLock)
    {
      return m_sourceText;
    }
  }

  /**
   * Starts a transaction: takes the write lock (waiting for other threads' reads and writes) and
   * remembers the document for a rollback.
   *
   * @param description what the transaction does (for undo labels)
   * @throws IllegalStateException if the calling thread holds a read lock or already has a
   *   transaction open
   */
  public void startTransaction(String description)
  {
    if (!hasReadLock() && !hasWriteLock())
    {
      syncFromSource();
    }
    acquireWriteLock();
    synchronized (m_stateLock)
    {
      if (m_document == null)
      {
        m_document = newDocumentBuilder().newDocument();
      }
      m_transactionName = description;
      m_snapshot = (Document)m_document.cloneNode(true);
      m_transactionFlags = 0;
      listenForMutations(m_document);
    }
  }

  /** The description given to the open transaction, or null when none is open. */
  public String getTransactionName()
  {
    synchronized (m_stateLock)
    {
      return m_snapshot != null ? m_transactionName : null;
    }
  }

  /**
   * Ends the open transaction: writes the document to the source when its text changed, releases
   * the write lock and tells the listeners what changed (or of no change). When writing fails the
   * document is restored as it was at the start and the failure is thrown.
   *
   * @throws IllegalStateException if no transaction is open
   * @throws UncheckedIOException if the source cannot be written
   */
  public void commitTransaction()
  {
    int flags;
    IOException failure = null;
    synchronized (m_stateLock)
    {
      if (m_snapshot == null)
      {
        throw new IllegalStateException("No transaction is open");
      }
      stopListeningForMutations(m_document);
      flags = m_transactionFlags;
      String text = serialize(m_document);
      if (text.equals(m_sourceText))
      {
        flags = XmlModelEvent.NO_CHANGE;
      }
      else
      {
        try
        {
          m_context.writeSource(text);
          m_sourceText = text;
          if (flags == 0)
          {
            flags = XmlModelEvent.DOCUMENT_REPLACED;
          }
        }
        catch (IOException ex)
        {
          failure = ex;
          m_document = m_snapshot;
          flags = m_transactionFlags != 0 ? XmlModelEvent.DOCUMENT_REPLACED : XmlModelEvent.NO_CHANGE;
        }
      }
      m_snapshot = null;
      m_transactionName = null;
    }
    releaseWriteLock();
    fireModelChanged(flags);
    if (failure != null)
    {
      throw new UncheckedIOException("Cannot write " + m_context.getURL(), failure);
    }
  }

  /**
   * Ends the open transaction, restoring the document as it was at its start, and tells the
   * listeners. Does nothing when no transaction is open.
   */
  public void rollbackTransaction()
  {
    int flags;
    synchronized (m_stateLock)
    {
      if (m_snapshot == null)
      {
        return;
      }
      stopListeningForMutations(m_document);
      boolean changed = m_transactionFlags != 0 || !m_document.isEqualNode(m_snapshot);
      flags = changed ? XmlModelEvent.DOCUMENT_REPLACED : XmlModelEvent.NO_CHANGE;
      if (changed)
      {
        m_document = m_snapshot;
      }
      m_snapshot = null;
      m_transactionName = null;
    }
    releaseWriteLock();
    fireModelChanged(flags);
  }

  /** The document as text: the XML declaration if the source had one, then the document. */
  public String serialize(Document document)
  {
    DOMImplementation impl = document.getImplementation();
    if (!(impl instanceof DOMImplementationLS) || !document.hasChildNodes())
    {
      return document.hasChildNodes() ? String.valueOf(document) : "";
    }
    DOMImplementationLS ls = (DOMImplementationLS)impl;
    LSSerializer serializer = ls.createLSSerializer();
    serializer.getDomConfig().setParameter("xml-declaration", Boolean.FALSE);
    LSOutput output = ls.createLSOutput();
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    output.setByteStream(bytes);
    output.setEncoding("UTF-8");
    serializer.write(document, output);
    String body = new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    StringBuilder text = new StringBuilder();
    if (m_hasDeclaration)
    {
      text.append(XML_DECLARATION).append('\n');
    }
    text.append(body);
    if (!body.endsWith("\n"))
    {
      text.append('\n');
    }
    return text.toString();
  }

  private Document parse(String text)
    throws SAXException, IOException
  {
    DocumentBuilder builder = newDocumentBuilder();
    final XmlContext context = m_context;
    builder.setEntityResolver(new EntityResolver2()
    {
      public InputSource resolveEntity(String publicId, String systemId)
        throws IOException
      {
        return context.resolveEntity(entityName(null, publicId, systemId), publicId, systemId);
      }

      public InputSource resolveEntity(String name, String publicId, String baseURI, String systemId)
        throws IOException
      {
        String absolute = absolute(baseURI, systemId);
        return context.resolveEntity(entityName(name, publicId, absolute), publicId, absolute);
      }

      public InputSource getExternalSubset(String name, String baseURI)
      {
        return null;
      }
    });
    builder.setErrorHandler(new ErrorHandler()
    {
      public void warning(SAXParseException ex)
      {
      }

      public void error(SAXParseException ex)
      {
      }

      public void fatalError(SAXParseException ex)
        throws SAXException
      {
        throw ex;
      }
    });
    InputSource source = new InputSource(new StringReader(text));
    if (context.getURL() != null)
    {
      source.setSystemId(context.getURL().toString());
    }
    return builder.parse(source);
  }

  /**
   * The entity's name, "[dtd]" for an external DTD subset; parsers that give no name: DTDs are
   * known by their ids.
   */
  private static String entityName(String name, String publicId, String systemId)
  {
    if (name != null)
    {
      return name;
    }
    boolean dtd = (systemId != null && systemId.toLowerCase().endsWith(".dtd"))
      || (publicId != null && publicId.contains("//DTD "));
    return dtd ? "[dtd]" : null;
  }

  /** The system id made absolute against the base URI when it can be. */
  private static String absolute(String baseURI, String systemId)
  {
    if (systemId == null || baseURI == null)
    {
      return systemId;
    }
    try
    {
      return new URL(new URL(baseURI), systemId).toString();
    }
    catch (MalformedURLException ex)
    {
      return systemId;
    }
  }

  private static DocumentBuilder newDocumentBuilder()
  {
    try
    {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      factory.setNamespaceAware(true);
      factory.setExpandEntityReferences(false);
      factory.setValidating(false);
      trySetFeature(factory, "http://apache.org/xml/features/nonvalidating/load-external-dtd", true);
      trySetFeature(factory, "http://apache.org/xml/features/dom/defer-node-expansion", false);
      return factory.newDocumentBuilder();
    }
    catch (ParserConfigurationException ex)
    {
      throw new IllegalStateException(ex);
    }
  }

  private static void trySetFeature(DocumentBuilderFactory factory, String feature, boolean value)
  {
    try
    {
      factory.setFeature(feature, value);
    }
    catch (ParserConfigurationException ex)
    {
      // Not supported by this parser; its default applies.
    }
  }

  private void listenForMutations(Document document)
  {
    if (document instanceof EventTarget)
    {
      m_mutationListener = new EventListener()
      {
        public void handleEvent(Event event)
        {
          String type = event.getType();
          if ("DOMNodeInserted".equals(type))
          {
            m_transactionFlags |= XmlModelEvent.NODES_INSERTED;
          }
          else if ("DOMNodeRemoved".equals(type))
          {
            m_transactionFlags |= XmlModelEvent.NODES_REMOVED;
          }
          else if ("DOMAttrModified".equals(type))
          {
            m_transactionFlags |= XmlModelEvent.ATTRIBUTES_CHANGED;
          }
          else
          {
            m_transactionFlags |= XmlModelEvent.TEXT_CHANGED;
          }
        }
      };
      for (String type : MUTATION_EVENTS)
      {
        ((EventTarget)document).addEventListener(type, m_mutationListener, true);
      }
    }
  }

  private void stopListeningForMutations(Document document)
  {
    if (m_mutationListener != null && document instanceof EventTarget)
    {
      for (String type : MUTATION_EVENTS)
      {
        ((EventTarget)document).removeEventListener(type, m_mutationListener, true);
      }
    }
    m_mutationListener = null;
  }

  public String toString()
  {
    return getClass().getSimpleName() + "[" + (m_context != null ? m_context.getURL() : null) + "]";
  }
}
