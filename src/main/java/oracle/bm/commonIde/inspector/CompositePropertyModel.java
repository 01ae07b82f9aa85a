/*
 * Stacks the rows of several property models, in array order, into one model. The column set is
 * the union of the sub-models' column keys, with COLUMN_ID and COLUMN_VALUE forced into slots 0
 * and 1. The total row count is summed once in the constructor, so later changes to a sub-model's
 * row count are not reflected. Reads and writes translate a composite row and column into a
 * sub-model and its local coordinates through mapPropertyModelRowColumn.
 */
package oracle.bm.commonIde.inspector;

import java.util.HashSet;
import java.util.Set;

import oracle.bali.inspector.PropertyModel;

/**
 * Appends rows of multiple property models into a single property model.
 * COLUMN_ID and COLUMN_VALUE must be present among the sub models' columns.
 */
public class CompositePropertyModel extends PropertyModel
{
  private final String m_displayName;
  private final PropertyModel[] m_models;
  private final Object[] m_columns;
  private final int m_rowCount;
  
  public CompositePropertyModel(PropertyModel[] models)
  {
    this(null, models);
  }
  
  /**
   * When displayName is null, the first model names the target, so models must have at least one
   * element.
   */
  public CompositePropertyModel(String displayName, PropertyModel[] models)
  {
    m_displayName = displayName;
    
    m_models = models;
    
    int totalRowCount = 0;
    Set usedColumns = new HashSet();
    for (int i = 0; i < m_models.length; i++)
    {
      PropertyModel subModel = models[i];
      Object[] subColumns = subModel.getColumnMapping();
      for (int j = 0; j < subColumns.length; j++)
      {
        usedColumns.add(subColumns[j]);
      }
      totalRowCount += subModel.getRowCount();
    }
    
    // Slots 0 and 1 are filled unconditionally below, which is only consistent when both keys are
    // in the set.
    if (!(usedColumns.contains(PropertyModel.COLUMN_ID) &&
          usedColumns.contains(PropertyModel.COLUMN_VALUE)))
    {
      throw new IllegalStateException("Model must contain COLUMN_ID and COLUMN_VALUE");
    }
    
    Object[] columns = usedColumns.toArray(new Object[usedColumns.size()]);
    m_columns = new Object[columns.length];
    m_columns[0] = PropertyModel.COLUMN_ID;
    m_columns[1] = PropertyModel.COLUMN_VALUE;
    // The other columns follow in HashSet iteration order, so their order is not fixed;
    // sub-columns {ID, VALUE} and {ID, VALUE, X} give [ID, VALUE, X].
    for (int i = 0, insert = 2; i < columns.length; i++)
    {
      Object col = columns[i];
      if (col != PropertyModel.COLUMN_ID && col != PropertyModel.COLUMN_VALUE)
      {
        m_columns[insert++] = col;
      }
    }
    m_rowCount = totalRowCount;
  }
  
  public String getTargetDisplayName()
  {
    // Assuming that they're all the same; asked each time, so a renamed target is named anew
    return m_displayName != null ? m_displayName : m_models[0].getTargetDisplayName();
  }

  public Object[] getColumnMapping()
  {
    return m_columns;
  }

  public int getRowCount()
  {
    return m_rowCount;
  }

  public void invalidateValueData()
  {
    for (int i = 0; i < m_models.length; i++)
    {
      m_models[i].invalidateValueData();
    }
  }

  public Object getValueAt(int row, int column)
  {
    // This value is returned when the owning sub-model has no column matching the requested
    // composite column.
    Object ret = PropertyModel.DOES_NOT_EXIST;

    // locate
    int[] actualRC = new int[2];
    PropertyModel subModel = mapPropertyModelRowColumn(row, column,  actualRC);
    
    if ( (subModel != null)
         && (actualRC[0] != -1)
         && (actualRC[1] != -1))
    {
      ret = subModel.getValueAt(actualRC[0], actualRC[1]);
    }
    
    return ret;
  }

  public void setValueAt(Object data, int row, int column)
  {
    // locate
    int[] actualRC = new int[2];
    PropertyModel subModel = mapPropertyModelRowColumn(row, column, actualRC);
    
    if ( (subModel != null)
         && (actualRC[0] != -1)
         && (actualRC[1] != -1))
    {
      subModel.setValueAt(data, actualRC[0], actualRC[1]);
    }
  }
  
  /**
   * The caller passes an array of at least two ints, which receives the local row and column, with
   * -1 meaning unmapped. With sub-models of 3 and 5 rows, row 4 skips the first model (rows 0 to
   * 2) and maps to local row 1 of the second.
   */
  protected PropertyModel mapPropertyModelRowColumn(int row, 
                                                    int column, 
                                                    int[] actual)
  {
    actual[0] = -1;
    actual[1] = -1;
    
    int rowCount = 0;
    
    PropertyModel model = null;
    
    for (int i = 0; i < m_models.length; i++)
    {
      model = m_models[i];
      int rows = model.getRowCount();
      if (row >= rowCount && row < (rowCount + rows))
      {
        actual[0] = row - rowCount;
        break;
      }
      
      rowCount += rows;
      // After the loop, null means no sub-model covered the row, whether the row is negative or at
      // least the total row count.
      model = null;
    }
    
    if (model == null)
    {
      throw new IllegalArgumentException("No sub model represented by row " + row);
    }
    
    // map column
    Object property = getColumnMapping()[column];
    // Columns match by equals on the column key, not by position, because each sub-model orders
    // its own columns.
    Object[] subColumns = model.getColumnMapping();
    for (int i = 0; i < subColumns.length; i++)
    {
      if (property.equals(subColumns[i]))
      {
        actual[1] = i;
        break;
      }
    }

    return model;
  }
}
