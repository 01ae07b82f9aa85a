/*
 * Reports a source path that could not be resolved. It adds a single alert keyed UnresolvedSrcPath
 * whose only parameter is the path, passed in as the element name.
 */
package oracle.bm.data;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.meta.MetaElement;
import oracle.bm.util.alert.CWAlertData;
import oracle.javatools.util.BundleLoader;

public class UnresolvedSrcPathException extends UnresolvedElementException
{
  
  private static final ResourceBundle s_RESOURCE =
      BundleLoader.getBundle("oracle.bm.data.res.MessageResource");

  public UnresolvedSrcPathException(final IModelerProjectContext ctxt, 
      final String                packagePath,
      final String                delimeters,
      final MetaElement           type,
      final int                   searchScope)
  {
          // Uses the base Info with a null id. Since the protected constructor adds no alert,
          // constructCWAlert below supplies the only one.
          super(new Info(ctxt, packagePath, delimeters, type, searchScope, null));
          constructCWAlert();
  }
  
  /**
   * This is a separate no-argument method, not an override of constructCWAlert(Info). Within this
   * class, only the constructor calls it.
   */
  protected void constructCWAlert()
  {
    CWAlertData aData = new CWAlertData();
    aData.setPackageName("oracle.bm.data");
    aData.setKey("UnresolvedSrcPath");
    aData.setMsgParams(new String[]{getInfo().getElementName()});                            
    addAlert(aData);
  }

  @Override
  public String getNlsMessage()
  {
      // Formats the UnresolvedSrcPath.message pattern with the path as its only argument.
      String key = s_RESOURCE.getString("UnresolvedSrcPath.message");
      return  MessageFormat.format(key, new String[]
                                       {getInfo().getElementName()});     
  }
  
  public String getNlsTitle()
  {
    return s_RESOURCE.getString("UnresolvedElement.message");
  }
  
 
}
