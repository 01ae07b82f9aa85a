// Stand-in for the IDE host's model element interface.
package oracle.ide.model;

import java.util.Iterator;

/**
 * An element of the IDE's model: displayable, may have children, carries attributes.
 */
public interface Element extends Displayable
{
  boolean mayHaveChildren();

  Iterator getChildren();

  Attributes getAttributes();

  Object getData();
}
