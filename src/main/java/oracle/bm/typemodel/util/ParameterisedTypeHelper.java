package oracle.bm.typemodel.util;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.StringTokenizer;

/** 
 * A class to parse a string representation of a parameterised type attribute.
 *
 */
public class ParameterisedTypeHelper
   {
   // Constants 
   final public static String s_TYPELIST_START         = "<";
   final public static String s_TYPELIST_END           = ">";
   final public static String s_TYPELIST_SEPARATOR     = ","; 
   final public static String s_WHITESPACE             = " \t";
    
   // States
   final public static int s_STATE_WAITING_FOR_TYPE                 = 0;
   final public static int s_STATE_WAITING_FOR_TYPELIST_START       = 1;
   final public static int s_STATE_WAITING_FOR_TYPELIST_ENTRY       = 2;
   final public static int s_STATE_WAITING_FOR_TYPELIST_SEPARATOR   = 3;
   final public static int s_STATE_WAITING_FOR_TYPELIST_END         = 4;
   final public static int s_STATE_DONE                             = 5;
   final public static int s_STATE_ERROR                            = 6;
   
   // Attributes
   final protected String m_delims ;        // Delimiters used by tokenizer
   /**
    * These fields hold the state of the latest parseTypeString call, so one instance serves one
    * parse at a time.
    */
   protected String m_lastToken = null;     // The last token returned by tokenizer
   protected int m_state = s_STATE_WAITING_FOR_TYPE;  // Current state  
   /**
    * Counts the characters consumed, blanks included, for getRemainingUnparsedString.
    */
   protected int m_index = 0;               // Current parsing index
   protected String m_parseString = null;   // String being parsed
   protected String m_parsedType = null;    // This is the constructed parsed type 
   //  This list is of type 'Type'
   final protected List m_typeParameters = new ArrayList();
   
   /**
    * This class represents a single type parameter. 
    * 
    */
   public static class Type
      {
      private final String m_type;
      private String m_decoration = null;
      public Type( String name ) 
         {
         m_type = name;
         }
      public String getType() 
         { 
         return m_type; 
         }
      public void appendDecoration( String decoration )
         {
            // Decorations accumulate: "[" then "]" gives "[]".
            m_decoration = m_decoration == null ? decoration : m_decoration + decoration;
         }
      public String getDecoration()
         {
          return m_decoration != null ? m_decoration : "";
         }
      public String toString()
      {
          return getType() + getDecoration();
      }
      }
   
   /**
    * This class represents a single parameterised type.
    * 
    *
    */
   public static class ParameterisedType extends Type
      {
      private final Type[] m_parameters;
      public ParameterisedType( String name, Type[] parameters )
         {
         super( name );
         // The array is copied, so later changes to the caller's array are not seen.
         m_parameters = new Type[ parameters.length ];
         System.arraycopy( parameters, 0, m_parameters, 0, parameters.length );
         }
      public Type[] getParameters()
         {
         return m_parameters;        
         }
      public String toString()
         {
         // Written as base<args>decoration with ", " between arguments: Map with K and V and "[]"
         // gives "Map<K, V>[]".
         if ( m_parameters == null || m_parameters.length == 0 )
             return super.toString();
         
         StringBuffer buffer = new StringBuffer( 128 );
         buffer.append( this.getType() );
         buffer.append( s_TYPELIST_START );
         boolean first = true;
         for ( int i=0 ; i < m_parameters.length ; i++ )
            {
            if ( !first )
               {
               buffer.append( s_TYPELIST_SEPARATOR );
               buffer.append( ' ' );
               }
            first = false;
            buffer.append( m_parameters[ i ].toString() );
            }
         buffer.append( s_TYPELIST_END );
         buffer.append( this.getDecoration() );
         
         return buffer.toString();
         }
      }
   
   
   /**
    * Constructor is initialised to the default values. 
    * 
    */
   public ParameterisedTypeHelper()
      {
      StringBuffer sb = new StringBuffer() ;
      sb.append( s_TYPELIST_START ) ;
      sb.append( s_TYPELIST_END ) ;
      sb.append( s_TYPELIST_SEPARATOR ) ;
      sb.append( s_WHITESPACE );
      m_delims = sb.toString();
      }
   
   /**
    * This is the main method of the class. The specified parameter string is parsed. If an
    * error occurs at any point, the return value is null and the final state is the error state. 
    * 
    * This parsing method is state model based.
    * 
    * The error state is immediately terminating.
    * 
    * @param type The type string to be parsed. 
    * @param partial Whether parsing may stop before the end of the string.
    * @param additionalDelimeters Further delimiter characters, or null.
    * 
    * @return ParameterisedType structure or simple type if no type parameters were present or null if there was
    *         an error parsing the string.
    *         
    *         The return type should be checked by the caller for instance of to determine how the string was parsed.
    * 
    * @see MethodHelper The method helper will use this parser to process strings that represent return and 
    *          parameter types.
    */
   public Type parseTypeString( String type, boolean partial, String additionalDelimeters )
      {
      // Every call resets all parse state, so the instance can be reused for successive parses.
      m_state = s_STATE_WAITING_FOR_TYPE;
      m_lastToken = null;
      m_index = 0;
      m_parseString = type;
      m_parsedType = null;
      
      m_typeParameters.clear();     

      // Process Tokens from each delimiter
      StringTokenizer st = new StringTokenizer( type, m_delims + (additionalDelimeters != null ? additionalDelimeters : ""), true );
      while ( st.hasMoreTokens() && m_state != s_STATE_DONE && m_state != s_STATE_ERROR )
         {
         String token = st.nextToken();
         m_lastToken = token;
         m_index += token.length();
         boolean isWhitespace = s_WHITESPACE.indexOf( token ) != -1; 
         boolean isDelimeter = ( m_delims.indexOf( token ) != -1 ) || (additionalDelimeters != null && additionalDelimeters.indexOf( token ) != -1);
         boolean hasMoreTokens = st.hasMoreTokens();
         
         // 
         // State machine driven logic
         //
         if ( m_state == s_STATE_WAITING_FOR_TYPE )
            {
            if ( isWhitespace ) 
               continue;
            // A type cannot start with a delimiter, including the extra ones.
            if ( isDelimeter )
               {
               m_state = s_STATE_ERROR;
               continue;
               }
            m_parsedType = token;
            m_state = s_STATE_WAITING_FOR_TYPELIST_START;
            continue;
            }
         if ( m_state == s_STATE_WAITING_FOR_TYPELIST_START )
            {
            if ( isWhitespace )
               continue;
            
            if ( s_TYPELIST_START.equals( token ) )
               {
               m_state = s_STATE_WAITING_FOR_TYPELIST_ENTRY;
               continue;
               }
            // In partial mode the first token after the name ends the parse and is given back by
            // rewinding m_index. In "int c)" the parser consumes "int " (4 characters) and leaves
            // "c)".
            m_state = partial ? s_STATE_DONE : s_STATE_ERROR;
            if ( partial )
                m_index -= token.length();
            continue;
            }
         if ( m_state == s_STATE_WAITING_FOR_TYPELIST_ENTRY )
            {
            if ( isWhitespace )
               continue;

            // Type arguments are single names. A nested '<' leads to the error state, so
            // "Map<List<X>>" is rejected.
            if ( !isDelimeter )
               {
               m_typeParameters.add( new Type ( token ));
               m_state = s_STATE_WAITING_FOR_TYPELIST_SEPARATOR;
               }
            else
               m_state = s_STATE_ERROR;
            continue;
            }
         if ( m_state == s_STATE_WAITING_FOR_TYPELIST_SEPARATOR )
            {
            if ( isWhitespace )
               continue;
            if ( s_TYPELIST_SEPARATOR.equals( token ) )
               {
               m_state = s_STATE_WAITING_FOR_TYPELIST_ENTRY;
               continue;
               }
            if ( s_TYPELIST_END.equals( token ) )
               {
               // The closing '>' is consumed, and with more input left only partial mode accepts
               // it. "List<A, B> x" uses 10 characters and leaves " x".
               m_state = hasMoreTokens ? (partial ? s_STATE_DONE : s_STATE_ERROR) : s_STATE_DONE;
               continue;
               }
            m_state = s_STATE_ERROR;
            continue;
            }
         if ( m_state == s_STATE_WAITING_FOR_TYPELIST_END )
            {
            if ( isWhitespace )
               continue;
            if ( s_TYPELIST_END.equals( token ) )
               {
               m_state = hasMoreTokens ? (partial ? s_STATE_DONE : s_STATE_ERROR) : s_STATE_DONE;
               continue;
               }
            m_state = s_STATE_ERROR;
            continue;
            }
         if ( (m_state == s_STATE_DONE) || (m_state == s_STATE_ERROR) )
             break;
         }
      
      // A parse is accepted if it completed or if input ran out right after the base name. Empty
      // or blank input, or input ending inside the type list, gives null.
      if ( (m_state != s_STATE_DONE) && (m_state != s_STATE_WAITING_FOR_TYPELIST_START) )
          return null;
      
      // Return a simple type if no type parameters exist
      ListIterator i = m_typeParameters.listIterator();
      if ( !i.hasNext() )
         {
         return new Type( m_parsedType );
         }
      
      // toArray gives a new array, so clearing m_typeParameters on the next call does not change
      // the returned type.
      Type[] parameters = (Type[])m_typeParameters.toArray( new Type[ m_typeParameters.size()] ); 
      return new ParameterisedType( m_parsedType, parameters );
      }

   
   /** 
    * After type is parsed, return remaining unprocessed string.
    * 
    * @return String
    */
   public String getRemainingUnparsedString()
      {
      // The result starts at the first character not consumed by the latest parse.
      return m_parseString.substring( m_index );
      }
   
   /**
    * Returns the final state processing.
    * 
    * @return int state
    */
   public int getFinalState()
      {
      return m_state;
      }
   
   /**
    * Determines whether the last parse ended in an accepting state.
    * 
    * @return boolean
    */
    public boolean isValidEndState()
        {
        // These are the same two states that parseTypeString accepts.
        return getFinalState() == ParameterisedTypeHelper.s_STATE_DONE || getFinalState() == ParameterisedTypeHelper.s_STATE_WAITING_FOR_TYPELIST_START;
        }
   }
