package oracle.bm.edit.elementdialog;

/**
 * This is a page inside an element dialog.
 * 
 */
public abstract class Page extends CacheBasedPage {
	
	/**
	 * Get hold of the dialog that contains this page, cast to
	 * element dialog class.
	 */
	public ElementDialog getDialog() {
		return (ElementDialog) getCacheBasedDialog();
	}
	
	
	/* (non Javadoc)
	 * @see oracle.bm.edit.elementdialog.CacheBasedPage#initWithDialog(oracle.bm.edit.elementdialog.CacheBasedDialog, int)
	 */
	final void initWithDialog(CacheBasedDialog parent, int index) {
		// The check comes before super, so a wrong parent leaves the page unattached and the cast
		// in getDialog cannot fail.
		if (!(parent instanceof ElementDialog)) {
			throw new IllegalArgumentException("Page can only have an element dialog as a parent");
		}
		super.initWithDialog(parent, index);
	}

}
