package oracle.bm.typemodel.registry;

import java.awt.Frame;
import java.awt.dnd.DnDConstants;
import java.util.ArrayList;
import java.util.List;

import oracle.bm.common.CmnAppContext;
import oracle.bm.common.Util;
import oracle.bm.common.registry.CRBaseNode;
import oracle.bm.commonIde.util.ValidationDisplay;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.IDataElementManager;
import oracle.bm.data.cache.IDataElementView;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.data.cache.PackageUtil;
import oracle.bm.data.unresolvable.IUnresolvedElementManager;
import oracle.bm.data.validation.ValidationException;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.redact.Redactor;
import oracle.bm.diagrammer.registry.RBaseNode;
import oracle.bm.diagrammer.registry.RegisteredDiagram;
import oracle.bm.diagrammer.shape.DataSlot;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.shape.ListShape;
import oracle.bm.diagrammer.ui.PanelConstants;
import oracle.bm.diagrammer.ui.PanelContentHandler;
import oracle.bm.diagrammer.ui.TabbedPanelContentHandler;
import oracle.bm.diagrammer.ui.shape.ColorFontOptionsContentHandler;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaReference;
import oracle.bm.typemodel.redact.InnerClassSignatureRedactor;
import oracle.bm.typemodel.ui.AttributeOptionsPanel;
import oracle.bm.typemodel.ui.ClassifierOptionsPanel;
import oracle.bm.typemodel.ui.OperationOptionsPanel;
import oracle.bm.uml.metamodel.MMAssociationEnd;
import oracle.bm.uml.metamodel.MMClassifier;
import oracle.bm.uml.metamodel.MMClassifierGeneralization;
import oracle.bm.uml.metamodel.MMConstraintUsage;
import oracle.bm.uml.metamodel.MMD_Boolean;
import oracle.bm.uml.metamodel.MMRealization;
import oracle.bm.uml.metamodel.MMUMLAttribute;
import oracle.bm.uml.metamodel.MMUMLClass;
import oracle.bm.uml.metamodel.MMUMLInterface;
import oracle.bm.uml.metamodel.MMUMLOperation;
import oracle.bm.util.alert.CWAlert;
import oracle.ide.util.Assert;

/**
 * Base registration class for classifiers.
 */
public abstract class RBaseClassifier extends CRBaseNode {

	/**
	 * @param nodeToCreate the class of node to create.
	 * @param metaName the meta type name.
	 */
	public RBaseClassifier(Class nodeToCreate, String metaName) {
		super(nodeToCreate, metaName);
	}

	/**
	 * @param nodeToCreate the class of node to create.
	 * @param metaName the meta type name.
	 * @param drillshort the drill short code.
	 */
	public RBaseClassifier(Class nodeToCreate, String metaName, String drillshort) {
		super(nodeToCreate, metaName, drillshort);
	}

	/**
	 * Performs any data based operations for the creation of the specified child node. This is called before the update
	 * is completed, while the context update is happening.
	 * <p>
	 * 
	 * @param cache the cache to be used.
	 * @param parent the node into which the children are being added.
	 * @param newElement the newly created child.
	 * @param me the <code>MetaElement</code> describing the type of the child being created.
	 * @param f the frame that created this command and can put up any modal stuff if necessary.
	 * @exception Exception thrown on error.
	 */
	protected void middleCreateUpdate(IProjectCache cache, DiagramElementContainer parent, DataElement newElement,
			MetaElement me, Frame f) throws Exception {
		// Adds nothing beyond the superclass step.
		super.middleCreateUpdate(cache, parent, newElement, me, f);
	}

	/**
	 * Gets the panel content handler to use when displaying preferences for this "type" of node. Creates a tabbed
	 * panel to allow the user to see the shape options, color and font preferences, and attribute and operation
	 * options.
	 * 
	 * @param diagram the diagram type being requested.
	 * @param type the NLS text for the type.
	 * @param subProperty the NLS text for the property.
	 * @return the panel to be used for preferences.
	 */
	public Object getPreferencesUI(RegisteredDiagram diagram, String type, String subProperty) {
		// Tabs appear in this order: general, color and font, attributes, operations. The last two
		// titles come from the diagram's "Attributes.text" and "Operations.text" properties, which
		// must be present because toString is called on them.
		return new TabbedPanelContentHandler(subProperty, getPresentationName(), new PanelContentHandler[] {
				new ClassifierOptionsPanel.PanelContentHandler(PanelConstants.s_NLS_GENERAL),
				new ColorFontOptionsContentHandler(),
				new AttributeOptionsPanel.PanelContentHandler(diagram.getProperty(
						"Attributes.text").toString()),
				new OperationOptionsPanel.PanelContentHandler(diagram.getProperty(
						"Operations.text").toString()) }, false);
	}

	/**
	 * Gets the related data objects.
	 * 
	 * @param child the child from which to fetch the related data.
	 * @return a array of info maps describing the related data.
	 */
	public InfoMap[] getRelatedObjects(DiagramShape child) {

		IProjectCache cache = ((CmnAppContext) child.getDiagram().getApplicationContext()).getModelerCache();
		IUnresolvedElementManager uem = ((CmnAppContext) child.getDiagram().getApplicationContext())
				.getUnresolvedElementManager();
		DataElement sourceElement = null;
		try {
			// If the shape's element cannot be resolved, null is returned. This is the same result
			// as finding no related objects.
			sourceElement = (DataElement) child.getPrimaryElement().getElementReferenced(
					child.getDiagram().getApplicationContext(), uem);
		} catch (UnresolvedElementException urex) {
			return null;
		}
		ArrayList relatedStuff = new ArrayList();
		List giantList = null;
		// generalizations where this element is the subtype, with their supertypes
		giantList = cache.getReferencingElements(sourceElement, MMClassifierGeneralization.SUBTYPE_REFERENCE);
		// Each call adds the far endpoint of every relationship first and the relationship
		// elements after. Two generalizations give supertype1, supertype2, generalization1,
		// generalization2.
		this.processList(relatedStuff, giantList, MMClassifierGeneralization.SUPERTYPE_REFERENCE);
		// generalizations where this element is the supertype, with their subtypes
		giantList = null;
		giantList = cache.getReferencingElements(sourceElement, MMClassifierGeneralization.SUPERTYPE_REFERENCE);
		this.processList(relatedStuff, giantList, MMClassifierGeneralization.SUBTYPE_REFERENCE);

		// if the element is not an interface
		if (!sourceElement.getMetaType().isTypeOf(MMUMLInterface.ME$)) {
			// We might have a list filled with classes
			giantList = null;
			// Only one side of realization is searched. Classifiers that are not interfaces
			// collect the interfaces they realize; interfaces collect the classes realizing them.
			giantList = cache.getReferencingElements(sourceElement, MMRealization.CLASS_REFERENCE);
			this.processList(relatedStuff, giantList, MMRealization.INTERFACE_REFERENCE);
		} else {
			// Might have a list filled with interfaces
			giantList = null;
			giantList = cache.getReferencingElements(sourceElement, MMRealization.INTERFACE_REFERENCE);
			this.processList(relatedStuff, giantList, MMRealization.CLASS_REFERENCE);
		}

		// get all association ends where referenced classifier is this element
		giantList = null;
		giantList = cache.getReferencingElements(sourceElement, MMAssociationEnd.CLASSIFIER_REFERENCE);

		// get the other classifier in the assoc and add to the list
		List tempList = new ArrayList();
		// For each association end pointing at this classifier, the association is added, then the
		// classifier at its other end. A reflexive association, whose two ends both point here, is
		// visited once per end and so appears twice.
		for (int counter = 0; counter < giantList.size(); counter++) {
			//get reference to each associationEnd
			DataElement assocEndDE = (DataElement) giantList.get(counter);
			// An association that cannot be resolved is logged and skipped; the remaining ends are
			// still processed.
			try {
				//find the association that associationEnd belongs to
				DataElement assocDataElement = cache.getReferencedElement(assocEndDE,
						MMAssociationEnd.ASSOCIATION_REFERENCE);
				tempList.add(assocDataElement);

				//get the associationEnds of that association (2-way system)
				List twoAssociationEnds = cache.getReferencingElements(assocDataElement,
						MMAssociationEnd.ASSOCIATION_REFERENCE);

				// get the other end
				DataElement aelement = null;
				// Expects at least two ends and takes whichever of the first two is not this one.
				// With a single end, get(1) throws IndexOutOfBoundsException, which is not caught
				// here.
				if (twoAssociationEnds.get(0).equals(assocEndDE))
					aelement = (DataElement) twoAssociationEnds.get(1);
				else
					aelement = (DataElement) twoAssociationEnds.get(0);

				DataElement bm = cache.getReferencedElement(aelement,
						MMAssociationEnd.CLASSIFIER_REFERENCE, IUnresolvedElementManager.s_NULL_OBJECT);
				if (bm != null) {
					tempList.add(bm);
				} else {
					// When the far classifier resolves to null, the association added above is
					// taken back out, so neither of them is listed.
					tempList.remove(assocDataElement);
				}

			} catch (UnresolvedElementException urex) {
				Assert.printStackTrace(urex);
			}

		}
		// No endpoint pass here, because tempList already holds associations and far classifiers
		// in pairs.
		this.processList(relatedStuff, tempList);

		//get constraints
		giantList = null;
		// The constraint usage elements themselves are listed, not the constraints they point
		// from.
		giantList = cache.getReferencingElements(sourceElement, MMConstraintUsage.ELEMENT_REFERENCE);

		// Just convienent to push all of these related objects into the processList().
		processList(relatedStuff, giantList);

		// An empty result is reported as null, never as an empty array.
		if (relatedStuff.size() == 0) {
			return null;
		}

		// convert list of ElementRefs into InfoMaps
		InfoMap[] infoMaps = new InfoMap[relatedStuff.size()];
		for (int i = 0; i < infoMaps.length; i++) {
			// Element references are wrapped in the order they were collected.
			infoMaps[i] = new InfoMap((ElementReference) relatedStuff.get(i));
		}

		return infoMaps;
	}

	/**
	 * Always reports that related objects are available.
	 */
	public boolean hasRelatedObjects(DiagramShape shape) {
		// True even when getRelatedObjects finds nothing and returns null.
		return true;
	}

	/**
	 * Iterates through list of dataElements and adds them as ElementReferences to <code>List</code> storage
	 * 
	 * @param storage a existing list of ElementReferences to add to
	 * @param dataEList a list of DataElements to be processed
	 */
	protected static void processList(List storage, List dataEList) {
		for (int counter = 0; counter < dataEList.size(); counter++)
			storage.add(Util.makeER((DataElement) dataEList.get(counter)));
	}

	/**
	 * Iterates through list of dataElements to bring out Element References inside them, then adds the dataElements
	 * themselves.
	 * 
	 * @param storage a existing list of ElementReferences to add to
	 * @param dataEList list of dataElements
	 * @param metaRef the identifier for the particular reference.
	 */
	private static void processList(List storage, List dataEList, MetaReference metaRef) {
		for (int counter = 0; counter < dataEList.size(); counter++) {
			//get reference to each reference CID inside the dataElement
			CID elementReferenceCID = (CID) ((DataElement) dataEList.get(counter)).getProperty(metaRef);
			storage.add(Util.makeER(elementReferenceCID));
		}
		// Appends the relationship elements after all endpoints, so endpoints always precede
		// relationships in storage.
		processList(storage, dataEList);
	}

	/**
	 * Allows for easy transfer from one type of element to another type EG MMUMLClass to MMUMLInterface. Subclasses can
	 * further refine things if needed. When the dropped element is an operation, its abstract flag is adjusted if it
	 * moves between an interface and a class, and a constructor is renamed after the destination classifier.
	 * <p>
	 * 
	 * @param sourceElement the source element.
	 * @param destinationElement the destination element.
	 */
	protected void tweakDroppedObject(DataElement sourceElement, DataElement destinationElement) {
		// Source and destination are each looked up through their own element's cache view.
		IDataElementView objectSource = sourceElement.getCacheUser();
		IDataElementView objectDest = destinationElement.getCacheUser();
		if (destinationElement.getMetaType().isTypeOf(MMUMLOperation.ME$)) {
			try {
				DataElement originalClassifier = objectSource.getReferencedElement(sourceElement,
						MMUMLOperation.CLASSIFIER_REFERENCE);
				boolean isSourceInterface = originalClassifier.getMetaType().isTypeOf(MMUMLInterface.ME$);
				DataElement transferClassifier = objectDest.getReferencedElement(destinationElement,
						MMUMLOperation.CLASSIFIER_REFERENCE);
				boolean isDestinationInterface = transferClassifier.getMetaType().isTypeOf(MMUMLInterface.ME$);

				// An operation counts as a constructor when its name equals the name of its
				// original classifier.
				boolean isConstructor = sourceElement.getProperty(MMUMLOperation.NAME).equals(originalClassifier
						.getProperty(MMUMLOperation.NAME));

				// Moving from an interface to a class clears the abstract flag, and moving from a
				// class to an interface sets it. Moving between two classifiers of the same kind
				// leaves the flag unchanged.
				if (isSourceInterface && isDestinationInterface == false) {
					destinationElement.setProperty(MMUMLOperation.IS_ABSTRACT, MMD_Boolean.FALSE);
				} else if (isSourceInterface == false && isDestinationInterface) {
					destinationElement.setProperty(MMUMLOperation.IS_ABSTRACT, MMD_Boolean.TRUE);
				}
				// A constructor is renamed after the destination classifier, so it remains a
				// constructor there.
				if (isConstructor) {
					destinationElement
							.setProperty(MMUMLOperation.NAME, transferClassifier.getProperty(MMUMLOperation.NAME));
				}
			} catch (UnresolvedElementException urex) {
				// Both lookups that can fail run before any property is set, so on failure the
				// dropped operation is left unchanged.
				Assert.printStackTrace(urex);
			}
		}
	}

	/**
	 * Used to determine if something can be removed from a diagram, or removed from the context containing
	 * <code>element</code> entirely.
	 * <p>
	 * Classifiers not nested in another classifier can always be removed. Nested classifiers can be removed entirely
	 * if being destroyed or if their parent is the diagram; nested data slots are only removed when destroyed.
	 * 
	 * @param set the set of shapes involved.
	 * @param element the element being tested.
	 * @param destroy is the shape being destroyed.
	 * @return <code>true</code> if can be deleted entirely, <code>false</code> if the data element should just be
	 *         removed from the diagram.
	 */
	public boolean isRemovableFromContext(ShapeSet set, DiagramElement element, boolean destroy) {
		try {
			// If dataElem or its namespace comes back null, the resulting exception lands in the
			// catch below.
			DataElement dataElem = (DataElement) element.getPrimaryElement().getElementReferenced(
					element.getDiagram().getApplicationContext(), IUnresolvedElementManager.s_NULL_OBJECT);

			IDataElementView cache = dataElem.getCacheUser();
			DataElement namespace = cache
					.getReferencedElement(dataElem, MMClassifier.NAMESPACE_REFERENCE);
			boolean isInline;
			// Outcomes: a top-level classifier returns true. A nested data slot returns true only
			// when destroying. Any other nested element returns true when its parent is the
			// diagram or when destroying.
			isInline = namespace.getMetaType().isTypeOf(MMClassifier.ME$);
			// if the namespace isn't a classifier, the element is not nested
			if (!isInline)
				return true;

			// we only remove from the diagram if element is a dataslot path, and destroy flag is down
			if (element instanceof DataSlot && destroy != true)
				return false;
			// removal vs deletion is allowed if parent shape element is a diagram (no roots are nested)
			if (element.getParentDiagramElement().isDiagram()) {
				return true;
			} else if (destroy) {
				// destroy is true, so we can allow it to proceed
				return true;
			} else {
				// nested inside a data element parent
				return false;
			}
		} catch (Exception ex) {
			Assert.printStackTrace(ex);
			// Any failure counts as removable from the context entirely.
			return true;
		}
	}

	/**
	 * Validates whether the meta type is a <code>oracle.bm.uml.metamodel.MMUMLAttribute</code>,
	 * <code>oracle.bm.uml.metamodel.MMUMLOperation</code>, <code>oracle.bm.uml.metamodel.MMUMLInterface</code> or
	 * <code>oracle.bm.uml.metamodel.MMUMLClass</code>.
	 * 
	 * @param me the meta element being tested.
	 * @return <code>true</code> if it is allowed to drop.
	 */
	protected boolean isValidDropType(MetaElement me) {
		// Matches these four meta elements with equals, not with isTypeOf as used elsewhere in
		// this class.
		return me.equals(MMUMLAttribute.ME$) || me.equals(MMUMLOperation.ME$) || me.equals(MMUMLClass.ME$)
				|| me.equals(MMUMLInterface.ME$);
	}

	/**
	 * Returns a <code>DropOperationHelper</code> object configured to allow moving, or copying or moving, the
	 * elements that are being dropped.
	 */
	public RBaseNode.DropOperationHelper getDropOperations() {
		return new RBaseNode.DropOperationHelper(DnDConstants.ACTION_MOVE, DnDConstants.ACTION_COPY_OR_MOVE);
	}

	/**
	 * Gets the meta element that will be coverted from by the <code>convertFrom2To</code> methods. Subclasses that
	 * utilize the above methods must provide this name. The default behavior returns <code>null</code>
	 */
	protected MetaElement getConvertFromElement() {
		return null;
	}

	/**
	 * Gets the meta element that will be coverted to by the <code>convertFrom2To</code> methods. Subclasses that
	 * utilize the above methods must provide this name. The default behavior returns <code>null</code>
	 */
	protected MetaElement getConvertToElement() {
		return null;
	}

	/**
	 * Gets the lookup key for Confirmation strings for use on conversion of one type to another. Subclasses that
	 * utilize the above methods must provide this String. The default behavior returns <code>null</code>
	 */
	protected String getConfirmStringLookup() {
		return null;
	}

	/**
	 * Determines if the elements selected can be converted to the type from the RDE. If any element in the selection
	 * can not be converted, false will be returned. This is a convienience method that invokes
	 * <tt>canConvertFrom2To(CmnAppContext, ElementReference)</tt> for each element in the selection.
	 */
	protected boolean canConvertFrom2To(DiagramView view) {
		// An empty selection yields true; the loop stops at the first element that cannot be
		// converted.
		boolean retval = true;
		ElementReference[] selList = view.getSelection().getElementReferences();
		CmnAppContext cmn = (CmnAppContext) view.getDoc().getApplicationContext();
		int selListSize = selList.length;
		for (int i = 0; i < selListSize; i++) {
			if (!canConvertFrom2To(cmn, selList[i])) {
				retval = false;
				break;
			}
		}
		return retval;
	}

	/**
	 * Determines if the elements selected can be converted to the type from the RDE. If <tt>getConvertFromElement</tt>
	 * does not match the type of elem ref, or the element is in library, false will be returned.
	 */
	protected boolean canConvertFrom2To(CmnAppContext app, ElementReference elem) {
		IDataElementManager cache = app.getModelerProjectContext().getCache();
		String elemType = elem.getType();
		boolean inLibrary = false;
		try {
			Object obj = elem.getElementReferenced(app, app.getUnresolvedElementManager());
			// An element that does not resolve to a DataElement is not treated as being in a
			// library, so only its type decides.
			if (obj != null && obj instanceof DataElement) {
				DataElement element = (DataElement) obj;
				inLibrary = PackageUtil.isInLibrary(cache, element);
			}
		} catch (UnresolvedElementException ue) {
			return false;
		}
		// getConvertFromElement must be overridden, because the default null throws
		// NullPointerException here. The type check is an exact name match.
		return (elemType.equals(getConvertFromElement().getName()) && inLibrary == false) ? true : false;
	}

	/**
	 * Converts the selected elements from one type to another after the user confirms. Subclasses use it by
	 * overriding the get methods above.
	 */
	protected void convertFrom2To(DiagramView view) {
		ElementReference[] selList = view.getSelection().getElementReferences();

		// Confirm
		CWAlert cwAlert = new CWAlert("oracle.bm.common", getConfirmStringLookup(), null);
		Frame parentFrame = view.getDoc().getApplicationContext().getParentFrame();

		// 1 is the confirming answer
		if (cwAlert.showAlert(parentFrame) == CWAlert.s_YES) {

			// One try covers the whole loop. An unresolved element or a validation failure stops
			// the remaining conversions, and elements already converted stay converted.
			try {
				CmnAppContext cmnApp = (CmnAppContext) view.getDoc().getApplicationContext();
				IDataElementManager cache = cmnApp.getModelerProjectContext().getCache();
				int selListSize = selList.length;
				for (int i = 0; i < selListSize; i++) {
					// Each element is rechecked, so a mixed selection converts only the eligible
					// ones.
					if (canConvertFrom2To(cmnApp, selList[i])) {
						DataElement dataElem = (DataElement) selList[i].getElementReferenced(cmnApp, cmnApp
								.getUnresolvedElementManager());
						if (dataElem != null)
							cache.convertDataElement(dataElem, getConvertToElement());
					}
				}

			} catch (UnresolvedElementException ue) {
				//if error happens eat it and continue
			} catch (ValidationException e) {
				ValidationDisplay.showException(e);
			}
		}
	}

	/**
	 * Gets a redactor for this shape based on what key is to be redacted. The inner class signature key gets an
	 * <code>InnerClassSignatureRedactor</code>; other keys are handled by the superclass.
	 * 
	 * @param view the diagram view the shape belongs to.
	 * @param type the type of the associated element.
	 * @param key the key into the registry that describes what is being redacted.
	 * @return a redactor of the appropriate type for inline editing.
	 */
	public Redactor getRedactor(DiagramView view, String type, String key) {
		Redactor retval = null;
		// The key must not be null here, because equals is called on it.
		if (key.equals("GroovyInnerClassSigRedactProperty")) {
			retval = new InnerClassSignatureRedactor((CmnAppContext) view.getDoc().getApplicationContext(), view);
		} else {
			retval = super.getRedactor(view, type, key);
		}
		return retval;
	}

	/**
	 * Data slots only have popup items when their parent is a list shape; everything else has popup items.
	 */
	public boolean hasPopupItems(DiagramElement element) {
		boolean hasItems = true;
		// Data slots have popup items only inside a list shape; all other elements always have
		// them.
		if (element.isDataSlot())
			hasItems = element.getParentDiagramElement() instanceof ListShape;
		return hasItems;
	}

	/**
	 * Classifiers allow drag and dropping at other levels.
	 * 
	 * @return true which is special here for Classifiers
	 */
	public boolean isDuplicatableAtOtherLevels() {
		return true;
	}

}
