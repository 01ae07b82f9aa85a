/*
 * Do-nothing editor logic. Its constructor is private, so the one instance from getInstance serves
 * every caller.
 */
package oracle.bm.edit.editor;

import oracle.bm.meta.MetaProperty;

public class NullEditorLogic implements IEditorLogic {

	private static final NullEditorLogic INSTANCE = new NullEditorLogic();

	private NullEditorLogic() {}

	public void elementChanged(ElementEditor.RestrictedEditor editor) {}

	public void propertyChanged(ElementEditor.RestrictedEditor editor, MetaProperty prop) {}

	public static NullEditorLogic getInstance() {
		return INSTANCE;
	}
}
