// Stand-in for the IDE host's Java source model: one variable of a field declaration.
package oracle.javatools.parser.java.v2.model;

/**
 * One variable of a field declaration (or an enum constant). Its doc comment is the one of its
 * declaration.
 */
public interface SourceFieldVariable
  extends SourceVariable, SourceMember, JavaField
{
  /** The declaration that holds this variable, or null for an enum constant. */
  SourceFieldDeclaration getFieldDeclaration();
}
