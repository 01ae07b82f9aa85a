package oracle.bm.data;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.bm.data.resolve.ResolveHelper;
import oracle.javatools.util.BundleLoader;

/**
 *  A central class for resolving ElementReferences 
 *  to actual in-memory Objects.<P>
 *  Instances that implement the <code>ResolveHelper</code> interface<br>
 *  are configured as <i>Resources</i>, keyed by their ordinal.<P>
 *  If the resolver resource is missing, a default one is used.
 */

class ResolveController  {

private static final String s_DEFAULT = 
 "oracle.bm.data.res.DefaultResolvers";
private static final String s_PROPS = 
 "oracle.bm.data.res.Resolvers";
/**
 * Caps how many resolvers are read. Entries with ordinal 20 or above are ignored.
 */
private static final int    s_MAX   = 20;

private static ResolveHelper[] m_list = new ResolveHelper[s_MAX];
private static int             m_listSize = 0;

static {

 // Open the Resolver Resource and initialize the m_list

 try {

   ResourceBundle rb = null;

   try {
     rb = BundleLoader.getBundle(s_PROPS);
   } catch( MissingResourceException mre )
   {
       
       // The default bundle is used only when the configured one is missing entirely, not when it
       // lacks some keys.
       rb = BundleLoader.getBundle(s_DEFAULT);
   }
   

   String current = null;
   StringBuffer sb = new StringBuffer();
   // Keys are the ordinals "0", "1" and so on, read in order. The first missing ordinal ends the
   // scan, so a gap hides every later entry.
   for( int counter = 0; counter < s_MAX; counter++ ) {
     sb.setLength( 0 );
     sb.append(counter);
     current = null;
     try {
       current = rb.getString(sb.toString());
     } catch( MissingResourceException mre )
     {
     }

     // Couldn't find a resource with this ordinal,
     // so we need to quit

     if( current == null ) break;

     // OK, so we found a resolver
     
     Class resolved = Class.forName( current );
     ResolveHelper m_helper = 
      (ResolveHelper) resolved.newInstance();
     m_list[m_listSize++] = m_helper;



   } // for
 }
 catch( Exception ex ){
  // A class that fails to load or instantiate stops the loading here, and resolvers already added
  // stay in use.
  ex.printStackTrace();
 }


} // static initializer

/**
 * resolve an ElementReference and return the resolved object
 * @param ref A reference to resolve
 * @return the resolved object, or null if no helper can resolve it
 */
static public Object resolveElementReference( ElementReference ref ) 
{
    // search from the end of the list for the first helper 
    // that can resolve this reference
    for( int counter = m_listSize - 1; 
             counter >= 0; 
             counter--
    ) {
      // The search runs from the highest ordinal down, so a later entry takes precedence over an
      // earlier one for the same reference.
      if( m_list[counter].canResolveElementReference( ref )) {
        return m_list[counter].resolveElementReference( ref );
      }
    }
    return null;
} // resolveElementReference

} // ResolveController
