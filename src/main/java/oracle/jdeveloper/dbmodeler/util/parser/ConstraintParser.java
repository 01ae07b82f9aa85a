package oracle.jdeveloper.dbmodeler.util.parser;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import oracle.bm.data.validation.ValidationException;
import oracle.bm.data.validation.ValidationMessage;
import oracle.javatools.db.CheckConstraint;
import oracle.javatools.db.Column;
import oracle.javatools.db.ColumnConstraint;
import oracle.javatools.db.Constraint;
import oracle.javatools.db.DBObjectProvider;
import oracle.javatools.db.Relation;
import oracle.javatools.util.BundleLoader;
import oracle.jdeveloper.dbmodeler.util.DBUtil;

/**
 * <p>Class used for parsing constraints to and from string signatures.</p>
 *
 * <p>The signature consists of three components</p>
 * <ol>
 *  <li>the constraint name</li> (optional)
 *  <li>a field separator ':'</li> (optional)
 *  <li>the definition</li>
 * </ol>
 *
 * <p>For check constraints the definition is the check condition. For
 * primary key, unique and foreign key constraints it is the comma separated
 * list of the names of the columns included in the constraint.</p>
 */
public class ConstraintParser  {
   /**
    * Bit flags that callers OR together. Only values 1 to 7 are accepted, so at least one of the
    * three bits must be set.
    */
   public static final int STEREOTYPE = 0x1;
    public static final int NAME = 0x2;
    public static final int DEFINITION = 0x4; 

    // Class to deal with storing the parsed contents
    private static class ParsedConstraint {

        /** Create a parsed constraint from a signature */
        public ParsedConstraint(String sig, int type) {
            // Only the branch with text on both sides of the separator sets mDefinition. The other
            // cases leave it null, and updateFromString then rejects the signature.
            mName = null;
            mDefinition = null;
            mColumns = null;
            mType = type;
            // indexOf takes the first colon, so the name cannot contain one while a check
            // condition may: "C1: x > 0" gives name "C1" and condition "x > 0".
            int sepAt = sig.indexOf(s_SEPARATORDEF);

            // We have only a name (no separator of any kind)
            if (sepAt == -1)
                mName = sig.trim();

            // If it's a separator at the start of the string, name is empty
            else if (sepAt == 0)
                mName = "";

            // The separator is at the end, no columns defined
            else if (sepAt == sig.length() - 1)
                mName = sig.substring(0, sepAt).trim();

            // If it's a separator in the middle somewhere, we have both parts
            else {
                mName = sig.substring(0, sepAt).trim();
                mDefinition = sig.substring(sepAt + 1).trim();

                // Also store the columns in the constraint here to-boot
                if (mType == s_TYPEPRIMARY  || mType == s_TYPEUNIQUE || mType == s_TYPEFOREIGN) {
                    // For key constraints the definition is rebuilt from the parsed names: " a ,b"
                    // gives columns "A" and "B".
                    String store = mDefinition;
                    String sep = s_SEPARATORCOL + s_SPACE;
                    mDefinition = "";

                    // The list of column names in the constraint
                    mColumns = new ArrayList();

                    // Process the definition
                    for (StringTokenizer st =
                            new StringTokenizer(store, s_SEPARATORCOL);
                            st.hasMoreTokens();) {
                        // Names are upper-cased here, so table lookups in updateFromString use the
                        // upper-case form.
                        String thisName = st.nextToken().trim().toUpperCase();
                        if (thisName.length() == 0)
                            continue;
                        mColumns.add(thisName);
                        mDefinition += sep + thisName;
                    }

                    // Remove the leading separator only if we added some columns
                    if (mDefinition.length() > 0)
                        mDefinition = mDefinition.substring(sep.length());
                }
            }
        }

        /**
         * Built from an existing constraint. Column names are copied as-is, and an invalid type
         * leaves the definition null.
         */
        public ParsedConstraint(Constraint con) {
            // Copy these bits
            mType = getTypeForAdaptor(con);
            mName = con.getName();
            mColumns = null;

            // Copy the check condition for check constraints
            if (mType == s_TYPECHECK)
                mDefinition = ((CheckConstraint)con).getCheckCondition();

            // Get the columns and build the column string
            else if (mType != s_TYPEINVALID) {
                // Grab the columns from here
                Column[] cols = ((ColumnConstraint)con).getColumns();

                // Prep our memory prison
                mColumns = new ArrayList(cols.length);
                // A comma is inserted only between names: columns A and B give "A, B", and no
                // columns give "".
                mDefinition = new String();

                // Listify and definition-ify 'em
                for (int i = 0; i < cols.length; i++) {
                    if (mDefinition.length() > 0)
                        mDefinition += s_SEPARATORCOL + s_SPACE;

                    // Add the definition, and listed column
                    mDefinition += cols[i].getName();
                    mColumns.add(cols[i].getName());
                }
            }
        }

        /** Translate the constraint's type into our alternate type */
        public static int getTypeForAdaptor(Constraint con) {
            // Any constraint type string not listed here, or a null constraint, maps to
            // s_TYPEINVALID.
            int type = s_TYPEINVALID;
            if(con == null)
                return type;
            if("PKConstraint".equals(con.getConstraintType()))
                type = s_TYPEPRIMARY;
            else if("UniqueConstraint".equals(con.getConstraintType()))
                type = s_TYPEUNIQUE;
            else if("CheckConstraint".equals(con.getConstraintType()))
                type = s_TYPECHECK;
            else if("FKConstraint".equals(con.getConstraintType()))
                type = s_TYPEFOREIGN;
            return type;
        }
        
        public int getType() {
            return mType;
        }

        public String getName() {
            return mName;
        }

        public String getDefinition() {
            return mDefinition;
        }

        public List getColumnNames() {
            return mColumns;
        }

        // NO DataTypeUsage like ParsedColumn holds.  Constraints aren't bound to a rigid list of
        // columns.
        private int mType;
        private String mName;
        private String mDefinition;
        private List mColumns;
    }

    /**
     * Parse the given signature string into the given constraint
     * @param pr - datamodel obj provider
     * @param con - constraint to parse the string onto
     * @param sig - signature to parse
     * @throws Exception if the string was malformed in some way
     */
    public static void updateFromString(DBObjectProvider pr, Constraint con, String sig)
        throws Exception {
        // Nothing to do with an empty signature
        if (sig.length() == 0)
            return;
        
        // Prepare to parse up the signature
        ParsedConstraint parsed = new ParsedConstraint(sig,
                ParsedConstraint.getTypeForAdaptor(con));

        // Make sure it turned out ok
        if (parsed.getType() != s_TYPEINVALID && parsed.getName() != null &&
            parsed.getDefinition() != null) {
            // First set the name, this may have changed
            DBUtil.setName(pr, con, parsed.getName());

            // Tell how to parse the columns or definition based upon the type
            if (parsed.getType() == s_TYPECHECK)
                ((CheckConstraint)con).setCheckCondition(
                    parsed.getDefinition());
            else {
                Relation tbl = con.getRelation();
                Iterator iter = parsed.getColumnNames().iterator();
                StringBuffer unfoundCols = new StringBuffer();
                // Every name must be found before setColumns is reached, so this array is always
                // fully populated when it is used.
                Column[] foundCols = new Column[parsed.getColumnNames().size()];

                // Iterate over the names
                int index = 0;
                // All missing names are collected before failing, so one message lists them all,
                // for example "X, Y". No columns change in that case.
                while (iter.hasNext()) {
                    String thisName = (String)iter.next();
                    Column thisCol = tbl.getColumn(thisName);

                    // Add this to the unfound column string
                    if (thisCol == null) {
                        if (unfoundCols.length() > 0)
                            unfoundCols.append(", ");
                        unfoundCols.append(thisName);
                    }

                    // Otherwise add this column to the new array
                    else
                        foundCols[index++] = thisCol;
                }

                // Report any columns that couldn't be found
                if (unfoundCols.length() > 0) {
                    List resList = new ArrayList();
                    ValidationMessage valMess =
                        new ValidationMessage(null, resList, null, null);
                    String[] colNames = new String[1];
                    colNames[0] = unfoundCols.toString();
                    String message =
                        MessageFormat.format(m_rb.getString("CantFindColumns.text"),
                                           colNames);
                    valMess.setErrorMessageText(message);
                    resList.add(valMess);
                    throw new ValidationException(resList);
                }

                // A definition with no names, such as "PK1: ,", leaves the existing columns
                // unchanged.
                if(foundCols.length != 0)
                    ((ColumnConstraint)con).setColumns(foundCols);
            }
        }

        // This signature was malformed
        else {
            List resList = new ArrayList();
            ValidationMessage valMess =
                new ValidationMessage(null, resList, null, null);
            // Every non-check failure, including an invalid constraint type, uses the
            // unique-constraint message.
            String err = parsed.getType() == s_TYPECHECK ? "InvalidCheckConstraintSignature.text" :
                    "InvalidUniqueConstraintSignature.text";
            valMess.setErrorMessageText(m_rb.getString(err));
            resList.add(valMess);

            throw new ValidationException(resList);
        }
    }

    /** Tell the signature text components of the given constraint selected by the bits */
    public static List getSignatureTextComponents(DBObjectProvider pr, Constraint con, int bits) {
        // Only the bounds are checked, so any combination of the three flags passes.
        if (bits < STEREOTYPE || bits > (STEREOTYPE | NAME | DEFINITION))
            throw new IllegalArgumentException(
                "Invalid components requested for the constraint redactor");

        // Prep our list
        List components = new ArrayList();

        // Prep for later use
        String conType = null;
        // A constraint of unknown type gets no stereotype, and its definition is null.
        ParsedConstraint parsed = new ParsedConstraint(con);

        // Add on the constraint type if applicable
        if (STEREOTYPE == (bits & STEREOTYPE))
            switch (parsed.getType()) {
                case s_TYPEPRIMARY:
                    components.add(new String(s_STEREOOPEN + s_PRIMARY + s_STEREOCLOSE));
                    break;

                case s_TYPEUNIQUE:
                    components.add(new String(s_STEREOOPEN + s_UNIQUE + s_STEREOCLOSE));
                    break;
                    
                case s_TYPEFOREIGN:
                    components.add(new String(s_STEREOOPEN + s_FOREIGN + s_STEREOCLOSE));
                    break;
                    
                case s_TYPECHECK:
                    components.add(new String(s_STEREOOPEN + s_CHECK + s_STEREOCLOSE));
                    break;

                default:
                    break;
            }

        // Add the name if that was requested
        if (NAME == (bits & NAME))
            components.add(pr.getExternalName(parsed.getName(), "CONSTRAINT"));

        // Add the column list which was requested
        if (DEFINITION == (bits & DEFINITION))
           components.add(s_SEPARATORDEF + s_SPACE + parsed.getDefinition());

        // Only the requested parts are included, always in the order stereotype, name, definition.
        // For example, NAME | DEFINITION gives the name, then ": A, B".
        return components;
    }

    // Resource strings
    private static String s_PRIMARY;
    private static String s_UNIQUE;
    private static String s_FOREIGN;
    private static String s_CHECK;
    
    // Should reflect the column signature's components
    private static final String s_STEREOOPEN = new String("\u00ab");
    private static final String s_STEREOCLOSE = new String("\u00bb");
    private static final String s_SEPARATORDEF = ":";
    private static final String s_SEPARATORCOL = ",";
    private static final String s_SPACE = " ";
    /**
     * Internal type codes, separate from the public bit flags.
     */
    private static final int s_TYPEINVALID = 0;
    private static final int s_TYPEPRIMARY = 1;
    private static final int s_TYPEUNIQUE = 2;
    private static final int s_TYPEFOREIGN = 3;
    private static final int s_TYPECHECK = 4;

    /** Declare our resource bundle */
    private static ResourceBundle m_rb;
    
    static {
        // Store all these resources so we don't have to set up repeatedly
        try {
            // Loaded once for the class. If loading fails, the trace is printed and the fields
            // stay null, and string concatenation then renders a missing label as "null".
            m_rb = BundleLoader.getBundle(
                "oracle.jdeveloper.dbmodeler.diagram.res.DiagramResource");

            s_PRIMARY = m_rb.getString("Primary.text");
            s_UNIQUE = m_rb.getString("Unique.text");
            s_FOREIGN = m_rb.getString("ForeignKey.text");
            s_CHECK = m_rb.getString("Check.text");
        } catch (Exception ex) { ex.printStackTrace(); }
    }
}
