/*
 * Supplies the diagrammer's user-facing message texts as a list-backed resource bundle, plus
 * static helpers that read them. Keys come in families that share a prefix, and each suffix holds
 * one part of a message: a code, the text, a cause, an action, a one-letter type or a button set.
 * The public constants repeat those keys so callers do not type raw strings. Every helper reaches
 * the data the same way: get, res and format all go through getBundle, which loads the bundle by
 * base name once and keeps it in a static field. format then fills {n} placeholders in the
 * looked-up text using MessageFormat.
 */
package oracle.bm.diagrammer.res;

import java.text.MessageFormat;

/**
 * Extending ListResourceBundle lets ResourceBundle.getBundle create this class by name through its
 * implicit public no-argument constructor and read its entries through getContents. The static
 * helpers below act on the cached bundle, not on any instance a caller might create.
 */
public class MessageResource extends java.util.ListResourceBundle
{
  /**
   * Holds the bundle found by the first getBundle call and is never reset, so the locale in force
   * on that first call applies for the life of the class.
   */
  private static java.util.ResourceBundle instance = null;

  /**
   * Loads the bundle for the default locale on the first call and returns the cached one after
   * that. With an English default locale the base name resolves to MessageResource_en, whose
   * parent is this base class. Otherwise it falls back to this base class. If no bundle class can
   * be found, ResourceBundle.getBundle throws MissingResourceException and instance stays null, so
   * the next call tries again.
   */
  public static final java.util.ResourceBundle getBundle()
  {
    // The null test is the only check, so a cached bundle is reused without looking at the current
    // locale again.
    if (instance == null)
    {
      instance =
          java.util.ResourceBundle.getBundle("oracle.bm.diagrammer.res.MessageResource");
    }
    return instance;
  }

  /**
   * Looks the key up in the cached bundle, searching the resolved bundle and then its parents. An
   * unknown key throws MissingResourceException and a null key throws NullPointerException, so
   * keys should come from the constants below. Every value in contents is a String, so getString
   * never meets a value of another type here.
   */
  public static String get(String key)
  {
    return getBundle().getString(key);
  }

  /**
   * Gives the same result as get under a second name and adds no handling of its own.
   */
  public static String res(String key)
  {
    return get(key);
  }

  /**
   * Fetches the text with get and uses it as a MessageFormat pattern, putting the n-th element of
   * parms in place of {n}. For example, format(DELETEDIAGRAM_MESSAGE, "Main") returns "Do you want
   * to delete diagram Main? ". A placeholder with no matching argument stays in the output as
   * written, and extra arguments are ignored. A single quote starts quoted text in a pattern, so
   * any apostrophe added to a message read through here must be doubled.
   */
  public static String format(String key, Object... parms)
  {
    return MessageFormat.format(get(key), parms);
  }

  /**
   * ListResourceBundle calls this when it first needs an entry and copies the rows into its own
   * key map. It gets the shared static array itself, not a copy.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  static final Object[][] contents =
  {
    {"MasterFile", "oracle.bm.message.res.Message"},
    {"SaveDiagram.code", "diagrammer.SDiagram"},
    {"SaveDiagram.message", "The diagram could not be saved. "},
    {"SaveDiagram.cause", "See the previous message in the message stack."},
    {"SaveDiagram.action", "Take the action given for the previous message."},
    {"SaveDiagram.type", "W"},
    {"DeleteDiagram.message", "Do you want to delete diagram {0}? "},
    {"DeleteDiagram.button", "YesNo"},
    {"CrObjFrDiagram.code", "diagrammer.CRObject"},
    {"CrObjFrDiagram.message", "Diagram object {0} could not be created. "},
    {"CrObjFrDiagram.cause", "An internal error has occurred (the object constructor for this diagram object could not be found), so the diagram object could not be created."},
    {"CrObjFrDiagram.action", "Check that the diagram is syntactically correct then try again to save it. Otherwise, report the problem on the JDeveloper forum on forum.acme.example, or contact Acme support"},
    {"CrObjFrDiagram.type", "W"},
    {"MenuItemNotYetImplemented.code", "diagrammer.N"},
    {"MenuItemNotYetImplemented.message", "This menu item has not been implemented yet."},
    {"MenuItemNotYetImplemented.type", "I"},
    {"MenuItemNotYetImplemented.button", "Ok"},
    {"MemoryOut.code", "diagrammer.Memory"},
    {"MemoryOut.message", "Java has run out of memory."},
    {"MemoryOut.cause", "There may be too many components open."},
    {"MemoryOut.action", "Try closing some components, such as some modelers. Otherwise, increase the Java heap size."},
    {"MemoryOut.type", "W"},
    {"DiagramAlreadyOpen.code", "diagrammer.DiagramAlreadyOpen"},
    {"DiagramAlreadyOpen.message", "Diagram {0} is currently open in another project."},
    {"DiagramAlreadyOpen.cause", "The same diagram can never be open in more than one project."},
    {"DiagramAlreadyOpen.action", "Close down the diagram and open it from the other project."},
    {"DiagramAlreadyOpen.type", "W"},
    {"DiagramAlreadyOpen.button", "Ok"},
    {"UpdateElements.message", "Some of the elements on this diagram have been modified. Do you want them to be refreshed?"},
    {"UpdateElements.type", "I"},
    {"UpdateElements.button", "YesNo"},
    {"ShapesNotPasted.code", "diagrammer.ShapesNotPasted"},
    {"ShapesNotPasted.message", "Cannot paste {0} shape(s) as they are already on the diagram or cannot be displayed in this context."},
    {"ShapesNotPasted.type", "W"},
    {"ShapesNotPasted.button", "Ok"},
    {"NoDefaultAction.code", "diagrammer.NDAction"},
    {"NoDefaultAction.message", "There is no default action of this sort for this diagram shape."},
    {"NoDefaultAction.type", "I"},
    {"NoDefaultInclude.code", "diagrammer.NDInclude"},
    {"NoDefaultInclude.message", "There is no default include for this diagram shape."},
    {"NoDefaultInclude.type", "I"},
    {"NoDefaultDrop.code", "diagrammer.NDDrop"},
    {"NoDefaultDrop.message", "You cannot drop this element on top another element on the diagram."},
    {"NoDefaultDrop.type", "I"},
    {"ShapeCreateFailed.code", "diagrammer.ShapeCreateFailed"},
    {"ShapeCreateFailed.message", "A diagram shape could not be created."},
    {"ShapeCreateFailed.cause", "There has been a fatal error in trying to create a diagram shape."},
    {"ShapeCreateFailed.action", "Look at the other messages in the message stack for what action to take."},
    {"ShapeCreateFailed.type", "E"},
    {"ReparentEndFailed.code", "diagrammer.ReparentEndFailed"},
    {"ReparentEndFailed.message", "A diagram edge end could not be reparented."},
    {"ReparentEndFailed.cause", "There has been a fatal error in trying to reparent the edge end."},
    {"ReparentEndFailed.action", "Look at the other messages in the message stack for what action to take."},
    {"ReparentEndFailed.type", "E"},
    {"PageSetupDialogNoPrinters.code", "diagrammer.PageDlgNone"},
    {"PageSetupDialogNoPrinters.message", "The page setup for this diagram cannot be changed."},
    {"PageSetupDialogNoPrinters.cause", "The page setup is linked to a printing device, and none are installed on this system."},
    {"PageSetupDialogNoPrinters.action", "Install a printer using Windows. (For instructions, see Windows on-line help.) Then restart the application."},
    {"PageSetupDialogNoPrinters.type", "E"},
    {"PrintDialogNoPrinters.code", "diagrammer.PrintDlgNone"},
    {"PrintDialogNoPrinters.message", "The diagram cannot be printed."},
    {"PrintDialogNoPrinters.cause", "There are no printers installed on this system."},
    {"PrintDialogNoPrinters.action", "Install a printer using Windows. (For instructions, see Windows on-line help.) Then restart the application."},
    {"PrintDialogNoPrinters.type", "E"},
    {"PrintDialogPageSetupNotCompatible.message", "The page setup of this diagram is not compatible with any printers installed on your computer. Would you like to change the page setup now?"},
    {"PrintDialogPageSetupNotCompatible.type", "I"},
    {"PrintDialogPageSetupNotCompatible.button", "YesNo"},
    {"PrintDialogPageSetupChanged.message", "You have chosen a different page setup. The number of pages and the position of page breaks may not be the same as previously displayed. Do you want to continue with the changed page setup and print anyway?"},
    {"PrintDialogPageSetupChanged.type", "I"},
    {"PrintDialogPageSetupChanged.button", "YesNo"},
    {"PrintNativeLibraryError.code", "diagrammer.PrintDll"},
    {"PrintNativeLibraryError.message", "Connection cannot be made to the printing library."},
    {"PrintNativeLibraryError.cause", "There is an installation problem with the printing library:\n\n{0}"},
    {"PrintNativeLibraryError.action", "Check that the correct version library BMJPRN65.DLL is installed, then restart the application."},
    {"PrintNativeLibraryError.type", "E"},
    {"PrintGenericError.code", "diagrammer.PrintGError"},
    {"PrintGenericError.message", "A printing error has occurred."},
    {"PrintGenericError.cause", "There has been an internal error in the printing library:\n\n{0}"},
    {"PrintGenericError.action", "Report the problem on the JDeveloper forum on forum.acme.example, or contact Acme support, giving the information in this message."},
    {"PrintGenericError.type", "E"},
    {"FormattingChooserBadFontName.code", "diagrammer.FCBadFontName"},
    {"FormattingChooserBadFontName.message", "No font valid for this system has been selected.\n\nEither select a font from the list or enter a valid font name."},
    {"FormattingChooserBadFontName.type", "I"},
    {"FormattingChooserBadFontName.button", "Ok"},
    {"FormattingChooserBadFontSize.code", "diagrammer.FCBadFontSize"},
    {"FormattingChooserBadFontSize.message", "No valid font size has been selected.\n\nEither select a font size from the list or enter a valid font size."},
    {"FormattingChooserBadFontSize.type", "I"},
    {"FormattingChooserBadFontSize.button", "Ok"},
    {"FormattingChooserBadFontStyle.code", "diagrammer.FCBadFontStyle"},
    {"FormattingChooserBadFontStyle.message", "No valid style for the selected font has been selected. \n\nEither select a style from the list or enter a valid style name."},
    {"FormattingChooserBadFontStyle.type", "I"},
    {"FormattingChooserBadFontStyle.button", "Ok"},
    {"ExportDiagramFileExists.message", "File exists, do you want to overwrite file {0}? "},
    {"ExportDiagramFileExists.button", "YesNo"},
    {"ExportDiagramFileExtensionInvalid.message", "Invalid file extension (use only lowercase: .svg, .svgz, .png or .jpg). Try again?"},
    {"ExportDiagramFileExtensionInvalid.button", "YesNo"},
    {"VersionHasChanged.message", "{0} was created in a previous version of JDeveloper. Saving this file will mean it can no longer be loaded by previous versions of JDeveloper. Do you want to continue?"},
    {"VersionHasChanged.button", "YesNo"},
    {"UserAbortedSave.code", "diagrammer.UserAbortedSave"},
    {"UserAbortedSave.message", "The user aborted the save of a diagram file"},
    {"UserAbortedSave.type", "E"},
    {"LinkNotFound.message", "Cannot open {0}"},
    {"LinkNotFound.type", "I"},
    {"LinkNotFound.button", "Ok"},
    {"PasteShapeOtherProject.code", "diagrammer.PasteShapeOtherProject"},
    {"PasteShapeOtherProject.message", "The shape you tried to paste onto the diagram is from a diagram in a different project."},
    {"PasteShapeOtherProject.cause", "Shapes can only be pasted between diagrams in the same project."},
    {"PasteShapeOtherProject.type", "E"},
    {"DropShapeOtherProject.code", "diagrammer.DropShapeOtherProject"},
    {"DropShapeOtherProject.message", "The shape you tried to drag onto the diagram is from a diagram in a different project."},
    {"DropShapeOtherProject.cause", "Shapes can only be dragged between diagrams in the same project."},
    {"DropShapeOtherProject.type", "E"}
  };

  /**
   * The constants repeat the keys of contents in the same order. A constant whose text differs
   * from its row by even one character compiles fine but makes get throw MissingResourceException
   * at run time.
   */
  public static final String MASTERFILE = "MasterFile";
  /**
   * SaveDiagram.message ends in a space, which get returns unchanged. No entry in this group has a
   * placeholder.
   */
  public static final String SAVEDIAGRAM_CODE = "SaveDiagram.code";
  public static final String SAVEDIAGRAM_MESSAGE = "SaveDiagram.message";
  public static final String SAVEDIAGRAM_CAUSE = "SaveDiagram.cause";
  public static final String SAVEDIAGRAM_ACTION = "SaveDiagram.action";
  public static final String SAVEDIAGRAM_TYPE = "SaveDiagram.type";
  /**
   * DeleteDiagram has only message and button entries, no code or type. Its message has one {0},
   * which format fills after the word "diagram".
   */
  public static final String DELETEDIAGRAM_MESSAGE = "DeleteDiagram.message";
  public static final String DELETEDIAGRAM_BUTTON = "DeleteDiagram.button";
  /**
   * Only the .message entry of CrObjFrDiagram has a placeholder. Its cause and action are fixed
   * text.
   */
  public static final String CROBJFRDIAGRAM_CODE = "CrObjFrDiagram.code";
  public static final String CROBJFRDIAGRAM_MESSAGE = "CrObjFrDiagram.message";
  public static final String CROBJFRDIAGRAM_CAUSE = "CrObjFrDiagram.cause";
  public static final String CROBJFRDIAGRAM_ACTION = "CrObjFrDiagram.action";
  public static final String CROBJFRDIAGRAM_TYPE = "CrObjFrDiagram.type";
  /**
   * MenuItemNotYetImplemented has a button but no cause or action.
   */
  public static final String MENUITEMNOTYETIMPLEMENTED_CODE =
    "MenuItemNotYetImplemented.code";
  public static final String MENUITEMNOTYETIMPLEMENTED_MESSAGE =
    "MenuItemNotYetImplemented.message";
  public static final String MENUITEMNOTYETIMPLEMENTED_TYPE =
    "MenuItemNotYetImplemented.type";
  public static final String MENUITEMNOTYETIMPLEMENTED_BUTTON =
    "MenuItemNotYetImplemented.button";
  /**
   * MemoryOut has cause and action but no button entry, so a lookup of "MemoryOut.button" would
   * throw.
   */
  public static final String MEMORYOUT_CODE = "MemoryOut.code";
  public static final String MEMORYOUT_MESSAGE = "MemoryOut.message";
  public static final String MEMORYOUT_CAUSE = "MemoryOut.cause";
  public static final String MEMORYOUT_ACTION = "MemoryOut.action";
  public static final String MEMORYOUT_TYPE = "MemoryOut.type";
  /**
   * DiagramAlreadyOpen is one of the groups with all six suffixes, with one placeholder in its
   * message.
   */
  public static final String DIAGRAMALREADYOPEN_CODE =
    "DiagramAlreadyOpen.code";
  public static final String DIAGRAMALREADYOPEN_MESSAGE =
    "DiagramAlreadyOpen.message";
  public static final String DIAGRAMALREADYOPEN_CAUSE =
    "DiagramAlreadyOpen.cause";
  public static final String DIAGRAMALREADYOPEN_ACTION =
    "DiagramAlreadyOpen.action";
  public static final String DIAGRAMALREADYOPEN_TYPE =
    "DiagramAlreadyOpen.type";
  public static final String DIAGRAMALREADYOPEN_BUTTON =
    "DiagramAlreadyOpen.button";
  /**
   * UpdateElements has no .code entry, so asking for a code under this prefix throws
   * MissingResourceException.
   */
  public static final String UPDATEELEMENTS_MESSAGE = "UpdateElements.message";
  public static final String UPDATEELEMENTS_TYPE = "UpdateElements.type";
  public static final String UPDATEELEMENTS_BUTTON = "UpdateElements.button";
  /**
   * format puts the argument in front of "shape(s)". Passing the Integer 3 gives "Cannot paste 3
   * shape(s) ...". Passing 1200 gives "1,200", because MessageFormat groups digits by locale.
   */
  public static final String SHAPESNOTPASTED_CODE = "ShapesNotPasted.code";
  public static final String SHAPESNOTPASTED_MESSAGE =
    "ShapesNotPasted.message";
  public static final String SHAPESNOTPASTED_TYPE = "ShapesNotPasted.type";
  public static final String SHAPESNOTPASTED_BUTTON = "ShapesNotPasted.button";
  /**
   * The three NoDefault groups have only code, message and type, with no placeholders.
   */
  public static final String NODEFAULTACTION_CODE = "NoDefaultAction.code";
  public static final String NODEFAULTACTION_MESSAGE =
    "NoDefaultAction.message";
  public static final String NODEFAULTACTION_TYPE = "NoDefaultAction.type";
  public static final String NODEFAULTINCLUDE_CODE = "NoDefaultInclude.code";
  public static final String NODEFAULTINCLUDE_MESSAGE =
    "NoDefaultInclude.message";
  public static final String NODEFAULTINCLUDE_TYPE = "NoDefaultInclude.type";
  public static final String NODEFAULTDROP_CODE = "NoDefaultDrop.code";
  public static final String NODEFAULTDROP_MESSAGE = "NoDefaultDrop.message";
  public static final String NODEFAULTDROP_TYPE = "NoDefaultDrop.type";
  /**
   * ShapeCreateFailed and ReparentEndFailed are E-type groups with code, message, cause and action
   * but no button.
   */
  public static final String SHAPECREATEFAILED_CODE =
    "ShapeCreateFailed.code";
  public static final String SHAPECREATEFAILED_MESSAGE =
    "ShapeCreateFailed.message";
  public static final String SHAPECREATEFAILED_CAUSE =
    "ShapeCreateFailed.cause";
  public static final String SHAPECREATEFAILED_ACTION =
    "ShapeCreateFailed.action";
  public static final String SHAPECREATEFAILED_TYPE = "ShapeCreateFailed.type";
  public static final String REPARENTENDFAILED_CODE =
    "ReparentEndFailed.code";
  public static final String REPARENTENDFAILED_MESSAGE =
    "ReparentEndFailed.message";
  public static final String REPARENTENDFAILED_CAUSE =
    "ReparentEndFailed.cause";
  public static final String REPARENTENDFAILED_ACTION =
    "ReparentEndFailed.action";
  public static final String REPARENTENDFAILED_TYPE = "ReparentEndFailed.type";
  /**
   * Both no-printer groups have five parts and no placeholders, so get returns their finished
   * text.
   */
  public static final String PAGESETUPDIALOGNOPRINTERS_CODE =
    "PageSetupDialogNoPrinters.code";
  public static final String PAGESETUPDIALOGNOPRINTERS_MESSAGE =
    "PageSetupDialogNoPrinters.message";
  public static final String PAGESETUPDIALOGNOPRINTERS_CAUSE =
    "PageSetupDialogNoPrinters.cause";
  public static final String PAGESETUPDIALOGNOPRINTERS_ACTION =
    "PageSetupDialogNoPrinters.action";
  public static final String PAGESETUPDIALOGNOPRINTERS_TYPE =
    "PageSetupDialogNoPrinters.type";
  public static final String PRINTDIALOGNOPRINTERS_CODE =
    "PrintDialogNoPrinters.code";
  public static final String PRINTDIALOGNOPRINTERS_MESSAGE =
    "PrintDialogNoPrinters.message";
  public static final String PRINTDIALOGNOPRINTERS_CAUSE =
    "PrintDialogNoPrinters.cause";
  public static final String PRINTDIALOGNOPRINTERS_ACTION =
    "PrintDialogNoPrinters.action";
  public static final String PRINTDIALOGNOPRINTERS_TYPE =
    "PrintDialogNoPrinters.type";
  /**
   * The two PrintDialogPageSetup groups are YesNo questions with no .code entry.
   */
  public static final String PRINTDIALOGPAGESETUPNOTCOMPATIBLE_MESSAGE =
    "PrintDialogPageSetupNotCompatible.message";
  public static final String PRINTDIALOGPAGESETUPNOTCOMPATIBLE_TYPE =
    "PrintDialogPageSetupNotCompatible.type";
  public static final String PRINTDIALOGPAGESETUPNOTCOMPATIBLE_BUTTON =
    "PrintDialogPageSetupNotCompatible.button";
  public static final String PRINTDIALOGPAGESETUPCHANGED_MESSAGE =
    "PrintDialogPageSetupChanged.message";
  public static final String PRINTDIALOGPAGESETUPCHANGED_TYPE =
    "PrintDialogPageSetupChanged.type";
  public static final String PRINTDIALOGPAGESETUPCHANGED_BUTTON =
    "PrintDialogPageSetupChanged.button";
  /**
   * In PrintNativeLibraryError the placeholder is in the cause, not the message, so format must be
   * called with the cause key to fill it. The argument appears after a blank line made by "\n\n".
   */
  public static final String PRINTNATIVELIBRARYERROR_CODE =
    "PrintNativeLibraryError.code";
  public static final String PRINTNATIVELIBRARYERROR_MESSAGE =
    "PrintNativeLibraryError.message";
  public static final String PRINTNATIVELIBRARYERROR_CAUSE =
    "PrintNativeLibraryError.cause";
  public static final String PRINTNATIVELIBRARYERROR_ACTION =
    "PrintNativeLibraryError.action";
  public static final String PRINTNATIVELIBRARYERROR_TYPE =
    "PrintNativeLibraryError.type";
  /**
   * PrintGenericError also puts its {0} in the cause, after "\n\n".
   */
  public static final String PRINTGENERICERROR_CODE =
    "PrintGenericError.code";
  public static final String PRINTGENERICERROR_MESSAGE =
    "PrintGenericError.message";
  public static final String PRINTGENERICERROR_CAUSE =
    "PrintGenericError.cause";
  public static final String PRINTGENERICERROR_ACTION =
    "PrintGenericError.action";
  public static final String PRINTGENERICERROR_TYPE =
    "PrintGenericError.type";
  /**
   * Each FormattingChooser group has code, message, type and button but no cause or action. Each
   * message uses "\n\n" to put a blank line between its two sentences.
   */
  public static final String FORMATTINGCHOOSERBADFONTNAME_CODE =
    "FormattingChooserBadFontName.code";
  public static final String FORMATTINGCHOOSERBADFONTNAME_MESSAGE =
    "FormattingChooserBadFontName.message";
  public static final String FORMATTINGCHOOSERBADFONTNAME_TYPE =
    "FormattingChooserBadFontName.type";
  public static final String FORMATTINGCHOOSERBADFONTNAME_BUTTON =
    "FormattingChooserBadFontName.button";
  public static final String FORMATTINGCHOOSERBADFONTSIZE_CODE =
    "FormattingChooserBadFontSize.code";
  public static final String FORMATTINGCHOOSERBADFONTSIZE_MESSAGE =
    "FormattingChooserBadFontSize.message";
  public static final String FORMATTINGCHOOSERBADFONTSIZE_TYPE =
    "FormattingChooserBadFontSize.type";
  public static final String FORMATTINGCHOOSERBADFONTSIZE_BUTTON =
    "FormattingChooserBadFontSize.button";
  public static final String FORMATTINGCHOOSERBADFONTSTYLE_CODE =
    "FormattingChooserBadFontStyle.code";
  public static final String FORMATTINGCHOOSERBADFONTSTYLE_MESSAGE =
    "FormattingChooserBadFontStyle.message";
  public static final String FORMATTINGCHOOSERBADFONTSTYLE_TYPE =
    "FormattingChooserBadFontStyle.type";
  public static final String FORMATTINGCHOOSERBADFONTSTYLE_BUTTON =
    "FormattingChooserBadFontStyle.button";
  /**
   * ExportDiagramFileExists takes one argument in its message. ExportDiagramFileExtensionInvalid
   * has none, so get alone returns its full text.
   */
  public static final String EXPORTDIAGRAMFILEEXISTS_MESSAGE =
    "ExportDiagramFileExists.message";
  public static final String EXPORTDIAGRAMFILEEXISTS_BUTTON =
    "ExportDiagramFileExists.button";
  public static final String EXPORTDIAGRAMFILEEXTENSIONINVALID_MESSAGE =
    "ExportDiagramFileExtensionInvalid.message";
  public static final String EXPORTDIAGRAMFILEEXTENSIONINVALID_BUTTON =
    "ExportDiagramFileExtensionInvalid.button";
  /**
   * The VersionHasChanged message starts with {0}, so reading it through get instead of format
   * would show the braces literally.
   */
  public static final String VERSIONHASCHANGED_MESSAGE =
    "VersionHasChanged.message";
  public static final String VERSIONHASCHANGED_BUTTON =
    "VersionHasChanged.button";
  /**
   * UserAbortedSave has code, message and type but no cause, action or button.
   */
  public static final String USERABORTEDSAVE_CODE =
    "UserAbortedSave.code";
  public static final String USERABORTEDSAVE_MESSAGE =
    "UserAbortedSave.message";
  public static final String USERABORTEDSAVE_TYPE =
    "UserAbortedSave.type";
  /**
   * The LinkNotFound message is only "Cannot open {0}". With the argument "a.txt", format returns
   * "Cannot open a.txt".
   */
  public static final String LINKNOTFOUND_MESSAGE =
    "LinkNotFound.message";
  public static final String LINKNOTFOUND_TYPE = 
    "LinkNotFound.type";
  public static final String LINKNOTFOUND_BUTTON =
    "LinkNotFound.button";
  /**
   * PasteShapeOtherProject and DropShapeOtherProject each have code, message, cause and type, but
   * no action or button.
   */
  public static final String PASTESHAPEOTHERPROJECT_CODE =
    "PasteShapeOtherProject.code";
  public static final String PASTESHAPEOTHERPROJECT_MESSAGE =
    "PasteShapeOtherProject.message";
  public static final String PASTESHAPEOTHERPROJECT_CAUSE =
    "PasteShapeOtherProject.cause";
  public static final String PASTESHAPEOTHERPROJECT_TYPE =
    "PasteShapeOtherProject.type";
  /**
   * The drop group matches the paste group part for part, differing only in its wording.
   */
  public static final String DROPSHAPEOTHERPROJECT_CODE =
    "DropShapeOtherProject.code";
  public static final String DROPSHAPEOTHERPROJECT_MESSAGE =
    "DropShapeOtherProject.message";
  public static final String DROPSHAPEOTHERPROJECT_CAUSE =
    "DropShapeOtherProject.cause";
  public static final String DROPSHAPEOTHERPROJECT_TYPE =
    "DropShapeOtherProject.type";
}
