package oracle.bm.activitymodel;

import java.net.URL;
import java.util.Iterator;
import java.util.List;

import oracle.bm.common.BaseCmnAppContext;
import oracle.bm.common.IModelerProjectContext;
import oracle.bm.common.util.FileHelper;
import oracle.bm.common.util.PackageHelper;
import oracle.bm.commonIde.util.ValidationDisplay;
import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.IPersistenceBackDoor;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.data.transaction.NoActiveTransactionException;
import oracle.bm.data.validation.ValidationException;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.uml.metamodel.MMActivity;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.bm.uml.metamodel.MMStateVertex;
import oracle.bm.uml.metamodel.MMTransition;
import oracle.bm.util.ResourcePicker;
import oracle.ide.Context;
import oracle.ide.help.HelpInfo;
import oracle.ide.model.Dirtyable;
import oracle.ide.model.Project;
import oracle.ide.net.URLFileSystem;
import oracle.javatools.util.BundleLoader;

/**
 * Application context for activity diagrams, registered under the activity model key.
 */
public class AMAppContext extends BaseCmnAppContext
{
  public AMAppContext()
  {
    super(AMConstants.s_ACTIVITY_MODEL);
  }


  /**
   * Try and close this doc
   * If we are managing a top subactivity then we don't have the document and the
   * element anymore, so we need to save the element
   */
  @Override
  public void close()
  {
    // Records whether super.close() already ran, so the final check does not close the diagram
    // twice.
    boolean bDiagramClosed = false;
    Context context = getContext();
    if (context != null)
    {
      URL nodeURL = context.getNode().getURL();
      Project project = context.getProject();
      AMDiagram doc = (AMDiagram)getCurrentDiagram();
      IModelerProjectContext projectContext = null;
      DataElement de = null;

      if (doc != null)
      {
        projectContext = getModelerProjectContext(); // must be declared outside
        try
        {
          // An unresolved parent activity leaves de null, and all cleanup below is skipped.
          de = (DataElement) doc.getParentActivity().getElementReferenced(projectContext);
        }
        catch (UnresolvedElementException urex)
        {
        }
      }
      if (de != null)
      {
        URL topActURL = null;
        try
        {
          // If unresolved, topActURL stays null, which skips both the element delete and the dirty
          // reset.
          topActURL = FileHelper.getURLFromDE(projectContext, de);
        }
        catch(UnresolvedElementException urex)
        {
        }
        // Cleanup runs only when the diagram's node file no longer exists.
        if (!URLFileSystem.exists(nodeURL)) {
          bDiagramClosed = true;
          // The diagram is closed before its element is deleted or changed.
          super.close();
          if (topActURL != null && !URLFileSystem.exists(topActURL))
          {
            if (!isTopActivityOnOtherDiagram(de)) {
              // we have a top activity on a non existing URL, so we don't need the element anymore
              doc.deleteElement(de, true);
              // delete is not enough, the graph is invalid, so flush to delete
              IPersistenceBackDoor bd = (IPersistenceBackDoor)projectContext.getCache();
              bd.flushPersistableUnit(de, false);
              // done, our url is invalid, so no problem with leaving the owningDiag set to null
              return;
            }
            else {
              // this element is also a sub-activity of a shape on another diagram,
              // thus we need to clear its owner diagram reference
              undoOwningRefForDrillDown(de);
            }
          }
          // delete the secondary elements of the sub-activity
          removeSubActivitySecondaries(de);
        }
        if (projectContext != null && topActURL != null)
        { // mark the top activity IDE node as not dirty
          Dirtyable topActNode = (Dirtyable)PackageHelper.findNodeFromFolder(project, topActURL);
          if (topActNode != null)
            topActNode.markDirty(false);
        }
      }
    }
    // Reached with no context, with no parent activity, or when the node file still exists.
    if (!bDiagramClosed)
      super.close();
  }

  /**
   * The method is used to determine if the owned drill-down
   * activity exists in another activity diagram.
   */
  public boolean isTopActivityOnOtherDiagram(DataElement de) {
    Iterator ite;
    Iterator shapes;
    Diagram diag;
    DiagramShape shape;
    boolean bExistsElsewhere = false;

    // Only other activity diagrams are scanned; a shape on the current diagram does not count.
    ite = getDiagrams().iterator();
    while (ite.hasNext()) {
      diag = (Diagram) ite.next();
      if (diag instanceof AMDiagram) {
        if (diag != getCurrentDiagram()) {
          shapes = diag.getShapeSet().shapes();
          while (shapes.hasNext()) {
            shape = (DiagramShape) shapes.next();
            // A match is any shape whose primary element reference has the same id as de.
            if (de.getId().equals(shape.getPrimaryElement().getReferenceID())) {
              return true;
            }
          }
        }
      }
    }
    return false;
   }

  /**
   * The method is used to delete the diagram-owning reference
   * on the element when we close a drill-down diagram of the element and
   * this element is a sub-activity of a shape on another activity diagram.
   * ("Close Drill-down" command when the element is not a top activity
   * but a sub activity).
   */
  private void undoOwningRefForDrillDown(DataElement de) {
    IModelerProjectContext context = getModelerProjectContext();
    IProjectCache bmc = context.getCache();
    String name = (String) de.getProperty(MMModelElement.NAME);
    ResourcePicker rp = new ResourcePicker(BundleLoader.getBundle("oracle.bm.activitymodel.res.DiagramResource"));
    // The localized "ActivityTop" text plus a space is the prefix stripped from the name. Names
    // without it keep their name and only lose the diagram reference.
    String prefix = rp.getStringResource("ActivityTop", "text") + ' ';
    StringBuffer candidateName = null;

    if (name.startsWith(prefix)) {
      candidateName = new StringBuffer(name.substring(prefix.length()));
      boolean bCheck = true;

      try {
        // An unresolved check leaves bCheck true, so the stripped name is kept unchecked.
        bCheck = bmc.getPersistenceProvider().checkUniqueNameInContext(context, candidateName.toString(), de);
      } catch(UnresolvedElementException ueex) {}

      // Appends 0, 1, 2 and so on, replacing the previous suffix each time, until the name is
      // unique. For example, if "Order" is taken, it tries "Order0" and then "Order1". The base is
      // cut so the result stays at most 100 characters.
      int suffix = 0;
      String suffixStr = null;

      while (!bCheck) {
        if (suffixStr != null)
          candidateName.setLength(candidateName.length() - suffixStr.length());
        suffixStr = String.valueOf(suffix++);
        if (candidateName.length() + suffixStr.length() > 100) {
          candidateName.setLength(100 - suffixStr.length());
        }
        candidateName.append(suffixStr);
        try {
          bCheck = bmc.getPersistenceProvider().checkUniqueNameInContext(context, candidateName.toString(), de);
        } catch (UnresolvedElementException ueex) {}
      }
    }
    bmc.openTransaction();
    if (candidateName != null)
      de.setProperty(MMModelElement.NAME, candidateName.toString());
    // Clearing the diagram reference detaches the element from the closed drill-down diagram.
    de.setProperty(MMActivity.DIAGRAM_REFERENCE, null);
    try {
      bmc.closeTransaction();
    } catch(ValidationException vfe) {
      // Validation errors are shown to the user, and the transaction is aborted only if it is
      // still open.
      ValidationDisplay.showException(vfe);
      if (bmc.hasTransaction())
        try {bmc.abortTransaction();} catch(NoActiveTransactionException nate) {}
    } catch(NoActiveTransactionException nate) {
    } catch (UnresolvedElementException ueex) {
    }
  }

  /**
   * Delete all secondary elements (transitions & initial/final states)
   * of a sub-activity.
   */
  public void removeSubActivitySecondaries(DataElement de) {
    IProjectCache bmc = getModelerProjectContext().getCache();
    List deList;
    Iterator it;

    // Both deletion passes run in one transaction and are validated together at close.
    bmc.openTransaction();

    // remove secondary-type elements (and reference & listener)
    deList = bmc.getReferencingElements(de, MMTransition.CONTAINER_REFERENCE, MMTransition.TYPE$);
    it = deList.iterator();
    while (it.hasNext()) {
      bmc.deleteDataElement((DataElement) it.next());
    }
    // State vertices are collected after the transitions that reference them have been deleted.
    deList = bmc.getReferencingElements(de, MMStateVertex.CONTAINER_REFERENCE, MMStateVertex.TYPE$);
    it = deList.iterator();
    while (it.hasNext()) {
      bmc.deleteDataElement((DataElement) it.next());
    }

    try {
      bmc.closeTransaction();
    } catch(ValidationException vfe) {
      ValidationDisplay.showException(vfe);
      if (bmc.hasTransaction())
        try {bmc.abortTransaction();} catch(NoActiveTransactionException nate) {}
    } catch(NoActiveTransactionException nate) {
    } catch (UnresolvedElementException ueex) {
    }
  }

  /**
   * Returns the help topic for the activity diagram.
   */
  public HelpInfo getHelpInfo()
  {
    return new HelpInfo("f1_amodactivitydiagram_html");
  }
}
