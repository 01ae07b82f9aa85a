/*
 * Supplies the text, help tags and keyboard mnemonic letters for the classifier dialog pages as a
 * ListResourceBundle, together with static lookup helpers. The static contents table maps each key
 * to its string, and the String constants repeat those keys one for one and in the same order.
 * get, res and format all go through getBundle. getBundle loads the bundle on its first call and
 * then returns the cached object, so every lookup after that uses the same bundle.
 */
package oracle.bm.uml.propertydialog.classifier.res;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * ListResourceBundle takes its entries from getContents. DialogResources_en does not override it,
 * so that subclass serves the same table.
 */
public class DialogResources extends ListResourceBundle {
    /**
     * Stays null until the first getBundle call and is then assigned once; nothing in this class
     * clears it.
     */
    private static ResourceBundle instance = null;
    /**
     * ResourceBundle.getBundle creates class bundles through a public no-argument constructor, so
     * this constructor must stay public.
     */
    public DialogResources() {
        super();
    }
    
    /**
     * On the first call this loads the bundle for the JVM default locale, for example
     * DialogResources_en when that locale is English, and otherwise falls back along the locale
     * chain to this base class. Later calls return the cached object even if the default locale
     * has changed since the first call.
     */
    public static final ResourceBundle getBundle() {
        if (instance == null) {
            // The base name must equal this class's fully qualified name; if no bundle matches it,
            // ResourceBundle.getBundle throws MissingResourceException.
            instance = ResourceBundle.getBundle("oracle.bm.uml.propertydialog.classifier.res.DialogResources");
        }
        return instance;
    }
    
    /**
     * ResourceBundle.getString throws MissingResourceException for a key not in the table,
     * NullPointerException for a null key and ClassCastException for a value that is not a String.
     * Every value in contents is a String.
     */
    public static String get(String key) {
        return getBundle().getString(key);
    }
    
    /**
     * Performs the same lookup as get under a shorter name, so both return the same string and
     * throw the same exceptions.
     */
    public static String res(String key) {
        return get(key);
    }
    
    /**
     * Uses the stored value as a MessageFormat pattern, replacing {0}, {1} and so on by the
     * arguments in order. For example, a value "Delete {0}?" with the argument "x" gives "Delete
     * x?". Single quotes act as escapes and are dropped, so an apostrophe in a value must be
     * written as two quotes. No current value contains braces or quotes, so format returns them
     * unchanged.
     */
    public static String format(String key, Object... arguments) {
        return MessageFormat.format(DialogResources.get(key), arguments);
        
    }
    
    /**
     * Returns the shared static array itself. ListResourceBundle reads it when it first builds its
     * key map: a null key or value then throws NullPointerException, and for a repeated key the
     * later row wins.
     */
    public Object[][] getContents() {
        return contents;
    }
    
    /**
     * Each row is {key, value}, with keys named as page, dot, property or purpose; for example
     * "AttributePage.VISIBILITY.mnemonic" maps to V. Rows are grouped by page in this order:
     * GeneralPage, AttributePage, OperationPage, RealizationPage, GeneralizationPage, CommentPage.
     * Within each page prefix no mnemonic letter appears twice; AttributePage, for instance, uses
     * V, M, S, C, T, I, E, P, O, R, N and D once each. The ownerscope, changeability and
     * concurrency rows hold the plain words static, final and synchronized.
     */
    static final Object[][] contents = {
       {"GeneralPage.NAME.mnemonic", "N"},
       {"GeneralPage.NAMESPACE_REFERENCE.mnemonic", "P"},
       {"GeneralPage.NAMESPACE_REFERENCE.browsebutton.mnemonic", "W"},
       {"GeneralPage.VISIBILITY.mnemonic", "V"},
       {"GeneralPage.java.lang.JavaStatic.mnemonic", "S"},
       {"GeneralPage.IS_LEAF.mnemonic", "F"},
       {"GeneralPage.IS_ABSTRACT.mnemonic", "B"},
       {"GeneralPage.java.lang.JavaStrictFP.mnemonic", "C"},
       {"GeneralPage.IS_ACTIVE.mnemonic", "I"},
       {"GeneralPage.IS_ROOT.mnemonic", "R"},
       {"GeneralPage.specializes.mnemonic", "Z"},
       {"GeneralPage.specializes.browsebutton.mnemonic", "E"},
       {"GeneralPage.CODE_SYNC_STATE.mnemonic", "J"},
       {"GeneralPage.TEMPLATE.mnemonic", "T"},
              {"AttributePage.pagetitle", "Attributes"},
              {"AttributePage.hinttext", "A classifier can have attributes, which are specific items of data that form part of its definition. The minimum information for an attribute is a name and a type."},
              {"AttributePage.helptag", "f1_cmdclassattrprops_html"},
              {"AttributePage.ownerscope", "static"},
              {"AttributePage.changeability", "final"},
              {"AttributePage.VISIBILITY.mnemonic", "V"},
              {"AttributePage.MULTIPLICITY.mnemonic", "M"},
              {"AttributePage.OWNER_SCOPE.mnemonic", "S"},
              {"AttributePage.CHANGEABILITY.mnemonic", "C"},
              {"AttributePage.CLASSIFIER_TYPE_REFERENCE.mnemonic", "T"},
              {"AttributePage.INITIAL_VALUE.mnemonic", "I"},
              {"AttributePage.INITIAL_VALUE.editbutton.mnemonic", "E"},
              {"AttributePage.TARGET_SCOPE.mnemonic", "P"},
              {"AttributePage.COMMENT.mnemonic", "O"},
              {"AttributePage.UMLAttribute.listlabel.mnemonic", "R"},
              {"AttributePage.UMLAttribute.newbutton.mnemonic", "N"},
              {"AttributePage.UMLAttribute.deletebutton.mnemonic", "D"},
              {"OperationPage.pagetitle", "Operations"},
              {"OperationPage.hinttext", "An operation is a specific way of manipulating data that forms part of the classifier definition."},
              {"OperationPage.helptag", "f1_cmdclassopsprops_html"},
              {"OperationPage.ownerscope", "static"},
              {"OperationPage.concurrency", "synchronized"},
              {"OperationPage.parameternamecolumn", "Parameter Name"},
              {"OperationPage.VISIBILITY.mnemonic", "V"},
              {"OperationPage.COMMENT.mnemonic", "O"},
              {"OperationPage.OWNER_SCOPE.mnemonic", "S"},
              {"OperationPage.CONCURRENCY.mnemonic", "C"},
              {"OperationPage.IS_ABSTRACT.mnemonic", "B"},
              {"OperationPage.IS_QUERY.mnemonic", "Q"},
              {"OperationPage.IS_ROOT.mnemonic", "R"},
              {"OperationPage.IS_LEAF.mnemonic", "F"},
              {"OperationPage.RETURN_CLASSIFIER_REFERENCE.mnemonic", "T"},
              {"OperationPage.RETURN_CLASSIFIER_REFERENCE.browsebutton.mnemonic", "E"},
              {"OperationPage.UMLOperation.listlabel.mnemonic", "P"},
              {"OperationPage.UMLOperation.newbutton.mnemonic", "N"},
              {"OperationPage.UMLOperation.deletebutton.mnemonic", "D"},
              {"OperationPage.Parameter.listlabel.mnemonic", "M"},
              {"OperationPage.Parameter.newbutton.mnemonic", "W"},
              {"OperationPage.Parameter.deletebutton.mnemonic", "L"},
              {"RealizationPage.pagetitle", "Realizations"},
              {"RealizationPage.hinttext", "A classifier can realize interfaces defined in the model."},
              {"RealizationPage.helptag", "f1_cmdclassintprops_html"},
              {"GeneralizationPage.pagetitle", "Generalizations"},
              {"GeneralizationPage.hinttext", "A classifier can inherit details from another classifier using a generalization relationship."},
              {"GeneralizationPage.helptag", "f1_cmdclassgenprops_html"},
              {"CommentPage.pagetitle", "Notes"},
              {"CommentPage.helptag", "f1_cmdclassjavadocprops_html"},
              {"CommentPage.COMMENT.mnemonic", "N"},
              {"CommentPage.COMMENT.editbutton.mnemonic", "E"}
    };
    /**
     * Each constant is its key in upper case with dots replaced by underscores, so
     * "GeneralPage.NAME.mnemonic" becomes GENERALPAGE_NAME_MNEMONIC. Changing a constant without
     * its table row makes get throw MissingResourceException. This group holds the 14 GeneralPage
     * mnemonics.
     */
    public static final String GENERALPAGE_NAME_MNEMONIC = "GeneralPage.NAME.mnemonic";
    public static final String GENERALPAGE_NAMESPACE_REFERENCE_MNEMONIC = "GeneralPage.NAMESPACE_REFERENCE.mnemonic";
    public static final String GENERALPAGE_NAMESPACE_REFERENCE_BROWSEBUTTON_MNEMONIC = "GeneralPage.NAMESPACE_REFERENCE.browsebutton.mnemonic";
    public static final String GENERALPAGE_VISIBILITY_MNEMONIC = "GeneralPage.VISIBILITY.mnemonic";
    public static final String GENERALPAGE_JAVA_LANG_JAVASTATIC_MNEMONIC = "GeneralPage.java.lang.JavaStatic.mnemonic";
    public static final String GENERALPAGE_IS_LEAF_MNEMONIC = "GeneralPage.IS_LEAF.mnemonic";
    public static final String GENERALPAGE_IS_ABSTRACT_MNEMONIC = "GeneralPage.IS_ABSTRACT.mnemonic";
    public static final String GENERALPAGE_JAVA_LANG_JAVASTRICTFP_MNEMONIC = "GeneralPage.java.lang.JavaStrictFP.mnemonic";
    public static final String GENERALPAGE_IS_ACTIVE_MNEMONIC = "GeneralPage.IS_ACTIVE.mnemonic";
    public static final String GENERALPAGE_IS_ROOT_MNEMONIC = "GeneralPage.IS_ROOT.mnemonic";
    public static final String GENERALPAGE_SPECIALIZES_MNEMONIC = "GeneralPage.specializes.mnemonic";
    public static final String GENERALPAGE_SPECIALIZES_BROWSEBUTTON_MNEMONIC = "GeneralPage.specializes.browsebutton.mnemonic";
    public static final String GENERALPAGE_CODE_SYNC_STATE_MNEMONIC = "GeneralPage.CODE_SYNC_STATE.mnemonic";
    public static final String GENERALPAGE_TEMPLATE_MNEMONIC = "GeneralPage.TEMPLATE.mnemonic";
    /**
     * Holds the 17 AttributePage keys: title, hint, help tag, two words, and the field and
     * list-button mnemonics.
     */
    public static final String ATTRIBUTEPAGE_PAGETITLE = "AttributePage.pagetitle";
    public static final String ATTRIBUTEPAGE_HINTTEXT = "AttributePage.hinttext";
    public static final String ATTRIBUTEPAGE_HELPTAG = "AttributePage.helptag";
    public static final String ATTRIBUTEPAGE_OWNERSCOPE = "AttributePage.ownerscope";
    public static final String ATTRIBUTEPAGE_CHANGEABILITY = "AttributePage.changeability";
    public static final String ATTRIBUTEPAGE_VISIBILITY_MNEMONIC = "AttributePage.VISIBILITY.mnemonic";
    public static final String ATTRIBUTEPAGE_MULTIPLICITY_MNEMONIC = "AttributePage.MULTIPLICITY.mnemonic";
    public static final String ATTRIBUTEPAGE_OWNER_SCOPE_MNEMONIC = "AttributePage.OWNER_SCOPE.mnemonic";
    public static final String ATTRIBUTEPAGE_CHANGEABILITY_MNEMONIC = "AttributePage.CHANGEABILITY.mnemonic";
    public static final String ATTRIBUTEPAGE_CLASSIFIER_TYPE_REFERENCE_MNEMONIC = "AttributePage.CLASSIFIER_TYPE_REFERENCE.mnemonic";
    public static final String ATTRIBUTEPAGE_INITIAL_VALUE_MNEMONIC = "AttributePage.INITIAL_VALUE.mnemonic";
    public static final String ATTRIBUTEPAGE_INITIAL_VALUE_EDITBUTTON_MNEMONIC = "AttributePage.INITIAL_VALUE.editbutton.mnemonic";
    public static final String ATTRIBUTEPAGE_TARGET_SCOPE_MNEMONIC = "AttributePage.TARGET_SCOPE.mnemonic";
    public static final String ATTRIBUTEPAGE_COMMENT_MNEMONIC = "AttributePage.COMMENT.mnemonic";
    public static final String ATTRIBUTEPAGE_UMLATTRIBUTE_LISTLABEL_MNEMONIC = "AttributePage.UMLAttribute.listlabel.mnemonic";
    public static final String ATTRIBUTEPAGE_UMLATTRIBUTE_NEWBUTTON_MNEMONIC = "AttributePage.UMLAttribute.newbutton.mnemonic";
    public static final String ATTRIBUTEPAGE_UMLATTRIBUTE_DELETEBUTTON_MNEMONIC = "AttributePage.UMLAttribute.deletebutton.mnemonic";
    /**
     * Holds the 22 OperationPage keys, including those for the nested parameter list.
     * OPERATIONPAGE_PARAMETERNAMECOLUMN names the "Parameter Name" entry, while OperationPage asks
     * its page resources for the bare key "parameternamecolumn" instead.
     */
    public static final String OPERATIONPAGE_PAGETITLE = "OperationPage.pagetitle";
    public static final String OPERATIONPAGE_HINTTEXT = "OperationPage.hinttext";
    public static final String OPERATIONPAGE_HELPTAG = "OperationPage.helptag";
    public static final String OPERATIONPAGE_OWNERSCOPE = "OperationPage.ownerscope";
    public static final String OPERATIONPAGE_CONCURRENCY = "OperationPage.concurrency";
    public static final String OPERATIONPAGE_PARAMETERNAMECOLUMN = "OperationPage.parameternamecolumn";
    public static final String OPERATIONPAGE_VISIBILITY_MNEMONIC = "OperationPage.VISIBILITY.mnemonic";
    public static final String OPERATIONPAGE_COMMENT_MNEMONIC = "OperationPage.COMMENT.mnemonic";
    public static final String OPERATIONPAGE_OWNER_SCOPE_MNEMONIC = "OperationPage.OWNER_SCOPE.mnemonic";
    public static final String OPERATIONPAGE_CONCURRENCY_MNEMONIC = "OperationPage.CONCURRENCY.mnemonic";
    public static final String OPERATIONPAGE_IS_ABSTRACT_MNEMONIC = "OperationPage.IS_ABSTRACT.mnemonic";
    public static final String OPERATIONPAGE_IS_QUERY_MNEMONIC = "OperationPage.IS_QUERY.mnemonic";
    public static final String OPERATIONPAGE_IS_ROOT_MNEMONIC = "OperationPage.IS_ROOT.mnemonic";
    public static final String OPERATIONPAGE_IS_LEAF_MNEMONIC = "OperationPage.IS_LEAF.mnemonic";
    public static final String OPERATIONPAGE_RETURN_CLASSIFIER_REFERENCE_MNEMONIC = "OperationPage.RETURN_CLASSIFIER_REFERENCE.mnemonic";
    public static final String OPERATIONPAGE_RETURN_CLASSIFIER_REFERENCE_BROWSEBUTTON_MNEMONIC = "OperationPage.RETURN_CLASSIFIER_REFERENCE.browsebutton.mnemonic";
    public static final String OPERATIONPAGE_UMLOPERATION_LISTLABEL_MNEMONIC = "OperationPage.UMLOperation.listlabel.mnemonic";
    public static final String OPERATIONPAGE_UMLOPERATION_NEWBUTTON_MNEMONIC = "OperationPage.UMLOperation.newbutton.mnemonic";
    public static final String OPERATIONPAGE_UMLOPERATION_DELETEBUTTON_MNEMONIC = "OperationPage.UMLOperation.deletebutton.mnemonic";
    public static final String OPERATIONPAGE_PARAMETER_LISTLABEL_MNEMONIC = "OperationPage.Parameter.listlabel.mnemonic";
    public static final String OPERATIONPAGE_PARAMETER_NEWBUTTON_MNEMONIC = "OperationPage.Parameter.newbutton.mnemonic";
    public static final String OPERATIONPAGE_PARAMETER_DELETEBUTTON_MNEMONIC = "OperationPage.Parameter.deletebutton.mnemonic";
    /**
     * Realization, generalization and comment pages each have a title and help tag. Only
     * RealizationPage and GeneralizationPage have a hint text, and only CommentPage has mnemonics.
     */
    public static final String REALIZATIONPAGE_PAGETITLE = "RealizationPage.pagetitle";
    public static final String REALIZATIONPAGE_HINTTEXT = "RealizationPage.hinttext";
    public static final String REALIZATIONPAGE_HELPTAG = "RealizationPage.helptag";
    public static final String GENERALIZATIONPAGE_PAGETITLE = "GeneralizationPage.pagetitle";
    public static final String GENERALIZATIONPAGE_HINTTEXT = "GeneralizationPage.hinttext";
    public static final String GENERALIZATIONPAGE_HELPTAG = "GeneralizationPage.helptag";
    public static final String COMMENTPAGE_PAGETITLE = "CommentPage.pagetitle";
    public static final String COMMENTPAGE_HELPTAG = "CommentPage.helptag";
    public static final String COMMENTPAGE_COMMENT_MNEMONIC = "CommentPage.COMMENT.mnemonic";
    public static final String COMMENTPAGE_COMMENT_EDITBUTTON_MNEMONIC = "CommentPage.COMMENT.editbutton.mnemonic";
}
