package oracle.bm.persist.diagram;

import oracle.bm.data.ElementReference;

/**
 * Interface that definies functionality required by an object that is
 * to be used to identify both objects which should be persisted in a
 * buisness archive (BAR). In effect any object which is to be persisted
 * outside the scope of the containing diagram needs to be recognised via
 * this interface.
 * <p>
 * Complex external objects are described by a concrete class tag which is
 * associated with an external representation of both the concrete class itself
 * and the object held by the reference. This can be a full or partial specification
 * of the class, or even a reference to existing persisted data within another
 * file in the BAR.
 */
public interface PersistenceRecogniser
{
  /**
   * Examines a generic object and determines if it is supported by this
   * PersistenceRecogniser.
   *
   * @param entry The object that is to be checked for support.
   * @return true if the object is supported by this PersistenceRecogniser, false
   * otherwise.
   */
  boolean recognise( Object entry );

  /**
   * Examines a tag that contains a tag reference for a given type.
   *
   * @param entry The tag that is to be checked for support.
   * @return true if the tag is supported by this PersistenceRecogniser, false
   * otherwise.
   */
  boolean recogniseTag( String entry );

  /**
   * This should generate a string that contains a tag which can be used to identify
   * the object type from within the {@link ElementReference} framework.
   *
   * @return A string which can be used within the current persistence framework to
   * identify the type of object held by the reference.
   */
  String getClassTag();

  /**
   * Creates an {@link ElementReference} with the correct type for an
   * object referenced by this class.
   *
   * @param className The concrete class as a tag to be used.
   * @param classSpecification The specification to be used for the class.
   * @param dataType The data type description associated with the data.
   * @param data The data being referenced.
   *
   * @return An reference that contains data of the correct type.
   */
  ElementReference createElementReference( String className, String classSpecification,
                                          String dataType, String data );
}
