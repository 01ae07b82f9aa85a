// Stand-in for the IDE host's Java model: defaults of a compiled member.
package oracle.javatools.parser.java.v2.internal;

import java.lang.reflect.Member;
import java.lang.reflect.Modifier;

import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.JavaMember;
import oracle.javatools.parser.java.v2.model.SourceElement;

/**
 * A field, method or constructor read by reflection.
 */
abstract class BinMember
  implements JavaMember
{
  protected final Member m_member;

  BinMember(Member member)
  {
    m_member = member;
  }

  public boolean isSourceElement()
  {
    return false;
  }

  public SourceElement getSourceElement()
  {
    return null;
  }

  public String getName()
  {
    return m_member.getName();
  }

  public int getModifiers()
  {
    return m_member.getModifiers();
  }

  public boolean isPublic()
  {
    return Modifier.isPublic(getModifiers());
  }

  public boolean isProtected()
  {
    return Modifier.isProtected(getModifiers());
  }

  public boolean isPrivate()
  {
    return Modifier.isPrivate(getModifiers());
  }

  public boolean isStatic()
  {
    return Modifier.isStatic(getModifiers());
  }

  public boolean isAbstract()
  {
    return Modifier.isAbstract(getModifiers());
  }

  public boolean isFinal()
  {
    return Modifier.isFinal(getModifiers());
  }

  public JavaClass getOwningClass()
  {
    return BinClass.of(m_member.getDeclaringClass());
  }

  public boolean equals(Object o)
  {
    return o != null && o.getClass() == getClass() && ((BinMember)o).m_member.equals(m_member);
  }

  public int hashCode()
  {
    return m_member.hashCode();
  }

  public String toString()
  {
    return m_member.toString();
  }
}
