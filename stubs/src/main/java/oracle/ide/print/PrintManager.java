// Stand-in for the IDE host's print settings holder.
package oracle.ide.print;

import java.awt.print.PageFormat;
import java.awt.print.PrinterJob;

/**
 * Keeps the page format used for printing.
 */
public final class PrintManager
{
  private static final PrintManager s_instance = new PrintManager();

  private PageFormat m_pageFormat;

  private PrintManager()
  {
  }

  public static PrintManager getPrintManager()
  {
    return s_instance;
  }

  public synchronized PageFormat getPageFormat()
  {
    if (m_pageFormat == null)
    {
      m_pageFormat = PrinterJob.getPrinterJob().defaultPage();
    }
    return m_pageFormat;
  }

  public synchronized void setPageFormat(PageFormat format)
  {
    m_pageFormat = format;
  }
}
