package oracle.bm.meta;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 * Keeps the registered metamodels. A model is registered in two steps: {@link #registerModel(URL)}
 * reads a CMOF XMI file, and {@link CMOFXMI#addURI(String, String)} builds the model of the
 * file's package with that URI and returns its handle. A model whose types build on another
 * model's types (its XMI refers to them as {@code <uri>#<name>}) must be registered after it.
 */
public final class MetaModelManager
{
  private static final MetaModelManager s_INSTANCE = new MetaModelManager();

  private final Map<String, MetaModel> m_modelsByName = new LinkedHashMap<String, MetaModel>();
  private final Map<String, MetaModel> m_modelsByURI = new LinkedHashMap<String, MetaModel>();
  private volatile int m_generation;

  private MetaModelManager()
  {
  }

  public static MetaModelManager getInstance()
  {
    return s_INSTANCE;
  }

  /**
   * Returns the registered model of that name, or null.
   */
  public synchronized MetaModel getModel(String name)
  {
    return m_modelsByName.get(name);
  }

  /**
   * Reads a CMOF XMI file; its packages become models through
   * {@link CMOFXMI#addURI(String, String)}.
   * @throws IllegalArgumentException if the file is missing or cannot be read
   */
  public CMOFXMI registerModel(URL url)
  {
    if (url == null)
      throw new IllegalArgumentException("No metamodel file");
    try
    {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      factory.setNamespaceAware(true);
      factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
      factory.setExpandEntityReferences(false);
      DocumentBuilder builder = factory.newDocumentBuilder();
      InputStream in = url.openStream();
      try
      {
        return new CMOFXMI(url, builder.parse(in, url.toExternalForm()));
      }
      finally
      {
        in.close();
      }
    }
    catch (IOException e)
    {
      throw new IllegalArgumentException("Cannot read metamodel " + url + ": " + e, e);
    }
    catch (SAXException e)
    {
      throw new IllegalArgumentException("Cannot parse metamodel " + url + ": " + e, e);
    }
    catch (ParserConfigurationException e)
    {
      throw new IllegalStateException(e);
    }
  }

  /**
   * Counts the registrations; lists worked out from the models compare it to see if they are
   * out of date.
   */
  int getGeneration()
  {
    return m_generation;
  }

  synchronized MetaModel getModelByURI(String uri)
  {
    return m_modelsByURI.get(uri);
  }

  synchronized void add(MetaModel model)
  {
    MetaModel old = m_modelsByName.get(model.getName());
    if (old != null)
      m_modelsByURI.values().remove(old);
    m_modelsByName.put(model.getName(), model);
    m_modelsByURI.put(model.getURI(), model);
    m_generation++;
  }

  /**
   * Returns the element type of that name in the first model that has one, or null.
   */
  synchronized MetaElement findElement(String name)
  {
    if (name == null)
      return null;
    for (MetaModel model : m_modelsByName.values())
    {
      MetaElement element = model.getElement(name);
      if (element != null)
        return element;
    }
    return null;
  }

  /**
   * Returns the references of all models whose targets include the type or a supertype of it.
   */
  synchronized List<MetaReference> findReferencesTo(MetaElement type)
  {
    List<MetaReference> result = new ArrayList<MetaReference>();
    for (MetaModel model : m_modelsByName.values())
    {
      for (MetaElement element : model.elements())
      {
        for (MetaProperty property : element.getOwnProperties())
        {
          if (property instanceof MetaReference && !result.contains(property))
          {
            MetaElementList targets = ((MetaReference)property).getReferencedTypes();
            for (int i = 0; i < targets.size(); i++)
            {
              if (type.isTypeOf(targets.get(i)))
              {
                result.add((MetaReference)property);
                break;
              }
            }
          }
        }
      }
    }
    return result;
  }

  /**
   * A read CMOF XMI file, whose packages are registered one by one.
   */
  public static final class CMOFXMI
  {
    private final URL m_url;
    private final Document m_document;

    CMOFXMI(URL url, Document document)
    {
      m_url = url;
      m_document = document;
    }

    /**
     * Builds and registers the model of the file's package with that URI and returns its handle.
     * A URI registered already gives the model registered then. The prefix (the short name the
     * add-in uses for the model) is not needed by the model itself.
     * @throws IllegalArgumentException if the file has no such package or it is not valid
     */
    public MetaModelHandle addURI(String uri, String prefix)
    {
      MetaModelManager manager = MetaModelManager.getInstance();
      synchronized (manager)
      {
        MetaModel model = manager.getModelByURI(uri);
        if (model == null)
        {
          model = new CMOFReader(m_document, m_url).read(uri);
          manager.add(model);
        }
        return model;
      }
    }
  }
}
