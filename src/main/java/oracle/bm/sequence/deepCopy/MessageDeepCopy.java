package oracle.bm.sequence.deepCopy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.bm.common.Util;
import oracle.bm.common.deepCopy.CacheBaseElementDeepCopy;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.ElementReference;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.util.DeepCopyFacility;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaProperty;
import oracle.bm.meta.MetaReference;
import oracle.bm.uml.metamodel.MMEventOccurrence;
import oracle.bm.uml.metamodel.MMExecutionOccurrence;
import oracle.bm.uml.metamodel.MMModelElement;

/**
 * Class for deep copying Message elements
 * 
 */
public class MessageDeepCopy extends CacheBaseElementDeepCopy {
    public MessageDeepCopy()
    {
        // The empty list is passed straight to the base class; this class adds nothing to it.
        super(new ArrayList());
    }
    /**
     * The base copy must run first so result.getResults() holds the message copies; messages
     * without a copy get no related elements.
     */
    @Override
    public Map deepCreate(List sourceElts, String eltType, Object context, Object groupIdent, AppContext appcontext, Diagram diagramTarget, DeepCopyFacility.DeepCopyResult result) {
        super.deepCreate(sourceElts, eltType, context, groupIdent, appcontext, diagramTarget, result);
        createRelatedElements(sourceElts, context, groupIdent, appcontext, diagramTarget, result);
        return result.getResults();
    }
    /**
     * This must follow deepCreate: setPropsRelatedElements reads the occurrence copies from the
     * additional result that createRelatedElements filled.
     */
    @Override
    public void deepSetProps(String eltType, Object context, Object groupIdent, AppContext appcontext, Diagram diagramTarget, DeepCopyFacility.DeepCopyResult result) {
        super.deepSetProps(eltType, context, groupIdent, appcontext, diagramTarget, result);
        setPropsRelatedElements(eltType, context, groupIdent, appcontext, diagramTarget, result);
    }
    /**
     * Creates the send and receive eventOccurrences and the start and finish executionOccurrences of the messages.
     * The occurrences of the source and target are stored in the additional result
     */
    protected void createRelatedElements(List sourceElts, Object context, Object groupIdent, AppContext appcontext, Diagram diagramTarget, DeepCopyFacility.DeepCopyResult result) {
        // Each copied message gets four bare new elements: send and receive event occurrences, and
        // start and finish execution occurrences. Each pair is recorded three ways. The additional
        // result is keyed by DataElement and is read by setPropsRelatedElements. The ID map is
        // keyed by CID and remaps references. The result is keyed by ElementReference. Properties
        // are filled only later, once every message's ids are mapped, so references between
        // occurrences of different messages can resolve to copies.
        IProjectCache bmc = (IProjectCache)context;
        Map gRes = result.getResultForGroup(groupIdent);
        Map idGrpResMap = (Map)gRes.get(CacheBaseElementDeepCopy.s_ID_TO_ID_MAP);
        if(idGrpResMap == null) {
            idGrpResMap = new HashMap();
            result.addToGroupResult(groupIdent, CacheBaseElementDeepCopy.s_ID_TO_ID_MAP, idGrpResMap);
        }
        for(int indSrcElts=0; indSrcElts<sourceElts.size(); indSrcElts++) {
            ElementReference eltRef = (ElementReference)sourceElts.get(indSrcElts);
            // retrieve the ERef for DataElements
            ElementReference dEltRef = (ElementReference)result.getResults().get(eltRef);
            if(dEltRef != null) {
                try {
                    DataElement originalDE = (DataElement)eltRef.getElementReferenced(appcontext);
                    DataElement newDE = (DataElement)dEltRef.getElementReferenced(appcontext);
                    //Getting the eventOccurrence that is referencing the sendMessage
                    List sendEventOcc = bmc.getReferencingElements(originalDE, MMEventOccurrence.SEND_MESSAGE);
                    // Only the first referencing occurrence is used. An empty list throws
                    // IndexOutOfBoundsException, which the catch below does not handle.
                    DataElement sourceSendEventOcc = (DataElement)sendEventOcc.get(0);
                    DataElement targetSendEventOcc = bmc.createDataElement(MMEventOccurrence.ME$); 
                    // add the original and the new Eventocc into additional result
                    result.addToAdditionalResult(sourceSendEventOcc,targetSendEventOcc);
                    // add both Eventoccurrence into the Id group result
                    idGrpResMap.put(sourceSendEventOcc.getId(),targetSendEventOcc.getId());
                    // insert the original Eventoccurrence in result as key and the new one as value
                    result.addToResult(Util.makeER(sourceSendEventOcc),Util.makeER(targetSendEventOcc));
                    
                    //Getting the eventOccurrence that is referencing the receiveMessage
                    List receiveEventOcc = bmc.getReferencingElements(originalDE, MMEventOccurrence.RECEIVE_MESSAGE);
                    DataElement sourceReceiveEventOcc = (DataElement)receiveEventOcc.get(0);
                    DataElement targetReceiveEventOcc = bmc.createDataElement(MMEventOccurrence.ME$); 
                    // add the original and the new Eventocc into additional result
                    result.addToAdditionalResult(sourceReceiveEventOcc,targetReceiveEventOcc);
                    // add both Eventoccurrence into the Id group result
                    idGrpResMap.put(sourceReceiveEventOcc.getId(),targetReceiveEventOcc.getId());
                    // insert the original Eventoccurrence in result as key and the new one as value
                    result.addToResult(Util.makeER(sourceReceiveEventOcc),Util.makeER(targetReceiveEventOcc));
                    
                    
                    // get the start execution occurrence of the Message
                    DataElement sourceStartExecOcc = bmc.getDataElementById((CID)sourceSendEventOcc.getProperty(MMEventOccurrence.START_EXEC));
                    DataElement targetStartExecOcc = bmc.createDataElement(MMExecutionOccurrence.ME$); 
                    // add the original and the new Executionoccurrence into additional result
                    result.addToAdditionalResult(sourceStartExecOcc,targetStartExecOcc);
                    // add both Executionoccurrence into the Id group result
                    idGrpResMap.put(sourceStartExecOcc.getId(),targetStartExecOcc.getId());
                    // insert the original Executionoccurrence in result as key and the new one as value
                    result.addToResult(Util.makeER(sourceStartExecOcc),Util.makeER(targetStartExecOcc));
                    
                    //get the Finishexecution occurrence for the message
                    DataElement sourceFinishExecOcc= bmc.getDataElementById((CID)sourceReceiveEventOcc.getProperty(MMEventOccurrence.FINISH_EXEC));
                    DataElement targetFinishExecOcc = bmc.createDataElement(MMExecutionOccurrence.ME$);
                    result.addToAdditionalResult(sourceFinishExecOcc,targetFinishExecOcc);
                    idGrpResMap.put(sourceFinishExecOcc.getId(),targetFinishExecOcc.getId());
                    result.addToResult(Util.makeER(sourceFinishExecOcc),Util.makeER(targetFinishExecOcc));    
                } catch(UnresolvedElementException uex) {
                    // Can ignore
                }
            }
        }
    }
    /**
     * Clones the properties of the event and execution occurrences of each copied message onto their copies.
     */
    public void setPropsRelatedElements(String eltType, Object context, Object groupIdent, AppContext appcontext, Diagram diagramTarget, DeepCopyFacility.DeepCopyResult result) {
        // The occurrences are found again with the same queries and get(0) as in
        // createRelatedElements, so the lookups produce the same keys that were stored in the
        // additional result.
        IProjectCache bmc = (IProjectCache)context;
        Map eltTypeResult = result.getResultForType(eltType);
        
        List deTypeResList = (List)eltTypeResult.get(CacheBaseElementDeepCopy.s_DE_TO_DE_LIST);
        Iterator deToDeIte = deTypeResList.iterator();
        Map additionalRes = result.getAdditionalResult();
        while(deToDeIte.hasNext()) {
            try {
                // Each entry pairs a source message with its copy; only the source side is needed
                // here.
                CacheBaseElementDeepCopy.DEToDEResult deRes = (CacheBaseElementDeepCopy.DEToDEResult)deToDeIte.next();
                
                DataElement sourceMessageElt = deRes.getSourceDE();
                
                // setting properties of sendEventOcc
                List sendEventOcc = bmc.getReferencingElements(sourceMessageElt, MMEventOccurrence.SEND_MESSAGE);
                DataElement sourceSendEventOcc = (DataElement)sendEventOcc.get(0);
                DataElement targetSendEventOcc=(DataElement)additionalRes.get(sourceSendEventOcc);
                cloneProperties(sourceSendEventOcc,targetSendEventOcc,bmc,groupIdent,result);
                // setting the properties of receiveEventOcc
                List receiveEventOcc = bmc.getReferencingElements(sourceMessageElt, MMEventOccurrence.RECEIVE_MESSAGE);
                DataElement sourceReceiveEventOcc = (DataElement)receiveEventOcc.get(0);
                // get the targetReceiveEventOcc from the Additional Result
                DataElement targetReceiveEventOcc=(DataElement)additionalRes.get(sourceReceiveEventOcc);
                // clone source and target properties
                cloneProperties(sourceReceiveEventOcc,targetReceiveEventOcc,bmc,groupIdent,result);
                // set property for start execStarting of the message
                DataElement sourceStartExecOcc = bmc.getDataElementById((CID)sourceSendEventOcc.getProperty(MMEventOccurrence.START_EXEC));
                DataElement targetStartExecOcc = (DataElement)additionalRes.get(sourceStartExecOcc);
                cloneProperties(sourceStartExecOcc,targetStartExecOcc,bmc,groupIdent,result);
                //set properties for the FinishexecOcc
                DataElement sourceFinishExecOcc= bmc.getDataElementById((CID)sourceReceiveEventOcc.getProperty(MMEventOccurrence.FINISH_EXEC));
                DataElement targetFinishExecOcc = (DataElement)additionalRes.get(sourceFinishExecOcc);
                cloneProperties(sourceFinishExecOcc,targetFinishExecOcc,bmc,groupIdent,result);
            } catch(UnresolvedElementException uex) {
                // Can ignore
            }
        }
    }
    /**
     * Uses the IDToIdMap that is part of the GroupResult to set all properties except the ID on the destination.
     * If there are reference properties for which corresponding entries do not exist in the IDGroupResultMap, the value is
     * kept the same as the source DataElements value.
     * 
     */
    protected void cloneProperties(DataElement src, DataElement dst, IProjectCache bmc, Object groupIdent, DeepCopyFacility.DeepCopyResult result) {
        // Every property of the source's meta type is copied except ID. References are swapped for
        // their copy's id when the ID map has one. For example, a StartExec that names an
        // execution occurrence created in createRelatedElements becomes that copy's id. Values
        // that fail isValid are not written.
        Map gRes = result.getResultForGroup(groupIdent);
        Map idGrpResMap = (Map)gRes.get(CacheBaseElementDeepCopy.s_ID_TO_ID_MAP);
        MetaElement metaToDo=src.getMetaType();
          // iteration through all the properties
        for (int i=0;i<metaToDo.getPropertyCount();i++) {
            MetaProperty meta = metaToDo.getPropertyAt(i);
            //avoiding the ID property of the dataelement
            if(meta.equals(MMModelElement.ID))
                continue;
            Object srcVal = src.getProperty(meta);
            Object dstVal = srcVal;
            if (meta instanceof MetaReference) {
                Object dupVal = idGrpResMap.get(srcVal);
                if (dupVal != null) {
                    dstVal = dupVal;
                }
            }
            if (meta.isValid(dstVal)) {
                dst.setProperty(meta, dstVal);
            }
        }
    }
    /**
     * Messages skip the base class's name check.
     */
    @Override
    public void doNameCheck(DataElement sourceDE, DataElement targetDE, IProjectCache bmc) throws UnresolvedElementException {
        // name check is not needed for messages
    }
}
