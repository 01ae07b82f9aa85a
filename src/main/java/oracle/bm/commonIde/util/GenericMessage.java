/*
 * Pairs a MessageFormat pattern with the arguments for its placeholders; the array is kept as
 * given.
 */
package oracle.bm.commonIde.util;

public class GenericMessage {

    protected String m_message;
    protected Object[] m_vars;

    public GenericMessage(String message, Object[] vars) {
        m_message = message;
        m_vars = vars;
    }

    public String getMessage() {
        return m_message;
    }

    public Object[] getVars() {
        return m_vars;
    }

}
