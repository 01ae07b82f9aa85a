// Stand-in for the IDE host's toolbar item marker.
package oracle.ide.controls;

/**
 * Marks a component made to sit in a {@link Toolbar}.
 */
public interface ToolbarItem
{
}
