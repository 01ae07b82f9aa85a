package oracle.bm.common;

import oracle.bm.data.CID;
import oracle.bm.data.ElementReference;
import oracle.bm.meta.MetaElement;
import oracle.bm.uml.metamodel.MMClassifier;
import oracle.bm.uml.metamodel.MMUMLClass;
import oracle.bm.uml.metamodel.MMUMLInterface;

/**
 * Default <CODE>ERMaker</CODE> implementation.
 * Handles such element types that doesn't require CID translation.
 */
public class DefaultERMaker implements ERMaker
{
  /** Constructor for class <CODE>DefaultERMaker</CODE>
   */
  public DefaultERMaker()
  {
  }

  /**
   * Creates <CODE>ElementReference</CODE> for given CID
   *
   * @param cid   CID to be resolved
   * @return created ElementReference
   */
  public ElementReference makeER(CID cid)
  {
    // Classes and interfaces with a UML path get a reference that carries the path and the
    // classifier type name. A path equal to the string "null" counts as missing. Everything else
    // gets a plain reference.
    MetaElement type = cid.getMetaType();
    String  path = cid.getUMLPath();
    if((type.equals(MMUMLClass.ME$)||type.equals(MMUMLInterface.ME$))&&
      path != null && !path.equals("null"))//Special case
    {
      return ElementReference.createElementReference(cid, cid.getType(),path,MMClassifier.ME$.getName());
    }
    return ElementReference.createElementReference(cid, cid.getType());
  }
}
