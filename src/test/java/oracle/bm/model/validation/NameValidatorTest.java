/*
 * Checks NameValidator's reporting of invalid characters against the Java-name pattern, with and
 * without dotted paths, and its lookups of Java and SQL reserved words.
 */
package oracle.bm.model.validation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

public class NameValidatorTest
{
  /**
   * A validation that supplies only the Java-name pattern and no validator logic.
   */
  private static final INameValidation s_JAVA_NAMES = new INameValidation()
  {
    public Pattern getNamePattern()
    {
      return Pattern.compile(NameValidator.s_JAVANAME_REGEXP);
    }

    public NameValidatorLogic getValidatorLogic()
    {
      return null;
    }
  };

  @Test
  public void invalidCharactersAreReportedOnceEach()
  {
    assertEquals("", NameValidator.validNameString("Order_2", s_JAVA_NAMES));
    // Reports each bad character once, in order of first appearance: "1Ord-er-" gives "1-", even
    // though the dash occurs twice.
    assertEquals("1-", NameValidator.validNameString("1Ord-er-", s_JAVA_NAMES));
    assertEquals("", NameValidator.validNameStringWithPath("com.acme.Order", s_JAVA_NAMES));
    // The path variant accepts the dots between segments and reports only the '#'.
    assertEquals("#", NameValidator.validNameStringWithPath("com.ac#me.Order", s_JAVA_NAMES));
  }

  @Test
  public void reservedWordsAreTold()
  {
    assertTrue(NameValidator.isJavaKeyWord("class"));
    // "int" is classed as a scalar type, not as a keyword.
    assertFalse(NameValidator.isJavaKeyWord("int"));
    assertTrue(NameValidator.isJavaScalar("int"));
    assertTrue(NameValidator.isJavaStrict("null"));
    assertTrue(NameValidator.isSQLKeyWord("select"));
    assertFalse(NameValidator.isSQLKeyWord("orders"));
  }
}
