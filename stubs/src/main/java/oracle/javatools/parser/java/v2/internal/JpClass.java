// Stand-in for the IDE host's Java source model: a class, interface, enum or annotation in source.
package oracle.javatools.parser.java.v2.internal;

import java.lang.reflect.Modifier;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import com.github.javaparser.ast.Node;
import com.github.javaparser.ast.NodeList;
import com.github.javaparser.ast.body.AnnotationDeclaration;
import com.github.javaparser.ast.body.BodyDeclaration;
import com.github.javaparser.ast.body.ClassOrInterfaceDeclaration;
import com.github.javaparser.ast.body.ConstructorDeclaration;
import com.github.javaparser.ast.body.EnumConstantDeclaration;
import com.github.javaparser.ast.body.EnumDeclaration;
import com.github.javaparser.ast.body.FieldDeclaration;
import com.github.javaparser.ast.body.MethodDeclaration;
import com.github.javaparser.ast.body.RecordDeclaration;
import com.github.javaparser.ast.body.TypeDeclaration;
import com.github.javaparser.ast.body.VariableDeclarator;
import com.github.javaparser.ast.nodeTypes.NodeWithImplements;
import com.github.javaparser.ast.nodeTypes.NodeWithTypeParameters;
import com.github.javaparser.ast.type.ClassOrInterfaceType;

import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.JavaField;
import oracle.javatools.parser.java.v2.model.JavaMethod;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceElement;
import oracle.javatools.parser.java.v2.model.SourceFieldVariable;
import oracle.javatools.parser.java.v2.model.SourceTypeReference;

/**
 * A class in source. Its lists are live views of the declaration's members and clauses.
 */
final class JpClass
  extends JpMember
  implements SourceClass
{
  JpClass(JpSourceFile file, TypeDeclaration<?> node)
  {
    super(file, node);
  }

  TypeDeclaration<?> decl()
  {
    return (TypeDeclaration<?>)m_node;
  }

  private ClassOrInterfaceDeclaration classOrInterface()
  {
    return m_node instanceof ClassOrInterfaceDeclaration ? (ClassOrInterfaceDeclaration)m_node : null;
  }

  JpClass findMemberClass(String name)
  {
    for (BodyDeclaration<?> m : decl().getMembers())
    {
      if (m instanceof TypeDeclaration && ((TypeDeclaration<?>)m).getNameAsString().equals(name))
      {
        return (JpClass)m_file.wrap(m);
      }
    }
    return null;
  }

  //--------------------------------------------------------------------------------------------
  // Names
  //--------------------------------------------------------------------------------------------

  public String getName()
  {
    return decl().getNameAsString();
  }

  public String getRawName()
  {
    TypeDeclaration<?> outer = enclosingType(m_node);
    if (outer != null)
    {
      return ((JpClass)m_file.wrap(outer)).getRawName() + "." + getName();
    }
    String pkg = getPackageName();
    return pkg.isEmpty() ? getName() : pkg + "." + getName();
  }

  public String getQualifiedName()
  {
    return getRawName();
  }

  public String getPackageName()
  {
    return m_file.getPackageName();
  }

  //--------------------------------------------------------------------------------------------
  // Kind and modifiers
  //--------------------------------------------------------------------------------------------

  public boolean isInterface()
  {
    return (classOrInterface() != null && classOrInterface().isInterface()) || m_node instanceof AnnotationDeclaration;
  }

  public boolean isEnum()
  {
    return m_node instanceof EnumDeclaration;
  }

  public boolean isAnnotation()
  {
    return m_node instanceof AnnotationDeclaration;
  }

  public boolean isPrimitive()
  {
    return false;
  }

  public boolean isArray()
  {
    return false;
  }

  int impliedModifiers()
  {
    int bits = 0;
    if (isInterface())
    {
      bits |= Modifier.ABSTRACT;
    }
    boolean member = m_node.getParentNode().orElse(null) instanceof TypeDeclaration;
    if (member && (isInterface() || isEnum() || m_node instanceof RecordDeclaration))
    {
      bits |= Modifier.STATIC;
    }
    if (member && inInterface(m_node))
    {
      bits |= Modifier.PUBLIC | Modifier.STATIC;
    }
    return bits;
  }

  //--------------------------------------------------------------------------------------------
  // Types
  //--------------------------------------------------------------------------------------------

  public JavaType getResolvedType()
  {
    return this;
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

  public JavaType getSuperclass()
  {
    JavaModel model = m_file.getModel();
    if (isInterface())
    {
      return null;
    }
    if (isEnum())
    {
      return model.findClass("java.lang.Enum");
    }
    if (m_node instanceof RecordDeclaration)
    {
      return model.findClass("java.lang.Record");
    }
    NodeList<ClassOrInterfaceType> ext = classOrInterface().getExtendedTypes();
    if (!ext.isEmpty())
    {
      return model.resolveOrName(ext.get(0), m_file, ext.get(0));
    }
    return model.findClass(Types.s_OBJECT);
  }

  /** The implements clause (extends clause of an interface), or null for an annotation type. */
  private NodeList<ClassOrInterfaceType> interfaceList()
  {
    if (classOrInterface() != null)
    {
      return classOrInterface().isInterface() ? classOrInterface().getExtendedTypes() : classOrInterface().getImplementedTypes();
    }
    if (m_node instanceof NodeWithImplements)
    {
      return ((NodeWithImplements<?>)m_node).getImplementedTypes();
    }
    return null;
  }

  public Collection getInterfaces()
  {
    List<JavaType> list = new ArrayList<>();
    NodeList<ClassOrInterfaceType> types = interfaceList();
    if (types != null)
    {
      for (ClassOrInterfaceType t : types)
      {
        list.add(m_file.getModel().resolveOrName(t, m_file, t));
      }
    }
    return list;
  }

  //--------------------------------------------------------------------------------------------
  // Members
  //--------------------------------------------------------------------------------------------

  public Collection getDeclaredFields()
  {
    List<Object> list = new ArrayList<>();
    if (m_node instanceof EnumDeclaration)
    {
      for (EnumConstantDeclaration c : ((EnumDeclaration)m_node).getEntries())
      {
        list.add(m_file.wrap(c));
      }
    }
    list.addAll(getSourceFieldVariables());
    return list;
  }

  public Collection getDeclaredMethods()
  {
    return getSourceMethods();
  }

  public Collection getDeclaredConstructors()
  {
    return getSourceConstructors();
  }

  public Collection getDeclaredClasses()
  {
    return getSourceClasses();
  }

  public Collection getTypeParameters()
  {
    return getSourceTypeParameters();
  }

  public JavaField getDeclaredField(String name)
  {
    return Types.findField(getDeclaredFields(), name);
  }

  public JavaMethod getDeclaredMethod(String name, JavaType[] parameterTypes)
  {
    return Types.findMethod(getDeclaredMethods(), name, parameterTypes);
  }

  public JavaMethod getDeclaredConstructor(JavaType[] parameterTypes)
  {
    return Types.findMethod(getDeclaredConstructors(), "<init>", parameterTypes);
  }

  public URL getURL()
  {
    return m_file.getURL();
  }

  //--------------------------------------------------------------------------------------------
  // Live lists
  //--------------------------------------------------------------------------------------------

  private LiveList members(Class<?> kind)
  {
    return new LiveList(m_file, decl().getMembers(), kind::isInstance, kind)
      .onAdd(n -> {
        if (n instanceof ConstructorDeclaration)
        {
          ((ConstructorDeclaration)n).setName(getName());
        }
      });
  }

  public List getSourceClasses()
  {
    return members(TypeDeclaration.class);
  }

  public List getSourceMembers()
  {
    return members(BodyDeclaration.class);
  }

  public List getSourceFieldDeclarations()
  {
    return members(FieldDeclaration.class).atStartWhenEmpty();
  }

  public List getSourceFieldVariables()
  {
    List<Object> list = new ArrayList<>();
    for (BodyDeclaration<?> m : decl().getMembers())
    {
      if (m instanceof FieldDeclaration)
      {
        for (VariableDeclarator v : ((FieldDeclaration)m).getVariables())
        {
          list.add(m_file.wrap(v));
        }
      }
    }
    return list;
  }

  public List getSourceMethods()
  {
    return members(MethodDeclaration.class);
  }

  public List getSourceConstructors()
  {
    return members(ConstructorDeclaration.class);
  }

  public List getSourceInterfaces()
  {
    NodeList<ClassOrInterfaceType> types = interfaceList();
    return new LiveList(m_file, types != null ? types : new NodeList<>(), n -> true,
                        ClassOrInterfaceType.class);
  }

  public List getSourceTypeParameters()
  {
    if (m_node instanceof NodeWithTypeParameters)
    {
      return new LiveList(m_file, ((NodeWithTypeParameters<?>)m_node).getTypeParameters(), n -> true,
                          com.github.javaparser.ast.type.TypeParameter.class);
    }
    return new ArrayList<>();
  }

  public SourceTypeReference getSourceSuperclass()
  {
    if (classOrInterface() == null || classOrInterface().isInterface() || classOrInterface().getExtendedTypes().isEmpty())
    {
      return null;
    }
    return (SourceTypeReference)m_file.wrap(classOrInterface().getExtendedTypes().get(0));
  }

  public void setSourceSuperclass(SourceTypeReference type)
  {
    if (classOrInterface() == null || classOrInterface().isInterface())
    {
      throw new IllegalStateException(getName() + " has no superclass");
    }
    NodeList<ClassOrInterfaceType> ext = classOrInterface().getExtendedTypes();
    if (type == null)
    {
      ext.clear();
      return;
    }
    Node n = ((JpElement)type).getNode();
    if (!(n instanceof ClassOrInterfaceType))
    {
      throw new IllegalArgumentException(type.getName() + " is not a class type");
    }
    LiveList.detach(n);
    if (ext.isEmpty())
    {
      ext.add((ClassOrInterfaceType)n);
    }
    else
    {
      ext.set(0, (ClassOrInterfaceType)n);
    }
  }

  public SourceElement getSuperclassClause()
  {
    SourceTypeReference s = getSourceSuperclass();
    return s == null ? null : new JpClause(m_file, ((JpElement)s).getNode());
  }

  public SourceElement getInterfacesClause()
  {
    NodeList<ClassOrInterfaceType> types = interfaceList();
    return types == null || types.isEmpty() ? null : new JpClause(m_file, types.get(0));
  }

  public SourceFieldVariable getSourceFieldVariable(String name)
  {
    for (Object o : getDeclaredFields())
    {
      if (((JavaField)o).getName().equals(name) && o instanceof SourceFieldVariable)
      {
        return (SourceFieldVariable)o;
      }
    }
    return null;
  }
}
