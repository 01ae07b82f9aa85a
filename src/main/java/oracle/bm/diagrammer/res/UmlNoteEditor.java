/*
 * Resource bundle for the diagram note editor that is also its own static accessor. getBundle
 * loads the bundle family by name once and caches it, get and res read a string from that cached
 * bundle, and format passes the string to MessageFormat with the given arguments.
 */
package oracle.bm.diagrammer.res;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

public class UmlNoteEditor extends ListResourceBundle {
    /**
     * Filled on the first getBundle call using the default locale in force at that moment; a later
     * change of default locale does not reload it.
     */
    private static ResourceBundle instance;

    public UmlNoteEditor() {
    }

    public static final ResourceBundle getBundle() {
        if (instance == null) {
            instance = ResourceBundle.getBundle("oracle.bm.diagrammer.res.UmlNoteEditor");
        }

        return instance;
    }

    public static String get(String key) {
        // Throws MissingResourceException when the key is in neither the locale bundle nor its
        // parents.
        return getBundle().getString(key);
    }

    public static String res(String key) {
        return get(key);
    }

    public static String format(String key, Object... arguments) {
        // The stored text is a MessageFormat pattern, so a single quote in it starts quoted text
        // and {0} is replaced by the first argument.
        return MessageFormat.format(get(key), arguments);
    }

    public Object[][] getContents() {
        return theResources;
    }

    static final Object[][] theResources = new Object[][]{{"UmlNoteEditor.title", "Diagram Note"}, {"UmlNoteEditor.helptag", "f1_mcomddiagramnote_html"}, {"UmlNoteEditor.NoteTitleLabel.text", "Title"}, {"UmlNoteEditor.NoteTitleLabel.mnemonic", "i"}, {"UmlNoteEditor.NoteTitle.tooltip", "Enter the title of the Diagram Note"}, {"UmlNoteEditor.NoteTextLabel.text", "Text:"}, {"UmlNoteEditor.NoteTextLabel.mnemonic", "e"}, {"UmlNoteEditor.NoteText.tooltip", "The text of the Diagram Note"}};
    public static final String UMLNOTEEDITOR_TITLE = "UmlNoteEditor.title";
    public static final String UMLNOTEEDITOR_HELPTAG = "UmlNoteEditor.helptag";
    public static final String UMLNOTEEDITOR_NOTETITLELABEL_TEXT = "UmlNoteEditor.NoteTitleLabel.text";
    public static final String UMLNOTEEDITOR_NOTETITLELABEL_MNEMONIC = "UmlNoteEditor.NoteTitleLabel.mnemonic";
    public static final String UMLNOTEEDITOR_NOTETITLE_TOOLTIP = "UmlNoteEditor.NoteTitle.tooltip";
    public static final String UMLNOTEEDITOR_NOTETEXTLABEL_TEXT = "UmlNoteEditor.NoteTextLabel.text";
    public static final String UMLNOTEEDITOR_NOTETEXTLABEL_MNEMONIC = "UmlNoteEditor.NoteTextLabel.mnemonic";
    public static final String UMLNOTEEDITOR_NOTETEXT_TOOLTIP = "UmlNoteEditor.NoteText.tooltip";
}
