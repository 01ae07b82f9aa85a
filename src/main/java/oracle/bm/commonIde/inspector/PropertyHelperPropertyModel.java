package oracle.bm.commonIde.inspector;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import oracle.bali.inspector.PropertyEditorFactory;
import oracle.bali.inspector.PropertyModel;
import oracle.ide.inspector.IdePropertyModel;

/**
 * A simple read/write property model implementation.
 */
public class PropertyHelperPropertyModel extends PropertyModel {
  /* Column mapping */
  protected static final Object[] s_KEYS = new Object[] {
    COLUMN_ID,
    COLUMN_VALUE,
    COLUMN_GROUP,
    COLUMN_DISPLAY_NAME,
    COLUMN_EDITOR_FACTORY,
    COLUMN_VALUE_CLASS,
    COLUMN_DISPLAY_VALUE,
    COLUMN_DESCRIPTION,
    COLUMN_IS_READABLE,
    COLUMN_IS_WRITABLE,
    COLUMN_IS_DRILLABLE,
    COLUMN_IS_EXPERT,
    COLUMN_IS_HIDDEN,
    IdePropertyModel.COLUMN_HELP
  };
  /* Display name */
  private final String m_displayName;
  /* The property helper */
  private final PropertyHelper m_helper;
  /* Row count */
  private final int m_rowCount;
  /* The historical storage */
  private final Map m_storage = new HashMap();

  /**
   * PropertyHelperPropertyModel constructor.
   *
   * @param displayName The text to identify this model with,
   * @param helper The property helper to be populated.
   */
  public PropertyHelperPropertyModel(String displayName,
                                     PropertyHelper helper) {
    super();
    m_displayName = displayName;
    m_helper = helper;
    // Row count is read once. Storage arrays are sized from it, and later changes in the helper's
    // count are not seen.
    m_rowCount = getPropertyHelper().getPropertyCount();

    Object[] supportedAttributes = getColumnMapping();
    for ( int i = 0; i < supportedAttributes.length; i++ ) {

      // The value column gets no storage. Values are read from and written to the helper live, and
      // internalRead on it returns DOES_NOT_EXIST.
      if ( !COLUMN_VALUE.equals(supportedAttributes[i]) ) {
        //
        m_storage.put(supportedAttributes[i], new Object[getRowCount()]);
      }
    }

    // Must run after the arrays exist, because internalWrite drops writes to columns without
    // storage.
    populateStorage(false);
  }


  /**
   * Gets the row count.
   * @return the row count.
   */
  public int getRowCount() {
    return m_rowCount;
  }

  /**
   * Indicate that any existing values have expired and need to
   * be recalculated. This may only apply to some properties
   * in a model, and it is up to the implementation to detect that.
   */
  public void invalidateValueData() {
    // Refreshes only display values. Names, types, factories and flags keep what the constructor
    // stored.
    populateStorage(true);
  }


  /**
   * Gets the value at the specified cell.
   *
   * @param row The row identfiier,
   * @param column The column identifier.
   *
   * @return The object value, or <code>PropertyModel.DOES_NOT_EXIST</code>
   *         if the row or column values are out of range.
   */
  public Object getValueAt(int row, int column) {
    //
    Object[] mapping = getColumnMapping();
    Object propertyID;
    //
    if ( (row >= 0) &&
         (row < getRowCount()) &&
         (column >= 0) &&
         (column < mapping.length) ) {
      //
      propertyID = mapping[column];
      if ( !COLUMN_VALUE.equals(propertyID) ) {

        return internalRead(row, propertyID);
      }

      // The value cell is resolved through the SPID stored for that row.
      return getPropertyHelper().getPropertyValue(
        (SPID)internalRead(row, PropertyModel.COLUMN_ID));
    }

    return DOES_NOT_EXIST;
  }


  /**
   * Sets the value at the specified cell.
   *
   * @param data The value to store,
   * @param row The row identfiier,
   * @param column The column identifier.
   */
  public void setValueAt(Object data, int row, int column) {
    //
    Object propertyID = getColumnMapping()[column];
    //
    if ( !COLUMN_VALUE.equals(propertyID) ) {
      //
      internalWrite(row, propertyID, data);
    }
    else {
      //
      getPropertyHelper().setPropertyValue(
        (SPID)internalRead(row, PropertyModel.COLUMN_ID), data);
    }
  }


  /**
   * Gets the mapping of cell cordinate keys to column names.
   *
   * @return The mappings that describe the column context.
   */
  public Object[] getColumnMapping() {
    //
    return s_KEYS;
  }



  /**
   * Gets a string used to identify the target of a model in a text.
   *
   * @return the displayable string.
   */
  public String getTargetDisplayName() {
    //
    return m_displayName;
  }

  /**
   * Gets the property helper backing this model.
   *
   * @return The helper associated with this model.
   */
  protected PropertyHelper getPropertyHelper() {
    //
    return m_helper;
  }


  /**
   * Invokes the model's backing identifier and property gathering methods
   * to populate static elements for the model.
   */
  protected void populateStorage(boolean justValue) {
    //
    SPID spid;
    Object value;
    //
    DisplayValueRenderer renderer;
    PropertyInfo propertyInfo;
    String displayValue;
    //
    Class type;
    PropertyEditorFactory factory;
    //
    PropertyHelper helper = getPropertyHelper();
    int row = 0;
    // Walk all properties of the helper
    Iterator iterator = helper.propertyIterator();
    // Rows follow iteration order, so the iterator must give SPIDs in a stable order. More items
    // than getPropertyCount would overflow the storage arrays.
    while (iterator.hasNext()) {
      spid = (SPID)iterator.next();
      propertyInfo = helper.getProperty(spid);

      if ( !justValue ) {

        internalWrite(row, COLUMN_GROUP, propertyInfo.getGroup());
        internalWrite(row, COLUMN_ID, spid);
        internalWrite(row, COLUMN_DISPLAY_NAME, propertyInfo.getDisplayName());
        //
        type = propertyInfo.getType();
        internalWrite(row, COLUMN_VALUE_CLASS, propertyInfo.getType());
        factory = propertyInfo.getEditorFactory();
        //
        if ( factory == null && type != null ) {
          // An editor is looked up only when none was given and the type is known. With both null,
          // null is stored.
          factory =
            LocalPropertyEditorManager.getInstance().findEditorFactory(type);
          internalWrite(row, COLUMN_EDITOR_FACTORY, factory);
        }
        else {
          internalWrite(row, COLUMN_EDITOR_FACTORY, factory);
        }
        //
        internalWrite(row, COLUMN_DESCRIPTION, propertyInfo.getDescription());
        internalWrite(row, IdePropertyModel.COLUMN_HELP, propertyInfo.getHelpId());

        // These flags are fixed for every row, whatever the PropertyInfo says.
        internalWrite(row, COLUMN_IS_READABLE, Boolean.TRUE);
        internalWrite(row, COLUMN_IS_WRITABLE, Boolean.TRUE);
        internalWrite(row, COLUMN_IS_DRILLABLE, Boolean.FALSE);
        internalWrite(row, COLUMN_IS_EXPERT, Boolean.FALSE);
        internalWrite(row, COLUMN_IS_HIDDEN, Boolean.FALSE);
      }

      // Always check the value/display value
      value = getPropertyHelper().getPropertyValue(spid);
      renderer = propertyInfo.getDisplayValueRenderer();
      // Falls back to the shared simple renderer when the property has none.
      if ( renderer == null ) {
        //
        renderer = PropertyFactory.s_SIMPLE_RENDERER;
      }

      displayValue = renderer.renderValue(value);
      //
      internalWrite(row, COLUMN_DISPLAY_VALUE, displayValue);
      //
      row++;
    }
  }


  /**
   * Command that provides friendlier, safer access array element access.
   *
   * @param row The row cordinate,
   * @param column The column key,
   * @param value The value to write.
   */
  protected void internalWrite(int row, Object column, Object value) {
    //
    Object[] storage = (Object[])m_storage.get(column);
    // Unknown columns are ignored, but a row outside 0 to getRowCount() - 1 throws.
    if ( storage != null ) {
      storage[row] = value;
    }
  }

  /**
   * Query that provides friendlier, safer access array element access.
   *
   * @param row The row cordinate,
   * @param column The column key,
   *
   * @return The stored value, or <code>PropertyModel.DOES_NOT_EXIST</code>
   *         if unavailable.
   */
  protected Object internalRead(int row, Object column) {
    //
    Object[] storage = (Object[])m_storage.get(column);
    if ( storage != null ) {
      return storage[row];
    }

    return DOES_NOT_EXIST;
  }
}
