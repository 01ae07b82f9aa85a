/*
 * Parses and renders one-line descriptions of nested classes or interfaces such as "+ Class
 * InnerClass1": an optional visibility symbol, an optional class or interface keyword, and a name.
 * The string-only parseInnerClassString runs a small state machine over the tokens and returns a
 * ParsedInnerClass, which lowercases the capitalised keywords. The cache-aware overload then
 * creates or updates a classifier of the clsElem or infElem meta type, converting it when the
 * keyword disagrees with its current type. getSignatureText writes an element back out in the same
 * layout.
 */
package oracle.bm.typemodel.util;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import oracle.bm.common.CmnAppContext;
import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.IDataElementManager;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.data.validation.ValidationException;
import oracle.bm.data.validation.ValidationMessage;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.meta.MetaElement;
import oracle.bm.uml.metamodel.MMClassifier;
import oracle.bm.uml.metamodel.MMDatatype;
import oracle.javatools.util.BundleLoader;

public class InnerClassHelper {

  /**
   * Parser states; the loop stops at ERROR or DONE, and a result is returned only when DONE was
   * reached with no tokens left over.
   */
  protected static final int s_STATE_ERROR        = -1;
  protected static final int s_STATE_AWAITING_VIZ = 0;
  protected static final int s_STATE_AWAITING_NAME= 1;
  protected static final int s_STATE_AWAITING_TYPE= 3;
  protected static final int s_STATE_DONE         = 4;

  /**
   * These symbols are matched with indexOf, so a token counts as a visibility symbol when it
   * occurs within this string.
   */
  public static final String s_VIS_MODIFIERS            = "+#-";
  public static final String s_TYPE_FULL_CLASS_INIT_CAP         = "Class";
  public static final String s_TYPE_FULL_INTERFACE_INIT_CAP     = "Interface";
  public static final String s_TYPE_FULL_CLASS         = "class";
  public static final String s_TYPE_FULL_INTERFACE     = "interface";

  public static DataElement parseInnerClassString(IProjectCache bmc, DiagramView view, String classString, DataElement classifier, MetaElement parentType, MetaElement clsElem, MetaElement infElem) throws ValidationException
  {

    ParsedInnerClass parsed = parseInnerClassString(classString);
    if(parsed == null)
    {
      List resList = new ArrayList();
      ValidationMessage valMess = new ValidationMessage(null, resList,null, null);
      valMess.setErrorMessageText(BundleLoader.getBundle("oracle.bm.common.res.DiagramResource").getString("InvalidInnerClassSignature.text"));
      resList.add(valMess);
      throw new ValidationException(resList);
    }
    if(classifier == null)
    {
      // The type "class", in any case, creates a class element; any other type creates an interface
      // element.
      if(parsed.getType().equalsIgnoreCase(s_TYPE_FULL_CLASS))
      {
        classifier = bmc.createDataElement(clsElem);
         }else
      {
        classifier = bmc.createDataElement(infElem);
         }
    }
    Object objVis;
    String vis = parsed.getVisibility();
    // Visibility follows the same rule as for methods: inside an interface parent the result is
    // always public; otherwise the symbol decides, and anything else means package.
    if(parentType.isTypeOf(infElem) || vis.equals("+"))
      objVis = MMClassifier.VISIBILITY_val.PUBLIC;
    else if(vis.equals("#"))
      objVis = MMClassifier.VISIBILITY_val.PROTECTED;
    else if(vis.equals("-"))
      objVis = MMClassifier.VISIBILITY_val.PRIVATE;
    else
      objVis = MMClassifier.VISIBILITY_val.PACKAGE;

    // Conversion goes through the cache taken from the view's application context rather than
    // through bmc.
    CmnAppContext app=(CmnAppContext)view.getDoc().getApplicationContext();
    IDataElementManager cache=app.getModelerProjectContext().getCache();

    classifier.setProperty(MMClassifier.VISIBILITY, objVis);
    classifier.setProperty(MMClassifier.NAME, parsed.getName());
    // An existing element whose meta type disagrees with the parsed keyword is converted in place;
    // a newly created element already matches its keyword, so it is never converted here.
    if (classifier.getMetaType().equals(clsElem) && parsed.getType().equalsIgnoreCase(s_TYPE_FULL_INTERFACE))
    cache.convertDataElement(classifier, infElem);
    else if (classifier.getMetaType().equals(infElem) && parsed.getType().equalsIgnoreCase(s_TYPE_FULL_CLASS) )
    cache.convertDataElement(classifier, clsElem);




    return classifier;

  }
  public static ParsedInnerClass parseInnerClassString(String s)
  {
    // Space and tab are returned as tokens; the loop skips them, but the final hasMoreTokens check
    // still counts them.
    StringBuffer sb = new StringBuffer(2);
    sb.append(" ");
    sb.append("\t");
    StringTokenizer st = new StringTokenizer(s, sb.toString(), true);

    int state = s_STATE_AWAITING_VIZ;
    String name=null;
    // The defaults mean a bare name parses as a package-visibility class; "Class" is lowercased
    // later by ParsedInnerClass.
    String type="Class"; //default to Class
    String vis=" "; //default to package

    while(st.hasMoreTokens() && state != s_STATE_ERROR && state != s_STATE_DONE)
    {
      String token = st.nextToken();
      if(" ".equals(token) || "\t".equals(token))
        continue;
      // Trace of "+ Class InnerClass1": "+" moves to AWAITING_TYPE, "Class" to AWAITING_NAME, and
      // "InnerClass1" to DONE. A bare "Foo" goes straight to DONE, while "Class" alone ends
      // without a name and yields null.
      if(state == s_STATE_AWAITING_VIZ)
      {
        if(s_VIS_MODIFIERS.indexOf(token) != -1)
        {
          vis = token;
          state = s_STATE_AWAITING_TYPE;
        } else if(token.equalsIgnoreCase(InnerClassHelper.s_TYPE_FULL_CLASS) || token.equalsIgnoreCase(InnerClassHelper.s_TYPE_FULL_INTERFACE) ||
                  token.equalsIgnoreCase(InnerClassHelper.s_TYPE_FULL_CLASS_INIT_CAP) || token.equalsIgnoreCase(InnerClassHelper.s_TYPE_FULL_INTERFACE_INIT_CAP))
        {
          type = token;
          state = s_STATE_AWAITING_NAME;
        } else
        {
          name = token;
          state = s_STATE_DONE;
        }
      } else if(state == s_STATE_AWAITING_TYPE)
      {
        // After a visibility symbol the keyword is optional, so "- Inner" finishes with the
        // default type.
        if(token.equalsIgnoreCase(InnerClassHelper.s_TYPE_FULL_CLASS) || token.equalsIgnoreCase(InnerClassHelper.s_TYPE_FULL_INTERFACE) ||
           token.equalsIgnoreCase(InnerClassHelper.s_TYPE_FULL_CLASS_INIT_CAP) || token.equalsIgnoreCase(InnerClassHelper.s_TYPE_FULL_INTERFACE_INIT_CAP))
        {
          type = token;
          state = s_STATE_AWAITING_NAME;
        } else
        {
          name = token;
          state = s_STATE_DONE;
        }
      } else if(state == s_STATE_AWAITING_NAME)
      {
        name = token;
        state = s_STATE_DONE;
      }
    }

    if(state != s_STATE_DONE)
    {
      if(type == null)
        type = "Class";

      if(name == null)
        return null;
    }

    // Any token left after the name, even a trailing space or tab, rejects the whole string,
    // because the loop stops at DONE without consuming it.
    if(st.hasMoreTokens())
      return null;

    return new ParsedInnerClass(vis,name,type);
  }
  public static class ParsedInnerClass {
    protected String m_name;
    protected String m_type;
    protected String m_vis;

    /**
     * Only the exact strings "Class" and "Interface" are lowercased; other spellings such as
     * "CLASS" are kept as typed, which is why callers compare ignoring case.
     */
    public ParsedInnerClass(String vis, String name,String type) {
      m_name = name;
      m_vis=vis;
      if(type.equals(s_TYPE_FULL_CLASS_INIT_CAP))
        type = s_TYPE_FULL_CLASS;
      else
      if (type.equals(s_TYPE_FULL_INTERFACE_INIT_CAP))
        type = s_TYPE_FULL_INTERFACE;
      m_type = type;
    }
    public String getName() {
      return m_name;
    }
    public String getVisibility() {
      return m_vis;
    }
    public String getType() {
      return m_type;
    }
  }
  /**
   * Renders in the form the parser accepts; for example, a public element of the infElem type
   * named Cb gives " + Interface Cb", and an element of any other meta type is written as Class.
   */
  public static String getSignatureText(IProjectCache bmc, DataElement innerclass, MetaElement clsElem, MetaElement infElem) throws UnresolvedElementException
  {
    StringBuffer sb = new StringBuffer();
    sb.append(' ');
    Object vis = innerclass.getProperty(MMClassifier.VISIBILITY);
    if(vis.equals(MMClassifier.VISIBILITY_val.PUBLIC))
      sb.append('+');
    else if(vis.equals(MMClassifier.VISIBILITY_val.PROTECTED))
      sb.append('#');
    else if(vis.equals(MMClassifier.VISIBILITY_val.PACKAGE))
      sb.append(' ');
    else if(vis.equals(MMClassifier.VISIBILITY_val.PRIVATE))
      sb.append('-');
    sb.append(' ');

    if (innerclass.getMetaType().equals(clsElem))
    sb.append(s_TYPE_FULL_CLASS_INIT_CAP);
    else if (innerclass.getMetaType().equals(infElem))
    sb.append(s_TYPE_FULL_INTERFACE_INIT_CAP);
    else
      sb.append(s_TYPE_FULL_CLASS_INIT_CAP);
     sb.append(' ');

    sb.append((String)innerclass.getProperty(MMClassifier.NAME));
    return sb.toString();
  }
  protected static DataElement resolveType(IProjectCache bmc, String strName) throws UnresolvedElementException
  {
    return bmc.findDataElementByName(MMDatatype.ME$, strName, ".$");
  }
  /**
   * Parses a sample string and discards the result.
   */
  static void main(String args[]) {
    String pInnerClassString="+ Class InnerClass1";
    parseInnerClassString(pInnerClassString);

  }

}
