/*
 * Lets the diagram persistence layer recognise CID objects, label them with one fixed class tag,
 * and rebuild element references from a saved CID string. A model-element CID gets a typed
 * reference, which carries the extra value and type only when sValue is non-empty. A CID of any
 * other metatype goes through Util.makeER. An IllegalArgumentException while building the
 * reference yields null.
 */
package oracle.bm.common;

import oracle.bm.data.CID;
import oracle.bm.data.ElementReference;
import oracle.bm.persist.diagram.PersistenceRecogniser;
import oracle.bm.uml.metamodel.MMModelElement;

/**
 * An recogniser for persistence of CIDs.
 */
public class PersistenceCIDRecogniser implements PersistenceRecogniser
{
  /** 
   * The symbolic class tag associated with this persistence recogniser.
   */
  public final static String s_CLASS_TAG = "o:b:CID";
 
  /**
   * Default constructor.
   */
  public PersistenceCIDRecogniser()
  {
  }
  
  public boolean recognise(Object o)
  {
    return (o instanceof CID);
  }
  
  public boolean recogniseTag(String classTag)
  {
    // classTag must not be null, or equals throws a NullPointerException.
    return classTag.equals(s_CLASS_TAG);
  }
  
  public String getClassTag()
  {
    return s_CLASS_TAG;
  }
  
  public ElementReference createElementReference(String payLoad, String erType, String sValue, String sType)
  {
    try {
      CID cid = CID.createFromString(payLoad);
      if (cid.getMetaType().equals(MMModelElement.ME$)) {
        if (sValue == null || "".equals(sValue)) {
          return ElementReference.createElementReference(cid, erType);
        } else {
          return ElementReference.createElementReference(cid, erType, sValue, sType);
        }
      } else { 
        return Util.makeER(cid);
      }
    } catch (IllegalArgumentException iae) {
      return null;
    }
  }
}
