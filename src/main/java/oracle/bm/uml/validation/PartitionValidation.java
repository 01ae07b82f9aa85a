/*
 * Validates a partition together with the channel and partition-instance elements that belong to
 * it, on top of the messages from the inherited model-element validation. validate collects the
 * superclass messages first. It then passes the partition's channel children to validateChannels
 * and its instance children to validateInstances, and appends their ValidationMessage lists in
 * that order. Each helper loads every element that references the partition from the data-element
 * manager, so a new or renamed name can be compared with its siblings. Names are checked for
 * presence, allowed characters, channel length and uniqueness. AQ channels and filled instance
 * servlet URLs get extra checks.
 */
package oracle.bm.uml.validation;

import java.net.URL;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Pattern;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.common.Opcode;
import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.IDataElementManager;
import oracle.bm.data.validation.IValidationElement;
import oracle.bm.data.validation.ValidationCallPoint;
import oracle.bm.data.validation.ValidationMessage;
import oracle.bm.model.validation.NameValidator;
import oracle.bm.uml.metamodel.MMChannel;
import oracle.bm.uml.metamodel.MMD_ChannelImplementationType;
import oracle.bm.uml.metamodel.MMPartition;
import oracle.bm.uml.metamodel.MMPartitionInstance;
import oracle.ide.net.URLFactory;

public class PartitionValidation 
  extends ModelElementValidation
{
  /**
   * The allowed-name regex is the Java-name start expression followed by any run of Java-name part
   * characters, spaces, parentheses and hyphens, so channel and instance names may hold those
   * extra characters.
   */
  private static final String s_NAME_PATTERN_STRING = NameValidator.s_JAVANAME_START_REGEXP + "(["+ NameValidator.s_JAVANAME_PART_EXP + " \\(\\)\\-" + "]*)";
  /**
   * Compiled on first use by getNamePattern and then shared by every instance of this class.
   */
  private static Pattern s_NAME_PATTERN = null;
  
  /**
   * Validate a partition element together with its channels and instances.
   * @return List: list of ValidationMessages
   * @throws UnresolvedElementException 
   */
  @Override
  public List validate(IModelerProjectContext context, 
                        IValidationElement eltToValidate,
                        Collection sameTypeEltsToValidate,
                        Collection allEltsToValidate, 
                        ValidationCallPoint callPoint)
    throws UnresolvedElementException
  {
    List retList = super.validate(context, eltToValidate, sameTypeEltsToValidate, allEltsToValidate, callPoint);
    // validate channels
    List channelsToValidate = eltToValidate.getChildEltsByType(MMChannel.ME$.getName());
    // A null child list skips the channel step. An empty list makes validateChannels return null,
    // which is skipped as well.
    if (channelsToValidate != null)
    {
      List retValidateChannels = validateChannels(context.getCache(), eltToValidate.getElement(), channelsToValidate, callPoint);
      if (retValidateChannels != null)
        retList.addAll(retValidateChannels);
    }
    // validate instances
    List instancesToValidate = eltToValidate.getChildEltsByType(MMPartitionInstance.ME$.getName());
    // The instances go through the same null handling as the channels, and their messages follow
    // the channel messages in the result.
    if (instancesToValidate != null)
    {
      List retValidateInstances = validateInstances(context.getCache(), eltToValidate.getElement(), instancesToValidate, callPoint);
      if (retValidateInstances != null)
        retList.addAll(retValidateInstances);
    }
    return retList;  
  }
  /**
   * Validate the channels of a partition
   * @return list of ValidationMessage: possible validation messages
   **/
  protected List validateChannels(IDataElementManager bmc,
                        DataElement parentElt,
                        List channelsToValidate, 
                        ValidationCallPoint callPoint)
  {
    // With no channels to check it returns null rather than an empty list; validate treats that as
    // nothing to add.
    if (channelsToValidate.isEmpty())
      return null;
    // Holds every channel whose partition reference points at the parent, including the ones being
    // validated, so the uniqueness loop must skip the element's own id.
    List allChannels = bmc.getReferencingElements(parentElt, MMChannel.PARTITION_REFERENCE, MMChannel.ME$.getName());
    List mesList = new LinkedList();
    // Iterate on the channels to validate
    Iterator iteToVal = channelsToValidate.iterator();
    while (iteToVal.hasNext()) 
    {
      IValidationElement toValElt = (IValidationElement) iteToVal.next();
      DataElement toVal = toValElt.getElement();
      // The previous state of the channel, whose name is compared with the current one to decide
      // whether the uniqueness check runs.
      DataElement prevElt = toValElt.getPrevElt();
      String toValName = (String) toVal.getProperty(MMChannel.NAME);
      String prevEltName = (String) prevElt.getProperty(MMChannel.NAME);
      // 0) Mandatory valid UML name
      if (toValName == null || toValName.length() == 0)
      {
        LinkedList vList = new LinkedList();
        vList.add(toVal);
        List pList = new LinkedList();
        pList.add(MMChannel.NAME.getNlsPrompt());
        pList.add(MMChannel.ME$.getNlsName());
        ValidationMessage theMess = new ValidationMessage(null, vList, MMChannel.NAME, 
          "Mandatory", pList);
        mesList.add(theMess);
        // A missing name skips every later check for this channel, including the AQ keyword
        // checks, so it yields only the Mandatory message.
        continue; // next channel
      }
      // 1) Invalid characters in the name
      String name = (String)toVal.getProperty(MMChannel.NAME);
      // validNameString receives this validator, whose getNamePattern gives the allowed pattern. A
      // non-empty result holds the offending characters, which become the second message parameter
      // after the field prompt.
      String invChars = NameValidator.validNameString(name, this);
      if (invChars.length() != 0)
      {
        LinkedList vList = new LinkedList();
        vList.add(toVal);
        List pList = new LinkedList();
        pList.add(MMChannel.NAME.getNlsPrompt());
        pList.add(invChars);
        ValidationMessage theMess = new ValidationMessage(null, vList, MMChannel.NAME, 
          "InvalidCharacters", pList);
        mesList.add(theMess);
      }
      // 2) Channel name length should not exceed 30 characters
      if (name.length() > 30)
      {
        List vList = new LinkedList();
          vList.add(toVal);
        ValidationMessage msg = new ValidationMessage(null, vList, MMChannel.NAME, "ChannelNameTooLong");
        mesList.add(msg);
      }
      // 3) Unique names - two channels of a same partition may not have the same name
      if (toValElt.getState() == Opcode.s_OP_CREATE
          || !toValName.equals(prevEltName) 
          ) 
      {
        List vList = new LinkedList();
        Iterator allChannelsIte = allChannels.iterator();
        while (allChannelsIte.hasNext()) 
        {
          DataElement theChannel = (DataElement) allChannelsIte.next();
          // don't compare two copies of the same channel
          if (theChannel.getId().equals(toVal.getId()))
            continue;
          String toCompName = (String) theChannel.getProperty(MMChannel.NAME);
          if (toValName == null || !toValName.equals(toCompName))
            continue;
          vList.add(toVal);
          List pList = new LinkedList();
          pList.add(MMChannel.ME$.getNlsName());
          pList.add(theChannel.getProperty(MMChannel.NAME));
          pList.add(MMPartition.ME$.getNlsName());
          ValidationMessage theMess = new ValidationMessage(parentElt, vList, 
                  MMChannel.NAME, "UniqueName", pList);
          mesList.add(theMess);
        } // allChannelsIte
      }
      // 4) For AQ channels, queue and queue table names may not be SQL key words
      MMD_ChannelImplementationType type = MMChannel.IMPLEMENTATION_TYPE_val;
      // Only channels whose implementation type property equals the AQ value get SQL keyword
      // checks on their queue and queue table names. A null name of either kind is not checked.
      if (toVal.getProperty(MMChannel.IMPLEMENTATION_TYPE).equals(MMD_ChannelImplementationType.AQ))
      {
        // Queue name
        String queueName = (String) toVal.getProperty(MMChannel.QUEUE_NAME);
        if (queueName != null && NameValidator.isSQLKeyWord(queueName))
        {
            LinkedList vList = new LinkedList();
            vList.add(toVal);
            List pList = new LinkedList();
            pList.add(MMChannel.QUEUE_NAME.getNlsPrompt());
            pList.add(queueName);
            ValidationMessage msg = new ValidationMessage(parentElt, vList,
                    MMChannel.QUEUE_NAME, "InvalidSQLKeyWord", pList);
            mesList.add(msg);
        }

        // Queue Table name
        String tableName = (String) toVal.getProperty(MMChannel.AQ_QUEUE_TABLE);
        if (tableName != null && NameValidator.isSQLKeyWord(tableName))
        {
            LinkedList vList = new LinkedList();
            vList.add(toVal);
            List pList = new LinkedList();
            pList.add(MMChannel.AQ_QUEUE_TABLE.getNlsPrompt());
            pList.add(tableName);
            ValidationMessage msg = new ValidationMessage(parentElt, vList,
                    MMChannel.AQ_QUEUE_TABLE, "InvalidSQLKeyWord", pList);
            mesList.add(msg);
        }
      } // is AQ
    } // iteToVal
    return mesList;
  } // validateChannels  
  
  /**
   * Validate the instances of a partition
   * @return list of ValidationMessage: possible validation messages
   **/
  protected List validateInstances(IDataElementManager bmc,
                        DataElement parentElt,
                        List instancesToValidate, 
                        ValidationCallPoint callPoint)
  {
    // As in validateChannels, an empty list gives null, which validate skips.
    if (instancesToValidate.isEmpty())
      return null;
    // All instances that reference the partition, including the validated ones, hence the id
    // comparison in the uniqueness loop.
    List allInstances = bmc.getReferencingElements(parentElt, 
                MMPartitionInstance.PARTITION_REFERENCE, MMPartitionInstance.ME$.getName());
    List mesList = new LinkedList();
    // Iterate on the instances to validate
    Iterator iteToVal = instancesToValidate.iterator();
    while (iteToVal.hasNext()) 
    {
      IValidationElement toValElt = (IValidationElement) iteToVal.next();
      DataElement toVal = toValElt.getElement();
      DataElement prevElt = toValElt.getPrevElt();
      String toValName = (String) toVal.getProperty(MMPartitionInstance.NAME);
      String prevEltName = (String) prevElt.getProperty(MMPartitionInstance.NAME);
      // 0) Mandatory valid UML name
      if (toValName == null || toValName.length() == 0)
      {
        // Unlike channels, a missing name does not end processing. The else branch skips only the
        // character and uniqueness checks, so the servlet URL check below still runs.
        LinkedList vList = new LinkedList();
        vList.add(toVal);
        List pList = new LinkedList();
        pList.add(MMPartitionInstance.NAME.getNlsPrompt());
        // The parameter is the element's own meta type name rather than the fixed
        // partition-instance name, so the message names the element's actual type.
        pList.add(toVal.getMetaType().getNlsName());
        ValidationMessage theMess = new ValidationMessage(null, vList, MMPartitionInstance.NAME, 
          "Mandatory", pList);
        mesList.add(theMess);
      }
      else // name is mandatory
      {
        // 1) Invalid characters in the name
        String name = (String)toVal.getProperty(MMPartitionInstance.NAME);
        String invChars = NameValidator.validNameString(name, this);
        if (invChars.length() != 0)
        {
          LinkedList vList = new LinkedList();
          vList.add(toVal);
          List pList = new LinkedList();
          pList.add(MMPartitionInstance.NAME.getNlsPrompt());
          pList.add(invChars);
          ValidationMessage theMess = new ValidationMessage(null, vList, MMPartitionInstance.NAME, 
            "InvalidCharacters", pList);
          mesList.add(theMess);
        }
        // 2) Unique names - two instances of a same partition may not have the same name
        if (toValElt.getState() == Opcode.s_OP_CREATE
            || !toValName.equals(prevEltName) 
            ) 
        {
          // Runs only for new instances or a changed name, as for channels. Each sibling with a
          // different id and the same name adds one UniqueName message attached to the partition.
          List vList = new LinkedList();
          Iterator allInstancesIte = allInstances.iterator();
          while (allInstancesIte.hasNext()) 
          {
            DataElement theInstance = (DataElement) allInstancesIte.next();
            // don't compare two copies of the same instance
            if (theInstance.getId().equals(toVal.getId()))
              continue;
            String toCompName = (String) theInstance.getProperty(MMPartitionInstance.NAME);
            if (toValName == null 
                  || !toValName.equals(toCompName))
              continue;
            vList.add(toVal);
            List pList = new LinkedList();
            pList.add(MMPartitionInstance.ME$.getNlsName());
            pList.add(theInstance.getProperty(MMPartitionInstance.NAME));
            pList.add(MMPartition.ME$.getNlsName());
            ValidationMessage theMess = new ValidationMessage(parentElt, vList, 
                    MMPartitionInstance.NAME, "UniqueName", pList);
            mesList.add(theMess);
          } // allInstancesIte
        }
      } // name is mandatory
      // 3) If filled, AQ_SERVLET_URL must be a valid http or https URL
      String aq_url = (String) toVal.getProperty(MMPartitionInstance.AQ_SERVLET_URL);
      if (aq_url != null && aq_url.length()>0) {
        URL url = URLFactory.newURL(aq_url);
        if (url == null ||
            !(url.getProtocol().equals("http") || url.getProtocol().equals("https")) ||
            url.getHost() == null ||
            "".equals(url.getHost())) {
          List vList = new LinkedList();
          vList.add(toVal);
          List pList = new LinkedList();
          pList.add(MMPartitionInstance.AQ_SERVLET_URL.getNlsPrompt());
          mesList.add(new ValidationMessage(parentElt, vList, MMPartitionInstance.AQ_SERVLET_URL, "InvalidURL", pList));
        }
      }
    } // iteToVal
    return mesList;
  } // validateInstances 

  @Override
  public Pattern getNamePattern()
  {
    // Compiled on the first call and cached in the static field, so later calls return the same
    // Pattern.
    if (s_NAME_PATTERN == null)
    {
      s_NAME_PATTERN = Pattern.compile(s_NAME_PATTERN_STRING);
    }
    return s_NAME_PATTERN;
  }
} // end of PartitionValidation
