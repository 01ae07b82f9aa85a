/*
 * Supplies the base validation for model elements, acting both as IValidationLogic and as
 * INameValidation. validate runs an ordered chain of checks on one element: in-process adaptor
 * messages, mandatory properties, namespace cycles, name presence, name characters, Java keywords,
 * a required namespace, unique names, library restrictions and file writability. Most checks up to
 * the keyword test return on their first failure, while later checks add to the same list.
 * Subclasses call super.validate first and add type-specific checks on an empty result. They may
 * also override the unique-name message hook and getNamePattern.
 */
package oracle.bm.uml.validation;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Pattern;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.common.Opcode;
import oracle.bm.common.util.FileHelper;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.IDataElementView;
import oracle.bm.data.cache.PackageUtil;
import oracle.bm.data.element.IAdaptor;
import oracle.bm.data.transaction.TransactSet;
import oracle.bm.data.validation.IValidationElement;
import oracle.bm.data.validation.IValidationLogic;
import oracle.bm.data.validation.ValidationCallPoint;
import oracle.bm.data.validation.ValidationMessage;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaProperty;
import oracle.bm.model.validation.INameValidation;
import oracle.bm.model.validation.NameValidator;
import oracle.bm.uml.metamodel.MMInternalContainer;
import oracle.bm.uml.metamodel.MMLibraryContainer;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.bm.uml.metamodel.MMUMLContainer;
import oracle.bm.uml.metamodel.MMUMLPackage;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.TextNode;
import oracle.ide.net.URLFileSystem;

public class ModelElementValidation implements IValidationLogic, INameValidation
{
  /**
   * A Java identifier start followed by any run of identifier-part characters or spaces, so
   * embedded and trailing spaces are accepted but a leading space is not.
   */
  private static final String s_NAME_PATTERN_STRING = NameValidator.s_JAVANAME_START_REGEXP + "([" +
    NameValidator.s_JAVANAME_PART_EXP + " ]*)";
  /**
   * Compiled on the first getNamePattern call and then shared by all instances of this class.
   */
  private static Pattern s_NAME_PATTERN = null;

  public List validate(IModelerProjectContext context, IValidationElement eltToValidate,
    Collection sameTypeEltsToValidate, Collection allEltsToValidate,
    ValidationCallPoint callPoint) throws UnresolvedElementException
  {
    ArrayList retList = new ArrayList();
    DataElement theElt = eltToValidate.getElement();

    // Messages already attached to adaptor elements anywhere in the validation tree take priority;
    // any of them ends validation here.
    List vInProc = validateInProcess(eltToValidate);
    if (vInProc != null)
      retList.addAll(vInProc);

    if (!retList.isEmpty())
      return retList;

    // Default message key; it is reassigned below for the library-container messages.
    String theMsg = "Mandatory";
    IDataElementView cache;

    // states 1 and 4: deleted or cascade-deleted element, read it from the pre-transaction view
    if ( eltToValidate.getState() != Opcode.s_OP_DELETE && eltToValidate.getState() != Opcode.s_OP_CASCADE_DELETE )
    {
      cache = context.getCache();
    }
    else
    {
      cache = context.getCache().getTransactionManager().getActiveTransaction().getPreTransactionView();
    }
    
    // Runs for every state except a plain delete, including a cascade delete; any missing
    // mandatory property ends validation.
    if ( eltToValidate.getState() != Opcode.s_OP_DELETE ) {
      retList.addAll(validateMandatoryProps(cache, eltToValidate.getElement()));
      if (retList != null && !retList.isEmpty())
      {
        return retList;
      }
    }

    boolean ignoreWritableOnCreate = false;
    // A set stored on the active transaction under this client-property key; membership of this
    // element turns off the read-only and writable-file checks further down.
    TransactSet ts = (TransactSet)context.getCache().getTransactionManager().getActiveTransaction().getClientProperty("oracle.bm.tcp.SpecialCreatedClasses");

    if ( ts != null )
    {
        ignoreWritableOnCreate = ts.contains(theElt) ;
    }

    String prevName = null;
    CID prevNamespace = null;
    String eltName = (String)theElt.getProperty( MMModelElement.NAME );
    DataElement previousElt = eltToValidate.getPrevElt();
    CID eltNamespace = (CID)theElt.getProperty( MMModelElement.NAMESPACE_REFERENCE );

    if ( previousElt != null )
    {
      prevName = (String)previousElt.getProperty( MMModelElement.NAME );
      prevNamespace = (CID)previousElt.getProperty( MMModelElement.NAMESPACE_REFERENCE );
    }

    if ((eltToValidate.getState() != Opcode.s_OP_DELETE) && (eltToValidate.getState() != Opcode.s_OP_CASCADE_DELETE))
    {
      // walk up the namespace chain to detect a package containing itself
      HashSet namespaceSet = new HashSet();
      CID eltId = theElt.getId();
      CID namespaceId = eltNamespace;
      // The set is seeded with the element's own id so that a chain leading back to it is caught.
      // Example: P's namespace is Q and Q's namespace is P. Q is added, the walk moves to Q, reads
      // P, finds P in the set, and reports CircularPackage. The walk also ends at a null or
      // unresolvable namespace.
      namespaceSet.add(eltId);
      DataElement nextElt = context.getCache().getDataElementById(eltId);
      
      while ( namespaceId != null )
      {
        if ( namespaceSet.contains( namespaceId ) ){
          ArrayList vList = new ArrayList(1);
          vList.add( theElt );
          ValidationMessage theMess = new ValidationMessage( null, vList,
                                                             MMModelElement.NAMESPACE_REFERENCE,
                                                            "CircularPackage", new ArrayList());
          retList.add( theMess );
          return retList;
        }
        else
          namespaceSet.add(namespaceId);
        nextElt = context.getCache().getReferencedElement(nextElt, MMModelElement.NAMESPACE_REFERENCE);
        if ( nextElt != null )
          namespaceId = (CID)nextElt.getProperty( MMModelElement.NAMESPACE_REFERENCE );
        else  
          namespaceId = null;
      }
    }

    // A null or empty name gives a Mandatory message whose parameters are the name prompt and the
    // element type's display name.
    if ( eltName == null || eltName.length() == 0 )
    {
      ArrayList vList = new ArrayList(1);
      vList.add( theElt );
      ArrayList pList = new ArrayList(1);
      pList.add( MMModelElement.NAME.getNlsPrompt() );
      pList.add( theElt.getMetaType().getNlsName() );
      ValidationMessage theMess = new ValidationMessage( null, vList,
                                                         MMModelElement.NAME, theMsg, pList );
      retList.add( theMess );
      return retList;
    }

    CID theId = theElt.getId();

    // Returns the offending characters; an empty string means the name passed.
    String invChars = validateNameString( eltName );
    if ( invChars.length() != 0 )
    {
      String errorMsg =  "InvalidCharacters" ;
      ArrayList vList = new ArrayList(1);
      vList.add( theElt );
      ArrayList pList = new ArrayList(2);
      pList.add( MMModelElement.NAME.getNlsPrompt() );
      pList.add( invChars );
      ValidationMessage theMess = new ValidationMessage( null, vList,
                                                         MMModelElement.NAME, errorMsg, pList );
      retList.add( theMess );
      return retList;
    }

    // Java keywords are always rejected. Scalar and strict names are rejected only when the
    // element's id string is longer than five characters.
    if ((NameValidator.isJavaKeyWord(eltName)) ||
        ((theId.getID().length() > 5) && 
        ((NameValidator.isJavaScalar(eltName)) || 
        (NameValidator.isJavaStrict(eltName)))))
    {
      String errorMsg = "InvalidJavaKeyWord";
      ArrayList vList = new ArrayList(1);
      vList.add( theElt );
      ArrayList pList = new ArrayList(2);
      pList.add( MMModelElement.NAME.getNlsPrompt() );
      pList.add( eltName );
      ValidationMessage theMess = new ValidationMessage( null, vList,
                                                         MMModelElement.NAME, errorMsg, pList );
      retList.add( theMess );
      return retList;
    }
    // Primary elements need a namespace unless they are internal containers; this message does not
    // stop the remaining checks.
    if (theElt.getMetaType().isPrimary())
    {
      CID nameSpaceId = (CID)theElt.getProperty(MMModelElement.NAMESPACE_REFERENCE);
      if (nameSpaceId == null)
      {   
        if (!theElt.getMetaType().isTypeOf(MMInternalContainer.ME$))
        {
          ArrayList vList = new ArrayList(1);
          vList.add( theElt );
          ValidationMessage theMess = new ValidationMessage( null, vList,
                                                                    MMModelElement.NAMESPACE_REFERENCE, "PackageMandatory");
          retList.add( theMess );
        }
      }
    }
    MetaElement topContainer = PackageUtil.getTopContainerME(cache, theElt);
    // Uniqueness is checked on create, or when the name or namespace differs from the previous
    // version, and only under a UML container. Two null namespaces count as unchanged, one null
    // counts as changed, and two non-null namespaces are compared with equals.
    if (
         (
            (eltToValidate.getState() == Opcode.s_OP_CREATE) ||
            (eltName != prevName) ||
            ((eltNamespace == null) && (prevNamespace != null)) ||
            ((eltNamespace != null) && (prevNamespace == null)) ||
            ((eltNamespace != null) && (prevNamespace != null) && (!eltNamespace.equals(prevNamespace)))
          ) &&
          (topContainer.isTypeOf(MMUMLContainer.ME$))
       )
    {
      // The persistence provider decides uniqueness, and the message comes from an overridable
      // hook so subclasses can change its key.
      if (!eltToValidate.getCache().getPersistenceProvider().checkUniqueNameInContext(context, eltName, theElt))
      {
        ValidationMessage theMess = provideUniqueNameValidationFailureMessage(theElt, eltName);
        retList.add(theMess);
      }
    }

    // Inside a library container, structure changes, updates and plain deletes are refused;
    // creates and cascade deletes are not.
    if ( topContainer.isTypeOf(MMLibraryContainer.ME$)&&
      (eltToValidate.getState() == Opcode.s_OP_STRUCTURE ||
       eltToValidate.getState() == Opcode.s_OP_UPDATE ||
       eltToValidate.getState() == Opcode.s_OP_DELETE ))
    {
      ArrayList vList1 = new ArrayList(1);
      vList1.add( theElt );
      ArrayList pList1 = new ArrayList();
      
      pList1.add(eltName);
      
      if (eltToValidate.getState() == Opcode.s_OP_DELETE)
        theMsg = "NoDeleteInsideLibrary";
      else 
        theMsg = "NoUpdateInsideLibrary";
      ValidationMessage theMess = new ValidationMessage( null, vList1,
                                                         MMModelElement.NAME, theMsg, pList1);
      retList.add( theMess );
    }


    // File checks apply only to elements whose namespace is a UML package and that are not in the
    // special-created set.
    if ( eltNamespace != null && !ignoreWritableOnCreate && eltNamespace.getMetaType().isTypeOf(MMUMLPackage.ME$) )
    {
      // The URL is taken from the element as stored before the transaction, so it names the file
      // as it exists on disk.
      IDataElementView snapshot = context.getCache().getTransactionManager().getActiveTransaction().getPreTransactionView();
      DataElement prevElt = snapshot.getDataElementById(theElt.getId());
      URL eltUrl = FileHelper.getURLFromDE(context, prevElt) ;

      if ( URLFileSystem.exists( eltUrl ) )
      {
        Node node = NodeFactory.find( eltUrl );
        // First tries to clear read-only on an open TextNode; only if that succeeds or no such
        // node exists does it clear it on the file itself. Either failure yields ReadOnlyFile, and
        // a success leaves the file writable as a side effect.
        if ((node != null && node instanceof TextNode && !((TextNode) node).setReadOnly(false)) ||
            (!URLFileSystem.setReadOnly( eltUrl, false ) ))
        {
          ArrayList vList = new ArrayList(1);
          vList.add( prevElt );
          ArrayList pList = new ArrayList(1);
          pList.add( eltUrl );
          ValidationMessage theMess = new ValidationMessage( prevElt, vList,
                                                             MMModelElement.NAME, "ReadOnlyFile", pList );
          retList.add( theMess );
        }
      }

      if (eltToValidate.getState() == Opcode.s_OP_CREATE && !ignoreWritableOnCreate &&
          !eltToValidate.getCache().getPersistenceProvider().isFileWritable(context, theElt))
      {
        ArrayList vList = new ArrayList(1);
        vList.add( theElt );
        ArrayList pList = new ArrayList(1);
        pList.add( eltUrl );
        ValidationMessage theMess = new ValidationMessage( null, vList,
                                                           MMModelElement.NAME, "NotWritableFile", pList );
        retList.add( theMess );
      }

      // Both kinds of delete need the provider to confirm that the file can be deleted; otherwise
      // a ReadOnlyDirectory message is added.
      if ((eltToValidate.getState() == Opcode.s_OP_DELETE ||
           eltToValidate.getState() == Opcode.s_OP_CASCADE_DELETE) &&
           !eltToValidate.getCache().getPersistenceProvider().isFileDeletable(context, theElt))
      {
        ArrayList vList = new ArrayList(1);
        vList.add( theElt );
        ArrayList pList = new ArrayList(1);
        pList.add( eltUrl );
        ValidationMessage theMess = new ValidationMessage( null, vList,
                                                           MMModelElement.NAME, "ReadOnlyDirectory", pList );
        retList.add( theMess );
      }
    }
    return retList;
  }

  /**
   * The parameters are the literal words element and package around the name; subclasses override
   * this to change the key or the wording.
   */
  protected ValidationMessage provideUniqueNameValidationFailureMessage(DataElement theElt, String eltName)
  {
    ArrayList vList = new ArrayList(1);
    vList.add( theElt );
    ArrayList pList = new ArrayList(3);
    pList.add( "element");
    pList.add( eltName );
    pList.add( "package");
    return new ValidationMessage( null, vList,
                                                       MMModelElement.NAME, "UniqueName", pList );
  }

  public Pattern getNamePattern()
  {
    if (s_NAME_PATTERN == null)
      s_NAME_PATTERN = Pattern.compile(s_NAME_PATTERN_STRING);

    return s_NAME_PATTERN;
  }

  public NameValidatorLogic getValidatorLogic()
  {
    return null;
  }

  /**
   * Passes this object as the INameValidation, so the result can depend on a subclass's overrides
   * of that interface.
   */
  protected String validateNameString( String iName )
  {
    return NameValidator.validNameString( iName, this );
  }

  /**
   * Walks every property of the meta type and adds one Mandatory message for each mandatory
   * property whose value is null. The element is read directly, so the outcome depends only on its
   * current property values.
   */
  protected List validateMandatoryProps(IDataElementView cache, DataElement eltToValidate) {
    List mesList = new ArrayList() ;
    MetaElement meta = eltToValidate.getMetaType() ;
    int nbProps = meta.getPropertyCount() ;

    for ( int i=0 ; i<nbProps ; i++ ) {
      MetaProperty theProp = meta.getPropertyAt( i ) ;
      if ( theProp.isMandatory() )
      {
        Object propVal = eltToValidate.getProperty( theProp );

        if ( propVal == null )
        {
          String propName = theProp.getNlsPrompt() ;
          ArrayList vList = new ArrayList(1);
          vList.add( eltToValidate );
          ArrayList pList = new ArrayList(1);
          pList.add( propName);
          pList.add( meta.getNlsName() );
          ValidationMessage theMess = new ValidationMessage( null, vList,
                                                         theProp, "Mandatory", pList );
          mesList.add(theMess);
        }
      }
    }

    return mesList;
  }

  protected List validateInProcess( IValidationElement eltToVal )
  {
    List l = new ArrayList();
    _validateInProcess( eltToVal, l );
    return l;
  }

  /**
   * Depth-first and pre-order: an element's own adaptor messages are added before those of its
   * children, and the children are visited in list order.
   */
  protected void _validateInProcess( IValidationElement eltToVal, List l )
  {
    DataElement el = eltToVal.getElement();
    if ( el instanceof IAdaptor )
    {
      List temp = ((IAdaptor)el).getValidationMessages();
      if ( temp!=null )
        l.addAll( temp );
    }

    List children = eltToVal.getChildElts();
    if ( children!=null )
    {
      int size = children.size() ;
      for ( int i=0;i<size;i++)
      {
        _validateInProcess((IValidationElement)children.get(i), l);
      }
    }
  }
}
