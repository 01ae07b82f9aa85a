// Stand-in for the IDE host's refactoring engine: safe delete of fields, methods and classes.
package oracle.jdeveloper.refactoring;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import com.github.javaparser.ast.CompilationUnit;
import com.github.javaparser.ast.ImportDeclaration;
import com.github.javaparser.ast.Node;
import com.github.javaparser.ast.expr.FieldAccessExpr;
import com.github.javaparser.ast.expr.MethodCallExpr;
import com.github.javaparser.ast.expr.MethodReferenceExpr;
import com.github.javaparser.ast.expr.NameExpr;
import com.github.javaparser.ast.type.ClassOrInterfaceType;

import oracle.ide.model.NodeFactory;
import oracle.javatools.parser.java.v2.internal.JavaModel;
import oracle.javatools.parser.java.v2.internal.JpElement;
import oracle.javatools.parser.java.v2.internal.JpSourceFile;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceElement;
import oracle.javatools.parser.java.v2.model.SourceFieldVariable;
import oracle.javatools.parser.java.v2.model.SourceMethod;

/**
 * Deletes a field, method or class from source when nothing in the project's source uses it;
 * otherwise lists the usages and deletes nothing.
 */
final class SafeDelete
{
  private SafeDelete()
  {
  }

  private static String where(JpSourceFile sf, Node n)
  {
    return sf.getFile().getName() + ":" + n.getRange().map(r -> String.valueOf(r.begin.line)).orElse("?");
  }

  private static boolean inside(Node n, Node container)
  {
    for (Node p = n; p != null; p = p.getParentNode().orElse(null))
    {
      if (p == container)
      {
        return true;
      }
    }
    return false;
  }

  /** The places that use the field: its name read in its class, or accessed through a qualifier anywhere. */
  static List<String> usages(JavaModel model, SourceFieldVariable field)
  {
    List<String> list = new ArrayList<>();
    String name = field.getName();
    Node decl = ((JpElement)field).getNode();
    SourceClass owner = field.getEnclosingClass();
    Node ownerNode = owner == null ? null : ((JpElement)owner).getNode();
    for (JpSourceFile sf : model.getAllSourceFiles())
    {
      CompilationUnit cu = sf.getCompilationUnit();
      for (FieldAccessExpr fa : cu.findAll(FieldAccessExpr.class))
      {
        if (fa.getNameAsString().equals(name) && !inside(fa, decl))
        {
          list.add(where(sf, fa));
        }
      }
      if (ownerNode != null && cu == ownerNode.findCompilationUnit().orElse(null))
      {
        for (NameExpr ne : cu.findAll(NameExpr.class))
        {
          if (ne.getNameAsString().equals(name) && inside(ne, ownerNode) && !inside(ne, decl))
          {
            list.add(where(sf, ne));
          }
        }
      }
    }
    return list;
  }

  /** The places that call the method (same name, same number of arguments) or refer to it. */
  static List<String> usages(JavaModel model, SourceMethod method)
  {
    List<String> list = new ArrayList<>();
    Node decl = ((JpElement)method).getNode();
    int arity = method.getParameters().size();
    if (method.isConstructor())
    {
      SourceClass owner = method.getEnclosingClass();
      for (JpSourceFile sf : model.getAllSourceFiles())
      {
        for (com.github.javaparser.ast.expr.ObjectCreationExpr oc
             : sf.getCompilationUnit().findAll(com.github.javaparser.ast.expr.ObjectCreationExpr.class))
        {
          JavaType t = model.resolveType(oc.getType(), sf, oc);
          if (t != null && owner != null && t.getRawName().equals(owner.getRawName())
              && oc.getArguments().size() == arity)
          {
            list.add(where(sf, oc));
          }
        }
      }
      return list;
    }
    String name = method.getName();
    for (JpSourceFile sf : model.getAllSourceFiles())
    {
      CompilationUnit cu = sf.getCompilationUnit();
      for (MethodCallExpr mc : cu.findAll(MethodCallExpr.class))
      {
        if (mc.getNameAsString().equals(name) && mc.getArguments().size() == arity && !inside(mc, decl))
        {
          list.add(where(sf, mc));
        }
      }
      for (MethodReferenceExpr mr : cu.findAll(MethodReferenceExpr.class))
      {
        if (mr.getIdentifier().equals(name))
        {
          list.add(where(sf, mr));
        }
      }
    }
    return list;
  }

  /** The places outside the class that name it (types, imports, qualifiers). */
  static List<String> usages(JavaModel model, SourceClass cls)
  {
    List<String> list = new ArrayList<>();
    String raw = cls.getRawName();
    Node decl = ((JpElement)cls).getNode();
    for (JpSourceFile sf : model.getAllSourceFiles())
    {
      CompilationUnit cu = sf.getCompilationUnit();
      for (ImportDeclaration i : cu.getImports())
      {
        String n = i.getNameAsString();
        if (n.equals(raw) || n.startsWith(raw + "."))
        {
          list.add(where(sf, i));
        }
      }
      for (ClassOrInterfaceType t : cu.findAll(ClassOrInterfaceType.class))
      {
        if (inside(t, decl))
        {
          continue;
        }
        JavaType r = model.resolveType(t, sf, t);
        if (r != null && (r.getRawName().equals(raw) || r.getRawName().startsWith(raw + ".")))
        {
          list.add(where(sf, t));
        }
      }
      for (NameExpr ne : cu.findAll(NameExpr.class))
      {
        if (!inside(ne, decl) && ne.getNameAsString().equals(cls.getName()))
        {
          JavaType r = model.resolveName(ne.getNameAsString(), sf, ne);
          if (r != null && r.getRawName().equals(raw))
          {
            list.add(where(sf, ne));
          }
        }
      }
    }
    return list;
  }

  /** Removes an element in a transaction of its file and commits. */
  static void remove(SourceElement e)
  {
    JpSourceFile sf = (JpSourceFile)e.getOwningSourceFile();
    sf.beginTransaction();
    try
    {
      e.removeSelf();
      sf.getTransaction().commit();
    }
    catch (RuntimeException x)
    {
      if (sf.getTransaction() != null)
      {
        sf.getTransaction().abort();
      }
      throw x;
    }
  }

  /** Deletes a class: its declaration, or its file when it is the file's only class. */
  static void deleteClass(JavaModel model, SourceClass cls)
  {
    JpSourceFile sf = (JpSourceFile)cls.getOwningSourceFile();
    Node decl = ((JpElement)cls).getNode();
    boolean alone = decl.getParentNode().orElse(null) instanceof CompilationUnit
      && sf.getCompilationUnit().getTypes().size() == 1;
    if (!alone)
    {
      remove(cls);
      return;
    }
    URL url = sf.getURL();
    File file = sf.getFile();
    oracle.ide.model.Node node = NodeFactory.find(url);
    if (file.exists() && !file.delete())
    {
      throw new IllegalStateException("cannot delete " + file);
    }
    model.forget(file);
    if (node != null)
    {
      node.fireNodeDeleted();
      NodeFactory.uncache(url);
    }
  }
}
