// Stand-in for the IDE host's factory that combines property models.
package oracle.ide.inspector;

import java.util.List;
import oracle.bali.inspector.PropertyModel;
import oracle.ide.Context;

/**
 * Combines the property models made for the selected objects into the one the inspector shows;
 * returns null to leave it to others.
 */
public interface PropertyModelFactory
{
  PropertyModel createPropertyModel(List<PropertyModel> models, Object target, Context context) throws Exception;
}
