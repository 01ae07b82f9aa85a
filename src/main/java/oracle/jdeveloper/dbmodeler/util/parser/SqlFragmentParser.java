package oracle.jdeveloper.dbmodeler.util.parser;

import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import oracle.javatools.db.sql.AliasFragment;
import oracle.javatools.db.sql.SQLFragment;
import oracle.javatools.db.sql.SimpleSQLFragment;

/**
 * Parses string representations of aliased sql fragments into 
 * their consituent parts.
 */
public class SqlFragmentParser
{
    /**
     * Updates the passed fragment from the given description
     *
     * @param sql fragment
     * @param desc describes alias + fragment spec
     */
    public static void updateFromDescription(AliasFragment sql, String desc)
    {
        // A null fragment is silently ignored rather than rejected.
        if (sql == null)
            return;

        // A null or empty description leaves the fragment untouched. Otherwise both alias and
        // expression are overwritten, and both become null if parsing fails.
        if (desc != null && desc.length() > 0)
        {
            ParsedSqlFragment parsed = new ParsedSqlFragment(desc);
            sql.setAlias(parsed.getAlias());
            sql.setExpression(parsed.getExpression());
        }
    }


    /**
     * Gets the description of an aliased sql fragment
     *
     * @param frag
     * @returns description of sql fragment, containing alias and expression
     */
    public static String getDescription(AliasFragment frag)
    {
        return getDescription(frag, true);
    }


    /**
     * Gets the description of an aliased sql fragment
     *
     * @param frag
     * @param preferSqlText whether or not to return the sql
     * @returns description of sql fragment, containing alias and sql text, or just one of them
     */
    public static String getDescription(AliasFragment frag, boolean preferSqlText)
    {
        String descrip;

        if (frag == null)
            descrip = null;
        else
        {
            ParsedSqlFragment parsed = new ParsedSqlFragment(frag);

            StringBuffer buf = new StringBuffer();
            boolean alias = parsed.hasAlias();
            // With preferSqlText false, the expression is written only when there is no alias. For
            // alias "E" and expression "emp.id" this gives "E(emp.id)", or just "E" when
            // preferSqlText is false. With no alias it gives "emp.id", and with neither it gives
            // "". An empty alias counts as no alias.
            boolean exp = parsed.hasExpression() && (preferSqlText || !alias);
            if (alias)
            {
                buf.append(parsed.getAlias());
                if (exp)
                    buf.append('(');
            }
            
            if (exp)
            {
                String sqlText = parsed.getExpression().getSQLText();
                // An unaliased expression containing "(" is bracketed so it is not read back as an alias.
                boolean wrap = !alias && sqlText != null && sqlText.indexOf('(') >= 0;
                if (wrap)
                    buf.append('(');
                buf.append(sqlText);
                if (alias || wrap)
                    buf.append(')');
            }

            descrip = buf.toString();
        }

        return descrip;
    }


    /**
     * Provides facility to parse string to get/set alias and sql
     */
    public static class ParsedSqlFragment
    {
        private static final String s_OPEN_BRACKET = "(";
        private static final String s_CLOSE_BRACKET = ")";

        private String m_alias;
        private SQLFragment m_expression;

        /**
         * Constructor parsing a description
         *
         * @param def the fragment (alias + expression)
         */
        public ParsedSqlFragment(String def)
        {
            // Really inelegant...
            def = "*" + def;
            // StringTokenizer skips leading delimiters, so "(x)" alone would give "x)" as its
            // first token. The "*" keeps the first token anchored at the start, so "(x)" yields an
            // empty alias; substring(1) removes the "*" again.
            StringTokenizer st = new StringTokenizer(def);

            String[] delims = new String[2];
            delims[0] = s_OPEN_BRACKET;
            delims[1] = "";
            String[] tokens = new String[delims.length];

            // Each call switches the delimiter set. The first token ends before "(", and the
            // second starts at that "(" and runs to the end. So substring(1) drops the "*" from
            // the first and the "(" from the second. For example, "E(emp.id)" gives "E" and
            // "emp.id)", which is cut at its last ")" below.
            for(int index=0; index < delims.length; index++)
            {
                try
                {
                    String thisToken = st.nextToken(delims[index]).substring(1);
                    tokens[index] = thisToken.trim();
                }
                catch (NoSuchElementException nse)
                {
                    // With no "(" in the description, tokens[1] stays null and the whole text
                    // becomes the expression.
                    break;
                }
                catch (IndexOutOfBoundsException iob)
                {
                    // A null array makes the lookup below throw, which ends with both fields null.
                    tokens = null;
                    break;
                }
            }

            // The expression ends at the last ")", so "T(SUM(e.sal))" keeps "SUM(e.sal)".
            if (tokens != null && tokens[1] != null && tokens[1].lastIndexOf(s_CLOSE_BRACKET) >= 0)
                tokens[1] = tokens[1].substring(0, tokens[1].lastIndexOf(s_CLOSE_BRACKET)).trim();

            // A missing or empty second token means no alias. So "emp.id" gives expression
            // "emp.id", and "E()" gives expression "E" with no alias.
            try
            {

                // Flag as means of determining whether an alias
                // was provided or not
                if (tokens[1] != null && tokens[1].length() != 0)
                {
                    m_alias = tokens[0];
                    m_expression = new SimpleSQLFragment(tokens[1]);
                }
                else
                {
                    m_alias = null;
                    m_expression = new SimpleSQLFragment(tokens[0]);
                }

            }
            catch (Exception ex)
            {
                // Any failure leaves both parts null, so hasExpression() reports false.
                m_alias = null;
                m_expression = null;
            }
        }

        /**
         * Constructor
         *
         * @param sql the sql fragment this parser is adapting
         */
        public ParsedSqlFragment(AliasFragment sql)
        {
            // Unlike the string constructor, this one rejects null instead of producing empty
            // parts.
            if (sql == null)
            {
                throw new IllegalArgumentException(
                    "ParsedSqlFragment: Given adaptor does not adapt sql fragment type");
            }

            m_alias = sql.getAlias();
            m_expression = sql.getExpression();
        }

        public final boolean hasAlias()
        {
            return m_alias != null && m_alias.length() > 0;
        }

        public final String getAlias()
        {
            return m_alias;
        }

        public final boolean hasExpression()
        {
            return m_expression != null;
        }

        public final SQLFragment getExpression()
        {
            return m_expression;
        }
    }
}
