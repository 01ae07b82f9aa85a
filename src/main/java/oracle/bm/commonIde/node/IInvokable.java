package oracle.bm.commonIde.node;

import oracle.ide.controller.IdeAction;
import oracle.javatools.marshal.TransientMarker;

/**
 * Implemented by nodes that can supply the IdeAction which opens their dialog.
 */
public interface IInvokable
//=========================
{
  /**
   * ArtifactNode returns one shared static action, so every artifact node hands back the same
   * instance.
   */
  public IdeAction getDialogInvoker() throws TransientMarker;
} // IInvokable
