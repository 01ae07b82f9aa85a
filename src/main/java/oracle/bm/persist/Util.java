package oracle.bm.persist;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Helpers for the version processing instructions of the persisted files.
 */
public final class Util
{
  /**
   * One pseudo-attribute: a name, '=', and a value in double or single quotes.
   */
  private static final Pattern s_PSEUDO_ATTRIBUTE =
    Pattern.compile("\\s*([^\\s=\"']+)\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)')\\s*");

  private Util()
  {
  }

  /**
   * The data of a version processing instruction: name="value".
   */
  public static String makeStandardVersionAttribute(String name, String value)
  {
    return name + "=\"" + value + "\"";
  }

  /**
   * The pseudo-attributes of processing instruction data, by name in their order; an empty map
   * when the data is not a list of pseudo-attributes.
   */
  public static Map parseProcessingInstructionData(String data)
  {
    Map attributes = new LinkedHashMap();
    if (data == null)
      return attributes;
    Matcher m = s_PSEUDO_ATTRIBUTE.matcher(data);
    int end = 0;
    while (end < data.length())
    {
      if (!m.find(end) || m.start() != end)
        return new LinkedHashMap();
      attributes.put(m.group(1), m.group(2) != null ? m.group(2) : m.group(3));
      end = m.end();
    }
    return attributes;
  }
}
