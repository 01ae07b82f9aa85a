package oracle.bm.uml.field;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractListModel;
import javax.swing.Action;
import javax.swing.ComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;

import oracle.bali.inspector.ActionGroup;
import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.event.TransactionImmediateChangeEvent;
import oracle.bm.data.event.TransactionImmediateChangeListener;
import oracle.bm.edit.editor.ElementEditor;
import oracle.bm.edit.editor.ElementEvent;
import oracle.bm.edit.editor.IElementListener;
import oracle.bm.edit.editor.IPropertyUpdateListener;
import oracle.bm.edit.editor.PropertyUpdateEvent;
import oracle.bm.edit.field.APropertyControl;
import oracle.bm.edit.field.ActionEnablementHandler;
import oracle.bm.edit.field.AddElementAction;
import oracle.bm.edit.field.AddElementButton;
import oracle.bm.edit.field.EnablementHandler;
import oracle.bm.edit.field.NullObject;
import oracle.bm.edit.field.PropertyCellRenderer;
import oracle.bm.edit.field.RightButtonedComponent;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaProperty;
import oracle.bm.meta.MetaReference;
import oracle.bm.meta.PartialInheritanceGraph;
import oracle.bm.uml.metamodel.MMActivity;
import oracle.bm.uml.metamodel.MMChannel;
import oracle.bm.uml.metamodel.MMPseudostate;
import oracle.bm.uml.metamodel.MMSubActivityMachine;
import oracle.bm.uml.metamodel.MMTransition;
import oracle.bm.util.ui.HackFixComboBox;
import oracle.ide.util.Assert;

/**
 * Field for a transition's channel reference: a dropdown of matching channels plus a button to add
 * one. Both are enabled only while createFilter yields a filter.
 */
public class ChannelReferenceField
        extends APropertyControl {

    /**
     * ChannelReferenceModel
     * Model to support Channel editor dropdown
     */
    public static class ChannelReferenceModel
            extends AbstractListModel
            implements ComboBoxModel {
        /**
         * m_editor
         * The element editor holding the property to which to write the selection.
         */
        private final ElementEditor m_editor;

        /**
         * m_property
         * The property to which to write the selection.
         */
        private final MetaReference m_property;

        /**
         * m_list
         * The list of channels in the partition whose direction is compatible
         * with the type of end point and connection in the current transition.
         */
        private List m_list = null;

        /**
         * Constructor
         */
        public ChannelReferenceModel(
                ElementEditor editor,
                MetaReference property) {
            super();

            if (editor == null) {
                throw new IllegalArgumentException("Missing editor");
            }
            if (property == null) {
                throw new IllegalArgumentException("Missing property");
            }

            m_editor = editor;
            m_property = property;

            // Creations and deletions of channels always rebuild the list. Updates only matter
            // when they change partition or direction, the two values the filter matches on.
            m_editor.getCacheUser().getActiveTransaction().addImmediateChangeListener(
                    MMChannel.ME$,
                    new TransactionImmediateChangeListener() {
                        public void transactionChanged(TransactionImmediateChangeEvent event) {
                            if (!m_editor.hasElement()) {
                                return;
                            }
                            if (event.isUpdate()) {
                                Object property = event.getUpdatedProperty();
                                if (!MMChannel.PARTITION_REFERENCE.equals(property)
                                        && !MMChannel.DIRECTION.equals(property)) {
                                    return;
                                }
                            }
                            fetchList();
                            valueChanged();
                        }
                    });

            // The shown selection is read from the property on demand, so a value change only
            // needs a refresh, not a new list.
            m_editor.addPropertyUpdateListener(
                    m_property,
                    new IPropertyUpdateListener() {
                        public void propertyUpdated(PropertyUpdateEvent pue) {
                            if (pue.isValueChange()) {
                                valueChanged();
                            }
                        }
                    });

            // A different element can have different source and target ends, and so a different
            // filter.
            m_editor.addElementListener(
                    new IElementListener() {
                        public void elementChanged(ElementEvent event) {
                            fetchList();
                            valueChanged();
                        }
                    });

            fetchList();
        }

        /**
         * setSelectedItem
         * Update the target property to hold the object selected by this
         * method's parameter.
         */
        public void setSelectedItem(Object selection) {
            // Ignored when no element is loaded.
            if (m_editor.hasElement()) {
                // The NullObject.NULL entry at index 0 clears the reference. Any other choice is
                // stored as the channel's id, not the element.
                if (selection == NullObject.NULL || selection == null) {
                    selection = null;
                } else {
                    selection = ((DataElement)selection).getId();
                }
                m_editor.setProperty(m_property, selection);
            }
        }

        /**
         * getSelectedItem
         * Return the object currently in the target property.
         */
        public Object getSelectedItem() {
            Object selection = NullObject.NULL;
            DataElement de = m_editor.getCurrentElement();
            if (de != null) {
                try {
                    selection = m_editor.getCacheUser().getReferencedElement(de, m_property);
                } catch (UnresolvedElementException urex) {
                    // Logged only. Selection stays NullObject.NULL, so the dropdown shows the
                    // empty entry.
                    Assert.printStackTrace(urex);
                }
                // The combo box never receives null. An empty reference is always reported as
                // NullObject.NULL.
                if (selection == null) {
                    return NullObject.NULL;
                }
            }
            return selection;
        }

        /**
         * getElementAt
         * The first index contains the null
         * reference; each successive index contains one of the channels
         * compatible with the currently selected type of connection transition.
         */
        public Object getElementAt(int index) {
            // Index 0 is the fixed empty entry, so channel indices are shifted by one: index 3
            // returns m_list.get(2).
            if (index == 0) {
                return NullObject.NULL;
            }
            return m_list.get(index - 1);
        }

        /**
         * getSize
         * The list contains all of the elements in the current cache (used as channels) of
         * this type.
         */
        public int getSize() {
            // One extra entry for NullObject.NULL, so two matching channels give 3. With no filter
            // the size is 0 and even the empty entry is hidden.
            return m_list == null
                    ? 0
                    : m_list.size() + 1;
        }

        /**
         * valueChanged
         * Notify listeners that the source property value
         * has changed.
         */
        private void valueChanged() {
            // The -1 range names no specific index. It tells listeners, including JComboBox, that
            // contents changed, and JComboBox then rereads the selected item.
            fireContentsChanged(this, -1, -1);
        }

        /**
         * fetchList
         * Create the list of channels in the partition whose direction is compatible
         * with the type of end point and connection in the current transition.
         */
        private void fetchList() {
            // Cleared first so that a missing filter leaves the model empty.
            m_list = null;

            ChannelFilter filter = createFilter(m_editor);
            if (filter == null) {
                return;
            }

            List channels = m_editor.getCacheUser().getReferencingElements(
                    filter.getPartition(),
                    MMChannel.PARTITION_REFERENCE,
                    MMChannel.TYPE$);
            m_list = new ArrayList(channels.size());
            // Walks backwards, so m_list holds the matching channels in reverse of the cache's
            // order. Only channels whose DIRECTION equals the filter's direction are kept. A
            // channel with no direction never matches.
            for (int i = channels.size() - 1; i >= 0; --i) {
                DataElement channel = (DataElement)channels.get(i);
                String direction = (String)channel.getProperty(MMChannel.DIRECTION);
                if (filter.getDirection().equals(direction)) {
                    m_list.add(channel);
                }
            }
        }
    }

    /**
     * AddChannelAction
     * This action creates a new channel in the partition and direction
     * of the current transition.
     */
    private static final class AddChannelAction
            extends AddElementAction {

        /**
         * Constructor
         */
        public AddChannelAction(PartialInheritanceGraph selectedTypes,
                ElementEditor editor,
                MetaProperty property) {
            super(selectedTypes, editor, property);
        }

        /**
         * getContext
         * Provide the partition and direction properties in the new
         * channel.
         */
        protected Map getContext() {
            HashMap context = new HashMap();
            ChannelFilter filter = createFilter(m_editor);
            // The new channel gets the current partition and direction, so it satisfies the filter
            // and appears in the dropdown.
            context.put(MMChannel.PARTITION_REFERENCE, filter.getPartition().getId());
            context.put(MMChannel.DIRECTION, filter.getDirection());
            return context;
        }
    }

    /**
     * ChannelFilter
     * This child class maintains the partition reference and target channel
     * type of the containing outer class.
     */
    private static final class ChannelFilter {
        /**
         * Partition whose direction is compatible with the type of end point
         * and connection in the current transition.
         */
        private DataElement m_partition;

        /**
         * Channel direction to support the current transition.
         */
        private String m_direction;

        /**
         * Constructor
         */
        public ChannelFilter(DataElement partition, String direction) {
            super();

            // Rejects only the case where both are null. createFilter always passes both non-null.
            if (partition == null && direction == null) {
                throw new IllegalArgumentException("Missing argument");
            }

            m_partition = partition;
            m_direction = direction;
        }

        /**
         * getPartition
         * Return the partition containing channels.
         */
        public DataElement getPartition() {
            return m_partition;
        }

        /**
         * getDirection
         * Return the legal channel direction.
         */
        public String getDirection() {
            return m_direction;
        }
    }

    /**
     * Constructor.
     */
    public ChannelReferenceField(ElementEditor editor) {
        super(editor, MMTransition.CHANNEL_REFERENCE);
    }

    protected Component createUIComponent() {
        RightButtonedComponent br = new RightButtonedComponent(createChannelChooser(), false);
        br.addButton(createAddChannelButton());

        // Evaluated once now through elementChanged(null), then again on every element change.
        new EnablementHandler(m_editor, m_property, br) {
            public void elementChanged(ElementEvent e) {
                m_component.setEnabled(createFilter(m_editor) != null);
            }
        }.elementChanged(null);

        return br;
    }

    protected Component createFormComponent() {
        JComboBox cbx = createChannelChooser();
        new EnablementHandler(m_editor, m_property, cbx) {
            public void elementChanged(ElementEvent e) {
                m_component.setEnabled(createFilter(m_editor) != null);
            }
        }.elementChanged(null);

        return cbx;
    }

    public boolean hasActionGroups() {
        return true;
    }

    public List<ActionGroup> getActionGroups() {
        ActionGroup actionGroup = new ActionGroup(createAddChannelAction());
        new ActionEnablementHandler(m_editor, m_property, actionGroup) {
            public void elementChanged(ElementEvent e) {
                for (Action action : m_actionGroup.actions()) {
                    action.setEnabled(createFilter(m_editor) != null);
                }
            }
        }.elementChanged(null);
        // A single, unmodifiable action group.
        return Collections.unmodifiableList(Collections.singletonList(actionGroup));
    }

    private JComboBox createChannelChooser() {
        JComboBox cb = new HackFixComboBox();
        cb.getAccessibleContext().setAccessibleName(m_property.getNlsPrompt());
        // The field is built on MMTransition.CHANNEL_REFERENCE, so the property can be cast to
        // MetaReference.
        cb.setModel(new ChannelReferenceModel(m_editor, (MetaReference)m_property));
        cb.setRenderer(new PropertyCellRenderer(MMChannel.NAME));
        return cb;
    }

    private JButton createAddChannelButton() {
        return new AddElementButton(createAddChannelAction());
    }

    private AddChannelAction createAddChannelAction() {
        // The add action can only create MMChannel elements.
        return new AddChannelAction(
                   new PartialInheritanceGraph(new MetaElement[] { MMChannel.ME$ }, null, null, null),
                   m_editor,
                   m_property);
    }

    /**
     * createFilter
     * Querie the property's editor to formulate a filter for the associated combo-box,
     * which is the partition associated with the property's editor and the type of
     * the transition end point at the connection end.
     * @param editor properties editor
     */
    private static ChannelFilter createFilter(ElementEditor editor) {
        // A filter exists only when exactly one end of the transition is an action state. If the
        // source is the action state, the direction is OUT and the partition is the source's. If
        // the target is, the direction is IN and the partition is the target's. Both or neither,
        // no partition, or an unresolved reference all give null.
        if (!editor.hasElement()) {
            return null;
        }

        // Find which end is a synchronization node, and set the direction of the
        // channel.
        try {
            DataElement endPoint =
                editor.getCacheUser().getReferencedElement(
                    editor.getCurrentElement(), MMTransition.SOURCE_TYPE_REFERENCE);
            final DataElement target =
                editor.getCacheUser().getReferencedElement(
                    editor.getCurrentElement(), MMTransition.TARGET_TYPE_REFERENCE);
            String direction = null;
            if (isActionState(endPoint)) {
                if (!isActionState(target)) {
                    direction = MMChannel.DIRECTION_val.OUT;
                }
            } else if (isActionState(target)) {
                endPoint = target;
                direction = MMChannel.DIRECTION_val.IN;
            }
            if (direction == null) {
                return null;
            }

            // Now make sure the partition is assigned to the node.
            final DataElement partition =
                editor.getCacheUser().getReferencedElement(
                    endPoint, MMActivity.PARTITION_REFERENCE);
            if (partition == null) {
                return null;
            }

            return new ChannelFilter(partition, direction);
        } catch (UnresolvedElementException urex) {
            Assert.printStackTrace(urex);
        }

        return null;
    }

    /**
     * isActionState
     * Determine if the parameter is an action state by verifying that the element is
     * an MMActivity without pseudostate substates.
     * @param element activity element to test
     * @return true if the element is an action state
     */
    private static boolean isActionState(DataElement element)
        throws UnresolvedElementException
    {
        // An action state is an activity with no pseudostate substates. For a sub-activity
        // machine, the substates of its referenced activity are checked instead.
        if (element == null || !element.getMetaType().isTypeOf(MMActivity.ME$)) {
            return false;
        }

        if (element.getMetaType().equals(MMSubActivityMachine.ME$)) {
            element =
                element.getCacheUser().getReferencedElement(
                    element, MMSubActivityMachine.ACTIVITY_REFERENCE);
            if (element == null) {
                return false;
            }
        }

        final List substates =
            element.getCacheUser().getReferencingElements(
                element, MMPseudostate.CONTAINER_REFERENCE, MMPseudostate.TYPE$);

        // A null list counts the same as an empty one.
        return substates == null || substates.isEmpty();
    }
}
