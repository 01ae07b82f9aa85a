package oracle.jdeveloper.dbmodeler.data.exception;

import java.util.List;

import oracle.bm.util.alert.CWAlertData;
import oracle.javatools.db.DBObject;

/**
 * Class DBExceptionMessage.
 * 
 * This class extends CWAlertData, and serves as a simple 
 * carrier for an alert message.
 *
 */
public class DBExceptionMessage extends CWAlertData
{
  private DBObject m_object;
  private static final String s_DEFAULTVALIDATIONPACKAGE= "oracle.bm.model.validation";
  private static final String s_DEFAULTMASTERFILE= "";
  
  /**
   * @param messageID
   * @param parameters
   */
  public DBExceptionMessage(String messageID, List parameters)
  {
    // Carries no object and uses the default validation package.
    this(null, messageID, parameters, s_DEFAULTVALIDATIONPACKAGE);
  }
  
  /**
   * @param object
   * @param messageID
   * @param parameters
   */
  public DBExceptionMessage(DBObject object, String messageID, List parameters)
  {
    this(object, messageID, parameters, s_DEFAULTVALIDATIONPACKAGE);
  }
  
  /**
   * @param object
   * @param messageID
   * @param parameters
   * @param validationPackage
   */
  public DBExceptionMessage(DBObject object, String messageID, List parameters, String validationPackage)
  {
    super();
    m_object= object;
    setKey(messageID);
    // Null parameters leave the message parameters unset. Each entry is turned into its
    // toString(), so a null entry throws NullPointerException.
    if (parameters != null)
    {
      String[] messPar= new String[parameters.size()];
      for (int i= 0; i < parameters.size(); i++)
        messPar[i]= parameters.get(i).toString();
      setMsgParams(messPar);
    }
    // A null or empty package leaves the package name of CWAlertData as it was.
    if (validationPackage != null && validationPackage.length() > 0)
      setPackageName(validationPackage);
  }

}
