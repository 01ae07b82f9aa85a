/*
 * Translates between offline database type strings and modeler MetaElements in both directions
 * through one shared instance. Both lookup maps are filled together by populateTypes on the first
 * lookup in either direction and are reused afterwards. DBObjects are looked up by their type,
 * except constraints, which use their constraint type. Unknown keys yield null.
 */
package oracle.jdeveloper.dbmodeler.util;

import java.util.HashMap;
import java.util.Map;

import oracle.bm.meta.MetaElement;
import oracle.javatools.db.Constraint;
import oracle.javatools.db.DBObject;
import oracle.javatools.db.sql.SQLFragment;
import oracle.jdeveloper.dbmodeler.metamodel.MMCheckConstraint;
import oracle.jdeveloper.dbmodeler.metamodel.MMColumn;
import oracle.jdeveloper.dbmodeler.metamodel.MMDatabaseTable;
import oracle.jdeveloper.dbmodeler.metamodel.MMDatabaseView;
import oracle.jdeveloper.dbmodeler.metamodel.MMForeignKey;
import oracle.jdeveloper.dbmodeler.metamodel.MMForeignKeyDataSlot;
import oracle.jdeveloper.dbmodeler.metamodel.MMPrimaryKey;
import oracle.jdeveloper.dbmodeler.metamodel.MMRelationDependency;
import oracle.jdeveloper.dbmodeler.metamodel.MMRelationUsage;
import oracle.jdeveloper.dbmodeler.metamodel.MMSequence;
import oracle.jdeveloper.dbmodeler.metamodel.MMSynonym;
import oracle.jdeveloper.dbmodeler.metamodel.MMUniqueKey;
import oracle.jdeveloper.dbmodeler.metamodel.MMViewColumn;
import oracle.jdeveloper.dbmodeler.metamodel.MMWhereJoin;

/**
 * Maps offline database types to modeler meta elements and back.
 */
public class TypeConverter {
  private static final TypeConverter INSTANCE = new TypeConverter();

  /**
   * Keyed by MetaElement name, e.g. the name of MMDatabaseTable.ME$ maps to "TABLE".
   */
  private Map m_offlineTypes;
  /**
   * Keyed by offline type string, so each key keeps a single MetaElement.
   */
  private Map m_modelerTypes;

  private TypeConverter() {

  }

  public static TypeConverter getInstance() {
    return INSTANCE;
  }

  public MetaElement getModelerType(String type) {
    if(null == m_modelerTypes) {
      populateTypes();
    }

    return (MetaElement)m_modelerTypes.get(type);
  }

  public MetaElement getModelerType( SQLFragment frag) {
    // Fragments are keyed by their type, e.g. "FROM", as in populateTypes; any type without an
    // entry maps to null.
    String type = frag.getType();
    return getModelerType(type);
  }

  public MetaElement getModelerType(DBObject obj) {
    String type = obj.getType();
    // Constraints are matched by their constraint type, e.g. "PKConstraint", which is the form
    // used as keys in populateTypes.
    if(obj instanceof Constraint) {
      type = ((Constraint)obj).getConstraintType();
    }
    return getModelerType(type);
  }

  public String getOfflineType(String metaElementName) {
    if(null == m_offlineTypes) {
      populateTypes();
    }

    return (String)m_offlineTypes.get(metaElementName);
  }

  /**
   * Builds both maps from one flat array read two entries at a time, offline type first, then its
   * meta element.
   */
  private void populateTypes() {
    // pairs of offline type and modeler meta element
    Object[] data = {
      "TABLE", MMDatabaseTable.ME$,
      "VIEW", MMDatabaseView.ME$,
      "COLUMN", MMColumn.ME$,
      "SEQUENCE", MMSequence.ME$,
      "SYNONYM", MMSynonym.ME$,
      "UniqueConstraint", MMUniqueKey.ME$,
      "PKConstraint", MMPrimaryKey.ME$,
      "FKConstraint", MMForeignKeyDataSlot.ME$,
      "FKConstraint", MMForeignKey.ME$,
      "CheckConstraint", MMCheckConstraint.ME$,
      "FROM", MMRelationUsage.ME$,
      "SELECT", MMViewColumn.ME$,
      "SQLFragment", MMWhereJoin.ME$,
      MMRelationDependency.TYPE$, MMRelationDependency.ME$
    };

    m_offlineTypes = new HashMap();
    m_modelerTypes = new HashMap();

    for (int index = 0; index < data.length; index += 2) {
      String offlineType = (String)data[index];
      MetaElement modelerType = (MetaElement)data[index + 1];

      // "FKConstraint" is listed twice, so the names of both MMForeignKeyDataSlot and MMForeignKey
      // map back to "FKConstraint", while the forward map ends with MMForeignKey because the later
      // put replaces the earlier one.
      m_offlineTypes.put(modelerType.getName(), offlineType);
      m_modelerTypes.put(offlineType, modelerType);
    }
  }

}
