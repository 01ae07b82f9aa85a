/*
 * Builds a MetaModel from one package of a CMOF XMI DOM document. read finds the package by its
 * uri, then works in passes over its members: primitive types and enumerations are recorded first
 * and every class is created next, so that resolve can find any type no matter where it is
 * declared. Then each class's attributes and supertypes are read, classes are completed
 * supertypes-first with a check for cycles, sequence properties are bound, and subtypes are
 * recorded last. The maps filled by these passes are shared state that resolve reads, and every
 * error is an IllegalArgumentException whose message starts with the document URL.
 */
package oracle.bm.meta;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Builds a metamodel from one package of a CMOF XMI document.
 * <p>
 * The package ({@code cmof:Package} with {@code name} and {@code uri}) holds
 * {@code ownedMember}s of the XMI types {@code cmof:PrimitiveType} (String: text, Integer:
 * number, ID: the element's id), {@code cmof:Enumeration} (a domain; its
 * {@code ownedLiteral}s are the values in order) and {@code cmof:Class} (an element type, with
 * {@code isAbstract} and the supertypes in {@code superClass} or {@code superClass} children).
 * A class's {@code ownedAttribute}s are its own properties in index order; the kind follows from
 * the {@code type}: a primitive type, an enumeration (a list of values, which needs a
 * {@code default}) or classes (a reference). Types of another registered model are written
 * {@code <type href="<uri>#<id>"/>}.
 * <p>
 * Besides the CMOF attributes ({@code lower="1"}: mandatory, {@code default},
 * {@code isComposite}, {@code isOrdered}) the reader takes: on a class {@code isPrimary},
 * {@code shortName} (file suffix), {@code isUsage}, {@code owningReference} and
 * {@code descriptorProperties} / {@code displayProperties} (names, space separated); on a
 * property {@code sequenceProperty}, {@code requiresBackReferences}, {@code maxLength},
 * {@code isMultiLine} and {@code isExtensible}.
 */
final class CMOFReader
{
  private static final String s_DEFAULT_XMI_NS = "http://schema.omg.org/spec/XMI/2.1";

  private final Document m_document;
  private final URL m_url;
  private final String m_xmiNs;

  private MetaModel m_model;
  private final Map<String, String> m_primitives = new LinkedHashMap<String, String>();
  private final Map<String, MetaDomain> m_domains = new LinkedHashMap<String, MetaDomain>();
  private final Map<String, MetaElement> m_classes = new LinkedHashMap<String, MetaElement>();
  private final Map<MetaElement, Element> m_classNodes = new LinkedHashMap<MetaElement, Element>();

  CMOFReader(Document document, URL url)
  {
    m_document = document;
    m_url = url;
    Element root = document.getDocumentElement();
    // The root's namespace is used only when the root is an XMI element that has one; otherwise,
    // including when the DOM is not namespace aware and getLocalName is null, the default XMI
    // namespace is used.
    m_xmiNs = "XMI".equals(root.getLocalName()) && root.getNamespaceURI() != null
              ? root.getNamespaceURI() : s_DEFAULT_XMI_NS;
  }

  /**
   * Builds the model of the package with the URI.
   */
  MetaModel read(String uri)
  {
    // A depth-first search, so the first matching package in document order wins.
    Element pkg = findPackage(m_document.getDocumentElement(), uri);
    if (pkg == null)
      throw fail("no package with URI " + uri);
    String name = pkg.getAttribute("name");
    if (name.length() == 0)
      throw fail("the package " + uri + " has no name");
    m_model = new MetaModel(name, uri);

    List<Element> members = children(pkg, "ownedMember");
    // This first pass comes before any class is read, because readProperty resolves property types
    // against m_primitives and m_domains.
    for (Element member : members)
    {
      String type = xmiType(member);
      String id = id(member);
      if ("PrimitiveType".equals(type))
        m_primitives.put(id, member.getAttribute("name"));
      else if ("Enumeration".equals(type))
        readDomain(member, id);
    }
    // Every class is created and registered before any is read, so supertypes and reference types
    // may name classes declared later in the package.
    for (Element member : members)
    {
      if ("Class".equals(xmiType(member)))
      {
        MetaElement element = new MetaElement(member.getAttribute("name"), m_model);
        m_classes.put(id(member), element);
        m_classNodes.put(element, member);
        m_model.addElement(element);
      }
    }
    // m_classNodes keeps document order, and readClass adds one own property per ownedAttribute in
    // order; readSequenceProperties relies on that pairing.
    for (Map.Entry<MetaElement, Element> entry : m_classNodes.entrySet())
      readClass(entry.getKey(), entry.getValue());

    // One busy set is shared by all calls, so a type reached again while its supertypes are still
    // being completed is reported as a cycle.
    Set<MetaElement> busy = new HashSet<MetaElement>();
    for (MetaElement element : m_classNodes.keySet())
      complete(element, busy);
    // This runs after completion because getProperty searches the laid-out property array, which
    // also lets a sequence property be an inherited one.
    for (Map.Entry<MetaElement, Element> entry : m_classNodes.entrySet())
      readSequenceProperties(entry.getKey(), entry.getValue());
    for (MetaElement element : m_classNodes.keySet())
    {
      // getSupertypes is only filled by complete, so subtypes can only be recorded after all
      // classes are complete.
      MetaElementList supertypes = element.getSupertypes();
      for (int i = 0; i < supertypes.size(); i++)
        supertypes.get(i).addSubtype(element);
    }
    return m_model;
  }

  private void readDomain(Element member, String id)
  {
    List<String> values = new ArrayList<String>();
    for (Element literal : children(member, "ownedLiteral"))
      values.add(literal.getAttribute("name"));
    // A value's position in the domain is the position of its ownedLiteral.
    MetaDomain domain = new MetaDomain(member.getAttribute("name"), m_model,
                                       values.toArray(new String[values.size()]));
    m_domains.put(id, domain);
    m_model.addDomain(domain);
  }

  private void readClass(MetaElement element, Element node)
  {
    element.setAbstract(bool(node, "isAbstract"));
    // isPrimary and isUsage stay null when absent, so MetaElement derives them from the supertypes
    // instead of treating them as false.
    if (node.hasAttribute("isPrimary"))
      element.setPrimary(Boolean.valueOf(bool(node, "isPrimary")));
    if (node.hasAttribute("isUsage"))
      element.setUsage(Boolean.valueOf(bool(node, "isUsage")));
    if (node.hasAttribute("shortName"))
      element.setShortName(node.getAttribute("shortName"));
    if (node.hasAttribute("owningReference"))
      element.setOwningReferenceName(node.getAttribute("owningReference"));
    if (node.hasAttribute("descriptorProperties"))
      element.setDescriptorNames(words(node.getAttribute("descriptorProperties")));
    if (node.hasAttribute("displayProperties"))
      element.setDisplayNames(words(node.getAttribute("displayProperties")));

    for (String ref : typeRefs(node, "superClass"))
    {
      Object supertype = resolve(ref);
      if (!(supertype instanceof MetaElement))
        throw fail(element.getName() + ": supertype " + ref + " is not a class");
      element.addSupertype((MetaElement)supertype);
    }

    for (Element attribute : children(node, "ownedAttribute"))
      element.addOwnProperty(readProperty(element, attribute));
  }

  private MetaProperty readProperty(MetaElement element, Element node)
  {
    String name = node.getAttribute("name");
    String where = element.getName() + "." + name;
    // The property kind follows the first resolved type. For example, a type naming an enumeration
    // gives a MetaLOV, and a type naming two classes gives one reference to both. Only references
    // check the other types.
    List<String> refs = typeRefs(node, "type");
    if (refs.isEmpty())
      throw fail(where + " has no type");
    List<Object> types = new ArrayList<Object>();
    for (String ref : refs)
      types.add(resolve(ref));
    Object first = types.get(0);
    String defaultValue = node.hasAttribute("default") ? node.getAttribute("default") : null;

    MetaProperty property;
    if (first instanceof MetaDomain)
    {
      MetaLOV lov = new MetaLOV(name, element, (MetaDomain)first);
      lov.setExtensible(bool(node, "isExtensible"));
      if (node.hasAttribute("maxLength"))
        lov.setMaxLength(number(node, "maxLength", where));
      // A list of values must have a default, and the default must be accepted by isValid before
      // it is set.
      if (defaultValue == null)
        throw fail(where + " is a list of values without a default");
      if (!lov.isValid(defaultValue))
        throw fail(where + ": the default " + defaultValue + " is not a value");
      lov.setDefaultValue(defaultValue);
      property = lov;
    }
    else if (first instanceof MetaElement)
    {
      MetaReference reference = new MetaReference(name, element);
      for (Object type : types)
      {
        if (!(type instanceof MetaElement))
          throw fail(where + " mixes classes and other types");
        reference.addReferencedType((MetaElement)type);
      }
      reference.setComposite(bool(node, "isComposite"));
      reference.setOrdered(bool(node, "isOrdered"));
      reference.setRequiresBackReferences(bool(node, "requiresBackReferences"));
      property = reference;
    }
    else if ("String".equals(first))
    {
      MetaText text = new MetaText(name, element);
      if (node.hasAttribute("maxLength"))
        text.setMaxLength(number(node, "maxLength", where));
      text.setMLT(bool(node, "isMultiLine"));
      // When the default attribute is absent, the text default is set to null.
      text.setDefaultValue(defaultValue);
      property = text;
    }
    else if ("Integer".equals(first))
    {
      MetaNumber number = new MetaNumber(name, element);
      if (defaultValue != null)
        number.setDefaultValue(Integer.valueOf(number(node, "default", where)));
      property = number;
    }
    else if ("ID".equals(first))
    {
      property = new MetaObject(name, element);
    }
    else
    {
      throw fail(where + " has an unknown type " + first);
    }
    // Only lower exactly "1" makes the property mandatory; an absent lower or a lower of "0" or
    // "2" does not.
    property.setMandatory("1".equals(node.getAttribute("lower")));
    return property;
  }

  private void readSequenceProperties(MetaElement element, Element node)
  {
    List<Element> attributes = children(node, "ownedAttribute");
    for (int i = 0; i < attributes.size(); i++)
    {
      Element attribute = attributes.get(i);
      if (!attribute.hasAttribute("sequenceProperty"))
        continue;
      // Index i in the attribute list is also the own-property index, because readClass added one
      // property per ownedAttribute in the same order.
      MetaProperty property = element.getOwnProperties().get(i);
      String name = attribute.getAttribute("sequenceProperty");
      MetaProperty sequence = element.getProperty(name);
      if (!(property instanceof MetaReference) || !(sequence instanceof MetaNumber))
        throw fail(property + ": the sequence property " + name + " is not a number");
      ((MetaReference)property).setSequenceProperty((MetaNumber)sequence);
    }
  }

  private void complete(MetaElement element, Set<MetaElement> busy)
  {
    if (element.isComplete())
      return;
    // If A extends B and B extends A, completing A adds A to busy, recurses into B, then reaches A
    // again before A is complete, so the add fails.
    if (!busy.add(element))
      throw fail(element.getName() + " inherits from itself");
    MetaElementList supertypes = supertypesOf(element);
    for (int i = 0; i < supertypes.size(); i++)
      complete(supertypes.get(i), busy);
    element.complete();
  }

  private MetaElementList supertypesOf(MetaElement element)
  {
    List<MetaElement> list = new ArrayList<MetaElement>();
    // The supertypes are resolved again from the XML, because element.getSupertypes stays empty
    // until complete has run.
    for (String ref : typeRefs(m_classNodes.get(element), "superClass"))
      list.add((MetaElement)resolve(ref));
    return new MetaElementList(list);
  }

  /**
   * Resolves a local id or a {@code <uri>#<id>} reference to a MetaElement, a MetaDomain or the
   * name of a primitive type.
   */
  private Object resolve(String ref)
  {
    // A local id is looked up among classes, then domains, then primitive types, so an id present
    // in several maps resolves to the class.
    int hash = ref.indexOf('#');
    if (hash < 0)
    {
      if (m_classes.containsKey(ref))
        return m_classes.get(ref);
      if (m_domains.containsKey(ref))
        return m_domains.get(ref);
      if (m_primitives.containsKey(ref))
        return m_primitives.get(ref);
      throw fail("unknown type " + ref);
    }
    String uri = ref.substring(0, hash);
    String id = ref.substring(hash + 1);
    // A reference with this model's own URI is treated as a local id.
    if (uri.equals(m_model.getURI()))
      return resolve(id);
    MetaModel other = MetaModelManager.getInstance().getModelByURI(uri);
    if (other == null)
      throw fail("the model " + uri + " must be registered first");
    if (other.getElement(id) != null)
      return other.getElement(id);
    if (other.getDomain(id) != null)
      return other.getDomain(id);
    // Primitive types of another model are matched by id alone, so "<uri>#String" returns
    // "String".
    if ("String".equals(id) || "Integer".equals(id) || "ID".equals(id))
      return id;
    throw fail("unknown type " + ref);
  }

  /**
   * The references of an attribute (ids, space separated) followed by those of the child
   * elements of that name ({@code xmi:idref} or {@code href}).
   */
  private List<String> typeRefs(Element node, String name)
  {
    // Attribute words come first, then child references. For example, superClass="A B" plus one
    // superClass child with idref C gives A, B, C.
    List<String> refs = new ArrayList<String>();
    if (node.hasAttribute(name))
    {
      for (String word : words(node.getAttribute(name)))
        refs.add(word);
    }
    for (Element child : children(node, name))
    {
      // When a child has both href and xmi:idref, the href is used.
      if (child.hasAttribute("href"))
        refs.add(child.getAttribute("href"));
      else if (child.hasAttributeNS(m_xmiNs, "idref"))
        refs.add(child.getAttributeNS(m_xmiNs, "idref"));
    }
    return refs;
  }

  private Element findPackage(Element node, String uri)
  {
    if ("Package".equals(node.getLocalName()) && uri.equals(node.getAttribute("uri")))
      return node;
    for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling())
    {
      if (child instanceof Element)
      {
        Element found = findPackage((Element)child, uri);
        if (found != null)
          return found;
      }
    }
    return null;
  }

  private static List<Element> children(Element node, String localName)
  {
    List<Element> list = new ArrayList<Element>();
    for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling())
    {
      if (child instanceof Element)
      {
        // When the DOM is not namespace aware the local name is null, and the node name is
        // compared instead, including any prefix.
        String name = child.getLocalName() != null ? child.getLocalName() : child.getNodeName();
        if (localName.equals(name))
          list.add((Element)child);
      }
    }
    return list;
  }

  private String xmiType(Element node)
  {
    // A type of "cmof:Class" gives "Class"; a missing xmi:type gives the empty string, which
    // matches no member kind.
    String type = node.getAttributeNS(m_xmiNs, "type");
    int colon = type.indexOf(':');
    return colon < 0 ? type : type.substring(colon + 1);
  }

  private String id(Element node)
  {
    String id = node.getAttributeNS(m_xmiNs, "id");
    // Without an xmi:id, the name attribute serves as the id.
    return id.length() > 0 ? id : node.getAttribute("name");
  }

  private static boolean bool(Element node, String name)
  {
    // Only the exact text "true" counts; "TRUE", "1" and an absent attribute all give false.
    return "true".equals(node.getAttribute(name));
  }

  private int number(Element node, String name, String where)
  {
    try
    {
      return Integer.parseInt(node.getAttribute(name).trim());
    }
    catch (NumberFormatException e)
    {
      throw fail(where + ": " + name + " is not a number");
    }
  }

  private static String[] words(String text)
  {
    String trimmed = text.trim();
    // Blank text gives an empty array rather than the single empty word that split would return.
    return trimmed.length() == 0 ? new String[0] : trimmed.split("\\s+");
  }

  private IllegalArgumentException fail(String message)
  {
    // The exception is returned rather than thrown, so callers write throw fail(...) and the
    // compiler sees that the branch ends there.
    return new IllegalArgumentException(m_url + ": " + message);
  }
}
