// Stand-in for the IDE host's database object API: lookup of data types.
package oracle.javatools.db.datatypes;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.javatools.db.DBException;

/**
 * Finds the data type of a usage among the built-in types of the offline database.
 */
public final class DataTypeHelper
{
  private static final Map<String, DataType> s_types = new LinkedHashMap<>();

  static
  {
    DataTypeAttribute size = new DataTypeAttribute("size", null);
    DataTypeAttribute units = new DataTypeAttribute("units", "BYTE");
    register(new BuiltInDataType("VARCHAR2", BuiltInDataType.SIZED_UNITS,
                                 new DataTypeAttribute("size", "20"), units));
    register(new BuiltInDataType("CHAR", BuiltInDataType.SIZED_UNITS,
                                 new DataTypeAttribute("size", "1"), units));
    register(new BuiltInDataType("NVARCHAR2", BuiltInDataType.SIZED, new DataTypeAttribute("size", "20")));
    register(new BuiltInDataType("NCHAR", BuiltInDataType.SIZED, new DataTypeAttribute("size", "1")));
    register(new BuiltInDataType("NUMBER", BuiltInDataType.PRECISION_SCALE,
                                 new DataTypeAttribute("precision", null), new DataTypeAttribute("scale", null)));
    register(new BuiltInDataType("FLOAT", BuiltInDataType.SIZED, new DataTypeAttribute("precision", null)));
    register(new BuiltInDataType("INTEGER", BuiltInDataType.PLAIN));
    register(new BuiltInDataType("SMALLINT", BuiltInDataType.PLAIN));
    register(new BuiltInDataType("BINARY_FLOAT", BuiltInDataType.PLAIN));
    register(new BuiltInDataType("BINARY_DOUBLE", BuiltInDataType.PLAIN));
    register(new BuiltInDataType("DATE", BuiltInDataType.PLAIN));
    register(new BuiltInDataType("TIMESTAMP", BuiltInDataType.TIMESTAMP,
                                 new DataTypeAttribute("fractionalSecondsPrecision", "6"),
                                 new DataTypeAttribute("timeZone", null)));
    register(new BuiltInDataType("TIMESTAMP WITH TIME ZONE", BuiltInDataType.SIZED, " WITH TIME ZONE",
                                 new DataTypeAttribute("fractionalSecondsPrecision", "6")));
    register(new BuiltInDataType("TIMESTAMP WITH LOCAL TIME ZONE", BuiltInDataType.SIZED,
                                 " WITH LOCAL TIME ZONE",
                                 new DataTypeAttribute("fractionalSecondsPrecision", "6")));
    DataType ym = new BuiltInDataType("INTERVAL YEAR TO MONTH", BuiltInDataType.INTERVAL_YM,
                                      new DataTypeAttribute("yearPrecision", "2"));
    register(ym);
    s_types.put("INTERVAL YEAR", ym);
    DataType ds = new BuiltInDataType("INTERVAL DAY TO SECOND", BuiltInDataType.INTERVAL_DS,
                                      new DataTypeAttribute("dayPrecision", "2"),
                                      new DataTypeAttribute("fractionalSecondsPrecision", "6"));
    register(ds);
    s_types.put("INTERVAL DAY", ds);
    register(new BuiltInDataType("RAW", BuiltInDataType.SIZED, new DataTypeAttribute("size", "16")));
    register(new BuiltInDataType("LONG", BuiltInDataType.PLAIN));
    register(new BuiltInDataType("LONG RAW", BuiltInDataType.PLAIN));
    register(new BuiltInDataType("CLOB", BuiltInDataType.PLAIN));
    register(new BuiltInDataType("NCLOB", BuiltInDataType.PLAIN));
    register(new BuiltInDataType("BLOB", BuiltInDataType.PLAIN));
    register(new BuiltInDataType("BFILE", BuiltInDataType.PLAIN));
    register(new BuiltInDataType("ROWID", BuiltInDataType.PLAIN));
    register(new BuiltInDataType("UROWID", BuiltInDataType.SIZED, size));
    register(new BuiltInDataType("XMLTYPE", BuiltInDataType.PLAIN));
  }

  private DataTypeHelper()
  {
  }

  private static void register(DataType type)
  {
    s_types.put(type.getName(), type);
  }

  /** The type's name in the form types are known by: upper case, single spaces. */
  public static String normalizeName(String name)
  {
    return name == null ? null : name.trim().replaceAll("\\s+", " ").toUpperCase(Locale.ROOT);
  }

  /** The built-in type of that name (any case), or null. */
  public static DataType findBuiltInType(String name)
  {
    return name == null ? null : s_types.get(normalizeName(name));
  }

  /** The built-in types, each once, in a fixed order. */
  public static List<DataType> listBuiltInTypes()
  {
    List<DataType> out = new ArrayList<>();
    for (DataType t : s_types.values())
    {
      if (!out.contains(t))
      {
        out.add(t);
      }
    }
    return out;
  }

  /** The data type the usage uses. */
  public static DataType getDataType(DataTypeUsage usage) throws DBException
  {
    if (usage == null)
    {
      throw new DBException("No data type usage");
    }
    DataType t = findBuiltInType(usage.getDataTypeName());
    if (t == null)
    {
      throw new DBException("Unknown data type " + usage.getDataTypeName());
    }
    return t;
  }
}
