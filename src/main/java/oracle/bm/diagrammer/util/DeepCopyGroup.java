package oracle.bm.diagrammer.util;

import oracle.bm.diagrammer.Diagram;

/**
 * This interface handles the creation process across a set of DeepCopyElements used to completely copy an interconnected
 * set of elements. This interface allows also to handle a context where specific operations can be executed. A
 * DeepCopyGroup is used when several DeepCopyElements need to collaborate.  
 *
 */
public interface DeepCopyGroup
{
  /**
   * This method is called before creating the elements of send to this group. It can be used to create a context in
   * order to store the mappings between source references and target references. It can also be used to execute
   * operations on the target diagram.
   * 
   * @param target the target diagram
   * @return An Object corresponding to the created context
   */
  public Object initializeDeepCopy(Diagram target);
  
  /**
   * This method is called after setting all properties of the created elements.
   *
   * @param groupContext the context associated to the group
   * @param deepCRes holds the result of the deep copy
   */
  public void finishDeepCopy(Object groupContext, DeepCopyFacility.DeepCopyResult deepCRes);
}
