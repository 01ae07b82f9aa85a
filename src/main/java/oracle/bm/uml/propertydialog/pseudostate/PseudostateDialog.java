package oracle.bm.uml.propertydialog.pseudostate;

import oracle.bm.edit.elementdialog.ElementDialog;

/**
 * <code>PseudostateDialog</code> is for use when working with pseudo states.
 */
public class PseudostateDialog extends ElementDialog
{
   /**
    * The dialog has a single page showing the pseudostate's name and type.
    */
   @Override
   protected void addPages()
   {
      addPage(new GeneralPage());
   }
}
