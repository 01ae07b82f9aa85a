// Stand-in for the IDE host's refactoring engine: moves, renames and safe deletes on Java source.
package oracle.jdeveloper.refactoring;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.github.javaparser.ast.CompilationUnit;
import com.github.javaparser.ast.ImportDeclaration;
import com.github.javaparser.ast.Node;
import com.github.javaparser.ast.PackageDeclaration;
import com.github.javaparser.ast.body.ConstructorDeclaration;
import com.github.javaparser.ast.body.TypeDeclaration;
import com.github.javaparser.ast.expr.FieldAccessExpr;
import com.github.javaparser.ast.expr.MethodCallExpr;
import com.github.javaparser.ast.expr.MethodReferenceExpr;
import com.github.javaparser.ast.expr.NameExpr;
import com.github.javaparser.ast.type.ClassOrInterfaceType;

import oracle.ide.model.NodeFactory;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.javatools.parser.java.v2.internal.JavaModel;
import oracle.javatools.parser.java.v2.internal.JpElement;
import oracle.javatools.parser.java.v2.internal.JpSourceFile;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.SourceClass;

/**
 * Moves and renames classes and package folders in the source of a project, updating the
 * declarations, package clauses, imports and every reference that resolves to a moved class in all
 * source files; the files are written through the source model (layout kept) and moved on disk.
 */
final class JavaRefactorer
{
  private final JavaModel m_model;
  /** Old qualified name of a moved or renamed class to its new one. */
  private final Map<String, String> m_moves = new LinkedHashMap<>();
  /** Old package to new package, for whole folders moved. */
  private final Map<String, String> m_packageMoves = new LinkedHashMap<>();
  /** Files to move: file to {new path, new package}. */
  private final Map<JpSourceFile, Object[]> m_fileMoves = new LinkedHashMap<>();
  /** Folders to delete when empty after the move. */
  private final List<File> m_oldDirs = new ArrayList<>();
  private final List<String> m_problems = new ArrayList<>();

  JavaRefactorer(JavaModel model)
  {
    m_model = model;
  }

  List<String> getProblems()
  {
    return m_problems;
  }

  private static String pkgOf(String fq)
  {
    int dot = fq.lastIndexOf('.');
    return dot < 0 ? "" : fq.substring(0, dot);
  }

  private static String simple(String fq)
  {
    return fq.substring(fq.lastIndexOf('.') + 1);
  }

  private File rootOf(File f)
  {
    String p = f.getAbsolutePath();
    for (File r : m_model.getSourceRoots())
    {
      if (p.startsWith(r.getAbsolutePath() + File.separator))
      {
        return r;
      }
    }
    List<File> roots = m_model.getSourceRoots();
    return roots.isEmpty() ? f.getParentFile() : roots.get(0);
  }

  //--------------------------------------------------------------------------------------------
  // Planning
  //--------------------------------------------------------------------------------------------

  /** Plans moving (or renaming) a class. */
  void addClassMove(String oldFq, String newFq)
  {
    if (oldFq.equals(newFq))
    {
      return;
    }
    SourceClass sc = m_model.findSourceClass(oldFq);
    if (sc == null)
    {
      m_problems.add("No source for class " + oldFq);
      return;
    }
    JpSourceFile sf = (JpSourceFile)sc.getOwningSourceFile();
    String realOld = sc.getRawName();
    if (sc.getOwningClass() != null)
    {
      if (!pkgOf(realOld).equals(pkgOf(newFq)))
      {
        m_problems.add("A member class can only be renamed: " + realOld);
        return;
      }
      if (m_model.findSourceClass(newFq) != null)
      {
        m_problems.add(newFq + " exists already");
        return;
      }
      m_moves.put(realOld, newFq);
      return;
    }
    String newPkg = pkgOf(newFq);
    m_moves.put(realOld, newFq);
    boolean primary = sf.getFile().getName().equals(sc.getName() + ".java");
    if (!newPkg.equals(sf.getPackageName()) || primary)
    {
      // the other classes of the file go along to the new package
      for (Object o : sf.getSourceClasses())
      {
        SourceClass other = (SourceClass)o;
        if (!other.getRawName().equals(realOld) && !newPkg.equals(sf.getPackageName()))
        {
          m_moves.put(other.getRawName(), newPkg.isEmpty() ? other.getName() : newPkg + "." + other.getName());
        }
      }
      String name = primary ? simple(newFq) + ".java" : sf.getFile().getName();
      File dir = new File(rootOf(sf.getFile()), newPkg.replace('.', File.separatorChar));
      m_fileMoves.put(sf, new Object[] { new File(dir, name), newPkg });
    }
  }

  /** Plans moving a package folder with its files and sub-folders. */
  void addDirectoryMove(URL oldDir, URL newDir)
  {
    File from = URLFileSystem.toFile(oldDir);
    File to = URLFileSystem.toFile(newDir);
    if (from == null || to == null || !from.isDirectory())
    {
      m_problems.add("No package folder " + oldDir);
      return;
    }
    String oldPkg = m_model.packageOf(from);
    String newPkg = m_model.packageOf(to);
    if (oldPkg == null || newPkg == null)
    {
      m_problems.add("Not under the source path: " + (oldPkg == null ? oldDir : newDir));
      return;
    }
    List<File> files = new ArrayList<>();
    JavaModel.collect(from, files);
    for (File f : files)
    {
      JpSourceFile sf = m_model.getSourceFile(f);
      if (sf == null)
      {
        continue;
      }
      String rel = f.getAbsolutePath().substring(from.getAbsolutePath().length() + 1);
      File target = new File(to, rel);
      String pkgAfter = m_model.packageOf(target.getParentFile());
      String pkgBefore = sf.getPackageName();
      m_packageMoves.put(pkgBefore, pkgAfter);
      for (Object o : sf.getSourceClasses())
      {
        SourceClass c = (SourceClass)o;
        m_moves.put(c.getRawName(), pkgAfter.isEmpty() ? c.getName() : pkgAfter + "." + c.getName());
      }
      m_fileMoves.put(sf, new Object[] { target, pkgAfter });
    }
    m_oldDirs.add(from);
  }

  /** The new name of a class name affected by the moves, or null. */
  private String mapped(String raw)
  {
    if (raw == null)
    {
      return null;
    }
    String best = null;
    for (String old : m_moves.keySet())
    {
      if ((raw.equals(old) || raw.startsWith(old + ".")) && (best == null || old.length() > best.length()))
      {
        best = old;
      }
    }
    return best == null ? null : m_moves.get(best) + raw.substring(best.length());
  }

  /** Notes each planned file whose new place is taken; answers whether the moves can all be made. */
  boolean check()
  {
    for (Map.Entry<JpSourceFile, Object[]> move : m_fileMoves.entrySet())
    {
      File newFile = (File)move.getValue()[0];
      if (newFile.exists() && !newFile.getAbsoluteFile().equals(move.getKey().getFile().getAbsoluteFile()))
      {
        m_problems.add(newFile + " exists already");
      }
    }
    return m_problems.isEmpty();
  }

  //--------------------------------------------------------------------------------------------
  // Running
  //--------------------------------------------------------------------------------------------

  /** Makes the planned changes. */
  void run()
  {
    if (m_moves.isEmpty() && m_fileMoves.isEmpty())
    {
      return;
    }
    Map<JpSourceFile, List<int[]>> offsets = new LinkedHashMap<>();
    Map<JpSourceFile, List<String>> texts = new LinkedHashMap<>();
    for (JpSourceFile sf : m_model.getAllSourceFiles())
    {
      if (sf.getTransaction() != null || !sf.isParsed())
      {
        if (mentionsMoved(sf.getParsedText()) || m_fileMoves.containsKey(sf))
        {
          m_problems.add(sf.getFile() + (sf.isParsed() ? " has changes not committed" : " does not parse")
                         + "; not updated");
        }
        continue;
      }
      List<int[]> at = new ArrayList<>();
      List<String> with = new ArrayList<>();
      plan(sf, at, with);
      if (!at.isEmpty() || m_fileMoves.containsKey(sf))
      {
        offsets.put(sf, at);
        texts.put(sf, with);
      }
    }
    for (JpSourceFile sf : offsets.keySet())
    {
      try
      {
        String text = apply(sf.getParsedText(), offsets.get(sf), texts.get(sf));
        Object[] move = m_fileMoves.get(sf);
        if (move == null)
        {
          sf.commitText(text);
          continue;
        }
        File oldFile = sf.getFile();
        File newFile = (File)move[0];
        URL oldURL = sf.getURL();
        m_model.move(sf, newFile);
        sf.commitText(text);
        if (!oldFile.getAbsoluteFile().equals(sf.getFile().getAbsoluteFile()))
        {
          oldFile.delete();
        }
        URL newURL = sf.getURL();
        oracle.ide.model.Node node = NodeFactory.find(oldURL);
        if (node != null && !oldURL.equals(newURL))
        {
          node.setURL(newURL);
          node.fireNodeRenamed(oldURL, newURL);
        }
        sf.fireExpired();
      }
      catch (RuntimeException e)
      {
        m_problems.add(sf.getFile() + ": " + e.getMessage());
      }
    }
    for (File d : m_oldDirs)
    {
      deleteEmpty(d);
    }
  }

  /** Whether a text names one of the moved classes (by simple name). */
  private boolean mentionsMoved(String text)
  {
    for (String old : m_moves.keySet())
    {
      if (text.contains(simple(old)))
      {
        return true;
      }
    }
    return false;
  }

  /** The text with the replacements made; overlapping ones after the first are left out. */
  private static String apply(String text, List<int[]> at, List<String> with)
  {
    List<Integer> order = new ArrayList<>();
    for (int i = 0; i < at.size(); i++)
    {
      order.add(i);
    }
    order.sort((a, b) -> at.get(b)[0] != at.get(a)[0] ? at.get(b)[0] - at.get(a)[0] : b - a);
    StringBuilder b = new StringBuilder(text);
    int limit = Integer.MAX_VALUE;
    for (int i : order)
    {
      int[] r = at.get(i);
      if (r[0] < 0 || r[1] < r[0] || r[1] > limit || r[1] > b.length())
      {
        continue;
      }
      b.replace(r[0], r[1], with.get(i));
      limit = r[0];
    }
    return b.toString();
  }

  private static void deleteEmpty(File dir)
  {
    File[] files = dir.listFiles();
    if (files == null)
    {
      return;
    }
    for (File f : files)
    {
      if (f.isDirectory())
      {
        deleteEmpty(f);
      }
    }
    files = dir.listFiles();
    if (files != null && files.length == 0)
    {
      dir.delete();
    }
  }

  /** Start and end (exclusive) offsets of a node in the parsed text. */
  private static int[] span(JpSourceFile sf, Node from, Node to)
  {
    if (!from.getRange().isPresent() || !to.getRange().isPresent())
    {
      return new int[] { -1, -1 };
    }
    return new int[] { sf.offsetOf(from.getRange().get().begin), sf.offsetOf(to.getRange().get().end) + 1 };
  }

  /** The span of a whole line (with its line end) holding a node. */
  private static int[] lineSpan(JpSourceFile sf, Node n)
  {
    int[] r = span(sf, n, n);
    if (r[0] < 0)
    {
      return r;
    }
    String t = sf.getParsedText();
    int start = t.lastIndexOf('\n', r[0] - 1) + 1;
    int end = t.indexOf('\n', r[1]);
    return new int[] { start, end < 0 ? t.length() : end + 1 };
  }

  /** Works out the replacements in the text of one file before any file changes. */
  private void plan(JpSourceFile sf, List<int[]> at, List<String> with)
  {
    CompilationUnit cu = sf.getCompilationUnit();
    String text = sf.getParsedText();
    JavaModel model = m_model;
    Object[] move = m_fileMoves.get(sf);
    String pkgAfter = move != null ? (String)move[1] : sf.getPackageName();
    Set<String> declaredAfter = new LinkedHashSet<>();
    Set<String> importsAfter = new LinkedHashSet<>();
    Set<String> toImport = new LinkedHashSet<>();
    PackageDeclaration pd = cu.getPackageDeclaration().orElse(null);
    boolean packageRemoved = false;

    // package clause
    if (move != null && !pkgAfter.equals(sf.getPackageName()))
    {
      if (pd == null)
      {
        at.add(new int[] { 0, 0 });
        with.add("package " + pkgAfter + ";\n\n");
      }
      else if (pkgAfter.isEmpty())
      {
        int[] r = lineSpan(sf, pd);
        while (r[1] < text.length() && text.charAt(r[1]) == '\n')
        {
          r[1]++;
        }
        at.add(r);
        with.add("");
        packageRemoved = true;
      }
      else
      {
        at.add(span(sf, pd.getName(), pd.getName()));
        with.add(pkgAfter);
      }
    }

    // declarations
    for (TypeDeclaration<?> td : cu.findAll(TypeDeclaration.class))
    {
      JavaClass c = (JavaClass)sf.wrap(td);
      String n = mapped(c.getRawName());
      declaredAfter.add(n != null ? n : c.getRawName());
      if (n != null && !simple(n).equals(td.getNameAsString()))
      {
        at.add(span(sf, td.getName(), td.getName()));
        with.add(simple(n));
        for (ConstructorDeclaration cd : td.getConstructors())
        {
          at.add(span(sf, cd.getName(), cd.getName()));
          with.add(simple(n));
        }
      }
    }

    // imports
    ImportDeclaration lastImport = null;
    for (ImportDeclaration imp : cu.getImports())
    {
      lastImport = imp;
      String name = imp.getNameAsString();
      String n = imp.isAsterisk() && !imp.isStatic() && m_packageMoves.containsKey(name)
        ? m_packageMoves.get(name) : mapped(name);
      if (n == null)
      {
        importsAfter.add(name);
        continue;
      }
      SourceClass imported = model.findSourceClass(name);
      boolean redundant = !imp.isStatic() && !imp.isAsterisk() && pkgOf(n).equals(pkgAfter)
        && imported != null && imported.getOwningClass() == null;
      if (redundant)
      {
        at.add(lineSpan(sf, imp));
        with.add("");
      }
      else
      {
        importsAfter.add(n);
        at.add(span(sf, imp.getName(), imp.getName()));
        with.add(n);
      }
    }

    // type references
    for (ClassOrInterfaceType t : cu.findAll(ClassOrInterfaceType.class))
    {
      if (t.getParentNode().orElse(null) instanceof ClassOrInterfaceType
          && ((ClassOrInterfaceType)t.getParentNode().get()).getScope().orElse(null) == t)
      {
        continue;
      }
      JavaType r = model.resolveType(t, sf, t);
      if (r instanceof oracle.javatools.parser.java.v2.model.JavaTypeVariable)
      {
        continue;
      }
      String raw = r == null ? null : r.getRawName();
      String n = mapped(raw);
      if (n == null)
      {
        keepVisible(r, rawName(t), sf, pkgAfter, toImport);
        continue;
      }
      String written = rawName(t);
      String rewritten = rewrite(written, raw, n, classSegments(r), pkgAfter, toImport, declaredAfter);
      if (!rewritten.equals(written))
      {
        ClassOrInterfaceType first = t;
        while (first.getScope().isPresent())
        {
          first = first.getScope().get();
        }
        at.add(span(sf, first.getName(), t.getName()));
        with.add(rewritten);
      }
    }

    // class names used as the scope of method calls and field accesses
    for (NameExpr ne : cu.findAll(NameExpr.class))
    {
      Node p = ne.getParentNode().orElse(null);
      boolean scope = (p instanceof MethodCallExpr && ((MethodCallExpr)p).getScope().orElse(null) == ne)
        || (p instanceof FieldAccessExpr && ((FieldAccessExpr)p).getScope() == ne)
        || (p instanceof MethodReferenceExpr && ((MethodReferenceExpr)p).getScope() == ne);
      String id = ne.getNameAsString();
      if (!scope || id.isEmpty() || !Character.isUpperCase(id.charAt(0)))
      {
        continue;
      }
      JavaType r = model.resolveName(id, sf, ne);
      String raw = r instanceof JavaClass ? r.getRawName() : null;
      String n = mapped(raw);
      if (n == null)
      {
        keepVisible(r, id, sf, pkgAfter, toImport);
        continue;
      }
      String rewritten = rewrite(id, raw, n, classSegments(r), pkgAfter, toImport, declaredAfter);
      if (!rewritten.equals(id))
      {
        at.add(span(sf, ne, ne));
        with.add(rewritten);
      }
    }

    // fully qualified class names used as the scope of method calls and field accesses
    for (FieldAccessExpr fa : cu.findAll(FieldAccessExpr.class))
    {
      String written = fa.toString();
      if (written.matches("[\\w.$]+") && m_moves.get(written) != null)
      {
        at.add(span(sf, fa, fa));
        with.add(m_moves.get(written));
      }
    }

    // association types kept in doc comments as <{name}>
    java.util.regex.Pattern assoc = java.util.regex.Pattern.compile("<\\{([\\w.$]+)\\}>");
    for (com.github.javaparser.ast.comments.Comment c : cu.getAllComments())
    {
      int[] r = span(sf, c, c);
      if (r[0] < 0)
      {
        continue;
      }
      java.util.regex.Matcher m = assoc.matcher(text.substring(r[0], r[1]));
      while (m.find())
      {
        String n = mapped(m.group(1));
        if (n != null)
        {
          at.add(new int[] { r[0] + m.start(1), r[0] + m.end(1) });
          with.add(n);
        }
      }
    }

    // imports the rewritten simple names need
    StringBuilder added = new StringBuilder();
    for (String imp : toImport)
    {
      if (importsAfter.add(imp))
      {
        added.append("import ").append(imp).append(";\n");
      }
    }
    if (added.length() > 0)
    {
      if (lastImport != null)
      {
        int end = lineSpan(sf, lastImport)[1];
        at.add(new int[] { end, end });
        with.add(added.toString());
      }
      else if (pd != null && !packageRemoved)
      {
        int end = span(sf, pd, pd)[1];
        at.add(new int[] { end, end });
        with.add("\n\n" + added.toString().stripTrailing());
      }
      else
      {
        at.add(new int[] { 0, 0 });
        with.add(added + "\n");
      }
    }
  }

  /**
   * A class of the file's old package, named by its simple name in a file that moves to another
   * package, needs an import there.
   */
  private static void keepVisible(JavaType r, String written, JpSourceFile sf, String pkgAfter,
                                  Set<String> toImport)
  {
    if (!(r instanceof JavaClass) || !r.isSourceElement() || written.indexOf('.') >= 0)
    {
      return;
    }
    String pkg = sf.getPackageName();
    if (pkg.equals(pkgAfter) || !r.getPackageName().equals(pkg) || pkg.isEmpty())
    {
      return;
    }
    JavaClass top = (JavaClass)r;
    while (top.getOwningClass() != null)
    {
      top = top.getOwningClass();
    }
    if (!(top instanceof SourceClass) || ((SourceClass)top).getOwningSourceFile() != sf)
    {
      toImport.add(top.getRawName());
    }
  }

  /** The number of class segments of a class name (1 for a top-level class). */
  private static int classSegments(JavaType t)
  {
    int n = 1;
    for (JavaClass o = t.getOwningClass(); o != null; o = o.getOwningClass())
    {
      n++;
    }
    return n;
  }

  /**
   * The new way to write a reference: fully qualified stays fully qualified; otherwise the same
   * number of trailing segments of the new name, importing the new top-level class if needed.
   */
  private static String rewrite(String written, String raw, String newRaw, int classSegs,
                                String pkgAfter, Set<String> toImport, Set<String> declared)
  {
    if (written.equals(raw))
    {
      return newRaw;
    }
    String[] w = written.split("\\.");
    String[] n = newRaw.split("\\.");
    if (w.length > n.length)
    {
      return written;
    }
    StringBuilder b = new StringBuilder();
    for (int i = n.length - w.length; i < n.length; i++)
    {
      b.append(b.length() == 0 ? "" : ".").append(n[i]);
    }
    if (w.length >= classSegs)
    {
      // the written name starts at the top-level class
      String top = String.join(".", java.util.Arrays.copyOfRange(n, 0, n.length - classSegs + 1));
      if (!pkgOf(top).equals(pkgAfter) && !pkgOf(top).isEmpty() && !declared.contains(top)
          && !pkgOf(top).equals("java.lang"))
      {
        toImport.add(top);
      }
    }
    return b.toString();
  }

  private static String rawName(ClassOrInterfaceType c)
  {
    return c.getScope().isPresent() ? rawName(c.getScope().get()) + "." + c.getNameAsString()
      : c.getNameAsString();
  }
}
