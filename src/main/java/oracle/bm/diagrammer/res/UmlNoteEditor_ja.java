/*
 * Japanese table for the diagram note editor, holding the same keys as UmlNoteEditor except the
 * help tag.
 */
package oracle.bm.diagrammer.res;

import java.util.ListResourceBundle;

public class UmlNoteEditor_ja extends ListResourceBundle {
    public UmlNoteEditor_ja() {
    }

    public Object[][] getContents() {
        return theResources;
    }

    /**
     * When this bundle is loaded through ResourceBundle.getBundle, its parent is UmlNoteEditor, so
     * UmlNoteEditor.helptag, absent here, resolves to the base value. The mnemonics stay the Latin
     * letters i and e, as in the base table.
     */
    static final Object[][] theResources = new Object[][]{{"UmlNoteEditor.title", "ダイアグラム・ノート"}, {"UmlNoteEditor.NoteTitleLabel.text", "タイトル"}, {"UmlNoteEditor.NoteTitleLabel.mnemonic", "i"}, {"UmlNoteEditor.NoteTitle.tooltip", "ダイアグラム・ノートのタイトルを入力します"}, {"UmlNoteEditor.NoteTextLabel.text", "テキスト:"}, {"UmlNoteEditor.NoteTextLabel.mnemonic", "e"}, {"UmlNoteEditor.NoteText.tooltip", "ダイアグラム・ノートのテキスト"}};
    /**
     * Unlike UmlNoteEditor, no help tag constant is declared here.
     */
    public static final String UMLNOTEEDITOR_TITLE = "UmlNoteEditor.title";
    public static final String UMLNOTEEDITOR_NOTETITLELABEL_TEXT = "UmlNoteEditor.NoteTitleLabel.text";
    public static final String UMLNOTEEDITOR_NOTETITLELABEL_MNEMONIC = "UmlNoteEditor.NoteTitleLabel.mnemonic";
    public static final String UMLNOTEEDITOR_NOTETITLE_TOOLTIP = "UmlNoteEditor.NoteTitle.tooltip";
    public static final String UMLNOTEEDITOR_NOTETEXTLABEL_TEXT = "UmlNoteEditor.NoteTextLabel.text";
    public static final String UMLNOTEEDITOR_NOTETEXTLABEL_MNEMONIC = "UmlNoteEditor.NoteTextLabel.mnemonic";
    public static final String UMLNOTEEDITOR_NOTETEXT_TOOLTIP = "UmlNoteEditor.NoteText.tooltip";
}
