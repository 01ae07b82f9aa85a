package oracle.bm.diagrammer.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import oracle.bm.data.ElementReference;
import oracle.bm.diagrammer.Diagram;

/**
 * This facility implements a process for making copies in depth (deep copies) of a complex set of diagram elements.
 * Compared to a simple copy (copy in width), this allows to reconstruct the interactions between the diagram elements
 * that describe a given behavior in the represented model. The implementation of this process must implement the
 * DeepCopyElement and DeepCopyGroup interfaces in order to adapt this generic mechanism to the
 * specific elements handled. These objects are registered in a DeepCopyFacility object before use. 
 */
public class DeepCopyFacility
{
  protected HashMap m_groups = new HashMap();
  protected HashMap m_elementsPerGroup = new HashMap();
  protected HashMap m_elementsPerType = new HashMap();
  protected HashMap m_elementsTypeToGroup = new HashMap();
  protected Diagram m_diagramTarget;
  
  public DeepCopyFacility()
  {
  }
  
  public DeepCopyFacility (Diagram diagramTarget)
  {
    m_diagramTarget = diagramTarget;
  }
  
  /**
   * Registers a context of kind DeepCopyGroup. If the groupIdent is already registered
   * the new DeepCopyGroup will replace the previous one.
   * 
   * @param groupIdent
   * @param group
   * @return Returns the reference to the previously registered DeepCopyGroup.
   */
  public Object registerDeepCopyGroup(Object groupIdent, DeepCopyGroup group)
  {
    // Returns the previous DeepCopyGroup, or null if the ident was new.
    Object oldGroup = m_groups.put(groupIdent, new DeepCopyGroupInfo(groupIdent, group));
    
    return oldGroup == null ? null : ((DeepCopyGroupInfo) oldGroup).m_group;
  }
  
 /**
  * Registers a DeepCopyElement to handle a given source element. If the elementType is already 
  * registered the new DeepCopyElement will replace the previous one.
  * 
  * @param elementType the qualified type name of the element to handle
  * @param groupIdent the identifier of the groupe to which the DeepCopyElement is associated
  * @param element the DeepCopyElement used to adapt the deep copy process for the type 
  */
  public void registerDeepCopyElement(String elementType, Object groupIdent, DeepCopyElement element)
  {
    ArrayList elements = (ArrayList) m_elementsPerGroup.get(groupIdent);
    if (elements == null)
    {
      elements = new ArrayList();
      m_elementsPerGroup.put(groupIdent, elements);
    }
    // Registering a type again replaces it in the per-type maps, but the per-group list keeps the
    // earlier element as well.
    elements.add(element);
    
    m_elementsPerType.put(elementType, element);
    m_elementsTypeToGroup.put(elementType, groupIdent);
  }
  
  /**
   * Tests is a given element type has been registered.
   * 
   * @param elementType the qualified name of the element
   * 
   * @return true if the given type has been registered, false otherwise 
   */
  public boolean isTypeRegistered (String elementType)
  {
    return m_elementsPerType.get (elementType) != null;
  }
  
  /**
   * Unregisters a DeepCopyGroup.
   * 
   * @param groupIdent the identifier of the group to unregister
   * @return the unregistered DeepCopyGroup or null if there was no such group 
   */
  public DeepCopyGroup unregisterDeepCopyGroup(Object groupIdent)
  {
    // Element types mapped to this ident stay registered. Their elements are skipped by later
    // copies unless a group is registered again under the same ident.
    DeepCopyGroupInfo gInfo =  (DeepCopyGroupInfo) m_groups.remove(groupIdent);
    
    return gInfo == null ? null : gInfo.m_group;
  }
  
  /**
   * Unregisters a DeepCopyElement. Currently does nothing.
   * 
   * @param elementType the type of the element to unregister
   * @return always null
   */
  public DeepCopyElement unregisterDeepCopyElement(String elementType)
  {
    return null;
  }
  
  /**
   * Performs a deep copy of the selected elements. During the deep copy, a new object is created for each associated
   * source DeepCopyElement. These new objects will be created in the target diagram of this facility.
   * 
   * @param eltsToCopy the source elements to be copied
   * 
   * @return the result of the deep copy. This result can be used to adapt sthe structure of the target after the 
   * deep copy process.
   */
  public DeepCopyResult doDeepCopy (ElementReference[] eltsToCopy)
  {
    // With an empty array, no group is initialized or finished and the result is empty.
    HashMap typesToElts = new HashMap();
    HashSet groupSet = new HashSet();
    
    // sort elements by type
    for (int ind= 0; ind < eltsToCopy.length; ind++)
    {
      ElementReference eltRef = eltsToCopy[ind];
      String eltType = eltRef.getType();
      ArrayList sameTypeElts = (ArrayList) typesToElts.get(eltType);
      if (sameTypeElts == null)
      {
        sameTypeElts = new ArrayList();
        typesToElts.put(eltType, sameTypeElts);
      }
      sameTypeElts.add(eltRef);
      Object gIdent = m_elementsTypeToGroup.get(eltType);
      if (gIdent != null && m_groups.get(gIdent) != null)
        groupSet.add(gIdent);
    }
    
    // initialize the groups    
    Iterator gSetIte = groupSet.iterator();
    // groupSet is a HashSet, so group order is hash order, not input order. The finish loop at the
    // end walks this same array backwards.
    DeepCopyGroupInfo[] gInfoArray = new DeepCopyGroupInfo[groupSet.size()];
    int indGroupArray = 0;
    while (gSetIte.hasNext())
    {
      Object gIdent = gSetIte.next();
      DeepCopyGroupInfo gInfo =  (DeepCopyGroupInfo) m_groups.get(gIdent);
      gInfoArray[indGroupArray++] = gInfo;
      // Only group idents with a registered DeepCopyGroup are in groupSet. The context
      // is stored on the shared DeepCopyGroupInfo, so each doDeepCopy call replaces the context
      // left by the previous call.
      gInfo.m_gContext = gInfo.m_group.initializeDeepCopy(m_diagramTarget);
    }
    
    DeepCopyResult result = new DeepCopyResult();
    
    // loop first to create elements; all references are set in a second step, so that every
    // referenced element exists when the properties are assigned
    Iterator dCreateIte = typesToElts.keySet().iterator();
    // Types come from a HashMap, so their order is unspecified. Creating all elements before
    // setting any properties lets deepSetProps find every target whatever the type order. Types
    // with no registered DeepCopyElement are skipped, and their elements are not copied.
    while (dCreateIte.hasNext())
    {
      String keyType = (String) dCreateIte.next();
      ArrayList sameTypeElts = (ArrayList) typesToElts.get(keyType);
      DeepCopyElement dCopyElt = (DeepCopyElement) m_elementsPerType.get (keyType);
      Object gIdent = m_elementsTypeToGroup.get (keyType);
      DeepCopyGroupInfo dGroupInfo = (DeepCopyGroupInfo) m_groups.get (gIdent);
      if (dCopyElt != null && dGroupInfo != null)
        {
          // The map returned by deepCreate is not used; results reach the caller only through
          // result. m_diagramTarget must be set here: the no-argument constructor leaves it to
          // setDiagramTarget.
          dCopyElt.deepCreate (sameTypeElts, keyType, dGroupInfo.m_gContext, gIdent, m_diagramTarget.getApplicationContext(), m_diagramTarget, result);
        }
    }
    
    // loop again to set the element properties, such as referenced elements
    Iterator dSetPropsIte = typesToElts.keySet().iterator();
    while (dSetPropsIte.hasNext())
    {
      String keyType = (String) dSetPropsIte.next();
      Object gIdent = m_elementsTypeToGroup.get (keyType);
      DeepCopyGroupInfo dGroupInfo = (DeepCopyGroupInfo) m_groups.get (gIdent);
      DeepCopyElement dCopyElt = (DeepCopyElement) m_elementsPerType.get (keyType);
      if (dCopyElt != null && dGroupInfo != null)
        dCopyElt.deepSetProps (keyType, dGroupInfo.m_gContext, gIdent, m_diagramTarget.getApplicationContext(), m_diagramTarget, result);
    }

    // finish groups with reference restoration, in reverse order
    for (int indGInfo= gInfoArray.length-1; indGInfo >= 0; indGInfo--)
    {
      DeepCopyGroupInfo gInfo = gInfoArray[indGInfo];
      gInfo.m_group.finishDeepCopy (gInfo.m_gContext, result);
    }
    
    return result;
  }
  
  public Diagram getDiagramTarget() { return m_diagramTarget; }
  
  public void setDiagramTarget(Diagram diagramTarget) { m_diagramTarget = diagramTarget; }
  
  //
  // INNER CLASSES
  //
  class DeepCopyGroupInfo
  {
    Object m_gIdent;
    DeepCopyGroup m_group;
    Object m_gContext;
    
    DeepCopyGroupInfo (Object gIdent, DeepCopyGroup group)
    {
      m_gIdent = gIdent;
      m_group = group;
    }
  }
  
  static public class DeepCopyResult
  {
    protected HashMap m_result = new HashMap();
    protected HashMap m_resultPerGroup = new HashMap();
    protected HashMap m_resultPerType = new HashMap();
    protected HashMap m_additionalResult = new HashMap(); // <Object, Object>
    
    public void addToResult (ElementReference sourceRef, ElementReference targetRef)
    {
      // A second mapping for the same source replaces the first.
      m_result.put (sourceRef, targetRef);
    }
    
    public void addToGroupResult (Object groupIdent, Object key, Object value)
    {
      Map groupMap = getResultForGroup (groupIdent);
      groupMap.put (key, value);
    }
    
    public void addToTypeResult (String type, Object key, Object value)
    {
      Map tResMap = getResultForType (type);
      tResMap.put (key, value);
    }
    
    public void addToAdditionalResult (Object oldKey, Object newKey)
    {
      m_additionalResult.put (oldKey, newKey);
    }
    
    public Map getResults()
    {
      return m_result;
    }
    
    public Map getResultForGroup (Object groupIdent)
    {
      // Creates and stores an empty map on first access, so a lookup alone adds an entry for the
      // group.
      Map resForGroupMap= (Map) m_resultPerGroup.get (groupIdent);
      if (resForGroupMap == null)
      {
        resForGroupMap = new HashMap();
        m_resultPerGroup.put (groupIdent, resForGroupMap);
      }
        
      return resForGroupMap;
    }
    
    public Map getResultForType (String type)
    {
      Map resForTypeMap= (Map) m_resultPerType.get (type);
      if (resForTypeMap == null)
      {
        resForTypeMap = new HashMap();
        m_resultPerType.put (type, resForTypeMap);
      }
      
      return resForTypeMap;
    }
    
    public Map getAdditionalResult()
    {
      return m_additionalResult;
    }
  }
}
