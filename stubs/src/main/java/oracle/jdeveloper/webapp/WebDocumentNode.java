// Stand-in for the IDE host's node of a web document (HTML, XHTML, ...).
package oracle.jdeveloper.webapp;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.ide.util.MetaClass;

import oracle.bali.xml.addin.XMLSourceNode;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.model.XmlModel;
import oracle.ide.Context;

/**
 * An XML source node whose XML model is made by an {@link XMLSourceNodeDelegate}. The delegate
 * comes from the first registered factory that serves the node (factories of higher priority are
 * asked first), else from {@link #createDefaultXMLSourceNodeDelegate()}.
 */
public class WebDocumentNode
  extends XMLSourceNode
{
  private static final List<FactoryRegistration> s_factories = new ArrayList<FactoryRegistration>();

  private XMLSourceNodeDelegate m_delegate;

  public WebDocumentNode()
  {
  }

  public WebDocumentNode(URL url)
  {
    super(url);
  }

  /**
   * Registers a delegate factory, named by its class (loaded and made on first use).
   *
   * @param factoryClass a class implementing {@link XMLSourceNodeDelegateFactory}
   * @param priority factories of higher priority are asked first
   */
  public static void registerXMLSourceNodeDelegateFactory(MetaClass factoryClass, double priority)
  {
    synchronized (s_factories)
    {
      int i = 0;
      while (i < s_factories.size() && s_factories.get(i).m_priority >= priority)
      {
        i++;
      }
      s_factories.add(i, new FactoryRegistration(factoryClass, priority));
    }
  }

  /** The delegate of this node, chosen on first use. */
  public synchronized XMLSourceNodeDelegate getXMLSourceNodeDelegate()
  {
    if (m_delegate == null)
    {
      List<FactoryRegistration> factories;
      synchronized (s_factories)
      {
        factories = new ArrayList<FactoryRegistration>(s_factories);
      }
      Context context = Context.newIdeContext(this);
      for (FactoryRegistration registration : factories)
      {
        XMLSourceNodeDelegateFactory factory = registration.getFactory();
        if (factory != null)
        {
          XMLSourceNodeDelegate delegate = factory.createXMLSourceNodeDelegate(context);
          if (delegate != null)
          {
            m_delegate = delegate;
            break;
          }
        }
      }
      if (m_delegate == null)
      {
        m_delegate = createDefaultXMLSourceNodeDelegate();
      }
    }
    return m_delegate;
  }

  /** The delegate used when no registered factory serves this node. */
  protected XMLSourceNodeDelegate createDefaultXMLSourceNodeDelegate()
  {
    return new XMLSourceNodeDelegate(this);
  }

  /** The model made by this node's delegate. */
  public XmlModel createXmlModel(JDevXmlContext context)
  {
    return getXMLSourceNodeDelegate().createXmlModel(context);
  }

  private static final class FactoryRegistration
  {
    final MetaClass m_class;
    final double m_priority;
    private XMLSourceNodeDelegateFactory m_factory;
    private boolean m_failed;

    FactoryRegistration(MetaClass factoryClass, double priority)
    {
      m_class = factoryClass;
      m_priority = priority;
    }

    /** The factory, made on first call; null (reported once) when it cannot be made. */
    synchronized XMLSourceNodeDelegateFactory getFactory()
    {
      if (m_factory == null && !m_failed)
      {
        try
        {
          m_factory = (XMLSourceNodeDelegateFactory)m_class.newInstance();
        }
        catch (Exception | LinkageError ex)
        {
          m_failed = true;
          ex.printStackTrace();
        }
      }
      return m_factory;
    }
  }
}
