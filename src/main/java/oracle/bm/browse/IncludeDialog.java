package oracle.bm.browse;

import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.bm.common.ERTypeMakerRegistry;
import oracle.bm.data.CID;
import oracle.bm.data.ElementReference;
import oracle.ide.model.Project;
import oracle.javatools.util.BundleLoader;

/**
 * The "Add to Diagram" dialog: picks elements of the diagram's shape types from the models of a
 * project.
 */
public final class IncludeDialog
{
  /** The bundle of the diagram commands, whose "Include" command opens this dialog. */
  private static final String s_BUNDLE = "oracle.bm.diagrammer.res.DiagramResource";

  private IncludeDialog()
  {
  }

  /**
   * Shows the dialog and waits for the choice.
   * @param parent the frame the dialog belongs to
   * @param project the project whose models are browsed
   * @param types the types that can be picked (the diagram's registered shape types)
   * @return references to the picked elements; none if the dialog was cancelled
   */
  public static ElementReference[] invoke(Frame parent, Project project, Object[] types)
  {
    ResourceBundle rb = BundleLoader.getBundle(s_BUNDLE);
    String title = rb.getString("Include.text");
    if (title.endsWith("..."))
    {
      title = title.substring(0, title.length() - 3);
    }
    CID[] cids = BrowseDialog.toCIDs(
      new BrowseDialog(parent, project, types, title, true, null, null).show());
    List<ElementReference> references = new ArrayList<ElementReference>();
    for (int i = 0; i < cids.length; i++)
    {
      ElementReference reference = ERTypeMakerRegistry.getInstance().makeER(cids[i]);
      if (reference != null)
      {
        references.add(reference);
      }
    }
    return references.toArray(new ElementReference[references.size()]);
  }
}
