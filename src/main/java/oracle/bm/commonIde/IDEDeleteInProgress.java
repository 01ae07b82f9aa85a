package oracle.bm.commonIde;

/**
 * Singleton class for maintaining the IDE delete state.
 */
public final class IDEDeleteInProgress {

    public static final Integer s_NONE = new Integer(0);

    public static final Integer s_REMOVE_FROM_IDE = new Integer(1);

    public static final Integer s_ERASE_FROM_DISK = new Integer(2);

    public static final IDEDeleteInProgress m_instance = new IDEDeleteInProgress();
    
    /**
     * The state starts at s_NONE. Callers must reset it to s_NONE when a delete ends, or the
     * checks below keep reporting the finished action.
     */
    private volatile Integer m_state = s_NONE;

    private static IDEDeleteInProgress instance() {
        return m_instance;
    }

    /**
     * Gets the current delete state
     * 
     * @return The constant of delete state, i.e. s_REMOVE_FROM_IDE
     */
    public static Integer getState() {
        return instance().m_state;
    }

    /**
     * Sets the delete state to either s_REMOVE_FROM_IDE or s_ERASE_FROM_DISK.
     * When the action is complete, set to s_NONE.
     * 
     * @param newState
     */
    public static void setState(Integer newState) {

        synchronized (instance()) {
            instance().m_state = newState;
        }
    }

    /**
     * Determins if the IDE is in a processing remove from IDE action
     * 
     * @return Deletion state
     */
    public static boolean isRemoveFromIde() {
        // equals compares values, so any Integer equal to 1 matches. A null state makes this
        // throw.
        return getState().equals(s_REMOVE_FROM_IDE);
    }

    /**
     * Determins if the IDE is in a processing erase from disk action
     * 
     * @return Deletion state
     */
    public static boolean isEraseFromDisk() {
        return getState().equals(s_ERASE_FROM_DISK);
    }
}
