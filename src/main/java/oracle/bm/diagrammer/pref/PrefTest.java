package oracle.bm.diagrammer.pref;

import java.awt.Frame;
import java.io.File;
import java.io.FileOutputStream;

import oracle.bm.data.InfoMap;

/**
 * Test harness for the preferences package.
 */
public class PrefTest 
{

  /**
   * Entry point: argv[0] is the input file, argv[1] the output file.
   */
  public static void main (String argv[]) throws Exception
  {
    // The frame is made visible before the try, so it exists even when argument parsing fails.
    Frame f = new Frame ("Arse");
    f.setVisible ( true );
    try
    {
      // Both argv[0] and argv[1] are required. A missing one throws inside the try, and the trace
      // is printed.
      File inFile = new File (argv[0]);
      File outFile = new File (argv[1]);
      InfoMap infoMap = new InfoMap ();
      
      // delete the old preferences
      if (outFile.exists ()) outFile.delete ();
      
      FileOutputStream fos = new FileOutputStream (outFile);
      fos.close ();
    }
    catch (Throwable th)
    {
      th.printStackTrace ();
      return;
    }
    finally
    {
      // The finally block runs on both the normal and the catch path, so the process always exits
      // with status 8.
      System.exit (8);
    }
  }
}
