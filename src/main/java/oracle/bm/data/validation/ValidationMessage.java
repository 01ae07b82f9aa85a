package oracle.bm.data.validation;

import java.util.LinkedList;
import java.util.List;

import oracle.bm.data.DataElement;
import oracle.bm.meta.MetaProperty;
import oracle.bm.util.alert.CWAlertData;

// -------------------------------------------------------------------------------------------------
/**
 * The ValidationMessage class represents any individual element of the exception list that will be 
 * returned by the validation mechanism. If a validation fails you can check the set of messages surrounded 
 * by a ValidationException instance.
 * Validation messages contain all needed information to output it properly in IDE user interface. Internal the
 * hierarchy contained in validation messages should be un-rolled to make simple sequential consideration of messages.
 * Every message contains a list of messages that could also be a Message and its id and will be prefixed to output it 
 * in UI. All messages contain a back-reference to the Element/Admin where the message have been originated. 
 * This structure allows the IDE/UI to mark Nodes that caused the validation exception. If the message 
 * contains detailed information of the problematic properties the IDE/UI could offer additional information 
 * about these exceptions.
 * 
 * Additionally to the message parameter used for creating translatable validation messages, the {@link #ValidationMessage(DataElement, List, MetaProperty, String, List, String, String)}
 * constructor expects a message resource, provided by DPP, and an IFWM package to lookup the resource.<br>
 * The resources are defined directly along with the validations (i.e. in the constructors) and are located 
 * in an own, new ResourceBundle (private bundle to the IFWM Extension to be developed) and added to the according *.msg files.
 * The new package where the Validations and the according messages are situated must be registered in the ModelModuleManager of
 * the IFW Extension.
 */
public class ValidationMessage extends CWAlertData
{

    // ---------------------------------------------------------------------------------------------

    /** The key for the ValidationPackage */
    public static final String s_VALIDATION_PACKAGE = "oracle.bm.model.validation";

    /** The primary Element that has been caused a validation error */
    protected DataElement m_parent;
    /** The List of Elements involved into validation exception */
    protected List m_violatingElts;
    /** The optional MetaProperty that has caused validation exception */
    protected MetaProperty m_violatedProperty;

    // ---------------------------------------------------------------------------------------------
    // Constructors
    // ---------------------------------------------------------------------------------------------

    /**
     * Constructor.
     * @param parent the compound element of any level where the error occurred
     * @param violatingElts the Collection of all violating Elements
     * @param violatedProperty the MetaProperty that has been violated
     * @param messageId the message id as required by Modeler Message Service
     */
    public ValidationMessage(DataElement parent, List violatingElts, MetaProperty violatedProperty, String messageId)
    {
        // This constructor passes no parameters and no master file, and uses the default
        // validation package.
        this(parent, violatingElts, violatedProperty, messageId, null, null, s_VALIDATION_PACKAGE);
    }
    
    // ---------------------------------------------------------------------------------------------
    /**
     * Constructor.
     * @param parent the compound element of any level where the error occurred
     * @param violatingElts the Collection of all violating Elements
     * @param violatedProperty the MetaProperty that has been violated
     * @param messageId the message id as required by Modeler Message Service
     * @param masterFile the master File where to find the appropriate message
     * @param valPackage the package where to find the corresponding Validation class
     */
    public ValidationMessage(DataElement parent, List violatingElts, MetaProperty violatedProperty, String messageId, String masterFile, String valPackage)
    {
        // A null or empty valPackage leaves the package name unset. Unlike the four-argument
        // constructor, it does not fall back to s_VALIDATION_PACKAGE.
        this(parent, violatingElts, violatedProperty, messageId, null, masterFile, valPackage);
    }
    
 // ---------------------------------------------------------------------------------------------
    /**
     * Constructor.
     * @param parent the compound element of any level where the error occurred
     * @param violatingElts the List of all violating Elements
     * @param violatedProperty the MetaProperty that has been violated
     * @param messageId the message id as required by Modeler Message Service
     * @param messageParameters the List of parameters to fill the message's placeholders
     */
    public ValidationMessage(DataElement parent, List violatingElts, MetaProperty violatedProperty, String messageId, List messageParameters)
    {
        // With no master file, the inherited master file setting is kept while the default package
        // is applied.
        this(parent, violatingElts, violatedProperty, messageId, messageParameters, null, s_VALIDATION_PACKAGE);
    }

    // ---------------------------------------------------------------------------------------------
    /**
     * Constructor
     * @param parent        - the compound element of any level where the error occurred
     * @param violatingElts - the Collection of all violating Elements
     * @param violatedProperty - the MetaProperty that has been violated
     * @param messageId     - the message id as required by Modeler Message Service
     * @param messageParameters - the List of parameters to fill the message's placeholders
     * @param masterFile    - the master File where to find the appropriate message
     * @param valPackage    - the package where to find the corresponding Validation class
     */
    public ValidationMessage(DataElement parent, List violatingElts, MetaProperty violatedProperty, String messageId, 
                             List messageParameters, String masterFile, String valPackage)
    {
        // The violating list is stored by reference, so later changes by the caller show up in
        // this message.
        m_parent = parent;
        m_violatingElts = violatingElts;
        m_violatedProperty = violatedProperty;
        // The message id becomes the alert key under which the translatable text is looked up.
        setKey(messageId);
        
        // Convert message parameters to array of Strings - if the have been specified correctly
        if (messageParameters != null)
        {
            // Each parameter is converted with toString, so a null entry throws
            // NullPointerException. For example, parameters ["Order", 3] become {"Order", "3"}.
            String []messPar = new String[messageParameters.size()];
            for (int i = 0; i < messageParameters.size(); i++)
            {
                messPar[i] = messageParameters.get(i).toString();
            }
            setMsgParams(messPar);
        }
        
        // Explicit master properties have been set - pass them to the ra package
        if (masterFile != null && masterFile.length() > 0)
        {
            // An empty string is treated like null and leaves the inherited master file setting
            // unchanged.
            setMasterFile(masterFile);
        }
        
        // Explicit Validation package was set - pass it to the ra package
        if (valPackage != null && valPackage.length() > 0)
        {
            setPackageName(valPackage);
        }
    }

    // ---------------------------------------------------------------------------------------------
    // public Accessors
    // ---------------------------------------------------------------------------------------------
    /**
     * 
     * @return the parent
     */
    public DataElement getParent()
    {
        return m_parent;
    }

    // ---------------------------------------------------------------------------------------------
    /**
     * 
     * @return the list of violating elements
     */
    public List getViolatingElts()
    {
        return m_violatingElts;
    }

    // ---------------------------------------------------------------------------------------------
    /**
     * 
     * @return the violatedProperty
     */
    public MetaProperty getViolatedProperty()
    {
        return m_violatedProperty;
    }
    
    // ---------------------------------------------------------------------------------------------
    
    /**
     * Return a clone of this instance.
     */
    protected Object clone()
    {
        // The violating list gets its own copy, so adding or removing entries in the clone does
        // not change the original's list. The listed elements themselves, the parent and the
        // violated property remain shared.
        ValidationMessage clone = (ValidationMessage)super.clone();
        
        if (m_violatingElts != null)
        {
            clone.m_violatingElts = new LinkedList(m_violatingElts);
        }
        
        return clone;
    }
    
    // ---------------------------------------------------------------------------------------------

}
// -------------------------------------------------------------------------------------------------
