package oracle.bm.model.validation;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Name rules shared by the element validations: the Java name expressions, the reserved words, and
 * the search for the characters a name may not hold.
 */
public final class NameValidator
{
  /**
   * Character class content of a Java name's first character.
   */
  public static final String s_JAVANAME_START_EXP = "\\p{javaJavaIdentifierStart}";

  /**
   * Character class content of the further characters of a Java name.
   */
  public static final String s_JAVANAME_PART_EXP = "\\p{javaJavaIdentifierPart}";

  /**
   * The first character of a Java name.
   */
  public static final String s_JAVANAME_START_REGEXP = "[" + s_JAVANAME_START_EXP + "]";

  /**
   * A simple Java name.
   */
  public static final String s_JAVANAME_REGEXP = s_JAVANAME_START_REGEXP + "[" + s_JAVANAME_PART_EXP + "]*";

  private static final Set s_JAVA_KEYWORDS = new HashSet(Arrays.asList(new String[] {
    "abstract", "assert", "break", "case", "catch", "class", "const", "continue", "default", "do", "else",
    "enum", "extends", "final", "finally", "for", "goto", "if", "implements", "import", "instanceof",
    "interface", "native", "new", "package", "private", "protected", "public", "return", "static",
    "strictfp", "super", "switch", "synchronized", "this", "throw", "throws", "transient", "try",
    "volatile", "while" }));

  private static final Set s_JAVA_SCALARS = new HashSet(Arrays.asList(new String[] {
    "boolean", "byte", "char", "short", "int", "long", "float", "double", "void" }));

  private static final Set s_JAVA_STRICT = new HashSet(Arrays.asList(new String[] {
    "true", "false", "null" }));

  private static final Set s_SQL_KEYWORDS = new HashSet(Arrays.asList(new String[] {
    "ACCESS", "ADD", "ALL", "ALTER", "AND", "ANY", "AS", "ASC", "AUDIT", "BETWEEN", "BY", "CHAR", "CHECK",
    "CLUSTER", "COLUMN", "COMMENT", "COMPRESS", "CONNECT", "CREATE", "CURRENT", "DATE", "DECIMAL",
    "DEFAULT", "DELETE", "DESC", "DISTINCT", "DROP", "ELSE", "EXCLUSIVE", "EXISTS", "FILE", "FLOAT", "FOR",
    "FROM", "GRANT", "GROUP", "HAVING", "IDENTIFIED", "IMMEDIATE", "IN", "INCREMENT", "INDEX", "INITIAL",
    "INSERT", "INTEGER", "INTERSECT", "INTO", "IS", "LEVEL", "LIKE", "LOCK", "LONG", "MAXEXTENTS", "MINUS",
    "MLSLABEL", "MODE", "MODIFY", "NOAUDIT", "NOCOMPRESS", "NOT", "NOWAIT", "NULL", "NUMBER", "OF",
    "OFFLINE", "ON", "ONLINE", "OPTION", "OR", "ORDER", "PCTFREE", "PRIOR", "PRIVILEGES", "PUBLIC", "RAW",
    "RENAME", "RESOURCE", "REVOKE", "ROW", "ROWID", "ROWNUM", "ROWS", "SELECT", "SESSION", "SET", "SHARE",
    "SIZE", "SMALLINT", "START", "SUCCESSFUL", "SYNONYM", "SYSDATE", "TABLE", "THEN", "TO", "TRIGGER",
    "UID", "UNION", "UNIQUE", "UPDATE", "USER", "VALIDATE", "VALUES", "VARCHAR", "VARCHAR2", "VIEW",
    "WHENEVER", "WHERE", "WITH" }));

  private NameValidator()
  {
  }

  public static boolean isJavaKeyWord(String name)
  {
    return s_JAVA_KEYWORDS.contains(name);
  }

  /**
   * Whether the name is that of a Java primitive type or void.
   */
  public static boolean isJavaScalar(String name)
  {
    return s_JAVA_SCALARS.contains(name);
  }

  /**
   * Whether the name is one of the Java literals true, false and null.
   */
  public static boolean isJavaStrict(String name)
  {
    return s_JAVA_STRICT.contains(name);
  }

  public static boolean isSQLKeyWord(String name)
  {
    return s_SQL_KEYWORDS.contains(name.toUpperCase(Locale.ENGLISH));
  }

  /**
   * The characters of the name that the validation's rules do not allow, each once; empty when
   * the name is valid.
   */
  public static String validNameString(String name, INameValidation validation)
  {
    INameValidation.NameValidatorLogic logic = validation.getValidatorLogic();
    if (logic != null)
      return logic.validateName(name);
    Pattern pattern = validation.getNamePattern();
    StringBuffer accepted = new StringBuffer();
    StringBuffer invalid = new StringBuffer();
    for (int i = 0; i < name.length(); i++)
    {
      char c = name.charAt(i);
      accepted.append(c);
      Matcher m = pattern.matcher(accepted);
      if (!m.matches() && !m.hitEnd())
      {
        accepted.setLength(accepted.length() - 1);
        if (invalid.indexOf(String.valueOf(c)) < 0)
          invalid.append(c);
      }
    }
    return invalid.toString();
  }

  /**
   * As validNameString, for a name qualified by a dotted path: each part of the path is checked.
   */
  public static String validNameStringWithPath(String name, INameValidation validation)
  {
    StringBuffer invalid = new StringBuffer();
    String[] parts = name.split("\\.", -1);
    for (int i = 0; i < parts.length; i++)
    {
      String partInvalid = validNameString(parts[i], validation);
      for (int j = 0; j < partInvalid.length(); j++)
      {
        if (invalid.indexOf(partInvalid.substring(j, j + 1)) < 0)
          invalid.append(partInvalid.charAt(j));
      }
    }
    return invalid.toString();
  }
}
