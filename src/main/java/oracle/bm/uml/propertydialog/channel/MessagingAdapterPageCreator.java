package oracle.bm.uml.propertydialog.channel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JCheckBox;

import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.data.event.TransactionImmediateChangeEvent;
import oracle.bm.data.event.TransactionImmediateChangeListener;
import oracle.bm.edit.control.Control;
import oracle.bm.edit.editor.ElementEditor;
import oracle.bm.edit.editor.ElementEvent;
import oracle.bm.edit.editor.IElementListener;
import oracle.bm.edit.editor.IPropertyUpdateListener;
import oracle.bm.edit.editor.PropertyUpdateEvent;
import oracle.bm.edit.editor.ReferenceEditor;
import oracle.bm.edit.field.ClassField;
import oracle.bm.edit.field.FieldLayoutBuilder;
import oracle.bm.uml.metamodel.MMChannel;
import oracle.bm.uml.metamodel.MMD_ChannelDirection;
import oracle.bm.uml.metamodel.MMD_MessagingAdapterDirection;
import oracle.bm.uml.metamodel.MMDeploymentProfileSelector;
import oracle.bm.uml.metamodel.MMMessagingAdapter;
import oracle.bm.uml.metamodel.MMPartitionInstance;
import oracle.ide.Ide;
import oracle.ide.util.Assert;
import oracle.javatools.util.BundleLoader;

/**
 * Class used to create the messaging adapter editing fields on the channel
 * editor's detailed dialog and editor panel.
 * 
 */
public final class MessagingAdapterPageCreator
{
  /*----------------------------------------------------------------*
   *    members
   *----------------------------------------------------------------*/

  // resource bundle
  private ResourceBundle m_resources = 
    BundleLoader.getBundle(
        "oracle.bm.uml.propertydialog.channel.res.DialogResources");

  // checkbox used to indicate whether the channel has a messaging adapter or
  // not
  private JCheckBox m_hasAdapterCheckBox;

  // the channel editor
  private ElementEditor m_channelEditor;

  // editor used to control the contained messaging adapter
  private ElementEditor m_messagingAdapterEditor;

  // field layout builder used to layout fields
  private FieldLayoutBuilder m_flb;

  /**
   * Creates the new object.
   * 
   * @param channelEditor
   *            an editor on the channel that will control the messaging adapter
   */
  public MessagingAdapterPageCreator(final ElementEditor channelEditor, 
      final FieldLayoutBuilder flb)
  {
    // Preconditions: a non-null editor whose type is a channel, and a non-null layout builder.
    if (channelEditor == null)
    {
      throw new IllegalArgumentException("Must provide a channel editor");
    }
    if (!channelEditor.getType().isTypeOf(MMChannel.ME$))
    {
      throw new IllegalArgumentException(
        "Channel editor must be for a channel");
    }
    if (flb == null)
    {
      throw new IllegalArgumentException(
        "Must provide a field layout builder");
    }
    m_channelEditor = channelEditor;

    // create the check box used to select the channel has a messaging adapter
    m_hasAdapterCheckBox = new JCheckBox();
    // Passing false is required here: the && short-circuits before m_messagingAdapterEditor is
    // read, and that field is still null at this point.
    syncDirectionProperty(false);

    // create the wrapped editor for the messaging adapter
    m_messagingAdapterEditor = new ReferenceEditor(m_channelEditor,
        MMChannel.MESSAGING_ADAPTER_REFERENCE);

    // listen to check box to manage the channel's messaging adapter reference
    m_hasAdapterCheckBox.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent event)
        {
          try
          {
            // Selecting the box creates a new adapter. Clearing it deletes the current adapter and
            // its deployment profile selectors.
            createMessagingAdapter(m_hasAdapterCheckBox.isSelected());
          }
          catch (UnresolvedElementException urex)
          {
            Assert.printStackTrace(urex);
          }
        }
      });

    // listen for the loading of the main element
    m_channelEditor.addElementListener(new IElementListener()
      {
        public void elementChanged(ElementEvent event)
        {
          channelChanged();
        }
      });

    // listen for name changes
    m_channelEditor.addPropertyUpdateListener(MMChannel.NAME,
        new IPropertyUpdateListener()
        {
          public void propertyUpdated(PropertyUpdateEvent event)
          {
            // With no adapter there is nothing to rename. A newly created adapter gets the name
            // from createMessagingAdapter.
            if (m_messagingAdapterEditor.hasElement())
            {
              syncNameProperty();
            }
          }
        });

    // listen for direction changes to know which selection value to use
    m_channelEditor.addPropertyUpdateListener(MMChannel.DIRECTION,
        new IPropertyUpdateListener()
        {
          public void propertyUpdated(PropertyUpdateEvent event)
          {
            // Updates both the checkbox label and, if an adapter exists, the adapter's direction.
            syncDirectionProperty(true);
          }
        });

    // listen for messaging adapter loading
    m_messagingAdapterEditor.addElementListener(new IElementListener()
      {
        public void elementChanged(ElementEvent event)
        {
          messagingAdapterChanged();
        }
      });

    // listen for delete events
    m_channelEditor.getCacheUser().getActiveTransaction()
        .addImmediateChangeListener(m_channelEditor.getType(),
            new TransactionImmediateChangeListener()
              {
                public void transactionChanged(
                    TransactionImmediateChangeEvent event)
                {
                  // This fires for every deleted element of the channel's type in the active
                  // transaction, not only the edited channel. Each one's adapter is removed with
                  // it.
                  if (event.isDelete())
                  {
                    try
                    {
                      deleteMessagingAdapter(event.getElement());
                    }
                    catch (UnresolvedElementException urex)
                    {
                      Assert.printStackTrace(urex);
                    }
                  }
                }
              });

    // initialize the editor contents
    channelChanged();
    // These run after the listeners are registered so the checkbox reflects the current channel
    // and adapter before any event arrives.
    messagingAdapterChanged();

    // layout the fields
    flb.add(m_hasAdapterCheckBox, Control.CONTROL_INSETS, 5, false, true);
    flb.add(m_messagingAdapterEditor,
        MMMessagingAdapter.SHOW_DEBUG_TRACING, 1);
    flb.nl();
    flb.addHGap();
    // The horizontal gap before the nested panel indents the adapter fields under the checkbox.
    flb.pushPanel();
    {
      flb.add(m_messagingAdapterEditor, MMMessagingAdapter.TYPE, 4);
      flb.nl();
      flb.add(m_messagingAdapterEditor, MMMessagingAdapter.TARGET_CLASS, 4);
      flb.nl();
      flb.add(m_messagingAdapterEditor, MMMessagingAdapter.STYLESHEET_URL, 4);
      flb.nl();

      // Only the exact value "false", which is also the default, keeps the side-by-side layout.
      // Any other value stacks the fields.
      String useverticallayout = 
        Ide.getProperty(
            "oracle.bm.edit.elementdialog.useverticallayout","false");
      // unless useverticallayout is set, lay out the service lifetime and
      // depth count side by side; otherwise stack them vertically
      if ("false".equals(useverticallayout)) {
        flb.add(m_messagingAdapterEditor, MMMessagingAdapter.SERVICE_LIFETIME);
        flb.addHGap();
        flb.add(m_messagingAdapterEditor, MMMessagingAdapter.DEPTH_COUNT);        
      } else {
        flb.addHGap();
        flb.addHFiller();
        flb.addHFiller();
        flb.addHFiller();
        flb.addHGap();
        flb.nl();
        flb.add(m_messagingAdapterEditor, MMMessagingAdapter.SERVICE_LIFETIME, 4);
        flb.nl();
        flb.add(m_messagingAdapterEditor, MMMessagingAdapter.DEPTH_COUNT, 4);        
      }

      flb.nl();
      flb.add(m_messagingAdapterEditor, MMMessagingAdapter.USE_SUBCLASSED);
      // The label is suppressed because the field follows the USE_SUBCLASSED control on the same
      // row.
      final ClassField cf = new ClassField(m_messagingAdapterEditor,
          MMMessagingAdapter.ADAPTER_CLASS)
        {
          public boolean hasLabel()
          {
            return false;
          }
        };
      flb.add(cf, 4);
    }
    flb.popPanel();
    flb.nl();
    flb.addVFiller();
  }

  /**
   * Synchronizes the name of the messaging adapter to the name of the channel
   */
  private void syncNameProperty()
  {
    m_messagingAdapterEditor.setProperty(MMMessagingAdapter.NAME, 
        m_channelEditor.getProperty(MMChannel.NAME));
  }

  /**
   * Synchronizes the selection value of the channel direction property to the
   * messaging adapter direction property
   */
  private void syncDirectionProperty(boolean m_updateAdapter)
  {
    Object channelDirection =
        m_channelEditor.getProperty(MMChannel.DIRECTION);
    // Any direction other than OUT, including null, is treated as receiving.
    final boolean isChannelOutgoing =
        MMD_ChannelDirection.OUT.equals(channelDirection);
    String s;
    // A missing resource key leaves the checkbox text as it was but still lets the adapter
    // direction update below run.
    try
    {
      if (isChannelOutgoing)
      {
        s = m_resources.getString("MessagingAdapterCheckBox.sending");//NLS_TRANSLATE
        m_hasAdapterCheckBox.setText(s);
        s = m_resources.getString("MessagingAdapterCheckBox.sending.mnemonic");//NLS_TRANSLATE
        // Only the first character of the mnemonic resource is used, so that resource must be
        // non-empty.
        m_hasAdapterCheckBox.setMnemonic(s.charAt(0));
      }
      else
      {
        s = m_resources.getString("MessagingAdapterCheckBox.receiving");//NLS_TRANSLATE
        m_hasAdapterCheckBox.setText(s);
        s = m_resources.getString("MessagingAdapterCheckBox.receiving.mnemonic");//NLS_TRANSLATE
        m_hasAdapterCheckBox.setMnemonic(s.charAt(0));
      }
    }
    catch (MissingResourceException mre)
    {
    }
    // change the direction of the adapter
    if ((m_updateAdapter) && m_messagingAdapterEditor.hasElement())
    {
      // OUT maps to SENDING; every other channel direction maps to RECEIVING.
      m_messagingAdapterEditor.setProperty(MMMessagingAdapter.DIRECTION,
          isChannelOutgoing ? MMD_MessagingAdapterDirection.SENDING :
              MMD_MessagingAdapterDirection.RECEIVING);
    }
  }

  /**
   * Called when a channel has changed
   */
  private void channelChanged()
  {
    // Adapters can only be added or removed while the editor has a channel loaded.
    m_hasAdapterCheckBox.setEnabled(m_channelEditor.hasElement());
    syncDirectionProperty(false);
  }

  /**
   * Called when the messaging adapter has changed
   */
  private void messagingAdapterChanged()
  {
    // setSelected fires no ActionEvent, so mirroring the adapter's presence here never triggers
    // creation or deletion.
    m_hasAdapterCheckBox.setSelected(m_messagingAdapterEditor.hasElement());
  }

  /**
   * If create is true, creates a new adapter. If false, deletes the
   * existing adapter. The adapter will have the same direction as the channel.
   * Also, the name and partiton of the adapter will be set to be the same as
   * that of the channel.
   */
  private void createMessagingAdapter(boolean create)
    throws UnresolvedElementException
  {
    if (create)
    {
      // create a new messaging adapter
      IProjectCache cache = m_channelEditor.getCacheUser();

      DataElement messagingAdapter =
          cache.createDataElement(MMMessagingAdapter.ME$);

      // set its partition property to be the same as the channel's
      messagingAdapter.setProperty(MMMessagingAdapter.PARTITION_REFERENCE,
          m_channelEditor.getProperty(MMChannel.PARTITION_REFERENCE));

      // grab it's cid
      CID meaId = messagingAdapter.getId();
      // The adapter editor follows this reference, so it must be set before the sync calls below
      // write through that editor.
      m_channelEditor.setProperty(MMChannel.MESSAGING_ADAPTER_REFERENCE,
          meaId);
      syncNameProperty();
      // true so the new adapter's direction matches the channel. Its name was set just above.
      syncDirectionProperty(true);
      // for each instance of the containing partition, create a deployment
      // profile selector that references the instance and the new messaging
      // adapter
      List instances =
          cache.getReferencingElements(
              cache.getReferencedElement(m_channelEditor.getCurrentElement(),
                  MMChannel.PARTITION_REFERENCE),
              MMPartitionInstance.PARTITION_REFERENCE);
      // A null list means the partition has no instances, and then no selectors are created.
      if (instances != null)
      {
        DataElement dpsDe = null;
        // One selector is created per partition instance, linking that instance to the new
        // adapter.
        for (int i = instances.size() - 1; i >= 0; --i)
        {
          dpsDe =
              cache
                  .createDataElement(MMDeploymentProfileSelector.ME$);
          dpsDe.setProperty(
              MMDeploymentProfileSelector.MESSAGING_ADAPTER_REFERENCE,
              meaId);
          dpsDe.setProperty(
              MMDeploymentProfileSelector.PARTITION_INSTANCE_REFERENCE,
              ((DataElement)instances.get(i)).getId());
        }
      }
    }
    else
    {
      // delete the messaging adapter
      deleteMessagingAdapter(m_channelEditor.getCurrentElement());
    }
  }

  /**
   * Deletes the channel's messaging adapter
   */
  private void deleteMessagingAdapter(DataElement channel)
    throws UnresolvedElementException
  {
    IProjectCache cache = m_channelEditor.getCacheUser();
    DataElement messagingAdapter =
        cache.getReferencedElement(channel,
            MMChannel.MESSAGING_ADAPTER_REFERENCE);
    // A channel without an adapter needs no cleanup.
    if (messagingAdapter != null)
    {
      // delete the adapter's deployment profile selectors
      List dpses =
          cache.getReferencingElements(messagingAdapter,
              MMDeploymentProfileSelector.MESSAGING_ADAPTER_REFERENCE);
      if (dpses != null)
      {
        // Selectors are deleted before the adapter so none is left referencing a removed adapter.
        for (int i = dpses.size() - 1; i >= 0; --i)
        {
          cache.deleteDataElement((DataElement)dpses.get(i));
        }
      }
      // delete the adapter
      cache.deleteDataElement(messagingAdapter);
    }
  }
}
