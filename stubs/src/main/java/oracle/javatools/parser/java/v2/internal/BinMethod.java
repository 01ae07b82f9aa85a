// Stand-in for the IDE host's Java model: a method or constructor of a compiled class.
package oracle.javatools.parser.java.v2.internal;

import java.lang.reflect.Constructor;
import java.lang.reflect.Executable;
import java.lang.reflect.Method;
import java.lang.reflect.Parameter;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import oracle.javatools.parser.java.v2.model.JavaLocalVariable;
import oracle.javatools.parser.java.v2.model.JavaMethod;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.SourceElement;

/**
 * A method or constructor read by reflection; a constructor is named {@code <init>}.
 */
final class BinMethod
  extends BinMember
  implements JavaMethod
{
  BinMethod(Executable executable)
  {
    super(executable);
  }

  public String getName()
  {
    return isConstructor() ? "<init>" : m_member.getName();
  }

  public boolean isConstructor()
  {
    return m_member instanceof Constructor;
  }

  public boolean isSynthetic()
  {
    return m_member.isSynthetic() || (m_member instanceof Method && ((Method)m_member).isBridge());
  }

  public boolean isVarargs()
  {
    return ((Executable)m_member).isVarArgs();
  }

  public JavaType getResolvedType()
  {
    return isConstructor() ? null : BinClass.convert(((Method)m_member).getGenericReturnType());
  }

  public List getParameters()
  {
    List<Object> list = new ArrayList<>();
    Executable e = (Executable)m_member;
    Parameter[] params = e.getParameters();
    Type[] types;
    try
    {
      types = e.getGenericParameterTypes();
      if (types.length != params.length)
      {
        types = e.getParameterTypes();
      }
    }
    catch (RuntimeException | LinkageError x)
    {
      types = e.getParameterTypes();
    }
    for (int i = 0; i < params.length; i++)
    {
      list.add(new BinParam(params[i].getName(), BinClass.convert(types[i])));
    }
    return list;
  }

  /** A parameter of a compiled method. */
  static final class BinParam
    implements JavaLocalVariable
  {
    private final String m_name;
    private final JavaType m_type;

    BinParam(String name, JavaType type)
    {
      m_name = name;
      m_type = type;
    }

    public String getName()
    {
      return m_name;
    }

    public JavaType getResolvedType()
    {
      return m_type;
    }

    public boolean isSourceElement()
    {
      return false;
    }

    public SourceElement getSourceElement()
    {
      return null;
    }
  }
}
