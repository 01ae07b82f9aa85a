package oracle.bm.commonIde.inspector;

import oracle.jdevimpl.propertyeditor.Z_Editor;

/**
 * A simple text based <code>DisplayValueRenderer</code>. It returns an empty
 * string for <code>null</code>, the <code>toString()</code> text for
 * everything other than Booleans, which it converts to TRUE or FALSE
 * based on their state.
 */
public class SimpleDisplayValueRenderer implements DisplayValueRenderer {

  /**
   * Renderers the property value.
   *
   * @param value The value to be rendered.
   *
   * @return The rendered representation.
   */
  public String renderValue(Object value) {
    //
    if ( value == null ) {
      // Null renders as an empty string, not "null".
      return "";
    }

    // Booleans render as the Z_Editor constants rather than through toString.
    if ( value instanceof Boolean ) {
      //
      if ( Boolean.TRUE.equals(value) ) {
        return Z_Editor.TRUE;
       }
       else {
        return Z_Editor.FALSE;
       }
    }

    return value.toString();
  }
}
