/*
 * Holds a classifier node of the use-case model: a class name, an id, an optional package or
 * classifier container, and three arrays of references (scopes, supertypes, backreferences).
 * getFullName walks up the container chain to build a qualified name. The comparisons layer on
 * TBean: equals matches identifier plus container, and exactEqual adds full name, arrays and
 * image. isThereMinorDifferences reports what differs once equals already holds. Callers that will
 * use getReferences must pass non-null arrays, such as the s_NO constants.
 */
package oracle.bm.ucmodel.html.bean;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import oracle.bm.meta.MetaElement;

public class TClassifier extends TBean
{
  /**
   * Values for m_partial; s_FULL_MODEL is the default left by the eight-argument constructor.
   */
  public static final int s_PARTIAL_MODEL = 1;
  public static final int s_FULL_MODEL = 2;

  private int m_partial = s_FULL_MODEL;

  private final TBean m_container;
  private final String m_id;

  private TReference.TSuperType[] m_supertypes;
  private TReference.TScope[] m_scopes;
  private TReference.TBy[] m_backreferences;
  private String m_template;

  private MetaElement m_metaType;
  
  /**
   * Optional custom image representation of the classifier.
   */
  protected String m_imageRep;
  

  /**
   * Runs the eight-argument constructor first, then overwrites the default partial flag.
   */
  public TClassifier(Object mappedElement,
                     MetaElement metaType,
                     String id,
                     String className,
                     TBean container,
                     TReference.TScope[] scopes,
                     TReference.TSuperType[] superTypes,
                     TReference.TBy[] backreferences,
                     int partial)
  {
    this(mappedElement, metaType, id, className, container, scopes, superTypes, backreferences);
    m_partial = partial;
  }

  public TClassifier(Object mappedElement,
                     MetaElement metaType,
                     String id,
                     String className,
                     TBean container,
                     TReference.TScope[] scopes,
                     TReference.TSuperType[] superTypes,
                     TReference.TBy[] backreferences)
  {
    // The class name becomes the TBean identifier and the modifier is fixed at zero, so
    // modifierToString yields an empty string and toString prints "class".
    super(mappedElement, className, new Integer(0));
    m_metaType = metaType;
    m_id = id;
    // only packages and classifiers may contain a classifier
    if (container instanceof TPackage) {
    } else if (container instanceof TClassifier) {
    } else if (container != null) {
      // Any other bean type as container is rejected; a null container marks a top-level
      // classifier.
      throw new IllegalStateException("Container has to be of type package or classifier");
    }

    m_container = container;
    if (scopes != null) {
      // The arrays are shallow-copied, so later changes to the caller's array do not reach this
      // node, though the reference objects themselves are shared.
      m_scopes = scopes.clone();
    } else {
      m_scopes = null;
    }
    if (superTypes != null) {
      m_supertypes = superTypes.clone();
    } else {
      m_supertypes = null;
    }
    if (backreferences != null) {
      m_backreferences = backreferences.clone();
    } else {
      m_backreferences = null;
    }
  }

  /**
   * Builds the name recursively: a classifier container adds its own full name and '$', and a
   * package adds its identifier and '.'. For example, class Inner in class Outer in package a.b
   * gives "a.b.Outer$Inner". With no container, or a container with an empty identifier, the
   * result is just the identifier.
   */
  public String getFullName()
  {
    if ((m_container == null) || (m_container.getIdentifier().length() <= 0)) {
      return super.getIdentifier();
    }

    StringBuffer name = new StringBuffer();
    if (m_container instanceof TClassifier) {
      name.append(((TClassifier)m_container).getFullName());
      name.append('$');
    } else {
      name.append(m_container.getIdentifier());
      name.append('.');
    }
    name.append(getIdentifier());

    return name.toString();
  }

  public int getPartial()
  {
    return m_partial;
  }

  public TBean getContainer()
  {
    return m_container;
  }

  public TReference.TSuperType[] getSuperTypes()
  {
    return m_supertypes;
  }

  public TReference.TScope[] getScopes()
  {
    return m_scopes;
  }

  public TReference.TBy[] getBackReferences()
  {
    return m_backreferences;
  }

  public String getId()
  {
    return m_id;
  }

  public void setTemplate(String template)
  {
    m_template = template;
  }

  public String getTemplate()
  {
    return m_template;
  }

  public String getImageRepresentation()
  {
    return m_imageRep;
  }

  public void setImageRepresentation(String imageRep)
  {
    m_imageRep = imageRep;
  }

  public MetaElement getMetaType()
  {
    return m_metaType;
  }

  public List getReferences()
  {
    // Concatenates backreferences, then scopes, then supertypes into a new list; Arrays.asList
    // throws on a null array, so all three must be set.
    List references = new ArrayList();
    references.addAll(Arrays.asList(getBackReferences()));
    references.addAll(Arrays.asList(getScopes()));
    references.addAll(Arrays.asList(getSuperTypes()));

    return references;
  }

  @Override
  public boolean exactEqual(TBean input)
  {
    // TBean.exactEqual has already required the same runtime class, modifier and identifier.
    if (!super.exactEqual(input))
      return false;

    TClassifier in = (TClassifier)input;

    if (!(getFullName().equals(in.getFullName())))
      return false;

    // Arrays.equals is order-sensitive and compares elements with TReference.equals, that is, by
    // the target's full name.
    if (!Arrays.equals(m_scopes, in.m_scopes))
      return false;

    if (!Arrays.equals(m_supertypes, in.m_supertypes))
      return false;

    if (!Arrays.equals(m_backreferences, in.m_backreferences))
      return false;

    // Two null images match; otherwise the strings must be equal.
    String inputImageRep = in.getImageRepresentation();
    if (inputImageRep != null  && !inputImageRep.equals(this.getImageRepresentation()))
    {
      return false;
    }
    else if (inputImageRep == null && this.getImageRepresentation() != null)
    {
      return false;  
    }
    
    return true;
  }

  @Override
  public boolean equals(Object other)
  {
    // TBean.equals matches on identifier and on closely related runtime classes. The container
    // checks below then require both containers absent, or both present and equal by their own
    // equals.
    if (!super.equals(other))
      return false;

    TClassifier otherClass = (TClassifier)other;

    // Exclusive-or is true exactly when one side has a container and the other does not.
    if ((m_container != null ^ otherClass.m_container != null))
      return false;

    if ((m_container != null) && (otherClass.m_container != null) && !m_container.equals(
      otherClass.m_container))
      return false;

    return true;
  }

  @Override
  public boolean isThereMinorDifferences(Object input)
  {
    // The base call throws IllegalStateException unless equals already holds, and reports a
    // changed modifier.
    if (super.isThereMinorDifferences(input))
      return true;

    TClassifier clazz = (TClassifier)input;
    // don't worry about the container yet
    TReference.TScope[] scopes = clazz.m_scopes;
    // A null on one side only, or a different length, counts as a difference. Otherwise each
    // element of this array is removed from a set built from the other, and anything left over is
    // a difference. For example, {A,B} against {B,C} leaves {C}, so the result is true. Duplicates
    // collapse in the set, so {A,B} against {A,A} leaves nothing and reports no difference.
    if ((m_scopes != null) ^ (scopes != null))
      return true;
    if (m_scopes != null && m_scopes.length != scopes.length)
      return true;

    if (m_scopes != null) {
      Set scopesSet = new HashSet(Arrays.asList(scopes));
      // The loop bound uses the other array's length, which equals this array's length after the
      // check above.
      for (int counter = 0; counter < scopes.length; counter++) {
        if (scopesSet.contains(m_scopes[counter])) {
          scopesSet.remove(m_scopes[counter]);
        }
      }

      if (scopesSet.size() > 0) {
        return true;
      }
    }

    // Same set comparison as for scopes, applied to supertypes.
    TReference.TSuperType[] supertypes = clazz.m_supertypes;
    if ((m_supertypes != null) ^ (supertypes != null))
      return true;
    if (m_supertypes != null && m_supertypes.length != supertypes.length)
      return true;

    if (m_supertypes != null) {
      Set superTypeSet = new HashSet(Arrays.asList(supertypes));
      for (int counter = 0; counter < supertypes.length; counter++) {
        if (superTypeSet.contains(m_supertypes[counter])) {
          superTypeSet.remove(m_supertypes[counter]);
        }
      }

      if (superTypeSet.size() > 0) {
        return true;
      }
    }

    // Same set comparison again, for backreferences.
    TReference.TBy[] backreference = clazz.m_backreferences;
    if ((m_backreferences != null) ^ (backreference != null))
      return true;
    if (m_backreferences != null && m_backreferences.length != backreference.length)
      return true;

    if (m_backreferences != null) {
      Set backReferenceSet = new HashSet(Arrays.asList(backreference));
      for (int counter = 0; counter < backreference.length; counter++) {
        if (backReferenceSet.contains(m_backreferences[counter])) {
          backReferenceSet.remove(m_backreferences[counter]);
        }
      }

      if (backReferenceSet.size() > 0) {
        return true;
      }
    }

    // Image comparison mirrors exactEqual: both null counts as equal.
    String inputImageRep = clazz.getImageRepresentation();
    if (inputImageRep != null  && !inputImageRep.equals(this.getImageRepresentation()))
    {
      return true;
    }
    else if (inputImageRep == null && this.getImageRepresentation() != null)
    {
      return true;  
    } 

    return false;
  }

  @Override
  public String toString()
  {
    // Produces a Java-like sketch: the container identifier, a blank line, the modifier text,
    // "class" unless the interface bit is set, and the name. Any supertypes follow as an extends
    // list joined by ", ", then an empty body.
    StringBuffer buf = new StringBuffer();

    if (m_container != null) {
      buf.append(m_container.getIdentifier());
      buf.append("\n\n");
    }

    buf.append(modifierToString());
    buf.append(' ');

    if ((getModifier() & Modifier.INTERFACE) == 0) {
      buf.append("class");
    }

    buf.append(' ');
    buf.append(getIdentifier());

    if ((m_supertypes != null) && (m_supertypes.length > 0)) {
      buf.append("\n      extends ");
      int size = m_supertypes.length;
      for (int counter = 0; counter < size; counter++) {
        buf.append(m_supertypes[counter].getType().getFullName());
        if (counter < size - 1) {
          buf.append(", ");
        }
      }
    }

    buf.append("\n{\n");

    buf.append("} \\\\ End of class\n");

    return buf.toString();
  }

  public static void main(String[] argv)
  {
  }

}
