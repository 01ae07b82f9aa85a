/*
 * Model wizard that only passes its diagram type to its superclass constructor.
 */
package oracle.bm.addinUtil;

public class ModelWizard extends CoreModelWizard
{
    public ModelWizard(String diagramType)
    {
        super(diagramType);
    }
}
