package oracle.bm.common;

/**
 * This interface consolidates the separators and identifier system base for each classifier member
 * type.
 */
public interface CmnDescriptorConstants
{
  /**
   * Identifies the structure between an attribute and the classifier
   */
  public static final String SEPARATOR_CLASSIFIER_ATTRIBUTE = ".";

  /**
   * Identifies the structure between a method and the classifier
   */
  public static final String SEPARATOR_CLASSIFIER_METHOD = "::";

  /**
   * Identifies the structure between a nested classifier and the classifier in which
   * it is embedded
   */
  public static final String SEPARATOR_CLASSIFIER_CLASSIFIER = ".";
}
