package oracle.bm.uml.secondary;

import java.util.List;

import oracle.bm.data.DataElement;
import oracle.bm.data.cache.IDataElementManager;
import oracle.bm.data.secondary.ISecondaryEvent;
import oracle.bm.data.unresolvable.IUnresolvedElementManager;
import oracle.bm.meta.MetaReference;
import oracle.bm.uml.metamodel.MMD_MessageSort;
import oracle.bm.uml.metamodel.MMEventOccurrence;
import oracle.bm.uml.metamodel.MMMessage;

/*
 * The message logic is concerned with cleaning up any secondary objects 
 * left 'dangling' when a message has been deleted
 * 
 * when the message is deleted, the 2 event occurrences involved all need to be deleted
 * when that has been done, any execution objects need to be deleted
 */
public class MessageLogic extends ModelElementLogic
{

  public void onDelete(IDataElementManager cache, ISecondaryEvent event )
      throws Exception
  {
    super.onDelete( cache, event);
    // the event occurrences possibly referencing this message are to be 
    // deleted, together with an execution they start or finish
    // if it's the frame for a synchronous sequence, the entire sequence
    // needs to be deleted
    DataElement message = event.getElement();
    // The send end is handled before the receive end, and each deletes its own event occurrence.
    tidyUpEnd( cache, message, MMEventOccurrence.SEND_MESSAGE);
    tidyUpEnd( cache, message, MMEventOccurrence.RECEIVE_MESSAGE);
  }
  

  /**
   * Handles only the first event occurrence at this end of the message. A send end's occurrence
   * may start an execution, and a receive end's may finish one.
   */
  private void tidyUpEnd( IDataElementManager cache, 
                         DataElement message, 
                         MetaReference reference )
    throws Exception
  {

    List elements = cache.getReferencingElements( message, reference);
    boolean deletedEO = false;    
    
    boolean isSendMessage = reference == MMEventOccurrence.SEND_MESSAGE;
    if (elements.size() > 0)
    {
      DataElement eventOccurrence = (DataElement) elements.get( 0);
      // null for an execution already deleted, as an erased one is
      DataElement executionOccurrence = cache.getReferencedElement( eventOccurrence, 
                                                                    isSendMessage ? MMEventOccurrence.START_EXEC : MMEventOccurrence.FINISH_EXEC,
                                                                    IUnresolvedElementManager.s_NULL_OBJECT);  
      if (executionOccurrence != null)
      {
        List referencedBy = cache.getReferencingElements( executionOccurrence, MMEventOccurrence.START_EXEC);
        referencedBy.addAll( cache.getReferencingElements( executionOccurrence, MMEventOccurrence.FINISH_EXEC));
        // Only this occurrence starts or finishes the execution, so the execution is deleted too.
        if (referencedBy.size() == 1) // only the eventOccurrence
        {
          cache.deleteDataElement( executionOccurrence);
          deletedEO = true;
          
        } else if (referencedBy.size() == 2)  // it needs to be someone else, and more than likely a receive EO
        {
          // Start referrers come before finish referrers in the list. With one of each, index 1
          // for a send end and index 0 for a receive end picks the other occurrence.
          DataElement possibleReturn = (DataElement) referencedBy.get( isSendMessage ? 1 : 0);
          // null for a message already deleted, as the calls of an erased execution are
          DataElement possibleReturnMessage = cache.getReferencedElement( possibleReturn, 
                                                                          isSendMessage ? MMEventOccurrence.RECEIVE_MESSAGE : MMEventOccurrence.SEND_MESSAGE,
                                                                          IUnresolvedElementManager.s_NULL_OBJECT);
          // check if it's a return message we have here
          if (possibleReturnMessage != null)
          {
            // Only a synchronous or asynchronous return closes the sequence. The execution, the
            // other occurrence, the return's opposite occurrence and the return message are then
            // all deleted.
            if ( possibleReturnMessage.getProperty( MMMessage.MESSAGE_TYPE).equals( MMD_MessageSort.ASYNCH_RETURN) || 
                 possibleReturnMessage.getProperty( MMMessage.MESSAGE_TYPE).equals( MMD_MessageSort.SYNCH_RETURN))
            {
              // return right piece, now remove the other objects
              cache.deleteDataElement( executionOccurrence);
              deletedEO = true;
              cache.deleteDataElement( possibleReturn);
                                     
              List receivingMessage = cache.getReferencingElements( possibleReturnMessage, 
                                                                    isSendMessage ? MMEventOccurrence.SEND_MESSAGE : MMEventOccurrence.RECEIVE_MESSAGE);
              cache.deleteDataElement( (DataElement)receivingMessage.get( 0));                                       
              cache.deleteDataElement( possibleReturnMessage);
            }
          }
        }
      }
      // now delete the event occurrence
      cache.deleteDataElement( eventOccurrence);
    }
    
  }

}
