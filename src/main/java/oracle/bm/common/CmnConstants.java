package oracle.bm.common;

import oracle.bm.diagrammer.DiagramConstants;

/**
 * Extends the diagrammer constants. The values must be fully qualified class names.
 */
public interface CmnConstants extends DiagramConstants
{
  /**
   * Class name of the drop handler for model nodes.
   */
  final String s_MODEL_NODE_DROP_HANDLER = "oracle.bm.common.dropHandler.ModelNodeDropHandler";
  /**
   * Class name of the drop handler for artifact folders.
   */
  final String s_ARTIFACT_FOLDER_DROP_HANDLER = "oracle.bm.common.dropHandler.ArtifactFolderDropHandler";
}
