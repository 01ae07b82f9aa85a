/*
 * Progress display contract covering value, text, disposal and visibility, plus an abort hook.
 */
package oracle.bm.common.service;

public interface ProgressInterface {
	public void setValue(int value);
	public void setText(String text);
	public void dispose();
	public boolean isVisibleYet();

	interface Abortable {
		void abortProcess();
	}

}
