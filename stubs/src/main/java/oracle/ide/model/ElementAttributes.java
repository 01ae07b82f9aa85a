// Stand-in for the IDE host's element attribute constants.
package oracle.ide.model;

/**
 * The attribute bits of elements, and an attribute set that starts empty.
 */
public class ElementAttributes extends Attributes
{
  public static final int SAVEABLE = 0x0001;
  public static final int SAVEABLE_AS = 0x0002;
  public static final int CLOSEABLE = 0x0004;
  public static final int RENAMEABLE = 0x0008;
  public static final int REMOVEABLE = 0x0010;
  public static final int ERASEABLE = 0x0020;
  public static final int DEPLOYABLE = 0x0040;
  public static final int EDITOR_SAVEABLE_AS = 0x0080;
  public static final int READ_ONLY = 0x0100;

  public ElementAttributes()
  {
  }

  public ElementAttributes(int bits)
  {
    super(bits);
  }
}
