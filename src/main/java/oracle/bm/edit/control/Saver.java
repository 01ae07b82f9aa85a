package oracle.bm.edit.control;

/**
 * The simplest of the functional interfaces for the final pass of the three
 * step process in the new controls scheme.
 */
public interface Saver
{
	/**
	 * Perform any save operations on a Saver at this time. This method is
	 * guaranteed to be called <b>after</b> validate and <b>before</b> close.
	 */
	public void save();
}
