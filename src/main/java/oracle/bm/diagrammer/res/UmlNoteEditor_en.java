/*
 * Adds no members, so its contents are the inherited UmlNoteEditor table.
 */
package oracle.bm.diagrammer.res;

public class UmlNoteEditor_en extends UmlNoteEditor {
    public UmlNoteEditor_en() {
    }
}
