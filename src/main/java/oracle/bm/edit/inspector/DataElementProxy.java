package oracle.bm.edit.inspector;

import java.util.HashMap;
import java.util.Map;

import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.cache.IDataElementView;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaProperty;

/**
 * Proxy to allow the editing of DataObjects without generating undo info or 
 * allowing the DataObject to be changed directly.
 */
class DataElementProxy implements DataElement
{
  // underlying delegate
  private final DataElement m_delegate;
  
  // storage of new properties
  private final Map  m_propertyStorage;
  
  /**
   * Constructor.
   *
   * @param delegate "real" DataObject
   *
   * @exception IllegalArgumentException if delegate = null
   */
  public DataElementProxy(DataElement delegate)
  {
    // A null delegate is rejected up front, because every method forwards to it.
    if (delegate == null)
      throw new IllegalArgumentException("delegate must not be null");
      
    m_delegate = delegate;
    // Sized to count/0.75 so every property fits under the default load factor without rehashing,
    // e.g. 30 properties give capacity 40.
    m_propertyStorage = new HashMap((int)(m_delegate.getMetaType().getPropertyCount()/0.75));
  }
  
  
  // overrides DataElement#getCacheUser
  public IDataElementView getCacheUser()
  { return m_delegate.getCacheUser(); }

  // overrides DataElement#getId
  public CID getId()
  { return m_delegate.getId(); }


  // overrides DataElement#getMetaType
  public MetaElement getMetaType()
  { return m_delegate.getMetaType(); }

  
  // overrides DataElement#getType
  public String getType()
  { return m_delegate.getType(); }

  
  // overrides Object#equals
  public boolean equals(Object obj)
  {
    if (obj == this)
      return true;
    if (!(obj instanceof DataElementProxy))
      return false;
    return m_delegate.equals(((DataElementProxy)obj).m_delegate);
  }

  // overrides Object#hashCode
  public int hashCode()
  { return m_delegate.hashCode(); }

  // overrides DataElement#clean
  public void clean()
  { m_delegate.clean(); }


  // overrides DataElement#setProperty
  public boolean setProperty(MetaProperty key, Object value)
  { 
    // Values are kept only in the proxy, and the delegate is never changed. This always reports
    // success.
    m_propertyStorage.put(key, value);
    return true;
  }


  // overrides DataElement#getProperty
  public Object getProperty(MetaProperty key)
  { 
    // containsKey is used so that a null stored in the proxy hides the delegate's value.
    if (m_propertyStorage.containsKey(key))
      return m_propertyStorage.get(key);
    else
      return m_delegate.getProperty(key); 
  }


  // overrides DataElement#copyForMove
  public void copyForMove(Object input)
                 throws ClassCastException, 
                        IllegalArgumentException, 
                        NullPointerException
  { m_delegate.copyForMove(input); }


  // overrides DataElement#clone
  public Object clone()
  {
    // Returns the delegate's clone, not a proxy, so values held in the proxy are not part of the
    // copy. Any throwable is rethrown unchanged.
    try
    { return m_delegate.clone(); }
    catch (Throwable t)
    { throw sneakyThrow(t); }
  }


  // overrides DataElement#copy
  public void copy(Object input)
                 throws ClassCastException, 
                        IllegalArgumentException, 
                        NullPointerException
  { m_delegate.copy(input); } 

  // rethrows any throwable unchanged without declaring it
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T
  { throw (T)t; }
}
