/*
 * Typed links from one classifier to a target classifier, with each kind a nested subclass. Each
 * kind supplies its XML type string and the metamodel element plus the source and destination
 * references for that link. All references share the identifier "Blank" and modifier zero, so
 * equals and exactEqual compare the target classifier's full name instead. Each kind exposes an
 * empty s_NO array to pass where a classifier has none of that kind.
 */
package oracle.bm.ucmodel.html.bean;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaReference;
import oracle.bm.uml.metamodel.MMClassifierGeneralization;
import oracle.bm.uml.metamodel.MMCommunicate;
import oracle.bm.uml.metamodel.MMExtend;
import oracle.bm.uml.metamodel.MMInclude;
import oracle.bm.uml.metamodel.MMScopeOf;

public abstract class TReference extends TBean
{

  public static class TExtend extends TReference
  {
    public TExtend(Object mappedElement, TClassifier type)
    {
      super(mappedElement, type);
    }
    
    public String getXmlType()
    {
      return "usecase_extends";
    }
    
    public static TExtend[] s_NO = new TExtend[0];
    
    public MetaElement getModelType()
    {
      return MMExtend.ME$;
    }
    
    public MetaReference getModelSourceRef()
    {
      return MMExtend.EXTENDER;
    }

    public MetaReference getModelDestinationRef()
    {
      return MMExtend.EXTENDEE;
    }
  }
  
  public static class TSuperType extends TReference
  {
    public TSuperType(Object mappedElement, TClassifier type)
    {
      super(mappedElement, type);
    }
    
    public String getXmlType()
    {
      return "class_specializes";
    }
    
    public static TSuperType[] s_NO = new TSuperType[0];

    public MetaElement getModelType()
    {
      return MMClassifierGeneralization.ME$;
    }
    
    public MetaReference getModelSourceRef()
    {
      return MMClassifierGeneralization.SUBTYPE_REFERENCE;  
    }
    
    public MetaReference getModelDestinationRef()
    {
      return MMClassifierGeneralization.SUPERTYPE_REFERENCE;  
    }
  }
  
  public static class TInclude extends TReference
  {
    public TInclude(Object mappedElement, TClassifier type)
    {
      super(mappedElement, type);
    }
    
    public String getXmlType()
    {
      return "usecase_includes";
    }

    public static TInclude[] s_NO = new TInclude[0];
    
    public MetaElement getModelType()
    {
      return MMInclude.ME$;
    }
    
    public MetaReference getModelSourceRef()
    {
      return MMInclude.BASE_REFERENCE;
    }
    
    public MetaReference getModelDestinationRef()
    {
      return MMInclude.ADDITION_REFERENCE;
    }
  }
    
  public static class TCommunicate extends TReference
  {
    public TCommunicate(Object mappedElement, TClassifier type)
    {
      super(mappedElement, type);
    }
    
    public String getXmlType()
    {
      return "usecase_communicates";
    }
    
    public static TCommunicate[] s_NO = new TCommunicate[0];
    
    public MetaElement getModelType()
    {
      return MMCommunicate.ME$;
    }
    
    public MetaReference getModelSourceRef()
    {
      return MMCommunicate.USECASE_REFERENCE;
    }
    
    public MetaReference getModelDestinationRef()
    {
      return MMCommunicate.ACTOR_REFERENCE;
    }
  }  
        
  public static class TScopeOf extends TReference
  {
    public TScopeOf(Object mappedElement, TClassifier type)
    {
      super(mappedElement, type);
    }
    
    public String getXmlType()
    {
      return "usecase_scope_of";
    }
    
    public static TScopeOf[] s_NO = new TScopeOf[0];
    
    public MetaElement getModelType()
    {
      return MMScopeOf.ME$;
    }
    
    public MetaReference getModelSourceRef()
    {
      return MMScopeOf.SUBJECT_REFERENCE;
    }
    
    public MetaReference getModelDestinationRef()
    {
      return MMScopeOf.ELEMENT_REFERENCE;
    }
  }  
        
  /**
   * Uses the same MMScopeOf element as TScopeOf with the source and destination references
   * swapped, modelling the same link from the other end.
   */
  public static class TScope extends TReference
  {
    public TScope(Object mappedElement, TClassifier type)
    {
      super(mappedElement, type);
    }
    
    public String getXmlType()
    {
      return "usecase_scope";
    }
    
    public static TScope[] s_NO = new TScope[0];
    
    public MetaElement getModelType()
    {
      return MMScopeOf.ME$;
    }
    
    public MetaReference getModelSourceRef()
    {
      return MMScopeOf.ELEMENT_REFERENCE;
    }
    
    public MetaReference getModelDestinationRef()
    {
      return MMScopeOf.SUBJECT_REFERENCE;
    }
  }  
        
  public static class TBy extends TReference
  {
    public TBy(Object mappedElement, TClassifier type)
    {
      super(mappedElement, type);
    }
    
    public String getXmlType()
    {
      return "backreferences";
    }
    
    public static TBy[] s_NO = new TBy[0];
    
    /**
     * Backreferences have no metamodel type.
     */
    public MetaElement getModelType()
    {
      return null;
    }
    
    /**
     * Like getModelType, the source and destination ends are null for backreferences, so code
     * mapping references into the metamodel gets null for all three.
     */
    public MetaReference getModelSourceRef()
    {
      return null;
    }
    
    public MetaReference getModelDestinationRef()
    {
      return null;
    }
  }  
        
    
  /**
   * The classifier this reference points to; each comparison in this class goes through its full
   * name.
   */
  private final TClassifier m_type;

  public TReference(Object mappedElement, TClassifier type)
  {
    // "Blank" is the identifier of every reference, so TBean.hashCode gives all references the
    // same hash, and set lookups in TClassifier are decided by equals.
    super(mappedElement, "Blank", new Integer(0));
    m_type = type;
  }

  public TClassifier getType()
  {
    return m_type;
  }

  public abstract String getXmlType();
  
  public abstract MetaElement getModelType();
  public abstract MetaReference getModelSourceRef();
  public abstract MetaReference getModelDestinationRef();
  
  public boolean exactEqual(TBean input)
  {
    // TBean.exactEqual requires the same runtime class and equal modifiers; identifiers are always
    // "Blank" here.
    if (!super.exactEqual(input))
      return false;

    TReference in = (TReference)input;

    if (!(m_type.getFullName().equals(in.m_type.getFullName())))
      return false;

    return true;
  }

  public boolean equals(Object input)
  {
    if (input == null)
      return false;
    if (this == input)
      return true;

    // Accepts the same class or a parent–child pair one level apart. Two different nested kinds,
    // such as TScope and TBy, fail because neither class is the other or its direct superclass.
    if ((!getClass().equals(input.getClass())) &&
        (!getClass().equals(input.getClass().getSuperclass()) &&
         (!getClass().getSuperclass().equals(input.getClass()))))
      return false;

    TReference in = (TReference)input;
    // The modifier is not compared here, which leaves isThereMinorDifferences to report a modifier
    // change.
    if (!(m_type.getFullName().equals(in.getType().getFullName())))
      return false;

    return true;
  }

  public boolean isThereMinorDifferences(Object input)
  {
    if (super.isThereMinorDifferences(input))
      return true;
    TReference field = (TReference)input;
    if (!(m_type.getFullName().equals(field.getType().getFullName())))
      return true;
    return false;
  }
  
  public String toString()
  {
    // Prints three spaces, the modifier text (empty for zero), a space and the target's full name.
    StringBuffer buf = new StringBuffer("   ");
    buf.append(modifierToString());
    buf.append(' ');

    buf.append(getType().getFullName());

    return buf.toString();
  }

  public static void main(String[] argv)
  {
  }

}
