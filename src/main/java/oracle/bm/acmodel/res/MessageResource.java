/*
 * ListResourceBundle for the class and analysis diagram messages: its table pairs a MasterFile
 * entry with one association message, and the constants below give its keys.
 */
package oracle.bm.acmodel.res;

import java.util.ListResourceBundle;

/**
 * Messages of the class and analysis diagrams.
 */
public class MessageResource extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }

  static final Object[][] contents =
  {
    { "MasterFile", "oracle.bm.message.res.Message" },
    { "CannotConvertAssociation.message", "The association cannot be created because the attribute type was not found in the UML model" },
  };

  /**
   * Each key constant must match its key in contents exactly.
   */
  public static final String MASTERFILE = "MasterFile";
  public static final String CANNOTCONVERTASSOCIATION_MESSAGE = "CannotConvertAssociation.message";
}
