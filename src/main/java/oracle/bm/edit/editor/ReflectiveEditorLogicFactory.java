/*
 * Finds editor logic by naming convention and creates a fresh instance on each call. For a type it
 * loads the class named by the package prefix, the type name and "Logic". Lookups are cached per
 * type, with NULL_LOGIC cached when the class is missing. A failed instantiation is printed and
 * NULL_LOGIC is returned.
 */
package oracle.bm.edit.editor;

import java.util.HashMap;

import oracle.bm.meta.MetaElement;

public class ReflectiveEditorLogicFactory implements EditorLogicFactory {
	private final HashMap m_logics = new HashMap();
	private final StringBuffer m_workspace = new StringBuffer();
	private final int m_length;
	public ReflectiveEditorLogicFactory(String packageName) {
		m_workspace.append(packageName).append('.');
		m_length = m_workspace.length();
	}

	public synchronized IEditorLogic createEditorLogic(MetaElement type) {
		Object logic = m_logics.get(type);
		if (logic == null) {
			// Trims the shared buffer back to the prefix; for example, prefix "x.y." and type
			// "Order" give "x.y.OrderLogic".
			m_workspace.setLength(m_length);
			m_workspace.append(type.getName());
			m_workspace.append("Logic");
			try {
				logic = Class.forName(m_workspace.toString());
			} catch (ClassNotFoundException e) {
				logic = NULL_LOGIC;
			}
			m_logics.put(type, logic);
		}
		if (logic != NULL_LOGIC) {
			try {
				return (IEditorLogic) ((Class) logic).newInstance();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return NULL_LOGIC;
	}
}
