/*
 * Lets the diagram persistence layer handle JIDs. recognise matches live JID instances,
 * recogniseTag and getClassTag use one fixed class tag, and createElementReference parses a stored
 * payload back into a JID wrapped in an element reference.
 */
package oracle.bm.jcm;

import oracle.bm.data.ElementReference;
import oracle.bm.jcm.resolve.JID;
import oracle.bm.persist.diagram.PersistenceRecogniser;

/**
 * PersistenceJIDRecogniser is a persistence recogniser
 * to recognised persisted JIDs in element references
 * (when being created).
 *
 */
public class PersistenceJIDRecogniser
implements PersistenceRecogniser
{
  /** Constructor */
  public PersistenceJIDRecogniser()
  {
    super();
  }

  /**
   * @see oracle.bm.persist.diagram.PersistenceRecogniser#recognise(java.lang.Object)
   */
  @Override
  public boolean recognise(Object obj)
  {
    // Returns false for null, as instanceof does.
    return obj instanceof JID;
  }
  
  /**
   * @see oracle.bm.persist.diagram.PersistenceRecogniser#recogniseTag(java.lang.String)
   */
  @Override
  public boolean recogniseTag(String classTag)
  {
    // A null tag throws NullPointerException, since equals is called on the argument.
    return classTag.equals(s_CLASS_TAG);
  }
  
  /**
   * @see oracle.bm.persist.diagram.PersistenceRecogniser#getClassTag()
   */
  @Override
  public String getClassTag()
  {
    return s_CLASS_TAG;
  }

  /**
   * @see oracle.bm.persist.diagram.PersistenceRecogniser#createElementReference(java.lang.String, java.lang.String, java.lang.String, java.lang.String)
   */
  @Override
  public ElementReference createElementReference(String payLoad,
                                                 String erType,
                                                 String sValue,
                                                 String sType)
  {
    // Stays null if createFromString throws IllegalArgumentException, so a payload that is not a
    // JID gives the caller null instead of an exception.
    ElementReference er = null;
    try {
        JID jid = JID.createFromString(payLoad);
        // The parsed JID is marked valid before it is wrapped.
        jid.setValid(true);
        er = ElementReference.createElementReference(jid, erType);
    } catch (IllegalArgumentException x) {
        // Not a valid JID.
    }
    return er;
  }

  //------------------------------------------------------------------------
  //Constants.

  public static final String s_CLASS_TAG = "o:b:JID";
}
