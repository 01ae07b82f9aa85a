package oracle.bm.commonIde;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.URL;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.data.CID;
import oracle.bm.data.mapping.IMappingManager;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaModelManager;
import oracle.bm.migration.project.ModelerProjectNodeMigratorHelper;
import oracle.bm.persist.PersistedTypesRegistry;
import oracle.bm.persist.artifact.common.ArtifactConstants;
import oracle.bm.uml.metamodel.MMAssociation;
import oracle.bm.uml.metamodel.MMClassifier;
import oracle.bm.uml.metamodel.MMDiagram;
import oracle.bm.util.sax.ErrorHandler;
import oracle.ide.config.GlobalIgnoreList;
import oracle.ide.log.LogManager;
import oracle.ide.log.LogPage;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.ide.net.URLPath;
import oracle.javatools.util.BundleLoader;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.SAXParser;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.NodeList;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * This class performs migration of meta-models for newly added URLs in the current project 
 */
class ProjectUpgrader extends ModelerProjectNodeMigratorHelper
{
  private static final ResourceBundle s_RESOURCES =
    BundleLoader.getBundle("oracle.bm.commonIde.res.ModelersServicesResources");

  public static final int s_STEP_FIND               = 0;
  public static final int s_STEP_PROCESS_CLASSIFIERS= 1;
  public static final int s_STEP_PROCESS_ASS        = 2;
  public static final int s_STEP_UPGRADE            = 3;

  /**
   * URLs of classifier and association artifacts found dead. The diagram step and ArtifactScanner
   * read this set, and deleteElements deletes every URL in it.
   */
  private Set m_deadElementUrls = new HashSet(); // set of URLs to be deleted

  private IModelerProjectContext m_context;
  private FileBasedMappingManager m_mappingManager;
  
  public void migrateNewPathContent(IModelerProjectContext ctxt, URLPath newModelPath, URLPath additionalPathEntries)
  {
    //if we don't see the Java model this project is certainly not containing Java
    if( MetaModelManager.getInstance().getModel("Java")  != null)
    {
      newPathElementsImpl( ctxt, additionalPathEntries);
    }
  }
  

  /**
   * This method will delete all artifacts that are associated with elements 
   * that are provided by a Java model and deal with Java Source.
   * 
   * @param path
   */
  private void newPathElementsImpl(IModelerProjectContext context, URLPath path)
  {
    // State is per call. The finally block resets it, so the next call starts with an empty dead
    // set and a fresh mapping manager.
    m_context = context;
    m_mappingManager = null;
    m_deadElementUrls.clear();
    
    try
    {
      getMappingManager().loadMappingsForProject( m_context);

      // collect classifiers, associations and diagrams
      List elemsToUpgrade = getElemsToUpgrade( path);
    
      // Order matters. Classifiers are marked dead first, because an association is marked dead
      // when its end refers to a dead classifier. Diagrams come after both, since they rewrite
      // references using the complete dead set.
      processClassifiers( elemsToUpgrade);
 
      processAssociations( elemsToUpgrade);

      processDiagrams( elemsToUpgrade);
 
      deleteElements( context, path);
    }
    finally
    {
      m_context = null;
      m_deadElementUrls.clear();
      m_mappingManager = null;
    }
    
    return;
  }
  

  /**
   * Returns every file found recursively under the path entries whose extension maps to a
   * classifier, association or diagram type. All other files are skipped.
   */
  private List getElemsToUpgrade(URLPath path)
  {
    List elements = new ArrayList();
    URL[] dirs = path.getEntries();

    for(int i=0; i<dirs.length; i++)
    {
      URL dir = dirs[i];
      URL[] contents = flattenDir( dir);

      for(int j=0; j<contents.length; j++)
      {
        MetaElement type = getMetaTypeFromUrl( contents[j]);

        if( type != null &&
            (type.isTypeOf( MMClassifier.ME$)      ||
             type.isTypeOf( MMAssociation.ME$)       || type.isTypeOf( MMDiagram.ME$)
            ))
        {
          elements.add( contents[j]);
        }
      }
    }
    
    return elements;
  }


  // In this case the elements are diagrams
  // should actually call another SAX class that will traverse only until it comes to
  //   the elemRef cid (s)
  // if the cids are for old Java then remove the element.
  private void processDiagrams( List elements)
  {
    // For each diagram, this rewrites UML class and interface references whose classifier is dead.
    // It then removes suspect edges whose endpoint was rewritten, then edges hanging off removed
    // edges, and drops their structure shapes. Finally it writes the document back as UTF-8.
    for( int i=0; i<elements.size(); i++)
    {
      MetaElement mmType = getMetaTypeFromUrl( (URL)elements.get(i));

      if( mmType.isTypeOf( MMDiagram.ME$))
      {
        URL classifierURL = (URL)elements.get(i);
        DOMParser parser = new DOMParser();
        XMLDocument doc = null;

        try
        {
          parser.parse( classifierURL);
          doc = parser.getDocument();
        }
        catch(Exception e)
        {
            // A diagram that fails to parse leaves doc null and is left untouched.
            e.printStackTrace();
        }

        if( doc!=null)
        {
          XMLElement root = (XMLElement)doc.getDocumentElement();
          // Matches "shape" elements at any depth, including nested shapes.
          NodeList shapes = root.getElementsByTagName("shape");

          // for each shape
          for( int j=0; j<shapes.getLength(); j++)
          {
            XMLElement shape = (XMLElement)shapes.item(j);
            NodeList elemRefs = shape.getChildrenByTagName("elemRef");

            // for each elemRef
            for( int k=0; k<elemRefs.getLength(); k++)
            {
              // if the type is UMLClass or UMLInterface
              String type = ((XMLElement)elemRefs.item(k)).getAttribute("type");

              if( type.equals("UMLClass") || type.equals("UMLInterface"))
              {
                updateClassifierType( (XMLElement)elemRefs.item(k), type);
              }
            }
          }

          // Now let's handle shapes that reference edges (not recreatable for new metamodel)
          //  this is sort of tricky because we also have to deal with nested shapes for the edges
          //  so when we find edges to remove we also need to remove all nested shapes on those edges
          Set edgesToRemove = new HashSet();

          shapes = root.getElementsByTagName("shapeMap");

          // for each shape
          for( int j=shapes.getLength()-1; j>=0; j--)
          {
            XMLElement shapeMap = (XMLElement)shapes.item(j);
            NodeList elemRefs = shapeMap.getChildrenByTagName("elemRef");

            String elementCIDValue = null;
            String type = null;
            boolean isSuspectEdge = false;
            boolean markedForDeath = false;

            // for each elemRef
            for( int k=0; k<elemRefs.getLength(); k++)
            {
              // is the type one of the suspect edge types?
              String name = ((XMLElement)elemRefs.item(k)).getAttribute("name");

              if( name.equals("elementReference") )
              {
                type = ((XMLElement)elemRefs.item(k)).getAttribute("type");
                // capture the CID of the referenced element
                elementCIDValue = ((XMLElement)elemRefs.item(k)).getAttribute("value");

                if( type.equals("UMLClass") || type.equals("UMLInterface") )
                {
                  XMLElement classifier = (XMLElement)elemRefs.item(k);
                  updateClassifierType( classifier, type);
                }
                else if( type.equals("Realization") ||
                         type.equals("ClassifierGeneralization") ||
                         type.equals("Association"))
                {
                  // Only Realization, ClassifierGeneralization and Association edges can be
                  // removed, and only when an endpoint reference was rewritten.
                  isSuspectEdge = true;
                }
              }
              else if( name.equals("destinationShapeRef") ||
                       name.equals("sourceShapeRef") )
              {
                try
                {
                  // type is whatever an earlier elementReference in this shapeMap set. A shape ref
                  // seen before any elementReference passes null, gets false back, and never marks
                  // the edge.
                  if( updateClassifierType( (XMLElement)elemRefs.item(k), type) )
                  {
                    markedForDeath = true;
                  }
                }
                catch (IllegalArgumentException classifierNotFoundInMappingAnymoreError)
                {
                  //nothing we can do either..
                }
                catch (Exception e)
                {
                  e.printStackTrace();
                }
              }
            }

            // if the element was an edge then remove this element
            if( isSuspectEdge && markedForDeath)
            {
              // remember the CID so we can delete
              edgesToRemove.add( elementCIDValue);

              // delete the shapeMap
              shapeMap.getParentNode().removeChild( shapeMap);
            }
          }

          // Now, before we delete the nested shapemaps we also have to remove those from the
          //   edgesToRemove list like the above
          Set moreEdgesToRemove = processDiagramEdges( root, edgesToRemove);

          // edgesToRemove now holds the CIDs of both directly and transitively removed edges.
          edgesToRemove.addAll( moreEdgesToRemove);

          // now delete from structure any edges that are suspect
          NodeList structs = root.getChildrenByTagName("structure");
          String cidValue = null;

          // Only the first structure element is cleaned.
          if( structs.getLength() > 0)
          {
            XMLElement struct = (XMLElement)structs.item(0);
            Iterator iter = edgesToRemove.iterator();

            while (iter.hasNext() )
            {
               cidValue = (String)iter.next();

               // Re-read for each CID so that shapes removed for earlier CIDs are not matched
               // again.
               NodeList structShapes = struct.getChildrenByTagName("shape");

               // Now for each of this guys child elemRefs remove matches to sus edge
               for( int m=0; m<structShapes.getLength(); m++)
               {
                  NodeList elemRefs = ((XMLElement)structShapes.item(m)).getChildrenByTagName("elemRef");

                 if( elemRefs.getLength() > 0)
                 {
                   // A structure shape is matched by the value of its first elemRef only. The
                   // break removes at most one shape per CID.
                   String thisCID = ((XMLElement)elemRefs.item(0)).getAttribute("value");

                   if( thisCID.equals( cidValue) )
                   {
                     struct.removeChild( (XMLElement)structShapes.item(m) );

                     break;
                   }
                 }
               }
            }
          }

          // write the file
          PrintWriter writer  = null;

          try
          {
            // make sure the file is set to rw
            URLFileSystem.setReadOnly( classifierURL, false);

            writer = new PrintWriter(new BufferedWriter(new OutputStreamWriter(URLFileSystem.openOutputStream( classifierURL), "UTF-8")));

            doc.print(writer);
            writer.flush();

            writer.close();
            writer = null;
          }
          catch (IOException e)
          {
            LogPage page = LogManager.getLogManager().getMsgPage();
            // A write failure is logged to the message page, and processing goes on with the next
            // diagram.
            page.log( MessageFormat.format( s_RESOURCES.getString( "migration.error"), e.getMessage()) + "\n");
          }
          finally
          {
            // Closes the writer if printing threw before the normal close.
            if( writer != null)
             writer.close();
          }
        }
      }
    }
  }

  /**
   *
   * @param cidElement A CID DOM reference
   * @param type Old o.o.BM Classifier type
   * @return true if the reference pointed to a dead element and was rewritten
   */
  private boolean updateClassifierType( XMLElement cidElement, String type)
  {
    // Rewrites only when the CID maps to a URL in the dead set. It returns false when no mapping
    // is found or type is null.
    CID cid = CID.createFromString(cidElement.getAttribute("value"));
    
    IMappingManager.ISearchResult res = getMappingManager().locateMappingForProjectById(m_context, cid);

    if (res != null  && type != null)
    {
      URL cidUrl = res.getURL();
  
      if( m_deadElementUrls.contains( cidUrl) )
      {
        MetaElement me;

        String newCID;
        // Any type other than "UMLClass" becomes JavaInterface.
        String metaType = (type.equals("UMLClass") ? "JavaClass" : "JavaInterface");

        // ok so we need to generate a new cid for the oracle.bm.java_classifier 
        me = MetaModelManager.getInstance().getModel("Java").getElement( metaType);
  
        // The new CID is name based on the Java meta element and the old UML path, so the same
        // path always yields the same CID.
        CID ElCid = CID.createNameBased( me, cid.getUMLPath());
        newCID = ElCid.toString();
  
        cidElement.setAttribute("value", newCID);
        cidElement.setAttribute("type", metaType);
  
        return true;
      }
    }
  
    return false;
  }
  
  /**
   * 
   * @param root XMLElement The template root to investigate
   * @param edgesToRemove Set A set that contains the cids of the edges that were identified as having 
   * been removed.
   * @return Set The cids of the edges that have been removed as a result of this function. 
   */
  private Set processDiagramEdges( XMLElement root, Set edgesToRemove)
  {
    // Removes every shapeMap whose source or destination ref is in edgesToRemove, then recurses on
    // just the newly removed CIDs. Example: edge A is given; edge B attached to A goes in this
    // pass, and edge C attached to B in the recursive call. The input CIDs are not in the result.
    NodeList shapes = root.getElementsByTagName("shapeMap");

    Set newRemovedEdges = new HashSet();

    for( int j=shapes.getLength()-1; j>=0; j--)
    {
      XMLElement shapeMap = (XMLElement)shapes.item(j);
      NodeList elemRefs = shapeMap.getChildrenByTagName("elemRef");

      String elementCIDValue = null;
      String srcEdgeRefCIDValue = null;
      String dstEdgeRefCIDValue = null;

      // for each elemRef
      for( int k=0; k<elemRefs.getLength(); k++)
      {
        String name = ((XMLElement)elemRefs.item(k)).getAttribute("name");

        if( name.equals("elementReference"))
        {
          elementCIDValue = ((XMLElement)elemRefs.item(k)).getAttribute("value");
        }
        else if( name.equals("destinationShapeRef"))
        {
          dstEdgeRefCIDValue = ((XMLElement)elemRefs.item(k)).getAttribute("value");
        }
        else if( name.equals("sourceShapeRef"))
        {
          srcEdgeRefCIDValue = ((XMLElement)elemRefs.item(k)).getAttribute("value");
        }
      }

      // do we need to remove this element?
      if( edgesToRemove.contains( srcEdgeRefCIDValue) ||
          edgesToRemove.contains( dstEdgeRefCIDValue))
      {
        // save the CID so we can delete
        newRemovedEdges.add( elementCIDValue);

        // yep. remove
        shapeMap.getParentNode().removeChild( shapeMap);
      }
    }

    // Recursion ends because each non-empty pass removes its shapeMaps from the document, so they
    // cannot match again.
    if( !newRemovedEdges.isEmpty() )
    {
       Set cumRemovedEdges = processDiagramEdges( root, newRemovedEdges);

       newRemovedEdges.addAll( cumRemovedEdges);
    }

    return newRemovedEdges;
  }

  private void processClassifiers( List elements)
  {
    // One parser and scanner are reused for all files. A file is dead when parsing aborts with
    // CodeSyncOnException, meaning its CODE_SYNC_STATE text is SYNCHRONIZED. IO and parse errors
    // leave the file alive.
    SAXParser reader = new SAXParser();
    ArtifactScanner as = new ArtifactScanner();
    reader.setContentHandler( as);
    reader.setErrorHandler( new ErrorHandler());
    
    InputStream stream = null;

    for( int i=0; i<elements.size(); i++)
    {
      MetaElement type = getMetaTypeFromUrl( (URL)elements.get(i));

      // Do we care about this type?
      if( type.isTypeOf( MMClassifier.ME$))
      {
        URL classifierURL = (URL)elements.get(i);

        // run the SAX scanner on the file
        try
        {
          stream =  new BufferedInputStream( URLFileSystem.openInputStream( classifierURL));
          reader.parse( stream);
        }
        catch (CodeSyncOnException exp)
        {
          // The CodeSyncOnException catch must precede the SAXException catch, since it is a
          // subclass.
          m_deadElementUrls.add( elements.get( i));
        }
        catch (IOException e)
        {
          //Nothing to be done
        }
        catch (SAXException e)
        {
          //Nothing to be done
        }
        finally
        {
          if (stream != null)
          {
            try
            {
              stream.close();
            }
            catch (IOException e)
            {
              //Nothing to be done
            }
            finally
            {
              stream = null;
            }
          }
        }
      }
    }
  }
    
  /**
   * Same scan as processClassifiers. An association is also dead when its own end's
   * CLASSIFIER_REFERENCE resolves to a URL already in the dead set, so classifiers must be
   * processed first.
   */
  private void processAssociations( List elements)
  {
    List urlsToDelete = new ArrayList();
    SAXParser reader = new SAXParser();
    ArtifactScanner as = new ArtifactScanner();
    reader.setContentHandler( as);
    reader.setErrorHandler( new ErrorHandler());
    
    InputStream stream = null;

    for( int i=0; i<elements.size(); i++)
    {
      MetaElement type = getMetaTypeFromUrl( (URL)elements.get(i));

      // Do we care about this type?
      if( type.isTypeOf( MMAssociation.ME$))
      {
        URL associationURL = (URL)elements.get( i);

        // run the SAX scanner on the file
        try
        {
          stream =  new BufferedInputStream( URLFileSystem.openInputStream( associationURL));
          reader.parse( stream);
        }
        catch (CodeSyncOnException exp)
        {
          m_deadElementUrls.add( elements.get( i));
        }
        catch (IOException e)
        {
          //Nothing to do
        }
        catch (SAXException e)
        {
          //Nothing to do
        }
        finally
        {
          if (stream != null)
          {
            try
            {
              stream.close();
            }
            catch (IOException e)
            {
               //Nothing to do
            }
            finally
            {
              stream = null;
            }
          }
        }
      }
    }
  }

  private void deleteElements(IModelerProjectContext context, URLPath modelPath)
  {
    Project project = context.getProject();
    Iterator iter = m_deadElementUrls.iterator();

    while( iter.hasNext())
    {
      final URL u = (URL)iter.next();
      try
      {
        // Removes the node from the project and the node cache when one exists.
        Node node = NodeFactory.find( u);
    
        if( node != null)
        {
          //remove the artifacts from Project
          project.remove( node, true);
    
          NodeFactory.uncache( u);
        }
      }
      catch(Exception ex)
      {
        ex.printStackTrace();
      }
      finally
      {
        // The file is deleted in finally, even when the lookup or removal threw.
        URLFileSystem.delete( u);
      }
    }

    return;
  }
  
  /**
   * Depth first: subdirectories are handled before the listing is taken again. This lets a parent
   * emptied by removing its children be seen as empty. A null listing counts as empty.
   */
  private void deleteEmptyPackages( URL dir, IModelerProjectContext context, URLPath modelPath)
  {
    // is the current dir now empty? if so, remove the .oxm_upk artifact for
    //  this guy and remove the dir
    URL[] contents = URLFileSystem.list( dir, GlobalIgnoreList.getURLFilter());

    if( contents != null)
    {
      for( int i=0; i<contents.length; i++)
      {
        // process the sub dirs first
        if( URLFileSystem.isDirectory( contents[i]) )
        {
          deleteEmptyPackages( contents[i], context, modelPath);
        }
      }
    }

    contents = URLFileSystem.list( dir, GlobalIgnoreList.getURLFilter());

    if( contents == null ||  contents.length == 0)
    {
      // delete myself in the folder tree
      Project project = context.getProject();

      try
      {
        String packagePath = URLFileSystem.getPath( dir);
        int pos = packagePath.lastIndexOf('/');

        // handle trailing slash when present
        if( pos > 0 && pos == packagePath.length()-1)
        {
          packagePath = packagePath.substring( 0, pos);
        }

        packagePath = packagePath +".oxm_upk";
        URL packageURL = URLFactory.replacePathPart( dir, packagePath);

        Node node = NodeFactory.find( packageURL);

        if( node != null)
        {
          //remove the artifacts from Project
          project.remove( node, true);

          NodeFactory.uncache( packageURL);
        }

        // delete the oxm_upk
        try
        {
          URLFileSystem.delete( packageURL);
        }
        catch(Exception ex)
        {
          ex.printStackTrace();
        }

        try
        {
          URLFileSystem.delete( dir);
        }
        catch( Exception ex)
        {
          ex.printStackTrace();
        }
      }
      catch( Exception ex)
      {
        ex.printStackTrace();
      }
    }
  }
  
  /* this traverses the tree and returns an array of all of the files found */
  private URL[] flattenDir( URL dir)
  {
    // Returns files only, recursing into directories. Entries in the global ignore list are
    // filtered out, and a null listing gives an empty array.
    ArrayList tempList = new ArrayList();
    URL[] contents = URLFileSystem.list( dir, GlobalIgnoreList.getURLFilter());

    if( contents != null)
    {
      for( int i=0; i<contents.length; i++)
      {
        // flatten the dirs to read in all children
        if( URLFileSystem.isDirectory( contents[i]) )
        {
          URL[] toBeAdded = flattenDir( contents[i]);
          
          for( int j=0; j<toBeAdded.length; j++)
            tempList.add( toBeAdded[j]);
        }
        else
          tempList.add( contents[i]);  // File
      }
    }

    return (URL[]) tempList.toArray( new URL[tempList.size()]);
  }

  /**
   * Tracks CODE_SYNC_STATE text and AssociationEnd nesting. m_assEndDepth counts artifacts nested
   * inside an AssociationEnd, so only the end's own CLASSIFIER_REFERENCE, at depth 0, is checked.
   * Example: AssociationEnd > artifact > cid is depth 1 and is ignored.
   */
  class ArtifactScanner extends DefaultHandler implements ArtifactConstants
  {
    private String m_attrName = null;
    private StringBuffer m_currentBuffer = new StringBuffer();
    private boolean m_inAssEnd = false;
    private int m_assEndDepth = 0;

    public void startDocument() throws org.xml.sax.SAXException
    {
      m_attrName = null;
      m_currentBuffer.setLength( 0);
      m_inAssEnd = false;
      m_assEndDepth = 0;
    }
    
    public void startElement(String namespaceURI, String localName, String rawName, Attributes attrs) throws org.xml.sax.SAXException
    {
      if( localName.equals( "text"))
      {        
        m_attrName = attrs.getValue( "name");
        if (!m_attrName.equals("CODE_SYNC_STATE"))
        {
          // Only CODE_SYNC_STATE text elements keep m_attrName set, and so only they collect
          // characters.
          m_attrName = null;
        }
      }
      else if(localName.equals( "artifact"))
      {
        if (attrs.getValue("type").equals("AssociationEnd"))
        {
          m_inAssEnd = true;
        }
        else if (m_inAssEnd)
        {
          m_assEndDepth++;
        }
      }
      else if (localName.equals("cid"))
      {
        if (attrs.getValue("name").equals("CLASSIFIER_REFERENCE") && m_inAssEnd)
        {
          if (m_assEndDepth == 0)
          {
            URL cidUrl = null;
            CID cid = CID.createFromString(attrs.getValue("key"));
            IMappingManager.ISearchResult res = getMappingManager().locateMappingForProjectById(m_context, cid);
            if (res != null)
            {
              cidUrl = res.getURL();
              if (m_deadElementUrls.contains(cidUrl))
              {
                // Throwing stops the parse at the first reference to a dead classifier.
                throw new CodeSyncOnException();
              }
            }
          }
        }
      }
    }
    
    public void endElement(String namespaceURI, String localName, String rawName) throws org.xml.sax.SAXException
    {
      if( localName.equals( "text"))
      {
        String attrVal = m_currentBuffer.toString();
        if (m_attrName != null && m_attrName.equals("CODE_SYNC_STATE"))
        {
          if (attrVal.equals("SYNCHRONIZED"))
          {
           throw new CodeSyncOnException();
          }
        }

        m_attrName = null;
        // The buffer is cleared after every text element, so each value is read on its own.
        m_currentBuffer.setLength( 0);
      }
      else if (localName.equals("artifact") && m_inAssEnd)
      {
        if (m_assEndDepth > 0)
        {
          m_assEndDepth--;
        }
        else
        {
          m_inAssEnd = false;
        }
      }
    }

    public void characters(char ch[], int start, int length) throws org.xml.sax.SAXException
    {
      if(m_attrName != null)
      {
        m_currentBuffer.append( new String( ch, start, length));
      }
    }
  }

  /**
   * Thrown only to end parsing early and mark the file dead. An ordinary SAXException leaves the
   * file alive.
   */
  static class CodeSyncOnException extends SAXException
  {
    CodeSyncOnException()
    {
      super("STOP!");
    }
  }
  
  private MetaElement getMetaTypeFromUrl( URL url)
  {
    // The extension is taken after the last '.' in the whole URL string. It is null when there is
    // no dot or the extension is unknown. Diagram extensions with no registered type fall back to
    // MMDiagram.
    String s = url.toString();
    MetaElement type;
    String ext;
    int pos = s.lastIndexOf( '.');
    
    if( pos != -1)
    {
      ext = s.substring( pos + 1); 
      type = PersistedTypesRegistry.getInstance().getType(ext);
      if( type == null && PersistedTypesRegistry.getInstance().isDiagram(ext))
      {
        type = MMDiagram.ME$;
      }
      return type;
    }
    
    return null;
  }
  
  private FileBasedMappingManager getMappingManager()
  {
    // Created lazily. Each upgrade run resets it to null.
    if (m_mappingManager == null)
    {
      //We do not use Ide.getMappingManager() because we must deal with Mappings in another Project that is not part of
      //IDE environment
      m_mappingManager = new FileBasedMappingManager();
    }
    
    return m_mappingManager;
  }
}
