// Stand-in for the IDE host's Java model: a field or enum constant.
package oracle.javatools.parser.java.v2.model;

/**
 * A field or an enum constant.
 */
public interface JavaField
  extends JavaMember, JavaVariable
{
  boolean isEnumConstant();
}
