/*
 * Turns an attribute signature into a model attribute and renders one back as text. The signature
 * is first split by the inherited state-machine parser. Its error state becomes a
 * ValidationException, and a name-only or name-and-colon signature gets the type "String". The
 * text then goes onto a new or given DataElement as visibility and name, with the type optionally
 * resolved against UML and library containers through PackageUtil. getSignatureText works the
 * other way, building the text from the stored visibility, name and resolved type reference.
 */
package oracle.bm.typemodel.util;

import java.util.ArrayList;
import java.util.List;

import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.ContextNamespaceDescriptor;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.data.cache.PackageUtil;
import oracle.bm.data.validation.ValidationException;
import oracle.bm.data.validation.ValidationMessage;
import oracle.bm.meta.MetaElement;
import oracle.bm.uml.metamodel.MMClassifier;
import oracle.bm.uml.metamodel.MMDatatype;
import oracle.bm.uml.metamodel.MMLibraryContainer;
import oracle.bm.uml.metamodel.MMUMLAttribute;
import oracle.bm.uml.metamodel.MMUMLContainer;
import oracle.ide.util.Assert;
import oracle.javatools.util.BundleLoader;

public class CacheAttributeHelper extends AttributeHelper
{

  public CacheAttributeHelper()
  {
    super();
  }
  
  /**
   * Returns the updated or newly created attribute; a parse error throws before any element is
   * touched or created.
   */
  public static DataElement parseAttributeString(
      IProjectCache bmc, 
      String signature,
      DataElement attribute, 
      MetaElement attributeType, 
      DataElement parent,
      boolean doType)
    throws Exception
  {
    ParsedResult result = parseAttributeString(signature);
    ParsedAttribute parsed = result.getParsedAttribute();
    String type = parsed.getType();

    int fState = result.getFinalState();
    if(fState == s_STATE_ERROR)
    {
      List resList = new ArrayList();
      ValidationMessage valMess = new ValidationMessage(null, resList, null, null);
      int pState = result.getPreviousState();
      // The previous state records where the parser gave up, so the message can point at the tag
      // section; any other state gets the generic invalid-signature text.
      switch(pState)
      {
        case s_STATE_AWAITING_OPEN_TAG:
          valMess.setErrorMessageText(BundleLoader.getBundle("oracle.bm.typemodel.res.MessageResource").getString("OpenTagInvalidAttributeSignature.text")); //$NON-NLS-1$ //$NON-NLS-2$
          break;
        case s_STATE_AWAITING_TAG:
          valMess.setErrorMessageText(BundleLoader.getBundle("oracle.bm.typemodel.res.MessageResource").getString("TagInvalidAttributeSignature.text")); //$NON-NLS-1$ //$NON-NLS-2$
          break;
        case s_STATE_AWAITING_TAG_SEP:
          valMess.setErrorMessageText(BundleLoader.getBundle("oracle.bm.typemodel.res.MessageResource").getString("TagSepInvalidAttributeSignature.text")); //$NON-NLS-1$ //$NON-NLS-2$
          break;
        default:
          valMess.setErrorMessageText(BundleLoader.getBundle("oracle.bm.typemodel.res.MessageResource").getString("InvalidAttributeSignature.text")); //$NON-NLS-1$ //$NON-NLS-2$
          break;
      }    
      resList.add(valMess);
      throw new ValidationException(resList);
    }
    else if (  (   result.getPreviousState() == s_STATE_AWAITING_COLON 
                || result.getPreviousState() == s_STATE_AWAITING_TYPE) 
            && type == null)
    {
      // Reached when the signature ended before a type, e.g. "foo" leaves the parser in
      // AWAITING_COLON and "foo :" in AWAITING_TYPE, both finishing DONE with a null type.
      type = "String";// TODO: Where do we hard code defaults?
     }
    // Runs before creation, so a veto thrown here stops both update and creation.
    testUpdateAllowed(attribute);
    if(attribute == null)
      attribute = bmc.createDataElement(attributeType);
    Object objVis;
    String vis = parsed.getVisibility();
    // The parser defaults visibility to a single space, so a signature without a modifier falls to
    // the PACKAGE branch.
    if(vis.equals("+"))
      objVis = MMUMLAttribute.VISIBILITY_val.PUBLIC; //$NON-NLS-1$
    else if(vis.equals("#"))
      objVis = MMUMLAttribute.VISIBILITY_val.PROTECTED; //$NON-NLS-1$
    else if(vis.equals("-"))
      objVis = MMUMLAttribute.VISIBILITY_val.PRIVATE; //$NON-NLS-1$
    else
      objVis = MMUMLAttribute.VISIBILITY_val.PACKAGE; //$NON-NLS-1$
    attribute.setProperty(MMUMLAttribute.VISIBILITY, objVis);
    attribute.setProperty(MMUMLAttribute.NAME, parsed.getName());

    // With doType false the parsed or defaulted type is dropped and the type reference is left as
    // it was.
    if (doType) 
      setType(bmc, type, attribute, attributeType, parent);
    
    return attribute;
  }
  
  /**
   * Resolves the type name, searching for classifiers in UML and library containers relative to
   * the parent's namespace, and lets PackageUtil store the classifier reference and multiplicity
   * on the attribute.
   */
  protected static void setType(
        IProjectCache     bmc, 
        String            type,
        DataElement       attribute, 
        MetaElement       attributeType,
        DataElement       parent)
    throws ValidationException
  {
    try
    {
      /* Try and find the type */
      if(!PackageUtil.figureOutClassifierReferenceAndDimensionReference(
                  bmc, 
                  type,
                  ".$",
                  attribute,
                    /* The containers to look for the type in */
                    new MetaElement[] 
                      {
                      MMUMLContainer.ME$,
                      MMLibraryContainer.ME$
                      },
                    MMClassifier.ME$,
                    MMUMLAttribute.CLASSIFIER_TYPE_REFERENCE,
                    null,
                    MMUMLAttribute.MULTIPLICITY,
                    new ContextNamespaceDescriptor(parent, IProjectCache.s_JAVA_SEPARATORS_RENDER)))
      {
        
      }
    }
    catch(UnresolvedElementException urex)
    {
      // An unresolved type is only reported here and not rethrown, so the caller still receives
      // the attribute.
      Assert.printStackTrace(urex);
    }
  }

  /**
   * Builds text such as " +  foo  : String" for a public attribute foo of type java.lang.String.
   */
  public static String getSignatureText(IProjectCache bmc, DataElement attribute)
  throws UnresolvedElementException
  {
    StringBuffer sb = new StringBuffer();
    sb.append(' ');
    Object vis = attribute.getProperty(MMUMLAttribute.VISIBILITY);
    if(vis.equals(MMUMLAttribute.VISIBILITY_val.PUBLIC))
        sb.append('+');
    else if(vis.equals(MMUMLAttribute.VISIBILITY_val.PROTECTED))
      sb.append('#');
    else if(vis.equals(MMUMLAttribute.VISIBILITY_val.PACKAGE))
      sb.append(' ');
    else if(vis.equals(MMUMLAttribute.VISIBILITY_val.PRIVATE))
      sb.append('-');
    sb.append(' ');
    sb.append(' ');
    sb.append((String)attribute.getProperty(MMUMLAttribute.NAME));
    sb.append("  ");
    sb.append(s_TYPE_SEPARATOR);
    sb.append(" ");
    String returnType = "";
    returnType=getRetTypeFromReference(bmc, attribute);
    // Strips the prefix only for direct members of java.lang: "java.lang.String" becomes "String",
    // while "java.lang.reflect.Method" keeps its dot after index 10 and stays whole.
    if (returnType.startsWith("java.lang.") && returnType.indexOf('.', 10) == -1)
      returnType = returnType.substring(10);
    sb.append(returnType);
    
   return sb.toString();
  }

  /**
   * Prefers the resolved element's full path; if resolution fails it falls back to the stored
   * CID's UML path, and it returns an empty string when neither exists.
   */
  protected static String getRetTypeFromReference(IProjectCache bmc, DataElement attribute)
  throws UnresolvedElementException
  {
      String returnType = "";
      DataElement de = null;
      CID id = (CID)attribute.getProperty(MMUMLAttribute.CLASSIFIER_TYPE_REFERENCE);
      try
      {
        // A failed lookup leaves de null so the CID fallback below is used.
        de = bmc.getReferencedElement(attribute, MMUMLAttribute.CLASSIFIER_TYPE_REFERENCE);
      }
      catch (UnresolvedElementException urex)
      {}

      if (de != null)
      {
        attribute.getMetaType();
        Integer dims = new Integer(0);
        returnType = PackageUtil.getNameWithDimensions(PackageUtil.getFullPath(bmc, de, PackageUtil.s_JAVA_SEPARATORS_RENDER), dims);
      }
      else if (id != null)
      {
        MetaElement met = attribute.getMetaType();
       
        // Add the dimensions if the meta type carries them
        if(met.hasProperty("java.lang.JavaDimensions"))
        {
          // Dimensions are read through the meta type's own property, so only meta types that
          // declare it get array brackets.
          Integer dim = (Integer)attribute.getProperty(met.getProperty("java.lang.JavaDimensions"));
          returnType = PackageUtil.getNameWithDimensions(id.getUMLPath(), dim);
        }
        else
        {
          returnType = id.getUMLPath();
        }
      }
      return returnType;
    }
  
  /**
   * Hook for checking that the data element may be updated; allows every update.
   */
  protected static void testUpdateAllowed(DataElement de)
  throws Exception
  {
  }
  
  /**
   * Looks up a datatype by name, treating '.' and '$' as path separators.
   */
  protected static DataElement resolveType(IProjectCache bmc, String strName)
  throws UnresolvedElementException
  {
   return bmc.findDataElementByName(MMDatatype.ME$, strName, ".$");
  }
}
