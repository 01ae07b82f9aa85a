// Stand-in for the IDE host's marshalling of objects to and from XML files.
package oracle.ide.marshal.xml;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import oracle.ide.net.URLFileSystem;
import oracle.xml.parser.v2.XMLDocument;

/**
 * Writes an object graph to XML and reads it back. Every element names the Java class of its value
 * in a {@code class} attribute (an element without one holds a String):
 * <ul>
 * <li>String, the boxed primitives and Character: the text of the element;</li>
 * <li>a Map: one {@code <entry key="...">} child per entry, the entry being the value's element;</li>
 * <li>a Collection or an array ({@code class="[Ljava.lang.String;"} etc.): {@code <item>} children;</li>
 * <li>any other object: a bean; one child per read-write property, named after the property;</li>
 * <li>null: an element with {@code null="true"}.</li>
 * </ul>
 * Maps, collections and beans are made with their public no-argument constructor.
 */
public class Object2Dom
{
  private static final String CLASS = "class";

  protected Object2Dom()
  {
  }

  public static Object2Dom newInstance()
  {
    return new Object2Dom();
  }

  //--------------------------------------------------------------------------------------------
  // Reading
  //--------------------------------------------------------------------------------------------

  /** Reads the object of the XML file; throws FileNotFoundException when there is none. */
  public Object toObject(URL url) throws IOException
  {
    if (!URLFileSystem.exists(url))
    {
      throw new FileNotFoundException(String.valueOf(url));
    }
    try (InputStream in = URLFileSystem.openInputStream(url))
    {
      return toObject(in);
    }
  }

  public Object toObject(InputStream in) throws IOException
  {
    try
    {
      DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
      f.setNamespaceAware(true);
      Document doc = f.newDocumentBuilder().parse(in);
      return toObject(doc.getDocumentElement());
    }
    catch (ParserConfigurationException | SAXException e)
    {
      throw new IOException(e.getMessage(), e);
    }
  }

  /** The object an element holds. */
  public Object toObject(Element e) throws IOException
  {
    if ("true".equals(e.getAttribute("null")))
    {
      return null;
    }
    String cls = e.getAttribute(CLASS);
    if (cls.length() == 0 || "java.lang.String".equals(cls))
    {
      return e.getTextContent();
    }
    try
    {
      Class<?> c = cls.startsWith("[") ? Class.forName(cls) : loadClass(cls);
      Object scalar = scalar(c, e.getTextContent());
      if (scalar != null)
      {
        return scalar;
      }
      if (c.isArray())
      {
        List<Element> items = children(e, "item");
        Object arr = Array.newInstance(c.getComponentType(), items.size());
        for (int i = 0; i < items.size(); i++)
        {
          Array.set(arr, i, toObject(items.get(i)));
        }
        return arr;
      }
      Object o = c.getDeclaredConstructor().newInstance();
      if (o instanceof Map)
      {
        for (Element entry : children(e, "entry"))
        {
          ((Map) o).put(entry.getAttribute("key"), toObject(entry));
        }
        return o;
      }
      if (o instanceof Collection)
      {
        for (Element item : children(e, "item"))
        {
          ((Collection) o).add(toObject(item));
        }
        return o;
      }
      BeanInfo info = Introspector.getBeanInfo(c);
      for (Element child : children(e, null))
      {
        for (PropertyDescriptor pd : info.getPropertyDescriptors())
        {
          if (pd.getName().equals(child.getLocalName() != null ? child.getLocalName()
                                                              : child.getTagName())
              && pd.getWriteMethod() != null)
          {
            pd.getWriteMethod().invoke(o, toObject(child));
          }
        }
      }
      return o;
    }
    catch (ReflectiveOperationException | IntrospectionException | RuntimeException ex)
    {
      throw new IOException("Cannot read " + cls + ": " + ex, ex);
    }
  }

  private static Class<?> loadClass(String name) throws ClassNotFoundException
  {
    ClassLoader cl = Thread.currentThread().getContextClassLoader();
    try
    {
      return Class.forName(name, true, cl != null ? cl : Object2Dom.class.getClassLoader());
    }
    catch (ClassNotFoundException e)
    {
      return Class.forName(name);
    }
  }

  private static Object scalar(Class<?> c, String text)
  {
    String t = text == null ? "" : text.trim();
    if (c == Integer.class || c == int.class)
    {
      return Integer.valueOf(t);
    }
    if (c == Long.class || c == long.class)
    {
      return Long.valueOf(t);
    }
    if (c == Boolean.class || c == boolean.class)
    {
      return Boolean.valueOf(t);
    }
    if (c == Double.class || c == double.class)
    {
      return Double.valueOf(t);
    }
    if (c == Float.class || c == float.class)
    {
      return Float.valueOf(t);
    }
    if (c == Short.class || c == short.class)
    {
      return Short.valueOf(t);
    }
    if (c == Byte.class || c == byte.class)
    {
      return Byte.valueOf(t);
    }
    if (c == Character.class || c == char.class)
    {
      return Character.valueOf(text.length() > 0 ? text.charAt(0) : '\0');
    }
    return null;
  }

  private static List<Element> children(Element e, String name)
  {
    List<Element> list = new ArrayList<>();
    NodeList nl = e.getChildNodes();
    for (int i = 0; i < nl.getLength(); i++)
    {
      Node n = nl.item(i);
      if (n instanceof Element)
      {
        Element c = (Element) n;
        String tag = c.getLocalName() != null ? c.getLocalName() : c.getTagName();
        if (name == null || name.equals(tag))
        {
          list.add(c);
        }
      }
    }
    return list;
  }

  //--------------------------------------------------------------------------------------------
  // Writing
  //--------------------------------------------------------------------------------------------

  /** A document whose root element, named {@code rootTag}, holds the object. */
  public XMLDocument toDocument(Object object, String rootTag) throws IOException
  {
    XMLDocument doc = new XMLDocument();
    doc.appendChild(doc.importNode(toPlainDocument(object, rootTag).getDocumentElement(), true));
    return doc;
  }

  private Document toPlainDocument(Object object, String rootTag) throws IOException
  {
    try
    {
      Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
      doc.appendChild(toElement(doc, rootTag, object));
      return doc;
    }
    catch (ParserConfigurationException e)
    {
      throw new IOException(e.getMessage(), e);
    }
  }

  /** Writes the object to the XML file (UTF-8, indented); answers the document written. */
  public XMLDocument toDocument(Object object, String rootTag, URL url) throws IOException
  {
    Document doc = toPlainDocument(object, rootTag);
    try (OutputStream out = URLFileSystem.openOutputStream(url))
    {
      Transformer t = TransformerFactory.newInstance().newTransformer();
      t.setOutputProperty(OutputKeys.INDENT, "yes");
      t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
      t.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
      t.transform(new DOMSource(doc), new StreamResult(out));
    }
    catch (TransformerException e)
    {
      throw new IOException(e.getMessage(), e);
    }
    XMLDocument result = new XMLDocument();
    result.appendChild(result.importNode(doc.getDocumentElement(), true));
    return result;
  }

  /** The element named {@code tag} that holds the object. */
  public Element toElement(Document doc, String tag, Object o) throws IOException
  {
    Element e = doc.createElement(tag);
    if (o == null)
    {
      e.setAttribute("null", "true");
      return e;
    }
    Class<?> c = o.getClass();
    if (o instanceof String)
    {
      e.setTextContent((String) o);
      return e;
    }
    e.setAttribute(CLASS, c.getName());
    if (o instanceof Number || o instanceof Boolean || o instanceof Character)
    {
      e.setTextContent(o.toString());
    }
    else if (c.isArray())
    {
      for (int i = 0; i < Array.getLength(o); i++)
      {
        e.appendChild(toElement(doc, "item", Array.get(o, i)));
      }
    }
    else if (o instanceof Map)
    {
      for (Object me : ((Map) o).entrySet())
      {
        Map.Entry en = (Map.Entry) me;
        Element entry = toElement(doc, "entry", en.getValue());
        entry.setAttribute("key", String.valueOf(en.getKey()));
        e.appendChild(entry);
      }
    }
    else if (o instanceof Collection)
    {
      for (Object item : (Collection) o)
      {
        e.appendChild(toElement(doc, "item", item));
      }
    }
    else
    {
      try
      {
        for (PropertyDescriptor pd : Introspector.getBeanInfo(c, Object.class).getPropertyDescriptors())
        {
          Method r = pd.getReadMethod();
          if (r != null && pd.getWriteMethod() != null)
          {
            e.appendChild(toElement(doc, pd.getName(), r.invoke(o)));
          }
        }
      }
      catch (ReflectiveOperationException | IntrospectionException ex)
      {
        throw new IOException("Cannot write " + c.getName() + ": " + ex, ex);
      }
    }
    return e;
  }
}
