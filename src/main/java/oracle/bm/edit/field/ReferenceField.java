/*
 * Edits a single reference property. The text field shows the fully qualified name of the
 * referenced element. A browse dialog picks the target, and a remove action clears it. When the
 * field allows in-place editing, the user can also type a name, which is resolved when a save
 * happens. Each created component registers listeners on the editor. Element changes and updates
 * to this property refresh the text, and save events call doSave. The dirty flag, set by any
 * document change, decides whether typed text is written back.
 */
package oracle.bm.edit.field;

import java.awt.Component;
import java.awt.Insets;
import java.util.Collections;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import oracle.bali.inspector.ActionGroup;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.ContextNamespaceDescriptor;
import oracle.bm.data.cache.ICacheConstants;
import oracle.bm.data.cache.PackageUtil;
import oracle.bm.edit.control.Controller;
import oracle.bm.edit.editor.ElementEditor;
import oracle.bm.edit.editor.ElementEvent;
import oracle.bm.edit.editor.IElementListener;
import oracle.bm.edit.editor.IPropertyUpdateListener;
import oracle.bm.edit.editor.ISaveListener;
import oracle.bm.edit.editor.PropertyUpdateEvent;
import oracle.bm.edit.editor.SaveEvent;
import oracle.bm.meta.MetaElementList;
import oracle.bm.meta.MetaReference;
import oracle.bm.meta.PartialInheritanceGraph;
import oracle.bm.util.ui.table.CellUtils;
import oracle.ide.util.Assert;

public class ReferenceField extends APropertyControl {

    /**
     * These are the types the browse dialog offers and that a typed name must resolve to. Its
     * first member is the type of name-based IDs that saveName creates.
     */
    protected PartialInheritanceGraph m_selectableTypes;

    private JTextField m_textField;
    /**
     * Starts as true only for non-composite references. It controls whether the text field is
     * editable and whether a remove button or remove action is offered.
     */
    private boolean m_canInPlaceEdit;
    /**
     * Any document change sets this, including programmatic setText calls. It is cleared after a
     * save and once the form component's initial text is in place.
     */
    private boolean m_isDirty = false;

    public ReferenceField(ElementEditor editor, MetaReference reference)
    {
        super(editor, reference);
        
        // By default, every type the reference accepts for the editor's element type is
        // selectable.
        m_selectableTypes = reference.getValidTypes(editor.getType());
        m_canInPlaceEdit = !reference.isComposite();
    }

    public ReferenceField(ElementEditor editor, MetaReference reference, PartialInheritanceGraph selectableTypes)
    {
        super(editor, reference);

        PartialInheritanceGraph graph = reference.getValidTypes(editor.getType());

        // A caller-chosen type set must lie within the reference's valid types, or construction
        // fails.
        if (!graph.hasSubset(selectableTypes)) {
            throw new IllegalArgumentException("Invalid selectable type for reference found");
        }

        m_selectableTypes = selectableTypes;
        m_canInPlaceEdit = !reference.isComposite();
    }

    protected boolean isDirty() {
        return m_isDirty;
    }

    protected void setDirty(boolean isDirty) {
        m_isDirty = isDirty;
    }

    public void setUp(Controller controller) {
        super.setUp(controller);
        // Besides the inherited setup, the controller gets a saver tied to this editor.
        controller.addSaver(new EditorSaver(m_editor));
    }

    protected Component createUIComponent()
    {
        // The text field must exist before setText and createUpdater run, because both write to
        // m_textField.
        JComponent comp = createUIEditorComponent();
        
        comp.getAccessibleContext().setAccessibleName(m_property.getNlsPrompt());

        setText();
        createUpdater();

        // The true argument gives the default gap between the field and its buttons.
        RightButtonedComponent panel = new RightButtonedComponent(comp, true);

        panel.addButton(createSelectButton());

        // The remove button appears only for optional references that cannot be edited in place.
        if (canRemove()) {
            panel.addButton(createRemoveButton());
        }

        new EnablementHandler(m_editor, m_property, panel);

        return panel;
    }

    protected JComponent createFormEditorComponent() {
        return createUIEditorComponent();
    }

    /**
     * Same field as the UI component, but without the browse and remove buttons.
     */
    protected Component createFormComponent() {
        JComponent comp = createFormEditorComponent();

        comp.getAccessibleContext().setAccessibleName(m_property.getNlsPrompt());

        setText();
        // Cleared after the initial fill so that the fill alone is not treated as a user edit.
        setDirty(false);
        // Each call registers another listener set with the editor; nothing here removes earlier
        // ones.
        createUpdater();

        new EnablementHandler(m_editor, m_property, comp);

        return comp;
    }

    public boolean hasActionGroups() { return true; }

    public List<ActionGroup> getActionGroups()
    {
        // Uses the same select and remove choices as the button panel, under the same removal
        // condition.
        ActionGroup actionGroup = new ActionGroup(createSelectAction());

        if (canRemove()) {
            actionGroup.add(createRemoveAction());
        }

        new ActionEnablementHandler(m_editor, m_property, actionGroup);

        // The list always has exactly one group and cannot be modified by callers.
        return Collections.unmodifiableList(Collections.singletonList(actionGroup));
    }

    protected TableCellRenderer createCellRenderer() 
    {
        return new DefaultTableCellRenderer() {
            protected void setValue(Object value) {
                // The cell value is the referencing element, not the target. For example, an
                // element that points to pkg.Cls renders as its resolved full path, and a null
                // value renders as empty text.
                String strValue = (value == null) ? null : getFullyQualifiedName((DataElement)value);
                super.setValue((strValue == null) ? "" : strValue);
            }
        };
    }

    protected TableCellEditor createCellEditor() 
    {
        // The result is discarded. The m_textField passed below is assigned only by
        // createUIEditorComponent.
        getUIComponent();

        return new TextCellEditor(m_textField) {
            public Component getTableCellEditorComponent(JTable    table, 
                                                         Object    value,
                                                         boolean   isSelected,
                                                         int       row,
                                                         int       column)
            {
                // The false argument means no gap, so the button sits directly against the text in
                // the cell.
                RightButtonedComponent rbc = new RightButtonedComponent(super.getTableCellEditorComponent(table,
                                                                                                         value,
                                                                                                         isSelected,
                                                                                                         row,
                                                                                                         column),
                                                                        false);

                // Each edit session gets a fresh select button, shown as a compact "..." with no
                // margin so it fits the cell. A choice taken with OK ends the edit, so the table
                // commits it as Enter does.
                JButton selectButton = new SelectElementButton(new SelectElementAction(m_editor.getProjectContext(), m_selectableTypes) {
                    protected void handleSelection(CID id)
                    {
                        ReferenceField.this.setReference(id);
                        stopCellEditing();
                    }
                });

                selectButton.setText("...");
                selectButton.setMargin(new Insets(0, 0, 0, 0));

                CellUtils.setUpEditor(selectButton, table);

                rbc.addButton(selectButton);

                return rbc;
            }
        };
    }

    protected JComponent createUIEditorComponent() 
    {
        // Each call replaces m_textField, so later setText and save calls use the newest field.
        m_textField = new JTextField("");

        // Read-only fields still show the name; only the browse or remove paths can change the
        // reference then.
        m_textField.setEditable(canInPlaceEdit());
        m_textField.getDocument().addDocumentListener(new DocumentListener() {
            public void changedUpdate(DocumentEvent e) {
                setDirty(true);
            }

            public void removeUpdate(DocumentEvent e) {
                setDirty(true);
            }            

            public void insertUpdate(DocumentEvent e) {
                setDirty(true);
            }            
        });

        return m_textField;
    }

    public void setInPlaceEditable(boolean editable) {
        // The new setting affects canRemove and any text field created later. It does not change
        // the editable state of an existing field.
        m_canInPlaceEdit = editable;
    }

    protected boolean canInPlaceEdit() {
        return m_canInPlaceEdit;
    }

    protected void setText() {
        String fullPath = "";
        
        // With no current element, the field is cleared to an empty string.
        if (m_editor.hasElement()) {
            fullPath = getFullyQualifiedName(m_editor.getCurrentElement());
        }
        
        setComponentText(fullPath);
    }
    
    protected void setComponentText(String text) {
        m_textField.setText(text);
    }
    
    protected String getComponentText() {
        return m_textField.getText();
    }

    /**
     * Looks up the target's ID in the cache and asks PackageUtil for its full path. If the lookup
     * throws, finds nothing, or the path cannot be built, it falls back to the UML path stored in
     * the ID. For example, a stored path of a.b.C comes out as a::b::C when the UML render
     * separators are in use. A missing ID gives empty text.
     */
    protected String getFullyQualifiedName(DataElement referencingElement) 
    {
        CID id = (CID)referencingElement.getProperty(m_property);

        if (id != null) {

            try {
                DataElement referencedElement = m_editor.getCacheUser().getDataElementById(id, getSearchCriteria(), null);

                if (referencedElement != null) {

                    try {
                        return PackageUtil.getFullPath(m_editor.getCacheUser(),
                                                       referencedElement,
                                                       getSeparators());
                    } catch (UnresolvedElementException urex) {
                        // The failure is logged and control falls through to the stored-path
                        // fallback below.
                        Assert.printStackTrace(urex);
                    }
                }

            } catch (UnresolvedElementException urex) {
                // Fall back to the stored UML path
            }

            String path = id.getUMLPath();

            // The arrays are compared by reference, so this branch runs when getSeparators returns
            // this same constant array, as the default does.
            if (ICacheConstants.s_UML_SEPARATORS_RENDER.equals(getSeparators())) {
                return path.replaceAll("\\.", "::");
            }
            else {
                return path;
            }
        }

        return "";
    }

    protected int getSearchCriteria()
    {
        // Passed to both cache lookups; subclasses can override it.
        return 3;
    }

    protected String[] getSeparators()
    {
        return ICacheConstants.s_UML_SEPARATORS_RENDER;
    }

    protected String getDelimiters()
    {
        // Used as the delimiter set when saveName resolves a typed name.
        return "::.";
    }

    protected void doSave() 
    {
        // All three conditions must hold: there is an element to write to, typing is allowed, and
        // the text changed since the flag was last cleared.
        if (m_editor.hasElement() && canInPlaceEdit() && isDirty()) {
            saveName(getComponentText().trim());
            setDirty(false);
        }
    }

    /**
     * Resolves typed text to a reference ID and stores it. Text equal to the current ID's path
     * after mapping :: to dots is ignored; for example, pkg::Cls against a stored pkg.Cls.
     * Otherwise each referenced meta type is tried in order within the current element's
     * namespace, and the first hit whose type is selectable wins. If nothing matches, non-empty
     * text becomes a name-based ID. Empty text on an optional reference clears it.
     */
    protected void saveName(String name) 
    {
        CID oldId = (CID)m_editor.getProperty(m_property);

        if (oldId != null && name.replaceAll("::", ".").equals(oldId.getUMLPath())) {
            return; // Nothing has been changed by user
        }

        ContextNamespaceDescriptor cnd = new ContextNamespaceDescriptor(m_editor.getCurrentElement(), getSeparators());
        CID id = null;

        MetaElementList mel = ((MetaReference)m_property).getReferencedTypes();
        
        for (int i = 0; i < mel.size(); i++) {
            try {
                DataElement de = m_editor.getCacheUser().findDataElementByName(mel.get(i), 
                                                                               getSearchCriteria(),
                                                                               name,
                                                                               getDelimiters(),
                                                                               cnd,
                                                                               null);

                // An element that is found but whose type is not selectable is skipped, and the
                // next referenced type is tried.
                if (de != null && m_selectableTypes.isMember(de.getMetaType())) {
                    id = de.getId();
                    break;
                }
            } catch (UnresolvedElementException urex) {
                // Can't find qualified name in current package
            }
        }

        if (id == null) {

            if (name.length() == 0) {

                name = getDefaultValue();

                // A mandatory reference with empty text and no default keeps its old value; the
                // field is refilled from the model.
                if (m_property.isMandatory() && (name == null || name.length() == 0)) {
                    setText();
                    return;
                }
            }

            if (name != null && name.length() != 0) {
                // An unresolved name is still stored, as a name-based ID of the first selectable
                // type, with :: turned into dots.
                id = CID.createNameBased(m_selectableTypes.members().get(0), name.replaceAll("::", "."));
            }
        }

        // This may store null, which clears an optional reference.
        m_editor.setProperty(m_property, id);
    }

    protected String getDefaultValue()
    {
        // Returning null means that blanking a mandatory reference reverts the text instead of
        // saving.
        return null;
    }

    protected void setReference(CID id) 
    {
        // Picks from the browse dialog go straight to the editor, without the dirty and save path.
        m_editor.setProperty(m_property, id);
    }

    protected final JButton createSelectButton() 
    {
        return new SelectElementButton(createSelectAction());
    }

    protected SelectElementAction createSelectAction() 
    {
        // A new action is built on each call; its selection handler writes the chosen ID
        // immediately.
        return new SelectElementAction(m_editor.getProjectContext(), m_selectableTypes) {
            protected void handleSelection(CID id)
            {
                ReferenceField.this.setReference(id);
            }
        };
    }

    protected boolean canRemove() 
    {
        // With in-place editing, blanking the text already clears an optional reference, so no
        // separate remove control is needed.
        return !m_property.isMandatory() && !canInPlaceEdit();
    }

    protected final JButton createRemoveButton() 
    {
        return new RemoveReferenceButton(createRemoveAction());
    }

    protected RemoveReferenceAction createRemoveAction() 
    {
        return new RemoveReferenceAction(m_editor, (MetaReference)m_property);
    }

    private void createUpdater() 
    {
        // Only updates to this control's own property refresh the text; the match is by identity.
        class Updater 
            implements IElementListener, IPropertyUpdateListener, ISaveListener
        {
            public void elementChanged(ElementEvent event) 
            {
                setText();
            }

            public void propertyUpdated(PropertyUpdateEvent event) 
            {
                if (m_property == event.getChangedProperty()) {
                    setText();
                }
            }

            public void save(SaveEvent event)
            {
                doSave();
            }
        }

        Updater updater = new Updater();

        m_editor.addElementListener(updater);
        m_editor.addPropertyUpdateListener(updater);
        m_editor.addSaveListener(updater);
    }

}
