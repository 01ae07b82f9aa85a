// Stand-in for the IDE host's offline database: the file format of an offline database.
package oracle.jdeveloper.offlinedb;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import oracle.javatools.db.AbstractDBObject;
import oracle.javatools.db.CheckConstraint;
import oracle.javatools.db.Column;
import oracle.javatools.db.ColumnConstraint;
import oracle.javatools.db.Constraint;
import oracle.javatools.db.DBException;
import oracle.javatools.db.DBObject;
import oracle.javatools.db.DBObjectID;
import oracle.javatools.db.FKConstraint;
import oracle.javatools.db.PKConstraint;
import oracle.javatools.db.Relation;
import oracle.javatools.db.Schema;
import oracle.javatools.db.SchemaObject;
import oracle.javatools.db.Sequence;
import oracle.javatools.db.Synonym;
import oracle.javatools.db.Table;
import oracle.javatools.db.UniqueConstraint;
import oracle.javatools.db.View;
import oracle.javatools.db.datatypes.DataTypeUsage;
import oracle.javatools.db.ora.NameBasedRefID;
import oracle.javatools.db.sql.AliasFragment;
import oracle.javatools.db.sql.FromObject;
import oracle.javatools.db.sql.JoinObject;
import oracle.javatools.db.sql.RelationUsage;
import oracle.javatools.db.sql.SQLFragment;
import oracle.javatools.db.sql.SQLQuery;
import oracle.javatools.db.sql.SelectObject;
import oracle.javatools.db.sql.SimpleSQLFragment;

/**
 * Reads and writes an offline database as one XML file: schemas, then schema objects with their
 * columns, constraints, query items and properties. References (a foreign key's key, a relation
 * usage's relation, a synonym's target) are written as ID paths.
 */
class OfflineDBStore
{
  private static final String s_ROOT = "offlineDatabase";

  private final OfflineDBObjectProvider m_provider;

  OfflineDBStore(OfflineDBObjectProvider provider)
  {
    m_provider = provider;
  }

  //------------------------------------------------------------------------------------------
  // Writing
  //------------------------------------------------------------------------------------------

  void write(File file) throws DBException
  {
    try
    {
      Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
      Element root = doc.createElement(s_ROOT);
      root.setAttribute("version", "1");
      doc.appendChild(root);
      for (Schema s : m_provider.listSchemas())
      {
        Element e = child(root, "schema");
        e.setAttribute("id", idText(s.getID()));
        e.setAttribute("name", s.getName());
      }
      for (SchemaObject so : m_provider.allObjects())
      {
        writeObject(root, so);
      }
      File dir = file.getAbsoluteFile().getParentFile();
      if (dir != null && !dir.isDirectory() && !dir.mkdirs())
      {
        throw new IOException("Cannot create " + dir);
      }
      File tmp = new File(dir, file.getName() + ".tmp");
      Transformer t = TransformerFactory.newInstance().newTransformer();
      t.setOutputProperty(OutputKeys.INDENT, "yes");
      t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
      t.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
      t.transform(new DOMSource(doc), new StreamResult(tmp));
      Files.move(tmp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }
    catch (Exception e)
    {
      throw new DBException("Cannot save the offline database to " + file + ": " + e.getMessage(), e);
    }
  }

  private void writeObject(Element root, SchemaObject so)
  {
    Element e = child(root, so.getType().toLowerCase(Locale.ROOT));
    writeCommon(e, so);
    e.setAttribute("schema", so.getSchema() == null ? "" : so.getSchema().getName());
    if (so instanceof Table)
    {
      for (Column c : ((Table) so).getColumns())
      {
        writeColumn(e, c);
      }
    }
    if (so instanceof View)
    {
      View v = (View) so;
      if (v.isDeclarative())
      {
        writeQuery(child(e, "query"), v.getSQLQuery());
      }
      else if (v.getSQLText() != null)
      {
        child(e, "sql").setAttribute("text", v.getSQLText());
      }
    }
    if (so instanceof Relation)
    {
      for (Constraint c : ((Relation) so).getConstraints())
      {
        writeConstraint(e, c);
      }
    }
    if (so instanceof Sequence)
    {
      Sequence s = (Sequence) so;
      setNumber(e, "incrementBy", s.getIncrementBy());
      setNumber(e, "startWith", s.getStartWith());
      setNumber(e, "minValue", s.getMinValue());
      setNumber(e, "maxValue", s.getMaxValue());
    }
    if (so instanceof Synonym)
    {
      Synonym s = (Synonym) so;
      e.setAttribute("public", String.valueOf(s.isPublic()));
      writeReference(e, s.getReference());
    }
  }

  private void writeCommon(Element e, DBObject o)
  {
    if (o.getID() != null)
    {
      e.setAttribute("id", idText(o.getID()));
    }
    if (o.getName() != null)
    {
      e.setAttribute("name", o.getName());
    }
    if (o instanceof AbstractDBObject)
    {
      for (String p : ((AbstractDBObject) o).getPropertyNames())
      {
        Element pe = child(e, "property");
        pe.setAttribute("name", p);
        pe.setAttribute("value", String.valueOf(o.getProperty(p)));
      }
    }
  }

  private void writeColumn(Element parent, Column c)
  {
    Element e = child(parent, "column");
    writeCommon(e, c);
    e.setAttribute("notNull", String.valueOf(c.isNotNull()));
    if (c.getDefaultValue() != null)
    {
      e.setAttribute("default", c.getDefaultValue());
    }
    DataTypeUsage dtu = c.getDataTypeUsage();
    if (dtu != null)
    {
      Element de = child(e, "dataType");
      de.setAttribute("name", dtu.getDataTypeName());
      for (String a : dtu.getAttributeNames())
      {
        Element ae = child(de, "attribute");
        ae.setAttribute("name", a);
        ae.setAttribute("value", String.valueOf(dtu.getAttributeValue(a)));
      }
    }
  }

  private void writeConstraint(Element parent, Constraint c)
  {
    Element e = child(parent, "constraint");
    writeCommon(e, c);
    e.setAttribute("kind", c.getConstraintType());
    e.setAttribute("enabled", String.valueOf(c.isEnabled()));
    if (c instanceof ColumnConstraint)
    {
      for (Column col : ((ColumnConstraint) c).getColumns())
      {
        Element ce = child(e, "columnRef");
        ce.setAttribute("id", idText(col.getID()));
        ce.setAttribute("name", col.getName());
      }
    }
    if (c instanceof FKConstraint)
    {
      FKConstraint fk = (FKConstraint) c;
      e.setAttribute("deleteMode", String.valueOf(fk.getDeleteMode()));
      writeReference(e, fk.getReferenceID());
    }
    if (c instanceof CheckConstraint && ((CheckConstraint) c).getCheckCondition() != null)
    {
      e.setAttribute("condition", ((CheckConstraint) c).getCheckCondition());
    }
  }

  private void writeReference(Element parent, DBObjectID ref)
  {
    if (ref instanceof OfflineDBObjectID)
    {
      child(parent, "reference").setAttribute("path", ref.toString());
    }
    else if (ref instanceof NameBasedRefID && ((NameBasedRefID) ref).isSet())
    {
      NameBasedRefID n = (NameBasedRefID) ref;
      Element e = child(parent, "reference");
      e.setAttribute("type", n.getType());
      if (n.getSchemaName() != null)
      {
        e.setAttribute("schema", n.getSchemaName());
      }
      e.setAttribute("name", n.getName());
    }
  }

  private void writeQuery(Element e, SQLQuery q)
  {
    for (FromObject f : q.getFromObjects())
    {
      writeAlias(child(e, "from"), f);
    }
    for (SelectObject s : q.getSelectObjects())
    {
      writeAlias(child(e, "select"), s);
    }
    if (q.getWhereClause() != null)
    {
      writeFragment(child(e, "where"), q.getWhereClause());
    }
  }

  private void writeAlias(Element e, AliasFragment a)
  {
    if (a.getID() != null)
    {
      e.setAttribute("id", idText(a.getID()));
    }
    if (a.getAlias() != null)
    {
      e.setAttribute("alias", a.getAlias());
    }
    for (String p : a.getPropertyNames())
    {
      Element pe = child(e, "property");
      pe.setAttribute("name", p);
      pe.setAttribute("value", String.valueOf(a.getProperty(p)));
    }
    if (a.getExpression() != null)
    {
      writeFragment(e, a.getExpression());
    }
  }

  private void writeFragment(Element parent, SQLFragment f)
  {
    if (f instanceof RelationUsage)
    {
      RelationUsage ru = (RelationUsage) f;
      Element e = child(parent, "relationUsage");
      if (ru.getObjectID() instanceof OfflineDBObjectID)
      {
        e.setAttribute("ref", ru.getObjectID().toString());
      }
      if (ru.getSchemaName() != null)
      {
        e.setAttribute("schema", ru.getSchemaName());
      }
      if (ru.getRelationName() != null)
      {
        e.setAttribute("name", ru.getRelationName());
      }
    }
    else if (f instanceof JoinObject)
    {
      JoinObject j = (JoinObject) f;
      Element e = child(parent, "join");
      e.setAttribute("type", j.getJoinType());
      writeAlias(child(e, "from"), j.getLeftExpression());
      writeAlias(child(e, "from"), j.getRightExpression());
      if (j.getCondition() != null)
      {
        writeFragment(child(e, "condition"), j.getCondition());
      }
    }
    else if (f != null)
    {
      child(parent, "sql").setAttribute("text", f.getSQLText() == null ? "" : f.getSQLText());
    }
  }

  //------------------------------------------------------------------------------------------
  // Reading
  //------------------------------------------------------------------------------------------

  void read(File file) throws DBException
  {
    Element root;
    try
    {
      DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
      f.setExpandEntityReferences(false);
      f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
      root = f.newDocumentBuilder().parse(file).getDocumentElement();
    }
    catch (Exception e)
    {
      throw new DBException("Cannot read the offline database " + file + ": " + e.getMessage(), e);
    }
    if (!s_ROOT.equals(root.getTagName()))
    {
      throw new DBException(file + " is not an offline database");
    }
    for (Element e : children(root, "schema"))
    {
      Schema s = new Schema(e.getAttribute("name"));
      s.setID(id(Schema.TYPE, e.getAttribute("id")));
      m_provider.loadSchema(s);
    }
    for (Element e : children(root, null))
    {
      SchemaObject so = readObject(e);
      if (so != null)
      {
        m_provider.loadObject(so);
      }
    }
  }

  private SchemaObject readObject(Element e)
  {
    SchemaObject so;
    switch (e.getTagName())
    {
      case "table":
        so = new Table();
        break;
      case "view":
        so = new View();
        break;
      case "sequence":
        so = new Sequence();
        break;
      case "synonym":
        so = new Synonym();
        break;
      default:
        return null;
    }
    readCommon(e, so);
    String schemaName = e.getAttribute("schema");
    Schema schema = m_provider.findSchema(schemaName);
    so.setSchema(schema != null ? schema : new Schema(schemaName));
    if (so instanceof Table)
    {
      for (Element ce : children(e, "column"))
      {
        ((Table) so).addColumn(readColumn(ce));
      }
    }
    if (so instanceof View)
    {
      View v = (View) so;
      Element qe = first(e, "query");
      if (qe != null)
      {
        v.setSQLQuery(readQuery(qe));
      }
      else if (first(e, "sql") != null)
      {
        v.setSQLText(first(e, "sql").getAttribute("text"));
      }
    }
    if (so instanceof Relation)
    {
      for (Element ce : children(e, "constraint"))
      {
        Constraint c = readConstraint(ce, (Relation) so);
        if (c != null)
        {
          ((Relation) so).addConstraint(c);
        }
      }
    }
    if (so instanceof Sequence)
    {
      Sequence s = (Sequence) so;
      s.setIncrementBy(number(e, "incrementBy"));
      s.setStartWith(number(e, "startWith"));
      s.setMinValue(number(e, "minValue"));
      s.setMaxValue(number(e, "maxValue"));
    }
    if (so instanceof Synonym)
    {
      Synonym s = (Synonym) so;
      s.setPublic(Boolean.parseBoolean(e.getAttribute("public")));
      s.setReference(readReference(first(e, "reference")));
    }
    return so;
  }

  private void readCommon(Element e, DBObject o)
  {
    if (e.hasAttribute("id"))
    {
      o.setID(id(o.getType(), e.getAttribute("id")));
    }
    if (e.hasAttribute("name"))
    {
      o.setName(e.getAttribute("name"));
    }
    for (Element pe : children(e, "property"))
    {
      o.setProperty(pe.getAttribute("name"), pe.getAttribute("value"));
    }
  }

  private Column readColumn(Element e)
  {
    Column c = new Column();
    readCommon(e, c);
    c.setNotNull(Boolean.parseBoolean(e.getAttribute("notNull")));
    if (e.hasAttribute("default"))
    {
      c.setDefaultValue(e.getAttribute("default"));
    }
    Element de = first(e, "dataType");
    if (de != null)
    {
      DataTypeUsage dtu = new DataTypeUsage(de.getAttribute("name"));
      for (Element ae : children(de, "attribute"))
      {
        dtu.putAttributeValue(ae.getAttribute("name"), ae.getAttribute("value"));
      }
      c.setDataTypeUsage(dtu);
    }
    return c;
  }

  private Constraint readConstraint(Element e, Relation rel)
  {
    Constraint c;
    switch (e.getAttribute("kind"))
    {
      case "PKConstraint":
        c = new PKConstraint();
        break;
      case "UniqueConstraint":
        c = new UniqueConstraint();
        break;
      case "FKConstraint":
        c = new FKConstraint();
        break;
      case "CheckConstraint":
        c = new CheckConstraint();
        break;
      default:
        return null;
    }
    readCommon(e, c);
    c.setEnabled(!"false".equals(e.getAttribute("enabled")));
    if (c instanceof ColumnConstraint)
    {
      for (Element ce : children(e, "columnRef"))
      {
        Column col = findColumn(rel, ce.getAttribute("id"), ce.getAttribute("name"));
        if (col != null)
        {
          ((ColumnConstraint) c).addColumn(col);
        }
      }
    }
    if (c instanceof FKConstraint)
    {
      FKConstraint fk = (FKConstraint) c;
      if (e.hasAttribute("deleteMode"))
      {
        fk.setDeleteMode(Integer.parseInt(e.getAttribute("deleteMode")));
      }
      fk.setReferenceID(readReference(first(e, "reference")));
    }
    if (c instanceof CheckConstraint && e.hasAttribute("condition"))
    {
      ((CheckConstraint) c).setCheckCondition(e.getAttribute("condition"));
    }
    return c;
  }

  private static Column findColumn(Relation rel, String id, String name)
  {
    for (Column col : rel.getColumns())
    {
      if (col.getID() instanceof OfflineDBObjectID && ((OfflineDBObjectID) col.getID()).getID().equals(id))
      {
        return col;
      }
    }
    return rel.getColumn(name);
  }

  private DBObjectID readReference(Element e)
  {
    if (e == null)
    {
      return null;
    }
    if (e.hasAttribute("path"))
    {
      OfflineDBObjectID id = OfflineDBObjectID.fromString(e.getAttribute("path"));
      if (id != null)
      {
        id.ensureProvider(m_provider);
      }
      return id;
    }
    NameBasedRefID ref = new NameBasedRefID(e.getAttribute("type"),
                                            e.hasAttribute("schema") ? e.getAttribute("schema") : null,
                                            e.getAttribute("name"));
    ref.setProvider(m_provider);
    return ref;
  }

  private SQLQuery readQuery(Element e)
  {
    SQLQuery q = new SQLQuery();
    List<FromObject> froms = new ArrayList<>();
    for (Element fe : children(e, "from"))
    {
      froms.add((FromObject) readAlias(fe, new FromObject()));
    }
    List<SelectObject> selects = new ArrayList<>();
    for (Element se : children(e, "select"))
    {
      selects.add((SelectObject) readAlias(se, new SelectObject()));
    }
    q.setFromObjects(froms.toArray(new FromObject[0]));
    q.setSelectObjects(selects.toArray(new SelectObject[0]));
    Element we = first(e, "where");
    if (we != null)
    {
      q.setWhereClause(readFragment(firstElement(we)));
    }
    return q;
  }

  private AliasFragment readAlias(Element e, AliasFragment a)
  {
    if (e.hasAttribute("id"))
    {
      a.setID(id(a.getType(), e.getAttribute("id")));
    }
    if (e.hasAttribute("alias"))
    {
      a.setAlias(e.getAttribute("alias"));
    }
    for (Element pe : children(e, "property"))
    {
      a.setProperty(pe.getAttribute("name"), pe.getAttribute("value"));
    }
    for (Element fe : children(e, null))
    {
      if (!"property".equals(fe.getTagName()))
      {
        a.setExpression(readFragment(fe));
        break;
      }
    }
    return a;
  }

  private SQLFragment readFragment(Element e)
  {
    if (e == null)
    {
      return null;
    }
    switch (e.getTagName())
    {
      case "relationUsage":
      {
        OfflineDBObjectID ref = OfflineDBObjectID.fromString(e.getAttribute("ref"));
        if (ref != null)
        {
          ref.ensureProvider(m_provider);
        }
        return new RelationUsage(ref, e.hasAttribute("schema") ? e.getAttribute("schema") : null,
                                 e.getAttribute("name"));
      }
      case "join":
      {
        List<Element> sides = children(e, "from");
        FromObject left = sides.size() > 0 ? (FromObject) readAlias(sides.get(0), new FromObject()) : null;
        FromObject right = sides.size() > 1 ? (FromObject) readAlias(sides.get(1), new FromObject()) : null;
        Element ce = first(e, "condition");
        return new JoinObject(left, right, e.getAttribute("type"), ce == null ? null : readFragment(firstElement(ce)));
      }
      default:
        return new SimpleSQLFragment(e.getAttribute("text"));
    }
  }

  //------------------------------------------------------------------------------------------
  // DOM helpers
  //------------------------------------------------------------------------------------------

  private static OfflineDBObjectID id(String type, String text)
  {
    return (text == null || text.isEmpty()) ? null : new OfflineDBObjectID(type, text);
  }

  private static String idText(DBObjectID id)
  {
    return (id instanceof OfflineDBObjectID) ? ((OfflineDBObjectID) id).getID() : "";
  }

  private static Element child(Element parent, String tag)
  {
    Element e = parent.getOwnerDocument().createElement(tag);
    parent.appendChild(e);
    return e;
  }

  private static List<Element> children(Element parent, String tag)
  {
    List<Element> out = new ArrayList<>();
    for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
    {
      if (n instanceof Element && (tag == null || tag.equals(((Element) n).getTagName())))
      {
        out.add((Element) n);
      }
    }
    return out;
  }

  private static Element first(Element parent, String tag)
  {
    List<Element> l = children(parent, tag);
    return l.isEmpty() ? null : l.get(0);
  }

  private static Element firstElement(Element parent)
  {
    return first(parent, null);
  }

  private static void setNumber(Element e, String attr, BigInteger value)
  {
    if (value != null)
    {
      e.setAttribute(attr, value.toString());
    }
  }

  private static BigInteger number(Element e, String attr)
  {
    String v = e.getAttribute(attr);
    return (v == null || v.isEmpty()) ? null : new BigInteger(v);
  }
}
