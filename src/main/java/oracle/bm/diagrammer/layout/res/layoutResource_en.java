/*
 * Declares no members, so it behaves exactly as layoutResource does.
 */
package oracle.bm.diagrammer.layout.res;

public class layoutResource_en extends oracle.bm.diagrammer.layout.res.layoutResource { }
