package oracle.bm.diagrammer.event;

/*******************************************************************************
 * The {@code GPChangeEvent} is an event that describes the _mask
 * as to why the graphic property has changed like for example Lock State.
 * 
 *
 **************************************************************************/
public class GPChangeEvent
{
    /** the mask that describes why the graphic property has changed */
    private int m_mask = 0;

    /*************************************************************************
     * @param mask the mask that describes why the graphic property has changed
     **************************************************************************/
    public GPChangeEvent(int mask)
    {
        super();
        // The mask is stored as given; no bits are checked here, so the sender defines what each
        // bit means.
        m_mask = mask;
    }

    /*************************************************************************
     * @return	the mask that describes why the graphic property has changed
     **************************************************************************/
    public int getMask()
    {
        return m_mask;
    }
}
