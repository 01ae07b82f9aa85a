package oracle.bm.edit.elementdialog;

import javax.swing.Icon;

import oracle.bm.browse.util.IconNode;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.meta.IconFetcherRegistry;
import oracle.bm.uml.browse.AbstractTransferableCID;

// This just encapsulates a node in the UML model with a specific it can
// dish up its text which is the UML path from some base.

public class UsageNode extends AbstractTransferableCID implements IconNode
{
  /**
   * Text and cid may be null; with no cid there is no icon. The icon is fetched once, here.
   */
  public UsageNode(String text, CID cid, DataElement usage)
  {
    m_text = text;
    m_cid = cid;
    m_usage = usage;

    m_icon = (cid == null) ? null
            : IconFetcherRegistry.getInstance().fetchIcon(cid.getMetaType());
  }

  /** Fetches the icon to be used for the element involved in the
      usage. */
  public Icon getIcon()
  {
    return(m_icon);
  }

  public String getText()
  {
    return(m_text);
  }

  protected CID fetchId()
  {
    return(m_cid);
  }

  /**
   * Lets UsagePicker delete the usage behind a selected row.
   */
  DataElement getUsage()
  {
    return(m_usage);
  }

  private CID m_cid;
  private String m_text;
  private DataElement m_usage;
  private Icon m_icon;
}
