/*
 * Supplies the diagram's display strings through the standard Java resource-bundle mechanism: a
 * key-to-text table, plus public constants naming each key. The static helpers all go through one
 * cached bundle. That bundle is looked up by this class's base name, so a locale subclass such as
 * the Japanese table is chosen when it matches the default locale. Keys it lacks fall back through
 * the parent chain to the table here. Callers pass a key constant to get, res or format, and a key
 * missing from every bundle in the chain makes getString throw MissingResourceException.
 */
package oracle.bm.common.res;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

public class DiagramResource extends ListResourceBundle {

    /**
     * Bundle cached by the first getBundle call and returned by every later one, so the locale in
     * force at that first call stays fixed for the life of the class.
     */
    private static ResourceBundle instance;

    /**
     * Resolves the bundle only while the cache is empty. ResourceBundle.getBundle picks the most
     * specific class for the default locale, for example DiagramResource_ja under a Japanese
     * locale, and links this base table as its parent. Later changes to the default locale are not
     * picked up, because the cached instance is returned without a new lookup.
     */
    public static final ResourceBundle getBundle() {
        if (instance == null) {
            instance = ResourceBundle.getBundle("oracle.bm.common.res.DiagramResource");
        }

        return instance;
    }

    /**
     * Looks the key up in the cached bundle and, failing that, in its parents. A key found nowhere
     * raises MissingResourceException rather than returning null, and a null key raises
     * NullPointerException.
     */
    public static String get(String key) {
        return getBundle().getString(key);
    }

    /**
     * Same lookup as get, under a second name, with the same exceptions.
     */
    public static String res(String key) {
        return get(key);
    }

    /**
     * Fetches the pattern through get and fills its {0}, {1}… slots from arguments with
     * MessageFormat. None of the current values in this table contain placeholders or single
     * quotes, so format returns the same text as get. If a value ever gains an apostrophe, it must
     * be doubled in the table, or MessageFormat will treat it as a quote.
     */
    public static String format(String key, Object... arguments) {
        return MessageFormat.format(get(key), arguments);
    }

    /**
     * Hands the shared static table to ListResourceBundle, which builds its key lookup from it on
     * first use. The same array serves this class and any subclass that does not override this
     * method.
     */
    public Object[][] getContents() {
        return contents;
    }

    /**
     * Key and value pairs, each key a String and each value text. ListResourceBundle rejects a
     * null key or value with NullPointerException. The .help entries hold numeric text, so
     * getString returns them as strings. The include and extend tooltips are wrapped in guillemets
     * through Unicode escapes. This is the last bundle in the parent chain, so any key a locale
     * table omits is answered from here.
     */
    static final Object[][] contents = 
    {
        { "EntityObject.tooltip", "Entity Object" },
        { "EntityObject.help", "620700" },
        { "GenericClass.tooltip", "Generic Classifier" },
        { "InterfaceClassifier.tooltip", "Interface" },
        { "InterfaceClassifier.help", "620701" },
        { "Event.tooltip", "Event" },
        { "Signal.tooltip", "Signal" },
        { "Datatype.tooltip", "Datatype" },
        { "Datatype.help", "620702" },
        { "Domain.tooltip", "Domain" },
        { "Association.tooltip", "Association" },
        { "Association.help", "620704" },
        { "Generalization.tooltip", "Generalization" },
        { "Generalization.help", "620703" },
        { "Implementation.tooltip", "Implementation" },
        { "Implementation.help", "620705" },
        { "Dependancy.tooltip", "Dependency" },
        { "Dependancy.help", "620603" },
        { "Constraint.tooltip", "Constraint" },
        { "Constraint.help", "620602" },
        { "BusinessObject.tooltip", "Business Object" },
        { "ViewObject.tooltip", "View Object" },
        { "EntityObjectUsage.tooltip", "Entity Object Usage" },
        { "ViewLink.tooltip", "View Link" },
        { "AssociationUsage.tooltip", "Association Usage" },
        { "ApplicationModule.tooltip", "Application Module" },
        { "ViewUsage.tooltip", "View Object Usage" },
        { "ApplicationModuleUsage.tooltip", "Application Module Usage" },
        { "ViewLinkUsage.tooltip", "View Link Usage" },
        {"Package.tooltip", "Package"},
        {"Package.help", "621000"},
        {"Project.tooltip", "Project"},
        {"Project.help", "621001"},
        {"Folder.tooltip", "Folder"},
        {"UseCase.tooltip", "UseCase"},
        {"Actor.tooltip", "Actor"},
        {"SystemBoundary.tooltip", "System Boundary"},
        {"Participates.tooltip", "Participates"},
        {"Includes.tooltip", "\u00abinclude\u00bb"},
        {"Extends.tooltip", "\u00abextend\u00bb"},
        { "Activity.tooltip", "Activity" },
        { "BusinessEvent.tooltip", "Event" },
        { "ObjectState.tooltip", "Object Flow State" },
        { "PseudoState.tooltip", "Pseudostate" },
        { "PseudoStateInitial.tooltip", "Initial State" },
        { "PseudoStateOr.tooltip", "Or Decision Point/Join" },
        { "PseudoStateAnd.tooltip", "And Fork/Join" },
        { "PseudoStateFinal.tooltip", "Final State" },
        { "Swimlane.tooltip", "Swimlane" },
        { "Transition.tooltip", "Transition" },
        {"InvalidMethodSignature.text",
          "Unable to parse method signature. "
          + "Ensure it is of the form: [+ | - | #] name (Type parameter) : Type"},
        {"InvalidColumnSignature.text",
          "Unable to parse column signature. Ensure it "
          + "is of the form: <NAME> : <SQL DESCRIPTION>"},
        {"InvalidInnerClassSignature.text",
         "Unable to parse inner class signature. Ensure "+
         "it is of the form [+ | - | #] [class | interface] name"},
    };

    /**
     * Each constant must spell its key exactly as the table above does, including forms such as
     * Dependancy. Otherwise the lookup misses the entry and throws MissingResourceException.
     */
    public static final String ENTITYOBJECT_TOOLTIP = "EntityObject.tooltip";
    public static final String ENTITYOBJECT_HELP = "EntityObject.help";
    public static final String GENERICCLASS_TOOLTIP = "GenericClass.tooltip";
    public static final String INTERFACECLASSIFIER_TOOLTIP = "InterfaceClassifier.tooltip";
    public static final String INTERFACECLASSIFIER_HELP = "InterfaceClassifier.help";
    public static final String EVENT_TOOLTIP = "Event.tooltip";
    public static final String SIGNAL_TOOLTIP = "Signal.tooltip";
    public static final String DATATYPE_TOOLTIP = "Datatype.tooltip";
    public static final String DATATYPE_HELP = "Datatype.help";
    public static final String DOMAIN_TOOLTIP = "Domain.tooltip";
    public static final String ASSOCIATION_TOOLTIP = "Association.tooltip";
    public static final String ASSOCIATION_HELP = "Association.help";
    public static final String GENERALIZATION_TOOLTIP = "Generalization.tooltip";
    public static final String GENERALIZATION_HELP = "Generalization.help";
    public static final String IMPLEMENTATION_TOOLTIP = "Implementation.tooltip";
    public static final String IMPLEMENTATION_HELP = "Implementation.help";
    public static final String DEPENDANCY_TOOLTIP = "Dependancy.tooltip";
    public static final String DEPENDANCY_HELP = "Dependancy.help";
    public static final String CONSTRAINT_TOOLTIP = "Constraint.tooltip";
    public static final String CONSTRAINT_HELP = "Constraint.help";
    public static final String BUSINESSOBJECT_TOOLTIP = "BusinessObject.tooltip";
    public static final String VIEWOBJECT_TOOLTIP = "ViewObject.tooltip";
    public static final String ENTITYOBJECTUSAGE_TOOLTIP = "EntityObjectUsage.tooltip";
    public static final String VIEWLINK_TOOLTIP = "ViewLink.tooltip";
    public static final String ASSOCIATIONUSAGE_TOOLTIP = "AssociationUsage.tooltip";
    public static final String APPLICATIONMODULE_TOOLTIP = "ApplicationModule.tooltip";
    public static final String VIEWUSAGE_TOOLTIP = "ViewUsage.tooltip";
    public static final String APPLICATIONMODULEUSAGE_TOOLTIP = "ApplicationModuleUsage.tooltip";
    public static final String VIEWLINKUSAGE_TOOLTIP = "ViewLinkUsage.tooltip";
    public static final String PACKAGE_TOOLTIP = "Package.tooltip";
    public static final String PACKAGE_HELP ="Package.help";
    public static final String PROJECT_TOOLTIP = "Project.tooltip";
    public static final String PROJECT_HELP ="Project.help";
    public static final String FOLDER_TOOLTIP = "Folder.tooltip";
    public static final String USECASE_TOOLTIP = "UseCase.tooltip";
    public static final String ACTOR_TOOLTIP = "Actor.tooltip";
    public static final String SYSTEMBOUNDARY_TOOLTIP = "SystemBoundary.tooltip";
    public static final String PARTICIPATES_TOOLTIP = "Participates.tooltip";
    public static final String INCLUDES_TOOLTIP = "Includes.tooltip";
    public static final String EXTENDS_TOOLTIP = "Extends.tooltip";
    public static final String ACTIVITY_TOOLTIP = "Activity.tooltip";
    public static final String BUSINESSEVENT_TOOLTIP = "BusinessEvent.tooltip";
    public static final String OBJECTSTATE_TOOLTIP = "ObjectState.tooltip";
    public static final String PSEUDOSTATE_TOOLTIP = "PseudoState.tooltip";
    public static final String PSEUDOSTATEINITIAL_TOOLTIP = "PseudoStateInitial.tooltip";
    public static final String PSEUDOSTATEOR_TOOLTIP = "PseudoStateOr.tooltip";
    public static final String PSEUDOSTATEAND_TOOLTIP = "PseudoStateAnd.tooltip";
    public static final String PSEUDOSTATEFINAL_TOOLTIP = "PseudoStateFinal.tooltip";
    public static final String SWIMLANE_TOOLTIP = "Swimlane.tooltip";
    public static final String TRANSITION_TOOLTIP = "Transition.tooltip";
    public static final String INVALIDMETHODSIGNATURE_TEXT = "InvalidMethodSignature.text";
    public static final String INVALIDCOLUMNSIGNATURE_TEXT = "InvalidColumnSignature.text";
    public static final String INVALIDINNERCLASSSIGNATURE_TEXT = "InvalidInnerClassSignature.text";
}
