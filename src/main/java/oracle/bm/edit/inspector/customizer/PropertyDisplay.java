/*
 * A property customizer fills this in for one property, reading the element editor and setting the
 * group, display name, field, read-only state and availability.
 */
package oracle.bm.edit.inspector.customizer;

import oracle.bali.inspector.PropertyGroup;
import oracle.bm.edit.control.Control;
import oracle.bm.edit.editor.ElementEditor;

/**
 * Interface to deliver customized properties who fired a customizePropertyDisplay
 * 
 */
public interface PropertyDisplay {

    public ElementEditor getEditor();

    public void setPropertyGroup(PropertyGroup group);

    public void setDisplayName(String displayName);

    public void setField(Control field);

    public void setReadOnly(boolean readOnly);

    public void setAvailable(boolean available);

}
