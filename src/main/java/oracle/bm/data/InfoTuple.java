package oracle.bm.data;

import java.io.Serializable;
import java.lang.reflect.Array;

import oracle.bm.util.CloneHack;

/**
 * A class that can be used for aggregating information in an <code>Object</code> with
 * the <code> ElementReference </code> from which it was constructed
 */

public class InfoTuple implements Serializable, Cloneable {

   /**
    * The reference and the object may both be null. Only the constructors that take an
    * ElementReference set m_elemRef.
    */
   private ElementReference m_elemRef = null;  // element reference.
   private Object           m_object;          // object 
   private boolean          m_flag;            // flag
   
   /**
    * Creates a <code> InfoTuple </code> from an <code> ElementReference </code>,
    * an  <code> Object </code> and a flag 
    */
   public InfoTuple( ElementReference ref, Object object, boolean flag  )
   {
      m_object = object;
      m_flag   = flag;
      m_elemRef = ref;
   }
   
   /**
    * Creates a <code> InfoTuple </code> from an <code> ElementReference </code>,
    * and an <code> Object </code>. The flag is set de default to <code> false </code>
    */
   public InfoTuple( ElementReference ref, Object object )
   {
      this(ref,object,false);
   }
   
   /**
    * Creates a <code> InfoTuple </code> from an <code> Object </code>
    * and a flag (the <code> ElementReference </code> son is set to <code> null </code>)
    */
   public InfoTuple( Object object, boolean flag  )
   {
      this(null,object,flag);
   }
   
   /**
    * Default constructor (all field to their default values)
    */
   public InfoTuple( )
   {
      this(null,null,false);
   }
   
   /**
    * Creates a <code> InfoTuple </code> from an <code> Object </code>
    * (the <code> ElementReference </code> son is set to <code> null </code>)
    */
   public InfoTuple( Object object )
   {
      this(null,object,false);
   }
   
   public final Object clone() throws CloneNotSupportedException
   {
      // Builds a new tuple from CloneHack copies instead of calling super.clone. The cast requires
      // CloneHack.clone to return an ElementReference, or null, for an ElementReference input.
      return new InfoTuple((ElementReference) CloneHack.clone( m_elemRef ), 
	                   CloneHack.clone(m_object), 
			   m_flag );
   } 
   
   public final Object getObject() { return m_object; }

   public final void setObject(Object object) { m_object = null; m_object = object; }
   
   public final boolean getFlag() { return m_flag; }

   public final void setFlag(boolean flag) { m_flag = flag; }

   public final ElementReference getElementReference() { return m_elemRef; }


   public final void setElementReference(ElementReference ref) { m_elemRef = ref;}
   
   public final String toString()
   {
     StringBuffer t_buf = new StringBuffer( "InfoTuple[" );
     t_buf.append( "ref=" );
     t_buf.append( m_elemRef );
     t_buf.append( ";flag=" );
     t_buf.append( m_flag );
     // A null object adds nothing, giving for example "InfoTuple[ref=null;flag=false]".
     if( m_object != null )
     {
        // Arrays are listed element by element with commas, because an array's own toString shows
        // only its type and hash. For example, an int array {1,2,3} adds ";array=1,2,3".
        if( m_object.getClass().isArray() )
        {
           t_buf.append(";array=");
           int size = Array.getLength(m_object);
           for( int counter = 0; counter < size; counter++ )
           {
              t_buf.append(Array.get(m_object,counter));
   			if( counter < size - 1 )
   			{
                    t_buf.append(",");
   			}
           }
        }
        else
        {
          t_buf.append(";object=");
          t_buf.append(m_object);
        }
     }
     t_buf.append("]");
     return t_buf.toString();
   }
   
}

//InfoTuple
