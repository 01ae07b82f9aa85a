// Stand-in for the IDE host's Java source model: a doc comment and its tags.
package oracle.javatools.parser.java.v2.internal;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import com.github.javaparser.ast.comments.Comment;
import com.github.javaparser.ast.comments.JavadocComment;

import oracle.javatools.parser.java.v2.model.doc.SourceDocComment;
import oracle.javatools.parser.java.v2.model.doc.SourceDocDescription;
import oracle.javatools.parser.java.v2.model.doc.SourceDocTag;
import oracle.javatools.parser.java.v2.model.doc.SourceDocTagName;
import oracle.javatools.parser.java.v2.model.doc.SourceDocTextFragment;

/**
 * A doc comment: a description and block tags. Once set on a member, each change is written to the
 * member's comment at once (lines " * ", indented like the member).
 */
public final class JpDocComment
  implements SourceDocComment
{
  private JpMember m_owner;
  private Comment m_source;
  private String m_description = "";
  private final List<Tag> m_tags = new ArrayList<>();
  /** Whether a blank line parts the description from the tags. */
  private boolean m_gap = true;

  JpDocComment()
  {
  }

  /** The doc comment of a comment's text. */
  static JpDocComment parse(JpMember owner, JavadocComment c)
  {
    JpDocComment doc = new JpDocComment();
    doc.m_owner = owner;
    doc.m_source = c;
    List<String> lines = new ArrayList<>();
    for (String line : c.getContent().split("\r?\n", -1))
    {
      String l = line.strip();
      if (l.startsWith("*"))
      {
        l = l.substring(1);
        if (l.startsWith(" "))
        {
          l = l.substring(1);
        }
      }
      lines.add(l.stripTrailing());
    }
    StringBuilder desc = new StringBuilder();
    Tag tag = null;
    String previous = null;
    for (String l : lines)
    {
      if (l.startsWith("@"))
      {
        if (tag == null)
        {
          doc.m_gap = previous == null || previous.isEmpty();
        }
        int sp = 1;
        while (sp < l.length() && !Character.isWhitespace(l.charAt(sp)))
        {
          sp++;
        }
        tag = new Tag(doc, l.substring(0, sp), l.substring(sp).strip());
        doc.m_tags.add(tag);
      }
      else if (tag != null)
      {
        tag.m_text = tag.m_text.isEmpty() ? l : tag.m_text + "\n" + l;
      }
      else
      {
        desc.append(desc.length() == 0 ? "" : "\n").append(l);
      }
      previous = l;
    }
    doc.m_description = desc.toString().strip();
    for (Tag t : doc.m_tags)
    {
      t.m_text = t.m_text.strip();
    }
    return doc;
  }

  JpMember getOwner()
  {
    return m_owner;
  }

  void setOwner(JpMember owner)
  {
    m_owner = owner;
  }

  boolean isFrom(Comment c)
  {
    return m_source == c;
  }

  void setSource(Comment c)
  {
    m_source = c;
  }

  /** A copy not set on any member. */
  JpDocComment copy()
  {
    JpDocComment d = new JpDocComment();
    d.m_description = m_description;
    d.m_gap = m_gap;
    for (Tag t : m_tags)
    {
      d.m_tags.add(new Tag(d, t.m_name, t.m_text));
    }
    return d;
  }

  /** The comment's content (between the delimiters) for the given indentation. */
  String render(String indent)
  {
    List<String> lines = new ArrayList<>();
    if (!m_description.isEmpty())
    {
      for (String l : m_description.split("\n", -1))
      {
        lines.add(l);
      }
    }
    if (!m_tags.isEmpty() && !lines.isEmpty() && m_gap)
    {
      lines.add("");
    }
    for (Tag t : m_tags)
    {
      String[] tl = t.m_text.split("\n", -1);
      lines.add(t.m_name + (tl[0].isEmpty() ? "" : " " + tl[0]));
      for (int i = 1; i < tl.length; i++)
      {
        lines.add(tl[i]);
      }
    }
    StringBuilder b = new StringBuilder();
    for (String l : lines)
    {
      b.append('\n').append(indent).append(l.isEmpty() ? " *" : " * " + l);
    }
    return b.append('\n').append(indent).append(' ').toString();
  }

  /** Writes the comment to its member, if it is set on one. */
  void write()
  {
    if (m_owner != null)
    {
      m_owner.writeDoc(this, render(m_owner.indent()));
    }
  }

  public SourceDocDescription getDescription()
  {
    return new Text(m_description);
  }

  public void setDescription(SourceDocDescription description)
  {
    m_description = description == null ? "" : description.getDocText().strip();
    write();
  }

  public List getBlockTags()
  {
    return new AbstractList<Object>()
    {
      public Object get(int index)
      {
        return m_tags.get(index);
      }

      public int size()
      {
        return m_tags.size();
      }

      public void add(int index, Object element)
      {
        Tag t = (Tag)element;
        if (t.m_doc != null && t.m_doc != JpDocComment.this)
        {
          t.m_doc.m_tags.remove(t);
          t.m_doc.write();
        }
        t.m_doc = JpDocComment.this;
        m_tags.add(index, t);
        write();
      }

      public Object remove(int index)
      {
        Tag t = m_tags.remove(index);
        write();
        return t;
      }
    };
  }

  public Collection findTags(String name)
  {
    String n = name.startsWith("@") ? name : "@" + name;
    List<Object> list = new ArrayList<>();
    for (Tag t : m_tags)
    {
      if (t.m_name.equals(n))
      {
        list.add(t);
      }
    }
    return list;
  }

  public String getDocText()
  {
    return render("").replace("\n * ", "\n").replace("\n *", "\n").strip();
  }

  public String toString()
  {
    return "/**" + render("") + "*/";
  }

  //--------------------------------------------------------------------------------------------

  /** Plain doc text: a text fragment and a description. */
  static final class Text
    implements SourceDocDescription, SourceDocTextFragment, SourceDocTagName
  {
    private final String m_text;

    Text(String text)
    {
      m_text = text == null ? "" : text;
    }

    public String getDocText()
    {
      return m_text;
    }

    public String getText()
    {
      return m_text;
    }

    public String getName()
    {
      return m_text.startsWith("@") ? m_text : "@" + m_text;
    }

    public String toString()
    {
      return m_text;
    }
  }

  /** A block tag. */
  static final class Tag
    implements SourceDocTag
  {
    private JpDocComment m_doc;
    private final String m_name;
    private String m_text;

    Tag(JpDocComment doc, String name, String text)
    {
      m_doc = doc;
      m_name = name;
      m_text = text == null ? "" : text;
    }

    JpDocComment getComment()
    {
      return m_doc;
    }

    public String getName()
    {
      return m_name;
    }

    public boolean isBlock()
    {
      return true;
    }

    public SourceDocDescription getDescription()
    {
      return new Text(m_text);
    }

    public void setDescription(SourceDocDescription description)
    {
      m_text = description == null ? "" : description.getDocText().strip();
      if (m_doc != null)
      {
        m_doc.write();
      }
    }

    public void removeSelf()
    {
      if (m_doc != null)
      {
        m_doc.m_tags.remove(this);
        m_doc.write();
        m_doc = null;
      }
    }

    public String toString()
    {
      return m_name + (m_text.isEmpty() ? "" : " " + m_text);
    }
  }
}
