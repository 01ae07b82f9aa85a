/*
 * Listener consulted about a cache change that can reject it by throwing a validation exception,
 * or the canceled exception below.
 */
package oracle.bm.data.event;

import java.awt.Component;
import java.util.ArrayList;

import oracle.bm.data.validation.ValidationException;

public interface CacheVetoListener {
    public boolean onCacheChanged(CacheChangeEvent evnt) throws ValidationException,
        CanceledException;

    public static class CanceledException extends ValidationException {
        /**
         * Built with an empty message list; its showAlert shows nothing and always returns the
         * same fixed value.
         */
        public CanceledException() {
            super(new ArrayList());
        }

        public int showAlert(Component parent, String title) {
            return 8;
        }
    }
}
