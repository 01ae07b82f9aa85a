/*
 * Matches a CID whose meta type is, or derives from, the type given at construction; a null type
 * is rejected.
 */
package oracle.bm.uml.logic;

import oracle.bm.data.CID;
import oracle.bm.meta.MetaElement;

public class TypeEqualityChecker
{

  private MetaElement m_type;

  public TypeEqualityChecker(MetaElement type)
  {
    if (type == null)
    {
      throw new IllegalArgumentException("Missing type");
    }
    m_type = type;
  }

  public boolean equals(Object o)
  {
    // Any value that is not a CID, including null, gives false.
    return (o instanceof CID) && (((CID) o).getMetaType().isTypeOf(m_type))
    ;
  }
}
