/*
 * Registers the use case diagram classifier shapes and gives them two commands that attach an
 * image file to, or detach it from, the model element behind a shape. Both commands change the
 * element's IMAGE property inside a cache transaction. registerReceivers binds the actions to
 * their receivers, and addPopupItems shows them only when one shape is selected. Creation and
 * removal keep ScopeOf link elements in step with how shapes sit inside subjects, and editSource
 * opens an editor on a file whose path comes from the element's package path and meta type.
 */
package oracle.bm.ucmodel.registry;

import java.awt.Frame;
import java.net.URL;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.bm.common.CmnAppContext;
import oracle.bm.common.redact.DefaultCacheRedactor;
import oracle.bm.common.registry.CRBaseNode;
import oracle.bm.common.util.FileHelper;
import oracle.bm.commonIde.inspector.PropertyInfo;
import oracle.bm.data.DataElement;
import oracle.bm.data.ElementReference;
import oracle.bm.data.cache.ICacheConstants;
import oracle.bm.data.cache.IDataElementManager;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.data.cache.PackageUtil;
import oracle.bm.data.resolve.ImageHelper;
import oracle.bm.data.unresolvable.IUnresolvedElementManager;
import oracle.bm.diagrammer.DiagramConstants;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.cmdUI.CmdUIItem;
import oracle.bm.diagrammer.cmdUI.CmdUIReceiver;
import oracle.bm.diagrammer.property.PropertyUtil;
import oracle.bm.diagrammer.property.ShapeProperties;
import oracle.bm.diagrammer.redact.Redactor;
import oracle.bm.diagrammer.shape.TopLevelShape;
import oracle.bm.diagrammer.ui.PopupMenu;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.meta.IconFetcherRegistry;
import oracle.bm.meta.MetaElement;
import oracle.bm.ucmodel.shape.UMSubject;
import oracle.bm.ucmodel.ui.CopyImagePanel;
import oracle.bm.uml.metamodel.MMActor;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.bm.uml.metamodel.MMScopeOf;
import oracle.bm.uml.metamodel.MMSubject;
import oracle.bm.uml.metamodel.MMUseCase;
import oracle.bm.util.ResourcePicker;
import oracle.ide.Context;
import oracle.ide.ExtensionRegistry;
import oracle.ide.Ide;
import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.IdeAction;
import oracle.ide.dialogs.DialogUtil;
import oracle.ide.editor.EditorManager;
import oracle.ide.help.HelpSystem;
import oracle.ide.model.NodeFactory;
import oracle.ide.net.URLChooser;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.ide.net.URLFilter;
import oracle.ide.net.URLPath;

/**
 * The <code>RBaseClassifier</code> is the registration class for the abstract UC Diagrammer Base Classifier.
 * The registered shape types include UMUseCase, UMActor, UMSubject.
 */
public class RBaseClassifier extends CRBaseNode
{

  /**
   * Attach Image command id
   */
  public static final int CMD_ATTACH_IMAGE = Ide.findOrCreateCmdID("DgrUsecase.AttachImage");
  /**
   * Attach Image action
   */
  public static final IdeAction ACT_ATTACH_IMAGE = DiagramConstants.ActionUtil.createAction(CMD_ATTACH_IMAGE,
    "oracle.bm.ucmodel.res.DiagramResource", "AttachImage", null);
  /**
   * Attach Image receiver
   */
  public static final CmdUIReceiver CUR_ATTACH_IMAGE = new CmdUIReceiver.Checked()
  {

    // Builds a chooser limited to image suffixes, opened in the directory of the element's own
    // file, with a shortcut to the template directory. If the chosen file lies outside the modeler
    // path, the user is asked whether to copy it beside the diagram. The path is then stored
    // relative to the element's directory.
    public CmdUIReceiver.Result onCheckedCmdUIEvent(CmdUIItem item) throws Exception
    {
      ResourcePicker resource = item.getDiagram().getRegisteredDiagram().getDiagramResource();

      // Used below to decide whether the chosen file is already inside the project's modeler path.
      URLPath modelPath = ((CmnAppContext) item.getApplicationContext()).getModelerProjectContext()
        .getModelersPath();
      // The parent directory of this URL is where a copied image is written.
      URL diagramURL = item.getApplicationContext().getURL(item.getDiagram());

      ExtensionRegistry er = ExtensionRegistry.getExtensionRegistry();
      // The template directory sits under the extension's system directory and is offered as a
      // shortcut button in the chooser.
      final URL extensionUserHome = er.getSystemDirectory("oracle.bm");
      URL pathToTemplate = URLFactory.newDirURL(extensionUserHome, "/templates/usecase/");
      URLPath templatePath = new URLPath(pathToTemplate);

      URLChooser fileOpen = DialogUtil.newURLChooser(item.getApplicationContext().getContext());
      fileOpen.setShowJarsAsDirs(true);
      fileOpen.clearChooseableURLFilters();

      // Accepts a URL only when its suffix exactly equals one of the set entries; HashSet lookup
      // is case sensitive, so an upper-case suffix is not matched.
      final class ImageFilter implements URLFilter
      {
        private final Set extSet = new HashSet();

        ImageFilter()
        {
          this.extSet.add(".gif");
          this.extSet.add(".jpg");
          this.extSet.add(".jpeg");
          this.extSet.add(".png");
          this.extSet.add(".svg");
        }

        public boolean accept(URL url)
        {
          return this.extSet.contains(URLFileSystem.getSuffix(url));
        }

        /**
         * Supplies the filter's label in the chooser from the diagram resource.
         */
        public String toString()
        {
          return resource.getStringResource("AttachImage.Filter", "text");
        }
      }
      fileOpen.addChooseableURLFilter(new ImageFilter());

      fileOpen.addShortcutButton(IconFetcherRegistry.getInstance().fetchIcon(MMUseCase.ME$),
        resource.getStringResource("AttachImage.Template", "text"), pathToTemplate);
      DiagramElement de = item.getElement();
      CmnAppContext ac = (CmnAppContext) item.getApplicationContext();
      IDataElementManager view = ac.getModelerCache();
      // The chooser opens in the directory holding the element's file, and that same directory is
      // the base for the relative path stored at the end.
      DataElement element = (DataElement) de.getPrimaryElement().getElementReferenced(ac);
      URL deURL = FileHelper.getURLFromDE(view.getModelerProjectContext(), element);
      URL dirURL = URLFileSystem.getParent(deURL);
      fileOpen.setSelectedURL(dirURL);

      int result = fileOpen.showOpenDialog(Ide.getMainWindow());
      // 0 means the user approved a selection
      if (result == 0)
      {
        URL fileURL = fileOpen.getSelectedURL();
        // A null relative path means the file is outside the modeler path, and only then is
        // copying offered.
        if (modelPath.toRelativePath(fileURL) == null)
        {
          CopyImagePanel cip = new CopyImagePanel();
          JEWTDialog dlg = JEWTDialog.createDialog(item.getApplicationContext()
            .getParentFrame(), resource.getStringResource("AttachImage.CopyImage", "title"),
            JEWTDialog.BUTTON_DEFAULT);
          dlg.setContent(cip);
          dlg.setPreferredSize(350, 300);
          dlg.setResizable(true);
          dlg.setInitialFocus(cip.getInitialFocus());
          HelpSystem.getHelpSystem().registerTopic(cip, "f1_amodimagemodelpath_html");
          boolean dlgSuccess = dlg.runDialog();
          dlg.dispose();
          // Cancelling the copy dialog ends the command without touching the element.
          if (!dlgSuccess)
          {
            return CmdUIReceiver.Result.HANDLED;
          }
          else if (cip.isCopyImage()) // Copy the image.
          {
            URL targetDir = URLFileSystem.getParent(diagramURL);

            String targetName = null;
            // With renaming, the copy takes the element's name plus the source suffix, e.g.
            // element "Login" and file "pic.png" give "Login.png"; otherwise the source file name
            // is kept.
            if (cip.isChangeName())
            {
              targetName = (String) element.getProperty(MMModelElement.NAME) + URLFileSystem.getSuffix(fileURL);
            }
            else
            {
              targetName = URLFileSystem.getFileName(fileURL);
            }
            URL targetFile = URLFactory.newURL(targetDir, targetName);

            URLFileSystem.copy(fileURL, targetFile);
            // From here on the copy, not the original, is what gets stored.
            fileURL = targetFile;
          }
        }

        ImageHelper.validateTimestamp(fileURL);
        // The path is made relative to the element's directory (dirURL), not to the diagram's
        // directory where a copy was written.
        String fileName = URLFileSystem.toRelativeSpec(fileURL, dirURL, false);

        try
        {
          view.getTransactionManager().openTransaction();
          // Clearing the property first means re-attaching the same path still passes the property
          // through a change before the new value is set.
          element.setProperty(MMModelElement.IMAGE, null);
          element.setProperty(MMModelElement.IMAGE, fileName);
          view.getTransactionManager().closeTransaction();
        } catch (Exception ex)
        {
          // Aborting before rethrowing keeps the transaction from being left open, and the caller
          // still sees the failure.
          view.getTransactionManager().abortTransaction();
          throw ex;
        }

        // Climbs to the enclosing top-level shape so that its layout is invalidated and redrawn
        // with the new image.
        while (!(de instanceof TopLevelShape))
        {
          de = de.getParentDiagramElement();
        }
        ((TopLevelShape) de).invalidateLayout();

      }
      return CmdUIReceiver.Result.HANDLED;
    }

    // The attach command is always enabled because result is fixed at true.
    public CmdUIReceiver.Result onCheckedUpdateCmdUIEvent(CmdUIItem item) throws Exception
    {
      boolean result = true;
      return result ? CmdUIReceiver.Result.ENABLED : CmdUIReceiver.Result.DISABLED;
    }
  };

  /**
   * Detach Image Command id
   */
  public static final int CMD_DETACH_IMAGE = Ide.findOrCreateCmdID("DgrUsecase.DetachImage");
  /**
   * Detach Image action
   */
  public static final IdeAction ACT_DETACH_IMAGE = DiagramConstants.ActionUtil.createAction(CMD_DETACH_IMAGE,
    "oracle.bm.ucmodel.res.DiagramResource", "DetachImage", null);
  /**
   * Detach Image Receiver
   */
  public static final CmdUIReceiver CUR_DETACH_IMAGE = new CmdUIReceiver.Checked()
  {

    // Clears the IMAGE property in its own transaction; the image file on disk is left in place.
    public CmdUIReceiver.Result onCheckedCmdUIEvent(CmdUIItem item) throws Exception
    {
      DiagramElement de = item.getElement();
      CmnAppContext ac = (CmnAppContext) item.getApplicationContext();
      IDataElementManager view = ac.getModelerCache();
      DataElement element = (DataElement) de.getPrimaryElement().getElementReferenced(ac);

      try
      {
        view.getTransactionManager().openTransaction();
        element.setProperty(MMModelElement.IMAGE, null);
        view.getTransactionManager().closeTransaction();
      } catch (Exception ex)
      {
        view.getTransactionManager().abortTransaction();
        throw ex;
      }

      return CmdUIReceiver.Result.HANDLED;
    }

    // Enabled only while the element has an IMAGE value, so detach is disabled for shapes without
    // an image.
    public CmdUIReceiver.Result onCheckedUpdateCmdUIEvent(CmdUIItem item) throws Exception
    {
      DiagramElement de = item.getElement();
      CmnAppContext ac = (CmnAppContext) item.getApplicationContext();
      ac.getModelerCache();
      DataElement element = (DataElement) de.getPrimaryElement().getElementReferenced(ac);
      return element.getProperty(MMModelElement.IMAGE) != null ? CmdUIReceiver.Result.ENABLED : CmdUIReceiver.Result.DISABLED;
    }
  };

  /**
   * Combined property list, built on the first getPropertyData call and reused after that.
   */
  private PropertyInfo[] m_propertyData = null;

  /**
   * Constructor
   * @param clazz - Class
   * @param type - type
   */
  public RBaseClassifier(Class clazz, String type)
  {
    super(clazz, type);
  }

  /**
   * See super's header for details.
   */
  public void editSource(Frame modalContext, DiagramElement shape) throws Exception
  {
    CmnAppContext app = (CmnAppContext) shape.getDiagram().getApplicationContext();
    ElementReference elemRef = shape.getPrimaryElement();
    DataElement createdDataElement = (DataElement) elemRef.getElementReferenced(app);
    IProjectCache bmc = app.getModelerCache();
    // The suffix is chosen by meta type: ".xhtml_usc" for a use case, ".xhtml_sub" for a subject,
    // and ".xhtml_act" for any other type.
    String urlPath = PackageUtil.getFullPath(bmc,
      createdDataElement, ICacheConstants.s_URL_SEPARATORS_RENDER) + (createdDataElement.getMetaType()
        .equals(MMUseCase.ME$) ? ".xhtml_usc" : (createdDataElement.getMetaType().equals(MMSubject.ME$)
          ? ".xhtml_sub" : ".xhtml_act"));

    URL theURL = bmc.getModelerProjectContext().getModelersPath().toQualifiedURL(urlPath);
    // When the modeler path cannot qualify the relative path, the URL is built under its first
    // entry instead.
    if (theURL == null)
    {
      theURL = URLFactory.newURL(bmc.getModelerProjectContext().getModelersPath().getFirstEntry(), urlPath);
    }
    Context context = Context.newIdeContext(NodeFactory.findOrCreate(theURL));
    EditorManager.getEditorManager().openDefaultEditorInFrame(context);
  }

  /**
   * See super's header for details.
   */
  public boolean isEditable(DiagramElement shape)
  {
    return true;
  }

  /**
   * See super's header for details.
   */
  public boolean canEditSource(DiagramElement element)
  {
    return true;
  }

  /**
   * See super's header for details.
   */
  protected boolean isValidDropType(MetaElement me)
  {
    // Use cases and actors are rejected as drop types; every other meta element is accepted.
    return !me.equals(MMUseCase.ME$) && !me.equals(MMActor.ME$);
  }

  protected void middleCreateUpdate(IProjectCache bmc, DiagramElementContainer parentContext,
    DataElement createdDataElement, MetaElement me, Frame parentFrame) throws Exception
  {
    super.middleCreateUpdate(bmc, parentContext, createdDataElement, me, parentFrame);
    // When the new element is created inside a subject, a ScopeOf element is created that records
    // the subject's id and the new element's id, linking the two.
    if (parentContext instanceof UMSubject)
    {
      DataElement scopeDE = (DataElement) parentContext.getPrimaryElement()
        .getElementReferenced(parentContext.getDiagram().getApplicationContext());
      DataElement scopeOf = bmc.createDataElement(MMScopeOf.ME$);
      scopeOf.setProperty(MMScopeOf.SUBJECT_REFERENCE, scopeDE.getId());
      scopeOf.setProperty(MMScopeOf.ELEMENT_REFERENCE, createdDataElement.getId());
    }
  }

  /**
   * See super's header for details.
   */
  protected DataElement createAndSetContainer(IProjectCache bmc, DiagramElementContainer parentContext, boolean deffered)
  {
    // Walks up past nested subjects to the first ancestor that is not a subject, and that ancestor
    // becomes the container of the new model element. A subject therefore only scopes an element
    // through ScopeOf and never owns it.
    DiagramElement dec = parentContext;
    while (dec instanceof UMSubject)
    {
      dec = dec.getParentDiagramElement();
    }
    return super.createAndSetContainer(bmc, (DiagramElementContainer) dec, deffered);
  }

  /**
   * See super's header for details.
   */
  public boolean isDuplicatableAtOtherLevels()
  {
    return true;
  }

  /**
   * See super's header for details.
   */
  public void removeElement(DiagramElement element, boolean removeTotal, boolean removeInternal)
    throws Exception
  {
    // Climbs to the top-level shape, whose parent is the container the shape is being removed
    // from.
    while (!element.isTopLevelShape())
    {
      element = element.getParentDiagramElement();
    }
    DiagramElementContainer dec = (DiagramElementContainer) element.getParentDiagramElement();
    // Scope links are deleted only on a plain removal from a subject, when neither removeTotal nor
    // removeInternal is set.
    if (dec instanceof UMSubject && !removeTotal && !removeInternal)
    {
      CmnAppContext app = (CmnAppContext) element.getDiagram().getApplicationContext();
      ElementReference elemRef = element.getPrimaryElement();
      DataElement createdDataElement
        = (DataElement) elemRef.getElementReferenced(app, IUnresolvedElementManager.s_NULL_OBJECT);
      // When this lookup yields null, no links are touched and only the base removal runs.
      if (createdDataElement != null)
      {
        DataElement systemBoundaryElement = (DataElement) dec.getPrimaryElement().getElementReferenced(app);

        IProjectCache bmc = app.getModelerCache();
        // Gathers the ScopeOf elements whose element reference points at this element. Only those
        // whose subject reference is this subject's id are deleted, each in its own transaction.
        List scopesOf = bmc.getReferencingElements(createdDataElement, MMScopeOf.ELEMENT_REFERENCE);
        Iterator it = scopesOf.iterator();
        while (it.hasNext())
        {
          DataElement scopeOf = (DataElement) it.next();
          if (scopeOf.getProperty(MMScopeOf.SUBJECT_REFERENCE) == systemBoundaryElement.getId())
          {
            try
            {
              bmc.openTransaction();
              bmc.deleteDataElement(scopeOf);
              bmc.closeTransaction();
            } catch (Exception ex)
            {
              bmc.abortTransaction();
              throw ex;
            }
          }
        }
      }
    }
    // The base removal runs in every case, after any link cleanup.
    super.removeElement(element, removeTotal, removeInternal);
  }

  public PropertyInfo[] getPropertyData()
  {
    // Built on the first call by adding the show-package property to the inherited list; later
    // calls return the same array.
    if (m_propertyData == null)
    {
      m_propertyData = PropertyUtil.combinePropertyLists(super.getPropertyData(), new PropertyInfo[]
        {
        ShapeProperties.s_SHOW_PACKAGE
        });
    }
    return m_propertyData;
  }

  /**
   * Override Name redactor.
   */
  public Redactor getRedactor(DiagramView view, String type, String property)
  {
    // The name property gets an in-place editor that allows several lines and commits on Enter;
    // every other property uses the inherited redactor.
    if (property.equals(MMModelElement.NAME.getName()))
    {
      return new DefaultCacheRedactor((CmnAppContext) view.getDoc().getApplicationContext(), view,
                                      type, property)
      {
        public boolean isMultiLine()
        {
          return true;
        }

        public boolean isCommitOnEnter()
        {
          return true;
        }
      };
    }
    else
    {
      return super.getRedactor(view, type, property);
    }
  }

  /*
   * Method to register the receiver class for all the actions.
   */

  protected void registerReceivers()
  {
    // Binding each action to its receiver is what routes menu clicks to the attach and detach code
    // above.
    super.registerReceivers();
    registerReceiver(ACT_ATTACH_IMAGE, CUR_ATTACH_IMAGE);
    registerReceiver(ACT_DETACH_IMAGE, CUR_DETACH_IMAGE);
  }

  public void addPopupItems(DiagramElement element, ContextMenu context, PopupMenu popups)
    throws Exception
  {
    super.addPopupItems(element, context, popups);
    ShapeSet selection = popups.getView().getSelection();
    // The image items are added only when exactly one shape is selected, since each receiver works
    // on a single element. Both items use weight 1.0 and are followed by a separator.
    if (selection.size() == 1)
    {
      context.add(context.createMenuItem(ACT_ATTACH_IMAGE), 1.0F);
      context.add(context.createMenuItem(ACT_DETACH_IMAGE), 1.0F);
      context.addSeparator();
    }
  }
}
