/*
 * Edits an element's namespace reference and rejects any choice that would make the element
 * contain itself. Typed names go through saveName, which finds or builds the package path inside a
 * transaction, checks it, then sets the reference; a failed check is stored and raised later by
 * the validator added in setUp. References picked directly go through setReference, which shows a
 * failure at once. An empty name or the remove action points the reference at the first owning
 * container instead.
 */
package oracle.bm.uml.field;

import java.awt.event.ActionEvent;
import java.util.LinkedList;
import java.util.List;

import oracle.bm.commonIde.util.ValidationDisplay;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.data.cache.PackageUtil;
import oracle.bm.data.transaction.NoActiveTransactionException;
import oracle.bm.data.validation.ValidationException;
import oracle.bm.data.validation.ValidationMessage;
import oracle.bm.edit.control.ControlValidationException;
import oracle.bm.edit.control.Controller;
import oracle.bm.edit.control.DefaultControlAction;
import oracle.bm.edit.control.Validator;
import oracle.bm.edit.editor.ElementEditor;
import oracle.bm.edit.field.ReferenceField;
import oracle.bm.edit.field.RemoveReferenceAction;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaReference;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.bm.uml.metamodel.MMUMLContainer;
import oracle.ide.util.Assert;

public class NamespaceField extends ReferenceField {

    /**
     * Last circular-package failure from saveName; saveName clears it first, and the controller's
     * next validate turns it into a ControlValidationException.
     */
    private ValidationException m_validationException;

    public NamespaceField(ElementEditor editor) {
        super(editor, MMModelElement.NAMESPACE_REFERENCE);
    }

    public void setUp(Controller controller) {
        super.setUp(controller);

        controller.addValidator(
                new Validator() {
                    public void validate()
                        throws ControlValidationException
                    {
                        // The attached control action moves focus back to this field so the user
                        // can correct the name.
                        if (m_validationException != null) {
                            throw new ControlValidationException(
                                m_validationException.getMessage(),
                                m_validationException,
                                null,
                                new DefaultControlAction() {
                                    public void doIt() {
                                        getUIComponent().requestFocus();
                                    }
                                });
                        }
                    }
                });
    }

    protected void saveName(String name) {
        m_validationException = null;
        // Empty text means no package, so the reference goes to the owning container instead of a
        // package path; name must not be null here.
        if (name.length() == 0) {
            setContainer();
        } else {
            final IProjectCache cache = m_editor.getCacheUser();
            try {
                // The package path is resolved inside the transaction so that a failed check ends
                // it with abortTransaction instead of closeTransaction.
                cache.openTransaction();
                try {
                    final DataElement pck =
                        PackageUtil.ensurePackagePath(
                            m_editor.getCacheUser(),
                            name,
                            getDelimiters(),
                            getOwningContainer());
                    checkReference(pck.getId());
                    // The transaction is closed before the reference is set, so the property
                    // update happens after it.
                    cache.closeTransaction();
                    super.setReference(pck.getId());
                } catch (ValidationException ve) {
                    // The error is kept, not shown; the validator registered in setUp reports it.
                    m_validationException = ve;
                    cache.abortTransaction();
                } catch (UnresolvedElementException urex) {
                    Assert.printStackTrace(urex);
                    cache.abortTransaction();
                }
            } catch (NoActiveTransactionException nate) {
                // This failure is only logged, and m_validationException stays null.
                Assert.printStackTrace(nate);
            }
        }
    }

    /**
     * Unlike saveName, a circular choice is shown to the user immediately and the reference stays
     * unchanged.
     */
    protected void setReference(CID id) {
        try {
            checkReference(id);
            super.setReference(id);
        } catch (ValidationException ve) {
            ValidationDisplay.showException(ve);
        } catch (UnresolvedElementException e) {
            Assert.printStackTrace(e);
        }
    }

    /**
     * Removing the namespace does not clear the property; it falls back to the owning container,
     * as an empty name does.
     */
    protected RemoveReferenceAction createRemoveAction() {
        return new RemoveReferenceAction(m_editor, (MetaReference)m_property) {
            public void actionPerformed(ActionEvent event) {
                setContainer();
            }
        };
    }

    private void checkReference(CID id)
        throws ValidationException, UnresolvedElementException
    {
        final CID currentId = m_editor.getCurrentElement().getId();
        // Walks from the candidate up the chain of namespace references until one resolves to
        // null. Example: when editing package A with candidate B whose namespace is A, the chain B
        // then A reaches the current id, so CircularPackage is thrown. A candidate equal to the
        // element itself fails on the first step.
        for (DataElement namespace = m_editor.getCacheUser().getDataElementById(id);
                namespace != null;
                namespace =
                    m_editor.getCacheUser().getReferencedElement(
                        namespace, MMModelElement.NAMESPACE_REFERENCE)) {
            if (currentId.equals(namespace.getId())) {
                LinkedList vList = new LinkedList();
                vList.add(m_editor.getCurrentElement());
                ValidationMessage message =
                    new ValidationMessage(
                            null,
                            (List)vList,
                            MMModelElement.NAMESPACE_REFERENCE,
                            "CircularPackage",
                            new LinkedList());
                LinkedList retList = new LinkedList();
                retList.add(message);
                throw new ValidationException(retList);
            }
        }
    }

    /**
     * getOwningContainer
     * Returns the default owning container.
     */
    protected MetaElement getOwningContainer() {
        // Subclasses can override this to change both the root for ensurePackagePath and the
        // container used by setContainer.
        return MMUMLContainer.ME$;
    }

    /**
     * Set empty package name. Actually set namespace reference to container
     */
    private void setContainer() {
        // Uses the first element of the owning container type and relies on at least one such
        // element existing in the cache.
        List containers = m_editor.getCacheUser().getDataElementsByType(getOwningContainer().getName());

        m_editor.setProperty(
                m_property,
                ((DataElement)containers.get(0)).getId());
    }
}
