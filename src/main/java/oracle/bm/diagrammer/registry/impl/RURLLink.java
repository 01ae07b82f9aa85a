/*
 * Registers hyperlink nodes that point a diagram at a file or web address. Creation and editing
 * both go through showDialog, which fills a LinkPanel, offers a browser for diagram files, and on
 * OK writes AnchorText, AbsUrlString and RelUrlString into the shape's display data.
 * getRepresentedURLs reads those keys back and prefers the relative form, resolved against the
 * diagram's folder, when its target can be found. updatePresentationData recomputes the relative
 * form and the label, and the Javadoc methods turn the stored path into an output link and frame
 * target.
 */
package oracle.bm.diagrammer.registry.impl;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JPanel;

import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoTuple;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.registry.DiagramRoot;
import oracle.bm.diagrammer.registry.RBaseNode;
import oracle.bm.diagrammer.shape.DataSlot;
import oracle.bm.diagrammer.shape.DiagramNode;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.shape.impl.URLLink;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.javadoc.UmlJavadocOptions;
import oracle.bm.render.DrawingContext;
import oracle.bm.render.geom.MRDimension;
import oracle.ide.dialogs.DialogUtil;
import oracle.ide.help.HelpSystem;
import oracle.ide.model.Element;
import oracle.ide.model.NodeFactory;
import oracle.ide.net.DefaultURLFilter;
import oracle.ide.net.URLChooser;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.ide.panels.LinkPanel;
import oracle.ide.util.Assert;
import oracle.ide.util.GuidGen;
import oracle.javatools.util.BundleLoader;
import oracle.jdevimpl.webapp.html.HtmlSourceNode;

/**
 * HotLink RegisteredShape.
 */
public class RURLLink extends RBaseNode {
  /**
   * Element type given to new link references; the note attachment edge accepts sources of this
   * same type.
   */
  public static final String s_TYPE = "URLLink";

  public RURLLink() {
    super(URLLink.class);
  }

  public DiagramNode createNode(Frame modalContext, boolean prompt,
                                final DiagramElementContainer parentContext) throws Exception {
    // The node exists before the dialog runs so the dialog can write into its display data; if the
    // user cancels, the node is dropped and null is returned.
    URLLink dn = (URLLink)createNode(ElementReference.createElementReference(GuidGen.toString(GuidGen.uuidCreate()), s_TYPE), parentContext);
    return showDialog(modalContext, parentContext, true, dn) ? dn : null;
  }

  public void editContents(Frame modalContext, DiagramElement shape)
    throws Exception {
    // showDialog resolves paths through the parent's diagram, so the parent must be a container;
    // notifyChange runs whether the dialog was accepted or cancelled.
    showDialog(modalContext, (DiagramElementContainer)shape.getParentDiagramElement(), false, (URLLink)shape);
    ((URLLink) shape).notifyChange();
  }

  private boolean showDialog(final Frame modalContext, final DiagramElementContainer parentContext, boolean isCreate,
                             URLLink link) {
    // The dialog titles come from a different bundle than the presentation name.
    final ResourceBundle rb =
      BundleLoader.getBundle("oracle.bm.ucmodel.res.DiagramResource");
    // The puts below write into this map, so accepting the dialog changes the shape's stored link
    // data.
    Map displayData = link.getDisplayData();
    final String title =
      rb.getString(isCreate ? "InsertLinkDialog.title" :
                               "EditLinkDialog.title");

    JEWTDialog jewtd = JEWTDialog.createDialog(modalContext, title, 7);
    final LinkPanel ilp = new LinkPanel(new String[] { "", "http://", "file://", "ftp://"}, title);
    // hide two of the link panel's components
    try {
      // Expects the panel's first child to be a container with at least four children; if that
      // lookup fails the stack trace is printed and the dialog still opens with every component
      // shown.
      Component[] contents = ilp.getComponents();
      contents = ((Container) contents[0]).getComponents();
      contents[2].setVisible(false);
      contents[3].setVisible(false);
    }
    catch (Exception ex) {
      Assert.printStackTrace(ex);
    }
    HelpSystem.getHelpSystem().registerTopic(ilp, "f1_mcomdinsertlink_html");
    JPanel panel = new JPanel();
    panel.add(ilp, BorderLayout.CENTER);
    panel.add(Box.createHorizontalStrut(300), BorderLayout.NORTH);
    panel.add(Box.createVerticalStrut(100), BorderLayout.EAST);
    jewtd.setContent(ilp);
    jewtd.setResizable(true);
    jewtd.setMinimumSize(new Dimension(400, 80));
    // The type box is disabled; the protocol is set only by the browse action below.
    ilp.getTypeBox().setEnabled(false);

    // Builds filter extensions such as ".xyz" from each registered diagram type, so the chooser
    // lists only diagram files.
    List extensionList = new ArrayList();
    for (Iterator it = DiagramRoot.getTypes(); it.hasNext(); ) {
      extensionList.add('.' + it.next().toString());
    }
    final String[] diagramTypes = (String[]) extensionList.toArray(new String[extensionList.size()]);

    ilp.getBrowseButton().addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent ae) {
        URL diagramURL = parentContext.getDiagram().
          getApplicationContext().
          getURL(parentContext.getDiagram());
        URL diagramDir = URLFileSystem.getParent(diagramURL);
        URL path = URLFactory.newURL(ilp.getURL());
        // Chooses the starting location: text that newURL cannot parse (null) is resolved against
        // the diagram's folder, a parsed non-file URL falls back to that folder, and a file URL is
        // kept; for example, "sub/a.xyz" starts at diagramDir/sub/a.xyz.
        if (path == null || !path.getProtocol().equals("file")) {
          path = (path == null) ?
                 URLFactory.newURL(diagramDir, ilp.getURL()) : diagramDir;
        }
        URLChooser urlChooser =
          DialogUtil.newURLChooser(parentContext.getDiagram().
        getApplicationContext().getContext());
        urlChooser.setURLFilter(new DefaultURLFilter(rb.getString("DiagramType.text"), diagramTypes));
        urlChooser.setSelectionScope(URLChooser.FILES_ONLY);
        urlChooser.setSelectionMode(URLChooser.SINGLE_SELECTION);
        if (path != null) {
          urlChooser.setSelectedURL(path);
        }
        if (urlChooser.showOpenDialog(modalContext) == URLChooser.APPROVE_OPTION) {
          path = urlChooser.getSelectedURL();
          String relative = URLFileSystem.toRelativeSpec(path, diagramDir);
          if (relative != null && relative.length() > 0 && !relative.equals(path.getPath())) {
            ilp.setType("");
            ilp.setURL(relative);
          }
          else {
            ilp.setType("file://");
            ilp.setURL(path.getPath());
          }
        }
      }
    });

    // When editing, the field is prefilled with the current target relative to the diagram's own
    // represented URL, falling back to the full URL text, and the stored anchor text.
    if (!isCreate) {
      URL diagramURL =
        parentContext.getDiagram().getRegisteredElement().
        getRepresentedURLs(parentContext.getDiagram())[0];
      URL currentURL = link.getRegisteredElement()
        .getRepresentedURLs(link)[0];
      String path = URLFileSystem.toRelativeSpec(currentURL, diagramURL);
      if (path == null)
        path = currentURL.toString();
      ilp.setURL(path);
      ilp.setText((String) displayData.get("AnchorText"));
    }

    try {
      if (jewtd.runDialog()) {
        String anchorText = ilp.getText();
        // Empty anchor text is stored as null so the label falls back to the path in
        // updatePresentationData.
        displayData.put("AnchorText", (anchorText == null || anchorText.length() <= 0) ? null : anchorText);
        String urlText = ilp.getURL();
        URL diagramURL =
          URLFileSystem.getParent(parentContext.getDiagram().
                                  getApplicationContext().
                                  getURL(parentContext.getDiagram()));
        URL url;
        // A leading slash is read as a local file path; for example, "/tmp/a.html" becomes a file
        // URL and urlText takes that URL's string form.
        if (urlText.startsWith("/")) {
          url = URLFactory.newURL("file", urlText);
          urlText = url.toString();
        }
        else {
          // Other text is tried as a complete URL first and, if it does not parse, resolved
          // against the diagram's folder.
          url = URLFactory.newURL(urlText);
          if (url == null) {
            url = URLFactory.newURL(diagramURL, urlText);
          }
        }
        displayData.put("AbsUrlString", url != null ? url.toString() : null);
        String relative = null;
        if (url != null) {
          relative = URLFileSystem.toRelativeSpec(url, diagramURL);
        }
        else {
          relative = urlText;
        }
        // RelUrlString is kept only when a relative spec exists, differs from the absolute URL
        // text and does not start with a slash; otherwise it is cleared and readers fall back to
        // AbsUrlString. When no URL could be built, the raw text is kept as the relative value.
        if (relative != null && (url == null || !relative.equals(url.toString())) &&
            !relative.startsWith("/")) {
          displayData.put("RelUrlString", relative);
        }
        else {
          displayData.put("RelUrlString", null);
        }
        return true;
      }
    }
    finally {
      // The finally block releases the dialog whether it was accepted or cancelled, or whether an
      // exception was thrown.
      jewtd.dispose();
    }
    return false;
  }

  public Object[] getShapeStates(Object diagramShortCode) {
    return new Object[]{"iconic"};
  }

  public MRDimension getDefaultSize(Object state) {
    // The iconic state, the only state this shape offers, uses a fixed 105 by 20 box; any other
    // state defers to the base size.
    if (state.equals("iconic"))
      return new MRDimension(105.0F, 20.0F);
    else
      return super.getDefaultSize(state);
  }

  public Object getDefaultState() {
    return "iconic";
  }

  public boolean isEditable(DiagramElement shape) {
    return true;
  }

  protected boolean hasRenamableSlot() {
    return false;
  }

  public URL[] getRepresentedURLs(DiagramElement element) {
    // A hit may be on a child shape, so the loop climbs to the top-level link, which holds the
    // display data.
    while (!element.isTopLevelShape())
      element = element.getParentDiagramElement();
    Map dp = ((URLLink)element).getDisplayData();
    String relText = (String)dp.get("RelUrlString");
    String absText = (String)dp.get("AbsUrlString");
    // The relative text is resolved against the folder that holds the diagram, not against the
    // diagram file itself.
    URL primaryURL = (relText != null) ? URLFactory.newURL(URLFileSystem.getParent(element.getDiagram().getApplicationContext().getURL(element.getDiagram())), relText) : null;
    URL alternateURL = (absText != null) ? URLFactory.newURL(absText) : null;
    // With only a relative URL, that URL is returned. With both, the relative one wins if a node
    // is cached for it or the file exists; otherwise the absolute one is used. With no relative
    // URL, the absolute one is returned, and it is null when AbsUrlString is unset.
    if (primaryURL != null && alternateURL == null) {
      return new URL[]{primaryURL};
    }
    else {
      if (primaryURL != null) {
        if (NodeFactory.find(primaryURL) != null ||
            URLFileSystem.exists(primaryURL)) {
          return new URL[]{primaryURL};
        }
        else {
          return new URL[]{alternateURL};
        }
      }
      else {
        return new URL[]{alternateURL};
      }
    }
  }

  private URLLink getLinkForElement(DiagramElement element) {
    if (!(element instanceof URLLink)) {
      // Walks up the parent chain until a URLLink is reached.
      while (!(element instanceof URLLink)) {
        element = element.getParentDiagramElement();
      }
    }
    return (URLLink) element;

  }

  public Object getPathForJavaDoc(DiagramElement element, DrawingContext dc) {
    URLLink link = getLinkForElement(element);
    String path = (String) link.getDisplayData().get("RelUrlString");
    boolean isURL = false;

    // The relative path is preferred; the absolute one is used only as a fallback, and only then
    // is the result returned as a URL instead of a string.
    if (path == null) {
      path = (String) link.getDisplayData().get("AbsUrlString");
      isURL = true;
    }

    if (path == null) {
      return null;
    }

    int lastDot = path.lastIndexOf('.');
    // Applies only to non-http paths that have a dot and do not end in a slash: an oxm_ suffix
    // gives no link, and an oxd_ or xhtml_ suffix gets ".html" added, so "m/a.oxd_v" becomes
    // "m/a.oxd_v.html".
    if (!path.startsWith("http") && !path.endsWith("/") && lastDot != -1) {
      String postFix = path.substring(lastDot + 1, path.length());
      if (postFix.startsWith("oxm_")) {
        return null;
      } else if (postFix.startsWith("oxd_") || postFix.startsWith("xhtml_")) {
        path = path + ".html";
      }
    }

    if (isURL) {
      return URLFactory.newURL(path);
    } else {
      return path;
    }
  }

  /**
   * Links to registered diagram types are targeted at "diagramFrame".
   */
  public String getTargetForJavaDoc(DiagramElement element, DrawingContext dc) {
    URLLink link = getLinkForElement(element);
    // embed mode 5 keeps the default target
    UmlJavadocOptions options = (UmlJavadocOptions) dc.getClientProperty("JavaDocPreferences");
    if (options != null && options.getEmbedDiagram() == 5)
      return super.getTargetForJavaDoc(element, dc);

    // Prefers the relative path, then the absolute one; the text after the last dot is looked up
    // among the registered diagram types.
    String path = (String) link.getDisplayData().get("RelUrlString");
    if (path == null) {
      path = (String) link.getDisplayData().get("AbsUrlString");
    }
    int lastDot = path.lastIndexOf('.');
    if (lastDot != -1) {
      String suffix = path.substring(lastDot + 1, path.length());
      if (DiagramRoot.getRegisteredDiagram(suffix) != null) {
        return "diagramFrame";
      }
    }
    return super.getTargetForJavaDoc(element, dc);
  }

  public String getPresentationName() {
    return BundleLoader.getBundle("oracle.bm.diagrammer.res.DiagramResource").getString("DiagramLink.tooltip");
  }

  protected Icon fetchPresentationIcon(int iconSize) {
    return new ImageIcon(RUMLNote.class.getResource("/oracle/jdeveloper/palette/images/link.png"));
  }

  public boolean isRemovableFromContext(ShapeSet shapes, DiagramElement element, boolean destroy) {
    return destroy;
  }

  public boolean isCutableFromContext(ShapeSet shapes, DiagramElement element) {
    return true;
  }

  protected Element getElementFromURL(URL url) {
    // An http URL with no file suffix is opened as an HTML source node; a cached node is reused,
    // otherwise the cache entry is cleared and a new HtmlSourceNode is built.
    if (url.getProtocol().startsWith("http") && URLFileSystem.getSuffix(url).length() == 0) {
      Object o = oracle.ide.model.NodeFactory.find(url);
      if (o == null) {
        oracle.ide.model.NodeFactory.uncache(url);
        o = new HtmlSourceNode(url);
      }
      return (Element) o;
    }
    else {
      return super.getElementFromURL(url);
    }
  }

  public void updatePresentationData(DiagramShape shape) {
    URLLink linkShape = (URLLink) shape;
    String oldRelativePath = (String) linkShape.getDisplayData().getProperty("RelUrlString");
    // Uses whichever target getRepresentedURLs currently resolves, so the relative path follows
    // the URL that is actually found.
    URL url = getRepresentedURLs(shape)[0];
    URL diagramUrl = URLFileSystem.getParent(shape.getDiagram().getApplicationContext().getURL(shape.getDiagram()));
    final String relativePath;
    // Only a target with the same protocol as the diagram's folder gets a relative spec; for
    // example, an http link in a file-based diagram yields null, which clears RelUrlString.
    if (url.getProtocol().equals(diagramUrl.getProtocol())) {
      relativePath = URLFileSystem.toRelativeSpec(url, diagramUrl);
    } else {
      relativePath = null;
    }

    // The property is written only when it becomes null or its value changes.
    if (relativePath == null || !relativePath.equals(oldRelativePath)) {
      linkShape.getDisplayData().setProperty("RelUrlString", relativePath);
    }

    // The label uses the anchor text first, then the relative path, then the absolute URL string.
    DiagramShape name = linkShape.getShape("nameOfShape");
    if (name != null) {
      String anchorText = (String) linkShape.getDisplayData().get("AnchorText");
      if (anchorText == null) {
        anchorText = relativePath;
        if (anchorText == null) {
          anchorText = (String) linkShape.getDisplayData().get("AbsUrlString");
        }
      }
      name.setDisplayProperty("textShape", new InfoTuple(DataSlot.s_LABEL, anchorText, true));
    }

    // The base update runs last, after the display data and the label have been refreshed.
    super.updatePresentationData(shape);
  }
}
