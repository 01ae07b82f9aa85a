/*
 * Keeps one shared, ordered list of recognisers that map between persisted class tags and live
 * objects. The constructor registers the URL recogniser first, so it is checked before any
 * recogniser added later. Both lookups take the first match in registration order. When nothing
 * matches, they fall back to plain strings.
 */
package oracle.bm.persist.diagram.impl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.bm.data.ElementReference;
import oracle.bm.persist.diagram.PersistenceRecogniser;

public final class PersistenceRecogniserRegistry
{
  public static final PersistenceRecogniserRegistry getInstance()
  {
    return s_INSTANCE;
  }

  private PersistenceRecogniserRegistry()
  {
    registerRecogniser(new PersistenceURLRecogniser());
  }

  public void registerRecogniser(PersistenceRecogniser pr)
  {
    m_recognisers.add(pr);
  }

  /**
   * Only the first recogniser whose tag matches is asked. If it returns null, for example the URL
   * recogniser given a malformed payload, the registry falls through to a reference built on the
   * raw payload string.
   */
  public ElementReference createElementReference(String classTag,
                                                 String payload,
                                                 String erType,
                                                 String sValue,
                                                 String sType)
  {
    ElementReference er = null;
    Iterator recognisers = m_recognisers.iterator();
    while (recognisers.hasNext())
    {
      PersistenceRecogniser pr = (PersistenceRecogniser)recognisers.next();
      
      if (pr.recogniseTag(classTag))
      {
        er = pr.createElementReference(payload, erType, sValue, sType);
        break;
      }
    }
    
    if (er == null)
    {
      // The four-argument form is used only when both sValue and sType are present; one without
      // the other is dropped.
      if (sValue != null && sType != null)
      {
        er = ElementReference.createElementReference(payload, erType, sValue,
                                                  sType);
      }
      else
      {
        er = ElementReference.createElementReference(payload, erType);
      }
    }

    return er;
  }

  /**
   * A URL object gives "j:n:URL". Any object no recogniser claims, including null if no recogniser
   * accepts it, gets the string tag.
   */
  public String getClassTag(Object obj)
  {
    String classTag = null;
    Iterator recognisers = m_recognisers.iterator();
    while (recognisers.hasNext())
    {
      PersistenceRecogniser pr = (PersistenceRecogniser)recognisers.next();
      
      if (pr.recognise(obj))
      {
        classTag = pr.getClassTag();
        break;
      }
    }

    if (classTag == null)
    {
      classTag = "j:l:String";
    }

    return classTag;
  }

  private static final PersistenceRecogniserRegistry s_INSTANCE =
    new PersistenceRecogniserRegistry();
  
  private List m_recognisers = new ArrayList();
}
