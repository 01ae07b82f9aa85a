/*
 * Serves the error texts for this package through a ResourceBundle: getBundle loads and caches the
 * bundle on first use, get and res read one string by tag, and format fills MessageFormat
 * placeholders in it. Each error has five tags (code, message, cause, action, type), which are
 * defined as constants below and paired with base texts in contents. Locale subclasses add or
 * replace values.
 */
package oracle.bm.jcm.res;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

public class MessageResource 
extends ListResourceBundle
{
  private static ResourceBundle instance;
	
  /**
   * Loads the bundle by its base name under the default locale in effect at the first call, and
   * keeps it. Later locale changes do not reach the cached bundle.
   */
  public final static ResourceBundle getBundle()
  {
  	if( instance == null )
  	{
  		instance = ResourceBundle.getBundle( "oracle.bm.jcm.res.MessageResource" );
  	}

  	return instance;
  }
  
  public static String get(String key)
  {
    // Throws MissingResourceException when no bundle in the lookup chain holds the key.
    return getBundle().getString(key);
  }
        
  public static String res(String key)
  {
    return MessageResource.get(key);
  }
 
  public static String format(String key, Object... arguments)
  {
    // Example: a value "Class {0} exists" with argument "Foo" gives "Class Foo exists". Single
    // quotes in a value act as MessageFormat quoting characters.
    return MessageFormat.format(get(key), arguments);
  }

  public Object[][] getContents() 
  {
    return contents;
  }

  /**
   * The entries can use tag constants declared further down because those are compile-time
   * constant strings, which Java inlines, so no entry gets a null key.
   */
  static final Object[][] contents = {
    { MessageResource.DUPLICATECLASSNAMEERROR_CODE, "DuplicateClassNameError" },
    { MessageResource.DUPLICATECLASSNAMEERROR_MESSAGE, "A class with this name already exists" },
    { MessageResource.DUPLICATECLASSNAMEERROR_CAUSE, "You have tried to create a class with a duplicate name" },
    { MessageResource.DUPLICATECLASSNAMEERROR_ACTION, "You must submit unique names for newly created classes" },
	{ MessageResource.DUPLICATECLASSNAMEERROR_TYPE, "W" },    
     { MessageResource.INVALIDELEMENTNAMEERROR_CODE, "InvalidelementNameError" },
    { MessageResource.INVALIDELEMENTNAMEERROR_MESSAGE, "The element name is invalid" },
    { MessageResource.INVALIDELEMENTNAMEERROR_CAUSE, "You have tried to create an element with an invalid name or package path" },
    { MessageResource.INVALIDELEMENTNAMEERROR_ACTION, "You must submit valid names for newly created elements" },
	{ MessageResource.INVALIDELEMENTNAMEERROR_TYPE, "W" }   
    
  };

	// the following constants are the resource tags in this bundle.
	
  public static final String DUPLICATECLASSNAMEERROR_CODE		= "DuplicateClassNameError.code";
  public static final String DUPLICATECLASSNAMEERROR_MESSAGE	= "DuplicateClassNameError.message";
  public static final String DUPLICATECLASSNAMEERROR_CAUSE		= "DuplicateClassNameError.cause";
  public static final String DUPLICATECLASSNAMEERROR_ACTION		= "DuplicateClassNameError.action";
  public static final String DUPLICATECLASSNAMEERROR_TYPE		= "DuplicateClassNameError.type";
  public static final String INVALIDELEMENTNAMEERROR_CODE		= "InvalidelementNameError.code";
  public static final String INVALIDELEMENTNAMEERROR_MESSAGE	= "InvalidelementNameError.message";
  public static final String INVALIDELEMENTNAMEERROR_CAUSE		= "InvalidelementNameError.cause";
  public static final String INVALIDELEMENTNAMEERROR_ACTION		= "InvalidelementNameError.action";
  public static final String INVALIDELEMENTNAMEERROR_TYPE		= "InvalidelementNameError.type";

  
}
