package oracle.bm.edit.editor;

import oracle.bm.meta.MetaProperty;

/**
 * ConjunctiveEnabler acts as a superset of one or more DisjunctiveEnablers.  It
 * effectively groups various inter-related DisjunctiveEnablers that manage
 * property enabling within a particular editor.
 */
public class ConjunctiveEnabler
  implements IEditorLogic
{
  private DisjunctiveEnabler[] m_disjunctions;

  /**
   * @param disjunctions The array of DisjunctiveEnablers managed by this
   * ConjunctiveEnabler.  Must not be null.
   */
  public ConjunctiveEnabler(DisjunctiveEnabler[] disjunctions) {
    if (disjunctions == null) {
      throw new IllegalArgumentException("Missing disjunctions");
    }
    // The array is kept as given, not copied.
    m_disjunctions = disjunctions;
  }


  /**
   * @param editor {@inheritDoc}
   */
  public void elementChanged(ElementEditor.RestrictedEditor editor) {
    // Every disjunction sees every event. If two of them share an enable property, the one at
    // index 0 runs last, and its setting stands.
    for (int i = m_disjunctions.length - 1; i >= 0; i--) {
      m_disjunctions[i].elementChanged(editor);
    }
  }

  /**
   * @param editor {@inheritDoc}
   */
  public void propertyChanged(ElementEditor.RestrictedEditor editor, MetaProperty prop) {
    for (int i = m_disjunctions.length - 1; i >= 0; i--) {
      m_disjunctions[i].propertyChanged(editor, prop);
    }
  }
}
