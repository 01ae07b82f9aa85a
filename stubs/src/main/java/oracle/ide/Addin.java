// Stand-in for the IDE host's add-in interface.
package oracle.ide;

/**
 * An add-in: created by the host in the manifest's order and then initialized.
 */
public interface Addin
{
  void initialize();
}
