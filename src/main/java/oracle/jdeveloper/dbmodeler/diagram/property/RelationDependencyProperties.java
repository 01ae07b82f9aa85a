/*
 * Exposes the edge properties of relation dependencies by aliasing the matching
 * DependencyProperties constants, so both classes share the same PropertyInfo instances and no new
 * property is created.
 */
package oracle.jdeveloper.dbmodeler.diagram.property;

import oracle.bm.commonIde.inspector.PropertyInfo;
import oracle.bm.typemodel.property.DependencyProperties;

public class RelationDependencyProperties
{
  public static final PropertyInfo s_SHOW_DEPENDENCY_NAME;
  public static final PropertyInfo s_SHOW_STEREOTYPE;
  public static final PropertyInfo s_EDGE_STYLE;

  private RelationDependencyProperties()
  {
  }

  static
  {
    s_SHOW_DEPENDENCY_NAME = DependencyProperties.s_SHOW_DEPENDENCY_NAME;

    s_SHOW_STEREOTYPE = DependencyProperties.s_SHOW_DEPENDENCY_STEREOTYPE;

    s_EDGE_STYLE = DependencyProperties.s_EDGE_STYLE;
  }
}
