// Stand-in for the IDE host's offline database: makes new objects with lasting IDs.
package oracle.jdeveloper.offlinedb;

import oracle.javatools.db.CheckConstraint;
import oracle.javatools.db.Column;
import oracle.javatools.db.FKConstraint;
import oracle.javatools.db.PKConstraint;
import oracle.javatools.db.Table;
import oracle.javatools.db.UniqueConstraint;

/**
 * Makes columns and constraints for a table of an offline database, each with a new ID whose
 * parent is the table's ID. A column is made for the table but added by the caller; a constraint
 * is added to the table at once.
 */
public class OfflineDBObjectFactory
{
  private final OfflineDBObjectProvider m_provider;

  OfflineDBObjectFactory(OfflineDBObjectProvider provider)
  {
    m_provider = provider;
  }

  /** A new column of the table (not yet added to it). */
  public Column newColumn(Table table)
  {
    Column col = new Column();
    col.setParent(table);
    col.setID(newID(Column.TYPE, table));
    return col;
  }

  /** A new primary key of the table, added to it. */
  public PKConstraint newPKConstraint(String name, Table table)
  {
    PKConstraint pk = new PKConstraint(name);
    pk.setID(newID(PKConstraint.TYPE, table));
    table.addConstraint(pk);
    return pk;
  }

  /** A new unique key of the table, added to it. */
  public UniqueConstraint newUniqueConstraint(String name, Table table)
  {
    UniqueConstraint uk = new UniqueConstraint(name);
    uk.setID(newID(UniqueConstraint.TYPE, table));
    table.addConstraint(uk);
    return uk;
  }

  /** A new foreign key of the table, added to it. */
  public FKConstraint newFKConstraint(String name, Table table)
  {
    FKConstraint fk = new FKConstraint(name);
    fk.setID(newID(FKConstraint.TYPE, table));
    table.addConstraint(fk);
    return fk;
  }

  /** A new check constraint of the table, added to it. */
  public CheckConstraint newCheckConstraint(String name, Table table, String condition)
  {
    CheckConstraint check = new CheckConstraint(name, condition);
    check.setID(newID(CheckConstraint.TYPE, table));
    table.addConstraint(check);
    return check;
  }

  private OfflineDBObjectID newID(String type, Table table)
  {
    OfflineDBObjectID id = new OfflineDBObjectID(type, m_provider);
    id.setParent(table == null ? null : table.getID());
    return id;
  }
}
