package oracle.bm.commonIde.inspector;

/**
 * A utility to take model values and convert them into useful string values
 */
public interface DisplayValueRenderer
{
  /**
   * Returns the display string for one model value.
   */
  public String renderValue(Object modelValue);
}
