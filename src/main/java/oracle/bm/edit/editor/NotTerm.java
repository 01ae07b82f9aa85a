/*
 * Wraps a term whose equals answers true for any object that the term is not equal to.
 */
package oracle.bm.edit.editor;

public class NotTerm {

	private Object m_term;

	public NotTerm(Object term) {
		if (term == null) {
			throw new IllegalArgumentException("Missing term");
		}
		m_term = term;
	}

	public boolean equals(Object o) {
		return ! m_term.equals(o);
	}

}
