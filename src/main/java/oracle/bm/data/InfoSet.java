package oracle.bm.data;

import java.io.Serializable;
import java.util.ArrayList;

import oracle.bm.util.CloneHack;

/**
 * The class InfoSet implements the InfoCabinet Set (i.e., a list, not a set)
 */
public class InfoSet extends ArrayList implements Serializable, Cloneable, InfoTransient
{
  /**
   * Defaults to false. super.clone copies it along with the other fields.
   */
  private boolean m_isTransient;

  private final String m_name;

  /**
	 * Creates a default empty <code>InfoSet</code>.
	 */
  public InfoSet()
  {
    super(10);
    // An unnamed set gets an empty name, never null.
    m_name = "";
  }

  /**
  * Creates a named <code>InfoSet</code>.
  * @param name
 */
  public InfoSet(String name)
  {
    super(10);
    m_name = name;
  }

  /**
   * Adds the specified Object to this Set.
   */
  public final void addObject( Object obj )
  {
    add( obj );
  }

  /**
   * Removes the specified Object from this Set.
   **/
  public final void removeObject( Object obj )
  {
    // Removes only the first element equal to obj; later duplicates stay in the set.
    remove( obj );
  }

  /**
   * Removes all the elements from this Set, making it empty.
   **/
  public final void doEmpty()
  {
    // Removing the range 0 to size() drops every element. On an empty set it does nothing.
    removeRange( 0, size() );
  }

  /**
   * A clone that also clones the element objects
   * @return Object
   */
  public final Object clone()
  {
    InfoSet set = null;
    try
    {
      // The copy starts with the same size and elements, so set(i) replaces each slot in place
      // without touching this list.
      set = (InfoSet) super.clone();
      for( int i = 0; i < this.size(); i++ )
      {
        Object d = this.elementAt( i );
        set.set(i, CloneHack.clone( d ));
      }
    }
    catch( Exception e )
    {
      e.printStackTrace();
      
      // Any failure, including one from CloneHack.clone, returns null instead of a partial copy.
      set = null;
    }
    return set;
  }

  /**
   * Returns the object stored at the specified integer location in this Set. 
   *
   * @param where The integer location of the element within the Set.The value 
   * must be between 0 and one less than the number of elements in the set.
   *
   * @return The element at the specified position in the set. 
   *
   * @see java.util.ArrayList#get(int)
   */
  public final Object elementAt( int where )
  {
    return get( where );
  }

  /**
   * Returns the string that describes this instance.
   */
  public final String toString()
  {
    if( !isEmpty() )
    {
      return "Set{#" + size() + ": " + super.toString() + "}";
    }
    else
    {
      return "{Set:empty}";
    }
  }
  
  public boolean isTransient()
  {
    return m_isTransient;
  }

  public void setTransient(boolean flag)
  {
    m_isTransient = flag;
  }

}

//InfoSet
