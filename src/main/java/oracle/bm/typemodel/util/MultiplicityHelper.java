package oracle.bm.typemodel.util;

import java.util.LinkedList;
import java.util.List;

/**
 * A utility class to parse multiplicity text
 **/
public class MultiplicityHelper
   {
   /** 
    * Creates an instance of the MultiplicityHelper class.
    */
   public MultiplicityHelper ()
      {
      }

   /**
    * ',' separates ranges, ".." separates the bounds of a range, and "*" is an unbounded upper
    * bound.
    */
   public final static char s_RANGE_SEPARATOR = ',';
   public final static String s_RANGE = "..";
   public final static String s_UNBOUND = "*";
   
   /**
    * Method used to generate string representation of multiplicity
    * range specified as array of range structures.
    * 
    * @param ranges array of multiplicity range structures
    * 
    * @return String representing multiplicity ranges
    */
   public static String getRangeText( MultiplicityRange[] ranges )
      {
      StringBuffer sb = new StringBuffer();
      
      // Each range is written in its shortest form: {1,"1"} as "1", {0,"*"} as "*", {2,"5"} as
      // "2..5", together "1,*,2..5". An empty array gives "".
      for ( int n=0 ; n < ranges.length ; n++ )
         {
         if ( n != 0 )
            sb.append( s_RANGE_SEPARATOR );

         MultiplicityRange range = ranges[ n ];

         Integer lowValue = new Integer( range.lowValue );
         String strLowValue = lowValue.toString();

         String highValue = range.highValue.trim();

         // The bounds are compared as text, so a high value of "01" does not count as equal to 1.
         if ( strLowValue.equals( highValue ) )
            {
            sb.append( strLowValue );
            }
         else if ( (lowValue.intValue() == 0) && MultiplicityHelper.s_UNBOUND.equals( highValue ) )
            {
            sb.append( MultiplicityHelper.s_UNBOUND );
            }
         else
            {
            sb.append( strLowValue );
            sb.append( MultiplicityHelper.s_RANGE );
            sb.append( highValue );
            }
         }
      
      return sb.toString();
      }

   /**
    * Method used to generate string representation of a single
    * multiplicity range.
    * 
    * @param range The multiplicity range.
    * 
    * @return The multiplicity range as a string.
    */
   public static String getRangeText( MultiplicityRange range )
      {
      return getRangeText( new MultiplicityRange[] { range } );
      }

   
   /**
    * Method used to parse multiplicity range as string to array
    * of range structures.
    * 
    * @param mult multiplicity range as string text
    * 
    * @return multiplicity array of range structures
    */
   public static MultiplicityRange[] parseMultiplicityText( String mult )
      {
      List v = new LinkedList();
      
      int rangeStart = 0;
      
      // "1,2..4" gives two ranges. Empty input, or an empty piece such as the end of "1,", reaches
      // Integer.decode as "" and throws IllegalArgumentException.
      for ( ;; )
         {   
         // Find the next range marker
         int rangeEnd = mult.indexOf( s_RANGE_SEPARATOR, rangeStart );
         if ( rangeEnd == -1 )
            rangeEnd = mult.length();
         
         MultiplicityRange r = processRange( mult.substring( rangeStart, rangeEnd ) );
         v.add( r );  
         
         // All done ?
         if ( rangeEnd == mult.length() )
            break;
         
         rangeStart = rangeEnd + 1;      
         }
      
      return (MultiplicityRange[]) v.toArray( new MultiplicityRange[ v.size() ] );
      }
   
   /**
    * Internal method used to perform logic to split up a range string
    * per the specification.
    * 
    * @param range multiplicity range as string text
    * 
    * @return range multiplicity range as structure
    */
   protected static MultiplicityRange processRange ( String range )
      {
      String min = null;
      String max = null;
      
      // Without ".." the text is a single bound and max stays null. A missing lower bound becomes
      // "0" and a missing upper bound "*": "..3" is 0..3 and "2.." is 2..*.
      int dots = range.indexOf( MultiplicityHelper.s_RANGE );
      if ( dots == -1 )
         {
         min = range.trim();
         }
      else
         {
         // Assume '..' notation is used
         min = range.substring( 0, dots ).trim(); // Remove leading/trailing white space
         if ( "".equals( min ) )
            min = "0";
         max = range.substring( dots + MultiplicityHelper.s_RANGE.length(), range.length() ).trim(); // Remove leading/trailing white space
         if ( "".equals( max ) )
            max = MultiplicityHelper.s_UNBOUND;
         }

      return processMinMax( min, max );
      }

   /**
    * Internal method used to perform logic to split up a range string
    * per the specification.
    * 
    * @param min The multiplicity range minimum as string text
    * @param max The multiplicity range maximum as string text
    * 
    * @return range multiplicity range as structure
    * 
    * @throws IllegalArgumentException Thrown if strings are poorly formed.
    */
   protected static MultiplicityRange processMinMax( String min, String max ) throws IllegalArgumentException
      {
      int lower = 0;
      String upper = "";

      // "*" as the lower bound gives 0..*, and any max is then ignored.
      if ( MultiplicityHelper.s_UNBOUND.equals( min ) )
         {
         upper = MultiplicityHelper.s_UNBOUND;
         }
      else
         {
         try
            {
            // Integer.decode also accepts hex and octal forms, so "0x10" gives 16 and "010" gives
            // 8.
            lower = Integer.decode( min ).intValue();
            }
         catch ( NumberFormatException e )
            {
            throw new IllegalArgumentException();
            }

         try
            {
            if ( MultiplicityHelper.s_UNBOUND.equals( max ) )
               {
               upper = MultiplicityHelper.s_UNBOUND;
               }
            else if ( max == null || "".equals( max ) )
               {
               // A single bound gives an exact range, and the upper text is the min text as
               // written.
               upper = min;
               }
            else
               {
               Integer temp = Integer.decode( max );
               // Reversed bounds are swapped: "5..2" gives 2..5.
               if ( temp.intValue() < lower )
                  {
                  upper = Integer.toString(lower);
                  lower = temp.intValue();
                  }
               else
                  {
                  // The upper bound is written back from the decoded value, so "0x10" is stored as
                  // "16".
                  upper = temp.toString();
                  }
               }
            }
         catch ( NumberFormatException e )
            {
            throw new IllegalArgumentException();
            }
         }

      return new MultiplicityRange( lower, upper );
      }
   }
