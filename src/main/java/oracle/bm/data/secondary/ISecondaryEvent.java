package oracle.bm.data.secondary;

import oracle.bm.common.Opcode;
import oracle.bm.data.DataElement;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaProperty;

/**
 * One change to one element as seen by the secondary update engine. It carries the element, a copy
 * taken before the change, the changed properties without their values, and the child events
 * produced while rules were applied. getOpcode is compared with constants such as OP_CREATE. For
 * creates, isAdaptingExistingObject tells whether the copied element is complete enough to run
 * rules on.
 */
public interface ISecondaryEvent extends Opcode
{
    /*
     * Returns the MetaElement type for this secondary notification.
     */
    public MetaElement getElementType();

    /*
     * Returns the affected DataElement for this secondary notification.
     */
    public DataElement getElement();

    /*
     * Returns a copy of the affected DataElement for this secondary notification that reflects the
     * state before the change.
     */
    public DataElement getPreChangeElement();

    /*
     * Returns the opcode for this secondary notification.
     */
    public int getOpcode();

    /*
     * Returns the MetaProperty objects that have changed with this elements modification. Note that
     * this does not include the values.
     */
    public MetaProperty[] getModifiedProperties();

    /*
     * Returns true if the element index for the specified MetaProperty has changed with this
     * elements modification.
     */
    public boolean hasModifiedProperty(MetaProperty mp);

    /*
     * Returns the child secondary event objects that we're created as a result of this element
     * modification.
     */
    public ISecondaryEvent[] getChildEvents();

    /*
     * Returns the child secondary event objects that were created as a result of this element
     * modification and match the described type.
     */
    public ISecondaryEvent[] getChildEvents(MetaElement type);

    /*
     * This flag only applies to OP_CREATE notifications. Returns whether or not this secondary
     * notification is adapting and existing object, or is the result of a create() operation
     * 
     * If isAdaptingExistingObject() returns "true": This notification is the result of other
     * changes and the object exists already and is fully formed. In this case, rules may be applied
     * and new child events may be created. These changes will be reported in child
     * ISecondaryEvents. All fields of the copied element are valid.
     * 
     * If isAdaptingExistingObject() returns "false": This is the result of a create() operation.
     * The properties of the copied element are incomplete. We need to wait for more property
     * changes before we can apply rules
     */
    public boolean isAdaptingExistingObject();
}
