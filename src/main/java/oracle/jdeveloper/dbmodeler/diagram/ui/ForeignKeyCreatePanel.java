package oracle.jdeveloper.dbmodeler.diagram.ui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;

import oracle.bm.util.ResourcePicker;
import oracle.bm.util.ui.HackFixComboBox;
import oracle.bm.util.ui.table.SingleSelectionTable;
import oracle.javatools.columnlayout.LayoutBuilder;

/** This panel allows the user to choose the columns of the foreign key (the dependent) corresponding to the columns
 *  of the primary key (the independent object).
 */
public class ForeignKeyCreatePanel extends JPanel {

    private  ArrayList m_columnInfoList;

    private String [] m_columnHeaders;

    /** a flag that indicates when the combo box is being modified internally so as to ignore it's base model
     *  when the table data model inspects for changes. */
    private boolean m_populatingCombo;

    private JLabel m_nameLabel;
    private JLabel m_assocLabel;
    private JTextField m_nameField;
    private SingleSelectionTable m_table;
    private JCheckBox m_notNullCheckbox;


    public ForeignKeyCreatePanel() {
    }

    /**
     * The constructor builds nothing, so this must run once before the panel is shown or queried.
     * colHeaders must hold exactly two strings. columnInfo must be an ArrayList of
     * ValidColumnList, one per table row; otherwise the cast or later casts throw
     * ClassCastException.
     */
    public void initialize( ResourceBundle rb, String nameLabel, String assocLabel, String notNullLabel, String nameValue, String [] colHeaders, List columnInfo) {
        setName("ForeignKeyCreatePanel");

        setHeaders(colHeaders);

        // The caller's list is held directly, not copied. Table edits change the ValidColumnList
        // objects the caller passed in.
        m_columnInfoList = (ArrayList) columnInfo;

        createComponents(nameLabel, assocLabel, notNullLabel, nameValue);

        layoutComponents();

        new ResourcePicker(rb).start(this);

    }

    public Component getInitialFocus()
    {
        return m_nameField;
    }

    public int getInitialHorizontalExtent() {
        // The initial width is 450 pixels.
        return 450;
    }

    public int getInitialVerticalExtent() {
        // The initial height is 234 pixels.
        return 234;
    }

    /**
     * Exactly two headers are required, one for each model column. The array is kept by reference.
     */
    private void setHeaders(String columnHeaders[]) {
        if (columnHeaders.length != 2) {
            throw new IllegalArgumentException("Require two strings in the column headers array");
        }
        m_columnHeaders = columnHeaders;
    }

    private void createComponents(String nameLabel, String assocLabel, String notNullLabel, String nameValue) {

        m_nameLabel = new JLabel();
        // The label strings are set as component names, not as text.
        m_nameLabel.setName(nameLabel);

        m_nameField = new JTextField();
        m_nameField.setText(nameValue);

        m_assocLabel = new JLabel();
        m_assocLabel.setName(assocLabel);

        m_table = new SingleSelectionTable(new ForeignKeyDialogTableModel());

        m_notNullCheckbox = new JCheckBox();
        m_notNullCheckbox.setName(notNullLabel);

        int rh = m_table.getRowHeight(); 
        // Rows get 5 extra pixels of height; for example, a row height of 16 becomes 21.
        m_table.setRowHeight(rh + 5);

        TableColumn comboColumn = m_table.getColumnModel().getColumn(ForeignKeyDialogTableModel.COL_THIS);
        JComboBox combo = new HackFixComboBox();
        combo.setEditable(true);
        // A single editable combo serves every row of the COL_THIS column. Its items are refilled
        // per row by the selection listener, and being editable lets a name outside the list be
        // typed.
        comboColumn.setCellEditor(new DefaultCellEditor(combo));

        ListSelectionModel rowSM = m_table.getSelectionModel();
        rowSM.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                //Ignore extra messages.
                if (e.getValueIsAdjusting()) return;
                ListSelectionModel lsm = (ListSelectionModel)e.getSource();
                if (!lsm.isSelectionEmpty()) {
                    TableColumn comboColumn = m_table.getColumnModel().getColumn(ForeignKeyDialogTableModel.COL_THIS);

                    DefaultCellEditor editor = (DefaultCellEditor) comboColumn.getCellEditor();
                    Component combo = editor.getComponent();
                    if (combo != null && combo instanceof JComboBox) {
                        // The selected view index is used directly as the index into the info
                        // list, so rows must be shown in list order.
                        ValidColumnList info = (ValidColumnList) m_columnInfoList.get(lsm.getMinSelectionIndex());
                        populateCombo((JComboBox) combo, info);
                    }
                }
            }
        });


    }

    private void layoutComponents() {
        int vertGap = 5;

        LayoutBuilder builder = new LayoutBuilder();
        builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
        builder.add(m_nameLabel, LayoutBuilder.LABEL_INSETS, 1, false, false);
        builder.add(m_nameField, LayoutBuilder.CONTROL_INSETS, 1, false, true);
        builder.nl();
        builder.addVGap(vertGap);
        builder.nl();
        builder.add(m_assocLabel, LayoutBuilder.LABEL_INSETS, 2, false, true);
        builder.nl();
        JScrollPane tablePanel = new JScrollPane(m_table);
        // The table viewport asks for 400 by 64 pixels.
        m_table.setPreferredScrollableViewportSize(new Dimension(400, 64));
        builder.add(tablePanel, LayoutBuilder.CONTROL_INSETS, 2, true, true);
        builder.nl();
        builder.add(m_notNullCheckbox, LayoutBuilder.LABEL_INSETS, 2, false, true);
        builder.nl();

        // The panel starts with no row selected, so the combo holds no items until the user picks
        // a row.
        m_table.getSelectionModel().clearSelection();

        builder.addToPanel(this);

    }

    private void populateCombo(JComboBox combo, ValidColumnList info) {
        // The flag makes setValueAt ignore writes fired while items are cleared and added. The
        // finally block clears it even if addItem throws.
        try {
            m_populatingCombo = true;
            combo.removeAllItems();
            for (Iterator iter = info.iterator(); iter.hasNext();) {
                combo.addItem(iter.next()); // could be strings or objects
            }
        } finally {
            m_populatingCombo = false;
        }
        // The chosen name may be the suggested fallback. If it is not among the items, no index is
        // selected, so the text goes into the editor directly.
        String chosenText = info.getChosenColumnName();
        combo.setSelectedItem(chosenText); 
        if (combo.getSelectedIndex() == -1) {
            combo.getEditor().setItem(chosenText); // needed when the chosen name is not one of the list items
        }

    }

    /**
     * @return a mapping from a java.lang.String key (model column) to a java.lang.String value (table column)
     */
    public Map getUserColumnMapping() {
        // Hashtable rejects null keys and values. A row with a null base name, or with both chosen
        // and suggested names null, throws NullPointerException here. If two rows share a base
        // name, the later row wins.
        Hashtable colMap = new Hashtable();
            for (Iterator iter = m_columnInfoList.iterator(); iter.hasNext();) {
            ValidColumnList colHolder = (ValidColumnList) iter.next();
            colMap.put(colHolder.getBaseColumnName(), colHolder.getChosenColumnName());
        }
        return colMap;
    }

    /**
     * @return the name the user has given to the foreign key in this panel
     */
    public String getForeignKeyName() {
        return m_nameField.getText();
    }


    /**
     * @return the state of the Not Null checkbox of this panel
     */
    public boolean getNotNull() {
        return m_notNullCheckbox.getModel().isSelected();
    }


    /** This class holds model-specific data on the columns.
     *  It is public only to handle any type-safe issues with holding it as a collection.
     */
    public static class ValidColumnList extends ArrayList {

        private String m_baseColumnName; // name of a column to be matched
        private String m_suggestedColumnName; // suggested column name by the system
        private String m_chosenColumnName; // user choice column name

        /** The name of the model column. With regard to an independent key column,
         * this is the name of the independent column that is to be matched by users choice
         */
        public void setBaseColumnName(String baseColumnName) {m_baseColumnName = baseColumnName;}
        public String getBaseColumnName() {return m_baseColumnName;}

        /** A suggested name given by the tool. This will be the default choice. */
        public void setSuggestedColumnName(String suggestedColumnName) {m_suggestedColumnName = suggestedColumnName;}
        public String getSuggestedColumnName() {return m_suggestedColumnName;}

        /** The user's choice of name. */
        public void setChosenColumnName(String chosenColumnName) {m_chosenColumnName = chosenColumnName;}
        /**
         * Only null falls back to the suggested name. A cleared cell stores "", which is kept as
         * the user's choice.
         */
        public String getChosenColumnName() {return m_chosenColumnName == null ? m_suggestedColumnName : m_chosenColumnName;}

    }


    /** this model accepts changes from the users for column matching. */
    private class ForeignKeyDialogTableModel extends AbstractTableModel {

        public static final int COL_THIS = 0;
        public static final int COL_JOIN = 1;
        public static final int NUM_COLS = 2;

        public int getColumnCount() {
            return 2;
        }        
        public int getRowCount() {
            return m_columnInfoList.size();
        }
        public String getColumnName(int col) {
            return m_columnHeaders[col];
        }
        public boolean isCellEditable(int row, int col) {
            // Only the chosen-name column can be edited; the base column name is read-only.
            return col == COL_THIS;
        }
        public Object getValueAt(int row, int col) {
            ValidColumnList info = (ValidColumnList)m_columnInfoList.get(row);
            Object ret = null; 
            if (col == COL_JOIN) {
                ret = info.getBaseColumnName();
            } else if (col == COL_THIS) {
                ret = info.getChosenColumnName(); //table model will be edited by combo box edits
            }
            return ret;
        }
        public void setValueAt(Object value, int row, int col) {
            // Writes are ignored while populateCombo is filling the combo, and writes to any other
            // column are dropped.
            if (col == COL_THIS && !m_populatingCombo) {
                ValidColumnList info = (ValidColumnList)m_columnInfoList.get(row);
                // A null edit is stored as "", so the row no longer falls back to its suggested
                // name.
                info.setChosenColumnName(value == null ? "" : value.toString());
                fireTableCellUpdated(row, col);
            }
        }
    }

}
