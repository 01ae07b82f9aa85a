/*
 * Checks one generalization, toVal, owned by parentElt, which must be a class or an interface. The
 * supertype is resolved from the generalization's supertype reference. A leaf supertype adds
 * IsLeafGeneralization, and a supertype whose last classifier from PackageUtil.findLastClassifier
 * is parentElt itself adds OuterInnerGen. Any other parent type, an unresolved supertype or an
 * UnresolvedElementException ends the checks, and the messages gathered so far are returned.
 */
package oracle.bm.uml.validation;

import java.util.ArrayList;
import java.util.List;

import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.ICacheConstants;
import oracle.bm.data.cache.IDataElementView;
import oracle.bm.data.cache.PackageUtil;
import oracle.bm.data.unresolvable.IUnresolvedElementManager;
import oracle.bm.data.validation.ValidationCallPoint;
import oracle.bm.data.validation.ValidationMessage;
import oracle.bm.uml.metamodel.MMClassifier;
import oracle.bm.uml.metamodel.MMClassifierGeneralization;
import oracle.bm.uml.metamodel.MMD_Boolean;
import oracle.bm.uml.metamodel.MMUMLClass;
import oracle.bm.uml.metamodel.MMUMLInterface;

/**
 * Checks generalization restrictions for classes and interfaces.
 */
abstract public class InnerClassValidationRestrictions
{

  /**
   * Together with the abstract modifier, this prevents any instance from being created, so the
   * class is used only through its static method.
   */
  private InnerClassValidationRestrictions()
  {
  }


  public static List valGeneralizationRestrictions(IDataElementView bmc, DataElement toVal,
                                                   DataElement parentElt, List allGen,
                                                   ValidationCallPoint callPoint)
  {
    List retList = new ArrayList();

    // For any other parent type the result is an empty list. allGen and callPoint are not read.
    if(parentElt.getMetaType().isTypeOf(MMUMLClass.ME$) ||
        parentElt.getMetaType().isTypeOf(MMUMLInterface.ME$))
    {
      try
      {

        CID sTypeId  = (CID)toVal.getProperty(MMClassifierGeneralization.SUPERTYPE_REFERENCE);
        // Resolved along the model path; a null result means the supertype could not be found, and
        // no message is produced.
        DataElement sTypeElt = bmc.getDataElementById(sTypeId,
                                                      ICacheConstants.s_SEARCH_IN_MODEL_PATH,
                                                      IUnresolvedElementManager.s_NULL_OBJECT);
      if(sTypeElt == null)
        return retList;

        // IS_LEAF is compared with MMD_Boolean.TRUE, so any other value counts as not a leaf.
        if(sTypeElt.getProperty(MMClassifier.IS_LEAF).equals(MMD_Boolean.TRUE)) {
          List vList = new ArrayList(1);
          vList.add(toVal);
          List pList = new ArrayList(2);
          //path of the subtype, then of the supertype
          pList.add(parentElt.getId().getUMLPath());
          pList.add(sTypeId.getUMLPath());
          ValidationMessage theMess =
            new ValidationMessage(parentElt, vList, MMClassifierGeneralization.SUPERTYPE_REFERENCE,
                                  "IsLeafGeneralization", pList);
          retList.add(theMess);

        }
        //report when the supertype's last classifier is the parent element
        DataElement lastC = PackageUtil.findLastClassifier(bmc, sTypeElt);
        // Compared by id, so the check does not depend on whether the same element object was
        // returned.
        CID lastCId = lastC.getId();
        if (lastCId.equals(parentElt.getId()))
        {
          List vList = new ArrayList();
          vList.add(toVal);
          ValidationMessage theMess =
            new ValidationMessage(parentElt, vList, MMClassifierGeneralization.SUPERTYPE_REFERENCE,
                                  "OuterInnerGen");
          retList.add(theMess);
        }
      }
      catch (UnresolvedElementException uee)
      {
      //unresolved elements are ignored
      }
    }

    return retList;
  }


}
