package oracle.bm.typemodel.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import oracle.bm.util.alert.CWException;

/**
 *  This class provides a utility to parse a method definition string and generate 
 *  a ParsedMethod structure that conforms to the method being defined.
 */
public class MethodHelper
{
   final public static String s_TYPE_SEPARATOR         = ":" ;
   final public static String s_PARAM_SEPARATOR        = "," ;
   final public static String s_TAG_SEPARATOR          = "," ;
   final public static String s_PARAM_OPEN_PAREN       = "(" ;
   final public static String s_PARAM_CLOSED_PAREN     = ")" ;
   final public static String s_ARRAY_OPEN_PAREN       = "[" ;
   final public static String s_ARRAY_CLOSED_PAREN     = "]" ;
   final public static String s_ARRAY_OPEN_CLOSED_PAREN= "[]" ;
   final public static String s_TAG_OPEN_PAREN         = "{" ;
   final public static String s_TAG_CLOSED_PAREN       = "}" ;
   final public static String s_DEFAULT_PARAM_PREFIX   = "p" ;

   final public static String s_VIS_MODIFIERS          = "+#-" ;

   //  States for the state machine processor
   final protected static int s_STATE_ERROR                  = -1;
   final protected static int s_STATE_AWAITING_VISA          = 0 ;
   final protected static int s_STATE_AWAITING_NAME          = 1 ;
   final protected static int s_STATE_AWAITING_OPEN_PAREN    = 2 ;
   final protected static int s_STATE_AWAITING_PARAM_TYPE    = 3 ;
   final protected static int s_STATE_AWAITING_PARAM_NAME    = 4 ;
   final protected static int s_STATE_AWAITING_PARAM_SEP     = 5 ;
   final protected static int s_STATE_AWAITING_CLOSED_PAREN  = 6 ;
   final protected static int s_STATE_AWAITING_COLON         = 7 ;
   final protected static int s_STATE_AWAITING_RETURN_TYPE   = 8 ;
   final protected static int s_STATE_AWAITING_OPEN_TAG      = 9 ;
   final protected static int s_STATE_AWAITING_TAG           = 10 ;
   final protected static int s_STATE_AWAITING_TAG_SEP       = 11 ;
   final protected static int s_STATE_AWAITING_CLOSED_TAG    = 12 ;
   final protected static int s_STATE_DONE                   = 13;
      
   /**
    *  This method accepts a specified method signature string, parses the text
    *  and produces a corresponding ParsedMethod object that conforms to the method
    *  definition.
    * 
    *  @param  signature   A String containing a method signature
    * 
    *  @return  ParsedMethod, or null if the signature could not be parsed
    *  
    *  @throws CWException If the method name, return type or a parameter is invalid
    */
   static public ParsedMethod parseMethodString ( String signature )
      throws CWException                       
      {
      // Separators for the signature tokenizer. '[', ']', '<' and '>' are not included, so array
      // and type-argument text stays inside word tokens.
      StringBuffer sb = new StringBuffer( 3 );  
      sb.append( " " ) ;
      sb.append( "\t" ) ;
      sb.append( s_TYPE_SEPARATOR ) ;
      sb.append( s_PARAM_SEPARATOR ) ;
      sb.append( s_PARAM_OPEN_PAREN ) ;
      sb.append( s_PARAM_CLOSED_PAREN ) ;
      sb.append( s_TAG_OPEN_PAREN ) ;
      sb.append( s_TAG_CLOSED_PAREN ) ;

      String separators = sb.toString() ;

      StringTokenizer st ;
      // Separators come back as tokens of one character each, so every parenthesis, comma and
      // blank reaches the state machine.
      st = new StringTokenizer( signature, separators, true );
      
      // Accepted form is [vis] name ( type [name], ... ) : returnType {tag, ...}. The parameter
      // list, the return type and the tag list may each be left off.
      int      state = s_STATE_AWAITING_VISA;
      String   name = null;
      String   visibility = "";
      String   paramName = null ;
      String   paramType = null ;
      ParameterisedTypeHelper.Type parsedParamStructure = null;
      List     params = new ArrayList();
      List     parsedParamStructures = new ArrayList();
      List     tags = new ArrayList();
      String   returnType = null ;
      ParameterisedTypeHelper.Type parsedReturnStructure = null;
      String   token ;
      boolean  bSeparator ;
      boolean  bWasWhitespace = false ;
      int      paramCount = 1 ;
      int      index = 0 ;
      String   remainder = null ;
      
      ParameterisedTypeHelper  pth = new ParameterisedTypeHelper();
      
      while ( st.hasMoreTokens() && state != s_STATE_ERROR && state != s_STATE_DONE )
         {
         token = st.nextToken();
         // index is the offset just past the current token in signature, so remainder is the
         // untokenized rest that the type parser needs.
         index += token.length();
         remainder = signature.substring( index );
         
         bSeparator = false ;
         if ( separators.indexOf( token ) != -1 )
            {
            bSeparator = true ;
            if ( isWhitespace( token ) )
               {
                  // Only the first of consecutive blank tokens is handled. The flag is cleared
                  // only by a separator that is not a blank.
                  if ( bWasWhitespace )
                     continue ;

               bWasWhitespace = true ;
               }
            else
               bWasWhitespace = false ;
            }
         
         if ( state == s_STATE_AWAITING_VISA )
            {
            // StringTokenizer never yields an empty token, so a first character always exists.
            String firstCharacter = token.substring(0, 1 );
            // A token starting with '+', '#' or '-' always gives up that character as the
            // visibility.
            if ( s_VIS_MODIFIERS.indexOf( firstCharacter ) != -1 )
               {
               visibility = firstCharacter;
               // Is there a name appended to this token ? 
               if (token.length() > 1)
                  {
                  // A name written directly after the modifier, as in "+foo", arrives in the same
                  // token.
                  name = token.substring( 1, token.length() );
                  state = s_STATE_AWAITING_OPEN_PAREN;
                  }
               else
                  {
                  state = s_STATE_AWAITING_NAME;
                  }
               }
            else if ( !bSeparator ) 
               {
               state = s_STATE_AWAITING_OPEN_PAREN ;
               name = token ;
               }
            else if ( !isWhitespace( token ) )
               state = s_STATE_ERROR;
            }
         else if ( state == s_STATE_AWAITING_NAME )
            {
            if ( !bSeparator ) 
               {
               state = s_STATE_AWAITING_OPEN_PAREN ;
               name = token ;
               }
            else if ( !isWhitespace( token ) )
               state = s_STATE_ERROR;
            }
         else if ( state == s_STATE_AWAITING_OPEN_PAREN )
            {
            // A colon here means the parameter list is left off, as in "foo : int".
            if ( s_PARAM_OPEN_PAREN.equals( token ) )
               {
               state = s_STATE_AWAITING_PARAM_TYPE ;
               }
            else if ( s_TYPE_SEPARATOR.equals( token ) )
               {
               state = s_STATE_AWAITING_RETURN_TYPE ;
               }
            else if ( !isWhitespace( token ) )
               state = s_STATE_ERROR ;
            }
         else if ( state == s_STATE_AWAITING_PARAM_TYPE )
            {
            if ( isWhitespace( token ) )
               continue ;
            
            // The type parser gets the raw remainder rather than tokens, because type arguments
            // such as "Map<K,V>" contain commas that this tokenizer splits on.
            if ( !bSeparator ) 
               {
               /*
                * Use the type parser to parse out types.
                * It will process up to the first token that is not part type
                *    we pass ahead the token that failed the check
                */
               parsedParamStructure = pth.parseTypeString( token + remainder, true, null );
               if ( (parsedParamStructure != null) && pth.isValidEndState() )
                  {
                  paramType = parsedParamStructure.toString();
                  
                  //  Get the remaining characters to be parsed
                  String leftToParse = pth.getRemainingUnparsedString();

                  // Tokenizing restarts after the type, and signature and index must move with it,
                  // or substring(index) would point into the old string. "int [] c,String y"
                  // leaves "[] c,String y".
                  st = new StringTokenizer( leftToParse, separators, true);
                  signature = leftToParse;
                  index = 0 ;

                  state = s_STATE_AWAITING_PARAM_NAME ;
                  }
               else
                  {
                  state = s_STATE_ERROR ;
                  paramType = null ;
                  }
               }
            else if ( s_PARAM_CLOSED_PAREN.equals( token ) )
               {
               // "()" or a comma followed directly by ')' ends the list without adding a
               // parameter.
               state = s_STATE_AWAITING_COLON ;
               }
            else 
               state = s_STATE_ERROR ;
            }
         else if ( state == s_STATE_AWAITING_PARAM_NAME )
            {
            if ( isWhitespace( token ) )
               continue ;

            if ( s_PARAM_SEPARATOR.equals( token ) )
               {
               // An unnamed parameter is named from the prefix and its position: in "(int a, char,
               // long b)" the second becomes "p2".
               paramName = s_DEFAULT_PARAM_PREFIX + Integer.toString( paramCount++ );
               // params and parsedParamStructures are parallel lists; each add to one has a
               // matching add to the other.
               params.add( new ParsedParameter( paramType, paramName, ParsedParameter.s_DIRECTION_UNKNOWN ) ); 
               parsedParamStructures.add( parsedParamStructure );
               state = s_STATE_AWAITING_PARAM_TYPE ;
               }
            else if ( s_PARAM_CLOSED_PAREN.equals( token ) )
               {
               paramName = s_DEFAULT_PARAM_PREFIX + Integer.toString( paramCount++ );
               params.add( new ParsedParameter( paramType, paramName, ParsedParameter.s_DIRECTION_UNKNOWN ) ); 
               parsedParamStructures.add( parsedParamStructure );
               state = s_STATE_AWAITING_COLON ;
               }
            else if ( bSeparator )
               {
               state = s_STATE_ERROR ;
               }
            else if ( s_ARRAY_OPEN_PAREN.equals( token ) || 
                      s_ARRAY_CLOSED_PAREN.equals( token ) ||
                      s_ARRAY_OPEN_CLOSED_PAREN.equals( token ) )
               {
               // Array brackets separated from the type by blanks, as in "int [] c", go into both
               // the type text and the structure, keeping the two in step.
               paramType += token ;
               parsedParamStructure.appendDecoration( token );
               }
            else
               {
               paramName = token ;
               params.add( new ParsedParameter( paramType, paramName, ParsedParameter.s_DIRECTION_UNKNOWN ) ); 
               parsedParamStructures.add( parsedParamStructure );
               // paramCount also advances for named parameters, so default names follow position.
               paramCount++ ;
               state = s_STATE_AWAITING_PARAM_SEP ;
               }
            }
         else if ( state == s_STATE_AWAITING_PARAM_SEP )
            {
            if ( isWhitespace( token ) )
               continue ;

            if ( s_PARAM_SEPARATOR.equals( token ) )
               state = s_STATE_AWAITING_PARAM_TYPE ;
            else if ( s_PARAM_CLOSED_PAREN.equals( token ) )
               state = s_STATE_AWAITING_COLON ;
            else
               state = s_STATE_ERROR ;
            }
         else if ( state == s_STATE_AWAITING_COLON )
            {
            if ( isWhitespace( token ) )
               continue ;

            if ( s_TYPE_SEPARATOR.equals( token ) )
               state =  s_STATE_AWAITING_RETURN_TYPE ;
            else
               state = s_STATE_ERROR ;
            }
         else if ( state == s_STATE_AWAITING_RETURN_TYPE )
            {
            if ( isWhitespace( token ) )
               continue ;

            // '{' and '}' are extra delimiters here so a tag list written right after the type, as
            // in "void{Local}", is not read as part of the type name. A separator in place of a
            // type ends parsing with no return type.
            if ( !bSeparator )
               {
               /*
                * Use the type parser to parse out types.
                * It will process up to the first token that is not part type
                *    we pass ahead the token that failed the check
                */
               parsedReturnStructure = pth.parseTypeString( token + remainder, true, s_TAG_OPEN_PAREN + s_TAG_CLOSED_PAREN );
               if ( (parsedReturnStructure != null) && pth.isValidEndState() )
                  {
                  returnType = parsedReturnStructure.toString();
                  
                  //  Get the remaining characters to be parsed
                  String leftToParse = pth.getRemainingUnparsedString();

                  st = new StringTokenizer( leftToParse, separators, true);
                  signature = leftToParse;
                  index = 0 ;

                  state = s_STATE_AWAITING_OPEN_TAG ;
                  }
               else
                  {
                  state = s_STATE_ERROR ;
                  returnType = null ;
                  }
               }
            else
               state = s_STATE_DONE ;
            }
         else if ( state == s_STATE_AWAITING_OPEN_TAG )
            {
            // Only blanks may come between the return type and '{'.
            if ( s_TAG_OPEN_PAREN.equals( token ) )
               state = s_STATE_AWAITING_TAG ;
            else if ( !isWhitespace( token ) )
               state = s_STATE_ERROR ;
            }
         else if ( state == s_STATE_AWAITING_TAG )
            {
            if ( isWhitespace( token ) )
               continue ;

            // "{}" gives an empty tag list, and a trailing comma as in "{a,}" is accepted.
            if ( !bSeparator )
               {
               tags.add( token );
               state = s_STATE_AWAITING_TAG_SEP;
               }
            else if ( s_TAG_CLOSED_PAREN.equals( token ) )
               state = s_STATE_DONE ;
            else
               state = s_STATE_ERROR ;
            }
         else if ( state == s_STATE_AWAITING_TAG_SEP )
            {
            if ( isWhitespace( token ) )
               continue ;

            if ( s_TAG_SEPARATOR.equals( token ) )
               state = s_STATE_AWAITING_TAG ;
            else if ( s_TAG_CLOSED_PAREN.equals( token ) )
               state = s_STATE_DONE ;
            else
               state = s_STATE_ERROR ;
            }
         }
      
      // Input may end after the name, after ')', after ':' or after the return type. Ending
      // anywhere else, including empty input, an unfinished parameter list or the error state,
      // gives null.
      if ( state != s_STATE_DONE )
         {
         //  Tolerate missing parameter list, return type or tags
         if ( (state != s_STATE_AWAITING_RETURN_TYPE) &&
              (state != s_STATE_AWAITING_COLON) && 
              (state != s_STATE_AWAITING_OPEN_PAREN) &&
              (state != s_STATE_AWAITING_OPEN_TAG) 
            )
            return null ;
         }

      // These checks run only after a complete parse, so malformed text returns null while
      // well-formed text with bad identifiers throws.
      if ( !AttributeHelper.isValidString( name , false ) )
            throw new CWException( "oracle.bm.typemodel" , "MethodNameInValid" ) ;
      // Only the base name plus array decoration is checked; type arguments are not.
      if ( (returnType != null) && !AttributeHelper.isValidString( parsedReturnStructure.getType() + parsedReturnStructure.getDecoration(), true ) )
            throw new CWException( "oracle.bm.typemodel" , "MethodReturnInValid" ) ;

      // Run through each parameter to confirm that it is syntactically correct
      Iterator it = params.iterator();
      Iterator it2 = parsedParamStructures.iterator();
      while ( it.hasNext() )
         {
         ParsedParameter param = (ParsedParameter)it.next();
         // it2 advances with it because both lists were filled together.
         ParameterisedTypeHelper.Type type = ( ParameterisedTypeHelper.Type )it2.next();
         if ( !AttributeHelper.isValidString( param.getName(), false ) )
            throw new CWException( "oracle.bm.typemodel" , "ParameterNameInValid", param.getName() ) ;
         if ( !AttributeHelper.isValidString( type.getType() + type.getDecoration(), true ) )
            throw new CWException( "oracle.bm.typemodel" , "ParameterTypeInValid", param.getType() ) ;
         }
      
      // Return a ParsedMethod
      return new ParsedMethod( visibility, name, params, returnType, tags );      
      }
   
   /**
    *  This class defines a single parameter as parsed by MethodHelper
    *  
    *  @see MethodHelper
    */
   static public class ParsedParameter
      {
      //Attributes that describe a parameter within an operation signature
      
      /** The parameter direction is undefined or unknown */
      public static final int s_DIRECTION_UNKNOWN = 0;
      
      /** The parameter is a 'in' parameter */
      public static final int s_DIRECTION_IN = 1;
      
      /** The parameter is a 'out' parameter */
      public static final int s_DIRECTION_OUT = 2;
      
      /** The parameter is a 'inout' parameter */
      public static final int s_DIRECTION_INOUT = 3;
       
      /** The parameter type */
      protected String m_type;

      /** The parameter name */
      protected String m_name;      

      /** The parameter direction e.g. s_DIRECTION_IN */
      protected int m_direction;

      /**
       * Constructs an instance of a ParsedParameter
       * @param type The type of the parameter as a String
       * @param name The parameter name
       * @param direction The direction of the parameter e.g. s_DIRECTION_IN
       */            
      ParsedParameter ( String type, String name, int direction )
         {
         // parseMethodString always passes s_DIRECTION_UNKNOWN.
         m_type = type ;
         m_name = name ;
         m_direction = direction ;
         }

      
      /**
       * Returns the type of the parameter as a String
       * @return String
       */
      public String getType()
         {
         return m_type;
         }
      
      /**
       * Returns the direction of the parameter as an integer
       * @return int e.g. s_DIRECTION_IN
       */
      public int getDirection()
         {
         return m_direction;
         }

      /**
       * Returns the name of the parameter
       * @return String
       */
      public String getName()
         {
         return m_name;
         }
      }
   
   
   /**
    *  This class defines a single method as parsed by MethodHelper
    */
   public static class ParsedMethod
      {
      /**
       * Creates an instance of a ParsedMethod
       * 
       * @param vis The visibility modifier of the method e.g. "+"
       * @param name The name of the method
       * @param params A List of parameter structures
       * @param returnType The return type of the method
       * @param tags A list of strings to be used as tags
       */
      public ParsedMethod( String vis, String name, List params, String returnType, List tags )
         {
         m_vis = vis ; 
         m_name = name ;
         m_returnType = returnType ;
         // Parameters are copied into a new array; the list itself is not kept.
         m_parameters = new ParsedParameter[ params.size() ];
         for ( int n=0 ; n < params.size() ; n++ )
            m_parameters[ n ] = (ParsedParameter) params.get( n );
         m_tags = (String[]) tags.toArray(new String[tags.size()]);
         }
      
      /** The visibility modifier of the method */
      protected String m_vis ;
      
      /** The name of the method */
      protected String m_name ;
      
      /** A list of parameters for the method */
      protected ParsedParameter[] m_parameters ;
      
      /** A list of string values used as tags */
      protected String[] m_tags ;
      
      /** The type of the value the method returns */
      protected String m_returnType ;
      
      /**
       * Returns the name of the method
       * @return String
       */
      public String getName ()
         {
         return m_name ;
         }

      /**
       * Returns the visibility of the method e.g. public
       * @return String
       */
      public String getVisibility ()
         {
         return m_vis ;
         }

      /**
       * Returns an array of ParsedParameters
       * @return ParsedParameter[]
       */
      public ParsedParameter[] getParameters ()
         {
         return m_parameters ;
         }

      /**
       * Returns an array of strings to be used as tags
       * @return String[]
       */
      public String[] getTags ()
         {
         return m_tags ;
         }

      /**
       * Returns the return type for the method
       * @return String
       */
      public String getReturnType ()
         {
         return m_returnType ;
         }
      }
   
   /**
    * Determine if the specified string is a representation of white space 
    * 
    * @param str The string to test for white space
    * 
    * @return boolean Value indicating whether the specified string is white space
    */
   protected static boolean isWhitespace( String str )
      {
      // Tokens arrive one separator character at a time, so only a single space or tab needs
      // matching.
      if ( !" ".equals( str ) && !"\t".equals( str ) )
         return false ;
      
      return true ;
      }

   public static void main(String[] args) throws CWException
      {
      // Parses one signature with a tag list and one without.
      Object ret;
      ret = MethodHelper.parseMethodString( "foo ( int [] c,String y, char) : void {Local, Remote}" );
      ret.toString();
      ret = MethodHelper.parseMethodString( "foo ( int [] c,String y, char) : void " );
      ret.toString();
      }
}
