package oracle.bm.data.validation;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import oracle.bm.meta.MetaElement;

// -------------------------------------------------------------------------------------------------
/**
 * The ReflectiveValidationFetcher class is a structure that determines the appropriate ValidationLogic instance for a
 * specific element within the scope of a metamodel. The ReflectiveValidationFetcher is just a kind of convenience class
 * to ease the association between ValidationLogics and MetaElements. It should be used when ValidationProcesses should
 * be registred by IFW in the ValidationManager. The ReflectiveValidationFetcher uses the convention that ValidationLogic
 * classes should have the name of the according Metainformation + 'Validation' (i.e.: MMClassifierValidation).
 */
public class ReflectiveValidationFetcher implements ValidationFetcher
{
    // -----------------------------------------------------------------------------------------------
    /** The package where to look for validation classes */
    private String m_validationPackage;

    /** Placeholder for classes that could not be created */
    private Object m_notFound = new Object();
    
    /** a map between MetaElement and the validation instance */
    protected HashMap m_instanceCache = new HashMap();
    
    /**
     * Constructs a new instance of the ValidationFetcher for the specific metamodel core package that has been
     * passed as parameter.
     * 
     * @param validationPackage
     *            the validation package
     */
    public ReflectiveValidationFetcher(String validationPackage)
    {
        // Class names are formed as package + '.' + meta element name + "Validation". For example,
        // package "a.b" and a meta element named "Classifier" give "a.b.ClassifierValidation". The
        // package must therefore be given without a trailing dot.
        m_validationPackage = validationPackage;
    }

    // -----------------------------------------------------------------------------------------------
    /**
     * Returns the corresponding ValidationLogic instance for the specified valType. The mechanism that determines the
     * according valType corresponds to the naming convention of metamodel's elements and their corresponding validation
     * logic names. The engine to decide if a validation logic is responsible for the given element <code>elt</code>
     * is the meta type. So if the valType is for example of type 'ClassifierRole' the returned Validation-Logic will be also
     * responsible for handling of 'ClassifierInstances' or any other subtype. If the metamodel provides also this option
     * of inheritance a correct traversing of metamodels with their super and sub model elements will be made transparently.
     *
     * @param valType
     *            the valType to determining the validation logic for
     * @return the corresponding ValidationInstance to the specified element, or null if an Error occurs during
     *         instantiating the given class for the given entity.
     */
    public IValidationLogic getValidationLogicFor(MetaElement valType)
    {
        // see if it has already been cached
        Object valObject = m_instanceCache.get(valType);
        // A non-null hit is either a previously created logic or the not-found marker. Absent keys
        // fall through to the reflective lookup.
        if (valObject != null)
        {
            // This is an identity check against the private marker object, which no logic instance
            // can equal. Failed lookups are remembered without storing null, because a null from
            // HashMap.get is indistinguishable from an absent key.
            if (valObject == m_notFound)
            {
                return null;
            }
            else
            {
                return (IValidationLogic) valObject;
            }
        }

        // not found in cache
        try
        {
            // find the class
            Class valClass =
                Class.forName(m_validationPackage + '.' + valType.getName() + "Validation");

            // create a new logic instance
            Object valLogic = valClass.newInstance();

            // cache the instance
            m_instanceCache.put(valType, valLogic);
            return (IValidationLogic) valLogic;
        }
        catch (ClassNotFoundException cnfe)
        {
        }
        catch (IllegalAccessException iae)
        {
            iae.printStackTrace();
        }
        catch (InstantiationException ie)
        {
            ie.printStackTrace();
        }

        // make sure this fact is cached
        m_instanceCache.put(valType,m_notFound);
        // Reached after any caught failure, including a missing class, which is expected and not
        // printed. The marker makes later calls for the same type return null without retrying
        // Class.forName. Exceptions other than the three caught ones propagate and are not cached.
        return null;
    }

    // -----------------------------------------------------------------------------------------------
    /**
     *
     * @param c the collection to be divided
     * @return a hashmap with the object grouped by types
     */
    private HashMap groupByTypes(Collection c)
    {
        HashMap typeHash = new HashMap();
        Iterator ite = c.iterator();
        
        while (ite.hasNext()) 
        {
            IValidationElement elt = (IValidationElement) ite.next();
            String type = elt.getElement().getType();
            List typeList = (List) typeHash.get(type);
            
            if (typeList == null) 
            {
                typeList = new LinkedList();
                typeHash.put(type, typeList);
            }
            
            typeList.add(elt);
        }
        
        return typeHash;
    }
    // -----------------------------------------------------------------------------------------------

}
// -------------------------------------------------------------------------------------------------
