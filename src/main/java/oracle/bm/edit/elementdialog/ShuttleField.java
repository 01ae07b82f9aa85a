package oracle.bm.edit.elementdialog;

import java.awt.Component;
import java.awt.datatransfer.DataFlavor;

import oracle.bali.ewt.shuttle.Shuttle;
import oracle.bm.browse.ElementPicker;
import oracle.bm.browse.SelectableTypeRecognizerRegistry;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.edit.control.AbstractControl;
import oracle.bm.edit.control.ContextHandler;
import oracle.bm.edit.control.ControlAction;
import oracle.bm.edit.control.ControlFocuserAction;
import oracle.bm.edit.control.ControlLayoutBuilder;
import oracle.bm.edit.control.Controller;
import oracle.bm.edit.editor.ElementEditor;
import oracle.bm.edit.field.PropertyElementPair;
import oracle.bm.javatools.util.HashTransferable;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaReference;
import oracle.bm.meta.PartialInheritanceGraph;
import oracle.ide.Context;
import oracle.ide.util.Flavors;

/**
 * A shuttle whose "from" side browses project elements of the selectable types and whose "to" side
 * lists the usages under the parent editor's current element.
 */
public class ShuttleField extends AbstractControl
{
  public ShuttleField(ElementEditor parent,
                      MetaElement usageType,
                      MetaReference referenceToParent,
                      MetaReference referenceToChildren,
                      PartialInheritanceGraph selectableTypes)
  {
    super();

    if(parent == null)
      throw new IllegalArgumentException("Missing parent editor");
    if(usageType == null)
      throw new IllegalArgumentException("Missing usage type");
    if(referenceToParent == null)
      throw new IllegalArgumentException("Missing parent reference");
    if(referenceToChildren == null)
      throw new IllegalArgumentException("Missing children reference");

    // Both references must be properties of the usage type. The parent reference must also point
    // at the parent editor's type, because the usage list is built from it.
    if(!usageType.hasProperty(referenceToParent) ||
       !usageType.hasProperty(referenceToChildren))
      throw new IllegalArgumentException
        ("References are not on the usage type");
    if(!parent.getType().getReferencesToMe().contains(referenceToParent))
      throw new IllegalArgumentException
        ("The parent is not referenced by the usage");

    m_parent = parent;
    m_usageType = usageType;
    m_referenceToParent = referenceToParent;
    m_referenceToChildren = referenceToChildren;

    // Null means every type valid for the children reference. A supplied graph must be a subset of
    // those types, so the picker never offers a type the reference will not accept.
    if(selectableTypes == null)
    {
      // Use default from child reference.
      m_selectableTypes = referenceToChildren.getValidTypes(usageType);
    }
    else
    {
      // Use client supplied value but validate it!

      PartialInheritanceGraph valid;

      valid = referenceToChildren.getValidTypes(usageType);
      if(!valid.hasSubset(selectableTypes))
        throw new IllegalArgumentException("Invalid selectable types supplied");

      m_selectableTypes = selectableTypes;
    }
  }

  // Equivalent to passing null for selectableTypes.
  public ShuttleField(ElementEditor parent,
                      MetaElement usageType,
                      MetaReference referenceToParent,
                      MetaReference referenceToChildren)
  {
    this(parent, usageType, referenceToParent, referenceToChildren, null);
  }

  protected Component createUIComponent()
  {
    Shuttle shuttle = new Shuttle();

    // Set the shuttle selection mode.
    shuttle.setMode(Shuttle.MODE_COPY);

    // Choose which buttons are shown.
    shuttle.setButtonsShown(Shuttle.BUTTON_TO | Shuttle.BUTTON_FROM);

    // Set up the "from" picker by using the element picker.

    {
      // Only the CID flavor is used here, which matches what UsagePicker accepts in
      // canAcceptFlavors and reads in addSelectedItems.
      DataFlavor[] tableFlavors = new DataFlavor[]{CID.CID_FLAVOR};
      HashTransferable context = new HashTransferable();

      // Push in the project context so that models
      // in the current project will be accessible.
      context.addData
        (Flavors.CONTEXT_FLAVOR,
         new Context(null, null, m_parent.getProjectContext().getProject(),
                     null));

      shuttle.setFromPicker
        (new ElementPicker
         (SelectableTypeRecognizerRegistry.getInstance().createTreeModels
          (context,
           m_selectableTypes.members().toArray(),
           tableFlavors),
          true,   // single tree
          true,   // The model content is project local.
          tableFlavors));
    }

    // The context handler in setUp uses this picker, so the UI component must exist before a
    // context is handled.
    m_usagePicker = new UsagePicker
      (m_parent.createAssociatedList(m_referenceToParent),
       m_usageType,
       m_referenceToChildren);
    shuttle.setToPicker(m_usagePicker);

    return(shuttle);
  }

  public void setUp(Controller controller)
  {
    controller.addContextHandler
      (new ContextHandler()
       {
         // We currently ensure that the selected element is shown
         // in the "to" picker.  This is the minimal default
         // behavior.  We could also ensure the selected element
         // is shown in the tree if we wanted.
         public ControlAction canHandle(Object familiar)
         {
           // Anything but a property-element pair gets ControlAction.NULL, leaving it to other
           // controls.
           if(!(familiar instanceof PropertyElementPair))
             return(ControlAction.NULL);

           PropertyElementPair pair = (PropertyElementPair)familiar;

           // If the usage picker knows that it is not interesting
           // in the element then we don't believe that a context
           // was being made to this guy.
           final DataElement element = pair.getElement();
           // Usages the associated list cannot contain are not this control's concern.
           if(!m_usagePicker.canSelect(element))
             return(ControlAction.NULL);

           return(new ControlFocuserAction(ShuttleField.this)
           {
             // The usage is put into the list and selected before focusing, so it is already
             // visible when the control takes focus.
             public void doIt()
             {
               // Make sure that the usage will be able to be found.
               m_usagePicker.ensureSelected(element);

               // Focus the control and the widget.
               super.doIt();
             }
           });
         }
       });
  }

  public void addToLayoutBuilder(ControlLayoutBuilder clb, int columnSpan)
  {
    // Unlike the selector, the shuttle grows in both directions.
    clb.add(getUIComponent(), CONTROL_INSETS,
            columnSpan, // # of columns to span
            true, // expand y
            true);  // expand x
  }

  private ElementEditor m_parent;  // Target parent.
  private MetaElement m_usageType;  // Usage type.
  private MetaReference    // The parent reference in the usage.
    m_referenceToParent;
  private MetaReference    // The children reference in the usage.
    m_referenceToChildren;
  private PartialInheritanceGraph  // Determines the children picker types.
    m_selectableTypes;

  private UsagePicker m_usagePicker = null;  // The "to" picker.
}
