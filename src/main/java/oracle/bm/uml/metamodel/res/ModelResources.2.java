package oracle.bm.uml.metamodel.res;
import java.util.ListResourceBundle;

/**
 * Holds the lookup keys for the display strings of the metamodel element types. ListResourceBundle
 * matches keys as exact, case-sensitive strings, and getString or getObject throws
 * MissingResourceException when no bundle in the parent chain has the key. So a key's text must
 * match, character for character, the key its value is stored under.
 */
public class ModelResources extends ListResourceBundle {

  /**
   * Every key follows the pattern "<TypeName>.<suffix>" or
   * "<TypeName>.property.<PROPERTY>.<prompt|tooltip>". The type segment keeps the element's
   * mixed-case name, while the constant name upper-cases it with the separators dropped. For
   * example, ACTIVITYATTRIBUTEVALUE_NAME is "ActivityAttributeValue.name". Keep the two forms in
   * step when adding a type, or the constant will point at a key nobody stores.
   */
  public static final String ABSTRACTION_NAME = "Abstraction.name";
  /**
   * Each constant is a compile-time constant, so javac copies its text into every class that reads
   * it. Changing the string here does nothing for callers until they are recompiled too.
   */
  public static final String ABSTRACTION_PLURALNAME =
    "Abstraction.pluralname";
  public static final String ABSTRACTION_DEFAULTPREFIX =
    "Abstraction.defaultprefix";
  public static final String ABSTRACTION_PROPERTY_MAPEXP_PROMPT =
    "Abstraction.property.MAPEXP.prompt";
  public static final String ABSTRACTION_PROPERTY_MAPEXP_TOOLTIP =
    "Abstraction.property.MAPEXP.tooltip";

  /**
   * Action is the first type to carry an iconname key. Abstraction, ActivityAttribute,
   * ActivityAttributeValue and Argument have none here, so code that builds icon keys for any type
   * must allow for the lookup failing.
   */
  public static final String ACTION_NAME = "Action.name";
  public static final String ACTION_PLURALNAME = "Action.pluralname";
  public static final String ACTION_DEFAULTPREFIX = "Action.defaultprefix";
  public static final String ACTION_ICONNAME = "Action.iconname";
  /**
   * The type prefix keeps property keys from colliding across types. Action, Argument,
   * AssociationEnd and AssociationGeneralization all have a SEQUENCE property, yet each resolves
   * to its own key, such as "Action.property.SEQUENCE.prompt" versus
   * "Argument.property.SEQUENCE.prompt".
   */
  public static final String ACTION_PROPERTY_RECURRENCE_PROMPT =
    "Action.property.RECURRENCE.prompt";
  public static final String ACTION_PROPERTY_RECURRENCE_TOOLTIP =
    "Action.property.RECURRENCE.tooltip";
  public static final String ACTION_PROPERTY_TARGET_PROMPT =
    "Action.property.TARGET.prompt";
  public static final String ACTION_PROPERTY_TARGET_TOOLTIP =
    "Action.property.TARGET.tooltip";
  public static final String ACTION_PROPERTY_SCRIPT_PROMPT =
    "Action.property.SCRIPT.prompt";
  public static final String ACTION_PROPERTY_SCRIPT_TOOLTIP =
    "Action.property.SCRIPT.tooltip";
  public static final String ACTION_PROPERTY_IS_ASYNCHRONOUS_PROMPT =
    "Action.property.IS_ASYNCHRONOUS.prompt";
  public static final String ACTION_PROPERTY_IS_ASYNCHRONOUS_TOOLTIP =
    "Action.property.IS_ASYNCHRONOUS.tooltip";
  public static final String ACTION_PROPERTY_TYPE_PROMPT =
    "Action.property.TYPE.prompt";
  public static final String ACTION_PROPERTY_TYPE_TOOLTIP =
    "Action.property.TYPE.tooltip";
  public static final String ACTION_PROPERTY_OWNING_REFERENCE_PROMPT =
    "Action.property.OWNING_REFERENCE.prompt";
  public static final String ACTION_PROPERTY_OWNING_REFERENCE_TOOLTIP =
    "Action.property.OWNING_REFERENCE.tooltip";
  public static final String ACTION_PROPERTY_CLASSIFIER_REFERENCE_PROMPT =
    "Action.property.CLASSIFIER_REFERENCE.prompt";
  public static final String ACTION_PROPERTY_CLASSIFIER_REFERENCE_TOOLTIP =
    "Action.property.CLASSIFIER_REFERENCE.tooltip";
  public static final String ACTION_PROPERTY_OPERATION_REFERENCE_PROMPT =
    "Action.property.OPERATION_REFERENCE.prompt";
  public static final String ACTION_PROPERTY_OPERATION_REFERENCE_TOOLTIP =
    "Action.property.OPERATION_REFERENCE.tooltip";
  public static final String ACTION_PROPERTY_SIGNAL_REFERENCE_PROMPT =
    "Action.property.SIGNAL_REFERENCE.prompt";
  public static final String ACTION_PROPERTY_SIGNAL_REFERENCE_TOOLTIP =
    "Action.property.SIGNAL_REFERENCE.tooltip";
  public static final String ACTION_PROPERTY_SEQUENCE_PROMPT =
    "Action.property.SEQUENCE.prompt";
  public static final String ACTION_PROPERTY_SEQUENCE_TOOLTIP =
    "Action.property.SEQUENCE.tooltip";
  public static final String ACTION_PROPERTY_DISCRIMINATOR_PROMPT =
    "Action.property.DISCRIMINATOR.prompt";
  public static final String ACTION_PROPERTY_DISCRIMINATOR_TOOLTIP =
    "Action.property.DISCRIMINATOR.tooltip";

  /**
   * Property segments reuse the upper-case property identifiers as they stand, including the WF_
   * prefix, rather than a translated label. A caller composing a key from a property id must
   * therefore keep its exact spelling and case.
   */
  public static final String ACTIVITY_NAME = "Activity.name";
  public static final String ACTIVITY_PLURALNAME = "Activity.pluralname";
  public static final String ACTIVITY_DEFAULTPREFIX = "Activity.defaultprefix";
  public static final String ACTIVITY_ICONNAME = "Activity.iconname";
  public static final String ACTIVITY_PROPERTY_DIAGRAM_REFERENCE_PROMPT =
    "Activity.property.DIAGRAM_REFERENCE.prompt";
  public static final String ACTIVITY_PROPERTY_DIAGRAM_REFERENCE_TOOLTIP =
    "Activity.property.DIAGRAM_REFERENCE.tooltip";
  public static final String ACTIVITY_PROPERTY_EXECUTION_STRING_PROMPT =
    "Activity.property.EXECUTION_STRING.prompt";
  public static final String ACTIVITY_PROPERTY_EXECUTION_STRING_TOOLTIP =
    "Activity.property.EXECUTION_STRING.tooltip";
  public static final String ACTIVITY_PROPERTY_HUB_PARTITION_REFERENCE_PROMPT =
    "Activity.property.HUB_PARTITION_REFERENCE.prompt";
  public static final String ACTIVITY_PROPERTY_HUB_PARTITION_REFERENCE_TOOLTIP =
    "Activity.property.HUB_PARTITION_REFERENCE.tooltip";
  public static final String ACTIVITY_PROPERTY_DYNAMIC_ARGUMENTS_PROMPT =
    "Activity.property.DYNAMIC_ARGUMENTS.prompt";
  public static final String ACTIVITY_PROPERTY_DYNAMIC_ARGUMENTS_TOOLTIP =
    "Activity.property.DYNAMIC_ARGUMENTS.tooltip";
  public static final String ACTIVITY_PROPERTY_DYNAMIC_MULTIPLICITY_PROMPT =
    "Activity.property.DYNAMIC_MULTIPLICITY.prompt";
  public static final String ACTIVITY_PROPERTY_DYNAMIC_MULTIPLICITY_TOOLTIP =
    "Activity.property.DYNAMIC_MULTIPLICITY.tooltip";
  public static final String ACTIVITY_PROPERTY_IS_DYNAMIC_PROMPT =
    "Activity.property.IS_DYNAMIC.prompt";
  public static final String ACTIVITY_PROPERTY_IS_DYNAMIC_TOOLTIP =
    "Activity.property.IS_DYNAMIC.tooltip";
  public static final String ACTIVITY_PROPERTY_PARTITION_REFERENCE_PROMPT =
    "Activity.property.PARTITION_REFERENCE.prompt";
  public static final String ACTIVITY_PROPERTY_PARTITION_REFERENCE_TOOLTIP =
    "Activity.property.PARTITION_REFERENCE.tooltip";
  public static final String ACTIVITY_PROPERTY_WORKFLOW_ROLE_REFERENCE_PROMPT =
    "Activity.property.WORKFLOW_ROLE_REFERENCE.prompt";
  public static final String ACTIVITY_PROPERTY_WORKFLOW_ROLE_REFERENCE_TOOLTIP =
    "Activity.property.WORKFLOW_ROLE_REFERENCE.tooltip";
  public static final String ACTIVITY_PROPERTY_WF_COST_PROMPT =
    "Activity.property.WF_COST.prompt";
  public static final String ACTIVITY_PROPERTY_WF_COST_TOOLTIP =
    "Activity.property.WF_COST.tooltip";
  public static final String ACTIVITY_PROPERTY_WF_CUSTOM_LEVEL_PROMPT =
    "Activity.property.WF_CUSTOM_LEVEL.prompt";
  public static final String ACTIVITY_PROPERTY_WF_CUSTOM_LEVEL_TOOLTIP =
    "Activity.property.WF_CUSTOM_LEVEL.tooltip";
  public static final String ACTIVITY_PROPERTY_WF_ENABLED_FLAG_PROMPT =
    "Activity.property.WF_ENABLED_FLAG.prompt";
  public static final String ACTIVITY_PROPERTY_WF_ENABLED_FLAG_TOOLTIP =
    "Activity.property.WF_ENABLED_FLAG.tooltip";

  public static final String ACTIVITY_PROPERTY_WF_ERROR_ITEM_TYPE_PROMPT =
    "Activity.property.WF_ERROR_ITEM_TYPE.prompt";

  public static final String ACTIVITY_PROPERTY_WF_ERROR_ITEM_TYPE_TOOLTIP =
    "Activity.property.WF_ERROR_ITEM_TYPE.tooltip";

  public static final String ACTIVITY_PROPERTY_WF_ERROR_PROCESS_PROMPT =
    "Activity.property.WF_ERROR_PROCESS.prompt";

  public static final String ACTIVITY_PROPERTY_WF_ERROR_PROCESS_TOOLTIP =
    "Activity.property.WF_ERROR_PROCESS.tooltip";
  public static final String ACTIVITY_PROPERTY_WF_EXPAND_ROLE_FLAG_PROMPT =
    "Activity.property.WF_EXPAND_ROLE_FLAG.prompt";
  public static final String ACTIVITY_PROPERTY_WF_EXPAND_ROLE_FLAG_TOOLTIP =
    "Activity.property.WF_EXPAND_ROLE_FLAG.tooltip";
  public static final String ACTIVITY_PROPERTY_WF_IMPLEMENTATION_NAME_PROMPT =
    "Activity.property.WF_IMPLEMENTATION_NAME.prompt";
  public static final String ACTIVITY_PROPERTY_WF_IMPLEMENTATION_NAME_TOOLTIP =
    "Activity.property.WF_IMPLEMENTATION_NAME.tooltip";
  public static final String ACTIVITY_PROPERTY_WF_PROTECT_LEVEL_PROMPT =
    "Activity.property.WF_PROTECT_LEVEL.prompt";
  public static final String ACTIVITY_PROPERTY_WF_PROTECT_LEVEL_TOOLTIP =
    "Activity.property.WF_PROTECT_LEVEL.tooltip";
  public static final String ACTIVITY_PROPERTY_WF_RERUN_MODE_PROMPT =
    "Activity.property.WF_RERUN_MODE.prompt";
  public static final String ACTIVITY_PROPERTY_WF_RERUN_MODE_TOOLTIP =
    "Activity.property.WF_RERUN_MODE.tooltip";
  public static final String ACTIVITY_PROPERTY_WF_TYPE_PROMPT =
    "Activity.property.WF_TYPE.prompt";
  public static final String ACTIVITY_PROPERTY_WF_TYPE_TOOLTIP =
    "Activity.property.WF_TYPE.tooltip";

  public static final String ACTIVITY_PROPERTY_WORKFLOW_ITEM_TYPE_REFERENCE_PROMPT =
    "Activity.property.WORKFLOW_ITEM_TYPE_REFERENCE.prompt";

  public static final String ACTIVITY_PROPERTY_WORKFLOW_ITEM_TYPE_REFERENCE_TOOLTIP =
    "Activity.property.WORKFLOW_ITEM_TYPE_REFERENCE.tooltip";

  public static final String ACTIVITY_PROPERTY_WORKFLOW_MESSAGE_TYPE_REFERENCE_PROMPT =
    "Activity.property.WORKFLOW_MESSAGE_TYPE_REFERENCE.prompt";

  public static final String ACTIVITY_PROPERTY_WORKFLOW_MESSAGE_TYPE_REFERENCE_TOOLTIP =
    "Activity.property.WORKFLOW_MESSAGE_TYPE_REFERENCE.tooltip";

  /**
   * ActivityAttribute and ActivityAttributeValue define name and pluralname but no defaultprefix
   * or iconname key. Code that derives a default prefix for every type must allow for these types.
   */
  public static final String ACTIVITYATTRIBUTE_NAME =
    "ActivityAttribute.name";
  public static final String ACTIVITYATTRIBUTE_PLURALNAME =
    "ActivityAttribute.pluralname";
  public static final String ACTIVITYATTRIBUTE_PROPERTY_ACTIVITY_REFERENCE_PROMPT =
    "ActivityAttribute.property.ACTIVITY_REFERENCE.prompt";
  public static final String ACTIVITYATTRIBUTE_PROPERTY_ACTIVITY_REFERENCE_TOOLTIP =
    "ActivityAttribute.property.ACTIVITY_REFERENCE.tooltip";

  public static final String ACTIVITYATTRIBUTEVALUE_NAME =
    "ActivityAttributeValue.name";
  public static final String ACTIVITYATTRIBUTEVALUE_PLURALNAME =
    "ActivityAttributeValue.pluralname";
  public static final String ACTIVITYATTRIBUTEVALUE_PROPERTY_ACTIVITY_ATTRIBUTE_REFERENCE_PROMPT =
    "ActivityAttributeValue.property.ACTIVITY_ATTRIBUTE_REFERENCE.prompt";
  public static final String ACTIVITYATTRIBUTEVALUE_PROPERTY_ACTIVITY_ATTRIBUTE_REFERENCE_TOOLTIP =
    "ActivityAttributeValue.property.ACTIVITY_ATTRIBUTE_REFERENCE.tooltip";
  /**
   * The literal is split only to keep the line short. The two parts form a constant expression
   * that folds at compile time into the single key
   * "ActivityAttributeValue.property.ITEM_TYPE_ATTRIBUTE_REFERENCE.prompt", so it is still a
   * compile-time constant. If a part is rejoined or re-split, it must not gain or lose a dot.
   */
  public static final String ACTIVITYATTRIBUTEVALUE_PROPERTY_ITEM_TYPE_ATTRIBUTE_REFERENCE_PROMPT =
    "ActivityAttributeValue.property.ITEM_TYPE_ATTRIBUTE_REFERENCE" +
     ".prompt";
  public static final String ACTIVITYATTRIBUTEVALUE_PROPERTY_ITEM_TYPE_ATTRIBUTE_REFERENCE_TOOLTIP =
    "ActivityAttributeValue.property.ITEM_TYPE_ATTRIBUTE_REFERENCE" +
     ".tooltip";
  /**
   * Same split-literal form as above. The joined key is
   * "ActivityAttributeValue.property.SUB_ACTIVITY_MACHINE_REFERENCE.tooltip" for the tooltip
   * constant and the matching ".prompt" form for the prompt.
   */
  public static final String ACTIVITYATTRIBUTEVALUE_PROPERTY_SUB_ACTIVITY_MACHINE_REFERENCE_PROMPT =
    "ActivityAttributeValue.property.SUB_ACTIVITY_MACHINE_REFERENCE" +
     ".prompt";
  public static final String ACTIVITYATTRIBUTEVALUE_PROPERTY_SUB_ACTIVITY_MACHINE_REFERENCE_TOOLTIP =
    "ActivityAttributeValue.property.SUB_ACTIVITY_MACHINE_REFERENCE" +
     ".tooltip";
  public static final String ACTIVITYATTRIBUTEVALUE_PROPERTY_VALUE_PROMPT =
    "ActivityAttributeValue.property.VALUE.prompt";
  public static final String ACTIVITYATTRIBUTEVALUE_PROPERTY_VALUE_TOOLTIP =
    "ActivityAttributeValue.property.VALUE.tooltip";
  public static final String ACTIVITYATTRIBUTEVALUE_PROPERTY_VALUE_TYPE_PROMPT =
    "ActivityAttributeValue.property.VALUE_TYPE.prompt";
  public static final String ACTIVITYATTRIBUTEVALUE_PROPERTY_VALUE_TYPE_TOOLTIP =
    "ActivityAttributeValue.property.VALUE_TYPE.tooltip";

  public static final String ACTOR_NAME = "Actor.name";
  public static final String ACTOR_PLURALNAME = "Actor.pluralname";
  public static final String ACTOR_DEFAULTPREFIX = "Actor.defaultprefix";
  public static final String ACTOR_ICONNAME = "Actor.iconname";
  public static final String ACTOR_PROPERTY_TEMPLATE_PROMPT =
    "Actor.property.TEMPLATE.prompt";
  public static final String ACTOR_PROPERTY_TEMPLATE_TOOLTIP =
    "Actor.property.TEMPLATE.tooltip";

  public static final String ARGUMENT_NAME = "Argument.name";
  public static final String ARGUMENT_PLURALNAME = "Argument.pluralname";
  public static final String ARGUMENT_DEFAULTPREFIX = "Argument.defaultprefix";
  public static final String ARGUMENT_PROPERTY_VALUE_PROMPT =
    "Argument.property.VALUE.prompt";
  public static final String ARGUMENT_PROPERTY_VALUE_TOOLTIP =
    "Argument.property.VALUE.tooltip";
  public static final String ARGUMENT_PROPERTY_ACTION_REFERENCE_PROMPT =
    "Argument.property.ACTION_REFERENCE.prompt";
  public static final String ARGUMENT_PROPERTY_ACTION_REFERENCE_TOOLTIP =
    "Argument.property.ACTION_REFERENCE.tooltip";
  public static final String ARGUMENT_PROPERTY_SEQUENCE_PROMPT =
    "Argument.property.SEQUENCE.prompt";
  public static final String ARGUMENT_PROPERTY_SEQUENCE_TOOLTIP =
    "Argument.property.SEQUENCE.tooltip";

  public static final String ASSOCIATION_NAME = "Association.name";
  public static final String ASSOCIATION_PLURALNAME =
    "Association.pluralname";
  public static final String ASSOCIATION_DEFAULTPREFIX =
    "Association.defaultprefix";
  public static final String ASSOCIATION_ICONNAME = "Association.iconname";

  /**
   * AssociationEnd carries the full set of name, pluralname, defaultprefix and iconname keys plus
   * prompt/tooltip pairs. Every property listed for it has both a prompt and a tooltip key.
   */
  public static final String ASSOCIATIONEND_NAME = "AssociationEnd.name";
  public static final String ASSOCIATIONEND_PLURALNAME =
    "AssociationEnd.pluralname";
  public static final String ASSOCIATIONEND_DEFAULTPREFIX =
    "AssociationEnd.defaultprefix";
  public static final String ASSOCIATIONEND_ICONNAME =
    "AssociationEnd.iconname";
  public static final String ASSOCIATIONEND_PROPERTY_AGGREGATION_PROMPT =
    "AssociationEnd.property.AGGREGATION.prompt";
  public static final String ASSOCIATIONEND_PROPERTY_AGGREGATION_TOOLTIP =
    "AssociationEnd.property.AGGREGATION.tooltip";
  public static final String ASSOCIATIONEND_PROPERTY_ASSOCIATION_REFERENCE_PROMPT =
    "AssociationEnd.property.ASSOCIATION_REFERENCE.prompt";
  public static final String ASSOCIATIONEND_PROPERTY_ASSOCIATION_REFERENCE_TOOLTIP =
    "AssociationEnd.property.ASSOCIATION_REFERENCE.tooltip";
  public static final String ASSOCIATIONEND_PROPERTY_CHANGEABILITY_PROMPT =
    "AssociationEnd.property.CHANGEABILITY.prompt";
  public static final String ASSOCIATIONEND_PROPERTY_CHANGEABILITY_TOOLTIP =
    "AssociationEnd.property.CHANGEABILITY.tooltip";
  public static final String ASSOCIATIONEND_PROPERTY_CLASSIFIER_REFERENCE_PROMPT =
    "AssociationEnd.property.CLASSIFIER_REFERENCE.prompt";
  public static final String ASSOCIATIONEND_PROPERTY_CLASSIFIER_REFERENCE_TOOLTIP =
    "AssociationEnd.property.CLASSIFIER_REFERENCE.tooltip";
  public static final String ASSOCIATIONEND_PROPERTY_IS_NAVIGABLE_PROMPT =
    "AssociationEnd.property.IS_NAVIGABLE.prompt";
  public static final String ASSOCIATIONEND_PROPERTY_IS_NAVIGABLE_TOOLTIP =
    "AssociationEnd.property.IS_NAVIGABLE.tooltip";
  public static final String ASSOCIATIONEND_PROPERTY_MULTIPLICITY_PROMPT =
    "AssociationEnd.property.MULTIPLICITY.prompt";
  public static final String ASSOCIATIONEND_PROPERTY_MULTIPLICITY_TOOLTIP =
    "AssociationEnd.property.MULTIPLICITY.tooltip";
  public static final String ASSOCIATIONEND_PROPERTY_SCOPE_PROMPT =
    "AssociationEnd.property.SCOPE.prompt";
  public static final String ASSOCIATIONEND_PROPERTY_SCOPE_TOOLTIP =
    "AssociationEnd.property.SCOPE.tooltip";
  public static final String ASSOCIATIONEND_PROPERTY_SEQUENCE_PROMPT =
    "AssociationEnd.property.SEQUENCE.prompt";
  public static final String ASSOCIATIONEND_PROPERTY_SEQUENCE_TOOLTIP =
    "AssociationEnd.property.SEQUENCE.tooltip";
  public static final String ASSOCIATIONEND_PROPERTY_VISIBILITY_PROMPT =
    "AssociationEnd.property.VISIBILITY.prompt";
  public static final String ASSOCIATIONEND_PROPERTY_VISIBILITY_TOOLTIP =
    "AssociationEnd.property.VISIBILITY.tooltip";
  public static final String ASSOCIATIONEND_PROPERTY_INITIAL_VALUE_PROMPT =
    "AssociationEnd.property.INITIAL_VALUE.prompt";
  public static final String ASSOCIATIONEND_PROPERTY_INITIAL_VALUE_TOOLTIP =
    "AssociationEnd.property.INITIAL_VALUE.tooltip";

  /**
   * AssociationGeneralization has no iconname key, unlike Association and AssociationEnd above it.
   */
  public static final String ASSOCIATIONGENERALIZATION_NAME =
    "AssociationGeneralization.name";
  public static final String ASSOCIATIONGENERALIZATION_PLURALNAME =
    "AssociationGeneralization.pluralname";
  public static final String ASSOCIATIONGENERALIZATION_DEFAULTPREFIX =
    "AssociationGeneralization.defaultprefix";
  public static final String ASSOCIATIONGENERALIZATION_PROPERTY_DISCRIMINATOR_PROMPT =
    "AssociationGeneralization.property.DISCRIMINATOR.prompt";
  public static final String ASSOCIATIONGENERALIZATION_PROPERTY_DISCRIMINATOR_TOOLTIP =
    "AssociationGeneralization.property.DISCRIMINATOR.tooltip";
  public static final String ASSOCIATIONGENERALIZATION_PROPERTY_SEQUENCE_PROMPT =
    "AssociationGeneralization.property.SEQUENCE.prompt";
  public static final String ASSOCIATIONGENERALIZATION_PROPERTY_SEQUENCE_TOOLTIP =
    "AssociationGeneralization.property.SEQUENCE.tooltip";
  public static final String ASSOCIATIONGENERALIZATION_PROPERTY_SUBTYPE_REFERENCE_PROMPT =
    "AssociationGeneralization.property.SUBTYPE_REFERENCE.prompt";
  public static final String ASSOCIATIONGENERALIZATION_PROPERTY_SUBTYPE_REFERENCE_TOOLTIP =
    "AssociationGeneralization.property.SUBTYPE_REFERENCE.tooltip";
  public static final String ASSOCIATIONGENERALIZATION_PROPERTY_SUPERTYPE_REFERENCE_PROMPT =
    "AssociationGeneralization.property.SUPERTYPE_REFERENCE.prompt";

}
