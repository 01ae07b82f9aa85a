package oracle.bm.meta;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A metamodel: named element types and value domains, loaded from one package of an XMI file. A
 * model is its own handle.
 */
public class MetaModel implements MetaModelHandle
{
  private final String m_name;
  private final String m_uri;
  private final Map<String, MetaElement> m_elements = new LinkedHashMap<String, MetaElement>();
  private final Map<String, MetaDomain> m_domains = new LinkedHashMap<String, MetaDomain>();

  MetaModel(String name, String uri)
  {
    m_name = name;
    m_uri = uri;
  }

  /**
   * Returns the model's name, by which {@link MetaModelManager#getModel(String)} finds it.
   */
  public String getName()
  {
    return m_name;
  }

  /**
   * Returns the URI of the package the model was read from.
   */
  String getURI()
  {
    return m_uri;
  }

  public MetaModel getModel()
  {
    return this;
  }

  /**
   * Returns the element type of that name, or null.
   */
  public MetaElement getElement(String name)
  {
    return m_elements.get(name);
  }

  /**
   * Returns the domain of that name, or null.
   */
  public MetaDomain getDomain(String name)
  {
    return m_domains.get(name);
  }

  public String toString()
  {
    return m_name;
  }

  void addElement(MetaElement element)
  {
    m_elements.put(element.getName(), element);
  }

  void addDomain(MetaDomain domain)
  {
    m_domains.put(domain.getName(), domain);
  }

  List<MetaElement> elements()
  {
    return new ArrayList<MetaElement>(m_elements.values());
  }
}
