package oracle.bm.diagrammer.dropHandler;

/**
 * A DropHandler that contains and uses a set of registered DropHandlers
 * as necessary.
 */
public interface CompoundDropHandler extends DropHandler 
{
   /**
    * Adds a sub-handler that this handler may delegate drops to.
    */
   public void registerDropHandler(DropHandler dh);
   public DropHandler[] getRegisteredDropHandlers();
}
