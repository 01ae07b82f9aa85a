package oracle.bm.ucmodel;

import oracle.bm.addinUtil.ModelAddin;
import oracle.bm.ucmodel.palette.PaletteWizard;
import oracle.bm.ucmodel.registry.RUsecaseDiagramComponent;
import oracle.ide.palette.Palette;
import oracle.ide.palette.PaletteManager;

/**
 * Add-in for the use case modeler.
 */
public class UMModelAddin extends ModelAddin
{
  public UMModelAddin()
  {
    // Registers the diagram component, node class and context class together, so diagrams of this
    // add-in open with UMNode and UMAppContext.
    super( "oxd_otd", 
           new RUsecaseDiagramComponent(),
           UMNode.class,
           UMAppContext.class,
           false );
  }

  /**
   * Allow us to create a palette
   */
  public void initialize()
  {
    // Base initialization runs first, so the palette wizard is registered after the add-in's own
    // setup.
    super.initialize();

    // Create the wizard for allocating the palette
    PaletteWizard paletteWizard = new PaletteWizard();

    PaletteManager paletteManager = PaletteManager.getPaletteManager();
    // The same wizard instance is registered under "use case" and then added as a palette model
    // listener. It therefore both builds the palette and hears its changes.
    paletteManager.registerPaletteWizard( "use case", paletteWizard );

    Palette palette = paletteManager.getPalette();
    // The listener is added to the palette that exists now; a palette created later would not
    // carry it.
    palette.addPaletteModelListener( paletteWizard );
  }
}
