package oracle.bm.edit.elementdialog;

import java.awt.Component;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.edit.dialoginvocation.IInvokable;
import oracle.bm.edit.editor.ElementEditor;
import oracle.bm.edit.editor.FixedEditor;
import oracle.bm.edit.field.ElementDefaults;
import oracle.bm.edit.field.PropertyValuePair;
import oracle.bm.meta.MetaDomain;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaLOV;
import oracle.bm.meta.MetaProperty;
import oracle.bm.meta.MetaPropertyList;
import oracle.bm.meta.MetaReference;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.bm.uml.metamodel.MMUMLContainer;

/**
 * This is a suggested base class for dialogs used to edit elements from Data.
 * The dialog either edits an existing main element or creates a new one of
 * a given type, and edits it through a single element editor.
 * 
 * @see oracle.bm.edit.editor.ElementEditor
 */
public abstract class ElementDialog extends CacheBasedDialog implements IInvokable {
	
	/**
	 * Used when no context is supplied, so lookups after invoke read an empty map rather than
	 * null.
	 */
	private static final HashMap
		EMPTY_CONTEXT = new HashMap();


	/* The actual element we are planning to edit. If there is no element
	 * for edit during opening then such an element is created.
	 * 
	 */
	private DataElement
		m_mainElement = null;
	
	/*
	 * Main type of this dialog object. We always know the type regardless
	 * of whether this gets invoked for object or type.
	 */
	private MetaElement
		m_mainType = null;



	/* Context map that we have been supplied during opening.
	 * 
	 */
	private Map
		m_context = null;
	
	private boolean
		m_isNested = false,
		m_isCreate = false;	// true when invoked for a type to create a new element
		
	private ElementEditor
		m_mainEditor = null;		// once we have created the element to edit
		
	private int
		m_focusRequestIgnores = 0;
		
	private boolean
		m_inWindowOpened = false;
		
	
	/**
	 * Get a context object.
	 */
	public Object getContextObject(Object key) {
		// Valid only after invoke has set the context map.
		return m_context.get(key);
	}

	
	/**
	 * Returns true only if this dialog will go away once it is
	 * closed since a parent dialog owns it.
	 */
	public boolean isNested() {
		return m_isNested;
	}

	
	/**
	 * Returns true if the dialog is creating (i.e. opened for a type), false if
	 * editing an existing element (opened for an object).
	 */
	public boolean isCreate() {
		return m_isCreate;
	}
			
	
	/**
	 * Get the single element editor used by this dialog. Will be null
	 * until the post open transaction is ready.
	 */
	public ElementEditor getMainEditor() {
		return m_mainEditor;
	}
	
	
	/* (non Javadoc)
	 * @see oracle.bm.edit.dialoginvocation.IInvokable#invoke(java.awt.Component, oracle.bm.common.IModelerProjectContext, oracle.bm.data.DataElement, java.util.Map, boolean)
	 */
	public boolean invoke(Component parent, IModelerProjectContext projectContext, DataElement mainElement, Map context, boolean isNested) {
		if (mainElement == null) {
			throw new IllegalArgumentException("Dialog needs a main object to edit");
		}
		m_mainElement = mainElement;
		// When editing an existing element, the main type is always taken from that element.
		m_mainType = mainElement.getMetaType();
		return invoke(parent, projectContext, context, isNested, false);
	}


	/* (non Javadoc)
	 * @see oracle.bm.edit.dialoginvocation.IInvokable#invoke(java.awt.Component, oracle.bm.common.IModelerProjectContext, oracle.bm.meta.MetaElement, java.util.Map, boolean)
	 */
	public DataElement invoke(Component parent, IModelerProjectContext projectContext, MetaElement mainType, Map context, boolean isNested) {
		if (mainType == null) {
			throw new IllegalArgumentException("Dialog needs a main type");
		}
		m_mainType = mainType;
		if (invoke(parent, projectContext, context, isNested, true)) {
			// In create mode the element comes from postOpenTransaction; null is returned whenever
			// invoke reports false.
			return m_mainElement;
		} else {
			return null;
		}
	}

	
	private boolean invoke(Component parent, IModelerProjectContext projectContext, Map context, boolean isNested, boolean isCreate) {
		m_context = context == null ? EMPTY_CONTEXT : context;
		m_isNested = isNested;
		m_isCreate = isCreate;
		// The ignore count is set only when an initial selection is supplied; otherwise it keeps
		// its current value.
		if (m_context.containsKey("INITIAL_SELECTION")) {
			m_focusRequestIgnores = 3;
		}
		return invoke(parent, projectContext); 		
	}
	
	
	/* (non Javadoc)
	 * @see oracle.bm.edit.elementdialog.CacheBasedDialog#postOpenTransaction()
	 */
	protected void postOpenTransaction() {
		// An element is created only when invoked for a type; an element passed to invoke is
		// edited as is.
		if (m_mainElement == null) {
			m_mainElement = createMainElement();
		}
		m_mainEditor = new FixedEditor(m_mainElement, getContext());
	}
	
	
	/**
	 * Creates the element to be edited by this dialog.
	 */
	protected DataElement createMainElement() {
		DataElement mainElement = getCache().createDataElement(m_mainType);
		// Primary elements get the ID of the first container in the cache as their namespace; at
		// least one container must exist or get(0) throws.
		if (m_mainType.isPrimary()) {		// primary elements go into the namespace of the first container
			List containers = getCache().getDataElementsByType(MMUMLContainer.ME$.getName());
			mainElement.setProperty(MMModelElement.NAMESPACE_REFERENCE, ((DataElement) containers.get(0)).getId());
		}
		// Set any default properties
		ElementDefaults defaults = (ElementDefaults) getContextObject("DEFAULT_VALUES");
		if (defaults != null) {
			// Pairs are applied from last to first, so if a property appears twice the earlier
			// pair is written last and wins.
			for (int i = defaults.size() - 1; i >= 0; i--) {
				PropertyValuePair pair = defaults.getPair(i);
				mainElement.setProperty(pair.getProperty(), pair.getValue());
			}
		}
		return mainElement;
	}
	
	
	/* (non Javadoc)
	 * @see oracle.bm.edit.elementdialog.CacheBasedDialog#windowOpened()
	 */
	protected void windowOpened() {
		Object initialSelection = getContextObject("INITIAL_SELECTION");
		if (initialSelection != null) {
			// The flag marks focus changes made while the window opens; it is reset in finally
			// even though focus failures are swallowed so opening goes on.
			m_inWindowOpened = true;
			try {
				focusControl(initialSelection, true);
			} catch (Exception e) {
				// Do nothing
			} finally {
				m_inWindowOpened = false;
			}
		} else {
			// The default opening behaviour applies only when no initial selection is given.
			super.windowOpened();
		}
	}
	
	
	/* (non Javadoc)
	 * @see oracle.bm.edit.elementdialog.CacheBasedDialog#createTitleBarText()
	 */
	protected String createTitleBarText() {
		String descriptor = createElementDescriptor();
		// Needs the main editor, so this must run after postOpenTransaction.
		MetaElement type = m_mainEditor.getType();
		// With an empty descriptor only the type name goes into the title; otherwise title2 gets
		// the type name and the descriptor.
		if (descriptor.length() == 0) {
			return MessageFormat.format(getResources().getString("ElementDialog.title1"), type.getNlsName()); //$NON-NLS-1$
		} else {
			return MessageFormat.format(getResources().getString("ElementDialog.title2"), type.getNlsName(), descriptor); //$NON-NLS-1$
		}
	}


	/* (non Javadoc)
	 * @see oracle.bm.edit.elementdialog.CacheBasedDialog#createHeaderTitleText()
	 */
	protected String createHeaderTitleText() {
		return m_mainEditor.getType().getNlsName();
	}


	/**
	 * Create a descriptive item of the element that's being edited as well as possible.
	 * This is used to create titles. The default implementation
	 * reads all descriptor properties of the type and concatenates any strings into
	 * a period-separated list.
	 * <p>
	 * Composite descriptor references will be traversed recursively in order
	 * to find all values.
	 * <p>
	 * For lists of values NLS domain values are used rather than raw values where
	 * available. Empty string properties are ignored.
	 * 
	 */
	protected String createElementDescriptor() {
		return new TitleCreator(m_mainEditor.getCurrentElement()).createTitle();
	}
	
	
	/*
	 * Create a title descriptor from an element by descending through its
	 * element tree and gathering relevant string properties.
	 */
	public static class TitleCreator {
		
		private final StringBuffer
			m_descriptor = new StringBuffer();
			
		private final DataElement
			m_element;
			
	
		public TitleCreator(DataElement element) {
			m_element = element;
		}
		
		
		/**
		 * Method that creates a title from the object passed in the constructor (as
		 * opposed to the internal recursive create).
		 */
		public String createTitle() {
			internalCreate(m_element);
			return m_descriptor.toString();
		}
		
		
		/**
		 * Method that recursively digs into the object tree and gathers descriptor
		 * properties
		 */
		private void internalCreate(DataElement currentElement) {
			if (currentElement != null) {
				MetaElement type = currentElement.getMetaType();
				MetaPropertyList descriptorProperties = type.getDescriptorProperties();
				int size = descriptorProperties.size();
				for (int i = 0; i < size; i++) {
					MetaProperty property = descriptorProperties.get(i);
					if (property instanceof MetaReference) {
						MetaReference ref = (MetaReference) property;
						if (ref.isComposite()) {
							try {
								// Composite references are followed depth first, so their values
								// appear where the reference sits in the property order;
								// unresolved ones are skipped.
								internalCreate(currentElement.getCacheUser().getReferencedElement(currentElement, ref));
							} catch (UnresolvedElementException uee) {
								// Ignore since we are making a best effort here
							}
						}
					} else {
						Object value = currentElement.getProperty(property);
						// Non-string and empty string values add nothing.
						if ((value instanceof String) && !"".equals(value)) { //$NON-NLS-1$
							if (property instanceof MetaLOV) {
								MetaDomain dom = ((MetaLOV) property).getDomain();
								// A list value is shown by its NLS value when the domain knows the
								// raw string; otherwise the raw string is kept.
								if (dom.hasStrValue((String) value)) {
									value = dom.getNlsValue(dom.getPosByStrValue((String) value));
								}
							}
							// A separator only goes between values, e.g. "Orders" then "Sales"
							// gives "Orders.Sales".
							if (m_descriptor.length() > 0) {
								m_descriptor.append('.');
							}
							m_descriptor.append(value.toString());
						}
					}
				}
			}
		}
		
	}

			
	/* (non Javadoc)
	 * @see oracle.bm.edit.elementdialog.CacheBasedDialog#getDialogMnemonics()
	 */
	protected String getDialogMnemonics() {
		return getResources().getString("ElementDialog.mnemonics");
	}
	
}
