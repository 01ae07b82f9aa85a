// Stand-in for the IDE host's exception that stops an editor from opening.
package oracle.ide.editor;

/**
 * Thrown by an editor's open when it cannot open; the editor is then not shown.
 */
public class OpenAbortedException extends RuntimeException
{
  public OpenAbortedException(String message)
  {
    super(message);
  }
}
