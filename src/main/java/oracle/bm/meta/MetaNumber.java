package oracle.bm.meta;

/**
 * A number property; its value is an Integer.
 */
public class MetaNumber extends MetaProperty
{
  MetaNumber(String name, MetaElement definingElement)
  {
    super(name, definingElement);
  }

  public boolean isValid(Object value)
  {
    return value == null || value instanceof Integer;
  }
}
