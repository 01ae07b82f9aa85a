package oracle.bm.edit.elementdialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Insets;
import java.util.MissingResourceException;

import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import oracle.bm.edit.control.ControlAction;
import oracle.bm.edit.control.ControlValidationException;
import oracle.bm.edit.control.DefaultController;
import oracle.bm.edit.control.MnemonicMaker;
import oracle.bm.edit.field.FieldLayoutBuilder;
import oracle.bm.util.ResourcePicker;
import oracle.bm.util.ui.HintLabel;

/**
 * This is a page inside a cache based dialog. It is if you like a
 * semi-anonymous panel inside a dialog.
 * <p>
 * Subclasses should typically invoke the <code>getResourceString</code> method
 * to gain access to resource.
 * <p>
 * When searching for resources in the resource bundle, the page assumes
 * that resource keys are dotted names made up as follows:
 * <ul>
 * <li>First part of name is the ID of the page (as returned by <code>getId</code>)</li>
 * <li>Second part is the key of the desired resource</li>
 * </ul>
 * 
 */
public abstract class CacheBasedPage {
	
	public static final Insets
		INSETS = new Insets(2, 2, 2, 2);
		
		
	private final JPanel
		m_uiComponent = new JPanel();
		
	private JPanel
		m_controlPanel = null;

	private String
		m_id = null;
	
	private CacheBasedDialog
		m_dialog = null;
		
	private int
		m_index = -1;
		
	private StringBuffer
		m_resourceBuffer = null;
		
	private boolean
		m_isHintTextVisible = true,
		m_isInitialised = false;
	
	private DefaultController
		m_controller = new DefaultController();

		
	
	
	final Component getUIComponent() {
		return m_uiComponent;
	}
	

	/**
	 * Get hold of the ID of this page. This will simply be the name
	 * of the subclass of page unless it has been overridden.
	 */
	public final String getId() {
		// Computed once and cached; later overrides of createId have no effect on a page that has
		// already been asked for its ID.
		if (m_id == null) {
			m_id = createId();
		}
		return m_id;
	}
	
	
	/**
	 * Internal method used to add pages to the dialog.
	 */
	void initWithDialog(CacheBasedDialog parent, int index) {
		if (m_dialog != null) {
			throw new IllegalStateException("Can't add to a dialog twice");
		} else if (parent == null) {
			throw new IllegalArgumentException("Missing parent dialog");
		} else if (index < 0) {
			throw new IllegalArgumentException("Index is negative");
		}
		m_dialog = parent;
		m_index = index;
		// The buffer holds the "<id>." prefix; for an ID of "GeneralPage" and key "pagetitle" the
		// lookup name is "GeneralPage.pagetitle".
		m_resourceBuffer = new StringBuffer(getId());
		m_resourceBuffer.append('.');
	}
	
	
	/**
	 * Get hold of the dialog that contains this page. That must be
	 * added to a dialog before you can invoke this method.
	 */
	public final CacheBasedDialog getCacheBasedDialog() {
		checkPageInDialog();
		return m_dialog;
	}
	
	
	/**
	 * Get hold of the index of this page in
	 * the page list of the parent dialog.
	 */
	public final int getIndex() {
		checkPageInDialog();
		return m_index;
	}
	
	
	/**
	 * Get the help tag associated with this page.
	 * The default implementation attempts to read "helptag"
	 * string from resources.
	 */
	public String getHelpTag() {
		return getResourceString("helptag");
	}
	
	
	/**
	 * Get the title of this page as it is shown in the title bar. The default
	 * implementation attempts to read "pagetitle" string from resources.
	 */
	public String getPageTitle() {
		return getResourceString("pagetitle");
	}
	
	
	/**
	 * Convenience method for hitting the resources.  This method will calculate the
	 * full name of the resource, based on the page's ID.
	 */
	public String getResourceString(String key) {
		if (key == null) {
			throw new IllegalArgumentException("Key was null");
		}
		// This throws IllegalStateException before a page outside a dialog can touch the buffer,
		// which is null until initWithDialog runs.
		ResourcePicker rp = getCacheBasedDialog().getResources();
		// The prefix length is kept so the finally block cuts the key off again even when the
		// lookup throws; otherwise later keys would be built on a stale one.
		int len = m_resourceBuffer.length();
		try {
			return rp.getString(m_resourceBuffer.append(key).toString());
		} finally {
			m_resourceBuffer.setLength(len);
		}
	}
	
	
	/**
	 * Enable or disable this page in its parent dialog.
	 */
	public final void setEnabled(boolean enable) {
		getCacheBasedDialog().setPageEnabled(this, enable);
	}
	
	
	/**
	 * Returns whether this page is enabled in its parent dialog.
	 */
	public final boolean isEnabled() {
		return getCacheBasedDialog().isPageEnabled(this);
	}

	
	/**
	 * Returns the ID of this page. IDs are used as the prefix of
	 * resource keys.
	 */
	protected String createId() {
		return Util.getClassLeafName(getClass());
	}
	
		
	private void checkPageInDialog() {
		if (m_dialog == null) {
			throw new IllegalStateException("Page not yet added to a dialog");
		}
	}
	
	
	/**
	 * Turn on or off the visibility of the hint text.
	 */
	void setHintTextVisible(boolean visible) {
		m_isHintTextVisible = visible;
	}

	/**
	 * Hint text to show at top of page. Default implementation tries to
	 * read resource called "hinttext".
	 * <p>
	 * Leading or trailing white space is stripped from the text. If
	 * the text consists only of white space or the resource is missing
	 * then no hint text will be shown.
	 */
	String getHintText() {
		try {
			String hintText = getResourceString("hinttext");
			if (hintText == null) {
				return null;
			}
			hintText = hintText.trim();
			if (hintText.length() <= 0) {
				return null;
			}
			return hintText;
		} catch (MissingResourceException mre) {
			return null;
		}
	}
	
	
	/**
	 * Method invoked whenever the page is opened. The user interface is
	 * built the first time only.
	 */
	final void openPage() {
		// The flag is set before building, so an exception thrown by init leaves the page marked
		// as built and it is not rebuilt on the next open.
		if (!m_isInitialised) {
			m_isInitialised = true;
			m_uiComponent.setLayout(new BorderLayout());
			// Hint visibility is read only on the first open; changing it afterwards does not
			// alter a page already built.
			if (m_isHintTextVisible) {
				String hintText = getHintText();
				if (hintText != null) {
					// Trimmed again because getHintText may be overridden and return untrimmed or
					// blank text.
					hintText = hintText.trim();
					if (hintText.length() > 0) {
						HintLabel hintLabel = new HintLabel(hintText);
						hintLabel.setBorder(new EmptyBorder(0, 0, 15, 0));
						m_uiComponent.add(hintLabel, BorderLayout.NORTH);
					}
				}
			}
			m_controlPanel = new JPanel();
			m_controlPanel.setName(getId());
			FieldLayoutBuilder flb = new FieldLayoutBuilder(m_controller);
			init(flb);
			flb.addToPanel(m_controlPanel);
			// Mnemonics are assigned only after init has placed every control, so they can be
			// chosen around the dialog-wide mnemonics.
			CacheBasedDialog cbd = getCacheBasedDialog();
			MnemonicMaker mm = new MnemonicMaker(cbd.getResources(), cbd.getDialogMnemonics());
			mm.addMnemonics(m_controlPanel);
			m_uiComponent.add(m_controlPanel, BorderLayout.CENTER);
		}
		// Runs on every open, including the first one, after the user interface exists.
		selected();
	}
	
	
	/**
	 * Create the user interface of this page.
	 */
	protected abstract void init(FieldLayoutBuilder layoutBuilder);
	
	
	/**
	 * This method is invoked when the page is selected. The default implementation
	 * does nothing.
	 */
	protected void selected() {
	}
	
	
	/**
	 * Method invoked during close page operations.
	 *
	 */
	final void closePage() {
		// Controls are saved first, so an overriding save sees the values they have already
		// written.
		m_controller.save();
		save();
	}


	/**
	 * This method is invoked when this page is closed, after the controls
	 * have been saved. The default implementation does nothing.
	 */
	protected void save() {
	}
	

	/**
	 * Perform validation.
	 */
	final void validatePage() throws ControlValidationException {
		// A failing control throws here, so the page's own validate runs only when all controls
		// pass.
		m_controller.validate();
		validate();
	}


	/**
	 * Method invoked during the validation process of this page, after the
	 * controls have been validated. Throw an exception containing an
	 * NLS message if any checks fail.
	 *
	 */
	protected void validate() throws ControlValidationException {
	}

	
	/**
	 * Ask about whether this component is able to handle a control action
	 * with this particular context.
	 */
	final ControlAction canHandle(Object context) {
		return m_controller.canHandle(context);
	}

}
