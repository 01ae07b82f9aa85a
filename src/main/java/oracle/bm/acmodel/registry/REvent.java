/*
 * Registers signal elements as plain classifier shapes drawn with TMClassifier.
 */
package oracle.bm.acmodel.registry;

import oracle.bm.typemodel.registry.RBaseClassifier;
import oracle.bm.typemodel.shape.TMClassifier;
import oracle.bm.uml.metamodel.MMSignal;

public class REvent
	extends RBaseClassifier
{
	public REvent()
	{
		super(TMClassifier.class, MMSignal.TYPE$);
	}
}
