// Stand-in for the IDE host's selection of property models inspected together.
package oracle.bali.inspector.multi;

/**
 * The objects (property models) inspected together.
 */
public interface SelectionModel
{
  int getSize();

  Object getObjectAt(int index);

  Object[] getObjects();
}
