// Stand-in for the IDE host's local-history keeper of text nodes.
package oracle.ide.model;

/**
 * Keeps the local history of text nodes; registered with the history manager per node class.
 */
public class TextNodeHistorian
{
}
