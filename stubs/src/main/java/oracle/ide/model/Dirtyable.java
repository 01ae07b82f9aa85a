// Stand-in for the IDE host's interface of things with unsaved changes.
package oracle.ide.model;

/**
 * Something that can have unsaved changes.
 */
public interface Dirtyable
{
  boolean isDirty();

  void markDirty(boolean dirty);
}
