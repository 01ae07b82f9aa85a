/*
 * Subject classifier built on TActor with MMSubject.ME$ as its metamodel type, adding a fourth
 * reference array of TScopeOf links. getReferences, exactEqual and isThereMinorDifferences each
 * run the inherited logic first. They then treat that array the same way: appended last, compared
 * in order, or compared as a set.
 */
package oracle.bm.ucmodel.html.bean;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import oracle.bm.uml.metamodel.MMSubject;

public class TScope extends TActor
{
  /**
   * Links of type TReference.TScopeOf, distinct from the TReference.TScope links held in the
   * inherited scopes array.
   */
  private TReference.TScopeOf[] m_scopesOf;
  
  public TScope(Object mappedElement,
                String id,
                String className,
                TBean container,
                TReference.TScope[] scopes,
                TReference.TSuperType[] superTypes,
                TReference.TScopeOf[] scopesOf,
                TReference.TBy[] backreferences,
                int partial)
  {
    super(mappedElement, MMSubject.ME$, id, className, container, scopes, 
          superTypes, backreferences, partial);
    
    if (scopesOf != null) {
      // Cloned like the inherited arrays. A null stays null, but getReferences then throws, so
      // pass TReference.TScopeOf.s_NO instead.
      m_scopesOf = scopesOf.clone();
    } else {
      m_scopesOf = null;
    }
    
  }

  public TReference.TScopeOf[] getScopesOf()
  {
    return m_scopesOf;
  }

  public List getReferences()
  {
    List references = super.getReferences();
    references.addAll(Arrays.asList(getScopesOf()));

    return references;
  }

  public boolean exactEqual(TBean input)
  {
    if (!super.exactEqual(input))
      return false;

    TScope in = (TScope)input;

    if (!Arrays.equals(m_scopesOf, in.m_scopesOf))
      return false;

    return true;
  }

  public boolean isThereMinorDifferences(Object input)
  {
    if (super.isThereMinorDifferences(input))
      return true;

    TScope clazz = (TScope)input;
    TReference.TScopeOf[] scopesOf = clazz.m_scopesOf;
    // As in TClassifier, a one-sided null or a length change is a difference, followed by a
    // leftover check on a set of the other array. For example, {X} against {Y} leaves {Y}, so the
    // result is true.
    if ((m_scopesOf != null) ^ (scopesOf != null))
      return true;
    if (m_scopesOf != null && m_scopesOf.length != scopesOf.length)
      return true;

    if (m_scopesOf != null) {
      Set scopesOfSet = new HashSet(Arrays.asList(scopesOf));
      for (int counter = 0; counter < scopesOf.length; counter++) {
        if (scopesOfSet.contains(m_scopesOf[counter])) {
          scopesOfSet.remove(m_scopesOf[counter]);
        }
      }

      if (scopesOfSet.size() > 0) {
        return true;
      }
    }

    return false;
  }


}
