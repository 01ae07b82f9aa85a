package oracle.bm.edit.editor;

import oracle.bm.meta.MetaElement;

/**
 * Editors may generate logic based upon the type of their input.  This interface
 * handles this generation, which is invoked during ElementEditor -- making
 * extension easy while enforcing object-oriented design.
 */
public interface EditorLogicFactory {
  /**
   * Compared by identity: EditorLogicFactoryRegistry skips this and asks other factories, so
   * returning it means no logic for the type.
   */
  public static final IEditorLogic NULL_LOGIC = NullEditorLogic.getInstance();

  /**
   * Construct a logical implementation for the purposes of editing some generic
   * element whose type is specified by <code>type</code>.
   *
   * @param type the type of the editing
   * @return a generated logic that is valid for editing element of type
   * <code>type</code> -- null should never be returned; instead, return the
   * well-known NULL_LOGIC constant
   */
  IEditorLogic createEditorLogic(MetaElement type);
}
