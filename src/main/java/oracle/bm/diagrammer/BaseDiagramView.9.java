package oracle.bm.diagrammer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.URL;
import java.text.MessageFormat;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.zip.GZIPOutputStream;
import javax.imageio.ImageIO;
import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import oracle.bali.ewt.model.ArrayTwoDModel;
import oracle.bm.diagrammer.cmdUI.CmdUIDelegate;
import oracle.bm.diagrammer.event.DiagramChangeListener;
import oracle.bm.diagrammer.event.DiagramMouseEvent;
import oracle.bm.diagrammer.event.ShapeChangeListener;
import oracle.bm.render.DrawingContext;
import oracle.bm.render.MRDrawingContextPreferences;
import oracle.bm.render.Toolkit;
import oracle.bm.render.geom.MRDimension;
import oracle.bm.render.geom.MRGeomUtils;
import oracle.bm.render.geom.MRViewportTransform;
import oracle.bm.render.print.MRPrinterException;
import oracle.bm.render.print.MRPrinterNotInstalledException;
import oracle.bm.util.alert.CWAlert;
import oracle.bm.util.alert.CWAlertData;
import oracle.bm.util.alert.CWException;
import oracle.bm.util.alert.Util;
import oracle.ide.Ide;
import oracle.ide.controls.CustomColorChoice;
import oracle.ide.controls.ToolbarItem;
import oracle.ide.controls.WaitCursor;
import oracle.ide.dialogs.DialogUtil;
import oracle.ide.help.HelpSystem;
import oracle.ide.net.URLChooser;
import oracle.ide.net.URLChooserAdapter;
import oracle.ide.net.URLChooserEvent;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.ide.net.URLFilter;
import oracle.ide.net.WildcardURLFilter;
import oracle.ide.util.Assert;
import oracle.ide.util.SwingWorker;
import oracle.javatools.dialogs.MessageDialog;
import oracle.javatools.util.BundleLoader;
import oracle.xml.parser.v2.XMLDocument;

import org.apache.batik.dom.GenericDOMImplementation;
import org.apache.batik.svggen.SVGGraphics2D;
import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;

public class BaseDiagramView
  extends PageView
  implements DiagramView, DiagrammerConstants, DiagramConstants, DiagramChangeListener, ShapeChangeListener,
             CmdUIDelegate
{
  /**
   * Static, so every diagram view shares the last export folder.
   */
  private static URL     s_lastUsedURLExport = null;   // cf. #exportDiagram()
  private boolean m_bFontIsReadable    = true;
  private static WildcardURLFilter s_svgFilter;
  private static WildcardURLFilter s_svgzFilter;
  private static WildcardURLFilter s_pngFilter;
  private static WildcardURLFilter s_jpgFilter;
  
  private class PrintDocumentWorker
    extends SwingWorker
  {
    public PrintDocumentWorker(final Frame parent, boolean pageSetup)
    {
      m_parent    = parent;
      m_pageSetup = pageSetup;
    }

    /**
     * Shows the wait cursor at once and hides it after either branch. The expected failures are
     * turned into alerts on the parent frame instead of escaping.
     */
    public Object construct()
    {
      WaitCursor wc = Ide.getWaitCursor(); 
      wc.show(0);
      if (!m_pageSetup)
      {
        try
        {
          printDocument();
        }
        catch (Exception e)
        {
          CWAlertData aData = new CWAlertData();
          aData.setPackageName("oracle.bm.diagrammer");
          aData.setKey("PrintGenericError");
          CWException cwe = Util.returnException(e);
          cwe.addAlert(aData);
          cwe.showAlert(m_parent);
        }
      }
      else
      {
        try
        {
          pageSetup();
        }
        catch (MRPrinterNotInstalledException pnie)
        {
          CWAlertData     aData = new CWAlertData();
          aData.setPackageName("oracle.bm.diagrammer");
          aData.setKey("PageSetupDialogNoPrinters");
          CWException     cwe   = new CWException(aData);
          cwe.showAlert(m_parent);
        }
        catch (MRPrinterException pe)
        {
          CWAlertData     aData = new CWAlertData();
          aData.setPackageName("oracle.bm.diagrammer");
          aData.setKey("PrintGenericError");
          aData.setCauseParams(new String[] {pe.toString()});
          CWException     cwe   = new CWException(aData);
          cwe.showAlert(m_parent);
        }
      }
      wc.hide();
      return null;
    }
    private Frame m_parent;
    private boolean m_pageSetup;
  }

  /**
   * Paste the contents of the clipboard on the diagram at the point
   * passed in.
   * 
   * @param point The paste position, or null to paste into the middle of the
   * visible part of the diagram.
   * @param deepCopy Whether a deep copy is pasted.
   */
  public void pasteOnToDiagram(Point2D.Float point, boolean deepCopy)
  {
    if (point != null)
      getDoc().pasteOnToDiagram(this, point, true, deepCopy);
    else
    {
      /*
       Put the paste pivot in the middle of the overlap between the diagram extent and the visible part of the diagram
       in the window.  If we don't do this we may end up with the pasted shapes off screen.
       */
      Rectangle2D.Float rectDiagLP = getDiagramSize();
      Rectangle         clip       = getBounds();
      Rectangle         bounds     = m_pnMainPanel.getBounds();
      // getBounds supplies the origin, but the size is taken from the main panel. The clip
      // therefore covers only the visible panel area before it is converted to logical units.
      clip.width = bounds.width;
      clip.height= bounds.height;
      Rectangle2D.Float rectClipLP = new Rectangle2D.Float(clip.x, clip.y, clip.width, clip.height);
      getTransform().DPtoLP(rectClipLP);
      Rectangle2D.Float rectDiagClipLP   = new Rectangle2D.Float(rectClipLP.x, rectClipLP.y, rectClipLP.width, rectClipLP.height);
      MRGeomUtils.intersect(rectDiagClipLP, rectDiagLP);
      
      // The view can be scrolled so that no part of the diagram is visible. Then the pivot falls
      // back to the centre of the whole diagram extent, so the pasted shapes still land on the
      // diagram.
      if (rectDiagClipLP.isEmpty())
      {
        rectDiagClipLP = rectDiagLP;
      }
      
      Rectangle2D.Float selectionExtent = new Rectangle2D.Float();
      getSelection().getExtent(selectionExtent);
      
      // For example, a diagram at 0,0 sized 1000 x 800 and a visible area at 600,500 sized 800 x
      // 600 overlap at 600,500 sized 400 x 300. That puts the pivot at 800,650.
      getDoc().pasteOnToDiagram(this, new Point2D.Float(rectDiagClipLP.x + rectDiagClipLP.width / 2.0F,
                                                        rectDiagClipLP.y + rectDiagClipLP.height / 2.0F), 
                                                        true, deepCopy);
    }
  }

  public void printDocument() throws Exception
  {
    try
    {
      printDocument(null);
    }
    catch(MRPrinterNotInstalledException pnie)
    {
      CWAlertData aData = new CWAlertData();
      aData.setPackageName("oracle.bm.diagrammer");
      aData.setKey("PrintDialogNoPrinters");
      throw new CWException(aData);
    }
  }

  protected void exportDiagram() throws Exception
  {
    try
    {
      // Runs while the diagram is locked. The Boolean result tells whether a file was written, and
      // nothing here reads it.
      getDoc().performDiagramLockedAction(new LockedAction() {
        public Object performAction() throws Exception
        {
          ResourceBundle rb = BundleLoader.getBundle("oracle.bm.diagrammer.res.DiagramResource");
          String dialogTitle = rb.getString("ExportDiagramDialog.text");
          Rectangle2D.Float extent    = getDoc().getExportExtent(new Rectangle2D.Float());
          // Estimates the raster at 4 bytes per pixel of the export extent. For example, a 2000 x
          // 1500 extent gives 12,000,000 bytes, which rounds up to 12 MB. Above 140 MB the user is
          // only warned and the export still goes ahead.
          int sizeInBytes             = (int) (extent.getWidth() * extent.getHeight()) * 4;
          int sizeInMegs              = (int) Math.ceil(sizeInBytes / (float)(1024 * 1024));
          if (sizeInMegs > 140)
            MessageDialog.optionalInformation("publishDiagramTooBig",
                                              BaseDiagramView.this,
                                              MessageFormat.format(rb.getString("ExportDiagramTooBig.text"), new Integer(sizeInMegs)),
                                              dialogTitle,
                                              null);
          URL contianerURL = s_lastUsedURLExport;

          // The first export in a session starts in the diagram's own folder. That folder is
          // created if needed so the chooser can open it.
          if (contianerURL == null)
          {
            URL diagramURL     = getDoc().getApplicationContext().getURL(getDoc());
            contianerURL = URLFileSystem.getParent(diagramURL);
            URLFileSystem.mkdirs(contianerURL);
          }

          final URLChooser chooser = DialogUtil.newURLChooser(getDoc().getApplicationContext().getContext());
          chooser.clearChooseableURLFilters();
          chooser.setHelpID("f1_mcomdexportdiagram_html");
          // The default .png name matches the png filter that is made current below.
          chooser.setSelectedURL(URLFactory.newURL(contianerURL, getDoc().getDiagramName() + ".png"));
          // The static filters are null until created here, so this must run before they are added
          // to the chooser.
          ensureFilters();
          chooser.addChooseableURLFilter(s_svgFilter);
          chooser.addChooseableURLFilter(s_svgzFilter);
          chooser.addChooseableURLFilter(s_jpgFilter);
          chooser.addChooseableURLFilter(s_pngFilter);
          chooser.setURLFilter(s_pngFilter);
          chooser.setSelectionMode(0);
          URLChooserAdapter adapter = new URLChooserAdapter()
          {
            public void listSelectionChanged(URLChooserEvent event)
            {
              
            }
            
            public void urlFilterChanged(URLChooserEvent event)
            {
              String currentURL = chooser.getFileNameURL();
              URLFilter current = event.getCurrentFilter(); 
              String newEnding = getExtensionForFilter(current);
              // Everything from the first dot onward is replaced, so only the name part before it
              // is kept.
              int index = currentURL.indexOf(".");
              if (index != -1)
                currentURL = currentURL.substring(0, index);
              chooser.setFileNameURL(currentURL + newEnding);
            }
          };
          chooser.addURLChooserListener(adapter);
          HelpSystem.getHelpSystem().registerTopic(chooser, rb.getString("ExportDiagramDialog.help"));
          // anything other than 0 means the dialog was not approved
          if (chooser.showSaveDialog(BaseDiagramView.this, dialogTitle) != 0)
            return new Boolean(false);
          URL file = chooser.getSelectedURL();
          String hintedExtension = getExtensionForFilter(chooser.getSelectedFilter());
          // Forces the suffix to match the selected filter, whatever the user typed.
          // publishDiagram picks the output format only from the suffix.
          file = URLFileSystem.convertSuffix(file, URLFileSystem.getSuffix(file), hintedExtension);
          if (URLFileSystem.exists(file))
          {
            CWAlertData data = new CWAlertData();
            data.setPackageName("oracle.bm.diagrammer");
            data.setKey("ExportDiagramFileExists");
            data.setMsgParams (new String[] { file.toString()});
            CWAlert message = new CWAlert(data);
            // only overwrite when the user confirms
            if (message.showAlert(getParentFrame()) != 1) 
              return new Boolean(false);
          }
          // The folder is remembered only after the user approves and any overwrite is confirmed.
          // Cancelling keeps the previous folder.
          s_lastUsedURLExport = URLFileSystem.getParent(file);
          publishDiagram(file, null);
          return new Boolean(true);
        }
      });
    }
    catch (Exception ex)
    {
      Util.returnException(ex).showAlert(getParentFrame());
    }
  }

  @Override
  public MRDimension publishDiagram(URL file, Map clientProperties) throws Exception 
  {
    URL parent = URLFileSystem.getParent(file);
    // The parent folder is created only for a new file, because an existing file already has its
    // folder.
    if (!URLFileSystem.exists(file))
      URLFileSystem.mkdirs(parent);
    
    ResourceBundle rb = BundleLoader.getBundle("oracle.bm.diagrammer.res.DiagramResource");
    OutputStream out = URLFileSystem.openOutputStream(file);
    Diagram doc = getDoc();
    Rectangle2D.Float rect = doc.getExportExtent(new Rectangle2D.Float());
    MRDimension size = new MRDimension(rect.width, rect.height);
    
    // The format is chosen only by suffix. A suffix matching none of these writes no image data,
    // but the export extent is still returned as the size.
    if (file.getPath().endsWith(".jpg"))
      doImageIO(doc, rb, clientProperties, "jpg", out, rect, size);
    else if (file.getPath().endsWith(".png"))
      doImageIO(doc, rb, clientProperties, "png", out, rect, size);
    else if (file.getPath().endsWith(".svgz"))
      doSVG(doc, rb, clientProperties, out, rect, size, true);
    else if (file.getPath().endsWith(".svg"))
      doSVG(doc, rb, clientProperties, out, rect, size, false);
    return size;
  }
  
  private void doImageIO(final Diagram doc,
                         ResourceBundle rb, 
                         Map clientProperties, 
                         String imageType, 
                         OutputStream out, 
                         Rectangle2D.Float rect, 
                         MRDimension size) 
    throws Exception
  {
    long timingStart = System.currentTimeMillis();
    long timingLast = timingStart;
    String indent = "  "; 
    Assert.printHeader("BaseDiagramView.doImageIO()");
    getGraphicsConfiguration();
    // The image has the export extent's size in pixels, truncated to int. It has no alpha channel,
    // so the white fill below becomes the background.
    BufferedImage image = new BufferedImage((int)size.getWidth(), (int)size.getHeight(), BufferedImage.TYPE_INT_BGR);
    try
    {
      Assert.printTiming((System.currentTimeMillis() - timingLast), "Created BufferedImage", indent);
      timingLast = System.currentTimeMillis();
      MRDrawingContextPreferences prefs = new MRDrawingContextPreferences(2, 2, GRAB_BAR_COLOR, true, (clientProperties != null));
      if (clientProperties != null)
        prefs.putAllClientProperties(clientProperties);
      // Maps the logical export extent one to one onto the image, with the extent's top-left at
      // pixel 0,0. For example, an extent starting at -50,20 draws that point at pixel 0,0.
      MRViewportTransform mrvt = new MRViewportTransform();
      mrvt.setViewportOrg(0.0F, 0.0F);
      mrvt.setViewportExt(size.getWidth(), size.getHeight());
      mrvt.setWindowOrg(rect.x, rect.y);
      mrvt.setWindowExt(rect.width, rect.height);
      // device type 1: bitmap output
      DrawingContext dc = Toolkit.getDefaultToolkit().createDC(prefs, 1, image.getGraphics(), mrvt);
      Assert.printTiming((System.currentTimeMillis() - timingLast), "Created DrawingContext", indent);
      timingLast = System.currentTimeMillis();
      dc.setPaint(Color.white);
      dc.fill(rect);
      dc.setClip(rect);
      print(dc, new Rectangle2D.Float(rect.x, rect.y, rect.width, rect.height));
      Assert.printTiming((System.currentTimeMillis() - timingLast), "Performed Drawing", indent);
      timingLast = System.currentTimeMillis();
      ImageIO.write(image, imageType, out);
      Assert.printTiming((System.currentTimeMillis() - timingLast), "ImageIO.write()", indent);
      timingLast = System.currentTimeMillis();
      // The stream is closed here rather than by the caller.
      out.flush();
      out.close();

    }
    finally
    {
      if (image != null)
        image.flush();
    }
    Assert.printTiming((System.currentTimeMillis() - timingStart), "Overall doImageIO()", indent);
  }
    
  private void doSVG(final Diagram doc,
                     ResourceBundle rb, 
                     Map clientProperties, 
                     OutputStream out, 
                     Rectangle2D.Float rect, 
                     MRDimension size,
                     boolean gzip) 
    throws Exception
  {
    // For .svgz the SVG text is written through a gzip stream.
    if (gzip) 
      out = new GZIPOutputStream(out);
    XMLDocument xmldoc = new XMLDocument();
  
    // Get a DOMImplementation
    DOMImplementation domImpl = GenericDOMImplementation.getDOMImplementation();
  
    // Create an instance of org.w3c.dom.Document its root is <svg> element
    Document document = domImpl.createDocument(null, "svg", null);  
    // Create an instance of the SVG Generator
    SVGGraphics2D svgGenerator = new SVGGraphics2D(document);

    // The canvas size is the export extent truncated to whole units.
    svgGenerator.setSVGCanvasSize(new Dimension((int) rect.width, (int) rect.height));
    String comment = MessageFormat.format(rb.getString("SVGComment.text"), doc.getDiagramName());
    svgGenerator.getGeneratorContext().setComment(comment);

    MRDrawingContextPreferences prefs = new MRDrawingContextPreferences(2, 2, GRAB_BAR_COLOR, true, (clientProperties != null));
    if (clientProperties != null)
      prefs.putAllClientProperties(clientProperties);
    MRViewportTransform mrvt = new MRViewportTransform();
    mrvt.setViewportOrg(0.0F, 0.0F);
    mrvt.setViewportExt(size.getWidth(), size.getHeight());
    mrvt.setWindowOrg(rect.x, rect.y);
    mrvt.setWindowExt(rect.width, rect.height);
    // device type 4: SVG graphics output
    DrawingContext dc = Toolkit.getDefaultToolkit().createDC(prefs, 4, svgGenerator, mrvt);
    dc.setPaint(Color.white);
    dc.fill(rect);
    dc.setClip(rect);
    print(dc, new Rectangle2D.Float(rect.x, rect.y, rect.width, rect.height));
    
    // now write to a stream
    boolean    useCSS = true; // we want to use CSS style attributes
    Writer     outsw  = new OutputStreamWriter(out, "UTF-8");
    svgGenerator.stream(outsw, useCSS);
    out.flush();
    // Closing out also finishes the gzip stream and writes its trailer. Without this close, a
    // .svgz file cannot be read.
    out.close();
  }

  @Override
  public int provideCursor(DiagramMouseEvent dme)
  {
    return -111;
  }

  @Override
  public void setFontReadable(boolean readable)
  {
    m_bFontIsReadable = readable;
  }

  @Override
  public boolean getFontReadable()
  {
    return m_bFontIsReadable;
  }

  public class ModelerColorChoiceToolButton
    extends CustomColorChoice
    implements MouseListener, ToolbarItem
  {
    public ModelerColorChoiceToolButton(Action action)
    {
      super();
      m_action = action;

      setHorizontalAlignment(SwingConstants.CENTER);
      setFocusable(false);
      setFocusPainted(false);
      setDefaultAllowed(true);
      setToolTipText((String) action.getValue(Action.NAME));
      m_action.setEnabled(true);
      addActionListener(m_action);
      m_action.addPropertyChangeListener(new PropertyChangeListener()
      {
        // Keeps the button's enabled state in step with the action's.
        public void propertyChange(PropertyChangeEvent e)
        {
          String prop = e.getPropertyName();
          if (prop.equals("enabled"))
          {
            ModelerColorChoiceToolButton.this.setEnabled(((Boolean) e.getNewValue()).booleanValue());
          }
        }
      });
      addPropertyChangeListener(new PropertyChangeListener()
      {
        public void propertyChange(PropertyChangeEvent e)
        {
          String prop = e.getPropertyName();
          // Changes made by the button's own code set localChange, so they never fire the action.
          if (localChange)
            return;
          ActionEvent ae = null;
          boolean unpress = false;
          // Choosing a real colour runs the action. A selectedColor change that leaves the default
          // selected is ignored.
          if (prop == "selectedColor")
          {
            // only call the operation if we're not kidding ourself
            // and a non-default color is really selected
            if (!isDefaultSelected())
              ae = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, (String) m_action.getValue(Action.NAME));
          }
          else if (prop == "defaultSelected")
          {
            // the default color was selected so always do the action
            ae = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, (String) m_action.getValue(Action.NAME));
            unpress = true; // unset the defaultSelected flag in a momment
          }
          
          if (ae != null)
          {
            m_action.actionPerformed(ae);
          }
          
          // defaultSelected is cleared again later on the event thread. Choosing the default once
          // more then produces a new property change.
          if (unpress)
          {
            // reset the default selection later on the event thread
            try
            {
              SwingUtilities.invokeLater(new UnpressDefault());
            }
            catch (Exception ee)
            {
            }
          }
        }
      });
    }

    /**
     * Sets the colour without running the action, and restores localChange even if the setter
     * throws.
     */
    public void quietlySetSelectedColor(Color c)
    {
      try
      {
        localChange = true;
        setSelectedColor(c);
      }
      finally
      {
        localChange = false;
      }
    }

    public Action getAction()
    {
      return m_action;
    }

    private boolean localChange = false;
    Action  m_action    = null;

    private class UnpressDefault
      implements Runnable
    {
      public void run()
      {
        // localChange is set so that clearing the default flag does not run the action a second
        // time.
        localChange = true;
        setDefaultSelected(false);
        localChange = false;
      }
    }

    /**
     * Minimum and maximum sizes equal the preferred size, so the button keeps a fixed size in a
     * toolbar.
     */
    public Dimension getMinimumSize()
    {
      return getPreferredSize();
    }

    public Dimension getMaximumSize()
    {
      return getPreferredSize();
    }

    /**
     * Swaps the palette pane, the custom palette and the main palette for one empty 0 x 0 model.
     */
    public void dispose()
    {
      ArrayTwoDModel emptyArrayTwoDModel = new ArrayTwoDModel(0, 0);
      getColorPalettePane().setColorPalette(emptyArrayTwoDModel);
      setCustomColorPalette(emptyArrayTwoDModel);
      setColorPalette(emptyArrayTwoDModel);
    }

    // MouseListener -start
    public void mousePressed(MouseEvent e)
    {
      // Clears the selection quietly when the mouse is pressed. Choosing the same colour as before
      // then still produces a selectedColor change.
      localChange = true;
      setSelectedColor(null);
      localChange = false;
    }

    public void mouseReleased(MouseEvent e)
    {
    }

    public void mouseClicked(MouseEvent e)
    {
    }

    public void mouseEntered(MouseEvent e)
    {
    }

    public void mouseExited(MouseEvent e)
    {
    }

    // MouseListener -end

  }

  private class ToolbarComboBox
    extends JComboBox
    implements ToolbarItem
  {
    public ToolbarComboBox(Object[] items, boolean useSpecialRenderer)
    {
      super(items);
      putClientProperty("JComboBox.isTableCellEditor", Boolean.TRUE);
      Dimension preferred = getPreferredSize();
      // Caps the box at its preferred size, so a toolbar layout does not stretch it.
      setMaximumSize(preferred);
    }

    /**
     * With notify false, the action is detached while the selection changes, so a programmatic
     * change does not fire it. The action is put back even if the change throws.
     */
    void setSelectedItem(Object anObject, boolean notify)
    {
      if (notify)
        super.setSelectedItem(anObject);
      else
      {
        Action oldAction = getAction();
        setAction(null);
        try
        {
          super.setSelectedItem(anObject);
        }
        finally
        {
          setAction(oldAction);
        }
      }
    }
    
    void setSelectedIndex(int index, boolean notify)
    {
      if (notify)
        super.setSelectedIndex(index);
      else
      {
        Action oldAction = getAction();
        setAction(null);
        try
        {
          super.setSelectedIndex(index);
        }
        finally
        {
          setAction(oldAction);
        }
      }
    }
    
  }
}
