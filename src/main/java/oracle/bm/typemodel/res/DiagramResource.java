package oracle.bm.typemodel.res;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * Resource bundle for the diagram texts, mnemonics, icon paths and name templates. It serves both
 * as the bundle class that ResourceBundle loads by name and as a static access point through
 * getBundle, get, res and format.
 */
public class DiagramResource extends ListResourceBundle
{

    /**
     * Holds the bundle after the first successful getBundle call. It stays null until then.
     */
    private static ResourceBundle instance;
    
    /**
     * ResourceBundle.getBundle creates class-based bundles by reflection, which needs this public
     * no-argument constructor. Removing it or reducing its access stops the bundle from loading.
     */
    public DiagramResource()
    {
    }

    /**
     * Loads the bundle on the first call and keeps it for the life of the class. The locale is
     * resolved only once, from the default locale at that first call, so later changes to the
     * default locale do not change the texts returned here.
     */
    public static final ResourceBundle getBundle() {
        // Nothing guards this check, so two threads arriving together can each run the lookup. The
        // field then keeps whichever result is assigned last.
        if ( instance== null) {
            // The base name must equal this class's fully qualified name. If the class is renamed
            // or moved without updating this string, the lookup throws MissingResourceException.
            // In that case instance stays null, so the next call tries again.
            instance= ResourceBundle.getBundle( "oracle.bm.typemodel.res.DiagramResource");
        }
        return instance;
    }
    
    /**
     * Looks up a text by key in the shared bundle. An unknown key throws MissingResourceException,
     * and a null key throws NullPointerException. No default value is ever returned.
     */
    public static String get( String key) {
        return getBundle().getString( key);
    }

    /**
     * Returns exactly what get returns for the same key, with the same exceptions.
     */
    public static String res( String key) {
      return get( key);
    }

    /**
     * Looks up the pattern stored under key and fills its {n} placeholders from arguments in
     * order. The key is resolved through get, so it fails in the same ways get does.
     */
    public static String format( String key, Object... arguments) {
        // The value is parsed as a MessageFormat pattern even when no arguments are passed, so a
        // single quote in a value starts quoted text and must be written as two quotes to appear.
        // A placeholder whose index is not covered by the arguments is left in the output as
        // written, for example "{1}".
        return MessageFormat.format( get( key), arguments);
    }

    /**
     * ListResourceBundle reads this array when it builds its lookup table. The static array is
     * returned directly, so changing its rows affects every bundle that returns it.
     */
    public Object[][] getContents()
    {
        return contents;
    }

    /**
     * Each row is a key and a String value. get reads values with getString, so every value must
     * stay a String or lookups of that key throw ClassCastException. Keys must be unique, and each
     * must equal the matching constant declared below, because callers look values up through
     * those constants. Templates with {n} are MessageFormat patterns:
     * format(ASSOCIATION_NAMETEMPLATE_TEXT, "Order", "Customer") gives "Order has a Customer".
     * Dependency.NameTemplate.text uses only {2}, so its callers must pass at least three
     * arguments, or the literal "{2}" is shown. ModelWizard.description joins three parts as {0},
     * two spaces, {1}, a blank line, then {2}.
     */
    static final Object[][] contents = {
        { "Name.text", "Diagram" },
        { "ShortName.text", "UML Miscellaneous" },
        { "PluralName.text", "Diagrams" },
        { "HelpTopicCreate.help", "f1_dgmdcreatediagram_html" },
        { "OpenViewAs.text", "Diagrammer" },
        { "OpenViewAs.mnemonic", "C" },
        { "OpenViewAs.icon", "images/modelwiz.png" },
        { "SmallIcon.image", "images/modelwiz.png" },
        { "LargeIcon.image", "images/modelwiz.png" },
        { "DefaultPalette.page", "Java" },
        { "Attributes.text", "Attributes" },
        { "Operations.text", "Operations" },
        { "UMLAttributeCompartmentTooltip.text", "Use this compartment to add a new attribute." },
        { "UMLOperationCompartmentTooltip.text", "Use this compartment to add a new operation." },
        { "ClassifierCompartmentTooltip.text", "Use this compartment to add a new inner class or inner interface." },
        { "UsageCompartmentTooltip.text", "This compartment displays Entity Object Usages   " },
        { "InstanceCompartmentTooltip.text",
          "This compartment displays View Object Instances and Application Module Instances " },
        { "EJBExternalMethodCompartmentTooltip.text", "Use this compartment to add a new remote or local operation." },
        { "EJBHomeMethodCompartmentTooltip.text", "Use this compartment to add a new home or local home operation." },
        { "EJBPropertiesCompartmentTooltip.text", "Use this compartment to add a new property." },
        { "EJBProgressBox.Title.text", "Creating EJB From Tables" },
        { "ModelWizard.description", "{0}  {1}\n\n{2}" },
        { "ModelWizard.description.head",
          "Opens the New Diagram dialog, in which you define the name and package for a new diagram." },
        { "ModelWizard.description.use", "" },
        { "ModelWizard.description.enable",
          "To enable this option, you must select a project or a file within a project in the Application Navigator." },
        { "TransformModelOnly.text", "Model Only" },
        { "TransformModelOnly.mnemonic", "M" },
        { "TransformSameDiagram.text", "Same Diagram" },
        { "TransformSameDiagram.mnemonic", "S" },
        { "TransformNewDiagram.text", "New Diagram" },
        { "TransformNewDiagram.mnemonic", "N" },
        { "TransformDiagramName.text", "Transformation Diagram " },
        { "DefBOSelection.text", "Default Data Model Components" },
        { "DefBOSelection.mnemonic", "M" },
        { "DefBOSelection.image", "/oracle/bm/addinUtil/res/bus_comp.gif" },
        { "DefBODiagram.text", "Default Data Model Components for Diagram" },
        { "DefBODiagram.mnemonic", "G" },
        { "DbObjSelection.text", "Database Objects" },
        { "DbObjSelection.mnemonic", "D" },
        { "DbObjDiagram.text", "Database Objects for Diagram" },
        { "DbObjDiagram.mnemonic", "O" },
        { "ShowImplFiles.text", "Implementation Files" },
        { "ShowImplFiles.mnemonic", "I" },
        { "RunAppModule.text", "Test..." },
        { "RunAppModule.mnemonic", "T" },
        { "TypeModel.jcmodel.text", "Class Editor" },
        { "TypeModel.jcmodel.icon", "/oracle/jdeveloper/resource/images/clseditor.gif" },
        { "GroupName.text", "Modeling" },
        { "GroupDescription.text",
          "Define diagrams with classes and components to visually define the structure of your system." },
        { "ClassToInterface.text", "Convert To Interface" },
        { "ClassToInterface.mnemonic", "I" },
        { "InterfaceToClass.text", "Convert To Class" },
        { "InterfaceToClass.mnemonic", "L" },
        { "Association.text", "Association" },
        { "Extends.text", "Generalization" },
        { "Implements.text", "Realization" },
        { "ConstraintUsage.NameTemplate.text", "{0} constrains {1}" },
        { "Constraint.Empty.text", "<<empty constraint body>>" },
        { "Dependency.NewNameTemplate.text", "{0} depends on {1}" },
        { "Dependency.Anonymous.text", "Anonymous" },
        { "Dependency.NameTemplate.text", "{2}" },
        { "DependsLite.NameTemplate.text", "{0} depends on {1}" },
        { "Association.NameTemplate.text", "{0} has a {1}" },
        { "Association.Composite.NameTemplate.text", "{0} owns a {1}" },
        { "Association.Aggregate.NameTemplate.text", "{0} contains a {1}" } 
    };

    /**
     * {@code String} key of the NAME.TEXT resource value.  
     * Name.text
     */
    public static final String NAME_TEXT = "Name.text";

    /**
     * {@code String} key of the SHORTNAME.TEXT resource value.  
     * ShortName.text
     */
    public static final String SHORTNAME_TEXT = "ShortName.text";

    /**
     * {@code String} key of the PLURALNAME.TEXT resource value.  
     * PluralName.text
     */
    public static final String PLURALNAME_TEXT = "PluralName.text";

    /**
     * {@code String} key of the HELPTOPICCREATE.HELP resource value.  
     * HelpTopicCreate.help
     */
    public static final String HELPTOPICCREATE_HELP = "HelpTopicCreate.help";

    /**
     * {@code String} key of the OPENVIEWAS.TEXT resource value.  
     * OpenViewAs.text
     */
    public static final String OPENVIEWAS_TEXT = "OpenViewAs.text";

    /**
     * {@code String} key of the OPENVIEWAS.MNEMONIC resource value.  
     * OpenViewAs.mnemonic
     */
    public static final String OPENVIEWAS_MNEMONIC = "OpenViewAs.mnemonic";

    /**
     * {@code String} key of the OPENVIEWAS.ICON resource value.  
     * OpenViewAs.icon
     */
    public static final String OPENVIEWAS_ICON = "OpenViewAs.icon";

    /**
     * {@code String} key of the SMALLICON.IMAGE resource value.  
     * SmallIcon.image
     */
    public static final String SMALLICON_IMAGE = "SmallIcon.image";

    /**
     * {@code String} key of the LARGEICON.IMAGE resource value.  
     * LargeIcon.image
     */
    public static final String LARGEICON_IMAGE = "LargeIcon.image";

    /**
     * {@code String} key of the DEFAULTPALETTE.PAGE resource value.  
     * DefaultPalette.page
     */
    public static final String DEFAULTPALETTE_PAGE = "DefaultPalette.page";

    /**
     * {@code String} key of the ATTRIBUTES.TEXT resource value.  
     * Attributes.text
     */
    public static final String ATTRIBUTES_TEXT = "Attributes.text";

    /**
     * {@code String} key of the OPERATIONS.TEXT resource value.  
     * Operations.text
     */
    public static final String OPERATIONS_TEXT = "Operations.text";

    /**
     * {@code String} key of the UMLATTRIBUTECOMPARTMENTTOOLTIP.TEXT resource value.  
     * UMLAttributeCompartmentTooltip.text
     */
    public static final String UMLATTRIBUTECOMPARTMENTTOOLTIP_TEXT = "UMLAttributeCompartmentTooltip.text";

    /**
     * {@code String} key of the UMLOPERATIONCOMPARTMENTTOOLTIP.TEXT resource value.  
     * UMLOperationCompartmentTooltip.text
     */
    public static final String UMLOPERATIONCOMPARTMENTTOOLTIP_TEXT = "UMLOperationCompartmentTooltip.text";

    /**
     * {@code String} key of the CLASSIFIERCOMPARTMENTTOOLTIP.TEXT resource value.  
     * ClassifierCompartmentTooltip.text
     */
    public static final String CLASSIFIERCOMPARTMENTTOOLTIP_TEXT = "ClassifierCompartmentTooltip.text";

    /**
     * {@code String} key of the USAGECOMPARTMENTTOOLTIP.TEXT resource value.  
     * UsageCompartmentTooltip.text
     */
    public static final String USAGECOMPARTMENTTOOLTIP_TEXT = "UsageCompartmentTooltip.text";

    /**
     * {@code String} key of the INSTANCECOMPARTMENTTOOLTIP.TEXT resource value.  
     * InstanceCompartmentTooltip.text
     */
    public static final String INSTANCECOMPARTMENTTOOLTIP_TEXT = "InstanceCompartmentTooltip.text";

    /**
     * {@code String} key of the EJBEXTERNALMETHODCOMPARTMENTTOOLTIP.TEXT resource value.  
     * EJBExternalMethodCompartmentTooltip.text
     */
    public static final String EJBEXTERNALMETHODCOMPARTMENTTOOLTIP_TEXT = "EJBExternalMethodCompartmentTooltip.text";

    /**
     * {@code String} key of the EJBHOMEMETHODCOMPARTMENTTOOLTIP.TEXT resource value.  
     * EJBHomeMethodCompartmentTooltip.text
     */
    public static final String EJBHOMEMETHODCOMPARTMENTTOOLTIP_TEXT = "EJBHomeMethodCompartmentTooltip.text";

    /**
     * {@code String} key of the EJBPROPERTIESCOMPARTMENTTOOLTIP.TEXT resource value.  
     * EJBPropertiesCompartmentTooltip.text
     */
    public static final String EJBPROPERTIESCOMPARTMENTTOOLTIP_TEXT = "EJBPropertiesCompartmentTooltip.text";

    /**
     * {@code String} key of the EJBPROGRESSBOX_TITLE.TEXT resource value.  
     * EJBProgressBox.Title.text
     */
    public static final String EJBPROGRESSBOX_TITLE_TEXT = "EJBProgressBox.Title.text";

    /**
     * {@code String} key of the MODELWIZARD_DESCRIPTION resource value.  
     * ModelWizard.description
     */
    public static final String MODELWIZARD_DESCRIPTION = "ModelWizard.description";

    /**
     * {@code String} key of the MODELWIZARD_DESCRIPTION_HEAD resource value.  
     * ModelWizard.description.head
     */
    public static final String MODELWIZARD_DESCRIPTION_HEAD = "ModelWizard.description.head";

    /**
     * {@code String} key of the MODELWIZARD_DESCRIPTION_USE resource value.  
     * ModelWizard.description.use
     */
    public static final String MODELWIZARD_DESCRIPTION_USE = "ModelWizard.description.use";

    /**
     * {@code String} key of the MODELWIZARD_DESCRIPTION_ENABLE resource value.  
     * ModelWizard.description.enable
     */
    public static final String MODELWIZARD_DESCRIPTION_ENABLE = "ModelWizard.description.enable";

    /**
     * {@code String} key of the TRANSFORMMODELONLY.TEXT resource value.  
     * TransformModelOnly.text
     */
    public static final String TRANSFORMMODELONLY_TEXT = "TransformModelOnly.text";

    /**
     * {@code String} key of the TRANSFORMMODELONLY.MNEMONIC resource value.  
     * TransformModelOnly.mnemonic
     */
    public static final String TRANSFORMMODELONLY_MNEMONIC = "TransformModelOnly.mnemonic";

    /**
     * {@code String} key of the TRANSFORMSAMEDIAGRAM.TEXT resource value.  
     * TransformSameDiagram.text
     */
    public static final String TRANSFORMSAMEDIAGRAM_TEXT = "TransformSameDiagram.text";

    /**
     * {@code String} key of the TRANSFORMSAMEDIAGRAM.MNEMONIC resource value.  
     * TransformSameDiagram.mnemonic
     */
    public static final String TRANSFORMSAMEDIAGRAM_MNEMONIC = "TransformSameDiagram.mnemonic";

    /**
     * {@code String} key of the TRANSFORMNEWDIAGRAM.TEXT resource value.  
     * TransformNewDiagram.text
     */
    public static final String TRANSFORMNEWDIAGRAM_TEXT = "TransformNewDiagram.text";

    /**
     * {@code String} key of the TRANSFORMNEWDIAGRAM.MNEMONIC resource value.  
     * TransformNewDiagram.mnemonic
     */
    public static final String TRANSFORMNEWDIAGRAM_MNEMONIC = "TransformNewDiagram.mnemonic";

    /**
     * {@code String} key of the TRANSFORMDIAGRAMNAME.TEXT resource value.  
     * TransformDiagramName.text
     */
    public static final String TRANSFORMDIAGRAMNAME_TEXT = "TransformDiagramName.text";

    /**
     * {@code String} key of the DEFBOSELECTION.TEXT resource value.  
     * DefBOSelection.text
     */
    public static final String DEFBOSELECTION_TEXT = "DefBOSelection.text";

    /**
     * {@code String} key of the DEFBOSELECTION.MNEMONIC resource value.  
     * DefBOSelection.mnemonic
     */
    public static final String DEFBOSELECTION_MNEMONIC = "DefBOSelection.mnemonic";

    /**
     * {@code String} key of the DEFBOSELECTION.IMAGE resource value.  
     * DefBOSelection.image
     */
    public static final String DEFBOSELECTION_IMAGE = "DefBOSelection.image";

    /**
     * {@code String} key of the DEFBODIAGRAM.TEXT resource value.  
     * DefBODiagram.text
     */
    public static final String DEFBODIAGRAM_TEXT = "DefBODiagram.text";

    /**
     * {@code String} key of the DEFBODIAGRAM.MNEMONIC resource value.  
     * DefBODiagram.mnemonic
     */
    public static final String DEFBODIAGRAM_MNEMONIC = "DefBODiagram.mnemonic";

    /**
     * {@code String} key of the DBOBJSELECTION.TEXT resource value.  
     * DbObjSelection.text
     */
    public static final String DBOBJSELECTION_TEXT = "DbObjSelection.text";

    /**
     * {@code String} key of the DBOBJSELECTION.MNEMONIC resource value.  
     * DbObjSelection.mnemonic
     */
    public static final String DBOBJSELECTION_MNEMONIC = "DbObjSelection.mnemonic";

    /**
     * {@code String} key of the DBOBJDIAGRAM.TEXT resource value.  
     * DbObjDiagram.text
     */
    public static final String DBOBJDIAGRAM_TEXT = "DbObjDiagram.text";

    /**
     * {@code String} key of the DBOBJDIAGRAM.MNEMONIC resource value.  
     * DbObjDiagram.mnemonic
     */
    public static final String DBOBJDIAGRAM_MNEMONIC = "DbObjDiagram.mnemonic";

    /**
     * {@code String} key of the SHOWIMPLFILES.TEXT resource value.  
     * ShowImplFiles.text
     */
    public static final String SHOWIMPLFILES_TEXT = "ShowImplFiles.text";

    /**
     * {@code String} key of the SHOWIMPLFILES.MNEMONIC resource value.  
     * ShowImplFiles.mnemonic
     */
    public static final String SHOWIMPLFILES_MNEMONIC = "ShowImplFiles.mnemonic";

    /**
     * {@code String} key of the RUNAPPMODULE.TEXT resource value.  
     * RunAppModule.text
     */
    public static final String RUNAPPMODULE_TEXT = "RunAppModule.text";

    /**
     * {@code String} key of the RUNAPPMODULE.MNEMONIC resource value.  
     * RunAppModule.mnemonic
     */
    public static final String RUNAPPMODULE_MNEMONIC = "RunAppModule.mnemonic";

    /**
     * {@code String} key of the TYPEMODEL_JCMODEL_TEXT resource value.  
     * TypeModel.jcmodel.text
     */
    public static final String TYPEMODEL_JCMODEL_TEXT = "TypeModel.jcmodel.text";

    /**
     * {@code String} key of the TYPEMODEL_JCMODEL_ICON resource value.  
     * TypeModel.jcmodel.icon
     */
    public static final String TYPEMODEL_JCMODEL_ICON = "TypeModel.jcmodel.icon";

    /**
     * {@code String} key of the GROUPNAME.TEXT resource value.  
     * GroupName.text
     */
    public static final String GROUPNAME_TEXT = "GroupName.text";

    /**
     * {@code String} key of the GROUPDESCRIPTION.TEXT resource value.  
     * GroupDescription.text
     */
    public static final String GROUPDESCRIPTION_TEXT = "GroupDescription.text";

    /**
     * {@code String} key of the CLASSTOINTERFACE.TEXT resource value.  
     * ClassToInterface.text
     */
    public static final String CLASSTOINTERFACE_TEXT = "ClassToInterface.text";

    /**
     * {@code String} key of the CLASSTOINTERFACE.MNEMONIC resource value.  
     * ClassToInterface.mnemonic
     */
    public static final String CLASSTOINTERFACE_MNEMONIC = "ClassToInterface.mnemonic";

    /**
     * {@code String} key of the INTERFACETOCLASS.TEXT resource value.  
     * InterfaceToClass.text
     */
    public static final String INTERFACETOCLASS_TEXT = "InterfaceToClass.text";

    /**
     * {@code String} key of the INTERFACETOCLASS.MNEMONIC resource value.  
     * InterfaceToClass.mnemonic
     */
    public static final String INTERFACETOCLASS_MNEMONIC = "InterfaceToClass.mnemonic";

    /**
     * {@code String} key of the ASSOCIATION.TEXT resource value.  
     * Association.text
     */
    public static final String ASSOCIATION_TEXT = "Association.text";

    /**
     * {@code String} key of the EXTENDS.TEXT resource value.  
     * Extends.text
     */
    public static final String EXTENDS_TEXT = "Extends.text";

    /**
     * {@code String} key of the IMPLEMENTS.TEXT resource value.  
     * Implements.text
     */
    public static final String IMPLEMENTS_TEXT = "Implements.text";

    /**
     * {@code String} key of the CONSTRAINTUSAGE_NAMETEMPLATE.TEXT resource value.  
     * ConstraintUsage.NameTemplate.text
     */
    public static final String CONSTRAINTUSAGE_NAMETEMPLATE_TEXT = "ConstraintUsage.NameTemplate.text";

    /**
     * {@code String} key of the CONSTRAINT_EMPTY.TEXT resource value.  
     * Constraint.Empty.text
     */
    public static final String CONSTRAINT_EMPTY_TEXT = "Constraint.Empty.text";

    /**
     * {@code String} key of the DEPENDENCY_NEWNAMETEMPLATE.TEXT resource value.  
     * Dependency.NewNameTemplate.text
     */
    public static final String DEPENDENCY_NEWNAMETEMPLATE_TEXT = "Dependency.NewNameTemplate.text";

    /**
     * {@code String} key of the DEPENDENCY_ANONYMOUS.TEXT resource value.  
     * Dependency.Anonymous.text
     */
    public static final String DEPENDENCY_ANONYMOUS_TEXT = "Dependency.Anonymous.text";

    /**
     * {@code String} key of the DEPENDENCY_NAMETEMPLATE.TEXT resource value.  
     * Dependency.NameTemplate.text
     */
    public static final String DEPENDENCY_NAMETEMPLATE_TEXT = "Dependency.NameTemplate.text";

    /**
     * {@code String} key of the DEPENDSLITE_NAMETEMPLATE.TEXT resource value.  
     * DependsLite.NameTemplate.text
     */
    public static final String DEPENDSLITE_NAMETEMPLATE_TEXT = "DependsLite.NameTemplate.text";

    /**
     * {@code String} key of the ASSOCIATION_NAMETEMPLATE.TEXT resource value.  
     * Association.NameTemplate.text
     */
    public static final String ASSOCIATION_NAMETEMPLATE_TEXT = "Association.NameTemplate.text";

    /**
     * {@code String} key of the ASSOCIATION_COMPOSITE_NAMETEMPLATE.TEXT resource value.  
     * Association.Composite.NameTemplate.text
     */
    public static final String ASSOCIATION_COMPOSITE_NAMETEMPLATE_TEXT = "Association.Composite.NameTemplate.text";

    /**
     * {@code String} key of the ASSOCIATION_AGGREGATE_NAMETEMPLATE.TEXT resource value.  
     * Association.Aggregate.NameTemplate.text
     */
    public static final String ASSOCIATION_AGGREGATE_NAMETEMPLATE_TEXT = "Association.Aggregate.NameTemplate.text";

}
