/*
 * Finds the transmuter for a pair of meta elements. It builds a class name from the configured
 * package and the names of both elements, loads that class by reflection, and keeps one instance
 * per name. Each getTransmuter call is synchronized, so the lookup, the creation and the storing
 * of an instance all happen under the provider's lock.
 */
package oracle.bm.transmute;

import java.util.HashMap;

import oracle.bm.meta.MetaElement;

public class ReflectiveTransmuterProvider implements ITransmuterProvider
{
    private final String m_package;
    private final HashMap m_transmutersByName = new HashMap();
    
    public ReflectiveTransmuterProvider( String packageName )
    {
            m_package = packageName;
    }

    /**
     * Example: with package "a.b", a source named "X" and a destination named "Y", the class
     * loaded is "a.b.FromXToY". A missing class becomes NoTransmuterException carrying that name.
     * Any other failure, including a class that does not implement ITransmuter, becomes
     * IllegalStateException.
     */
    public synchronized ITransmuter getTransmuter( MetaElement from, MetaElement to )
        throws NoTransmuterException
    {
        String fromName = from.getName();
        String toName = to.getName();
        StringBuffer buf = new StringBuffer( getPackageName() );
        buf.append( ".From" );
        buf.append( fromName );
        buf.append( "To" );
        buf.append( toName );
        String transName = buf.toString();
        // Only instances that were created successfully are stored, so a name that failed is tried
        // again on the next call.
        ITransmuter retval = (ITransmuter) m_transmutersByName.get( transName );
        if ( retval == null )
        {
            try
            {
                Class transClass = Class.forName( transName );
                retval = (ITransmuter) transClass.newInstance();

                // cache the instance so it is reused for later lookups
                m_transmutersByName.put( transName, retval );
            }
            catch ( ClassNotFoundException e ) // -- no transmuter 
            {
                throw new NoTransmuterException( transName );
            }
            catch ( Exception e ) // -- class found but could not be instantiated --
            {
                throw new IllegalStateException( "Failed to create transmuter " + transName );
            }
        }
        return retval;
    }
    protected final String getPackageName()
    {
        return m_package;
    }
}
