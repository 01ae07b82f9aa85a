/*
 * Reports that a model element reference could not be resolved, carrying the lookup details in an
 * Info record plus an alert keyed UnresolvedElement. Constructors given a CID take the name from
 * its UML path and the type from its meta type, with fixed delimiters; the others take name,
 * delimiters and type directly. Variants given a source CWException copy its alerts before adding
 * their own and mark the exception internal. Subclasses use the protected constructor and build
 * their own alert instead.
 */
package oracle.bm.data;

import java.text.MessageFormat;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.meta.MetaElement;
import oracle.bm.util.alert.CWAlertData;
import oracle.bm.util.alert.CWException;
import oracle.javatools.util.BundleLoader;

/**
 * This class is used to report the reference to Model
 * element can't be resolved in the context of the system.
 */

public class UnresolvedElementException extends CWException
{
    /**
     * Message bundle read by getNlsMessage and getNlsTitle.
     */
    static final ResourceBundle s_RESOURCE =
      BundleLoader.getBundle("oracle.bm.data.res.MessageResource");
   
    /**
     * Immutable record of what was searched for. The element id is null when the record is built
     * from a name rather than a CID.
     */
    public static class Info
    {
      private final IModelerProjectContext m_ctxt;
      private final CID                    m_id;
      private final int                    m_searchScope;
      private final String                 m_name;
      private final MetaElement            m_type;
      private final String                 m_delimeters;
      
      public Info(final IModelerProjectContext ctxt, 
          final String name, 
          final String delimeters,
          final MetaElement type,
          final int searchScope,
          final CID id )
      {
        m_ctxt = ctxt;
        m_name = name;
        m_type = type;
        m_searchScope = searchScope;
        m_delimeters = delimeters;
        m_id = id;
      }
      
      public IModelerProjectContext getContext()
      {
        return m_ctxt;
      }
      
      public int getSearchScope()
      {
        return m_searchScope;
      }
      
      public String getNameDelimeters()
      {
        return m_delimeters;
      }
      
      public CID  getElementId()
      {
        return m_id;
      }
      
      public MetaElement getElementType()
      {
        return m_type;
      }
      
      public String getElementName()
      {
        return m_name;
      }      
      
    }
    
    private final Info     m_info;
    private boolean m_isInternal = false;
    
    public UnresolvedElementException(final IModelerProjectContext ctxt, 
                                      final CID                id,
                                      final int                searchScope )
    {
        // The UML path serves as the name and ".$" as the delimiters, so id must not be null here.
        m_info = new Info(ctxt, 
                          id.getUMLPath(),
                          ".$",
                          id.getMetaType(),
                          searchScope,
                          id );
        constructCWAlert(m_info);                                                      
    }
    
    public UnresolvedElementException(final IModelerProjectContext ctxt, 
                                      final CID                id,
                                      final int                searchScope,
                                      final CWException        srcException )
    {
        m_info = new Info(ctxt, 
                          id.getUMLPath(),
                          ".$",
                          id.getMetaType(),
                          searchScope,
                          id );
        // The source alerts are added before this exception's own alert is built. Only these
        // source-based constructors set the internal flag.
        copyCWAlerts(srcException);
        constructCWAlert(m_info);  
        m_isInternal = true;        
    }
    
    public UnresolvedElementException(final IModelerProjectContext ctxt, 
                                      final String                name, 
                                      final String                delimeters,
                                      final MetaElement           type,
                                      final int                   searchScope )
    {
        // No CID exists on this path, so getElementId will return null.
        m_info = new Info(ctxt, name, delimeters, type, searchScope, null);
        constructCWAlert(m_info);
    }
    
    public UnresolvedElementException(final IModelerProjectContext ctxt, 
                                      final String                name, 
                                      final String                delimeters,
                                      final MetaElement           type,
                                      final int                   searchScope,
                                      final CWException           srcException )
    {
        m_info = new Info(ctxt, name, delimeters, type, searchScope, null);
        copyCWAlerts(srcException);
        constructCWAlert(m_info);   
        m_isInternal = true;   
    }
    

    /**
     * Adds no alert, leaving each subclass to add its own after this constructor returns.
     */
    protected UnresolvedElementException(final Info info)
    {
      m_info = info;
    }
    
    /**
     * Both message parameters come from info, so the element type must not be null. Its NLS name
     * fills the first slot and the element name fills the second.
     */
    protected void constructCWAlert(final Info info)
    {
      CWAlertData aData = new CWAlertData();
      aData.setPackageName("oracle.bm.data");
      aData.setKey("UnresolvedElement");
      aData.setMsgParams(new String[]{info.getElementType().getNlsName(),
                                      info.getElementName()});                            
      addAlert(aData);
    }
    
    protected final void copyCWAlerts(CWException source)
    {
      // A null alert list copies nothing. Otherwise each alert is added in the order it is stored.
      Vector v = source.getAlertDatas();
      if (v != null) 
      {
        int size = v.size();
        for (int i=0; i<size; i++) 
        {
          addAlert((CWAlertData)v.elementAt(i));
        }
      }    
    }
    
    /**
     * True only for exceptions built from a source CWException.
     */
    public boolean isInternal()
    {
      return m_isInternal;
    }
    
    public Info getInfo()
    {
      return m_info;
    }
    
    /**
     * Fills the UnresolvedElement.message pattern with the same two values as the alert: the
     * type's NLS name, then the element name.
     */
    public String getNlsMessage()
    {
        String key = s_RESOURCE.getString("UnresolvedElement.message");
        return  MessageFormat.format(key, new String[]
                                         {m_info.getElementType().getNlsName(),
                                          m_info.getElementName()});                        
    }
   
    public String getNlsTitle()
    {
      return s_RESOURCE.getString("UnresolvedElement.message");
    }
    
}
