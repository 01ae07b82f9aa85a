package oracle.bm.edit.elementdialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.MissingResourceException;

import javax.swing.FocusManager;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.bali.ewt.wizard.BaseWizard;
import oracle.bali.ewt.wizard.ImageWizardPage;
import oracle.bali.ewt.wizard.ReentrantWizard;
import oracle.bali.ewt.wizard.Wizard;
import oracle.bali.ewt.wizard.WizardDialog;
import oracle.bali.ewt.wizard.WizardEvent;
import oracle.bali.ewt.wizard.WizardListener;
import oracle.bali.ewt.wizard.WizardPage;
import oracle.bali.ewt.wizard.WizardValidateListener;
import oracle.bm.common.IModelerProjectContext;
import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.data.transaction.IListenersMemento;
import oracle.bm.data.transaction.ITransactionManager;
import oracle.bm.data.transaction.NoActiveTransactionException;
import oracle.bm.data.validation.ValidationException;
import oracle.bm.data.validation.ValidationMessage;
import oracle.bm.edit.control.ControlAction;
import oracle.bm.edit.control.ControlValidationException;
import oracle.bm.edit.control.DefaultControlAction;
import oracle.bm.edit.field.PropertyElementPair;
import oracle.bm.meta.MetaProperty;
import oracle.bm.util.ResourcePicker;
import oracle.ide.help.HelpSystem;
import oracle.ide.panels.MDDPanel;
import oracle.ide.panels.Navigable;
import oracle.ide.panels.TDialogLauncher;
import oracle.ide.panels.Traversable;
import oracle.ide.panels.TraversableContext;
import oracle.ide.panels.TraversalException;
import oracle.javatools.dialogs.MessageDialog;
import oracle.javatools.util.BundleLoader;
import oracle.jdeveloper.dialogs.JDevDialogHeader;

/**
 * Provides much of the common function needed to run wizards and reentrant property sheet dialogs,
 * specifically an open transaction and the enabling/disabling of pages.
 */
public abstract class CacheBasedDialog {
  private static final int DIALOG_WIDTH = 700;
  private static final int DIALOG_HEIGHT = 500;

  private IModelerProjectContext m_projectContext;
  private ResourcePicker m_resources;
  /**
   * True only while addPages runs; addPage refuses pages otherwise.
   */
  private boolean m_canAddPage = false;
  private final ArrayList m_pageList = new ArrayList();
  private final HashMap m_pageMap = new HashMap();
  private DialogAdapter m_dialogAdapter;
  private boolean m_reentrant = true;
  /**
   * True exactly while a transaction opened by this dialog still has to be closed or aborted;
   * cancel and abortDubiousTransaction check it to avoid aborting twice.
   */
  private boolean m_transactionOpen = false;
  /**
   * Once true, this is never reset; an applied batch counts even if the dialog is later canceled.
   */
  private boolean m_hasCommittedChanges = false;

  /**
   * Returns the cache for the dialog.
   * <p>
   * This method is equivalent to getContext().getCache().
   * </p>
   * @return cache being shown
   */
  public final IProjectCache getCache()
  {
    // Fails before invoke has set the project context.
    return getContext().getCache();
  }

  /**
   * Returns the project context for the dialog.
   * <p>
   * This method is provided so that dialog pages may take on behavior not
   * explicitly exposed by the dialog itself.
   * </p>
   * @return project context
   */
  public final IModelerProjectContext getContext()
  {
    return m_projectContext;
  }

  /**
   * Returns the page associated with the specified index.
   * @param index  index of page; first page is 0
   * @return corresponding page
   */
  public final CacheBasedPage getPage(int index)
  {
    return (CacheBasedPage) m_pageList.get(index);
  }

  /**
   * Returns number of pages in dialog.
   */
  public final int getPageCount()
  {
    return m_pageList.size();
  }

  /**
   * Returns the page associated with the specified identifier.
   * @param id  case-sensitive identifier of page
   * @return corresponding page
   * @throws IllegalArgumentException if no such page
   */
  public final CacheBasedPage getPage(String id)
  {
    CacheBasedPage page = (CacheBasedPage) m_pageMap.get(id);
    if (page == null) {
      throw new IllegalArgumentException("Page doesn't exist");
    }
    return page;
  }

  /**
   * Returns the current selected page in the dialog; a shortcut for getPage(getCurrentPageIndex()).
   * @return currently selected page
   */
  public final CacheBasedPage getCurrentPage()
  {
    // Calls that delegate to m_dialogAdapter, here and below, only work once invoke has created
    // the adapter.
    return getPage(m_dialogAdapter.getCurrentPageIndex());
  }

  /**
   * Sets the current page selected in the dialog, synchronizing the work of the dialog
   * with pages accordingly.
   * @param index  index of page to select; first page is 0
   */
  public final void setCurrentPage(int index)
  {
    m_dialogAdapter.setCurrentPageIndex(index);
  }

  /**
   * Returns the ResourcePicker used by this class.
   * @return ResourcePicker for dialog (may be null)
   */
  protected final ResourcePicker getResources()
  {
    return m_resources;
  }

  /**
   * Returns whether the dialog post changes as done.
   * In a reentrant dialog the changes part of the transaction are posted
   * by the dialog which remains up.
   * In a non-reentrant dialog the changes part of the transaction are
   * posted when the dialog is closed.
   * <p>
   * This flag is true by default.
   * </p>
   */
  public final boolean isReentrant()
  {
    return m_reentrant;
  }

  /**
   * Provides the value of the reentrant state of the dialog.
   * @param reentrant true if page should be reentrant (the default)
   * @preconditions Call is not during the run of the dialog.
   */
  protected final void setReentrant(boolean reentrant)
  {
    m_reentrant = reentrant;
  }
  
  /**
   * Changes whether the specified page is disabled.
   * The page cannot be selected or traversed if disabled.
   * <p>
   * If it is disabled before it is shown in a wizard based dialog, the page
   * won't be used in the user interface.
   * </p>
   * @param page  page to enable or disable
   * @param enable  new state for the page
   */
  final void setPageEnabled(CacheBasedPage page, boolean enable)
  {
    m_dialogAdapter.setPageEnabled(page.getIndex(), enable);
  }

  /**
   * Whether the specified page is enabled.
   */
  final boolean isPageEnabled(CacheBasedPage page)
  {
    return m_dialogAdapter.isPageEnabled(page.getIndex());
  }

  /**
   * Changes whether the Finish button is enabled.
   * Disabling it here may be useful if a validation error occurs; enabling it here may make
   * sense if you have pages that you allow to be skipped.
   */
  public final void setFinishEnabled(boolean enable)
  {
    m_dialogAdapter.setFinishEnabled(enable);
  }

  /**
   * Returns the dialog shared across pages.
   */
  protected final Dialog getDialog()
  {
    return m_dialogAdapter.getDialog();
  }

  /**
   * Invokes the dialog on the pages given.
   * Opens a transaction which will last until the dialog is dismissed.
   * Changes on the pages will post when the dialog closes.
   * @param parent  parent for the dialog; cannot be null so that dialog can be modal
   * @return true if pages were committed, otherwise user canceled
   * @throws IllegalArgumentException if the parent is null
   */
  protected final boolean invoke(Component parent, IModelerProjectContext projectContext)
  {
    if (parent == null) {
      throw new IllegalArgumentException("Dialog needs parent to go modal on");
    }
    if (projectContext == null) {
      throw new IllegalArgumentException("Dialog needs a project context to work with");
    }
    m_projectContext = projectContext;
    // The transaction opens before any subclass hook or page exists, so postOpenTransaction and
    // addPages can already work within it.
    getCache().getTransactionManager().openTransaction();
    m_transactionOpen = true;
    try {
      postOpenTransaction();
      addResources();
      m_canAddPage = true;
      addPages();
      m_canAddPage = false;
      // A single reentrant page gets a plain OK/Apply dialog, several reentrant pages get a
      // navigation tree, and a non-reentrant dialog runs as a wizard.
      if (getPageCount() == 1 && isReentrant()) {
        m_dialogAdapter = new OnePageDialogAdapter();
      }
      else if (isReentrant()) {
        m_dialogAdapter = new TraversableDialogAdapter();
      }
      else {
        m_dialogAdapter = new WizardDialogAdapter();
      }
      for (int i = 0; i < getPageCount(); i++) {
        m_dialogAdapter.addPage(getPage(i));
      }
      m_dialogAdapter.runDialog(parent);
    }
    catch (RuntimeException rte) {
      abortDubiousTransaction(rte);
      throw rte;
    }
    catch (Error err) {
      abortDubiousTransaction(err);
      throw err;
    }
    // This is true if any batch was committed, including an Apply followed by a later Cancel.
    return m_hasCommittedChanges;
  }

  /**
   * Called after the transaction has been created allowing subclass to
   * establish other things based on its existance.
   */
  protected void postOpenTransaction()
  {
  }

  /**
   * Handles final transition of whether the dialog should finish or not.
   * Default behavior is to commit changes.
   * @preconditions the view as last transitioned is valid
   * @throws ControlValidationException if some information on a control is invalid
   */
  protected void shouldFinish() throws ControlValidationException
  {
    commitChanges();
  }

  /**
   * Handles a transition creating a new batch of changes.
   * Default behavior is to commit changes and start a new transaction.
   * @preconditions the view as last transitioned is valid
   * @throws ControlValidationException if some information on a control is invalid
   */
  protected void applyState() throws ControlValidationException
  {
    ITransactionManager manager = getCache().getTransactionManager();
    // The listeners memento is taken before committing, because commitChanges closes the active
    // transaction; it is then put on the new transaction so listeners carry over from one applied
    // batch to the next.
    IListenersMemento memento = manager.getActiveTransaction().createListenersMemento();
    commitChanges();
    updateTitleBar();
    // If commitChanges throws, these lines are skipped: the old transaction stays open and
    // m_transactionOpen stays true, so the user can correct the data and apply again.
    manager.openTransaction();
    m_transactionOpen = true;
    manager.getActiveTransaction().setListenersMemento(memento);
  }

  /**
   * Aborts only if a transaction is still open, so a cancel after a commit has nothing to abort.
   */
  private void cancel()
  {
    try {
      if (m_transactionOpen) {
        getCache().getTransactionManager().abortTransaction();
        m_transactionOpen = false;
      }
    }
    catch (NoActiveTransactionException nate) {
      nate.printStackTrace();
    }
  }

  protected void windowOpened()
  {
    m_dialogAdapter.focusSelectedPage();
  }

  /**
   * Closes the open transaction.
   * Fails and goes no further after validating pages.
   */
  private void commitChanges() throws ControlValidationException
  {
    if (!m_transactionOpen) {
      throw new IllegalStateException("No transaction open");
    }
    // Pages are validated before the transaction is closed, so a page error aborts the commit with
    // the transaction still open.
    checkValid();
    try {
      getCache().getTransactionManager().closeTransaction();
      m_transactionOpen = false;
      m_hasCommittedChanges = true;
    }
    catch (NoActiveTransactionException nate) {
      nate.printStackTrace();
    }
    catch (UnresolvedElementException uee) {
      throw new ControlValidationException(uee.getMessage(), uee, null, ControlAction.NULL);
    }
    catch (ValidationException vfe) {
      // Only the first alert is used to locate the control. An empty alert list would make get(0)
      // throw IndexOutOfBoundsException.
      List alerts = vfe.getAlertDatas();
      Object validationError = alerts.get(0);
      if (validationError instanceof ValidationMessage) {
        ValidationMessage message = (ValidationMessage) validationError;
        MetaProperty property = message.getViolatedProperty();
        List elements = message.getViolatingElts();
        // Only the first violating element is paired with the property; without a property or any
        // element, the raw alert is passed to focusControl as the context.
        if (property != null && elements != null && elements.size() > 0) {
          validationError = new PropertyElementPair(property, (DataElement) elements.get(0));
        }
      }
      final Object context = validationError;
      throw new ControlValidationException(vfe.getMessage(), vfe, null, new DefaultControlAction() {
        public void doIt()
        {
          // Pages are not opened here, so only pages that can handle the context as they stand
          // will match.
          focusControl(context, false);
        }
      });
    }
  }


  /**
   * Focuses on control given whatever context it represents (one wants the first context; order
   * matters).
   * Return whether control found and focused upon.
   * @param context  context which represents the control
   * @param openPages  whether pages which are not open should be opened
   */
  protected boolean focusControl(Object context, boolean openPages)
  {
    // Pages are asked in order and the first one returning an action wins. With openPages, every
    // page up to and including the match is opened first.
    int size = getPageCount();
    for (int i = 0; i < size; i++) {
      CacheBasedPage page = getPage(i);
      if (openPages) {
        openPage(page);
      }
      ControlAction action = page.canHandle(context);
      if (action.hasAction()) {
        setCurrentPage(i);
        action.doIt();
        return true;
      }
    }
    return false;
  }

  /**
   * Returns whether the title bar needs updating when one page leaves the stage and another one
   * comes to the front.
   * By default, the title bar never changes.
   * This is checked after pages change and title bar if so indicated.
   * Does not impact the first page being shown.
   */
  protected boolean updateTitleBarOnPageChange()
  {
    return false;
  }

  private void updateTitleBar()
  {
    m_dialogAdapter.setTitle(createTitleBarText());
  }

  /** Returns title for the title bar of the dialog given. */
  protected abstract String createTitleBarText();

  /** Returns title for the title header of the dialog. */
  protected String createHeaderTitleText()
  {
    return null;
  }

  private void abortDubiousTransaction(Throwable t)
  {
    try {
      // Guarded by the flag so a transaction already closed or aborted is not aborted again.
      if (m_transactionOpen) {
        getCache().abortTransaction();
        m_transactionOpen = false;
      }
    }
    catch (NoActiveTransactionException nate) {
      nate.printStackTrace();
    }
  }

  /**
   * Adds resources from the res.DialogResources bundle in the package of each class
   * of the hierarchy below this class.
   * Nothing is done for a class whose resources don't exist.
   */
  protected void addResources()
  {
    addResources(getClass());
  }

  private void addResources(Class c)
  {
    // The recursion goes up through subclasses and stops at CacheBasedDialog. Superclass bundles
    // are added first, so for a.b.MyDialog extends c.Base, c.res.DialogResources is chained before
    // a.b.res.DialogResources.
    if (!c.isAssignableFrom(CacheBasedDialog.class)) {
      addResources(c.getSuperclass());
      String className = c.getName();
      String resourceName = className.substring(0, className.lastIndexOf('.'));
      try {
        addResources(resourceName + ".res.DialogResources");
      }
      catch (MissingResourceException mre) {}
    }
  }

  protected void addResources(String name)
  {
    if (name == null) {
      throw new IllegalArgumentException("Name cannot be null");
    }
    // Each call wraps the picker built so far, so the chain grows with every bundle added.
    m_resources = new ResourcePicker(BundleLoader.getBundle(name), m_resources);
  }

  /**
   * Subclasses implement this to add the various pages to the dialog.
   * @see #addPage
   */
  protected abstract void addPages();

  /**
   * Adds the page to the dialog.
   * The pages must have a human identifier unique from all other pages.
   * The order of the pages in the dialog follows the order in which they are added.
   * One cannot add pages at random times during the dialog; it does need to be
   * during a call to addPages.
   * @param page  page to add
   * @preconditions called from addPages
   * @throws IllegalStateException if not called during addPages
   * @throws IllegalArgumentException if the page is null, already exists or has no identifier
   */
  protected void addPage(CacheBasedPage page)
  {
    if (!m_canAddPage) {
      throw new IllegalStateException("Cannot add page at the moment");
    }
    if (page == null) {
      throw new IllegalArgumentException("Page must not be null");
    }
    String id = page.getId();
    if (id == null) {
      throw new IllegalArgumentException("The page must have an identifier");
    }
    if (m_pageMap.get(id) != null) {
      throw new IllegalArgumentException("Page with id " + id + " already added");
    }
    m_pageList.add(page);
    m_pageMap.put(id, page);
    // The page's index is its position in m_pageList; getPage(int) and all adapters use it.
    page.initWithDialog(this, m_pageList.size() - 1);
  }

  private void openPage(CacheBasedPage page)
  {
    page.openPage();
  }

  private void closePage(CacheBasedPage page)
  {
    page.closePage();
  }

  private void checkValid() throws ControlValidationException
  {
    int numPages = m_pageList.size();
    for (int i = 0; i < numPages; i++) {
      try {
        ((CacheBasedPage) m_pageList.get(i)).validatePage();
      }
      catch (ControlValidationException cve) {
        final int index = i;
        // Attaches an action that selects the failing page, so handleException can bring the user
        // to it.
        cve.previousAction(new DefaultControlAction() {
          public void doIt()
          {
            setCurrentPage(index);
          }
        });
        throw cve;
      }
    }
  }

  private void handleException(ControlValidationException cve)
  {
    // The error dialog is shown first; then the exception's action runs, for example selecting the
    // failing page or focusing the control.
    MessageDialog.error(m_dialogAdapter.getDialog(), cve.getMessage(), getResources().getString("ValidationErrorDialog.title"), cve.getHelpId());
    cve.doAction();
  }

  /**
   * Returns a string with the mnemonics which are used in creating the dialog.
   */
  protected abstract String getDialogMnemonics();

  /**
   * Provides traction for the specified content that when the content is in focus
   * the help topic tag being passed in is heeded.
   * @param content component which is in focus during the help tag's usage
   * @param tag topic tag to display on request
   */
  protected void registerHelpTopic(JComponent content, String tag)
  {
    HelpSystem.getHelpSystem().registerTopic(content, tag);
  }

  /**
   * Defines general operations handled over all dialogs despite their exact GUI
   * implementation.
   */
  private interface DialogAdapter {
    int getCurrentPageIndex();

    void setCurrentPageIndex(int index);

    boolean isPageEnabled(int index);

    void setPageEnabled(int index, boolean enable);

    void setTitle(String title);

    void addPage(CacheBasedPage page);

    void focusSelectedPage();

    Dialog getDialog();

    void setFinishEnabled(boolean enable);

    void runDialog(Component component);
  }

  /**
   * Provides simple page to run when reentrant with only one page.
   */
  private class OnePageDialogAdapter implements DialogAdapter, VetoableChangeListener, ActionListener {
    private JEWTDialog m_dialog;
    private CacheBasedPage m_page;

    public OnePageDialogAdapter()
    {
    }

    public int getCurrentPageIndex()
    {
      return 0;
    }

    public void setCurrentPageIndex(int index)
    {
      if (index != 0) {
        throw new IllegalArgumentException("Index can only be page 0");
      }
    }

    public void setPageEnabled(int index, boolean enable)
    {
      throw new IllegalStateException("One page dialogs cannot be enabled or disabled");
    }

    public boolean isPageEnabled(int index)
    {
      return true;
    }

    public void setTitle(String title)
    {
      m_dialog.setTitle(title);
    }

    public void addPage(CacheBasedPage page)
    {
      if (m_page != null) {
        throw new IllegalStateException("Only one page can be added");
      }
      m_page = page;
      // The hint text is shown in the dialog header instead.
      page.setHintTextVisible(false);
    }

    public void focusSelectedPage()
    {
      FocusManager.getCurrentManager().focusNextComponent(m_dialog.getContent());
    }

    public Dialog getDialog()
    {
      return m_dialog;
    }

    public void setFinishEnabled(boolean enable)
    {
      m_dialog.setOKButtonEnabled(enable);
    }

    public void runDialog(Component parent)
    {
      CacheBasedDialog.this.openPage(m_page);
      m_dialog = JEWTDialog.createDialog(parent, null, JEWTDialog.BUTTON_DEFAULT | JEWTDialog.BUTTON_APPLY);
      m_dialog.setResizable(true);
      m_dialog.addVetoableChangeListener(this);
      m_dialog.addActionListener(this);
      JDevDialogHeader header = new JDevDialogHeader();
      header.setHeaderTitle(createHeaderTitleText());
      header.setHeaderDescription(m_page.getHintText());
      m_dialog.setDialogHeader(header);
      JPanel content = new JPanel();
      content.setLayout(new BorderLayout());
      content.add(m_page.getUIComponent(), BorderLayout.CENTER);
      m_dialog.setContent(content);
      registerHelpTopic(content, m_page.getHelpTag());
      FocusHandler handler = new FocusHandler();
      m_dialog.setInitialFocus(handler);
      updateTitleBar();
      m_dialog.setPreferredSize(DIALOG_WIDTH, DIALOG_HEIGHT);
      m_dialog.addWindowListener(new WindowOpener());
      try {
        // A false result means the user dismissed without OK, so the open transaction is aborted.
        if (!m_dialog.runDialog()) {
          cancel();
        }
      }
      finally {
        m_dialog.dispose();
      }
    }

    /**
     * Vetoing the "closed" change keeps the dialog open after a failed validation or commit. The
     * page is closed before shouldFinish runs.
     */
    public void vetoableChange(PropertyChangeEvent evt) throws PropertyVetoException
    {
      if ("closed".equals(evt.getPropertyName()) && Boolean.TRUE.equals(evt.getNewValue())) {
        getPage(0).closePage();
        try {
          shouldFinish();
        }
        catch (ControlValidationException cve) {
          handleException(cve);
          throw new PropertyVetoException("Validation failed", evt);
        }
      }
    }

    public void actionPerformed(ActionEvent event)
    {
      // After Apply the dialog stays up; on failure the error is shown and the transaction stays
      // open.
      if ("apply".equals(event.getActionCommand())) {
        getPage(0).closePage();
        try {
          applyState();
        }
        catch (ControlValidationException cve) {
          handleException(cve);
        }
      }
    }
  }

  private class WizardDialogAdapter implements DialogAdapter, WizardListener, WizardValidateListener {

    private BaseWizard m_wizard;
    private WizardDialog m_wizardDialog;

    /**
     * @preconditions called after reentrancy determined
     */
    public WizardDialogAdapter()
    {
      // ReentrantWizard offers Apply. The plain Wizard starts with mustFinish off, which
      // setFinishEnabled later inverts.
      if (isReentrant()) {
        ReentrantWizard wizard = new ReentrantWizard();
        wizard.setCanApply(true);
        m_wizard = wizard;
      }
      else {
        Wizard wizard = new Wizard();
        wizard.setMustFinish(false);
        m_wizard = wizard;
      }
    }

    public int getCurrentPageIndex()
    {
      return m_wizard.getCurrentPageIndex();
    }

    public void setCurrentPageIndex(int index)
    {
      m_wizard.setCurrentPageIndex(index);
    }

    public void setPageEnabled(int index, boolean enable)
    {
      m_wizard.getPageAt(index).setEnabled(enable);
    }

    public boolean isPageEnabled(int index)
    {
      return m_wizard.getPageAt(index).isEnabled();
    }

    public void setTitle(String title)
    {
      m_wizardDialog.setTitle(createTitleBarText());
    }

    public void addPage(CacheBasedPage page)
    {
      WizardPage wp = createPage(page);
      m_wizard.addPage(wp);
      wp.addWizardValidateListener(this);
    }

    private WizardPage createPage(CacheBasedPage page)
    {
      // A WelcomePage supplies its own wizard page, so it gets no wrapping panel, help topic or
      // focus handler.
      if (page instanceof WelcomePage) {
        return ((WelcomePage) page).getWizardPage();
      }
      else {
        WizardPage wp = null;
        try {
          // The image name comes from the "pageimage" resource and is loaded from res/ next to the
          // concrete dialog class. If it is empty or missing, a plain WizardPage is used.
          String image = page.getResourceString("pageimage");
          if (image != null && image.length() > 0) {
            wp = new ImageWizardPage(page.getUIComponent(), new ImageIcon(CacheBasedDialog.this.getClass().getResource("res/" + image)).getImage(), page.getPageTitle());
          }
        }
        catch (MissingResourceException mre) {
        }
        if (wp == null) {
          wp = new WizardPage(page.getUIComponent(), page.getPageTitle());
        }
        // The page content is wrapped in a panel so that a border, help topic and focus listener
        // can be attached without touching the page's own component.
        JPanel content = new JPanel();
        content.setLayout(new BorderLayout());
        content.add(wp.getContent(), BorderLayout.CENTER);
        wp.setContent(content);
        if (isReentrant()) {
          content.setBorder(new EmptyBorder(10, 10, 10, 10));
        }
        registerHelpTopic(content, page.getHelpTag());
        FocusHandler handler = new FocusHandler();
        content.addFocusListener(handler);
        wp.setInitialFocus(handler);
        return wp;
      }
    }

    /**
     * Moves the focus into the content of the selected wizard page.
     */
    public void focusSelectedPage()
    {
      FocusManager.getCurrentManager().focusNextComponent(m_wizard.getSelectedPage().getContent());
    }

    public Dialog getDialog()
    {
      return m_wizardDialog;
    }

    public void setFinishEnabled(boolean enable)
    {
      // Finish can only be toggled on a plain Wizard; for ReentrantWizard this does nothing.
      if (m_wizard instanceof Wizard) {
        ((Wizard) m_wizard).setMustFinish(!enable);
      }
    }

    public void runDialog(Component parent)
    {
      m_wizard.addWizardListener(this);
      openPage(getPage(0));
      // Climbs the window ancestors until a Dialog or Frame is found. If getWindowAncestor returns
      // null, the loop ends without a dialog and the check below throws.
      while (true) {
        if (parent != null) {
          class MyWizardDialog extends WizardDialog {
            public MyWizardDialog(BaseWizard wizard, Frame owningFrame)
            {
              super(wizard, owningFrame);
            }

            public MyWizardDialog(BaseWizard wizard, Dialog owningDialog)
            {
              super(wizard, owningDialog);
            }

            /**
             * On Finish, pages are validated and committed before the wizard is dismissed; if that
             * fails, the error is shown and super.dismissDialog is never reached, so the wizard
             * stays open. Cancel dismisses without checks.
             */
            public void dismissDialog(boolean cancelled)
            {
              try {
                if (!cancelled) {
                  shouldFinish();
                }
                super.dismissDialog(cancelled);
              }
              catch (ControlValidationException cve) {
                handleException(cve);
              }
            }

            public void pack()
            {
              // keeps the fixed dialog size instead of packing
              setSize(DIALOG_WIDTH, DIALOG_HEIGHT);
            }
          }
          if (parent instanceof Dialog) {
            m_wizardDialog = new MyWizardDialog(m_wizard, (Dialog) parent);
          }
          else if (parent instanceof Frame) {
            m_wizardDialog = new MyWizardDialog(m_wizard, (Frame) parent);
          }
          else {
            parent = SwingUtilities.getWindowAncestor(parent);
            continue;
          }
        }
        break;
      }
      if (m_wizardDialog == null) {
        throw new IllegalArgumentException("Component should have a dialog or frame as a parent");
      }
      updateTitleBar();
      m_wizardDialog.setSize(DIALOG_WIDTH, DIALOG_HEIGHT);
      m_wizard.setSize(DIALOG_WIDTH, DIALOG_HEIGHT);
      m_wizardDialog.addWindowListener(new WindowOpener());
      try {
        m_wizardDialog.runDialog();
      }
      finally {
        // Removed in finally so a failed run leaves no listener on the wizard.
        m_wizard.removeWizardListener(this);
        m_wizardDialog.dispose();
      }
    }

    public void wizardApplyState(WizardEvent we)
    {
      try {
        applyState();
      }
      catch (ControlValidationException cve) {
        handleException(cve);
      }
    }

    public void wizardCanceled(WizardEvent we)
    {
      cancel();
    }

    // finishing is handled in dismissDialog
    public void wizardFinished(WizardEvent we)
    {
    }

    public void wizardSelectionChanged(WizardEvent we)
    {
      // Each selected page is opened on entry, and closed when the wizard validates it on leaving.
      openPage(getPage(we.getPage().getIndex()));
      if (updateTitleBarOnPageChange()) {
        updateTitleBar();
      }
    }

    public void wizardValidatePage(WizardEvent we)
    {
      closePage(getPage(we.getPage().getIndex()));
    }
  }

  private class TraversableDialogAdapter implements DialogAdapter {

    private JEWTDialog m_dialog;
    private MDDPanel m_mddPanel;
    private ArrayList m_navigables = new ArrayList();
    private int m_currentIndex;

    public int getCurrentPageIndex()
    {
      return m_currentIndex;
    }

    public void setCurrentPageIndex(int index)
    {
      // Selecting the tree row triggers navigation; m_currentIndex is updated in
      // TraversablePage.onEntry, not here.
      m_mddPanel.setTree1SelectionRow(index);
    }

    public boolean isPageEnabled(int index)
    {
      return true;
    }

    public void setPageEnabled(int index, boolean enable)
    {
    }

    public void setTitle(String title)
    {
      m_dialog.setTitle(title);
    }

    public void addPage(CacheBasedPage page)
    {
      // Navigable builds a TraversablePage from the class, the parameter types and the arguments
      // given here, so TraversablePage's constructor must keep taking (TraversableDialogAdapter,
      // CacheBasedPage) in that order.
      m_navigables.add(new Navigable(page.getPageTitle(), TraversablePage.class, new Class[]{getClass(), CacheBasedPage.class}, new Object[]{this, page}, null));
    }

    public void focusSelectedPage()
    {
      FocusManager.getCurrentManager().focusNextComponent(getCurrentPage().getUIComponent());
    }

    public Dialog getDialog()
    {
      return m_dialog;
    }

    public void setFinishEnabled(boolean enable)
    {
    }

    public void runDialog(Component parent)
    {
      class VetoablePanel extends MDDPanel {
        VetoablePanel()
        {
          super((Navigable[]) m_navigables.toArray(new Navigable[m_navigables.size()]), false);
          enableSelectionDelay(false);
        }

        /**
         * super.onExit runs first, then the commit; throwing TraversalException stops the dialog
         * from closing. It has no message because handleException has already shown the error.
         */
        public void onExit(TraversableContext tc) throws TraversalException
        {
          super.onExit(tc);
          try {
            shouldFinish();
          }
          catch (ControlValidationException cve) {
            handleException(cve);
            throw new TraversalException(null);
          }
        }
      }
      m_mddPanel = new VetoablePanel();
      TDialogLauncher launcher = new TDialogLauncher(parent, "", m_mddPanel, null);
      m_dialog = launcher.initDialog();
      updateTitleBar();
      m_dialog.setInitialFocus(new FocusHandler());
      m_dialog.addWindowListener(new WindowOpener());
      // Larger than the other dialogs, 800 x 550, to leave room for the navigation tree.
      m_dialog.setPreferredSize(DIALOG_WIDTH + 100, DIALOG_HEIGHT + 50);
      try {
        if (!launcher.showDialog()) {
          cancel();
        }
      }
      finally {
        launcher.dispose();
      }
    }
  }

  /**
   * Stays public and static with its two-argument constructor because Navigable instantiates it
   * from the class given in TraversableDialogAdapter.addPage rather than by direct construction.
   */
  public static class TraversablePage implements Traversable {
    private TraversableDialogAdapter m_adapter;
    private CacheBasedPage m_page;

    public TraversablePage(TraversableDialogAdapter adapter, CacheBasedPage page)
    {
      if (adapter == null) {
        throw new IllegalArgumentException("Missing adapter");
      }
      if (page == null) {
        throw new IllegalArgumentException("Missing page");
      }
      m_adapter = adapter;
      m_page = page;
    }

    public void onEntry(TraversableContext dataContext)
    {
      m_adapter.m_currentIndex = m_page.getIndex();
      m_page.getCacheBasedDialog().openPage(m_page);
    }

    public Component getComponent()
    {
      return m_page.getUIComponent();
    }

    public void onExit(TraversableContext dataContext)
    {
      m_page.getCacheBasedDialog().closePage(m_page);
    }

    public Object getExitTransition()
    {
      return null;
    }

    public String getHelpID()
    {
      return m_page.getHelpTag();
    }
  }

  /**
   * Serves as the initial-focus component. requestFocus does nothing; the page gets focus through
   * focusSelectedPage on focusGained or when the window opens.
   */
  class FocusHandler extends Component implements FocusListener {
    public void requestFocus()
    {
    }

    public FocusHandler()
    {
    }

    public void focusGained(FocusEvent event)
    {
      m_dialogAdapter.focusSelectedPage();
    }

    public void focusLost(FocusEvent event)
    {
    }
  }

  private class WindowOpener extends WindowAdapter {
    public void windowOpened(WindowEvent event)
    {
      //avoid multiple times
      event.getWindow().removeWindowListener(this);
      // Runs once per window, so the selected page is focused only on first opening.
      CacheBasedDialog.this.windowOpened();
    }
  }
}
