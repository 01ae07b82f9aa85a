/*
 * Supplies a URL location as a hint for choosing a segment.
 */
package oracle.bm.data.cache;

import java.net.URL;

public interface ISegmentHint
{
    public URL  getLocation();
}
