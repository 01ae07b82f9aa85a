/*
 * Lays out the signal dialog's general page from the main editor's classifier properties: name,
 * namespace and visibility each on its own row, then one row holding the leaf, abstract and root
 * flags.
 */
package oracle.bm.uml.propertydialog.signal;

import oracle.bm.edit.editor.ElementEditor;
import oracle.bm.edit.elementdialog.Page;
import oracle.bm.edit.field.FieldLayoutBuilder;
import oracle.bm.uml.metamodel.MMClassifier;

public class GeneralPage extends Page
{
  protected void init( 
    FieldLayoutBuilder flb )
  {
    ElementEditor editor = getDialog().getMainEditor();
    // Each of these three rows passes 4 to the builder, while the flag row below uses the default
    // form of add.
    flb.add( editor, MMClassifier.NAME, 4 );
    flb.nl();
    flb.add( editor, MMClassifier.NAMESPACE_REFERENCE, 4 );
    flb.nl();
    flb.add( editor, MMClassifier.VISIBILITY, 4 );
    flb.nl();    
    flb.add( editor, MMClassifier.IS_LEAF );
    flb.add( editor, MMClassifier.IS_ABSTRACT );
    // The gap sets IS_ROOT apart from the two flags before it, and the fillers after it take up
    // the row's and the page's spare space.
    flb.addHGap();
    flb.add( editor, MMClassifier.IS_ROOT);
    flb.addHFiller();
    flb.nl();
    flb.addVFiller();
  }
}
