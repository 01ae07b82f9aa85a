package oracle.bm.jcm.shape;

import oracle.bm.jcm.resolve.JID;

/**
 * IJCMShape is an additional interface over BaseDiagramNode
 * that enables firm type checks.
 */
public interface IJCMShape  {

    /**
     * Set the qualified name of this ClassifierShape.
     **/
    public boolean setQualifiedName( String className );

    /** Returns the FQ name for this ClassifierShape. */
    public String getQualifiedName();

    /** Return the clean name */
    public String getName();

    /** Return the package */
    public String getPackage();

    /** True if an inner class */
    public boolean isInnerClass();

    /** The Parent file if isInnerClass() is True */
    public String getInnerClassOwningFileName();

    /**
     * Return the JCMResolverID that represents this ClassifierShape
     */
    public JID getJID();

	/**
	 * If writeable true flag as dirty
	 * @param writeable
	 * @return writeable
	 */
    public boolean isWriteable(boolean writeable);
}
