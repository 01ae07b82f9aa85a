package oracle.bm.data.validation;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaElementList;
import oracle.bm.meta.MetaModel;
import oracle.bm.util.alert.CWAlertData;
import oracle.bm.util.alert.CWException;
import oracle.bm.util.alert.Util;
import oracle.ide.util.Assert;

// -------------------------------------------------------------------------------------------------
/**
 * The class ValidationEngine is the implementation of the IValidationEngine.
 */
public class ValidationEngine implements IValidationEngine
{
    // ---------------------------------------------------------------------------------------------
    /** a map between MetaElement and the validation instance */
    protected HashMap m_instanceCache = new HashMap();
    // ---------------------------------------------------------------------------------------------
    /**
     * Validation of a single element is not performed by this engine; this method does nothing.
     * 
     * @param prjContext
     *            The Project-Context object
     * @param elt
     *            the element to validate
     * @param callPoint
     *            The calling point of this validation request.
     * @throws ValidationException
     *             never thrown by this implementation
     */
    public void validate(IModelerProjectContext prjContext, IValidationElement elt, ValidationCallPoint callPoint)
        throws ValidationException
    {
    }

    // ---------------------------------------------------------------------------------------------
    /**
     * Calls the ValidationLogic that is available for the given abstraction level of Transaction value in conjunction
     * with the model representing the transaction value. If an exception during execution of the implementing logic
     * occurs the ValidationEngine will catch it and throw it as ValidationException.
     * 
     * @param prjContext
     *            The Project-Context object
     * @param<IValidationElement> elts
     *            contains all elements to validate grouped by metamodel
     * @param callPoint
     *            The calling point of this validation request. If at least one of the validation processes is registered
     *            being interested in validating at the given point it will consider this call otherwise it will just
     *            skip the call.
     * @throws ValidationException
     *             an exception thrown if the validation of the given element isn't well suited
     */
    public void validate(IModelerProjectContext prjContext, HashMap elts, ValidationCallPoint callPoint)
        throws ValidationException
    {
        // elts maps each MetaModel to a HashMap whose values are the IValidationElements of that
        // model; the inner keys are not used. Messages from every model are collected in resList
        // and thrown together at the end.
        Iterator entries = elts.entrySet().iterator();
        LinkedList resList = new LinkedList();
        
        while (entries.hasNext())
        {
            Map.Entry entry = (Map.Entry) entries.next();
            MetaModel metaModel = (MetaModel) entry.getKey();
            HashMap thisMMElts = (HashMap) entry.getValue();
            
            // This is null when no fetcher is registered for the model. That is tolerated, since
            // the fetcher is only used after the null check in the loop below.
            ValidationFetcher valProc = 
                ValidationManager.getInstance().getValidationFetcher(metaModel);

            // collection of elements for the given metamodel
            Collection eltsCol = thisMMElts.values();
            // The type groups are built once per metamodel from the same values collection, and
            // each logic receives the matching group as its typeCollection.
            Iterator eltsIte = eltsCol.iterator();
            // so divide the given collection by types
            HashMap typeHash = groupByTypes(eltsCol);
            
            while (eltsIte.hasNext())
            {
                IValidationElement valObj = (IValidationElement) eltsIte.next();
                
                // see if there is an appropriate ValidationLogic
                MetaModel localMM = metaModel;
                ValidationFetcher localValProc = valProc;
                MetaElement metaElt = valObj.getElement().getMetaType();
                IValidationLogic valLogic = null;
                
                // treat inheritance of metamodels: search the model for assignable from elements
                MetaElementList assignableFroms = metaElt.getAssignableFroms();

                // Walks the assignable-from list from its last entry towards its first and stops
                // at the first entry for which a fetcher yields a logic. Only the entries of this
                // list are queried, so the element's own meta type is covered only if the list
                // contains it.
                for (int i = assignableFroms.size() - 1; i >= 0 && valLogic == null; --i)
                {
                    MetaElement type = assignableFroms.get(i);
                    MetaModel model = type.getModel();
                    
                    // Entries may belong to other metamodels, so the fetcher is looked up again
                    // whenever an entry's model differs by identity from the one last used.
                    // Consecutive entries of the same model reuse the fetcher.
                    if (model != localMM)
                    {
                        // get/set the required validation fetcher for the new meta-model
                        localMM = model;
                        localValProc =
                            ValidationManager.getInstance().getValidationFetcher(localMM);
                    }
                    
                    if (localValProc != null)
                    {
                        // get validation logic to the given entity type - if there is any
                        valLogic = localValProc.getValidationLogicFor(type);
                    }
                }
                
                // Elements for which no logic is found are skipped without any message.
                if (valLogic == null)
                {
                    continue;
                }
                
                // perform the validation for the given element
                try
                {
                    // get all Validation-Objects that belong to the same type
                    List typeColl = (List) typeHash.get(valObj.getElement().getType());
                    if (!typeColl.contains(valObj))
                    {
                        typeColl.add(valObj);
                    }
                    
                    // completeCollection holds only the elements of the current metamodel, not
                    // those of all models in elts.
                    List mesList = valLogic.validate(prjContext, valObj, typeColl, eltsCol, callPoint);
                    
                    // A logic may return null or an empty list to report that nothing is wrong.
                    if (mesList != null && !mesList.isEmpty())
                    {
                        resList.addAll(mesList);
                    }
                }
                catch (ClassCastException cce)
                {
                    cce.printStackTrace();
                    resList.add(new ValidationMessage(null, null, null, "ExceptionDuringValidation", new LinkedList()));
                    throw new ValidationException(resList);
                }
                catch (Exception exc)
                {
                    // Any exception from a logic other than ClassCastException ends the whole run.
                    // The messages gathered so far plus a generic 'ExceptionDuringValidation'
                    // message are thrown together with the alerts of the original exception. Later
                    // elements and metamodels are then not validated.
                    Assert.printStackTrace(exc);
                    CWException exp = Util.returnException(exc);
                    ValidationMessage theMess =
                        new ValidationMessage(null, null, null, "ExceptionDuringValidation", new LinkedList());
                    resList.add(theMess);
                        
                    ValidationException vex = new ValidationException(resList);
                    for (Iterator it = exp.getAlertsDataIterator(); it.hasNext(); ) 
                    {
                        vex.addAlert((CWAlertData) it.next());
                    }
                    throw vex;
                }
            }
        }

        // Failures are thrown only after every element of every model has been checked. An empty
        // result returns normally.
        if (!resList.isEmpty())
        {
            throw new ValidationException(resList);
        }
    }

    // -----------------------------------------------------------------------------------------------
    /**
     * 
     * @param c the collection to be divided
     * @return a hashmap with the object grouped by types
     */
    private HashMap groupByTypes(Collection c)
    {
        // Groups by DataElement.getType(). Within a group the elements keep the iteration order of
        // the collection.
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
