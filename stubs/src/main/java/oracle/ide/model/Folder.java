// Stand-in for the IDE host's folder: an element that holds other elements.
package oracle.ide.model;

/**
 * An element with children that can be added and removed.
 */
public interface Folder extends Element
{
  boolean canAdd(Element child);

  boolean add(Element child);

  boolean canRemove(Element child);

  boolean remove(Element child);

  boolean containsChild(Element child);

  int size();

  void removeAll();
}
