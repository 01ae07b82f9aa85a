/*
 * Note object whose name, text and content type are read and set as strings.
 */
package oracle.bm.diagrammer.ui;

public interface UMLNoteHolder {

    public String getName();
    public void setName(String aName);

    public String getText();
    public void setText(String text);

    public String getContentType();
    public void setContentType(String text);
}
