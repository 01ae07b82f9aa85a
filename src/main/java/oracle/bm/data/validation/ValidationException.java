package oracle.bm.data.validation;

import java.awt.Component;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.Iterator;
import java.util.List;

import oracle.bm.data.DataElement;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.bm.util.alert.CWAlertData;
import oracle.bm.util.alert.CWException;
import oracle.bm.util.alert.CWExceptionData;
import oracle.bm.util.alert.Util;

// -------------------------------------------------------------------------------------------------
/**
 * This class defines specific for the case of transaction validation of any kind the Exception object <code>CWException</code> and
 * therefore returns <code>CWAlertData</code> to display the given information in the Console window.
 *  
 * <p>The <code>ValidationException</code> could be composed of a number of single error messages, returned by a 
 * single ValidationLogic or grouped by all possible validations. It can be created either from a <code>List</code>
 * of messages or from a caught <code>Throwable</code>.</p>
 * 
 * <p>The return list of errors is a flat list consisting of elements of type <code>CWAlertData</code> or any ancestor.</p>
 * 
 * <p>If a validation logic throws any exception the ValidationEngine catches it and translates
 * it to an abstract message of class <code>ValidationMessage</code> whithout any additional information.</p> 
 * 
 * <p>The following methods can be used to add validation messages to an exception:
 *    <li>{@link #addMessages(List)}
 */

public class ValidationException extends CWException
{
    // -----------------------------------------------------------------------------------------------
    /**
     * This class defines a rather special specialization of a ValidationException that is treated as standard
     * validation exception but does not show an alert dialog. 
     */
    public static class QuietException extends ValidationException
    {
        /**
         * Constructs a new QuietException from the given list of messages.
         * @param result the list of validation messages
         */
        public QuietException(List result)
        {
            addMessages(result);
        }
        
        /**
         * Constructs a new QuietException taking over the alerts of the given Throwable.
         * @param ex the chained Throwable
         */
        public QuietException(Throwable ex)
        {
            CWException cwe = Util.returnException(ex);
            // Only the alert data of the converted exception is taken over; the Throwable is not
            // set as the cause here.
            addMessages(cwe.getAlertDatas());
        }

        /**
         * Performs no output of the Prefix Exception.
         * @return 0 = Close
         */ 
        public int showAlert(java.awt.Component parent, String title)
        {
            // Returning 0 without displaying anything keeps the exception silent in the UI while
            // it still carries all its messages.
            return 0;
        }
    }

    /**
     * Constructs a new ValidationException from the given list of messages.
     * @param result List of messages to be added to the exception messages.
     */
    public ValidationException(List result)
    {
        addMessages(result);
    }

    /**
     * Constructs a new ValidationException taking over the alerts of the given Throwable.
     * @param ex the chained Throwable
     */
    public ValidationException(Throwable ex)
    {
        CWException cwe = Util.returnException(ex);
        addMessages(cwe.getAlertDatas());
    }


    /**
     * The standard ValidationException - does nothing special.
     */
    protected ValidationException()
    {
        super();
    }


    /**
     * Adds a List of messages into the exception message box.
     * @param validationMessages a List of <code>ValidationMessage</code> instances.
     */
    public void addMessages(List validationMessages)
    {
        // Null lists are ignored and null entries are skipped. Every other entry must be a
        // CWAlertData or the cast throws ClassCastException, and alerts added before that point
        // stay in place.
        if (validationMessages != null)
        {
            Iterator iter = validationMessages.iterator();
            while (iter.hasNext())
            {
                CWAlertData message = (CWAlertData) iter.next();
                if (message != null)
                {
                    addAlert(message);
                }
            }
        }
    }

    /**
     * @see java.lang.Throwable#printStackTrace()
     */
    public void printStackTrace()
    {
        // Locks System.err so the message lines and the stack trace are not interleaved with
        // output from other threads that lock it too. The nested lock on the same stream is
        // reentrant.
        synchronized (System.err) 
        {
            printStackTrace(System.err);
        }
    }

    /**
     * @see java.lang.Throwable#printStackTrace(java.io.PrintStream)
     */
    public void printStackTrace(java.io.PrintStream s)
    {
        synchronized (s) 
        {
            // The message lines are written before the standard trace.
            dumpMessageLines(s);
            super.printStackTrace(s);
        }
    }

    /**
     * @see java.lang.Throwable#printStackTrace(java.io.PrintWriter)
     */
    public void printStackTrace(java.io.PrintWriter s)
    {
        synchronized (s) 
        {
            dumpMessageLines(s);
            super.printStackTrace(s);
        }
    }

    /**
     * Accepts either stream type so dumpMessageLines can serve both printStackTrace overloads. Any
     * other object is ignored.
     */
    private final void println(Object o, String s) 
    {
        if (o instanceof java.io.PrintStream) 
        {
            ((java.io.PrintStream)o).println(s);
        }
        else if (o instanceof java.io.PrintWriter) 
        {
            ((java.io.PrintWriter)o).println(s);
        }
    }

    /**
     * Every failure while dumping is swallowed so that printing a stack trace never throws. Output
     * simply stops where the failure occurred.
     */
    private final void dumpMessageLines(Object o) 
    {
        try
        {
            // Message lines and alert data are walked in parallel, on the assumption that both are
            // in the same order. Once the alerts run out, only the message lines are printed.
            Iterator msgIter = getMessages().iterator();
            Iterator alertIter = getAlertDatas().iterator();
            
            while (msgIter.hasNext()) 
            {
                // Log the raw information as it was entered
                CWExceptionData cwed = (CWExceptionData) msgIter.next();
                
                println(o, cwed.getMessage()); 
                                
                if (alertIter.hasNext()) 
                {
                    CWAlertData alertData = (CWAlertData) alertIter.next();

                    if (alertData instanceof ValidationMessage) 
                    {
                        ValidationMessage valMsg = (ValidationMessage) alertData;
                        List l = valMsg.getViolatingElts();
                    
                        if (l != null) 
                        {
                            Iterator it = l.iterator();
                            
                            while (it.hasNext()) 
                            {
                                Object next = it.next();
                                
                                if (next instanceof DataElement) 
                                {
                                    // Violating DataElements are printed by their NAME property. A
                                    // missing name makes toString throw, and the catch below then
                                    // silently drops the rest of the output.
                                    println(o, ((DataElement)next).getProperty(MMModelElement.NAME).toString()); 
                                }
                                else 
                                {
                                    println(o, next.toString());
                                }
                            }
                        }
                    }
                }
            }
        }
        catch (Throwable th) 
        {
            // should be silent
        }
    }
}
// -------------------------------------------------------------------------------------------------
