/*
 * Base Swing action whose final actionPerformed runs the subclass's processEvent and turns
 * anything thrown into an alert shown over the parent frame. This lets subclasses throw any
 * Throwable.
 */
package oracle.bm.message;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.io.PrintWriter;
import java.io.StringWriter;

import javax.swing.AbstractAction;

import oracle.bm.util.alert.CWException;
import oracle.bm.util.alert.Util;

public abstract class ObmActionListener extends AbstractAction
{

    private Frame m_parent;
    
    public ObmActionListener(Frame parent) {
        super("!NLS error");
        m_parent = parent;
    }
    
    public ObmActionListener(Frame parent, String symName) {
        super(symName);
        m_parent = parent;
    }
    
    public abstract void processEvent(ActionEvent e) throws Throwable;


    public final void actionPerformed(ActionEvent ae)  {
        try {
            processEvent(ae);
        } catch (CWException cwe) {
            dealWith(cwe);
        } catch (ThreadDeath td) {
            throw td;
        } catch (Throwable th) {
            dealWith(th);
        }
    }
    
    private void dealWith(CWException cwe) {
        cwe.showAlert(m_parent);
    	cwe.printStackTrace();
    }
    
    private void dealWith(Throwable th) {
        th.printStackTrace();
        StringWriter sw = new StringWriter();
        th.printStackTrace(new PrintWriter(sw));
        // Converts a non-CWException throwable through Util.returnException before alerting.
        dealWith(Util.returnException(th));
    }
    
}
