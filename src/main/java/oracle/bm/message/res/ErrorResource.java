/*
 * Holds the error-message texts as a ListResourceBundle and offers static lookups over a lazily
 * loaded, cached bundle. Each error kind has five entries whose keys end in .code, .message,
 * .cause, .action and .type, and the constants at the end repeat those keys for callers. get and
 * res return the raw string. format fills the {n} placeholders through MessageFormat, and each
 * cause text expects the stack trace as argument 0.
 */
package oracle.bm.message.res;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

public class ErrorResource extends ListResourceBundle 
{

    /**
     * Cached bundle, null until the first getBundle call.
     */
    private static ResourceBundle instance = null;

    public static final ResourceBundle getBundle() {
        // The first call resolves the bundle for the default locale at that moment and caches it,
        // so later changes of the default locale do not affect get, res or format. For an English
        // default locale the lookup can pick ErrorResource_en, which inherits these contents.
        if ( instance == null ) {
            instance = ResourceBundle.getBundle("oracle.bm.message.res.ErrorResource");
        }
        return instance;
    }


    /**
     * Get translatable string
     */
    public static String get(String key) {
        // ResourceBundle.getString throws MissingResourceException for an unknown key, and
        // ClassCastException for a non-String value. Every value in contents is a String.
        return getBundle().getString(key);
    }


    /**
     * Get translatable string
     */
    public static String res(String key) {
        // Returns exactly what get returns for the same key.
        return get(key);
    }

    public static String format(String key, Object... arguments )  {
        // Example: format(IOEXCEPTION_CAUSE, trace) puts trace's string form where {0} stands. If
        // no argument is given, MessageFormat leaves "{0}" in the output as it is. Because
        // MessageFormat treats a single quote as a quoting character, any apostrophe added to a
        // text read through format must be written as two.
        return MessageFormat.format(get(key), arguments);
    }


    /**
     * ResourceBundle calls this to build its key table.
     */
    public Object[][] getContents() {
        return contents;
    }

    /**
     * Each row is a key-value pair, and ListResourceBundle requires both to be non-null. There are
     * 46 rows: MasterFile plus 9 error kinds times 5 entries. Every .code value is "message."
     * followed by the kind, and every .type value is "E".
     */
    static final Object[][] contents = {
	{ "MasterFile", "oracle.bm.message.res.Message"},
	{ "GenericUnspecifiedError.code", "message.GenericUnspecifiedError"},
	{ "GenericUnspecifiedError.message", "Unhandled Exception "},	
	{ "GenericUnspecifiedError.cause", "An error occurred. The current activity may fail and the system may have been left in an unstable state. The following is a stack trace at:\n\n{0}"},
	{ "GenericUnspecifiedError.action", "If further errors occur, restart the application."},
	{ "GenericUnspecifiedError.type", "E"},	
	{ "IOException.code", "message.IOException"},
	{ "IOException.message", "An input or output operation could not be completed."},	
	{ "IOException.cause", "An error occurred during an input or output operation. It occurred at: \n\n{0}"},
	{ "IOException.action", "Report the problem on the JDeveloper forum on otn.oracle.com, or contact Oracle support, giving the information in this message."},
	{ "IOException.type", "E"},	
	{ "NullPointerException.code", "message.NullPointerException"},
	{ "NullPointerException.message", "An error occurred, so processing could not continue."},	
	{ "NullPointerException.cause", "The application has tried to de-reference an invalid pointer. This exception should have been dealt with programmatically. The current activity may fail and the system may have been left in an unstable state. The following is a stack trace.\n\n{0} "},
	{ "NullPointerException.action", "If further errors occur, you should restart the application.\n" +
				"\n" +
				"Also, report the problem on the JDeveloper forum on otn.oracle.com, or contact Oracle support, giving the information from this message."},
	{ "NullPointerException.type", "E"},	
	{ "RuntimeException.code", "message.RuntimeException"},
	{ "RuntimeException.message", "A Java runtime exception has occurred."},	
	{ "RuntimeException.cause", "This exception should have been dealt with programmatically. The current activity may fail and the system may have been left in an unstable state. The following is a stack trace.\n\n{0} "},
	{ "RuntimeException.action", "If further errors occur, you should restart the application.\n" +
				"\n" +
				"Also, report the problem on the JDeveloper forum on otn.oracle.com, or contact Oracle support, giving the information from this message."},
	{ "RuntimeException.type", "E"},	
	{ "ClassNotFoundException.code", "message.ClassNotFoundException"},
	{ "ClassNotFoundException.message", "The Java runtime was unable to resolve a class."},	
	{ "ClassNotFoundException.cause", "The class object required to carry out this action is missing. The current activity may fail and the system may have been left in an unstable state. The following is a stack trace.\n\n{0} "},
	{ "ClassNotFoundException.action", "If further errors occur, you should restart the application.\n" +
				"\n" +
				"Also, report the problem on the JDeveloper forum on otn.oracle.com, or contact Oracle support, giving the information from this message."},
	{ "ClassNotFoundException.type", "E"},	
	{ "IncompatibleClassChangeError.code", "message.IncompatibleClassChangeError"},
	{ "IncompatibleClassChangeError.message", "The Java runtime cannot dynamically link a class because it has changed."},	
	{ "IncompatibleClassChangeError.cause", "A class has been loaded that has changed in some way or has become out of step with some library class. The current activity may fail and the system may have been left in an unstable state. The following is a stack trace.\n\n{0} "},
	{ "IncompatibleClassChangeError.action", "If further errors occur, you should restart the application.\n" +
				"\n" +
				"Also, report the problem on the JDeveloper forum on otn.oracle.com, or contact Oracle support, giving the information in this message."},
	{ "IncompatibleClassChangeError.type", "E"},	
	{ "NoSuchMethod.code", "message.NoSuchMethod"},
	{ "NoSuchMethod.message", "The Java runtime cannot dynamically link with a method because it is missing or has been lost."},	
	{ "NoSuchMethod.cause", "It is possible that the current instance of the VM has corrupted its method table. The current activity may fail and the system may have been left in an unstable state. The following is a stack trace.\n\n{0} "},
	{ "NoSuchMethod.action", "Restart the tool but if further errors occur, report the problem on the JDeveloper forum on otn.oracle.com, or contact Oracle support, giving the information in this message."},
	{ "NoSuchMethod.type", "E"},	
	{ "LinkageError.code", "message.LinkageError"},
	{ "LinkageError.message", "The Java runtime cannot dynamically link a class."},	
	{ "LinkageError.cause", "A class has been loaded that has changed in some way or has become out of step with some library class. The current activity may fail and the system may have been left in an unstable state. The following is a stack trace.\n\n{0} "},
	{ "LinkageError.action", "If further errors occur, you should restart the application.\n" +
				"\n" +
				"Also, report the problem on the JDeveloper forum on otn.oracle.com, or contact Oracle support, giving the information in this message.\n" +
				"\n" +
				"It might be possible to upgrade the internal virtual machine."},
	{ "LinkageError.type", "E"},	
	{ "VirtualMachineError.code", "message.VirtualMachineError"},
	{ "VirtualMachineError.message", "An error has occurred in the Java VM."},	
	{ "VirtualMachineError.cause", "An operation has failed because an error has occurred in the Java VM. The current activity may fail and the system may have been left in an unstable state. The following is a stack trace.\n\n{0} "},
	{ "VirtualMachineError.action", "If further errors occur, you should restart the application.\n" +
				"\n" +
				"If the error was an OutOfMemoryError, try closing some components, such as some diagrams, or increase the Java heap size.\n" +
				"\n" +
				"Also, report the problem on the JDeveloper forum on otn.oracle.com, or contact Oracle support, giving the information in this message."},
	{ "VirtualMachineError.type", "E"},	
	};


    
    /* * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * 
      
     Key Constants
     
    * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * */
	public static final String MASTERFILE="MasterFile";
	/**
	 * Each constant equals one key in contents. Renaming a key there without changing its constant
	 * makes get throw MissingResourceException.
	 */
	public static final String GENERICUNSPECIFIEDERROR_CODE="GenericUnspecifiedError.code";
	public static final String GENERICUNSPECIFIEDERROR_MESSAGE="GenericUnspecifiedError.message";
	public static final String GENERICUNSPECIFIEDERROR_CAUSE="GenericUnspecifiedError.cause";
	public static final String GENERICUNSPECIFIEDERROR_ACTION="GenericUnspecifiedError.action";
	public static final String GENERICUNSPECIFIEDERROR_TYPE="GenericUnspecifiedError.type";
	/**
	 * Like every cause text, the IOException cause has a single placeholder, {0}.
	 */
	public static final String IOEXCEPTION_CODE="IOException.code";
	public static final String IOEXCEPTION_MESSAGE="IOException.message";
	public static final String IOEXCEPTION_CAUSE="IOException.cause";
	public static final String IOEXCEPTION_ACTION="IOException.action";
	public static final String IOEXCEPTION_TYPE="IOException.type";
	public static final String NULLPOINTEREXCEPTION_CODE="NullPointerException.code";
	public static final String NULLPOINTEREXCEPTION_MESSAGE="NullPointerException.message";
	public static final String NULLPOINTEREXCEPTION_CAUSE="NullPointerException.cause";
	public static final String NULLPOINTEREXCEPTION_ACTION="NullPointerException.action";
	public static final String NULLPOINTEREXCEPTION_TYPE="NullPointerException.type";
	public static final String RUNTIMEEXCEPTION_CODE="RuntimeException.code";
	public static final String RUNTIMEEXCEPTION_MESSAGE="RuntimeException.message";
	public static final String RUNTIMEEXCEPTION_CAUSE="RuntimeException.cause";
	public static final String RUNTIMEEXCEPTION_ACTION="RuntimeException.action";
	public static final String RUNTIMEEXCEPTION_TYPE="RuntimeException.type";
	public static final String CLASSNOTFOUNDEXCEPTION_CODE="ClassNotFoundException.code";
	public static final String CLASSNOTFOUNDEXCEPTION_MESSAGE="ClassNotFoundException.message";
	public static final String CLASSNOTFOUNDEXCEPTION_CAUSE="ClassNotFoundException.cause";
	public static final String CLASSNOTFOUNDEXCEPTION_ACTION="ClassNotFoundException.action";
	public static final String CLASSNOTFOUNDEXCEPTION_TYPE="ClassNotFoundException.type";
	public static final String INCOMPATIBLECLASSCHANGEERROR_CODE="IncompatibleClassChangeError.code";
	public static final String INCOMPATIBLECLASSCHANGEERROR_MESSAGE="IncompatibleClassChangeError.message";
	public static final String INCOMPATIBLECLASSCHANGEERROR_CAUSE="IncompatibleClassChangeError.cause";
	public static final String INCOMPATIBLECLASSCHANGEERROR_ACTION="IncompatibleClassChangeError.action";
	public static final String INCOMPATIBLECLASSCHANGEERROR_TYPE="IncompatibleClassChangeError.type";
	/**
	 * The NoSuchMethod prefix has no Error suffix, unlike IncompatibleClassChangeError and
	 * LinkageError. Callers must use these constants or that exact text.
	 */
	public static final String NOSUCHMETHOD_CODE="NoSuchMethod.code";
	public static final String NOSUCHMETHOD_MESSAGE="NoSuchMethod.message";
	public static final String NOSUCHMETHOD_CAUSE="NoSuchMethod.cause";
	public static final String NOSUCHMETHOD_ACTION="NoSuchMethod.action";
	public static final String NOSUCHMETHOD_TYPE="NoSuchMethod.type";
	public static final String LINKAGEERROR_CODE="LinkageError.code";
	public static final String LINKAGEERROR_MESSAGE="LinkageError.message";
	public static final String LINKAGEERROR_CAUSE="LinkageError.cause";
	public static final String LINKAGEERROR_ACTION="LinkageError.action";
	public static final String LINKAGEERROR_TYPE="LinkageError.type";
	/**
	 * Example: format(VIRTUALMACHINEERROR_CAUSE, "x") yields the cause text ending in "stack
	 * trace.\n\nx ", keeping the template's trailing space.
	 */
	public static final String VIRTUALMACHINEERROR_CODE="VirtualMachineError.code";
	public static final String VIRTUALMACHINEERROR_MESSAGE="VirtualMachineError.message";
	public static final String VIRTUALMACHINEERROR_CAUSE="VirtualMachineError.cause";
	public static final String VIRTUALMACHINEERROR_ACTION="VirtualMachineError.action";
	public static final String VIRTUALMACHINEERROR_TYPE="VirtualMachineError.type";
}
