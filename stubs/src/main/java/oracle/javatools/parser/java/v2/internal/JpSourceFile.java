// Stand-in for the IDE host's Java source model: a source file parsed by javaparser.
package oracle.javatools.parser.java.v2.internal;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import com.github.javaparser.JavaParser;
import com.github.javaparser.ParseResult;
import com.github.javaparser.ParserConfiguration;
import com.github.javaparser.ast.CompilationUnit;
import com.github.javaparser.ast.ImportDeclaration;
import com.github.javaparser.ast.Node;
import com.github.javaparser.ast.PackageDeclaration;
import com.github.javaparser.ast.body.BodyDeclaration;
import com.github.javaparser.ast.body.CallableDeclaration;
import com.github.javaparser.ast.body.EnumConstantDeclaration;
import com.github.javaparser.ast.body.FieldDeclaration;
import com.github.javaparser.ast.body.Parameter;
import com.github.javaparser.ast.body.TypeDeclaration;
import com.github.javaparser.ast.body.VariableDeclarator;
import com.github.javaparser.ast.stmt.BlockStmt;
import com.github.javaparser.ast.type.Type;
import com.github.javaparser.ast.type.TypeParameter;
import com.github.javaparser.printer.lexicalpreservation.LexicalPreservingPrinter;

import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.javatools.parser.java.v2.SourceFactory;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.javatools.parser.java.v2.model.SourceImport;
import oracle.javatools.parser.java.v2.model.SourcePackage;
import oracle.javatools.parser.java.v2.write.SourceFileListener;
import oracle.javatools.parser.java.v2.write.SourceTransaction;

/**
 * A Java file parsed with javaparser and set up for the lexical preserving printer, so a commit
 * writes the file with the layout of everything that was not changed. New members are indented
 * like their siblings. After a commit the written text is parsed again and the elements handed
 * out follow their nodes into the new tree.
 */
public final class JpSourceFile
  extends JpElement
  implements SourceFile
{
  private final JavaModel m_model;
  private File m_path;
  private CompilationUnit m_cu;
  private String m_text;
  private int[] m_lineStarts;
  private long m_stamp;
  private long m_length;
  private boolean m_onDisk;
  private boolean m_preserving;
  /** Whether the text parsed without problems; a file that did not is never written. */
  private boolean m_parsed;
  private JpTransaction m_transaction;
  private final List<SourceFileListener> m_listeners = new CopyOnWriteArrayList<>();
  private final JpFactory m_factory = new JpFactory(this);

  /**
   * @param text the file's text, or null for a new file that is not on disk yet
   */
  JpSourceFile(JavaModel model, File path, String text)
  {
    super(null, null);
    m_file = this;
    m_model = model;
    m_path = path;
    m_onDisk = text != null;
    setText(text == null ? "" : text);
    if (m_onDisk)
    {
      m_stamp = path.lastModified();
      m_length = path.length();
    }
  }

  static String read(File f)
  {
    try
    {
      return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }
    catch (IOException e)
    {
      throw new UncheckedIOException(e);
    }
  }

  /** A parser for the Java level of the JDK that runs here. */
  public static JavaParser parser()
  {
    return new JavaParser(new ParserConfiguration()
                            .setLanguageLevel(ParserConfiguration.LanguageLevel.JAVA_17));
  }

  private static CompilationUnit parse(String text)
  {
    ParseResult<CompilationUnit> r = parser().parse(text);
    CompilationUnit cu = r.getResult().orElseGet(CompilationUnit::new);
    if (!r.isSuccessful())
    {
      cu.setData(s_PROBLEMS, r.getProblems().toString());
    }
    return cu;
  }

  private static final com.github.javaparser.ast.DataKey<String> s_PROBLEMS =
    new com.github.javaparser.ast.DataKey<String>() { };

  private void setText(String text)
  {
    m_text = text;
    m_lineStarts = null;
    m_cu = parse(text);
    m_parsed = !m_cu.containsData(s_PROBLEMS);
    m_node = m_cu;
    setUpPrinter();
  }

  private void setUpPrinter()
  {
    try
    {
      LexicalPreservingPrinter.setup(m_cu);
      m_preserving = true;
    }
    catch (RuntimeException e)
    {
      m_preserving = false;
    }
  }

  //--------------------------------------------------------------------------------------------
  // Internal
  //--------------------------------------------------------------------------------------------

  public JavaModel getModel()
  {
    return m_model;
  }

  public CompilationUnit getCompilationUnit()
  {
    return m_cu;
  }

  public File getFile()
  {
    return m_path;
  }

  boolean wasOnDisk()
  {
    return m_onDisk;
  }

  boolean isStale()
  {
    return m_path.lastModified() != m_stamp || m_path.length() != m_length;
  }

  /** The element of a node of this file (one element per node). */
  public JpElement wrap(Node n)
  {
    if (n == null)
    {
      return null;
    }
    if (n.containsData(s_ELEMENT))
    {
      JpElement e = n.getData(s_ELEMENT);
      if (e.m_node == n)
      {
        return e;
      }
    }
    JpElement e;
    if (n instanceof TypeDeclaration)
    {
      e = new JpClass(this, (TypeDeclaration<?>)n);
    }
    else if (n instanceof FieldDeclaration)
    {
      e = new JpFieldDeclaration(this, (FieldDeclaration)n);
    }
    else if (n instanceof VariableDeclarator || n instanceof EnumConstantDeclaration)
    {
      e = new JpFieldVariable(this, n);
    }
    else if (n instanceof CallableDeclaration)
    {
      e = new JpMethod(this, (CallableDeclaration<?>)n);
    }
    else if (n instanceof BodyDeclaration)
    {
      e = new JpMember(this, n);
    }
    else if (n instanceof Parameter)
    {
      e = new JpParameter(this, (Parameter)n);
    }
    else if (n instanceof TypeParameter)
    {
      e = new JpTypeParameter(this, (TypeParameter)n);
    }
    else if (n instanceof Type)
    {
      e = new JpTypeReference(this, (Type)n);
    }
    else if (n instanceof ImportDeclaration)
    {
      e = new JpImport(this, (ImportDeclaration)n);
    }
    else if (n instanceof PackageDeclaration)
    {
      e = new JpPackageDeclaration(this, (PackageDeclaration)n);
    }
    else if (n instanceof BlockStmt)
    {
      e = new JpBlock(this, n);
    }
    else if (n instanceof CompilationUnit && n == m_cu)
    {
      return this;
    }
    else
    {
      e = new JpBlock(this, n);
    }
    n.setData(s_ELEMENT, e);
    return e;
  }

  /** The top-level class of that name, or null. */
  JpClass findTopLevel(String name)
  {
    for (TypeDeclaration<?> t : m_cu.getTypes())
    {
      if (t.getNameAsString().equals(name))
      {
        return (JpClass)wrap(t);
      }
    }
    return null;
  }

  /** The offset of a position of a node of the current parse in the text, or -1. */
  public int offsetOf(com.github.javaparser.Position p)
  {
    return p == null ? -1 : offsetOf(p.line, p.column);
  }

  /** Whether the file's text parsed without problems (only then can it be changed). */
  public boolean isParsed()
  {
    return m_parsed;
  }

  /** The text the current parse was made from (the file's text at the last read or commit). */
  public String getParsedText()
  {
    return m_text;
  }

  /**
   * Writes a new text for the whole file (no transaction may be open), reads it again and tells the
   * listeners, as a commit does.
   */
  public void commitText(String text)
  {
    if (!m_parsed)
    {
      throw new IllegalStateException(m_path.getName() + " does not parse, so it is not changed");
    }
    if (m_transaction != null)
    {
      throw new IllegalStateException("a transaction is open on " + m_path);
    }
    JpTransaction t = new JpTransaction(this, m_text);
    m_transaction = t;
    try
    {
      write(text);
    }
    finally
    {
      m_transaction = null;
    }
    adopt(text);
    for (SourceFileListener l : m_listeners)
    {
      l.changeUpdate(this, t);
    }
  }

  private void write(String text)
  {
    // Through the host's file system, which makes the folders and tells its listeners of a new file.
    try (OutputStream out = URLFileSystem.openOutputStream(URLFactory.newFileURL(m_path)))
    {
      out.write(text.getBytes(StandardCharsets.UTF_8));
    }
    catch (IOException e)
    {
      throw new UncheckedIOException(e);
    }
    m_stamp = m_path.lastModified();
    m_length = m_path.length();
    m_onDisk = true;
  }

  /** The offset of a line and column (both from 1) in the text. */
  int offsetOf(int line, int column)
  {
    if (m_lineStarts == null)
    {
      List<Integer> starts = new ArrayList<>();
      starts.add(0);
      for (int i = 0; i < m_text.length(); i++)
      {
        if (m_text.charAt(i) == '\n')
        {
          starts.add(i + 1);
        }
      }
      m_lineStarts = starts.stream().mapToInt(Integer::intValue).toArray();
    }
    if (line < 1 || line > m_lineStarts.length)
    {
      return -1;
    }
    return Math.min(m_text.length(), m_lineStarts[line - 1] + column - 1);
  }

  /** The white space that starts a line (from 1) of the text. */
  String indentOfLine(int line)
  {
    int start = offsetOf(line, 1);
    if (start < 0)
    {
      return "";
    }
    int i = start;
    while (i < m_text.length() && (m_text.charAt(i) == ' ' || m_text.charAt(i) == '\t'))
    {
      i++;
    }
    return m_text.substring(start, i);
  }

  /** The current text of the file, with the changes not yet committed. */
  public String print()
  {
    if (!m_preserving)
    {
      return m_cu.toString();
    }
    String out;
    try
    {
      out = LexicalPreservingPrinter.print(m_cu);
    }
    catch (RuntimeException e)
    {
      return m_cu.toString();
    }
    List<BodyDeclaration<?>> added = new ArrayList<>();
    m_cu.walk(Node.TreeTraversal.PREORDER, n -> {
      Node p = n.getParentNode().orElse(null);
      if (n instanceof BodyDeclaration && !n.getRange().isPresent() && p instanceof TypeDeclaration
          && p.getRange().isPresent())
      {
        added.add((BodyDeclaration<?>)n);
      }
    });
    int from = 0;
    for (BodyDeclaration<?> bd : added)
    {
      String text;
      try
      {
        text = LexicalPreservingPrinter.print(bd);
      }
      catch (RuntimeException e)
      {
        continue;
      }
      int at = out.indexOf(text, from);
      if (at < 0)
      {
        at = out.indexOf(text);
      }
      if (at < 0 || text.isEmpty())
      {
        continue;
      }
      int end = at + text.length();
      // a comment printed apart, just before the member, is replaced with it
      com.github.javaparser.ast.comments.Comment cm = bd.getComment().orElse(null);
      boolean withComment = cm == null;
      if (cm != null)
      {
        String ct = commentText(cm);
        if (text.startsWith(ct))
        {
          withComment = true;
        }
        else
        {
          int k = at;
          while (k > 0 && Character.isWhitespace(out.charAt(k - 1)))
          {
            k--;
          }
          if (k >= ct.length() && out.startsWith(ct, k - ct.length()))
          {
            at = k - ct.length();
            withComment = true;
          }
        }
      }
      TypeDeclaration<?> owner = (TypeDeclaration<?>)bd.getParentNode().get();
      String ownerIndent = indentOfLine(owner.getRange().get().begin.line);
      String indent = memberIndent(owner);
      String canon = canonical(bd, withComment,
                               indent.startsWith(ownerIndent) ? indent.substring(ownerIndent.length()) : indent);
      int lineStart = out.lastIndexOf('\n', at - 1) + 1;
      String before = out.substring(lineStart, at);
      StringBuilder rep = new StringBuilder();
      int cut = lineStart;
      if (!before.isBlank())
      {
        rep.append('\n');
        cut = at;
      }
      else if (lineStart > 0)
      {
        // a blank line just before keeps no trailing white space
        int prevStart = out.lastIndexOf('\n', lineStart - 2) + 1;
        if (out.substring(prevStart, lineStart - 1).isBlank())
        {
          rep.insert(0, "\n");
          cut = prevStart;
        }
      }
      String[] lines = canon.split("\r?\n", -1);
      for (int i = 0; i < lines.length; i++)
      {
        String l = lines[i];
        rep.append(i == 0 ? "" : "\n").append(l.isBlank() ? "" : indent + l);
      }
      String rest = out.substring(end);
      String restTrim = rest.stripLeading();
      boolean last = owner.getMembers().get(owner.getMembers().size() - 1) == bd;
      if (!rest.startsWith("\n") && !rest.startsWith("\r\n"))
      {
        rep.append('\n');
        if (restTrim.startsWith("}"))
        {
          rep.append(ownerIndent);
          rest = restTrim;
        }
      }
      else if (last && restTrim.startsWith("}"))
      {
        rep.append('\n').append(ownerIndent);
        rest = restTrim;
      }
      rest = rest.replaceFirst("^(\\r?\\n)[ \\t]+(\\r?\\n)", "$1$2");
      out = out.substring(0, cut) + rep + rest;
      from = cut + rep.length();
    }
    // the printer puts a first extends/implements clause right after the class name
    return out.replaceAll("\\b((?:class|interface|enum)\\s+[\\w$]+(?:<[^{};]*>)?)(extends|implements)\\b", "$1 $2");
  }

  /** A member pretty printed with the file's indentation unit, with or without its comment. */
  private static String canonical(BodyDeclaration<?> bd, boolean withComment, String unit)
  {
    Node n = bd;
    if (!withComment && bd.getComment().isPresent())
    {
      n = bd.clone();
      n.removeComment();
    }
    com.github.javaparser.printer.configuration.DefaultPrinterConfiguration config =
      new com.github.javaparser.printer.configuration.DefaultPrinterConfiguration();
    boolean tabs = unit.indexOf('\t') >= 0;
    config.addOption(new com.github.javaparser.printer.configuration.DefaultConfigurationOption(
      com.github.javaparser.printer.configuration.DefaultPrinterConfiguration.ConfigOption.INDENTATION,
      new com.github.javaparser.printer.configuration.Indentation(
        tabs ? com.github.javaparser.printer.configuration.Indentation.IndentType.TABS
             : com.github.javaparser.printer.configuration.Indentation.IndentType.SPACES,
        tabs ? 1 : Math.max(1, unit.length()))));
    return new com.github.javaparser.printer.DefaultPrettyPrinter(config).print(n).stripTrailing();
  }

  /** The text a comment prints as. */
  private static String commentText(com.github.javaparser.ast.comments.Comment c)
  {
    return c.getHeader() + c.getContent() + c.getFooter();
  }

  /** The indentation of the members of a parsed class. */
  private String memberIndent(TypeDeclaration<?> owner)
  {
    for (BodyDeclaration<?> m : owner.getMembers())
    {
      if (m.getRange().isPresent()
          && m.getRange().get().begin.line != owner.getRange().get().begin.line)
      {
        return indentOfLine(m.getRange().get().begin.line);
      }
    }
    String base = indentOfLine(owner.getRange().get().begin.line);
    return base + (base.indexOf('\t') >= 0 || m_text.contains("\n\t") ? "\t" : "    ");
  }

  /** Takes a new parse of the file; elements follow their nodes as far as the trees match. */
  private void adopt(String text)
  {
    CompilationUnit fresh = parse(text);
    m_parsed = !fresh.containsData(s_PROBLEMS);
    remap(m_cu, fresh);
    m_cu = fresh;
    m_node = fresh;
    m_text = text;
    m_lineStarts = null;
    fresh.setData(s_ELEMENT, this);
    setUpPrinter();
  }

  private static void remap(Node o, Node n)
  {
    if (o.getClass() != n.getClass())
    {
      return;
    }
    if (o.containsData(s_ELEMENT))
    {
      JpElement e = o.getData(s_ELEMENT);
      if (e.m_node == o)
      {
        e.m_node = n;
        n.setData(s_ELEMENT, e);
      }
    }
    List<Node> oc = o.getChildNodes();
    List<Node> nc = n.getChildNodes();
    int j = 0;
    for (Node c : oc)
    {
      int k = j;
      while (k < nc.size() && nc.get(k).getClass() != c.getClass())
      {
        k++;
      }
      if (k < nc.size())
      {
        remap(c, nc.get(k));
        j = k + 1;
      }
    }
  }

  /** Reads the file again after it changed on disk and tells the listeners. */
  void reload()
  {
    adopt(read(m_path));
    m_stamp = m_path.lastModified();
    m_length = m_path.length();
    m_onDisk = true;
    fireExpired();
  }

  /** Tells the listeners that elements taken from this file are stale. */
  public void fireExpired()
  {
    for (SourceFileListener l : m_listeners)
    {
      l.expiredUpdate(this);
    }
  }

  /** Moves the file to another path (the caller moves it on disk). */
  void setFile(File path)
  {
    m_path = path;
    if (path.isFile())
    {
      m_stamp = path.lastModified();
      m_length = path.length();
    }
  }

  void commit(JpTransaction t)
  {
    if (m_transaction != t)
    {
      throw new IllegalStateException("transaction is not open");
    }
    String text = print();
    write(text);
    m_transaction = null;
    adopt(text);
    for (SourceFileListener l : m_listeners)
    {
      l.changeUpdate(this, t);
    }
  }

  void abort(JpTransaction t)
  {
    if (m_transaction != t)
    {
      return;
    }
    m_transaction = null;
    adopt(t.getSnapshot());
  }

  //--------------------------------------------------------------------------------------------
  // SourceFile
  //--------------------------------------------------------------------------------------------

  public URL getURL()
  {
    return URLFactory.newFileURL(m_path);
  }

  public SourceFactory getFactory()
  {
    return m_factory;
  }

  public synchronized SourceTransaction beginTransaction()
  {
    if (!m_parsed)
    {
      throw new IllegalStateException(m_path.getName() + " does not parse, so it is not changed: "
                                      + m_cu.getData(s_PROBLEMS));
    }
    if (m_transaction == null)
    {
      m_transaction = new JpTransaction(this, print());
    }
    return m_transaction;
  }

  public SourceTransaction getTransaction()
  {
    return m_transaction;
  }

  public List getSourceClasses()
  {
    return new LiveList(this, m_cu.getTypes(), n -> true, TypeDeclaration.class);
  }

  public Collection getClasses()
  {
    return getSourceClasses();
  }

  public SourceClass getSourcePrimaryClass()
  {
    String name = m_path.getName();
    if (name.endsWith(".java"))
    {
      name = name.substring(0, name.length() - 5);
    }
    JpClass c = findTopLevel(name);
    if (c == null && !m_cu.getTypes().isEmpty())
    {
      c = (JpClass)wrap(m_cu.getTypes().get(0));
    }
    return c;
  }

  public JavaClass getPrimaryClass()
  {
    return getSourcePrimaryClass();
  }

  public SourcePackage getSourcePackage()
  {
    return (SourcePackage)m_cu.getPackageDeclaration().map(this::wrap).orElse(null);
  }

  public void setSourcePackage(SourcePackage pkg)
  {
    if (pkg == null)
    {
      m_cu.removePackageDeclaration();
      return;
    }
    PackageDeclaration decl = (PackageDeclaration)LiveList.detach(((JpElement)pkg).getNode());
    PackageDeclaration old = m_cu.getPackageDeclaration().orElse(null);
    if (old != null)
    {
      // renaming the clause keeps the lines around it
      old.setName(decl.getName().clone());
      return;
    }
    m_cu.setPackageDeclaration(decl);
  }

  public String getPackageName()
  {
    return m_cu.getPackageDeclaration().map(p -> p.getNameAsString()).orElse("");
  }

  public List getSourceImports()
  {
    return new LiveList(this, m_cu.getImports(), n -> true, ImportDeclaration.class);
  }

  public Set getSourceImportNames()
  {
    Set<String> names = new LinkedHashSet<>();
    for (ImportDeclaration i : m_cu.getImports())
    {
      names.add(i.getNameAsString());
    }
    return names;
  }

  public void addSourceFileListener(SourceFileListener listener)
  {
    if (listener != null && !m_listeners.contains(listener))
    {
      m_listeners.add(listener);
    }
  }

  public void removeSourceFileListener(SourceFileListener listener)
  {
    m_listeners.remove(listener);
  }

  public String getText()
  {
    return print();
  }

  public void removeSelf()
  {
    m_cu.getTypes().clear();
  }

  public int getStartOffset()
  {
    return 0;
  }

  public int getEndOffset()
  {
    return m_text.length();
  }

  public boolean equals(Object o)
  {
    return o == this;
  }

  public int hashCode()
  {
    return System.identityHashCode(this);
  }
}
