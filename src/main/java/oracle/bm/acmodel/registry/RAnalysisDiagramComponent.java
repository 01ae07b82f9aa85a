/*
 * Registry for the analysis diagram type. registerElements keeps the inherited registrations and
 * adds data-slot handlers for attributes and operations, then maps package, class, interface,
 * generalization, realization and association meta types to their shape registries, plus three
 * association variants under their own keys. registerDeepCopy sets up one cache deep-copy group
 * and puts classes, interfaces and associations into it, all sharing a single copier.
 */
package oracle.bm.acmodel.registry;

import java.util.ArrayList;

import oracle.bm.acmodel.ACConstants;
import oracle.bm.common.deepCopy.CacheBaseElementDeepCopy;
import oracle.bm.common.deepCopy.CacheDeepCopyGroup;
import oracle.bm.diagrammer.registry.RBaseDiagramComponent;
import oracle.bm.diagrammer.util.DeepCopyFacility;
import oracle.bm.typemodel.registry.RAssociationEnd;
import oracle.bm.typemodel.registry.RPackage;
import oracle.bm.uml.metamodel.MMAssociation;
import oracle.bm.uml.metamodel.MMAssociationEnd;
import oracle.bm.uml.metamodel.MMClassifierGeneralization;
import oracle.bm.uml.metamodel.MMRealization;
import oracle.bm.uml.metamodel.MMUMLAttribute;
import oracle.bm.uml.metamodel.MMUMLClass;
import oracle.bm.uml.metamodel.MMUMLInterface;
import oracle.bm.uml.metamodel.MMUMLOperation;
import oracle.bm.uml.metamodel.MMUMLPackage;

public class RAnalysisDiagramComponent
	extends RBaseDiagramComponent
{
	/**
	 * Re-exposes the analysis diagram type id so that this registry uses the same value as ACNode,
	 * ACAppContext and ACModelWizard.
	 */
	public static final String s_DIAGRAM_TYPE = ACConstants.s_DIAGRAM_TYPE;

	public RAnalysisDiagramComponent()
	{
		super(s_DIAGRAM_TYPE, true);
	}

    protected void registerElements()
    {
        // The super call comes first so the base registrations stay in place and the ones below
        // are added to them.
        super.registerElements();
        
        // raw data slot
		registerElement(MMUMLAttribute.TYPE$, new RUMLAttribute());
		registerElement(MMUMLOperation.TYPE$, new RUMLOperation());
		
		// shapes
		registerShape(MMUMLPackage.TYPE$, RPackage.class);
		registerShape(MMUMLClass.TYPE$, RClass.class);
		registerShape(MMUMLInterface.TYPE$, RInterface.class);
		registerShape(MMClassifierGeneralization.TYPE$, RUMLExtends.class);
		registerShape(MMRealization.TYPE$, RUMLImplements.class);
		registerShape(MMAssociation.TYPE$, RUMLAssociation.class);
		// Each association variant gets its own key, so it can be looked up as a separate shape
		// from the plain association. All three variants return false from isPresentable.
		registerShape("Association$RAss1M", RUMLAssociation.RAss1M.class);
		registerShape("Association$RAss1MS", RUMLAssociation.RAss1MS.class);
		registerShape("Association$RAss1MD", RUMLAssociation.RAss1MD.class);
		
		// Association ends are keyed by the meta-element's name rather than a TYPE$ constant,
		// unlike the entries above.
		registerElement(MMAssociationEnd.ME$.getName(), new RAssociationEnd());
   }
   
	// register deep copy groups
	public void registerDeepCopy(DeepCopyFacility dFacility)
	{
		// The three element types below join this group by its s_CACHE_GROUP name.
		dFacility.registerDeepCopyGroup(CacheDeepCopyGroup.s_CACHE_GROUP, new CacheDeepCopyGroup());
		
		
		// Generalizations and realizations are handed to the copier as secondary candidates,
		// alongside the element being copied.
		ArrayList secCandidates = new ArrayList();
		secCandidates.add(MMClassifierGeneralization.ME$);
		secCandidates.add(MMRealization.ME$);
		CacheBaseElementDeepCopy cDeepCopy = new CacheBaseElementDeepCopy(secCandidates);
		
		// One copier instance is shared by all three types, so it holds the same candidate list
		// for each of them.
		dFacility.registerDeepCopyElement("UMLClass", CacheDeepCopyGroup.s_CACHE_GROUP, cDeepCopy);
		dFacility.registerDeepCopyElement("UMLInterface", CacheDeepCopyGroup.s_CACHE_GROUP, cDeepCopy);
		dFacility.registerDeepCopyElement("Association", CacheDeepCopyGroup.s_CACHE_GROUP, cDeepCopy);
	}	
   
}
