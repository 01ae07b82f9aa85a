package oracle.bm.typemodel.util;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import oracle.bm.util.alert.CWException;

/**
 * Parses UML-style attribute signatures with a small state machine and checks identifier and type
 * spellings.
 */
public class AttributeHelper
{

  /**
   * Immutable holder for one parsed signature; name and type stay null when the signature did not
   * supply them.
   */
  static public class ParsedAttribute
  {

    protected String m_name;
    protected String m_type;
    protected String m_vis;
    protected String[] m_tags;
    
    public ParsedAttribute(String vis, String name, String type, List tags)
    {
      m_name = name;
      m_vis = vis;
      m_type = type;
      // The tags are copied into an array here, so later changes to the caller's list do not show
      // up; a null list throws.
      m_tags = (String[])  tags.toArray(new String[tags.size()]);
    }
    
    public String getName()
    {
      return m_name;
    } 
    
    public String getVisibility()
    {
      return m_vis;
    }
    
    public String getType()
    {
      return m_type;
    }
    
    public String[] getTags()
    {
     return m_tags;
    }  
    
  }
  
  /**
   * Outcome of one parse: the attribute, the final state (DONE or ERROR), the state before it, and
   * the last token read.
   */
  static public class ParsedResult
  {

    private ParsedAttribute m_pAttribute;
    private int m_previousState;
    private int m_finalState;
    private String m_lastParsed;
    
    public ParsedResult(ParsedAttribute pAttribute, int pState, int fState, String lastParsed)
    {
      m_pAttribute = pAttribute;
      m_previousState = pState;
      m_finalState = fState;
      m_lastParsed = lastParsed;
    }
    
    public ParsedAttribute getParsedAttribute()
    {
     return m_pAttribute;
    }
    
    public int getPreviousState()
    {
      return m_previousState;
    }
    
    public int getFinalState()
    {
      return m_finalState;
    }
    
    public String getLastParsed()
    {
      return m_lastParsed;
    }
  }
  
  public static final String s_TYPE_SEPARATOR = ":";
  public static final String s_TAG_OPEN_PAREN = "{";
  public static final String s_TAG_CLOSED_PAREN = "}";
  public static final String s_TAG_SEPARATOR = ",";
  
  protected static final int s_STATE_ERROR = -1;
  
  public static final int s_STATE_AWAITING_VIZ = 0;
  public static final int s_STATE_AWAITING_NAME = 1;
  public static final int s_STATE_AWAITING_COLON = 2;
  public static final int s_STATE_AWAITING_TYPE = 3;
  public static final int s_STATE_AWAITING_DIMENSIONS = 4;
  public static final int s_STATE_AWAITING_OPEN_TAG = 5;
  public static final int s_STATE_AWAITING_TAG = 6;
  public static final int s_STATE_AWAITING_TAG_SEP = 7;
  public static final int s_STATE_AWAITING_CLOSED_TAG = 7;
  public static final int s_STATE_DONE = 9;
  
  /**
   * Each character is one modifier: '+', '#' or '-'.
   */
  public static final String s_VIS_MODIFIERS = "+#-";
  
  /**
   * Parses an attribute signature of the form "[vis] name [: type] [{tag, ...}]".
   * The result carries the parsed attribute, the final parser state and the
   * state before it, and the last token read.
   */
  public static ParsedResult parseAttributeString(String signature) throws CWException
  {
    StringBuffer sb = new StringBuffer(3);
    sb.append(" "); //$NON-NLS-1$
    sb.append("\t"); //$NON-NLS-1$
    sb.append(s_TAG_OPEN_PAREN);
    sb.append(s_TAG_CLOSED_PAREN);
    sb.append(s_TAG_SEPARATOR);
    sb.append(s_TYPE_SEPARATOR);
    String separatorString = sb.toString();
    
    // With returnDelims true, every separator comes back as a one-character token, which is why a
    // plain indexOf can tell separators apart below.
    StringTokenizer st = new StringTokenizer(signature, separatorString, true);
    
    int state = s_STATE_AWAITING_VIZ;
    int previousState = s_STATE_AWAITING_VIZ;
    String name = null;
    String type = null;
    List tags = new ArrayList();
    // A blank visibility means no modifier was given; CacheAttributeHelper maps it to package
    // visibility.
    String vis = " ";
    // Holds the last token read and is returned as lastParsed; it stays null for an empty
    // signature.
    String token = null;
    
    // Parsing stops at DONE, so anything after the closing "}" is ignored.
    while(st.hasMoreTokens() && state != s_STATE_ERROR && state != s_STATE_DONE)
    {
      // Recorded before the token is handled, so after an error it names the state that rejected
      // the token.
      previousState = state;
      token = st.nextToken();
      boolean bSeparator = separatorString.indexOf(token) != -1;
      
      /* Just eat up the spaces and tabs */
      if(" ".equals(token) || "\t".equals(token))
        continue;
      
      if(state == s_STATE_AWAITING_VIZ)
      {
        /* We are awaiting the visibility modifier or the name */
        
        /* The first char tells us if this is a visibility modifier or the
         * name of the attribute; a modifier may be directly followed by the name */
        String firstCharacter = token.substring(0,1);
        if(s_VIS_MODIFIERS.indexOf(firstCharacter)!=-1)
        {
          /* This was the visibility modifier.
           * - save off
           * - switch the state depending on the token length */
          vis = firstCharacter;
          // "+foo" is one token, so the modifier and the name are split apart here.
          if(token.length() > 1)
          {
            /* This must be part of the name */
            name = token.substring(1, token.length());
            state = s_STATE_AWAITING_COLON;
            continue;
          }
          else
          {
            /* Only visibility is defined so far, name must follow */
            state = s_STATE_AWAITING_NAME;
            continue;
          }
        }
        else
        {
          /* This was not a visibility modifier, and therefore MUST be a name */
          name = token;
          state = s_STATE_AWAITING_COLON;
          continue;
        }
      }
      else if(state == s_STATE_AWAITING_NAME)
      {
        /* All that we can take now is the name */
        name = token;
        /* name defined, now colon or type must follow */
        state = s_STATE_AWAITING_COLON;
        continue;
      }
      else if (state == s_STATE_AWAITING_COLON)
      {
        /* Colon and type can follow...just assign next token to type if necessary */
        if (s_TYPE_SEPARATOR.equals(token))
        {
          // Next will be a type possibly
          state = s_STATE_AWAITING_TYPE;
          continue;
        }
        else
        {
          // A type may follow the name without a colon, as in "foo int".
          type = token;
          // '[' and ']' are not separators, so "void[]" stays one type token; a bracket group
          // after a space arrives alone in the next state and is rejected.
          state = s_STATE_AWAITING_DIMENSIONS;
          continue;
        }
      }
      else if (state == s_STATE_AWAITING_TYPE)
      {
        /* Skip whitespace */
        if (MethodHelper.isWhitespace(token))
        {
          continue;
        }
        else
        {
          // This token is the type for sure
          type = token;
          state = s_STATE_AWAITING_DIMENSIONS;
          continue;
        }
      }
      else if (state == s_STATE_AWAITING_DIMENSIONS)
      {
        /* skip any whitespace */
        if(MethodHelper.isWhitespace(token))
          {
          continue;
          }
        if(s_TAG_OPEN_PAREN.equals(token))
        {
          state = s_STATE_AWAITING_TAG;
          continue;
        }
        else
        {
          //force the parser to view this as an error and exit loop
          state = s_STATE_ERROR;
          continue;
        }
      }
      else if (state == s_STATE_AWAITING_OPEN_TAG)
      {
        /* Trash the spaces */
        if (s_TAG_OPEN_PAREN.equals(token))
        {
          state = s_STATE_AWAITING_TAG;
          continue;
        }
        else if (MethodHelper.isWhitespace(token))
        {
          continue;
        }
        else
        {
          state = s_STATE_ERROR;
        }
      }
      else if (state == s_STATE_AWAITING_TAG)
      {
        /* Tags can follow...just assign next token to tag if necessary */
        if(MethodHelper.isWhitespace(token))
          continue;
        else if (!bSeparator)
        {
          tags.add(token);
          state = s_STATE_AWAITING_TAG_SEP;
          continue;
        }
        else if (s_TAG_CLOSED_PAREN.equals(token))
        {
          // "{}" is accepted with no tags, and so is a trailing comma such as "{a,}".
          state = s_STATE_DONE;
          continue;
        }
        else
        {
          state = s_STATE_ERROR; /* This is some sort of garbage that we 
                                  * dont know hot to interpret */
          continue;
        }
      }
      else if (state == s_STATE_AWAITING_TAG_SEP)
      {
        /* Tags are allowed. Either more tags with seperators and tokens from 
         * tokenizer or a complete parenthesis */
        if(MethodHelper.isWhitespace(token))
          continue;
        else if (s_TAG_SEPARATOR.equals(token))
        {
          state = s_STATE_AWAITING_TAG;
          continue;
        }
        else if(s_TAG_CLOSED_PAREN.equals(token))
        {
          state = s_STATE_DONE;
          continue;
        }
        else
        {
          state = s_STATE_ERROR;
          continue;
        }
      }
   }
    // Input ran out. A name alone, a name plus colon, or a name plus type counts as complete.
    // Ending anywhere else is an error: blank input, a lone modifier, or an open tag list.
    // previousState then holds the state where input ended.
    if(state != s_STATE_DONE && state != s_STATE_ERROR)
    {
      previousState = state;
      if(state != s_STATE_AWAITING_COLON 
          && state != s_STATE_AWAITING_TYPE
          && state != s_STATE_AWAITING_DIMENSIONS
          )
      {
        state = s_STATE_ERROR;
       }
      else
      {
        state = s_STATE_DONE;
      }
    }
    return new ParsedResult(new ParsedAttribute(vis, name, type, tags), previousState, state, token);
  }

  /**
   * ident must be non-empty, since charAt(0) throws otherwise. With isType, dots are allowed and
   * the type may end in balanced bracket pairs: "a.b[][]" passes, "int[]x" and "int][" fail.
   */
  public static boolean isValidString(String ident, boolean isType)
  {
    if (!Character.isJavaIdentifierStart(ident.charAt(0)))
        return false;

    int bracketCount = 0;
    boolean countingBrackets = false;
    for (int i = 1; i < ident.length(); i++)
    {
        char c = ident.charAt(i);
        // Once a bracket is seen, only brackets may follow.
        if (isType && (countingBrackets || c == '[' || c == ']'))
        {
            countingBrackets = true;
            switch (c)
            {
                case '[':
                    bracketCount++;
                    break;
                case ']':
                    bracketCount--;
                    break;
                default:
                    return false;
            }
            // A ']' with no matching '[' before it.
            if (bracketCount < 0)
                return false;
        }
        else
        {
            if (!(isType && c == '.') && !Character.isJavaIdentifierPart(c))
                return false;
        }
    }
    if(bracketCount!=0)
      return false;

    return true;
  }

  public static void main(String[] args) throws CWException
  {
    ParsedResult one = parseAttributeString("foo : void");
    one = parseAttributeString("foo: void");
    one = parseAttributeString("foo :void");
    one = parseAttributeString("foo:void");

    one.toString();
    parseAttributeString("foo : void{Long}");
    parseAttributeString("foo : void {Long}");
    parseAttributeString("foo : void[]");
    parseAttributeString("foo : void[]{Long}");
    parseAttributeString("foo : void [] {Long}");
    parseAttributeString("foo : void []{Long}");
    parseAttributeString("foo : void [][]{Long}");

    int i = 0;

  }

}
