package oracle.bm.diagrammer.util;

import java.util.List;
import java.util.Map;

import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.Diagram;

/**
 * This interface must be implemented by the client of the deep copy facilities for each type of element that it wants
 * to handle in a special way. An objet implementing this interface is registered by using the method
 * DeepCopyFacility.registerDeepCopyElement(). 
 */
public interface DeepCopyElement
{
  /**
   * this method is called when entering the deep copy. This method is used to create the elements of the given type
   * in the target diagram. Note that all elements must be created at this stage in order to allow to be referenced
   * when properties are set in individual elements. This method must store the mapping between source and target
   * elements in the given DeepCopyResult (see DeepCopyResult.addToResult(), 
   * DeepCopyResult.addToGroupResult(), DeepCopyResult.addToTypeResult()).
   * 
   * @param sameTypeElements the list of source elements 
   * @param type the type of elements
   * @param groupContext the deep copy context for the group
   * @param groupIdent the ientifier of the group
   * @param appContext the application context of the target
   * @param target the target diagram
   * @param deepCRes holds the result of the deep copy
   */
  public Map deepCreate(List sameTypeElements, String type, Object groupContext, Object groupIdent,
                        AppContext appContext, Diagram target, DeepCopyFacility.DeepCopyResult deepCRes);

  /**
   * this method is called in order to set the properties on the elements previously created. The elements
   * to use can be retrieved from the DeepCopyResult object. The group context and identifier are the same as the one
   * used in the method deepCreate().
   *  
   * @param type the type of elements  
   * @param groupContext the deep copy context for the group
   * @param groupIdent the ientifier of the group
   * @param appContext the application context of the target
   * @param target the target diagram
   * @param deepCRes holds the result of the deep copy
   */
  public void deepSetProps(String type, Object groupContext, Object groupIdent, AppContext appContext, Diagram target,
                           DeepCopyFacility.DeepCopyResult deepCRes);
}
