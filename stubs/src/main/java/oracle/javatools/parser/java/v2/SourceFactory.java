// Stand-in for the IDE host's Java source model: the factory of new source elements.
package oracle.javatools.parser.java.v2;

import oracle.javatools.parser.java.v2.model.SourceBlock;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceElement;
import oracle.javatools.parser.java.v2.model.SourceFieldDeclaration;
import oracle.javatools.parser.java.v2.model.SourceFieldVariable;
import oracle.javatools.parser.java.v2.model.SourceFormalParameterList;
import oracle.javatools.parser.java.v2.model.SourceImport;
import oracle.javatools.parser.java.v2.model.SourceMethod;
import oracle.javatools.parser.java.v2.model.SourcePackage;
import oracle.javatools.parser.java.v2.model.SourceTypeReference;
import oracle.javatools.parser.java.v2.model.doc.SourceDocComment;
import oracle.javatools.parser.java.v2.model.doc.SourceDocDescription;
import oracle.javatools.parser.java.v2.model.doc.SourceDocTag;
import oracle.javatools.parser.java.v2.model.doc.SourceDocTagName;
import oracle.javatools.parser.java.v2.model.doc.SourceDocTextFragment;

/**
 * Creates new, unattached source elements for one source file. They become part of the file when
 * added to one of its live lists or set on one of its elements.
 */
public interface SourceFactory
{
  /** Class kinds of {@link #createClass}. */
  int KIND_CLASS = 0;
  int KIND_INTERFACE = 1;
  int KIND_ENUM = 2;
  int KIND_ANNOTATION = 3;

  /** A type reference for a type name, e.g. {@code java.util.List}; null if the name is not a type. */
  SourceTypeReference createType(String name);

  /** An array type reference with the given dimensions. */
  SourceTypeReference createType(String name, int dimensions);

  /** A type reference parsed from text, e.g. {@code java.util.List<String>[]}. */
  SourceTypeReference createTypeFromText(String text);

  /** A class (kind 0), interface (1), enum (2) or annotation type (3). */
  SourceClass createClass(int kind, String name);

  SourcePackage createPackageDeclaration(String name);

  SourceImport createImportDeclaration(String name);

  SourceFieldVariable createFieldVariable(int modifiers, SourceTypeReference type, String name);

  SourceFieldDeclaration createFieldDeclaration(SourceFieldVariable variable);

  SourceBlock createBlock();

  SourceFormalParameterList createFormalParameterList();

  /** A constructor; it takes the name of the class it is added to. */
  SourceMethod createConstructor(SourceFormalParameterList parameters, SourceElement throwsClause,
                                 SourceBlock block);

  SourceMethod createMethod(int modifiers, SourceTypeReference returnType, String name,
                            SourceFormalParameterList parameters, SourceBlock block);

  SourceDocComment createDocComment();

  SourceDocTextFragment createDocTextFragment(String text);

  SourceDocDescription createDocDescription(SourceDocTextFragment text);

  SourceDocTagName createDocTagName(String name);

  SourceDocTag createDocBlockTag(SourceDocTagName name);
}
