/*
 * Applies update groups (trees of add, update, delete and sub-group tasks over classifiers and
 * references) to the XHTML files that back each classifier under the model path. Each classifier
 * maps to one file, placed under its package directory with an extension chosen by its kind. The
 * interpreter opens that file's XmlModel through an IDE context, starts one transaction per model
 * the first time it is touched, and edits the DOM inside it. Renames move files and update
 * mappings instead. Started transactions queue in m_toCommitList until commit() moves them to
 * m_toUndoList or abort() rolls them back.
 */
package oracle.bm.ucmodel.html.xml;

import java.awt.Window;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.model.XmlModel;
import oracle.bm.common.IModelerProjectContext;
import oracle.bm.commonIde.IDEModelerProjectContext;
import oracle.bm.data.DataElement;
import oracle.bm.data.mapping.IMappingManager;
import oracle.bm.ucmodel.html.bean.TBean;
import oracle.bm.ucmodel.html.bean.TClassifier;
import oracle.bm.ucmodel.html.bean.TPackage;
import oracle.bm.ucmodel.html.bean.TReference;
import oracle.bm.ucmodel.html.bean.TScope;
import oracle.bm.ucmodel.html.bean.TUseCase;
import oracle.bm.ucmodel.html.dom.UmlNode;
import oracle.bm.ucmodel.html.update.ActionEnumeration;
import oracle.bm.ucmodel.html.update.UpdateGroup;
import oracle.bm.ucmodel.html.update.UpdateTask;
import oracle.bm.ucmodel.html.update.Util;
import oracle.bm.ucmodel.html.util.HtmlCommit;
import oracle.bm.util.alert.CWAlertData;
import oracle.bm.util.alert.CWException;
import oracle.ide.Context;
import oracle.ide.ExtensionRegistry;
import oracle.ide.cmd.RenameMessage;
import oracle.ide.editor.EditorManager;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.ide.net.URLPath;
import oracle.ide.util.Assert;
import oracle.ide.vcs.VCSManager;
import oracle.javatools.buffer.TextBuffer;
import oracle.javatools.util.BundleLoader;
import oracle.xml.parser.v2.XMLDOMException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.w3c.dom.traversal.DocumentTraversal;
import org.w3c.dom.traversal.NodeFilter;
import org.w3c.dom.traversal.NodeIterator;

/**
 * Usually used in conjunction with Util.generateUpdates it should contain sufficient infomation on how to
 * interpret updates back to html files.
 *
 */
public class XmlUpdateInterpreter
{

  /**
   * Transaction label read once from the resource bundle. It stays null if the bundle or key
   * cannot be loaded, because the static block only prints the exception.
   */
  private static String s_nls_modelUpdate;

  static
  {
    try
    {
      ResourceBundle rb = BundleLoader
          .getBundle("oracle.bm.ucmodel.html.res.TWUResource");
      s_nls_modelUpdate = rb.getString("ModelUpdate.text");
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }

  /**
   * Model path whose entries are the roots for classifier files. It qualifies relative file paths
   * and tells which entry a renamed file was loaded from.
   */
  private URLPath m_modelPath;

  private Project m_project;

  private Project m_pNode;

  private Window m_parent;

  /**
   * Update groups produced when an added classifier's file already had content. They are diffs
   * against that content, handed back through getSecondaryUpdates rather than applied here.
   */
  private List m_secondary = new ArrayList();

  private List m_otherInterest = new ArrayList();

  private IMappingManager m_mappingManager;

  /**
   * One XmlModelCommit per model whose transaction this interpreter started. Equality is by model,
   * so the contains check keeps each model queued at most once. commit() and abort() both drain
   * it.
   */
  private List m_toCommitList = new ArrayList();

  /**
   * Entries already committed by commit(). abort() walks them calling undo and empties the list.
   */
  private List m_toUndoList = new ArrayList();

  /**
   * This method retrives the secondary updates that were collected while interpreting.
   *
   * @return UpdateGroup[]
   */
  public UpdateGroup[] getSecondaryUpdates()
  {

    // The typed array is sized to the list, so toArray fills it directly; an empty list gives a
    // zero-length array.
    return (UpdateGroup[]) m_secondary
        .toArray(new UpdateGroup[m_secondary.size()]);
  }

  public String[] getOtherInterest()
  {
    return (String[]) m_otherInterest
        .toArray(new String[m_otherInterest.size()]);
  }

  /**
   * Default constructor, this is all that is requried to work on files in the model.
   *
   * @param parent Window
   * @param project Project
   * @param mappingManager IMappingManager
   * @param modelPath URLPath
   */
  public XmlUpdateInterpreter(Window parent, Project project,
      IMappingManager mappingManager, URLPath modelPath)
  {
    m_project = project;
    m_pNode = project;
    m_parent = parent;
    m_modelPath = modelPath;
    m_mappingManager = mappingManager;
  }

  private UmlNode getNodeForTClassifier(TClassifier cl)
  {
    URL path = createAFilePathFromATClassifierifier(cl);
    return (UmlNode) NodeFactory.find(path);
  }

  /**
   * Returns null when no model can be found for the classifier's file.
   */
  private Document getDocumentForTClassifier(TClassifier cl)
  {
    XmlModel xmlModel = getXmlModelForClassifier(cl);
    if (xmlModel != null)
    {
      return xmlModel.getDocument();
    }
    return null;
  }

  private XmlModel getXmlModelForClassifier(TClassifier cl)
  {
    URL path = createAFilePathFromATClassifierifier(cl);
    // A node is created only when the file exists on disk; otherwise only an already cached node
    // is used. A missing file with no cached node therefore yields null instead of a new empty
    // file.
    Node node = URLFileSystem.exists(path) ? NodeFactory.findOrCreate(path) : NodeFactory.find(path);
    if (node == null)
    {
      return null;
    }

    // A fresh IDE context for this project, carrying the node, is what lets the XML context
    // resolve the model for that file.
    Context context = Context.newIdeContext(m_project);
    context.setNode(node);
    JDevXmlContext jdevXmlContext = JDevXmlContext.getXmlContext(context);
    return jdevXmlContext.getModel();
  }

  /**
   * This is the main method call to process an Update object. If this class can not process the object
   * then it will throw an exception.
   *
   * @param group UpdateGroup
   * @throws Exception
   */
  public Object interpretUpdateGroup(UpdateGroup group) throws Exception
  {
    // Passes no parent model. A group without a precondition looks up its own model, and a group
    // with one takes the model its precondition returns.
    return interpretUpdateGroup(group, null);
  }

  /**
   * This is the main method call to process an Update object. If this class can not process the object
   * then it will throw an exception.
   *
   * @param group UpdateGroup
   * @throws Exception
   */
  public Object interpretUpdateGroup(UpdateGroup group, XmlModel parent)
      throws Exception
  {

    // Renames go through file moves and mapping updates and never open a model transaction.
    if (group.isRename())
    {
      return interpretRenameUpdateGroup(group);
    }

    // Set only when the precondition is an ADD. Only then is the model returned, so a nested
    // sub-group precondition that created a file can hand that model to its enclosing group.
    boolean isCreated = false;
    XmlModel context = null;
    Context ideContext = Context.newIdeContext(m_project);
    // Get the holding classifier, we should have more info about this
    // when it reaches here
    TClassifier groupParent = (TClassifier) group.getGroupParent();
    // When a secondary parent is set, it replaces the group parent as the classifier whose file is
    // edited.
    if (group.getSecondaryParent() != null)
    {
      groupParent = (TClassifier) group.getSecondaryParent();
    }

    try
    {
      context = parent;
      UpdateTask precondition = group.getPreconditionTask();
      if (precondition != null)
      {
        // Only ADD, SUB_GROUP and DELETE are accepted as preconditions; UPDATE or any other action
        // raises ActionTypeUnknown.
        if (precondition.getAction() != ActionEnumeration.s_ADD
            && precondition.getAction() != ActionEnumeration.s_SUB_GROUP
            && precondition.getAction() != ActionEnumeration.s_DELETE)
        {
          CWAlertData aDataErr = new CWAlertData();
          aDataErr.setPackageName("oracle.bm.ucmodel");
          aDataErr.setKey("ActionTypeUnknown");

          CWException cwe = new CWException();
          cwe.addAlert(aDataErr);
          throw cwe;
        }

        // hack to get around the fact that happens when ever
        // we try to delete or open a file and there currently isn't one
        // there. A File Not Found dialog comes up and blocks
        // the thread :-(
        URL file = createAFilePathFromATClassifierifier(groupParent);

        // Once the stale node is uncached, getXmlModelForClassifier below finds neither file nor
        // node and returns null instead of trying to open a missing file.
        UmlNode node = (UmlNode) NodeFactory.find(file);
        if (!URLFileSystem.exists(file) && node != null)
        {
          NodeFactory.uncache(file);
        }
        // end hack

        // If the file for an added classifier already has content,
        // generate the updates against the existing source instead
        XmlModel xmlModel = getXmlModelForClassifier(groupParent);
        if (xmlModel != null)
        {
          // The read lock is held only while the document is fetched; the child-node check runs
          // after it is released.
          xmlModel.acquireReadLock();
          Document doc = xmlModel.getDocument();
          xmlModel.releaseReadLock();
          // check for basic update generation, user can override later
          if (doc != null && doc.hasChildNodes()
              && precondition.getAction() == ActionEnumeration.s_ADD)
          {
            // Converts the existing file into a full classifier and diffs the requested classifier
            // against it. A non-null diff is queued in m_secondary and the existing model is
            // returned at once, without running the precondition or any of the group's tasks. A
            // null diff falls through to the normal add.
            TClassifier actualSourceFile = new XmlConverter(ideContext,
                m_modelPath).convertClassifier(xmlModel, TClassifier.s_FULL_MODEL);
            UpdateGroup ug = Util.generateUpdates(groupParent,
                actualSourceFile);
            if (ug != null)
            {
              m_secondary.add(ug);
              return xmlModel;
            }
          }
        }

        // The precondition receives the caller's model, which is null at top level. ADD returns a
        // new or existing XmlModel; SUB_GROUP returns whatever the nested group returns.
        Object returnThing = interpretUpdateTask(context, group,
            precondition);
        if (!(returnThing instanceof XmlModel))
        {
          // A delete leaves no model to edit, so the group ends here and its task list is never
          // run.
          if (precondition.getAction() == ActionEnumeration.s_DELETE)
          {
            return null;
          }

          CWAlertData aDataErr = new CWAlertData();
          aDataErr.setPackageName("oracle.bm.ucmodel");
          // A null result means the precondition produced no model. For example,
          // interpretAddClassifier returns null when the classifier's container is itself a
          // classifier.
          aDataErr.setKey(returnThing == null ? "ContextNull"
              : "ReturnObjectUnknown");

          CWException cwe = new CWException();
          cwe.addAlert(aDataErr);
          throw cwe;
        }
        context = (XmlModel) returnThing;
        @SuppressWarnings("unused")
        TClassifier contextClassifier = (TClassifier) precondition
            .getPrimaryBean();
        // Only an ADD marks the model as created, so rollback deletes its file. A SUB_GROUP
        // precondition that returns a model leaves isCreated false.
        isCreated = precondition.getAction() == ActionEnumeration.s_ADD;
      }
      else
      {

        // Without a precondition the file must already be loadable. A missing model, or a model
        // without a URL, raises FileNotFound with the computed path as the message parameter.
        TClassifier topClassifier = groupParent;
        context = getXmlModelForClassifier(topClassifier);
        TClassifier contextClassifier = topClassifier;

        URL findFileURL = context != null ? context.getContext().getURL()
            : null;

        if (context == null || findFileURL == null)
        {
          CWAlertData aDataErr = new CWAlertData();

          String classifierPath = createAFilePathFromATClassifierifier(
              topClassifier).toString();
          String[] mesParams = { classifierPath };
          aDataErr.setPackageName("oracle.bm.ucmodel");
          aDataErr.setKey("FileNotFound");
          aDataErr.setMsgParams(mesParams);

          CWException cwe = new CWException();
          cwe.addAlert(aDataErr);
          throw cwe;
        }

        // A read-only file is made writable before any edit. If that fails, FileReadOnly is raised
        // and nothing is changed.
        if (URLFileSystem.isReadOnly(findFileURL)
            && !URLFileSystem.setReadOnly(findFileURL, false))
        {
          CWAlertData aDataErr = new CWAlertData();

          String[] mesParams = { findFileURL.toString() };
          aDataErr.setPackageName("oracle.bm.ucmodel");
          aDataErr.setKey("FileReadOnly");
          aDataErr.setMsgParams(mesParams);

          CWException cwe = new CWException();
          cwe.addAlert(aDataErr);
          throw cwe;
        }
      }

      if (context == null)
      {
        CWAlertData aDataErr = new CWAlertData();
        aDataErr.setPackageName("oracle.bm.ucmodel");
        aDataErr.setKey("ContextNull");

        CWException cwe = new CWException();
        cwe.addAlert(aDataErr);
        throw cwe;
      }
      UpdateTask[] tasks = group.getTaskList();
      int size = tasks.length;
      // An empty task list starts no transaction and queues nothing.
      if (size > 0)
      {
        XmlModelCommit jfc = new XmlModelCommit(context, isCreated);
        // A match means an earlier or enclosing group in this interpreter already opened a
        // transaction on the same model. The tasks then run inside that open transaction rather
        // than starting another.
        if (!m_toCommitList.contains(jfc))
        {
          try
          {
            context.startTransaction(s_nls_modelUpdate);
          }
          catch (IllegalStateException ise)
          {
            // If the transaction cannot start, the whole group is abandoned. It returns null
            // without running its tasks or queuing a commit.
            ise.printStackTrace();
            // An IllegalStateException can be thrown here; it is ignored
            Assert.println(
                "Ingoring IllegalStateException from the html model");
            Assert.println(ise.toString());
            return null;
          }
          m_toCommitList.add(jfc);
        }
        else
        {
          Assert.println("Nested edit");
        }
        // Tasks run in list order against the same model, and their results are discarded,
        // including a nested sub-group's returned model.
        for (int counter = 0; counter < size; counter++)
        {
          interpretUpdateTask(context, group, tasks[counter]);
        }
      }
    }
    catch (Throwable e)
    {
      throw e;
    }

    if (isCreated)
    {
      return context;
    }
    return null;
  }

  /**
   * Each task pairs the new classifier (primary bean) with the old one (secondary bean). The first
   * pass saves any cached node at the old path and collects old/new URL pairs, raising
   * ClassNotFound if either URL is null. The second pass repoints each mapped element's UML path
   * and mapping to the new full name. The third pass moves the files. It returns null in every
   * case.
   */
  public Document interpretRenameUpdateGroup(UpdateGroup group)
      throws Exception
  {
    List oldList = new ArrayList();
    List newList = new ArrayList();
    UpdateTask[] task = group.getTaskList();
    URL entries[] = m_modelPath.getEntries();
    int counter = 0;
    while (counter < task.length)
    {
      String newName = ((TClassifier) task[counter].getPrimaryBean())
          .getFullName();
      String oldName = ((TClassifier) task[counter].getSecondaryBean())
          .getFullName();
      URL newURL = createAFilePathFromATClassifierifier(
          (TClassifier) task[counter].getPrimaryBean());
      URL oldURL = createAFilePathFromATClassifierifier(
          (TClassifier) task[counter].getSecondaryBean());
      Node currentNode = NodeFactory.find(oldURL);
      if (currentNode != null)
      {
        // Saving first writes unsaved edits into the old file, so they travel with the rename.
        currentNode.save();
      }
      if (newURL != null && oldURL != null)
      {
        oldList.add(oldURL);
        newList.add(newURL);
      }
      else
      {
        CWAlertData aDataErr = new CWAlertData();

        aDataErr.setPackageName("oracle.bm.ucmodel");
        aDataErr.setKey("ClassNotFound");
        aDataErr
            .setMsgParams(new String[]
                { oldName });

        CWException cwe = new CWException();
        cwe.addAlert(aDataErr);
        throw cwe;
      }
      counter++;
    }
    // An empty task list leaves both lists empty, so nothing is remapped or moved.
    if (newList.size() == 0)
    {
      return null;
    }

    for (int counter1 = 0; counter1 < task.length; counter1++)
    {
      DataElement forBean = (DataElement) task[counter1].getPrimaryBean()
          .getMappedElement();
      String newName = ((TClassifier) task[counter1].getPrimaryBean())
          .getFullName();
      forBean.getId().setUMLPath(newName);
      URL oldURL = createAFilePathFromATClassifierifier(
          (TClassifier) task[counter1].getSecondaryBean());
      URL loadedFrom = null;
      int n = entries.length;
      // The loop does not stop at a match, so with nested entries the last one that contains the
      // old file wins. For entries m and m/sub and a file under m/sub/p, loadedFrom is m/sub. It
      // stays null if no entry contains the file.
      for (int i = 0; i < n; i++)
      {
        if (URLFileSystem.isBaseURLFor(entries[i], oldURL))
        {
          loadedFrom = entries[i];
        }
      }
      m_mappingManager.updateMapping(forBean.getId(), newName,
          loadedFrom);
    }
    int n = oldList.size();
    for (int i = 0; i < n; i++)
    {
      moveCommand(
          (URL) oldList.get(i),
          (URL) newList.get(i));
    }
    return null;
  }

  /**
   * Moves one file and tells the IDE about it. It returns quietly when no node is cached for src,
   * or after Assert.fail when the lookup throws. Pre-rename events go to each modeler project
   * context whose path contains src. After the move and the node's URL change, the same contexts
   * receive child-renamed and object-renamed events.
   */
  protected final void moveCommand(URL src, URL dst) throws Exception
  {
    Node node = null;
    try
    {
      node = NodeFactory.find(src);
    }
    catch (Exception e)
    {
      Assert.fail(e);
      return;
    }
    if (node == null)
    {
      return;
    }
    List contexts = new ArrayList();
    List relevantModelerContexts = new ArrayList();
    Iterator itr = IDEModelerProjectContext.getContexts();
    while (itr.hasNext())
    {
      IModelerProjectContext impc = (IModelerProjectContext) itr.next();
      // A null relative path means src lies outside this context's modelers path, so that project
      // is not notified.
      if (impc.getModelersPath().toRelativePath(src) == null)
      {
        continue;
      }
      Project project = impc.getProject();
      Context context = Context.newIdeContext(node);
      context.setProject(impc.getProject());
      context.setNode(node);
      contexts.add(context);
      relevantModelerContexts.add(impc);
      RenameMessage.firePreChildRenamed(project, context);
    }
    // Parent directories for dst are created first, for example when the classifier moves into a
    // package that has no directory yet.
    URLFileSystem.mkdirs(URLFileSystem.getParent(dst));
    // The file is renamed only if it exists, but the node URL is updated either way, so an unsaved
    // node still follows the rename.
    if (URLFileSystem.exists(src))
    {
      URLFileSystem.renameTo(src, dst);
    }
    // The node follows its file to the new URL.
    node.setURL(dst);
    for (Iterator itr1 = contexts.iterator(); itr1.hasNext();)
    {
      Context context = (Context) itr1.next();
      RenameMessage.fireChildRenamed(context.getProject(), src, node,
          context);
      RenameMessage.fireObjectRenamed(node, src, node, context);
    }

    // Version-control status is refreshed for both the old and new locations.
    VCSManager.getVCSManager().validateStatus(src);
    VCSManager.getVCSManager().validateStatus(dst);
  }

  /**
   * Dispatches on the task's action. SUB_GROUP recurses with the current model as the nested
   * group's parent. An unknown action returns null, which the precondition path reports as
   * ContextNull.
   */
  protected Object interpretUpdateTask(XmlModel context, UpdateGroup group,
      UpdateTask task) throws Exception
  {
    ActionEnumeration action = task.getAction();
    if (action == ActionEnumeration.s_ADD)
    {
      return interpretAdd(context, group, task);
    }
    else if (action == ActionEnumeration.s_UPDATE)
    {
      return interpretUpdate(context, group, task);
    }
    else if (action == ActionEnumeration.s_DELETE)
    {
      return interpretDelete(context, group, task);
    }
    else if (action == ActionEnumeration.s_SUB_GROUP)
    {
      return interpretUpdateGroup(task.getUpdateGroup(), context);
    }
    return null;
  }

  /**
   * A classifier add ignores the current model and works on the classifier's own file. A reference
   * add edits the given model. Any other bean type returns null.
   */
  protected Object interpretAdd(XmlModel context, UpdateGroup group,
      UpdateTask task) throws Exception
  {
    TBean primary = task.getPrimaryBean();
    if (primary instanceof TClassifier)
    {
      return interpretAddClassifier((TClassifier) primary);
    }
    else if (primary instanceof TReference)
    {
      return interpretAddReference(context, group, (TReference) primary);
    }
    return null;
  }

  protected Object interpretUpdate(XmlModel xmlModel, UpdateGroup group,
      UpdateTask task) throws Exception
  {
    TBean primary = task.getPrimaryBean();
    TBean secondary = task.getSecondaryBean();
    if (primary instanceof TClassifier)
    {
      return interpretUpdateClassifier(xmlModel, (TClassifier) primary);
    }
    else if (primary instanceof TReference)
    {
      Document context = xmlModel.getDocument();
      TReference oldRef = (TReference) secondary;
      TReference newRef = (TReference) primary;
      // The old link is searched for relative to the group parent's file, because hrefs were
      // written relative to that file's directory.
      TClassifier thisClass = (TClassifier) group.getGroupParent();

      org.w3c.dom.Node referenceNode = findReference(context, thisClass,
          oldRef);
      // The new href is computed from the secondary parent when one is set, so the link stays
      // correct from where the owning classifier now lives.
      TClassifier newClass = thisClass;
      if (group.getSecondaryParent() != null)
      {
        newClass = (TClassifier) group.getSecondaryParent();
      }
      if (referenceNode != null)
      {
        // Point the link at the new target
        Element element = (Element) referenceNode;
        element.setAttributeNS(null, "href", workOutRelativePath(
            newRef.getType(), newClass));
        // if the text under the node has changed then we have to update that.
        org.w3c.dom.Node childNode = element.getFirstChild();
        // Only a first child that is text is compared. The replacement text is inserted as the new
        // first child and any later children are left alone.
        if (childNode instanceof Text)
        {
          Text textNode = (Text) childNode;
          String text = textNode.getData();
          if (!text.equals(newRef.getType().getIdentifier()))
          {
            referenceNode.removeChild(childNode);
            Text newTextNode = context.createTextNode(
                newRef.getType().getIdentifier());
            referenceNode.insertBefore(newTextNode,
                referenceNode.getFirstChild());
          }
        }
      }
      // Returns the link element, or null when no matching link exists; a missing link is not
      // created here.
      return referenceNode;
    }
    return null;
  }

  /**
   * A classifier delete removes the file, clears the node's dirty flag, closes its editors and
   * uncaches it. A reference delete unwraps the matching link in the current model. Every branch
   * returns null.
   */
  protected Object interpretDelete(XmlModel xmlModel, UpdateGroup group,
      UpdateTask task) throws Exception
  {
    TBean primary = task.getPrimaryBean();
    if (primary instanceof TClassifier)
    {
      TClassifier classifierToDelete = (TClassifier) primary;
      URL url = createAFilePathFromATClassifierifier(classifierToDelete);
      if (URLFileSystem.exists(url))
      {
        URLFileSystem.delete(url);
      }
      // Turn off dirty bit
      Node node = NodeFactory.find(url);
      if (node != null)
      {
        node.markDirty(false);

        EditorManager editorManager = EditorManager.getEditorManager();

        List editors = editorManager.findEditors(Context.newIdeContext(
            node));
        editorManager.closeEditors(editors);
      }

      if (url != null)
      {
        // The second argument to uncache is true here, unlike the single-argument calls elsewhere
        // in this class.
        NodeFactory.uncache(url, true);
      }
    }
    else if (primary instanceof TReference)
    {
      Document context = xmlModel.getDocument();
      org.w3c.dom.Node parent = findReference(context,
          (TClassifier) group.getGroupParent(), (TReference) primary);
      if (parent != null)
      {
        interpretDeleteReference((TReference) primary, parent);
      }
    }
    else
    {
      return null;
    }
    return null;
  }

  /**
   * Adds a link to the reference's target inside the section that extractUmlNodes maps to the
   * reference's XML type. If an equal link already exists, it returns null with nothing changed.
   * If the section is missing, it raises CannotCreateRelationship. The first "next" marker in the
   * section chooses where the link goes and which wrapper element holds it; without a marker, a p
   * wrapper is appended to the section.
   */
  protected Object interpretAddReference(XmlModel xmlModel, UpdateGroup group,
      TReference bean) throws CWException
  {
    Document context = xmlModel.getDocument();
    Map<String, org.w3c.dom.Node> map = extractUmlNodes(context);

    org.w3c.dom.Node xmlGroup = map.get(bean.getXmlType());

    if (findReference(context, (TClassifier) group.getGroupParent(),
        bean) != null)
    {
      return null;
    }
    if (xmlGroup == null)
    {
      CWAlertData aDataErr = new CWAlertData();

      aDataErr.setPackageName("oracle.bm.ucmodel");
      aDataErr.setKey("CannotCreateRelationship");
      aDataErr.setMsgParams(new String[]
          {
          bean.getModelType().getNlsName(),
          group.getGroupParent().getIdentifier(),
          bean.getXmlType()
          });

      CWException cwe = new CWException();
      cwe.addAlert(aDataErr);
      throw cwe;
    }

    String namePath = workOutRelativePath(bean.getType(),
        (TClassifier) group.getGroupParent());

    org.w3c.dom.Node alternateParent = null;
    org.w3c.dom.Node nextNode = null;
    String nodeType = "p";
    // Accepts only elements in the modeler namespace whose local name is "next", compared
    // case-insensitively.
    NodeFilter nf = new NodeFilter()
    {
      @Override
      public short acceptNode(org.w3c.dom.Node node)
      {
        // This filter finds the "next" marker element in the model; it
        // gives the position where a uml reference can be placed.
        if ("http://xmlns.oracle.com/jdeveloper/905/modeler/html".equals(
            node.getNamespaceURI()) && "next"
            .equals(node.getLocalName().toLowerCase()))
        {
          return NodeFilter.FILTER_ACCEPT;
        }
        return NodeFilter.FILTER_SKIP;
      }
    };

    NodeIterator it = ((DocumentTraversal) context).createNodeIterator(xmlGroup,
        NodeFilter.SHOW_ELEMENT, nf, false);
    try
    {
      // The iterator's root is the section itself. Comparing against xmlGroup keeps a section that
      // is itself a marker from being used as the insertion point.
      nextNode = it.nextNode();
      if (nextNode != xmlGroup && nextNode != null)
      {
        // The marker's parent becomes the insertion parent and the marker the insertion point, so
        // the new wrapper lands just before the marker.
        alternateParent = nextNode.getParentNode();
      }
    }
    finally
    {
      it.detach();
    }

    if (alternateParent != null)
    {
      String type = alternateParent.getLocalName().toLowerCase();
      // Wrapper choice by marker parent: ul or ol gives li, table gives tr, tr gives td, and
      // anything else keeps p.
      if (type.equals("ul") || type.equals("ol"))
      {
        nodeType = "li";
      }
      else if (type.equals("table"))
      {
        nodeType = "tr";
      }
      else if (type.equals("tr"))
      {
        nodeType = "td";
      }
      else if (type.equals("td") | type.equals("li"))
      {
        // step out one level and insert beside the enclosing item
        nextNode = alternateParent;
        // Example: with a marker inside an li of a ul, nextNode becomes that li, the parent
        // becomes the ul, and a new li is inserted before it.
        alternateParent = alternateParent.getParentNode();
        nodeType = type;
      }
    }
    // Should simply now do a manual insert of the classes into the
    // html file.
    String nameSpaceURI = context.getDocumentElement().getNamespaceURI();
    Element xmlNode = context.createElementNS(nameSpaceURI, "a");
    xmlNode.setAttributeNS(null, "href", namePath);
    Text textNode = context.createTextNode(bean.getType().getIdentifier());
    xmlNode.appendChild(textNode);

    Element paraNode = context.createElementNS(nameSpaceURI, nodeType);
    paraNode.appendChild(xmlNode);
    if (alternateParent != null)
    {
      alternateParent.insertBefore(paraNode, nextNode);
    }
    else
    {
      xmlGroup.appendChild(paraNode);
    }
    // Returns the wrapper element, not the link inside it.
    return paraNode;
  }

  /**
   * Get rid of a reference
   *
   * @param bean TReference
   * @param node org.w3c.dom.Node
   * @return Object
   */
  protected Object interpretDeleteReference(TReference bean,
      org.w3c.dom.Node node)
  {
    // Unwraps the link in place. Its children are copied before it and the link is removed. When
    // the link held only the target's identifier as text, nothing is copied, and the wrapper is
    // removed too if it is left empty.
    org.w3c.dom.Node nodeParent = node.getParentNode();
    // Find the offset for the list
    NodeList nodes = nodeParent.getChildNodes();
    int indexInParent = 0;
    // The index is found only so the assertion can confirm the node is really a child of its
    // parent.
    while (indexInParent < nodes.getLength()
        && nodes.item(indexInParent) != node)
    {
      indexInParent++;
    }
    assert(
        node.getLocalName().toLowerCase().equals("a")) :
        "Not a link type";
    assert(indexInParent < nodes.getLength()) : "Node not found in parent";
    // Slot all the child nodes back into the parent
    NodeList childNodes = node.getChildNodes();
    int n = childNodes.getLength();
    // We may have just added a one link uml reference here.
    // We can get rid of it now
    boolean trashParent = false;
    // Example: for a link to B holding just the text B, the link is dropped with no copy. For link
    // text "see B", the text is kept in place as plain text.
    if (n == 1)
    {
      org.w3c.dom.Node child = node.getFirstChild();
      String type = bean.getType().getIdentifier();
      String content = child.getTextContent();
      if (child instanceof Text && content.equals(type))
      {
        trashParent = true;
      }
    }

    if (n > 1 || !trashParent)
    {
      org.w3c.dom.Node prev = node;
      // Walking backwards and inserting each clone before the previously inserted one keeps the
      // original order. For children x, y, the clone of y goes before the link, then the clone of
      // x before y.
      for (int i = n - 1; i >= 0; i--)
      {
        org.w3c.dom.Node next = childNodes.item(i);
        org.w3c.dom.Node clonedNode = next.cloneNode(true);
        nodeParent.insertBefore(clonedNode, prev);
        prev = clonedNode;
      }
    }

    // Remove this node from the parent
    try
    {
      nodeParent.removeChild(node);
    }
    catch (XMLDOMException ex)
    {
      Assert.println(ex.toString());
    }
    if (trashParent)
    {
      // An empty wrapper is removed, but an empty section element in the modeler namespace is kept
      // so later links can still be added to it.
      if (!nodeParent.hasChildNodes()
          && !"http://xmlns.oracle.com/jdeveloper/905/modeler/html".equals(
              nodeParent.getNamespaceURI()))
      {
        nodeParent.getParentNode().removeChild(nodeParent);
      }
    }
    return null;
  }

  /**
   * Creates the file for a new classifier from a template, or returns the existing model when the
   * file already has content. It fills the node's buffer from the template, sets the guid and
   * classifier data inside its own transaction, which it commits here instead of queuing it, then
   * records the mapping and saves the node. It returns null when the classifier's container is a
   * classifier.
   */
  protected Object interpretAddClassifier(TClassifier bean) throws Exception
  {
    XmlModel clsSrcModel = null;
    XmlModel umlModel = null;

    boolean isUseCase = (bean instanceof TUseCase);
    boolean isScope = !isUseCase && (bean instanceof TScope);
    URL file = createAFilePathFromATClassifierifier(bean);

    // hack to get around the fact that happens when ever
    // we try to delete or open a file and there currently isn't one
    // there. A File Not Found dialog comes up and blocks
    // the thread :-(
    UmlNode node = (UmlNode) NodeFactory.find(file);
    if (!URLFileSystem.exists(file) && node != null)
    {
      NodeFactory.uncache(file);
    }
    // end hack

    // if the file allready exists then just return it
    try
    {
      // Errors while opening an existing model are printed, and creation goes ahead as if no file
      // were there.
      clsSrcModel = getXmlModelForClassifier(bean);

      if (clsSrcModel != null)
      {
        clsSrcModel.acquireReadLock();
        Document doc = clsSrcModel.getDocument();
        clsSrcModel.releaseReadLock();
        if (doc != null && doc.hasChildNodes())
        {
          return clsSrcModel;
        }
      }
    }
    catch (Exception ex)
    {
      Assert.printStackTrace(ex);
    }

    // if we are trying to enter a classifier, but its max depth
    // is a class then we don't want to end up writing to
    // the parents file by accident
    if (bean.getContainer() instanceof TClassifier)
    {
      return null;
    }

    // Use the template or use the use case default
    // 1. We need to link in the template
    // 2. We need to save the guid and rebuild the classifier info
    // 3. We need to load up the model and just write in the classifier info
    String template = bean.getTemplate();
    // The template string is treated as a URL. If it is absent or points nowhere, the path is
    // resolved under the extension's system directory: a named template goes under
    // templates/usecase, otherwise a default is chosen by kind. Example: a TScope with no template
    // uses templates/usecase/SystemBoundary.xhtml_sub.
    URL pathToTemplate = template != null ? URLFactory.newURL(template)
        : null;

    if (pathToTemplate == null || !URLFileSystem.exists(pathToTemplate))
    {
      // use our default template
      String templatePath;
      if (template != null)
      {
        templatePath = "templates/usecase/" + template;
      }
      else
      {
        templatePath = isUseCase
            ? "templates/usecase/FullyDressed.xhtml_usc"
            : isScope
            ? "templates/usecase/SystemBoundary.xhtml_sub"
            : "templates/usecase/Actor.xhtml_act";
      }
      ExtensionRegistry er = ExtensionRegistry.getExtensionRegistry();
      URL extensionUserHome = er.getSystemDirectory("oracle.bm");
      pathToTemplate = URLFactory.newURL(extensionUserHome,
          templatePath);
    }

    // force the creation of the node, which will create a file
    // in the file system
    node = (UmlNode) NodeFactory.findOrCreate(file);

    // 1.
    TextBuffer buffer = node
        .acquireTextBuffer();
    // Reading the resource in
    Reader r = null;
    try
    {
      // The template is read as UTF-8 into the node's text buffer. The buffer is released, and the
      // reader closed, even if the read fails.
      r = new BufferedReader(
          new InputStreamReader(pathToTemplate.openStream(), "UTF-8"));
      buffer.read(r);
    }
    finally
    {
      node.releaseTextBuffer();
      if (r != null)
      {
        r.close();
      }
    }
    // Marking the node dirty makes the save at the end write the template content to disk.
    node.markDirty(true);

    // The model is looked up again after the buffer is filled, so its document holds the template
    // content.
    umlModel = getXmlModelForClassifier(bean);
    umlModel.startTransaction(s_nls_modelUpdate);

    // 2.
    Document document = umlModel.getDocument();
    try
    {
      // Check if entry for UML identity exists
      Map<String, org.w3c.dom.Node> umlNodeMap
          = extractUmlNodes(document);
      org.w3c.dom.Node idNode = umlNodeMap.get("modelElement_id");

      // The template must carry a modelElement_id element. The guid set here is set again by
      // interpretUpdateClassifier below.
      assert(idNode != null) : "This node cannot be missing";
      // Start to rebuild the xml model ready to go
      ((Element) idNode).setAttributeNS(null, "guid", bean.getId());
      // 3.
      interpretUpdateClassifier(umlModel, bean);
      umlModel.commitTransaction();
    }
    catch (Exception ex)
    {
      // On failure the template edits are rolled back and the exception is rethrown, so no mapping
      // is added and the node is not saved.
      umlModel.rollbackTransaction();
      throw ex;
    }

    // 4. Add the reference for the mapping
    try
    {
      // Mapping failures are only printed and do not stop the save.
      DataElement forBean = (DataElement) bean.getMappedElement();
      String newName = bean.getFullName();
      forBean.getId().setUMLPath(newName);
      m_mappingManager.addMapping(forBean.getId(), newName,
          m_modelPath.getFirstEntry());
    }
    catch (Exception ex)
    {
      Assert.printStackTrace(ex);
    }

    node.save();
    return umlModel;
  }

  /**
   * Makes sure the document's head holds a modelElement_id element and, when the bean has an
   * image, a modelElement_image element, creating html and head if they are missing. It then
   * writes the guid and sets or removes the image src. The caller must already hold a transaction
   * on the model.
   */
  protected Object interpretUpdateClassifier(XmlModel xmlModel, TClassifier bean)
  {
    Document context = xmlModel.getDocument();
    Map<String, org.w3c.dom.Node> umlNodeMap = extractUmlNodes(context);
    Element idNode = (Element) umlNodeMap.get("modelElement_id");
    Element imageNode = (Element) umlNodeMap
        .get("modelElement_image");

    // Since && binds tighter than ||, the structure is built when the id element is missing, or
    // when the image element is missing while the bean has an image.
    if (idNode == null
        || imageNode == null && bean.getImageRepresentation() != null)
    {

      class Filter
          implements NodeFilter
      {
        private String m_param;

        public Filter(String param)
        {
          m_param = param;
        }

        @Override
        public short acceptNode(org.w3c.dom.Node node)
        {
          // Matches elements by local name, compared case-insensitively, whatever their namespace.
          return node.getLocalName().toLowerCase().equals(m_param)
              && node.getNodeType() == org.w3c.dom.Node.ELEMENT_NODE
              ? NodeFilter.FILTER_ACCEPT : NodeFilter.FILTER_SKIP;
        }
      }
      NodeIterator it = ((DocumentTraversal) context).createNodeIterator(
          context, NodeFilter.SHOW_ELEMENT, new Filter("html"), false);
      org.w3c.dom.Node htmlNode = it.nextNode();
      it.detach();

      if (htmlNode == null)
      {
        // A missing html element is created and appended to the document itself.
        htmlNode = context.createElementNS(context.getNamespaceURI(), "html");
        context.appendChild(htmlNode);
      }
      it = ((DocumentTraversal) context).createNodeIterator(
          htmlNode, NodeFilter.SHOW_ELEMENT, new Filter("head"), false);
      org.w3c.dom.Node headNode = it.nextNode();
      it.detach();

      if (headNode == null)
      {
        headNode = context.createElementNS(context.getNamespaceURI(), "head");
        htmlNode.appendChild(headNode);
      }

      // Check that we at least have some params that we expect
      if (idNode == null)
      {
        // Created in the modeler namespace with the uml prefix, so extractUmlNodes can find it on
        // later passes.
        idNode = context.createElementNS(
            "http://xmlns.oracle.com/jdeveloper/905/modeler/html",
            "uml:modelElement_id");
        headNode.appendChild(idNode);
      }

      if (imageNode == null && bean.getImageRepresentation() != null)
      {
        // We don't have one and then need to create one.
        imageNode = context.createElementNS(
            "http://xmlns.oracle.com/jdeveloper/905/modeler/html",
            "uml:modelElement_image");
        headNode.appendChild(imageNode);
      }
    }

    // Make sure we have some content for our guid
    idNode.setAttributeNS(null, "guid", bean.getId());
    if (bean.getImageRepresentation() != null)
    {
      imageNode.setAttributeNS(null, "src",
          bean.getImageRepresentation());
    }
    else if (bean.getImageRepresentation() == null && imageNode != null)
    {
      imageNode.getParentNode().removeChild(
          imageNode);
    }
    return xmlModel;
  }

  /**
   * Computes the href from the parent classifier's file to the target classifier's file, both
   * derived from their package paths.
   */
  private String workOutRelativePath(TClassifier target, TClassifier parent)
  {

    URL targetURL = createAFilePathFromATClassifierifier(target);
    URL parentURL = createAFilePathFromATClassifierifier(parent);

    return URLFileSystem.toRelativeSpec(targetURL, parentURL, false);
  }

  /**
   * The keys read from the returned map in this class are modelElement_id, modelElement_image and
   * each reference's XML type.
   */
  private Map<String, org.w3c.dom.Node> extractUmlNodes(Document document)
  {
    return XmlConverter.extractUmlNodes(document);
  }

  /**
   * Calculates the file URL for a classifier. The path is based on the
   * enclosing package and the kind of classifier.
   *
   * @return file path and name
   */
  private final URL createAFilePathFromATClassifierifier(TClassifier classifier)
  {
    // Climbs containers to the nearest package, so nested classifiers do not add directories. The
    // cast assumes every non-package container is a classifier.
    TBean container = classifier.getContainer();
    // Get the package name to convert to a path
    while (container != null && !(container instanceof TPackage))
    {
      container = ((TClassifier) container).getContainer();
    }
    String packagePath = container != null
        ? container.getIdentifier().replace('.', '/')
        : "";
    // Example: use case Login in package a.b gives a/b/Login.xhtml_usc. An actor with no package
    // gives /Actor.xhtml_act, with a leading slash.
    String path = packagePath + '/' + classifier.getIdentifier()
        + (classifier instanceof TUseCase
        ? ".xhtml_usc"
        : classifier instanceof TScope
        ? ".xhtml_sub"
        : ".xhtml_act");
    URL file = m_modelPath.toQualifiedURL(path);
    // When the model path cannot qualify the path, it is resolved against the model path's first
    // entry.
    if (file == null)
    {
      // Fall back to the first entry of the model path
      file = URLFactory.newURL(m_modelPath.getFirstEntry(), path);
    }
    return file;
  }

  /**
   * Looks in the section keyed by the reference's XML type for an "a" element whose href, resolved
   * against the directory of thisObject's file, equals the target's file URL. It returns the first
   * match in document order, or null when the section or link is missing.
   */
  protected org.w3c.dom.Node findReference(Document context,
      TClassifier thisObject, TReference reference)
  {
    Map<String, org.w3c.dom.Node> nodes = extractUmlNodes(context);

    assert(nodes != null) : "Hmm we found not nodes";

    org.w3c.dom.Node parent = nodes
        .get(reference.getXmlType());

    if (parent == null)
    {
      return null;
    }

    // Work out relative path
    final URL pathToFind = createAFilePathFromATClassifierifier(reference
        .getType());
    final URL thisRootPath = URLFileSystem
        .getParent(createAFilePathFromATClassifierifier(thisObject));

    class Filter
        implements NodeFilter
    {
      @Override
      public short acceptNode(org.w3c.dom.Node node)
      {
        if (node.getLocalName().toLowerCase().equals("a"))
        {
          Element e = (Element) node;
          String href = e.getAttributeNS(null, "href");
          if (href != null)
          {
            // Example: for thisObject at .../a/b/Login.xhtml_usc, the href ../c/User.xhtml_act
            // resolves to .../a/c/User.xhtml_act, which must equal the target's computed URL.
            URL hrefPath = URLFactory.newURL(thisRootPath, href);
            if (hrefPath.equals(pathToFind))
            {
              return NodeFilter.FILTER_ACCEPT;
            }
          }
        }
        return NodeFilter.FILTER_SKIP;
      }
    }

    Document doc = parent.getOwnerDocument();
    NodeIterator it = ((DocumentTraversal) doc).createNodeIterator(
        parent, NodeFilter.SHOW_ELEMENT, new Filter(), false);
    try
    {
      org.w3c.dom.Node foundNode = it.nextNode();
      // The root is excluded so that the section element itself is never returned as the link.
      if (foundNode != parent)
      {
        return foundNode;
      }
    }
    finally
    {
      it.detach();
    }
    return null;
  }

  /**
   * Causes the operation to commit the work done so far.
   */
  public void commit() throws Exception
  {
    class CommitRunner
        implements Runnable
    {
      HtmlCommit rc;
      Exception ex;

      public void run()
      {
        ex = null;
        try
        {
          rc.commit();
        }
        catch (Exception ex)
        {
          this.ex = ex;
        }
      }
    }
    CommitRunner r = new CommitRunner();
    // Commits queued models in queue order, moving each into the undo list. An exception stops the
    // loop, leaving that entry and later ones queued for abort() while earlier ones stay
    // committed.
    Iterator it = m_toCommitList.iterator();
    while (it.hasNext())
    {
      HtmlCommit jc = (HtmlCommit) it.next();
      jc.commit();
      it.remove();
      m_toUndoList.add(jc);
    }
  }

  public void abort() throws Exception
  {
    class RollbackRunner
        implements Runnable
    {
      HtmlCommit rc;
      Exception ex;

      public void run()
      {
        ex = null;
        try
        {
          rc.rollback();
        }
        catch (Exception ex)
        {
          this.ex = ex;
        }
      }
    }
    RollbackRunner rnr = new RollbackRunner();
    // Rolls back every uncommitted model first, which deletes files created by an add, then
    // empties the undo list of committed entries.
    Iterator it = m_toCommitList.iterator();
    while (it.hasNext())
    {
      HtmlCommit jc = (HtmlCommit) it.next();
      jc.rollback();
      it.remove();
    }

    class UndoRunner
        implements Runnable
    {
      HtmlCommit rc;
      Exception ex;

      public void run()
      {
        ex = null;
        try
        {
          rc.undo();
        }
        catch (Exception ex)
        {
          this.ex = ex;
        }
      }
    }
    UndoRunner ur = new UndoRunner();
    it = m_toUndoList.iterator();
    while (it.hasNext())
    {
      HtmlCommit jc = (HtmlCommit) it.next();
      jc.undo();
      it.remove();
    }
  }

  /**
   * Holds one model's open transaction and whether the model's file was created by an add, which
   * decides whether rollback deletes it. Equality by model is what the queue's duplicate check
   * relies on.
   */
  private static class XmlModelCommit
      implements HtmlCommit
  {
    XmlModel m_file;
    boolean m_isCreated;

    public XmlModelCommit(XmlModel file, boolean isCreated)
    {
      assert(file != null) : "File is null";
      m_file = file;
      m_isCreated = isCreated;
    }

    public boolean equals(Object object)
    {
      if (object instanceof XmlModelCommit)
      {
        return m_file.equals(((XmlModelCommit) object).m_file);
      }
      return false;
    }

    public int hashCode(Object object)
    {
      return m_file.hashCode();
    }

    public void commit() throws Exception
    {
      URL url = m_file.getContext().getURL();
      // Clears the read-only flag before committing. If that fails, it throws IOException and
      // leaves the transaction open, so abort() can still roll it back.
      if (URLFileSystem.setReadOnly(url, false))
      {
        m_file.commitTransaction();
      }
      else
      {
        throw new IOException("Read only file");
      }
    }

    public void rollback() throws Exception
    {
      m_file.rollbackTransaction();
      // For a file created by an add, rollback also deletes the file and uncaches its node, so
      // later lookups see no file.
      if (m_isCreated)
      {
        URL url = m_file.getContext().getURL();
        URLFileSystem.delete(url);
        // Clear the file system, no later references
        NodeFactory.uncache(url);
      }
    }

    public void undo() throws Exception
    {
      // Not supported at this time
    }

    public boolean isRunOnEventQueue()
    {
      return true;
    }
  }
}
