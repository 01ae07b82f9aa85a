/*
 * Builds the association ends page as a list of ends, with a detail sub-page for the selected end.
 * The list holds the elements whose association reference points at the dialog's main element; the
 * association dialog sets this reference on each end it creates. The detail page holds the
 * classifier, aggregation, visibility, multiplicity and navigability fields, the scope and
 * changeability checkboxes, and a comment field.
 */
package oracle.bm.uml.propertydialog.association;

import oracle.bm.edit.editor.ElementEditor;
import oracle.bm.edit.editor.ListEditor;
import oracle.bm.edit.elementdialog.Page;
import oracle.bm.edit.elementdialog.SACListField;
import oracle.bm.edit.field.FieldLayoutBuilder;
import oracle.bm.edit.field.NamedBooleanField;
import oracle.bm.meta.MetaLOV;
import oracle.bm.meta.MetaProperty;
import oracle.bm.uml.metamodel.MMAssociationEnd;
import oracle.bm.uml.metamodel.MMD_ChangeableKind;
import oracle.bm.uml.metamodel.MMD_ScopeKind;

public class EndsPage extends Page 
{

  public EndsPage()
  {
    super();
  }

  protected void init(FieldLayoutBuilder flb)
  {
    ElementEditor ee = getDialog().getMainEditor();

    // Gathers the elements whose ASSOCIATION_REFERENCE holds the main element and edits them as
    // association end elements.
    ListEditor lev = new ListEditor(
      ee.createAssociatedList(MMAssociationEnd.ASSOCIATION_REFERENCE),
      MMAssociationEnd.ME$
    );

    // The list rows show each end's NAME property only.
    SACListField lf = new SACListField(lev, new MetaProperty[] { MMAssociationEnd.NAME }, false);

    FieldLayoutBuilder pflb = lf.createSubPage();

    // The detail fields are bound to the list editor rather than the main editor, so they edit an
    // association end and not the association itself.
    initPage1(lev, pflb);
    flb.add(lf, 1);
  }

  private void initPage1(ElementEditor ee, FieldLayoutBuilder flb)
  {
    flb.add(ee, MMAssociationEnd.CLASSIFIER_REFERENCE, 5);
    flb.nl();
    flb.add(ee, MMAssociationEnd.AGGREGATION, 4);
    flb.nl();
    flb.add(ee, MMAssociationEnd.VISIBILITY, 4);
    flb.nl();
    flb.add(ee, MMAssociationEnd.MULTIPLICITY, 4);
    flb.nl();
    flb.add(ee, MMAssociationEnd.IS_NAVIGABLE);

    // scope shown as a checkbox: classifier when checked, instance otherwise
    MetaLOV scope = MMAssociationEnd.SCOPE;
    MMD_ScopeKind	scope_val = MMAssociationEnd.SCOPE_val;
    String classifier_via = scope_val.CLASSIFIER;
    scope_val = MMAssociationEnd.SCOPE_val;
    String instance_via = scope_val.INSTANCE;
    // The caption is fetched by the short key scope through the page's resource lookup. The
    // changeability checkbox below follows the same pattern with its own key.
    String scope_label = getResourceString("scope");
    NamedBooleanField scope_cb = new NamedBooleanField(ee,
            scope,
            classifier_via,
            instance_via,
            scope_label);
    flb.add(scope_cb, 1);

    flb.addHGap();

    // changeability shown as a checkbox: frozen when checked, changeable otherwise
    MetaLOV changeability = MMAssociationEnd.CHANGEABILITY;
    MMD_ChangeableKind	change_val = MMAssociationEnd.CHANGEABILITY_val;
    String frozen_via = change_val.FROZEN;
    change_val = MMAssociationEnd.CHANGEABILITY_val;
    String changeable_via = change_val.CHANGEABLE;
    String changeable_label = getResourceString("changeability");
    NamedBooleanField cb = new NamedBooleanField(ee,
            changeability,
            frozen_via,
            changeable_via,
            changeable_label);
    flb.add(cb, 1);

    flb.addHFiller();
    flb.add(ee, MMAssociationEnd.COMMENT);

    flb.nl();
    flb.addVFiller();
  }

}
