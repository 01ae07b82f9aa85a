/*
 * Builds the instances page. It shows a list of the partition's instances, labelled by NAME, with
 * one sub-page. That sub-page holds the connection name, AQ_SERVLET_URL and a nested list of the
 * deployment profile selectors tied to the instance.
 */
package oracle.bm.uml.propertydialog.partition;

import oracle.bm.edit.editor.ElementEditor;
import oracle.bm.edit.editor.ListEditor;
import oracle.bm.edit.elementdialog.Page;
import oracle.bm.edit.elementdialog.SACListField;
import oracle.bm.edit.field.FieldLayoutBuilder;
import oracle.bm.meta.MetaProperty;
import oracle.bm.uml.metamodel.MMDeploymentProfileSelector;
import oracle.bm.uml.metamodel.MMPartitionInstance;
import oracle.bm.uml.propertydialog.partitioninstance.DPSListField;
import oracle.bm.uml.propertydialog.partitioninstance.ProfileSelectorCreator;

public class InstancePage extends Page
{
  public InstancePage()
  {
  }

  protected void init(FieldLayoutBuilder flb)
  {
    ListEditor le = new ListEditor(
                        getDialog().getMainEditor()
                        .createAssociatedList(MMPartitionInstance.PARTITION_REFERENCE),
                        MMPartitionInstance.ME$);
    SACListField f = new SACListField(le, new MetaProperty[] { MMPartitionInstance.NAME });
    
    FieldLayoutBuilder flb1 = f.createSubPage();
    initPage1(le, flb1);
    flb.add(f, 1);

    // A ProfileSelectorCreator is built from the dialog's cache after the list field is added, and
    // no reference to it is kept here.
    new ProfileSelectorCreator(getDialog().getCache());
  }
 
  private void initPage1(ElementEditor editor, FieldLayoutBuilder flb)
  {
    flb.add(editor, MMPartitionInstance.CONNECTION_NAME, 1);
    flb.nl();
    flb.add(editor, MMPartitionInstance.AQ_SERVLET_URL, 1);
    flb.nl();
    
    // The nested list is created from the instance list editor, not the dialog's main editor. Its
    // selectors are therefore those tied to that editor's element through
    // PARTITION_INSTANCE_REFERENCE.
    ListEditor le = new ListEditor(editor.createAssociatedList(
        MMDeploymentProfileSelector.PARTITION_INSTANCE_REFERENCE), MMDeploymentProfileSelector.ME$);
    DPSListField f = new DPSListField(le);
    flb.add(f, 2);
  }

}
