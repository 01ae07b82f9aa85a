package oracle.jdeveloper.dbmodeler.util.parser;

import java.util.ArrayList;
import java.util.List;

import oracle.bm.data.validation.ValidationException;
import oracle.bm.data.validation.ValidationMessage;
import oracle.bm.util.ResourcePicker;
import oracle.ide.util.Assert;
import oracle.ide.util.ModelUtil;
import oracle.javatools.db.Column;
import oracle.javatools.db.DBException;
import oracle.javatools.db.DBObjectProvider;
import oracle.javatools.db.Schema;
import oracle.javatools.db.Table;
import oracle.javatools.db.datatypes.DataType;
import oracle.javatools.db.datatypes.DataTypeAttribute;
import oracle.javatools.db.datatypes.DataTypeHelper;
import oracle.javatools.db.datatypes.DataTypeUsage;
import oracle.javatools.util.BundleLoader;
import oracle.jdeveloper.dbmodeler.data.exception.DBExceptionMessage;
import oracle.jdeveloper.dbmodeler.data.exception.DBModelerException;
import oracle.jdeveloper.dbmodeler.util.DBUtil;
import oracle.jdeveloper.offlinedb.OfflineDBObjectFactory;
import oracle.jdeveloper.offlinedb.OfflineDBObjectProvider;

/**
 * <p>Class used for parsing columns to and from string signatures.</p>
 *
 * <p>The signature consists of three components</p>
 * <ol>
 *  <li>the column name</li>
 *  <li>a field separator ':'</li> (optional)
 *  <li>the data type definition</li> (optional)
 * </ol>
 *
 * <p>The data type definition starts with the name of the type, followed by
 * its attribute values in parentheses, separated by commas.</p>
 */
public class ColumnParser {

    // Class to deal with storing the parsed contents
    private static class ParsedColumn {

        /**
         * A signature without length leaves both name and type null, which createFromString
         * reports as malformed. Every other signature yields a non-null name, possibly "".
         */
        public ParsedColumn(String sig) {
            // Nothing to do with an empty string
            if (ModelUtil.hasLength(sig)) {
                // We'll need these later
                int colon = sig.lastIndexOf(s_NAME_TYPE_SEP);
                // lastIndexOf lets the name contain colons: "a:b:NUMBER" gives name "a:b" and type
                // "NUMBER".
                String type = "";

                // If there was no separator, got name only
                if (colon == -1)
                    m_name = sig.trim();

                // Got a separator at the beginning
                else if (colon == 0)
                    m_name = "";

                // The separator is at the end, no type given
                else if (colon == sig.length() - 1)
                    m_name = sig.substring(0, colon).trim();

                // Otherwise, store each component
                else {
                    // The type part is kept untrimmed, because the tokens below are trimmed one by
                    // one.
                    m_name = sig.substring(0, colon).trim();
                    type = sig.substring(colon + 1);
                }

                // Splitting on parentheses and commas gives positional tokens. "INTERVAL DAY(2) TO
                // SECOND(6)" becomes type "INTERVAL DAY" with attributes "2" and "6", and "TO
                // SECOND" is dropped. "TIMESTAMP(6) WITH TIME ZONE" adds "6" then "TIME ZONE". The
                // prefixes are matched case-sensitively.
                String[] tokens = type.split("[(,)]");         // parse out the declaration
                for(int i = 0; i < tokens.length; i++) {       // loop through the tokens
                    String element = tokens[i].trim();         // trim whitespace from the element
                    if (ModelUtil.hasLength(element)) {        // ignore whitespace elements
                        if (m_type == null)                    // no type for the column yet
                            m_type = element;                  // add the *first* element as the type
                        else if (element.startsWith(s_TZ_SEP)) // if a timezone, then add to the attributes
                            m_attributes.add(
                                element.substring(s_TZ_SEP.length()));
                        else if (element.startsWith(s_INT_SEP)) // do nothing if INTERVAL
                            ;
                        else {                                 // anything else is a new attribute
                            // Words inside one token become separate attributes, so "(10 BYTE)"
                            // adds "10" and "BYTE" in that order.
                            String[] subSplit = element.split("\\s");
                            for(int j = 0; j < subSplit.length; j++) {
                                if(ModelUtil.hasLength(subSplit[j])) {
                                    m_attributes.add(subSplit[j]);
                                }
                            }
                        }
                    }
                }
            }
        }

        public String getName() {
            return m_name;
        }

        public DataTypeUsage constructDataTypeUsage(
            DBObjectProvider prov, Schema schema) throws Exception {
            // Nothing to do without a provider or a type
            if (prov != null && ModelUtil.hasLength(m_type)) {
                DataTypeUsage dtu = null;
                // Lookup order: the provider's own type name, then a TYPE in the column's schema,
                // then a schema-qualified "SCHEMA.TYPE".
                DataType datatype = prov.getOrCreateDataType(m_type);
                if(datatype == null && schema != null)
                  datatype = (DataType)prov.getObject("TYPE", schema, m_type);
                if(datatype == null) {
                  int dot = m_type.indexOf('.');
                  // The dot needs text on both sides. indexOf takes the first dot, so "A.B.C"
                  // looks up "B.C" in schema "A".
                  if(dot > 0 && dot < m_type.length() - 1) { // If there was a .
                    Schema alt = prov.getSchema(m_type.substring(0, dot));
                    if(alt != null)
                      datatype = (DataType)prov.getObject("TYPE", alt, m_type.substring(dot + 1));
                  }
                }
                if (datatype != null) {
                    dtu = datatype.createDefaultUsage();

                    // Set the attributes of this data type
                    DataTypeAttribute[] attribs = datatype.getDataTypeAttributes();
                    // Attributes are matched by position only. Surplus parsed values are ignored,
                    // and missing ones keep the default usage's values.
                    for (int i = 0; attribs != null && i < attribs.length && i < m_attributes.size(); i++)
                        dtu.putAttributeValue(
                            attribs[i].getName(), m_attributes.get(i));
                    return dtu;
                }
                // The data type couldn't be resolved
                else {
                  // An unknown type name is reported through the message resource, with the name
                  // as its only parameter.
                  ArrayList pList = new ArrayList(2);
                  pList.add(m_type);
                  DBExceptionMessage theMess = 
                      new DBExceptionMessage("OfflineDatabaseInvalidDatatype", pList);
                  ResourcePicker rp = 
                      new ResourcePicker(BundleLoader.getBundle("oracle.jdeveloper.dbmodeler.diagram.res.MessageResource"));
                  theMess.setRP(rp);
                  DBModelerException dbe = new DBModelerException();  
                  dbe.addAlert(theMess);
                  throw dbe;
                }  
            }

            // null means no provider or no type was given, and the caller then leaves the column's
            // data type unchanged.
            return null;
        }

        // Instance data
        private String m_name = null;
        private String m_type = null;
        private List m_attributes = new ArrayList();
    }

    /**
     * Parse the given string into the given column
     *
     * @throws Exception This signature was malformed
     */
    public static Column createFromString(
        DBObjectProvider pr, Column column, String signature) throws Exception {
        // A null column returns null without parsing the signature.
        return (column == null ? null : createFromString(pr, null, column, signature));
    }

    /**
     * Create a new column object and parse the given string into it
     *
     * @throws Exception This signature was malformed
     */
    public static Column createFromString(
        DBObjectProvider pr, Table table, String signature) throws Exception {
        // A null table returns null without parsing or creating anything.
        return (table == null ? null : createFromString(pr, table, null, signature));
    }

    /**
     * Parse the given signature string into the given column
     * @param pr the Database Provider
     * @param column the Column object
     * @param signature the signature
     * @throws Exception if the string was malformed in some way
     */
    private static Column createFromString(
        DBObjectProvider pr, Table table, Column column, String signature)
        throws Exception {
        // Prepare to parse up the signature
        ParsedColumn parsed = new ParsedColumn(signature);

        // Make sure it turned out ok
        if (parsed != null && parsed.getName() != null) {
            // instantiate the Column if requested
            if (column == null && table != null) {
                // Creating a new column requires an offline provider; any other provider type
                // fails this cast. The column is added to the table before its name is set.
                OfflineDBObjectProvider offline = (OfflineDBObjectProvider)pr;
                OfflineDBObjectFactory fac =
                    (OfflineDBObjectFactory)(Object)offline.getObjectFactory();
                column = fac.newColumn(table);
                table.addColumn(column);
            }

            // Set the name, this may have changed too
            DBUtil.setName(pr, column, parsed.getName());

            // Create a DataTypeUsage object for the column
            DataTypeUsage dtu = parsed.constructDataTypeUsage(
                pr, column.getRelation().getSchema());

            // If the dtu is created, set it on the column
            if (dtu != null)
                column.setDataTypeUsage(dtu);

            return column;
        }

        // This signature was malformed
        else {
            // The message is added to the same list it was constructed with, and the exception
            // carries that list.
            List resList = new ArrayList();
            ValidationMessage valMess =
                new ValidationMessage(null, resList, null, null);
            valMess.setErrorMessageText(
                BundleLoader.getBundle("oracle.bm.common.res.DiagramResource")
                .getString("InvalidColumnSignature.text"));
            resList.add(valMess);

            throw new ValidationException(resList);
        }
    }

    /**
     * Tell the signature text that represents the given column.  The returned
     * array may contain <code>null</code> elements!  The code makes no assumption
     * if null elements exist that they're at the end of the array.
     */
    public static String[] getSignatureTextComponents(
        DBObjectProvider pr, Column col) throws DBModelerException {
        // The slots are filled in order: external name, " : ", then the type DDL. All stay null
        // when pr or col is null.
        int index = 0;
        String[] comps = new String[s_COL_COMPONENTS_LENGTH];

        if (pr != null && col != null) {
            // Add the column name
            comps[index++] = pr.getExternalName(col.getName(), "COLUMN");
            comps[index++] = s_SPACE + s_NAME_TYPE_SEP + s_SPACE;

            // Add the data type
            try {

              DataTypeUsage dtu = col.getDataTypeUsage();
              DataType dt = DataTypeHelper.getDataType(dtu);
              // A DBException is rethrown wrapped. A NullPointerException is only logged and
              // leaves the type slot null, so the name and separator are still returned.
              comps[index++] = dt.getDDL(dtu);
            } catch (DBException dbe) { throw new DBModelerException(dbe); } 
              catch (NullPointerException npe) { Assert.printStackTrace(npe); }
        }

        return comps;
    }

    /**
     * Returns the full column signature, including name and type.
     * It is empty if the input was invalid.
     */
    public static String getSignatureText(
        DBObjectProvider pr, Column col) throws DBModelerException {
        String[] comps = getSignatureTextComponents(pr, col);
        StringBuffer sb = new StringBuffer();

        // Make sure we have a valid return sized array
        if (comps != null && comps.length == s_COL_COMPONENTS_LENGTH) {
            for (int i = 0; i < s_COL_COMPONENTS_LENGTH; i++)
                if (comps[i] != null)
                    sb.append(comps[i]);
        }

        return sb.toString();
    }

    // These should probably be a part of a locale-sensitive resource file
    private static final String s_SPACE = " ";
    private static final String s_NAME_TYPE_SEP = ":";
    /**
     * The trailing space is part of the prefix, so "WITHOUT" is not matched as a time zone.
     */
    private static final String s_TZ_SEP = "WITH ";
    private static final String s_INT_SEP = "TO ";

    /**
     * Must equal the number of slots getSignatureTextComponents fills, or getSignatureText returns
     * "".
     */
    private static final int s_COL_COMPONENTS_LENGTH = 3;
}
