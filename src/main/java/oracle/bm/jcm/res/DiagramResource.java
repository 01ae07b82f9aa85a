/*
 * Supplies the texts, icon paths and message patterns of the Java class diagram type as a
 * list-backed resource bundle. The static helpers load the bundle for this base name once through
 * ResourceBundle.getBundle, keep it in a static field, and read strings from it by key. format
 * also fills {n} placeholders through MessageFormat. For some locales the lookup returns a
 * language variant such as DiagramResource_ja; keys that variant lacks are then read from this
 * class as its parent. The string constants name the same keys as the rows of the contents table.
 */
package oracle.bm.jcm.res;

public class DiagramResource extends java.util.ListResourceBundle{
  
  /**
   * Holds the bundle loaded by getBundle on its first call. It stays bound to the default locale
   * of that moment, so later changes to the default locale do not reach get, res or format.
   */
  private static java.util.ResourceBundle instance;

  /**
   * Loads the bundle only while the field is still null. For a Japanese default locale
   * ResourceBundle.getBundle returns DiagramResource_ja with this class as its parent. If no
   * bundle can be found, it throws MissingResourceException.
   */
  public static final java.util.ResourceBundle getBundle(){
    if (instance == null){
      instance=java.util.ResourceBundle.getBundle("oracle.bm.jcm.res.DiagramResource");
    }
    return instance;
  }

  /**
   * When a variant bundle lacks the key, the lookup moves on to its parent. An unknown key throws
   * MissingResourceException and a null key throws NullPointerException, so callers should pass
   * one of the constants below.
   */
  public static String get(String key){
    return getBundle().getString(key);
  }

  /**
   * Delegates to get unchanged, so both names give the same string and the same exceptions.
   */
  public static String res(String key){
    return get(key);
  }

  /**
   * Fills the pattern's placeholders with the arguments in order. For example,
   * format(JAVAEXTENDS_NAMETEMPLATE_TEXT, "A", "B") gives "A extends B".
   * format(MODELWIZARD_DESCRIPTION, x, y, z) gives x, two spaces, y, a blank line, then z.
   * MessageFormat treats a single quote as an escape, so a value used here must double a quote for
   * it to show.
   */
  public static String format(String key, Object ... arguments){
    return java.text.MessageFormat.format(get(key),arguments);
  }

  /**
   * ListResourceBundle calls this to build its key lookup; it gets the static table itself rather
   * than a copy.
   */
  public Object[][] getContents(){
    return contents;
  }

  /**
   * Each row is {key, text}, and ListResourceBundle rejects a null key or value with
   * NullPointerException. Keys ending in .mnemonic hold one letter, and .image and .icon keys hold
   * resource paths. The ModelWizard.description and NameTemplate values are MessageFormat patterns
   * meant for format.
   */
  static final Object [][] contents={

    { "Name.text", "Old Java Class Diagram" },

    { "FilePrefix.text", "Old Java Class Diagram" },

    { "ShortName.text", "Old Java Class" },

    { "PluralName.text", "Old Java Class Diagrams" },

    { "SmallIcon.image", "images/modelwiz.png" },

    { "LargeIcon.image", "images/modelwiz.png" },

    { "TechnologyScope.id", "Java" },

    { "OpenViewAs.text", "Old Java Class Diagram" },

    { "OpenViewAs.mnemonic", "J" },

    { "OpenViewAs.icon", "images/modelwiz.png" },

    { "JavaClass.presentationName", "Java Class" },

    { "JavaEnum.presentationName", "Java Enum" },

    { "JavaInterface.presentationName", "Java Interface" },

    { "JavaPackage.presentationName", "Java Package" },

    { "JavaAssociation.presentationName", "Java Reference" },

    { "JavaExtends.presentationName", "Java Extends" },

    { "JavaImplements.presentationName", "Java Implements" },

    { "DefaultPalette.page", "Java Class" },

    { "GroupName.text", "Java Class Modeling" },

    { "GroupDescription.text", "Create Java class diagrams with classes and interfaces to visually define the requirements of your system. " },

    { "ModelWizard.description", "{0}  {1}\n\n{2}" },

    { "ModelWizard.description.head", "Opens the Create Java Class Diagram dialog, in which you define the name and package for a new diagram." },

    { "ModelWizard.description.use", "Use Java class diagrams to visually create or inspect Java classes, interfaces, enums, fields, methods, references, inheritance relationships, and implementation relationships." },

    { "ModelWizard.description.enable", "To enable this option, you must select a project or a file within a project in the Application Navigator." },

    { "Fields.text", "Fields" },

    { "Methods.text", "Methods" },

    { "JavaReverseEngineeringProgress.text", "Reverse Engineering Java Classes" },

    { "CommitingChangesToModel.text", "Updating Model" },

    { "ClassToInterface.text", "Convert To Interface" },

    { "ClassToInterface.mnemonic", "I" },

    { "InterfaceToClass.text", "Convert To Class" },

    { "InterfaceToClass.mnemonic", "L" },


    { "DbObjDiagram.mnemonic", "O" },

    { "DropJavaPackage.text", "Java Package" },

    { "DropJavaPackage.image", "/oracle/ide/resource/images/package.png" },

    { "ReferenceAggregation.text", "Reference Aggregation Type" },

    { "RefAggregationNone.text", "None" },

    { "RefAggregationStrong.text", "Strong" },

    { "RefAggregationWeak.text", "Weak" },

    { "RefSetAsAttribute.text", "Hide Reference" },

    { "JavaExtends.NameTemplate.text", "{0} extends {1}" },

    { "JavaImplements.NameTemplate.text", "{0} implements {1}" },

    { "JavaAssociation.NameTemplate.text", "{0} references {1}" },

    { "JavaFieldCompartmentTooltip.text", "Use this compartment to add a new field." },

    { "JavaMethodCompartmentTooltip.text", "Use this compartment to add a new method." },

    { "JavaGenericParameterCompartmentTooltip.text", "Use this compartment to add a new generic parameter." },

    { "JavaEnumValueCompartmentTooltip", "Use this compartment to add a new enum value." },

    { "ClassifierCompartmentTooltip.text", "Use this compartment to add a new inner class or inner interface." },

    { "jcm.modelerSourceMenu.text", "Source" },

    { "jcm.implementIface.text", "Implement Interface" },

    { "jcm.implementIface.mnemonic", "I" },

    { "jcm.overrideMethods.text", "Override methods" },

    { "jcm.overrideMethods.mnemonic", "O" }
  };

  /**
   * Key constants, one per row of contents. Each value must equal its row key exactly, because the
   * bundle matches keys by string equality.
   */
  public static final String NAME_TEXT="Name.text";

  public static final String FILEPREFIX_TEXT="FilePrefix.text";

  public static final String SHORTNAME_TEXT="ShortName.text";

  public static final String PLURALNAME_TEXT="PluralName.text";

  public static final String SMALLICON_IMAGE="SmallIcon.image";

  public static final String LARGEICON_IMAGE="LargeIcon.image";

  public static final String TECHNOLOGYSCOPE_ID="TechnologyScope.id";

  public static final String OPENVIEWAS_TEXT="OpenViewAs.text";

  public static final String OPENVIEWAS_MNEMONIC="OpenViewAs.mnemonic";

  public static final String OPENVIEWAS_ICON="OpenViewAs.icon";

  public static final String JAVACLASS_PRESENTATIONNAME="JavaClass.presentationName";

  public static final String JAVAENUM_PRESENTATIONNAME="JavaEnum.presentationName";

  public static final String JAVAINTERFACE_PRESENTATIONNAME="JavaInterface.presentationName";

  public static final String JAVAPACKAGE_PRESENTATIONNAME="JavaPackage.presentationName";

  public static final String JAVAASSOCIATION_PRESENTATIONNAME="JavaAssociation.presentationName";

  public static final String JAVAEXTENDS_PRESENTATIONNAME="JavaExtends.presentationName";

  public static final String JAVAIMPLEMENTS_PRESENTATIONNAME="JavaImplements.presentationName";

  public static final String DEFAULTPALETTE_PAGE="DefaultPalette.page";

  public static final String GROUPNAME_TEXT="GroupName.text";

  public static final String GROUPDESCRIPTION_TEXT="GroupDescription.text";

  /**
   * Key of a pattern with three placeholders, so format needs three arguments here. With fewer
   * arguments, MessageFormat leaves the literal {n} text in the result.
   */
  public static final String MODELWIZARD_DESCRIPTION="ModelWizard.description";

  public static final String MODELWIZARD_DESCRIPTION_HEAD="ModelWizard.description.head";

  public static final String MODELWIZARD_DESCRIPTION_USE="ModelWizard.description.use";

  public static final String MODELWIZARD_DESCRIPTION_ENABLE="ModelWizard.description.enable";

  public static final String FIELDS_TEXT="Fields.text";

  public static final String METHODS_TEXT="Methods.text";

  public static final String JAVAREVERSEENGINEERINGPROGRESS_TEXT="JavaReverseEngineeringProgress.text";

  public static final String COMMITINGCHANGESTOMODEL_TEXT="CommitingChangesToModel.text";

  public static final String CLASSTOINTERFACE_TEXT="ClassToInterface.text";

  public static final String CLASSTOINTERFACE_MNEMONIC="ClassToInterface.mnemonic";

  public static final String INTERFACETOCLASS_TEXT="InterfaceToClass.text";

  public static final String INTERFACETOCLASS_MNEMONIC="InterfaceToClass.mnemonic";

  public static final String DBOBJDIAGRAM_MNEMONIC="DbObjDiagram.mnemonic";

  public static final String DROPJAVAPACKAGE_TEXT="DropJavaPackage.text";

  /**
   * Unlike the relative images/modelwiz.png values, this path starts with a slash.
   * DiagramResource_ja has no row for it, so Japanese lookups read it from this class.
   */
  public static final String DROPJAVAPACKAGE_IMAGE="DropJavaPackage.image";

  public static final String REFERENCEAGGREGATION_TEXT="ReferenceAggregation.text";

  public static final String REFAGGREGATIONNONE_TEXT="RefAggregationNone.text";

  public static final String REFAGGREGATIONSTRONG_TEXT="RefAggregationStrong.text";

  public static final String REFAGGREGATIONWEAK_TEXT="RefAggregationWeak.text";

  public static final String REFSETASATTRIBUTE_TEXT="RefSetAsAttribute.text";

  /**
   * This key and the two after it name two-placeholder patterns, where {0} comes before the verb
   * and {1} after it, as in "A implements B".
   */
  public static final String JAVAEXTENDS_NAMETEMPLATE_TEXT="JavaExtends.NameTemplate.text";

  public static final String JAVAIMPLEMENTS_NAMETEMPLATE_TEXT="JavaImplements.NameTemplate.text";

  public static final String JAVAASSOCIATION_NAMETEMPLATE_TEXT="JavaAssociation.NameTemplate.text";

  public static final String JAVAFIELDCOMPARTMENTTOOLTIP_TEXT="JavaFieldCompartmentTooltip.text";

  public static final String JAVAMETHODCOMPARTMENTTOOLTIP_TEXT="JavaMethodCompartmentTooltip.text";

  public static final String JAVAGENERICPARAMETERCOMPARTMENTTOOLTIP_TEXT="JavaGenericParameterCompartmentTooltip.text";

  /**
   * Unlike its neighbours, this key has no .text suffix. The constant, its row here and its row
   * and constant in DiagramResource_ja all use the bare name, so a rename has to change all four.
   */
  public static final String JAVAENUMVALUECOMPARTMENTTOOLTIP="JavaEnumValueCompartmentTooltip";

  public static final String CLASSIFIERCOMPARTMENTTOOLTIP_TEXT="ClassifierCompartmentTooltip.text";

  public static final String JCM_MODELERSOURCEMENU_TEXT="jcm.modelerSourceMenu.text";

  public static final String JCM_IMPLEMENTIFACE_TEXT="jcm.implementIface.text";

  public static final String JCM_IMPLEMENTIFACE_MNEMONIC="jcm.implementIface.mnemonic";

  public static final String JCM_OVERRIDEMETHODS_TEXT="jcm.overrideMethods.text";

  public static final String JCM_OVERRIDEMETHODS_MNEMONIC="jcm.overrideMethods.mnemonic";
}
