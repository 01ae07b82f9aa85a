/*
 * Applies interface rules to model elements as secondary events arrive, after the classifier
 * handling in the superclass has run. On create, the interface itself is marked abstract. On
 * structure events, it walks the child events for features, attributes and operations that are
 * being created or updated. It sets public visibility on features, classifier scope and frozen
 * changeability on attributes, and abstract on operations. On delete, every realization that
 * references the interface is removed. Each property is written only when its current value
 * differs.
 */
package oracle.bm.uml.secondary;

import java.util.List;

import oracle.bm.common.Opcode;
import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.IDataElementManager;
import oracle.bm.data.secondary.ISecondaryEvent;
import oracle.bm.meta.MetaLOV;
import oracle.bm.uml.metamodel.MMD_Boolean;
import oracle.bm.uml.metamodel.MMD_ChangeableKind;
import oracle.bm.uml.metamodel.MMD_ScopeKind;
import oracle.bm.uml.metamodel.MMD_VisibilityKind;
import oracle.bm.uml.metamodel.MMFeature;
import oracle.bm.uml.metamodel.MMRealization;
import oracle.bm.uml.metamodel.MMUMLAttribute;
import oracle.bm.uml.metamodel.MMUMLInterface;
import oracle.bm.uml.metamodel.MMUMLOperation;

public class UMLInterfaceLogic extends ClassifierLogic {
  public UMLInterfaceLogic() {
    super();
  }

  public void onCreate(IDataElementManager cache, ISecondaryEvent event) throws Exception {
    super.onCreate(cache, event);
    processAbstractFlag(cache, event);
  }

  public void onUpdate(IDataElementManager cache, ISecondaryEvent event) throws Exception {
    // Update events on the interface itself get no interface-specific handling; only the
    // classifier behaviour runs.
    super.onUpdate(cache, event);
  }

  public void onDelete(IDataElementManager cache, ISecondaryEvent event) throws Exception {
    super.onDelete(cache, event);
    processImplements(cache, event);
  }

  public void onStructure(IDataElementManager cache, ISecondaryEvent event) throws Exception {
    super.onStructure(cache, event);
    // The three passes each read a different child-event group from the same event and set
    // different properties, so their order does not change the outcome.
    processNewFeatures(cache, event);
    processNewAttributes(cache, event);
    processNewOperations(cache, event);
  }


  protected void processAbstractFlag(IDataElementManager cache, ISecondaryEvent event) {
    DataElement de = event.getElement();
    // A null or any other value fails the equals test, so an unset flag is also set to TRUE.
    if (!MMD_Boolean.TRUE.equals(de.getProperty(MMUMLInterface.IS_ABSTRACT))) {
      de.setProperty(MMUMLInterface.IS_ABSTRACT, MMUMLInterface.IS_ABSTRACT_val.TRUE);
    }
  }

  protected void processNewFeatures(IDataElementManager cache, ISecondaryEvent event) {
    ISecondaryEvent[] features = event.getChildEvents(MMFeature.ME$);
    for ( int i = 0; i < features.length; i++) {
      ISecondaryEvent feat = features[i];
      // Only create and update child events are adjusted; delete and other opcodes are skipped.
      if (feat.getOpcode() == Opcode.s_OP_CREATE || feat.getOpcode() == Opcode.s_OP_UPDATE) {
        DataElement de = feat.getElement();
        if (!MMD_VisibilityKind.PUBLIC.equals(de.getProperty(MMFeature.VISIBILITY))) {
          de.setProperty(MMFeature.VISIBILITY, MMFeature.VISIBILITY_val.PUBLIC);
        }
      }
    }
  }

  protected void processNewAttributes(IDataElementManager cache, ISecondaryEvent event) {
    ISecondaryEvent[] attributes = event.getChildEvents(MMUMLAttribute.ME$);
    for ( int i = 0; i < attributes.length; i++) {
      ISecondaryEvent attr = attributes[i];
      if (attr.getOpcode() == Opcode.s_OP_CREATE || attr.getOpcode() == Opcode.s_OP_UPDATE) {
        DataElement de = attr.getElement();
        // Both checks run independently, so an attribute that is already classifier-scoped can
        // still be made frozen, and the reverse.
        if (!MMD_ScopeKind.CLASSIFIER.equals(de.getProperty(MMUMLAttribute.OWNER_SCOPE))) {
          de.setProperty(MMUMLAttribute.OWNER_SCOPE, MMUMLAttribute.OWNER_SCOPE_val.CLASSIFIER);
        }
        if (!MMD_ChangeableKind.FROZEN.equals(de.getProperty(MMUMLAttribute.CHANGEABILITY))) {
          de.setProperty(MMUMLAttribute.CHANGEABILITY, MMUMLAttribute.CHANGEABILITY_val.FROZEN);
        }
      }
    }
  }

  protected void processNewOperations(IDataElementManager cache, ISecondaryEvent event) {
    ISecondaryEvent[] operations = event.getChildEvents(MMUMLOperation.ME$);
    for ( int i = 0; i < operations.length; i++) {
      ISecondaryEvent op = operations[i];
      if (op.getOpcode() == Opcode.s_OP_CREATE || op.getOpcode() == Opcode.s_OP_UPDATE) {
        DataElement de = op.getElement();
        if (!MMD_Boolean.TRUE.equals(de.getProperty(MMUMLOperation.IS_ABSTRACT))) {
          de.setProperty(MMUMLOperation.IS_ABSTRACT, MMUMLOperation.IS_ABSTRACT_val.TRUE);
        }
      }
    }
  }

  protected void processImplements(IDataElementManager cache,
                                   ISecondaryEvent event) throws UnresolvedElementException {
    DataElement me, realization;
    me = event.getElement();
    // The lookup finds realizations whose interface reference points at the element being deleted;
    // it can throw UnresolvedElementException, which is passed to the caller.
    List src =
        cache.getReferencingElements(event.getElement(), MMRealization.INTERFACE_REFERENCE);
    // A null or empty result means nothing realizes the interface, so nothing is deleted.
    if (src != null && src.size() > 0) {
      for ( int i = 0; i < src.size(); i++) {
        realization = (DataElement)src.get(i);
        DataElement other =
            cache.getReferencedElement(realization, MMRealization.CLASS_REFERENCE);
        // Deleting each realization leaves no realization pointing at the removed interface.
        cache.deleteDataElement(realization);
      }
    }
  }
}
