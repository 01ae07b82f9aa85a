/*
 * Validates a sequence interaction once the generic model-element checks have passed. It first
 * looks for a cycle among the interaction's execution occurrences, linked through non-return
 * messages. Only if no cycle is found does it check each newly created execution occurrence for a
 * lifeline that receives more than one create or more than one destroy message. Both checks append
 * ValidationMessage objects to the list that validate returns, and a non-empty result from the
 * superclass short-circuits both checks.
 */
package oracle.bm.uml.validation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.common.Opcode;
import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.IDataElementView;
import oracle.bm.data.validation.IValidationElement;
import oracle.bm.data.validation.ValidationCallPoint;
import oracle.bm.data.validation.ValidationMessage;
import oracle.bm.data.validation.ValidationObject;
import oracle.bm.uml.metamodel.MMD_MessageSort;
import oracle.bm.uml.metamodel.MMEventOccurrence;
import oracle.bm.uml.metamodel.MMExecutionOccurrence;
import oracle.bm.uml.metamodel.MMInteractionFragment;
import oracle.bm.uml.metamodel.MMLifeline;
import oracle.bm.uml.metamodel.MMMessage;

public class InteractionValidation
    extends ModelElementValidation
{
  /**
   * The order is fixed: superclass messages come back unchanged if there are any, then the loop
   * check runs, and the create/destroy check runs only when the loop check added nothing.
   */
  public List validate(IModelerProjectContext context, IValidationElement eltToValidate,
    Collection sameTypeEltsToValidate, Collection allEltsToValidate,
    ValidationCallPoint callPoint) throws UnresolvedElementException
  {
    List retList = super.validate(context, eltToValidate, sameTypeEltsToValidate, allEltsToValidate,
      callPoint);
    if (retList != null && !retList.isEmpty())
    {
      return retList;
    }

    // The current cache view is used for both checks, so they see the element graph as changed by
    // the active transaction.
    IDataElementView bmc = context.getCache();
    
    context.getCache().getTransactionManager().getActiveTransaction().getPreTransactionView();
    DataElement interaction = eltToValidate.getElement();

    // Adds at most one message, which is attached to the interaction itself.
    validateNetworkHasNoLoops(bmc, interaction, retList);
    if (retList.size() > 0)
      return retList;

    // Only execution-occurrence children of this validation element are inspected, and only those
    // in the create state get further checks.
    List childElts = eltToValidate.getChildEltsByType(MMExecutionOccurrence.ME$.getName());
    Iterator it = childElts.iterator();
    while (it.hasNext())
    {
      ValidationObject vo = (ValidationObject)it.next();
      DataElement next = vo.getElement();
      DataElement previous = vo.getPrevElt();
      // state 0: newly created execution occurrence
      if (vo.getState() == Opcode.s_OP_CREATE)
      {
        validateExecutionOccurrenceCreate(bmc, next, previous, retList);
      }
    }
    return retList;
  }

  /**
   * Takes the first pending execution occurrence and grows a reachable set from it by following
   * its messages. That set is then removed from the pending list, and the next pending one starts
   * a new set. A target already in the current set counts as a loop, so a second path to the same
   * occurrence is reported too. Example: A sends to B and C, and B sends to C, so C is already
   * present when reached from B.
   */
  public void validateNetworkHasNoLoops(IDataElementView bmc, DataElement interaction, List retList)
    throws UnresolvedElementException
  {
    boolean hasLoops = false;
    List executionOccurrences =  bmc.getReferencingElements(interaction,
            MMInteractionFragment.OWNED_MEMBER, MMExecutionOccurrence.ME$.getName());
    // Reused for every start and cleared each time; its capacity only matches the worst case where
    // one start reaches every occurrence.
    List workingList = new ArrayList(executionOccurrences.size());
    // follow outgoing non-return messages from each execution occurrence; reaching one already visited means a loop
    outer:
    while (executionOccurrences.size() > 0)
    {
      // The loop terminates because workingEO is always in workingList, so removeAll shrinks the
      // pending list by at least one on each pass.
      DataElement workingEO = (DataElement) executionOccurrences.get(0);
      workingList.clear();
      workingList.add(workingEO);
      // An index loop is used because workingList grows while it is being scanned; an Iterator
      // over it would throw ConcurrentModificationException.
      for (int j = 0; j < workingList.size(); j++)
      {
        DataElement thisEO = (DataElement) workingList.get(j);
        // These are the event occurrences that refer to thisEO through START_EXEC, meaning the
        // points where this occurrence sends.
        List outgoing = bmc.getReferencingElements(thisEO,MMEventOccurrence.START_EXEC);
        Iterator it = outgoing.iterator();
        while (it.hasNext())
        {
          DataElement startEventOccur = (DataElement)it.next();
          DataElement message = bmc.getReferencedElement(startEventOccur, MMEventOccurrence.SEND_MESSAGE);
          if (message == null)
            continue;
          Object messageType = message.getProperty(MMMessage.MESSAGE_TYPE);
          MMD_MessageSort sort = MMMessage.MESSAGE_TYPE_val;
          // A return message is skipped; the scan goes on with this execution occurrence's
          // remaining outgoing messages.
          if (messageType.equals(MMD_MessageSort.ASYNCH_RETURN))
            continue;
          MMD_MessageSort sort1 = MMMessage.MESSAGE_TYPE_val;
          if (messageType.equals(MMD_MessageSort.SYNCH_RETURN))
            continue;
          // Only the first receiving event occurrence is followed; a message with no receiver adds
          // nothing.
          List ends = bmc.getReferencingElements(message,MMEventOccurrence.RECEIVE_MESSAGE);
          if (ends.size() > 0)
          {
            DataElement endEventOccur = (DataElement)ends.get(0);
            // The occurrence on the receiving side, reached through FINISH_EXEC; if it is null,
            // the message leads nowhere.
            DataElement eoAtOtherEnd = bmc.getReferencedElement(endEventOccur, MMEventOccurrence.FINISH_EXEC);
            if (eoAtOtherEnd != null)
            {
              if (workingList.contains(eoAtOtherEnd))
              {
                hasLoops = true;
                // One loop is enough: the search stops entirely, and no further starts are
                // examined.
                break outer;
              }
              workingList.add(eoAtOtherEnd);
            }
          }
        }
      }
      // Every occurrence reached from this start is dropped, so it never becomes a later start and
      // is not walked twice.
      executionOccurrences.removeAll(workingList);
    }
    if (hasLoops)
    {
      List vList = new ArrayList();
      vList.add(interaction);
      ValidationMessage theMess = new ValidationMessage(interaction, vList, MMMessage.MESSAGE_TYPE, "LoopsInSeqeunce");
      retList.add(theMess);
    }
  }

  /**
   * Returns silently when no event occurrence refers to thisVersion through FINISH_EXEC. Otherwise
   * it finds the lifeline covered by the first such event occurrence. It then counts create and
   * destroy messages received by every event occurrence on that lifeline that has a FINISH_EXEC
   * reference.
   */
  public void validateExecutionOccurrenceCreate(IDataElementView bmc, DataElement thisVersion, DataElement previousVersion, List retList)
    throws UnresolvedElementException
  {
    int stopCount = 0;
    int createCount = 0;

    List possibleEventOccurrence =  bmc.getReferencingElements(thisVersion, MMEventOccurrence.FINISH_EXEC);
    DataElement anEventOccurrence = (possibleEventOccurrence.size() > 0) ? (DataElement) possibleEventOccurrence.get(0) : null;
    if (anEventOccurrence == null)
      return;
    DataElement lifeline = bmc.getReferencedElement(anEventOccurrence, MMEventOccurrence.COVERED);
    bmc.getReferencedElement(lifeline, MMLifeline.REPRESENTS);
    List allEventOccurrences = bmc.getReferencingElements(lifeline, MMEventOccurrence.COVERED);
    Iterator it = allEventOccurrences.iterator();
    while (it.hasNext())
    {
      DataElement eo = (DataElement)it.next();
       
      if (eo.getProperty(MMEventOccurrence.FINISH_EXEC) == null)
        continue;
      DataElement message = bmc.getReferencedElement(eo, MMEventOccurrence.RECEIVE_MESSAGE);
      if (message != null)
      {
        Object messageType = message.getProperty(MMMessage.MESSAGE_TYPE);
        MMD_MessageSort sort = MMMessage.MESSAGE_TYPE_val;
        if (messageType.equals(MMD_MessageSort.ASYNCH_CREATE) ||
            messageType.equals(MMD_MessageSort.SYNCH_CREATE))
        {
          createCount++;
        }
        else
        if (messageType.equals(MMD_MessageSort.ASYNCH_DESTROY) ||
            messageType.equals(MMD_MessageSort.SYNCH_DESTROY))
        {
          stopCount++;
        }
        // The test runs after every counted message, so once a count passes one, each further
        // received message adds another entry. Example: create, create, destroy gives one entry at
        // the second create and another at the destroy.
        if (createCount > 1 || stopCount > 1)
        {
          List vList = new ArrayList();
          vList.add(message);
          ValidationMessage theMess = new ValidationMessage(lifeline, vList, MMMessage.MESSAGE_TYPE, "TooManyCreatesOrStops");
          retList.add(theMess);
        }
      }
    }
  }

  /**
   * Interaction names are checked against the diagram name pattern instead of the Java-like
   * pattern inherited from the base class.
   */
  public Pattern getNamePattern()
  {
    return DiagramValidation.getDiagramNamePattern();
  }
}
