// Stand-in for the IDE host's contract of a property value editor.
package oracle.bali.inspector;

import java.awt.Component;
import java.util.Locale;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * Edits the value of one property in the inspector: it may render the value, edit it in the
 * table cell, or offer a separate (tear-off or advanced) editor.
 */
public interface PropertyEditorFactory
{
  /** Returns the value being edited. */
  Object getEditorValue();

  /** Sets the value to edit. */
  void setEditorValue(Object value);

  boolean hasValueRenderer();

  TableCellRenderer getValueRenderer();

  boolean hasInPlaceEditor();

  TableCellEditor getInPlaceEditor(Locale locale);

  boolean hasTearOffEditor();

  Component getTearOffEditor();

  boolean hasAdvancedEditor();

  Component getAdvancedEditor();
}
