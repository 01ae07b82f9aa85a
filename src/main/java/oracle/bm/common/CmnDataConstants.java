package oracle.bm.common;

/**
 * Common property key strings reused across the product.
 */
public interface CmnDataConstants
{
  /**
   * The local object identifier for things instantiated with this or corresponding to
   * some other element identified by that property.
   */
  public static final String OWN_REFEREENCE = "OWNREF";

    /**
     * The local reference to the diagram on which this represents
     */
  public static final String DIA_REFERENCE = "DIAREF";
  /**
   * Key for the element type.
   */
  public static final String ELM_TYPE = "TYPE";

  /**
   * These literals are the actual property keys, so changing a value changes the key on both read
   * and write.
   */
  public static final String DIA_COPY = "COPY";
}
