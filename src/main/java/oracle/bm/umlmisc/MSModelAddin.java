/*
 * Hooks a classifier diagram component into the shared ModelAddin base under the identifier
 * "oxd_otd", with the flag false.
 */
package oracle.bm.umlmisc;

import oracle.bm.addinUtil.ModelAddin;
import oracle.bm.umlmisc.registry.RClassifierDiagramComponent;

public class MSModelAddin extends ModelAddin
{
  public MSModelAddin()
  {
    super( "oxd_otd", new RClassifierDiagramComponent(), false );
  }
}
