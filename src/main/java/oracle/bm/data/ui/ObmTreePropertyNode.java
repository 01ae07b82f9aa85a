/*
 * Minimal child-access contract for property tree nodes: a count plus indexed lookup.
 */
package oracle.bm.data.ui;

interface ObmTreePropertyNode {
  public abstract int getPropertyCount();

  public abstract ObmTreePropertyNode getPropertyAt(int index);
}
