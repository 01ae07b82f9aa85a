/*
 * Validates a classifier model element inside the active transaction. It first runs the base
 * model-element checks, and if they pass for a classifier that is not being deleted, it checks the
 * classifier's name against every enclosing classifier. It then checks the changed attributes,
 * operations, generalizations and realizations, and finally runs a depth-first cycle check over
 * the generalization and realization links that are not plainly deleted. Every check appends
 * ValidationMessage objects keyed by a message id, and validate merges them into one returned
 * list. Name checks go through isNameValid and NameValidator, using either this class's pattern or
 * a lazily built, statically shared reference-name validator.
 */
package oracle.bm.uml.validation;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Pattern;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.common.Opcode;
import oracle.bm.common.util.FileHelper;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.ICacheConstants;
import oracle.bm.data.cache.IDataElementManager;
import oracle.bm.data.cache.IDataElementView;
import oracle.bm.data.cache.PackageUtil;
import oracle.bm.data.unresolvable.IUnresolvedElementManager;
import oracle.bm.data.validation.IValidationElement;
import oracle.bm.data.validation.ValidationCallPoint;
import oracle.bm.data.validation.ValidationMessage;
import oracle.bm.meta.MetaProperty;
import oracle.bm.meta.MetaReference;
import oracle.bm.model.validation.INameValidation;
import oracle.bm.model.validation.NameValidator;
import oracle.bm.uml.metamodel.MMClassifier;
import oracle.bm.uml.metamodel.MMClassifierGeneralization;
import oracle.bm.uml.metamodel.MMD_Boolean;
import oracle.bm.uml.metamodel.MMD_ScopeKind;
import oracle.bm.uml.metamodel.MMD_VisibilityKind;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.bm.uml.metamodel.MMParameter;
import oracle.bm.uml.metamodel.MMRealization;
import oracle.bm.uml.metamodel.MMUMLAttribute;
import oracle.bm.uml.metamodel.MMUMLClass;
import oracle.bm.uml.metamodel.MMUMLOperation;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.TextNode;
import oracle.ide.net.URLFileSystem;
import oracle.ide.util.Assert;

/**
 * Subclasses change behaviour through the protected methods that do nothing or little here:
 * validateAttribute, validateRealization, domainParameterValidation,
 * valGeneralizationRestrictions, attributeTypeNotSetAction, doesCircularValidation and
 * getCycleChecker.
 */
public class ClassifierValidation extends ModelElementValidation {


	/**
	 * Returns the base class's messages untouched when there are any. Otherwise, for a classifier
	 * that is not deleted, it runs the checks in a fixed order. An inner/outer name clash returns
	 * at once with that single message, so no member checks run after it.
	 */
	public List validate(IModelerProjectContext context, IValidationElement eltToValidate, Collection sameTypeEltsToValidate, Collection allEltsToValidate, ValidationCallPoint callPoint) throws UnresolvedElementException {
		
		IDataElementManager bmc = context.getCache();
		// The snapshot is the view of the model as it was before the active transaction began.
		IDataElementView snapshot = bmc.getTransactionManager().getActiveTransaction().getPreTransactionView();
		
		DataElement theElt = eltToValidate.getElement();
		DataElement oldElt = eltToValidate.getPrevElt();
		int state = eltToValidate.getState();
		
		// Base validation comes first, and a non-empty result ends the method, so later checks
		// never run on an element that has already been reported.
		List retList = super.validate(context, eltToValidate, sameTypeEltsToValidate, allEltsToValidate, callPoint);
		if (retList.isEmpty() == false)
			return retList;
		
		// Deleted and cascade-deleted classifiers need no name or member checks, so this empty
		// branch skips them.
		if (state == Opcode.s_OP_DELETE || state == Opcode.s_OP_CASCADE_DELETE)
			;
		else {
			//Validate inner class is not same as outer
			snapshot.getReferencedElement(oldElt, MMModelElement.NAMESPACE_REFERENCE);
			
			// The parent is read from the current cache rather than the snapshot, so a classifier
			// moved to a new namespace is checked against its new ancestors.
			DataElement newParent = bmc.getReferencedElement(theElt, MMModelElement.NAMESPACE_REFERENCE);
			
			String eName = (String)theElt.getProperty(MMClassifier.NAME);
			DataElement pNamespace = newParent;
			
			// Walks up NAMESPACE_REFERENCE while the namespace is itself a classifier, and stops
			// at the first one that is not. Example: class A nested in B, which is nested in class
			// A, is caught when the walk reaches the outer A.
			while (pNamespace.getMetaType().isTypeOf(MMClassifier.ME$)) {
				String pName = (String)pNamespace.getProperty(MMClassifier.NAME);
				if (eName.equals(pName)) {
					LinkedList vList = new LinkedList();
					
					vList.add(theElt);
					
					// The message has no owner and lists only this classifier as the invalid
					// element, under key InnerOuterName.
					ValidationMessage theMess = new ValidationMessage(null, vList, MMClassifier.NAME, "InnerOuterName");
					
					retList.add(theMess);
					
					return retList;
				}
				
				pNamespace = bmc.getReferencedElement(pNamespace, MMClassifier.NAMESPACE_REFERENCE);

			}
		}
		// Reached only when no inner/outer clash was found, and it repeats the non-delete
		// condition for the member checks.
		if (state != Opcode.s_OP_DELETE && state != Opcode.s_OP_CASCADE_DELETE) {
			
			//Validate attribute
			List attsToValidate = eltToValidate.getChildEltsByType(MMUMLAttribute.ME$.getName());
			// getChildEltsByType yields this classifier's changed attributes or null, and
			// validateAttributes itself returns null for an empty list, so both null cases add
			// nothing.
			if (attsToValidate != null) {
				List retValidateAtts = validateAttributes(context, theElt, attsToValidate, callPoint);
				
				if (retValidateAtts != null)
					retList.addAll(retValidateAtts);	
			}
			
			//Validate Operations
			List opsToValidate = eltToValidate.getChildEltsByType(MMUMLOperation.ME$.getName());
			
			// Changed operations follow the same null convention as attributes.
			if (opsToValidate != null) {
				List retValidateOps = validateOperations(context, theElt, opsToValidate, callPoint);
				
				if (retValidateOps != null)
					retList.addAll(retValidateOps);
			}
			
			//Validate Generalization
			List genToValidate = eltToValidate.getChildEltsByType(MMClassifierGeneralization.ME$.getName());
			if (genToValidate != null) {
				// The generalization and realization checks take the element's cache as a view,
				// while the attribute and operation checks take the project context.
				List retValidateGen = validateGeneralization(eltToValidate.getCache(), theElt, genToValidate, callPoint);
				if (retValidateGen != null)	
					retList.addAll(retValidateGen);
			}	
				
			//Validate Realization
			List realizationToValidate = eltToValidate.getChildEltsByType(MMRealization.ME$.getName());
			
			if (realizationToValidate != null) {
				List retValidateReal = validateRealizations(eltToValidate.getCache(), theElt, realizationToValidate, callPoint);
				if (retValidateReal != null)
					retList.addAll(retValidateReal);
			}
						
			// The cycle check runs only when the subclass allows it and at least one
			// generalization or realization changed. Only links not in state s_OP_DELETE are
			// collected, so cascade-deleted links are still included.
			if (doesCircularValidation()
					&& (genToValidate != null || realizationToValidate != null))
			{
				List genRealToValidate = new LinkedList();

				if (genToValidate != null)
				{
					Iterator iteGen = genToValidate.iterator();
					while (iteGen.hasNext())
					{
						IValidationElement genElt = (IValidationElement)iteGen.next();
						if (genElt.getState() != Opcode.s_OP_DELETE)
							genRealToValidate.add(genElt.getElement());
					}
				}

				if (realizationToValidate != null)
				{
					Iterator iteReal = realizationToValidate.iterator();
					while (iteReal.hasNext())
					{
						IValidationElement realElt = (IValidationElement) iteReal.next();
						if (realElt.getState() != Opcode.s_OP_DELETE)
							genRealToValidate.add(realElt.getElement());
					}
				}

				// getCycleChecker lets a subclass supply its own checker, and its validate result,
				// which may be empty, is appended.
				retList.addAll(
						this.getCycleChecker(
								eltToValidate.getCache(), theElt, genRealToValidate).validate());
			}
		}
		
		return retList;  	
	}
	protected boolean doesCircularValidation()
	{
		// Subclasses return false here to skip the circular-inheritance check entirely.
		return true;
	}
	
	
	//Validate the attributes of the classifier
	protected List validateAttributes(IModelerProjectContext context, DataElement parentElt, List attsToValidate, ValidationCallPoint callPoint) throws UnresolvedElementException {

		// Returns null for an empty list, otherwise a possibly empty message list. For each
		// attribute, base-validation messages replace all of that attribute's other checks.
		IDataElementManager bmc = context.getCache();
		if (attsToValidate.isEmpty()) 
			return null;
		// Holds every attribute of the classifier in the current cache, for duplicate-name
		// comparison. The attribute being validated is among them and is skipped by id.
		List allAtts = bmc.getReferencingElements(parentElt, MMUMLAttribute.CLASSIFIER_REFERENCE, MMUMLAttribute.ME$.getName());
		List mesList = new LinkedList();
		Iterator iteToVal = attsToValidate.iterator();
		while (iteToVal.hasNext()) {
			IValidationElement toValElt = (IValidationElement)iteToVal.next();
			DataElement toVal = toValElt.getElement();
			DataElement prevElt = toValElt.getPrevElt(); //in changed state, the original data element
			
			//Base validation
			ModelElementValidation modelVal = new ModelElementValidation();
			// A fresh ModelElementValidation runs the base checks for the attribute, receiving the
			// attribute list as both the same-type and the all-elements collection.
			List baseList = modelVal.validate(context, toValElt, attsToValidate, attsToValidate, callPoint);
			if (baseList != null && baseList.isEmpty() == false) {
				mesList.addAll(baseList);
			} 
			else { 
				// The hook records the message, and the type-name check runs only when a type is set.
				if (toVal.getProperty(MMUMLAttribute.CLASSIFIER_TYPE_REFERENCE) == null) {
					this.attributeTypeNotSetAction(toVal, mesList); 
				}
				else {
			
				// Runs only when a type reference is set.
				CID typeId = (CID) toVal.getProperty(MMUMLAttribute.CLASSIFIER_TYPE_REFERENCE);
				DataElement theType = null;
				try {
					// An unresolved type is allowed, and theType then stays null.
					theType = bmc.getDataElementById(typeId, ICacheConstants.s_SEARCH_IN_MODEL_PATH);
				}
				catch(UnresolvedElementException uee) {
					// we allow attribute to reference an unresolved element
				}
				// The type name is the resolved element's NAME, or the CID's UML path when the
				// type could not be resolved.
				String toValType;
				if (theType != null)
					toValType = (String) theType.getProperty(MMModelElement.NAME);
				else
					toValType = typeId.getUMLPath();
				
				// Type names may contain a path. Scalar names such as primitives are not rejected
				// here, strict names are, and the shared reference-name validator is used.
				isNameValid(toVal, MMUMLAttribute.CLASSIFIER_TYPE_REFERENCE, toValType, true, false, true, mesList, this.getReferenceNameValidation());
				}
				
				String toValName = (String)toVal.getProperty(MMUMLAttribute.NAME);
				String prevEltName = (String) prevElt.getProperty(MMUMLAttribute.NAME);
				
				// The attribute's own name gets no path, is checked against scalar and strict
				// names, and uses this class as the validator.
				isNameValid(toVal, MMUMLAttribute.NAME, (String)toVal.getProperty(MMUMLAttribute.NAME), false, true, true, mesList, this);
				
				//compare with all atts
				if (toValElt.getState() == Opcode.s_OP_CREATE || (toValName.equals(prevEltName) == false) ) {
					List vList = new LinkedList();
					Iterator allAttsIte = allAtts.iterator();
					while (allAttsIte.hasNext()) {
						DataElement theAtt = (DataElement) allAttsIte.next();
						if (theAtt.getId().equals(toVal.getId()) == false) {
							String toCompName = (String) theAtt.getProperty(MMUMLAttribute.NAME);
							if (toValName != null) {
								if (toValName.equals(toCompName)) {
									vList.add(theAtt);
								}
							}
						}
					}
					// The validated attribute is appended after all the clashing siblings, so it
					// is always last among the invalid elements.
					if (vList.isEmpty() == false) {
						vList.add(toVal);
						
						LinkedList pList = new LinkedList();
						pList.add("attribute");
						pList.add(toValName);
						pList.add("classifier");
						
						ValidationMessage theMess = new ValidationMessage(parentElt, vList, MMUMLAttribute.NAME, "UniqueName", pList);
						mesList.add(theMess);
					}
				}
				
				// The per-attribute method runs even when a duplicate name was already reported.
				List vAttList = validateAttribute(context, parentElt, toValElt, callPoint);
				if (vAttList != null && vAttList.isEmpty() == false) {
					mesList.addAll(vAttList);
				}		 
			} 
		}
		return mesList;
	}
	
	
	
	//Hook method
	protected List validateAttribute(IModelerProjectContext context, DataElement parentElt, IValidationElement attToVal, ValidationCallPoint callPoint) {
		// The default returns null, which callers treat as no messages.
		return null;
	}
	
	//The attribute type not set - hook method, raise validation issue
	protected void attributeTypeNotSetAction(DataElement toVal, List mesList) {
		// By default an untyped attribute gets an AttributeType message on
		// CLASSIFIER_TYPE_REFERENCE, and overriding this changes what an untyped attribute
		// produces.
		LinkedList vList = new LinkedList();
		vList.add(toVal);
		ValidationMessage theMess = new ValidationMessage(null, vList, MMUMLAttribute.CLASSIFIER_TYPE_REFERENCE, "AttributeType");
		mesList.add(theMess);
	}
	
	//Check if this classifier has operations with same signature. 
	//Check the flags of constructors
	protected List validateOperations(IModelerProjectContext context, DataElement parentElt, List opersToValidate, ValidationCallPoint callPoint) throws UnresolvedElementException
	{
		// Returns null for an empty list. A base-validation failure, a missing parameter name or
		// an invalid parameter name returns at once with the messages gathered so far, and the
		// remaining operations are skipped.
		IDataElementManager bmc = context.getCache();
		if (opersToValidate.isEmpty())
			return null;
		
		// Holds every operation of the classifier in the current cache, used for the
		// signature-uniqueness comparison.
		List allOps = bmc.getReferencingElements(parentElt, MMUMLOperation.CLASSIFIER_REFERENCE, MMUMLOperation.ME$.getName());
		List mesList = new LinkedList();
		Iterator iteToVal = opersToValidate.iterator();

		while (iteToVal.hasNext())
		{
			IValidationElement toValElt = (IValidationElement) iteToVal.next();
			int opCode = toValElt.getState();
			DataElement toVal = toValElt.getElement();
			DataElement prevElt = toValElt.getPrevElt();
			
			//Base validation
			ModelElementValidation modelVal = new ModelElementValidation();
			List baseList = modelVal.validate(context, toValElt, opersToValidate, opersToValidate, callPoint);
			if (baseList != null && baseList.isEmpty() == false)
			{					
				mesList.addAll(baseList);
				return mesList;
			}
			
			// The operation name is checked without a path and against scalar and strict names.
			isNameValid(toVal, MMUMLOperation.NAME, (String) toVal.getProperty(MMUMLOperation.NAME), false, true, true, mesList, this);
			
			// check private and abstract
			if (toVal.getProperty(MMUMLOperation.IS_ABSTRACT).equals(MMD_Boolean.TRUE)
					 &&	toVal.getProperty(MMUMLOperation.VISIBILITY).equals(MMD_VisibilityKind.PRIVATE))
			{
				// An operation that is both abstract and private gets PrivateAbstractMethod, with
				// the rendered signature as its only parameter.
				List vList = new ArrayList(2);
				vList.add(toVal);
				
				List pList = new ArrayList();
				pList.add(getMethodSignature(bmc, toVal));
				
				ValidationMessage theMess = new ValidationMessage(null, vList, MMUMLOperation.IS_ABSTRACT, "PrivateAbstractMethod", pList);
				mesList.add(theMess);
			}

			// An operation with a return type has that type's name checked. One without a return
			// type is checked as a constructor, in the else branch.
			CID rTypeId = (CID) toVal.getProperty(MMUMLOperation.RETURN_CLASSIFIER_REFERENCE);
			if (rTypeId != null)
			{
				// A null lookup result falls back to the CID's UML path for the name check.
				DataElement theType = bmc.getDataElementById(rTypeId, ICacheConstants.s_SEARCH_IN_MODEL_PATH, IUnresolvedElementManager.s_NULL_OBJECT);
				String toValType;
				if (theType != null)
					toValType = (String) theType.getProperty(MMModelElement.NAME);
				else
					toValType = rTypeId.getUMLPath();
				// Unlike attribute and parameter types, return type names are not checked against
				// strict names.
				isNameValid(toVal, MMUMLOperation.RETURN_CLASSIFIER_REFERENCE, toValType, true, false, false, mesList, this.getReferenceNameValidation()); 
			}
			else
			{
				String flagError = null;
				// Example: an operation that is both static and abstract, with no return type,
				// yields flagError "static/abstract" in one InvalidConstructorFlag message.
				if (toVal.getProperty(MMUMLOperation.OWNER_SCOPE).equals(MMD_ScopeKind.CLASSIFIER)) 
					flagError =  new String("static");
				
				if (toVal.getProperty(MMUMLOperation.IS_ABSTRACT).equals(MMD_Boolean.TRUE))
				{
					if (flagError == null)
						flagError = new String("abstract");
					else
						flagError = flagError + "/abstract";
				}
				
				if (flagError != null)
				{
					LinkedList vList = new LinkedList();
					vList.add(toVal);
					
					LinkedList pList = new LinkedList();
					pList.add(getMethodSignature(bmc, toVal));
					pList.add(flagError);
					
					ValidationMessage theMess = new ValidationMessage(null, vList, MMUMLOperation.OWNER_SCOPE, "InvalidConstructorFlag", pList);
					mesList.add(theMess);
				}
			}
		
			// The pre-transaction view is needed to compare an updated operation with its previous
			// version.
			IDataElementView snapshot = bmc.getTransactionManager().getActiveTransaction().getPreTransactionView();
			
			// Parameters and signature uniqueness are checked for new operations, and for updated
			// or structurally changed ones whose name, parameter types or parameter names differ
			// from the snapshot version.
			if (opCode == Opcode.s_OP_CREATE 
					|| ((opCode == Opcode.s_OP_UPDATE || opCode == Opcode.s_OP_STRUCTURE) && equalOperations(bmc, snapshot, toVal, prevElt, false) == false)) {
				//Validate parameters
				List allPars = bmc.getReferencingElements(toVal, MMParameter.OWNING_REFERENCE, MMParameter.ME$.getName());
				Iterator allParsIte = allPars.iterator();
				HashSet nameSet = new HashSet();
				boolean oneNullName = false; 
				
				LinkedList dList = new LinkedList();
				while (allParsIte.hasNext()) {
					DataElement param = (DataElement) allParsIte.next();
					String parName = (String)param.getProperty(MMParameter.NAME);
					CID typeId = (CID)param.getProperty(MMParameter.CLASSIFIER_REFERENCE);
					// A null or empty parameter name gives ParameterNameMandatory and returns
					// immediately.
					if (parName == null || parName.length() == 0) {
						oneNullName = true; 
						LinkedList vList = new LinkedList();
						vList.add(param);
						ValidationMessage theMess = new ValidationMessage(toVal, vList, MMParameter.NAME, "ParameterNameMandatory");
						mesList.add(theMess);
						return mesList;
					}
					else { 
						// An invalid parameter name returns immediately, so later parameters and
						// operations are not checked.
						boolean nameValid1 = isNameValid(param, MMParameter.NAME, parName, false, true, true, mesList, this);
						if (nameValid1 == false)
							return mesList;
						else {
							CID pTypeId = (CID) param.getProperty(MMParameter.CLASSIFIER_REFERENCE);
							if (pTypeId != null) {
								DataElement theType = bmc.getDataElementById(pTypeId, ICacheConstants.s_SEARCH_IN_MODEL_PATH, IUnresolvedElementManager.s_NULL_OBJECT);
								String toValType;
								if (theType != null)
									toValType = (String) theType.getProperty(MMModelElement.NAME);
								else
									toValType = pTypeId.getUMLPath();
								// Parameter type names may contain a path and are checked against
								// strict names but not scalar names.
								isNameValid(param, MMParameter.CLASSIFIER_REFERENCE, toValType, true, false, true, mesList, this.getReferenceNameValidation());
							}
							// Names repeated after their first use go into dList. Example:
							// parameters a, b, a give nameSet {a, b} and dList [third], so the
							// sizes 3 and 2 differ and ParametersUnique lists the third parameter.
							if (nameSet.add(parName) == false) {
								dList.add(param);
							}
							// A parameter with no type gets ParameterTypeMandatory, which is
							// recorded against the NAME property.
							if (typeId == null) {
								LinkedList vList = new LinkedList();
								vList.add(param);
								ValidationMessage theMess = new ValidationMessage(toVal, vList, MMParameter.NAME, "ParameterTypeMandatory");
								mesList.add(theMess);
							}
						}
					}
				}
				if (allPars.size() != nameSet.size()) {
					ValidationMessage theMess = new ValidationMessage(toVal, dList, MMParameter.NAME, "ParametersUnique");
					mesList.add(theMess);
				}
				//Check if there are other operation with same signature
				Iterator allOpsIte = allOps.iterator();
				while (allOpsIte.hasNext()) {
					DataElement theOp = (DataElement) allOpsIte.next();
					if (theOp.getId().equals(toVal.getId()) == false) {
						boolean eOp = equalOperations(bmc, bmc, toVal, theOp, true);
						if (eOp == true) {
							List vList = new LinkedList();
							vList.add(theOp);
							vList.add(toVal); 
							ValidationMessage theMess = new ValidationMessage(parentElt, vList, MMUMLOperation.NAME, "SignatureUnique");
							mesList.add(theMess);
						} 
					}
				}
			}
		} 
		return mesList;
	}
	
	//same type and same name and same parameters
	protected boolean equalOperations(IDataElementView bmc, IDataElementView bmc2, DataElement toVal, DataElement prev, boolean signOnly) throws UnresolvedElementException
	{
		// Returns true when the names match, the parameter counts match, and, after sorting by
		// SEQUENCE, each pair has the same type path and passes domainParameterValidation. With
		// signOnly false, each pair's names must also match and be non-empty. toVal is read
		// through bmc and prev through bmc2, so one side can be the snapshot.
		boolean same = true;
		String f1Name = (String)toVal.getProperty(MMUMLOperation.NAME);
		String f2Name = (String)prev.getProperty(MMUMLOperation.NAME);
		
		// f1Name is dereferenced directly, so a named operation is expected here.
		if (f1Name.equals(f2Name) == false)
			return false;
		
		List allPars1 = bmc.getReferencingElements(toVal, MMParameter.OWNING_REFERENCE, MMParameter.ME$.getName());
		List allPars2 = bmc2.getReferencingElements(prev, MMParameter.OWNING_REFERENCE, MMParameter.ME$.getName());
		
		if (allPars1.size() != allPars2.size())
			return false;
		
		// Sorting by SEQUENCE lines up both parameter lists so they can be compared position by
		// position.
		Collection allParsS1 = sortOpersBySeq(allPars1);
		Collection allParsS2 = sortOpersBySeq(allPars2);

		Iterator ite1 = allParsS1.iterator();
		Iterator ite2 = allParsS2.iterator();
		//Check that the classifier types are equal
		while (ite1.hasNext() && same) {
			DataElement param1 = (DataElement) ite1.next();
			DataElement param2 = (DataElement) ite2.next();
			// Types are compared as full paths, each resolved in its own view. A missing type
			// becomes "", so two untyped parameters count as equal.
			if (convertCIDToString(bmc, (CID)param1.getProperty(MMParameter.CLASSIFIER_REFERENCE)).equals(
					convertCIDToString(bmc2, (CID)param2.getProperty(MMParameter.CLASSIFIER_REFERENCE))) == false)
			{
				same = false;
			}
			else
			{
				// classifier reference is equals. let the domain decide
				if (!domainParameterValidation(param1, param2))
				{
					same = false;
				}
				else if (signOnly == false) {
					String param1Name = (String) param1.getProperty(MMParameter.NAME);
					String param2Name = (String) param2.getProperty(MMParameter.NAME);
					// A missing or empty name on either side makes the operations unequal, even
					// when both names are empty.
					if (param1Name != null && param2Name != null && param1Name.length() != 0 && param2Name.length() != 0)
						same = param1Name.equals(param2Name);
					else
						same = false;
				}
			}
		}
		return same;
	}
	
	
	protected boolean domainParameterValidation(DataElement param1, DataElement param2) {
		// The default accepts every pair whose classifier types already match.
		return true;
	}
	
	
	private StringBuffer getMethodSignature(IDataElementView bmc, DataElement toVal)
	{
		// Builds "name(T1 a, T2 b)" from parameters sorted by sequence, where T is the type CID's
		// UML path. A missing type leaves just the space before the name, and the StringBuffer
		// itself goes into the message parameters.
		StringBuffer mSign = new StringBuffer(100);
		
		String fName = (String)toVal.getProperty(MMUMLOperation.NAME);
		mSign.append(fName);
		mSign.append('(');
		
		List allPars = bmc.getReferencingElements(toVal, MMParameter.OWNING_REFERENCE, MMParameter.ME$.getName());
		
		Collection allParsSorted = sortOpersBySeq(allPars);
		Iterator ite = allParsSorted.iterator();
		
		//Append the type and name of each parameter
		while (ite.hasNext()) {
			DataElement param = (DataElement) ite.next();
			CID cRef = (CID)param.getProperty(MMParameter.CLASSIFIER_REFERENCE);
			mSign.append(cRef == null ? "" : cRef.getUMLPath());
			
			mSign.append(" ");
			mSign.append((String)param.getProperty(MMParameter.NAME));
			if (ite.hasNext())
				mSign.append(", ");
		}
		
		mSign.append(')');
		return mSign;
	}
	
	private String convertCIDToString(IDataElementView bmc, CID cid) throws UnresolvedElementException
	{
		// Returns "" for no type, the full Java-separated path when getDataElementByIdNoLoad finds
		// the element, and the CID's UML path otherwise.
		if (cid == null)
			return "";
		DataElement tryThis = bmc.getDataElementByIdNoLoad( cid);
		if (tryThis != null)
			return PackageUtil.getFullPath(bmc, tryThis, ICacheConstants.s_JAVA_SEPARATORS_RENDER);
		return cid.getUMLPath();
	}
	
	protected Collection sortOpersBySeq(List elts) throws IllegalStateException
	{
		Comparator seqComparator = new Comparator() {
			public boolean equals(Object obj) {
				// Delegates to Object.equals and has no effect on the sort.
				return super.equals(obj);
			}
			public int compare(Object o1, Object o2)
			{
				DataElement de1 = (DataElement) o1;
				DataElement de2 = (DataElement) o2;
				Integer seq1 = (Integer)de1.getProperty(MMParameter.SEQUENCE);
				Integer seq2 = (Integer)de2.getProperty(MMParameter.SEQUENCE);
				// Example: sequences 2, null, 1 sort to 1, 2, null. The reference test seq1 ==
				// seq2 is reached only when at least one is null, so it is true only when both are
				// null.
				if (seq1 != null && seq2 != null)
					return seq1.compareTo(seq2);
				else // elements without a sequence go last
					return seq1 == seq2 ? 0 : (seq1 == null ? 1 : -1);
			}
		};
		
		List sortedList = new ArrayList(elts.size());
		sortedList.addAll(elts);
		Collections.sort(sortedList, seqComparator);
		
		return sortedList;
	}
	
	//Validate Generalization
	protected List validateGeneralization(IDataElementView bmc, DataElement parentElt, List genToValidate, ValidationCallPoint callPoint) {
						
		// Returns null for an empty list, otherwise a possibly empty message list.
		if (genToValidate.isEmpty())
			return null;
		
		List mesList = new LinkedList();
		
		// Holds every generalization in which this classifier is the subtype, in the given view.
		List allGen = bmc.getReferencingElements(parentElt, MMClassifierGeneralization.SUBTYPE_REFERENCE, MMClassifierGeneralization.ME$.getName());
		// A UML class with more than one generalization gets a single ClassSuperType message
		// naming the first one.
		if (parentElt.getMetaType().isTypeOf(MMUMLClass.ME$) && allGen.size() > 1) {
			List vList = new LinkedList();
			vList.add(allGen.get(0));
			ValidationMessage theMess = new ValidationMessage(parentElt, vList, MMClassifierGeneralization.SUPERTYPE_REFERENCE, "ClassSuperType");
			mesList.add(theMess);
		}
		
		Iterator iteToVal = genToValidate.iterator();
		while (iteToVal.hasNext()) {
			IValidationElement toValElt = (IValidationElement) iteToVal.next();
			
			// Deleted and cascade-deleted generalizations are skipped.
			if (toValElt.getState() != Opcode.s_OP_DELETE && toValElt.getState() != Opcode.s_OP_CASCADE_DELETE) {
			
				DataElement toVal = toValElt.getElement();
				toValElt.getPrevElt();
		
				CID sTypeId = (CID)toVal.getProperty(MMClassifierGeneralization.SUPERTYPE_REFERENCE);
				
				// The supertype's UML path is checked with the path allowed and against scalar and
				// strict names.
				isNameValid(toVal, MMClassifierGeneralization.SUPERTYPE_REFERENCE, sTypeId.getUMLPath(), true, true, true, mesList, this);
				
				Iterator allGenIte = allGen.iterator();
				CID myGenId = toVal.getId();
				// Each other generalization is compared by supertype UML path when that path is
				// non-null, and by CID equality otherwise. Example: g1 and g2 both pointing at p.A
				// give one SameMultiSpecialize message listing g1 when g1 is validated.
				while (allGenIte.hasNext()) {
					DataElement theGen = (DataElement) allGenIte.next();
					CID genId = theGen.getId();
					CID genSuperId = (CID) theGen.getProperty(MMClassifierGeneralization.SUPERTYPE_REFERENCE);
					if (genSuperId.getUMLPath() != null) {
						if (genSuperId.getUMLPath().equals(sTypeId.getUMLPath())) {
							if (genId.equals(myGenId) == false) {
								List vList = new LinkedList();
								vList.add(toVal);
								ValidationMessage theMess = new ValidationMessage(parentElt, vList, MMClassifierGeneralization.SUPERTYPE_REFERENCE, "SameMultiSpecialize");
								mesList.add(theMess);
							} 
						}
					}
					else if (genSuperId.equals(sTypeId)) {
						if (genId.equals(myGenId) == false) {
							List vList = new LinkedList();
							vList.add(toVal);
							ValidationMessage theMess = new ValidationMessage(parentElt, vList, MMClassifierGeneralization.SUPERTYPE_REFERENCE, "SameMultiSpecialize");
							mesList.add(theMess);
						}
					}
				}
				
				// Extra restrictions are merged only when they are non-empty.
				List vGenR = valGeneralizationRestrictions(bmc, toVal, parentElt, allGen, callPoint);
				if (vGenR != null && vGenR.isEmpty() == false) {
					mesList.addAll(vGenR);
				}
			}
		}
		return mesList;
	}
	
	//Hook method
	protected List valGeneralizationRestrictions(IDataElementView bmc, DataElement toVal, DataElement parentElt, List allGen, ValidationCallPoint callPoint) {

		// The default passes all arguments unchanged to the static
		// InnerClassValidationRestrictions.valGeneralizationRestrictions.
		return InnerClassValidationRestrictions.valGeneralizationRestrictions(bmc, toVal, parentElt, allGen, callPoint);
	}
	
	/**
	 * Returns null for an empty list. A duplicated interface path that some changed, non-deleted
	 * realization points at returns a single SameMultiRealization message at once. Otherwise the
	 * per-realization method runs for every changed realization, deleted ones included.
	 */
	protected List validateRealizations(IDataElementView bmc, DataElement parentElt, List realToValidate, ValidationCallPoint callPoint) {
		
		if (realToValidate.isEmpty())
			return null;
		
		List allReal = bmc.getReferencingElements(parentElt, MMRealization.CLASS_REFERENCE, MMRealization.ME$.getName());

		int allRealCount = allReal.size();
		// Holds each interface UML path seen so far, so a failed add marks a path that occurred
		// earlier.
		HashSet allRealWithoutDoubles = new HashSet(allRealCount);
		for (int i = 0; i < allRealCount; ++i)
		{
			DataElement theElt = (DataElement) allReal.get(i);
			CID theInterfaceId = (CID) theElt.getProperty(MMRealization.INTERFACE_REFERENCE);
			String path = theInterfaceId.getUMLPath();
			if (allRealWithoutDoubles.add(path) == false)
			{
				// Find out which one is the "tail end" of the duplicate and report it as the culprit
				for (Iterator changedIterator = realToValidate.iterator();
							changedIterator.hasNext();	)
				{
					// Reports the first changed realization, in input order, whose interface path
					// matches the duplicate. If none matches, the outer scan continues.
					IValidationElement changedReal = (IValidationElement) changedIterator.next();
					if (changedReal.getState() == Opcode.s_OP_DELETE || changedReal.getState() == Opcode.s_OP_CASCADE_DELETE)
						continue;

					CID changedIntId = 
						(CID) changedReal.getElement().getProperty(MMRealization.INTERFACE_REFERENCE);
					if (path.equals(changedIntId.getUMLPath()))
					{
						List vList = new LinkedList();
						vList.add(changedReal.getElement());
						ValidationMessage theMess = new ValidationMessage(parentElt,
							vList, MMRealization.INTERFACE_REFERENCE, "SameMultiRealization");
						List mesList = new LinkedList();
						mesList.add(theMess);
						return mesList;
					}
				}
			}
		}
		
		List resList = new LinkedList();
		
		Iterator allRIte = realToValidate.iterator();
		while (allRIte.hasNext()) {
			IValidationElement cReal = (IValidationElement) allRIte.next();
			List rList = validateRealization(bmc, parentElt, cReal, callPoint);
			if (rList != null && rList.isEmpty() == false)
				resList.addAll(rList);
		}
		
		return resList;
	} 
	
	//Hook method
	protected List validateRealization(IDataElementView bmc, DataElement parentElt, IValidationElement rToValidate, ValidationCallPoint callPoint) {
		return null; 
	} 
	
	
	/**
	 * For an existing classifier only, this maps the pre-transaction element to a URL and, if that
	 * file exists, tries to clear its read-only flag. A failure adds a ReadOnlyFile message with
	 * the URL as its parameter.
	 */
	protected List checkModelFile(IModelerProjectContext context, DataElement parentElt, ValidationCallPoint callPoint, boolean isCreated) throws UnresolvedElementException {
		
		List messList = new java.util.ArrayList();

		if (isCreated == false) {

			IDataElementView snapshot = context.getCache().getTransactionManager().getActiveTransaction().getPreTransactionView();
			DataElement prevElt = snapshot.getDataElementById(parentElt.getId());
			URL eltUrl = FileHelper.getURLFromDE(context, prevElt);
			if(URLFileSystem.exists(eltUrl))
			{
					Node node = NodeFactory.find(eltUrl);
					// Only an open TextNode that refuses to become writable is reported by this
					// branch. In every other case, including a TextNode that succeeds,
					// URLFileSystem.setReadOnly is attempted next.
					if (node != null && node instanceof TextNode && ((TextNode)node).setReadOnly(false) == false) {
						LinkedList vList = new LinkedList();
						vList.add(prevElt);
						LinkedList pList = new LinkedList();
						pList.add(eltUrl);

						ValidationMessage theMess = new ValidationMessage(prevElt, vList, MMClassifier.NAME, "ReadOnlyFile", pList);
						messList.add(theMess);
					} else if (URLFileSystem.setReadOnly(eltUrl, false) == false) {
							LinkedList vList = new LinkedList();
							vList.add(prevElt);
							LinkedList pList = new LinkedList();
							pList.add(eltUrl);

							ValidationMessage theMess = new ValidationMessage(prevElt, vList, MMClassifier.NAME, "ReadOnlyFile", pList);
							messList.add(theMess);
					}
			}
		}
		
		return messList;

	}
	
	
	/**
	 * Checks the generalizations and realizations of a classifier for circular inheritance.
	 */
	protected static class CycleChecker {
		/**
		 * The view used for every lookup and traversal.
		 */
		private IDataElementView m_cache;
		/**
		 * The classifier whose links are checked, and the target that a cycle must return to.
		 */
		private DataElement m_linkOwner;
		/**
		 * The starting links, which are generalizations and realizations.
		 */
		private List m_links;

		/**
		 * Holds the ids of links already entered. It is rebuilt on each validate call, so a
		 * checker can be reused.
		 */
		private HashSet m_visitedLinks;
		private LinkedList m_messages;
		
		public CycleChecker(
				IDataElementView cache, DataElement linkOwner, List links) {
			m_cache = cache;
			m_linkOwner = linkOwner;
			m_links = links;
		}
		protected IDataElementView getCache() {
			return m_cache;
		}
		protected DataElement getLinkOwner() {
			return m_linkOwner;
		}
		
		/**
		 * Starts a new message list on each call and returns it empty when there are no links. A
		 * self-reference by unqualified name is reported without any traversal. Otherwise the
		 * depth-first search yields at most one cyclic link, which triggers the action method and
		 * one message.
		 */
		public List validate() throws UnresolvedElementException {
			
			m_messages = new LinkedList();
			if (m_links != null) {
				if (!validateUnqualifiedSupertype()) {
					return m_messages;
				}
				m_visitedLinks = new HashSet(m_links.size() * 3);
				DataElement cyclicLink = recursiveValidate(m_links);
				if (cyclicLink != null) {
					cycleDetectedAction(cyclicLink);
					addMessage(cyclicLink);
				}
			}
			
			return m_messages;
		}
		
		/**
		 * Optional hook method invoked when a cycle is detected.
		 * @param cyclicLink a specialization or realization that completes the cycle
		 */
		protected void cycleDetectedAction(DataElement cyclicLink)
		{
			// default does nothing
		}
		
		// Validate the unqualified name of the supertype against the name of the link owner.
		private boolean validateUnqualifiedSupertype() {
			// The target name comes from the path of a name-based CID, or from the full path of
			// the element when it is found; an unresolved path is printed and the name stays null.
			// Example: class Foo whose link targets the dotless name "Foo" gets a message and
			// returns false, while "p.Foo" is left to the traversal.
			int size = m_links.size();
			for (int i = 0; i < size; ++i) {
				DataElement link = (DataElement) m_links.get(i);
				CID nonOwner = (CID) link.getProperty(
						link.getMetaType().isTypeOf(MMRealization.ME$) ?
							MMRealization.INTERFACE_REFERENCE :
							MMClassifierGeneralization.SUPERTYPE_REFERENCE);
				if (nonOwner != null) {
					String name = null;
					if (nonOwner instanceof CID.NameBased) {
						name = nonOwner.getUMLPath();
					}
					else { // repository version
						DataElement deNonOwner = m_cache.getDataElementByIdNoLoad(nonOwner);
						if (deNonOwner != null) {
							try {
								name = PackageUtil.getFullPath(m_cache,
										deNonOwner,
										ICacheConstants.s_JAVA_SEPARATORS_RENDER);
							}
							catch (UnresolvedElementException urex) {
								Assert.printStackTrace(urex);
							}
						}
					}
					if (name != null && name.indexOf('.') == -1 &&
							name.equals(m_linkOwner.getProperty(MMClassifier.NAME))) {
						this.addMessage(link);
						return false;
					}
				}
			}
			return true;
		}
		// Depth-first search for a link leading back to the link owner.
		private DataElement recursiveValidate(List links)
				throws UnresolvedElementException {
			// Returns the link from the given list that leads into a cycle, so the value reaching
			// validate is a starting link. Example: with A extends B and B extends A, the search
			// enters A→B, then B→A, meets A→B again with owner A, and returns A→B up the chain.
			Iterator linkIter = links.iterator();
			while (linkIter.hasNext()) { // depth-first traversal
				DataElement link = (DataElement) linkIter.next();
				// A link is followed only the first time its id is seen, which bounds the search
				// and stops infinite recursion.
				if (m_visitedLinks.add(link.getId())) {
					// Recurse only if this is the first time we've seen it.
					List nextLinks = findLinks(link);
					if (nextLinks != null) {
						DataElement cyclicLink = recursiveValidate(nextLinks);
						if (cyclicLink != null) {
							// The child contributes to the cycle so include it.
							return link;
						}
					}
				}
				else { // We've been here before.
					// a cycle if the owner of this link is the link owner
					Object ownerId =
						link.getProperty(
							link.getMetaType().isTypeOf(MMRealization.ME$) ?
									MMRealization.CLASS_REFERENCE :
									MMClassifierGeneralization.SUBTYPE_REFERENCE);
					// A repeated link counts as a cycle only when its owner, the realizing class
					// or the subtype, is the link owner. Otherwise it is a shared ancestor and is
					// ignored.
					if (m_linkOwner.getId().equals(ownerId)) {
						return link;
					}
				}
			}
			return null;			
		}

		private void addMessage(DataElement cyclicLink) {
			// The message key is SelfGeneralize when the link's target id equals the owner's id,
			// and CircularInheritance otherwise.
			ArrayList invalidElements = new ArrayList(1);
			invalidElements.add(cyclicLink);
			MetaReference invalidProperty = findNonOwningProperty(cyclicLink);
			String messageKey =
				m_linkOwner.getId().equals(cyclicLink.getProperty(invalidProperty)) ?
					fetchSelfGeneralizeKey() : fetchCircularInheritanceKey();
			ValidationMessage message = new ValidationMessage(
					m_linkOwner, invalidElements, invalidProperty, messageKey);
			m_messages.add(message);
		}
		
		/**
		 * Hook method for the message key of a link that points at its own owner.
		 * @return The key to use for a link pointing at its own owner. 
		 */
		protected String fetchSelfGeneralizeKey() {
			return "SelfGeneralize";
		}

		/**
		 * Hook method for the message key of circular inheritance.
		 * @return The key to use for a cyclic link. 
		 */
		protected String fetchCircularInheritanceKey() {
			return "CircularInheritance";
		}

		private List findLinks(DataElement link)
				throws UnresolvedElementException {
			// Returns the target's generalizations, plus its realizations only when the current
			// link is a generalization. Null for an unresolved target ends that branch.
			DataElement element = m_cache.getDataElementById(
					(CID) link.getProperty(findNonOwningProperty(link)),
					ICacheConstants.s_SEARCH_IN_MODEL_PATH, IUnresolvedElementManager.s_NULL_OBJECT);
			if (element != null) {
				List allGenReal =	m_cache.getReferencingElements(element, MMClassifierGeneralization.SUBTYPE_REFERENCE, MMClassifierGeneralization.ME$.getName());
				if (!link.getMetaType().isTypeOf(MMRealization.ME$)) {
					allGenReal.addAll(m_cache.getReferencingElements(element, MMRealization.CLASS_REFERENCE, MMRealization.ME$.getName()));
				}
				return allGenReal;
			}
			return null; // target is not resolved
		}
		
		private MetaReference findNonOwningProperty(DataElement link) {
			// Any link that is not a realization is treated as a generalization.
			return link.getMetaType().isTypeOf(MMRealization.ME$) ?
					MMRealization.INTERFACE_REFERENCE : MMClassifierGeneralization.SUPERTYPE_REFERENCE;
		}
	}
	


	//******************************************************************
	//***   Name validation
	//******************************************************************
    
	private final static String s_NAME_PATTERN_STRING = NameValidator.s_JAVANAME_REGEXP;
	/**
	 * Compiled on first use and shared by all instances through the static field.
	 */
	private static Pattern      s_NAME_PATTERN;
	/**
	 * Uses the same Java-name regular expression as the classifier's own name pattern.
	 */
	private final static String s_REF_NAME_PATTERN_STRING = NameValidator.s_JAVANAME_REGEXP;
	private static INameValidation s_REF_NAME_VALIDATION;
	
	/**
	 * Used when this instance is passed to isNameValid as the name validator.
	 */
	public Pattern getNamePattern()
	{
		if(null==s_NAME_PATTERN)
			s_NAME_PATTERN = Pattern.compile(s_NAME_PATTERN_STRING);
		return s_NAME_PATTERN;
	}

	public INameValidation getReferenceNameValidation()
	{
		// Built once and shared statically. Its getNamePattern compiles a fresh Pattern on every
		// call, and its getValidatorLogic returns null.
		if (null == s_REF_NAME_VALIDATION)
			s_REF_NAME_VALIDATION = new INameValidation()
		{
			public Pattern getNamePattern()
			{
				return Pattern.compile(s_REF_NAME_PATTERN_STRING);		
			}

			public NameValidatorLogic getValidatorLogic()
			{
				return null;
			}
		};
		return s_REF_NAME_VALIDATION;
	}
	// Checks the name for invalid characters and Java keywords
	protected boolean isNameValid(DataElement element, MetaProperty property, String name, boolean hasPath,
			boolean checkScalar, boolean checkStrict, List messageList, INameValidation nameValClass)
	{
		// The invalid-character check runs first, and a non-empty result adds InvalidCharacters
		// and returns false without the keyword checks. Keywords are always rejected, while scalar
		// and strict names are rejected only when their flags are set. Both messages carry
		// MMModelElement.NAME's name as their first parameter, whatever property was checked.
		String invalidChars = hasPath 
				? NameValidator.validNameStringWithPath(name, nameValClass)
				: NameValidator.validNameString(name, nameValClass);
		if (invalidChars.length() != 0)
		{	
			LinkedList vList = new LinkedList();
			vList.add(element);
			LinkedList pList = new LinkedList();
			pList.add(MMModelElement.NAME.getName());
			pList.add(invalidChars);
			messageList.add(new ValidationMessage(null, vList, property, "InvalidCharacters", pList));
			return false;
		}
		if (NameValidator.isJavaKeyWord(name) || (checkScalar && NameValidator.isJavaScalar(name))
				|| (checkStrict && NameValidator.isJavaStrict(name)))
		{
			LinkedList vList = new LinkedList();
			vList.add(element);
			LinkedList pList = new LinkedList();
			pList.add(MMModelElement.NAME.getName());
			pList.add(name);
			messageList.add(new ValidationMessage(null,
					vList, property, "InvalidJavaKeyWord", pList));
			return false;
		}
		// True means no message was added for this name.
		return true;
	}

	protected CycleChecker getCycleChecker(IDataElementView cache,
			DataElement linkOwner, List links) {
		// Overriding this lets a subclass change the message keys or the action taken when a cycle
		// is found.
		return new CycleChecker(cache, linkOwner, links);
	} 

}
