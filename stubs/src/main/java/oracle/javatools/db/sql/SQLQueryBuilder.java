// Stand-in for the IDE host's database object API: builds and edits a SELECT query.
package oracle.javatools.db.sql;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.javatools.db.Column;
import oracle.javatools.db.Constraint;
import oracle.javatools.db.DBException;
import oracle.javatools.db.DBObject;
import oracle.javatools.db.DBObjectID;
import oracle.javatools.db.DBObjectProvider;
import oracle.javatools.db.DBUtil;
import oracle.javatools.db.FKConstraint;
import oracle.javatools.db.Relation;
import oracle.javatools.db.Schema;
import oracle.javatools.db.SchemaObject;
import oracle.javatools.db.TemporaryObjectID;

/**
 * Edits one query in place: constructs, adds, replaces and removes FROM and SELECT items, and
 * merges two usages of one relation. References of SELECT items to a FROM item ({@code E.ENAME}
 * for FROM item E) follow a renamed item and go with a removed one.
 */
public class SQLQueryBuilder
{
  private static final String s_PART = "(?:[A-Za-z][A-Za-z0-9_$#]*|\"[^\"]+\")";
  private static final Pattern s_PATH = Pattern.compile(s_PART + "(?:\\s*\\.\\s*" + s_PART + ")*");

  private final DBObjectProvider m_provider;
  private final Schema m_schema;
  private final SQLQuery m_query;

  SQLQueryBuilder(DBObjectProvider provider, Schema schema, SQLQuery query)
  {
    m_provider = provider;
    m_schema = schema;
    m_query = query;
  }

  /** The query this builder edits. */
  public SQLQuery getSQLQuery()
  {
    return m_query;
  }

  public DBObjectProvider getProvider()
  {
    return m_provider;
  }

  //------------------------------------------------------------------------------------------
  // Lookup
  //------------------------------------------------------------------------------------------

  /** The FROM item of that name (also inside joins), or null. */
  public FromObject getFromObject(String name)
  {
    for (FromObject f : allFromObjects())
    {
      if (sameName(f.getName(), name))
      {
        return f;
      }
    }
    return null;
  }

  /** The SELECT item of that name, or null. */
  public SelectObject getSelectObject(String name)
  {
    for (SelectObject s : m_query.getSelectObjects())
    {
      if (sameName(s.getName(), name))
      {
        return s;
      }
    }
    return null;
  }

  /** All relation usages of the query's FROM items, joins included. */
  public RelationUsage[] getRelationUsages()
  {
    List<RelationUsage> out = new ArrayList<>();
    for (FromObject f : allFromObjects())
    {
      if (f.getExpression() instanceof RelationUsage)
      {
        out.add((RelationUsage) f.getExpression());
      }
    }
    return out.toArray(new RelationUsage[0]);
  }

  /**
   * The fragments that refer to the FROM item: SELECT expressions and the WHERE condition that
   * qualify names with it, and, for a relation usage, unqualified names of its columns.
   */
  public SQLFragment[] getDependentObjects(FromObject from)
  {
    List<SQLFragment> out = new ArrayList<>();
    if (from == null)
    {
      return new SQLFragment[0];
    }
    Relation rel = (from.getExpression() instanceof RelationUsage)
      ? ((RelationUsage) from.getExpression()).getRelation() : null;
    for (SelectObject s : m_query.getSelectObjects())
    {
      SQLFragment expr = s.getExpression();
      String text = (expr == null) ? null : expr.getSQLText();
      if (text == null)
      {
        continue;
      }
      if (refersTo(text, from.getName()))
      {
        out.add(expr);
      }
      else if (rel != null && isIdentifierPath(text) && splitPath(text).size() == 1
               && rel.getColumn(splitPath(text).get(0)) != null)
      {
        out.add(expr);
      }
    }
    SQLFragment where = m_query.getWhereClause();
    if (where != null && where.getSQLText() != null && refersTo(where.getSQLText(), from.getName()))
    {
      out.add(where);
    }
    return out.toArray(new SQLFragment[0]);
  }

  //------------------------------------------------------------------------------------------
  // FROM items
  //------------------------------------------------------------------------------------------

  /**
   * A FROM item for the SQL text: a relation usage when the text names a table or view of the
   * provider ({@code NAME} or {@code SCHEMA.NAME}), otherwise the text itself (e.g. a subquery).
   * The item is not added to the query.
   */
  public FromObject constructFromObject(String sql, String alias) throws SQLQueryException
  {
    String text = (sql == null) ? "" : sql.trim();
    if (text.isEmpty())
    {
      throw new SQLQueryException("A FROM item needs an expression");
    }
    Relation rel = findRelation(text);
    SQLFragment expr = (rel != null) ? new RelationUsage(rel) : new SimpleSQLFragment(text);
    return new FromObject(expr, alias);
  }

  /** Appends a FROM item; its name must differ from the names of the other items. */
  public void addFromObject(FromObject from) throws SQLQueryException
  {
    if (from == null)
    {
      throw new SQLQueryException("No FROM item to add");
    }
    checkFromName(from.getName(), null);
    List<FromObject> froms = new ArrayList<>(Arrays.asList(m_query.getFromObjects()));
    froms.add(from);
    m_query.setFromObjects(froms.toArray(new FromObject[0]));
  }

  /**
   * Removes a FROM item (found by instance, ID or name) and the SELECT items that refer to it. A
   * side of a join is removed by putting the other side in the join's place.
   */
  public void removeFromObject(FromObject from) throws SQLQueryException
  {
    FromObject found = locateFrom(from);
    if (found == null)
    {
      throw new SQLQueryException("The FROM item " + (from == null ? null : from.getName()) + " is not in the query");
    }
    SQLFragment[] deps = getDependentObjects(found);
    List<SelectObject> selects = new ArrayList<>(Arrays.asList(m_query.getSelectObjects()));
    for (SQLFragment d : deps)
    {
      selects.remove(d.getParent());
    }
    m_query.setSelectObjects(selects.toArray(new SelectObject[0]));
    if (m_query.getWhereClause() != null && Arrays.asList(deps).contains(m_query.getWhereClause()))
    {
      m_query.setWhereClause(null);
    }
    putInPlace(found, null);
  }

  /**
   * Puts a new FROM item in the place of an old one (found by instance, ID or name). The new item
   * keeps the old one's ID when it has no lasting ID of its own, and references to the old name
   * are changed to the new one.
   */
  public void replaceFromObject(FromObject oldFrom, FromObject newFrom) throws SQLQueryException
  {
    FromObject found = locateFrom(oldFrom);
    if (found == null || newFrom == null)
    {
      throw new SQLQueryException("The FROM item " + (oldFrom == null ? null : oldFrom.getName())
                                  + " is not in the query");
    }
    checkFromName(newFrom.getName(), found);
    inheritID(found, newFrom);
    String oldName = found.getName();
    putInPlace(found, newFrom);
    renameReferences(oldName, newFrom.getName());
  }

  /**
   * FROM items for the relations, one each, named so that they differ from the query's items.
   * With add they are added to the query. With join, a relation linked by a foreign key to the
   * relation of one of joinTo's items is joined to that item on the key's columns instead.
   *
   * @return a query holding the new FROM items
   */
  public SQLQuery constructFromObjects(Relation[] relations, boolean add, boolean join, FromObject[] joinTo)
    throws SQLQueryException
  {
    SQLQuery result = new SQLQuery();
    List<FromObject> made = new ArrayList<>();
    List<String> taken = new ArrayList<>();
    for (FromObject f : allFromObjects())
    {
      taken.add(f.getName());
    }
    for (Relation rel : (relations == null ? new Relation[0] : relations))
    {
      if (rel == null)
      {
        continue;
      }
      String base = rel.getName();
      String alias = null;
      String name = base;
      for (int i = 1; containsName(taken, name); i++)
      {
        alias = base + i;
        name = alias;
      }
      taken.add(name);
      FromObject from = new FromObject(new RelationUsage(rel), alias);
      made.add(from);
      FromObject partner = join ? findJoinPartner(rel, joinTo) : null;
      if (add)
      {
        if (partner != null && locateFrom(partner) != null)
        {
          FromObject left = locateFrom(partner);
          SQLFragment cond = joinCondition(left, from);
          FromObject placeholder = new FromObject();
          putInPlace(left, placeholder);
          placeholder.setExpression(new JoinObject(left, from, "INNER", cond));
        }
        else
        {
          addFromObject(from);
        }
      }
    }
    return detachedQuery(made, new ArrayList<>());
  }

  //------------------------------------------------------------------------------------------
  // SELECT items
  //------------------------------------------------------------------------------------------

  /** A SELECT item for the SQL expression; it is not added to the query. */
  public SelectObject constructSelectObject(String sql, String alias) throws SQLQueryException
  {
    String text = (sql == null) ? "" : sql.trim();
    if (text.isEmpty())
    {
      throw new SQLQueryException("A SELECT item needs an expression");
    }
    return new SelectObject(new SimpleSQLFragment(text), alias);
  }

  /** Appends a SELECT item; its name must differ from the names of the other items. */
  public void addSelectObject(SelectObject select) throws SQLQueryException
  {
    if (select == null)
    {
      throw new SQLQueryException("No SELECT item to add");
    }
    checkSelectName(select.getName(), null);
    List<SelectObject> selects = new ArrayList<>(Arrays.asList(m_query.getSelectObjects()));
    selects.add(select);
    m_query.setSelectObjects(selects.toArray(new SelectObject[0]));
  }

  /** Removes a SELECT item, found by instance, ID or name. */
  public void removeSelectObject(SelectObject select) throws SQLQueryException
  {
    SelectObject found = locateSelect(select);
    if (found == null)
    {
      throw new SQLQueryException("The SELECT item " + (select == null ? null : select.getName())
                                  + " is not in the query");
    }
    List<SelectObject> selects = new ArrayList<>(Arrays.asList(m_query.getSelectObjects()));
    selects.remove(found);
    m_query.setSelectObjects(selects.toArray(new SelectObject[0]));
  }

  /** Puts a new SELECT item in the place of an old one; the new one keeps the old ID as FROM items do. */
  public void replaceSelectObject(SelectObject oldSelect, SelectObject newSelect) throws SQLQueryException
  {
    SelectObject found = locateSelect(oldSelect);
    if (found == null || newSelect == null)
    {
      throw new SQLQueryException("The SELECT item " + (oldSelect == null ? null : oldSelect.getName())
                                  + " is not in the query");
    }
    checkSelectName(newSelect.getName(), found);
    inheritID(found, newSelect);
    SelectObject[] selects = m_query.getSelectObjects();
    for (int i = 0; i < selects.length; i++)
    {
      if (selects[i] == found)
      {
        selects[i] = newSelect;
      }
    }
    m_query.setSelectObjects(selects);
  }

  /**
   * SELECT items for the columns, each qualified by the FROM item of its relation: one of froms,
   * else one of the query's, else a new FROM item added to the query. Items get an alias when
   * their name is taken.
   *
   * @return a query holding the new SELECT items and the FROM items that were added
   */
  public SQLQuery constructSelectObjects(Column[] columns, FromObject[] froms) throws SQLQueryException
  {
    List<SelectObject> madeSelects = new ArrayList<>();
    List<FromObject> madeFroms = new ArrayList<>();
    for (Column col : (columns == null ? new Column[0] : columns))
    {
      if (col == null || col.getRelation() == null)
      {
        continue;
      }
      Relation rel = col.getRelation();
      FromObject from = findFromFor(rel, froms);
      if (from == null)
      {
        from = findFromFor(rel, allFromObjects().toArray(new FromObject[0]));
      }
      if (from == null)
      {
        from = constructFromObjects(new Relation[] { rel }, true, false, null).getFromObjects()[0];
        madeFroms.add(from);
      }
      String colName = col.getName();
      String alias = null;
      for (int i = 1; getSelectObject(alias == null ? colName : alias) != null; i++)
      {
        alias = colName + i;
      }
      SelectObject so = new SelectObject(
        new SimpleSQLFragment(DBUtil.quoteIfNeeded(from.getName()) + "." + DBUtil.quoteIfNeeded(colName)), alias);
      addSelectObject(so);
      madeSelects.add(so);
    }
    return detachedQuery(madeFroms, madeSelects);
  }

  //------------------------------------------------------------------------------------------
  // Merging
  //------------------------------------------------------------------------------------------

  /** Whether the two usages are different FROM items of this query using the same relation. */
  public boolean canMergeRelationUsages(RelationUsage keep, RelationUsage drop)
  {
    if (keep == null || drop == null || keep.getObjectID() == null
        || !keep.getObjectID().equals(drop.getObjectID()))
    {
      return false;
    }
    FromObject f1 = owningFrom(keep);
    FromObject f2 = owningFrom(drop);
    return f1 != null && f2 != null && f1 != f2;
  }

  /** Makes the references to drop's FROM item refer to keep's, and removes drop's item. */
  public void mergeRelationUsages(RelationUsage keep, RelationUsage drop) throws SQLQueryException
  {
    if (!canMergeRelationUsages(keep, drop))
    {
      throw new SQLQueryException("The relation usages cannot be merged");
    }
    FromObject f1 = owningFrom(keep);
    FromObject f2 = owningFrom(drop);
    renameReferences(f2.getName(), f1.getName());
    putInPlace(f2, null);
  }

  //------------------------------------------------------------------------------------------
  // Helpers
  //------------------------------------------------------------------------------------------

  /** Whether the text is a dotted path of identifiers, e.g. {@code SCOTT.EMP} or {@code "e".ENAME}. */
  public static boolean isIdentifierPath(String text)
  {
    return text != null && s_PATH.matcher(text.trim()).matches();
  }

  /** The parts of a dotted path, without quotes. */
  public static List<String> splitPath(String text)
  {
    List<String> parts = new ArrayList<>();
    Matcher m = Pattern.compile(s_PART).matcher(text);
    while (m.find())
    {
      String p = m.group();
      parts.add(p.startsWith("\"") ? p.substring(1, p.length() - 1) : p.toUpperCase());
    }
    return parts;
  }

  private Relation findRelation(String text) throws SQLQueryException
  {
    if (m_provider == null || !isIdentifierPath(text))
    {
      return null;
    }
    List<String> parts = splitPath(text);
    if (parts.size() > 2)
    {
      return null;
    }
    try
    {
      Schema schema = m_schema;
      if (parts.size() == 2)
      {
        schema = m_provider.getSchema(parts.get(0));
        if (schema == null)
        {
          return null;
        }
      }
      String name = parts.get(parts.size() - 1);
      SchemaObject o = m_provider.getObject("TABLE", schema, name);
      if (o == null)
      {
        o = m_provider.getObject("VIEW", schema, name);
      }
      return (o instanceof Relation) ? (Relation) o : null;
    }
    catch (DBException e)
    {
      throw new SQLQueryException(e.getMessage());
    }
  }

  /** A query listing the items while they stay owned where they are. */
  private static SQLQuery detachedQuery(List<FromObject> froms, List<SelectObject> selects)
  {
    List<DBObject> owners = new ArrayList<>();
    for (FromObject f : froms)
    {
      owners.add(f.getParent());
    }
    for (SelectObject s : selects)
    {
      owners.add(s.getParent());
    }
    SQLQuery result = new SQLQuery();
    result.setFromObjects(froms.toArray(new FromObject[0]));
    result.setSelectObjects(selects.toArray(new SelectObject[0]));
    int i = 0;
    for (FromObject f : froms)
    {
      f.setParent(owners.get(i++));
    }
    for (SelectObject s : selects)
    {
      s.setParent(owners.get(i++));
    }
    return result;
  }

  /** Top-level FROM items and the items inside joins. */
  private List<FromObject> allFromObjects()
  {
    List<FromObject> out = new ArrayList<>();
    for (FromObject f : m_query.getFromObjects())
    {
      collect(f, out);
    }
    return out;
  }

  private static void collect(FromObject f, List<FromObject> out)
  {
    if (f == null)
    {
      return;
    }
    if (f.getExpression() instanceof JoinObject)
    {
      JoinObject j = (JoinObject) f.getExpression();
      collect(j.getLeftExpression(), out);
      collect(j.getRightExpression(), out);
    }
    else
    {
      out.add(f);
    }
  }

  private FromObject locateFrom(FromObject from)
  {
    if (from == null)
    {
      return null;
    }
    List<FromObject> all = new ArrayList<>();
    for (FromObject f : m_query.getFromObjects())
    {
      all.add(f);
      collect(f, all);
    }
    for (FromObject f : all)
    {
      if (f == from)
      {
        return f;
      }
    }
    DBObjectID id = from.getID();
    if (id != null && !(id instanceof TemporaryObjectID))
    {
      for (FromObject f : all)
      {
        if (id.equals(f.getID()))
        {
          return f;
        }
      }
    }
    return getFromObject(from.getName());
  }

  private SelectObject locateSelect(SelectObject select)
  {
    if (select == null)
    {
      return null;
    }
    SelectObject[] selects = m_query.getSelectObjects();
    for (SelectObject s : selects)
    {
      if (s == select)
      {
        return s;
      }
    }
    DBObjectID id = select.getID();
    if (id != null && !(id instanceof TemporaryObjectID))
    {
      for (SelectObject s : selects)
      {
        if (id.equals(s.getID()))
        {
          return s;
        }
      }
    }
    return getSelectObject(select.getName());
  }

  /** The FROM item of this query holding the usage (itself, or the item of its name). */
  private FromObject owningFrom(RelationUsage ru)
  {
    DBObject p = ru.getParent();
    return (p instanceof FromObject) ? locateFrom((FromObject) p) : null;
  }

  /** Replaces item old (top level or a side of a join) by repl; a null repl removes it. */
  private void putInPlace(FromObject old, FromObject repl)
  {
    FromObject[] froms = m_query.getFromObjects();
    List<FromObject> out = new ArrayList<>();
    for (FromObject f : froms)
    {
      if (f == old)
      {
        if (repl != null)
        {
          out.add(repl);
        }
        continue;
      }
      out.add(replaceInJoin(f, old, repl));
    }
    m_query.setFromObjects(out.toArray(new FromObject[0]));
  }

  private static FromObject replaceInJoin(FromObject f, FromObject old, FromObject repl)
  {
    if (!(f.getExpression() instanceof JoinObject))
    {
      return f;
    }
    JoinObject j = (JoinObject) f.getExpression();
    if (j.getLeftExpression() == old)
    {
      if (repl == null)
      {
        return j.getRightExpression();
      }
      j.setLeftExpression(repl);
    }
    else if (j.getRightExpression() == old)
    {
      if (repl == null)
      {
        return j.getLeftExpression();
      }
      j.setRightExpression(repl);
    }
    else
    {
      j.setLeftExpression(replaceInJoin(j.getLeftExpression(), old, repl));
      j.setRightExpression(replaceInJoin(j.getRightExpression(), old, repl));
    }
    return f;
  }

  private void inheritID(DBObject oldItem, DBObject newItem)
  {
    DBObjectID newID = newItem.getID();
    DBObjectID oldID = oldItem.getID();
    if ((newID == null || newID instanceof TemporaryObjectID) && oldID != null
        && !(oldID instanceof TemporaryObjectID))
    {
      newItem.setID(oldID);
    }
    else if (newID == null && oldID instanceof TemporaryObjectID)
    {
      newItem.setID(TemporaryObjectID.createID(newItem));
    }
  }

  private void checkFromName(String name, FromObject except) throws SQLQueryException
  {
    FromObject other = getFromObject(name);
    if (name != null && other != null && other != except)
    {
      throw new SQLQueryException("The query already has a FROM item named " + name);
    }
  }

  private void checkSelectName(String name, SelectObject except) throws SQLQueryException
  {
    SelectObject other = getSelectObject(name);
    if (name != null && other != null && other != except)
    {
      throw new SQLQueryException("The query already has a column named " + name);
    }
  }

  /** Changes {@code OLD.x} to {@code NEW.x} in the SELECT expressions and the WHERE condition. */
  private void renameReferences(String oldName, String newName)
  {
    if (oldName == null || newName == null || sameName(oldName, newName))
    {
      return;
    }
    List<SQLFragment> frags = new ArrayList<>();
    for (SelectObject s : m_query.getSelectObjects())
    {
      frags.add(s.getExpression());
    }
    frags.add(m_query.getWhereClause());
    for (SQLFragment f : frags)
    {
      if (f instanceof SimpleSQLFragment && f.getSQLText() != null)
      {
        Matcher m = referencePattern(oldName).matcher(f.getSQLText());
        ((SimpleSQLFragment) f).setSQLText(
          m.replaceAll(Matcher.quoteReplacement(DBUtil.quoteIfNeeded(newName)) + "."));
      }
    }
  }

  private static boolean refersTo(String text, String name)
  {
    return name != null && referencePattern(name).matcher(text).find();
  }

  /** Matches {@code NAME.} or {@code "NAME".} where NAME is not part of a longer name. */
  private static Pattern referencePattern(String name)
  {
    String plain = "(?i:" + Pattern.quote(name) + ")";
    return Pattern.compile("(?<![A-Za-z0-9_$#\"])(?:" + plain + "|\"" + Pattern.quote(name) + "\")\\s*\\.");
  }

  private static boolean sameName(String a, String b)
  {
    if (a == null || b == null)
    {
      return false;
    }
    if (a.equals(b))
    {
      return true;
    }
    return unquote(a).equalsIgnoreCase(unquote(b));
  }

  private static String unquote(String s)
  {
    return (s.length() > 1 && s.startsWith("\"") && s.endsWith("\"")) ? s.substring(1, s.length() - 1) : s;
  }

  private static boolean containsName(List<String> names, String name)
  {
    for (String n : names)
    {
      if (sameName(n, name))
      {
        return true;
      }
    }
    return false;
  }

  private static FromObject findFromFor(Relation rel, FromObject[] froms)
  {
    if (froms == null || rel.getID() == null)
    {
      return null;
    }
    for (FromObject f : froms)
    {
      if (f != null && f.getExpression() instanceof RelationUsage
          && rel.getID().equals(((RelationUsage) f.getExpression()).getObjectID()))
      {
        return f;
      }
    }
    return null;
  }

  /** An item of joinTo whose relation is linked to rel by a foreign key, or null. */
  private static FromObject findJoinPartner(Relation rel, FromObject[] joinTo)
  {
    if (joinTo == null)
    {
      return null;
    }
    for (FromObject f : joinTo)
    {
      if (f != null && f.getExpression() instanceof RelationUsage)
      {
        Relation other = ((RelationUsage) f.getExpression()).getRelation();
        if (other != null && (linkingKey(rel, other) != null || linkingKey(other, rel) != null))
        {
          return f;
        }
      }
    }
    return null;
  }

  /** A foreign key of child that references a key of parent, or null. */
  private static FKConstraint linkingKey(Relation child, Relation parent)
  {
    for (Constraint c : child.getConstraints())
    {
      if (c instanceof FKConstraint && ((FKConstraint) c).getReferenceID() != null)
      {
        for (Constraint pc : parent.getConstraints())
        {
          if (((FKConstraint) c).getReferenceID().equals(pc.getID()))
          {
            return (FKConstraint) c;
          }
        }
      }
    }
    return null;
  }

  /** The ON condition pairing the key columns of the foreign key between the two items. */
  private static SQLFragment joinCondition(FromObject a, FromObject b)
  {
    Relation ra = ((RelationUsage) a.getExpression()).getRelation();
    Relation rb = ((RelationUsage) b.getExpression()).getRelation();
    FKConstraint fk = linkingKey(ra, rb);
    FromObject child = a;
    FromObject parent = b;
    Relation parentRel = rb;
    if (fk == null)
    {
      fk = linkingKey(rb, ra);
      child = b;
      parent = a;
      parentRel = ra;
    }
    StringBuilder sb = new StringBuilder();
    Column[] fkCols = fk.getColumns();
    Column[] keyCols = new Column[0];
    for (Constraint pc : parentRel.getConstraints())
    {
      if (fk.getReferenceID().equals(pc.getID()) && pc instanceof oracle.javatools.db.ColumnConstraint)
      {
        keyCols = ((oracle.javatools.db.ColumnConstraint) pc).getColumns();
      }
    }
    for (int i = 0; i < fkCols.length && i < keyCols.length; i++)
    {
      if (i > 0)
      {
        sb.append(" AND ");
      }
      sb.append(DBUtil.quoteIfNeeded(child.getName())).append('.').append(DBUtil.quoteIfNeeded(fkCols[i].getName()));
      sb.append(" = ");
      sb.append(DBUtil.quoteIfNeeded(parent.getName())).append('.').append(DBUtil.quoteIfNeeded(keyCols[i].getName()));
    }
    return new SimpleSQLFragment(sb.toString());
  }
}
