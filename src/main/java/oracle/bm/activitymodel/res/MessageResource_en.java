package oracle.bm.activitymodel.res;

/**
 * Activity Diagram messages  resources - English.
 */
public class MessageResource_en  
extends MessageResource
{
    /**
     * ResourceBundle.getBundle instantiates this reflectively; all entries are inherited
     * unchanged.
     */
    public MessageResource_en()
    {
        super();
    }
}
