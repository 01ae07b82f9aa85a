/*
 * Maps resource keys to English display strings for model element types, their properties and
 * their enumerated values, and offers static helpers to look those strings up. getBundle loads the
 * bundle once through ResourceBundle and keeps it in a static field. get, res and format all reach
 * the bundle through getBundle, so the first lookup of any kind triggers that load. The rows in
 * contents answer lookups when the base bundle in use is this class. The public String constants
 * spell out the keys so callers can pass them to get instead of typing literals. A constant and a
 * table row connect only by identical key text, and a key that is absent from the bundle makes get
 * throw MissingResourceException.
 */
package oracle.bm.uml.metamodel.res;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * Resource bundle with the shared bundle accessors and a static table of
 * resource keys and their display strings.
 */
public class ModelResources extends ListResourceBundle {

   /**
    * Cached bundle. It is null until the first getBundle call, and afterwards holds whatever
    * ResourceBundle.getBundle returned for the default locale at that moment. A later
    * Locale.setDefault change does not alter what these static helpers return, because the cached
    * object is reused.
    */
   private static ResourceBundle instance;

   /**
    * Return the bundle instance.
    */
   public final static ResourceBundle getBundle() {
      // Lazy load: only a call that finds the field null performs the lookup. If
      // ResourceBundle.getBundle throws MissingResourceException, the assignment never happens,
      // the field stays null, and the next call tries the lookup again.
      if (instance == null) {
         // The base name is this class's own fully qualified name. ResourceBundle therefore tries
         // locale-suffixed variants of that name for the default locale first, then falls back to
         // this ListResourceBundle class. A variant it finds gets this class as its parent, so
         // keys the variant lacks still resolve from the rows in contents.
         instance = ResourceBundle.getBundle("oracle.bm.uml.metamodel.res.ModelResources");
      }
      // Every later call returns the same cached object without another lookup, so all helpers in
      // this class read from one bundle.
      return instance;
   }

   /**
    * Return the bundle string for a given key.
    */
   public static String get(String key) {
      // Delegates to ResourceBundle.getString. It throws MissingResourceException when the key is
      // in neither the bundle nor its parents, and NullPointerException for a null key. It returns
      // the stored text unchanged; for example, get("Actor.iconname") yields "actor.png" and
      // get("Action.property.TARGET.tooltip") yields the literal "!NLS".
      return getBundle().getString(key);
   }

   /**
    * Alias for get()
    */
   public static String res(String key) {
      // Same result and same exceptions as get, since it only forwards the key. For example,
      // res(ACTION_PROPERTY_TYPE_PROMPT) returns "Type".
      return get(key);
   }

   /**
    * Localized MessageFormat.format
    */
   public static String format(String key, Object... arguments) {
      // Fetches the pattern through get, then MessageFormat replaces {0}, {1} and so on with the
      // matching arguments. None of the table values contain braces, so arguments have nowhere to
      // go. Single quotes still matter, because MessageFormat treats them as quoting: "Attribute's
      // value if constant" comes back as "Attributes value if constant", and the quotes around 'as
      // is' in the Diagram SCENARIO tooltip disappear. get keeps both.
      return MessageFormat.format(get(key), arguments);
   }

   /**
    * ListResourceBundle calls this when the bundle first needs its key map and reads the returned
    * array row by row. Each row must be a two-element array with a String key first and its value
    * second; get casts the value to String.
    */
   public Object[][] getContents() {
      // Hands out the shared static table itself, so ListResourceBundle reads exactly the rows
      // declared below.
      return contents;
   }

   /**
    * Row keys follow a scheme that the constants reuse. Type.name and Type.pluralname hold labels;
    * Type.defaultprefix holds a text without spaces such as "AssociationEnd"; Type.iconname holds
    * an image name, either a bare file like "action.png" or a path beginning with "/";
    * Type.property.PROP.prompt and .tooltip hold a property's label and hint. Rows such as
    * "AggregationKind.NONE" label enumerated values. Many tooltips hold the literal "!NLS". Lookup
    * is exact and case-sensitive, so "EventOccurrence.property.covered" would not match an
    * upper-case COVERED.
    */
   static final Object[][] contents = {
      { "Abstraction.name", "Abstraction" },
      { "Abstraction.pluralname", "Abstractions" },
      { "Abstraction.defaultprefix", "Abstraction" },
      { "Abstraction.property.MAPEXP.prompt", "Mapping Expression" },
      { "Abstraction.property.MAPEXP.tooltip", "Relationship between supplier and client" },
      { "Action.name", "Action" },
      { "Action.pluralname", "Actions" },
      { "Action.defaultprefix", "Action" },
      { "Action.iconname", "action.png" },
      { "Action.property.RECURRENCE.prompt", "Recurrence" },
      { "Action.property.RECURRENCE.tooltip", "!NLS" },
      { "Action.property.TARGET.prompt", "Target" },
      { "Action.property.TARGET.tooltip", "!NLS" },
      { "Action.property.SCRIPT.prompt", "Script" },
      { "Action.property.SCRIPT.tooltip", "!NLS" },
      { "Action.property.IS_ASYNCHRONOUS.prompt", "Asynchronous" },
      { "Action.property.IS_ASYNCHRONOUS.tooltip", "!NLS" },
      { "Action.property.TYPE.prompt", "Type" },
      { "Action.property.TYPE.tooltip", "!NLS" },
      { "Action.property.OWNING_REFERENCE.prompt", "Owner" },
      { "Action.property.OWNING_REFERENCE.tooltip", "!NLS" },
      { "Action.property.CLASSIFIER_REFERENCE.prompt", "Classifier" },
      { "Action.property.CLASSIFIER_REFERENCE.tooltip", "!NLS" },
      { "Action.property.OPERATION_REFERENCE.prompt", "Operation" },
      { "Action.property.OPERATION_REFERENCE.tooltip", "!NLS" },
      { "Action.property.SIGNAL_REFERENCE.prompt", "Signal" },
      { "Action.property.SIGNAL_REFERENCE.tooltip", "!NLS" },
      { "Action.property.SEQUENCE.prompt", "Sequence Within Action" },
      { "Action.property.SEQUENCE.tooltip", "!NLS" },
      { "Action.property.DISCRIMINATOR.prompt", "Owner Discriminator" },
      { "Action.property.DISCRIMINATOR.tooltip", "!NLS" },
      { "Activity.name", "Activity" },
      { "Activity.pluralname", "Activities" },
      { "Activity.defaultprefix", "Activity" },
      { "Activity.iconname", "activity.png" },
      { "Activity.property.DIAGRAM_REFERENCE.prompt", "StateMachine" },
      { "Activity.property.DIAGRAM_REFERENCE.tooltip", "!NLS" },
      {
         "Activity.property.EXECUTION_STRING.prompt",
         "Execution String"
      },
      { "Activity.property.EXECUTION_STRING.tooltip", "Executable command string associated with this activity" },
      {
         "Activity.property.HUB_PARTITION_REFERENCE.prompt",
         "Messaging Hub"
      },
      { "Activity.property.HUB_PARTITION_REFERENCE.tooltip", "!NLS" },
      {
         "Activity.property.DYNAMIC_ARGUMENTS.prompt",
         "Dynamic Arguments"
      },
      { "Activity.property.DYNAMIC_ARGUMENTS.tooltip", "!NLS" },
      {
         "Activity.property.DYNAMIC_MULTIPLICITY.prompt",
         "Dynamic Multiplicity"
      },
      { "Activity.property.DYNAMIC_MULTIPLICITY.tooltip", "!NLS" },
      { "Activity.property.IS_DYNAMIC.prompt", "Dynamic" },
      { "Activity.property.IS_DYNAMIC.tooltip", "!NLS" },
      {
         "Activity.property.PARTITION_REFERENCE.prompt",
         "Swimlane"
      },
      { "Activity.property.PARTITION_REFERENCE.tooltip", "!NLS" },
      {
         "Activity.property.WORKFLOW_ROLE_REFERENCE.prompt",
         "Role"
      },
      { "Activity.property.WORKFLOW_ROLE_REFERENCE.tooltip", "!NLS" },
      { "Activity.property.WF_COST.prompt", "Cost" },
      { "Activity.property.WF_COST.tooltip", "!NLS" },
      {
         "Activity.property.WF_CUSTOM_LEVEL.prompt",
         "Customization Level"
      },
      {
         "Activity.property.WF_CUSTOM_LEVEL.tooltip",
         "Number indicating customization level for this activity, 1 = highest security"
      },
      {
         "Activity.property.WF_ENABLED_FLAG.prompt",
         "Enabled"
      },
      { "Activity.property.WF_ENABLED_FLAG.tooltip", "!NLS" },
      {
         "Activity.property.WF_ERROR_ITEM_TYPE.prompt",
         "Error Item Type"
      },
      { "Activity.property.WF_ERROR_ITEM_TYPE.tooltip", "!NLS" },
      {
         "Activity.property.WF_ERROR_PROCESS.prompt",
         "Error Process"
      },
      { "Activity.property.WF_ERROR_PROCESS.tooltip", "!NLS" },
      {
         "Activity.property.WF_EXPAND_ROLE_FLAG.prompt",
         "Expand Role"
      },
      { "Activity.property.WF_EXPAND_ROLE_FLAG.tooltip", "!NLS" },
      {
         "Activity.property.WF_IMPLEMENTATION_NAME.prompt",
         "Implementation Name"
      },
      {
         "Activity.property.WF_IMPLEMENTATION_NAME.tooltip",
         "Implementation name for the workflow context"
      },
      {
         "Activity.property.WF_PROTECT_LEVEL.prompt",
         "Protection Level"
      },
      {
         "Activity.property.WF_PROTECT_LEVEL.tooltip",
         "Number indicating protection level for this activity, 1 = highest security"
      },
      {
         "Activity.property.WF_RERUN_MODE.prompt",
         "Rerun Mode"
      },
      { "Activity.property.WF_RERUN_MODE.tooltip", "!NLS" },
      { "Activity.property.WF_TYPE.prompt", "Type" },
      { "Activity.property.WF_TYPE.tooltip", "!NLS" },
      {
         "Activity.property.WORKFLOW_ITEM_TYPE_REFERENCE.prompt",
         "Item Type"
      },
      {
         "Activity.property.WORKFLOW_ITEM_TYPE_REFERENCE.tooltip",
         "Workflow item type that enables this activity usage for workflow"
      },
      {
         "Activity.property.WORKFLOW_MESSAGE_TYPE_REFERENCE.prompt",
         "Message Type"
      },
      { "Activity.property.WORKFLOW_MESSAGE_TYPE_REFERENCE.tooltip", "!NLS" },
      {
         "ActivityAttribute.name",
         "Activity Attribute"
      },
      {
         "ActivityAttribute.pluralname",
         "Activity Attributes"
      },
      {
         "ActivityAttribute.property.ACTIVITY_REFERENCE.prompt",
         "Activity"
      },
      {
         "ActivityAttribute.property.ACTIVITY_REFERENCE.tooltip",
         "!NLS"
      },
      {
         "ActivityAttributeValue.name",
         "Activity Attribute Value"
      },
      {
         "ActivityAttributeValue.pluralname",
         "Activity Attribute Values"
      },
      {
         "ActivityAttributeValue.property.ACTIVITY_ATTRIBUTE_REFERENCE.prompt",
         "Activity Attribute"
      },
      {
         "ActivityAttributeValue.property.ACTIVITY_ATTRIBUTE_REFERENCE.tooltip",
         "!NLS"
      },
      {
         "ActivityAttributeValue.property.ITEM_TYPE_ATTRIBUTE_REFERENCE.prompt",
         "Item Type Attribute"
      },
      {
         "ActivityAttributeValue.property.ITEM_TYPE_ATTRIBUTE_REFERENCE.tooltip",
         "!NLS"
      },
      {
         "ActivityAttributeValue.property.SUB_ACTIVITY_MACHINE_REFERENCE.prompt",
         "Sub Activity Machine"
      },
      {
         "ActivityAttributeValue.property.SUB_ACTIVITY_MACHINE_REFERENCE.tooltip",
         "!NLS"
      },
      {
         "ActivityAttributeValue.property.VALUE.prompt",
         "Value"
      },
      {
         "ActivityAttributeValue.property.VALUE.tooltip",
         "Attribute's value if constant"
      },
      {
         "ActivityAttributeValue.property.VALUE_TYPE.prompt",
         "Value type"
      },
      {
         "ActivityAttributeValue.property.VALUE_TYPE.tooltip",
         "Discriminator for whether value is a constant or an item type attribute"
      },
      { "Actor.name", "Actor" },
      { "Actor.pluralname", "Actor" },
      { "Actor.defaultprefix", "Actor" },
      { "Actor.iconname", "actor.png" },
      { "Actor.property.TEMPLATE.prompt", "Template" },
      { "Actor.property.TEMPLATE.tooltip", "Template for document" },
      { "Argument.name", "Argument" },
      { "Argument.pluralname", "Arguments" },
      { "Argument.defaultprefix", "Argument" },
      { "Argument.property.VALUE.prompt", "Value" },
      { "Argument.property.VALUE.tooltip", "!NLS" },
      {
         "Argument.property.ACTION_REFERENCE.prompt",
         "Activity"
      },
      { "Argument.property.ACTION_REFERENCE.tooltip", "!NLS" },
      {
         "Argument.property.SEQUENCE.prompt",
         "Sequence Within Action"
      },
      { "Argument.property.SEQUENCE.tooltip", "!NLS" },
      { "Association.name", "Association" },
      { "Association.pluralname", "Associations" },
      { "Association.defaultprefix", "Association" },
      { "Association.iconname", "association1M.png" },
      { "AssociationEnd.name", "Association End" },
      {
         "AssociationEnd.pluralname",
         "Association Ends"
      },
      {
         "AssociationEnd.defaultprefix",
         "AssociationEnd"
      },
      {
         "AssociationEnd.iconname",
         "associationEnd.png"
      },
      {
         "AssociationEnd.property.AGGREGATION.prompt",
         "Aggregation"
      },
      {
         "AssociationEnd.property.AGGREGATION.tooltip",
         "Denotes the strength of composition"
      },
      {
         "AssociationEnd.property.ASSOCIATION_REFERENCE.prompt",
         "Association"
      },
      {
         "AssociationEnd.property.ASSOCIATION_REFERENCE.tooltip",
         "Association to which this end belongs"
      },
      {
         "AssociationEnd.property.CHANGEABILITY.prompt",
         "Changeability"
      },
      {
         "AssociationEnd.property.CHANGEABILITY.tooltip",
         "Change criteria"
      },
      {
         "AssociationEnd.property.CLASSIFIER_REFERENCE.prompt",
         "Classifier"
      },
      {
         "AssociationEnd.property.CLASSIFIER_REFERENCE.tooltip",
         "Classifier to which this end is attached"
      },
      {
         "AssociationEnd.property.IS_NAVIGABLE.prompt",
         "Navigable"
      },
      {
         "AssociationEnd.property.IS_NAVIGABLE.tooltip",
         "Indicates whether association end may be navigated to"
      },
      {
         "AssociationEnd.property.MULTIPLICITY.prompt",
         "Multiplicity"
      },
      {
         "AssociationEnd.property.MULTIPLICITY.tooltip",
         "Multiplicity of this end of the association"
      },
      {
         "AssociationEnd.property.SCOPE.prompt",
         "Scope"
      },
      {
         "AssociationEnd.property.SCOPE.tooltip",
         "Indicates whether association end operates at the instance or type level"
      },
      {
         "AssociationEnd.property.SEQUENCE.prompt",
         "Sequence"
      },
      {
         "AssociationEnd.property.SEQUENCE.tooltip",
         "The order of the ends within the association"
      },
      {
         "AssociationEnd.property.VISIBILITY.prompt",
         "Visibility"
      },
      { "AssociationEnd.property.VISIBILITY.tooltip", "!NLS" },
      {
         "AssociationEnd.property.INITIAL_VALUE.prompt",
         "Initial Value"
      },
      {
         "AssociationEnd.property.INITIAL_VALUE.tooltip",
         "Starting Value"
      },
      {
         "AssociationGeneralization.name",
         "Association Generalization"
      },
      {
         "AssociationGeneralization.pluralname",
         "Association Generalizations"
      },
      {
         "AssociationGeneralization.defaultprefix",
         "AssociationGeneralization"
      },
      {
         "AssociationGeneralization.property.DISCRIMINATOR.prompt",
         "Discriminator"
      },
      {
         "AssociationGeneralization.property.DISCRIMINATOR.tooltip",
         "Partition to which the Generalization link belongs"
      },
      {
         "AssociationGeneralization.property.SEQUENCE.prompt",
         "Sequence of Supertype"
      },
      {
         "AssociationGeneralization.property.SEQUENCE.tooltip",
         "Order of supertype among other supertypes.  Used to define order of inheritance"
      },
      {
         "AssociationGeneralization.property.SUBTYPE_REFERENCE.prompt",
         "Subtype"
      },
      {
         "AssociationGeneralization.property.SUBTYPE_REFERENCE.tooltip",
         "Inheriting association"
      },
      {
         "AssociationGeneralization.property.SUPERTYPE_REFERENCE.prompt",
         "Supertype"
      },
      {
         "AssociationGeneralization.property.SUPERTYPE_REFERENCE.tooltip",
         "Association inherited from"
      },
      {
         "BehavioralFeature.name",
         "Behavioral Feature"
      },
      {
         "BehavioralFeature.pluralname",
         "Behavioral Features"
      },
      {
         "BehavioralFeature.defaultprefix",
         "BehavioralFeature"
      },
      {
         "BehavioralFeature.iconname",
         "/oracle/jdeveloper/icons/images/method.png"
      },
      {
         "BehavioralFeature.property.CLASSIFIER_REFERENCE.prompt",
         "Classifier"
      },
      {
         "BehavioralFeature.property.CLASSIFIER_REFERENCE.tooltip",
         "Owning Type"
      },
      {
         "BehavioralFeature.property.IS_QUERY.prompt",
         "Query"
      },
      {
         "BehavioralFeature.property.IS_QUERY.tooltip",
         "Does execution of the feature leave the system unchanged?"
      },
      {
         "BehavioralFeature.property.RETURN_CLASSIFIER_REFERENCE.prompt",
         "Return Type"
      },
      {
         "BehavioralFeature.property.RETURN_CLASSIFIER_REFERENCE.tooltip",
         "Classifier returned by this Behavioral Feature"
      },
      { "Channel.name", "Channel" },
      { "Channel.pluralname", "Channels" },
      { "Channel.defaultprefix", "Channel" },
      {
         "Channel.property.IMPLEMENTATION_TYPE.prompt",
         "Implementation Type"
      },
      { "Channel.property.IMPLEMENTATION_TYPE.tooltip", "AQ Based" },
      {
         "Channel.property.AQ_QUEUE_TABLE.prompt",
         "Queue Table"
      },
      {
         "Channel.property.AQ_QUEUE_TABLE.tooltip",
         "Table where queue resides"
      },
      {
         "Channel.property.DIRECTION.prompt",
         "Direction"
      },
      {
         "Channel.property.DIRECTION.tooltip",
         "Direction of communication"
      },
      {
         "Channel.property.MESSAGING_ADAPTER_REFERENCE.prompt",
         "Messaging Adapter"
      },
      {
         "Channel.property.MESSAGING_ADAPTER_REFERENCE.tooltip",
         "Adapter to use for translation"
      },
      {
         "Channel.property.PARTITION_REFERENCE.prompt",
         "System"
      },
      { "Channel.property.PARTITION_REFERENCE.tooltip", "!NLS" },
      { "Channel.property.PROTOCOL.prompt", "Protocol" },
      {
         "Channel.property.PROTOCOL.tooltip",
         "Method of communication"
      },
      { "Channel.property.QUEUE_NAME.prompt", "Queue Name" },
      { "Channel.property.QUEUE_NAME.tooltip", "!NLS" },
      { "Classifier.name", "Classifier" },
      { "Classifier.pluralname", "Classifiers" },
      { "Classifier.defaultprefix", "Classifier" },
      {
         "Classifier.property.COMPLETE_LIBRARY.prompt",
         "Read-only (Derived from Library)"
      },
      {
         "Classifier.property.COMPLETE_LIBRARY.tooltip",
         "Indicates whether this model element is based on a library element"
      },
      {
         "Classifier.property.VISIBILITY.prompt",
         "Visibility"
      },
      {
         "Classifier.property.VISIBILITY.tooltip",
         "The visibility of the classifier "
      },
      { "Classifier.iconname", "umlClass.png" },
      {
         "ClassifierGeneralization.name",
         "Generalization"
      },
      {
         "ClassifierGeneralization.pluralname",
         "Generalizations"
      },
      {
         "ClassifierGeneralization.defaultprefix",
         "Generalization"
      },
      {
         "ClassifierGeneralization.iconname",
         "generalization.png"
      },
      {
         "ClassifierGeneralization.property.DISCRIMINATOR.prompt",
         "Discriminator"
      },
      {
         "ClassifierGeneralization.property.DISCRIMINATOR.tooltip",
         "Partition to which the Generalization link belongs"
      },
      {
         "ClassifierGeneralization.property.SEQUENCE.prompt",
         "Sequence of Supertype"
      },
      {
         "ClassifierGeneralization.property.SEQUENCE.tooltip",
         "Order of supertype among other supertypes.  Used to define order of inheritance"
      },
      {
         "ClassifierGeneralization.property.SUBTYPE_REFERENCE.prompt",
         "Subtype"
      },
      {
         "ClassifierGeneralization.property.SUBTYPE_REFERENCE.tooltip",
         "!NLS"
      },
      {
         "ClassifierGeneralization.property.SUPERTYPE_REFERENCE.prompt",
         "Supertype"
      },
      {
         "ClassifierGeneralization.property.SUPERTYPE_REFERENCE.tooltip",
         "!NLS"
      },
      {
         "ClassifierInState.name",
         "Classifier In State"
      },
      {
         "ClassifierInState.pluralname",
         "Classifier In States"
      },
      {
         "ClassifierInState.defaultprefix",
         "ClassifierInState"
      },
      {
         "ClassifierInState.property.OBJECT_REFERENCE.prompt",
         "For"
      },
      {
         "ClassifierInState.property.OBJECT_REFERENCE.tooltip",
         "!NLS"
      },
      { "Collaboration.name", "Collaboration" },
      {
         "Collaboration.pluralname",
         "Collaborations"
      },
      {
         "Collaboration.defaultprefix",
         "Collaboration"
      },
      { "Communicate.name", "Communication" },
      {
         "Communicate.pluralname",
         "Communications"
      },
      {
         "Communicate.defaultprefix",
         "Communication"
      },
      {
         "Communicate.property.USECASE_REFERENCE.prompt",
         "Use Case"
      },
      {
         "Communicate.property.USECASE_REFERENCE.tooltip",
         "!NLS"
      },
      {
         "Communicate.property.ACTOR_REFERENCE.prompt",
         "Actor"
      },
      {
         "Communicate.property.ACTOR_REFERENCE.tooltip",
         "!NLS"
      },
      {
         "Communicate.iconname",
         "communicate.png"
      },
      { "Constraint.name", "Constraint" },
      {
         "Constraint.pluralname",
         "Constraints"
      },
      {
         "Constraint.defaultprefix",
         "Constraint"
      },
      {
         "Constraint.iconname",
         "/oracle/jdevimpl/uieditor/constraints/images/constraints.png"
      },
      { "Constraint.property.BODY.prompt", "Body" },
      {
         "Constraint.property.BODY.tooltip",
         "Semantic Condition or Restriction"
      },
      {
         "Constraint.property.STEREOTYPE_REFERENCE.prompt",
         "Stereotype"
      },
      {
         "Constraint.property.STEREOTYPE_REFERENCE.tooltip",
         "Associated stereotype"
      },
      {
         "ConstraintUsage.name",
         "Constraint Attachment"
      },
      {
         "ConstraintUsage.pluralname",
         "Constraint Attachments"
      },
      {
         "ConstraintUsage.defaultprefix",
         "ConstraintAttachment"
      },
      {
         "ConstraintUsage.iconname",
         "/oracle/bm/uml/images/constraintUsage.png"
      },
      {
         "ConstraintUsage.property.CONSTRAINT_REFERENCE.prompt",
         "Constraint"
      },
      {
         "ConstraintUsage.property.CONSTRAINT_REFERENCE.tooltip",
         "Associated constraint"
      },
      {
         "ConstraintUsage.property.ELEMENT_REFERENCE.prompt",
         "Element"
      },
      {
         "ConstraintUsage.property.ELEMENT_REFERENCE.tooltip",
         "Element to which constraint is applied"
      },
      {
         "ConstraintUsage.property.SEQUENCE.prompt",
         "Sequence"
      },
      {
         "ConstraintUsage.property.SEQUENCE.tooltip",
         "Order of constraint with all constraints on this Model Element"
      },
      { "Create.name", "Create" },
      { "Create.pluralname", "Creates" },
      { "Create.defaultprefix", "Create" },
      { "Datatype.name", "Datatype" },
      { "Datatype.pluralname", "Datatypes" },
      { "Datatype.defaultprefix", "Datatype" },
      {
         "Datatype.iconname",
         "/oracle/bm/uml/images/umlDataType.png"
      },
      {
         "DeferredEvent.name",
         "Deferred Event"
      },
      {
         "DeferredEvent.pluralname",
         "Deferred Events"
      },
      {
         "DeferredEvent.defaultprefix",
         "DeferredEvent"
      },
      {
         "DeferredEvent.property.ACTIVITY_REFERENCE.prompt",
         "Activity"
      },
      {
         "DeferredEvent.property.ACTIVITY_REFERENCE.tooltip",
         "!NLS"
      },
      {
         "DeferredEvent.property.EVENT_REFERENCE.prompt",
         "Event"
      },
      {
         "DeferredEvent.property.EVENT_REFERENCE.tooltip",
         "!NLS"
      },
      {
         "DeferredEvent.property.SEQUENCE.prompt",
         "Sequence Within Activity"
      },
      { "DeferredEvent.property.SEQUENCE.tooltip", "!NLS" },
      {
         "Dependency.name",
         "Dependency"
      },
      {
         "Dependency.pluralname",
         "Dependencies"
      },
      {
         "Dependency.defaultprefix",
         "Dependency"
      },
      {
         "Dependency.iconname",
         "/oracle/bm/uml/images/dependency.png"
      },
      {
         "DependencyClient.name",
         "Dependency Client"
      },
      {
         "DependencyClient.pluralname",
         "Dependency Clients"
      },
      {
         "DependencyClient.defaultprefix",
         "DependencyClient"
      },
      {
         "DependencyClient.iconname",
         "/oracle/ide/icons/images/folder.png"
      },
      {
         "DependencyClient.property.CLIENT_ELEMENT_TYPE_REFERENCE.prompt",
         "Client"
      },
      {
         "DependencyClient.property.CLIENT_ELEMENT_TYPE_REFERENCE.tooltip",
         "Client of the Dependency"
      },
      {
         "DependencyClient.property.DEPENDENCY_REFERENCE.prompt",
         "Dependency"
      },
      {
         "DependencyClient.property.DEPENDENCY_REFERENCE.tooltip",
         "Dependency applying to Client"
      },
      {
         "DependencySupplier.name",
         "Dependency Supplier"
      },
      {
         "DependencySupplier.pluralname",
         "Dependency Suppliers"
      },
      {
         "DependencySupplier.defaultprefix",
         "DependencySupplier"
      },
      {
         "DependencySupplier.iconname",
         "/oracle/ide/icons/images/folder.png"
      },
      {
         "DependencySupplier.property.DEPENDENCY_REFERENCE.prompt",
         "Dependency"
      },
      {
         "DependencySupplier.property.DEPENDENCY_REFERENCE.tooltip",
         "Supplier Dependency"
      },
      {
         "DependencySupplier.property.SUPPLIER_ELEMENT_TYPE_REFERENCE.prompt",
         "Supplier"
      },
      {
         "DependencySupplier.property.SUPPLIER_ELEMENT_TYPE_REFERENCE.tooltip",
         "Element supplying dependecy"
      },
      {
         "DeploymentProfileSelector.name",
         "Deployment Profile Selector"
      },
      {
         "DeploymentProfileSelector.pluralname",
         "Deployment Profile Selectors"
      },
      {
         "DeploymentProfileSelector.defaultprefix",
         "DeploymentProfileSelector"
      },
      {
         "DeploymentProfileSelector.property.DEPLOYMENT_PROFILE_URL.prompt",
         "Deployment Profile"
      },
      {
         "DeploymentProfileSelector.property.DEPLOYMENT_PROFILE_URL.tooltip",
         "URL to the Deployment Profile"
      },
      {
         "DeploymentProfileSelector.property.PARTITION_INSTANCE_REFERENCE.prompt",
         "System Instance"
      },
      {
         "DeploymentProfileSelector.property.PARTITION_INSTANCE_REFERENCE.tooltip",
         "System Instance to use on"
      },
      {
         "DeploymentProfileSelector.property.MESSAGING_ADAPTER_REFERENCE.prompt",
         "Messaging Adapter"
      },
      {
         "DeploymentProfileSelector.property.MESSAGING_ADAPTER_REFERENCE.tooltip",
         "Messaging Adapter to use with"
      },
      { "Diagram.name", "Diagram" },
      { "Diagram.pluralname", "Diagrams" },
      { "Diagram.defaultprefix", "Diagram" },
      {
         "Diagram.iconname",
         "/oracle/bm/typemodel/images/modelwiz.png"
      },
      { "Diagram.property.AUTHOR.prompt", "Author" },
      { "Diagram.property.AUTHOR.tooltip", "!NLS" },
      {
         "Diagram.property.CDICHI.prompt",
         "Change History"
      },
      { "Diagram.property.CDICHI.tooltip", "!NLS" },
      { "Diagram.property.CDIDSC.prompt", "Description" },
      { "Diagram.property.CDIDSC.tooltip", "!NLS" },
      { "Diagram.property.CDINOT.prompt", "Notes" },
      { "Diagram.property.CDINOT.tooltip", "!NLS" },
      {
         "Diagram.property.DIAGRAM_TYPE.prompt",
         "Diagram Type"
      },
      { "Diagram.property.DIAGRAM_TYPE.tooltip", "!NLS" },
      {
         "Diagram.property.DTD_FILENAME.prompt",
         "DTD File Name"
      },
      { "Diagram.property.DTD_FILENAME.tooltip", "!NLS" },
      {
         "Diagram.property.IS_SYNCHRONIZED.prompt",
         "Synchronized"
      },
      {
         "Diagram.property.IS_SYNCHRONIZED.tooltip",
         "Indicates whether code synchronization is enabled by default for new objects"
      },
      { "Diagram.property.SCENARIO.prompt", "Scenario" },
      {
         "Diagram.property.SCENARIO.tooltip",
         "Indicates whether the diagram depicts the 'as is' or 'to be' scenario"
      },
      { "Diagram.property.SUB_DIAGRAM_ID.prompt", "DFD Frame Function" },
      { "Diagram.property.SUB_DIAGRAM_ID.tooltip", "!NLS" },
      {
         "Diagram.property.SUB_DIAGRAM_TYPE.prompt",
         "Sub-Diagram Type"
      },
      { "Diagram.property.SUB_DIAGRAM_TYPE.tooltip", "!NLS" },
      { "Diagram.property.TITLE.prompt", "Title" },
      { "Diagram.property.TITLE.tooltip", "!NLS" },
      { "Event.name", "Event" },
      { "Event.pluralname", "Events" },
      { "Event.defaultprefix", "Event" },
      { "Event.iconname", "event.png" },
      {
         "Event.property.CHANGE_EXPRESSION.prompt",
         "Change Expression"
      },
      {
         "Event.property.CHANGE_EXPRESSION.tooltip",
         "Boolean condition which causes the event to be raised"
      },
      {
         "Event.property.OPERATION_REFERENCE.prompt",
         "Operation"
      },
      {
         "Event.property.OPERATION_REFERENCE.tooltip",
         "Invoked operation which caused this event"
      },
      { "Event.property.SIGNAL_REFERENCE.prompt", "Signal" },
      { "Event.property.SIGNAL_REFERENCE.tooltip", "!NLS" },
      { "Event.property.TYPE.prompt", "Type" },
      { "Event.property.TYPE.tooltip", "Subtype of event" },
      { "Event.property.WHEN.prompt", "When" },
      {
         "Event.property.WHEN.tooltip",
         "Time expression giving the point at which the event occurs"
      },
      {
         "Event.property.WORKFLOW_DIRECTION.prompt",
         "Workflow Direction"
      },
      {
         "Event.property.WORKFLOW_DIRECTION.tooltip",
         "!NLS"
      },
      {
         "EventOccurrence.name",
         "Event Occurrence"
      },
      {
         "EventOccurrence.pluralname",
         "Event Occurrences"
      },
      {
         "EventOccurrence.defaultprefix",
         "EventOccurrence"
      },
      {
         "EventOccurrence.property.covered.prompt",
         "Lineline Covered"
      },
      {
         "EventOccurrence.property.covered.tooltip",
         "The Lifeline on which the Event Occurrence appears"
      },
      {
         "EventOccurrence.property.sendMessage.prompt",
         "Send Message"
      },
      {
         "EventOccurrence.property.sendMessage.tooltip",
         "Send Message"
      },
      {
         "EventOccurrence.property.receiveMessage.prompt",
         "Receive Message"
      },
      {
         "EventOccurrence.property.receiveMessage.tooltip",
         "Receive Message"
      },
      {
         "EventOccurrence.property.startExec.prompt",
         "Start Event"
      },
      {
         "EventOccurrence.property.startExec.tooltip",
         "The Event that signified the start of the Action"
      },
      {
         "EventOccurrence.property.finishExec.prompt",
         "Finish Event"
      },
      {
         "EventOccurrence.property.finishExec.tooltip",
         "The Event that signified the finish of the Action"
      },
      {
         "ExecutionOccurrence.name",
         "Execution Occurrence"
      },
      {
         "ExecutionOccurrence.pluralname",
         "Execution Occurrences"
      },
      {
         "ExecutionOccurrence.defaultprefix",
         "ExecutionOccurrence"
      },
      {
         "ExecutionOccurrence.property.userSequence.prompt",
         "User Sequence"
      },
      {
         "ExecutionOccurrence.property.userSequence.tooltip",
         "User visible sequence"
      },
      { "Extend.name", "Extend" },
      { "Extend.pluralname", "Extensions" },
      { "Extend.defaultprefix", "Extend" },
      { "Extend.property.EXTENDEE.prompt", "Extendee" },
      { "Extend.property.EXTENDEE.tooltip", "Extendee" },
      { "Extend.property.EXTENDER.prompt", "Extender" },
      { "Extend.property.EXTENDER.tooltip", "Extender" },
      { "Extend.iconname", "extend.png" },
      { "Feature.name", "Feature" },
      { "Feature.pluralname", "Features" },
      { "Feature.defaultprefix", "Feature" },
      {
         "Feature.property.OWNER_SCOPE.prompt",
         "Owner Scope"
      },
      {
         "Feature.property.OWNER_SCOPE.tooltip",
         "Instance or classifier level"
      },
      {
         "Feature.property.VISIBILITY.prompt",
         "Visibility"
      },
      {
         "Feature.property.VISIBILITY.tooltip",
         "Visibility outside of owning classifier"
      },
      {
         "GeneralizableElement.name",
         "Generalizable Element"
      },
      {
         "GeneralizableElement.pluralname",
         "Generalizable Elements"
      },
      {
         "GeneralizableElement.defaultprefix",
         "GeneralizableElement"
      },
      {
         "GeneralizableElement.property.IS_ABSTRACT.prompt",
         "Abstract"
      },
      {
         "GeneralizableElement.property.IS_ABSTRACT.tooltip",
         "An abstract generalizable element is not instantiable"
      },
      {
         "GeneralizableElement.property.IS_LEAF.prompt",
         "Leaf"
      },
      {
         "GeneralizableElement.property.IS_LEAF.tooltip",
         "A leaf generalizable element cannot have subtypes"
      },
      {
         "GeneralizableElement.property.IS_ROOT.prompt",
         "Root"
      },
      {
         "GeneralizableElement.property.IS_ROOT.tooltip",
         "A root generalizable element cannot have supertypes"
      },
      { "Include.name", "Include" },
      { "Include.pluralname", "Inclusions" },
      { "Include.defaultprefix", "Include" },
      {
         "Include.property.ADDITION_REFERENCE.prompt",
         "Included Use Case"
      },
      { "Include.property.ADDITION_REFERENCE.tooltip", "!NLS" },
      {
         "Include.property.BASE_REFERENCE.prompt",
         "Use Case Includes"
      },
      { "Include.property.BASE_REFERENCE.tooltip", "!NLS" },
      { "Include.iconname", "include.png" },
      {
         "Interaction.name",
         "Interaction"
      },
      {
         "Interaction.pluralname",
         "Interactions"
      },
      {
         "Interaction.defaultprefix",
         "Interaction"
      },
      {
         "InteractionFragment.name",
         "Interaction Fragment"
      },
      {
         "InteractionFragment.pluralname",
         "Interaction Fragments"
      },
      {
         "InteractionFragment.defaultprefix",
         "InteractionFragment"
      },
      {
         "InteractionFragment.property.sequence.prompt",
         "Sequence Property"
      },
      {
         "InteractionFragment.property.sequence.tooltip",
         "Sequence Property"
      },
      {
         "InteractionFragment.property.ownedMember.prompt",
         "Owned Member"
      },
      {
         "InteractionFragment.property.ownedMember.tooltip",
         "!NLS"
      },
      {
         "InternalContainer.name",
         "Internal Container"
      },
      {
         "InternalContainer.pluralname",
         "Internal Containers"
      },
      {
         "InternalContainer.iconname",
         "/oracle/ide/icons/images/folder.png"
      },
      {
         "InternalContainer.defaultprefix",
         "InternalContainer"
      },
      {
         "InternalContainer.property.IS_PERSISTED.prompt",
         "UML Persistence Layer"
      },
      {
         "InternalContainer.property.IS_PERSISTED.tooltip",
         "UML Persistence Layer"
      },
      {
         "InternalContainer.property.IS_NAVIGABLE.prompt",
         "Appears in Navigator"
      },
      {
         "InternalContainer.property.IS_NAVIGABLE.tooltip",
         "Appears in Navigator"
      },
      {
         "ItemTypeAttribute.name",
         "Item Type Attribute"
      },
      {
         "ItemTypeAttribute.pluralname",
         "Item Type Attributes"
      },
      {
         "ItemTypeAttribute.property.CUSTOM_LEVEL.prompt",
         "Custom Level"
      },
      {
         "ItemTypeAttribute.property.CUSTOM_LEVEL.tooltip",
         "Workflow security access control"
      },
      {
         "ItemTypeAttribute.property.PROTECT_LEVEL.prompt",
         "Protect Level"
      },
      {
         "ItemTypeAttribute.property.PROTECT_LEVEL.tooltip",
         "Workflow security access control"
      },
      {
         "ItemTypeAttribute.property.WORKFLOW_ITEM_TYPE_REFERENCE.prompt",
         "Workflow Item Type"
      },
      {
         "ItemTypeAttribute.property.WORKFLOW_ITEM_TYPE_REFERENCE.tooltip",
         "!NLS"
      },
      {
         "Lifeline.name",
         "Lifeline"
      },
      {
         "Lifeline.pluralname",
         "Lifelines"
      },
      {
         "Lifeline.iconname",
         "/oracle/bm/uml/images/lifeline.png"
      },
      {
         "Lifeline.defaultprefix",
         "Lifeline"
      },
      {
         "Lifeline.property.interaction.prompt",
         "Interaction"
      },
      {
         "Lifeline.property.interaction.tooltip",
         "Participates in this Interaction"
      },
      {
         "Lifeline.property.represents.prompt",
         "Represents"
      },
      {
         "Lifeline.property.represents.tooltip",
         "Represents this Class"
      },
      {
         "Lifeline.property.address.prompt",
         "Address"
      },
      {
         "Lifeline.property.address.tooltip",
         "Represents this Class"
      },
      {
         "LibraryContainer.name",
         "Library Elements"
      },
      {
         "LibraryContainer.pluralname",
         "Library Elements"
      },
      {
         "LibraryContainer.defaultprefix",
         "LibraryElements"
      },
      {
         "LibraryContainer.iconname",
         "/oracle/ide/icons/images/folder.png"
      },
      {
         "Message.name",
         "Message"
      },
      {
         "Message.pluralname",
         "Messages"
      },
      {
         "Message.iconname",
         "/oracle/bm/uml/images/message.png"
      },
      {
         "Message.defaultprefix",
         "Message"
      },
      {
         "Message.property.messageType.prompt",
         "Message Type"
      },
      {
         "Message.property.messageType.tooltip",
         "What type of message this is"
      },
      {
         "Message.property.signature.prompt",
         "Signature"
      },
      {
         "Message.property.signature.tooltip",
         "The signature of the messages"
      },
      {
         "Message.property.interaction.prompt",
         "Interaction"
      },
      {
         "Message.property.interaction.tooltip",
         "Interaction"
      },
      {
         "MessageEnd.name",
         "Message End"
      },
      {
         "MessageEnd.pluralname",
         "Message Ends"
      },
      {
         "MessageEnd.defaultprefix",
         "MessageEnd"
      },
      {
         "MessageTypeAttribute.name",
         "Message Type Attribute"
      },
      {
         "MessageTypeAttribute.pluralname",
         "Message Type Attributes"
      },
      {
         "MessageTypeAttribute.property.ATTACH.prompt",
         "Attach"
      },
      {
         "MessageTypeAttribute.property.ATTACH.tooltip",
         "Dictates whether this attribute should be sent as an attachment with notifications"
      },
      {
         "MessageTypeAttribute.property.ATTRIBUTE_DIRECTION.prompt",
         "Attribute Direction"
      },
      {
         "MessageTypeAttribute.property.ATTRIBUTE_DIRECTION.tooltip",
         "Direction of communication in which the attribute is populate, relative to the Workflow engine"
      },
      {
         "MessageTypeAttribute.property.WORKFLOW_MESSAGE_TYPE_REFERENCE.prompt",
         "Workflow Message Type"
      },
      {
         "MessageTypeAttribute.property.WORKFLOW_MESSAGE_TYPE_REFERENCE.tooltip",
         "!NLS"
      },
      {
         "MessagingAdapter.name",
         "Messaging Adapter"
      },
      {
         "MessagingAdapter.pluralname",
         "Messaging Adapter"
      },
      {
         "MessagingAdapter.defaultprefix",
         "MessagingAdapter"
      },
      {
         "MessagingAdapter.property.ADAPTER_CLASS.prompt",
         "Subclass"
      },
      {
         "MessagingAdapter.property.ADAPTER_CLASS.tooltip",
         "Adapter subclass to use"
      },
      {
         "MessagingAdapter.property.DEPTH_COUNT.prompt",
         "Depth Count"
      },
      {
         "MessagingAdapter.property.DEPTH_COUNT.tooltip",
         "!NLS"
      },
      {
         "MessagingAdapter.property.DIRECTION.prompt",
         "Direction"
      },
      {
         "MessagingAdapter.property.DIRECTION.tooltip",
         "Direction of communication to be adapted"
      },
      {
         "MessagingAdapter.property.PARTITION_REFERENCE.prompt",
         "System"
      },
      {
         "MessagingAdapter.property.PARTITION_REFERENCE.tooltip",
         "Owning System"
      },
      {
         "MessagingAdapter.property.SERVICE_LIFETIME.prompt",
         "Service Lifetime"
      },
      {
         "MessagingAdapter.property.SERVICE_LIFETIME.tooltip",
         "How many messages a receiving adapter should handle"
      },
      {
         "MessagingAdapter.property.SHOW_DEBUG_TRACING.prompt",
         "Trace"
      },
      {
         "MessagingAdapter.property.SHOW_DEBUG_TRACING.tooltip",
         "!NLS"
      },
      {
         "MessagingAdapter.property.STYLESHEET_URL.prompt",
         "Style Sheet URL"
      },
      {
         "MessagingAdapter.property.STYLESHEET_URL.tooltip",
         "XSLT style sheet to use for view object message transformation"
      },
      {
         "MessagingAdapter.property.TARGET_CLASS.prompt",
         "Target Class"
      },
      {
         "MessagingAdapter.property.TARGET_CLASS.tooltip",
         "Target class for generating into"
      },
      {
         "MessagingAdapter.property.TYPE.prompt",
         "Type"
      },
      {
         "MessagingAdapter.property.TYPE.tooltip",
         "Type of adapter to generate"
      },
      {
         "MessagingAdapter.property.USE_SUBCLASSED.prompt",
         "Use Subclass"
      },
      {
         "MessagingAdapter.property.USE_SUBCLASSED.tooltip",
         "!NLS"
      },
      {
         "ModelElement.name",
         "Model Element"
      },
      {
         "ModelElement.pluralname",
         "Model Elements"
      },
      {
         "ModelElement.defaultprefix",
         "ModelElement"
      },
      {
         "ModelElement.property.ID.prompt",
         "Id"
      },
      {
         "ModelElement.property.ID.tooltip",
         "!NLS"
      },
      {
         "ModelElement.property.COMMENT.prompt",
         "Note"
      },
      {
         "ModelElement.property.COMMENT.tooltip",
         "Note for element"
      },
      {
         "ModelElement.property.NAME.prompt",
         "Name"
      },
      {
         "ModelElement.property.NAME.tooltip",
         "Name of the \"Model Element\""
      },
      {
         "ModelElement.property.NAMESPACE_REFERENCE.prompt",
         "Namespace"
      },
      {
         "ModelElement.property.NAMESPACE_REFERENCE.tooltip",
         "Uniqueness namespace"
      },
      {
         "ModelElement.property.IMAGE.prompt",
         "Image"
      },
      {
         "ModelElement.property.IMAGE.tooltip",
         "Image for document"
      },
      {
         "ModelElement.iconname",
         "umlClass.png"
      },
      {
         "MultiplicityRange.name",
         "Multiplicity Range"
      },
      {
         "MultiplicityRange.pluralname",
         "Multiplicity Ranges"
      },
      {
         "MultiplicityRange.defaultprefix",
         "MultiplicityRange"
      },
      {
         "MultiplicityRange.property.MULTIPLICITY_REFERENCE.prompt",
         "Multiplicity"
      },
      {
         "MultiplicityRange.property.MULTIPLICITY_REFERENCE.tooltip",
         "!NLS"
      },
      {
         "MultiplicityRange.property.lower.prompt",
         "Lower"
      },
      {
         "MultiplicityRange.property.lower.tooltip",
         "!NLS"
      },
      {
         "MultiplicityRange.property.upper.prompt",
         "Upper"
      },
      {
         "MultiplicityRange.property.upper.tooltip",
         "!NLS"
      },
      {
         "Namespace.name",
         "Namespace"
      },
      {
         "Namespace.pluralname",
         "Namespaces"
      },
      {
         "Namespace.defaultprefix",
         "Namespace"
      },
      {
         "Object.name",
         "Object"
      },
      {
         "Object.pluralname",
         "Objects"
      },
      {
         "Object.defaultprefix",
         "Object"
      },
      {
         "Object.iconname",
         "object.png"
      },
      {
         "Object.property.CLASSIFIER_REFERENCE.prompt",
         "Classifier"
      },
      {
         "Object.property.CLASSIFIER_REFERENCE.tooltip",
         "!NLS"
      },
      {
         "ObjectFlowState.name",
         "Object Flow State"
      },
      {
         "ObjectFlowState.pluralname",
         "Object Flow States"
      },
      {
         "ObjectFlowState.defaultprefix",
         "ObjectFlowState"
      },
      {
         "ObjectFlowState.iconname",
         "/oracle/bm/uml/images/objectState.png"
      },
      {
         "ObjectFlowState.property.OBJECT_REFERENCE.prompt",
         "Master Object"
      },
      {
         "ObjectFlowState.property.OBJECT_REFERENCE.tooltip",
         "!NLS"
      },
      {
         "ObjectFlowState.property.CLASSIFIER_IN_STATE_REFERENCE.prompt",
         "Classifier In State"
      },
      {
         "ObjectFlowState.property.CLASSIFIER_IN_STATE_REFERENCE.tooltip",
         "!NLS"
      },
      {
         "ObjectFlowState.property.OWNER_REFERENCE.prompt",
         "Container Activity"
      },
      {
         "ObjectFlowState.property.OWNER_REFERENCE.tooltip",
         "Activity within which this is an object flow state"
      },
      {
         "ObjectFlowState.property.IS_SYNCH.prompt",
         "Synch"
      },
      {
         "ObjectFlowState.property.IS_SYNCH.tooltip",
         "!NLS"
      },
      {
         "ObjectFlowState.property.SEQUENCE_NUMBER.prompt",
         "Sequence Number"
      },
      {
         "ObjectFlowState.property.SEQUENCE_NUMBER.tooltip",
         "!NLS"
      },
      {
         "OrderedComposite.name",
         "Ordered Composite"
      },
      {
         "OrderedComposite.pluralname",
         "Ordered Composites"
      },
      {
         "OrderedComposite.defaultprefix",
         "OrderedComposite"
      },
      {
         "OrderedComposite.property.SEQUENCE.prompt",
         "Sequence"
      },
      {
         "OrderedComposite.property.SEQUENCE.tooltip",
         "Order of the composite object within other objects in the owning classifier"
      },
      {
         "Parameter.name",
         "Parameter"
      },
      {
         "Parameter.pluralname",
         "Parameters"
      },
      {
         "Parameter.defaultprefix",
         "Parameter"
      },
      {
         "Parameter.iconname",
         "/oracle/bm/uml/images/umlParameter.png"
      },
      {
         "Parameter.property.CLASSIFIER_REFERENCE.prompt",
         "Type"
      },
      {
         "Parameter.property.CLASSIFIER_REFERENCE.tooltip",
         "Designates a Classifier to which an argument value must conform"
      },
      {
         "Parameter.property.DEFAULT_VALUE.prompt",
         "Default Value"
      },
      {
         "Parameter.property.DEFAULT_VALUE.tooltip",
         "Value to be used when none supplied for parameter"
      },
      {
         "Parameter.property.KIND.prompt",
         "Kind"
      },
      {
         "Parameter.property.KIND.tooltip",
         "Specifies the type of the parameter"
      },
      {
         "Parameter.property.OWNING_REFERENCE.prompt",
         "Owner"
      },
      {
         "Parameter.property.OWNING_REFERENCE.tooltip",
         "Owning element of this parameter"
      },
      {
         "Parameter.property.SEQUENCE.prompt",
         "Order"
      },
      {
         "Parameter.property.SEQUENCE.tooltip",
         "Governs the ordering of the parameters"
      },
      {
         "Partition.name",
         "Swimlane"
      },
      {
         "Partition.pluralname",
         "Swimlanes"
      },
      {
         "Partition.defaultprefix",
         "Swimlane"
      },
      {
         "Partition.iconname",
         "swimlane.png"
      },
      {
         "Partition.property.PARTITION_REFERENCE.prompt",
         "Parent"
      },
      {
         "Partition.property.PARTITION_REFERENCE.tooltip",
         "!NLS"
      },
      {
         "Partition.property.WORKFLOW_ENABLED_FLAG.prompt",
         "Workflow Enabled"
      },
      {
         "Partition.property.WORKFLOW_ENABLED_FLAG.tooltip",
         "!NLS"
      },
      {
         "PartitionInstance.name",
         "System Instance"
      },
      {
         "PartitionInstance.pluralname",
         "System Instances"
      },
      {
         "PartitionInstance.defaultprefix",
         "SystemInstance"
      },
      {
         "PartitionInstance.property.AQ_SERVLET_URL.prompt",
         "AQ Servlet URL"
      },
      {
         "PartitionInstance.property.AQ_SERVLET_URL.tooltip",
         "!NLS"
      },
      {
         "PartitionInstance.property.CONNECTION_NAME.prompt",
         "Connection Name"
      },
      {
         "PartitionInstance.property.CONNECTION_NAME.tooltip",
         "!NLS"
      },
      {
         "PartitionInstance.property.PARTITION_REFERENCE.prompt",
         "Parent"
      },
      {
         "PartitionInstance.property.PARTITION_REFERENCE.tooltip",
         "!NLS"
      },
      {
         "Person.name",
         "Person"
      },
      {
         "Person.pluralname",
         "People"
      },
      {
         "Person.property.EMAIL_ADDRESS.prompt",
         "Email Address"
      },
      {
         "Person.property.EMAIL_ADDRESS.tooltip",
         "!NLS"
      },
      {
         "Person.property.FAX.prompt",
         "Fax"
      },
      {
         "Person.property.FAX.tooltip",
         "!NLS"
      },
      {
         "Person.property.NLS_LANGUAGE.prompt",
         "NLS Language"
      },
      {
         "Person.property.NLS_LANGUAGE.tooltip",
         "!NLS"
      },
      {
         "Person.property.NLS_TERRITORY.prompt",
         "NLS Territory"
      },
      {
         "Person.property.NLS_TERRITORY.tooltip",
         "!NLS"
      },
      {
         "Person.property.NOTIFICATION_PREFERENCE.prompt",
         "Notification Preference"
      },
      {
         "Person.property.NOTIFICATION_PREFERENCE.tooltip",
         "!NLS"
      },
      {
         "Person.property.STATUS.prompt",
         "Status"
      },
      {
         "Person.property.STATUS.tooltip",
         "Status of this person with respect to workflow"
      },
      {
         "PersonInWorkflowRole.name",
         "Person in Workflow Role"
      },
      {
         "PersonInWorkflowRole.pluralname",
         "People in Workflow Roles"
      },
      {
         "PersonInWorkflowRole.property.PERSON_REFERENCE.prompt",
         "Person"
      },
      {
         "PersonInWorkflowRole.property.PERSON_REFERENCE.tooltip",
         "!NLS"
      },
      {
         "PersonInWorkflowRole.property.WORKFLOW_ROLE_REFERENCE.prompt",
         "Workflow Role"
      },
      {
         "PersonInWorkflowRole.property.WORKFLOW_ROLE_REFERENCE.tooltip",
         "!NLS"
      },
      {
         "Property.name",
         "Property"
      },
      {
         "Property.pluralname",
         "Properties"
      },
      {
         "Property.defaultprefix",
         "Property"
      },
      {
         "Property.property.owner.prompt",
         "Owner"
      },
      {
         "Property.property.owner.tooltip",
         "Collaboration that contains this Property"
      },
      {
         "Property.property.type.prompt",
         "Type"
      },
      {
         "Property.property.type.tooltip",
         "The type of the Property"
      },
      {
         "Pseudostate.name",
         "Pseudostate"
      },
      {
         "Pseudostate.pluralname",
         "Pseudostates"
      },
      {
         "Pseudostate.defaultprefix",
         "Pseudostate"
      },
      {
         "Pseudostate.iconname",
         "pseudostate.png"
      },
      {
         "Pseudostate.property.OWNER_REFERENCE.prompt",
         "Container Activity"
      },
      {
         "Pseudostate.property.OWNER_REFERENCE.tooltip",
         "Activity within which this is an internal pseudostate"
      },
      {
         "Pseudostate.property.SEQUENCE_NUMBER.prompt",
         "Sequence Number"
      },
      {
         "Pseudostate.property.SEQUENCE_NUMBER.tooltip",
         "!NLS"
      },
      {
         "Pseudostate.property.TYPE.prompt",
         "Kind"
      },
      {
         "Pseudostate.property.TYPE.tooltip",
         "!NLS"
      },
      {
         "Realization.name",
         "Realization"
      },
      {
         "Realization.pluralname",
         "Realizations"
      },
      {
         "Realization.defaultprefix",
         "Realization"
      },
      {
         "Realization.iconname",
         "realization.png"
      },
      {
         "Realization.property.CLASS_REFERENCE.prompt",
         "Class"
      },
      {
         "Realization.property.CLASS_REFERENCE.tooltip",
         "Class which implements the Interface."
      },
      {
         "Realization.property.INTERFACE_REFERENCE.prompt",
         "Interface"
      },
      {
         "Realization.property.INTERFACE_REFERENCE.tooltip",
         "Interface which is implemented by Class."
      },
      {
         "Realization.property.SEQUENCE.prompt",
         "Sequence of Supertype"
      },
      {
         "Realization.property.SEQUENCE.tooltip",
         "Order of supertype among other supertypes.  Used to define order of realization"
      },
      { "Relationship.name", "Relationship" },
      {
         "Relationship.pluralname",
         "Relationships"
      },
      {
         "Relationship.defaultprefix",
         "Relationship"
      },
      {
         "RootPartition.name",
         "Root System"
      },
      {
         "RootPartition.pluralname",
         "Root Systems"
      },
      {
         "RootPartition.defaultprefix",
         "RootSystem"
      },
      {
         "Subject.name",
         "Subject"
      },
      {
         "Subject.pluralname",
         "Subjects"
      },
      {
         "Subject.iconname",
         "subject.png"
      },
      {
         "Subject.defaultprefix",
         "Subject"
      },
      { "ScopeOf.name", "Scope Of" },
      {
         "ScopeOf.pluralname",
         "Scopes Of"
      },
      {
         "ScopeOf.defaultprefix",
         "ScopeOf"
      },
      {
         "ScopeOf.property.ELEMENT_REFERENCE.prompt",
         "Element in Scope"
      },
      {
         "ScopeOf.property.ELEMENT_REFERENCE.tooltip",
         "Actor, Use Case or Scope in this Scope"
      },
      {
         "ScopeOf.property.SUBJECT_REFERENCE.prompt",
         "Scope of Element"
      },
      {
         "ScopeOf.property.SUBJECT_REFERENCE.tooltip",
         "Scope of an Actor, Use Case or other Scope"
      },
      { "Signal.name", "Signal" },
      {
         "Signal.pluralname",
         "Signals"
      },
      {
         "Signal.defaultprefix",
         "Signal"
      },
      {
         "Signal.iconname",
         "signal.png"
      },
      {
         "StateVertex.name",
         "State Vertex"
      },
      {
         "StateVertex.pluralname",
         "State Vertices"
      },
      {
         "StateVertex.defaultprefix",
         "StateVertex"
      },
      {
         "StateVertex.property.CONTAINER_REFERENCE.prompt",
         "Enclosing Activity"
      },
      {
         "StateVertex.property.CONTAINER_REFERENCE.tooltip",
         "Owning activity"
      },
      {
         "Stereotype.name",
         "Stereotype"
      },
      {
         "Stereotype.pluralname",
         "Stereotypes"
      },
      {
         "Stereotype.defaultprefix",
         "Stereotype"
      },
      {
         "Stereotype.property.BASE_CLASS.prompt",
         "Base Class"
      },
      {
         "Stereotype.property.BASE_CLASS.tooltip",
         "Base class to which this stereotype applies"
      },
      {
         "Stereotype.property.ICON.prompt",
         "Icon File"
      },
      {
         "Stereotype.property.ICON.tooltip",
         "Name of file containing icon for this stereotype"
      },
      {
         "StereotypeGeneralization.name",
         "Stereotype Generalization"
      },
      {
         "StereotypeGeneralization.pluralname",
         "Stereotype Generalizations"
      },
      {
         "StereotypeGeneralization.defaultprefix",
         "StereotypeGeneralization"
      },
      {
         "StereotypeGeneralization.property.DISCRIMINATOR.prompt",
         "Discriminator"
      },
      {
         "StereotypeGeneralization.property.DISCRIMINATOR.tooltip",
         "!NLS"
      },
      {
         "StereotypeGeneralization.property.SUBTYPE_REFERENCE.prompt",
         "Subtypes"
      },
      {
         "StereotypeGeneralization.property.SUBTYPE_REFERENCE.tooltip",
         "!NLS"
      },
      {
         "StereotypeGeneralization.property.SUPERTYPE_REFERENCE.prompt",
         "Supertypes"
      },
      {
         "StereotypeGeneralization.property.SUPERTYPE_REFERENCE.tooltip",
         "!NLS"
      },
      {
         "StereotypeUsage.name",
         "Stereotype Usage"
      },
      {
         "StereotypeUsage.pluralname",
         "Stereotype Usages"
      },
      {
         "StereotypeUsage.defaultprefix",
         "StereotypeUsage"
      },
      {
         "StereotypeUsage.property.ELEMENT_REFERENCE.prompt",
         "Element"
      },
      {
         "StereotypeUsage.property.ELEMENT_REFERENCE.tooltip",
         "Element to which stereotype is applied"
      },
      {
         "StereotypeUsage.property.SEQUENCE.prompt",
         "Sequence"
      },
      {
         "StereotypeUsage.property.SEQUENCE.tooltip",
         "Order of stereotype with all stereotypes applied to this Element"
      },
      {
         "StereotypeUsage.property.STEREOTYPE_REFERENCE.prompt",
         "Stereotype"
      },
      {
         "StereotypeUsage.property.STEREOTYPE_REFERENCE.tooltip",
         "Associated stereotype"
      },
      { "Stop.name", "Stop" },
      { "Stop.pluralname", "Stops" },
      { "Stop.defaultprefix", "Stop" },
      {
         "StructuralFeature.name",
         "Structural Feature"
      },
      {
         "StructuralFeature.pluralname",
         "Structural Features"
      },
      {
         "StructuralFeature.defaultprefix",
         "StructuralFeature"
      },
      {
         "StructuralFeature.property.CHANGEABILITY.prompt",
         "Changeability"
      },
      {
         "StructuralFeature.property.CHANGEABILITY.tooltip",
         "Rules for changing the value"
      },
      {
         "StructuralFeature.property.MULTIPLICITY.prompt",
         "Multiplicity"
      },
      {
         "StructuralFeature.property.MULTIPLICITY.tooltip",
         "Multiplicity of this structural feature"
      },
      {
         "StructuralFeature.property.TARGET_SCOPE.prompt",
         "Target Scope"
      },
      {
         "StructuralFeature.property.TARGET_SCOPE.tooltip",
         "Targets instances or classifiers?"
      },
      {
         "SubActivityMachine.name",
         "Subactivity State"
      },
      {
         "SubActivityMachine.pluralname",
         "Subactivity State"
      },
      {
         "SubActivityMachine.defaultprefix",
         "SubactivityState"
      },
      {
         "SubActivityMachine.property.ACTIVITY_REFERENCE.prompt",
         "Activity Submodel"
      },
      {
         "SubActivityMachine.property.ACTIVITY_REFERENCE.tooltip",
         "!NLS"
      },
      {
         "SubActivityMachine.property.OWNER_REFERENCE.prompt",
         "Owning Activity"
      },
      {
         "SubActivityMachine.property.OWNER_REFERENCE.tooltip",
         "!NLS"
      },
      {
         "TagDefinition.name",
         "Tag Definition"
      },
      {
         "TagDefinition.pluralname",
         "Tag Definitions"
      },
      {
         "TagDefinition.defaultprefix",
         "TagDefinition"
      },
      {
         "TagDefinition.property.MULTIPLICITY.prompt",
         "Multiplicity"
      },
      {
         "TagDefinition.property.MULTIPLICITY.tooltip",
         "Array size of the tagged value list"
      },
      {
         "TagDefinition.property.STEREOTYPE_REFERENCE.prompt",
         "Stereotype"
      },
      {
         "TagDefinition.property.STEREOTYPE_REFERENCE.tooltip",
         "!NLS"
      },
      {
         "TagDefinition.property.TAG_TYPE.prompt",
         "Type"
      },
      {
         "TagDefinition.property.TAG_TYPE.tooltip",
         "Datatype of the associated tag values"
      },
      {
         "TaggedValue.name",
         "Tagged Value"
      },
      {
         "TaggedValue.pluralname",
         "Tagged Values"
      },
      {
         "TaggedValue.defaultprefix",
         "TaggedValue"
      },
      {
         "TaggedValue.property.TAGGED_ELEMENT_TYPE_REFERENCE.prompt",
         "Element"
      },
      {
         "TaggedValue.property.TAGGED_ELEMENT_TYPE_REFERENCE.tooltip",
         "!NLS"
      },
      {
         "TaggedValue.property.TAG_REFERENCE.prompt",
         "Tag Definition"
      },
      {
         "TaggedValue.property.TAG_REFERENCE.tooltip",
         "Type of the tagged value"
      },
      {
         "TaggedValueComponent.name",
         "Tagged Value Array Component"
      },
      {
         "TaggedValueComponent.pluralname",
         "Tagged Value Array Components"
      },
      {
         "TaggedValueComponent.defaultprefix",
         "TaggedValueArrayComponent"
      },
      {
         "TaggedValueComponent.property.DATA_VALUE.prompt",
         "Value"
      },
      {
         "TaggedValueComponent.property.DATA_VALUE.tooltip",
         "Value of the tag in the context of the element"
      },
      {
         "TaggedValueComponent.property.SEQUENCE.prompt",
         "Sequence"
      },
      {
         "TaggedValueComponent.property.SEQUENCE.tooltip",
         "Ordering within the tagged value"
      },
      {
         "TaggedValueComponent.property.TAGGED_VALUE_REFERENCE.prompt",
         "Tagged Value"
      },
      {
         "TaggedValueComponent.property.TAGGED_VALUE_REFERENCE.tooltip",
         "Owning list"
      },
      {
         "TaggedValueRef.name",
         "Tagged Value Reference"
      },
      {
         "TaggedValueRef.pluralname",
         "Tagged Value References"
      },
      {
         "TaggedValueRef.defaultprefix",
         "TaggedValueReferences"
      },
      {
         "TaggedValueRef.property.ELEMENT_TYPE_REFERENCE.prompt",
         "Element"
      },
      {
         "TaggedValueRef.property.ELEMENT_TYPE_REFERENCE.tooltip",
         "Model element attached by the tagged value"
      },
      {
         "TaggedValueRef.property.SEQUENCE.prompt",
         "Sequence"
      },
      {
         "TaggedValueRef.property.SEQUENCE.tooltip",
         "Ordering within the tagged value"
      },
      {
         "TaggedValueRef.property.TAGGED_VALUE_REFERENCE.prompt",
         "Tagged Value"
      },
      {
         "TaggedValueRef.property.TAGGED_VALUE_REFERENCE.tooltip",
         "Tagged value to which elements are attached"
      },
      {
         "Transition.name",
         "Transition"
      },
      {
         "Transition.pluralname",
         "Transitions"
      },
      {
         "Transition.defaultprefix",
         "Transition"
      },
      {
         "Transition.iconname",
         "transition.png"
      },
      {
         "Transition.property.CHANNEL_REFERENCE.prompt",
         "Channel"
      },
      {
         "Transition.property.CHANNEL_REFERENCE.tooltip",
         "!NLS"
      },
      {
         "Transition.property.BROADCAST_FLAG.prompt",
         "Broadcast"
      },
      {
         "Transition.property.BROADCAST_FLAG.tooltip",
         "Indicates whether the transition should cause messages to be broadcast, when it leads to a target activity in an integration point "
      },
      {
         "Transition.property.CODE_FRAGMENT.prompt",
         "Condition Code"
      },
      {
         "Transition.property.CODE_FRAGMENT.tooltip",
         "The code for the guard condition of this transition"
      },
      {
         "Transition.property.CONTAINER_REFERENCE.prompt",
         "Container Activity"
      },
      {
         "Transition.property.CONTAINER_REFERENCE.tooltip",
         "The activity for which this is an internal transition"
      },
      {
         "Transition.property.GUARD_CONDITION.prompt",
         "Guard Condition"
      },
      {
         "Transition.property.GUARD_CONDITION.tooltip",
         "The name of the guard condition for this transition"
      },
      {
         "Transition.property.INSTANCE_SELECTOR.prompt",
         "Instance Selector Code"
      },
      {
         "Transition.property.INSTANCE_SELECTOR.tooltip",
         "The instance selection code for this transition, when the transition leads to a target activity in an integration point"
      },
      {
         "Transition.property.SEQUENCE_NUMBER.prompt",
         "Sequence Number"
      },
      {
         "Transition.property.SEQUENCE_NUMBER.tooltip",
         "!NLS"
      },
      {
         "Transition.property.SOURCE_TYPE_REFERENCE.prompt",
         "Source"
      },
      {
         "Transition.property.SOURCE_TYPE_REFERENCE.tooltip",
         "!NLS"
      },
      {
         "Transition.property.TARGET_TYPE_REFERENCE.prompt",
         "Target"
      },
      {
         "Transition.property.TARGET_TYPE_REFERENCE.tooltip",
         "!NLS"
      },
      {
         "Transition.property.TRIGGER_EVENT_REFERENCE.prompt",
         "Triggering Event"
      },
      {
         "Transition.property.TRIGGER_EVENT_REFERENCE.tooltip",
         "Event that triggers this transition in workflow"
      },
      {
         "UMLAttribute.name",
         "Attribute"
      },
      {
         "UMLAttribute.pluralname",
         "Attributes"
      },
      {
         "UMLAttribute.defaultprefix",
         "Attribute"
      },
      {
         "UMLAttribute.iconname",
         "umlAttribute.png"
      },
      {
         "UMLAttribute.property.CLASSIFIER_REFERENCE.prompt",
         "Classifier"
      },
      {
         "UMLAttribute.property.CLASSIFIER_REFERENCE.tooltip",
         "Owning Classifier"
      },
      {
         "UMLAttribute.property.CLASSIFIER_TYPE_REFERENCE.prompt",
         "Type"
      },
      {
         "UMLAttribute.property.CLASSIFIER_TYPE_REFERENCE.tooltip",
         "Type of the attribute"
      },
      {
         "UMLAttribute.property.INITIAL_VALUE.prompt",
         "Initial Value"
      },
      {
         "UMLAttribute.property.INITIAL_VALUE.tooltip",
         "Starting Value"
      },
      {
         "UMLContainer.name",
         "UML"
      },
      {
         "UMLContainer.pluralname",
         "UML"
      },
      {
         "UMLContainer.iconname",
         "/oracle/ide/icons/images/folder.png"
      },
      {
         "UMLContainer.defaultprefix",
         "UML"
      },
      {
         "UMLClass.name",
         "Class"
      },
      {
         "UMLClass.pluralname",
         "Classes"
      },
      {
         "UMLClass.defaultprefix",
         "Class"
      },
      {
         "UMLClass.iconname",
         "umlClass.png"
      },
      {
         "UMLClass.property.IS_ACTIVE.prompt",
         "Active"
      },
      {
         "UMLClass.property.IS_ACTIVE.tooltip",
         "An active class maintains own thread of control"
      },
      {
         "UMLInterface.name",
         "Interface"
      },
      {
         "UMLInterface.pluralname",
         "Interfaces"
      },
      {
         "UMLInterface.defaultprefix",
         "Interface"
      },
      {
         "UMLInterface.iconname",
         "umlInterface.png"
      },
      {
         "UMLMethod.name",
         "Method"
      },
      {
         "UMLMethod.pluralname",
         "Methods"
      },
      {
         "UMLMethod.defaultprefix",
         "Method"
      },
      {
         "UMLMethod.property.BODY.prompt",
         "Body"
      },
      {
         "UMLMethod.property.BODY.tooltip",
         "The implementation code for the method"
      },
      {
         "UMLMethod.property.METHOD_SIGNATURE_REFERENCE.prompt",
         "Operation"
      },
      {
         "UMLMethod.property.METHOD_SIGNATURE_REFERENCE.tooltip",
         "The signature of the Method"
      },
      {
         "UMLMultiplicity.name",
         "Multiplicity"
      },
      {
         "UMLMultiplicity.pluralname",
         "Multiplicities"
      },
      {
         "UMLMultiplicity.defaultprefix",
         "Multiplicity"
      },
      {
         "UMLOperation.name",
         "Operation"
      },
      {
         "UMLOperation.pluralname",
         "Operations"
      },
      {
         "UMLOperation.defaultprefix",
         "Operation"
      },
      {
         "UMLOperation.iconname",
         "/oracle/jdeveloper/icons/images/method.png"
      },
      {
         "UMLOperation.property.CONCURRENCY.prompt",
         "Concurrency"
      },
      {
         "UMLOperation.property.CONCURRENCY.tooltip",
         "Specifies semantics of concurrent calls"
      },
      {
         "UMLOperation.property.IS_ABSTRACT.prompt",
         "Abstract"
      },
      {
         "UMLOperation.property.IS_ABSTRACT.tooltip",
         "No implementation in owning classifier"
      },
      {
         "UMLOperation.property.IS_LEAF.prompt",
         "Leaf"
      },
      {
         "UMLOperation.property.IS_LEAF.tooltip",
         "If leaf the implementation can not be overriden by descendants"
      },
      {
         "UMLOperation.property.IS_ROOT.prompt",
         "Root"
      },
      {
         "UMLOperation.property.IS_ROOT.tooltip",
         "If root the owning class must not inherit this method"
      },
      {
         "UMLPackage.name",
         "UML Package"
      },
      {
         "UMLPackage.pluralname",
         "UML Packages"
      },
      {
         "UMLPackage.defaultprefix",
         "umlpackage"
      },
      {
         "UMLPackage.iconname",
         "/oracle/ide/icons/images/package.png"
      },
      { "Usage.name", "Usage" },
      { "Usage.pluralname", "Usages" },
      { "Usage.defaultprefix", "Usage" },
      { "UseCase.name", "Use Case" },
      { "UseCase.pluralname", "Use Cases" },
      { "UseCase.defaultprefix", "UseCase" },
      { "UseCase.property.TEMPLATE.prompt", "Template" },
      { "UseCase.property.TEMPLATE.tooltip", "Template for document" },
      { "UseCase.iconname", "usecase.png" },
      {
         "WorkflowAttribute.name",
         "Workflow Attribute"
      },
      {
         "WorkflowAttribute.pluralname",
         "Workflow Attributes"
      },
      {
         "WorkflowAttribute.property.DEFAULT_VALUE.prompt",
         "Default Value"
      },
      {
         "WorkflowAttribute.property.DEFAULT_VALUE.tooltip",
         "!NLS"
      },
      {
         "WorkflowAttribute.property.FORMAT.prompt",
         "Format"
      },
      {
         "WorkflowAttribute.property.FORMAT.tooltip",
         "Format mask for attributes whose type is text, number or date"
      },
      {
         "WorkflowAttribute.property.IMPLEMENTATION_NAME.prompt",
         "Implementation Name"
      },
      {
         "WorkflowAttribute.property.IMPLEMENTATION_NAME.tooltip",
         "Name to be used in the implementation of this workflow attribute"
      },
      {
         "WorkflowAttribute.property.ITEM_TYPE_ATTRIBUTE_REFERENCE.prompt",
         "Item Type Attribute"
      },
      {
         "WorkflowAttribute.property.ITEM_TYPE_ATTRIBUTE_REFERENCE.tooltip",
         "!NLS"
      },
      {
         "WorkflowAttribute.property.TYPE.prompt",
         "Type"
      },
      {
         "WorkflowAttribute.property.TYPE.tooltip",
         "!NLS"
      },
      {
         "WorkflowAttribute.property.VALUE_TYPE.prompt",
         "Value Type"
      },
      {
         "WorkflowAttribute.property.VALUE_TYPE.tooltip",
         "Discriminator for whether value is a constant or an item type attribute"
      },
      {
         "WorkflowItemType.name",
         "Workflow Item Type"
      },
      {
         "WorkflowItemType.pluralname",
         "Workflow Item Types"
      },
      {
         "WorkflowItemType.property.CUSTOM_LEVEL.prompt",
         "Custom Level"
      },
      {
         "WorkflowItemType.property.CUSTOM_LEVEL.tooltip",
         "Workflow security access control"
      },
      {
         "WorkflowItemType.property.IMPLEMENTATION_NAME.prompt",
         "Implementation Name"
      },
      {
         "WorkflowItemType.property.IMPLEMENTATION_NAME.tooltip",
         "Name to be used in the implementation of this workflow item type"
      },
      {
         "WorkflowItemType.property.PERSISTENCE_DAYS.prompt",
         "Persistence Days"
      },
      {
         "WorkflowItemType.property.PERSISTENCE_DAYS.tooltip",
         "Length of time for which runtime information should be held if temporary"
      },
      {
         "WorkflowItemType.property.PERSISTENCE_TYPE.prompt",
         "Persistence Type"
      },
      {
         "WorkflowItemType.property.PERSISTENCE_TYPE.tooltip",
         "Control whether runtime information on processes is held indefinitely or not"
      },
      {
         "WorkflowItemType.property.PROTECT_LEVEL.prompt",
         "Protect Level"
      },
      {
         "WorkflowItemType.property.PROTECT_LEVEL.tooltip",
         "Workflow security access control"
      },
      {
         "WorkflowMessageType.name",
         "Workflow Message Type"
      },
      {
         "WorkflowMessageType.pluralname",
         "Workflow Message Types"
      },
      {
         "WorkflowMessageType.property.CUSTOM_LEVEL.prompt",
         "Custom Level"
      },
      {
         "WorkflowMessageType.property.CUSTOM_LEVEL.tooltip",
         "Workflow security access control"
      },
      {
         "WorkflowMessageType.property.DEFAULT_PRIORITY.prompt",
         "Default Priority"
      },
      {
         "WorkflowMessageType.property.DEFAULT_PRIORITY.tooltip",
         "!NLS"
      },
      {
         "WorkflowMessageType.property.HTML_BODY.prompt",
         "HTML Body"
      },
      {
         "WorkflowMessageType.property.HTML_BODY.tooltip",
         "HTML formatted version of the message body"
      },
      {
         "WorkflowMessageType.property.IMPLEMENTATION_NAME.prompt",
         "Implementation Name"
      },
      {
         "WorkflowMessageType.property.IMPLEMENTATION_NAME.tooltip",
         "Name to be used in the implementation of this workflow message type"
      },
      {
         "WorkflowMessageType.property.MSGBOD.prompt",
         "Body"
      },
      {
         "WorkflowMessageType.property.MSGBOD.tooltip",
         "Plain-text body of the message"
      },
      {
         "WorkflowMessageType.property.PROTECT_LEVEL.prompt",
         "Protect Level"
      },
      {
         "WorkflowMessageType.property.PROTECT_LEVEL.tooltip",
         "Workflow security access control"
      },
      {
         "WorkflowMessageType.property.SUBJECT.prompt",
         "Subject"
      },
      {
         "WorkflowMessageType.property.SUBJECT.tooltip",
         "!NLS"
      },
      {
         "WorkflowMessageType.property.WORKFLOW_ITEM_TYPE_REFERENCE.prompt",
         "Workflow Item Type"
      },
      {
         "WorkflowMessageType.property.WORKFLOW_ITEM_TYPE_REFERENCE.tooltip",
         "!NLS"
      },
      {
         "WorkflowRole.name",
         "Workflow Role"
      },
      {
         "WorkflowRole.pluralname",
         "Workflow Roles"
      },
      {
         "WorkflowRole.property.EMAIL_ADDRESS.prompt",
         "Email Address"
      },
      {
         "WorkflowRole.property.EMAIL_ADDRESS.tooltip",
         "Mailing list for individuals fulfilling the role of this workflow role"
      },
      {
         "WorkflowRole.property.FAX.prompt",
         "Fax number"
      },
      {
         "WorkflowRole.property.FAX.tooltip",
         "Default fax number for all individuals fulfilling this role"
      },
      {
         "WorkflowRole.property.NLS_LANGUAGE.prompt",
         "Language"
      },
      {
         "WorkflowRole.property.NLS_LANGUAGE.tooltip",
         "Default language for all individuals fulfilling this role"
      },
      {
         "WorkflowRole.property.NLS_TERRITORY.prompt",
         "Territory"
      },
      {
         "WorkflowRole.property.NLS_TERRITORY.tooltip",
         "Default territory for all individuals fulfilling the role"
      },
      {
         "WorkflowRole.property.NOTIFICATION_PREFERENCE.prompt",
         "Notification Preference"
      },
      {
         "WorkflowRole.property.NOTIFICATION_PREFERENCE.tooltip",
         "Default way in which individuals fulfilling this role receive workflow notifications"
      },
      {
         "ActionOwnershipDiscriminator.ACTION",
         "Sequenced Action"
      },
      {
         "ActionOwnershipDiscriminator.ENTRY",
         "Entry"
      },
      {
         "ActionOwnershipDiscriminator.EXIT",
         "Exit"
      },
      {
         "ActionOwnershipDiscriminator.DO_ACTIVITY",
         "Do Activity"
      },
      {
         "ActionOwnershipDiscriminator.EFFECT",
         "Effect"
      },
      { "ActionType.CALL", "Call" },
      { "ActionType.CREATE", "Create" },
      { "ActionType.DESTROY", "Destroy" },
      { "ActionType.RETURN", "Return" },
      { "ActionType.SEND", "Send" },
      { "ActionType.TERMINATE", "Terminate" },
      {
         "ActionType.UNINTERPRETED",
         "Uninterpreted"
      },
      {
         "AggregationKind.AGGREGATE",
         "Aggregate (Weak)"
      },
      {
         "AggregationKind.COMPOSITE",
         "Composite (Strong)"
      },
      { "AggregationKind.NONE", "None" },
      {
         "AssociationEndMultiplicity.ONE",
         "1"
      },
      {
         "AssociationEndMultiplicity.MANY",
         "*"
      },
      {
         "AssociationEndMultiplicity.MAYBE_ONE",
         "0..1"
      },
      {
         "AssociationEndMultiplicity.ONE_OR_MORE",
         "1..*"
      },
      { "Boolean.FALSE", "false" },
      { "Boolean.TRUE", "true" },
      {
         "CallConcurrencyKind.CONCURRENT",
         "Concurrent"
      },
      {
         "CallConcurrencyKind.GUARDED",
         "Guarded"
      },
      {
         "CallConcurrencyKind.SEQUENTIAL",
         "Sequential"
      },
      { "ChangeableKind.ADD_ONLY", "Add Only" },
      {
         "ChangeableKind.CHANGEABLE",
         "Changeable"
      },
      { "ChangeableKind.FROZEN", "Frozen" },
      { "ChannelDirection.IN", "In" },
      { "ChannelDirection.OUT", "Out" },
      {
         "ChannelImplementationType.AQ",
         "AQ"
      },
      {
         "ChannelImplementationType.NONAQ",
         "Non AQ"
      },
      { "ChannelProtocol.HTTP", "HTTP/HTTPS" },
      {
         "ChannelProtocol.SQLNET",
         "SQLNET"
      },
      {
         "DiagramScenario.AS_IS",
         "As Is"
      },
      { "DiagramScenario.TO_BE", "To Be" },
      {
         "DiagramType.oxd_dsd",
         "Database Server Modeler"
      },
      {
         "DiagramType.oxd_oam",
         "Activity Modeler"
      },
      {
         "DiagramType.oxd_otd",
         "Class Modeler"
      },
      { "InOut.IN", "In" },
      { "InOut.OUT", "Out" },
      { "EventType.CALL", "Call" },
      {
         "EventType.CHANGE",
         "Change"
      },
      {
         "EventType.SIGNAL",
         "Signal"
      },
      {
         "EventType.TIME",
         "Time"
      },
      {
         "MessagingAdapterDirection.RECEIVING",
         "Receiving"
      },
      {
         "MessagingAdapterDirection.SENDING",
         "Sending"
      },
      {
         "MessagingAdapterLifetime.MANY",
         "Many"
      },
      {
         "MessagingAdapterLifetime.SINGLE",
         "Single"
      },
      { "MessagingAdapterType.BASIC", "Basic" },
      {
         "MessagingAdapterType.BC4J",
         "Application Module"
      },
      {
         "MessageSort.asynchCall",
         "Asynchronous Call"
      },
      {
         "MessageSort.asynchCreate",
         "Asynchronous Create"
      },
      {
         "MessageSort.asynchDestroy",
         "Asynchronous Destroy"
      },
      {
         "MessageSort.asynchReturn",
         "Asynchronous Return"
      },
      {
         "MessageSort.asynchSignal",
         "Asynchronous Signal"
      },
      {
         "MessageSort.synchCall",
         "Synchronous Call"
      },
      {
         "MessageSort.synchCreate",
         "Synchronous Create"
      },
      {
         "MessageSort.synchDestroy",
         "Synchronous Destroy"
      },
      {
         "MessageSort.synchReturn",
         "Synchronous Return"
      },
      {
         "MessageSort.synchSignal",
         "Synchronous Signal"
      },
      {
         "Multiplicity.MANY",
         "*"
      },
      {
         "Multiplicity.MAYBE_ONE",
         "0..1"
      },
      {
         "Multiplicity.ONE",
         "1"
      },
      {
         "Multiplicity.ONE_OR_MORE",
         "1..*"
      },
      {
         "ParameterDirectionKind.IN",
         "In"
      },
      {
         "ParameterDirectionKind.INOUT",
         "Inout"
      },
      {
         "ParameterDirectionKind.OUT",
         "Out"
      },
      {
         "ParameterDirectionKind.RETURN",
         "Return"
      },
      {
         "PersonWorkflowStatus.ACTIVE",
         "Active"
      },
      {
         "PersonWorkflowStatus.EXTLEAVE",
         "Extended Leave"
      },
      {
         "PersonWorkflowStatus.INACTIVE",
         "Inactive"
      },
      {
         "PersonWorkflowStatus.TMPLEAVE",
         "Temporary Leave"
      },
      {
         "PseudostateType.AND",
         "And"
      },
      {
         "PseudostateType.FINAL",
         "Final"
      },
      {
         "PseudostateType.INITIAL",
         "Initial"
      },
      { "PseudostateType.OR", "Or" },
      { "ScopeKind.CLASSIFIER", "Classifier" },
      { "ScopeKind.INSTANCE", "Instance" },
      {
         "UMLElementType.ABS",
         "Abstraction"
      },
      { "UMLElementType.ASS", "Association" },
      {
         "UMLElementType.ASSASS",
         "Association Generalization"
      },
      {
         "UMLElementType.ASSEND",
         "Association End"
      },
      {
         "UMLElementType.BAT",
         "BC4J Attribute"
      },
      {
         "UMLElementType.BEF",
         "Behavioral Feature"
      },
      { "UMLElementType.CLA", "Classifier" },
      {
         "UMLElementType.CLACLA",
         "Classifier Generalization"
      },
      { "UMLElementType.DAT", "Datatype" },
      { "UMLElementType.EVC", "Signal" },
      { "UMLElementType.FEA", "Feature" },
      {
         "UMLElementType.MDE",
         "Model Element"
      },
      { "UMLElementType.MET", "Method" },
      { "UMLElementType.MPA", "Parameter" },
      {
         "UMLElementType.NSP",
         "Namespace"
      },
      {
         "UMLElementType.OCO",
         "Constraint"
      },
      {
         "UMLElementType.OCOUSG",
         "Constraint Usage"
      },
      {
         "UMLElementType.REL",
         "Relationship"
      },
      {
         "UMLElementType.STE",
         "Stereotype"
      },
      {
         "UMLElementType.STESTE",
         "Stereotype Generalization"
      },
      {
         "UMLElementType.STEUSG",
         "Stereotype Usage"
      },
      {
         "UMLElementType.STF",
         "Structural Feature"
      },
      {
         "UMLElementType.TAG",
         "Tag Definition"
      },
      {
         "UMLElementType.TAGCOM",
         "Tagged Value List Component"
      },
      {
         "UMLElementType.TAGREF",
         "Tagged Value Reference"
      },
      {
         "UMLElementType.TAGVAL",
         "Tagged Value"
      },
      {
         "UMLElementType.UAT",
         "UML Attribute"
      },
      {
         "UMLElementType.UCL",
         "UML Class"
      },
      {
         "UMLElementType.UDE",
         "Dependency"
      },
      {
         "UMLElementType.UDECLI",
         "Dependency Client"
      },
      {
         "UMLElementType.UDESUP",
         "Dependency Supplier"
      },
      {
         "UMLElementType.UIN",
         "UML Interface"
      },
      {
         "UMLElementType.UOP",
         "UML Operation"
      },
      {
         "UMLElementType.UPK",
         "UML Package"
      },
      {
         "UMLElementType.USG",
         "Usage"
      },
      {
         "VisibilityKind.PACKAGE",
         "Package"
      },
      {
         "VisibilityKind.PRIVATE",
         "Private (-)"
      },
      {
         "VisibilityKind.PROTECTED",
         "Protected (#)"
      },
      {
         "VisibilityKind.PUBLIC",
         "Public (+)"
      },
      {
         "WorkflowAttributeDirection.RESPOND",
         "Respond"
      },
      {
         "WorkflowAttributeDirection.SEND",
         "Send"
      },
      { "WorkflowAttributeType.ACTOR", "Actor" },
      { "WorkflowAttributeType.DATE", "Date" },
      {
         "WorkflowAttributeType.DOCUMENT",
         "Document"
      },
      { "WorkflowAttributeType.FORM", "Form" },
      { "WorkflowAttributeType.NUMBER", "Number" },
      { "WorkflowAttributeType.TEXT", "Text" },
      { "WorkflowAttributeType.URL", "URL" },
      {
         "WorkflowAttributeType.WEBAPP",
         "Web Application"
      },
      { "WorkflowNotificationPreference.HTML", "HTML" },
      {
         "WorkflowNotificationPreference.MAIL",
         "Plaintext"
      },
      {
         "WorkflowNotificationPreference.MAILHTML",
         "Plaintext and HTML"
      },
      { "WorkflowNotificationPreference.NONE", "None" },
      {
         "WorkflowNotificationPreference.SUMMARY",
         "Summary"
      },
      {
         "WorkflowPersistenceType.PERMANENT",
         "Permanent"
      },
      {
         "WorkflowPersistenceType.TEMPORARY",
         "Temporary"
      },
      {
         "WorkflowRerunMode.IGNORE",
         "Ignore"
      },
      {
         "WorkflowRerunMode.LOOP",
         "Loop"
      },
      {
         "WorkflowRerunMode.RESET",
         "Reset"
      },
      {
         "WorkflowType.APPLICATION",
         "Application"
      },
      {
         "WorkflowType.FUNCTION",
         "Function"
      },
      {
         "WorkflowType.NOTIFICATION",
         "Notification"
      },
      {
         "WorkflowType.PROCESS",
         "Process"
      },
      {
         "WorkflowValueType.CONSTANT",
         "Constant"
      },
      {
         "WorkflowValueType.ITEM_ATTRIBUTE",
         "Item Attribute"
      },
   };


  /**
   * Each constant's name is its key upper-cased, with the type name run together and dots turned
   * into underscores, so "Abstraction.name" becomes ABSTRACTION_NAME. get(ABSTRACTION_NAME)
   * returns "Abstraction". A constant whose text matches no row makes get throw
   * MissingResourceException, so a key must be changed here and in contents together.
   */
  public static final String ABSTRACTION_NAME = "Abstraction.name";
  /**
   * get on this key returns "Abstractions", the plural label row for the Abstraction type.
   */
  public static final String ABSTRACTION_PLURALNAME =
    "Abstraction.pluralname";
  /**
   * Resolves to "Abstraction", the same text as the singular name, so the two keys give equal
   * values.
   */
  public static final String ABSTRACTION_DEFAULTPREFIX =
    "Abstraction.defaultprefix";
  /**
   * Resolves to the prompt "Mapping Expression" for the MAPEXP property. The property part of the
   * key keeps its upper-case spelling, which must match the row exactly.
   */
  public static final String ABSTRACTION_PROPERTY_MAPEXP_PROMPT =
    "Abstraction.property.MAPEXP.prompt";
  /**
   * Resolves to "Relationship between supplier and client". This is the only tooltip row in the
   * Abstraction group.
   */
  public static final String ABSTRACTION_PROPERTY_MAPEXP_TOOLTIP =
    "Abstraction.property.MAPEXP.tooltip";

  /**
   * Action group. get(ACTION_NAME) returns "Action". Each Action property below has a prompt and a
   * tooltip constant, and each tooltip row for Action holds the literal "!NLS".
   */
  public static final String ACTION_NAME = "Action.name";
  /**
   * Resolves to "Actions".
   */
  public static final String ACTION_PLURALNAME = "Action.pluralname";
  /**
   * Resolves to "Action", the same text as ACTION_NAME's value.
   */
  public static final String ACTION_DEFAULTPREFIX = "Action.defaultprefix";
  /**
   * Resolves to the bare file name "action.png", with no leading slash, unlike rows such as
   * BehavioralFeature.iconname that hold a full path beginning with "/".
   */
  public static final String ACTION_ICONNAME = "Action.iconname";
  /**
   * Resolves to "Recurrence". The constants below alternate prompt and tooltip for one property at
   * a time, in the same order as the Action rows in contents.
   */
  public static final String ACTION_PROPERTY_RECURRENCE_PROMPT =
    "Action.property.RECURRENCE.prompt";
  /**
   * get returns the four characters "!NLS" as stored; nothing in this class treats that text
   * specially.
   */
  public static final String ACTION_PROPERTY_RECURRENCE_TOOLTIP =
    "Action.property.RECURRENCE.tooltip";
  /**
   * Resolves to "Target", the label for the TARGET property.
   */
  public static final String ACTION_PROPERTY_TARGET_PROMPT =
    "Action.property.TARGET.prompt";
  /**
   * Resolves to "!NLS", like every Action tooltip.
   */
  public static final String ACTION_PROPERTY_TARGET_TOOLTIP =
    "Action.property.TARGET.tooltip";
  /**
   * Resolves to "Script".
   */
  public static final String ACTION_PROPERTY_SCRIPT_PROMPT =
    "Action.property.SCRIPT.prompt";
  /**
   * Resolves to "!NLS"; format returns the same text, since it contains no braces or quotes.
   */
  public static final String ACTION_PROPERTY_SCRIPT_TOOLTIP =
    "Action.property.SCRIPT.tooltip";
  /**
   * Resolves to "Asynchronous". The IS_ prefix stays in the key but not in the label.
   */
  public static final String ACTION_PROPERTY_IS_ASYNCHRONOUS_PROMPT =
    "Action.property.IS_ASYNCHRONOUS.prompt";
  /**
   * Resolves to "!NLS".
   */
  public static final String ACTION_PROPERTY_IS_ASYNCHRONOUS_TOOLTIP =
    "Action.property.IS_ASYNCHRONOUS.tooltip";
  /**
   * Resolves to "Type". Several other groups use the same label under different keys, for example
   * Activity WF_TYPE and Event TYPE.
   */
  public static final String ACTION_PROPERTY_TYPE_PROMPT =
    "Action.property.TYPE.prompt";
  /**
   * Resolves to "!NLS".
   */
  public static final String ACTION_PROPERTY_TYPE_TOOLTIP =
    "Action.property.TYPE.tooltip";
  /**
   * Resolves to "Owner".
   */
  public static final String ACTION_PROPERTY_OWNING_REFERENCE_PROMPT =
    "Action.property.OWNING_REFERENCE.prompt";
  /**
   * Resolves to "!NLS".
   */
  public static final String ACTION_PROPERTY_OWNING_REFERENCE_TOOLTIP =
    "Action.property.OWNING_REFERENCE.tooltip";
  /**
   * Resolves to "Classifier", the same text as the Classifier.name row.
   */
  public static final String ACTION_PROPERTY_CLASSIFIER_REFERENCE_PROMPT =
    "Action.property.CLASSIFIER_REFERENCE.prompt";
  /**
   * Resolves to "!NLS".
   */
  public static final String ACTION_PROPERTY_CLASSIFIER_REFERENCE_TOOLTIP =
    "Action.property.CLASSIFIER_REFERENCE.tooltip";
  /**
   * Resolves to "Operation".
   */
  public static final String ACTION_PROPERTY_OPERATION_REFERENCE_PROMPT =
    "Action.property.OPERATION_REFERENCE.prompt";
  /**
   * Resolves to "!NLS".
   */
  public static final String ACTION_PROPERTY_OPERATION_REFERENCE_TOOLTIP =
    "Action.property.OPERATION_REFERENCE.tooltip";
  /**
   * Resolves to "Signal".
   */
  public static final String ACTION_PROPERTY_SIGNAL_REFERENCE_PROMPT =
    "Action.property.SIGNAL_REFERENCE.prompt";
  /**
   * Resolves to "!NLS".
   */
  public static final String ACTION_PROPERTY_SIGNAL_REFERENCE_TOOLTIP =
    "Action.property.SIGNAL_REFERENCE.tooltip";
  /**
   * Resolves to "Sequence Within Action". Argument.property.SEQUENCE.prompt carries the same text
   * under its own key.
   */
  public static final String ACTION_PROPERTY_SEQUENCE_PROMPT =
    "Action.property.SEQUENCE.prompt";
  /**
   * Resolves to "!NLS".
   */
  public static final String ACTION_PROPERTY_SEQUENCE_TOOLTIP =
    "Action.property.SEQUENCE.tooltip";
  /**
   * Resolves to "Owner Discriminator". The ActionOwnershipDiscriminator.* rows near the end of
   * contents hold the value labels, from "Sequenced Action" to "Effect".
   */
  public static final String ACTION_PROPERTY_DISCRIMINATOR_PROMPT =
    "Action.property.DISCRIMINATOR.prompt";
  /**
   * Resolves to "!NLS", the last Action tooltip.
   */
  public static final String ACTION_PROPERTY_DISCRIMINATOR_TOOLTIP =
    "Action.property.DISCRIMINATOR.tooltip";

  /**
   * Activity group. get(ACTIVITY_NAME) returns "Activity". Many of its properties are workflow
   * settings (the WF_ and WORKFLOW_ keys); most tooltips are "!NLS", but a few hold real
   * sentences.
   */
  public static final String ACTIVITY_NAME = "Activity.name";
  /**
   * Resolves to "Activities".
   */
  public static final String ACTIVITY_PLURALNAME = "Activity.pluralname";
  /**
   * Resolves to "Activity".
   */
  public static final String ACTIVITY_DEFAULTPREFIX = "Activity.defaultprefix";
  /**
   * Resolves to the bare file name "activity.png".
   */
  public static final String ACTIVITY_ICONNAME = "Activity.iconname";
  /**
   * Resolves to "StateMachine", a label that differs from the DIAGRAM_REFERENCE wording of the
   * key.
   */
  public static final String ACTIVITY_PROPERTY_DIAGRAM_REFERENCE_PROMPT =
    "Activity.property.DIAGRAM_REFERENCE.prompt";
  /**
   * Resolves to "!NLS".
   */
  public static final String ACTIVITY_PROPERTY_DIAGRAM_REFERENCE_TOOLTIP =
    "Activity.property.DIAGRAM_REFERENCE.tooltip";
  /**
   * Resolves to "Execution String". In contents this row is written across several lines, which
   * changes nothing about the key.
   */
  public static final String ACTIVITY_PROPERTY_EXECUTION_STRING_PROMPT =
    "Activity.property.EXECUTION_STRING.prompt";
  /**
   * Resolves to "Executable command string associated with this activity", one of the Activity
   * tooltips with real text.
   */
  public static final String ACTIVITY_PROPERTY_EXECUTION_STRING_TOOLTIP =
    "Activity.property.EXECUTION_STRING.tooltip";
  /**
   * Resolves to "Messaging Hub".
   */
  public static final String ACTIVITY_PROPERTY_HUB_PARTITION_REFERENCE_PROMPT =
    "Activity.property.HUB_PARTITION_REFERENCE.prompt";
  /**
   * Resolves to "!NLS".
   */
  public static final String ACTIVITY_PROPERTY_HUB_PARTITION_REFERENCE_TOOLTIP =
    "Activity.property.HUB_PARTITION_REFERENCE.tooltip";
  /**
   * Resolves to "Dynamic Arguments".
   */
  public static final String ACTIVITY_PROPERTY_DYNAMIC_ARGUMENTS_PROMPT =
    "Activity.property.DYNAMIC_ARGUMENTS.prompt";
  /**
   * Resolves to "!NLS".
   */
  public static final String ACTIVITY_PROPERTY_DYNAMIC_ARGUMENTS_TOOLTIP =
    "Activity.property.DYNAMIC_ARGUMENTS.tooltip";
  /**
   * Resolves to "Dynamic Multiplicity".
   */
  public static final String ACTIVITY_PROPERTY_DYNAMIC_MULTIPLICITY_PROMPT =
    "Activity.property.DYNAMIC_MULTIPLICITY.prompt";
  /**
   * Resolves to "!NLS".
   */
  public static final String ACTIVITY_PROPERTY_DYNAMIC_MULTIPLICITY_TOOLTIP =
    "Activity.property.DYNAMIC_MULTIPLICITY.tooltip";
  /**
   * Resolves to "Dynamic"; the IS_ prefix does not appear in the label.
   */
  public static final String ACTIVITY_PROPERTY_IS_DYNAMIC_PROMPT =
    "Activity.property.IS_DYNAMIC.prompt";
  /**
   * Resolves to "!NLS".
   */
  public static final String ACTIVITY_PROPERTY_IS_DYNAMIC_TOOLTIP =
    "Activity.property.IS_DYNAMIC.tooltip";
  /**
   * Resolves to "Swimlane", the same text as the Partition.name row, so partitions show up to
   * users as swimlanes.
   */
  public static final String ACTIVITY_PROPERTY_PARTITION_REFERENCE_PROMPT =
    "Activity.property.PARTITION_REFERENCE.prompt";
  /**
   * Resolves to "!NLS".
   */
  public static final String ACTIVITY_PROPERTY_PARTITION_REFERENCE_TOOLTIP =
    "Activity.property.PARTITION_REFERENCE.tooltip";
  /**
   * Resolves to "Role". The referenced type's own label, from WorkflowRole.name, is the longer
   * "Workflow Role".
   */
  public static final String ACTIVITY_PROPERTY_WORKFLOW_ROLE_REFERENCE_PROMPT =
    "Activity.property.WORKFLOW_ROLE_REFERENCE.prompt";
  /**
   * Resolves to "!NLS".
   */
  public static final String ACTIVITY_PROPERTY_WORKFLOW_ROLE_REFERENCE_TOOLTIP =
    "Activity.property.WORKFLOW_ROLE_REFERENCE.tooltip";
  /**
   * Resolves to "Cost".
   */
  public static final String ACTIVITY_PROPERTY_WF_COST_PROMPT =
    "Activity.property.WF_COST.prompt";
  /**
   * Resolves to "!NLS".
   */
  public static final String ACTIVITY_PROPERTY_WF_COST_TOOLTIP =
    "Activity.property.WF_COST.tooltip";
  /**
   * Resolves to "Customization Level".
   */
  public static final String ACTIVITY_PROPERTY_WF_CUSTOM_LEVEL_PROMPT =
    "Activity.property.WF_CUSTOM_LEVEL.prompt";
  /**
   * Resolves to "Number indicating customization level for this activity, 1 = highest security".
   * The "=" and digit are plain text and pass through format unchanged, since the value has no
   * braces or quotes.
   */
  public static final String ACTIVITY_PROPERTY_WF_CUSTOM_LEVEL_TOOLTIP =
    "Activity.property.WF_CUSTOM_LEVEL.tooltip";
  /**
   * Resolves to "Enabled".
   */
  public static final String ACTIVITY_PROPERTY_WF_ENABLED_FLAG_PROMPT =
    "Activity.property.WF_ENABLED_FLAG.prompt";
  /**
   * Resolves to "!NLS".
   */
  public static final String ACTIVITY_PROPERTY_WF_ENABLED_FLAG_TOOLTIP =
    "Activity.property.WF_ENABLED_FLAG.tooltip";

  /**
   * Resolves to "Error Item Type".
   */
  public static final String ACTIVITY_PROPERTY_WF_ERROR_ITEM_TYPE_PROMPT =
    "Activity.property.WF_ERROR_ITEM_TYPE.prompt";

  /**
   * Resolves to "!NLS".
   */
  public static final String ACTIVITY_PROPERTY_WF_ERROR_ITEM_TYPE_TOOLTIP =
    "Activity.property.WF_ERROR_ITEM_TYPE.tooltip";

  /**
   * Resolves to "Error Process".
   */
  public static final String ACTIVITY_PROPERTY_WF_ERROR_PROCESS_PROMPT =
    "Activity.property.WF_ERROR_PROCESS.prompt";

  /**
   * Resolves to "!NLS".
   */
  public static final String ACTIVITY_PROPERTY_WF_ERROR_PROCESS_TOOLTIP =
    "Activity.property.WF_ERROR_PROCESS.tooltip";
  /**
   * Resolves to "Expand Role".
   */
  public static final String ACTIVITY_PROPERTY_WF_EXPAND_ROLE_FLAG_PROMPT =
    "Activity.property.WF_EXPAND_ROLE_FLAG.prompt";
  /**
   * Resolves to "!NLS".
   */
  public static final String ACTIVITY_PROPERTY_WF_EXPAND_ROLE_FLAG_TOOLTIP =
    "Activity.property.WF_EXPAND_ROLE_FLAG.tooltip";
  /**
   * Resolves to "Implementation Name". WorkflowAttribute, WorkflowItemType and WorkflowMessageType
   * carry the same label under their own keys.
   */
  public static final String ACTIVITY_PROPERTY_WF_IMPLEMENTATION_NAME_PROMPT =
    "Activity.property.WF_IMPLEMENTATION_NAME.prompt";
  /**
   * Resolves to "Implementation name for the workflow context".
   */
  public static final String ACTIVITY_PROPERTY_WF_IMPLEMENTATION_NAME_TOOLTIP =
    "Activity.property.WF_IMPLEMENTATION_NAME.tooltip";
  /**
   * Resolves to "Protection Level". ItemTypeAttribute and the workflow types instead label their
   * PROTECT_LEVEL as "Protect Level".
   */
  public static final String ACTIVITY_PROPERTY_WF_PROTECT_LEVEL_PROMPT =
    "Activity.property.WF_PROTECT_LEVEL.prompt";
  /**
   * Resolves to "Number indicating protection level for this activity, 1 = highest security",
   * which mirrors the customization-level tooltip word for word apart from the level name.
   */
  public static final String ACTIVITY_PROPERTY_WF_PROTECT_LEVEL_TOOLTIP =
    "Activity.property.WF_PROTECT_LEVEL.tooltip";
  /**
   * Resolves to "Rerun Mode". The WorkflowRerunMode.* rows hold its value labels "Ignore", "Loop"
   * and "Reset".
   */
  public static final String ACTIVITY_PROPERTY_WF_RERUN_MODE_PROMPT =
    "Activity.property.WF_RERUN_MODE.prompt";
  /**
   * Resolves to "!NLS".
   */
  public static final String ACTIVITY_PROPERTY_WF_RERUN_MODE_TOOLTIP =
    "Activity.property.WF_RERUN_MODE.tooltip";
  /**
   * Resolves to "Type". The WorkflowType.* rows give the value labels "Application", "Function",
   * "Notification" and "Process".
   */
  public static final String ACTIVITY_PROPERTY_WF_TYPE_PROMPT =
    "Activity.property.WF_TYPE.prompt";
  /**
   * Resolves to "!NLS".
   */
  public static final String ACTIVITY_PROPERTY_WF_TYPE_TOOLTIP =
    "Activity.property.WF_TYPE.tooltip";

  /**
   * Resolves to "Item Type".
   */
  public static final String ACTIVITY_PROPERTY_WORKFLOW_ITEM_TYPE_REFERENCE_PROMPT =
    "Activity.property.WORKFLOW_ITEM_TYPE_REFERENCE.prompt";

  /**
   * Resolves to "Workflow item type that enables this activity usage for workflow".
   */
  public static final String ACTIVITY_PROPERTY_WORKFLOW_ITEM_TYPE_REFERENCE_TOOLTIP =
    "Activity.property.WORKFLOW_ITEM_TYPE_REFERENCE.tooltip";

  /**
   * Resolves to "Message Type".
   */
  public static final String ACTIVITY_PROPERTY_WORKFLOW_MESSAGE_TYPE_REFERENCE_PROMPT =
    "Activity.property.WORKFLOW_MESSAGE_TYPE_REFERENCE.prompt";

  /**
   * Resolves to "!NLS", the last Activity tooltip.
   */
  public static final String ACTIVITY_PROPERTY_WORKFLOW_MESSAGE_TYPE_REFERENCE_TOOLTIP =
    "Activity.property.WORKFLOW_MESSAGE_TYPE_REFERENCE.tooltip";

  /**
   * ActivityAttribute group. The key runs the words together, but get returns "Activity Attribute"
   * with a space.
   */
  public static final String ACTIVITYATTRIBUTE_NAME =
    "ActivityAttribute.name";
  /**
   * Resolves to "Activity Attributes".
   */
  public static final String ACTIVITYATTRIBUTE_PLURALNAME =
    "ActivityAttribute.pluralname";
  /**
   * Resolves to "Activity", the label for the attribute's owning activity reference.
   */
  public static final String ACTIVITYATTRIBUTE_PROPERTY_ACTIVITY_REFERENCE_PROMPT =
    "ActivityAttribute.property.ACTIVITY_REFERENCE.prompt";
  /**
   * Resolves to "!NLS".
   */
  public static final String ACTIVITYATTRIBUTE_PROPERTY_ACTIVITY_REFERENCE_TOOLTIP =
    "ActivityAttribute.property.ACTIVITY_REFERENCE.tooltip";

  /**
   * ActivityAttributeValue group. get returns "Activity Attribute Value".
   */
  public static final String ACTIVITYATTRIBUTEVALUE_NAME =
    "ActivityAttributeValue.name";
  /**
   * Resolves to "Activity Attribute Values".
   */
  public static final String ACTIVITYATTRIBUTEVALUE_PLURALNAME =
    "ActivityAttributeValue.pluralname";
  /**
   * Resolves to "Activity Attribute".
   */
  public static final String ACTIVITYATTRIBUTEVALUE_PROPERTY_ACTIVITY_ATTRIBUTE_REFERENCE_PROMPT =
    "ActivityAttributeValue.property.ACTIVITY_ATTRIBUTE_REFERENCE.prompt";
  /**
   * Resolves to "!NLS".
   */
  public static final String ACTIVITYATTRIBUTEVALUE_PROPERTY_ACTIVITY_ATTRIBUTE_REFERENCE_TOOLTIP =
    "ActivityAttributeValue.property.ACTIVITY_ATTRIBUTE_REFERENCE.tooltip";
  /**
   * The two literals joined by + form one constant expression equal to
   * "ActivityAttributeValue.property.ITEM_TYPE_ATTRIBUTE_REFERENCE.prompt", so it matches the row
   * exactly and get returns "Item Type Attribute". When a key is split like this, the dot must
   * appear on exactly one side of the join.
   */
  public static final String ACTIVITYATTRIBUTEVALUE_PROPERTY_ITEM_TYPE_ATTRIBUTE_REFERENCE_PROMPT =
    "ActivityAttributeValue.property.ITEM_TYPE_ATTRIBUTE_REFERENCE" +
     ".prompt";
  /**
   * Joined the same way into the full tooltip key; get returns "!NLS".
   */
  public static final String ACTIVITYATTRIBUTEVALUE_PROPERTY_ITEM_TYPE_ATTRIBUTE_REFERENCE_TOOLTIP =
    "ActivityAttributeValue.property.ITEM_TYPE_ATTRIBUTE_REFERENCE" +
     ".tooltip";
  /**
   * Joined into "ActivityAttributeValue.property.SUB_ACTIVITY_MACHINE_REFERENCE.prompt"; get
   * returns "Sub Activity Machine".
   */
  public static final String ACTIVITYATTRIBUTEVALUE_PROPERTY_SUB_ACTIVITY_MACHINE_REFERENCE_PROMPT =
    "ActivityAttributeValue.property.SUB_ACTIVITY_MACHINE_REFERENCE" +
     ".prompt";
  /**
   * Joined into the matching tooltip key; get returns "!NLS".
   */
  public static final String ACTIVITYATTRIBUTEVALUE_PROPERTY_SUB_ACTIVITY_MACHINE_REFERENCE_TOOLTIP =
    "ActivityAttributeValue.property.SUB_ACTIVITY_MACHINE_REFERENCE" +
     ".tooltip";
  /**
   * Resolves to "Value".
   */
  public static final String ACTIVITYATTRIBUTEVALUE_PROPERTY_VALUE_PROMPT =
    "ActivityAttributeValue.property.VALUE.prompt";
  /**
   * Resolves to "Attribute's value if constant". Through format, the apostrophe opens a
   * MessageFormat quote and is dropped, giving "Attributes value if constant"; get keeps the
   * apostrophe.
   */
  public static final String ACTIVITYATTRIBUTEVALUE_PROPERTY_VALUE_TOOLTIP =
    "ActivityAttributeValue.property.VALUE.tooltip";
  /**
   * Resolves to "Value type". The WorkflowValueType.* rows label its choices "Constant" and "Item
   * Attribute".
   */
  public static final String ACTIVITYATTRIBUTEVALUE_PROPERTY_VALUE_TYPE_PROMPT =
    "ActivityAttributeValue.property.VALUE_TYPE.prompt";
  /**
   * Resolves to "Discriminator for whether value is a constant or an item type attribute".
   * WorkflowAttribute's VALUE_TYPE tooltip has the same text.
   */
  public static final String ACTIVITYATTRIBUTEVALUE_PROPERTY_VALUE_TYPE_TOOLTIP =
    "ActivityAttributeValue.property.VALUE_TYPE.tooltip";

  /**
   * Actor group. get(ACTOR_NAME) returns "Actor".
   */
  public static final String ACTOR_NAME = "Actor.name";
  /**
   * Resolves to "Actor", the same text as ACTOR_NAME's value.
   */
  public static final String ACTOR_PLURALNAME = "Actor.pluralname";
  /**
   * Resolves to "Actor".
   */
  public static final String ACTOR_DEFAULTPREFIX = "Actor.defaultprefix";
  /**
   * Resolves to the bare file name "actor.png".
   */
  public static final String ACTOR_ICONNAME = "Actor.iconname";
  /**
   * Resolves to "Template". The UseCase TEMPLATE prompt and tooltip rows hold the same pair of
   * texts.
   */
  public static final String ACTOR_PROPERTY_TEMPLATE_PROMPT =
    "Actor.property.TEMPLATE.prompt";
  /**
   * Resolves to "Template for document".
   */
  public static final String ACTOR_PROPERTY_TEMPLATE_TOOLTIP =
    "Actor.property.TEMPLATE.tooltip";

  /**
   * Argument group. get(ARGUMENT_NAME) returns "Argument".
   */
  public static final String ARGUMENT_NAME = "Argument.name";
  /**
   * Resolves to "Arguments".
   */
  public static final String ARGUMENT_PLURALNAME = "Argument.pluralname";
  /**
   * Resolves to "Argument".
   */
  public static final String ARGUMENT_DEFAULTPREFIX = "Argument.defaultprefix";
  /**
   * Resolves to "Value".
   */
  public static final String ARGUMENT_PROPERTY_VALUE_PROMPT =
    "Argument.property.VALUE.prompt";
  /**
   * Resolves to "!NLS".
   */
  public static final String ARGUMENT_PROPERTY_VALUE_TOOLTIP =
    "Argument.property.VALUE.tooltip";
  /**
   * Resolves to "Activity", although the key names an ACTION_REFERENCE; users see the row's text,
   * not the key.
   */
  public static final String ARGUMENT_PROPERTY_ACTION_REFERENCE_PROMPT =
    "Argument.property.ACTION_REFERENCE.prompt";
  /**
   * Resolves to "!NLS".
   */
  public static final String ARGUMENT_PROPERTY_ACTION_REFERENCE_TOOLTIP =
    "Argument.property.ACTION_REFERENCE.tooltip";
  /**
   * Resolves to "Sequence Within Action", the same text as the Action SEQUENCE prompt.
   */
  public static final String ARGUMENT_PROPERTY_SEQUENCE_PROMPT =
    "Argument.property.SEQUENCE.prompt";
  /**
   * Resolves to "!NLS".
   */
  public static final String ARGUMENT_PROPERTY_SEQUENCE_TOOLTIP =
    "Argument.property.SEQUENCE.tooltip";

  /**
   * Association group. get(ASSOCIATION_NAME) returns "Association".
   */
  public static final String ASSOCIATION_NAME = "Association.name";
  /**
   * Resolves to "Associations".
   */
  public static final String ASSOCIATION_PLURALNAME =
    "Association.pluralname";
  /**
   * Resolves to "Association".
   */
  public static final String ASSOCIATION_DEFAULTPREFIX =
    "Association.defaultprefix";
  /**
   * Resolves to the bare file name "association1M.png".
   */
  public static final String ASSOCIATION_ICONNAME = "Association.iconname";

  /**
   * AssociationEnd group. get returns "Association End", with a space.
   */
  public static final String ASSOCIATIONEND_NAME = "AssociationEnd.name";
  /**
   * Resolves to "Association Ends".
   */
  public static final String ASSOCIATIONEND_PLURALNAME =
    "AssociationEnd.pluralname";
  /**
   * Resolves to "AssociationEnd", without a space, like the other defaultprefix values.
   */
  public static final String ASSOCIATIONEND_DEFAULTPREFIX =
    "AssociationEnd.defaultprefix";
  /**
   * Resolves to "associationEnd.png", whose lower-case first letter must match the image name
   * exactly wherever it is loaded.
   */
  public static final String ASSOCIATIONEND_ICONNAME =
    "AssociationEnd.iconname";
  /**
   * Resolves to "Aggregation". The AggregationKind.* rows give the value labels "Aggregate
   * (Weak)", "Composite (Strong)" and "None".
   */
  public static final String ASSOCIATIONEND_PROPERTY_AGGREGATION_PROMPT =
    "AssociationEnd.property.AGGREGATION.prompt";
  /**
   * Resolves to "Denotes the strength of composition".
   */
  public static final String ASSOCIATIONEND_PROPERTY_AGGREGATION_TOOLTIP =
    "AssociationEnd.property.AGGREGATION.tooltip";
  /**
   * Resolves to "Association".
   */
  public static final String ASSOCIATIONEND_PROPERTY_ASSOCIATION_REFERENCE_PROMPT =
    "AssociationEnd.property.ASSOCIATION_REFERENCE.prompt";
  /**
   * Resolves to "Association to which this end belongs".
   */
  public static final String ASSOCIATIONEND_PROPERTY_ASSOCIATION_REFERENCE_TOOLTIP =
    "AssociationEnd.property.ASSOCIATION_REFERENCE.tooltip";
  /**
   * Resolves to "Changeability". The ChangeableKind.* rows give "Add Only", "Changeable" and
   * "Frozen".
   */
  public static final String ASSOCIATIONEND_PROPERTY_CHANGEABILITY_PROMPT =
    "AssociationEnd.property.CHANGEABILITY.prompt";
  /**
   * Resolves to "Change criteria".
   */
  public static final String ASSOCIATIONEND_PROPERTY_CHANGEABILITY_TOOLTIP =
    "AssociationEnd.property.CHANGEABILITY.tooltip";
  /**
   * Resolves to "Classifier".
   */
  public static final String ASSOCIATIONEND_PROPERTY_CLASSIFIER_REFERENCE_PROMPT =
    "AssociationEnd.property.CLASSIFIER_REFERENCE.prompt";
  /**
   * Resolves to "Classifier to which this end is attached".
   */
  public static final String ASSOCIATIONEND_PROPERTY_CLASSIFIER_REFERENCE_TOOLTIP =
    "AssociationEnd.property.CLASSIFIER_REFERENCE.tooltip";
  /**
   * Resolves to "Navigable".
   */
  public static final String ASSOCIATIONEND_PROPERTY_IS_NAVIGABLE_PROMPT =
    "AssociationEnd.property.IS_NAVIGABLE.prompt";
  /**
   * Resolves to "Indicates whether association end may be navigated to".
   */
  public static final String ASSOCIATIONEND_PROPERTY_IS_NAVIGABLE_TOOLTIP =
    "AssociationEnd.property.IS_NAVIGABLE.tooltip";
  /**
   * Resolves to "Multiplicity". The AssociationEndMultiplicity.* rows hold the displayed forms
   * "1", "*", "0..1" and "1..*".
   */
  public static final String ASSOCIATIONEND_PROPERTY_MULTIPLICITY_PROMPT =
    "AssociationEnd.property.MULTIPLICITY.prompt";
  /**
   * Resolves to "Multiplicity of this end of the association".
   */
  public static final String ASSOCIATIONEND_PROPERTY_MULTIPLICITY_TOOLTIP =
    "AssociationEnd.property.MULTIPLICITY.tooltip";
  /**
   * Resolves to "Scope". The ScopeKind.* rows give "Classifier" and "Instance".
   */
  public static final String ASSOCIATIONEND_PROPERTY_SCOPE_PROMPT =
    "AssociationEnd.property.SCOPE.prompt";
  /**
   * Resolves to "Indicates whether association end operates at the instance or type level".
   */
  public static final String ASSOCIATIONEND_PROPERTY_SCOPE_TOOLTIP =
    "AssociationEnd.property.SCOPE.tooltip";
  /**
   * Resolves to "Sequence".
   */
  public static final String ASSOCIATIONEND_PROPERTY_SEQUENCE_PROMPT =
    "AssociationEnd.property.SEQUENCE.prompt";
  /**
   * Resolves to "The order of the ends within the association".
   */
  public static final String ASSOCIATIONEND_PROPERTY_SEQUENCE_TOOLTIP =
    "AssociationEnd.property.SEQUENCE.tooltip";
  /**
   * Resolves to "Visibility". The VisibilityKind.* rows give labels such as "Public (+)" and
   * "Private (-)".
   */
  public static final String ASSOCIATIONEND_PROPERTY_VISIBILITY_PROMPT =
    "AssociationEnd.property.VISIBILITY.prompt";
  /**
   * Resolves to "!NLS", the only AssociationEnd tooltip without a sentence.
   */
  public static final String ASSOCIATIONEND_PROPERTY_VISIBILITY_TOOLTIP =
    "AssociationEnd.property.VISIBILITY.tooltip";
  /**
   * Resolves to "Initial Value".
   */
  public static final String ASSOCIATIONEND_PROPERTY_INITIAL_VALUE_PROMPT =
    "AssociationEnd.property.INITIAL_VALUE.prompt";
  /**
   * Resolves to "Starting Value", the same text as the UMLAttribute INITIAL_VALUE tooltip.
   */
  public static final String ASSOCIATIONEND_PROPERTY_INITIAL_VALUE_TOOLTIP =
    "AssociationEnd.property.INITIAL_VALUE.tooltip";

  /**
   * AssociationGeneralization group. get returns "Association Generalization".
   */
  public static final String ASSOCIATIONGENERALIZATION_NAME =
    "AssociationGeneralization.name";
  /**
   * Resolves to "Association Generalizations".
   */
  public static final String ASSOCIATIONGENERALIZATION_PLURALNAME =
    "AssociationGeneralization.pluralname";
  /**
   * Resolves to "AssociationGeneralization".
   */
  public static final String ASSOCIATIONGENERALIZATION_DEFAULTPREFIX =
    "AssociationGeneralization.defaultprefix";
  /**
   * Resolves to "Discriminator".
   */
  public static final String ASSOCIATIONGENERALIZATION_PROPERTY_DISCRIMINATOR_PROMPT =
    "AssociationGeneralization.property.DISCRIMINATOR.prompt";
  /**
   * Resolves to "Partition to which the Generalization link belongs", the same text as the
   * ClassifierGeneralization DISCRIMINATOR tooltip.
   */
  public static final String ASSOCIATIONGENERALIZATION_PROPERTY_DISCRIMINATOR_TOOLTIP =
    "AssociationGeneralization.property.DISCRIMINATOR.tooltip";
  /**
   * Resolves to "Sequence of Supertype".
   */
  public static final String ASSOCIATIONGENERALIZATION_PROPERTY_SEQUENCE_PROMPT =
    "AssociationGeneralization.property.SEQUENCE.prompt";
  /**
   * Resolves to "Order of supertype among other supertypes.  Used to define order of inheritance",
   * with two spaces after the first period as stored.
   */
  public static final String ASSOCIATIONGENERALIZATION_PROPERTY_SEQUENCE_TOOLTIP =
    "AssociationGeneralization.property.SEQUENCE.tooltip";
  /**
   * Resolves to "Subtype".
   */
  public static final String ASSOCIATIONGENERALIZATION_PROPERTY_SUBTYPE_REFERENCE_PROMPT =
    "AssociationGeneralization.property.SUBTYPE_REFERENCE.prompt";
  /**
   * Resolves to "Inheriting association".
   */
  public static final String ASSOCIATIONGENERALIZATION_PROPERTY_SUBTYPE_REFERENCE_TOOLTIP =
    "AssociationGeneralization.property.SUBTYPE_REFERENCE.tooltip";
  /**
   * Resolves to "Supertype". The tooltip row for this property, "Association inherited from", can
   * be read with get through its literal key
   * "AssociationGeneralization.property.SUPERTYPE_REFERENCE.tooltip".
   */
  public static final String ASSOCIATIONGENERALIZATION_PROPERTY_SUPERTYPE_REFERENCE_PROMPT =
    "AssociationGeneralization.property.SUPERTYPE_REFERENCE.prompt";
}
