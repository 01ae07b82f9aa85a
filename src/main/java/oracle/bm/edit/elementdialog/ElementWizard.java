package oracle.bm.edit.elementdialog;

import java.text.MessageFormat;
import java.util.HashSet;

/**
 * This is a suggested base class for wizards used to edit elements from Data.
 * 
 */
public abstract class ElementWizard extends CacheBasedDialog {


	private HashSet
		m_unsteppedPages = new HashSet();
		
	
	/* (non Javadoc)
	 * @see oracle.bm.edit.elementdialog.CacheBasedDialog#updateTitleBarOnPageChange()
	 */
	protected boolean updateTitleBarOnPageChange() {
		return true;
	}

	
	/* (non Javadoc)
	 * @see oracle.bm.edit.elementdialog.CacheBasedDialog#createTitleBarText()
	 */
	protected String createTitleBarText() {
		StringBuffer sb = new StringBuffer(Util.getClassLeafName(getClass()));
		sb.append('.'); //$NON-NLS-1$
		sb.append("dialogtitle"); //$NON-NLS-1$
		String key, titleKey = sb.toString();
		CacheBasedPage currentPage = getCurrentPage();
		int step = 0, totalPages = 0;
		// Re-entrant wizards and unstepped pages get the unstepped title, formatted with step and
		// total both 0.
		if (isReentrant() || m_unsteppedPages.contains(currentPage)) {
			key = "ElementWizard.unsteppedtitle"; //$NON-NLS-1$
		} else {
			key = "ElementWizard.steppedtitle"; //$NON-NLS-1$
			boolean addStep = false;
			// Pages are walked from last to first, and counting of steps starts at the current
			// page. With enabled stepped pages A, B, C and B current, total is 3 and step is 2.
			for (int i = getPageCount() - 1; i >= 0; i--) {
				CacheBasedPage page = getPage(i);
				if (!m_unsteppedPages.contains(page) && page.isEnabled()) {
					totalPages ++;
					if (page == currentPage) {
						addStep = true;
					}
					if (addStep) {
						step ++;
					}
				}
			}
		}
		return MessageFormat.format(getResources().getString(key),
						getResources().getString(titleKey),
						new Integer(step),
						new Integer(totalPages),
						currentPage.getPageTitle());
	}


	/**
	 * Wizard window opened function which displays the welcome page if present and
	 * applicable and selects page 1 otherwise.
	 *
	 */
	protected void windowOpened() {
		// Assumes the wizard has at least one page. A welcome page that declines to show moves
		// straight to index 1.
		CacheBasedPage page = getPage(0);
		if (page instanceof WelcomePage) {
			if (!((WelcomePage) page).showPage()) {
				setCurrentPage(1);
			}
		}
	}
	
	
	/* (non Javadoc)
	 * @see oracle.bm.edit.elementdialog.CacheBasedDialog#getDialogMnemonics()
	 */
	protected String getDialogMnemonics() {
		return getResources().getString("ElementWizard.mnemonics");
	}
	
	
	/**
	 * Add the opening welcome page to a wizard as an unstepped page.
	 * Nothing is added when the wizard is re-entrant.
	 * <p>
	 * Note that this method must be invoked before any other page is added.
	 * 
	 * @exception IllegalStateException if this method has been invoked
	 * 			on a wizard with pages in it.
	 */
	protected void addWelcomePage() {
		if (getPageCount() != 0) {
			throw new IllegalStateException("Welcome page must be first page");
		}
		if (isReentrant()) {
			return;
		}
		addUnsteppedPage(new WelcomePage());
	}


	/**
	 * Adds a page that does not count as a step in the wizard. The
	 * title bar for an unstepped page will ignore the usual step counting.
	 * <p> 
	 * Unstepped pages are suitable for things like the initial information page
	 * shown at the start of most wizards.
	 * 
	 */
	protected void addUnsteppedPage(CacheBasedPage unsteppedPage) {
		m_unsteppedPages.add(unsteppedPage);
		addPage(unsteppedPage);
	}

	
}
