// Stand-in for the IDE host's Java model: defaults shared by the type views.
package oracle.javatools.parser.java.v2.internal;

import java.util.Collections;
import java.util.List;

import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.SourceElement;

/**
 * Defaults of a type that is not a class: no owner, no type arguments, not from source.
 */
abstract class AbstractType
  implements JavaType
{
  public JavaType getResolvedType()
  {
    return this;
  }

  public boolean isSourceElement()
  {
    return false;
  }

  public SourceElement getSourceElement()
  {
    return null;
  }

  public String getQualifiedName()
  {
    return getRawName();
  }

  public String getPackageName()
  {
    return "";
  }

  public JavaClass getOwningClass()
  {
    return null;
  }

  public boolean isPrimitive()
  {
    return false;
  }

  public boolean isArray()
  {
    return false;
  }

  public boolean isInterface()
  {
    return false;
  }

  public boolean isEnum()
  {
    return false;
  }

  public boolean isAnnotation()
  {
    return false;
  }

  public JavaType getComponentType()
  {
    return null;
  }

  public boolean hasActualTypeArguments()
  {
    return false;
  }

  public List getActualTypeArguments()
  {
    return Collections.EMPTY_LIST;
  }

  public boolean isSubtypeOf(JavaType type)
  {
    return Types.isSubtype(this, type);
  }

  public boolean equals(Object o)
  {
    return o instanceof JavaType && o.getClass() == getClass()
      && getQualifiedName().equals(((JavaType)o).getQualifiedName());
  }

  public int hashCode()
  {
    return getQualifiedName().hashCode();
  }

  public String toString()
  {
    return getQualifiedName();
  }
}
