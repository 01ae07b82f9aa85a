/*
 * Recognises URL objects and the "j:n:URL" tag, and turns a persisted payload string back into a
 * URL-based element reference for the registry.
 */
package oracle.bm.persist.diagram.impl;

import java.net.MalformedURLException;
import java.net.URL;

import oracle.bm.data.ElementReference;
import oracle.bm.persist.diagram.PersistenceRecogniser;

public class PersistenceURLRecogniser implements PersistenceRecogniser
{
  public PersistenceURLRecogniser()
  {
  }

  public boolean recognise(Object obj)
  {
    return (obj instanceof URL);
  }

  public boolean recogniseTag(String classTag)
  {
    return (classTag.equals(s_CLASS_TAG));
  }

  public String getClassTag()
  {
    return s_CLASS_TAG;
  }

   /**
    * A payload that is not a valid URL yields null rather than an exception. The registry then
    * builds a string-payload reference instead.
    */
   public ElementReference createElementReference(String payLoad,
                                                String erType,
                                                String sValue,
                                                String sType)
  {
    try
    {
      if (sValue != null && sType != null)
      {
        return ElementReference.createElementReference(new URL(payLoad), erType, sValue, sType);
      }
      else
      {
        return ElementReference.createElementReference(new URL(payLoad), erType);
      }
    }
    catch (MalformedURLException e)
    {
    }
    return null;
  }
  
  public static final String s_CLASS_TAG = "j:n:URL";
}
