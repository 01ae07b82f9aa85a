// Stand-in for the IDE host's Java model of a project: source files, classes, packages.
package oracle.javatools.parser.java.v2.internal;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import com.github.javaparser.ast.ImportDeclaration;
import com.github.javaparser.ast.Node;
import com.github.javaparser.ast.NodeList;
import com.github.javaparser.ast.body.BodyDeclaration;
import com.github.javaparser.ast.body.TypeDeclaration;
import com.github.javaparser.ast.nodeTypes.NodeWithTypeParameters;
import com.github.javaparser.ast.type.ArrayType;
import com.github.javaparser.ast.type.ClassOrInterfaceType;
import com.github.javaparser.ast.type.PrimitiveType;
import com.github.javaparser.ast.type.Type;
import com.github.javaparser.ast.type.TypeParameter;
import com.github.javaparser.ast.type.VoidType;
import com.github.javaparser.ast.type.WildcardType;

import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.JavaPackage;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.SourceClass;

/**
 * The Java model of one project: the source files under its source roots (parsed on demand and
 * kept while unchanged on disk), the JDK's classes by reflection, and packages over both. Type
 * names in source resolve as the compiler would: type variables, member classes, the file's
 * classes, imports, the package, java.lang, qualified names.
 */
public final class JavaModel
{
  private final Supplier<List<File>> m_roots;
  private final Map<File, JpSourceFile> m_files = new HashMap<>();

  /**
   * @param roots gives the source root folders, asked anew at each look-up
   */
  public JavaModel(Supplier<List<File>> roots)
  {
    m_roots = roots;
  }

  public List<File> getSourceRoots()
  {
    List<File> roots = m_roots.get();
    return roots == null ? new ArrayList<>() : roots;
  }

  //--------------------------------------------------------------------------------------------
  // Files
  //--------------------------------------------------------------------------------------------

  private static File key(File f)
  {
    return f.getAbsoluteFile().toPath().normalize().toFile();
  }

  /**
   * The parsed file, or null when it neither exists nor was created here. A file changed on disk
   * since it was read is read again; one deleted on disk is dropped. Both expire the old content.
   */
  public synchronized JpSourceFile getSourceFile(File file)
  {
    File k = key(file);
    JpSourceFile sf = m_files.get(k);
    if (sf != null)
    {
      if (sf.getTransaction() == null && sf.wasOnDisk() && !k.isFile())
      {
        m_files.remove(k);
        sf.fireExpired();
        return null;
      }
      if (sf.getTransaction() == null && k.isFile() && sf.isStale())
      {
        sf.reload();
      }
      return sf;
    }
    if (!k.isFile())
    {
      return null;
    }
    sf = new JpSourceFile(this, k, JpSourceFile.read(k));
    m_files.put(k, sf);
    return sf;
  }

  /** Reads a file of the model again if it changed on disk (telling its listeners). */
  public synchronized void refresh(File file)
  {
    if (m_files.containsKey(key(file)))
    {
      getSourceFile(file);
    }
  }

  /** A new, empty source file for that path (written at its first commit). */
  public synchronized JpSourceFile createSourceFile(File file)
  {
    File k = key(file);
    JpSourceFile sf = getSourceFile(k);
    if (sf == null)
    {
      sf = new JpSourceFile(this, k, null);
      m_files.put(k, sf);
    }
    return sf;
  }

  /** Forgets a file (deleted or moved away); its listeners are told it expired. */
  public synchronized void forget(File file)
  {
    JpSourceFile sf = m_files.remove(key(file));
    if (sf != null)
    {
      sf.fireExpired();
    }
  }

  /**
   * Moves a file of the model to another path (the caller writes it there and deletes the old
   * one); its elements stay valid.
   */
  public synchronized void move(JpSourceFile file, File to)
  {
    m_files.remove(key(file.getFile()));
    file.setFile(key(to));
    m_files.put(key(to), file);
  }

  /** Every source file under the source roots, in path order. */
  public List<JpSourceFile> getAllSourceFiles()
  {
    List<File> files = new ArrayList<>();
    for (File root : getSourceRoots())
    {
      collect(root, files);
    }
    List<JpSourceFile> list = new ArrayList<>();
    for (File f : files)
    {
      JpSourceFile sf = getSourceFile(f);
      if (sf != null && !list.contains(sf))
      {
        list.add(sf);
      }
    }
    return list;
  }

  /** The .java files under a folder, in path order. */
  public static void collect(File dir, List<File> into)
  {
    File[] files = dir.listFiles();
    if (files == null)
    {
      return;
    }
    java.util.Arrays.sort(files);
    for (File f : files)
    {
      if (f.isDirectory())
      {
        collect(f, into);
      }
      else if (f.getName().endsWith(".java"))
      {
        into.add(f);
      }
    }
  }

  /** The package of a file or folder under the source roots ("" for a root), or null. */
  public String packageOf(File dir)
  {
    String path = key(dir).getPath();
    for (File root : getSourceRoots())
    {
      String r = key(root).getPath();
      if (path.equals(r))
      {
        return "";
      }
      if (path.startsWith(r + File.separator))
      {
        return path.substring(r.length() + 1).replace(File.separatorChar, '.');
      }
    }
    return null;
  }

  //--------------------------------------------------------------------------------------------
  // Classes
  //--------------------------------------------------------------------------------------------

  /** The source class of a dotted name (inner classes as {@code p.Outer.Inner}), or null. */
  public SourceClass findSourceClass(String name)
  {
    if (name == null || name.isEmpty())
    {
      return null;
    }
    String[] parts = name.trim().split("\\.");
    List<File> roots = getSourceRoots();
    // the file named like the class, the longest prefix first
    for (int i = parts.length; i >= 1; i--)
    {
      String rel = String.join(File.separator, java.util.Arrays.copyOfRange(parts, 0, i)) + ".java";
      for (File root : roots)
      {
        JpSourceFile sf = getSourceFile(new File(root, rel));
        if (sf != null)
        {
          JpClass c = nested(sf.findTopLevel(parts[i - 1]), parts, i);
          if (c != null)
          {
            return c;
          }
        }
      }
    }
    // a class that is not the primary class of its file
    for (int i = parts.length - 1; i >= 0; i--)
    {
      String rel = String.join(File.separator, java.util.Arrays.copyOfRange(parts, 0, i));
      for (File root : roots)
      {
        File[] files = new File(root, rel).listFiles((d, n) -> n.endsWith(".java"));
        if (files == null)
        {
          continue;
        }
        for (File f : files)
        {
          JpSourceFile sf = getSourceFile(f);
          if (sf != null)
          {
            JpClass c = nested(sf.findTopLevel(parts[i]), parts, i + 1);
            if (c != null)
            {
              return c;
            }
          }
        }
      }
    }
    return null;
  }

  private static JpClass nested(JpClass c, String[] parts, int from)
  {
    for (int j = from; c != null && j < parts.length; j++)
    {
      c = c.findMemberClass(parts[j]);
    }
    return c;
  }

  /** The class of a dotted name from source, else from the JDK, or null. */
  public JavaClass findClass(String name)
  {
    if (name == null)
    {
      return null;
    }
    name = name.trim();
    if (name.isEmpty() || name.startsWith(".") || name.endsWith("."))
    {
      return null;
    }
    if (name.startsWith("java.") || name.startsWith("javax."))
    {
      // the JDK's own packages are not looked for in source
      JavaClass c = BinClass.forName(name);
      if (c != null)
      {
        return c;
      }
    }
    SourceClass sc = findSourceClass(name);
    return sc != null ? sc : BinClass.forName(name);
  }

  /** The package of a dotted name ("" for the default package). */
  public JavaPackage getPackage(String name)
  {
    return new JpPackage(this, name == null ? "" : name.trim());
  }

  //--------------------------------------------------------------------------------------------
  // Resolution
  //--------------------------------------------------------------------------------------------

  /**
   * The type a type node names, in the scope of a node of the file; a class that is not found
   * gives a view with its (likely) qualified name only.
   */
  public JavaType resolveType(Type t, JpSourceFile file, Node scope)
  {
    JavaType r = resolveTypeStrict(t, file, scope);
    if (r == null && t != null && t.getElementType() instanceof ClassOrInterfaceType)
    {
      r = ArrType.of(new UnresolvedClass(guess(typeName(t), file)), t.getArrayLevel());
    }
    return r;
  }

  /** The type a type node names, in the scope of a node of the file; null if not found. */
  public JavaType resolveTypeStrict(Type t, JpSourceFile file, Node scope)
  {
    if (t == null)
    {
      return null;
    }
    if (t instanceof PrimitiveType)
    {
      return PrimType.get(((PrimitiveType)t).getType().asString());
    }
    if (t instanceof VoidType)
    {
      return PrimType.get("void");
    }
    if (t instanceof ArrayType)
    {
      ArrayType a = (ArrayType)t;
      return ArrType.of(resolveTypeStrict(a.getElementType(), file, scope), a.getArrayLevel());
    }
    if (t instanceof WildcardType)
    {
      WildcardType w = (WildcardType)t;
      if (w.getExtendedType().isPresent())
      {
        return resolveType(w.getExtendedType().get(), file, scope);
      }
      if (w.getSuperType().isPresent())
      {
        return resolveType(w.getSuperType().get(), file, scope);
      }
      return BinClass.of(Object.class);
    }
    if (t instanceof ClassOrInterfaceType)
    {
      ClassOrInterfaceType c = (ClassOrInterfaceType)t;
      JavaType base = resolveName(rawName(c), file, scope);
      if (base instanceof JavaClass && c.getTypeArguments().isPresent()
          && !c.getTypeArguments().get().isEmpty())
      {
        List<JavaType> args = new ArrayList<>();
        for (Type a : c.getTypeArguments().get())
        {
          JavaType at = resolveType(a, file, scope);
          args.add(at != null ? at : BinClass.of(Object.class));
        }
        return new ParamType((JavaClass)base, args);
      }
      return base;
    }
    return null;
  }

  /** As resolveType, never null for a class type. */
  public JavaType resolveOrName(Type t, JpSourceFile file, Node scope)
  {
    JavaType r = resolveType(t, file, scope);
    return r != null ? r : new UnresolvedClass(guess(typeName(t), file));
  }

  /** The dotted name of a class type without type arguments. */
  static String rawName(ClassOrInterfaceType c)
  {
    return c.getScope().isPresent() ? rawName(c.getScope().get()) + "." + c.getNameAsString()
      : c.getNameAsString();
  }

  /** The name of a type node without type arguments and array brackets. */
  static String typeName(Type t)
  {
    Type e = t.getElementType();
    if (e instanceof ClassOrInterfaceType)
    {
      return rawName((ClassOrInterfaceType)e);
    }
    if (e instanceof WildcardType)
    {
      WildcardType w = (WildcardType)e;
      return w.getExtendedType().map(JavaModel::typeName)
        .orElse(w.getSuperType().map(JavaModel::typeName).orElse(Types.s_OBJECT));
    }
    return e.asString();
  }

  /** The qualified name a name not found most likely stands for in the file. */
  String guess(String name, JpSourceFile file)
  {
    if (name.indexOf('.') >= 0 || file == null)
    {
      return name;
    }
    for (ImportDeclaration i : file.getCompilationUnit().getImports())
    {
      if (!i.isAsterisk() && !i.isStatic() && Types.simpleName(i.getNameAsString()).equals(name))
      {
        return i.getNameAsString();
      }
    }
    String pkg = file.getPackageName();
    return pkg.isEmpty() ? name : pkg + "." + name;
  }

  /** The type a (possibly dotted) name stands for in the scope, or null. */
  public JavaType resolveName(String name, JpSourceFile file, Node scope)
  {
    if (name == null)
    {
      return null;
    }
    name = name.trim();
    if (name.isEmpty())
    {
      return null;
    }
    PrimType p = PrimType.get(name);
    if (p != null)
    {
      return p;
    }
    int dot = name.indexOf('.');
    if (dot > 0)
    {
      JavaType first = resolveSimple(name.substring(0, dot), file, scope);
      if (first instanceof JavaClass)
      {
        JavaClass c = (JavaClass)first;
        for (String part : name.substring(dot + 1).split("\\."))
        {
          c = memberClass(c, part);
          if (c == null)
          {
            break;
          }
        }
        if (c != null)
        {
          return c;
        }
      }
      return findClass(name);
    }
    return resolveSimple(name, file, scope);
  }

  private static JavaClass memberClass(JavaClass c, String name)
  {
    for (Object o : c.getDeclaredClasses())
    {
      if (((JavaClass)o).getName().equals(name))
      {
        return (JavaClass)o;
      }
    }
    return null;
  }

  private JavaType resolveSimple(String name, JpSourceFile file, Node scope)
  {
    // type variables and member classes of the enclosing declarations
    for (Node n = scope; n != null; n = n.getParentNode().orElse(null))
    {
      if (n instanceof NodeWithTypeParameters)
      {
        NodeList<TypeParameter> tps = ((NodeWithTypeParameters<?>)n).getTypeParameters();
        for (TypeParameter tp : tps)
        {
          if (tp.getNameAsString().equals(name) && file != null)
          {
            return (JavaType)file.wrap(tp);
          }
        }
      }
      if (n instanceof TypeDeclaration && file != null)
      {
        TypeDeclaration<?> td = (TypeDeclaration<?>)n;
        if (td.getNameAsString().equals(name))
        {
          return (JavaType)file.wrap(td);
        }
        for (BodyDeclaration<?> m : td.getMembers())
        {
          if (m instanceof TypeDeclaration
              && ((TypeDeclaration<?>)m).getNameAsString().equals(name))
          {
            return (JavaType)file.wrap(m);
          }
        }
      }
    }
    if (file == null)
    {
      return findClass("java.lang." + name);
    }
    JpClass top = file.findTopLevel(name);
    if (top != null)
    {
      return top;
    }
    List<String> onDemand = new ArrayList<>();
    for (ImportDeclaration i : file.getCompilationUnit().getImports())
    {
      if (i.isStatic())
      {
        continue;
      }
      if (i.isAsterisk())
      {
        onDemand.add(i.getNameAsString());
      }
      else if (Types.simpleName(i.getNameAsString()).equals(name))
      {
        JavaClass c = findClass(i.getNameAsString());
        if (c != null)
        {
          return c;
        }
      }
    }
    String pkg = file.getPackageName();
    JavaClass c = findClass(pkg.isEmpty() ? name : pkg + "." + name);
    if (c != null)
    {
      return c;
    }
    for (String d : onDemand)
    {
      c = findClass(d + "." + name);
      if (c != null)
      {
        return c;
      }
    }
    return findClass("java.lang." + name);
  }
}
