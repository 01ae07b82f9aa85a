/*
 * Plugs the use-case HTML editor into the IDE. The constructor loads the resource bundle into a
 * shared static picker. initialize then registers UmlNode with the editor manager, text history,
 * the code editor, recognition of three .xhtml_ extensions, node support and the HTML wizard. The
 * picker must be loaded before getMenuSpecification or initialize read strings from it.
 * getEditorWeight gives this editor a weight only for UmlNode elements, and the nested HtmlConfig
 * gives the HTML wizard its root folder and file extensions.
 */
package oracle.bm.ucmodel.html.editor;

import java.net.URL;

import oracle.bm.commonIde.data.project.ModelerProjectSettings;
import oracle.bm.commonIde.node.NodeUtil;
import oracle.bm.ucmodel.html.dom.UmlNode;
import oracle.bm.util.ResourcePicker;
import oracle.ide.AddinManager;
import oracle.ide.Context;
import oracle.ide.ceditor.CodeEditor;
import oracle.ide.ceditor.CodeEditorAddin;
import oracle.ide.editor.EditorAddin;
import oracle.ide.editor.EditorManager;
import oracle.ide.history.HistoryManager;
import oracle.ide.model.ContentType;
import oracle.ide.model.DocumentInfo;
import oracle.ide.model.Element;
import oracle.ide.model.Recognizer;
import oracle.ide.model.TextNodeHistorian;
import oracle.ide.net.DefaultURLFilter;
import oracle.ide.net.URLFileSystem;
import oracle.ide.net.URLFilter;
import oracle.ide.net.URLPath;
import oracle.ide.util.Assert;
import oracle.ide.util.MenuSpec;
import oracle.javatools.util.BundleLoader;
import oracle.jdeveloper.palette.HtmlWizardConfiguration2;
import oracle.jdeveloper.palette.HtmlWizardManager;
import oracle.jdeveloper.palette.WebApplicationConfiguration;
import oracle.jdevimpl.webapp.common.NodeSupportManager;
import oracle.jdevimpl.webapp.common.addins.CommonAddin;
import oracle.jdevimpl.webapp.html.HtmlAddin;
import oracle.jdevimpl.webapp.palette.WebAppPaletteItemHandler;

public class UmlEditorAddin extends EditorAddin
{
  /**
   * Static but assigned by every constructor call. If loading throws, the trace is printed and the
   * field keeps its earlier value, which is null on first construction.
   */
  private static ResourcePicker m_res;

  public UmlEditorAddin()
  {
    try
    {
      m_res = new ResourcePicker(BundleLoader
          .getBundle("oracle.bm.ucmodel.html.editor.res.UmlEditorResource"));
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }

  public static String EDITOR_TITLE = "!NLS Uml Editor";
  public static Integer EDITOR_MNEMONIC = new Integer('M');

  /**
   * Built on the first request and reused afterwards.
   */
  private MenuSpec _mMenuSpec;

  public Class getEditorClass()
  {
    return UmlEditor.class;
  }

  public boolean isDefault()
  {
    return false;
  }

  public MenuSpec getMenuSpecification()
  {
    // The mnemonic is the first character of the bundle's mnemonic string, so that string must not
    // be empty.
    if (_mMenuSpec == null)
      _mMenuSpec = new MenuSpec(m_res.getStringResource("UmlEditor", "text"),
          new Integer(m_res.getStringResource("UmlEditor", "menmonic").charAt(
              0)), m_res.getImage("UmlEditor.icon"));

    return _mMenuSpec;
  }

  public void initialize()
  {
    // The return value is discarded; the call is made only for its effect inside HtmlAddin before
    // the registrations below.
    HtmlAddin.getHtmlSourceNodeClasses();

    Class[] types =
    { UmlNode.class };

    // register the editor
    EditorManager editorMgr = EditorManager.getEditorManager();
    editorMgr.registerDynamic(this);

    HistoryManager mgr = HistoryManager.getHistoryManager();
    // History is registered only when a history manager exists. A failure is printed and does not
    // stop the remaining registrations.
    if (mgr != null)
    {
      try
      {
        // UML documents have normal text history
        mgr.registerHistorian(TextNodeHistorian.class, UmlNode.class);
      }
      catch (Exception ex)
      {
        Assert.printStackTrace(ex);
      }
    }

    // register the editor as sub editor of CodeEditor
    CodeEditorAddin cea = (CodeEditorAddin) AddinManager.getAddinManager()
        .getAddin(CodeEditorAddin.class);
    // Only when the code editor addin is loaded is this editor attached as its extension for
    // UmlNode, with UmlNode mapped to the HTML code-editor type.
    if (cea != null)
    {
      editorMgr.extend(cea, types);
      CodeEditor.registerNodeType(UmlNode.class, CodeEditor.TYPE_HTML);
    }

    // The types array holds just UmlNode, so one web-editing layout listener is registered for
    // this editor class.
    for (int i = 0; i < types.length; i++)
    {
      Class type = types[i];
      EditorManager.getEditorManager().registerPreferredLayoutListener(type,
          UmlEditor.class, "Web Editing",
          CommonAddin.getWebEditingLayoutListener());
    }

    // set up the recognizer for .xhtml_usc extension
    Recognizer.mapExtensionToClass(".xhtml_usc", UmlNode.class);
    Recognizer.mapExtensionToContentType(".xhtml_usc", ContentType.TEXT);
    // The same three registrations follow for .xhtml_act and .xhtml_sub.
    // HtmlConfig.getDocumentFilter lists the same three extensions.
    NodeUtil.registerAdditionalArtifactFileExtension(".xhtml_usc");

    // set up the recognizer for .xhtml_act extension
    Recognizer.mapExtensionToClass(".xhtml_act", UmlNode.class);
    Recognizer.mapExtensionToContentType(".xhtml_act", ContentType.TEXT);
    NodeUtil.registerAdditionalArtifactFileExtension(".xhtml_act");

    // set up the recognizer for .xhtml_sub extension
    Recognizer.mapExtensionToClass(".xhtml_sub", UmlNode.class);
    Recognizer.mapExtensionToContentType(".xhtml_sub", ContentType.TEXT);
    NodeUtil.registerAdditionalArtifactFileExtension(".xhtml_sub");

    // The display name comes from the bundle, so m_res must already be set by the constructor.
    Recognizer.registerDocumentInfo(UmlNode.class, new DocumentInfo(m_res
        .getString("UsecaseActorNode.name"), true));

    NodeSupportManager nodeSupportManager = NodeSupportManager
        .getNodeSupportManager();

    nodeSupportManager.registerNodeSupport(UmlNode.class);

    HtmlWizardManager.getInstance().addHtmlWizardConfigurator(UmlNode.class,
        new HtmlConfig());

    WebAppPaletteItemHandler.registerItemHandler(getEditorClass());
  }

  public void shutdown()
  {
  }

  public boolean canShutdown()
  {
    return true;
  }

  /**
   * Returns 1.0 for UmlNode and NaN for every other element, so this editor is weighted only for
   * its own node type.
   */
  public float getEditorWeight(Element element)
  {
    if (element instanceof UmlNode)
      return 1.0f;

    return Float.NaN;
  }

  /**
   * Supplies HTML wizard settings for UmlNode documents, rooted in the project's modelers path.
   */
  private static class HtmlConfig extends WebApplicationConfiguration
                                                    implements
                                                    HtmlWizardConfiguration2
  {
    public HtmlConfig()
    {
    }

    public URL getRootPath()
    {
      // Resolves the root from the context of the editor currently active in the editor manager.
      return getRootPath(EditorManager.getEditorManager().getCurrentEditor()
          .getContext());
    }

    public URL getRootPath(Context context)
    {
      ModelerProjectSettings mps = ModelerProjectSettings.getSettings(context
          .getProject());

      URLPath path = mps.getModelersPath();
      URL[] entries = path.getEntries();
      URL documentURL = context.getNode().getURL();
      // Returns the first modelers-path entry that is a base URL of the document, otherwise the
      // first entry. Example: with entries [A, B], a document under B gives B, and a document
      // under neither gives A.
      int n = entries.length;
      for (int i = 0; i < n; i++)
      {
        if (URLFileSystem.isBaseURLFor(entries[i], documentURL))
          return entries[i];
      }
      return entries[0];
    }

    public URLFilter getDocumentFilter()
    {
      // The inherited filter is cast to DefaultURLFilter so the three use-case extensions can be
      // added to it.
      DefaultURLFilter filter = (DefaultURLFilter) super.getDocumentFilter();
      filter.addExtension(".xhtml_act");
      filter.addExtension(".xhtml_usc");
      filter.addExtension(".xhtml_sub");
      return filter;
    }

    public String getContentSetKey()
    {
      return ModelerProjectSettings.s_MODELERS_CONTENT_SET_KEY;
    }
  }
}
