package oracle.bm.persist.artifact.common;

import java.util.List;

import org.xml.sax.ContentHandler;

/**
 * Provides a content handler for artifact reader and writer implementations.  This interface is implemented by:
 * - AbstractArtifactContentHandler, this does some core work that may be of interest to any content handler
 * - DefaultArtifactContentHandler, this content handler processes every element
 * - FastScanArtifactContentHandler, this reads enough of the stream to find the backreferences and top level
 *                                   elements.
 * - NullArtifactContentHandler, this is for when you have no interest in the content, you're just exploiting the
 *                               version mechanism.
 */
public interface ArtifactContentHandler
extends ContentHandler, ArtifactConstants
{
    /**
     * Is the handler finished with its data?  There's no point continuing to process input.
     * @return <code>true</code> if finished
     */
    boolean isFinished();
  
    /**
     * If the handler caught the data, get the elements created.
     * @return a list of elements created
     */
    List getElementsCreated();
  
    /**
     * Get if the handler found the correct version or not.
     * @return <code>true</code> if version was ok
     */
    boolean isCorrectVersion();
}
