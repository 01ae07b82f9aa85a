/*
 * Pairs applying settings to an inspector window with restoring them later.
 */
package oracle.bm.commonIde.inspector;

import oracle.ide.inspector.InspectorWindow;

public interface InspectorState
{
  public void set(InspectorWindow inspectorWindow);
  public void restore(InspectorWindow inspectorWindow);
}
