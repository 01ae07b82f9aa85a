/*
 * Adds UML-specific loading to a type-model classifier shape. When the shape loads from its data
 * element, it records an extra related element reference and pulls in inner classes. If the shape
 * is expanded, it also collects the elements that name this classifier as their namespace.
 * Attribute lookups resolve through the UML attribute metatype and its classifier-type reference.
 */
package oracle.bm.acmodel.shape;

import java.util.List;

import oracle.bm.common.Util;
import oracle.bm.data.DataElement;
import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.data.InfoSet;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.typemodel.shape.TMClassifier;
import oracle.bm.uml.metamodel.MMNamespace;
import oracle.bm.uml.metamodel.MMUMLAttribute;
import oracle.bm.uml.metamodel.MMUMLClass;
import oracle.bm.uml.metamodel.MMUMLInterface;

public class TMUMLClassifier extends TMClassifier
{
   /**
   * Constructor for client requested creations.
   */
   public TMUMLClassifier(ElementReference ref)
   {
     super(ref);
   }

  /**
   * Constructor for diagram restores.
   */
  public TMUMLClassifier(InfoMap rootNode)
  {
     super(rootNode);
  }

  /**
   * Loads the DataElement attribute values.
   */
  @Override
  protected void loadFromData(IProjectCache bmc, DataElement de)
      throws Exception
  {
     super.loadFromData(bmc, de);

     Object type = de.getMetaType();
     InfoSet relatedElements = getRelatedElementReferences();
     // The element's own id is recorded under the other classifier metatype: a UML class gets an
     // interface-typed reference, and anything else gets a class-typed one.
     relatedElements.add(ElementReference.createElementReference(
          de.getId(),
          type.equals(MMUMLClass.ME$) ?
          MMUMLInterface.ME$.getName() :
          MMUMLClass.ME$.getName()));

     // Look for inner classes that should be drawn out inside of this shape
     loadInnerClassesFrom(bmc, de);

     // IF we are expanded THEN get the attributes
     if (getNodeState().equals("expanded"))
     {
        // Only the expanded state lists internal shapes, so collapsed shapes never verify their
        // contents.
        List shapes =
            bmc.getReferencingElements(de, MMNamespace.NAMESPACE_REFERENCE);
        int size = shapes.size();
        // Each DataElement is replaced in place by its ElementReference; without this, the toArray
        // call into an ElementReference array would fail with an ArrayStoreException.
        for (int i = 0; i < size; i++)
        {
           DataElement next = (DataElement) shapes.get(i);
           shapes.set(i, oracle.bm.common.Util.makeER(next));
        }

          verifyInternalShapeList(
              (ElementReference[])
              shapes.toArray(new ElementReference[shapes.size()]));
      }
   }

   @Override
   protected String getAttributeType()
   {
      return MMUMLAttribute.ME$.getName();
   }

   @Override
   protected String getReferencingAttributeType(IProjectCache bmc,
                                                DataElement attribDe)
   {
      InfoSet relatedElements = getRelatedElementReferences();
      // Resolves the attribute's classifier-type reference against the related references gathered
      // during loading.
      return getClassifierName(bmc,
                               attribDe,
                               MMUMLAttribute.CLASSIFIER_TYPE_REFERENCE,
                               relatedElements);
   }
}
