/*
 * Secondary update handling for classifiers, built on ModelElementLogic. Deletion runs the base
 * dependency cleanup, then removes generalizations that name the classifier as supertype and
 * associations that have an end on it. Structure events run the base UML path update first. They
 * then recompute the root flag from incoming generalizations and align the return types and names
 * of owned operations with the classifier name.
 */
package oracle.bm.uml.secondary;

import java.util.List;

import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.IDataElementManager;
import oracle.bm.data.secondary.ISecondaryEvent;
import oracle.bm.meta.MetaReference;
import oracle.bm.uml.metamodel.MMAssociationEnd;
import oracle.bm.uml.metamodel.MMClassifier;
import oracle.bm.uml.metamodel.MMClassifierGeneralization;
import oracle.bm.uml.metamodel.MMD_Boolean;
import oracle.bm.uml.metamodel.MMDatatype;
import oracle.bm.uml.metamodel.MMUMLOperation;
import oracle.ide.util.Assert;

public class ClassifierLogic extends ModelElementLogic
{
  public ClassifierLogic()
  {
    super();
  }
  
  public void onCreate(IDataElementManager cache, ISecondaryEvent event) throws Exception
  {
    super.onCreate(cache, event);
  }
  
  public void onUpdate(IDataElementManager cache, ISecondaryEvent event) throws Exception
  {
    super.onUpdate(cache, event);
  }
  
  public void onDelete(IDataElementManager cache, ISecondaryEvent event)throws Exception
  {
    super.onDelete( cache, event);
    // Deletes generalizations whose supertype is this classifier; those where it is the subtype
    // are not deleted here.
    processSpecializeField( cache, event);
    
    // associations involving assoc ends to this classifier need to be deleted
    processReferencingElements( cache, event, MMAssociationEnd.CLASSIFIER_REFERENCE, MMAssociationEnd.ASSOCIATION_REFERENCE);
  }

  public void onStructure(IDataElementManager cache, ISecondaryEvent event)throws Exception
  {
    super.onStructure( cache, event);
    processRootFlag( cache, event);
    processReturnTypes( cache, event);
  }
  
  
  /**
   * Root is FALSE when any generalization names this classifier as subtype and TRUE otherwise; the
   * FALSE write is skipped when the value is already FALSE.
   */
  protected void processRootFlag( IDataElementManager cache, ISecondaryEvent event) throws Exception
  {
    DataElement classifier = event.getElement();
    List generalizations = cache.getReferencingElements( event.getElement(), MMClassifierGeneralization.SUBTYPE_REFERENCE);
    if (generalizations != null && generalizations.size() > 0)
    {
      if (!MMD_Boolean.FALSE.equals( classifier.getProperty( MMClassifier.IS_ROOT)))
        classifier.setProperty( MMClassifier.IS_ROOT, MMD_Boolean.FALSE);
    }
    else
    {
      classifier.setProperty( MMClassifier.IS_ROOT, MMD_Boolean.TRUE);
    }
  }
  
  /**
   * Operations named after the classifier's current or previous name have their return type
   * cleared and, on a rename, take the new name. Other operations with no return type get the void
   * datatype. Example: renaming Foo to Bar turns operation Foo into Bar with no return type, while
   * an operation run with no return type gets void.
   */
  protected void processReturnTypes( IDataElementManager cache, ISecondaryEvent event )
  {
    DataElement eventElem = event.getElement();
    String classifierName = (String) eventElem.getProperty( MMClassifier.NAME);
    
    if (classifierName == null || "".equals( classifierName)) {
      return;
    }
    
    // check if the name has changed
    DataElement prevElem = event.getPreChangeElement();
    // Without a pre-change element the old name equals the current one, so no rename is detected.
    String previousClassifierName = classifierName;
    if (prevElem != null)
      previousClassifierName = (String) prevElem.getProperty( MMClassifier.NAME);
    
    boolean classifierNameChange = !classifierName.equals( previousClassifierName);
    
    // lookup void datatype
    
    DataElement voidDE = null;
    
    try {
      // If void cannot be resolved the error is printed and voidDE stays null, so no default
      // return types are set, but operations named after the classifier are still handled.
      voidDE = cache.findDataElementByName( MMDatatype.ME$, "void", ".$"); 
    } catch( UnresolvedElementException urex)
    {
      Assert.printStackTrace( urex);
    }

    List operations = cache.getReferencingElements( event.getElement(), MMUMLOperation.CLASSIFIER_REFERENCE, MMUMLOperation.TYPE$);
    for (int i = 0; i < operations.size(); ++i)
    {
      DataElement de = (DataElement) operations.get( i);
      String name = (String) de.getProperty( MMUMLOperation.NAME);
      // A null previous name means only the current name is compared.
      if (!classifierName.equals( name) && (previousClassifierName == null || !previousClassifierName.equals( name)))
      {
        // not named after the classifier, old or new, so set the return type to void if not set
        if (voidDE != null && de.getProperty( MMUMLOperation.RETURN_CLASSIFIER_REFERENCE) == null)
        {
          de.setProperty( MMUMLOperation.RETURN_CLASSIFIER_REFERENCE, voidDE.getId());
        }
        continue;
      }
      
      // if it has a return type, clear the return type
      if (de.getProperty( MMUMLOperation.RETURN_CLASSIFIER_REFERENCE) != null)
      {
        de.setProperty( MMUMLOperation.RETURN_CLASSIFIER_REFERENCE, null);
      }
      
      if (classifierNameChange)
      {
        de.setProperty( MMUMLOperation.NAME, classifierName);
      }
    }
  }
  
  protected void processSpecializeField( IDataElementManager cache, ISecondaryEvent event)throws UnresolvedElementException
  {
    processIncomingRelationship( cache, event, MMClassifierGeneralization.SUBTYPE_REFERENCE, MMClassifierGeneralization.SUPERTYPE_REFERENCE); 
  }

  /**
   * Deletes each element that points at the event element through dstReference; a null or empty
   * list deletes nothing.
   */
  protected void processIncomingRelationship( IDataElementManager cache, ISecondaryEvent event, MetaReference srcReference, MetaReference dstReference)throws UnresolvedElementException
  {
    List generalizations = cache.getReferencingElements( event.getElement(), dstReference);
    if (generalizations != null && generalizations.size() > 0)
    {
      for (int i = 0; i < generalizations.size(); ++i)
      {
        DataElement de = (DataElement) generalizations.get( i);
        cache.deleteDataElement( de);
      }
    }
  }
}
