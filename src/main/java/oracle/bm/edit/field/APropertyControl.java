package oracle.bm.edit.field;

import java.util.ResourceBundle;

import oracle.bm.data.DataElement;
import oracle.bm.edit.control.AbstractControl;
import oracle.bm.edit.control.ContextHandler;
import oracle.bm.edit.control.ControlAction;
import oracle.bm.edit.control.ControlFocuserAction;
import oracle.bm.edit.control.ControlLayoutBuilder;
import oracle.bm.edit.control.Controller;
import oracle.bm.edit.editor.ElementEditor;
import oracle.bm.meta.MetaProperty;
import oracle.javatools.util.BundleLoader;

/**
 *  Base class for controls that edit a single property of an editor.
 */
public abstract class APropertyControl extends AbstractControl {
    /**
     * Loaded once per class. A key missing from it makes getResourceString throw
     * MissingResourceException.
     */
    private static final ResourceBundle RESOURCES =
            BundleLoader.getBundle("oracle.bm.edit.field.res.FieldResources");

    // for accessing the editor's attributes (specifically for the property)
    protected final ElementEditor m_editor;
    // for accessing the editor's attributes (specifically for the property)
    protected final MetaProperty m_property;


    /**
     *  Constructor.
     *  @param editor not null
     *  @param property not null
     */
    public APropertyControl(ElementEditor editor, MetaProperty property) {
        super();
        
        if (editor == null) {
            throw new IllegalArgumentException("Must have editor");
        }
        if (property == null) {
            throw new IllegalArgumentException("Must have property");
        }
        // the property must belong to the editor's type
        if (!editor.getType().hasProperty(property)) {
            throw new IllegalArgumentException("Property must be on editor");
        }
        
        m_editor = editor;
        m_property = property;
    }

    /** 
     * Layer in the AbstractControl class - description of abstract behaviors to be inherited from base class.
     * {@inheritDoc}  .
     */
    protected boolean isColumnResizable() {
        // Controls widen with their column. Combined with isRowResizable, their height stays fixed
        // in the layout.
        return true;
    }

    /** 
     * Layer in the AbstractControl class - description of abstract behaviors to be inherited from base class.
     * {@inheritDoc}.
     */
    protected boolean isRowResizable() {
        return false;
    }

    /**
     * Looks up a string in the field resources.
     * @param key used to key out vital info from the properties file 
     * @return String rep value for what the key is mapping to in the properties file.
     */
    protected String getResourceString(String key) {
        return RESOURCES.getString(key);
    }
    
    /** 
     * Layer in the AbstractControl class - description of abstract behaviors to be inherited from base class.
     * @return String, which is the text property's
     */
    public String getLabelText() {
        // Label and column header both show the same prompt text.
        return m_property.getNlsPrompt();
    }
    
    /** 
     * Layer in the AbstractControl class - description of abstract behaviors to be inherited from base class.
     * @return String, which is the text property's (to match label)
     */
    public String getHeaderText() {
        return m_property.getNlsPrompt();
    }
    
    /** 
     * Layer in the AbstractControl class - ensure that all controls have a unique name based on instance
     * @return m_property.getName()
     */
    protected String getControlName() {
        // want this field to be unique, should be per property
        return m_property.getName();
    }
    
    /**
     * Layer in the AbstractControl class - 
     *  adds label and component.
     *  @param clb cannot be null the layout builder we are adding to.
     *  @param columnSpan number of columns the component spans
     */
    public void addToLayoutBuilder(ControlLayoutBuilder clb, int columnSpan) {
        // The label is added before the component, which places it first in the builder's order.
        doLabelAdd(clb);
        doComponentAdd(clb, columnSpan, isRowResizable(), isColumnResizable());
    }
    
    /** 
     * Layer in the AbstractControl class - description of abstract behaviors to be inherited from base class.
     * {@inheritDoc}.
     */
    public void setUp(Controller controller) {
        // Each setUp adds another saver for the same editor.
        controller.addSaver(new EditorSaver(m_editor));

        controller.addContextHandler(new ContextHandler() {

            public ControlAction canHandle(Object context) {
                // Contexts of any other type get ControlAction.NULL, meaning this control does not
                // handle them.
                if (!(context instanceof PropertyElementPair)) {
                    return ControlAction.NULL;
                }

                PropertyElementPair pair = (PropertyElementPair)context;
                // handle only contexts for this control's property
                if (!m_property.equals(pair.getProperty())) {
                    return ControlAction.NULL;
                }

                final DataElement element = pair.getElement();

                // Elements the editor cannot edit are declined rather than focused.
                if (!m_editor.canEdit(element)) {
                    return ControlAction.NULL;
                }
                
                // The element is captured now, but it only becomes current when the action runs.
                return new ControlFocuserAction(APropertyControl.this) {
                    public void doIt() {
                        // make the element current before focusing the control
                        m_editor.setCurrentElement(element);
                        // The current element is switched before focusing, so the control shows
                        // the targeted element's value when it gains focus.
                        super.doIt();
                    }
                };
            }

        });
    }

}
