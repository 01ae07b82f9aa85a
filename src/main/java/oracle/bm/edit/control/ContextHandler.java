package oracle.bm.edit.control;

/**
 * The interface necessary to handle controls that need to respond to the
 * selection or context of what is being edited.
 */
public interface ContextHandler
{
	/**
	 * Returns a ControlAction that accomplishes whatever needs to happen to
	 * respond context passed in.
	 * @param context
	 */
	ControlAction canHandle(Object context);
}
