/*
 * Converts between a text method signature and an operation data element held in a project cache.
 * parseMethodString uses the inherited string parser to split the text into visibility, name,
 * return type and parameters, then writes them into a new or reused operation. Any parameter
 * elements the operation already owns are deleted, and fresh ones are created with SEQUENCE values
 * starting at 1. getSignatureText goes the other way: it reads visibility, name, parameters sorted
 * by SEQUENCE, and the return type back out of the cache and renders text in the same layout. Both
 * methods use the visibility symbols +, # and -.
 */
package oracle.bm.typemodel.util;

import java.util.ArrayList;
import java.util.List;

import oracle.bm.common.ElementSort;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.ContextNamespaceDescriptor;
import oracle.bm.data.cache.ICacheConstants;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.data.cache.PackageUtil;
import oracle.bm.data.validation.ValidationException;
import oracle.bm.data.validation.ValidationMessage;
import oracle.bm.meta.MetaElement;
import oracle.bm.uml.metamodel.MMClassifier;
import oracle.bm.uml.metamodel.MMDatatype;
import oracle.bm.uml.metamodel.MMLibraryContainer;
import oracle.bm.uml.metamodel.MMParameter;
import oracle.bm.uml.metamodel.MMUMLContainer;
import oracle.bm.uml.metamodel.MMUMLInterface;
import oracle.bm.uml.metamodel.MMUMLOperation;
import oracle.bm.util.alert.CWException;
import oracle.javatools.util.BundleLoader;

/** This class provides helper methods to
 *  represent a UML method/operation as string.
 *
 */
public class CacheMethodHelper
      extends MethodHelper
{
  /** Parses given method string and creates a new data element for @MMUMLOperation.ME$
    * metamodel element type if the passed method data element is {@code null},
    * or else fills out the passed method data element with values parsed from the given
    * method string.
    *
    * @param bmc current cache
    * @param methodString method string to parse
    * @param method method data element to fill (can be {@code null})
    * @param parentType metamodel type of the method's parent
    * @return method data element
    * @throws UnresolvedElementException if an element cannot be resolved
    */
  public static DataElement parseMethodString(IProjectCache bmc, String methodString, DataElement method, MetaElement parentType) throws UnresolvedElementException,ValidationException, CWException
  {
    // The inherited MethodHelper does the text parsing; a null result means the text was rejected,
    // and it is reported as a ValidationException carrying one message from the DiagramResource
    // bundle.
    ParsedMethod parsed = parseMethodString(methodString);
    if(parsed == null)
    {
      List resList = new ArrayList();
      ValidationMessage valMess = new ValidationMessage(null, resList,null, null);
      valMess.setErrorMessageText(BundleLoader.getBundle("oracle.bm.common.res.DiagramResource").getString("InvalidMethodSignature.text"));
      resList.add(valMess);
      throw new ValidationException(resList);
    }
    if(method == null)
      method = bmc.createDataElement(MMUMLOperation.ME$);
    else
    {
      // When an existing operation is reused, every parameter it owns is deleted first, so the
      // parameters built below replace the old ones rather than adding to them; changing (int a,
      // int b) to (String s) leaves exactly one parameter.
      List params = bmc.getReferencingElements(method, MMParameter.OWNING_REFERENCE, MMParameter.ME$.getName());
      for(int n = 0; n < params.size(); n++)
        bmc.deleteDataElement((DataElement)params.get(n));
    }
    Object objVis;
    String vis = parsed.getVisibility();
    // The interface check comes first, so an operation whose parent type is an interface is public
    // whatever symbol was typed. Otherwise "+" gives public, "#" protected, "-" private, and
    // anything else, such as a blank, gives package.
    if(parentType.isTypeOf(MMUMLInterface.ME$) || vis.equals("+"))
      objVis = MMUMLOperation.VISIBILITY_val.PUBLIC;
    else
    if(vis.equals("#"))
      objVis = MMUMLOperation.VISIBILITY_val.PROTECTED;
    else
    if(vis.equals("-"))
      objVis = MMUMLOperation.VISIBILITY_val.PRIVATE;
    else
      objVis = MMUMLOperation.VISIBILITY_val.PACKAGE;
    method.setProperty(MMUMLOperation.VISIBILITY, objVis);
    method.setProperty(MMUMLOperation.NAME, parsed.getName());

    MetaElement []containers=null;
    MetaElement metaToCreate=null;

    // The same container list and classifier meta type are passed to PackageUtil for the return
    // type and for every parameter type.
    containers=new MetaElement[] {MMUMLContainer.ME$, MMLibraryContainer.ME$};
    metaToCreate=MMClassifier.ME$;

    if(parsed.getReturnType() != null)
    {
      // If the operation's name equals its owning classifier's name, as for a constructor, the
      // return type is not resolved. Otherwise PackageUtil fills RETURN_CLASSIFIER_REFERENCE from
      // the return type text, and a false result does not stop parsing.
      if(parsed.getName().equals(( bmc.getReferencedElement(method,MMUMLOperation.CLASSIFIER_REFERENCE)).getProperty(MMClassifier.NAME)))
      {
      } else
        if(!PackageUtil.figureOutClassifierReferenceAndDimensionReference(bmc, parsed.getReturnType(), ".$", method, containers, metaToCreate, MMUMLOperation.RETURN_CLASSIFIER_REFERENCE,null,null, new ContextNamespaceDescriptor(method,parentType,null,null,IProjectCache.s_JAVA_SEPARATORS_RENDER)))
         {
        }
    }
    else {
      // With no return type parsed, the return reference is cleared only when the name matches the
      // owning classifier; for any other name an existing return reference is kept.
      if(parsed.getName().equals((bmc.getReferencedElement(method, MMUMLOperation.CLASSIFIER_REFERENCE)).getProperty(MMClassifier.NAME)))
      method.setProperty(MMUMLOperation.RETURN_CLASSIFIER_REFERENCE, null);
    }


    MethodHelper.ParsedParameter params[] = parsed.getParameters();
    if(params != null)
    {
      // A single namespace descriptor built around the operation is shared by all parameters,
      // whereas the return-type descriptor also carries parentType.
      ContextNamespaceDescriptor cnd=new ContextNamespaceDescriptor(method,IProjectCache.s_JAVA_SEPARATORS_RENDER);

      for(int n = 0; n < params.length; n++)
      {
        ParsedParameter param = params[n];
        DataElement paramType = bmc.createDataElement(MMParameter.ME$);

        paramType.setProperty(MMParameter.NAME, param.getName());
        // Each parameter is created with kind IN and owned through the operation's id; SEQUENCE is
        // n + 1, so the first parameter gets 1, which is the order getSignatureText sorts by.
        paramType.setProperty(MMParameter.KIND, MMParameter.KIND_val.IN);
        paramType.setProperty(MMParameter.OWNING_REFERENCE, method.getId());
        paramType.setProperty(MMParameter.SEQUENCE, new Integer(n + 1));
        // Unlike the return type, a parameter type that cannot be resolved stops parsing with
        // IllegalStateException, and any parameters created before it remain in the cache.
        if( ! PackageUtil.figureOutClassifierReferenceAndDimensionReference(bmc, param.getType(), ".$", paramType, containers, metaToCreate, MMParameter.CLASSIFIER_REFERENCE, null,null, cnd))
           throw new IllegalStateException("Cannot resolve param type");
      }
    }
    return method;
  }

  /**
   * The result is a leading space, the visibility symbol, a space, the name, a space, the
   * parenthesised parameters, " : " and the return type; for a public operation setName with one
   * java.lang.String parameter n and no return type, it gives " + setName (String n) : ".
   */
  public static String getSignatureText(IProjectCache bmc, DataElement operation) throws UnresolvedElementException
  {
    StringBuffer sb = new StringBuffer();
    sb.append(' ');
    Object vis = operation.getProperty(MMUMLOperation.VISIBILITY);
    if(vis.equals(MMUMLOperation.VISIBILITY_val.PUBLIC))
      sb.append('+');
    else
    if(vis.equals(MMUMLOperation.VISIBILITY_val.PROTECTED))
      sb.append('#');
    else
    if(vis.equals(MMUMLOperation.VISIBILITY_val.PACKAGE))
      sb.append(' ');
    else
    if(vis.equals(MMUMLOperation.VISIBILITY_val.PRIVATE))
      sb.append('-');
    sb.append(' ');
    sb.append((String)operation.getProperty(MMUMLOperation.NAME));
    sb.append(" ");
    sb.append("(");
    String returnType="";
    // The return type is first looked up as an element along the model path and rendered as its
    // full path with Java separators, with array dimensions added when the operation's meta type
    // has a java.lang.JavaDimensions property.
    DataElement returnDe=bmc.getReferencedElement(operation, MMUMLOperation.RETURN_CLASSIFIER_REFERENCE, ICacheConstants.s_SEARCH_IN_MODEL_PATH, null);
    if (returnDe!=null)
    {
      MetaElement met=operation.getMetaType();
      if (met.hasProperty("java.lang.JavaDimensions"))
      {
      Integer dim=(Integer)operation.getProperty(met.getProperty("java.lang.JavaDimensions"));
      returnType=PackageUtil.getNameWithDimensions(PackageUtil.getFullPath(bmc, returnDe, PackageUtil.s_JAVA_SEPARATORS_RENDER),dim);}
      else
        returnType=PackageUtil.getFullPath(bmc, returnDe, PackageUtil.s_JAVA_SEPARATORS_RENDER);
    }
    else
    {
      // When no element is found, the UML path stored in the raw CID is used instead; with no CID
      // at all, returnType stays empty and the text ends in ": ".
      try
            {
              CID returnClassRef=(CID)operation.getProperty(MMUMLOperation.RETURN_CLASSIFIER_REFERENCE);
              if (returnClassRef!=null)
              {
              MetaElement met=operation.getMetaType();
              if (met.hasProperty("java.lang.JavaDimensions"))
              {
                Integer dim=(Integer)operation.getProperty(met.getProperty("java.lang.JavaDimensions"));
                returnType=PackageUtil.getNameWithDimensions(returnClassRef.getUMLPath(),dim);
              }
              else
                 returnType=returnClassRef.getUMLPath();
              }
            }
            catch(IllegalArgumentException iae)
            {
              throw iae;
            }
    }

    // Gets all the parameters which are related to
    // given operation.  Then, depending on the sequence value of
    // each parameter, sorts each parameter.
    List allParams = bmc.getReferencingElements(operation, MMParameter.OWNING_REFERENCE, MMParameter.ME$.getName());
    ElementSort.sortList(allParams, MMParameter.SEQUENCE, true);

    // Add parameter name and type to the signature
    for(int n = 0; n < allParams.size(); n++)
    {
      DataElement param = (DataElement)allParams.get(n);
      if(n > 0)
      {
        sb.append(",");
        sb.append(" ");
      }

      // Each parameter type uses the same two-step lookup, element first and then raw CID; if both
      // are missing, only the parameter name is written.
      DataElement type = bmc.getReferencedElement(param, MMParameter.CLASSIFIER_REFERENCE, ICacheConstants.s_SEARCH_IN_MODEL_PATH, null);
      String strType = null;
      if(type != null)
      {
         MetaElement met=param.getMetaType();
         if (met.hasProperty("java.lang.JavaDimensions"))
         {
         Integer dim=(Integer)param.getProperty(met.getProperty("java.lang.JavaDimensions"));
         strType=PackageUtil.getNameWithDimensions(PackageUtil.getFullPath(bmc, type, PackageUtil.s_JAVA_SEPARATORS_RENDER),dim);}
         else
         strType = PackageUtil.getFullPath(bmc, type, PackageUtil.s_JAVA_SEPARATORS_RENDER);
      }
      else
      {
       // If the value of the type is null, then get the value
       // from the classifier reference.
          CID id = (CID)param.getProperty(MMParameter.CLASSIFIER_REFERENCE);

                if (id != null)
                try
                {
                   MetaElement met=param.getMetaType();
                   if (met.hasProperty("java.lang.JavaDimensions"))
                   {
                     Integer dim=(Integer)param.getProperty(met.getProperty("java.lang.JavaDimensions"));
                     strType = PackageUtil.getNameWithDimensions(id.getUMLPath(),dim);
                   }
                   else
                   strType = id.getUMLPath();
                } catch(IllegalArgumentException iae)
                {
                  throw iae;
                }

      }
      if(strType != null)
      {
        // The java.lang. prefix is removed only when no further dot follows index 10, which is the
        // length of "java.lang."; "java.lang.String" becomes "String" while
        // "java.lang.reflect.Method" stays whole.
        if(strType.startsWith("java.lang.") && strType.indexOf('.', 10) == -1)
          strType = strType.substring(10);
        sb.append(strType);
      }

      String strName = (String)param.getProperty(MMParameter.NAME);
      // A null or empty parameter name adds nothing, so an unnamed parameter shows its type alone.
      if(strName != null && !"".equals(strName))
      {
        sb.append(" ");
        sb.append(strName);
      }
    }
    sb.append(")");
    sb.append(" ");
    sb.append(":");
    sb.append(" ");
    // The return type is trimmed by the same java.lang. rule as the parameter types.
    if(returnType.startsWith("java.lang.") && returnType.indexOf('.', 10) == -1)
    returnType = returnType.substring(10);
    sb.append(returnType);

    return sb.toString();
  }

  // Looks up a datatype by name; returns null if it cannot be resolved
  protected static DataElement resolveType(IProjectCache bmc, String strName)
  {
    try{
    return bmc.findDataElementByName(MMDatatype.ME$, strName, ".$");
    }
    catch(UnresolvedElementException urex){  return null;}

  }
}
