/*
 * Queries the printer driver in the background at startup: initialize starts a thread that asks
 * the render toolkit for the default landscape page format and logs how long the call took.
 */
package oracle.bm.commonIde;

import oracle.bm.render.Toolkit;
import oracle.bm.render.print.MRPageFormat;
import oracle.ide.Addin;
import oracle.ide.util.Assert;

public class PrinterAddin
  implements Addin, Runnable
{
  public PrinterAddin() 
  {
  }

  public void initialize()
  {
    new Thread(this).start();
  }

  public boolean canShutdown()
  {
    return true;
  }

  public void shutdown()
  {
  }

  public void run()
  {
    long startTime = System.currentTimeMillis();

    // Query the printer driver off the calling thread and time it
    Toolkit.getDefaultToolkit().getDefaultPageFormat(MRPageFormat.LANDSCAPE);

    Assert.println(" Finished async with printer driver in " + (System.currentTimeMillis() - startTime)+ "ms");
  }

}
