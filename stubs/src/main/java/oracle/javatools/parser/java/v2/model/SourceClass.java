// Stand-in for the IDE host's Java source model: a class declared in source.
package oracle.javatools.parser.java.v2.model;

import java.util.List;

/**
 * A class, interface, enum or annotation type in source. The lists are live: adding to or removing
 * from them edits the source.
 */
public interface SourceClass
  extends JavaClass, SourceMember
{
  /** The member classes, as {@link SourceClass}es. */
  List getSourceClasses();

  /** All members in source order, as {@link SourceMember}s. */
  List getSourceMembers();

  /** The field declarations, as {@link SourceFieldDeclaration}s. */
  List getSourceFieldDeclarations();

  /** The field variables, as {@link SourceFieldVariable}s. */
  List getSourceFieldVariables();

  /** The methods, as {@link SourceMethod}s. */
  List getSourceMethods();

  /** The constructors, as {@link SourceMethod}s. */
  List getSourceConstructors();

  /** The implemented interfaces (extended ones for an interface), as {@link SourceTypeReference}s. */
  List getSourceInterfaces();

  /** The type parameters, as {@link SourceTypeParameter}s. */
  List getSourceTypeParameters();

  /** The superclass named in the extends clause of a class, or null. */
  SourceTypeReference getSourceSuperclass();

  /** Sets the extends clause of a class; null removes it. */
  void setSourceSuperclass(SourceTypeReference type);

  /** The extends clause, or null when there is none. */
  SourceElement getSuperclassClause();

  /** The implements clause (extends clause for an interface), or null when there is none. */
  SourceElement getInterfacesClause();

  SourceFieldVariable getSourceFieldVariable(String name);

  String getQualifiedName();

  String getRawName();
}
