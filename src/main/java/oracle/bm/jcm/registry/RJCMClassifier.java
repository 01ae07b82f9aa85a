package oracle.bm.jcm.registry;

import java.awt.Frame;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import oracle.bm.commonIde.inspector.PropertyInfo;
import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.data.InfoSet;
import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.cmdUI.CmdUIItem;
import oracle.bm.diagrammer.cmdUI.CmdUIReceiver;
import oracle.bm.diagrammer.property.PropertyUtil;
import oracle.bm.diagrammer.redact.Redactor;
import oracle.bm.diagrammer.registry.RBaseNode;
import oracle.bm.diagrammer.registry.RBaseShape;
import oracle.bm.diagrammer.registry.RegisteredDiagram;
import oracle.bm.diagrammer.shape.BaseDiagramNode;
import oracle.bm.diagrammer.shape.BaseDiagramShape;
import oracle.bm.diagrammer.shape.DataSlot;
import oracle.bm.diagrammer.shape.DiagramNode;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.ui.PanelConstants;
import oracle.bm.diagrammer.ui.PanelContentHandler;
import oracle.bm.diagrammer.ui.TabbedPanelContentHandler;
import oracle.bm.diagrammer.ui.shape.ColorFontOptionsContentHandler;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.jcm.property.JavaClassifierProperties;
import oracle.bm.jcm.redact.JCMCodeRedactor;
import oracle.bm.jcm.redact.JCMNameRedactor;
import oracle.bm.jcm.resolve.JCMResolveUtil;
import oracle.bm.jcm.resolve.JID;
import oracle.bm.jcm.shape.IJCMShape;
import oracle.bm.jcm.shape.JCMClassifier;
import oracle.bm.jcm.ui.ClassifierOptionsPanel;
import oracle.bm.jcm.ui.FieldOptionsPanel;
import oracle.bm.jcm.ui.MethodOptionsPanel;
import oracle.bm.render.DrawingContext;
import oracle.ide.Context;
import oracle.ide.cmd.FileOpenHistory;
import oracle.ide.controller.IdeAction;
import oracle.ide.model.Element;
import oracle.ide.model.Folder;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.model.Subject;
import oracle.ide.model.UpdateMessage;
import oracle.ide.model.VetoableSubject;
import oracle.ide.model.Workspaces;
import oracle.ide.net.URLFileSystem;
import oracle.ide.util.Assert;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.JavaElement;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceElement;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.javatools.util.BundleLoader;
import oracle.jdeveloper.java.JavaManager;
import oracle.jdeveloper.model.JavaProject;
import oracle.jdeveloper.refactoring.RefactoringManager;

/**
 * This class is registration info for a Java classifier
 * (class, interface or enum).
 */
public class RJCMClassifier
 extends RBaseNode {
  private String m_type;
  protected PropertyInfo[] m_propertyData = null;

  /**
   * Constructor.
   *
   * @param pren_KindClass Class element derived from JCMClassifier.
   * @param pstr_Type      Type of classifier (must be unique).
   */
  public RJCMClassifier(Class pren_KindClass,
                        String pstr_Type) {
    super(pren_KindClass);
    m_type = pstr_Type;
  }

  /**
   * Handles the situation where a user has asked the system
   * to create this node directly using interaction
   *
   * @param pframe_Parent the parent frame for any dialogs
   * @param pb_ResolveOK true if any interaction to choose names is 'ok'.
   * @param p_Container   the parent
   * @return a new node that has been created or modified.
   * @exception Exception general exception to indicate that the name of the shape should not be changed
   */
  public DiagramNode createNode(Frame pframe_Parent,
                                boolean pb_ResolveOK,
                                DiagramElementContainer p_Container)
                         throws Exception {
    //
    if(p_Container instanceof JCMClassifier) {
      // Inside a nested classifier, creation stops with null when the enclosing classifier is not
      // writeable; nothing is resolved or created.
      if(!((JCMClassifier)p_Container).isWriteable(true)) {
        return(null);
      }
    }
    //
    Project     pro_Project;
    String      str_Package;
    StringBuffer sbu_InnerPath = new StringBuffer();
    //
    pro_Project = p_Container.getDiagram().getApplicationContext().getProject();
    // Default package for the new class, used as is only when the container is not an IJCMShape.
    str_Package = JavaProject.getInstance(p_Container.getDiagram().getApplicationContext().getProject()).getMostRecentPackage();
    DiagramElement ele_Seek = p_Container;
    //
    while(!ele_Seek.isDiagram()) {
      sbu_InnerPath.insert(0,ele_Seek.getName());
      if(!ele_Seek.getParentDiagramElement().isDiagram()) {
        sbu_InnerPath.insert(0,".");
      }
      ele_Seek = ele_Seek.getParentDiagramElement();
    }
    //
    JavaManager man_Java = JavaManager.getJavaManager(pro_Project);
    // Drops the first four characters of the type code, so a type of "JavaClass" gives the base
    // name "Class". A type shorter than four characters throws StringIndexOutOfBoundsException.
    String      str_Name = m_type.substring(4);
    String      str_Part = sbu_InnerPath.toString();
    String      str_Full = str_Package.equals("") ? str_Name : str_Package + '.' + str_Name;
    // An IJCMShape container replaces the default package with its own and puts the inner path in
    // the full name. An empty or null package leaves the name starting at the inner path.
    if(p_Container instanceof IJCMShape) {
      str_Package = ((IJCMShape)p_Container).getPackage(); // Override the most recent package!
      if(str_Package != null && !str_Package.equals("")) {
        str_Full = str_Package + '.' + str_Part + '.' + str_Name;
      } else {
        str_Full = str_Part + '.' + str_Name;
      }
    }
    //
    JavaClass   cls_Runner;
    // The counter starts at 1, so the new name always carries a numeric suffix. If Class1 and
    // Class2 already resolve, the new class is Class3.
    int         i_Counter = 1;
    while(null != (cls_Runner=man_Java.getClass(str_Full+i_Counter))) {
      i_Counter++;
    }
    //
    JID jid_New = new JID(str_Package,
                          str_Part,
                          str_Name + i_Counter);
    //
    ElementReference er_Pro = JCMResolveUtil.makeER(jid_New,
                                                    m_type);
    //
    // Ok - now we've resolved the names properly we can
    // attempt to create a Java node and a new shape.
    //
    return(createNode(er_Pro,
                      p_Container));
  }

  /**
   * Method to retrieve the custom presentation name.
   * Code returns property string
   *
   * @return string representing types' presentation name.
   */
  public String getPresentationName() {
    return(BundleLoader.getBundle("oracle.bm.jcm.res.DiagramResource").getString(m_type+".presentationName"));
  }

  /**
   * Method retrieves the nodes custom redactor.
   * Method depends upon property as follows:
   *  "NAME" returns the generic JCM name redactor.
   *
   * Method ignores the diagram type parameter.
   *
   * @param pdv_View diagram view in which the redactor will be used.
   * @param pstr_DiagType Short code for the diagram type
   * @param pproperty_Type property code for the extension
   * @return a custom redactor or null.
   */
  public Redactor getRedactor(DiagramView pdv_View,
                              String      pstr_DiagType,
                              String      pproperty_Type) {
    // Only the "NAME" property gets a redactor; every other property code returns null. A null
    // property code throws here.
    if(pproperty_Type.equals("NAME")) {
      //
      // If we have an item in a list shape selected,
      // then use the code redactor.
      DiagramElement ele_Single = pdv_View.getSingleSelection();
      // A single selection whose parent is a list shape is edited with the code redactor. Any
      // other selection, or none, gets the name redactor.
      if((ele_Single != null) && (ele_Single.getParentDiagramElement().isListShape())) {
        return(new JCMCodeRedactor(pdv_View.getDoc().getApplicationContext(),
                                   pdv_View));
      }
      return(new JCMNameRedactor(pdv_View.getDoc().getApplicationContext(),
                                 pdv_View));
    }
    return(null);
  }

  /**
   * Method to retrieve custom shapes states.
   * Code returns generic three - iconic, symbolic, expanded.
   *
   * @param paby_ShortCode unparsed short code text.
   * @return generic three states
   */
  public Object[] getShapeStates(Object paby_ShortCode) {
    return(new Object[] {
      "iconic",
      "symbolic",
      "expanded"});
  }

  /**
   * The valid contexts for a Java classifier are :-
   *
   *   JavaClass
   *   JavaEnum
   *   JavaInterface
   *
   * For any other type the generic validity method is used.
   *
   * @param p_ContainerNode   the parent
   * @return if 'this' is a valid context to contain some JCMClassifier
   */
  public boolean isThisAValidContext(DiagramElementContainer p_ContainerNode) {
    //
    // Determine if we're a member of a 'proper' java class.
    // If not then divert to the base version.
    String str_Type = p_ContainerNode.getPrimaryElement().getType();
    // Exact, case-sensitive match on the container's primary element type. Any other type defers
    // to the base rule.
    if(str_Type.equals("JavaClass")      ||
       str_Type.equals("JavaEnum")    ||
       str_Type.equals("JavaInterface")) {
      return(true);
    }
    return(super.isThisAValidContext(p_ContainerNode));
  }

  /**
   * Duplicatable - Classifiers cannot be duplicated
   *
   * @return   true/false as noted above
   */
  public boolean isDuplicatable() {
    return(false);
  }

  /**
   * Classifiers can be duplicated at other levels
   *
   * @return true/false as noted above
   */
  public boolean isDuplicatableAtOtherLevels() {
    return(true);
  }

  /**
   * Only allow removal for shapes directly on the diagram
   * or in destruct mode.
   *
   * @param paset_Content the set of shapes scanned by the caller
   * @param p_Element the element to check for ability to be removed
   * @param pb_Destruct true for a complete removal.
   *
   * @return true if the element can be removed
   */

  public boolean isRemovableFromContext(ShapeSet paset_Content,
                                        DiagramElement  p_Element,
                                        boolean pb_Destruct) {
    //
    // Just simple.
    if(p_Element.getParentDiagramElement().isDiagram()||(pb_Destruct)) {
      // Can remove because of destruct or because simple parent
      // is diagram.
      return(true);
    }
    //
    // Nested classifiers can only be removed in destruct mode.
    return(false);
  }

  /**
   * Called for exact remove control of all JCM elements.
   *
   * @param p_Element the master shape
   * @param pb_SourceRemove true/false indicates 'remove from source'.
   * @param pb_Rollback internal removal flag passed to the base version
   * @exception Exception removal exceptions, remove abandoned.
   */
  public void removeElement(DiagramElement p_Element,
                            boolean        pb_SourceRemove,
                            boolean        pb_Rollback)
                     throws Exception {
    //
    super.removeElement(p_Element,
                        pb_SourceRemove,
                        pb_Rollback);
    //
    BaseDiagramNode   node_TopLevel;
    // The base removal runs first. Then the classifier shape is detached: a data slot is mapped to
    // its classifier through the top-level node's shape set, and jcl_Element stays null when that
    // set is null.
    JCMClassifier jcl_Element = null;
    if(p_Element.isDataSlot()) {
      node_TopLevel   = (BaseDiagramNode)((DataSlot)p_Element).getParentTopLevelShape();
      ShapeSet  set_Content = node_TopLevel.getShapeSet();
      if(set_Content != null) {
        jcl_Element = (JCMClassifier)set_Content.getShapeByReference(p_Element.getPrimaryElement());
      }
    }
    else {
      jcl_Element = (JCMClassifier)p_Element;
    }
    if(jcl_Element != null) {
      jcl_Element.detach();
    }
    //
    // Resolve the Java class behind the shape.
    JavaClass jme_Class = (JavaClass)p_Element.getPrimaryElement().getElementReferenced(p_Element.getDiagram().getApplicationContext());
    //
    // If we're in source remove mode, delete the class (or if inner class,
    // just the inner class) from its source file.
    if(pb_SourceRemove && ((jme_Class != null) && jme_Class.isSourceElement())) {
      // An inner class is deleted on its own through the safe-delete refactoring. A top-level
      // class has its whole owning source file node deleted.
      if(jme_Class.getOwningClass() != null) {
        RefactoringManager man_Refactoring = RefactoringManager.getRefactoringManager();
        SourceClass[] arr_Class = new SourceClass[] { (SourceClass)jme_Class };
        man_Refactoring.safeDeleteClasses(Context.newIdeContext(), arr_Class);
      }
      else {
        Project  pro_Current     = p_Element.getDiagram().getApplicationContext().getProject();
        SourceFile src_Container = ((SourceClass)jme_Class).getOwningSourceFile();
        Node       nod_File      = NodeFactory.find(src_Container.getURL());
        deleteNode(pro_Current,
                   nod_File);
      }
    }
    return;
  }

  /**
   * Removes the node from its owning folder, deletes its file
   * and drops it from the history and node cache.
   *
   * @return false if the owner refused the removal
   */
  protected boolean deleteNode(Project pro_Current,
                               Node    p_NodeToDelete) {
    //
    // Can remove the node?  (Can remove node from parent folder.)
    Context ctx_Current;
    // The owning folder is looked up in a context bound to the project that owns the diagram.
    ctx_Current = Context.newIdeContext();
    ctx_Current.setProject(pro_Current);
    Folder fol_Parent;
    fol_Parent = Workspaces.findOwner(p_NodeToDelete, ctx_Current);
    // Both veto checks run before anything destructive, so a refusal returns false with the node
    // untouched. With no owning folder found, the file is still deleted.
    if(fol_Parent != null) {
      if(!fol_Parent.canRemove(p_NodeToDelete)) {
        return(false);
      }
      if(fol_Parent instanceof VetoableSubject) {
        try {
          UpdateMessage.fireCanRemoveChild((VetoableSubject)fol_Parent, p_NodeToDelete);
        } catch(Exception e) {
          return(false);
        }
      }
    }
    // Close the node?
    try {
      // A failure to close is ignored so deletion goes ahead.
      p_NodeToDelete.close();
    } catch(Exception e) {
    }
    // Delete the node (if not a transient node).
    if(!p_NodeToDelete.isNew()) {
      URLFileSystem.delete(p_NodeToDelete.getURL());
    }
    // Remove the node from its parent folder.
    if(fol_Parent != null) {
      fol_Parent.remove(p_NodeToDelete);
    }
    // Remove from history list.
    FileOpenHistory.getInstance().removeHistory(p_NodeToDelete);
    // Remove from node factory cache.
    NodeFactory.uncache(p_NodeToDelete.getURL());
    // The child-removed event is fired last, after the folder, history and node cache no longer
    // hold the node.
    if(fol_Parent != null) {
      UpdateMessage.fireChildRemoved((Subject)fol_Parent, p_NodeToDelete);
    }
    return(true);
  }

  protected boolean hasJavaDoc() {
    return(true);
  }

  public Object getPathForJavaDoc(DiagramElement      pdele_Diagram,
                                  DrawingContext pcont_Context) {
    if(pdele_Diagram instanceof JCMClassifier) {
      JCMClassifier pjcl_Seek;
      pjcl_Seek = (JCMClassifier)pdele_Diagram;
      // The class name with ".html" appended, e.g. "Foo" gives "Foo.html". Non-classifier elements
      // give null.
      return(pjcl_Seek.getName()+".html");
    }
    return(null);
  }

  /**
   * Classifiers always have related objects
   *
   * @param pshape_Parent shape involved.
   * @return true
   */
  public boolean hasRelatedObjects(DiagramShape pshape_Parent) {
    return(true);
  }

  /**
   * Return the list of related associations
   *
   * @param pshape_Parent shape involved.
   * @return list of involved associations
   */
  public InfoMap[] getRelatedObjects(DiagramShape pshape_Parent) {
    //
    ElementReference er_Runner;
    InfoSet          info_Objects;
    InfoMap        map_Objects[];
    //
    info_Objects = ((BaseDiagramShape)pshape_Parent).getRelatedElementReferences();
    //
    map_Objects = new InfoMap[info_Objects.size()];
    for(int i_Index=0;i_Index<info_Objects.size();i_Index++) {
      er_Runner = (ElementReference)info_Objects.elementAt(i_Index);
      map_Objects[i_Index] = new InfoMap(er_Runner);
    }
    return(map_Objects);
  }

  /**
   * Source for a classifier can always be edited.
   *
   * @param pdev_Node diagram node to be edited.
   */
  public boolean canEditSource(DiagramElement pdev_Node) {
    return(true);
  }

  /**
   * Chance to edit source for a JCM element.
   *
   * Opens an editor on the first represented node.
   *
   * @param pframe_Owner Parent frame for any dialog boxes.
   * @param pdev_Node diagram node to be edited.
   */
  public void editSource(Frame          pframe_Owner,
                         DiagramElement pdev_Node)
                  throws Exception {
    // Assumes at least one represented node. An empty array throws ArrayIndexOutOfBoundsException.
    Element nodeMainNode = getRepresentedNodes(pdev_Node)[0];
    //
    JCMResolveUtil.OpenEditor(nodeMainNode, pdev_Node);
  }

  /**
   * Return the URLs of the file of the primary element
   *
   * @param devele_Parent the diagram element
   */
  public URL[] getRepresentedURLs(DiagramElement devele_Parent) {
    AppContext app_Context = devele_Parent.getDiagram().getApplicationContext();
    JavaClass     jme_Class;
    URL           url_Source;
    //
    try {
      jme_Class = (JavaClass)devele_Parent.getPrimaryElement().getElementReferenced(app_Context);
      url_Source = null;
      //
      if(jme_Class != null) {
        // A source class maps to its owning source file's URL, so an inner class gives the file of
        // its outer class. A non-source class uses its own URL.
        if(jme_Class.isSourceElement()) {
          url_Source = ((SourceElement)jme_Class).getOwningSourceFile().getURL();
        }
        else {
          url_Source = jme_Class.getURL();
        }
      }
      if(url_Source != null) {
        return(new URL[] { url_Source });
      }
    }
    catch(Exception pexc_Badness) {
      // Any failure is logged, and the base URLs are returned instead.
      Assert.printStackTrace(pexc_Badness);
    }
    return(super.getRepresentedURLs(devele_Parent));
  }

  /**
   * Preferences for classifier.
   *
   * Has panels for general, colour and font, fields and methods
   * within a tabbed panel
   *
   * @param prd_Current the registered diagram
   * @param pstr_NLSName name for NLS stuff
   */
  public Object getPreferencesUI(RegisteredDiagram prd_Current,
                                 String            pstr_NLSName,
                                 String            pstr_side) {
    PanelContentHandler[] arr_Content;
    // The tabs appear in this order. The "Fields.text" and "Methods.text" properties must be set,
    // or toString() throws NullPointerException.
    arr_Content = new PanelContentHandler[] {
      new ClassifierOptionsPanel.PanelContentHandler(PanelConstants.s_NLS_GENERAL),
      new ColorFontOptionsContentHandler(),
      new FieldOptionsPanel.PanelContentHandler(prd_Current.getProperty("Fields.text").toString()),
      new MethodOptionsPanel.PanelContentHandler(prd_Current.getProperty("Methods.text").toString())};
    return(new TabbedPanelContentHandler(pstr_side,
                                         getPresentationName(),
                                         arr_Content,
                                         false));
  }

  /**
   * Method gets called when the system needs to know the
   * generic icon image. The registration system interprets the names
   * and sizing to create suitable images
   *
   * @return generic icon
   */
  protected Icon fetchPresentationIcon(int pi_Height) {
    // The height is ignored; every size uses the same image, loaded by absolute path through
    // RBaseShape's class loader.
    Icon ico_Generic = new ImageIcon(RBaseShape.class.getResource("/oracle/ide/icons/images/class.png"));
    return(ico_Generic);
  }

  /**
   * Return the properties for this node
   */
  public PropertyInfo[] getPropertyData() {
    // Built on first call and cached. Later calls return the same array, so changes to the base
    // list after that are not seen.
    if(m_propertyData == null) {
      m_propertyData = PropertyUtil.combinePropertyLists(super.getPropertyData(),
                                                         new PropertyInfo[] {
                                                          JavaClassifierProperties.s_SHOW_STEREOTYPE,
                                                          JavaClassifierProperties.s_SHOW_PACKAGE,
                                                          JavaClassifierProperties.s_SHOW_FIELDS,
                                                          JavaClassifierProperties.s_SHOW_METHODS,
                                                          JavaClassifierProperties.s_SHOW_INNER,
                                                          JavaClassifierProperties.s_ATTRIBUTE_FILTER_VISIBILITY,
                                                          JavaClassifierProperties.s_ATTRIBUTE_SHOW_STATIC,
                                                          JavaClassifierProperties.s_ATTRIBUTE_FILTER_NAME,
                                                          JavaClassifierProperties.s_ATTRIBUTE_SHOW_TYPE,
                                                          JavaClassifierProperties.s_ATTRIBUTE_SHOW_VISIBILITY,
                                                          JavaClassifierProperties.s_OPERATION_FILTER_VISIBILITY,
                                                          JavaClassifierProperties.s_OPERATION_SHOW_STATIC,
                                                          JavaClassifierProperties.s_OPERATION_FILTER_NAME,
                                                          JavaClassifierProperties.s_OPERATION_SHOW_RETURN_TYPE,
                                                          JavaClassifierProperties.s_OPERATION_SHOW_VISIBILITY,
                                                          JavaClassifierProperties.s_OPERATION_SHOW_PARAMETERS
                                                         });
    }
    return(m_propertyData);
  }

  // consts for use in menu items
  private final static IdeAction moveClass = IdeAction.find(RefactoringManager.MOVE_CMD_ID);
  private final static IdeAction renameClass = IdeAction.find(RefactoringManager.RENAME_CMD_ID);
  private final static IdeAction extractInterface = IdeAction.find(RefactoringManager.EXTRACT_INTERFACE_CMD_ID);
  private final static IdeAction extractSupertype = IdeAction.find(RefactoringManager.EXTRACT_SUPERCLASS_CMD_ID);
  private final static IdeAction duplicate = IdeAction.find(RefactoringManager.DUPLICATE_CLASS_CMD_ID);

  /**
   * register handles for menu items
   */
  protected void registerReceivers() {
    super.registerReceivers();

    // All five actions share one handler, which dispatches on the item id.
    registerReceiver(moveClass, s_refHandler);
    registerReceiver(renameClass, s_refHandler);
    registerReceiver(extractInterface, s_refHandler);
    registerReceiver(extractSupertype, s_refHandler);
    registerReceiver(duplicate, s_refHandler);
  }

  /**
   * static handler instance
   */
  private static CmdUIReceiver.Checked s_refHandler = new CmdUIReceiver.Checked() {
    /**
     * Handle checked menu click events
     *
     * @param cmdUI command item
     * @throws Exception e
     * @return handled result
     */
    public CmdUIReceiver.Result onCheckedCmdUIEvent(CmdUIItem cmdUI) throws Exception {
      // with checked menu click event, we know the refactoring item actually exists,
      // so we just call it to do the work
      RefactoringManager refMan = RefactoringManager.getRefactoringManager();

      // The primary element is cast to SourceClass before dispatch, for every action including
      // move.
      JavaElement jElem = (JavaElement)cmdUI.getElement().getPrimaryElement().getElementReferenced(cmdUI.getApplicationContext());
      SourceClass srcClass = (SourceClass)jElem;
      // Unboxes the item id; a null id throws NullPointerException.
      int actionID = (Integer)cmdUI.getItemId();

      if (actionID == RefactoringManager.MOVE_CMD_ID) {
        Iterator shapes;
        ArrayList classes = new ArrayList();
        JavaElement shapeElement;
        DiagramElement shape;

        // Move acts on the whole selection: class shapes and class name slots, as Rename takes
        // them; other elements are skipped.
        shapes = cmdUI.getDiagramView().getSelection().elements();
        while (shapes.hasNext()) {
          shape = (DiagramElement)shapes.next();
          if (shape.getRegisteredElement() instanceof RJCMClassifier) {
            shapeElement = (JavaElement)shape.getPrimaryElement().getElementReferenced(cmdUI.getApplicationContext());
            classes.add(shapeElement);
          }
        }
        refMan.initiateMoveClasses(Context.newIdeContext(), (SourceClass[])classes.toArray(new SourceClass[classes.size()]));

      } else if (actionID == RefactoringManager.RENAME_CMD_ID) {
        refMan.initiateRenameClass(Context.newIdeContext(), srcClass);

      } else if (actionID == RefactoringManager.EXTRACT_INTERFACE_CMD_ID) {
        refMan.initiateExtractInterface(Context.newIdeContext(), srcClass);

      } else if (actionID == RefactoringManager.EXTRACT_SUPERCLASS_CMD_ID) {
        refMan.initiateExtractSuperclass(Context.newIdeContext(), srcClass);

      } else if (actionID == RefactoringManager.DUPLICATE_CLASS_CMD_ID) {
        refMan.initiateDuplicate(Context.newIdeContext(), srcClass);

      }
      return CmdUIReceiver.Result.HANDLED;
    }

    /* handle the update UI events as necessary */
    public CmdUIReceiver.Result onCheckedUpdateCmdUIEvent(CmdUIItem cmdUI) {

      // Move is enabled for any non-empty selection; the other refactorings need exactly one
      // selected shape. All of them need a primary element.
      int actionID = (Integer)cmdUI.getItemId();
      int selectSize = cmdUI.getDiagramView().getSelection().size();

      // enable if
      // a move is applicable and allow for multiple select, and the selection has a JavaElement
      // the other refactorings need a single selection
      if ((((actionID == RefactoringManager.MOVE_CMD_ID && selectSize > 0) ||
          selectSize == 1)) && cmdUI.getElement().getPrimaryElement() != null) {
        return CmdUIReceiver.Result.ENABLED;
      }

      return CmdUIReceiver.Result.DISABLED;
    }
  };
}  // end class RJCMClassifier
