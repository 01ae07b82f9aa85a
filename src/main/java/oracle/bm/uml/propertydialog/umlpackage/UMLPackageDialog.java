/*
 * Package property dialog with a single general page.
 */
package oracle.bm.uml.propertydialog.umlpackage;

import oracle.bm.edit.elementdialog.ElementDialog;

public class UMLPackageDialog extends ElementDialog
{
    @Override
    protected void addPages()
    {
        addPage(new GeneralPage());
    }
}
