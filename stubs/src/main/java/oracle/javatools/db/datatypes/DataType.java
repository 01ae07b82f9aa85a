// Stand-in for the IDE host's database object API: a data type.
package oracle.javatools.db.datatypes;

/**
 * A data type with positional attributes (size, precision, ...) and the DDL text of a usage of
 * it, e.g. {@code VARCHAR2(20 BYTE)} or {@code NUMBER(10, 2)}.
 */
public interface DataType
{
  /** The type's name, e.g. VARCHAR2. */
  String getName();

  /** The attributes a usage may set, in the order they are written. */
  DataTypeAttribute[] getDataTypeAttributes();

  /** A usage of this type with the attributes' default values. */
  DataTypeUsage createDefaultUsage();

  /** The DDL text of the usage, e.g. {@code VARCHAR2(20 BYTE)}. */
  String getDDL(DataTypeUsage usage);
}
