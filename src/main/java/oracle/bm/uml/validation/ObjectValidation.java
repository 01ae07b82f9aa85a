/*
 * Adds checks for objects on top of the base validation, covering their classifier-in-state
 * children. Each new or renamed state must have a non-empty name that no other state referencing
 * the same object uses. These checks run only when the superclass reports nothing, and they stop
 * at the first failure. The unique-name message for the object itself uses its own key.
 */
package oracle.bm.uml.validation;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.common.Opcode;
import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.IDataElementView;
import oracle.bm.data.validation.IValidationElement;
import oracle.bm.data.validation.ValidationCallPoint;
import oracle.bm.data.validation.ValidationMessage;
import oracle.bm.meta.MetaElementFetcher;
import oracle.bm.uml.metamodel.MMClassifierInState;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.bm.uml.metamodel.MMObject;

public class ObjectValidation
    extends ModelElementValidation
{
  public ObjectValidation()
  {
  }

  public List validate( IModelerProjectContext context,
                        IValidationElement eltToValidate,
                        Collection sameTypeEltsToValidate,
                        Collection allEltsToValidate,
                        ValidationCallPoint callPoint )
    throws UnresolvedElementException
  {
    List retList = super.validate( context, eltToValidate,
                                   sameTypeEltsToValidate, allEltsToValidate, callPoint );
    if ( retList != null && !retList.isEmpty() )
    {
      return( retList ) ;
    }

    IValidationElement childToValidate;
    IDataElementView bmc = context.getCache() ;

    // childStates holds the changed states in the validation tree, while referencingStates holds
    // every state in the cache that points at this object, changed or not.
    List childStates = eltToValidate.getChildEltsByType( MMClassifierInState.TYPE$ ) ;

    List referencingStates = bmc.getReferencingElements( eltToValidate.getElement(),
                                                         MMClassifierInState.OBJECT_REFERENCE,
                                                         MMClassifierInState.TYPE$ ) ;

    int childCount = childStates.size();
    int referencingCount = referencingStates.size() ;
    DataElement childElt, otherElt, prevChildElt;
    String state;
    // Both lists are cleared and refilled before each message, and the method returns right after
    // adding that message.
    LinkedList vList = new LinkedList();
    LinkedList pList = new LinkedList();
    for( int i = 0; i < childCount; i++ )
    {
      childToValidate = (IValidationElement)childStates.get( i );
      childElt = childToValidate.getElement();
      prevChildElt = childToValidate.getPrevElt();
      state = (String)childElt.getProperty( MMClassifierInState.NAME );
      // only new states or states whose name changed need checking
      if ( childToValidate.getState() != Opcode.s_OP_CREATE && state != null &&
           state.equals((String)prevChildElt.getProperty( MMClassifierInState.NAME ))
         )
      {
        continue ;
      }

      // A missing name gives a Mandatory message with the name prompt and the classifier-in-state
      // type name as parameters.
      if ( state == null || state.length() == 0 )
      {
        vList.clear();
        vList.add(childElt);
        pList.clear();
        pList.add(MMClassifierInState.NAME.getNlsPrompt() );
        pList.add( MMClassifierInState.ME$.getNlsName() );
        ValidationMessage theMess = new ValidationMessage(
          null, vList, MMClassifierInState.NAME, "Mandatory", pList );
        retList.add( theMess );
        return retList;
      }

      for( int j = 0; j < referencingCount; j++)
      {
        otherElt = (DataElement)referencingStates.get( j );
        // The id test stops a state from matching itself. Example: two states named idle on the
        // same object produce UniqueName with parameters classifier-in-state type name, idle and
        // object type name.
        if ( !childElt.getId().equals( otherElt.getId() ) &&
             state.equals( (String)otherElt.getProperty( MMClassifierInState.NAME ) ) )
        {
          pList.clear();
          pList.add( MetaElementFetcher.fetchMetaElement( MMClassifierInState.TYPE$ ).getNlsName() );
          pList.add( state );
          pList.add( MetaElementFetcher.fetchMetaElement( MMObject.TYPE$ ).getNlsName() );
          vList.clear();
          vList.add(childElt);
          ValidationMessage theMess = new ValidationMessage(
            eltToValidate.getElement(), vList, MMClassifierInState.NAME, "UniqueName", pList );
          retList.add( theMess );
          return retList;
        }
      }
    }

    return retList;
  }

  /**
   * Same parameters as the base version, but reported under the ObjectUniqueName key.
   */
  protected ValidationMessage provideUniqueNameValidationFailureMessage(DataElement theElt, String eltName)
  {
    LinkedList vList = new LinkedList();
    vList.add( theElt );
    LinkedList pList = new LinkedList();
    pList.add( "element");
    pList.add( eltName );
    pList.add( "package");
    return new ValidationMessage( null, vList, MMModelElement.NAME, "ObjectUniqueName", pList );
  }
}
