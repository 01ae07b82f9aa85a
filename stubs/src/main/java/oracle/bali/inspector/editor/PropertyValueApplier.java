// Stand-in for the IDE host's contract of showing a new value in an editor component.
package oracle.bali.inspector.editor;

/**
 * Puts a new property value into the editor component it belongs to.
 */
public interface PropertyValueApplier
{
  void apply(Object value);
}
