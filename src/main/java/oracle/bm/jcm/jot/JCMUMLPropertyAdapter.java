/*
 * Presents one Java field as a UML property. Aggregation, label, attribute flag, element type and
 * multiplicity are read from the field's declared type and from block tags in its doc comment, and
 * changes are written back through a JCMJotUpdater. Each write prepares the updater on the field's
 * enclosing class and usually commits right away, so one setter call is normally one transaction.
 * Collection-like fields keep their element type in an @associates tag written as "<{name}>", and
 * that tag, when present, overrides the declared type for getType, getTypeName and
 * getReferenceType.
 */
package oracle.bm.jcm.jot;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import oracle.javatools.parser.java.v2.CallerContext;
import oracle.javatools.parser.java.v2.model.JavaField;
import oracle.javatools.parser.java.v2.model.JavaHasType;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.SourceFieldVariable;
import oracle.javatools.parser.java.v2.model.SourceMember;
import oracle.javatools.parser.java.v2.model.SourceTypeReference;
import oracle.javatools.parser.java.v2.model.doc.SourceDocComment;
import oracle.javatools.parser.java.v2.model.doc.SourceDocDescription;
import oracle.javatools.parser.java.v2.model.doc.SourceDocTag;

/**
 * Wrapper class to provide a UML-centric facade for manipulating a field and
 * its doc comment
 */
public class JCMUMLPropertyAdapter
{
    // values for aggregation
    public static final int AGGREGATION_KIND_NONE = 0;
    public static final int AGGREGATION_KIND_SHARED = 1;
    public static final int AGGREGATION_KIND_COMPOSITE = 2;
    
    // javadoc related constants
    private static final String AGGREGATION_DOC_TAG = "@aggregation";
    private static final String AK_SHARED_VALUE = "shared";
    private static final String AK_COMPOSITE_VALUE = "composite";

    // also understand old style JavaDoc
    private static final String AGGREGATION_OLD_DOC_TAG = "@link";
    /**
     * These old-style values are only read; setAggregation removes the old tag and writes only the
     * new one.
     */
    private static final String AK_OLD_SHARED_VALUE = "aggregation";
    private static final String AK_OLD_COMPOSITE_VALUE = "aggregationByValue";
    
    private static final String ATTRIBUTE_DOC_TAG = "@attribute";
    
    private static final String ASSOCIATES_DOC_TAG = "@associates";
    
    // values for reference type 
    public static final int REFTYPE_OBJECT = 0;
    public static final int REFTYPE_ARRAY = 1;
    public static final int REFTYPE_COLLECTION = 2;
    public static final int REFTYPE_LIST = 3;
    public static final int REFTYPE_MAP = 4;
    public static final int REFTYPE_SET = 5;
    
    /**
     * Only the collection kinds are mapped, so looking up REFTYPE_OBJECT or REFTYPE_ARRAY gives
     * null.
     */
    private static final Map s_refTypeMap = new HashMap();
    static
    {
    	s_refTypeMap.put(new Integer(REFTYPE_COLLECTION),"java.util.Collection");
    	s_refTypeMap.put(new Integer(REFTYPE_LIST),"java.util.List");
    	s_refTypeMap.put(new Integer(REFTYPE_MAP),"java.util.Map");
    	s_refTypeMap.put(new Integer(REFTYPE_SET),"java.util.Set");
    }
    
    // values for multiplicity
    public static final String UPPER_BOUND_ONE = "1";
    public static final String UPPER_BOUND_MANY = "*";
    
    // general label doc tag
    private static final String LABEL_DOC_TAG = "@label";
    
    
    
		/**
		 * Both the qualified and the simple spelling are listed, so either form of a type name
		 * matches.
		 */
		private static final HashSet s_attTypes = new HashSet();
    static
    {
    	String[] types = 
			{
    			"java.lang.Boolean",
    			"Boolean",
    			"java.lang.Byte",
    			"Byte",
    			"java.lang.Character",
    			"Character",
    			"java.lang.Double",
    			"Double",
    			"java.lang.Float",
    			"Float",
    			"java.lang.Integer",
    			"Integer",
    			"java.lang.Long",
    			"Long",
    			"java.lang.Number",
    			"Number",
    			"java.lang.Short",
    			"Short",
    			"java.lang.String",
    			"String"
				};
    	
    	for (int i = types.length-1; i>=0; i--)
    	{
    		s_attTypes.add(types[i]);
    	}
   }

	/**
	 * The updater is shared by every setter and is re-prepared on each write.
	 */
	protected JavaField m_field;
     protected JCMJotUpdater m_updater;

    public JCMUMLPropertyAdapter(JavaField field, JCMJotUpdater updater)
    {
        // verify required arguments
        if (field == null)
            throw new IllegalArgumentException( "Missing field" );
        m_field = field;
        m_updater = updater;
    }

    /**
     * The updater is bound to the enclosing class only when the field is a source field; otherwise
     * it is built from null.
     */
    public JCMUMLPropertyAdapter(JavaField field)
     {
         this(field,new JCMJotUpdater(field instanceof SourceFieldVariable ?
        		 ((SourceFieldVariable)field).getEnclosingClass() : null));
     }

    public static String getTypeNameforReference(int refType)
	{
	    return (String)s_refTypeMap.get(new Integer(refType));
	}
    
    public boolean isAttribute()
    {
    	// Attribute doc tag overrides default
    	if (getDocTag(ATTRIBUTE_DOC_TAG)!=null) return true;
    	
	    JavaType type = m_field.getResolvedType();
    	
    	return (type!=null && (type.isPrimitive() || isAttributeType()));
    }
    
    protected boolean isAttributeType()
    {
    	return s_attTypes.contains(getTypeName()); 
    }
    
    public boolean setAttribute(boolean isAttribute)
    {
    	if (isAttribute) return setDocTagText(ATTRIBUTE_DOC_TAG,"");
    	else return removeDocTag(ATTRIBUTE_DOC_TAG);
    }
    
    public String getTypeName()
    {
        return getType().getQualifiedName();
    }

    public JCMJavaType getType()
    {
        if (m_field.isSourceElement())
        {
        	// Associates tag overrides default
        	SourceDocTag tag = getDocTag(ASSOCIATES_DOC_TAG);
        	String typeName = getDocTagText(tag);
        	if (typeName!=null) return new JCMJavaType(CallerContext.createContext(tag),typeName);
        }
        JavaType type = m_field.getResolvedType();
    	if (type!=null && type.hasActualTypeArguments())
    	{
    		Iterator types = type.getActualTypeArguments().iterator();
    		JavaHasType jht = null;
    		while (types.hasNext())
    		{
    			jht = (JavaHasType)types.next();
    		}
    		
    		return new JCMJavaType(jht);
    	}
    	
    	return new JCMJavaType(m_field);
    }
    
    public boolean setType(String fqName)
    {
    	if (m_field instanceof SourceFieldVariable)
    	{
    		SourceFieldVariable srcField = (SourceFieldVariable) m_field;
    		
    		SourceTypeReference type = srcField.getSourceType();
    		
    		int refType = this.getReferenceType();
    		
    		// For collection kinds only the @associates element name changes and the declared type
    		// stays as it is.
    		if (refType >= REFTYPE_COLLECTION)
    		{
    			return setDocTagText(ASSOCIATES_DOC_TAG,fqName);
    		}
    		else
    		{
	    		m_updater.prepare(srcField.getEnclosingClass());
	    		
	    		// Array dimensions of the declared type are kept, so a field declared Foo[] set to
	    		// "Bar" becomes Bar[].
	    		m_updater.setFieldType(srcField,JCMJavaType.appendDimensions(fqName,type.getArrayDimension()));
	    		
	    		return m_updater.commit();
    		}
    	}
    	
    	return false;
    }

    public String getLabel()
    {
        SourceDocTag tag = getDocTag( LABEL_DOC_TAG );
        if (tag != null) return getDocTagText( tag );
        else 
        {
            return m_field.getName();
        }
    }

    public boolean setLabel(String label)
    {
        return setDocTagText(LABEL_DOC_TAG,label);
    }
    
    //depends on reference type
    public String getUpperBound()
    {
        		// Arrays and every collection kind all report "*".
        		return (getReferenceType()==REFTYPE_OBJECT) ? UPPER_BOUND_ONE : UPPER_BOUND_MANY;
    }
    
    /**
	 * Always pass one or many, other multiplicities are not supported
	 * @param bound
	 */	
	public boolean setUpperBound(String bound)
	{
		// "1" turns any non-object field into a plain object field. Any other bound turns an
		// object field into a generic collection. In every other case the field is left as it is
		// and true is returned.
		int refType = getReferenceType();
    		if (UPPER_BOUND_ONE.equals(bound))
		{
			if (refType != REFTYPE_OBJECT) return setReferenceType(REFTYPE_OBJECT);
		}
		else if (refType == REFTYPE_OBJECT)
		{
			return setReferenceType(REFTYPE_COLLECTION);
		}
		return true;
	}
	
	/**
	 * The new tag takes precedence. If it is present with an unrecognised value, the result is
	 * NONE and the old tag is not consulted.
	 */
	public int getAggregation()
    {
        
	    // new style java doc tag
	    String aggValue = getDocTagText(AGGREGATION_DOC_TAG);
	    if (aggValue!=null)
	    {
		    if (AK_SHARED_VALUE.equals(aggValue))
		    {
		        return AGGREGATION_KIND_SHARED;
		    }
		    else if (AK_COMPOSITE_VALUE.equals(aggValue))
		    {
		        return AGGREGATION_KIND_COMPOSITE;
		    }
	    }
	    else 
	    {
		     aggValue = getDocTagText( AGGREGATION_OLD_DOC_TAG );
	         if (aggValue!=null)
	         {  
			    if (AK_OLD_SHARED_VALUE.equals(aggValue))
			    {
			        return AGGREGATION_KIND_SHARED;
			    }
			    else if (AK_OLD_COMPOSITE_VALUE.equals(aggValue))
			    {
			        return AGGREGATION_KIND_COMPOSITE;
			    }
	         }
	    }
        return AGGREGATION_KIND_NONE;
    }
	
    public boolean setAggregation(int aggregationKind)
    {
    		// The old tag is removed without committing, so the set or remove below commits both
    		// changes in one transaction.
    		removeDocTag(AGGREGATION_OLD_DOC_TAG,false);
    	
        switch (aggregationKind)
        {
            case AGGREGATION_KIND_NONE:
            {      
                return removeDocTag(AGGREGATION_DOC_TAG);
            }
            case AGGREGATION_KIND_SHARED:
            {      
               return setDocTagText(AGGREGATION_DOC_TAG,AK_SHARED_VALUE);
            }
            case AGGREGATION_KIND_COMPOSITE:
            {
                return setDocTagText(AGGREGATION_DOC_TAG,AK_COMPOSITE_VALUE);
            }
            default:
                return false;
        }	
    }
	
	public int getReferenceType()
	{
		if (getDocTag(ASSOCIATES_DOC_TAG)!=null) return REFTYPE_COLLECTION;
		else
		{
		    JavaType rt = m_field.getResolvedType();
			if (rt==null)
			{
			    if (m_field instanceof SourceFieldVariable)
			    {
			    	SourceTypeReference st = ((SourceFieldVariable)m_field).getSourceType();
			    	if (st.isArray()) return REFTYPE_ARRAY;
			    	else if (st.getTypeArguments().size()>0) return REFTYPE_COLLECTION;
			    }
			}
			else
			{
				if (rt.isArray()) return REFTYPE_ARRAY;
				else if (rt.hasActualTypeArguments()) return REFTYPE_COLLECTION;
			}
			return REFTYPE_OBJECT;
		}
	}
	
	public boolean setReferenceType(int referenceType)
	{
		int oldReferenceType = this.getReferenceType();
		if (referenceType==oldReferenceType) return true;
		else
		{
	    		if (m_field instanceof SourceFieldVariable)
			{
				SourceFieldVariable srcField = (SourceFieldVariable) m_field;
				
				m_updater.prepare(srcField.getEnclosingClass());
				
				 if (referenceType>=REFTYPE_COLLECTION)
				 {
					// The current element name is recorded before the declared type changes; for
					// example, a field of type Foo gets @associates <{Foo}> and is then declared
					// java.util.Collection.
					setDocTagText(ASSOCIATES_DOC_TAG,getTypeName());
					
	        		// The tag write above committed and cleared the updater, so it must be bound
	        		// and prepared again before the type change.
	        		m_updater.prepare(srcField.getEnclosingClass());
					
					m_updater.setFieldType(srcField,getTypeNameforReference(referenceType));
					
					return m_updater.commit();
				 }
	        		
	        		m_updater.prepare(srcField.getEnclosingClass());
					
					// getTypeName still reads the @associates tag here, so the element type
					// survives: a collection tagged <{Foo}> becomes Foo or Foo[]. The tag is
					// removed only after the commit succeeds.
					m_updater.setFieldType(srcField,JCMJavaType.appendDimensions
						(getTypeName(),referenceType == REFTYPE_OBJECT ? 0 : 1));
					
					if (m_updater.commit()) return removeDocTag(ASSOCIATES_DOC_TAG);
			}
		}
		
		return false;
	}

	/**
	 * Only the first block tag with the name is returned; inline tags are ignored, and a
	 * non-source field always gives null.
	 */
	protected SourceDocTag getDocTag( String tagName )
    {
    		if (m_field instanceof SourceMember)
		{
        	    SourceDocComment doc = ((SourceMember)m_field).getDocComment();
        	    if ( doc != null )
        	    {
        	        Iterator tags = doc.findTags( tagName ).iterator();
        	        while ( tags.hasNext() )
        	        {
        	            SourceDocTag tag = (SourceDocTag)tags.next();
        	            if ( tag.isBlock() )
        	            {
        	            		return tag;
        	            }
        	        }
        	    }
        }
        
        return null;
    }

    protected String getDocTagText( String tagName )
    {
        return getDocTagText(getDocTag( tagName ));
    }
    
    protected String getDocTagText( SourceDocTag tag )
    {
	    	if (tag != null)
        {
        		SourceDocDescription desc = tag.getDescription();
        		if (desc!=null)
        		{
	        		String tagTxt = desc.getDocText();
	        		if (tagTxt!=null)
	        		{
	        			tagTxt = tagTxt.trim();
	        			if (ASSOCIATES_DOC_TAG.equals(tag.getName()) && tagTxt.startsWith("<{") && tagTxt.endsWith("}>"))
	        			{
	        				// This strips the two-character "<{" and "}>" wrapper, e.g.
	        				// "<{java.lang.String}>" gives "java.lang.String". A name written
	        				// without the wrapper is returned as it stands.
	        				return tagTxt.substring(2,tagTxt.length()-2);
	        			}
		            return tagTxt;
	        		}
        		}
        }
        return null;
    }
    
    protected boolean setDocTagText(String tagName, String text)
    {
		if (m_field instanceof SourceMember)
		{
			SourceMember member = (SourceMember) m_field;
			
			m_updater.prepare(member.getEnclosingClass());
			
			if (ASSOCIATES_DOC_TAG.equals(tagName))
			{
				// The wrapper added here is the one getDocTagText strips, so a name set here reads
				// back unchanged.
				text="<{"+text+"}>";
			}
			
			m_updater.setDocTagText(member, tagName, text);
			
			return m_updater.commit();
		}
		
		return false;
    }
    
    protected final boolean removeDocTag(String tagName)
    {
    		return removeDocTag(tagName,true);
    }
    
    /**
     * With commit false the transaction stays open, and a later setter's commit writes this
     * removal together with its own change.
     */
    protected boolean removeDocTag(String tagName, boolean commit)
    {
		if (m_field instanceof SourceMember)
		{
			m_updater.prepare(((SourceMember) m_field).getEnclosingClass());
			
			m_updater.removeDocTag((SourceMember) m_field, tagName);
			
			return (commit) ? m_updater.commit() : true;
		}
		else return false;
    }
}
