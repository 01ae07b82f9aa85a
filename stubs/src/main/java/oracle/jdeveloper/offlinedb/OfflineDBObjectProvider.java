// Stand-in for the IDE host's offline database: a project's database objects, kept offline.
package oracle.jdeveloper.offlinedb;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import oracle.ide.model.Project;
import oracle.javatools.db.AbstractDBObject;
import oracle.javatools.db.AbstractSchemaObject;
import oracle.javatools.db.CascadeManager;
import oracle.javatools.db.CheckConstraint;
import oracle.javatools.db.Column;
import oracle.javatools.db.ColumnConstraint;
import oracle.javatools.db.Constraint;
import oracle.javatools.db.DBException;
import oracle.javatools.db.DBObject;
import oracle.javatools.db.DBObjectChange;
import oracle.javatools.db.DBObjectID;
import oracle.javatools.db.DBObjectProvider;
import oracle.javatools.db.DBObjectProviderListener;
import oracle.javatools.db.DBUtil;
import oracle.javatools.db.FKConstraint;
import oracle.javatools.db.PKConstraint;
import oracle.javatools.db.Relation;
import oracle.javatools.db.Schema;
import oracle.javatools.db.SchemaObject;
import oracle.javatools.db.Sequence;
import oracle.javatools.db.Synonym;
import oracle.javatools.db.Table;
import oracle.javatools.db.TemporaryObjectID;
import oracle.javatools.db.ValidationException;
import oracle.javatools.db.View;
import oracle.javatools.db.datatypes.DataType;
import oracle.javatools.db.datatypes.DataTypeHelper;
import oracle.javatools.db.ora.NameBasedRefID;
import oracle.javatools.db.sql.FromObject;
import oracle.javatools.db.sql.RelationUsage;
import oracle.javatools.db.sql.SelectObject;
import oracle.jdeveloper.offlinedb.model.OfflineDBProjectSettings;

/**
 * The offline database of a project: schemas and schema objects (tables, views, sequences,
 * synonyms) kept in memory and saved, after every change, in a file in the project folder. There
 * is one provider per project folder. Names follow the usual rules: unquoted names are stored in
 * upper case, quoted names as written; names of tables, views, sequences and synonyms are unique
 * within a schema.
 */
public class OfflineDBObjectProvider implements DBObjectProvider
{
  /** The types that share one namespace in a schema. */
  private static final List<String> s_SCHEMA_TYPES =
    Arrays.asList(Table.TYPE, View.TYPE, Sequence.TYPE, Synonym.TYPE);

  private static final Set<String> s_RESERVED = new java.util.HashSet<>(Arrays.asList(
    "ACCESS", "ADD", "ALL", "ALTER", "AND", "ANY", "AS", "ASC", "BETWEEN", "BY", "CHAR", "CHECK",
    "COLUMN", "CREATE", "DATE", "DEFAULT", "DELETE", "DESC", "DISTINCT", "DROP", "ELSE", "EXISTS",
    "FLOAT", "FOR", "FROM", "GRANT", "GROUP", "HAVING", "IN", "INDEX", "INSERT", "INTEGER",
    "INTERSECT", "INTO", "IS", "LIKE", "NOT", "NULL", "NUMBER", "OF", "ON", "OR", "ORDER", "SELECT",
    "SET", "TABLE", "THEN", "TO", "UNION", "UNIQUE", "UPDATE", "VALUES", "VARCHAR2", "VIEW",
    "WHERE", "WITH"));

  private static final int s_MAX_NAME_LENGTH = 30;

  private static final Map<String, OfflineDBObjectProvider> s_providers = new HashMap<>();

  private final String m_name;
  private final File m_file;
  private final Map<String, Schema> m_schemas = new LinkedHashMap<>();
  private final List<SchemaObject> m_objects = new ArrayList<>();
  private final List<DBObjectProviderListener> m_listeners = new ArrayList<>();
  private final OfflineCascadeManager m_cascade = new OfflineCascadeManager(this);
  private final OfflineDBObjectFactory m_factory = new OfflineDBObjectFactory(this);

  /**
   * A provider saving to the file; an existing file is read.
   *
   * @param name the provider's name
   * @param file the file the database is saved in, or null to keep it in memory only
   */
  public OfflineDBObjectProvider(String name, File file) throws DBException
  {
    m_name = name;
    m_file = file;
    if (file != null && file.isFile())
    {
      new OfflineDBStore(this).read(file);
    }
  }

  //------------------------------------------------------------------------------------------
  // Providers of a project
  //------------------------------------------------------------------------------------------

  /** The offline databases of the project (its one database; none for a project without folder). */
  public static Iterator<OfflineDBObjectProvider> getProviderIterator(Project project)
  {
    return listDBObjectProviders(project).iterator();
  }

  /** As {@link #getProviderIterator(Project)}, as a list. */
  public static List<OfflineDBObjectProvider> listDBObjectProviders(Project project)
  {
    File folder = projectFolder(project);
    if (folder == null)
    {
      return Collections.emptyList();
    }
    String key = folder.getAbsolutePath();
    synchronized (s_providers)
    {
      OfflineDBObjectProvider pr = s_providers.get(key);
      if (pr == null)
      {
        try
        {
          pr = new OfflineDBObjectProvider(folder.getName(),
                                           new File(folder, OfflineDBProjectSettings.DATABASE_FILE_NAME));
        }
        catch (DBException e)
        {
          throw new IllegalStateException("Cannot read the offline database of " + folder, e);
        }
        s_providers.put(key, pr);
      }
      return Collections.singletonList(pr);
    }
  }

  /** The folder of the project, or null. */
  private static File projectFolder(Project project)
  {
    URL url = (project == null) ? null : project.getURL();
    if (url == null || !"file".equals(url.getProtocol()))
    {
      return null;
    }
    File f;
    try
    {
      f = new File(url.toURI());
    }
    catch (URISyntaxException | IllegalArgumentException e)
    {
      f = new File(url.getPath());
    }
    if (f.isFile())
    {
      f = f.getParentFile();
    }
    try
    {
      return f.getCanonicalFile();
    }
    catch (IOException e)
    {
      return f.getAbsoluteFile();
    }
  }

  //------------------------------------------------------------------------------------------
  // Provider
  //------------------------------------------------------------------------------------------

  public String getName()
  {
    return m_name;
  }

  /** The URL of the file the database is saved in. */
  public URL getURL()
  {
    try
    {
      return m_file == null ? null : m_file.toURI().toURL();
    }
    catch (MalformedURLException e)
    {
      return null;
    }
  }

  /** The file the database is saved in, or null. */
  public File getFile()
  {
    return m_file;
  }

  public OfflineDBObjectFactory getObjectFactory()
  {
    return m_factory;
  }

  public CascadeManager getCascadeManager()
  {
    return m_cascade;
  }

  public void addProviderListener(DBObjectProviderListener listener)
  {
    if (listener != null && !m_listeners.contains(listener))
    {
      m_listeners.add(listener);
    }
  }

  public void removeProviderListener(DBObjectProviderListener listener)
  {
    m_listeners.remove(listener);
  }

  /** A new unique ID text. */
  String newIDText()
  {
    return UUID.randomUUID().toString().replace("-", "").toUpperCase(Locale.ROOT);
  }

  //------------------------------------------------------------------------------------------
  // Schemas
  //------------------------------------------------------------------------------------------

  public Schema[] listSchemas() throws DBException
  {
    return m_schemas.values().toArray(new Schema[0]);
  }

  public Schema getSchema(String name) throws DBException
  {
    return findSchema(name);
  }

  /** The schema of that name (exact or internal form), or null. */
  Schema findSchema(String name)
  {
    if (name == null)
    {
      return null;
    }
    Schema s = m_schemas.get(name);
    return s != null ? s : m_schemas.get(getInternalName(name, Schema.TYPE));
  }

  /** The default schema: the one named by the project settings, else the first; null if none. */
  public Schema getDefaultSchema()
  {
    Schema s = findSchema(OfflineDBProjectSettings.DEFAULT_SCHEMA_NAME);
    if (s == null && !m_schemas.isEmpty())
    {
      s = m_schemas.values().iterator().next();
    }
    return s;
  }

  public void createSchema(Schema schema, boolean replace) throws DBException
  {
    if (schema == null || !isValidName(Schema.TYPE, DBUtil.quoteIfNeeded(schema.getName())))
    {
      throw new ValidationException("Invalid schema name " + (schema == null ? null : schema.getName()), schema);
    }
    if (m_schemas.containsKey(schema.getName()))
    {
      if (!replace)
      {
        throw new DBException("The schema " + schema.getName() + " exists already", schema);
      }
      return;
    }
    registerSchema(schema);
    save();
  }

  private void registerSchema(Schema schema)
  {
    if (!(schema.getID() instanceof OfflineDBObjectID))
    {
      schema.setID(new OfflineDBObjectID(Schema.TYPE, this));
    }
    ((OfflineDBObjectID) schema.getID()).ensureProvider(this);
    m_schemas.put(schema.getName(), schema);
  }

  /** The stored schema equal to the given one (registered when new); the default for null. */
  private Schema canonicalSchema(Schema schema)
  {
    if (schema == null)
    {
      schema = getDefaultSchema();
      if (schema == null)
      {
        schema = new Schema(OfflineDBProjectSettings.DEFAULT_SCHEMA_NAME);
      }
    }
    Schema stored = m_schemas.get(schema.getName());
    if (stored == null)
    {
      registerSchema(schema);
      stored = schema;
    }
    return stored;
  }

  //------------------------------------------------------------------------------------------
  // Objects
  //------------------------------------------------------------------------------------------

  /** All stored schema objects. */
  List<SchemaObject> allObjects()
  {
    return new ArrayList<>(m_objects);
  }

  public String[] listObjects(String type, Schema schema) throws DBException
  {
    List<String> names = new ArrayList<>();
    for (SchemaObject so : objectsOf(new String[] { type }, schema))
    {
      names.add(so.getName());
    }
    return names.toArray(new String[0]);
  }

  public SchemaObject[] listObjects(String[] types, Schema schema) throws DBException
  {
    return objectsOf(types, schema).toArray(new SchemaObject[0]);
  }

  private List<SchemaObject> objectsOf(String[] types, Schema schema)
  {
    List<String> wanted = (types == null) ? null : Arrays.asList(types);
    List<SchemaObject> out = new ArrayList<>();
    for (SchemaObject so : m_objects)
    {
      if ((wanted == null || wanted.contains(so.getType())) && (schema == null || schema.equals(so.getSchema())))
      {
        out.add(so);
      }
    }
    return out;
  }

  /**
   * The stored object of that type and name in the schema (the default schema for null). The
   * name is matched as given, then in its internal form.
   */
  public SchemaObject getObject(String type, Schema schema, String name) throws DBException
  {
    return findObject(type, schema, name);
  }

  /** As {@link #getObject}. */
  SchemaObject findObject(String type, Schema schema, String name)
  {
    if (name == null)
    {
      return null;
    }
    Schema sch = (schema != null) ? schema : getDefaultSchema();
    String internal = getInternalName(name, type);
    SchemaObject byInternal = null;
    for (SchemaObject so : m_objects)
    {
      if (so.getType().equals(type) && (sch == null || sch.equals(so.getSchema())))
      {
        if (name.equals(so.getName()))
        {
          return so;
        }
        if (internal != null && internal.equals(so.getName()))
        {
          byInternal = so;
        }
      }
    }
    return byInternal;
  }

  /** The stored object in the namespace of the schema with that internal name, or null. */
  private SchemaObject findInNamespace(String type, Schema schema, String name, SchemaObject except)
  {
    if (!s_SCHEMA_TYPES.contains(type))
    {
      return null;
    }
    for (SchemaObject so : m_objects)
    {
      if (so != except && s_SCHEMA_TYPES.contains(so.getType()) && name != null && name.equals(so.getName())
          && schema != null && schema.equals(so.getSchema()))
      {
        return so;
      }
    }
    return null;
  }

  /**
   * Stores a new object. It goes into its schema (registered when new; the default schema when it
   * has none) and gets a lasting ID, as do the columns, constraints and query items it owns.
   *
   * @param replace whether an existing object of that name is replaced rather than an error
   */
  public void createObject(SchemaObject obj, boolean replace) throws DBException
  {
    if (obj == null || obj.getName() == null)
    {
      throw new ValidationException("An object needs a name", obj);
    }
    for (SchemaObject so : m_objects)
    {
      if (so == obj)
      {
        throw new DBException("The object " + obj.getName() + " is stored already", obj);
      }
    }
    Schema schema = canonicalSchema(obj.getSchema());
    obj.setSchema(schema);
    SchemaObject existing = findInNamespace(obj.getType(), schema, obj.getName(), obj);
    if (existing != null)
    {
      if (!replace || !existing.getType().equals(obj.getType()))
      {
        throw new DBException("The schema " + schema.getName() + " already has an object named "
                              + obj.getName(), obj);
      }
      updateObject(existing, obj);
      return;
    }
    if (!(obj.getID() instanceof OfflineDBObjectID))
    {
      obj.setID(new OfflineDBObjectID(obj.getType(), this));
    }
    normalize(obj);
    m_objects.add(obj);
    save();
    SchemaObject[] added = { obj };
    for (DBObjectProviderListener l : new ArrayList<>(m_listeners))
    {
      l.schemaObjectsAdded(this, schema, added);
    }
  }

  /**
   * The stored object takes the whole state of the update (name, schema, columns, constraints,
   * query), keeping its own ID, and is saved; its listeners are then told. With no original and
   * an update not stored yet, the update is stored as a new object.
   */
  public void updateObject(SchemaObject original, SchemaObject update) throws DBException
  {
    updateObjects(new SchemaObject[] { original }, new SchemaObject[] { update });
  }

  /** As {@link #updateObject}, for several objects; nothing changes when one of them fails. */
  public void updateObjects(SchemaObject[] originals, SchemaObject[] updates) throws DBException
  {
    if (originals == null || updates == null || originals.length != updates.length)
    {
      throw new DBException("Originals and updates do not match");
    }
    Map<SchemaObject, SchemaObject> targets = new IdentityHashMap<>();
    List<SchemaObject> order = new ArrayList<>();
    List<SchemaObject> creates = new ArrayList<>();
    for (int i = 0; i < updates.length; i++)
    {
      SchemaObject upd = updates[i];
      if (upd == null || targets.containsKey(upd) || creates.contains(upd))
      {
        continue;
      }
      SchemaObject stored = findStored(originals[i], upd);
      if (stored == null)
      {
        if (originals[i] == null)
        {
          creates.add(upd);
          continue;
        }
        throw new DBException("The object " + originals[i].getName() + " is not in the offline database",
                              originals[i]);
      }
      if (upd.getName() == null)
      {
        throw new ValidationException("An object needs a name", upd);
      }
      Schema schema = (upd.getSchema() == null) ? stored.getSchema() : upd.getSchema();
      SchemaObject clash = findInNamespace(upd.getType(), schema, upd.getName(), stored);
      if (clash != null && clash != upd)
      {
        throw new DBException("The schema " + schema.getName() + " already has an object named "
                              + upd.getName(), upd);
      }
      targets.put(upd, stored);
      order.add(upd);
    }
    List<DBObjectChange> changes = new ArrayList<>();
    for (SchemaObject upd : order)
    {
      SchemaObject stored = targets.get(upd);
      DBObject old = stored.copyTo(null, true);
      DBObjectID keep = stored.getID();
      upd.copyTo(stored, true);
      stored.setID(keep);
      stored.setSchema(canonicalSchema(stored.getSchema()));
      normalize(stored);
      changes.add(new DBObjectChange(stored, old));
    }
    try
    {
      for (DBObjectChange change : changes)
      {
        if (change.getDBObject() instanceof Relation)
        {
          validateObject(change.getDBObject());
        }
      }
    }
    catch (ValidationException e)
    {
      // A change that breaks a rule is undone, with all the others made with it.
      for (DBObjectChange change : changes)
      {
        SchemaObject stored = (SchemaObject) change.getDBObject();
        DBObjectID keep = stored.getID();
        change.getOldDBObject().copyTo(stored, true);
        stored.setID(keep);
        normalize(stored);
      }
      throw e;
    }
    if (!order.isEmpty())
    {
      save();
    }
    for (DBObjectChange change : changes)
    {
      ((AbstractSchemaObject) change.getDBObject()).fireObjectUpdated(change);
    }
    for (SchemaObject upd : creates)
    {
      createObject(upd, false);
    }
  }

  /** The stored object an update is for: by ID, then by the original, then by name. */
  private SchemaObject findStored(SchemaObject original, SchemaObject update)
  {
    for (SchemaObject so : m_objects)
    {
      if (so == original || so == update)
      {
        return so;
      }
    }
    for (DBObjectID id : new DBObjectID[] { update.getID(), original == null ? null : original.getID() })
    {
      if (id instanceof OfflineDBObjectID)
      {
        for (SchemaObject so : m_objects)
        {
          if (id.equals(so.getID()))
          {
            return so;
          }
        }
      }
    }
    if (original != null)
    {
      return findObject(original.getType(), original.getSchema(), original.getName());
    }
    return null;
  }

  /**
   * Removes the stored objects, and the foreign keys of other tables that reference their keys;
   * listeners are told of the removed objects, schema by schema, before the tables that lose a
   * foreign key are updated.
   */
  public void deleteObjects(SchemaObject[] objs) throws DBException
  {
    List<SchemaObject> removed = new ArrayList<>();
    for (SchemaObject obj : (objs == null ? new SchemaObject[0] : objs))
    {
      SchemaObject stored = (obj == null) ? null : findStored(obj, obj);
      if (stored != null && !removed.contains(stored))
      {
        removed.add(stored);
      }
    }
    if (removed.isEmpty())
    {
      return;
    }
    List<DBObjectID> keyIDs = new ArrayList<>();
    for (SchemaObject so : removed)
    {
      if (so instanceof Relation)
      {
        for (Constraint c : ((Relation) so).getConstraints())
        {
          keyIDs.add(c.getID());
        }
      }
    }
    m_objects.removeAll(removed);
    List<SchemaObject> origs = new ArrayList<>();
    List<SchemaObject> copies = new ArrayList<>();
    for (SchemaObject so : m_objects)
    {
      if (so instanceof Table)
      {
        Table copy = null;
        for (Constraint c : ((Table) so).getConstraints())
        {
          if (c instanceof FKConstraint && keyIDs.contains(((FKConstraint) c).getReferenceID()))
          {
            if (copy == null)
            {
              copy = (Table) so.copyTo(null, true);
            }
            copy.removeConstraint(copy.getConstraint(c.getName()));
          }
        }
        if (copy != null)
        {
          origs.add(so);
          copies.add(copy);
        }
      }
    }
    save();
    Map<Schema, List<SchemaObject>> bySchema = new LinkedHashMap<>();
    for (SchemaObject so : removed)
    {
      bySchema.computeIfAbsent(so.getSchema(), k -> new ArrayList<>()).add(so);
    }
    for (Map.Entry<Schema, List<SchemaObject>> e : bySchema.entrySet())
    {
      SchemaObject[] arr = e.getValue().toArray(new SchemaObject[0]);
      for (DBObjectProviderListener l : new ArrayList<>(m_listeners))
      {
        l.schemaObjectsRemoved(this, e.getKey(), arr);
      }
    }
    if (!origs.isEmpty())
    {
      updateObjects(origs.toArray(new SchemaObject[0]), copies.toArray(new SchemaObject[0]));
    }
  }

  //------------------------------------------------------------------------------------------
  // IDs
  //------------------------------------------------------------------------------------------

  /**
   * Gives the object and the columns, constraints and query items it owns lasting IDs whose
   * parent is the object's ID, and makes the IDs it holds resolve here.
   */
  private void normalize(SchemaObject obj)
  {
    OfflineDBObjectID own = (OfflineDBObjectID) obj.getID();
    own.setParent(null);
    own.ensureProvider(this);
    normalizeOwned(obj, own);
  }

  private void normalizeOwned(DBObject owner, OfflineDBObjectID rootID)
  {
    if (!(owner instanceof AbstractDBObject))
    {
      return;
    }
    for (DBObject child : ((AbstractDBObject) owner).getOwnedObjects())
    {
      if (child instanceof Column || child instanceof Constraint || child instanceof FromObject
          || child instanceof SelectObject)
      {
        if (!(child.getID() instanceof OfflineDBObjectID))
        {
          child.setID(new OfflineDBObjectID(child.getType(), this));
        }
        OfflineDBObjectID id = (OfflineDBObjectID) child.getID();
        id.setParent(rootID);
        id.ensureProvider(this);
      }
      if (child instanceof FKConstraint)
      {
        FKConstraint fk = (FKConstraint) child;
        fk.setReferenceID(lasting(fk.getReferenceID()));
      }
      if (child instanceof RelationUsage)
      {
        RelationUsage ru = (RelationUsage) child;
        ru.setObjectID(lasting(ru.getObjectID()));
      }
      normalizeOwned(child, rootID);
    }
    if (owner instanceof Synonym)
    {
      Synonym syn = (Synonym) owner;
      syn.setReference(lasting(syn.getReference()));
    }
  }

  /** The lasting form of a reference: stored objects replace temporary IDs. */
  private DBObjectID lasting(DBObjectID ref)
  {
    if (ref instanceof OfflineDBObjectID)
    {
      ((OfflineDBObjectID) ref).ensureProvider(this);
    }
    else if (ref instanceof NameBasedRefID)
    {
      ((NameBasedRefID) ref).setProvider(this);
    }
    else if (ref instanceof TemporaryObjectID)
    {
      DBObject target = ((TemporaryObjectID) ref).resolveID();
      if (target instanceof SchemaObject)
      {
        SchemaObject so = (SchemaObject) target;
        SchemaObject stored = findObject(so.getType(), so.getSchema(), so.getName());
        if (stored != null)
        {
          return stored.getID();
        }
      }
    }
    return ref;
  }

  /**
   * The object with the ID: a schema, a schema object, or an object owned by one (looked for
   * under the ID's parent first, by ID and then by name, then everywhere by ID).
   */
  DBObject resolve(OfflineDBObjectID id)
  {
    if (Schema.TYPE.equals(id.getType()))
    {
      for (Schema s : m_schemas.values())
      {
        if (id.equals(s.getID()))
        {
          return s;
        }
      }
      return findSchema(id.getID());
    }
    DBObjectID parentID = id.getParent();
    if (parentID != null)
    {
      DBObject parent = null;
      try
      {
        parent = parentID.resolveID();
      }
      catch (DBException e)
      {
        parent = null;
      }
      if (parent instanceof Schema)
      {
        for (SchemaObject so : objectsOf(null, (Schema) parent))
        {
          if (id.equals(so.getID()))
          {
            return so;
          }
        }
        return findObject(id.getType(), (Schema) parent, id.getID());
      }
      if (parent != null)
      {
        DBObject found = findOwned(parent, id, false);
        if (found == null)
        {
          found = findOwned(parent, id, true);
        }
        if (found != null)
        {
          return found;
        }
      }
    }
    for (SchemaObject so : m_objects)
    {
      if (id.equals(so.getID()))
      {
        return so;
      }
    }
    for (SchemaObject so : m_objects)
    {
      DBObject found = findOwned(so, id, false);
      if (found != null)
      {
        return found;
      }
    }
    if (parentID == null)
    {
      // The text form of a temporary ID holds the object's name in place of an ID.
      for (SchemaObject so : m_objects)
      {
        if (so.getType().equals(id.getType()) && id.getID().equals(so.getName()))
        {
          return so;
        }
      }
    }
    return null;
  }

  /** An object owned (at any depth) by owner with the ID, or (byName) of the ID's type and name. */
  private static DBObject findOwned(DBObject owner, OfflineDBObjectID id, boolean byName)
  {
    if (!(owner instanceof AbstractDBObject))
    {
      return null;
    }
    for (DBObject child : ((AbstractDBObject) owner).getOwnedObjects())
    {
      if (byName ? (id.getType().equals(child.getType()) && id.getID().equals(child.getName()))
                 : id.equals(child.getID()))
      {
        return child;
      }
      DBObject found = findOwned(child, id, byName);
      if (found != null)
      {
        return found;
      }
    }
    return null;
  }

  //------------------------------------------------------------------------------------------
  // Names and rules
  //------------------------------------------------------------------------------------------

  public String getInternalName(String name, String type)
  {
    if (name == null)
    {
      return null;
    }
    String n = name.trim();
    if (n.length() > 1 && n.startsWith("\"") && n.endsWith("\""))
    {
      return n.substring(1, n.length() - 1);
    }
    return n.toUpperCase(Locale.ROOT);
  }

  public String getExternalName(String name, String type)
  {
    if (name == null)
    {
      return null;
    }
    return (DBUtil.isPlainIdentifier(name) && !s_RESERVED.contains(name)) ? name : "\"" + name + "\"";
  }

  /**
   * A valid name is a quoted name without quotes and colons inside, or an identifier (a letter,
   * then letters, digits, _, $ or #) that is not a reserved word; at most 30 characters.
   */
  public boolean isValidName(String type, String name)
  {
    if (name == null)
    {
      return false;
    }
    String n = name.trim();
    if (n.length() > 1 && n.startsWith("\"") && n.endsWith("\""))
    {
      String inner = n.substring(1, n.length() - 1);
      return !inner.isEmpty() && inner.length() <= s_MAX_NAME_LENGTH && inner.indexOf('"') < 0
        && inner.indexOf(':') < 0;
    }
    return n.length() <= s_MAX_NAME_LENGTH && n.matches("[A-Za-z][A-Za-z0-9_$#]*")
      && !s_RESERVED.contains(n.toUpperCase(Locale.ROOT));
  }

  /**
   * The seed, or when an object of the schema's namespace has that name, the seed (without its
   * trailing number) followed by the next free number.
   */
  public String getUniqueName(String type, Schema schema, String seed)
  {
    Schema sch = (schema == null) ? getDefaultSchema() : schema;
    String name = getInternalName(seed == null ? type : seed, type);
    if (findInNamespace(s_SCHEMA_TYPES.contains(type) ? type : Table.TYPE, sch, name, null) == null)
    {
      return name;
    }
    String base = name.replaceAll("[0-9]+$", "");
    for (int i = 1; ; i++)
    {
      String suffix = String.valueOf(i);
      String b = base.length() + suffix.length() > s_MAX_NAME_LENGTH
        ? base.substring(0, s_MAX_NAME_LENGTH - suffix.length()) : base;
      if (findInNamespace(Table.TYPE, sch, b + suffix, null) == null)
      {
        return b + suffix;
      }
    }
  }

  /**
   * Checks the object: a valid name; for a key, columns of its table and (for a primary key) no
   * other primary key; for a foreign key, a referenced key with as many columns; for a check
   * constraint, a condition; for a table, unique column and constraint names.
   */
  public void validateObject(DBObject obj) throws ValidationException
  {
    if (obj == null)
    {
      throw new ValidationException("Nothing to validate", null);
    }
    if (obj.getName() == null || !isValidName(obj.getType(), getExternalName(obj.getName(), obj.getType())))
    {
      throw new ValidationException("Invalid name " + obj.getName(), obj);
    }
    if (obj instanceof ColumnConstraint)
    {
      ColumnConstraint cc = (ColumnConstraint) obj;
      Relation rel = cc.getRelation();
      Column[] cols = cc.getColumns();
      if (cols.length == 0)
      {
        throw new ValidationException("The constraint " + obj.getName() + " has no columns", obj);
      }
      for (Column c : cols)
      {
        if (rel != null && c.getRelation() != rel)
        {
          throw new ValidationException("The column " + c.getName() + " is not in the table", obj);
        }
      }
      if (obj instanceof PKConstraint && rel != null)
      {
        for (Constraint other : rel.getConstraints())
        {
          if (other != obj && other instanceof PKConstraint)
          {
            throw new ValidationException("The table " + rel.getName() + " has a primary key already", obj);
          }
        }
      }
      if (obj instanceof FKConstraint)
      {
        validateForeignKey((FKConstraint) obj, cols);
      }
    }
    else if (obj instanceof CheckConstraint)
    {
      String cond = ((CheckConstraint) obj).getCheckCondition();
      if (cond == null || cond.trim().isEmpty())
      {
        throw new ValidationException("The check constraint " + obj.getName() + " has no condition", obj);
      }
    }
    else if (obj instanceof Relation)
    {
      checkUnique(((Relation) obj).getColumns(), obj);
      checkUnique(((Relation) obj).getConstraints(), obj);
      for (Constraint c : ((Relation) obj).getConstraints())
      {
        validateObject(c);
      }
    }
  }

  private void validateForeignKey(FKConstraint fk, Column[] cols) throws ValidationException
  {
    DBObject key;
    try
    {
      key = (fk.getReferenceID() == null) ? null : fk.getReferenceID().resolveID();
    }
    catch (DBException e)
    {
      key = null;
    }
    if (!(key instanceof ColumnConstraint))
    {
      throw new ValidationException("The foreign key " + fk.getName() + " references no key", fk);
    }
    if (((ColumnConstraint) key).getColumns().length != cols.length)
    {
      throw new ValidationException("The foreign key " + fk.getName()
                                    + " has not as many columns as the key it references", fk);
    }
  }

  private static void checkUnique(DBObject[] objs, DBObject owner) throws ValidationException
  {
    List<String> seen = new ArrayList<>();
    for (DBObject o : objs)
    {
      if (seen.contains(o.getName()))
      {
        throw new ValidationException("The name " + o.getName() + " is used twice in " + owner.getName(), owner);
      }
      seen.add(o.getName());
    }
  }

  public DataType getOrCreateDataType(String name)
  {
    return DataTypeHelper.findBuiltInType(name);
  }

  //------------------------------------------------------------------------------------------
  // Saving
  //------------------------------------------------------------------------------------------

  /** Adds a schema read from the file. */
  void loadSchema(Schema schema)
  {
    registerSchema(schema);
  }

  /** Adds an object read from the file. */
  void loadObject(SchemaObject obj)
  {
    obj.setSchema(canonicalSchema(obj.getSchema()));
    normalize(obj);
    m_objects.add(obj);
  }

  /** Writes the database to its file (nothing for a provider kept in memory). */
  public void save() throws DBException
  {
    if (m_file != null)
    {
      new OfflineDBStore(this).write(m_file);
    }
  }

  public String toString()
  {
    return m_name;
  }
}
