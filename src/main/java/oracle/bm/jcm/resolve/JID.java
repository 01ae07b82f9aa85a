package oracle.bm.jcm.resolve;

import java.util.StringTokenizer;

/**
* Identifier for Java classes, used to resolve Java elements by
* package, owning inner class path and name.
* <p>
* The m_isValid flag marks whether the identifier was built from a resolved type.
* <p>
* Implements equals and hashCode for use with hashtables.
*/
public class JID {
    // Constants
    public static final String      s_TYPE                   = "JID";
    /**
     * Stands in for an absent package or inner path. toString writes it out, so every serialized
     * field is non-empty.
     */
    public static final String      s_NULL_VAL               = "###";
    /**
     * StringTokenizer treats each ';' as a delimiter and skips empty runs. Fields must therefore
     * be non-empty and free of ';', or the token count changes.
     */
    public static final String      s_DELIMITER              = ";;";
    // Private Members
    /** Package separated by slashes ('/'). */
    private       String      m_rawPackage;
    /** Package separated by dots ('.'). */
    private       String      m_package;
    private       String      m_innerClassPath;
    private       String      m_name;
    private       boolean     m_isValid                        = false;


    /** Constructor that takes a package, an inner class path and a name. */
    public JID( String pkg, String innerClassPath, String name ) {
	setPackage( pkg );
	setInnerClassPath( innerClassPath );
	setName( name );

    }


    public JID( String pkg, String name ) {
	this( pkg, s_NULL_VAL,  name );
    }

    /** Deserialize an JID from a String. */
    public final static JID createFromString( String s ) {
	if ( s == null || "".equals(s))
		{
			throw new IllegalArgumentException("Cannot create a JID from a null String");
		}
	else
		{
			StringTokenizer strTok = new StringTokenizer( s, s_DELIMITER );

			// Exactly four tokens are expected: type, package, inner path and name.
			if ( strTok.countTokens() != 4 )
				{
					throw new IllegalArgumentException(s + " is not a well formed JID");
				}
			else {
			// Skip type, split pkg
			strTok.nextToken();
			String pkg = strTok.nextToken();
			String inners = strTok.nextToken();
			String name = strTok.nextToken();

			return new JID( pkg, inners, name );
			}
		}
    }


    public void setName( String name ) {
	if ( name == null || name.equals("") )
	    throw new IllegalArgumentException( "Name must not be null" );
	else
	    m_name = name;

    }


    public String getName() {
	return( m_name );
    }


    /** Returns name of the element with the Package appended if exists. */
    public String getQualifiedName() {
	// With package "a.b", inner path "Outer" and name "In", this gives "a.b.Outer.In".
	StringBuffer retval = new StringBuffer( m_name );
	if ( isInnerClass() ) {
	    retval.insert( 0, "." );
	    retval.insert( 0, getInnerClassPath() );

	}

	String pkg = getPackage();
	if ( pkg != null && !pkg.equals("") ) {
	    // Seperate with a '.'
	    retval.insert( 0, "." );
	    retval.insert( 0, pkg );
	}
	return retval.toString();
    }


    public String getRawPackage() {
	if ( m_rawPackage == null || m_rawPackage.equals( s_NULL_VAL ) )
	    return "";
	else
	    return m_rawPackage;

    }


    public void setPackage( String pkg ) {

	// null, "" and s_NULL_VAL all mean no package.
	if ( pkg == null || pkg.equals( s_NULL_VAL ) || pkg.equals("") ) {
	    m_rawPackage = s_NULL_VAL;
	    m_package = null;
	}
	else {
	    // See if passed in dotted format
	    if ( pkg.indexOf( '.' ) > -1 ) {
		m_package = pkg;
		// Make raw '/' format
		m_rawPackage = pkg.replace( '.', '/' );
	    }
	    else {
		m_package = null;
		m_rawPackage   = pkg;
	    }

	}
    }


    public String getPackage() {
	if ( m_rawPackage == null || m_rawPackage.equals( s_NULL_VAL ) )
	    return "";
	else {
	    // Generate from m_rawPackage
	    if ( m_package == null || m_package.equals( s_NULL_VAL ) ) {
		// Derived lazily and cached, so "a/b" gives "a.b".
		m_package = m_rawPackage.replace( '/', '.' );
	    }
	    return m_package;
	}
    }


    public boolean isInnerClass() {
	return ( m_innerClassPath != null && !m_innerClassPath.equals( s_NULL_VAL ) );

    }


    public String getInnerClassPath() {
	return m_innerClassPath;
    }


    public void setInnerClassPath( String path ) {
	if ( path == null || path.equals("") || path.equals( s_NULL_VAL ) )
	    m_innerClassPath = s_NULL_VAL;
	else
	    m_innerClassPath = path;

    }


    /** The parent class file name, pkg included. Return null if not an inner class. */
    public String getInnerClassOwningFileName() {
	if ( !isInnerClass() )
	    return null;
	else {
	    String parentName = m_innerClassPath;
	    // Only the outermost class names the file, so inner path "A.B" in package "p" gives "p.A".
	    int pos = m_innerClassPath.indexOf('.');
	    if ( pos > -1 ) {
		parentName = m_innerClassPath.substring(0, pos);
	    }
	    return getPackage() + "." + parentName;
	}
    }


    /** Returns the outer class name of this inner class or null. */
    public String getInnerClassOwningClassName() {
	if ( !isInnerClass() )
	    return null;
	else {
	    String fqName = getQualifiedName();
	    // Drops the last segment of the qualified name, so "p.A.B" gives "p.A".
	    return fqName.substring( 0, fqName.lastIndexOf('.') );
	}
    }


    public boolean isValid() {
	return m_isValid;
    }


    public void setValid( boolean valid ) {
	m_isValid = valid;
    }


    // HELPER FUNCTIONS FOR HASHTABLES AND ITERATORS

    /** Format: TYPE ;; PKG ;; INNER CLASS PATH ;; NAME. */
    @Override
    public String toString() {
	return s_TYPE + s_DELIMITER + m_rawPackage + s_DELIMITER +
	    m_innerClassPath + s_DELIMITER + m_name;
    }


    /** Hashcode is the hash of the name. */
    @Override
    public int hashCode() {
	// Hashing by name alone is consistent with equals, because equal JIDs always share a name.
	return m_name.hashCode();
    }


    /** Hashtable requirement. */
    @Override
    public boolean equals( Object obj ) {
	if ( obj instanceof JID ) {
	    JID jid = (JID)obj;
	    // Validity is ignored. Packages are compared in raw form, so "a.b" and "a/b" are equal.
	    return( getName().equals( jid.getName()) &&
		    getInnerClassPath().equals(jid.getInnerClassPath()) &&
		    getRawPackage().equals(jid.getRawPackage()) );
	}
	else
	    return false;

    }
}
