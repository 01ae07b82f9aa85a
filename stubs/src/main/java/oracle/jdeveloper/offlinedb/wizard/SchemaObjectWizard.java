// Stand-in for the IDE host's offline database: the dialog that edits an offline object.
package oracle.jdeveloper.offlinedb.wizard;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import oracle.javatools.db.CheckConstraint;
import oracle.javatools.db.Column;
import oracle.javatools.db.ColumnConstraint;
import oracle.javatools.db.Constraint;
import oracle.javatools.db.DBException;
import oracle.javatools.db.DBObject;
import oracle.javatools.db.FKConstraint;
import oracle.javatools.db.Schema;
import oracle.javatools.db.SchemaObject;
import oracle.javatools.db.Sequence;
import oracle.javatools.db.Synonym;
import oracle.javatools.db.Table;
import oracle.javatools.db.ValidationException;
import oracle.javatools.db.View;
import oracle.javatools.db.datatypes.DataType;
import oracle.javatools.db.datatypes.DataTypeAttribute;
import oracle.javatools.db.datatypes.DataTypeHelper;
import oracle.javatools.db.datatypes.DataTypeUsage;
import oracle.javatools.db.ora.NameBasedRefID;
import oracle.javatools.db.sql.FromObject;
import oracle.javatools.db.sql.SQLQueryBuilder;
import oracle.javatools.db.sql.SQLQueryBuilderFactory;
import oracle.javatools.db.sql.SelectObject;
import oracle.javatools.dialogs.MessageDialog;
import oracle.jdeveloper.offlinedb.OfflineDBObjectProvider;

/**
 * A plain dialog that edits an object of an offline database: its name and fields. The edit is
 * made on a copy, which replaces the stored object when the dialog is accepted; a change that
 * the offline database refuses is shown and the dialog stays open. Each {@code editObject}
 * returns whether the object was changed.
 */
public final class SchemaObjectWizard
{
  private static final String[] s_DELETE_MODES = { "RESTRICT", "CASCADE", "SET NULL" };

  private SchemaObjectWizard()
  {
  }

  /** Edits a table, view, sequence or synonym. */
  public static boolean editObject(OfflineDBObjectProvider pr, SchemaObject obj) throws DBException
  {
    Form form = new Form();
    JTextField name = form.text("Name", pr.getExternalName(obj.getName(), obj.getType()));
    JTextField schema = form.text("Schema", obj.getSchema() == null ? "" : pr.getExternalName(obj.getSchema().getName(), Schema.TYPE));
    JTextField[] seq;
    JTextField synSchema;
    JTextField synName;
    JComboBox<String> synType;
    JTextField viewSql;
    if (obj instanceof Sequence)
    {
      Sequence s = (Sequence) obj;
      seq = new JTextField[] { form.text("Increment by", str(s.getIncrementBy())),
                               form.text("Start with", str(s.getStartWith())),
                               form.text("Minimum value", str(s.getMinValue())),
                               form.text("Maximum value", str(s.getMaxValue())) };
    }
    else
    {
      seq = null;
    }
    if (obj instanceof Synonym)
    {
      NameBasedRefID ref = target((Synonym) obj);
      synType = form.choice("Target type", new String[] { "TABLE", "VIEW", "SEQUENCE", "SYNONYM" },
                            ref == null || ref.getType() == null ? "TABLE" : ref.getType());
      synSchema = form.text("Target schema", ref == null || ref.getSchemaName() == null ? "" : ref.getSchemaName());
      synName = form.text("Target name", ref == null ? "" : ref.getName());
    }
    else
    {
      synType = null;
      synSchema = null;
      synName = null;
    }
    if (obj instanceof View)
    {
      viewSql = form.text("Query", ((View) obj).getSQLText());
      viewSql.setEditable(!((View) obj).isDeclarative());
    }
    else
    {
      viewSql = null;
    }
    return form.show("Edit " + obj.getType().toLowerCase() + " " + obj.getName(), () ->
    {
      SchemaObject copy = (SchemaObject) obj.copyTo(null, true);
      setName(pr, copy, name.getText());
      String schemaName = pr.getInternalName(schema.getText(), Schema.TYPE);
      if (schemaName != null && !schemaName.isEmpty()
          && (copy.getSchema() == null || !schemaName.equals(copy.getSchema().getName())))
      {
        Schema s = pr.getSchema(schemaName);
        copy.setSchema(s != null ? s : new Schema(schemaName));
      }
      if (seq != null)
      {
        Sequence s = (Sequence) copy;
        s.setIncrementBy(number(seq[0], copy));
        s.setStartWith(number(seq[1], copy));
        s.setMinValue(number(seq[2], copy));
        s.setMaxValue(number(seq[3], copy));
      }
      if (synName != null)
      {
        String tSchema = synSchema.getText().trim();
        NameBasedRefID ref = new NameBasedRefID((String) synType.getSelectedItem(),
                                                tSchema.isEmpty() ? null : pr.getInternalName(tSchema, Schema.TYPE),
                                                pr.getInternalName(synName.getText(), (String) synType.getSelectedItem()));
        ref.setProvider(pr);
        ((Synonym) copy).setReference(ref);
      }
      if (viewSql != null && viewSql.isEditable())
      {
        ((View) copy).setSQLText(viewSql.getText());
      }
      pr.updateObject(obj, copy);
    });
  }

  /** Edits a column of a table: name, data type, NOT NULL and default. */
  public static boolean editObject(OfflineDBObjectProvider pr, Table table, Column col) throws DBException
  {
    Form form = new Form();
    JTextField name = form.text("Name", pr.getExternalName(col.getName(), Column.TYPE));
    JTextField type = form.text("Data type", ddl(col.getDataTypeUsage()));
    JCheckBox notNull = form.check("Not null", col.isNotNull());
    JTextField def = form.text("Default", col.getDefaultValue() == null ? "" : col.getDefaultValue());
    return form.show("Edit column " + col.getName(), () ->
    {
      Table copy = (Table) table.copyTo(null, true);
      Column c = copy.getColumn(col.getName());
      setName(pr, c, name.getText());
      c.setDataTypeUsage(parseType(pr, type.getText(), c));
      c.setNotNull(notNull.isSelected());
      c.setDefaultValue(def.getText().trim().isEmpty() ? null : def.getText().trim());
      pr.updateObject(table, copy);
    });
  }

  /** Edits a key or check constraint of a table: name, columns or condition, enabled. */
  public static boolean editObject(OfflineDBObjectProvider pr, Table table, Constraint con) throws DBException
  {
    if (con instanceof FKConstraint)
    {
      return editObject(pr, table, (FKConstraint) con);
    }
    Form form = new Form();
    JTextField name = form.text("Name", pr.getExternalName(con.getName(), Constraint.TYPE));
    JTextField detail = (con instanceof CheckConstraint)
      ? form.text("Condition", ((CheckConstraint) con).getCheckCondition())
      : form.text("Columns", columnList(pr, ((ColumnConstraint) con).getColumns()));
    JCheckBox enabled = form.check("Enabled", con.isEnabled());
    return form.show("Edit constraint " + con.getName(), () ->
    {
      Table copy = (Table) table.copyTo(null, true);
      Constraint c = copy.getConstraint(con.getName());
      setName(pr, c, name.getText());
      if (c instanceof CheckConstraint)
      {
        ((CheckConstraint) c).setCheckCondition(detail.getText().trim());
      }
      else
      {
        ((ColumnConstraint) c).setColumns(columns(pr, copy, detail.getText(), c));
      }
      c.setEnabled(enabled.isSelected());
      pr.validateObject(c);
      pr.updateObject(table, copy);
    });
  }

  /** Edits a foreign key of a table: name, columns, delete rule, enabled. */
  public static boolean editObject(OfflineDBObjectProvider pr, Table table, FKConstraint fk) throws DBException
  {
    Form form = new Form();
    JTextField name = form.text("Name", pr.getExternalName(fk.getName(), Constraint.TYPE));
    JTextField cols = form.text("Columns", columnList(pr, fk.getColumns()));
    int mode = fk.getDeleteMode();
    JComboBox<String> delete = form.choice("On delete", s_DELETE_MODES,
                                           s_DELETE_MODES[mode >= 0 && mode < 3 ? mode : 0]);
    JCheckBox enabled = form.check("Enabled", fk.isEnabled());
    return form.show("Edit foreign key " + fk.getName(), () ->
    {
      Table copy = (Table) table.copyTo(null, true);
      FKConstraint c = (FKConstraint) copy.getConstraint(fk.getName());
      setName(pr, c, name.getText());
      c.setColumns(columns(pr, copy, cols.getText(), c));
      c.setDeleteMode(delete.getSelectedIndex());
      c.setEnabled(enabled.isSelected());
      pr.validateObject(c);
      pr.updateObject(table, copy);
    });
  }

  /** Edits a FROM item of a view: its expression and alias. */
  public static boolean editObject(OfflineDBObjectProvider pr, View view, FromObject from) throws DBException
  {
    Form form = new Form();
    JTextField expr = form.text("Expression", from.getExpression() == null ? "" : from.getExpression().getSQLText());
    JTextField alias = form.text("Alias", from.getAlias() == null ? "" : from.getAlias());
    return form.show("Edit FROM item " + from.getName(), () ->
    {
      View copy = (View) view.copyTo(null, true);
      SQLQueryBuilder builder = SQLQueryBuilderFactory.createBuilder(pr, copy.getSchema(), copy.getSQLQuery());
      FromObject old = builder.getFromObject(from.getName());
      builder.replaceFromObject(old, builder.constructFromObject(expr.getText(), alias.getText()));
      pr.updateObject(view, copy);
    });
  }

  /** Edits a SELECT item of a view: its expression and alias. */
  public static boolean editObject(OfflineDBObjectProvider pr, View view, SelectObject select) throws DBException
  {
    Form form = new Form();
    JTextField expr = form.text("Expression", select.getExpression() == null ? "" : select.getExpression().getSQLText());
    JTextField alias = form.text("Alias", select.getAlias() == null ? "" : select.getAlias());
    return form.show("Edit column " + select.getName(), () ->
    {
      View copy = (View) view.copyTo(null, true);
      SQLQueryBuilder builder = SQLQueryBuilderFactory.createBuilder(pr, copy.getSchema(), copy.getSQLQuery());
      SelectObject old = builder.getSelectObject(select.getName());
      builder.replaceSelectObject(old, builder.constructSelectObject(expr.getText(), alias.getText()));
      pr.updateObject(view, copy);
    });
  }

  //------------------------------------------------------------------------------------------
  // Helpers
  //------------------------------------------------------------------------------------------

  private static void setName(OfflineDBObjectProvider pr, DBObject obj, String name) throws ValidationException
  {
    if (!pr.isValidName(obj.getType(), name))
    {
      throw new ValidationException("Invalid name " + name, obj);
    }
    obj.setName(pr.getInternalName(name, obj.getType()));
  }

  private static String str(BigInteger v)
  {
    return v == null ? "" : v.toString();
  }

  private static BigInteger number(JTextField f, DBObject obj) throws ValidationException
  {
    String t = f.getText().trim();
    try
    {
      return t.isEmpty() ? null : new BigInteger(t);
    }
    catch (NumberFormatException e)
    {
      throw new ValidationException("Not a whole number: " + t, obj);
    }
  }

  private static NameBasedRefID target(Synonym syn)
  {
    if (syn.getReference() instanceof NameBasedRefID)
    {
      return (NameBasedRefID) syn.getReference();
    }
    try
    {
      DBObject o = (syn.getReference() == null) ? null : syn.getReference().resolveID();
      if (o instanceof SchemaObject)
      {
        return new NameBasedRefID((SchemaObject) o, null);
      }
    }
    catch (DBException e)
    {
      // An unresolved target shows as empty.
    }
    return null;
  }

  private static String ddl(DataTypeUsage dtu)
  {
    try
    {
      return dtu == null ? "" : DataTypeHelper.getDataType(dtu).getDDL(dtu);
    }
    catch (DBException e)
    {
      return dtu.getDataTypeName();
    }
  }

  /**
   * The usage written as {@code NAME[(a[, b])][ WITH ...]}: attributes by position, a second word
   * inside the parentheses (e.g. BYTE) as the next attribute.
   */
  private static DataTypeUsage parseType(OfflineDBObjectProvider pr, String text, DBObject obj)
    throws ValidationException
  {
    String t = text.trim();
    String name = t;
    List<String> values = new ArrayList<>();
    int open = t.indexOf('(');
    int close = t.lastIndexOf(')');
    if (open > 0 && close > open)
    {
      name = t.substring(0, open).trim();
      for (String part : t.substring(open + 1, close).split(","))
      {
        for (String word : part.trim().split("\\s+"))
        {
          if (!word.isEmpty())
          {
            values.add(word);
          }
        }
      }
      String rest = t.substring(close + 1).trim();
      if (rest.toUpperCase().startsWith("WITH "))
      {
        values.add(rest.substring(5).trim());
      }
    }
    DataType type = pr.getOrCreateDataType(name);
    if (type == null)
    {
      throw new ValidationException("Unknown data type " + name, obj);
    }
    DataTypeUsage dtu = type.createDefaultUsage();
    DataTypeAttribute[] attrs = type.getDataTypeAttributes();
    for (int i = 0; i < attrs.length && i < values.size(); i++)
    {
      dtu.putAttributeValue(attrs[i].getName(), values.get(i));
    }
    return dtu;
  }

  private static String columnList(OfflineDBObjectProvider pr, Column[] cols)
  {
    StringBuilder sb = new StringBuilder();
    for (Column c : cols)
    {
      sb.append(sb.length() > 0 ? ", " : "").append(pr.getExternalName(c.getName(), Column.TYPE));
    }
    return sb.toString();
  }

  private static Column[] columns(OfflineDBObjectProvider pr, Table table, String text, DBObject obj)
    throws ValidationException
  {
    List<Column> out = new ArrayList<>();
    for (String n : text.split(","))
    {
      if (n.trim().isEmpty())
      {
        continue;
      }
      Column c = table.getColumn(pr.getInternalName(n, Column.TYPE));
      if (c == null)
      {
        throw new ValidationException("The table has no column " + n.trim(), obj);
      }
      out.add(c);
    }
    return out.toArray(new Column[0]);
  }

  /** A two-column form of labelled fields, shown in an OK/Cancel dialog. */
  private static final class Form
  {
    private final JPanel m_panel = new JPanel(new GridBagLayout());
    private int m_row;

    JTextField text(String label, String value)
    {
      JTextField f = new JTextField(value == null ? "" : value, 30);
      add(label, f);
      return f;
    }

    JCheckBox check(String label, boolean value)
    {
      JCheckBox b = new JCheckBox();
      b.setSelected(value);
      add(label, b);
      return b;
    }

    JComboBox<String> choice(String label, String[] values, String selected)
    {
      JComboBox<String> c = new JComboBox<>(values);
      c.setSelectedItem(selected);
      add(label, c);
      return c;
    }

    private void add(String label, JComponent field)
    {
      GridBagConstraints gc = new GridBagConstraints();
      gc.gridy = m_row++;
      gc.insets = new Insets(2, 4, 2, 4);
      gc.anchor = GridBagConstraints.WEST;
      JLabel l = new JLabel(label + ":");
      l.setLabelFor(field);
      m_panel.add(l, gc);
      gc.gridx = 1;
      gc.fill = GridBagConstraints.HORIZONTAL;
      gc.weightx = 1;
      m_panel.add(field, gc);
    }

    /**
     * Shows the form until it is cancelled or OK applies it. A refusal of the change is shown
     * and the form stays open.
     */
    boolean show(String title, Apply apply)
    {
      boolean[] applied = new boolean[1];
      JOptionPane pane = new JOptionPane(m_panel, JOptionPane.PLAIN_MESSAGE, JOptionPane.OK_CANCEL_OPTION)
      {
        public void setValue(Object value)
        {
          if (Integer.valueOf(JOptionPane.OK_OPTION).equals(value))
          {
            try
            {
              apply.run();
              applied[0] = true;
            }
            catch (DBException e)
            {
              MessageDialog.error(this, e.getMessage(), title, null);
              return;
            }
          }
          super.setValue(value);
        }
      };
      JDialog dialog = pane.createDialog(null, title);
      dialog.setVisible(true);
      dialog.dispose();
      return applied[0];
    }
  }

  /** Applies an accepted form; throws to refuse the change. */
  private interface Apply
  {
    void run() throws DBException;
  }
}
