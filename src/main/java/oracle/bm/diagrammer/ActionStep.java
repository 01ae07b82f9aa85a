/*
 * One reversible edit; checkpoints undo steps newest first, redo oldest first.
 */
package oracle.bm.diagrammer;

public interface ActionStep {
	boolean canRedo();
	boolean redo();

	boolean canUndo();
	boolean undo();

	void storeUndoRequirements();
	void storeRedoRequirements();

	void performPostUndoRedoOperation();
}
