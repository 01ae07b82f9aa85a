/*
 * Supplies the user-facing message texts as a list resource bundle, with static helpers to read
 * them. A static getter loads the bundle once, using this class's name as base name, and caches it
 * in a static field; each lookup helper goes through that getter. Entries are grouped by message
 * name, with suffixes such as code, message, cause, action, type and button. The string constants
 * at the end repeat those keys so callers need not spell them. The format helper fills numbered
 * placeholders like {0} through MessageFormat.
 */
package oracle.bm.common.res;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * The standard bundle lookup instantiates this class, or a locale subclass such as
 * MessageResource_en, by name and reads its key table from getContents. A locale subclass that
 * adds nothing inherits the same table.
 */
public class MessageResource extends ListResourceBundle
{
    /**
     * Cached bundle, null until the first getBundle call and shared by all helpers. Because it
     * stays cached, a later change of the default locale does not switch the bundle already
     * loaded.
     */
    private static ResourceBundle instance;
    
    /**
     * Lazily resolves the bundle for the default locale with the fully qualified class name as
     * base name. ResourceBundle then picks the most specific matching class, e.g.
     * MessageResource_en for an English locale, with this class as its parent. The first result is
     * kept and returned on every later call.
     */
    public static final ResourceBundle getBundle()
    {
        if (instance == null)
            instance = ResourceBundle.getBundle(MessageResource.class.getName());   
        return instance;
    }
    
    /**
     * Returns the raw string for a key, searching the loaded bundle and then its parents.
     * getString throws MissingResourceException for an absent key and NullPointerException for a
     * null one. Placeholders and doubled quotes come back unchanged, so get on NoFile.cause yields
     * couldn''t with both quotes.
     */
    public static String get(String resName)
    {
        return getBundle().getString(resName);
    }
    
    /**
     * Same lookup as get under a shorter name; it adds no behaviour of its own.
     */
    public static String res(String resName)
    {
        return get(resName);
    }
    
    /**
     * Looks the pattern up with get, then lets MessageFormat substitute {0}, {1} and so on by
     * index and turn each doubled quote into one. For example, format(LOCKELEMENT_MESSAGE,
     * "Class", "Order") yields "Class Order is locked by another user." A placeholder without a
     * matching argument is left as literal text such as {1}, and extra arguments are ignored.
     */
    public static String format(String resName, Object ... args)
    {
        // The varargs array goes straight to MessageFormat. A call with no arguments passes an
        // empty array, so the placeholders stay visible while doubled quotes still collapse.
        return MessageFormat.format(get(resName), args);
    }
    
    /**
     * ListResourceBundle calls this to build its key table; the static array is returned directly
     * rather than as a copy.
     */
    @Override
	public Object[][] getContents()
    {
        return contents;
    }

    static final Object[][] contents = 
    {
        { "MasterFile", "oracle.bm.message.res.Message" },
        { "DoubleOpen.code", "common.DoubleOpen" }, 
            { "DoubleOpen.message", "You cannot open the same diagram twice." }, 
            { "DoubleOpen.cause", "The diagram cannot be opened in more than one editor at a time" }, 
            { "DoubleOpen.action", "If you wish to show the diagram via another project, first close it and then reopen with the other project in focus" }, 
            { "DoubleOpen.type", "E" }, 
        { "Container.code", "common.Container" }, 
            { "Container.message", "The container for this diagram could not be found." }, 
            { "Container.cause", "The diagram may have been deleted by another user." }, 
            { "Container.action", "Update the navigator display by consolidating the navigator with the repository." }, 
            { "Container.type", "W" }, 
        { "NoActivty.code", "common.NoActivity" }, 
            { "NoActivty.message", "The save operation cannot be carried out because there is no open activity for save operation." }, 
            { "NoActivty.cause", "There is no open activity for the save operation. It may have been broken by another operation." }, 
            { "NoActivty.action", "Use the Undo toolbar button to undo the last set of changes and try again." }, 
            { "NoActivty.type", "W" }, 
        { "InputStream.code", "common.InputStream" }, 
            { "InputStream.message", "The diagram could not be opened." }, 
            { "InputStream.cause", "There has been an error in reading the input stream to open the diagram." }, 
            { "InputStream.action", "Open the modeler afresh and try opening the diagram again." }, 
            { "InputStream.type", "W" }, 
        { "DiaContent.code", "common.DiaContent" }, 
            { "DiaContent.message", "The diagram content could not be saved." }, 
            { "DiaContent.cause", "The diagram content information could not be saved into the repository." }, 
            { "DiaContent.action", "Rename the diagram and save it again." }, 
            { "DiaContent.type", "W" }, 
        { "NoFile.code", "common.NoFile" }, 
            { "NoFile.message", "The diagram content file could not be accessed." }, 
            { "NoFile.cause", "The diagram file could not be found or couldn''t be created." }, 
            { "NoFile.action", "Rename the diagram and save it again." }, 
            { "NoFile.type", "W" }, 
        { "NoPackage.code", "common.NoPackage" }, 
            { "NoPackage.message", "The diagram cannot be created because no packages have been found in the workarea." }, 
            { "NoPackage.cause", "A model diagram must be created in the context of a package, and there are no packages in the workarea. All the packages may have been deleted." }, 
            { "NoPackage.action", "Create a package then create the diagram again." }, 
            { "NoPackage.type", "W" }, 
        { "DiagramFile.code", "common.DiagFile" }, 
            { "DiagramFile.message", "The diagram could not be loaded from the repository." }, 
            { "DiagramFile.cause", "Either the diagram could not be found or it could not be loaded from  the repository." }, 
            { "DiagramFile.action", "Open the modeler afresh and try opening the diagram again." }, 
            { "DiagramFile.type", "W" }, 
        { "DuplicateName.message", "The diagram name specified already exists. Use a different diagram name." }, 
            { "DuplicateName.type", "I" }, 
            { "DuplicateName.button", "Ok" }, 
        { "EmptyName.message", "A name must be supplied for the diagram." }, 
            { "EmptyName.type", "I" }, 
            { "EmptyName.button", "Ok" }, 
        { "InvalidName.message", "The diagram name specified contains invalid characters. Use a different diagram name." }, 
            { "InvalidName.type", "I" }, 
            { "InvalidName.button", "Ok" }, 
        { "LockElement.message", "{0} {1} is locked by another user." }, 
            { "LockElement.type", "I" }, 
            { "LockElement.button", "Ok" }, 
        { "ConElement.message", "{0} {1} has been changed by another user. Requery?" }, 
            { "ConElement.type", "I" }, 
            { "ConElement.button", "YesNo" }, 
        { "DelElement.message", "{0} {1} has been deleted by another user. Requery?" }, 
            { "DelElement.type", "I" },  
        { "DiagramLock.message", "The diagram is locked by another user. Do you want to open a copy?" }, 
            { "DiagramLock.type", "I" }, 
            { "DiagramLock.button", "YesNo" }, 
        { "PkCheckedIn.message", "Diagrams cannot be saved in a package that is checked in.\n\nSelect another package or check out the package before saving the diagram." }, 
            { "PkCheckedIn.type", "I" }, 
            { "PkCheckedIn.button", "OkCancel" }, 
        { "DiagramCheckedIn.message", "Diagram {0} is being modified when it is currently its component parts are checked in, do you want this diagram checked out?" }, 
            { "DiagramCheckedIn.type", "I" }, 
            { "DiagramCheckedIn.button", "YesNo" },
        { "CantGetExclusive.code", "common.CantGetExclusive" },
            { "CantGetExclusive.message", "This diagram has been modified but it was not possible to obtains an exlusive lock on the diagram file." },
            { "CantGetExclusive.cause", "Either the diagram has been lock by a user in a share workarea or another user has an exclusive checkout on they element. This will prevent this actual diagram from being saved." },
            { "CantGetExclusive.action", "Examine and error stack to determine the blockage. You may decide to Save this diagram by another name to save any changes." },
            { "CantGetExclusive.type", "W" },
        { "Class2InterConfirm.message", "Converting a Class to an Interface will irreversibly change your model. Continue?" }, 
            { "Class2InterConfirm.type", "I" }, 
            { "Class2InterConfirm.button", "YesNo" },
        { "Inter2ClassConfirm.message", "Converting an Interface to a Class will irreversibly change your model. Continue?" }, 
            { "Inter2ClassConfirm.type", "I" }, 
            { "Inter2ClassConfirm.button", "YesNo" },
        { "ShapeDelFailed.code", "common.ShapeDelFailed" },
            { "ShapeDelFailed.message", "Element {0} could not be deleted." },
            { "ShapeDelFailed.cause", "Element may have dependent items." },
            { "ShapeDelFailed.action", "Remove the dependencies then try again." },
            { "NoSource.message", "Cannot find source file: {0}.\n\nElement {1} will be unsynchronized."}, 
            { "NoSource.type", "I" }, 
            { "NoSource.button", "Ok" }, 
    };

    /**
     * Each constant below equals one key of the contents table. Renaming a key means changing its
     * constant to the same text, or lookups through it fail at run time with
     * MissingResourceException.
     */
    public static final String MASTERFILE = "MasterFile";
    /**
     * DoubleOpen is the only group whose type value in the table is E; the other groups with code,
     * cause and action keys use W.
     */
    public static final String DOUBLEOPEN_CODE = "DoubleOpen.code";
    public static final String DOUBLEOPEN_MESSAGE = "DoubleOpen.message";
    public static final String DOUBLEOPEN_CAUSE = "DoubleOpen.cause";
    public static final String DOUBLEOPEN_ACTION = "DoubleOpen.action";
    public static final String DOUBLEOPEN_TYPE = "DoubleOpen.type";
    public static final String CONTAINER_CODE = "Container.code";
    public static final String CONTAINER_MESSAGE = "Container.message";
    public static final String CONTAINER_CAUSE = "Container.cause";
    public static final String CONTAINER_ACTION = "Container.action";
    public static final String CONTAINER_TYPE = "Container.type";
    public static final String NOACTIVTY_CODE = "NoActivty.code";
    public static final String NOACTIVTY_MESSAGE = "NoActivty.message";
    public static final String NOACTIVTY_CAUSE = "NoActivty.cause";
    public static final String NOACTIVTY_ACTION = "NoActivty.action";
    public static final String NOACTIVTY_TYPE = "NoActivty.type";
    public static final String INPUTSTREAM_CODE = "InputStream.code";
    public static final String INPUTSTREAM_MESSAGE = "InputStream.message";
    public static final String INPUTSTREAM_CAUSE = "InputStream.cause";
    public static final String INPUTSTREAM_ACTION = "InputStream.action";
    public static final String INPUTSTREAM_TYPE = "InputStream.type";
    public static final String DIACONTENT_CODE = "DiaContent.code";
    public static final String DIACONTENT_MESSAGE = "DiaContent.message";
    public static final String DIACONTENT_CAUSE = "DiaContent.cause";
    public static final String DIACONTENT_ACTION = "DiaContent.action";
    public static final String DIACONTENT_TYPE = "DiaContent.type";
    public static final String NOFILE_CODE = "NoFile.code";
    public static final String NOFILE_MESSAGE = "NoFile.message";
    public static final String NOFILE_CAUSE = "NoFile.cause";
    public static final String NOFILE_ACTION = "NoFile.action";
    public static final String NOFILE_TYPE = "NoFile.type";
    public static final String NOPACKAGE_CODE = "NoPackage.code";
    public static final String NOPACKAGE_MESSAGE = "NoPackage.message";
    public static final String NOPACKAGE_CAUSE = "NoPackage.cause";
    public static final String NOPACKAGE_ACTION = "NoPackage.action";
    public static final String NOPACKAGE_TYPE = "NoPackage.type";
    public static final String DIAGRAMFILE_CODE = "DiagramFile.code";
    public static final String DIAGRAMFILE_MESSAGE = "DiagramFile.message";
    public static final String DIAGRAMFILE_CAUSE = "DiagramFile.cause";
    public static final String DIAGRAMFILE_ACTION = "DiagramFile.action";
    public static final String DIAGRAMFILE_TYPE = "DiagramFile.type";
    /**
     * From here, groups mostly carry message, type and button keys without code, cause or action,
     * matching the table.
     */
    public static final String DUPLICATENAME_MESSAGE = "DuplicateName.message";
    public static final String DUPLICATENAME_TYPE = "DuplicateName.type";
    public static final String DUPLICATENAME_BUTTON = "DuplicateName.button";
    public static final String EMPTYNAME_MESSAGE = "EmptyName.message";
    public static final String EMPTYNAME_TYPE = "EmptyName.type";
    public static final String EMPTYNAME_BUTTON = "EmptyName.button";
    public static final String INVALIDNAME_MESSAGE = "InvalidName.message";
    public static final String INVALIDNAME_TYPE = "InvalidName.type";
    public static final String INVALIDNAME_BUTTON = "InvalidName.button";
    public static final String LOCKELEMENT_MESSAGE = "LockElement.message";
    public static final String LOCKELEMENT_TYPE = "LockElement.type";
    public static final String LOCKELEMENT_BUTTON = "LockElement.button";
    public static final String CONELEMENT_MESSAGE = "ConElement.message";
    public static final String CONELEMENT_TYPE = "ConElement.type";
    public static final String CONELEMENT_BUTTON = "ConElement.button";
    /**
     * DelElement has only message and type constants, because the table has no button entry for
     * it.
     */
    public static final String DELELEMENT_MESSAGE = "DelElement.message";
    public static final String DELELEMENT_TYPE = "DelElement.type";
    public static final String DIAGRAMLOCK_MESSAGE = "DiagramLock.message";
    public static final String DIAGRAMLOCK_TYPE = "DiagramLock.type";
    public static final String DIAGRAMLOCK_BUTTON = "DiagramLock.button";
    public static final String PKCHECKEDIN_MESSAGE = "PkCheckedIn.message";
    public static final String PKCHECKEDIN_TYPE = "PkCheckedIn.type";
    public static final String PKCHECKEDIN_BUTTON = "PkCheckedIn.button";
    public static final String DIAGRAMCHECKEDIN_MESSAGE = "DiagramCheckedIn.message";
    public static final String DIAGRAMCHECKEDIN_TYPE = "DiagramCheckedIn.type";
    public static final String DIAGRAMCHECKEDIN_BUTTON = "DiagramCheckedIn.button";    
    /**
     * CantGetExclusive goes back to the five-key form with code, message, cause, action and type.
     */
    public static final String CANTGETEXCLUSIVE_CODE = "CantGetExclusive.code";
    public static final String CANTGETEXCLUSIVE_MESSAGE = "CantGetExclusive.message";
    public static final String CANTGETEXCLUSIVE_CAUSE = "CantGetExclusive.cause";
    public static final String CANTGETEXCLUSIVE_ACTION = "CantGetExclusive.action";
    public static final String CANTGETEXCLUSIVE_TYPE = "CantGetExclusive.type";
    public static final String CLASS2INTERCONFIRM_MESSAGE = "Class2InterConfirm.message";
    public static final String CLASS2INTERCONFIRM_TYPE = "Class2InterConfirm.type";
    public static final String CLASS2INTERCONFIRM_BUTTON = "Class2InterConfirm.button";
    public static final String INTER2CLASSCONFIRM_MESSAGE = "Inter2ClassConfirm.message";
    public static final String INTER2CLASSCONFIRM_TYPE = "Inter2ClassConfirm.type";
    public static final String INTER2CLASSCONFIRM_BUTTON = "Inter2ClassConfirm.button"; 
    /**
     * ShapeDelFailed has code, message, cause and action constants but no type, as in the table;
     * its message takes one argument for {0}.
     */
    public static final String SHAPEDELFAILED_CODE = "ShapeDelFailed.code";   
    public static final String SHAPEDELFAILED_MESSAGE = "ShapeDelFailed.message";   
    public static final String SHAPEDELFAILED_CAUSE = "ShapeDelFailed.cause";  
    public static final String SHAPEDELFAILED_ACTION = "ShapeDelFailed.action";  
    /**
     * NoSource follows the dialog form with message, type and button. Its message takes two
     * arguments through format, {0} and {1}, and contains embedded line breaks.
     */
    public static final String NOSOURCE_MESSAGE = "NoSource.message";
    public static final String NOSOURCE_TYPE = "NoSource.type";
    public static final String NOSOURCE_BUTTON = "NoSource.button";
}
