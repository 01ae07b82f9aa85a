package oracle.bm.ucmodel.html.xml;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.bali.xml.model.XmlModel;
import oracle.bm.ucmodel.html.bean.TActor;
import oracle.bm.ucmodel.html.bean.TBean;
import oracle.bm.ucmodel.html.bean.TClassifier;
import oracle.bm.ucmodel.html.bean.TPackage;
import oracle.bm.ucmodel.html.bean.TReference;
import oracle.bm.ucmodel.html.bean.TScope;
import oracle.bm.ucmodel.html.bean.TUseCase;
import oracle.bm.util.URLUtil;
import oracle.ide.Context;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.ide.net.URLPath;
import oracle.jdevimpl.webapp.metadata.HtmlMetadataKeys;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.traversal.NodeFilter;
import org.w3c.dom.traversal.NodeIterator;

/**
 * This class takes the UML/HTML, uses DOM traversal to extract the relevant data and converts this to the model
 * classes.
 */
public class XmlConverter
{
  private Context m_context;

  /**
   * This is the root that document URLs are made relative to. Package names come from that
   * relative path.
   */
  private URLPath m_modelPath;

  public XmlConverter(Context context,
                      URLPath modelPath)
  {
    m_context = context;
    m_modelPath = modelPath;
  }


  /**
   * Creates an empty partial classifier to use as a place holder for a referenced item.
   * @param qualifiedClassName the name of the partial classifier
   */
  public TClassifier convertClassifier(String qualifiedClassName, boolean forceUseCase, boolean forceScope)
  {
    //Break the qualifiedClassName into a packagename and classname
    TBean container = null;

    String packageName = "";
    String className;

    // The last dot splits the name. For example, "a.b.C" gives package "a.b" and class "C", and a
    // name without dots gives package "" and the whole name as the class.
    int dotIndex = qualifiedClassName.lastIndexOf('.');
    if (dotIndex != -1)
    {
      packageName = qualifiedClassName.substring(0, dotIndex);
      className = qualifiedClassName.substring(dotIndex + 1);
    }
    else
    {
      className = qualifiedClassName;
    }

    // The placeholder package has no URL because the referenced file is not read.
    container = new TPackage(null, packageName);

    // The use case flag is tested first, so if both flags are true a use case is built. If neither
    // is set, the result is an actor.
    if (forceUseCase)
    {
      return new TUseCase(qualifiedClassName, "No Id, fake version", className, container, TReference.TScope.s_NO,
          TReference.TSuperType.s_NO, TReference.TBy.s_NO, TReference.TExtend.s_NO, TReference.TCommunicate.s_NO,
          TReference.TInclude.s_NO, TClassifier.s_PARTIAL_MODEL);
    }

    if (forceScope)
    {
      return new TScope(qualifiedClassName, "No Id, fake version", className, container, TReference.TScope.s_NO,
          TReference.TSuperType.s_NO, TReference.TScopeOf.s_NO, TReference.TBy.s_NO, TClassifier.s_PARTIAL_MODEL);
    }
    else
    {
      return new TActor(qualifiedClassName, "No Id, fake version", className, container, TReference.TScope.s_NO,
          TReference.TSuperType.s_NO, TReference.TBy.s_NO, TClassifier.s_PARTIAL_MODEL);
    }
  }

  /**
   * Creates a new TClassifier for use in the abstraction model.
   * <p>
   * @param xmlModel The UML/HTML model that has already been read in.
   * @param partial 1 if the references to other 'usecase or class' items should NOT be pulled out when the file
   * is read in, 2 to pull out everything.
   * @return the new TClassifier
   * @throws Exception
   */
  public TClassifier convertClassifier(XmlModel xmlModel,
                                       int partial) throws Exception
  {
    if (xmlModel == null)
    {
      throw new IllegalArgumentException("document is null");
    }

    try
    {
      // The read lock is held for the whole conversion, including the reference scans, and the
      // finally block always releases it.
      xmlModel.acquireReadLock();

      Document doc = xmlModel.getDocument();

      URL documentURL = xmlModel.getContext().getURL();
      //Get the classname.
      String className = URLFileSystem.getName(documentURL);

      Map<String,Node> nodeUmlBitMap = extractUmlNodes(doc);

      //Get the guid.
      String guid = null;
      // If no modelElement_id element exists, the guid stays null.
      Node modelElementIdNode = nodeUmlBitMap.get("modelElement_id");
      if (modelElementIdNode != null)
        guid = ((Element)modelElementIdNode).getAttributeNS(null, "guid");

      // The suffix fixes the kind: ".xhtml_usc" is a use case, ".xhtml_sub" is a scope, and
      // anything else is an actor.
      String suffix = URLFileSystem.getSuffix(documentURL);
      boolean isUsecase = suffix.equals(".xhtml_usc");
      boolean isScope = false;
      if (!isUsecase)
        isScope = suffix.equals(".xhtml_sub");

      TReference.TScope[] scopes = null;
      TReference.TScopeOf[] scopesOf = null;
      TReference.TSuperType[] supertypes = null;
      TReference.TExtend[] extendtypes = null;
      TReference.TInclude[] includetypes = null;
      TReference.TCommunicate[] communicatetypes = null;
      TReference.TBy[] backreferences = null;

      String imageRep = null;

      // In partial mode 1 every reference array and the image stay null. Mode 2 fills them all,
      // and any other value throws.
      switch (partial)
      {
        case TClassifier.s_PARTIAL_MODEL : //Partial: don't do all the stuff that
          // usually gets done here
          break;
        case TClassifier.s_FULL_MODEL : //Full: do everything.

          //Get the scopes.
          scopes =
            (TReference.TScope[])scanChildNodes(documentURL, nodeUmlBitMap, "usecase_scope", false, true).toArray(TReference.TScope.s_NO);
          //First find the super type.
          supertypes =
            (TReference.TSuperType[])scanChildNodes(documentURL, nodeUmlBitMap, "class_specializes", new String[] { suffix }, true).toArray(TReference.TSuperType.s_NO);
          // Get the backreferences.
          backreferences =
            (TReference.TBy[])scanChildNodes(documentURL, nodeUmlBitMap, "backreferences", isUsecase, false).toArray(TReference.TBy.s_NO);
          // Get the scopeOfs.
          if (isScope)
          {
            // Only scope documents record what they are the scope of, and their targets must be
            // use cases.
            scopesOf =
              (TReference.TScopeOf[])scanChildNodes(documentURL, nodeUmlBitMap, "usecase_scope_of", true, false).toArray(TReference.TScopeOf.s_NO);
          }

          imageRep = getImageNode(documentURL, nodeUmlBitMap);

          if (isUsecase)
          {
            extendtypes =
              (TReference.TExtend[])scanChildNodes(documentURL, nodeUmlBitMap, "usecase_extends", true, true).toArray(TReference.TExtend.s_NO);
            communicatetypes =
              (TReference.TCommunicate[])scanChildNodes(documentURL, nodeUmlBitMap, "usecase_communicates", false, true).toArray(TReference.TCommunicate.s_NO);
            List includeList =
              scanChildNodes(documentURL, nodeUmlBitMap, "usecase_includes", true, true);
            Iterator it = includeList.iterator();
            while (it.hasNext())
            {
              TReference.TInclude includeType = (TReference.TInclude)it.next();

              // An include whose target is also a supertype is dropped here, and one that is also
              // an extend in the next loop, so each target is kept only in the more specific list.
              for (int superTypeCount = 0; superTypeCount < supertypes.length; superTypeCount++)
              {
                if (includeType.getType().equals(supertypes[superTypeCount].getType()))
                {
                  it.remove();
                }
              }
            }
            it = includeList.iterator();
            while (it.hasNext())
            {
              TReference.TInclude includeType = (TReference.TInclude)it.next();

              for (int extendTypeCount = 0; extendTypeCount < extendtypes.length; extendTypeCount++)
              {
                if (includeType.getType().equals(extendtypes[extendTypeCount].getType()))
                {
                  it.remove();
                }
              }
            }
            // The s_NO array only supplies the element type for toArray.
            includetypes = (TReference.TInclude[])includeList.toArray(TReference.TInclude.s_NO);
          }

          break;
        default :
          throw new IllegalStateException("Should never get here");
      }

      String urlStr = m_modelPath.toRelativePath(documentURL);
      //Derive the package name from the relative path.
      String packageName = "";
      // The package comes from the relative folder. For example, "pkg/sub/Foo.xhtml_usc" gives
      // "pkg.sub", and a file at the model root gives "".
      int dotIndex = urlStr.lastIndexOf('/');
      if (dotIndex != -1)
      {
        packageName = urlStr.substring(0, dotIndex);
        packageName = packageName.replace('/', '.');
      }

      TPackage container = new TPackage(urlStr, packageName);

      TClassifier newClassifier = null;
      if (isUsecase)
      {
        newClassifier =
            new TUseCase(doc, guid, className, container, scopes, supertypes, backreferences, extendtypes,
                communicatetypes, includetypes, partial);
      }
      else
      {
        if (isScope)
        {
          newClassifier =
            new TScope(doc, guid, className, container, scopes, supertypes, scopesOf, backreferences, partial);
        }
        else
        {
          newClassifier =
            new TActor(doc, guid, className, container, scopes, supertypes, backreferences, partial);
        }
      }

      // The image is set even in partial mode, where it is null.
      newClassifier.setImageRepresentation(imageRep);

      return newClassifier;
    }
    finally
    {
      xmlModel.releaseReadLock();
    }
  }

  /**
   * Returns the image representation string.
   * <p>
   * @param documentURL the current document url
   * @param nodeUmlBitMap the node uml bit map
   * @return the image representation string
   */
  private String getImageNode(URL documentURL,
                              Map<String,Node>  nodeUmlBitMap)
  {
    String imageRep = null;

    Element imageNode = (Element)nodeUmlBitMap.get("modelElement_image");
    String gotten = null;
    if (imageNode != null)
    {
      gotten = imageNode.getAttributeNS(null, "src");
      if (gotten != null)
      {
        URL imageURL = URLFactory.newURL(gotten);

        // If src is not parsed as an absolute URL, it is resolved against the document's folder,
        // so "img/x.png" points to a file beside the document.
        if (imageURL == null)
        {
          imageURL = URLFactory.newURL(URLFileSystem.getParent(documentURL), gotten);
        }

        imageRep = imageURL.toString();
      }
    }

    return imageRep;
  }


  /**
   * Extract the UML nodes.
   * <p>
   * @param doc
   * @return the Map of modelElement names vs nodes
   */
  public static Map<String,Node> extractUmlNodes(Document doc)
  {
    if (doc == null)
    {
      throw new IllegalArgumentException("document is null");
    }

    // 1. Create NodeFilter
    class UmlNamespaceFilter implements NodeFilter
    {
      //Skip over any nodes that aren't in the UML namespace.
      public short acceptNode(Node node)
      {
        if(node == null)
        {
          return NodeFilter.FILTER_REJECT;
        }

        String ns = node.getNamespaceURI();
        if (ns != null)
        {
          // Elements outside this namespace are skipped rather than rejected. For a NodeIterator
          // both results still visit descendants, so UML elements nested in plain HTML are found.
          if( ns.equals("http://xmlns.oracle.com/jdeveloper/905/modeler/html"))
          {
            return NodeFilter.FILTER_ACCEPT;
          }
          return NodeFilter.FILTER_SKIP;
        }
        return NodeFilter.FILTER_SKIP;
      }
    }

    // 2. Create NodeIterator
    Map<String,Node> nodeUmlBitMap = new HashMap<String,Node>();

    // The cast needs a DOM implementation that supports traversal. Only elements are visited, and
    // entity references are not expanded.
    NodeIterator it =
      ((org.w3c.dom.traversal.DocumentTraversal)doc).createNodeIterator(doc,
                                                                        NodeFilter.SHOW_ELEMENT,
                                                                        new UmlNamespaceFilter(),
                                                                        false);
    try
    {
      // 3. Loop through nodes

      Object o;

      while ((o = it.nextNode()) != null)
      {
        Node n = (Node)o;
        String localName = n.getLocalName();
        // The map is keyed by local name alone, so when two UML elements share a name the later
        // one in document order replaces the earlier.
        nodeUmlBitMap.put(localName, n);
      }
    }
    finally
    {
      // 4. Release NodeIterator
      it.detach();
    }
        return nodeUmlBitMap;
  }

  /**
   * Scans child nodes.
   * <p>
   * @param documentURL the url of the current document
   * @param nodeUmlBitMap the map of uml nodes
   * @param umlhtmlKey the html uml key
   * @param otherEndIsUsecase is other end a use case?
   * @param doICareAboutType does the code care about the type?
   * @return this data listing
   * @throws Exception
   */
  private List scanChildNodes(URL documentURL,
                              Map<String,Node>  nodeUmlBitMap,
                              String umlhtmlKey,
                              boolean otherEndIsUsecase,
                              boolean doICareAboutType) throws Exception
  {
    // A use case target accepts only ".xhtml_usc" links. Any other target accepts actor or scope
    // files.
    return scanChildNodes(documentURL, nodeUmlBitMap, umlhtmlKey,
                          otherEndIsUsecase ?
                            new String[] { ".xhtml_usc" } :
                            new String[] { ".xhtml_act", ".xhtml_sub" },
                            doICareAboutType);
  }

    /**
   * Scans child nodes.
   * <p>
   * @param documentURL the url of the current document
   * @param nodeUmlBitMap the map of uml nodes
   * @param umlhtmlKey the html uml key
   * @param otherEndType the other end type
   * @param doICareAboutType does the code care about the type
   * @return the list of data nodes
   * @throws Exception
   */
  private List scanChildNodes(URL documentURL,
                              Map<String,Node> nodeUmlBitMap,
                              String umlhtmlKey,
                              String[] otherEndType,
                              boolean doICareAboutType) throws Exception
  {
    //Get the associated reference node.
    Node startingNode = nodeUmlBitMap.get(umlhtmlKey);
    if (startingNode == null)
    {
      //There isn't a reference node so return an empty list.
      return Collections.EMPTY_LIST;
    }
    
    List referenceList = new ArrayList();
    
    //Walk up to the owning document, which creates the iterator.
    Node parentNode = startingNode;
    // The traversal factory is the owning Document, while the iterator itself is rooted at the
    // reference node below.
    while (!(parentNode instanceof Document))
    {
      parentNode = parentNode.getParentNode();
    }

    class linkFilter implements NodeFilter
    {
      /**
       * Pick out the <a></a> tags below the referenced node whose href
       * points to the wanted type.
       */
      public short acceptNode(Node n)
      {
        // The tag name is compared case-insensitively against the anchor element name.
        String nodeName = n.getLocalName().toLowerCase();
        String aElName = HtmlMetadataKeys.A_EL_NAME.toLowerCase();
        if (nodeName.equals(aElName))
        {
          Element element = (Element)n;
          String gotten = element.getAttributeNS(null, "href");

          if (gotten != null)
          {
            // Without a type check, any anchor with an href is accepted.
            if(!doICareAboutType)
              return NodeFilter.FILTER_ACCEPT;

            for (int i = 0; i < otherEndType.length; i++)
            {
              // Extras after the suffix are ignored before matching, so only the file type
              // decides.
              if (URLUtil.getSuffixSansExtras(gotten).endsWith(otherEndType[i]))
                return NodeFilter.FILTER_ACCEPT;
            }
          }
        }

        return NodeFilter.FILTER_SKIP;
      }
    }

    // Rooting at startingNode limits the scan to links inside this reference section.
    NodeIterator doubleLinkIt =
      ((org.w3c.dom.traversal.DocumentTraversal)parentNode).createNodeIterator(startingNode,
                                                                               NodeFilter.SHOW_ELEMENT,
                                                                               new linkFilter(),
                                                                               false);

    try
    {
      // Loop through generalized link nodes.
      Object o;

      while ((o = doubleLinkIt.nextNode()) != null)
      {
        Element link = (Element)o;
        String gotten = link.getAttributeNS(null, "href");

        if (gotten == null) // A null means that there wasn't an href and
          // therefore this is not the use case I want.
          continue;

        //Get the className.
        //Create a url and convert to relative form.
        URL nodeUrl = URLFactory.newURL(URLFileSystem.getParent(documentURL), gotten);

        // The path is made relative to the model root so that it reads as a qualified name.
        String urlPath = m_modelPath.toRelativePath(nodeUrl);
        String urlPathSuffix = URLUtil.getSuffixSansExtras(urlPath);
        if (urlPath != null)
        {
          // This strips the extension and turns the path into a dotted name. For example,
          // "pkg/Foo.xhtml_usc" becomes "pkg.Foo", and the placeholder then gets package "pkg" and
          // name "Foo".
          int dotIndex = urlPath.lastIndexOf('.');
          if (dotIndex != -1)
          {
            urlPath = urlPath.substring(0, dotIndex);
            urlPath = urlPath.replace('/', '.');

            // The placeholder's kind follows the target file's suffix, not the kind of the
            // document being read.
            TClassifier partialClassOrUseCase =
              convertClassifier(urlPath, urlPathSuffix.endsWith(".xhtml_usc"), urlPathSuffix.endsWith(".xhtml_sub"));

            TReference ref = null;
            if (umlhtmlKey.equals("usecase_extends"))
              ref = new TReference.TExtend(link, partialClassOrUseCase);
            else if (umlhtmlKey.equals("class_specializes"))
              ref = new TReference.TSuperType(link, partialClassOrUseCase);
            else if (umlhtmlKey.equals("usecase_scope"))
              ref = new TReference.TScope(link, partialClassOrUseCase);
            else if (umlhtmlKey.equals("usecase_scope_of"))
              ref = new TReference.TScopeOf(link, partialClassOrUseCase);
            else if (umlhtmlKey.equals("usecase_includes"))
              ref = new TReference.TInclude(link, partialClassOrUseCase);
            else if (umlhtmlKey.equals("usecase_communicates"))
              ref = new TReference.TCommunicate(link, partialClassOrUseCase);
            else if (umlhtmlKey.equals("backreferences"))
              ref = new TReference.TBy(link, partialClassOrUseCase);
            else
              assert false : "Unkown key";

            // Duplicates, as judged by TReference.equals, are added only once, and the first
            // link's position in document order is kept.
            if (!referenceList.contains(ref))
            {
              referenceList.add(ref);
            }
          }
        }
      }
    }
    finally
    {
      // Release NodeIterator
      doubleLinkIt.detach();
    }

    return referenceList;
  }
}
