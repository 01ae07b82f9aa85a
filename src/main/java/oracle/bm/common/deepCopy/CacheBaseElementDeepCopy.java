/*
 * Copies model data elements into new elements of the project cache passed as context, in two
 * phases. deepCreate creates empty targets and records source-to-target mappings in the
 * DeepCopyResult. deepSetProps later copies property values and redirects references through those
 * mappings. The mappings are a per-group map from source CID to target CID, a per-type list of
 * source/target pairs, and the additional-result map for dependants. Dependants, and the elements
 * in a class's or interface's namespace, are duplicated recursively in both phases, so
 * deepSetProps must run after deepCreate for the same type and group.
 */
package oracle.bm.common.deepCopy;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.bm.common.Util;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.ElementReference;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.util.DeepCopyElement;
import oracle.bm.diagrammer.util.DeepCopyFacility;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaElementFetcher;
import oracle.bm.meta.MetaProperty;
import oracle.bm.meta.MetaReference;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.bm.uml.metamodel.MMUMLClass;
import oracle.bm.uml.metamodel.MMUMLInterface;
import oracle.ide.util.Assert;
import oracle.javatools.util.BundleLoader;

/**
 * This {@code DeepCopyElement} implementation fits for
 * all copy elements which are only copied from the source cache
 * to the target one and do not care about any UI diagrammer parts.
 */
public class CacheBaseElementDeepCopy implements DeepCopyElement
{
  /**
   * Metatypes whose duplicated dependants also get an ElementReference mapping in the main result;
   * addAll copies the caller's list, so later changes to that list have no effect here.
   */
  protected List m_secEltCandidatesForRefs = new ArrayList<>();
  
  /**
   * Supplies the DuplicateName.text pattern that is put in front of the names of copies.
   */
  private ResourceBundle m_rb = BundleLoader.getBundle("oracle.bm.common.res.ShapeResource");
  
  /**
   * Identifier for the ID to ID registration in the results.
   */
  public static String s_ID_TO_ID_MAP = "IdToIdMap";
  
  public static String s_DE_TO_DE_MAP = "DEToDEMap";

  /**
   * Key, under the per-type results, of the list of DEToDEResult pairs that deepCreate fills and
   * deepSetProps walks.
   */
  public static String s_DE_TO_DE_LIST = "DEToDEList";
  
  /**
   * Every entry must be a MetaElement, because doCreateDependants casts each one; a null list
   * makes addAll throw a NullPointerException.
   */
  public CacheBaseElementDeepCopy(List secEltCandidatesForRefs)
  {
    m_secEltCandidatesForRefs.addAll(secEltCandidatesForRefs);
    
  }

  /**
   * Phase one: resolves each ElementReference, creates an empty element of eltType and records the
   * pairing three ways. These are reference to reference in the main result, CID to CID in the
   * group map, and a DEToDEResult in the type list. A source that cannot be resolved is logged and
   * skipped. Returns the whole result map, not only what this call added.
   */
  public Map deepCreate(List sourceElts, String eltType, Object context, Object groupIdent, AppContext appcontext, Diagram diagramTarget, DeepCopyFacility.DeepCopyResult result)
  {
    IProjectCache bmc = (IProjectCache) context;

    // The group CID map is created once per groupIdent and then shared by later calls, so
    // references across element types in one group can be redirected.
    Map gRes = result.getResultForGroup(groupIdent);
    Map idGrpResMap = (Map) gRes.get(s_ID_TO_ID_MAP);
    if (idGrpResMap == null) {
      idGrpResMap = new HashMap<>();
      result.addToGroupResult(groupIdent, s_ID_TO_ID_MAP, idGrpResMap);
    }
    
    Map tRes = result.getResultForType(eltType);
    List deTypeResList = (List) tRes.get(s_DE_TO_DE_LIST);
    if (deTypeResList == null) {
      deTypeResList = new ArrayList<>();
      result.addToTypeResult(eltType, s_DE_TO_DE_LIST, deTypeResList);
    }
    
    for (int indSrcElts = 0; indSrcElts < sourceElts.size(); indSrcElts++) {
      ElementReference eltRef = (ElementReference) sourceElts.get(indSrcElts);
      try {
        DataElement sourceDE = (DataElement)eltRef.getElementReferenced(appcontext);
        // Tests the group result itself, keyed by source CID, where doCreateDependants enters
        // copied namespace members; an element already copied that way is not created a second
        // time.
        if (gRes != null && gRes.containsKey(sourceDE.getId())) {
          // Already done
        } else {
          MetaElement metaElt = MetaElementFetcher.fetchMetaElement(eltType);
          DataElement targetDE = bmc.createDataElement(metaElt);
          ElementReference newEltRef = Util.makeER(targetDE);
          result.addToResult(eltRef, newEltRef);
          idGrpResMap.put(sourceDE.getId(), targetDE.getId());
          deTypeResList.add(new DEToDEResult(sourceDE, targetDE));
          
          // Dependants are created before any property is set, so the group CID map already holds
          // their targets when deepSetProps redirects references.
          doCreateDependants(sourceDE, targetDE, bmc, groupIdent, result);
        }
      } catch (UnresolvedElementException uex) {
        Assert.printStackTrace(uex);
      }
    }
    
    return result.getResults();
  }
  
  /**
   * Pairs a source with its freshly created target; the list keeps insertion order, so
   * deepSetProps revisits pairs in the order they were created.
   */
  public class DEToDEResult
  {
    protected DataElement m_sourceDE;
    protected DataElement m_targetDE;
    
    public DEToDEResult(DataElement sourceDE, DataElement targetDE)
    {
      m_sourceDE = sourceDE;
      m_targetDE = targetDE;
    }
    
    public DataElement getSourceDE()
    {
      return m_sourceDE;
    }
    
    public DataElement getTargetDE()
    {
      return m_targetDE;
    }
  }

  /**
   * Phase two: for each pair recorded for eltType, copies every property except ID, then makes the
   * name unique and fills the dependants. It needs deepCreate to have stored the type list for
   * eltType, because iterator() is called on that list without a null check.
   */
  public void deepSetProps(String eltType, Object context, Object groupIdent, 
                           AppContext appcontext, Diagram diagramTarget, DeepCopyFacility.DeepCopyResult result)
  {
    Map typeResMap = result.getResultForType(eltType);
    List typeDERes = (List) typeResMap.get(s_DE_TO_DE_LIST);

    Iterator deResIte = typeDERes.iterator();
    IProjectCache bmc = (IProjectCache) context;

    Map gRes = result.getResultForGroup(groupIdent);
    Map idGrpResMap = (Map) gRes.get(s_ID_TO_ID_MAP);

    while (deResIte.hasNext()) {
      
      DEToDEResult deRes = (DEToDEResult)deResIte.next();
      
      try {
        DataElement sourceDE = deRes.getSourceDE();
        DataElement targetDE = deRes.getTargetDE();
        MetaElement meta = sourceDE.getMetaType();

        for (int iProp = 0; iProp < meta.getPropertyCount(); iProp++) {
          MetaProperty mProp = meta.getPropertyAt(iProp);
          Object dePropVal = sourceDE.getProperty(mProp);
          if (!mProp.equals(MMModelElement.ID)) {
            Object newPropVal = dePropVal;
            // A name is kept unchanged only when the source's namespace was itself copied in this
            // group. Otherwise it gets the DuplicateName.text prefix formatted with an empty
            // argument, so Order under an uncopied package becomes that prefix followed by Order.
            if (mProp.equals(MMModelElement.NAME)) {
              CID deNameSpaceRef = (CID)sourceDE.getProperty(MMModelElement.NAMESPACE_REFERENCE);
              if (idGrpResMap != null && idGrpResMap.containsKey(deNameSpaceRef)) {
                // It is within the selected range that the name is copied into the new name space
              } else {
                String deName = (String)dePropVal;
                Object args[] = {""};
                String text = 
                  MessageFormat.format(m_rb.getString("DuplicateName.text"),args);
                newPropVal = text + deName;
              }
            } else if (mProp instanceof MetaReference) {
              Object dupVal = idGrpResMap.get(dePropVal);
              if (dupVal != null) {
                newPropVal = dupVal;
              }
            }
  
            // A value that isValid rejects is left unset on the target instead of stopping the
            // copy.
            if (mProp.isValid(newPropVal)) {
              targetDE.setProperty(mProp, newPropVal);
            }
          }
        }
        
        // Runs after all properties are set, so the uniqueness check sees the target's prefixed
        // name.
        doNameCheck(sourceDE, targetDE, bmc);
        
        doDeepSetPropsDependants(sourceDE, targetDE, (IProjectCache)context, groupIdent, result);
        
      } catch (UnresolvedElementException uex) {
        Assert.printStackTrace(uex);
      }
    }
  }

  /**
   * Recursively duplicates each element returned by getReferencingElements(oDE, true), points the
   * copy's owning reference at nDE, and records it in the additional result and the group CID map.
   * Copies whose metatype matches a candidate in m_secEltCandidatesForRefs also get an
   * ElementReference mapping. For a class or interface, namespace members not yet in the group map
   * are copied into nDE's namespace.
   */
  protected void doCreateDependants(DataElement oDE,
                                    DataElement nDE, 
                                    IProjectCache bmc,
                                    Object groupIdent,
                                    DeepCopyFacility.DeepCopyResult result)
  {
    List depts = bmc.getReferencingElements(oDE, true);
    
    Map gRes = result.getResultForGroup(groupIdent);
    // The group CID map comes from deepCreate; dependants are added to it so deepSetProps can
    // redirect references to them.
    Map idGrpResMap = (Map) gRes.get(s_ID_TO_ID_MAP);
    
    for (int iDept = 0; iDept < depts.size(); iDept++) {
      DataElement elt = (DataElement) depts.get(iDept);
      MetaElement metaElt = elt.getMetaType();
      DataElement dupElt = bmc.createDataElement(metaElt);
      dupElt.setProperty(metaElt.getOwningReference(), nDE.getId());
      result.addToAdditionalResult(elt, dupElt);
      
      idGrpResMap.put(elt.getId(), dupElt.getId());

      boolean done = false;
      // The scan stops at the first matching candidate, so each copy gets at most one reference
      // mapping.
      for (int ind = 0; ind < m_secEltCandidatesForRefs.size() && !done; ind++) {
        MetaElement iMeta = (MetaElement) m_secEltCandidatesForRefs.get(ind);
        if (metaElt.isTypeOf(iMeta)) {
          ElementReference oldRef = Util.makeER(elt);
          ElementReference newEltRef = Util.makeER(dupElt);
          result.addToResult(oldRef, newEltRef);
          done = true;
        }
      }
      
      doCreateDependants(elt, dupElt, bmc, groupIdent, result);
    }
    
    // Take care of model elements that are placed in the name space of a structured element such as a class
    if (oDE.getMetaType().isTypeOf(MMUMLClass.ME$) || oDE.getMetaType().isTypeOf(MMUMLInterface.ME$)) {
      List innerElts = bmc.getReferencingElements(oDE, MMModelElement.NAMESPACE_REFERENCE);
      if (innerElts != null) {
        for (int iInner = 0; iInner < innerElts.size(); iInner++) {
          DataElement innerDE = (DataElement) innerElts.get(iInner);
          // Members already mapped, for example ones selected for copying themselves, are skipped
          // so they are not duplicated again.
          if (idGrpResMap != null && idGrpResMap.containsKey(innerDE.getId())) {
            // Part of the deep copy process,no need to deep copy it
          } else {
            MetaElement metaElt = innerDE.getMetaType();
            DataElement dupElt = bmc.createDataElement(metaElt);
            dupElt.setProperty(MMModelElement.NAMESPACE_REFERENCE, nDE.getId());
            result.addToAdditionalResult(innerDE, dupElt);
            // This entry directly in the group result is what deepCreate tests, so a member copied
            // here is not created again when it also appears as a source.
            result.addToGroupResult(groupIdent, innerDE.getId(), dupElt.getId());
            idGrpResMap.put(innerDE.getId(), dupElt.getId());
            ElementReference oldRef = Util.makeER(innerDE);
            ElementReference newEltRef = Util.makeER(dupElt);
            result.addToResult(oldRef, newEltRef);
            doCreateDependants(innerDE, dupElt, bmc, groupIdent, result);
          }
        }
      }
    }
  }
  
  /**
   * If the persistence provider reports the target's name as not unique in the project context,
   * retries with the prefix formatted with 2, 3 and so on, always in front of the source's
   * original name, writing each candidate to targetDE until one is unique. Passing the counter as
   * a string keeps MessageFormat from applying locale number grouping to it, which would otherwise
   * start at 1000.
   */
  public void doNameCheck(DataElement sourceDE, DataElement targetDE, IProjectCache bmc)
    throws UnresolvedElementException
  {
    String nDEName = (String)targetDE.getProperty(MMModelElement.NAME);
    
    if (!bmc.getPersistenceProvider().checkUniqueNameInContext(bmc.getModelerProjectContext(),nDEName, targetDE)) {
      int iName = 2;
    
      String oName = (String)sourceDE.getProperty(MMModelElement.NAME);
      while (!bmc.getPersistenceProvider().checkUniqueNameInContext(bmc.getModelerProjectContext(), nDEName, targetDE)) {
        Object args[] = {new Integer(iName).toString()};
        String text = MessageFormat.format(m_rb.getString("DuplicateName.text"),args);
        
        nDEName = text + oName;
        targetDE.setProperty(MMModelElement.NAME, nDEName);
        iName++;
      }
    }
  }
  
  /**
   * Mirrors doCreateDependants for phase two. It walks the same dependants, plus the namespace
   * members of classes and interfaces, and looks up each copy in the additional result. It then
   * copies all non-ID properties with references redirected through the group CID map, and
   * recurses. An element without a recorded copy is skipped together with its own dependants.
   */
  public void doDeepSetPropsDependants(DataElement oDE,
                                       DataElement nDE, 
                                       IProjectCache bmc,
                                       Object groupIdent,
                                       DeepCopyFacility.DeepCopyResult result)
  {
    List depts = bmc.getReferencingElements(oDE, true);

    if (oDE.getMetaType().isTypeOf(MMUMLClass.ME$) || oDE.getMetaType().isTypeOf(MMUMLInterface.ME$)) {
      List innerElts = bmc.getReferencingElements(oDE, MMModelElement.NAMESPACE_REFERENCE);
      if (innerElts != null) {
        depts.addAll(innerElts);
      }
    }
    Map addRes = result.getAdditionalResult();
    
    Map gRes = result.getResultForGroup(groupIdent);
    Map idGrpResMap = (Map) gRes.get(s_ID_TO_ID_MAP);
    
    for (int iDept = 0; iDept < depts.size(); iDept++) {
      DataElement elt = (DataElement) depts.get(iDept);
      
      DataElement dupElt = (DataElement)addRes.get(elt);
      
      if (dupElt != null) {
        MetaElement meta = elt.getMetaType();

        for (int iProp = 0; iProp < meta.getPropertyCount(); iProp++) {
          MetaProperty mProp = meta.getPropertyAt(iProp);
          Object dupEltPropVal = elt.getProperty(mProp);
          if (!mProp.equals(MMModelElement.ID)) {
            Object newPropVal = dupEltPropVal;
            if (mProp instanceof MetaReference) {
              Object dupVal = idGrpResMap.get(dupEltPropVal);
              if (dupVal != null) {
                newPropVal = dupVal;
              }
            }
          
            if (mProp.isValid(newPropVal)) {
              dupElt.setProperty(mProp, newPropVal);
            }
          }
        }
        
        doDeepSetPropsDependants(elt, dupElt, bmc, groupIdent, result);
      }
    }
  }
}
