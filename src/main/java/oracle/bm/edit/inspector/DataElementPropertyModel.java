package oracle.bm.edit.inspector;

import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.bali.inspector.PropertyGroup;
import oracle.bali.inspector.PropertyModel;
import oracle.bm.common.IModelerProjectContext;
import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.transaction.NoActiveTransactionException;
import oracle.bm.data.validation.ValidationException;
import oracle.bm.edit.control.Control;
import oracle.bm.edit.control.DefaultController;
import oracle.bm.edit.editor.ElementEditor;
import oracle.bm.edit.field.FieldFactoryRegistry;
import oracle.bm.edit.inspector.customizer.PropertyCustomizerRegistry;
import oracle.bm.edit.inspector.customizer.PropertyDisplay;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaProperty;
import oracle.bm.meta.MetaPropertyList;
import oracle.bm.meta.MetaReference;
import oracle.ide.Ide;
import oracle.javatools.util.BundleLoader;

/**
 * Concrete implementation of {@link PropertyModel}
 * used to derive property information from DataElements.
 */
public class DataElementPropertyModel extends PropertyModel
{
    /**
     * Constructor.
     *
     * @param context the model context
     * @param instance the DataElement to inspect
     */
    public DataElementPropertyModel(IModelerProjectContext context, 
                                    DataElement instance)
    { this(context, instance, false); }
  
    /**
     * Constructor.
     *
     * @param context the model context
     * @param instance the DataElement to inspect
     * @param allProperties flag indicating whether all properties are
     *        displayed; by default, only the properties in the list of
     *        {@link MetaElement#getDisplayProperties} are shown
     */
    public DataElementPropertyModel(IModelerProjectContext context, 
                                    DataElement instance, boolean allProperties)
    { this(context, instance, allProperties, null); }
  
    /**
     * Constructor.
     *
     * @param context the model context
     * @param instance the DataElement to inspect
     * @param override list of properties to force overriding of default display
     *        ordering and visibility; ignored if null
     */
    public DataElementPropertyModel(IModelerProjectContext context, 
                                    DataElement instance, 
                                    MetaProperty[] override)
    { this(context, instance, false, override); }
    
    /**
     * Constructor.
     *
     * @param context the model context
     * @param instance the DataElement to inspect
     * @param allProperties flag indicating whether all properties are
     *        displayed; by default, only the properties in the list of
     *        {@link MetaElement#getDisplayProperties} are shown
     * @param override list of properties to force overriding of default display
     *        ordering and visibility; ignored if null
     */
    protected DataElementPropertyModel(IModelerProjectContext context, 
                                       DataElement instance, 
                                       boolean allProperties, 
                                       MetaProperty[] override)
    { 
        // Both arguments are checked before any field is assigned.
        if (instance == null)
            throw new IllegalArgumentException("de must not be null");
        if (context == null)
            throw new IllegalArgumentException("context must not be null");
            
        m_de = instance;
        m_context = context;
        // An override array is used as given, so its order becomes the row order.
        if (override != null)
            m_limitProperties = override;
        else
            m_limitProperties = buildStandardPropertyList(m_de.getMetaType(), 
              !allProperties);
              
        // Controller and editor must exist before the storage is built, because addProperty
        // creates fields with them.
        m_controller = new DefaultController();
        m_editor = new InspectorElementEditor(m_de.getMetaType(), 
          m_context, m_controller);
        // Fields edit a proxy, so their changes stay in the proxy and never reach m_de; m_de is
        // written only in setValueAt, inside a transaction.
        m_editor.setCurrentElement(new DataElementProxy(m_de));

        // construct and store values
        invalidate(true);        
    }
    
    // overrides PropertyModel#getColumnMapping
    public Object[] getColumnMapping()
    { return s_COLUMNS; }

    // overrides PropertyModel#getTargetDisplayName
    public String getTargetDisplayName()
    { return buildDescriptor(m_de); }
  
  
    // overrides PropertyModel#invalidateValueData
    public void invalidateValueData()
    { invalidate(false); }
    
    // overrides PropertyModel#getRowCount
    public int getRowCount()
    { return m_rowCount; }
    
    
    /**
     * Get the data for a specific column ID and row index.  Valid column IDs are
     * members of the column mapping returned from {@link #getColumnMapping}.
     *
     * @param columnID object identifying the column for which data should be
     * retrieved
     * @param rowIndex index of the property for which data is to be retrieved
     *
     * @return Object the data value or {@link #DOES_NOT_EXIST DOES_NOT_EXIST} if the
     * column does not exist for this property
     */
    public Object getData(Object columnID, int rowIndex)
    { return internalRead(rowIndex, columnID); }
    
    // overrides PropertyModel#getValueAt
    public Object getValueAt(int row, int column)
    {
        // Do not assume the Default PropertyModel which returns Strings in
        // all columns
        if ((column < 0) || column >= getColumnMapping().length)
            return DOES_NOT_EXIST;

        // The display-value column maps to the value column inside internalRead, so both return
        // the same ValueObject.
        Object propertyID = getColumnMapping()[column];
        return internalRead(row, propertyID);
    }
  
    // overrides PropertyModel#setValueAt
    public void setValueAt(Object data, int row, int column)
    { 
        // Column must be a valid index into the column mapping; unlike getValueAt, an index out of
        // range throws here.
        Object propertyID = getColumnMapping()[column];
        
        // a value change is written to the element within its own transaction
        if (propertyID.equals(COLUMN_VALUE))
        {
            // Data for the value column must be a ValueObject; any other type throws before a
            // transaction is opened.
            ValueObject vo = (ValueObject)data;
            // If setProperty throws, the transaction is aborted and nothing else happens. The
            // stored ValueObject for the row is not replaced on this path.
            openTransaction();
            try
            {
                m_de.setProperty((MetaProperty)internalRead(row, COLUMN_ID), vo.getValue());
            }
            catch (Exception ex)
            {
                abortTransaction();
                ex.printStackTrace();
                return;
            }
            // closeTransaction handles its own failures: a validation failure aborts and shows an
            // alert.
            closeTransaction();
        }
        else
        {
            // Every other column changes only the in-memory storage, never the element.
            internalWrite(row, propertyID, data); 
        }

    }
    
    /**
     * Method used by editors to update the property value.
     *
     * @param data new value
     * @param row row to which new value applies
     *
     * @see ValueObject
     */
    protected void setValueObject(ValueObject data, int row)
    { internalWrite(row, COLUMN_VALUE, data); }
  
  
    /**
     * Accessor used by editors to find current value.
     *
     * @param row row for which value is desired
     *
     * @return ValueObject object wrapping value and associated information
     */
    protected ValueObject getValueObject(int row)
    { return (ValueObject)internalRead(row, COLUMN_VALUE); }
  
    /**
     * Invalidate internal storage and rebuild
     *
     * @param full if <tt>true</tt>, invalidate all data attributes; otherwise
     *        nothing is rebuilt
     */
    protected void invalidate(boolean full)
    {
        // With full false nothing is rebuilt, so invalidateValueData leaves all stored data as it
        // is.
        if (full)
        { 
            // Only accepted properties advance the row, so rows stay packed. For example, 5
            // candidates with the 2nd rejected give rows 0 to 3, with m_rowCount 4. A rejected
            // property's row is rewritten by the next candidate.
            int row = 0;
          
            // allocate storage for every column, one slot per candidate property
            final int maxRows = m_limitProperties.length;
            // Arrays are sized to the candidate count because the final row count is known only
            // after filtering. put replaces any earlier arrays, so a full rebuild drops all old
            // data.
            Object[] supportedAttributes = getColumnMapping();
            for (int i = 0; i < supportedAttributes.length; i++)
                m_storage.put(supportedAttributes[i], new Object[maxRows]);

            // MyPropertyDisplay lets customizers adjust the display information
            // of each property as it is added
            m_de.getMetaType();
            // One display helper is reused for every property; setRow resets its availability each
            // time.
            MyPropertyDisplay pd = new MyPropertyDisplay();

            for (int i = 0; i < m_limitProperties.length; i++)
            {
                pd.setRow(row);
                pd.setProperty(m_limitProperties[i]);
                
                if (addProperty(row, m_limitProperties[i], pd))
                    row++;
            }
          
            // update row count to the number of properties actually added
            m_rowCount = row;
        }
    }
  
    /**
     * Build data for a specific DataElement property; subclass may decide to
     * eliminate a property if it is has no special handling by returning
     * <tt>false</tt>.
     *
     * @param row the row at which the value data is to be stored
     * @param property the property whose values should be added
     * @return true if the property was successfully added, false if the property
     * was omitted from the list
     */
    protected boolean addProperty(int row, MetaProperty property,
                                  MyPropertyDisplay pd)
    {
        Control field;
    
        try
        {
            // use property to populate default information; some of the attribute
            // information may be modified by the registered customizers
            internalWrite(row, COLUMN_ID, property);
            // Defaults are written first so customizers, writing through pd into the same row, can
            // override them.
            internalWrite(row, COLUMN_DISPLAY_NAME, property.getNlsPrompt());
            internalWrite(row, COLUMN_DESCRIPTION, "");
            // Properties are grouped by the name of the model that defines them.
            internalWrite(row, COLUMN_GROUP, 
                PropertyGroupRegistry.getInstance().findOrCreatePropertyGroup(property.getDefiningElement().getModel().getName()));
            internalWrite(row, COLUMN_IS_READABLE, Boolean.TRUE); // always readable
            internalWrite(row, COLUMN_IS_WRITABLE, Boolean.TRUE);
            internalWrite(row, COLUMN_IS_DRILLABLE, Boolean.FALSE);
            internalWrite(row, COLUMN_IS_EXPERT, Boolean.FALSE);
            internalWrite(row, COLUMN_IS_HIDDEN, Boolean.FALSE);            
            internalWrite(row, COLUMN_EDITOR_FACTORY, null);
            internalWrite(row, COLUMN_EDITOR_FACTORY_2, null);
            internalWrite(row, COLUMN_ACTIONS, null);
            // invoke customizations
            PropertyCustomizerRegistry.getInstance().customizePropertyDisplay(
              m_de, m_de.getMetaType(), property, pd);      
            
            // A customizer rejected the property. Returning false makes the caller reuse this row
            // for the next candidate.
            if (!pd.isAvailable())
                return false; // go to next property
          
            // default UI and then append
            if (internalRead(row, COLUMN_EDITOR_FACTORY) == null)
            {
                field = FieldFactoryRegistry.getInstance().createField(m_editor, property);
                // Without a field the property is left out of the model.
                if (field == null)
                    return false;
              
                // The field must be set up with the shared controller before it is wrapped in a
                // factory.
                field.setUp(m_controller);
                
                PropertyEditorFactoryAdapter factory = 
                    new PropertyEditorFactoryAdapter(m_controller, m_editor, property, field); 
                                    
                // The same factory instance serves both editor factory columns.
                internalWrite(row, COLUMN_EDITOR_FACTORY, factory);
                internalWrite(row, COLUMN_EDITOR_FACTORY_2, factory);
                // Actions set by a customizer are kept. Only an empty slot is filled, and only
                // when the factory has action groups.
                if ((internalRead(row, COLUMN_ACTIONS) == null) 
                    && factory.hasActionGroups())
                    internalWrite(row, COLUMN_ACTIONS, factory.getActionGroups());
            }
              
            // The ValueObject is built on the real element m_de, not on the proxy.
            setValueObject(new ValueObject(m_de, property), row);
                     
            return true;
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            return false;
        }
    }
  
    /**
     * Internal method to write data; relies on COLUMN_ constants to identify
     * object content
     *
     * @param row the row for which the data is updated
     * @param column the column data element; one of the COLUMN_ constants
     *  returned from {@link #getColumnMapping}
     * @param value the new value to store
     */
    protected void internalWrite(int row, Object column, Object value)
    {
        // Writes to a column not in the mapping are ignored.
        Object[] storage = (Object[])m_storage.get(column);
        if (storage != null)
            storage[row] = value;
    }
  
  
    /**
     * Internal method to read data; relies on COLUMN_ constants to identify
     * object content
     *
     * @param row the row for which the data is read
     * @param column the column data element; one of the COLUMN_ constants
     *  returned from {@link #getColumnMapping}
     *
     * @return the value at the indicated row-column position
     */
    protected Object internalRead(int row, Object column)
    {
        // The display-value column has no storage of its own and reads the ValueObject of the
        // value column.
        if (COLUMN_DISPLAY_VALUE.equals(column))
            column = COLUMN_VALUE; // returned as value object

        // Unknown columns return DOES_NOT_EXIST. Row is bounded only by the array size (the
        // candidate count), not by m_rowCount.
        Object[] storage = (Object[])m_storage.get(column);
        if (storage != null)
            return storage[row];
        else
            return DOES_NOT_EXIST;
    }

    /**
     * Initiate a transaction on the underlying DataElement
     */
    protected void openTransaction()
    { m_editor.getCacheUser().openTransaction(); }
  
  
    /**
     * Close the transaction on the underlying DataElement
     */
    protected void closeTransaction()
    {
        // No active transaction counts as closed. An unresolved element aborts without notice, and
        // a validation failure aborts and alerts over the IDE main window.
        try
        {
          m_editor.getCacheUser().closeTransaction();
        }
        catch (NoActiveTransactionException natex)
        { /* ok */ }
        catch (UnresolvedElementException urex)
        { abortTransaction(); }
        catch (ValidationException vex)
        {
            abortTransaction();
            vex.showAlert(Ide.getMainWindow()); 
        }
    }


    /**
     * Abort the transaction on the underlying DataElement
     */
    protected void abortTransaction()
    {
        // Tolerates having no active transaction, so it can follow a failed close.
        try
        { m_editor.getCacheUser().abortTransaction(); }
        catch (NoActiveTransactionException natex)
        { /* ok */ }
    }
  
  
    /**
     * Derive the display name for a DataElement.
     *
     * @param de the DataElement to display
     *
     * @return the display name
     */
    protected String buildDescriptor(DataElement de)
    {
        // Descriptors are walked backwards and each is prepended, so the text ends up in list
        // order. For values "x","y" with plain properties it is "x" + minor separator + "y". The
        // separator after an entry depends on that entry's kind.
        MetaElement me = de.getMetaType();
        MetaPropertyList descriptors = me.getDescriptorProperties();
      
        // 128 is only the initial capacity; the buffer grows as needed.
        StringBuffer buffer = new StringBuffer(128);
        for (int i = descriptors.size() - 1; i >= 0; i--)
        {
            MetaProperty property = descriptors.get(i);
          
            // A reference contributes the referenced element's own descriptor, built recursively.
            // A null reference gives the null text, and an unresolved one gives the
            // unknown-element text.
            if (property instanceof MetaReference)
            {
                try
                {
                    DataElement temp = de.getCacheUser().
                      getReferencedElement(de, (MetaReference)property);
                    if (temp != null)
                        prependString(buffer, buildDescriptor(temp), s_SEPARATOR_MAJOR);
                    else
                        prependString(buffer, s_NULL, s_SEPARATOR_MAJOR);
                }
                catch (UnresolvedElementException urex)
                {
                    prependString(buffer, s_UNKNOWN_ELEMENT, s_SEPARATOR_MAJOR);
                }
            }
            else
            {
                Object value = de.getProperty(property);
                if (value != null)
                    prependString(buffer, value.toString(), s_SEPARATOR_MINOR);
                else
                    prependString(buffer, s_NULL, s_SEPARATOR_MINOR);
            }
        }    
    
        return buffer.toString();
    }
        
    
    /**
     * Prepend a new string to an existing string.
     *
     * @param string buffer into which string should be prepended
     * @param newString string to prepend
     * @param separator separator string to be inserted between the two 
     *        string values; not necessary if null
     */
    protected void prependString(StringBuffer string, 
                                 String newString, 
                                 String separator)
    {
        // The first string gets no separator, so the result never ends with one.
        if (string.length() == 0)
            string.append(newString);
        else
        {
            // Each prepend copies the whole current text and rebuilds the buffer.
            String oldValue = string.toString();
            string.setLength(0);
            string.append(newString);
        
            if (separator != null)
                string.append(separator);
      
            string.append(oldValue);
        }  
    }
  
    /**
     * Build a default array of properties for a given MetaElement.
     *
     * @param me metadata for which to build list
     * @param justDisplay flag indicating that only displayed properties are
     *        returned
     * @return standard list of properties
     */
    protected static MetaProperty[] buildStandardPropertyList(MetaElement me,
                                                              boolean justDisplay)
    {
        MetaPropertyList displayProperties = me.getDisplayProperties();
        // With justDisplay the display list is used; otherwise every property is taken by index
        // from 0 to the property count minus 1.
        int size = (justDisplay)? displayProperties.size() : me.getPropertyCount();
        MetaProperty[] props = new MetaProperty[size];
        
        for (int i = 0; i < size; i++)
        {
            if (justDisplay)
                props[i] = displayProperties.get(i);
            else
                props[i] = me.getPropertyAt(i);
        }

        return props;
    }

  // columns supported by this model; see {@link #getData}
  private static final Object[] s_COLUMNS =
  {
      PropertyModel.COLUMN_ID,
      PropertyModel.COLUMN_VALUE,
      PropertyModel.COLUMN_DISPLAY_VALUE,
      PropertyModel.COLUMN_GROUP,
      PropertyModel.COLUMN_DISPLAY_NAME,
      PropertyModel.COLUMN_DESCRIPTION,
      PropertyModel.COLUMN_EDITOR_FACTORY,
      PropertyModel.COLUMN_EDITOR_FACTORY_2,      
      PropertyModel.COLUMN_IS_READABLE,
      PropertyModel.COLUMN_IS_WRITABLE,
      PropertyModel.COLUMN_IS_DRILLABLE,
      PropertyModel.COLUMN_IS_EXPERT,
      PropertyModel.COLUMN_IS_HIDDEN,
      PropertyModel.COLUMN_ACTIONS
  };
  
  private static final String s_SEPARATOR_MAJOR;
  private static final String s_SEPARATOR_MINOR;
  private static final String s_UNKNOWN_ELEMENT;
  private static final String s_NULL;


    /**
     * Load the localized separators and placeholder strings used when
     * building descriptors.
     */
    static
    {
        // Lookup happens at class initialization. A missing bundle or key throws there and makes
        // the class unusable.
        ResourceBundle rb = BundleLoader.getBundle(
            "oracle.bm.edit.inspector.res.InspectorResources"); 
        s_SEPARATOR_MAJOR = rb.getString("separatorMajor");
        // The minor separator is padded with one space on each side, e.g. "/" becomes " / ". The
        // major separator is used unpadded.
        s_SEPARATOR_MINOR = " " + rb.getString("separatorMinor") + " ";      
        s_UNKNOWN_ELEMENT = rb.getString("unknownElement");
        s_NULL = rb.getString("nullString");  
    }

    // stores the number of rows in the display
    private int m_rowCount = 0;
  
    // Storage for value information, one array per column
    private final Map m_storage = new HashMap();
    
    // element being inspected
    private final DataElement m_de;
    
    // Context within which values are read
    private final IModelerProjectContext m_context;
  
    // List of properties to view
    private final MetaProperty[] m_limitProperties;
  
    // Editor allowing fields to edit the DataElement through a proxy.
    // Editor does not support any type of transient state (e.g., support for
    // auto-completes), validators or use of commands.
    private final InspectorElementEditor m_editor;
    /**
     * One controller is shared by the editor and every field it sets up.
     */
    private final DefaultController m_controller;
  
  
    /**
     * Helper class allowing property editors to provide customizations during
     * model display.
     */
    private class MyPropertyDisplay implements PropertyDisplay    
    {
      // current row
      private int m_row = -1;
      // current property
      private MetaProperty m_property = null;
      // flag indicating whether property should be included in display
      private boolean m_available = true;
      
      
      /**
       * Get the current editor.
       *
       * @see PropertyDisplay#getEditor
       */
      public ElementEditor getEditor()
      { return m_editor; }
      
      /**
       * Specify property group for the current property (row/column).
       *
       * @param group group to associate
       *
       * @see PropertyDisplay#setPropertyGroup
       */
      public void setPropertyGroup(PropertyGroup group)
      { internalWrite(m_row, COLUMN_GROUP, group); }
      
      /**
       * Set display name for the current property (row/column).
       *
       * @param displayName name to display
       *
       * @see PropertyDisplay#setDisplayName
       */
      public void setDisplayName(String displayName)
      { internalWrite(m_row, COLUMN_DISPLAY_NAME, displayName); }
      
      /**
       * Set the field used to edit/display values for the current property
       * (row/column).
       *
       * @param field field to be used
       *
       * @see PropertyDisplay#setField
       */
      public void setField(Control field)
      {
          // Replaces any factory and, unconditionally, the actions of the current row. This is
          // valid only while the customizer runs for that row.
          field.setUp(m_controller);
          
          PropertyEditorFactoryAdapter factory = 
              new PropertyEditorFactoryAdapter(m_controller, m_editor, m_property, field);
              
          internalWrite(m_row, COLUMN_EDITOR_FACTORY, factory);
          internalWrite(m_row, COLUMN_EDITOR_FACTORY_2, factory);
          internalWrite(m_row, COLUMN_ACTIONS, factory.getActionGroups());
      }
      
      /**
       * Indicate whether property should be editable.
       *
       * @param readOnly <tt>true</tt> if the value is read only
       *
       * @see PropertyDisplay#setReadOnly
       */
      public void setReadOnly(boolean readOnly)
      { internalWrite(m_row, COLUMN_IS_WRITABLE, (readOnly)? Boolean.FALSE : Boolean.TRUE); }
      
      /**
       * Indicate whether property should be shown.
       *
       * @param available <tt>true</tt> if the property should be shown
       *
       * @see PropertyDisplay#setAvailable
       */
      public void setAvailable(boolean available)
      { m_available = available; }


      /**
       * Indicate whether property should be included in model.
       *
       * @return <tt>true</tt> if the property should be include in the display
       */
      private boolean isAvailable()
      { return m_available; }


      /**
       * Set the current row.
       *
       * @param row current property's display row
       */
      private void setRow(int row)
      { 
          // Availability is reset per row, so one rejection does not carry over to the next
          // property.
          m_row = row;
          m_available = true; // default
      }


      /**
       * Set the current property.
       *
       * @param mp current property
       */
      private void setProperty(MetaProperty mp)
      { m_property = mp; }
    }
}
