package oracle.bm.sequence.deepCopy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.bm.common.deepCopy.CacheBaseElementDeepCopy;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.ElementReference;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.util.DeepCopyFacility;
import oracle.bm.meta.MetaProperty;
import oracle.bm.meta.MetaReference;
import oracle.bm.sequence.Util;
import oracle.bm.uml.metamodel.MMLifeline;
import oracle.bm.uml.metamodel.MMProperty;

/**
 * Class for deep copying Lifeline elements
 * 
 */
public class LifelineDeepCopy extends CacheBaseElementDeepCopy {
    /**
     * The empty list is passed straight to the base class; this class adds nothing to it.
     */
    public LifelineDeepCopy()
    {
        super(new ArrayList());
    }
    /**
     * The base copy must run first: createRelatedElements looks up each source in
     * result.getResults() and skips any lifeline that has no copy there.
     */
    @Override
    public Map deepCreate(List sourceElts, String eltType, Object context, Object groupIdent, AppContext appcontext, Diagram diagramTarget, DeepCopyFacility.DeepCopyResult result) {
        super.deepCreate(sourceElts, eltType, context, groupIdent, appcontext, diagramTarget, result);
        createRelatedElements(sourceElts, context, groupIdent, appcontext, diagramTarget, result);
        return result.getResults();
    }
    /**
     * This runs after deepCreate, so the ID map already maps each original Represents id to the
     * new Property made for that copy.
     */
    @Override
    public void deepSetProps(String eltType, Object context, Object groupIdent, AppContext appcontext, Diagram diagramTarget, DeepCopyFacility.DeepCopyResult result) {
        super.deepSetProps(eltType, context, groupIdent, appcontext, diagramTarget, result);
        IProjectCache bmc = (IProjectCache)context;
        Map typeResMap = result.getResultForType(eltType);
        List typeDERes = (List)typeResMap.get(CacheBaseElementDeepCopy.s_DE_TO_DE_LIST);
        Iterator<CacheBaseElementDeepCopy.DEToDEResult> deResIte = typeDERes.iterator();
        while(deResIte.hasNext()) {
            CacheBaseElementDeepCopy.DEToDEResult deRes = deResIte.next();
            try {
                DataElement de = deRes.getSourceDE();
                DataElement nDE = deRes.getTargetDE();
                // copying the associated Property valued of the lifeline
                // since the Properties were not part of the deepcopy
                CID originalPropId = (CID)de.getProperty(MMLifeline.REPRESENTS);
                DataElement originalProp = bmc.getDataElementById(originalPropId);
                CID propId = (CID)nDE.getProperty(MMLifeline.REPRESENTS);
                DataElement prop = bmc.getDataElementById(propId);
                // Only these three values are cloned. Owner is left out, so the new Property keeps
                // the Collaboration owner set in createRelatedElements.
                cloneProperties(originalProp, prop, bmc, groupIdent, result, new MetaProperty[]{MMProperty.NAME, MMProperty.TYPE, MMProperty.NAMESPACE_REFERENCE});
            } catch(UnresolvedElementException uex) {
                // Can ignore
            }
        }
    }
    /**
     * Uses the IDToIdMap that is part of the GroupResult to set the given properties on the destination.
     * If there are reference properties for which corresponding entries do not exist in the IDGroupResultMap, the value is
     * kept the same as the source DataElement's value.
     * 
     */
    protected void cloneProperties(DataElement src,
            DataElement dst,
            IProjectCache bmc, Object groupIdent, DeepCopyFacility.DeepCopyResult result, MetaProperty metaToDo[]) {
        // Reference values are replaced by their copy's id when the ID map has an entry, and
        // otherwise keep the source id. For example, a Type pointing at a class outside the copy
        // still points at that class. A value that fails isValid is not written, so dst keeps its
        // current value.
        Map gRes = result.getResultForGroup(groupIdent);
        Map idGrpResMap = (Map)gRes.get(CacheBaseElementDeepCopy.s_ID_TO_ID_MAP);
        for (int i=0;i<metaToDo.length;i++) {
            MetaProperty meta = metaToDo[i];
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
     * For each of the Lifelines, maps the original Interaction to the Interaction of the targetDiagram and
     * creates a Property that is owned by the Collaboration of the targetDiagram.
     * 
     * The original and target Interaction are added to the additional result; the ids of the original
     * Interaction and Property are mapped to their replacements in the IDToIdMap.
     */
    protected void createRelatedElements(List sourceElts, Object context, Object groupIdent, AppContext appcontext, Diagram diagramTarget, DeepCopyFacility.DeepCopyResult result) {
        IProjectCache bmc = (IProjectCache)context;
        Map gRes = result.getResultForGroup(groupIdent);
        Map idGrpResMap = (Map)gRes.get(CacheBaseElementDeepCopy.s_ID_TO_ID_MAP);
        // Create the group's ID map if it is missing, so the later lookups in deepSetProps always
        // find one.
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
                    //Interaction of the targetDiagram
                    DataElement interaction = Util.getInteractionForDiagram(diagramTarget);
                    // Interaction of the Lifeline being copied
                    CID originalIntId = (CID)originalDE.getProperty(MMLifeline.INTERACTION);
                    DataElement originalInteraction=bmc.getDataElementById(originalIntId);
                    result.addToAdditionalResult(originalInteraction,interaction);
                    // References from the copies to the original Interaction are remapped to the
                    // target diagram's Interaction.
                    idGrpResMap.put(originalIntId,interaction.getId());
                    
                    // Create property and set its owner to the collaboration
                    DataElement collaboration = Util.getCollaborationForDiagram(diagramTarget);
                    // One new Property is made for each copied lifeline. If two lifelines
                    // represent the same Property, the later put replaces the earlier mapping.
                    DataElement property = bmc.createDataElement(MMProperty.ME$);
                    property.setProperty(MMProperty.OWNER, collaboration.getId());
                    idGrpResMap.put((CID)originalDE.getProperty(MMLifeline.REPRESENTS), property.getId());
                } catch(UnresolvedElementException uex) {
                    // Can ignore
                }
            }
        }
    }
    @Override
    public void doNameCheck(DataElement sourceDE, DataElement targetDE, IProjectCache bmc) throws UnresolvedElementException {
        // name check is not needed for lifelines
    }
}
