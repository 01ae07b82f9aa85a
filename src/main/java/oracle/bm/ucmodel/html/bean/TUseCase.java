package oracle.bm.ucmodel.html.bean;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import oracle.bm.uml.metamodel.MMUseCase;

/**
 * Use-case bean holding the include, extend and communicate references on top of the classifier
 * data. Each of the three arrays may be null.
 */
public class TUseCase extends TClassifier {
  private TReference.TInclude[] m_includes;
  private TReference.TExtend[] m_extends;
  private TReference.TCommunicate[] m_communicate;

  public TUseCase(Object mappedElement, String id, String className, TBean container,
      TReference.TScope[] scopes, TReference.TSuperType[] superTypes, TReference.TBy[] backreferences,
      TReference.TExtend[] extendsTypes, TReference.TCommunicate[] communicates,
      TReference.TInclude[] includesTypes, int partial) {
    super(mappedElement, MMUseCase.ME$, id, className, container, scopes, superTypes,
        backreferences, partial);
    // Each array is cloned so later changes to the caller's array don't reach this bean. The clone
    // is shallow, so the reference objects are shared. A null argument stays null.
    if (extendsTypes != null) {
      m_extends = extendsTypes.clone();
    } else {
      m_extends = null;
    }
    if (includesTypes != null) {
      m_includes = includesTypes.clone();
    } else {
      m_includes = null;
    }
    if (communicates != null) {
      m_communicate = communicates.clone();
    } else {
      m_communicate = null;
    }
  }

  public TReference.TInclude[] getIncludes() {
    return m_includes;
  }

  public TReference.TExtend[] getExtends() {
    return m_extends;
  }

  public TReference.TCommunicate[] getCommunicates() {
    return m_communicate;
  }

  /**
   * Appends to the superclass list in a fixed order: includes, then extends, then communicates.
   */
  @Override
  public List getReferences() {
    List references = super.getReferences();
    references.addAll(Arrays.asList(getIncludes()));
    references.addAll(Arrays.asList(getExtends()));
    references.addAll(Arrays.asList(getCommunicates()));
    return references;
  }

  /**
   * Order-sensitive comparison: each array must match element by element at the same index. For
   * example, [a, b] and [b, a] are not exactly equal. The input must be a TUseCase or the cast
   * fails.
   */
  @Override
  public boolean exactEqual(TBean input) {
    if (!super.exactEqual(input))
      return false;
    TUseCase in = (TUseCase) input;
    if (!Arrays.equals(m_includes, in.m_includes))
      return false;
    if (!Arrays.equals(m_extends, in.m_extends))
      return false;
    if (!Arrays.equals(m_communicate, in.m_communicate))
      return false;
    return true;
  }

  /**
   * Order-insensitive comparison, unlike exactEqual. Each array is checked for equal length and
   * equal membership.
   */
  @Override
  public boolean isThereMinorDifferences(final Object input) {
    // remember this checks all the components from above.
    if (super.isThereMinorDifferences(input))
      return true;
    TUseCase clazz = (TUseCase) input;
    TReference.TInclude[] includes = clazz.m_includes;
    // check for mixed null arrays.
    if ((m_includes != null) ^ (includes != null))
      return true;
    // Both null counts as two empty arrays.
    if (includes == null)
      includes = TReference.TInclude.s_NO;
    // If our currents ops number don't match then we have a problem for sure.
    else if (m_includes.length != includes.length)
      return true;
    // intersection test.
    Set<TReference.TInclude> includeSet = new HashSet<TReference.TInclude>(Arrays.asList(includes));
    // The loop runs over includes.length but indexes m_includes. This is in bounds only because
    // the lengths were just found equal. Anything of ours is struck from the set of theirs, and
    // whatever is left is missing on our side. Duplicates collapse in the set, so [a, a, b] and
    // [a, b, b] report no difference.
    for (int counter = 0; counter < includes.length; counter++) {
      if (includeSet.contains(m_includes[counter])) {
        includeSet.remove(m_includes[counter]);
      }
    }
    // if there is something in the set there is a difference.
    if (includeSet.size() > 0)
      return true;
    // do the same for "Extends".
    TReference.TExtend[] extendsTypes = clazz.m_extends;
    // check for mixed null arrays.
    if ((m_extends != null) ^ (extendsTypes != null))
      return true;
    // Both null counts as two empty arrays.
    if (extendsTypes == null)
      extendsTypes = TReference.TExtend.s_NO;
    // If our currents ops number don't match then we have a problem for sure.
    else if (m_extends.length != extendsTypes.length)
      return true;
    // intersection test.
    Set<TReference.TExtend> extendsSet = new HashSet<TReference.TExtend>(Arrays.asList(extendsTypes));
    // Same strike-out test as for includes. Equal lengths keep the index in bounds.
    for (int counter = 0; counter < extendsTypes.length; counter++) {
      if (extendsSet.contains(m_extends[counter])) {
        extendsSet.remove(m_extends[counter]);
      }
    }
    // if there is something in the set there is a difference.
    if (extendsSet.size() > 0)
      return true;
    // do the same for "communicate".
    TReference.TCommunicate[] communicates = clazz.m_communicate;
    // check for mixed null arrays.
    if ((m_communicate != null) ^ (communicates != null))
      return true;
    // Both null counts as two empty arrays.
    if (communicates == null)
      communicates = TReference.TCommunicate.s_NO;
    // If our currents ops number don't match then we have a problem for sure.
    else if (m_communicate.length != communicates.length)
      return true;
    // intersection test.
    Set<TReference.TCommunicate> communicatesSet =
        new HashSet<TReference.TCommunicate>(Arrays.asList(communicates));
    // Same strike-out test as for includes. Equal lengths keep the index in bounds.
    for (int counter = 0; counter < communicates.length; counter++) {
      if (communicatesSet.contains(m_communicate[counter])) {
        communicatesSet.remove(m_communicate[counter]);
      }
    }
    // if there is something in the set there is a difference.
    if (communicatesSet.size() > 0)
      return true;
    return false;
  }

}
