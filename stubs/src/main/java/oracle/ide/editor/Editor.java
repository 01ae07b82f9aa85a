// Stand-in for the IDE host's editor: a view that edits a node in the main window's editor area.
package oracle.ide.editor;

import java.awt.Component;

import oracle.ide.layout.Layout;
import oracle.ide.model.Node;
import oracle.ide.model.Observer;
import oracle.ide.model.UpdateMessage;
import oracle.ide.util.StructuredPropertyAccess;
import oracle.ide.view.View;

/**
 * An editor of the node of its context. The {@link EditorManager} makes it with its no-argument
 * constructor, sets its context, opens it and shows its GUI in the editor area.
 */
public abstract class Editor extends View implements Observer
{
  private String m_layoutBaseName;

  protected Editor()
  {
  }

  /** Reads the node and builds the GUI; nothing by default. */
  public void open()
  {
  }

  /** Releases what the editor holds. */
  public void close()
  {
  }

  /** A component the host shows fixed above the editor (e.g. its toolbar), or null. */
  public Component getFixedTopMargin()
  {
    return null;
  }

  /** A component shown below the editor, or null. */
  public Component getBottomComponent()
  {
    return null;
  }

  public Component getDefaultFocusComponent()
  {
    return getGUI();
  }

  public Component[] getFocusableComponents()
  {
    Component c = getDefaultFocusComponent();
    return c == null ? new Component[0] : new Component[] { c };
  }

  /** Nodes other than the context's that this editor depends on; none by default. */
  public Node[] getDependentNodes()
  {
    return null;
  }

  /** Named attributes of the editor; none by default. */
  public Object getEditorAttribute(String attribute)
  {
    return null;
  }

  /** Called when an observed object (such as the edited node) changed; nothing by default. */
  public void update(Object observed, UpdateMessage change)
  {
  }

  /** Called when the edited node changed, to refresh the actions shown; nothing by default. */
  public void updateVisibleActions(UpdateMessage msg)
  {
  }

  /** Sets the base name of the layouts this editor prefers. */
  public void setPreferredLayoutBaseName(String name)
  {
    m_layoutBaseName = name;
  }

  public String getPreferredLayoutBaseName()
  {
    return m_layoutBaseName;
  }

  /** Fills a new layout for this editor; nothing by default. */
  public void initializeLayout(Layout layout)
  {
  }

  /** Saves the editor's state; nothing by default. */
  public void saveSettings(StructuredPropertyAccess properties)
  {
  }

  /** Restores the editor's state; nothing by default. */
  public void loadSettings(StructuredPropertyAccess properties)
  {
  }

  /** The title of the editor's tab: the node's short label. */
  public String getTabName()
  {
    Node node = getContext() == null ? null : getContext().getNode();
    return node != null ? node.getShortLabel() : super.getTabName();
  }
}
