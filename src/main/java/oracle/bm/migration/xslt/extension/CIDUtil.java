/*
 * Splits name::type::id strings at the first and last "::" and joins three parts back with the
 * same delimiter, so buildCIDString restores any string that parseCID accepted.
 */
package oracle.bm.migration.xslt.extension;

public final class CIDUtil
{
    private static final String s_CID_DELIMITER = "::";

    private CIDUtil()
    {
        // hide me
    }

    public static String[] parseCID(String cid)
    {
        int first = cid.indexOf(s_CID_DELIMITER);
        int last = cid.lastIndexOf(s_CID_DELIMITER);
        // Equal positions mean fewer than two delimiters: both are -1 when none is present, or the
        // same index when there is exactly one.
        if (first == last)
        {
            // name::type::id
            return null;
        }

        // Extra delimiters stay in the middle part: "a::b::c::d" gives "a", "b::c", "d".
        String[] result = new String[]{
            cid.substring(0, first),
            cid.substring(first + s_CID_DELIMITER.length(), last),
            cid.substring(last + s_CID_DELIMITER.length())};
        return result;
    }

    public static String buildCIDString(String[] cracked)
    {
        // The capacity is the three part lengths plus two delimiters, so the buffer never grows.
        StringBuffer buf = new StringBuffer(
            cracked[0].length() + cracked[1].length()
            + cracked[2].length() + (s_CID_DELIMITER.length() + s_CID_DELIMITER.length()));
        buf.append(cracked[0]);
        buf.append(s_CID_DELIMITER);
        buf.append(cracked[1]);
        buf.append(s_CID_DELIMITER);
        buf.append(cracked[2]);
        return buf.toString();
    }

}
