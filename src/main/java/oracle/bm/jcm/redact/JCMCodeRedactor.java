package oracle.bm.jcm.redact;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.github.javaparser.JavaParser;
import com.github.javaparser.ParseResult;
import com.github.javaparser.ParserConfiguration;
import com.github.javaparser.ast.body.BodyDeclaration;

import oracle.bm.data.ElementReference;
import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.redact.BaseRedactor;
import oracle.bm.diagrammer.shape.BaseDiagramNode;
import oracle.bm.util.alert.CWAlertData;
import oracle.bm.util.alert.CWException;
import oracle.bm.util.alert.Util;
import oracle.ide.net.URLFileSystem;
import oracle.ide.util.Assert;
import oracle.javatools.parser.java.v2.model.SourceBlock;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceElement;
import oracle.javatools.parser.java.v2.model.SourceFieldDeclaration;
import oracle.javatools.parser.java.v2.model.SourceFieldVariable;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.javatools.parser.java.v2.model.SourceMethod;
import oracle.jdeveloper.java.JavaManager;

/**
 * In-place editor of a member in a Java class shape: a field, a method or a type parameter is
 * edited as its declaration text (a method without its body, an enum constant as itself), and a
 * new field, method or enum constant is typed as a declaration too. The text is checked with the
 * Java parser; committing it writes the class's source file, keeping the rest of the file as it
 * was, and updates the shape.
 */
public class JCMCodeRedactor extends BaseRedactor
{
  protected ElementReference m_item;
  protected ElementReference m_parentItem;
  protected ElementReference m_afterItem;
  protected DiagramElement m_diagramElement;
  protected String m_oldString = null;

  /** A string or character literal, a comment, or a run of white space in a declaration. */
  private static final Pattern s_TOKENS =
    Pattern.compile("\"(?:\\\\.|[^\"\\\\])*\"|'(?:\\\\.|[^'\\\\])*'|/\\*.*?\\*/|//[^\\n]*|\\s+", Pattern.DOTALL);

  public JCMCodeRedactor(AppContext ac, DiagramView view)
  {
    super(ac, view);
  }

  /**
   * Edits the member of the reference, held by the class of the parent reference.
   */
  public void setObject(ElementReference parentItem, ElementReference elemRef) throws CWException
  {
    m_parentItem = parentItem;
    m_item = elemRef;
    m_afterItem = null;
    // A signature other than the default one marks the redactor as editing, not creating.
    m_sig = elemRef == null ? m_defaultSig : String.valueOf(elemRef.getReferenceID());
  }

  /**
   * Creates a member in the class of the parent reference, after the member of the second
   * reference, or at the end of the class when it is null.
   */
  public void createNewObject(ElementReference parentItem, ElementReference afterItem) throws CWException
  {
    m_parentItem = parentItem;
    m_afterItem = afterItem;
    m_item = null;
    m_sig = m_defaultSig;
  }

  public void setDiagramElement(DiagramElement element) throws CWException
  {
    m_diagramElement = element;
  }

  protected String getDefaultSignatureString()
  {
    return "";
  }

  /**
   * The declaration text of the member being edited, on one line; empty when creating.
   */
  protected String getDefaultString() throws Exception
  {
    m_oldString = null;
    if (m_item == null)
      return "";
    SourceElement element = resolveMember(m_item);
    if (element == null)
      return "";
    int[] range = editRange(element);
    if (range == null)
      return "";
    String text = element.getOwningSourceFile().getText().substring(range[0], range[1]);
    text = s_TOKENS.matcher(text).replaceAll(m -> Matcher.quoteReplacement(oneLine(m.group()))).trim();
    if (element instanceof SourceMethod && ((SourceMethod)element).getSourceBlock() == null &&
        text.endsWith(";"))
      text = text.substring(0, text.length() - 1).trim();
    m_oldString = text;
    return text;
  }

  /**
   * Writes the typed declaration into the source file.
   * @return false when nothing was changed
   */
  protected boolean endRedactIntl() throws CWException
  {
    String text = getComponentText().trim();
    if (text.length() == 0 || (m_item != null && text.equals(m_oldString)))
      return false;

    SourceElement member = null;
    SourceClass owner;
    if (m_item != null)
    {
      member = resolveMember(m_item);
      if (member == null)
        return false;
      owner = enclosingClass(member);
    }
    else
    {
      Object parent = resolve(m_parentItem);
      if (!(parent instanceof SourceClass))
        return false;
      owner = (SourceClass)parent;
    }
    SourceFile file = member != null ? member.getOwningSourceFile() : owner.getOwningSourceFile();
    if (file == null || file.getURL() == null)
      return false;
    URL url = file.getURL();
    if (URLFileSystem.isReadOnly(url) && !URLFileSystem.setReadOnly(url, false))
      return false;

    String fileText = file.getText();
    String newText;
    if (member != null)
    {
      int[] range = editRange(member);
      if (range == null)
        return false;
      newText = fileText.substring(0, range[0]) + replacementFor(member, text) + fileText.substring(range[1]);
    }
    else
    {
      newText = insertMember(fileText, owner, text);
    }

    // The whole file must still parse, so that a bad edit never reaches the disk.
    if (!parser().parse(newText).isSuccessful())
      throw invalid();

    OutputStream out = null;
    try
    {
      out = URLFileSystem.openOutputStream(url);
      out.write(newText.getBytes(StandardCharsets.UTF_8));
    }
    catch (IOException ioe)
    {
      throw Util.returnException(ioe);
    }
    finally
    {
      if (out != null)
      {
        try
        {
          out.close();
        }
        catch (IOException ioe)
        {
          Assert.printStackTrace(ioe);
        }
      }
    }
    JavaManager.fileChanged(url);
    refreshShape();
    return true;
  }

  /**
   * The text that replaces the edit range of the member, checked as a declaration of its kind.
   */
  private String replacementFor(SourceElement member, String text) throws CWException
  {
    if (member instanceof SourceFieldVariable && ((SourceFieldVariable)member).isEnumConstant())
    {
      if (!isEnumConstant(text))
        throw invalid();
      return text;
    }
    if (member instanceof SourceFieldVariable)
    {
      String field = withSemicolon(text);
      if (!isField(field))
        throw invalid();
      return field;
    }
    if (member instanceof SourceMethod)
    {
      String header = stripEnd(text);
      if (!isMethod(header))
        throw invalid();
      return ((SourceMethod)member).getSourceBlock() != null ? header : header + ";";
    }
    // a type parameter
    if (!parser().parseTypeParameter(text).isSuccessful())
      throw invalid();
    return text;
  }

  /**
   * The file text with the new field or method added to the class: after the member of the
   * after reference, else before the class's closing brace.
   */
  private String insertMember(String fileText, SourceClass owner, String text) throws CWException
  {
    String declaration;
    String field = withSemicolon(text);
    if (isField(field))
    {
      declaration = field;
    }
    else
    {
      String header = stripEnd(text);
      if (!isMethod(header))
      {
        if (owner.isEnum() && isEnumConstant(text))
          return insertConstant(fileText, owner, text);
        throw invalid();
      }
      String indent = memberIndent(fileText, owner);
      declaration = owner.isInterface() ? header + ";" : header + "\n" + indent + "{\n" + indent + "}";
    }

    int position = -1;
    if (m_afterItem != null)
    {
      SourceElement after = resolveMember(m_afterItem);
      if (after != null && enclosingClass(after) == owner)
      {
        int[] range = memberRange(after);
        if (range != null)
          position = range[1];
      }
    }
    int classEnd = owner.getEndOffset();
    if (position < 0)
    {
      if (classEnd <= 0)
        throw invalid();
      position = fileText.lastIndexOf('}', classEnd - 1);
      if (position < 0)
        throw invalid();
      // before the closing brace, after the last member's line
      while (position > 0 && (fileText.charAt(position - 1) == ' ' || fileText.charAt(position - 1) == '\t'))
        position--;
      return endConstants(fileText.substring(0, position) + memberIndent(fileText, owner) + declaration + "\n" +
        fileText.substring(position), owner);
    }
    String indent = indentOf(fileText, position);
    return fileText.substring(0, position) + "\n" + indent + declaration + fileText.substring(position);
  }

  /**
   * The file text with the enum constant added after the enum's last constant, else first in its
   * body.
   */
  private static String insertConstant(String fileText, SourceClass owner, String text) throws CWException
  {
    int position = -1;
    for (Object o : owner.getDeclaredFields())
    {
      if (o instanceof SourceFieldVariable && ((SourceFieldVariable)o).isEnumConstant())
        position = ((SourceFieldVariable)o).getEndOffset();
    }
    if (position >= 0)
      return fileText.substring(0, position) + ", " + text + fileText.substring(position);
    position = fileText.indexOf('{', owner.getStartOffset());
    if (position < 0)
      throw invalid();
    return fileText.substring(0, position + 1) + "\n" + memberIndent(fileText, owner) + text +
      fileText.substring(position + 1);
  }

  /**
   * The text with ";" after the enum's constants (or at the start of its body) when they lack it,
   * as a field or method that follows them needs; other classes' text unchanged.
   */
  private static String endConstants(String text, SourceClass owner)
  {
    if (!owner.isEnum())
      return text;
    int position = text.indexOf('{', owner.getStartOffset()) + 1;
    for (Object o : owner.getDeclaredFields())
    {
      if (o instanceof SourceFieldVariable && ((SourceFieldVariable)o).isEnumConstant())
        position = ((SourceFieldVariable)o).getEndOffset();
    }
    int next = position;
    while (next < text.length() && Character.isWhitespace(text.charAt(next)))
      next++;
    if (next < text.length() && text.charAt(next) == ',')
      position = next + 1;
    return text.substring(position).trim().startsWith(";") ? text :
      text.substring(0, position) + ";" + text.substring(position);
  }

  /**
   * The range of the member's text that is edited: a field's whole declaration, a method's
   * header up to its body, a type parameter whole; null when the offsets are not known.
   */
  private static int[] editRange(SourceElement member)
  {
    int[] range = memberRange(member);
    if (range == null)
      return null;
    if (member instanceof SourceMethod)
    {
      SourceBlock block = ((SourceMethod)member).getSourceBlock();
      if (block != null && block.getStartOffset() >= range[0])
      {
        String text = member.getOwningSourceFile().getText();
        int end = block.getStartOffset();
        while (end > range[0] && Character.isWhitespace(text.charAt(end - 1)))
          end--;
        range[1] = end;
      }
    }
    return range;
  }

  /**
   * The whole text range of the member (a field's declaration), or null.
   */
  private static int[] memberRange(SourceElement member)
  {
    SourceElement whole = member;
    if (member instanceof SourceFieldVariable)
    {
      SourceFieldDeclaration declaration = ((SourceFieldVariable)member).getFieldDeclaration();
      if (declaration != null)
        whole = declaration;
    }
    int start = whole.getStartOffset();
    int end = whole.getEndOffset();
    if (start < 0 || end < start)
      return null;
    return new int[] { start, end };
  }

  private static SourceClass enclosingClass(SourceElement member)
  {
    if (member instanceof SourceFieldVariable)
      return ((SourceFieldVariable)member).getEnclosingClass();
    if (member instanceof SourceMethod)
      return ((SourceMethod)member).getEnclosingClass();
    return null;
  }

  /**
   * The white space at the start of the line that holds the offset.
   */
  private static String indentOf(String text, int offset)
  {
    if (offset < 0 || offset > text.length())
      return "";
    int lineStart = text.lastIndexOf('\n', Math.max(0, offset - 1)) + 1;
    int i = lineStart;
    while (i < text.length() && (text.charAt(i) == ' ' || text.charAt(i) == '\t'))
      i++;
    return text.substring(lineStart, i);
  }

  /**
   * The indentation of the class's members: that of its first member, else the class's own
   * plus four spaces.
   */
  private static String memberIndent(String text, SourceClass owner)
  {
    java.util.List members = owner.getSourceMembers();
    if (members != null && !members.isEmpty())
    {
      int start = ((SourceElement)members.get(0)).getStartOffset();
      if (start >= 0)
        return indentOf(text, start);
    }
    return indentOf(text, owner.getStartOffset()) + "    ";
  }

  /**
   * A token of a declaration as it goes on one line: white space as one space, a line comment as
   * a block comment, literals and block comments as they are.
   */
  private static String oneLine(String token)
  {
    if (Character.isWhitespace(token.charAt(0)))
      return " ";
    return token.startsWith("//") ? "/*" + token.substring(2) + " */" : token;
  }

  private static String withSemicolon(String text)
  {
    return text.endsWith(";") ? text : text + ";";
  }

  /**
   * The text without a trailing ";" or "{}" / "{".
   */
  private static String stripEnd(String text)
  {
    String header = text.trim();
    if (header.endsWith("{}"))
      header = header.substring(0, header.length() - 2).trim();
    if (header.endsWith("{") || header.endsWith(";"))
      header = header.substring(0, header.length() - 1).trim();
    return header;
  }

  private static boolean isField(String text)
  {
    ParseResult<BodyDeclaration<?>> result = parser().parseBodyDeclaration(text);
    return result.isSuccessful() && result.getResult().isPresent() &&
      result.getResult().get().isFieldDeclaration();
  }

  private static boolean isMethod(String header)
  {
    ParseResult<BodyDeclaration<?>> result = parser().parseBodyDeclaration(header + " {}");
    if (!result.isSuccessful() || !result.getResult().isPresent())
      return false;
    BodyDeclaration<?> declaration = result.getResult().get();
    return declaration.isMethodDeclaration() || declaration.isConstructorDeclaration();
  }

  private static boolean isEnumConstant(String text)
  {
    ParseResult<BodyDeclaration<?>> result = parser().parseBodyDeclaration("enum E { " + text + " }");
    return result.isSuccessful() && result.getResult().isPresent() &&
      result.getResult().get().asEnumDeclaration().getEntries().size() == 1 &&
      result.getResult().get().asEnumDeclaration().getMembers().isEmpty();
  }

  private static JavaParser parser()
  {
    return new JavaParser(new ParserConfiguration()
                          .setLanguageLevel(ParserConfiguration.LanguageLevel.JAVA_17));
  }

  private static CWException invalid()
  {
    CWAlertData aData = new CWAlertData();
    aData.setPackageName("oracle.bm.jcm");
    aData.setKey("InvalidelementNameError");
    return new CWException(aData);
  }

  private SourceElement resolveMember(ElementReference ref) throws CWException
  {
    Object element = resolve(ref);
    return element instanceof SourceElement ? (SourceElement)element : null;
  }

  /**
   * The Java model element of the reference, in the redactor's application context.
   */
  protected Object resolve(ElementReference ref) throws CWException
  {
    if (ref == null)
      return null;
    try
    {
      return ref.getElementReferenced(m_appContext);
    }
    catch (Exception e)
    {
      throw Util.returnException(e);
    }
  }

  /**
   * Reloads the class shape that holds the edited slot (or, when creating, the parent's shape).
   */
  private void refreshShape()
  {
    DiagramElement shape = null;
    if (m_diagramElement != null)
      shape = getTopLevelShape(m_diagramElement);
    else if (m_parentItem != null && m_view != null)
      shape = m_view.getDoc().getContentMap().getShapeByReference(m_parentItem);
    if (shape instanceof BaseDiagramNode)
    {
      try
      {
        ((BaseDiagramNode)shape).notifyChange();
      }
      catch (Exception e)
      {
        Assert.printStackTrace(e);
      }
    }
  }
}
