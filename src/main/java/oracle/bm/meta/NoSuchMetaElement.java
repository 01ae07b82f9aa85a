package oracle.bm.meta;

/**
 * Thrown when a type name matches no element of any registered metamodel.
 */
public class NoSuchMetaElement extends RuntimeException
{
  private static final long serialVersionUID = 1L;

  public NoSuchMetaElement(String typeName)
  {
    super("No meta element named " + typeName);
  }
}
