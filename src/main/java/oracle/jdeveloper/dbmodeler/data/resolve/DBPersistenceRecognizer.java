package oracle.jdeveloper.dbmodeler.data.resolve;

import oracle.bm.data.ElementReference;
import oracle.bm.persist.diagram.PersistenceRecogniser;

/**
 * Class DBPersistenceRecognizer.
 * 
 * This class handles the translation of an text-based elemenet reference to a DBModelerId
 * element reference, and back again.
 *
 */
public class DBPersistenceRecognizer implements PersistenceRecogniser
{

  /**
   * Marks persisted DBModelerId payloads; payloads written under another tag are not recognised.
   */
  public final static String s_CLASS_TAG= "o:d:DBID";

  public boolean recognise(Object obj)
  {
    return obj instanceof DBModelerId;
  }

  public boolean recogniseTag(String classTag)
  {
    return s_CLASS_TAG.equals(classTag);
  }

  public String getClassTag()
  {
    return s_CLASS_TAG;
  }

  /**
   * payLoad is a DBModelerId toString form. An IllegalArgumentException while parsing gives null.
   */
  public ElementReference createElementReference(String payLoad, String erType, String sValue, String sType)
  {
    try
    {
      DBModelerId id= new DBModelerId(payLoad);
      return ElementReference.createElementReference(id, erType);
    }
    catch (IllegalArgumentException iae)
    {
      return null;
    }
  }

}
