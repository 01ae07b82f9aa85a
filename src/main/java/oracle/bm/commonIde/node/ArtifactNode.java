/*
 * Represents an artifact file in the IDE: opening loads its data elements through a shared
 * ArtifactReader, and saving and uncaching are broadcast to observers as update messages. The
 * first construction registers the explorer, menu handlers and inspectable once per class, but
 * only when ModelersServices is installed. Each instance attaches a factory observer so that when
 * the node factory uncaches this node it is closed and, unless flagged to stay, announces the CIDs
 * it held. Parse errors on open are shown once per distinct message rather than thrown.
 */
package oracle.bm.commonIde.node;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oracle.bm.commonIde.ModelersServices;
import oracle.bm.commonIde.explorer.ArtifactExplorer;
import oracle.bm.commonIde.nav.ArtifactMainMenuHandler;
import oracle.bm.commonIde.nav.ArtifactMenuHandler;
import oracle.bm.commonIde.util.GenericDisplayLogWindow;
import oracle.bm.commonIde.util.GenericMessage;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.persist.artifact.common.ArtifactReader;
import oracle.bm.util.ResourcePicker;
import oracle.bm.util.alert.CWAlertData;
import oracle.bm.util.alert.CWException;
import oracle.ide.controller.IdeAction;
import oracle.ide.explorer.ExplorerManager;
import oracle.ide.inspector.InspectorFactory;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Observer;
import oracle.ide.model.UpdateMessage;
import oracle.ide.net.URLFileSystem;
import oracle.ide.util.Assert;
import oracle.javatools.marshal.TransientMarker;
import oracle.javatools.util.BundleLoader;

import org.xml.sax.SAXParseException;

/**
 * Node to represent "artifact" files.
 */
public class ArtifactNode extends AbstractNode
                           implements ICacheBasedNode, IInvokable
//==========================================
{
  // Constants and statics:
  public static final int ARTIFACT_INTERNAL_CLOSE = UpdateMessage.newMessageID("ArtifactNode.ARTIFACT_INTERNAL_CLOSE");
  /**
   * Posted synchronously to observers by saveImpl so they can write their changes before the save
   * returns.
   */
  public static final int ARTIFACT_SAVE = UpdateMessage.newMessageID("ArtifactNode.ARTIFACT_SAVE");
  /**
   * UpdateMessage property key under which uncacheData stores the CID array of the closed
   * artifacts, or null.
   */
  public static final String s_CLOSED_CIDs = "ArtifactNode.CLOSED_CIDs";

  private static ResourcePicker s_rp =  new ResourcePicker(BundleLoader.getBundle("oracle.bm.commonIde.explorer.res.ExplorerResources"));
  /**
   * Shared by both constructors; once set, neither repeats the registration.
   */
  private static boolean s_registrationComplete = false;
          /**
           * One reader shared by every instance unless a subclass overrides getArtifactReader.
           */
          private static ArtifactReader s_DEFAULT_READER = new ArtifactReader();

  private final NodeFactoryObserver m_nodeFactoryObserver;

  private CID m_id;
  /**
   * Null until a successful load; stays at its previous value when a parse error occurs.
   */
  protected DataElement[] m_artifacts;
  /**
   * Last parse error message shown, used to suppress showing the same message again.
   */
  private String m_lastParseError;
  /**
   * Once set, uncaching skips uncacheData, so no ARTIFACT_INTERNAL_CLOSE is sent.
   */
  private boolean m_flagLeaveDataElementInMemory;


  public ArtifactNode()
  //-------------------
  {
    if (!s_registrationComplete)
    {
      if (ModelersServices.isInstalled())
      {
        ExplorerManager.getExplorerManager().register(ArtifactNode.class,
                                                      ArtifactExplorer.class,
                                                      null, /*relevantProperties*/
                                                      s_rp.getString("ArtifactExplorerTooltip.text"),
                                                      null);
        new ArtifactMainMenuHandler();
        new ArtifactMenuHandler();
        try
        {
          InspectorFactory.getInstance().registerInspectable(ArtifactNode.class,
                                                             ArtifactNodeInspectable.class);
    	  }
        catch (ClassCastException ccex)
        {
          ccex.printStackTrace();
        }
      }

      // Set even when ModelersServices is not installed, so registration is never attempted on a
      // later construction.
      s_registrationComplete = true;
    }

    m_nodeFactoryObserver = new NodeFactoryObserver();

    m_id = null;
    m_artifacts = null;
    m_lastParseError = null;
    m_flagLeaveDataElementInMemory = false;

    // Attached per class, so this observer also hears about other nodes of the same class and must
    // filter on identity.
    NodeFactory.attach(m_nodeFactoryObserver, getClass());
  }

  /**
   * Same one-time registration and field setup as the no-argument constructor, after super(url)
   * has set the URL.
   */
  public ArtifactNode(URL url)
  //--------------------------
  {
    super(url);

    if (!s_registrationComplete)
    {
      if (ModelersServices.isInstalled())
      {
        ExplorerManager.getExplorerManager().register(ArtifactNode.class,
                                                      ArtifactExplorer.class,
                                                      null, /*relevantProperties*/
                                                      s_rp.getString("ArtifactExplorerTooltip.text"),
                                                      null);
        new ArtifactMainMenuHandler();
        new ArtifactMenuHandler();
        try
        {
          InspectorFactory.getInstance().registerInspectable(ArtifactNode.class,
                                                             ArtifactNodeInspectable.class);
    	  }
        catch (ClassCastException ccex)
        {
          ccex.printStackTrace();
        }
      }

      s_registrationComplete = true;
    }

    m_nodeFactoryObserver = new NodeFactoryObserver();

    m_id = null;
    m_artifacts = null;
    m_lastParseError = null;
    m_flagLeaveDataElementInMemory = false;

    NodeFactory.attach(m_nodeFactoryObserver, getClass());
  }


  //////////////////////////////////////////////////////////////////////////////////////////////////
  // API:
  //////////////////////////////////////////////////////////////////////////////////////////////////
  public DataElement[] getArtifacts() throws IOException
  //-----------------------------
  {
    // Ensure that we're open:
    open();

    // Can still be null, for example for a new node or when the file has failed to parse since it
    // was last loaded.
    return m_artifacts;
  }

  public void notifyObservers(Object subject, UpdateMessage change)
  //----------------------------------------------------------------
  {
    // Everything except OBJECT_RELOADED is delivered synchronously; off the event thread that
    // blocks the caller until observers finish.
    notifyObservers(subject, change, (change.getMessageID() != UpdateMessage.OBJECT_RELOADED));
  }

  //////////////////////////////////////////////////////////////////////////////////////////////////
  // Node overrides:
  //////////////////////////////////////////////////////////////////////////////////////////////////
  protected void openImpl() throws java.io.IOException
  //----------------------------------------------------------------------------
  {
    // Don't do anything if we're not in persistent state.
    if (isNew())
    {
      // A new node has no file to read, so m_artifacts is left as it was.
      return;
    }

    try
    {
      DataElement[] temp = getArtifactReader().loadInfoMapsAbsolute(getURL());

      // Clearing the error after a good load means a later identical parse error is shown again.
      m_lastParseError = null;
      m_artifacts = temp;
    }
    catch (IOException ioex)
    {
      throw ioex;
    }
    catch (SAXParseException spex)
    {
      String error = spex.getMessage();

      // Suppress repeat messages:
      if (!error.equals(m_lastParseError))
      {
        m_lastParseError = error; // don't show again if it's the same

        // Localize the message:
        CWAlertData alertData = new CWAlertData();
        alertData.setPackageName("oracle.bm.commonIde");
        alertData.setKey("ArtifactNodeParse");
        // The alert's two parameters are the platform path of the file and the parser's message.
        alertData.setMsgParams(new String[] {URLFileSystem.getPlatformPathName(getURL()), error});
        CWException cwException = new CWException(alertData);

        // Show it:
        GenericDisplayLogWindow.displayMessages(
                          Arrays.asList(
                            new GenericMessage[]
                              {
                                new GenericMessage(cwException.getMessage(), null)
                              })
          );
      }

      // Note:  The parse error is only reported, not re-thrown.
    }
    catch (Exception ex)
    {
      // Only the message survives the wrapping; the original exception is not attached as a cause.
      IOException ioex = new IOException(ex.getMessage());
      throw ioex;
    }
  }

  protected void closeImpl() throws java.io.IOException
  //---------------------------------------
  {
    // Resetting the error means reopening the same broken file shows its message again;
    // m_artifacts is not cleared here.
    super.closeImpl();

    // Reset cached variables:
    m_lastParseError = null;
  }

  protected void saveImpl() throws java.io.IOException
  //------------------------------------------
  {
    // saveImpl(false) always returns true, so this just runs the synchronous ARTIFACT_SAVE
    // notification.
    if (saveImpl(false))
    {
    }
  }

  // Reloads the artifacts from disk after a save and refreshes the timestamp.
  public void postSaveRefresh() throws java.io.IOException
  //---------------------------------------
  {
    {
      try
      {
          // Unlike openImpl, a parse error here is not suppressed: it falls into the generic catch
          // and is thrown as an IOException.
          m_artifacts = getArtifactReader().loadInfoMapsAbsolute(getURL());
      }
      catch (IOException ioex)
      {
        throw ioex;
      }
      catch (Exception ex)
      {
        IOException ioex = new IOException(ex.getMessage());
        throw ioex;
      }
    }

    // Reached only when the reload succeeded.
    refreshTimestamp();
  }


  //////////////////////////////////////////////////////////////////////////////////////////////////
  // Internals:
  //////////////////////////////////////////////////////////////////////////////////////////////////
  protected ArtifactReader getArtifactReader()
  //-----------------------------
  {
    // Override point for subclasses that need a different reader.
    return s_DEFAULT_READER;
  }


  //////////////////////////////////////////////////////////////////////////////////////////////////
  // ICacheBasedNode:
  //////////////////////////////////////////////////////////////////////////////////////////////////
  public void setCacheId(CID id)
  //-----------------------------
  {
    m_id = id;
  }

  public CID getCacheId()
  //-----------
  throws TransientMarker
  //-----------
  {
    return m_id;
  }

  public boolean hasCacheId()
  //-----------------------------
  {
    // True once setCacheId has been given a non-null id.
    return (m_id != null);
  }


  //////////////////////////////////////////////////////////////////////////////////////////////////
  // IInvokable:
  //////////////////////////////////////////////////////////////////////////////////////////////////
  public IdeAction getDialogInvoker() throws TransientMarker { return ArtifactMenuHandler.s_ARTIFACT_OPEN_DLG; }


  //////////////////////////////////////////////////////////////////////////////////////////////////
  // Internals:
  //////////////////////////////////////////////////////////////////////////////////////////////////
  protected boolean saveImpl(boolean shallow)
  { // Synchronously asks the observers to save
    // The shallow flag is not used; sync true means observers run directly on the event thread or
    // via invokeAndWait off it.
    notifyObservers(this, new UpdateMessage(ARTIFACT_SAVE, this), true);

    return true;
  } // saveImpl

  private class NodeFactoryObserver
          implements Observer
  //=================================
  {
    public void update(Object observed, UpdateMessage change)
    //-------------------------------------------------------
    {
      // Reacts only to the uncache of this very node; other nodes of the same class are ignored.
      if ((change.getMessageID() == NodeFactory.NODE_UNCACHED) && (observed == ArtifactNode.this))
      {
        // Detaching first ensures this cleanup runs at most once per node.
        NodeFactory.detach(this, ArtifactNode.this.getClass());

        // (a) Close the node:
        if (ArtifactNode.this.isOpen())
        {
          try
          {
            ArtifactNode.this.close();
          }
          catch (IOException ioex)
          {
            // A failed close is only printed; uncaching continues.
            Assert.printStackTrace(ioex);
          }
        }

        // (b) Uncache the node:
        if (!ArtifactNode.this.m_flagLeaveDataElementInMemory)
        {
          ArtifactNode.this.uncacheData();
        }
      }
    }
  } // class NodeFactoryObserver

  protected void uncacheData()
  //--------------------------
  { // Alert all interested parties that we're being released/tossed
    UpdateMessage msg = new UpdateMessage(ARTIFACT_INTERNAL_CLOSE, this);
    // Stays null when nothing was loaded, so observers receive a null CID array.
    CID[] arrCIDs = null;
    if (m_artifacts != null)
    {
      List cids = new ArrayList(m_artifacts.length);
      // One CID per loaded artifact, in array order; two artifacts give a two-element array.
      for (int i=0; (i < m_artifacts.length); i++)
      {
        cids.add(m_artifacts[i].getId());
      }
      arrCIDs = (CID[])cids.toArray(new CID[cids.size()]);
    }
    msg.setProperty(s_CLOSED_CIDs, arrCIDs);
    // Goes through the two-argument overload, which delivers synchronously because this message is
    // not OBJECT_RELOADED.
    notifyObservers(this, msg);
  } // uncacheData

  public void flagLeaveDataElementInMemory()
  //----------------------------------------
  {
    // One-way: nothing in this class clears the flag again.
    m_flagLeaveDataElementInMemory = true;
  }
  public boolean shouldLeaveDataElementInMemory()
  //-----------------------------------------------------
  {
    return m_flagLeaveDataElementInMemory;
  } // shouldLeaveDataElementInMemory

} // ArtifactNode
