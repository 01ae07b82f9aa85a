package oracle.bm.browse;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.bm.data.CID;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaElementList;
import oracle.bm.meta.PartialInheritanceGraph;
import oracle.ide.model.Project;
import oracle.javatools.util.BundleLoader;

/**
 * A dialog that picks one element of the given types from the models of a project.
 */
public final class SelectDialog
{
  /** The bundle of the element fields, which open this dialog. */
  private static final String s_BUNDLE = "oracle.bm.edit.field.res.FieldResources";

  private SelectDialog()
  {
  }

  /**
   * Shows the dialog and waits for the choice.
   * @param parent the component the dialog belongs to
   * @param project the project whose models are browsed
   * @param types the types that can be picked
   * @param allowCreate whether new elements of the types may be created in the dialog (under
   *        nodes that are {@link CompositeCreator}s; the caller keeps a transaction open)
   * @return the id of the picked element; none if the dialog was cancelled
   * @exception UnresolvedElementException if the picked element cannot be resolved
   */
  public static CID[] invoke(Component parent, Project project, PartialInheritanceGraph types,
                             boolean allowCreate)
    throws UnresolvedElementException
  {
    ResourceBundle rb = BundleLoader.getBundle(s_BUNDLE);
    MetaElementList members = types.members();
    Object[] typeArray = new Object[members.size()];
    List<MetaElement> creatable = new ArrayList<MetaElement>();
    for (int i = 0; i < members.size(); i++)
    {
      MetaElement type = members.get(i);
      typeArray[i] = type;
      if (!type.isAbstract())
      {
        creatable.add(type);
      }
    }
    BrowseDialog dialog =
      new BrowseDialog(parent, project, typeArray, rb.getString("select.tooltip"), false,
                       allowCreate ? creatable.toArray(new MetaElement[creatable.size()]) : null,
                       rb.getString("newbutton"));
    return BrowseDialog.toCIDs(dialog.show());
  }
}
