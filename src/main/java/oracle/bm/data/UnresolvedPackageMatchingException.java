/*
 * Reports a package path that could not be matched. Info is extended with a file path, and the
 * base alert is replaced by one keyed UnresolvedPackageMatching that names both the package and
 * the file. The title comes from the base UnresolvedElement key.
 */
package oracle.bm.data;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.meta.MetaElement;
import oracle.bm.util.alert.CWAlertData;
import oracle.javatools.util.BundleLoader;

public class UnresolvedPackageMatchingException extends UnresolvedElementException
{
  
  private static final ResourceBundle s_RESOURCE =
      BundleLoader.getBundle("oracle.bm.data.res.MessageResource");
  
  /**
   * Passes a null element id to the base record, so only name, delimiters, type, scope and file
   * path are known.
   */
  public static class Info extends UnresolvedElementException.Info
  {
    
    private final String m_filePath;
    
    public Info(final IModelerProjectContext ctxt, 
          final String name, 
          final String delimeters,
          final MetaElement type,
          final int searchScope,          
          final String filePath         
          )
    {
      super(ctxt, name, delimeters, type, searchScope, null);
      m_filePath = filePath;
    }
    
    public String getFilePath()
    {
      return m_filePath;
    }
    
  }
  

  public UnresolvedPackageMatchingException(final IModelerProjectContext ctxt, 
      final String packagePath,
      final String delimeters,
      final MetaElement type,
      final int searchScope,     
      final String filePath)
  {
          // The protected super constructor adds no alert, so constructCWAlert below adds the only
          // one.
          super(new Info(ctxt, packagePath, delimeters, type, searchScope, filePath));
          constructCWAlert();
  }
  
  /**
   * This is a separate no-argument method, not an override of constructCWAlert(Info). Casting
   * getInfo() to this Info holds because the constructor always stores one.
   */
  protected void constructCWAlert()
  {
    CWAlertData aData = new CWAlertData();
    aData.setPackageName("oracle.bm.data");
    aData.setKey("UnresolvedPackageMatching");
    aData.setMsgParams(new String[]{getInfo().getElementName(),
                                    ((Info)getInfo()).getFilePath() });                            
    addAlert(aData);
  }

  /**
   * Uses the same parameters as the alert, in the same order: package path, then file path.
   */
  @Override
  public String getNlsMessage()
  {
      String key = s_RESOURCE.getString("UnresolvedPackageMatching.message");
      return  MessageFormat.format(key, new String[]
                                       {getInfo().getElementName(),
                                        ((Info)getInfo()).getFilePath()});     
  }
  
  /**
   * The title uses the shared UnresolvedElement key, not the package-matching one.
   */
  public String getNlsTitle()
  {
    return s_RESOURCE.getString("UnresolvedElement.message");
  }
  
 
}
