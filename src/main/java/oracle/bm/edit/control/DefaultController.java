package oracle.bm.edit.control;

import java.util.ArrayList;

/**
 * Default implementation for the Controller interface.
 */
public class DefaultController implements Controller, Saver, Validator, ContextHandler
{
	/** The savers added to this controller. */
	public ArrayList m_savers = new ArrayList();
	/** The validators added to this controller. */
	public ArrayList m_validators = new ArrayList();
	/** The context handlers added to this controller. */
	public ArrayList m_contextHandlers = new ArrayList();

	/**
	 * Add a Saver to this controller. The save order for savers is the reverse
	 * order in which they are added in order to allow for easy construction of
	 * dependent savers.
	 */
	public void addSaver(Saver s)
	{
		addToList(m_savers, s);
	}

	/**
	 * Add a Validator to this controller. Validators, like saves, should be
	 * created so that order does not matter.
	 */
	public void addValidator(Validator v)
	{
		addToList(m_validators, v);
	}

	/**
	 * Add the inputted ContextHandler to this controllers context handlers.
	 */
	public void addContextHandler(ContextHandler ch)
	{
		addToList(m_contextHandlers, ch);
	}

	/**
	 * Save the contents of all the savers in the reverse order they were added
	 * to the controller.
	 */
	public void save()
	{
		// traverse in reverse
		for (int i = m_savers.size() - 1; i >= 0; i--)
		{
			// Reverse order: the last saver added saves first, letting a saver depend on ones
			// added after it.
			Saver s = (Saver) m_savers.get(i);
			s.save();
		}
	}

	/**
	 * Validators also run newest first; the first one to throw stops the rest.
	 */
	public void validate() throws ControlValidationException
	{
		// traverse in reverse
		for (int i = m_validators.size() - 1; i >= 0; i--)
		{
			Validator v = (Validator) m_validators.get(i);
			v.validate();
		}
	}

	public ControlAction canHandle(Object context)
	{
		// Newest handler first; the first action with hasAction true wins, and NULL is returned if
		// none does. A handler returning null throws NullPointerException.
		for (int i = m_contextHandlers.size() - 1; i >= 0; i--)
		{
			ContextHandler ch = (ContextHandler) m_contextHandlers.get(i);
			ControlAction action = ch.canHandle(context);
			if (action.hasAction())
			{
				return action;
			}
		}
		return ControlAction.NULL;
	}

	/**
	 * Add the object passed in and that object is null, then throw an
	 * illegalArg exception
	 */
	private void addToList(ArrayList list, Object o)
	{
		if (o == null)
		{
			throw new IllegalArgumentException("List cannot contain null items");
		}
		// A duplicate, by equals, is ignored and keeps its original place in the order.
		if (!list.contains(o))
		{
			list.add(o);
		}
	}
}
