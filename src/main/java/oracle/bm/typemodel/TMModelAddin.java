/*
 * Add-in for the type model, built on a new RDiagram registration with the flag false.
 */
package oracle.bm.typemodel;

import oracle.bm.addinUtil.ModelAddin;
import oracle.bm.typemodel.registry.RDiagram;

public class TMModelAddin extends ModelAddin
{
    public TMModelAddin()
    {
        super( new RDiagram(), false );
    }
}
