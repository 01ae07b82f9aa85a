/*
 * Extends the HTML editor for use-case documents with the use-case tab icon and a fixed help
 * topic. After the base class prepares the user style sheet, it also imports a CSS resource chosen
 * for the default locale.
 */
package oracle.bm.ucmodel.html.editor;

import java.net.URL;
import java.util.Locale;

import javax.swing.Icon;

import oracle.bm.meta.IconFetcherRegistry;
import oracle.bm.uml.metamodel.MMUseCase;
import oracle.ide.help.HelpInfo;
import oracle.ide.net.URLFileSystem;
import oracle.jdevimpl.webapp.editor.html.HtmlEditor;
import oracle.jdevimpl.webapp.model.css.dom.OCSSStyleSheet;

public class UmlEditor extends HtmlEditor
{
  private static final String UML_PREVIEW_STYLE = "css/umlTags";

  public Icon getTabIcon()
  {
    return IconFetcherRegistry.getInstance().fetchIcon(MMUseCase.ME$);
  }

  private static final HelpInfo _sJspHelpInfo = new HelpInfo(
                                                  "f1_cmdusecasedocs_html");

  public HelpInfo getHelpInfo()
  {
    return _sJspHelpInfo;
  }

  @Override
  protected void updateUserStyleSheet(OCSSStyleSheet baseUserStyle)
  {
    super.updateUserStyleSheet(baseUserStyle);
    // Runs after the inherited update, so the UML import is added to the sheet the base class has
    // already prepared.
    addStyleSheetImport(baseUserStyle, getUserStyleLocation(), "UML editing");
  }

  private java.net.URL getUserStyleLocation()
  {
    Locale locale = Locale.getDefault();

    java.net.URL resourceURL = null;

    // Lookup falls back from language and country, to language only, to the plain name. For locale
    // en_US it tries css/umlTags_en_US.css, then css/umlTags_en.css, then css/umlTags.css,
    // relative to this class's package. The last lookup is returned without an existence check.
    resourceURL = UmlEditor.class.getResource(UML_PREVIEW_STYLE
        + "_" + locale.getLanguage() + "_" + locale.getCountry() + ".css");
    if (!URLFileSystem.exists(resourceURL))
    {
      resourceURL = UmlEditor.class.getResource(UML_PREVIEW_STYLE
          + "_" + locale.getLanguage() + ".css");
      if (!URLFileSystem.exists(resourceURL))
      {
        resourceURL = UmlEditor.class.getResource(UML_PREVIEW_STYLE
            + ".css");
      }
    }
    return resourceURL;
  }

}
