// Stand-in for the IDE host's factory of an editor's thumbnail view.
package oracle.diagram.thumbnail;

import java.awt.Component;
import oracle.ide.editor.Editor;

/**
 * Makes the thumbnail (overview) component of an editor.
 */
public interface ThumbnailViewFactory
{
  Component getThumbnailComponent(Editor editor);
}
