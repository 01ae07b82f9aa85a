/*
 * Supplies the validation message texts as a list resource bundle: a static table pairs string
 * keys with message texts, and static helpers look those keys up through a lazily loaded, cached
 * bundle. Keys come in groups named after a rule, with the suffixes .code, .message and .type,
 * plus .cause and .action for some rules and .button for one. Callers pass one of the public
 * constants to get, res or format. format runs the looked-up text through MessageFormat, so
 * placeholders such as {0} are filled by position and doubled single quotes print as one. Every
 * .type entry holds "E" except the BaseEntityOnExistingTable one, which holds "I".
 */
package oracle.bm.model.validation.res;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * <p/>
 * Description: Error messages used during validation.
 */
public class MessageResource extends ListResourceBundle
{

    /**
     * Bundle cached by getBundle. It stays null until the first call and is then reused, so the
     * locale in effect at that first call decides which texts every later call sees.
     */
    private static ResourceBundle instance = null;

    /**
     * Gets the bundle.
     * 
     * @return The bundle.
     */
    public static final ResourceBundle getBundle()
    {
        // Only the first call does the lookup; later calls go straight to the return with the
        // stored bundle.
        if (instance == null)
        {
            // The name string must match this class's package and name exactly. ResourceBundle
            // resolves it to this class, trying locale-suffixed variants first and falling back to
            // the base, and creates it through the implicit public no-argument constructor. Moving
            // or renaming the class without updating the string, or giving it only constructors
            // with parameters, makes this lookup throw MissingResourceException.
            instance =
                    ResourceBundle.getBundle("oracle.bm.model.validation.res.MessageResource");
        }
        // Returns the stored bundle, which is an instance of this class when no locale-specific
        // variant was found.
        return instance;
    }

    /**
     * Gets the string resource.
     * 
     * @param key The UI item key.
     * @return The string resource.
     */
    public static String get(String key)
    {
        // Every lookup goes through getBundle, so the first call to get also triggers loading.
        // getString throws MissingResourceException for a key absent from the table and
        // NullPointerException for a null key. It would throw ClassCastException for a non-String
        // value, but every value in the table is a String.
        return getBundle().getString(key);
    }

    /**
     * Gets the string resource.
     * 
     * @param key The UI item key.
     * @return The string resource.
     */
    public static String res(String key)
    {
        // Performs the same lookup as get and throws the same exceptions, so callers can use
        // either name.
        return get(key);
    }

    /**
     * Formats a string containing embedded arguments.
     * 
     * @param key The message key.
     * @param arguments The embedded arguments.
     * @return The formatted string.
     */
    public static String format(String key, Object... arguments)
    {
        // Looks up the pattern with get, then MessageFormat fills {n} with arguments[n] by
        // position and turns each doubled single quote into one. It formats numbers for the
        // default locale, ignores extra arguments and leaves a placeholder that has no argument as
        // written. Example: format(INVALIDCHARACTERS_MESSAGE, "name", "#$") gives "The name
        // property contains the following invalid characters '#$'". With no arguments, {0} and {1}
        // stay in the text but the quotes still collapse.
        return MessageFormat.format(get(key), arguments);
    }

    /**
     * ListResourceBundle calls getContents when it first needs its key map and builds that map
     * from each two-element row, key first and value second. A null key or value in any row would
     * make that build throw NullPointerException.
     */
    @Override
    public Object[][] getContents()
    {
        // Returns the shared static table itself. Its keys are the constants declared below, and
        // each is a compile-time String constant. The references in the table therefore resolve to
        // their literal values even though the table comes first in source order, so no row gets a
        // null key.
        return contents;
    }

    // Keys are qualified because the constants are declared further down.
    static final Object[][] contents =
    { { MessageResource.MASTERFILE, "oracle.bm.message.res.Message" },

      { MessageResource.MANDATORY_CODE, "validation.Mandatory" },
      { MessageResource.MANDATORY_MESSAGE, "The mandatory {0} property of type {1} has not been set" },
      { MessageResource.MANDATORY_TYPE, "E" },

      { MessageResource.INVALIDCHARACTERS_CODE, "validation.InvalidCharacters" },
      { MessageResource.INVALIDCHARACTERS_MESSAGE,
        "The {0} property contains the following invalid characters ''{1}''" },
      { MessageResource.INVALIDCHARACTERS_TYPE, "E" },

      { MessageResource.UNIQUENAME_CODE, "validation.UniqueName" },
      { MessageResource.UNIQUENAME_MESSAGE,
      "The name of the {0} cannot be set to ''{1}'' as another {0} has got the same name in the {2}" },
      { MessageResource.UNIQUENAME_TYPE, "E" },

      { MessageResource.OBJECTUNIQUENAME_CODE, "validation.UniqueName" },
      { MessageResource.OBJECTUNIQUENAME_MESSAGE,
      "The name {1} is already used by another {0} in the same {2}.\n\nIf the intention was to make a new state of an existing Object then click 'Show Details' and read the Action Statement." },
      { MessageResource.OBJECTUNIQUENAME_CAUSE,
      "UML violation - no two elements inside a package can have the same name" },
      { MessageResource.OBJECTUNIQUENAME_ACTION, "If you want to create an Object Flow State shape with "
                                 +
                                 "the same Object name as an Object Flow State shape which already exists on the diagram, you can do "
                                 +
                                 "one of the following:\n\n"
                                 +
                                 "1) Copy the existing shape and Paste it onto the diagram. The pasted Object Flow State will have "
                                 +
                                 "the same Object name as the original, but a new Classifier In State name. "
                                 +
                                 "You can change the name of the new Classifier In State by overtyping the name on the diagram, "
                                 +
                                 "or using the element's properties dialog.\n\n"
                                 +
                                 "2) Invoke the property dialog for the Object from its node in the navigator and create new "
                                 +
                                 "Classifier In States from the Classifier in State tab of this dialog. Each Classifier In State can "
                                 +
                                 "be dragged from the structure pane for the Object node onto the diagram to create a new Object Flow "
                                 + "State." },
      { MessageResource.OBJECTUNIQUENAME_TYPE, "E" },

      { MessageResource.NOUPDATEINSIDELIBRARY_CODE, "validation.NoUpdateInsideLibrary" },
      { MessageResource.NOUPDATEINSIDELIBRARY_MESSAGE,
        "The element {0} cannot be updated as it is part of a library" },
      { MessageResource.NOUPDATEINSIDELIBRARY_TYPE, "E" },

      { MessageResource.NODELETEINSIDELIBRARY_CODE, "validation.NoDeleteInsideLibrary" },
      { MessageResource.NODELETEINSIDELIBRARY_MESSAGE, "The element cannot be deleted as it is part of a library" },
      { MessageResource.NODELETEINSIDELIBRARY_TYPE, "E" },

      { MessageResource.READONLYFILE_CODE, "validation.ReadOnlyFile" },
      { MessageResource.READONLYFILE_MESSAGE, "The model file {0} is read only" },
      { MessageResource.READONLYFILE_TYPE, "E" },

      { MessageResource.READONLYJAVAFILE_CODE, "validation.ReadOnlyFile" },
      { MessageResource.READONLYJAVAFILE_MESSAGE, "The java file {0} is read only" },
      { MessageResource.READONLYJAVAFILE_TYPE, "E" },

      { MessageResource.NOTRENAMABLEJAVAFILE_CODE, "validation.NotRenamableJavaFile" },
      { MessageResource.NOTRENAMABLEJAVAFILE_MESSAGE, "The java file {0} is not renameable" },
      { MessageResource.NOTRENAMABLEJAVAFILE_TYPE, "E" },

      { MessageResource.NOTWRITABLEFILE_CODE, "validation.NotWritableFile" },
      { MessageResource.NOTWRITABLEFILE_MESSAGE, "The model file {0} cannot be written to" },
      { MessageResource.NOTWRITABLEFILE_TYPE, "E" },

      { MessageResource.READONLYDIRECTORY_CODE, "validation.ReadOnlyDirectory" },
      { MessageResource.READONLYDIRECTORY_MESSAGE,
        "The model file {0} is in a read only directory and cannot be deleted" },
      { MessageResource.READONLYDIRECTORY_TYPE, "E" },

      { MessageResource.NARYSUPPORT_CODE, "validation.NArySupport" },
      { MessageResource.NARYSUPPORT_MESSAGE, "N-ary association are not supported" },
      { MessageResource.NARYSUPPORT_TYPE, "E" },

      { MessageResource.ENTITYASSOCRESTRICTION_CODE, "validation.EntityAssocRestriction" },
      { MessageResource.ENTITYASSOCRESTRICTION_MESSAGE,
        "Entity objects can only be associated with other entity objects" },
      { MessageResource.ENTITYASSOCRESTRICTION_TYPE, "E" },

      { MessageResource.DOMAINASSOCRESTRICTION_CODE, "validation.DomainAssocRestriction" },
      { MessageResource.DOMAINASSOCRESTRICTION_MESSAGE, "Domains cannot be associated with any other elements" },
      { MessageResource.DOMAINASSOCRESTRICTION_TYPE, "E" },

      { MessageResource.DATATYPERESTRICTION_CODE, "validation.DatatypeRestriction" },
      { MessageResource.DATATYPERESTRICTION_MESSAGE, "Datatypes cannot be associated with Business Components" },
      { MessageResource.DATATYPERESTRICTION_TYPE, "E" },

      { MessageResource.ASSOCIATIONENDSUNIQUENESS_CODE, "validation.AssociationEndsUniqueness" },
      { MessageResource.ASSOCIATIONENDSUNIQUENESS_MESSAGE,
        "Association ends implemented by a specific class must have unique names" },
      { MessageResource.ASSOCIATIONENDSUNIQUENESS_TYPE, "E" },

      { MessageResource.AGGREGATIONKINDRESTRICTION_CODE, "validation.AggregationKindRestriction" },
      { MessageResource.AGGREGATIONKINDRESTRICTION_MESSAGE,
        "Only one association end can be an aggregation or a composition" },
      { MessageResource.AGGREGATIONKINDRESTRICTION_TYPE, "E" },

      { MessageResource.ASSOCIATIONENDSATTRIBUTEUNIQUENESS_CODE,
      "validation.AssociationEndsAttributeUniqueness" },
      { MessageResource.ASSOCIATIONENDSATTRIBUTEUNIQUENESS_MESSAGE,
        "Opposite association ends cannot have the same name as an attribute" },
      { MessageResource.ASSOCIATIONENDSATTRIBUTEUNIQUENESS_TYPE, "E" },

      { MessageResource.USEDBKEYCONSTRSUPPORT_CODE, "validation.UseDBKeyConstrSupport" },
      { MessageResource.USEDBKEYCONSTRSUPPORT_MESSAGE,
      "The Use Database Key Constraints option is not supported for m:n style associations" },
      { MessageResource.USEDBKEYCONSTRSUPPORT_TYPE, "E" },

      { MessageResource.JAVAGENFILEEXISTS_CODE, "validation.JavaGenFileExists" },
      { MessageResource.JAVAGENFILEEXISTS_MESSAGE,
      "A matching file ({0}) already exists on the source path for this classifier ({1})." },
      { MessageResource.JAVAGENFILEEXISTS_CAUSE,
      "There is already a matching file on the file system and so Java Generation" +
      " cannot be turned on as this may result in loss of data." },
      { MessageResource.JAVAGENFILEEXISTS_ACTION,
        "Either delete the matching file from your file system," +
        " rename it to another name or add it to the project/diagram to reverse engineer it." },
      { MessageResource.JAVAGENFILEEXISTS_TYPE, "E" },

      { MessageResource.JAVAGENSTATECHANGE_CODE, "validation.JavaGenStateChange" },
      { MessageResource.JAVAGENSTATECHANGE_MESSAGE,
        "Cannot change Java generation state unless it is from ''None'' to ''On''" },
      { MessageResource.JAVAGENSTATECHANGE_TYPE, "E" },

      { MessageResource.NAMECHANGEWHILESYNCON_CODE, "validation.NameChangeWhileSyncOn" },
      { MessageResource.NAMECHANGEWHILESYNCON_MESSAGE,
        "Cannot change the name of this classifier as Java Generation state is ''On''" },
      { MessageResource.NAMECHANGEWHILESYNCON_TYPE, "E" },

      { MessageResource.OWNERCHANGEWHILESYNCON_CODE, "validation.OwnerChangeWhileSyncOn" },
      { MessageResource.OWNERCHANGEWHILESYNCON_MESSAGE,
      "Cannot change the owner of this class as either source or destination has been used for java generation" },
      { MessageResource.OWNERCHANGEWHILESYNCON_TYPE, "E" },

      { MessageResource.PARAMETERTYPEMANDATORY_CODE, "validation.ParameterTypeMandatory" },
      { MessageResource.PARAMETERTYPEMANDATORY_MESSAGE, "One parameter inside the operation does not have a type" },
      { MessageResource.PARAMETERTYPEMANDATORY_TYPE, "E" },

      { MessageResource.PARAMETERNAMEMANDATORY_CODE, "validation.ParameterNameMandatory" },
      { MessageResource.PARAMETERNAMEMANDATORY_MESSAGE, "One parameter inside the operation does not have a name" },
      { MessageResource.PARAMETERNAMEMANDATORY_TYPE, "E" },

      { MessageResource.PARAMETERSUNIQUE_CODE, "validation.ParametersUnique" },
      { MessageResource.PARAMETERSUNIQUE_MESSAGE, "The parameters inside an operation must have different names" },
      { MessageResource.PARAMETERSUNIQUE_TYPE, "E" },

      { MessageResource.SIGNATUREUNIQUE_CODE, "validation.SignatureUnique" },
      { MessageResource.SIGNATUREUNIQUE_MESSAGE, "The signature of an operation inside a classifier has to be unique" },
      { MessageResource.SIGNATUREUNIQUE_TYPE, "E" },

      { MessageResource.CLASSSUPERTYPE_CODE, "validation.ClassSuperType" },
      { MessageResource.CLASSSUPERTYPE_MESSAGE, "A class can only have one generalization" },
      { MessageResource.CLASSSUPERTYPE_TYPE, "E" },

      { MessageResource.EOSUPERTYPE_CODE, "validation.EOSuperType" },
      { MessageResource.EOSUPERTYPE_MESSAGE, "A Business Components object can only have one supertype" },
      { MessageResource.EOSUPERTYPE_TYPE, "E" },

      { MessageResource.SELFGENERALIZE_CODE, "validation.SelfGeneralize" },
      { MessageResource.SELFGENERALIZE_MESSAGE, "A class or an interface cannot specialize/generalize itself" },
      { MessageResource.SELFGENERALIZE_TYPE, "E" },

      { MessageResource.JAVASELFGENERALIZE_CODE, "validation.JavaSelfGeneralize" },
      { MessageResource.JAVASELFGENERALIZE_MESSAGE, "A class or an interface cannot extend/implement itself" },
      { MessageResource.JAVASELFGENERALIZE_TYPE, "E" },

      { MessageResource.SAMEMULTISPECIALIZE_CODE, "validation.SameMultiSpecialize" },
      { MessageResource.SAMEMULTISPECIALIZE_MESSAGE, "A classifier cannot specialize the same classifier more than once" },
      { MessageResource.SAMEMULTISPECIALIZE_TYPE, "E" },

      { MessageResource.CLASSGENERALIZE_CODE, "validation.ClassGeneralize" },
      { MessageResource.CLASSGENERALIZE_MESSAGE, "A class can only generalize another class or implement an interface" },
      { MessageResource.CLASSGENERALIZE_TYPE, "E" },

      { MessageResource.DOMAINGENERALIZE_CODE, "validation.DomainGeneralize" },
      { MessageResource.DOMAINGENERALIZE_MESSAGE, "A domain cannot generalize any other modeled business components" },
      { MessageResource.DOMAINGENERALIZE_TYPE, "E" },

      { MessageResource.SAMEMULTIREALIZATION_CODE, "validation.MultiRealization" },
      { MessageResource.SAMEMULTIREALIZATION_MESSAGE, "A class cannot realize the same interface more than once " },
      { MessageResource.SAMEMULTIREALIZATION_TYPE, "E" },

      { MessageResource.JAVAFILEPARSEABLE_CODE, "validation.JavaFileParseable" },
      { MessageResource.JAVAFILEPARSEABLE_MESSAGE, "Java file {0} is not parseable" },
      { MessageResource.JAVAFILEPARSEABLE_TYPE, "E" },

      { MessageResource.CLASSEXTINTERFACE_CODE, "validation.ClassExtInterface" },
      { MessageResource.CLASSEXTINTERFACE_MESSAGE, "A class can only implement an interface, not extend it" },
      { MessageResource.CLASSEXTINTERFACE_TYPE, "E" },

      { MessageResource.INTERFACESELFIMPLEMENT_CODE, "validation.InterfaceSelfImplement" },
      { MessageResource.INTERFACESELFIMPLEMENT_MESSAGE, "An interface cannot implement itself" },
      { MessageResource.INTERFACESELFIMPLEMENT_TYPE, "E" },

      { MessageResource.INTERFACEIMPLEMENT_CODE, "validation.InterfaceImplement" },
      { MessageResource.INTERFACEIMPLEMENT_MESSAGE, "An interface cannot implement another interface" },
      { MessageResource.INTERFACEIMPLEMENT_TYPE, "E" },

      { MessageResource.INTERFACESPECIALIZE_CODE, "validation.InterfaceSpecialize" },
      { MessageResource.INTERFACESPECIALIZE_MESSAGE, "An interface can specialize an interface but not a class" },
      { MessageResource.INTERFACESPECIALIZE_TYPE, "E" },

      { MessageResource.INTERFACEFEATURESVISIBILITY_CODE, "validation.InterfaceFeaturesVisibility" },
      { MessageResource.INTERFACEFEATURESVISIBILITY_MESSAGE, "Only Public attributes/operations can exist in an interface" },
      { MessageResource.INTERFACEFEATURESVISIBILITY_TYPE, "E" },

      { MessageResource.PACKAGERENAME_CODE, "validation.PackageRename" },
      { MessageResource.PACKAGERENAME_MESSAGE, "Cannot rename a package" },
      { MessageResource.PACKAGERENAME_TYPE, "E" },

      { MessageResource.PACKAGECHANGEOWNER_CODE, "validation.PackageChangeOwner" },
      { MessageResource.PACKAGECHANGEOWNER_MESSAGE, "Cannot move a package to another namespace" },
      { MessageResource.PACKAGECHANGEOWNER_TYPE, "E" },

      { MessageResource.ATTRIBUTETYPE_CODE, "validation.AttributeType" },
      { MessageResource.ATTRIBUTETYPE_MESSAGE, "The type of the attribute has not been set" },
      { MessageResource.ATTRIBUTETYPE_TYPE, "E" },

      { MessageResource.ATTRIBUTENAMEMANDATORY_CODE, "validation.AttributeNameMandatory" },
      { MessageResource.ATTRIBUTENAMEMANDATORY_MESSAGE, "The name of the attribute has not been set" },
      { MessageResource.ATTRIBUTENAMEMANDATORY_TYPE, "E" },

      { MessageResource.EXCEPTIONDURINGVALIDATION_CODE, "validation.ExceptionDuringValidation" },
      { MessageResource.EXCEPTIONDURINGVALIDATION_MESSAGE, "Exception thrown during validation" },
      { MessageResource.EXCEPTIONDURINGVALIDATION_TYPE, "E" },

      { MessageResource.CIRCULARINHERITANCE_CODE, "validation.CircularInheritance" },
      { MessageResource.CIRCULARINHERITANCE_MESSAGE, "Circular generalization/realization detected" },
      { MessageResource.CIRCULARINHERITANCE_TYPE, "E" },

      { MessageResource.CIRCULARJAVAINHERITANCE_CODE, "validation.CircularJavaInheritance" },
      { MessageResource.CIRCULARJAVAINHERITANCE_MESSAGE, "Circular extends/implements detected" },
      { MessageResource.CIRCULARJAVAINHERITANCE_TYPE, "E" },

      { MessageResource.CIRCULARPACKAGE_CODE, "validation.CircularPackage" },
      { MessageResource.CIRCULARPACKAGE_MESSAGE, "Circular package dependency detected" },
      { MessageResource.CIRCULARPACKAGE_TYPE, "E" },

      { MessageResource.ASSOCIATIONENDMISSING_CODE, "validation.AssociationEndMissing" },
      { MessageResource.ASSOCIATIONENDMISSING_MESSAGE, "A navigable association end requires a name" },
      { MessageResource.ASSOCIATIONENDMISSING_TYPE, "E" },

      { MessageResource.CHANNELNAMETOOLONG_CODE, "validation.ChannelNameTooLong" },
      { MessageResource.CHANNELNAMETOOLONG_MESSAGE, "Channel names must be a maximum of 30 characters" },
      { MessageResource.CHANNELNAMETOOLONG_TYPE, "E" },

      { MessageResource.DOMAINRENAME_CODE, "validation.DomainRename" },
      { MessageResource.DOMAINRENAME_MESSAGE, "Cannot rename a domain" },
      { MessageResource.DOMAINRENAME_TYPE, "E" },

      { MessageResource.ASSOCENDVISIBILITY_CODE, "validation.AssocEndVisibility" },
      { MessageResource.ASSOCENDVISIBILITY_MESSAGE, "Only Public association ends can exist for the opposite end of an interface" },
      { MessageResource.ASSOCENDVISIBILITY_TYPE, "E" },

      { MessageResource.ASSOCIATIONENDSNAMEUNIQUENESS_CODE, "validation.AssociationEndsNameUniqueness" },
      { MessageResource.ASSOCIATIONENDSNAMEUNIQUENESS_MESSAGE, "Both ends of an association cannot have the same name" },
      { MessageResource.ASSOCIATIONENDSNAMEUNIQUENESS_TYPE, "E" },

      { MessageResource.PACKAGEMANDATORY_CODE, "validation.PackageMandatory" },
      { MessageResource.PACKAGEMANDATORY_MESSAGE, "The package has not been set" },
      { MessageResource.PACKAGEMANDATORY_CAUSE, "The package of all business component objects are mandatory" },
      { MessageResource.PACKAGEMANDATORY_ACTION,
      "Update the default package for your project via Project Settings, or create a new diagram in a UML package. The package reference for all subsequent entity objects will default accordingly." },
      { MessageResource.PACKAGEMANDATORY_TYPE, "E" },

      { MessageResource.MULTIPLICITYPARSING_CODE, "validation.MultiplicityParsing" },
      { MessageResource.MULTIPLICITYPARSING_MESSAGE, "Invalid multiplicity parsed" },
      { MessageResource.MULTIPLICITYPARSING_TYPE, "E" },

      { MessageResource.TOOMANYINITIALSTATES_CODE, "validation.TooManyInitialStates" },
      { MessageResource.TOOMANYINITIALSTATES_MESSAGE, "There can be only one Initial state in an Activity Model" },
      { MessageResource.TOOMANYINITIALSTATES_TYPE, "E" },

      { MessageResource.INITIALISTARGET_CODE, "validation.InitialIsTarget" },
      { MessageResource.INITIALISTARGET_MESSAGE, "An Initial state cannot be a target for a transition" },
      { MessageResource.INITIALISTARGET_TYPE, "E" },

      { MessageResource.FINALISSOURCE_CODE, "validation.FinalIsSource" },
      { MessageResource.FINALISSOURCE_MESSAGE, "A Final state cannot be a source for a transition" },
      { MessageResource.FINALISSOURCE_TYPE, "E" },

      { MessageResource.NOOUTERSTATIC_CODE, "validation.NoOuterStatic" },
      { MessageResource.NOOUTERSTATIC_MESSAGE, "Only Inner Classes and Inner Interfaces can be Static" },
      { MessageResource.NOOUTERSTATIC_TYPE, "E" },

      { MessageResource.INVALIDJAVAKEYWORD_CODE, "validation.InvalidJavaKeyWord" },
      { MessageResource.INVALIDJAVAKEYWORD_MESSAGE,
        "The property ({0}) with the value ''{1}'' is invalid as it is a Java keyword" },
      { MessageResource.INVALIDJAVAKEYWORD_TYPE, "E" },

      { MessageResource.INVALIDSQLKEYWORD_CODE, "validation.InvalidSQLKeyWord" },
      { MessageResource.INVALIDSQLKEYWORD_MESSAGE,
        "The property ({0}) with the value ''{1}'' is invalid as it is a SQL keyword" },
      { MessageResource.INVALIDSQLKEYWORD_TYPE, "E" },

      { MessageResource.NOREALFORENTITY_CODE, "validation.NoRealForEntity" },
      { MessageResource.NOREALFORENTITY_MESSAGE, "An Entity Object or Domain cannot realize an interface" },
      { MessageResource.NOREALFORENTITY_TYPE, "E" },

      { MessageResource.NOSTATICATTFORINNER_CODE, "validation.NoStaticAttForInner" },
      { MessageResource.NOSTATICATTFORINNER_MESSAGE, "An attribute cannot be static in a non-static inner class" },
      { MessageResource.NOSTATICATTFORINNER_TYPE, "E" },

      { MessageResource.NONONESTATICINNERWITHSTATICATT_CODE, "validation.NoNoneStaticInnerWithStaticAtt" },
      { MessageResource.NONONESTATICINNERWITHSTATICATT_MESSAGE,
      "The class cannot be changed to non-static as it contains static attributes" },
      { MessageResource.NONONESTATICINNERWITHSTATICATT_TYPE, "E" },

      { MessageResource.OUTERINNERGEN_CODE, "validation.OuterInnerGen" },
      { MessageResource.OUTERINNERGEN_MESSAGE, "An outer Class/Interface cannot extend an inner Class/Interface" },
      { MessageResource.OUTERINNERGEN_TYPE, "E" },

      { MessageResource.INNEROUTERNAME_CODE, "validation.InnerOuterName" },
      { MessageResource.INNEROUTERNAME_MESSAGE,
        "An inner Class/Interface cannot have the same name as an outer Class/Interface" },
      { MessageResource.INNEROUTERNAME_TYPE, "E" },

      { MessageResource.UNMATCHEDBRACKETS_CODE, "validation.UnmatchedBrackets" },
      { MessageResource.UNMATCHEDBRACKETS_MESSAGE, "The brackets are unmatched in the type" },
      { MessageResource.UNMATCHEDBRACKETS_TYPE, "E" },

      { MessageResource.EOASSOCMULTIRANGES_CODE, "validation.JboSingleMultiplicity" },
      { MessageResource.EOASSOCMULTIRANGES_MESSAGE,
      "Only a single range can be used to describe the cardinality of an association between two entity objects" },
      { MessageResource.EOASSOCMULTIRANGES_TYPE, "E" },

      { MessageResource.EOINVALIDMULTIPLICITY_CODE, "validation.JboInvalidMultiplicity" },
      { MessageResource.EOINVALIDMULTIPLICITY_MESSAGE,
        "{0} is not a valid cardinality for an association between two entity objects" },
      { MessageResource.EOINVALIDMULTIPLICITY_CAUSE, "The text you entered is not recognized as a valid cardinality" },
      { MessageResource.EOINVALIDMULTIPLICITY_ACTION,
      "Please use one of the following instead: \"0..1\", \"1\" or \"*\"\n" +
      "or\nSelect the right mouse menu on the association end and select the correct multiplicity option" },
      { MessageResource.EOINVALIDMULTIPLICITY_TYPE, "E" },

      { MessageResource.BC4JERROR_CODE, "validation.BC4JError" },
      { MessageResource.BC4JERROR_MESSAGE, "{0}" },
      { MessageResource.BC4JERROR_TYPE, "E" },

      { MessageResource.INVALIDCONSTRUCTORFLAG_CODE, "validation.InvalidConstructorFlag" },
      { MessageResource.INVALIDCONSTRUCTORFLAG_MESSAGE,
      "The constructor {0} is invalid as it is defined as {1}" },
      { MessageResource.INVALIDCONSTRUCTORFLAG_TYPE, "E" },

      { MessageResource.FAILEDMETHOD_CODE, "validation.FailedMethod" },
      { MessageResource.FAILEDMETHOD_MESSAGE, "Failed to publish method: {0}" },
      { MessageResource.FAILEDMETHOD_CAUSE,
        "Method already exists or method signature dependencies could not be located." },
      { MessageResource.FAILEDMETHOD_ACTION,
        "Choose another name for the method or ensure signature dependencies are accessible." },
      { MessageResource.FAILEDMETHOD_TYPE, "E" },

      { MessageResource.FAILEDMETHODOVERLOAD_CODE, "validation.FailedMethodOverload" },
      { MessageResource.FAILEDMETHODOVERLOAD_MESSAGE, "Cannot publish overloaded method: {0}." },
      { MessageResource.FAILEDMETHODOVERLOAD_CAUSE, "Web services does not support overloaded methods. " },
      { MessageResource.FAILEDMETHODOVERLOAD_ACTION, "Choose a different name for this method." },
      { MessageResource.FAILEDMETHODOVERLOAD_TYPE, "E" },

      { MessageResource.ISLEAFGENERALIZATION_CODE, "validation.IsLeafGeneralization" },
      { MessageResource.ISLEAFGENERALIZATION_MESSAGE,
      "It is not possible to create a Generalization for {0} as the superclass {1} is final" },
      { MessageResource.ISLEAFGENERALIZATION_TYPE, "E" },

      { MessageResource.INVALIDURL_CODE, "validation.InvalidURL" },
      { MessageResource.INVALIDURL_MESSAGE, "The {0} is malformed. Enter a valid URL." },
      { MessageResource.INVALIDURL_TYPE, "E" },

      { MessageResource.BASEENTITYONEXISTINGTABLE_MESSAGE, "Do you want to create default attributes for this " +
        "entity object based on the columns of the table \"{0}\"?" },
      { MessageResource.BASEENTITYONEXISTINGTABLE_TYPE, "I" },
      { MessageResource.BASEENTITYONEXISTINGTABLE_BUTTON, "YesNo" },

      { MessageResource.SINGLEUSECASEREALTIONSHIPSU_CODE, "validation.SingleUsecaseRealtionshipsU" },
      { MessageResource.SINGLEUSECASEREALTIONSHIPSU_MESSAGE,
        "There can only be one {0} relationship between a Use Case and another Use Case" },
      { MessageResource.SINGLEUSECASEREALTIONSHIPSU_TYPE, "E" },

      { MessageResource.SINGLEUSECASEREALTIONSHIPSA_CODE, "validation.SingleUsecaseRealtionshipsA" },
      { MessageResource.SINGLEUSECASEREALTIONSHIPSA_MESSAGE,
        "There can only be one {0} relationship between a Use Case and an Actor or Subject" },
      { MessageResource.SINGLEUSECASEREALTIONSHIPSA_TYPE, "E" },

      { MessageResource.PRIVATEABSTRACTMETHOD_CODE, "validation.PrivateAbstractMethod" },
      { MessageResource.PRIVATEABSTRACTMETHOD_MESSAGE, "The method {0} cannot be both abstract and private" },
      { MessageResource.PRIVATEABSTRACTMETHOD_TYPE, "E" },

      { MessageResource.RECURSIVEVIEWLINKINSTANCE_CODE, "validation.RecursiveViewLinkInstance" },
      { MessageResource.RECURSIVEVIEWLINKINSTANCE_MESSAGE, "View links contain recursive relationships" },
      { MessageResource.RECURSIVEVIEWLINKINSTANCE_TYPE, "E" },

      { MessageResource.BCINVALIDSUPERTYPE_CODE, "validation.BCInvalidSupertype" },
      { MessageResource.BCINVALIDSUPERTYPE_MESSAGE,
        "A Business Components object can only generalize another Business Components object of the same type" },
      { MessageResource.BCINVALIDSUPERTYPE_CAUSE,
        "You have tried to create a generalization between objects of different types" },
      { MessageResource.BCINVALIDSUPERTYPE_ACTION, "Create your generalization between objects of the same type." },
      { MessageResource.BCINVALIDSUPERTYPE_TYPE, "E" },

      { MessageResource.TOOMANYCREATESORSTOPS_CODE, "validation.TooManyCreatesOrStops" },
      { MessageResource.TOOMANYCREATESORSTOPS_MESSAGE, "A lifeline can only have at most one create and one destroy message" },
      { MessageResource.TOOMANYCREATESORSTOPS_CAUSE, "You have tried to create or destroy a lifeline more than once" },
      { MessageResource.TOOMANYCREATESORSTOPS_ACTION, "" },
      { MessageResource.TOOMANYCREATESORSTOPS_TYPE, "E" },

      { MessageResource.LOOPSINSEQEUNCE_CODE, "validation.TooManyCreatesOrStops" },
      { MessageResource.LOOPSINSEQEUNCE_MESSAGE, "A trace in a Sequence diagram cannot contain loops" },
      { MessageResource.LOOPSINSEQEUNCE_CAUSE, "You have tried to create a message that forms a loop" },
      { MessageResource.LOOPSINSEQEUNCE_ACTION, "Did you mean to create a return message?" },
      { MessageResource.LOOPSINSEQEUNCE_TYPE, "E" },
         };

    // Key of the master resource bundle name.
    public static final String MASTERFILE = "MasterFile";

    /**
     * These are compile-time constants, so other classes inline their string values. If a value
     * changes, those callers must be recompiled; otherwise they keep looking up the old key and
     * get MissingResourceException. In the Mandatory message, {0} is the property and {1} its
     * type: format(MANDATORY_MESSAGE, "name", "Class") gives "The mandatory name property of type
     * Class has not been set".
     */
    public static final String MANDATORY_CODE = "Mandatory.code";
    public static final String MANDATORY_MESSAGE = "Mandatory.message";
    /**
     * Holds the key of the group's type entry, whose value is "E" here as in every group except
     * BaseEntityOnExistingTable.
     */
    public static final String MANDATORY_TYPE = "Mandatory.type";

    /**
     * The InvalidCharacters message wraps {1} in doubled single quotes, so it needs format to
     * print single quotes. format(INVALIDCHARACTERS_MESSAGE, "name", "#$") ends in "characters
     * '#$'", while get returns the doubled quotes and the raw {1}.
     */
    public static final String INVALIDCHARACTERS_CODE = "InvalidCharacters.code";
    public static final String INVALIDCHARACTERS_MESSAGE = "InvalidCharacters.message";
    public static final String INVALIDCHARACTERS_TYPE = "InvalidCharacters.type";

    /**
     * The UniqueName message uses {0} twice, so one argument fills both places.
     * format(UNIQUENAME_MESSAGE, "class", "Foo", "package") gives "The name of the class cannot be
     * set to 'Foo' as another class has got the same name in the package".
     */
    public static final String UNIQUENAME_CODE = "UniqueName.code";
    public static final String UNIQUENAME_MESSAGE = "UniqueName.message";
    public static final String UNIQUENAME_TYPE = "UniqueName.type";

    /**
     * The ObjectUniqueName code maps to "validation.UniqueName", the same value as
     * UNIQUENAME_CODE, so the code string alone does not tell the two groups apart. The message
     * puts {1} before {0}; arguments still bind by index, not by where they appear.
     */
    public static final String OBJECTUNIQUENAME_CODE = "ObjectUniqueName.code";
    public static final String OBJECTUNIQUENAME_MESSAGE = "ObjectUniqueName.message";
    /**
     * Only some groups have .cause and .action keys. Looking up either suffix for a group without
     * one throws MissingResourceException from get.
     */
    public static final String OBJECTUNIQUENAME_CAUSE = "ObjectUniqueName.cause";
    /**
     * This action text has no placeholders but contains a lone apostrophe, so read it with get.
     * format would treat the apostrophe as the start of a quoted section and drop it.
     */
    public static final String OBJECTUNIQUENAME_ACTION = "ObjectUniqueName.action";
    public static final String OBJECTUNIQUENAME_TYPE = "ObjectUniqueName.type";

    /**
     * The NoUpdateInsideLibrary message takes the element in {0}. The delete message in the next
     * group takes no argument, so the two are filled differently.
     */
    public static final String NOUPDATEINSIDELIBRARY_CODE = "NoUpdateInsideLibrary.code";
    public static final String NOUPDATEINSIDELIBRARY_MESSAGE = "NoUpdateInsideLibrary.message";
    public static final String NOUPDATEINSIDELIBRARY_TYPE = "NoUpdateInsideLibrary.type";

    /**
     * The NoDeleteInsideLibrary message has no placeholder or quote, so get and format return the
     * same text.
     */
    public static final String NODELETEINSIDELIBRARY_CODE = "NoDeleteInsideLibrary.code";
    public static final String NODELETEINSIDELIBRARY_MESSAGE = "NoDeleteInsideLibrary.message";
    public static final String NODELETEINSIDELIBRARY_TYPE = "NoDeleteInsideLibrary.type";

    /**
     * The ReadOnlyFile message takes the model file in {0}: format(READONLYFILE_MESSAGE, "a.xml")
     * gives "The model file a.xml is read only".
     */
    public static final String READONLYFILE_CODE = "ReadOnlyFile.code";
    public static final String READONLYFILE_MESSAGE = "ReadOnlyFile.message";
    public static final String READONLYFILE_TYPE = "ReadOnlyFile.type";

    /**
     * The ReadOnlyJavaFile code maps to "validation.ReadOnlyFile", the same value as
     * READONLYFILE_CODE. Only the message text, which says java file instead of model file,
     * differs.
     */
    public static final String READONLYJAVAFILE_CODE = "ReadOnlyJavaFile.code";
    public static final String READONLYJAVAFILE_MESSAGE = "ReadOnlyJavaFile.message";
    public static final String READONLYJAVAFILE_TYPE = "ReadOnlyJavaFile.type";

    /**
     * The NotRenamableJavaFile message takes the file in {0}: format(NOTRENAMABLEJAVAFILE_MESSAGE,
     * "A.java") gives "The java file A.java is not renameable".
     */
    public static final String NOTRENAMABLEJAVAFILE_CODE = "NotRenamableJavaFile.code";
    public static final String NOTRENAMABLEJAVAFILE_MESSAGE = "NotRenamableJavaFile.message";
    public static final String NOTRENAMABLEJAVAFILE_TYPE = "NotRenamableJavaFile.type";

    /**
     * The NotWritableFile message has the same one-argument shape as the read-only file message,
     * with the model file in {0}.
     */
    public static final String NOTWRITABLEFILE_CODE = "NotWritableFile.code";
    public static final String NOTWRITABLEFILE_MESSAGE = "NotWritableFile.message";
    public static final String NOTWRITABLEFILE_TYPE = "NotWritableFile.type";

    /**
     * In the ReadOnlyDirectory message, {0} receives the model file, not the directory, because
     * the text reads "The model file {0} is in a read only directory".
     */
    public static final String READONLYDIRECTORY_CODE = "ReadOnlyDirectory.code";
    public static final String READONLYDIRECTORY_MESSAGE = "ReadOnlyDirectory.message";
    public static final String READONLYDIRECTORY_TYPE = "ReadOnlyDirectory.type";

    /**
     * NArySupport and the three association restriction groups after it have fixed texts with no
     * placeholders or quotes. get returns exactly what format would, and format ignores any
     * arguments passed.
     */
    public static final String NARYSUPPORT_CODE = "NArySupport.code";
    public static final String NARYSUPPORT_MESSAGE = "NArySupport.message";
    public static final String NARYSUPPORT_TYPE = "NArySupport.type";

    /**
     * The EntityAssocRestriction code value follows the group name,
     * "validation.EntityAssocRestriction".
     */
    public static final String ENTITYASSOCRESTRICTION_CODE = "EntityAssocRestriction.code";
    public static final String ENTITYASSOCRESTRICTION_MESSAGE = "EntityAssocRestriction.message";
    public static final String ENTITYASSOCRESTRICTION_TYPE = "EntityAssocRestriction.type";

    /**
     * The DomainAssocRestriction message is a fixed sentence, so callers can use get directly.
     */
    public static final String DOMAINASSOCRESTRICTION_CODE = "DomainAssocRestriction.code";
    public static final String DOMAINASSOCRESTRICTION_MESSAGE = "DomainAssocRestriction.message";
    public static final String DOMAINASSOCRESTRICTION_TYPE = "DomainAssocRestriction.type";

    /**
     * The DatatypeRestriction message is a fixed sentence, so callers can use get directly.
     */
    public static final String DATATYPERESTRICTION_CODE = "DatatypeRestriction.code";
    public static final String DATATYPERESTRICTION_MESSAGE = "DatatypeRestriction.message";
    public static final String DATATYPERESTRICTION_TYPE = "DatatypeRestriction.type";

    /**
     * The AssociationEndsUniqueness code value is "validation.AssociationEndsUniqueness", and the
     * message takes no arguments.
     */
    public static final String ASSOCIATIONENDSUNIQUENESS_CODE = "AssociationEndsUniqueness.code";
    public static final String ASSOCIATIONENDSUNIQUENESS_MESSAGE =
        "AssociationEndsUniqueness.message";
    public static final String ASSOCIATIONENDSUNIQUENESS_TYPE = "AssociationEndsUniqueness.type";

    /**
     * The AggregationKindRestriction message is a fixed sentence with no placeholder.
     */
    public static final String AGGREGATIONKINDRESTRICTION_CODE = "AggregationKindRestriction.code";
    public static final String AGGREGATIONKINDRESTRICTION_MESSAGE =
        "AggregationKindRestriction.message";
    public static final String AGGREGATIONKINDRESTRICTION_TYPE = "AggregationKindRestriction.type";

    /**
     * AssociationEndsAttributeUniqueness has the longest key prefix in the group set. The code
     * value repeats it after "validation.", and the message takes no arguments.
     */
    public static final String ASSOCIATIONENDSATTRIBUTEUNIQUENESS_CODE =
        "AssociationEndsAttributeUniqueness.code";
    public static final String ASSOCIATIONENDSATTRIBUTEUNIQUENESS_MESSAGE =
        "AssociationEndsAttributeUniqueness.message";
    public static final String ASSOCIATIONENDSATTRIBUTEUNIQUENESS_TYPE =
        "AssociationEndsAttributeUniqueness.type";

    /**
     * The UseDBKeyConstrSupport message contains "m:n", which MessageFormat passes through
     * unchanged because it has no braces or quotes.
     */
    public static final String USEDBKEYCONSTRSUPPORT_CODE = "UseDBKeyConstrSupport.code";
    public static final String USEDBKEYCONSTRSUPPORT_MESSAGE = "UseDBKeyConstrSupport.message";
    public static final String USEDBKEYCONSTRSUPPORT_TYPE = "UseDBKeyConstrSupport.type";

    /**
     * The JavaGenFileExists message takes the matching file in {0} and the classifier in {1}.
     * format(JAVAGENFILEEXISTS_MESSAGE, "A.java", "A") gives "A matching file (A.java) already
     * exists on the source path for this classifier (A)."; the parentheses are plain text to
     * MessageFormat.
     */
    public static final String JAVAGENFILEEXISTS_CODE = "JavaGenFileExists.code";
    public static final String JAVAGENFILEEXISTS_MESSAGE = "JavaGenFileExists.message";
    /**
     * The cause and action texts are built by string concatenation in the table and join into one
     * value per key. The leading space on each continued piece keeps words apart at the join.
     */
    public static final String JAVAGENFILEEXISTS_CAUSE = "JavaGenFileExists.cause";
    public static final String JAVAGENFILEEXISTS_ACTION = "JavaGenFileExists.action";
    public static final String JAVAGENFILEEXISTS_TYPE = "JavaGenFileExists.type";

    /**
     * The JavaGenStateChange message has no placeholder, but its doubled quotes mean get returns
     * them doubled, while format with no arguments prints 'None' and 'On'.
     */
    public static final String JAVAGENSTATECHANGE_CODE = "JavaGenStateChange.code";
    public static final String JAVAGENSTATECHANGE_MESSAGE = "JavaGenStateChange.message";
    public static final String JAVAGENSTATECHANGE_TYPE = "JavaGenStateChange.type";

    /**
     * NameChangeWhileSyncOn has the same quote rule as the previous group: format prints 'On' with
     * single quotes, and get leaves them doubled.
     */
    public static final String NAMECHANGEWHILESYNCON_CODE = "NameChangeWhileSyncOn.code";
    public static final String NAMECHANGEWHILESYNCON_MESSAGE = "NameChangeWhileSyncOn.message";
    public static final String NAMECHANGEWHILESYNCON_TYPE = "NameChangeWhileSyncOn.type";

    /**
     * The OwnerChangeWhileSyncOn message is a fixed sentence with no placeholder or quote.
     */
    public static final String OWNERCHANGEWHILESYNCON_CODE = "OwnerChangeWhileSyncOn.code";
    public static final String OWNERCHANGEWHILESYNCON_MESSAGE = "OwnerChangeWhileSyncOn.message";
    public static final String OWNERCHANGEWHILESYNCON_TYPE = "OwnerChangeWhileSyncOn.type";

    /**
     * The ParameterTypeMandatory and ParameterNameMandatory messages are fixed sentences. Neither
     * names the parameter, so no argument is needed.
     */
    public static final String PARAMETERTYPEMANDATORY_CODE = "ParameterTypeMandatory.code";
    public static final String PARAMETERTYPEMANDATORY_MESSAGE = "ParameterTypeMandatory.message";
    public static final String PARAMETERTYPEMANDATORY_TYPE = "ParameterTypeMandatory.type";

    public static final String PARAMETERNAMEMANDATORY_CODE = "ParameterNameMandatory.code";
    public static final String PARAMETERNAMEMANDATORY_MESSAGE = "ParameterNameMandatory.message";
    public static final String PARAMETERNAMEMANDATORY_TYPE = "ParameterNameMandatory.type";

    /**
     * The ParametersUnique message takes no arguments, so get and format agree.
     */
    public static final String PARAMETERSUNIQUE_CODE = "ParametersUnique.code";
    public static final String PARAMETERSUNIQUE_MESSAGE = "ParametersUnique.message";
    public static final String PARAMETERSUNIQUE_TYPE = "ParametersUnique.type";

    /**
     * The SignatureUnique message is a fixed sentence and does not name the signature.
     */
    public static final String SIGNATUREUNIQUE_CODE = "SignatureUnique.code";
    public static final String SIGNATUREUNIQUE_MESSAGE = "SignatureUnique.message";
    public static final String SIGNATUREUNIQUE_TYPE = "SignatureUnique.type";

    /**
     * The ClassSuperType and EOSuperType messages are fixed sentences with no placeholders.
     */
    public static final String CLASSSUPERTYPE_CODE = "ClassSuperType.code";
    public static final String CLASSSUPERTYPE_MESSAGE = "ClassSuperType.message";
    public static final String CLASSSUPERTYPE_TYPE = "ClassSuperType.type";

    public static final String EOSUPERTYPE_CODE = "EOSuperType.code";
    public static final String EOSUPERTYPE_MESSAGE = "EOSuperType.message";
    public static final String EOSUPERTYPE_TYPE = "EOSuperType.type";

    /**
     * The SelfGeneralize and JavaSelfGeneralize messages differ only in wording; both take no
     * arguments, and each has its own code value.
     */
    public static final String SELFGENERALIZE_CODE = "SelfGeneralize.code";
    public static final String SELFGENERALIZE_MESSAGE = "SelfGeneralize.message";
    public static final String SELFGENERALIZE_TYPE = "SelfGeneralize.type";

    public static final String JAVASELFGENERALIZE_CODE = "JavaSelfGeneralize.code";
    public static final String JAVASELFGENERALIZE_MESSAGE = "JavaSelfGeneralize.message";
    public static final String JAVASELFGENERALIZE_TYPE = "JavaSelfGeneralize.type";

    /**
     * The SameMultiSpecialize message takes no arguments.
     */
    public static final String SAMEMULTISPECIALIZE_CODE = "SameMultiSpecialize.code";
    public static final String SAMEMULTISPECIALIZE_MESSAGE = "SameMultiSpecialize.message";
    public static final String SAMEMULTISPECIALIZE_TYPE = "SameMultiSpecialize.type";

    /**
     * The ClassGeneralize and DomainGeneralize messages are fixed sentences.
     */
    public static final String CLASSGENERALIZE_CODE = "ClassGeneralize.code";
    public static final String CLASSGENERALIZE_MESSAGE = "ClassGeneralize.message";
    public static final String CLASSGENERALIZE_TYPE = "ClassGeneralize.type";

    public static final String DOMAINGENERALIZE_CODE = "DomainGeneralize.code";
    public static final String DOMAINGENERALIZE_MESSAGE = "DomainGeneralize.message";
    public static final String DOMAINGENERALIZE_TYPE = "DomainGeneralize.type";

    /**
     * The SameMultiRealization code maps to "validation.MultiRealization" rather than a value
     * built from the group name, so search by value when matching codes.
     */
    public static final String SAMEMULTIREALIZATION_CODE = "SameMultiRealization.code";
    public static final String SAMEMULTIREALIZATION_MESSAGE = "SameMultiRealization.message";
    public static final String SAMEMULTIREALIZATION_TYPE = "SameMultiRealization.type";

    /**
     * The JavaFileParseable message takes the file in {0}: format(JAVAFILEPARSEABLE_MESSAGE,
     * "A.java") gives "Java file A.java is not parseable".
     */
    public static final String JAVAFILEPARSEABLE_CODE = "JavaFileParseable.code";
    public static final String JAVAFILEPARSEABLE_MESSAGE = "JavaFileParseable.message";
    public static final String JAVAFILEPARSEABLE_TYPE = "JavaFileParseable.type";

    /**
     * The ClassExtInterface message is a fixed sentence; the comma in it is plain text.
     */
    public static final String CLASSEXTINTERFACE_CODE = "ClassExtInterface.code";
    public static final String CLASSEXTINTERFACE_MESSAGE = "ClassExtInterface.message";
    public static final String CLASSEXTINTERFACE_TYPE = "ClassExtInterface.type";

    /**
     * The InterfaceSelfImplement, InterfaceImplement and InterfaceSpecialize messages take no
     * arguments.
     */
    public static final String INTERFACESELFIMPLEMENT_CODE = "InterfaceSelfImplement.code";
    public static final String INTERFACESELFIMPLEMENT_MESSAGE = "InterfaceSelfImplement.message";
    public static final String INTERFACESELFIMPLEMENT_TYPE = "InterfaceSelfImplement.type";

    public static final String INTERFACEIMPLEMENT_CODE = "InterfaceImplement.code";
    public static final String INTERFACEIMPLEMENT_MESSAGE = "InterfaceImplement.message";
    public static final String INTERFACEIMPLEMENT_TYPE = "InterfaceImplement.type";

    public static final String INTERFACESPECIALIZE_CODE = "InterfaceSpecialize.code";
    public static final String INTERFACESPECIALIZE_MESSAGE = "InterfaceSpecialize.message";
    public static final String INTERFACESPECIALIZE_TYPE = "InterfaceSpecialize.type";

    /**
     * In the InterfaceFeaturesVisibility message, the slash in "attributes/operations" is plain
     * text to MessageFormat, and no argument is needed.
     */
    public static final String INTERFACEFEATURESVISIBILITY_CODE =
        "InterfaceFeaturesVisibility.code";
    public static final String INTERFACEFEATURESVISIBILITY_MESSAGE =
        "InterfaceFeaturesVisibility.message";
    public static final String INTERFACEFEATURESVISIBILITY_TYPE =
        "InterfaceFeaturesVisibility.type";

    /**
     * The PackageRename and PackageChangeOwner messages are fixed sentences.
     */
    public static final String PACKAGERENAME_CODE = "PackageRename.code";
    public static final String PACKAGERENAME_MESSAGE = "PackageRename.message";
    public static final String PACKAGERENAME_TYPE = "PackageRename.type";

    public static final String PACKAGECHANGEOWNER_CODE = "PackageChangeOwner.code";
    public static final String PACKAGECHANGEOWNER_MESSAGE = "PackageChangeOwner.message";
    public static final String PACKAGECHANGEOWNER_TYPE = "PackageChangeOwner.type";

    /**
     * The AttributeType and AttributeNameMandatory messages do not name the attribute, so they
     * take no arguments.
     */
    public static final String ATTRIBUTETYPE_CODE = "AttributeType.code";
    public static final String ATTRIBUTETYPE_MESSAGE = "AttributeType.message";
    public static final String ATTRIBUTETYPE_TYPE = "AttributeType.type";

    public static final String ATTRIBUTENAMEMANDATORY_CODE = "AttributeNameMandatory.code";
    public static final String ATTRIBUTENAMEMANDATORY_MESSAGE = "AttributeNameMandatory.message";
    public static final String ATTRIBUTENAMEMANDATORY_TYPE = "AttributeNameMandatory.type";

    /**
     * The ExceptionDuringValidation message carries no placeholder for the exception, so any
     * exception detail has to be shown by the caller apart from this text.
     */
    public static final String EXCEPTIONDURINGVALIDATION_CODE = "ExceptionDuringValidation.code";
    public static final String EXCEPTIONDURINGVALIDATION_MESSAGE =
        "ExceptionDuringValidation.message";
    public static final String EXCEPTIONDURINGVALIDATION_TYPE = "ExceptionDuringValidation.type";

    /**
     * The three circular-dependency groups that start here have fixed texts. In the inheritance
     * messages, the slashes are plain text.
     */
    public static final String CIRCULARINHERITANCE_CODE = "CircularInheritance.code";
    public static final String CIRCULARINHERITANCE_MESSAGE = "CircularInheritance.message";
    public static final String CIRCULARINHERITANCE_TYPE = "CircularInheritance.type";

    public static final String CIRCULARJAVAINHERITANCE_CODE = "CircularJavaInheritance.code";
    public static final String CIRCULARJAVAINHERITANCE_MESSAGE = "CircularJavaInheritance.message";
    public static final String CIRCULARJAVAINHERITANCE_TYPE = "CircularJavaInheritance.type";

    public static final String CIRCULARPACKAGE_CODE = "CircularPackage.code";
    public static final String CIRCULARPACKAGE_MESSAGE = "CircularPackage.message";
    public static final String CIRCULARPACKAGE_TYPE = "CircularPackage.type";

    /**
     * The AssociationEndMissing message takes no arguments.
     */
    public static final String ASSOCIATIONENDMISSING_CODE = "AssociationEndMissing.code";
    public static final String ASSOCIATIONENDMISSING_MESSAGE = "AssociationEndMissing.message";
    public static final String ASSOCIATIONENDMISSING_TYPE = "AssociationEndMissing.type";

    /**
     * The 30-character limit appears only in the ChannelNameTooLong message text. Changing the
     * limit means editing the text in the table; no code in this class checks names.
     */
    public static final String CHANNELNAMETOOLONG_CODE = "ChannelNameTooLong.code";
    public static final String CHANNELNAMETOOLONG_MESSAGE = "ChannelNameTooLong.message";
    public static final String CHANNELNAMETOOLONG_TYPE = "ChannelNameTooLong.type";

    /**
     * The DomainRename message is a fixed sentence.
     */
    public static final String DOMAINRENAME_CODE = "DomainRename.code";
    public static final String DOMAINRENAME_MESSAGE = "DomainRename.message";
    public static final String DOMAINRENAME_TYPE = "DomainRename.type";

    /**
     * The AssocEndVisibility message takes no arguments.
     */
    public static final String ASSOCENDVISIBILITY_CODE = "AssocEndVisibility.code";
    public static final String ASSOCENDVISIBILITY_MESSAGE = "AssocEndVisibility.message";
    public static final String ASSOCENDVISIBILITY_TYPE = "AssocEndVisibility.type";

    /**
     * The AssociationEndsNameUniqueness message is a fixed sentence. Its key differs from the
     * AssociationEndsUniqueness key only by the word Name, so pick the constant with care.
     */
    public static final String ASSOCIATIONENDSNAMEUNIQUENESS_CODE =
        "AssociationEndsNameUniqueness.code";
    public static final String ASSOCIATIONENDSNAMEUNIQUENESS_MESSAGE =
        "AssociationEndsNameUniqueness.message";
    public static final String ASSOCIATIONENDSNAMEUNIQUENESS_TYPE =
        "AssociationEndsNameUniqueness.type";

    /**
     * PackageMandatory has cause and action keys. The action text has no placeholders or quotes,
     * so get and format return the same text.
     */
    public static final String PACKAGEMANDATORY_CODE = "PackageMandatory.code";
    public static final String PACKAGEMANDATORY_MESSAGE = "PackageMandatory.message";
    public static final String PACKAGEMANDATORY_CAUSE = "PackageMandatory.cause";
    public static final String PACKAGEMANDATORY_ACTION = "PackageMandatory.action";
    public static final String PACKAGEMANDATORY_TYPE = "PackageMandatory.type";

    /**
     * The MultiplicityParsing message does not include the text that failed to parse.
     */
    public static final String MULTIPLICITYPARSING_CODE = "MultiplicityParsing.code";
    public static final String MULTIPLICITYPARSING_MESSAGE = "MultiplicityParsing.message";
    public static final String MULTIPLICITYPARSING_TYPE = "MultiplicityParsing.type";

    /**
     * The TooManyInitialStates, InitialIsTarget and FinalIsSource messages are fixed sentences.
     */
    public static final String TOOMANYINITIALSTATES_CODE = "TooManyInitialStates.code";
    public static final String TOOMANYINITIALSTATES_MESSAGE = "TooManyInitialStates.message";
    public static final String TOOMANYINITIALSTATES_TYPE = "TooManyInitialStates.type";

    public static final String INITIALISTARGET_CODE = "InitialIsTarget.code";
    public static final String INITIALISTARGET_MESSAGE = "InitialIsTarget.message";
    public static final String INITIALISTARGET_TYPE = "InitialIsTarget.type";

    public static final String FINALISSOURCE_CODE = "FinalIsSource.code";
    public static final String FINALISSOURCE_MESSAGE = "FinalIsSource.message";
    public static final String FINALISSOURCE_TYPE = "FinalIsSource.type";

    /**
     * The NoOuterStatic message takes no arguments.
     */
    public static final String NOOUTERSTATIC_CODE = "NoOuterStatic.code";
    public static final String NOOUTERSTATIC_MESSAGE = "NoOuterStatic.message";
    public static final String NOOUTERSTATIC_TYPE = "NoOuterStatic.type";

    /**
     * The InvalidJavaKeyWord message wraps {0} in parentheses and {1} in doubled quotes.
     * format(INVALIDJAVAKEYWORD_MESSAGE, "name", "class") gives "The property (name) with the
     * value 'class' is invalid as it is a Java keyword".
     */
    public static final String INVALIDJAVAKEYWORD_CODE = "InvalidJavaKeyWord.code";
    public static final String INVALIDJAVAKEYWORD_MESSAGE = "InvalidJavaKeyWord.message";
    public static final String INVALIDJAVAKEYWORD_TYPE = "InvalidJavaKeyWord.type";

    /**
     * The InvalidSQLKeyWord message has the same shape as the Java keyword message:
     * format(INVALIDSQLKEYWORD_MESSAGE, "name", "select") gives "The property (name) with the
     * value 'select' is invalid as it is a SQL keyword".
     */
    public static final String INVALIDSQLKEYWORD_CODE = "InvalidSQLKeyWord.code";
    public static final String INVALIDSQLKEYWORD_MESSAGE = "InvalidSQLKeyWord.message";
    public static final String INVALIDSQLKEYWORD_TYPE = "InvalidSQLKeyWord.type";

    /**
     * The NoRealForEntity message is a fixed sentence.
     */
    public static final String NOREALFORENTITY_CODE = "NoRealForEntity.code";
    public static final String NOREALFORENTITY_MESSAGE = "NoRealForEntity.message";
    public static final String NOREALFORENTITY_TYPE = "NoRealForEntity.type";

    /**
     * The NoStaticAttForInner and NoNoneStaticInnerWithStaticAtt messages take no arguments.
     */
    public static final String NOSTATICATTFORINNER_CODE = "NoStaticAttForInner.code";
    public static final String NOSTATICATTFORINNER_MESSAGE = "NoStaticAttForInner.message";
    public static final String NOSTATICATTFORINNER_TYPE = "NoStaticAttForInner.type";

    public static final String NONONESTATICINNERWITHSTATICATT_CODE =
        "NoNoneStaticInnerWithStaticAtt.code";
    public static final String NONONESTATICINNERWITHSTATICATT_MESSAGE =
        "NoNoneStaticInnerWithStaticAtt.message";
    public static final String NONONESTATICINNERWITHSTATICATT_TYPE =
        "NoNoneStaticInnerWithStaticAtt.type";

    /**
     * The OuterInnerGen and InnerOuterName messages are fixed sentences; their slashes are plain
     * text.
     */
    public static final String OUTERINNERGEN_CODE = "OuterInnerGen.code";
    public static final String OUTERINNERGEN_MESSAGE = "OuterInnerGen.message";
    public static final String OUTERINNERGEN_TYPE = "OuterInnerGen.type";

    public static final String INNEROUTERNAME_CODE = "InnerOuterName.code";
    public static final String INNEROUTERNAME_MESSAGE = "InnerOuterName.message";
    public static final String INNEROUTERNAME_TYPE = "InnerOuterName.type";

    /**
     * The UnmatchedBrackets message does not include the type text.
     */
    public static final String UNMATCHEDBRACKETS_CODE = "UnmatchedBrackets.code";
    public static final String UNMATCHEDBRACKETS_MESSAGE = "UnmatchedBrackets.message";
    public static final String UNMATCHEDBRACKETS_TYPE = "UnmatchedBrackets.type";

    /**
     * The EOAssocMultiRanges code maps to "validation.JboSingleMultiplicity", which does not
     * repeat the group name.
     */
    public static final String EOASSOCMULTIRANGES_CODE = "EOAssocMultiRanges.code";
    public static final String EOASSOCMULTIRANGES_MESSAGE = "EOAssocMultiRanges.message";
    public static final String EOASSOCMULTIRANGES_TYPE = "EOAssocMultiRanges.type";

    /**
     * The EOInvalidMultiplicity code maps to "validation.JboInvalidMultiplicity". The message
     * takes the entered text in {0}: format(EOINVALIDMULTIPLICITY_MESSAGE, "2..3") gives "2..3 is
     * not a valid cardinality for an association between two entity objects".
     */
    public static final String EOINVALIDMULTIPLICITY_CODE = "EOInvalidMultiplicity.code";
    public static final String EOINVALIDMULTIPLICITY_MESSAGE = "EOInvalidMultiplicity.message";
    public static final String EOINVALIDMULTIPLICITY_CAUSE = "EOInvalidMultiplicity.cause";
    /**
     * The action text holds double quotes and newline characters but no single quotes or braces,
     * so format keeps it unchanged and prints the three allowed values on their own lines.
     */
    public static final String EOINVALIDMULTIPLICITY_ACTION = "EOInvalidMultiplicity.action";
    public static final String EOINVALIDMULTIPLICITY_TYPE = "EOInvalidMultiplicity.type";

    /**
     * The BC4JError message is only {0}, so format returns the first argument as text:
     * format(BC4JERROR_MESSAGE, "x") gives "x". A null argument gives "null", and with no argument
     * the result is literally "{0}".
     */
    public static final String BC4JERROR_CODE = "BC4JError.code";
    public static final String BC4JERROR_MESSAGE = "BC4JError.message";
    public static final String BC4JERROR_TYPE = "BC4JError.type";

    /**
     * The InvalidConstructorFlag message takes the constructor in {0} and the flag in {1}:
     * format(INVALIDCONSTRUCTORFLAG_MESSAGE, "A()", "static") gives "The constructor A() is
     * invalid as it is defined as static".
     */
    public static final String INVALIDCONSTRUCTORFLAG_CODE = "InvalidConstructorFlag.code";
    public static final String INVALIDCONSTRUCTORFLAG_MESSAGE = "InvalidConstructorFlag.message";
    public static final String INVALIDCONSTRUCTORFLAG_TYPE = "InvalidConstructorFlag.type";

    /**
     * The FailedMethod message takes the method in {0}. Its cause and action are plain texts with
     * no placeholders.
     */
    public static final String FAILEDMETHOD_CODE = "FailedMethod.code";
    public static final String FAILEDMETHOD_MESSAGE = "FailedMethod.message";
    public static final String FAILEDMETHOD_CAUSE = "FailedMethod.cause";
    public static final String FAILEDMETHOD_ACTION = "FailedMethod.action";
    public static final String FAILEDMETHOD_TYPE = "FailedMethod.type";

    /**
     * The FailedMethodOverload message takes the method in {0} and ends with a period after it:
     * format(FAILEDMETHODOVERLOAD_MESSAGE, "run") gives "Cannot publish overloaded method: run.".
     */
    public static final String FAILEDMETHODOVERLOAD_CODE = "FailedMethodOverload.code";
    public static final String FAILEDMETHODOVERLOAD_MESSAGE = "FailedMethodOverload.message";
    public static final String FAILEDMETHODOVERLOAD_CAUSE = "FailedMethodOverload.cause";
    public static final String FAILEDMETHODOVERLOAD_ACTION = "FailedMethodOverload.action";
    public static final String FAILEDMETHODOVERLOAD_TYPE = "FailedMethodOverload.type";

    /**
     * The IsLeafGeneralization message takes the subclass in {0} and the superclass in {1}:
     * format(ISLEAFGENERALIZATION_MESSAGE, "B", "A") gives "It is not possible to create a
     * Generalization for B as the superclass A is final".
     */
    public static final String ISLEAFGENERALIZATION_CODE = "IsLeafGeneralization.code";
    public static final String ISLEAFGENERALIZATION_MESSAGE = "IsLeafGeneralization.message";
    public static final String ISLEAFGENERALIZATION_TYPE = "IsLeafGeneralization.type";

    /**
     * In the InvalidURL message, {0} names the field that holds the URL:
     * format(INVALIDURL_MESSAGE, "endpoint") gives "The endpoint is malformed. Enter a valid
     * URL.".
     */
    public static final String INVALIDURL_CODE = "InvalidURL.code";
    public static final String INVALIDURL_MESSAGE = "InvalidURL.message";
    public static final String INVALIDURL_TYPE = "InvalidURL.type";

    /**
     * BaseEntityOnExistingTable is the only group without a .code key, so looking up one for it
     * throws. The message wraps {0} in double quotes, which MessageFormat leaves alone:
     * format(BASEENTITYONEXISTINGTABLE_MESSAGE, "ORDERS") ends in "columns of the table
     * "ORDERS"?".
     */
    public static final String BASEENTITYONEXISTINGTABLE_MESSAGE =
        "BaseEntityOnExistingTable.message";
    /**
     * Maps to "I", the only type value in the table that is not "E".
     */
    public static final String BASEENTITYONEXISTINGTABLE_TYPE = "BaseEntityOnExistingTable.type";
    /**
     * The only .button key in the table; it maps to "YesNo".
     */
    public static final String BASEENTITYONEXISTINGTABLE_BUTTON =
        "BaseEntityOnExistingTable.button";

    /**
     * The SingleUsecaseRealtionshipsU message takes the relationship kind in {0}:
     * format(SINGLEUSECASEREALTIONSHIPSU_MESSAGE, "include") gives "There can only be one include
     * relationship between a Use Case and another Use Case".
     */
    public static final String SINGLEUSECASEREALTIONSHIPSU_CODE =
        "SingleUsecaseRealtionshipsU.code";
    public static final String SINGLEUSECASEREALTIONSHIPSU_MESSAGE =
        "SingleUsecaseRealtionshipsU.message";
    public static final String SINGLEUSECASEREALTIONSHIPSU_TYPE =
        "SingleUsecaseRealtionshipsU.type";

    /**
     * The A group mirrors the U group with the same {0} argument, but its text names an Actor or
     * Subject as the other end.
     */
    public static final String SINGLEUSECASEREALTIONSHIPSA_CODE =
        "SingleUsecaseRealtionshipsA.code";
    public static final String SINGLEUSECASEREALTIONSHIPSA_MESSAGE =
        "SingleUsecaseRealtionshipsA.message";
    public static final String SINGLEUSECASEREALTIONSHIPSA_TYPE =
        "SingleUsecaseRealtionshipsA.type";

    /**
     * The PrivateAbstractMethod message takes the method in {0}:
     * format(PRIVATEABSTRACTMETHOD_MESSAGE, "run") gives "The method run cannot be both abstract
     * and private".
     */
    public static final String PRIVATEABSTRACTMETHOD_CODE = "PrivateAbstractMethod.code";
    public static final String PRIVATEABSTRACTMETHOD_MESSAGE = "PrivateAbstractMethod.message";
    public static final String PRIVATEABSTRACTMETHOD_TYPE = "PrivateAbstractMethod.type";

    /**
     * The RecursiveViewLinkInstance message is a fixed sentence with no placeholder.
     */
    public static final String RECURSIVEVIEWLINKINSTANCE_CODE =
        "RecursiveViewLinkInstance.code";
    public static final String RECURSIVEVIEWLINKINSTANCE_MESSAGE =
        "RecursiveViewLinkInstance.message";
    public static final String RECURSIVEVIEWLINKINSTANCE_TYPE =
        "RecursiveViewLinkInstance.type";

    /**
     * BCInvalidSupertype has message, cause and action keys; none of them contain placeholders or
     * single quotes, so get and format agree.
     */
    public static final String BCINVALIDSUPERTYPE_CODE = "BCInvalidSupertype.code";
    public static final String BCINVALIDSUPERTYPE_MESSAGE = "BCInvalidSupertype.message";
    public static final String BCINVALIDSUPERTYPE_CAUSE = "BCInvalidSupertype.cause";
    public static final String BCINVALIDSUPERTYPE_ACTION = "BCInvalidSupertype.action";
    public static final String BCINVALIDSUPERTYPE_TYPE = "BCInvalidSupertype.type";
    
    /**
     * TooManyCreatesOrStops has all five suffixes. Its action key is present in the table, so get
     * returns the stored value for it rather than throwing.
     */
    public static final String TOOMANYCREATESORSTOPS_CODE = "TooManyCreatesOrStops.code";
    public static final String TOOMANYCREATESORSTOPS_MESSAGE = "TooManyCreatesOrStops.message";
    public static final String TOOMANYCREATESORSTOPS_CAUSE = "TooManyCreatesOrStops.cause";
    public static final String TOOMANYCREATESORSTOPS_ACTION = "TooManyCreatesOrStops.action";
    public static final String TOOMANYCREATESORSTOPS_TYPE = "TooManyCreatesOrStops.type";
    
    /**
     * Key strings here are matched character for character, so callers should pass these constants
     * rather than typing the key text. The action text is a single fixed sentence with no
     * placeholder.
     */
    public static final String LOOPSINSEQEUNCE_CODE = "LoopsInSeqeunce.code";
    public static final String LOOPSINSEQEUNCE_MESSAGE = "LoopsInSeqeunce.message";
    public static final String LOOPSINSEQEUNCE_CAUSE = "LoopsInSeqeunce.cause";
    public static final String LOOPSINSEQEUNCE_ACTION = "LoopsInSeqeunce.action";
    public static final String LOOPSINSEQEUNCE_TYPE = "LoopsInSeqeunce.type";
}
