/*
 * Turns an offline database exception or an SQL query exception into a CWException by converting
 * its message into an alert. Constructors that take an exception pass it to the matching
 * setException; the no-argument constructor adds no alert. Each setException rejects null and adds
 * one DBExceptionMessage holding the message text, adding nothing when the message is null. For a
 * DBException, the alert also keeps the object that failed.
 */
package oracle.jdeveloper.dbmodeler.data.exception;

import oracle.bm.util.alert.CWException;
import oracle.javatools.db.DBException;
import oracle.javatools.db.sql.SQLQueryException;

/**
 * CWException for handling database-specific exceptions (i.e. those from Offline
 * DB)
 *
 */
public class DBModelerException extends CWException
{

  /**
   * @param dbe
   */
  public DBModelerException(DBException dbe)
  {
    super();
    setException(dbe);
  }

  /**
   * @param sqe
   */
  public DBModelerException(SQLQueryException sqe)
  {
    super();
    setException(sqe);
  }

  public DBModelerException()
  {
  }

  /**
   * @param sqe
   *          exception to set
   */
  public void setException(SQLQueryException sqe)
  {
    if (sqe == null)
    {
      throw new IllegalArgumentException("Null exception passed into DBModelerException");
    }
    if (sqe.getMessage() != null)
    {
      // Built with no key and no parameters; the alert's text is set directly from the exception
      // message instead.
      DBExceptionMessage valMess = new DBExceptionMessage(null, null);
      valMess.setErrorMessageText(sqe.getMessage());
      addAlert(valMess);
    }
    
  }


  /**
   * @param dbe
   *          exception to set
   */
  public void setException(DBException dbe)
  {
    if (dbe == null)
    {
      throw new IllegalArgumentException("Null exception passed into DBModelerException");
    }
    if (dbe.getMessage() != null)
    {
      DBExceptionMessage valMess = new DBExceptionMessage(dbe.getObject(), null, null);
      valMess.setErrorMessageText(dbe.getMessage());
      addAlert(valMess);
    }

  }

}
