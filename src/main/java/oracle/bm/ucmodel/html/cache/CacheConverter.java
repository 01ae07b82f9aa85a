/*
 * Turns elements of a cached UML use-case model into cache-independent beans (TActor, TUseCase,
 * TScope, TPackage and TReference variants) and turns a CacheChangeEvent into ordered UpdateGroup
 * arrays. A converter holds the current view and, when given one, a second converter over the
 * previous view; deletions and "before" beans are built through that second converter, while
 * current beans come from this one. generateUpdateTasks collects UpdateTasks into a map keyed by
 * their owning actor or use case (plus a special rename key) and converts each list into an
 * UpdateGroup. Classifier conversion recurses into containers and relationship ends at the partial
 * level, so only the top element gets its full reference lists.
 */
package oracle.bm.ucmodel.html.cache;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.IDataElementView;
import oracle.bm.data.cache.PackageUtil;
import oracle.bm.data.event.CacheChangeEvent;
import oracle.bm.data.unresolvable.IUnresolvedElementManager;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaReference;
import oracle.bm.meta.MetaReferenceList;
import oracle.bm.ucmodel.html.bean.TActor;
import oracle.bm.ucmodel.html.bean.TBean;
import oracle.bm.ucmodel.html.bean.TClassifier;
import oracle.bm.ucmodel.html.bean.TPackage;
import oracle.bm.ucmodel.html.bean.TReference;
import oracle.bm.ucmodel.html.bean.TScope;
import oracle.bm.ucmodel.html.bean.TUseCase;
import oracle.bm.ucmodel.html.update.ActionEnumeration;
import oracle.bm.ucmodel.html.update.UpdateGroup;
import oracle.bm.ucmodel.html.update.UpdateTask;
import oracle.bm.ucmodel.html.update.Util;
import oracle.bm.uml.metamodel.MMActor;
import oracle.bm.uml.metamodel.MMClassifier;
import oracle.bm.uml.metamodel.MMClassifierGeneralization;
import oracle.bm.uml.metamodel.MMCommunicate;
import oracle.bm.uml.metamodel.MMDependencyClient;
import oracle.bm.uml.metamodel.MMDependencySupplier;
import oracle.bm.uml.metamodel.MMExtend;
import oracle.bm.uml.metamodel.MMInclude;
import oracle.bm.uml.metamodel.MMInternalContainer;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.bm.uml.metamodel.MMScopeOf;
import oracle.bm.uml.metamodel.MMSubject;
import oracle.bm.uml.metamodel.MMUMLPackage;
import oracle.bm.uml.metamodel.MMUseCase;
import oracle.ide.util.Assert;

/**
 * Class to convert from a cache dependent layer to the cache independent layer
 *
 */
public class CacheConverter {
	/**
	 * Map key for the list of rename tasks; it shares the task map with DataElement owner keys, so
	 * that map holds mixed key types.
	 */
	private static String s_RENAME = "Rename";
	/**
	 * View that every current-model lookup in this converter reads from.
	 */
	private IDataElementView m_cache;
	private IDataElementView m_previousCache;
	/**
	 * Converter over the previous view, used to build "before" beans and deleted beans; it is null
	 * when no previous view was given, so delete and update processing need a previous view.
	 */
	private CacheConverter m_previousView;

	/**
	 * Construct a new CacheConverter
	 * @param cache the latest version of the model
	 * @param previousView the previous version of the model
	 */
	public CacheConverter(IDataElementView cache, IDataElementView previousView) {
		m_cache = cache;
		if (previousView != null) {
			// The nested converter gets no previous view of its own, so the chain is only one
			// level deep.
			m_previousView = new CacheConverter(previousView, null);
			m_previousCache = previousView;
		}
	}

	/**
	 * Thie method converts a CID to a TClassifier this is use to convert CIDs passed inside relationships
	 * @param id the CID to convert
	 * @return the TClassifier that represents this CID
	 */
	public TClassifier convertClassifier(CID id) throws UnresolvedElementException {
		// Builds a partial bean only from what the CID carries, for relationship ends that cannot
		// be resolved in the cache.
		MetaElement type = id.getMetaType();

		if (!type.isTypeOf(MMActor.ME$) && !type.isTypeOf(MMUseCase.ME$)) {
			throw new IllegalStateException("This is not of the correct type : " + type.getName());
		}

		String fullName = id.getUMLPath();
		// Splits the UML path at its last dot, e.g. "pkg.sub.Login" gives name "Login" and package
		// "pkg.sub"; a path with no dot gives name "Login" and package "".
		int indexLastDot = fullName.lastIndexOf('.');
		String name;
		String packageName;
		if (indexLastDot == -1) {
			name = fullName;
			packageName = "";
		} else {
			name = fullName.substring(indexLastDot + 1);
			packageName = fullName.substring(0, indexLastDot);
		}

		String idField = id.getUMLPath();
		// Always partial: the CID offers no references, so every reference array is the empty s_NO
		// array.
		int partial = TClassifier.s_PARTIAL_MODEL;

		boolean isUsecase = type.equals(MMUseCase.ME$);
		boolean isScope = !isUsecase && type.equals(MMSubject.ME$);
		boolean isActor = type.equals(MMActor.ME$);

		// The container is a TPackage with no mapped element, rebuilt from the path text alone.
		TPackage container = new TPackage(null, packageName);
		TClassifier result;
		if (isUsecase) {
			result = new TUseCase(id, idField, name, container, TReference.TScope.s_NO, TReference.TSuperType.s_NO, TReference.TBy.s_NO, TReference.TExtend.s_NO, TReference.TCommunicate.s_NO, TReference.TInclude.s_NO, partial);
		} else if (isScope) {
			result = new TScope(id, idField, name, container, TReference.TScope.s_NO, TReference.TSuperType.s_NO, TReference.TScopeOf.s_NO, TReference.TBy.s_NO, partial);
		} else {
			result = new TActor(id, idField, name, container, TReference.TScope.s_NO, TReference.TSuperType.s_NO, TReference.TBy.s_NO, partial);
		}
		return result;
	}

	/**
	 * Convert a DataElement to a TClassifier
	 * The partial determines what properties and references are fetched synchronously
	 * @param element the element to convert
	 * @param partial 1 for name and container only, 2 to also load references and image
	 * @return the TClassifier that represents this DataElement
	 */
	public TClassifier convertClassifier(DataElement element, int partial) throws UnresolvedElementException {
		// Get the properties from this element

		MetaElement type = element.getMetaType();

		// Rejects anything that is not of actor or use-case type before reading any property.
		if (!type.isTypeOf(MMActor.ME$) && !type.isTypeOf(MMUseCase.ME$)) {
			throw new IllegalStateException("This is not of the correct type : " + type.getName());
		}
		String name = (String) element.getProperty(MMClassifier.NAME);
		// The bean's id field is the element's cache ID, unlike the CID overload, which uses the
		// UML path.
		String idField = element.getId().getID();

		boolean isUsecase = element.getMetaType().equals(MMUseCase.ME$);
		boolean isScope = !isUsecase && element.getMetaType().equals(MMSubject.ME$);
		boolean isActor = element.getMetaType().equals(MMActor.ME$);
		TReference.TScope[] scopes = null;
		TReference.TScopeOf[] scopesOf = null;
		TReference.TSuperType[] supertypes = null;
		TReference.TExtend[] extendtypes = null;
		TReference.TInclude[] includetypes = null;
		TReference.TCommunicate[] communicatetypes = null;
		TReference.TBy[] backreferences = null;
		String template = null;
		String imageRep = null;
		// Partial conversion leaves every reference array and the image null; full conversion
		// fills them once here and throws on any other partial value.
		switch (partial) {
		case TClassifier.s_PARTIAL_MODEL:
			break;
		case TClassifier.s_FULL_MODEL:
			// Get the referenes from this element so we just get it once
			scopes = (TReference.TScope[]) createReferenceList(element, MMScopeOf.ME$, MMScopeOf.ELEMENT_REFERENCE, MMScopeOf.SUBJECT_REFERENCE).toArray(TReference.TScope.s_NO);
			// Generalizations where this element is the subtype, resolved to their supertypes.
			supertypes = (TReference.TSuperType[]) createReferenceList(element, MMClassifierGeneralization.ME$, MMClassifierGeneralization.SUBTYPE_REFERENCE, MMClassifierGeneralization.SUPERTYPE_REFERENCE).toArray(
					TReference.TSuperType.s_NO);
			backreferences = (TReference.TBy[]) createReferenceByList(element).toArray(TReference.TBy.s_NO);
			if (isUsecase) {
				// Extend, include and communicate lists are only fetched for use cases and stay
				// null for other kinds.
				extendtypes = (TReference.TExtend[]) createReferenceList(element, MMExtend.ME$, MMExtend.EXTENDER, MMExtend.EXTENDEE).toArray(TReference.TExtend.s_NO);
				includetypes = (TReference.TInclude[]) createReferenceList(element, MMInclude.ME$, MMInclude.BASE_REFERENCE, MMInclude.ADDITION_REFERENCE).toArray(TReference.TInclude.s_NO);
				communicatetypes = (TReference.TCommunicate[]) createReferenceList(element, MMCommunicate.ME$, MMCommunicate.USECASE_REFERENCE, MMCommunicate.ACTOR_REFERENCE).toArray(
						TReference.TCommunicate.s_NO);
			}
			if (isScope) {
				scopesOf = (TReference.TScopeOf[]) createReferenceList(element, MMScopeOf.ME$, MMScopeOf.SUBJECT_REFERENCE, MMScopeOf.ELEMENT_REFERENCE).toArray(TReference.TScopeOf.s_NO);
			}
			imageRep = (String) element.getProperty(MMModelElement.IMAGE);
			break;
		default:
			throw new IllegalStateException("Should never get here");
		}
		// The template is read at both partial levels, taking the use-case or actor property
		// depending on type.
		if (isUsecase) {
			template = (String) element.getProperty(MMUseCase.TEMPLATE);
		} else {
			template = (String) element.getProperty(MMActor.TEMPLATE);
		}

		// Get the namespace/package which it belongs to

		DataElement containerDe = m_cache.getReferencedElement(element, MMClassifier.NAMESPACE_REFERENCE);
		TBean container;
		if (containerDe != null) {
			// A classifier container is itself converted at partial level, so nested containers
			// recurse up the namespace chain without loading references.
			if (containerDe.getMetaType().isTypeOf(MMClassifier.ME$)) {
				container = convertClassifier(containerDe, TClassifier.s_PARTIAL_MODEL);
			} else if (containerDe.getMetaType().isTypeOf(MMUMLPackage.ME$)) {
				container = new TPackage(containerDe, PackageUtil.getFullPath(m_cache, containerDe, PackageUtil.s_JAVA_SEPARATORS_RENDER));
			} else if (containerDe.getMetaType().isTypeOf(MMInternalContainer.ME$)) {
				container = new TPackage(null, "");
			} else {
				throw new IllegalStateException("Don't know what to do with this type " + containerDe.getMetaType());
			}
		} else {
			container = new TPackage(null, "");
		}
		TClassifier result;
		if (isUsecase) {
			result = new TUseCase(element, idField, name, container, scopes, supertypes, backreferences, extendtypes, communicatetypes, includetypes, partial);
		} else if (isScope) {
			result = new TScope(element, idField, name, container, scopes, supertypes, scopesOf, backreferences, partial);
		} else {
			result = new TActor(element, idField, name, container, scopes, supertypes, backreferences, partial);
		}

		// Template and image are only set when present, leaving the bean's defaults otherwise.
		if (template != null) {
			result.setTemplate(template);
		}
		if (imageRep != null) {
			result.setImageRepresentation(imageRep);
		}
		return result;
	}

	/**
	 * Builds the "referenced by" list: for every meta reference that can point at this element's
	 * type, fetches the relationship elements pointing at it and keeps the classifier that owns
	 * each one.
	 */
	private List createReferenceByList(DataElement bean) throws UnresolvedElementException {

		List returnList = new ArrayList();

		MetaElement me = bean.getMetaType();
		MetaReferenceList list = me.getReferencesToMe();
		int n = list.size();
		for (int i = 0; i < n; i++) {
			MetaReference ref = list.get(i);
			MetaElement refElement = ref.getDefiningElement();

			List elements = m_cache.getReferencingElements(bean, ref);

			Iterator it2 = elements.iterator();
			while (it2.hasNext()) {
				DataElement referenceElement = (DataElement) it2.next();
				// The owner of the relationship, not the relationship itself, is what gets listed.
				DataElement owner = m_cache.getReferencedOwningElement(referenceElement);

				// The owner could be unresolved
				if (owner == null) {
					continue;
				}
				if (bean.equals(owner) == true) {
					// This is a self reference ignore it
					continue;
				}
				// Owners that are not actors or use cases are dropped from the back-reference
				// list.
				if (!owner.getMetaType().isTypeOf(MMActor.ME$) && !owner.getMetaType().isTypeOf(MMUseCase.ME$)) {
					continue;
				}
				TReference.TBy by = new TReference.TBy(owner, convertClassifier(owner, TClassifier.s_PARTIAL_MODEL));
				// Several relationships from one owner would otherwise produce repeated entries;
				// contains relies on TBy equality to drop them.
				if (returnList.contains(by) == false) {
					returnList.add(by);
				}
			}
		}
		return returnList;
	}

	/**
	 * Collects relationships whose parentReference end points at the element and converts each via
	 * its childReference end, so the pair of references picks the direction; the result is empty,
	 * never null, when nothing refers to the element.
	 */
	private List createReferenceList(DataElement element, MetaElement referenceElement, MetaReference parentReference, MetaReference childReference) throws UnresolvedElementException {

		List treferenceList = new ArrayList();
		TReference nextReference = null;

		List referenceList = m_cache.getReferencingElements(element, parentReference);
		if (referenceList != null) {
			if (referenceList.size() > 0) {

				for (int counter = 0; counter < referenceList.size(); counter++) {
					DataElement nextRelationship = (DataElement) referenceList.get(counter);

					nextReference = convertReferences(nextRelationship, childReference, referenceElement);

					if (nextReference != null) {
						treferenceList.add(nextReference);
					}
				}
			}
		}
		return treferenceList;
	}

	/**
	 * Resolves the far end of one relationship to a partial classifier and wraps it in the
	 * TReference subtype that matches the relationship's meta type.
	 */
	private TReference convertReferences(DataElement nextRelationship, MetaReference childReference, MetaElement referenceElement) throws UnresolvedElementException {
		TReference nextReference = null;

		// Looks up the far end through the relationship's own cache user, with the null-object
		// policy for unresolved elements.
		DataElement deClassifier = nextRelationship.getCacheUser().getReferencedElement(nextRelationship, childReference, IUnresolvedElementManager.s_NULL_OBJECT);
		TClassifier nextClassifier;
		if (deClassifier != null) {
			nextClassifier = convertClassifier(deClassifier, TClassifier.s_PARTIAL_MODEL);
		} else {
			// Unresolved, so build the classifier from the CID
			nextClassifier = convertClassifier((CID) nextRelationship.getProperty(childReference));
		}

		if (referenceElement.isTypeOf(MMInclude.ME$)) {
			nextReference = new TReference.TInclude(nextRelationship, nextClassifier);
		} else if (referenceElement.isTypeOf(MMExtend.ME$)) {
			nextReference = new TReference.TExtend(nextRelationship, nextClassifier);
		} else if (referenceElement.isTypeOf(MMClassifierGeneralization.ME$)) {
			nextReference = new TReference.TSuperType(nextRelationship, nextClassifier);
		} else if (referenceElement.isTypeOf(MMCommunicate.ME$)) {
			nextReference = new TReference.TCommunicate(nextRelationship, nextClassifier);
		} else if (referenceElement.isTypeOf(MMScopeOf.ME$)) {
			// A ScopeOf read through its element end is a "scope of" entry (seen from the
			// subject); read through its subject end it is a scope of the element. The reference
			// is compared by identity.
			if (childReference == MMScopeOf.ELEMENT_REFERENCE) {
				nextReference = new TReference.TScopeOf(nextRelationship, nextClassifier);
			} else {
				nextReference = new TReference.TScope(nextRelationship, nextClassifier);
			}
		} else {
			// Any relationship type outside these five fails here.
			throw new IllegalStateException("Unkown type");
		}
		return nextReference;
	}

	/**
	 * Method to convert a data element to a TBean
	 * @param element the element to convert
	 * @return the resulting TBean
	 * @throws UnresolvedElementException if the element passed in is unresolved
	 */
	public TBean convertDataElement(DataElement element) throws UnresolvedElementException {
		// Convert whatever element is passed in
		if (element == null) {
			return null;
		}
		// Re-fetches by ID from this converter's own view, so an element taken from another view
		// is converted as it stands in this one; null if it is not in this view.
		element = m_cache.getDataElementByIdNoLoad(element.getId());
		if (element == null) {
			return null;
		}

		MetaElement type = element.getMetaType();
		// Actors and use cases get the full model; each relationship type is converted through the
		// end that points away from its owner; every other type yields null.
		if (type.isTypeOf(MMActor.ME$)) {
			return convertClassifier(element, TClassifier.s_FULL_MODEL);
		} else if (type.isTypeOf(MMUseCase.ME$)) {
			return convertClassifier(element, TClassifier.s_FULL_MODEL);
		} else if (type.isTypeOf(MMClassifierGeneralization.ME$)) {
			return convertReferences(element, MMClassifierGeneralization.SUPERTYPE_REFERENCE, MMClassifierGeneralization.ME$);
		} else if (type.isTypeOf(MMInclude.ME$)) {
			return convertReferences(element, MMInclude.ADDITION_REFERENCE, MMInclude.ME$);
		} else if (type.isTypeOf(MMExtend.ME$)) {
			return convertReferences(element, MMExtend.EXTENDEE, MMExtend.ME$);
		} else if (type.isTypeOf(MMCommunicate.ME$)) {
			return convertReferences(element, MMCommunicate.ACTOR_REFERENCE, MMCommunicate.ME$);
		} else if (type.isTypeOf(MMScopeOf.ME$)) {
			return convertReferences(element, MMScopeOf.ELEMENT_REFERENCE, MMScopeOf.ME$);
		}
		return null;
	}

	/**
	* From a CacheChangeEvent generate a set of update tasks and organise them into groups
	 * @param eventToProcess
	 * @return the update representation of the list of changes
	 */
	public UpdateGroup[] generateUpdateTasks(CacheChangeEvent eventToProcess) throws UnresolvedElementException {
		// map holds owner key to task list; order records owners in the order they first got a
		// task, giving created, deleted, updated and then type-changed elements that sequence.
		HashMap map = new HashMap();
		ArrayList order = new ArrayList();

		// First off create a set of UpdateTasks grouped by their owning actor or use case
		if (eventToProcess.getCreatedDataElements() != null) {
			assignToGroups(eventToProcess.getCreatedDataElements(), ActionEnumeration.s_ADD, map, order);
		}
		if (eventToProcess.getDeletedDataElements() != null) {
			assignToGroups(eventToProcess.getDeletedDataElements(), ActionEnumeration.s_DELETE, map, order);
		}
		if (eventToProcess.getUpdatedDataElements() != null) {
			assignToGroups(eventToProcess.getUpdatedDataElements(), ActionEnumeration.s_UPDATE, map, order);
		}
		if (eventToProcess.getTypeChangeDataElements() != null) {
			// Type changes are treated as plain updates.
			assignToGroups(eventToProcess.getTypeChangeDataElements(), ActionEnumeration.s_UPDATE, map, order);
		}
		List groupList = new ArrayList();

		// now move the rename group to the front
		List renameList = (List) map.get(s_RENAME);
		// The rename group is converted first and put at the front of the result, ahead of all
		// owner groups.
		if (renameList != null) {
			map.remove(s_RENAME);
			UpdateGroup ug = convertGroupToUpdateGroup(null, renameList, true);
			if (ug != null) {
				groupList.add(ug);
			}

			// process all the renamed task lists first creating update tasks for each of their contained changes
			HashSet elementsToIgnore = new HashSet();

			// For each renamed classifier, queues an update for each of its own references under
			// its own group, then walks every relationship that points at it so that the other
			// classifiers see the new name.
			Iterator it = renameList.iterator();
			while (it.hasNext()) {
				UpdateTask next = (UpdateTask) it.next();
				DataElement bean = (DataElement)next.getPrimaryBean().getMappedElement();
				List references = ((TClassifier) next.getPrimaryBean()).getReferences();
				List parentList = getListForOwner(bean, map);
				Iterator refs = references.iterator();
				while (refs.hasNext()) {
					TReference ref = (TReference) refs.next();
					parentList.add(new UpdateTask(ActionEnumeration.s_UPDATE, ref, ref));
				}
				MetaElement me = bean.getMetaType();
				MetaReferenceList list = me.getReferencesToMe();
				int n = list.size();
				for (int i = 0; i < n; i++) {
					MetaReference ref = list.get(i);
					MetaElement refElement = ref.getDefiningElement();

					List elements = m_cache.getReferencingElements(bean, ref);
					Iterator it2 = elements.iterator();
					while (it2.hasNext()) {
						DataElement referenceElement = (DataElement) it2.next();
						DataElement owner = m_cache.getReferencedOwningElement(referenceElement);
						// Only relationships that already existed in the previous model are
						// handled here.
						DataElement prevReferenceElement = m_previousCache.getDataElementById(referenceElement.getId()); 
						if (prevReferenceElement != null) { // Reference element already existed in the previous model
							MetaElement refType = referenceElement.getMetaType();
							MetaReference otherEndType = null;
							
							// otherEndType is the end of the relationship facing away from its
							// owner; for ScopeOf it depends on whether the owner is a subject.
							if (refType.equals(MMClassifierGeneralization.ME$)) {
								otherEndType = MMClassifierGeneralization.SUPERTYPE_REFERENCE;
							} else if (refType.equals(MMExtend.ME$)) {
								otherEndType = MMExtend.EXTENDEE;
							} else if (refType.equals(MMInclude.ME$)) {
								otherEndType = MMInclude.ADDITION_REFERENCE;
							} else if (refType.equals(MMCommunicate.ME$)) {
								otherEndType = MMCommunicate.ACTOR_REFERENCE;
							} else if (refType.equals(MMScopeOf.ME$)) {
								if (owner.getMetaType().equals(MMSubject.ME$)) {
									otherEndType = MMScopeOf.ELEMENT_REFERENCE; 
								} else {
									otherEndType = MMScopeOf.SUBJECT_REFERENCE;
								}
							} else if (refType.equals(MMDependencyClient.ME$) || refType.equals(MMDependencySupplier.ME$)) {
								// do nothing
							} else {
								assert otherEndType != null: "Wrong type";
								continue;
							}
							// References owned by the renamed element itself update the group of the other end
							if (owner.equals(bean)) {
								DataElement otherEnd = m_cache.getReferencedElement(referenceElement, otherEndType);
								DataElement prevOwner = m_previousCache.getDataElementById(owner.getId());
								if (otherEnd != null) {
									// Store a back reference update under the other end
									TClassifier ownerClassifier = convertClassifier(owner, TClassifier.s_PARTIAL_MODEL);
									TClassifier prevClassifier = convertClassifier(prevOwner, TClassifier.s_PARTIAL_MODEL);
									UpdateTask task = new UpdateTask(ActionEnumeration.s_UPDATE, new TReference.TBy(owner, ownerClassifier), new TReference.TBy(prevOwner, prevClassifier));
									List currentList = getListForOwner(otherEnd, map);
									currentList.add(task);
									// A ScopeOf also shows up in the other end's scopes, so a
									// TScope update is queued next to the TBy one.
									if (refType.equals(MMScopeOf.ME$)) {
										// we also have a scope reference
										task = new UpdateTask(ActionEnumeration.s_UPDATE, new TReference.TScope(owner, ownerClassifier), new TReference.TScope(prevOwner, prevClassifier));
										currentList.add(task);
									}
								}
							} else {
								// This part of the method brokers all external references 
								assignToGroups(referenceElement, owner, ActionEnumeration.s_UPDATE, map, true);
								// For a ScopeOf owned elsewhere the renamed element's side gets
								// both a back-reference and a scope update, under the end found
								// through otherEndType.
								if (refType.equals(MMScopeOf.ME$)) {
									DataElement otherEnd = m_cache.getReferencedElement(referenceElement, otherEndType);
									DataElement prevOwner = m_previousCache.getDataElementById(owner.getId());
									if (otherEnd != null) {
										List currentList = getListForOwner(otherEnd, map);
										TClassifier ownerClassifier = convertClassifier(owner, TClassifier.s_PARTIAL_MODEL);
										TClassifier prevClassifier = convertClassifier(prevOwner, TClassifier.s_PARTIAL_MODEL);
										UpdateTask task = new UpdateTask(ActionEnumeration.s_UPDATE, new TReference.TBy(owner, ownerClassifier), new TReference.TBy(prevOwner, prevClassifier));
										currentList.add(task);
										task = new UpdateTask(ActionEnumeration.s_UPDATE, new TReference.TScope(owner, ownerClassifier), new TReference.TScope(prevOwner, prevClassifier));
										currentList.add(task);
									}
								}
							}
						}
					}
				}

			}
		}
		
		// Process the other groups

		// Groups in the order their owners were recorded first
		Iterator itt = order.iterator();
		// Owners in order are emitted first, and each is removed from the map so the next loop
		// does not emit it again.
		while (itt.hasNext()) {
			DataElement key = (DataElement) itt.next();
			List taskList = (List) map.get(key);
			if (taskList != null) {
				UpdateGroup ug = convertGroupToUpdateGroup(key, taskList, false);
				if (ug != null) {
					groupList.add(ug);
				}
			} else {
				// An owner listed in order without a task list is logged and skipped.
				Assert.println("Null task list in jot, ignoring");
			}
			map.remove(key);
		}
		// Process the others
		Iterator itt1 = map.keySet().iterator();
		while (itt1.hasNext()) {
			DataElement key = (DataElement) itt1.next();
			List taskList = (List) map.get(key);
			if (taskList != null) {
				UpdateGroup ug = convertGroupToUpdateGroup(key, taskList, false);
				if (ug != null) {
					groupList.add(ug);
				}
			} else {
				Assert.println("Null task list in jot, ignoring");
			}
		}

		// We have a list of groups in a particular order to process
		return (UpdateGroup[]) groupList.toArray(new UpdateGroup[groupList.size()]);
	}

	/**
	 * This method will process one of the change data element arrays ignoring all that are not use cases or actors
	 * @param elements the array of changes to process
	 * @param action the action associated with this array
	 * @param parentMap the map of owners to their task lists
	 * @param order the owners in the order they were first assigned
	 * @throws UnresolvedElementException
	 */
	private void assignToGroups(DataElement[] elements, ActionEnumeration action, Map parentMap, List order) throws UnresolvedElementException {
		Map updateMap = new HashMap();
		Map deletingClassifiers = null;
		List elementsList = Arrays.asList(elements);
		List toDoAssEnds = null;
		if (action == ActionEnumeration.s_DELETE) {
			deletingClassifiers = new HashMap();
			for (int counter = 0; counter < elements.length; counter++) {
				DataElement current = elements[counter];
				if ((current.getMetaType().isTypeOf(MMActor.ME$) || current.getMetaType().isTypeOf(MMUseCase.ME$)) && action == ActionEnumeration.s_DELETE) {
					deletingClassifiers.put(current.getId(), current);
				}
			}
		}

		for (int counter = 0; counter < elements.length; counter++) {
			DataElement current = elements[counter];
			MetaElement type = current.getMetaType();

			DataElement owner;
			// Primary elements own themselves; other model elements are owned through their owning
			// reference; anything else is skipped.
			if (type.isPrimary()) {
				owner = current;
			} else if (type.isTypeOf(MMModelElement.ME$)) {
				owner = m_cache.getReferencedElement(current, type.getOwningReference(), IUnresolvedElementManager.s_NULL_OBJECT);
			} else {
				continue;
			}
			// Only changes owned by an actor or use case are grouped.
			if (owner == null || !(owner.getMetaType().isTypeOf(MMUseCase.ME$) || owner.getMetaType().isTypeOf(MMActor.ME$))) {
				continue;
			}
			if (action == ActionEnumeration.s_DELETE) {
				// Deleted elements are gone from the current view, so owner and element are both
				// fetched from the previous view.
				IDataElementView prev = m_previousView.m_cache;
				owner = prev.getDataElementByIdNoLoad(owner.getId());

				assignToGroups(prev.getDataElementByIdNoLoad(current.getId()), owner, action, parentMap, false);
			} else {
				assignToGroups(current, owner, action, parentMap, false);
			}
			// An owner goes into order only once, and only if the call above actually created a
			// list for it; a filtered-out change leaves it out.
			if (!order.contains(owner)) {
				if (parentMap.containsKey(owner)) {
					order.add(owner);
				}
			}
		}
	}

	/**
	 * Builds the UpdateTask for one changed element and files it, with any derived back-reference
	 * and scope tasks, under its owner's list.
	 */
	private void assignToGroups(DataElement current, DataElement owner, ActionEnumeration action, Map parentMap, boolean forceUpdate) throws UnresolvedElementException {
		List extraTaskList = null;
		boolean ignoreUpdateEquals = false;

		// A use case owned by an actor produces no task.
		if (owner.getMetaType().isTypeOf(MMActor.ME$) && current.getMetaType().isTypeOf(MMUseCase.ME$)) {
			return;
		}
		TBean currentBean;
		if (action == ActionEnumeration.s_DELETE) {
			currentBean = m_previousView.convertDataElement(current);
		} else {
			currentBean = convertDataElement(current);
		}

		TBean previousBean;
		// Updates and renames compare against the previous view; if only the old side converts the
		// task becomes a delete, and if only the new side converts it becomes an add.
		if (action == ActionEnumeration.s_UPDATE || action == ActionEnumeration.s_RENAME) {
			previousBean = m_previousView.convertDataElement(m_previousCache.getDataElementById(current.getId()));
			if (previousBean != null && currentBean == null) {
				action = ActionEnumeration.s_DELETE;
				currentBean = previousBean;
				previousBean = null;
			} else if (previousBean == null && currentBean != null) {
				action = ActionEnumeration.s_ADD;
			} else if (currentBean instanceof TClassifier) {
				// This is an update so the backreferences and scopes might have changed
				extraTaskList = new ArrayList();
				// After the main task, extra tasks describe the differences in back references,
				// scopes and, for subjects, scopesOf.
				Util.generateUpdates(extraTaskList, ((TClassifier) previousBean).getBackReferences(), ((TClassifier) currentBean).getBackReferences());
				Util.generateUpdates(extraTaskList, ((TClassifier) previousBean).getScopes(), ((TClassifier) currentBean).getScopes());
				if (currentBean instanceof TScope) {
					Util.generateUpdates(extraTaskList, ((TScope) previousBean).getScopesOf(), ((TScope) currentBean).getScopesOf());
				}
				String oldName = ((TClassifier) previousBean).getFullName();
				String newName = ((TClassifier) currentBean).getFullName();
				// A full-name change, e.g. "a.Login" to "b.Login", also queues a rename task under
				// the rename key; the normal update task is still filed below.
				if (!oldName.equals(newName)) {
					// Rename this one out if it's not equals the old name
					List currentList = getListForOwner(s_RENAME, parentMap);
					currentList.add(new UpdateTask(ActionEnumeration.s_RENAME, currentBean, previousBean));
				}
			}
		} else {
			// add/delete
			previousBean = null;
			if (currentBean instanceof TClassifier) {
				if (action == ActionEnumeration.s_DELETE) {
					// Delete the scope references of the deleted classifier
					TReference.TScope[] sps = ((TClassifier) currentBean).getScopes();
					for (int scope = 0; scope < sps.length; scope++) {
						Object mappedElement = sps[scope].getMappedElement();
						if (mappedElement instanceof DataElement) {
							DataElement dataElement = (DataElement) mappedElement;
							TBean converted = m_previousView.convertDataElement(dataElement);
							UpdateTask deleteTask = new UpdateTask(ActionEnumeration.s_DELETE, converted, null);
							List currentList = getListForOwner(dataElement.getCacheUser().getReferencedOwningElement(dataElement), parentMap);
							currentList.add(deleteTask);
						}
					}
				} else {

					extraTaskList = new ArrayList();
					// This is an add so there should be no references
					Util.generateUpdates(extraTaskList, TReference.TScope.s_NO, ((TClassifier) currentBean).getScopes());
				}
			}
		}

		// If nothing could be converted, no task is filed.
		if (currentBean == null) {
			return;
		}
		if (forceUpdate == false) {
			// Unless forced, an update whose beans are equal and show no minor differences is
			// dropped.
			if (action == ActionEnumeration.s_UPDATE && !ignoreUpdateEquals) {
				// Skip updates that changed nothing
				if (currentBean.equals(previousBean)) {
					// Double check for minor differences before skipping
					if (currentBean.isThereMinorDifferences(previousBean) == false) {
						return;
					}
				}
			}
		}
		if (owner.getMetaType().isTypeOf(MMActor.ME$) || owner.getMetaType().isTypeOf(MMUseCase.ME$)) {
			List currentList = getListForOwner(owner, parentMap);
			currentList.add(new UpdateTask(action, currentBean, previousBean));
			if (extraTaskList != null) {
				currentList.addAll(extraTaskList);
			}
		}
	}

	/**
	 * Returns the task list for a key, creating and storing an empty one on first use; keys may be
	 * the rename string or a DataElement.
	 */
	private List getListForOwner(Object owner, Map parentMap) {
		List currentList = (List) parentMap.get(owner);
		if (currentList == null) {
			currentList = new ArrayList();
			parentMap.put(owner, currentList);
		}
		return currentList;

	}

	/**
	 * Builds one group: an add or delete of the parent itself becomes the precondition, and that
	 * parent's other own add and update tasks are removed so the parent is not handled twice.
	 * Returns null for a parent that is not an actor or use case.
	 */
	private UpdateGroup convertGroupToUpdateGroup(DataElement parent, List taskList, boolean isRenameGroup) throws UnresolvedElementException {
		UpdateTask precondition = null;
		TBean parentBean = null;
		TBean secondaryBean = null;
		IDataElementView view;
		view = m_cache;

		if (parent == null || parent.getMetaType().isTypeOf(MMActor.ME$) || parent.getMetaType().isTypeOf(MMUseCase.ME$)) {
			Iterator itt = taskList.iterator();
			while (itt.hasNext()) {
				UpdateTask current = (UpdateTask) itt.next();
				// Matching uses identity between the task bean's mapped element and the parent;
				// only the first match becomes the precondition.
				if ((current.getAction() == ActionEnumeration.s_ADD || current.getAction() == ActionEnumeration.s_DELETE) && current.getPrimaryBean().getMappedElement() == parent) {
					precondition = current;
					itt.remove();
					break;
				}
			}

			// Remove the update and add operations on the parent itself from the list
			if (precondition != null) {
				Iterator itt1 = taskList.iterator();
				while (itt1.hasNext()) {
					UpdateTask curr = (UpdateTask) itt1.next();
					if ((curr.getAction() == ActionEnumeration.s_UPDATE || curr.getAction() == ActionEnumeration.s_ADD) && curr.getPrimaryBean().getMappedElement() == parent) {
						itt1.remove();
					}
				}
			}
			UpdateTask[] tasks = (UpdateTask[]) taskList.toArray(new UpdateTask[taskList.size()]);
			// The parent beans come from the precondition task if there is one; otherwise the
			// previous-view bean is the parent bean and the current-view bean the secondary. The
			// rename group, with a null parent, usually gets neither.
			if (precondition != null) {
				parentBean = precondition.getPrimaryBean();
				secondaryBean = precondition.getSecondaryBean();

			} else if (parent != null) {
				parentBean = m_previousView.convertDataElement(m_previousView.m_cache.getDataElementById(parent.getId()));
				secondaryBean = convertDataElement(parent);
			}

			return new UpdateGroup(parentBean, secondaryBean, precondition, tasks, isRenameGroup);
		} else {
			return null;
		}
	}
}
