package oracle.bm.acmodel;

import oracle.bm.acmodel.registry.RAnalysisDiagramComponent;
import oracle.bm.addinUtil.ModelAddin;

/**
 * This class is responsible for creating a distinctive Analysis model
 * including membership in a model team, the ability to create a model,
 * and elements, as well as services to open editors for diagrams in
 * the model.
 */
public class ACModelAddin
	extends ModelAddin
{
	public ACModelAddin()
	{
		// The first argument is a literal, not ACConstants.s_DIAGRAM_TYPE, so changing that
		// constant leaves it unchanged.
		super("oxd_otd",
			  new RAnalysisDiagramComponent(),
			  ACNode.class,
			  ACAppContext.class,
			  false);
	}
}
