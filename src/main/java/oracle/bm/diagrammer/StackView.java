/*
 * Declares access to a view's TrackerStack, and hooks for pending external UI actions and diagram
 * closing.
 */
package oracle.bm.diagrammer;

import oracle.bm.diagrammer.track.TrackerStack;

public abstract interface StackView
{
    public abstract TrackerStack getStack();

    public abstract void externalUIActionPending(Object action);

    public abstract void diagramClosing();
}
