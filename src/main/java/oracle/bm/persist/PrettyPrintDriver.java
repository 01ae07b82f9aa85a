package oracle.bm.persist;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;

import oracle.xml.parser.v2.XMLAttr;
import oracle.xml.parser.v2.XMLPrintDriver;

/**
 * Modifies the output from the XMLPrintDriver to print
 * attributes on separate lines
 */
public class PrettyPrintDriver extends XMLPrintDriver
{
    public PrettyPrintDriver(OutputStream os)
    {
        super(os);
        // Pretty printing is enabled in both constructors.
        setFormatPrettyPrint(true);
    }

    public PrettyPrintDriver(PrintWriter pw)
    {
        super(pw);
        setFormatPrettyPrint(true);
    }

    /**
     * Prints the <code>attr</code> in a new line with default indentation.
     * @param attr the XMLAttr to print
     * @exception java.io.IOException
     */
    public void printAttribute(XMLAttr attr) throws IOException
    {
        // Each attribute starts a new line at the driver's indent plus two spaces, so the
        // attributes stack one per line under the element.
        out.writeNewLine();
        out.writeIndent();
        out.writeChars("  ");
        super.printAttribute(attr);
    }
}
