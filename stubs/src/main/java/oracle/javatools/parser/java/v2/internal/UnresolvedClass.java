// Stand-in for the IDE host's Java model: a class that is named but not found.
package oracle.javatools.parser.java.v2.internal;

/**
 * A class named in source that is neither in the source path nor in the JDK: its name is known,
 * nothing else.
 */
final class UnresolvedClass
  extends AbstractClass
{
  private final String m_qualifiedName;

  UnresolvedClass(String qualifiedName)
  {
    m_qualifiedName = qualifiedName;
  }

  public String getName()
  {
    int dot = m_qualifiedName.lastIndexOf('.');
    return m_qualifiedName.substring(dot + 1);
  }

  public String getRawName()
  {
    return m_qualifiedName;
  }

  public String getPackageName()
  {
    int dot = m_qualifiedName.lastIndexOf('.');
    return dot < 0 ? "" : m_qualifiedName.substring(0, dot);
  }
}
