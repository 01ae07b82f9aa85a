// Stand-in for the host XML parser's print driver: writes a DOM as XML text, with hooks per node.
package oracle.xml.parser.v2;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Attr;
import org.w3c.dom.CharacterData;
import org.w3c.dom.DocumentType;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.ProcessingInstruction;

/**
 * Writes a document as XML text. Each kind of node is printed by its own method, which
 * subclasses may override (e.g. to put attributes on lines of their own through {@link #out}).
 * Namespace declarations that the tree needs but does not hold as attributes are added.
 * With pretty printing on, the children of an element that holds other nodes than text, and no
 * text but white space, go on lines of their own, indented two spaces a level (the white space
 * between them is replaced); the content of other elements is kept exactly.
 */
public class XMLPrintDriver
{
  private static final String s_XMLNS_NS = "http://www.w3.org/2000/xmlns/";
  private static final String s_XML_NS = "http://www.w3.org/XML/1998/namespace";

  /** Where the text goes. */
  protected XMLOutputStream out;

  private boolean m_prettyPrint;
  /** Prefix ("" for the default namespace) to namespace bindings in scope, one map a level. */
  private final Deque<Map<String, String>> m_scopes = new ArrayDeque<>();
  /** Depth of elements with text content, inside which no white space is added. */
  private int m_textDepth;

  /** Prints in UTF-8 to the stream. */
  public XMLPrintDriver(OutputStream os)
  {
    this(new PrintWriter(new BufferedWriter(new OutputStreamWriter(os, StandardCharsets.UTF_8))));
  }

  /** Prints to the writer. */
  public XMLPrintDriver(PrintWriter pw)
  {
    out = new XMLOutputStream(pw);
    Map<String, String> root = new HashMap<>();
    root.put("xml", s_XML_NS);
    m_scopes.push(root);
  }

  /** Turns indentation of element-only content on or off (off by default). */
  public void setFormatPrettyPrint(boolean prettyPrint)
  {
    m_prettyPrint = prettyPrint;
  }

  /** Prints the XML declaration and then the document's children. */
  public void printDocument(XMLDocument doc)
    throws IOException
  {
    out.writeChars("<?xml version=\"" + (doc.getXmlVersion() == null ? "1.0" : doc.getXmlVersion())
                   + "\" encoding=\"" + doc.getPrintEncoding() + "\"");
    if (doc.getXmlStandalone())
    {
      out.writeChars(" standalone=\"yes\"");
    }
    out.writeChars("?>");
    for (Node c = doc.getFirstChild(); c != null; c = c.getNextSibling())
    {
      out.writeNewLine();
      printNode(c);
    }
    out.writeNewLine();
  }

  /** Prints one node of any kind through the method for its kind. */
  protected void printNode(Node n)
    throws IOException
  {
    switch (n.getNodeType())
    {
      case Node.ELEMENT_NODE:
        printElement((XMLElement) n);
        break;
      case Node.TEXT_NODE:
        printTextNode((CharacterData) n);
        break;
      case Node.CDATA_SECTION_NODE:
        printCDATASection((CharacterData) n);
        break;
      case Node.COMMENT_NODE:
        printComment((CharacterData) n);
        break;
      case Node.PROCESSING_INSTRUCTION_NODE:
        printProcessingInstruction((ProcessingInstruction) n);
        break;
      case Node.ENTITY_REFERENCE_NODE:
        out.writeChars("&" + n.getNodeName() + ";");
        break;
      case Node.DOCUMENT_TYPE_NODE:
        printDoctype((DocumentType) n);
        break;
      case Node.DOCUMENT_FRAGMENT_NODE:
        for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling())
        {
          printNode(c);
        }
        break;
      default:
        break;
    }
  }

  /** Prints the element: start tag with its attributes, content, end tag. */
  public void printElement(XMLElement el)
    throws IOException
  {
    Map<String, String> scope = new HashMap<>(m_scopes.peek());
    NamedNodeMap attrs = el.getAttributes();
    for (int i = 0; i < attrs.getLength(); i++)
    {
      Attr a = (Attr) attrs.item(i);
      if (s_XMLNS_NS.equals(a.getNamespaceURI()) || a.getName().equals("xmlns") || a.getName().startsWith("xmlns:"))
      {
        scope.put(a.getName().equals("xmlns") ? "" : a.getName().substring(6), a.getValue());
      }
    }
    List<String> decls = new ArrayList<>();
    String ns = el.getNamespaceURI();
    if (ns != null)
    {
      declare(el.getPrefix() == null ? "" : el.getPrefix(), ns, scope, decls);
    }
    for (int i = 0; i < attrs.getLength(); i++)
    {
      Attr a = (Attr) attrs.item(i);
      String ans = a.getNamespaceURI();
      if (ans != null && !s_XMLNS_NS.equals(ans) && !s_XML_NS.equals(ans))
      {
        if (a.getPrefix() == null)
        {
          a.setPrefix(freePrefix(scope));
        }
        declare(a.getPrefix(), ans, scope, decls);
      }
    }
    m_scopes.push(scope);
    try
    {
      out.writeChars("<" + el.getTagName());
      for (int i = 0; i < decls.size(); i += 2)
      {
        String name = decls.get(i).isEmpty() ? "xmlns" : "xmlns:" + decls.get(i);
        out.writeChars(" " + name + "=\"" + escape(decls.get(i + 1), true) + "\"");
      }
      for (int i = 0; i < attrs.getLength(); i++)
      {
        printAttribute((XMLAttr) attrs.item(i));
      }
      // Only element content is indented; text, even white space alone, is kept as it is.
      boolean indent = m_prettyPrint && m_textDepth == 0 && hasNonText(el) && !hasText(el);
      if (!el.hasChildNodes())
      {
        out.writeChars("/>");
        return;
      }
      out.writeChars(">");
      if (!indent)
      {
        m_textDepth++;
      }
      out.addLevel(1);
      for (Node c = el.getFirstChild(); c != null; c = c.getNextSibling())
      {
        if (indent)
        {
          if (c.getNodeType() == Node.TEXT_NODE)
          {
            continue;
          }
          out.writeNewLine();
          out.writeIndent();
        }
        printNode(c);
      }
      out.addLevel(-1);
      if (indent)
      {
        out.writeNewLine();
        out.writeIndent();
      }
      else
      {
        m_textDepth--;
      }
      out.writeChars("</" + el.getTagName() + ">");
    }
    finally
    {
      m_scopes.pop();
    }
  }

  /** Prints one attribute, with a space before it: {@code name="value"}. */
  public void printAttribute(XMLAttr attr)
    throws IOException
  {
    out.writeChars(" " + attr.getName() + "=\"" + escape(attr.getValue(), true) + "\"");
  }

  /** Prints a text node, escaped. */
  public void printTextNode(CharacterData text)
    throws IOException
  {
    out.writeChars(escape(text.getData(), false));
  }

  /** Prints a CDATA section (split where its text holds the section end). */
  public void printCDATASection(CharacterData cdata)
    throws IOException
  {
    out.writeChars("<![CDATA[" + cdata.getData().replace("]]>", "]]]]><![CDATA[>") + "]]>");
  }

  /** Prints a comment. */
  public void printComment(CharacterData comment)
    throws IOException
  {
    out.writeChars("<!--" + comment.getData() + "-->");
  }

  /** Prints a processing instruction. */
  public void printProcessingInstruction(ProcessingInstruction pi)
    throws IOException
  {
    String data = pi.getData();
    out.writeChars("<?" + pi.getTarget() + (data == null || data.isEmpty() ? "" : " " + data) + "?>");
  }

  /** Prints the document type declaration. */
  public void printDoctype(DocumentType dt)
    throws IOException
  {
    StringBuilder sb = new StringBuilder("<!DOCTYPE ").append(dt.getName());
    if (dt.getPublicId() != null)
    {
      sb.append(" PUBLIC \"").append(dt.getPublicId()).append("\" \"").append(dt.getSystemId()).append('"');
    }
    else if (dt.getSystemId() != null)
    {
      sb.append(" SYSTEM \"").append(dt.getSystemId()).append('"');
    }
    if (dt.getInternalSubset() != null && !dt.getInternalSubset().isEmpty())
    {
      sb.append(" [").append(dt.getInternalSubset()).append(']');
    }
    out.writeChars(sb.append('>').toString());
  }

  /** Flushes the output. */
  public void flush()
  {
    try
    {
      out.flush();
    }
    catch (IOException e)
    {
      throw new IllegalStateException(e);
    }
  }

  /** Flushes and closes the output. */
  public void close()
  {
    out.close();
  }

  /** Adds a declaration of the prefix when the scope does not bind it to the namespace. */
  private static void declare(String prefix, String ns, Map<String, String> scope, List<String> decls)
  {
    if (!ns.equals(scope.get(prefix)))
    {
      scope.put(prefix, ns);
      decls.add(prefix);
      decls.add(ns);
    }
  }

  private static String freePrefix(Map<String, String> scope)
  {
    int i = 0;
    while (scope.containsKey("ns" + i))
    {
      i++;
    }
    return "ns" + i;
  }

  /** Whether the element has a child text (or CDATA or entity reference) that is not white space only. */
  private static boolean hasText(Node el)
  {
    for (Node c = el.getFirstChild(); c != null; c = c.getNextSibling())
    {
      short t = c.getNodeType();
      if (t == Node.CDATA_SECTION_NODE || t == Node.ENTITY_REFERENCE_NODE
          || (t == Node.TEXT_NODE && !c.getNodeValue().trim().isEmpty()))
      {
        return true;
      }
    }
    return false;
  }

  /** Whether the element has a child other than text. */
  private static boolean hasNonText(Node el)
  {
    for (Node c = el.getFirstChild(); c != null; c = c.getNextSibling())
    {
      if (c.getNodeType() != Node.TEXT_NODE)
      {
        return true;
      }
    }
    return false;
  }

  /** Escapes markup characters; in attribute values also quotes and line breaks. */
  private static String escape(String s, boolean attribute)
  {
    StringBuilder sb = new StringBuilder(s.length() + 16);
    for (int i = 0; i < s.length(); i++)
    {
      char c = s.charAt(i);
      switch (c)
      {
        case '&':
          sb.append("&amp;");
          break;
        case '<':
          sb.append("&lt;");
          break;
        case '>':
          sb.append("&gt;");
          break;
        case '"':
          sb.append(attribute ? "&quot;" : "\"");
          break;
        case '\r':
          sb.append("&#13;");
          break;
        case '\n':
          sb.append(attribute ? "&#10;" : "\n");
          break;
        case '\t':
          sb.append(attribute ? "&#9;" : "\t");
          break;
        default:
          sb.append(c);
      }
    }
    return sb.toString();
  }
}
