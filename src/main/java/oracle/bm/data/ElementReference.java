package oracle.bm.data;

import java.awt.datatransfer.DataFlavor;
import java.io.Serializable;

import oracle.bm.data.unresolvable.IUnresolvedElementManager;

/****************************************************************************/
/**
 * This class implements the reference to another element.
 * It provides lookup functionality to access the referenced element
 * to read/write information or just to navigate through the
 * structure.
 */
/****************************************************************************/

public class ElementReference implements Serializable
{
  /**
   * DataFlavor(Class, String) builds a serialized-object flavor, which needs ElementReference to
   * stay Serializable.
   */
  public static final DataFlavor ELEMENT_REFERENCE_FLAVOR =
    new DataFlavor(
      ElementReference.class, "Diagram element identifier");

  /** String constant for all Integer 64 bit values */
  public static final String s_Integer = "INTEGER";

  // data structure of one reference
  private Object m_referenceID = null;
  private String m_elementType = null;
  /**
   * Ignored by equals and hashCode; only equalsFull compares it.
   */
  private ElementReference m_secondaryElement = null;


  /** Constructor - usage of static methods */
  private ElementReference(Object referenceID, String elementType,
                           ElementReference secondaryElement)
  {
    m_referenceID = referenceID;
    m_elementType = elementType;
    m_secondaryElement = secondaryElement;
  }


  public Object getReferenceID()
  {
    return m_referenceID;
  }


  /** Returns the underlying object with the help of the static resolve controller */
  public Object getElementReferenced()
  {
    return ResolveController.resolveElementReference(this);
  }


  /**
   * Returns the underlying element with the help of the given element resolution
   * controller.
   * Unresolvable elements are not retried; the exception is passed on.
   */
  public Object getElementReferenced(ElementController controller)
    throws UnresolvedElementException
  {
    return this.getElementReferenced(controller, null);
  }


  /**
   * Returns the underlying element with the help of the given element resolution
   * controller. If the controller cannot resolve the element, the
   * IUnresolvedElementManager is asked whether to retry, give up or fail.
   *
   */
  public Object getElementReferenced(ElementController controller,
                                     IUnresolvedElementManager mgr)
    throws UnresolvedElementException
  {
    if (controller == null)
    {
      throw (new IllegalArgumentException(
        "Cannot resolve using a null ElementController"));
    }

    // Retries without limit for as long as the manager keeps answering 2.
    while (true)
    {
      try
      {
        return controller.resolve(this);
      }
      catch (UnresolvedElementException urex)
      {
        // 1: fail, 2: retry, 0: give up
        int status = IUnresolvedElementManager.s_FAIL;

        if (mgr != null)
        {
          // Without a manager the status stays 1, so the exception is rethrown.
          status = mgr.retryFailedRequest(urex);
        }

        if (status == IUnresolvedElementManager.s_RETRY)
        {
          continue;
        }

        // re-throw exception and give up.
        else if (status == IUnresolvedElementManager.s_FAIL)
        {
          throw (urex);
        }
        // give up and return null
        else if (status == IUnresolvedElementManager.s_IGNORE)
        {
          return null;
        }
        else
        {
          // unknown status returned by the unresolvable element manager
          throw (new IllegalStateException(
            "Unrecognized return status from retryFailedRequest()"));
        }
      }
    }
  }


  /**
   * Access the reference type.
   */
  public String getType()
  {
    return m_elementType;
  }


  /** Returns a secondary element reference. */
  public ElementReference getSecondary()
  {
    return m_secondaryElement;
  }


  /** Implementation needed for storage in hashes! */
  @Override
  public int hashCode()
  {
    // Hashes only the reference ID. References that are equal always share an ID, so this agrees
    // with equals.
    return this.getReferenceID() == null ? 0 : this.getReferenceID().hashCode();
  }


  /**
   * Returns true if the input object is an ElementReference, and it has
   * the same .m_elementType and .m_referenceID values; the secondary
   * element is not considered in the equals() semantics.
   */
  @Override
  public boolean equals(Object input)
  {
    if (input instanceof ElementReference)
    {
      ElementReference otherRef = (ElementReference) input;

      return (getType() == otherRef.getType()
              || (getType() != null && getType().equals(otherRef.getType())))
             && (getReferenceID() == otherRef.getReferenceID()
                 || (getReferenceID() != null
                     && getReferenceID().equals(otherRef.getReferenceID())));
    }
    else
    {
      return false;
    }
  }


  /**
   * Returns true if either this.equals(input) or if both have secondary
   * elements which are equal in the sense of equalsFull().
   * If one has a secondary element and the other does not, the result
   * is false.
   */
  public boolean equalsFull(Object input)
  {
    if (this.equals(input) == true)
    {
      return true;
    }
    else
    {
      ElementReference otherElem = (ElementReference) input;

      if (this.m_secondaryElement != null
          && otherElem.m_secondaryElement != null)
      {
        return this.m_secondaryElement.equalsFull(otherElem.m_secondaryElement);
      }
      else
      {
        return false;
      }
    }
  }


  /** Implementation needed for debugging purposes */
  public String toString()
  {
    return
      "ElementReference[ref=" + (this.getReferenceID() == null ? "null"
                                   : this.getReferenceID().toString())
      + ";type=" + this.m_elementType + "]" + "secondary=" +
      (this.getSecondary() == null ? "null"
         : this.getSecondary().toString());
  }


  /**
   * Factory method.
   */
  public static ElementReference createElementReference(Object elementID,
                                                        String type)
  {
    return new ElementReference(elementID, type, null);
  }


  /**
   * Factory method.
   * Creates an element reference of type "DrUID" from a unique druid.
   */
  public static ElementReference createElementReferenceFromDrUID(long druid)
  {
    // The ID is a Long. An otherwise identical reference built with an Integer ID of 5 does not
    // equal one built from druid 5, because Long.equals(Integer) is false.
    return new ElementReference(new Long(druid), "DrUID", null);
  }


  /**
   * Factory method for a reference with a secondary element.
   */
  public static ElementReference createElementReference(Object elementID,
                                                        String type,
                                                        Object secondaryelementID,
                                                        String secondarytype)
  {
    return new ElementReference(elementID, type,
                                createElementReference(secondaryelementID,
                                                       secondarytype));
  }


  /**
   * Factory method.
   * Creates an element reference of type s_Integer from a unique long.
   */
  public static ElementReference createElementReference(long number)
  {
    // A reference from 5 here and one from createElementReferenceFromDrUID(5) share a hash code
    // but are unequal, since their types differ.
    return new ElementReference(new Long(number), s_Integer, null);
  }
}
