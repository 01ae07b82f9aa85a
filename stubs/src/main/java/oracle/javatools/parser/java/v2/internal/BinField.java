// Stand-in for the IDE host's Java model: a field of a compiled class.
package oracle.javatools.parser.java.v2.internal;

import java.lang.reflect.Field;

import oracle.javatools.parser.java.v2.model.JavaField;
import oracle.javatools.parser.java.v2.model.JavaType;

/**
 * A field or enum constant read by reflection.
 */
final class BinField
  extends BinMember
  implements JavaField
{
  BinField(Field field)
  {
    super(field);
  }

  public boolean isEnumConstant()
  {
    return ((Field)m_member).isEnumConstant();
  }

  public JavaType getResolvedType()
  {
    return BinClass.convert(((Field)m_member).getGenericType());
  }
}
