// Stand-in for the IDE host's add-in that provides an editor.
package oracle.ide.editor;

import oracle.ide.Addin;
import oracle.ide.model.Element;
import oracle.ide.util.MenuSpec;

/**
 * An add-in that names an editor class; registered with the {@link EditorManager} for node classes.
 */
public abstract class EditorAddin implements Addin
{
  protected EditorAddin()
  {
  }

  /** The editor class; made with its no-argument constructor. */
  public abstract Class getEditorClass();

  /** The menu item that opens the editor; none by default. */
  public MenuSpec getMenuSpecification()
  {
    return null;
  }

  /** Whether this is the default editor of its node classes. */
  public boolean isDefault()
  {
    return false;
  }

  /** Whether a node may have more than one editor of this kind. */
  public boolean isDuplicable()
  {
    return false;
  }

  /** How strongly this editor wants the element; the highest weight wins. */
  public float getEditorWeight(Element element)
  {
    return isDefault() ? 1.0f : 0.5f;
  }

  public void initialize()
  {
  }

  public boolean canShutdown()
  {
    return true;
  }

  public void shutdown()
  {
  }
}
