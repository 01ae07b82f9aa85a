/*
 * Orders MigratorHelper instances by their target version, with a nested subclass giving the
 * opposite order; any other argument type raises IllegalArgumentException.
 */
package oracle.bm.migration.util;

import java.util.Comparator;

import oracle.bm.migration.MigratorHelper;

/**
 * Compares two MigratorHelpers based on the versionTo.
 */
public class MigratorHelperToVersionComparator implements Comparator {

    public MigratorHelperToVersionComparator() {
    }

    public int compare(Object o1, Object o2) {

        if (o1 instanceof MigratorHelper &&
            o2 instanceof MigratorHelper) {

            return ((MigratorHelper)o1).getVersionTo().compareTo(((MigratorHelper)o2).getVersionTo());

        }

        throw new IllegalArgumentException("MigratorHelperToVersionComparator can only compare MigratorHelper instances");

    }

    /**
     * Any two instances of exactly the same class count as equal, since the comparator holds no
     * state; a Reverse never equals a plain comparator.
     */
    public boolean equals(Object obj) {
        return obj.getClass().equals(this.getClass());
    }

    /**
     * A comparator that reverses the versionTo comparison.
    */
    public static class Reverse extends MigratorHelperToVersionComparator {

        public int compare(Object o1, Object o2) {
            // Swapping the arguments inverts the sign of the base result, so helpers sort from
            // highest to lowest target version.
            return super.compare(o2, o1);
        }
    }

}
