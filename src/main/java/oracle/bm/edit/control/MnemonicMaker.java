package oracle.bm.edit.control;

import java.awt.Component;
import java.awt.Container;
import java.util.HashSet;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.JLabel;

import oracle.bali.ewt.layout.NamelessCardLayout;

/**
 * Class for automating the naming of mnemonics (generally 'N') for the name
 * resourced controls and labels. Specifically this class will iterate through
 * the Component hierarchy and look at every control the implements an exposed
 * interface (Label, AbstractButton, Container), and set it's mnemonic based on
 * a resource specified by it's name and the function of the control
 * (>controlmname<.mnemonic). Only a resource of exactly one character is used.
 */
public class MnemonicMaker
{
	/**
	 * The key to be appended onto the name of the control and the resource
	 */
	private static final String MNEMONIC_KEY = "mnemonic";

	/**
	 * The resources used for the automation
	 */
	private ResourceBundle m_resources;
	/**
	 * Characters that are used but not present in the resource bundle.
	 */
	private String m_usedChars;
	/**
	 * mnemonics used so far
	 */
	private HashSet m_usedMnemonics = new HashSet();
	/**
	 * a key buffer to use to generate keys
	 */
	private StringBuffer m_keyBuffer = new StringBuffer();


	/**
	 * Constructor.
	 * 
	 * @param resources that this MakeMaker should used
	 */
	public MnemonicMaker(ResourceBundle resources)
	{
		if (resources == null)
			throw new IllegalArgumentException("A resource bundle must be supplied");
		m_resources = resources;
	}

	/**
	 * Constructor.
	 * 
	 * @param resources that this MakeMaker should used
	 * @param usedChars characters that are used in shared panels, etc that
	 *            aren't present in the resource bundle
	 */
	public MnemonicMaker(ResourceBundle resources, String usedChars)
	{
		this(resources);
		m_usedChars = usedChars;
	}

	/**
	 * The component to add the mnemonics to.
	 */
	public void addMnemonics(Component c)
	{
		// Each run starts from nothing but the given chars, stored uppercased as Integers; "ab"
		// records 'A' and 'B'.
		m_usedMnemonics.clear();
		if (m_usedChars != null)
		{
			for (int i = m_usedChars.length() - 1; i >= 0; i--)
			{
				m_usedMnemonics.add(new Integer(Character.toUpperCase(m_usedChars.charAt(i))));
			}
		}
		m_keyBuffer.setLength(0);
		addMnemonicsIntl(c);
	}

	/**
	 * Actual work method
	 */
	private void addMnemonicsIntl(Component c)
	{
		// The key prefix is the chain of named ancestors: panel "p" holding button "ok" gives
		// "p.ok.mnemonic". Unnamed components add nothing. The length is restored on exit so
		// siblings do not inherit the name.
		int oldLength = m_keyBuffer.length();
		String name = c.getName();
		if (name != null && name.length() > 0)
		{
			m_keyBuffer.append(name).append('.');
			if (c instanceof JLabel)
			{
				addMnemonicsIntl((JLabel) c);
			}
			else if (c instanceof AbstractButton)
			{
				addMnemonicsIntl((AbstractButton) c);
			}
		}
		// Labels and buttons are leaves; only other containers are searched, named or not.
		if (!(c instanceof JLabel) && !(c instanceof AbstractButton))
		{
			if (c instanceof Container)
			{
				addMnemonicsIntl((Container) c);
			}
		}
		m_keyBuffer.setLength(oldLength);
	}

	private void addMnemonicsIntl(JLabel l)
	{
		// Only labels attached to a component get a mnemonic.
		if (l.getLabelFor() != null)
		{
			l.setDisplayedMnemonic(findMnemonic(l.getDisplayedMnemonic()));
		}
	}

	public void addMnemonicsIntl(AbstractButton ab)
	{
		ab.setMnemonic(findMnemonic(ab.getMnemonic()));
	}

	private void addMnemonicsIntl(Container c)
	{
		// Only one card of a NamelessCardLayout shows at a time, so each card starts from the set
		// in use before this container, and cards may reuse letters. The union of all cards is
		// kept for later siblings.
		HashSet startUsedMnemonics = m_usedMnemonics;
		boolean isNamelessCardLayout = c.getLayout() instanceof NamelessCardLayout;
		HashSet finalUsedMnemonics = isNamelessCardLayout ? (HashSet) m_usedMnemonics.clone()
				: m_usedMnemonics;
		// Children are visited last to first.
		for (int i = c.getComponentCount() - 1; i >= 0; i--)
		{
			// if we are using a nameless card layout, each time we do
			// another child, reset to the initial set
			if (isNamelessCardLayout)
				m_usedMnemonics = (HashSet) startUsedMnemonics.clone();
			addMnemonicsIntl(c.getComponent(i));
			// if we are using a nameless card layout, add the new ones
			// to the final list
			if (isNamelessCardLayout)
				finalUsedMnemonics.addAll(m_usedMnemonics);
		}
		// switch the final product to the member variable
		m_usedMnemonics = finalUsedMnemonics;
	}

	/** Returns the mnemonic to use for the component and records it as used. */
	private int findMnemonic(int curr)
	{
		int oldLength = m_keyBuffer.length();
		String key = m_keyBuffer.append(MNEMONIC_KEY).toString();
		m_keyBuffer.setLength(oldLength);
		Integer c = new Integer(curr);
		try
		{
			String mnemonic = m_resources.getString(key);
			// Only a one-character value is used, uppercased.
			if (mnemonic.length() == 1)
				c = new Integer(Character.toUpperCase(mnemonic.charAt(0)));
		}
		catch (MissingResourceException mre)
		{
			// With no resource, the component keeps its current mnemonic.
			c = new Integer(curr);
		}
		// 0 means no mnemonic and is not recorded as used.
		if (c.intValue() != 0)
		{
			m_usedMnemonics.add(c);
		}
		return c;
	}
}
