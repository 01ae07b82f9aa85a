/*
 * Adapts an MRPageable document to the java.awt.print PrinterJob: setPageable registers this
 * object as the job's Pageable. The job then calls back getNumberOfPages, getPageFormat,
 * getPrintable and print(Graphics,...), each of which delegates to the document. Page formats are
 * converted in both directions, with MR values multiplied by 0.72 on the way to AWT. Printer
 * exceptions are translated both ways, with aborts kept apart from other failures. setPageable
 * must come before print(), since the callbacks read m_document without a null check.
 */
package oracle.bm.render.print;

import java.awt.Frame;
import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterAbortException;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import oracle.bm.render.PageFormatJava2;

/**
 * Prints an MRPageable document through the java.awt.print PrinterJob.
 *
 * Pages for which the document returns a null Printable are reported as
 * missing to the underlying printer job.
 *
 */
public class MRPrinterJob implements Pageable, Printable {
    private static final double MR_TO_PF = 0.72;
    protected PrinterJob m_printerJob;
    protected MRPageable m_document;
    protected MRPageFormat m_defaultPageFormat;


    public MRPrinterJob() {
        // The platform printer job and its default page are fetched once, at construction.
        m_printerJob = PrinterJob.getPrinterJob();
        m_defaultPageFormat = toMRPageFormat(m_printerJob.defaultPage());
    }


    public boolean printDialog(Frame parent) throws MRPrinterException {
        return m_printerJob.printDialog();
    }


    public boolean pageDialog(Frame parent) throws MRPrinterException {
        PageFormat pf = toPageFormat(m_defaultPageFormat);
        // PrinterJob.pageDialog returns the passed object itself when the dialog is cancelled, so
        // that case compares equal and leaves the default format in place.
        PageFormat pfNew = m_printerJob.pageDialog(pf);
        if (!pfNew.equals(pf)) {
            m_defaultPageFormat = toMRPageFormat(pfNew);
            return true;
        }
        return false;
    }


    public void setPageable(MRPageable document) {
        m_document = document;
        m_printerJob.setPageable(this);
    }


    public String getJobName() {
        return m_printerJob.getJobName();
    }


    public void setJobName(String jobName) {
        if (jobName != null) {
            // A null name is ignored and the job keeps its current name.
            m_printerJob.setJobName(jobName);
        }
    }


    /**
     * Prints the document set with setPageable().
     * An aborted job is reported as MRPrinterAbortException, any other
     * printer failure as MRPrinterException.
     */
    public void print() throws MRPrinterException {
        if (m_document == null) {
            throw new MRPrinterException("Nothing to print?");
        }

        // PrinterAbortException is a PrinterException, so it is caught first to be reported as an
        // abort; its message is dropped, while other failures keep only their message.
        try {
            m_printerJob.print();

        } catch (PrinterAbortException pae) {
            throw new MRPrinterAbortException();
        } catch (PrinterException pe) {
            pe.printStackTrace();
            throw new MRPrinterException(pe.getMessage());
        }
    }


    public void cancel() {
        m_printerJob.cancel();
    }


    public boolean isCancelled() {
        return m_printerJob.isCancelled();
    }

  @Override
    public int getNumberOfPages() {
        // The document's UNKNOWN_NUMBER_OF_PAGES is -1, the same value as
        // Pageable.UNKNOWN_NUMBER_OF_PAGES, so it passes through unchanged.
        return m_document.getNumberOfPages();
    }


    /**
     * Validates the page format against the current printer.
     * The tryOtherPrinters flag is not used.
     */
    public MRPageFormat validatePageFormat(MRPageFormat pageFormat, boolean tryOtherPrinters) throws MRPrinterException {
        PageFormat pf = toPageFormat(pageFormat);
        // Round trip: the format is converted to AWT form, adjusted by the printer, then converted
        // back.
        pf = m_printerJob.validatePage(pf);
        return toMRPageFormat(pf);
    }


    public void setPageFormat(MRPageFormat pageFormat) {
        m_defaultPageFormat = pageFormat;
    }


    public MRPageFormat getPageFormat() {
        return m_defaultPageFormat;
    }


    @Override
    public PageFormat getPageFormat(int pageIndex) {
        MRPageFormat mrpf = m_document.getPageFormat(pageIndex);
        if (mrpf == null) {
            mrpf = m_defaultPageFormat;
        }
        return toPageFormat(mrpf);
    }

  @Override
    public Printable getPrintable(int pageIndex) {
        // Only tests whether the page exists; print(Graphics,...) fetches the document's printable
        // again, so the document's getPrintable runs twice per page.
        boolean returnNull = (m_document.getPrintable(pageIndex) == null);
        return returnNull ? null : this;
    }


    /**
     * Renders one page through the document's printable and maps its
     * MRPrintable result onto the Printable result codes.
     */
    @Override
    public int print(Graphics graphics, PageFormat awtPageFormat, int pageIndex) throws PrinterException {
        MRPrintable renderer = m_document.getPrintable(pageIndex);
        MRPageFormat pageFormat = m_document.getPageFormat(pageIndex);
        // Like getPageFormat(int), a null page format falls back to the default format.
        if (pageFormat == null) {
            pageFormat = m_defaultPageFormat;
        }
        if (renderer == null || pageFormat == null) {
            return Printable.NO_SUCH_PAGE;
        } else {
            int result = Printable.NO_SUCH_PAGE;
            // Set before rendering and on the printing thread, as MRPrintable's contract asks.
            renderer.setPrintJob(this);

            try {
                // Any result other than PAGE_EXISTS is reported as NO_SUCH_PAGE; the renderer gets
                // the AWT page format, while the MR format only decides whether the page is
                // printed.
                if (renderer.print(graphics, awtPageFormat, pageIndex) == MRPrintable.PAGE_EXISTS) {
                    result = Printable.PAGE_EXISTS;
                }
                return result;
            } catch (MRPrinterAbortException pae) {
                // Caught before MRPrinterException, which it subclasses, so the job sees an abort
                // rather than a general failure.
                throw new PrinterAbortException();
            } catch (MRPrinterException pe) {
                pe.printStackTrace();
                throw new PrinterException(pe.getMessage());
            }
        }
    }


    //===========================Conversion============================

    protected MRPageFormat toMRPageFormat(PageFormat pf) {
        double pageWidth = pf.getWidth();
        double pageHeight = pf.getHeight();
        double imageableWidth = pf.getImageableWidth();
        double imageableHeight = pf.getImageableHeight();
        double leftInset = pf.getImageableX();
        double topInset = pf.getImageableY();

        // Any orientation other than PORTRAIT, reverse landscape included, is treated as
        // landscape.
        boolean isLandscape = pf.getOrientation() != PageFormat.PORTRAIT;

        if (pageWidth == 0){
          // no page size reported: fall back to A4 portrait with fixed margins
          pageWidth =  595.276;
          pageHeight = 841.89;
          imageableWidth = 453.543;
          imageableHeight = 700.157;
          leftInset = 70.8661;
          topInset = 70.8661;  
          isLandscape = false;
        } 

        return new PageFormatJava2(pageWidth, pageHeight , imageableWidth, imageableHeight, leftInset, topInset, isLandscape);
    }


    protected PageFormat toPageFormat(MRPageFormat f) {
        double pageWidth = (double)f.getPageSize().width * MR_TO_PF;
        double pageHeight = (double)f.getPageSize().height * MR_TO_PF;
        double imageableWidth = (double)f.getImageableSize().width * MR_TO_PF;
        double imageableHeight = (double)f.getImageableSize().height * MR_TO_PF;
        double leftInset = (double)f.getImageableOffset().x * MR_TO_PF;
        double topInset = (double)f.getImageableOffset().y * MR_TO_PF;
        Paper p = new Paper();
        // Example: a 1000 by 800 MR page with insets of 50 left and right and 25 top and bottom
        // scales to 720 by 576, with insets 36 and 18 and an imageable size of 648 by 540. Being
        // wider, it becomes 576 by 720 paper with its imageable area at (18, 36), sized 540 by
        // 648, and LANDSCAPE orientation.
        if (pageWidth > pageHeight) { // paper is kept portrait; landscape is set as the orientation
            p.setSize(pageHeight, pageWidth);
            p.setImageableArea(topInset, pageWidth - leftInset - imageableWidth, imageableHeight, imageableWidth);
        } else {
            p.setSize(pageWidth, pageHeight);
            p.setImageableArea(leftInset, topInset, imageableWidth, imageableHeight);
        }

        PageFormat pf = new PageFormat();
        pf.setPaper(p);
        // A square page is not wider than tall, so it stays portrait.
        pf.setOrientation(pageWidth > pageHeight ? PageFormat.LANDSCAPE : PageFormat.PORTRAIT);
        return pf;
    }
}
