// Stand-in for the IDE host's Java source model: modifier bits to and from javaparser modifiers.
package oracle.javatools.parser.java.v2.internal;

import java.lang.reflect.Modifier;

import com.github.javaparser.ast.NodeList;
import com.github.javaparser.ast.nodeTypes.NodeWithModifiers;

/**
 * Converts {@link Modifier} bits to javaparser modifier keywords and back; new keywords go in
 * their usual order.
 */
final class Mods
{
  private static final int[] s_BITS = {
    Modifier.PUBLIC, Modifier.PROTECTED, Modifier.PRIVATE, Modifier.ABSTRACT, Modifier.STATIC,
    Modifier.FINAL, Modifier.TRANSIENT, Modifier.VOLATILE, Modifier.SYNCHRONIZED, Modifier.NATIVE,
    Modifier.STRICT };
  private static final com.github.javaparser.ast.Modifier.Keyword[] s_KEYWORDS = {
    com.github.javaparser.ast.Modifier.Keyword.PUBLIC,
    com.github.javaparser.ast.Modifier.Keyword.PROTECTED,
    com.github.javaparser.ast.Modifier.Keyword.PRIVATE,
    com.github.javaparser.ast.Modifier.Keyword.ABSTRACT,
    com.github.javaparser.ast.Modifier.Keyword.STATIC,
    com.github.javaparser.ast.Modifier.Keyword.FINAL,
    com.github.javaparser.ast.Modifier.Keyword.TRANSIENT,
    com.github.javaparser.ast.Modifier.Keyword.VOLATILE,
    com.github.javaparser.ast.Modifier.Keyword.SYNCHRONIZED,
    com.github.javaparser.ast.Modifier.Keyword.NATIVE,
    com.github.javaparser.ast.Modifier.Keyword.STRICTFP };

  private Mods()
  {
  }

  /** The bits of the declared modifiers. */
  static int bits(NodeList<com.github.javaparser.ast.Modifier> modifiers)
  {
    int bits = 0;
    for (com.github.javaparser.ast.Modifier m : modifiers)
    {
      for (int i = 0; i < s_KEYWORDS.length; i++)
      {
        if (m.getKeyword() == s_KEYWORDS[i])
        {
          bits |= s_BITS[i];
        }
      }
    }
    return bits;
  }

  /** New modifiers for the bits. */
  static NodeList<com.github.javaparser.ast.Modifier> toList(int bits)
  {
    NodeList<com.github.javaparser.ast.Modifier> list = new NodeList<>();
    for (int i = 0; i < s_BITS.length; i++)
    {
      if ((bits & s_BITS[i]) != 0)
      {
        list.add(new com.github.javaparser.ast.Modifier(s_KEYWORDS[i]));
      }
    }
    return list;
  }

  /** Makes the declared modifiers those of the bits, touching only what changes. */
  static void set(NodeWithModifiers<?> node, int bits)
  {
    NodeList<com.github.javaparser.ast.Modifier> list = node.getModifiers();
    for (int i = 0; i < s_BITS.length; i++)
    {
      boolean want = (bits & s_BITS[i]) != 0;
      int at = indexOf(list, s_KEYWORDS[i]);
      if (!want && at >= 0)
      {
        list.remove(at);
      }
      else if (want && at < 0)
      {
        int pos = list.size();
        for (int j = 0; j < list.size(); j++)
        {
          if (rank(list.get(j).getKeyword()) > i)
          {
            pos = j;
            break;
          }
        }
        list.add(pos, new com.github.javaparser.ast.Modifier(s_KEYWORDS[i]));
      }
    }
  }

  private static int indexOf(NodeList<com.github.javaparser.ast.Modifier> list,
                             com.github.javaparser.ast.Modifier.Keyword k)
  {
    for (int j = 0; j < list.size(); j++)
    {
      if (list.get(j).getKeyword() == k)
      {
        return j;
      }
    }
    return -1;
  }

  private static int rank(com.github.javaparser.ast.Modifier.Keyword k)
  {
    for (int i = 0; i < s_KEYWORDS.length; i++)
    {
      if (s_KEYWORDS[i] == k)
      {
        return i;
      }
    }
    // default, sealed, non-sealed go last
    return s_KEYWORDS.length;
  }
}
