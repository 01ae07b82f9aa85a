// Stand-in for the IDE host's database object API: who refers to whom among stored objects.
package oracle.javatools.db;

/**
 * Answers which stored objects refer to an object: foreign keys to keys, views and synonyms to
 * relations, and whether a reference still resolves.
 */
public interface CascadeManager
{
  /** The IDs of the objects referring to the object, e.g. the foreign keys to a key. */
  DBObjectID[] listReferers(DBObject obj);

  /**
   * The IDs of the schema objects referring to the object: views using it, synonyms for it and
   * tables whose foreign keys reference its keys.
   *
   * @param recurse whether referers of the referers are listed too
   */
  DBObjectID[] listTopLevelReferers(SchemaObject obj, boolean recurse);

  /**
   * Whether the object with this ID (a foreign key or synonym) refers to something that does not
   * resolve; true also when the ID itself does not resolve.
   */
  boolean isUnresolvedReference(DBObjectID id);
}
