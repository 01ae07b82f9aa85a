/*
 * Checks that use-case model elements and their per-element documents (.xhtml_usc, .xhtml_act,
 * .xhtml_sub) in the diagram's folder follow each other both ways. Each test builds a fresh
 * diagram through the UseCaseDiagramTest helpers. It then changes one side and checks the other:
 * the model through shapes or a project-cache transaction, or a document through its XmlModel or
 * its editor's text. Where the model catches up asynchronously, the test polls with
 * IdeTestStart.waitFor. UI work runs on the Swing event thread through invokeAndWait. Files are
 * read only after a save, since changes the model makes to a document stay in memory until then,
 * while deletions and renames show on disk at once.
 */
package oracle.bm.ucmodel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.model.XmlModel;
import oracle.bm.addinUtil.IDEAppContext;
import oracle.bm.addinUtil.IdeTestStart;
import oracle.bm.common.CmnAppContext;
import oracle.bm.commonIde.ModelNode;
import oracle.bm.data.DataElement;
import oracle.bm.data.cache.ICacheConstants;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.data.unresolvable.IUnresolvedElementManager;
import oracle.bm.uml.metamodel.MMActor;
import oracle.bm.uml.metamodel.MMCommunicate;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.ide.Context;
import oracle.ide.model.NodeFactory;
import oracle.ide.net.URLFactory;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/** The use-case documents (.xhtml_*) and the model kept in step with them. */
public class UseCaseDocumentTest
{
  static File folder(IDEAppContext editor)
  {
    // Takes the diagram node's URL path and answers its parent directory, where each element's
    // document is found by name, such as UseCase1.xhtml_usc; UseCaseSubjectTest uses it as well.
    return new File(((ModelNode) editor.getContext().getNode()).getURL().getPath()).getParentFile();
  }

  static String text(File file) throws Exception
  {
    // Reads the whole file as UTF-8 so that it can be compared directly with the in-memory text of
    // an editor or node.
    return new String(Files.readAllBytes(file.toPath()), "UTF-8");
  }

  /** File > Save All. */
  static void saveAll() throws Exception
  {
    // invokeAndWait blocks until the action has run on the event thread, so the files are written
    // before the caller reads them; the action gets a new IDE context rather than a particular
    // editor's.
    javax.swing.SwingUtilities.invokeAndWait(
      () -> oracle.ide.controller.IdeAction.find(13).performAction(Context.newIdeContext()));
  }

  /** Opens the shape's document in its editor, as the shape's Go to Source does, and answers the editor. */
  static oracle.jdevimpl.webapp.editor.html.HtmlEditor openDocument(oracle.bm.diagrammer.shape.BaseDiagramShape shape)
    throws Exception
  {
    // A Runnable cannot throw checked exceptions, so any failure from editSource is wrapped here,
    // and invokeAndWait then rethrows it wrapped in an InvocationTargetException.
    javax.swing.SwingUtilities.invokeAndWait(() ->
    {
      try
      {
        shape.getRegisteredElement().editSource(null, shape);
      }
      catch (Exception e)
      {
        throw new IllegalStateException(e);
      }
    });
    // Answers whatever editor is current once editSource has returned; the cast fails with a
    // ClassCastException if the document opened in any other kind of editor.
    return (oracle.jdevimpl.webapp.editor.html.HtmlEditor) oracle.ide.editor.EditorManager.getEditorManager().getCurrentEditor();
  }

  @Test
  public void modelChangeUpdatesTheDocument() throws Exception
  {
    // Drawing a communication from the actor should put a link to Actor1's document into the use
    // case's usecase_communicates section, which reaches the file on Save All.
    IDEAppContext editor = UseCaseDiagramTest.newDiagram(UCStart.project());
    oracle.bm.diagrammer.shape.BaseDiagramShape actor = UseCaseDiagramTest.create(editor, "Actor");
    UseCaseDiagramTest.create(editor, "Use Case");
    UseCaseDiagramTest.create(editor, "Communication", actor);
    saveAll();
    // the communication is a link in the use case's "Actors" section
    String text = text(new File(folder(editor), "UseCase1.xhtml_usc"));
    // (?s) lets . match newlines so one pattern spans the multi-line file, and the leading and
    // trailing .* are needed because String.matches must match the whole text.
    assertTrue(text.matches("(?s).*<uml:usecase_communicates>.*href=\"Actor1.xhtml_act\".*</uml:usecase_communicates>.*"), text);
    // the link's list item is in the document's (XHTML) namespace
    assertTrue(text.matches("(?s).*<uml:usecase_communicates>\\s*<ul>\\s*<li><a href.*"), text);
  }

  @Test
  public void documentEditUpdatesTheModel() throws Exception
  {
    IDEAppContext editor = UseCaseDiagramTest.newDiagram(UCStart.project());
    DataElement useCase = UseCaseDiagramTest.element(UseCaseDiagramTest.create(editor, "Use Case"));
    DataElement actor = UseCaseDiagramTest.element(UseCaseDiagramTest.create(editor, "Actor"));
    IProjectCache cache = ((CmnAppContext) editor).getModelerCache();
    // Baseline: no communication refers to the use case yet, so the communication found later can
    // only come from the edited document.
    assertEquals(0, cache.getReferencingElements(useCase, MMCommunicate.USECASE_REFERENCE).size());

    // a link to the actor written into the "Actors" section of the use case's document
    File document = new File(folder(editor), "UseCase1.xhtml_usc");
    // findOrCreate loads the document's node if it is not open, and the edit goes through that
    // node's XmlModel, not the file, as an editor's edit would.
    XmlModel model = JDevXmlContext.getXmlContext(
      Context.newIdeContext(NodeFactory.findOrCreate(URLFactory.newFileURL(document.getPath())))).getModel();
    // The DOM changes that follow are made inside one named transaction and take effect as a
    // single change when it is committed.
    model.startTransaction("link");
    // The "*" namespace matches the local name in any namespace, so the URI behind the uml: prefix
    // need not be known; item(0) is null if there is no such section, and the next line would then
    // throw.
    Element section = (Element) model.getDocument().getElementsByTagNameNS("*", "usecase_communicates").item(0);
    Node list = section.getElementsByTagNameNS("*", "ul").item(0);
    // The new elements take the root element's namespace URI so that they sit in the same
    // namespace as the document's existing ul and li elements.
    String xhtml = model.getDocument().getDocumentElement().getNamespaceURI();
    Element li = model.getDocument().createElementNS(xhtml, "li");
    Element a = model.getDocument().createElementNS(xhtml, "a");
    a.setAttribute("href", "Actor1.xhtml_act");
    a.setTextContent("Actor1");
    li.appendChild(a);
    // The new item goes first in the list, ahead of any existing children; its href names the
    // actor's document file, which the model is expected to turn into a communication with Actor1.
    list.insertBefore(li, list.getFirstChild());
    model.commitTransaction();

    // the model follows a few seconds after the last edit
    IdeTestStart.waitFor("the model to take in the communication linked in the use case's document",
                         () -> !cache.getReferencingElements(useCase, MMCommunicate.USECASE_REFERENCE).isEmpty());
    // Read again after the wait so that the count and the actor reference are checked on the
    // settled state: exactly one communication, whose ACTOR_REFERENCE holds the actor's id.
    List communicates = cache.getReferencingElements(useCase, MMCommunicate.USECASE_REFERENCE);
    assertEquals(1, communicates.size());
    assertEquals(actor.getId(), ((DataElement) communicates.get(0)).getProperty(MMCommunicate.ACTOR_REFERENCE));
    // and the actor's document lists the use case under "Referenced By", as for a drawn communication
    File actorDocument = new File(folder(editor), "Actor1.xhtml_act");
    // Requires the first item of the actor document's backreferences list to link to
    // UseCase1.xhtml_usc.
    String backReferences = "(?s).*<uml:backreferences>\\s*<ul>\\s*<li><a href=\"UseCase1.xhtml_usc\">.*";
    IdeTestStart.waitFor("the actor's document to list UseCase1 under Referenced By", () ->
    {
      // NodeFactory.find only answers an already known node; its in-memory text is polled because
      // the file is written only by the Save All that follows.
      oracle.ide.model.Node node = NodeFactory.find(URLFactory.newFileURL(actorDocument.getPath()));
      return node instanceof oracle.ide.model.TextNode && ((oracle.ide.model.TextNode) node).getText().matches(backReferences);
    });
    saveAll();
    assertTrue(text(actorDocument).matches(backReferences), text(actorDocument));
  }

  /** A document changed by a change of the model is written when it is saved, not before. */
  @Test
  public void documentChangedByTheModelIsWrittenWhenSaved() throws Exception
  {
    IDEAppContext editor = UseCaseDiagramTest.newDiagram(UCStart.project());
    oracle.bm.diagrammer.shape.BaseDiagramShape actor = UseCaseDiagramTest.create(editor, "Actor");
    UseCaseDiagramTest.create(editor, "Use Case");
    File document = new File(folder(editor), "UseCase1.xhtml_usc");
    // A snapshot taken before the communication exists, to show that the file stays unchanged
    // until the save.
    String saved = text(document);
    UseCaseDiagramTest.create(editor, "Communication", actor);
    // modified, as the quit asks to save it; answered No, the file is as it was
    assertTrue(oracle.ide.controller.IdeAction.modifiedNodes()
      .contains(NodeFactory.find(URLFactory.newFileURL(document.getPath()))));
    // The file is byte-for-byte as it was, although its node is listed as modified.
    assertEquals(saved, text(document));
    saveAll();
    // After Save All the file holds the link to the actor's document.
    assertTrue(text(document).contains("href=\"Actor1.xhtml_act\""), text(document));
  }

  @Test
  public void documentEditedInItsEditorIsSavedByFileSave() throws Exception
  {
    IDEAppContext editor = UseCaseDiagramTest.newDiagram(UCStart.project());
    oracle.bm.diagrammer.shape.BaseDiagramShape useCase = UseCaseDiagramTest.create(editor, "Use Case");
    oracle.ide.controller.IdeAction save = oracle.ide.controller.IdeAction.find(11);
    oracle.ide.editor.EditorManager editors = oracle.ide.editor.EditorManager.getEditorManager();
    File document = new File(folder(editor), "UseCase1.xhtml_usc");
    javax.swing.SwingUtilities.invokeAndWait(() ->
    {
      try
      {
        // the diagram, saved, offers no Save
        editor.getContext().getNode().save();
        // updateAction recomputes the Save action's enabled state for the saved diagram, before
        // editSource opens the use case's document and makes its editor current.
        save.updateAction();
        useCase.getRegisteredElement().editSource(null, useCase);
      }
      catch (Exception e)
      {
        throw new IllegalStateException(e);
      }
    });
    oracle.ide.editor.Editor documentEditor = editors.getCurrentEditor();
    // The document editor's text area is edited directly, as typing would, which marks its node
    // modified.
    javax.swing.JTextArea area = ((oracle.jdevimpl.webapp.editor.html.HtmlEditor) documentEditor).getTextComponent();
    javax.swing.SwingUtilities.invokeAndWait(() ->
    {
      // Inserts before the first <h1>; if there is none, indexOf gives -1 and JTextArea.insert
      // throws IllegalArgumentException.
      area.insert("<!-- edited -->", area.getText().indexOf("<h1>"));
      // Ctrl+S saves the edit
      assertTrue(save.isEnabled());
      // The action is invoked directly with an event whose source is the text area, as the Ctrl+S
      // binding would invoke it.
      save.actionPerformed(new java.awt.event.ActionEvent(area, 0, "Save"));
    });
    assertTrue(text(document).contains("<!-- edited -->"));

    javax.swing.SwingUtilities.invokeAndWait(() ->
    {
      area.insert("<!-- again -->", area.getText().indexOf("<h1>"));
      // back from the saved diagram, the File menu offers Save for the document
      editors.activateEditor(editor);
      save.updateAction();
      editors.activateEditor(documentEditor);
      save.updateAction();
      assertTrue(save.isEnabled());
      save.actionPerformed(new java.awt.event.ActionEvent(area, 0, "Save"));
    });
    assertTrue(text(document).contains("<!-- again -->"));
  }

  /** A document edit closed with "Don't Save" is dropped: the file is shown again and the model follows it. */
  @Test
  public void documentEditClosedWithoutSavingIsDropped() throws Exception
  {
    IDEAppContext editor = UseCaseDiagramTest.newDiagram(UCStart.project());
    oracle.bm.diagrammer.shape.BaseDiagramShape actor = UseCaseDiagramTest.create(editor, "Actor");
    oracle.bm.diagrammer.shape.BaseDiagramShape useCase = UseCaseDiagramTest.create(editor, "Use Case");
    UseCaseDiagramTest.create(editor, "Communication", actor);
    saveAll();
    IProjectCache cache = ((CmnAppContext) editor).getModelerCache();
    DataElement element = UseCaseDiagramTest.element(useCase);
    oracle.jdevimpl.webapp.editor.html.HtmlEditor documentEditor = openDocument(useCase);
    javax.swing.JTextArea area = documentEditor.getTextComponent();
    // the communication's link taken out of the "Actors" section
    javax.swing.SwingUtilities.invokeAndWait(() ->
      area.setText(area.getText().replaceFirst("<li><a href=\"Actor1.xhtml_act\">Actor1</a></li>", "")));
    // The model follows the unsaved editor text, so the communication disappears before anything
    // is saved.
    IdeTestStart.waitFor("the model to drop the communication taken out of the use case's document",
                         () -> cache.getReferencingElements(element, MMCommunicate.USECASE_REFERENCE).isEmpty());
    // The clicking thread is started first because the action shows a modal prompt, and the
    // invokeAndWait that follows cannot return until that prompt has been answered.
    Thread answer = UCStart.clickWhenShown("Don't Save", null);
    javax.swing.SwingUtilities.invokeAndWait(() -> oracle.ide.controller.IdeAction.find(48).performAction(documentEditor.getContext(null)));
    // Waits for the clicking thread to finish, so "Don't Save" has been pressed before the node is
    // checked.
    IdeTestStart.waitForClick(answer);
    oracle.ide.model.Node node = documentEditor.getContext().getNode();
    // With the edit dropped, the node is clean and its text is the file's again, the link
    // included.
    assertTrue(!node.isDirty());
    assertEquals(text(new File(folder(editor), "UseCase1.xhtml_usc")), ((oracle.ide.model.TextNode) node).getText());
    // The model is expected to rebuild the communication from the restored text, with exactly one
    // communication in the end.
    IdeTestStart.waitFor("the model to take in the communication again from the document's file",
                         () -> !cache.getReferencingElements(element, MMCommunicate.USECASE_REFERENCE).isEmpty());
    assertEquals(1, cache.getReferencingElements(element, MMCommunicate.USECASE_REFERENCE).size());
  }

  @Test
  public void documentEditRevertedInItsEditorShowsTheFileAgain() throws Exception
  {
    IDEAppContext editor = UseCaseDiagramTest.newDiagram(UCStart.project());
    oracle.bm.diagrammer.shape.BaseDiagramShape useCase = UseCaseDiagramTest.create(editor, "Use Case");
    File document = new File(folder(editor), "UseCase1.xhtml_usc");
    oracle.jdevimpl.webapp.editor.html.HtmlEditor documentEditor = openDocument(useCase);
    javax.swing.JTextArea area = documentEditor.getTextComponent();
    javax.swing.SwingUtilities.invokeAndWait(() ->
    {
      // The unsaved comment is inserted and then reverted within the same event-thread task.
      area.insert("<!-- discarded -->", area.getText().indexOf("<h1>"));
      // File > Revert
      oracle.ide.controller.IdeAction.find(49).performAction(documentEditor.getContext(null));
    });
    // After the revert the editor shows exactly the file's text, without the inserted comment.
    assertEquals(text(document), area.getText());
  }

  /** A link whose text was marked up in the document is unwrapped, its text kept, when its communication goes. */
  @Test
  public void communicationDeletedUnwrapsItsMarkedUpLink() throws Exception
  {
    IDEAppContext editor = UseCaseDiagramTest.newDiagram(UCStart.project());
    oracle.bm.diagrammer.shape.BaseDiagramShape actor = UseCaseDiagramTest.create(editor, "Actor");
    DataElement useCase = UseCaseDiagramTest.element(UseCaseDiagramTest.create(editor, "Use Case"));
    UseCaseDiagramTest.create(editor, "Communication", actor);
    File document = new File(folder(editor), "UseCase1.xhtml_usc");
    XmlModel model = JDevXmlContext.getXmlContext(
      Context.newIdeContext(NodeFactory.findOrCreate(URLFactory.newFileURL(document.getPath())))).getModel();
    model.startTransaction("markup");
    Element section = (Element) model.getDocument().getElementsByTagNameNS("*", "usecase_communicates").item(0);
    // The section's first anchor must be the communication's link, which the assertion on its href
    // checks before the markup is added.
    Element a = (Element) section.getElementsByTagNameNS("*", "a").item(0);
    assertEquals("Actor1.xhtml_act", a.getAttribute("href"));
    // The em takes the anchor's namespace URI and becomes its first child, so the link reads "main
    // Actor1" with "main " emphasized.
    Element em = model.getDocument().createElementNS(a.getNamespaceURI(), "em");
    em.setTextContent("main ");
    a.insertBefore(em, a.getFirstChild());
    model.commitTransaction();

    IProjectCache cache = ((CmnAppContext) editor).getModelerCache();
    // The communication (the only one, taken with get(0)) is deleted in a cache transaction, and
    // closing the transaction lets the document drop the link.
    cache.openTransaction();
    cache.deleteDataElement((DataElement) cache.getReferencingElements(useCase, MMCommunicate.USECASE_REFERENCE).get(0));
    cache.closeTransaction();
    saveAll();
    // The list item keeps the em and the plain text Actor1, but no a element is left around them.
    assertTrue(text(document).matches("(?s).*<uml:usecase_communicates>\\s*<ul>\\s*<li><em>main </em>Actor1</li>.*"), text(document));
  }

  /** A subject and the use case in it deleted together take their documents with them. */
  @Test
  public void subjectDeletedWithItsUseCaseDeletesTheirDocuments() throws Exception
  {
    IDEAppContext editor = UseCaseDiagramTest.newDiagram(UCStart.project());
    oracle.bm.diagrammer.shape.BaseDiagramShape subject = UseCaseSubjectTest.drop(editor, "Subject", 50, 50);
    // getExtent fills the rectangle it is given; the use case is dropped at the centre of the
    // subject, x + width/2 and y + height/2.
    java.awt.geom.Rectangle2D.Float extent = subject.getExtent(new java.awt.geom.Rectangle2D.Float());
    oracle.bm.diagrammer.shape.BaseDiagramShape useCase =
      UseCaseSubjectTest.drop(editor, "UseCase", extent.x + extent.width / 2, extent.y + extent.height / 2);
    saveAll();
    File subjectDocument = new File(folder(editor), "Subject1.xhtml_sub");
    File useCaseDocument = new File(folder(editor), "UseCase1.xhtml_usc");
    // The subject's saved document links to the use case's document, which shows that the use case
    // was made inside the subject.
    assertTrue(text(subjectDocument).contains("href=\"UseCase1.xhtml_usc\""), text(subjectDocument));

    IProjectCache cache = ((CmnAppContext) editor).getModelerCache();
    cache.openTransaction();
    // Both elements are deleted in one transaction; both files are gone right after it closes,
    // with no save.
    cache.deleteDataElement(UseCaseDiagramTest.element(useCase));
    cache.deleteDataElement(UseCaseDiagramTest.element(subject));
    cache.closeTransaction();
    assertTrue(!subjectDocument.exists() && !useCaseDocument.exists());
  }

  @Test
  public void missingElementLoadsFromItsDocument() throws Exception
  {
    IDEAppContext editor = UseCaseDiagramTest.newDiagram(UCStart.project());
    File folder = folder(editor);
    // An actor template from the oracle.bm system directory is written into the diagram's folder
    // as Clerk.xhtml_act, with no node or editor opened for it.
    File template = new File(new File(oracle.ide.ExtensionRegistry.getExtensionRegistry()
      .getSystemDirectory("oracle.bm").toURI()), "templates/usecase/Actor.xhtml_act");
    // replaceFirst swaps only the first guid attribute for a fixed value, so the id of the loaded
    // element can be checked against a known string.
    String text = text(template).replaceFirst("guid=\"[^\"]*\"", "guid=\"9a3c1e52-1d2b-4c4e-9a51-5b1f7d0c2e11\"");
    Files.write(new File(folder, "Clerk.xhtml_act").toPath(), text.getBytes("UTF-8"));

    IProjectCache cache = ((CmnAppContext) editor).getModelerCache();
    // The lookup uses the qualified name <folder>.Clerk; the element exists only in the file, so a
    // non-null result means the cache loaded it from there.
    DataElement clerk = cache.findDataElementByName(MMActor.ME$, ICacheConstants.s_SEARCH_IN_MODEL_PATH,
      folder.getName() + ".Clerk", ".$", IUnresolvedElementManager.s_NULL_OBJECT);
    assertNotNull(clerk);
    assertEquals("Clerk", clerk.getProperty(MMModelElement.NAME));
    // Checked with startsWith, so the id string only has to begin with the guid written into the
    // file.
    assertTrue(clerk.getId().toString().startsWith("9a3c1e52-1d2b-4c4e-9a51-5b1f7d0c2e11"), clerk.getId().toString());
  }
}
